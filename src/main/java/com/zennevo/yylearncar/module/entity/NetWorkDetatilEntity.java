/*
 * Envelope wrapping one DataBean with id, lataddress, mustortel and imgs strings, and toString
 * methods that nest the bean's text inside the envelope's.
 */
package com.zennevo.yylearncar.module.entity;

public class NetWorkDetatilEntity {

    /**
     * code : 1
     * mess :
     * data : {"id":"1","lataddress":"西土棠组","mustortel":"","imgs":"/have head/impower.jpg"}
     * others : null
     */

    public String code;
    public String mess;
    public DataBean data;
    public String others;

    @Override
    public String toString() {
        return "NetWorkDetatilEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", data=" + data +
                ", others='" + others + '\'' +
                '}';
    }

    public static   class DataBean {
        /**
         * id : 1
         * lataddress : 西土棠组
         * mustortel :
         * imgs : /have head/impower.jpg
         */

        public String id;
        public String lataddress;
        /**
         * mustortel is empty in the sample, so display code must allow empty text.
         */
        public String mustortel;
        /**
         * imgs is a single string holding a path, not a list; the sample path contains a space, so
         * building a URL from it needs encoding.
         */
        public String imgs;

        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", lataddress='" + lataddress + '\'' +
                    ", mustortel='" + mustortel + '\'' +
                    ", imgs='" + imgs + '\'' +
                    '}';
        }
    }
}
