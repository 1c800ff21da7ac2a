/*
 * Empty BaseEntity subclass that declares no fields and only inherits Serializable.
 */
package com.zennevo.yylearncar.module.entity;

import com.zennevo.yylearncar.module.BaseEntity;

public class LearnCarDotEntity extends BaseEntity{
}
