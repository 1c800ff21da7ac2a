/*
 * Serializable envelope listing entries as DataBean records with id, latnames, distance and
 * position strings; toString prints each record through List.toString in list order.
 */
package com.zennevo.yylearncar.module.entity;

import com.zennevo.yylearncar.module.BaseEntity;

import java.util.List;

public class NetWorkEntity extends BaseEntity{
    /**
     * code : 1
     * mess :
     * others : null
     * data : [{"id":"1","latnames":"西土棠组","distance":"3km","position":"北京市朝阳区"},{"id":"2","latnames":"打破","distance":"大大旅","position":"北京市点点滴滴"}]
     */

    public String code;
    public String mess;
    public String others;
    public List<DataBean> data;

    @Override
    public String toString() {
        return "NetWorkEntity{" +
                "code='" + code + '\'' +
                ", mess='" + mess + '\'' +
                ", others='" + others + '\'' +
                ", data=" + data +
                '}';
    }

    public static  class DataBean {
        /**
         * id : 1
         * latnames : 西土棠组
         * distance : 3km
         * position : 北京市朝阳区
         */

        public String id;
        public String latnames;
        /**
         * distance is free text with its unit included, "3km" in the first sample entry and not
         * numeric in the second, so it cannot be parsed as a number reliably; check its form
         * before comparing or sorting.
         */
        public String distance;
        public String position;

        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", latnames='" + latnames + '\'' +
                    ", distance='" + distance + '\'' +
                    ", position='" + position + '\'' +
                    '}';
        }
    }
}
