/*
 * Envelope of four strings; data carries an identifier of 19 digits in the sample, which is too
 * long for int and would be rounded as a double, so it is kept as text.
 */
package com.zennevo.yylearncar.module.entity;

public class CreateOrderEntity {

    /**
     * code : 200000
     * mess : 订单创建成功
     * data : 1000229152507844544
     * others : null
     */

    public String code;
    public String mess;
    public String data;
    public String others;

    @Override
    public String toString() {
        return "CreateOrderEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", data='" + data + '\'' +
                ", others='" + others + '\'' +
                '}';
    }
}
