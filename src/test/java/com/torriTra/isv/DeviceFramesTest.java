/*
 * Feeds raw notification bytes into the connected activity. It checks that they are joined into
 * frames, that each frame updates the shared view status, and which event text each kind of frame
 * posts. A Screen registered on the default EventBus records every ReceiveCommondEvent in arrival
 * order. A second test measures how long a blocking command dialog stays up, both for a direct
 * send and for a height tap that the device's stop frame ends.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.torriTra.isv.even.EventSendUtil;
import com.torriTra.isv.even.ReceiveCommondEvent;
import com.torriTra.isv.utils.UtilsViewStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** MainActivity joins the device's notifications into frames and dispatches them. */
public class DeviceFramesTest extends AppCase {

    /** What the screens are told. */
    public static class Screen {
        /**
         * Event texts in arrival order. They are delivered on the main thread, so they only appear
         * after the looper has been idled.
         */
        final List<String> got = new ArrayList<>();

        /**
         * EventBus only calls public subscriber methods.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(ReceiveCommondEvent event) {
            got.add(event.receivedData);
        }
    }

    @Test
    public void chunksJoinedAndFramesDispatched() throws Exception {
        startConnected();
        idle(100);
        device.written.clear();
        Screen screen = new Screen();
        EventBus.getDefault().register(screen);

        // FD in two pieces, F4 in three, a stray piece before a whole F0
        chunks("40 41 50 50 FD 00", "00 02 01 0D 0A");
        // FD's value 0x0201 sets bits 9 and 0, read here as the air tank fault and the left front
        // spring fault.
        assertTrue(UtilsViewStatus.isLeftFrontAirSpringError() && UtilsViewStatus.isAirTankError());
        chunks("40 41 50", "50 F4 00 00 01", "2C 0D 0A");
        // F4 carries 0x012C in its last two bytes, which is 300.
        assertEquals("300 PSI", UtilsViewStatus.getPsiText());
        // A piece that starts no frame posts nothing and does not spoil the whole F0 frame that
        // follows.
        chunks("00 0D");
        notifyFrame(0xF0, 0, 0, 0x01);
        assertTrue(UtilsViewStatus.isMovingUp());

        notifyFrame(0xF2, 0, 0, 0x01);
        assertTrue(UtilsViewStatus.isAutomatic());
        notifyFrame(0xF2, 0, 0, 0x02);
        assertFalse(UtilsViewStatus.isAutomatic());
        // F3 frames change the repair flag but post no event, since the expected list has none for
        // them.
        notifyFrame(0xF3, 0, 0, 0x01);
        assertTrue(UtilsViewStatus.isRepairMode());
        notifyFrame(0xF3, 0, 0, 0x02);
        assertFalse(UtilsViewStatus.isRepairMode());
        notifyFrame(0xFC, 0x02, 0x01, 0x03);
        assertTrue(UtilsViewStatus.isHigh() && UtilsViewStatus.isAutomatic());
        notifyFrame(0xF9, 0, 0, 0x01);

        // There is one entry per posting frame: FD, F4, F0, both F2 frames, FC, and F9, whose text
        // is the frame's own hex.
        assertEquals(Arrays.asList("RCMD_DEVICE_MALFUNCTION", "RCMD_DEVICE_AIR_Volue", "RCMD_DEVICE_LED", "RCMD_AUTO", "RCMD_AUTO",
                "rcmd_device_status", "40 41 50 50 F9 00 00 00 01 0D 0A"), screen.got);
        // all-down is not licensed for this device: no C1 after FC
        assertTrue(device.written.isEmpty());
    }

    @Test
    public void commandsBlockUntilStoppedOr25s() throws Exception {
        startConnected();
        idle(10000);    // the connect's own 10 s dialog timer has run out
        EventSendUtil.sendCommand("40 45 43 55 BD 00 00 00 00 00 00 00 00 00 00 0D 0A", true);
        idle(24700);    // its receipt F9 01 does not close it
        // The dialog is still showing at 24.7 s and is gone by 25.1 s.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(400);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        View high = top().requireView().findViewById(R.id.checkBox_high);
        high.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        high.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(800);
        // Still blocked 0.8 s after the tap and released by 1.1 s.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(300);  // F0 04 after 1 s
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private void chunks(String... pieces) {
        for (String piece : pieces) {
            // Each piece arrives as one notification. For example "FD" parses to 253, and the byte
            // cast stores it as -3, which has the same bits.
            String[] hex = piece.split(" ");
            byte[] bytes = new byte[hex.length];
            for (int i = 0; i < hex.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex[i], 16);
            }
            device.notifyApp(bytes);
        }
        // Runs the main-thread work the notifications posted, so the assertions see the parsed
        // frames.
        idle(0);
    }
}
