/*
 * Envelope listing messages as DataBean entries with id, account, mobile, push and creation times,
 * platform, push and time type codes, title, content, link and creator. All twelve fields are
 * strings, and toString prints each message through List.toString.
 */
package com.zennevo.yylearncar.module.entity;

import java.util.List;

public class MessageListEntity {

    /**
     * code : 1
     * mess :
     * others : null
     * data : [{"id":"94","acount":"","mobile":"","pushedtime":"2016-12-02 11:45:06","typesplatform":"2","title":"约车提醒","typespush":"2","content":"约车提醒","hrefurl":"/app/views/my/myorder_app.jsp?status=hanging","creator":"","createtime":"2016-12-02 11:45:06","typestime":"1"},{"id":"33","acount":"","mobile":"","pushedtime":"","typesplatform":"2","title":"标题","typespush":"2","content":"内容","hrefurl":"","creator":"","createtime":"2016-12-02 00:00:00","typestime":"1"}]
     */

    public String code;
    public String mess;
    public String others;
    /**
     * data is null if nothing sets it; check it before iterating.
     */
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
         * id : 94
         * acount :
         * mobile :
         * pushedtime : 2016-12-02 11:45:06
         * typesplatform : 2
         * title : 约车提醒
         * typespush : 2
         * content : 约车提醒
         * hrefurl : /app/views/my/myorder_app.jsp?status=hanging
         * creator :
         * createtime : 2016-12-02 11:45:06
         * typestime : 1
         */

        public String id;
        public String acount;
        public String mobile;
        /**
         * pushedtime can be empty while createtime is set, as in the second sample entry, so code
         * reading it must allow an empty string.
         */
        public String pushedtime;
        /**
         * typesplatform, typespush and typestime are type codes as text, "2", "2" and "1" in the
         * samples; their meanings are not defined here, so compare them as strings.
         */
        public String typesplatform;
        public String title;
        public String typespush;
        public String content;
        /**
         * hrefurl may be empty or a server-relative path with a query string, as in the first
         * sample entry, not a full URL.
         */
        public String hrefurl;
        public String creator;
        public String createtime;
        public String typestime;

        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", acount='" + acount + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", pushedtime='" + pushedtime + '\'' +
                    ", typesplatform='" + typesplatform + '\'' +
                    ", title='" + title + '\'' +
                    ", typespush='" + typespush + '\'' +
                    ", content='" + content + '\'' +
                    ", hrefurl='" + hrefurl + '\'' +
                    ", creator='" + creator + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", typestime='" + typestime + '\'' +
                    '}';
        }
    }
}
