/*
 * Flat result with code and mess plus tel and rname strings directly on the envelope rather than
 * inside a data object; toString quotes all four.
 */
package com.zennevo.yylearncar.module.entity;

public class MyManagerCarPersonEntity {

    /**
     * code : 1
     * mess :
     * tel :
     * rname :
     */

    public String code;
    public String mess;
    public String tel;
    public String rname;

    @Override
    public String toString() {
        return "MyManagerCarPersonEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", tel='" + tel + '\'' +
                ", rname='" + rname + '\'' +
                '}';
    }
}
