/*
 * Envelope listing history records as DataBean entries with ids, account, card, times, amount and
 * status. Most fields are strings, but three are typed Object because the sample carries null for
 * them.
 */
package com.zennevo.yylearncar.module.entity;

import java.util.List;

public class GetMoneyHistoryListEntity {

    /**
     * code : 1
     * mess :
     * others : null
     * data : [{"id":"123","depositenum":"1234","acount":"","uname":null,"bankcard":"","depositetime":"2016-02-02","operator":null,"operatetime":null,"depositemoney":"101","status":"1"}]
     */

    public String code;
    public String mess;
    public String others;
    public List<DataBean> data;

    @Override
    public String toString() {
        return "GetMoneyHistoryListEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", others='" + others + '\'' +
                ", data=" + data +
                '}';
    }

    public static  class DataBean {
        /**
         * id : 123
         * depositenum : 1234
         * acount :
         * uname : null
         * bankcard :
         * depositetime : 2016-02-02
         * operator : null
         * operatetime : null
         * depositemoney : 101
         * status : 1
         */

        public String id;
        public String depositenum;
        public String acount;
        /**
         * uname, operator and operatetime are Object, so whatever value arrives is stored uncast;
         * callers must check for null and test the runtime type before use.
         */
        public Object uname;
        public String bankcard;
        public String depositetime;
        public Object operator;
        public Object operatetime;
        /**
         * depositemoney is text such as "101"; convert it before adding amounts.
         */
        public String depositemoney;
        public String status;

        @Override
        public String toString() {
            // The Object fields are printed without quotes, so a null uname shows as uname=null
            // while a null string field shows as acount='null'.
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", depositenum='" + depositenum + '\'' +
                    ", acount='" + acount + '\'' +
                    ", uname=" + uname +
                    ", bankcard='" + bankcard + '\'' +
                    ", depositetime='" + depositetime + '\'' +
                    ", operator=" + operator +
                    ", operatetime=" + operatetime +
                    ", depositemoney='" + depositemoney + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }
    }
}
