/*
 * Result of code and mess strings, the same shape as ModifyPasswordEntity, with a toString that
 * quotes both values.
 */
package com.zennevo.yylearncar.module.entity;

public class ModifyPayPasswordEntity {

    /**
     * code : 1
     * mess : 修改支付密码成功!
     */

    public String code;
    public String mess;

    @Override
    public String toString() {
        return "ModifyPayPasswordEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                '}';
    }
}
