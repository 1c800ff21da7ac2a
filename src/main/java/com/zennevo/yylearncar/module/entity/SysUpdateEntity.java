/*
 * Result of three strings, code, mark and mess, with no data object; toString quotes each and
 * prints null as 'null'.
 */
package com.zennevo.yylearncar.module.entity;

public class SysUpdateEntity {

    /**
     * code : 1
     * mark : 1
     * mess :
     */

    public String code;
    public String mark;
    public String mess;

    @Override
    public String toString() {
        return "SysUpdateEntity{" +
                "code='" + code + '\'' +
                ", mark='" + mark + '\'' +
                ", mess='" + mess + '\'' +
                '}';
    }
}
