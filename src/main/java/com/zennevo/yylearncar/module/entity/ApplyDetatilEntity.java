/*
 * Envelope wrapping one DataBean that describes an item with id, title, price, short_desc and
 * thumb, plus toString methods that print the envelope and nest the bean's text. Every field is a
 * String, and a missing key leaves the field null, which toString prints as 'null' in quotes,
 * indistinguishable from the text "null".
 */
package com.zennevo.yylearncar.module.entity;

public class ApplyDetatilEntity {
    /**
     * code : 1
     * mess :
     * data : {"id":"88","title":"北京市驾校助考重度含直播","price":"4099","short_desc":"可末人北京饭店爱上梁非凡品最后1218个直播视频这个季从6月开始","thumb":"/upload/20160913/57d713c1f42cf.jpg"}
     * others : null
     */

    public String code;
    public String mess;
    public DataBean data;
    public String others;

    @Override
    public String toString() {
        return "ApplyDetatilEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", data=" + data +
                ", others='" + others + '\'' +
                '}';
    }

    public static  class DataBean {
        /**
         * id : 88
         * title : 北京市驾校助考重度含直播
         * price : 4099
         * short_desc : 可末人北京饭店爱上梁非凡品最后1218个直播视频这个季从6月开始
         * thumb : /upload/20160913/57d713c1f42cf.jpg
         */

        public String id;
        public String title;
        /**
         * price is text such as "4099"; parse it before arithmetic, and expect a
         * NumberFormatException if it is empty.
         */
        public String price;
        public String short_desc;
        public String thumb;

        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", price='" + price + '\'' +
                    ", short_desc='" + short_desc + '\'' +
                    ", thumb='" + thumb + '\'' +
                    '}';
        }
    }
}
