/*
 * Minimal envelope of code and mess strings with a toString that quotes both values.
 */
package com.zennevo.yylearncar.module.entity;

public class FengEntity {
    public String code;
    public String mess;

    @Override
    public String toString() {
        return "FengEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                '}';
    }
}
