/*
 * Envelope holding a single DataBean with img, url, flag and title strings, plus a toString that
 * nests the bean's own text. It extends the Serializable BaseEntity, so instances can be written
 * with Java serialization.
 */
package com.zennevo.yylearncar.module.entity;

import com.zennevo.yylearncar.module.BaseEntity;

import java.io.Serializable;

public class AdvEntity extends BaseEntity{
    /**
     * code : 1
     * mess :
     * data : {"img":"","url":"","flag":"0","title":""}
     * others : null
     */

    public String code;
    public String mess;
    public DataBean data;
    public String others;

    @Override
    public String toString() {
        return "AdvEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", data=" + data +
                ", others='" + others + '\'' +
                '}';
    }

    /**
     * DataBean implements Serializable itself because a static nested class does not inherit the
     * outer class's interfaces; without it, serializing an AdvEntity whose data is non-null would
     * throw NotSerializableException.
     */
    public static  class DataBean implements Serializable{
        /**
         * img :
         * url :
         * flag : 0
         * title :
         */

        public String img;
        public String url;
        public String flag;
        public String title;

        @Override
        public String toString() {
            return "DataBean{" +
                    "img='" + img + '\'' +
                    ", url='" + url + '\'' +
                    ", flag='" + flag + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
