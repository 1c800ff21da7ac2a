package com.zennevo.yylearncar.module.entity;

import java.util.List;

/**
 * Three-level response: the envelope holds a DataBean with a total and a List of DepositelistBean
 * records, each with a number, time, award, name, phone and order type. toString walks the same
 * path, nesting the bean text and each record's text through List.toString.
 */
public class GetDepositeListByAcountEntity {


    /**
     * code : 1
     * mess :
     * data : {"totalfee":375,"depositelist":[{"depositenum":"28","createtime":"04/06","award":"375","uname":"","tel":"","ordertype":"模拟考"}]}
     * others : null
     */

    public String code;
    public String mess;
    public DataBean data;
    public String others;

    @Override
    public String toString() {
        return "GetDepositeListByAcountEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", data=" + data +
                ", others='" + others + '\'' +
                '}';
    }

    public static  class DataBean {
        /**
         * totalfee : 375
         * depositelist : [{"depositenum":"28","createtime":"04/06","award":"375","uname":"","tel":"","ordertype":"模拟考"}]
         */

        public String totalfee;
        public List<DepositelistBean> depositelist;

        @Override
        public String toString() {
            // totalfee is printed without quotes here, unlike the other string fields, so it
            // appears as totalfee=375 where a record field reads award='375'.
            return "DataBean{" +
                    "totalfee=" + totalfee +
                    ", depositelist=" + depositelist +
                    '}';
        }

        public static  class DepositelistBean {
            /**
             * depositenum : 28
             * createtime : 04/06
             * award : 375
             * uname :
             * tel :
             * ordertype : 模拟考
             */

            public String depositenum;
            /**
             * createtime holds only a month/day pair with no year or time, so it cannot be turned
             * into a full date on its own.
             */
            public String createtime;
            public String award;
            public String uname;
            public String tel;
            public String ordertype;

            @Override
            public String toString() {
                return "DepositelistBean{" +
                        "depositenum='" + depositenum + '\'' +
                        ", createtime='" + createtime + '\'' +
                        ", award='" + award + '\'' +
                        ", uname='" + uname + '\'' +
                        ", tel='" + tel + '\'' +
                        ", ordertype='" + ordertype + '\'' +
                        '}';
            }
        }
    }
}
