/*
 * Envelope listing videos as DataBean entries with id, name, image, video url, video time and type
 * strings; toString prints each entry through List.toString.
 */
package com.zennevo.yylearncar.module.entity;

import java.util.List;

public class SubjectVideoEntity {

    /**
     * code : 1
     * mess :
     * others : null
     * data : [{"id":"1","name":"科目一高速视频","img":"url","vurl":"url","vtime":"vurl","type":"1"},{"id":"2","name":"sdfafas","img":"sdfasdfasdf","vurl":"sfasdfas","vtime":"dfasdf","type":"2"}]
     */

    public String code;
    public String mess;
    public String others;
    public List<DataBean> data;

    @Override
    public String toString() {
        return "SubjectVideoEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", others='" + others + '\'' +
                ", data=" + data +
                '}';
    }

    public static  class DataBean {
        /**
         * id : 1
         * name : 科目一高速视频
         * img : url
         * vurl : url
         * vtime : vurl
         * type : 1
         */

        public String id;
        public String name;
        public String img;
        public String vurl;
        /**
         * vtime is unchecked text and the samples do not hold a duration format, so parse it only
         * after validating.
         */
        public String vtime;
        /**
         * type is a code as text, "1" and "2" in the samples, with no meaning defined here;
         * compare it as a string.
         */
        public String type;

        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", img='" + img + '\'' +
                    ", vurl='" + vurl + '\'' +
                    ", vtime='" + vtime + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }
}
