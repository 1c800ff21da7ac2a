/*
 * Envelope for a list of entries, each a DataBean with discribe, url, imgurl, attribute and sid
 * strings. toString prints data through the List's own toString, which calls each
 * DataBean.toString in order, giving data=[DataBean{...}, DataBean{...}].
 */
package com.zennevo.yylearncar.module.entity;

import java.util.List;

public class AdvertiseEntity {

    /**
     * code : 1
     * mess :
     * others : null
     * data : [{"discribe":"标识","url":"200","imgurl":"/upload/20160702/5775a510a52ff.png","attribute":"1","sid":"1"},{"discribe":"","url":"","imgurl":"/upload/20160702/5775a650b97b2.jpg","attribute":"2","sid":"2"},{"discribe":"","url":"http://www.baidu.com","imgurl":"/upload/20160702/5775a68617c63.jpg","attribute":"3","sid":"3"}]
     */

    public String code;
    public String mess;
    public String others;
    /**
     * data is null, not empty, when nothing has set it, so code iterating it must check for null
     * first.
     */
    public List<DataBean> data;

    @Override
    public String toString() {
        return "AdvertiseEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", others='" + others + '\'' +
                ", data=" + data +
                '}';
    }

    public static  class DataBean {
        /**
         * discribe : 标识
         * url : 200
         * imgurl : /upload/20160702/5775a510a52ff.png
         * attribute : 1
         * sid : 1
         */

        public String discribe;
        public String url;
        /**
         * In the sample imgurl is a path relative to the server, not a full URL.
         */
        public String imgurl;
        public String attribute;
        public String sid;

        @Override
        public String toString() {
            return "DataBean{" +
                    "discribe='" + discribe + '\'' +
                    ", url='" + url + '\'' +
                    ", imgurl='" + imgurl + '\'' +
                    ", attribute='" + attribute + '\'' +
                    ", sid='" + sid + '\'' +
                    '}';
        }
    }
}
