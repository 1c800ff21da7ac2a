/*
 * Envelope of four strings, code, mess, data and others, where data holds the payload as one
 * string, empty in the sample; toString quotes each value.
 */
package com.zennevo.yylearncar.module.entity;

public class AliPayOrderByAcountEntity {


    /**
     * code : 1
     * mess :
     * data :
     * others : null
     */

    public String code;
    public String mess;
    public String data;
    public String others;

    @Override
    public String toString() {
        return "AliPayOrderByAcountEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", data='" + data + '\'' +
                ", others='" + others + '\'' +
                '}';
    }
}
