/*
 * Envelope listing bank types as DataBean entries with ids, display name, image path, timestamps
 * and creator fields, all strings. toString prints every field of every entry through
 * List.toString.
 */
package com.zennevo.yylearncar.module.entity;

import java.util.List;

public class GetBankListEntity {

    /**
     * code : 1
     * mess :
     * others : null
     * data : [{"id":"1","typenum":"1","typename":"中国工商银行","typeimg":"/upload/bankpay/gsb.png","updatetime":"2016-05-05 15:03:24","createtime":"0000-00-00 00:00:00","creator":"1","updator":"1"},{"id":"2","typenum":"2","typename":"中国建行","typeimg":"/upload/bankpay/jsb.png","updatetime":"2016-05-05 15:03:24","createtime":"0000-00-00 00:00:00","creator":"1","updator":"1"}]
     */

    public String code;
    public String mess;
    public String others;
    public List<DataBean> data;

    @Override
    public String toString() {
        return "GetBankListEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", others='" + others + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * This DataBean does not implement Serializable, so it cannot be written with Java
     * serialization.
     */
    public static  class DataBean {
        /**
         * id : 1
         * typenum : 1
         * typename : 中国工商银行
         * typeimg : /upload/bankpay/gsb.png
         * updatetime : 2016-05-05 15:03:24
         * createtime : 0000-00-00 00:00:00
         * creator : 1
         * updator : 1
         */

        public String id;
        /**
         * id and typenum are separate fields, though equal in both sample entries, so neither can
         * be derived from the other.
         */
        public String typenum;
        public String typename;
        public String typeimg;
        /**
         * updatetime and createtime are text in a year-month-day hour:minute:second form, left
         * unparsed here.
         */
        public String updatetime;
        public String createtime;
        /**
         * creator and updator are kept as strings, digits in the sample, not as numbers.
         */
        public String creator;
        public String updator;

        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", typenum='" + typenum + '\'' +
                    ", typename='" + typename + '\'' +
                    ", typeimg='" + typeimg + '\'' +
                    ", updatetime='" + updatetime + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", creator='" + creator + '\'' +
                    ", updator='" + updator + '\'' +
                    '}';
        }
    }
}
