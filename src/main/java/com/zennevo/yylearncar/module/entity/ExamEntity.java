/*
 * Serializable holder pairing a text info with an int imageId.
 */
package com.zennevo.yylearncar.module.entity;

import com.zennevo.yylearncar.module.BaseEntity;

public class ExamEntity extends BaseEntity{
    public String info;
    public int imageId;
}
