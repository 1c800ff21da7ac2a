package com.zennevo.yylearncar.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries the createOrder form from ConfirmOrderActivity to the pay screen. Never null, since
 * Retrofit rejects a null @FieldMap.
 */
public class MapUtil {
    private static final MapUtil instance = new MapUtil();
    private Map<String, String> map = new HashMap<>();

    private MapUtil() {
    }

    public static MapUtil getInstance() {
        return instance;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map == null ? new HashMap<String, String>() : map;
    }
}
