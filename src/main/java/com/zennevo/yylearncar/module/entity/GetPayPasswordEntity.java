/*
 * Envelope of four strings; in the sample code "0" pairs with an explanatory mess and an empty
 * data, so mess is where a failure reason arrives.
 */
package com.zennevo.yylearncar.module.entity;

public class GetPayPasswordEntity {

    /**
     * code : 0
     * mess : 未缺少公共参数
     * data :
     * others : null
     */

    public String code;
    public String mess;
    public String data;
    public String others;

    @Override
    public String toString() {
        return "GetPayPasswordEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", data='" + data + '\'' +
                ", others='" + others + '\'' +
                '}';
    }
}
