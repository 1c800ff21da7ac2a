/*
 * Envelope of four strings in which both mess and data read "success" in the sample, so code, mess
 * and data all carry the outcome as text; toString quotes each value.
 */
package com.zennevo.yylearncar.module.entity;

public class DeletePayBankByAcountEntity {

    /**
     * code : 1
     * mess : success
     * data : success
     * others : null
     */

    public String code;
    public String mess;
    public String data;
    public String others;

    @Override
    public String toString() {
        return "DeletePayBankByAcountEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", data='" + data + '\'' +
                ", others='" + others + '\'' +
                '}';
    }
}
