/*
 * Envelope of four strings; the sample pairs code "1" with a retry-wait message in mess, so mess
 * can carry a notice even when code is "1".
 */
package com.zennevo.yylearncar.module.entity;

public class SendSmsEntity {
    /**
     * code : 1
     * mess : 请60秒后重试
     * data :
     * others : null
     */

    public String code;
    public String mess;
    public String data;
    public String others;

    @Override
    public String toString() {
        return "SendSmsEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", data='" + data + '\'' +
                ", others='" + others + '\'' +
                '}';
    }
}
