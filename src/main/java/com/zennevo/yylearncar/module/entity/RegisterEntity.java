/*
 * Serializable registration result holding status, code, msg, uid and token strings, a subset of
 * the login fields; toString quotes each and prints code before status.
 */
package com.zennevo.yylearncar.module.entity;

import com.zennevo.yylearncar.module.BaseEntity;

public class RegisterEntity extends BaseEntity {
    public String status;
    public String code;
    public String msg;
    public String uid;
    public String token;

    @Override
    public String toString() {
        return "LoginEntity{" +
                "code='" + code + '\'' +
                ", status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
