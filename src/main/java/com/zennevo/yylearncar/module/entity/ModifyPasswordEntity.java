/*
 * Two-string result, code and mess, where mess carries a human-readable outcome text; toString
 * quotes both.
 */
package com.zennevo.yylearncar.module.entity;

public class ModifyPasswordEntity {

    /**
     * code : 1
     * mess : 修改支付密码成功!
     */

    public String code;
    public String mess;

    @Override
    public String toString() {
        return "ModifyPasswordEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                '}';
    }
}
