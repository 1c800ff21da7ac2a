/*
 * Serializable envelope listing cards, each a DataBean with typename, typeimg and cardnum strings;
 * toString prints the list through each DataBean.toString in order.
 */
package com.zennevo.yylearncar.module.entity;

import com.zennevo.yylearncar.module.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class GetBankListByAcountEntity extends BaseEntity{
    /**
     * code : 1
     * mess :
     * others : null
     * data : [{"typename":"中国农业银行","typeimg":"/upload/bankpay/nyb.png","cardnum":""},{"typename":"中国建行","typeimg":"/upload/bankpay/jsb.png","cardnum":""}]
     */

    public String code;
    public String mess;
    public String others;
    public List<DataBean> data;

    @Override
    public String toString() {
        return "GetBankListByAcountEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", others='" + others + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * DataBean implements Serializable on its own because a nested class gains nothing from
     * BaseEntity; every list element must be serializable for the envelope to serialize.
     */
    public static  class DataBean implements Serializable{
        /**
         * typename : 中国农业银行
         * typeimg : /upload/bankpay/nyb.png
         * cardnum :
         */

        public String typename;
        public String typeimg;
        /**
         * cardnum is empty in each sample entry, so code showing it must handle an empty string.
         */
        public String cardnum;

        @Override
        public String toString() {
            return "DataBean{" +
                    "typename='" + typename + '\'' +
                    ", typeimg='" + typeimg + '\'' +
                    ", cardnum='" + cardnum + '\'' +
                    '}';
        }
    }
}
