/*
 * Holds one coupon looked up by code: an envelope with code and mess strings plus one nested
 * DataBean, each with a toString for logging. All values are strings, so amounts such as dmoney
 * "100" and times such as starttime must be parsed by callers.
 */
package com.zennevo.yylearncar.module;

public class CouponBygetCodeEntity {
    /**
     * code : 1
     * mess :
     * data : {"omoney":"","dmoney":"100","starttime":"2017/3/26 0:00:00","endtime":"2018/3/26 0:00:00","discribe":"满100","couponid":"1"}
     */

    public String code;
    public String mess;
    public DataBean data;

    @Override
    public String toString() {
        return "CouponBygetCodeEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        /**
         * omoney :
         * dmoney : 100
         * starttime : 2017/3/26 0:00:00
         * endtime : 2018/3/26 0:00:00
         * discribe : 满100
         * couponid : 1
         */

        public String omoney;
        public String dmoney;
        public String starttime;
        public String endtime;
        public String discribe;
        public String couponid;
        /**
         * status has no key in the sample response above, so it stays null unless something sets
         * it; toString then shows status='null'.
         */
        public String status;

        @Override
        public String toString() {
            return "DataBean{" +
                    "omoney='" + omoney + '\'' +
                    ", dmoney='" + dmoney + '\'' +
                    ", starttime='" + starttime + '\'' +
                    ", endtime='" + endtime + '\'' +
                    ", discribe='" + discribe + '\'' +
                    ", couponid='" + couponid + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }
    }
}
