/*
 * Wraps command text in a SendCommandEvent and posts it on the default EventBus.
 */
package com.torriTra.isv.even;

import com.torriTra.isv.utils.UtilsViewStatus;

import org.greenrobot.eventbus.EventBus;

public class EventSendUtil {

    /**
     * @param sendCommand 发送的命令
     * @param isHex         是否发送16进制格式
     */
    public static void sendCommand(String sendCommand, boolean isHex) {
        if (UtilsViewStatus.isViewStatusOk()) {
            EventBus.getDefault().post(new SendCommandEvent(sendCommand, isHex));
        } else {
            // When the status check fails, the text gains a "NO：" prefix with a full-width colon,
            // e.g. "NO：40 45 …"; isHex passes through unchanged.
            EventBus.getDefault().post(new SendCommandEvent("NO："+sendCommand, isHex));
        }

    }
}
