/*
 * Serializable envelope listing items as DataBean entries with id, title, price, short
 * description, thumbnail and image path. Because both the envelope and each DataBean are
 * Serializable, a whole list entry can be written with Java serialization. toString prints every
 * entry through List.toString.
 */
package com.zennevo.yylearncar.module.entity;

import com.zennevo.yylearncar.module.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class LearnCarSetMealEntity extends BaseEntity{
    /**
     * code : 1
     * mess :
     * others : null
     * data : [{"id":"3","title":"北京市驾校C1照管无忧有证包","price":"3200","short_desc":"简短描述","thumb":"/upload/20160909/57d1237aaf36e.png","imgs":"/upload/20160909/57d1237aaf36e.png"},{"id":"4","title":"驾校C1照路上无规虚指二","price":"3200","short_desc":"简短描述","thumb":"/upload/20160909/57d130536b1d5.png","imgs":"/upload/20160909/57d130536b1d5.png"}]
     */

    public String code;
    public String mess;
    public String others;
    public List<DataBean> data;

    @Override
    public String toString() {
        return "LearnCarSetMealEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", others='" + others + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Implements Serializable itself, since nested classes do not inherit the outer class's
     * interfaces, so a single DataBean can be serialized on its own.
     */
    public static  class DataBean implements Serializable{
        /**
         * id : 3
         * title : 北京市驾校C1照管无忧有证包
         * price : 3200
         * short_desc : 简短描述
         * thumb : /upload/20160909/57d1237aaf36e.png
         * imgs : /upload/20160909/57d1237aaf36e.png
         */

        public String id;
        public String title;
        /**
         * price is text, "3200" in the sample; parse it before arithmetic.
         */
        public String price;
        public String short_desc;
        public String thumb;
        /**
         * thumb and imgs hold the same path in both sample entries but are separate fields, and
         * imgs is one string, not a list.
         */
        public String imgs;

        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", price='" + price + '\'' +
                    ", short_desc='" + short_desc + '\'' +
                    ", thumb='" + thumb + '\'' +
                    ", imgs='" + imgs + '\'' +
                    '}';
        }
    }
}
