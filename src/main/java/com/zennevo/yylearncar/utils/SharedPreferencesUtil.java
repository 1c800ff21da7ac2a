/*
 * Reads and writes single values in the private SharedPreferences file named config. Booleans and
 * ints are stored as given, while strings pass through EncryptDecodeUtil: encrypted on write and
 * decrypted on read. Every write uses commit, which writes synchronously on the calling thread.
 */
package com.zennevo.yylearncar.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    public static void putBoolean(Context ctx,String key, boolean value){
        SharedPreferences sp = ctx.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context ctx, String key,
                                     boolean defValue) {
        SharedPreferences sp = ctx.getSharedPreferences("config",Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static void putString(Context ctx, String key, String value){
        EncryptDecodeUtil des=new EncryptDecodeUtil();
        SharedPreferences sp = ctx.getSharedPreferences("config",Context.MODE_PRIVATE);
        String encryptValue=des.encrypt(value);
        sp.edit().putString(key, encryptValue).commit();
    }

    public static String getString(Context ctx, String key, String defValue) {
        EncryptDecodeUtil des=new EncryptDecodeUtil();
        SharedPreferences sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        String value = sp.getString(key, defValue);
        // A value equal to defValue, such as the default returned for a missing key, is handed
        // back without decrypting.
        if(!value.equals(defValue)){
            value=des.decrypt(value);
        }
        return value;
    }

    public static void putInt(Context ctx, String key, int value){
        SharedPreferences sp = ctx.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }

    public static int getInt(Context ctx, String key, int defValue) {
        SharedPreferences sp = ctx.getSharedPreferences("config",Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    public static void remove(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences("config",Context.MODE_PRIVATE);
        // Deletes the key whatever type of value it held.
        sp.edit().remove(key).commit();
    }
}
