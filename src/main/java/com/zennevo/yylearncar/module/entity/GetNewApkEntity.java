/*
 * Version record with an int versioncode, a url, a mess text and a force flag string, all printed
 * by toString.
 */
package com.zennevo.yylearncar.module.entity;

public class GetNewApkEntity {

    /**
     * versioncode : 10
     * url : http://www.baidu.com
     * mess : 描述是00-11-11
     * force : 1
     */

    public int versioncode;
    public String url;
    public String mess;
    public String force;

    @Override
    public String toString() {
        return "GetNewApkEntity{" +
                "versioncode=" + versioncode +
                ", url='" + url + '\'' +
                ", mess='" + mess + '\'' +
                ", force='" + force + '\'' +
                '}';
    }
}
