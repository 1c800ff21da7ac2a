/*
 * Empty Serializable base type, so every subclass becomes serializable without declaring the
 * interface itself.
 */
package com.zennevo.yylearncar.module;

import java.io.Serializable;

public class BaseEntity implements Serializable{
    //共用实体
}
