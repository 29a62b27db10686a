/*
 * Ties a robot id to consumable usage times held as ints. In the nested config, moduleType starts
 * at 99 rather than 0, so a freshly built config carries 99 until it is overwritten.
 */
package com.lorvera.baselibrary.httpbean.bean;

public class ConsumeBean {

    public String robotId;
    public ConsumablesConfig consumablesConfig;
    public static class ConsumablesConfig {
        /**
         * rollerBrushUsageTime : 滚刷
         * dustBagUsageTime : 灰尘袋
         * hepausageTime : 主过滤器
         * absorbentTapeUsageTime : 次级过滤器
         * dustPushClothUsageTime : 拖把抹布
         * suctionMotorUsageTime : 吸尘电机
         */

        public int moduleType = 99;
        public int rollerBrushUsageTime;
        public int dustBagUsageTime;
        public int hepausageTime;
        public int absorbentTapeUsageTime;
        public int dustPushClothUsageTime;
        public int suctionMotorUsageTime;

    }
}
