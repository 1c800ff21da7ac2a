/*
 * Two-string result, code and mess, with mess carrying a status word; toString quotes both.
 */
package com.zennevo.yylearncar.module.entity;

public class UserNameEntity {

    /**
     * code : 1
     * mess : SUCCESSFUL
     */

    public String code;
    public String mess;

    @Override
    public String toString() {
        return "UserNameEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                '}';
    }
}
