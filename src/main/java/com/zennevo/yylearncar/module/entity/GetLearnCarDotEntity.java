/*
 * Three-level response: an envelope wrapping a DataBean with two description strings, a place
 * string and a List of SitesBean entries, each with id, name, img and short_desc. toString
 * descends the same way, printing sites through List.toString and each SitesBean.toString.
 */
package com.zennevo.yylearncar.module.entity;

import java.util.List;

public class GetLearnCarDotEntity {

    /**
     * code : 1
     * mess :
     * data : {"discribe1":"简介11","discribe2":"简籍22","sites":[{"id":"1","name":"西土棠组","img":"url","short_desc":"短描述"},{"id":"2","name":"打破","img":"大哦","short_desc":"点点滴滴"}],"place":""}
     * others : null
     */

    public String code;
    public String mess;
    public DataBean data;
    public String others;

    @Override
    public String toString() {
        return "GetLearnCarDotEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", data=" + data +
                ", others='" + others + '\'' +
                '}';
    }

    public static   class DataBean {
        /**
         * discribe1 : 简介11
         * discribe2 : 简籍22
         * sites : [{"id":"1","name":"西土棠组","img":"url","short_desc":"短描述"},{"id":"2","name":"打破","img":"大哦","short_desc":"点点滴滴"}]
         * place :
         */

        public String discribe1;
        public String discribe2;
        /**
         * place is empty in the sample, so display code must allow an empty string here.
         */
        public String place;
        /**
         * sites is null when nothing sets it and may also be empty; check both before indexing.
         */
        public List<SitesBean> sites;

        @Override
        public String toString() {
            return "DataBean{" +
                    "discribe1='" + discribe1 + '\'' +
                    ", discribe2='" + discribe2 + '\'' +
                    ", sites=" + sites +
                    ", place='" + place + '\'' +
                    '}';
        }

        /**
         * Static nested class, so instances can be created without an enclosing DataBean.
         */
        public static   class SitesBean {
            /**
             * id : 1
             * name : 西土棠组
             * img : url
             * short_desc : 短描述
             */

            public String id;
            public String name;
            /**
             * img is kept as unchecked text; no path or URL form is enforced.
             */
            public String img;
            public String short_desc;

            @Override
            public String toString() {
                return "SitesBean{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", img='" + img + '\'' +
                        ", short_desc='" + short_desc + '\'' +
                        '}';
            }
        }
    }
}
