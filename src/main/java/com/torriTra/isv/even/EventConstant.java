/*
 * Holds twelve action strings for device and dialog events. All twelve values are distinct, so a
 * receiver can tell actions apart with String.equals or a switch on the string.
 */
package com.torriTra.isv.even;

/**
 * Class: 事件类型常量
 */
public class EventConstant {

    /**
     * Neutral value for an event that carries no action.
     */
    public static final String EVENT_ACTION_NONE = "ACTION_NONE";//无

    public static final String EVENT_ACTION_SCAN_DEVICE = "ACTION_SCAN_DEVICE"; // 扫描设备

    public static final String EVENT_ACTION_DEVICE_FIND = "ACTION_DEVICE_FIND"; // 发现设备

    public static final String EVENT_ACTION_UNPAIR_DEVICE = "ACTION_UNPAIR_DEVICE"; // 解除配对

    public static final String EVENT_ACTION_RENAME_DEVICE = "ACTION_RENAME_DEVICE"; // 重命名

    /**
     * Equality checks see its value, ACTION_RENAME_SSI, not the field name.
     */
    public static final String EVENT_ACTION_SSI = "ACTION_RENAME_SSI"; // RSSI

    public static final String EVENT_ACTION_RE_CONNECTED_DEVICE = "ACTION_RE_CONNECTED_DEVICE";//重新连接
    public static final String EVENT_ACTION_DEVICE_CONNECTED = "ACTION_DEVICE_CONNECTED"; // 连接成功
    public static final String EVENT_ACTION_DEVICE_DATA_CHANGED = "ACTION_DEVICE_DATA_CHANGED"; // 数据改变

    public static final String EVENT_ACTION_DISCONNECTED_DEVICE = "ACTION_DISCONNECTED_DEVICE";//断开连接

    public static final String EVENT_ACTION_LOST_DEVICE = "ACTION_LOST_DEVICE";//丢失设备

    public static final String EVENT_ACTION_DIALOG_CANCLE = "ACTION_DIALOG_CANCLE";//取消对话框

}
