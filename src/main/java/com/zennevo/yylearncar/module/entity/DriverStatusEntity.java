/*
 * Envelope whose data is a DataBean holding a single status string, "1" in the sample, with
 * toString methods that nest the bean's text inside the envelope's.
 */
package com.zennevo.yylearncar.module.entity;

public class DriverStatusEntity {

    /**
     * code : 1
     * mess :
     * data : {"status":"1"}
     * others : null
     */

    public String code;
    /**
     * mess is private while the other fields are public, so only code inside this class, such as
     * its toString, reads it directly.
     */
    private String mess;
    public DataBean data;
    public String others;

    @Override
    public String toString() {
        return "DriverStatusEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", data=" + data +
                ", others='" + others + '\'' +
                '}';
    }

    public static  class DataBean {
        /**
         * status : 1
         */

        public String status;

        @Override
        public String toString() {
            return "DataBean{" +
                    "status='" + status + '\'' +
                    '}';
        }
    }
}
