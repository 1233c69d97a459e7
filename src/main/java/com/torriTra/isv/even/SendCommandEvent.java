/*
 * Pairs command text with an isHex flag; both fields are public and can change after construction.
 */
package com.torriTra.isv.even;

/**
 * Class: 发送命令事件类
 */
public class SendCommandEvent {

    public String sendCommandData = "";
    public boolean isHex = true;

    public SendCommandEvent(String sendCommandData, boolean hex) {
        this.sendCommandData = sendCommandData;
        this.isHex = hex;
    }
}
