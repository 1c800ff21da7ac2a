/*
 * Serializable login response carrying status, code and msg as outcome fields, plus user id,
 * token, avatar, nickname, recommend code, phone and mark strings. It has both status and code,
 * and msg rather than mess, unlike the envelope types.
 */
package com.zennevo.yylearncar.module.entity;

import com.zennevo.yylearncar.module.BaseEntity;

public class LoginEntity extends BaseEntity {
    public String status;
    public String code;
    public String msg;
    /**
     * uid is text, not a number, so compare it as a string.
     */
    public String uid;
    public String token;
    public String avatar;
    public String nickname;
    public String recommend_code;
    public String tel;
    public String mark;

    @Override
    public String toString() {
        return "LoginEntity{" +
                "status='" + status + '\'' +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", recommend_code='" + recommend_code + '\'' +
                ", tel='" + tel + '\'' +
                ", mark='" + mark + '\'' +
                '}';
    }
}
