/*
 * Carries a single action string in a public, mutable field.
 */
package com.torriTra.isv.even;

/**
 * Class: 设备扫描事件类
 */
public class DeviceScanEvent {

    public String eventAction = "";

    public DeviceScanEvent(String eventAction) {
        this.eventAction = eventAction;
    }
}
