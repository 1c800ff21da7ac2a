/*
 * Plain data holder for a reply with a code, a message text, a nested DataBean of WeChat pre-pay
 * parameters and an extra string. Gson can fill the public fields by their names, and both
 * toString methods print every field for logging.
 */
package com.zennevo.yylearncar.module.entity;

import com.google.gson.annotations.SerializedName;

public class WeChatOrderByAcountEntity {

    public String code;
    public String mess;
    public DataBean data;
    public String others;


    @Override
    public String toString() {
        return "WeChatOrderByAcountEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", data=" + data +
                ", others='" + others + '\'' +
                '}';
    }

    /**
     * 微信预支付参数
     */
    public static class DataBean {

        public String partnerId;
        public String appId;
        public String nonceStr;
        public String timeStamp;
        /**
         * The JSON key is package, which is a reserved word in Java, so Gson maps it onto
         * packageX.
         */
        @SerializedName("package")
        public String packageX;
        public String prepayId;
        public String sign;

        @Override
        public String toString() {
            return "DataBean{" +
                    "partnerId='" + partnerId + '\'' +
                    ", appId='" + appId + '\'' +
                    ", nonceStr='" + nonceStr + '\'' +
                    ", timeStamp=" + timeStamp +
                    ", packageX='" + packageX + '\'' +
                    ", prepayId='" + prepayId + '\'' +
                    ", sign='" + sign + '\'' +
                    '}';
        }
    }
}
