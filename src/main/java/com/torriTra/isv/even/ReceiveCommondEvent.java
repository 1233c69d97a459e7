/*
 * Wraps one received data string in a public field, empty by default.
 */
package com.torriTra.isv.even;

/**
 * Class: 接受命令事件类
 */
public class ReceiveCommondEvent {

    public String receivedData = "";

    public ReceiveCommondEvent( String receivedData) {
        this.receivedData = receivedData;
    }
}
