/*
 * Envelope of code, mess and others strings, with data typed Object to match the sample where data
 * is null; callers must check data for null and cast it before use.
 */
package com.zennevo.yylearncar.module.entity;

public class AddBankByAcountEntity {

    /**
     * code : 0
     * mess : 参数不能为空
     * data : null
     * others : null
     */

    public String code;
    public String mess;
    public Object data;
    public String others;

    @Override
    public String toString() {
        return "AddBankByAcountEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", data=" + data +
                ", others='" + others + '\'' +
                '}';
    }
}
