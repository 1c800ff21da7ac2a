/*
 * List form of the coupon response: an envelope with code and mess and a List of DataBean coupons,
 * each with two amounts, a validity window, a description and an id. toString renders the list
 * through List.toString, so each coupon's DataBean text appears in list order.
 */
package com.zennevo.yylearncar.module.entity;

import java.util.List;

public class CouponInfoEntity {
    /**
     * code : 1
     * mess :
     * data : [{"omoney":"","dmoney":"100","starttime":"2017/3/26 0:00:00","endtime":"2018/3/26 0:00:00","discribe":"满100","couponid":"1"},{"omoney":"100","dmoney":"10","starttime":"2016/10/14 0:00:00","endtime":"2016/10/18 23:59:59","discribe":"100满10","couponid":"23"},{"omoney":"100","dmoney":"10","starttime":"2016/9/19 0:00:00","endtime":"2017/12/30 23:59:59","discribe":"100满10","couponid":"22"},{"omoney":"100","dmoney":"10","starttime":"2016/9/19 0:00:00","endtime":"2017/12/30 23:59:59","discribe":"100满10","couponid":"21"},{"omoney":"500","dmoney":"10","starttime":"2015/10/13 0:00:00","endtime":"2015/12/31 23:59:59","discribe":"满500减10","couponid":"7"},{"omoney":"50","dmoney":"10","starttime":"2015/2/20 12:01:55","endtime":"2015/12/31 23:59:59","discribe":"想学车50元通用","couponid":"6"},{"omoney":"","dmoney":"5","starttime":"2015/2/13 18:33:00","endtime":"2015/12/31 23:59:59","discribe":"5元通用","couponid":"1"}]
     */

    public String code;
    public String mess;
    public List<DataBean> data;

    @Override
    public String toString() {
        return "CouponInfoEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", data=" + data +
                '}';
    }

    public static  class DataBean {
        /**
         * omoney :
         * dmoney : 100
         * starttime : 2017/3/26 0:00:00
         * endtime : 2018/3/26 0:00:00
         * discribe : 满100
         * couponid : 1
         */

        public String omoney;
        /**
         * omoney and dmoney are strings, and omoney is empty for some sample coupons, so
         * conversion must handle "" first, as with omoney "" paired with dmoney "5".
         */
        public String dmoney;
        /**
         * starttime and endtime use a year/month/day hour:minute:second form with unpadded month,
         * day and hour, so a fixed two-digit date pattern would not match them.
         */
        public String starttime;
        public String endtime;
        public String discribe;
        public String couponid;
        /**
         * status has no key in the sample, so it stays null unless something sets it.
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
