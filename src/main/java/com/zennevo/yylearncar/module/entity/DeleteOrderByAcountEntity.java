/*
 * Envelope of four strings, code, mess, data and others, where data holds a single value as text,
 * "1" in the sample; toString quotes each field and prints null as 'null'.
 */
package com.zennevo.yylearncar.module.entity;

public class DeleteOrderByAcountEntity {

    /**
     * code : 1
     * mess :
     * data : 1
     * others : null
     */

    public String code;
    public String mess;
    public String data;
    public String others;

    @Override
    public String toString() {
        return "DeleteOrderByAcountEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", data='" + data + '\'' +
                ", others='" + others + '\'' +
                '}';
    }
}
