/*
 * Result of code, mess and avatar strings, where avatar is a server-relative path starting with
 * /upload in the sample; toString quotes all three.
 */
package com.zennevo.yylearncar.module.entity;

public class UpLoadIconEntity {

    /**
     * code : 1
     * mess : SUCCESSFUL
     * avatar : /upload/20160916/57dbaa8bb8846.png
     */

    public String code;
    public String mess;
    public String avatar;

    @Override
    public String toString() {
        return "UserNameEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
