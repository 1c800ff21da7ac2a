/*
 * Envelope listing orders as DataBean entries, each a flat record of twenty strings covering
 * names, category, place, times, order number, amounts, status, referral code, contact data and a
 * thumbnail path. toString prints every one of the twenty fields for each order through
 * List.toString.
 */
package com.zennevo.yylearncar.module.entity;

import java.util.List;

public class GetOrderListByAcountEntity {

    /**
     * code : 1
     * mess :
     * others : null
     * data : [{"uname":"","catename":"科目一交规考试","placename":"百科城教学点","updatetime":"2015-12-30 20:20:44","ordernum":"201600624911","epay":"432","status":"2","dmoney":"423","retainaged":"0","retainaging":"0","retainage":"9","referralcode":"xcc2015","tel":"","idcard":"","opay":"0","thumb":"/upload/20160105/568c4f528e2d6.jpg","minmoney":"365","bookmoney":"0","bookingmoney":"270","ordertype":"科目一高速学车2"},{"uname":"","catename":"本地高速","placename":"百科城教学点","updatetime":"2015-12-30 20:14:54","ordernum":"201600621719","epay":"0","status":"3","dmoney":"","retainaged":"0","retainaging":"0","retainage":"0","referralcode":"xcc2015","tel":"","idcard":"","opay":"0","thumb":"/upload/20160106/568ecefa1c566.png","minmoney":"0","bookmoney":"0","bookingmoney":"0","ordertype":"本地高速学车1444"}]
     */

    public String code;
    public String mess;
    public String others;
    public List<DataBean> data;

    @Override
    public String toString() {
        return "GetOrderListByAcountEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", others='" + others + '\'' +
                ", data=" + data +
                '}';
    }

    public static  class DataBean {
        /**
         * uname :
         * catename : 科目一交规考试
         * placename : 百科城教学点
         * updatetime : 2015-12-30 20:20:44
         * ordernum : 201600624911
         * epay : 432
         * status : 2
         * dmoney : 423
         * retainaged : 0
         * retainaging : 0
         * retainage : 9
         * referralcode : xcc2015
         * tel :
         * idcard :
         * opay : 0
         * thumb : /upload/20160105/568c4f528e2d6.jpg
         * minmoney : 365
         * bookmoney : 0
         * bookingmoney : 270
         * ordertype : 科目一高速学车2
         */

        public String uname;
        public String catename;
        public String placename;
        public String updatetime;
        /**
         * ordernum is kept as text; at twelve digits in the sample it would overflow int, and text
         * also keeps any leading zeros.
         */
        public String ordernum;
        /**
         * Money fields such as epay, dmoney, opay, minmoney, bookmoney and bookingmoney are
         * strings and may be empty, as dmoney is in the second sample entry, so convert each with
         * a guard for "" before arithmetic.
         */
        public String epay;
        /**
         * status is a code as text, "2" and "3" in the samples; its meanings are not defined here,
         * so compare it as a string.
         */
        public String status;
        public String dmoney;
        /**
         * retainaged, retainaging and retainage are three separate amount strings; no relation
         * among them is enforced here.
         */
        public String retainaged;
        public String retainaging;
        public String retainage;
        public String referralcode;
        /**
         * tel and idcard are empty in the samples, so display code must allow empty text.
         */
        public String tel;
        public String idcard;
        public String opay;
        /**
         * thumb is a server-relative path starting with /upload in the samples, not a full URL.
         */
        public String thumb;
        public String minmoney;
        public String bookmoney;
        public String bookingmoney;
        public String ordertype;

        @Override
        public String toString() {
            // Each field is quoted, so a missing key prints as 'null' in quotes, for example
            // uname='null' for a record with no uname.
            return "DataBean{" +
                    "uname='" + uname + '\'' +
                    ", catename='" + catename + '\'' +
                    ", placename='" + placename + '\'' +
                    ", updatetime='" + updatetime + '\'' +
                    ", ordernum='" + ordernum + '\'' +
                    ", epay='" + epay + '\'' +
                    ", status='" + status + '\'' +
                    ", dmoney='" + dmoney + '\'' +
                    ", retainaged='" + retainaged + '\'' +
                    ", retainaging='" + retainaging + '\'' +
                    ", retainage='" + retainage + '\'' +
                    ", referralcode='" + referralcode + '\'' +
                    ", tel='" + tel + '\'' +
                    ", idcard='" + idcard + '\'' +
                    ", opay='" + opay + '\'' +
                    ", thumb='" + thumb + '\'' +
                    ", minmoney='" + minmoney + '\'' +
                    ", bookmoney='" + bookmoney + '\'' +
                    ", bookingmoney='" + bookingmoney + '\'' +
                    ", ordertype='" + ordertype + '\'' +
                    '}';
        }
    }
}
