/*
 * Envelope of code, mess and others strings with data typed Object, null in the sample, so callers
 * must check data for null and cast it before use.
 */
package com.zennevo.yylearncar.module.entity;

public class GetMoneyToMeEntity {

    /**
     * code : 1
     * mess :
     * data : null
     * others : null
     */

    public String code;
    public String mess;
    public Object data;
    public String others;

    @Override
    public String toString() {
        return "GetMoneyToMeEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", data=" + data +
                ", others='" + others + '\'' +
                '}';
    }
}
