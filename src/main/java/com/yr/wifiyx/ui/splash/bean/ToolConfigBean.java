/*
 * Serializable holder for six tool settings, one nested bean per tool, each holding plain int time
 * values and min/max bounds. No logic is attached; the beans only carry values, and SplashActivity
 * receives one through setToolConfigInfo.
 */
package com.yr.wifiyx.ui.splash.bean;

import java.io.Serializable;

public class ToolConfigBean implements Serializable {

    public ToolGarbageCleanTimeBean TOOL_GARBAGE_CLEAN_TIME;

    public ToolNetworkSpeedMeasurementBean TOOL_NETWORK_SPEED_MEASUREMENT;

    public ToolMobilePhoneCoolingBean TOOL_MOBILE_PHONE_COOLING;

    public ToolMobileAccelerationBean TOOL_MOBILE_ACCELERATION;

    public ToolOneKeyAccelerationBean TOOL_ONE_KEY_ACCELERATION;

    public ToolSuperPowerSavingBean TOOL_SUPER_POWER_SAVING;

    /**
     * Each nested bean implements Serializable because serializing the outer object also writes
     * these fields, and a field type that is not serializable would make Java serialization throw
     * NotSerializableException.
     */
    public static class ToolGarbageCleanTimeBean  implements Serializable{
        public int time;
    }

    public static class ToolNetworkSpeedMeasurementBean    implements Serializable{
        /**
         * 范围
         */
        public int min;
        /**
         * Upper bound paired with min; this class does not enforce min <= max.
         */
        public int max;
    }

    public static class ToolMobilePhoneCoolingBean   implements Serializable{
        /**
         * 时间范围
         */
        public int time;
        /**
         * 温度范围
         */
        public int min;
        public int max;
    }

    public static class ToolMobileAccelerationBean    implements Serializable{
        /**
         * 时间范围
         */
        public int time;
        /**
         * 内存
         */
        public int min;
        public int max;
    }

    public static class ToolOneKeyAccelerationBean  implements Serializable{
        /**
         * 时间范围
         */
        public int time;
        /**
         * 内存
         */
        public int min;
        public int max;
    }

    /**
     * Holds a time value plus three separate min/max pairs: one for usage time, one for battery
     * level and one for app count.
     */
    public static class ToolSuperPowerSavingBean    implements Serializable{

        /**
         * 时间范围
         */
        public int time;
        /**
         *  手机使用时间范围
         */
        public int useTimeMin;
        public int useTimeMax;
        /**
         * 手机使用电量范围
         */
        public int electricityMin;
        public int electricityMax;
        /**
         * 应用数量范围
         */
        public int appMin;
        public int appMax;
    }
}
