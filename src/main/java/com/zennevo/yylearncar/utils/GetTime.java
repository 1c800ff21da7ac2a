package com.zennevo.yylearncar.utils;

public class GetTime {
    /**
     * md5签名: MD5 of the current time in seconds.
     */
    public static String getMd5Sign() {
        return MD5Util.MD5(String.valueOf(System.currentTimeMillis() / 1000));
    }
}
