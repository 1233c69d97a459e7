package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;

import com.torriTra.isv.utils.UtilsViewStatus;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import standin.BleDevice;

/** A bound device is found and reconnected at start, and again after the link drops. */
public class ReconnectTest extends AppCase {
    /**
     * The frame expected once after each connection.
     */
    private static final String C0 = "40 45 43 55 C0 00 00 00 00 00 00 00 00 00 00 0D 0A";

    @Test
    public void startReconnectsAndLostLinkRetries() throws Exception {
        signIn();
        // Both keys hold the device's address, so the start-up scan reconnects to it.
        prefs().edit().putString("deviceID", BleDevice.ADDRESS).putString("last_connected_mac", BleDevice.ADDRESS).commit();
        startMain();
        // its scan saw the device advertise and reconnected
        assertTrue(UtilsViewStatus.isConnected());
        assertEquals(R.drawable.toolbar_bluetooth, shadowOf(activity.findViewById(R.id.bluetooth_button).getBackground()).getCreatedFromResId());
        // The frame is written within 1.5 s of connecting.
        idle(1500);
        assertEquals(Collections.singletonList(C0), device.written);

        // the link drops: the retry loop (1004) reconnects and stays armed
        shadowOf((BluetoothGatt) get(activity, "mBluetoothGatt")).notifyDisconnection(BleDevice.ADDRESS);
        assertFalse(UtilsViewStatus.isConnected());
        idle(0);
        assertTrue(UtilsViewStatus.isConnected());
        // After reconnecting, message 1004 is still queued.
        assertTrue(((Handler) get(activity, "mHandler")).hasMessages(1004));
        idle(1500);
        // The second connection writes the frame again.
        assertEquals(Arrays.asList(C0, C0), device.written);
    }
}
