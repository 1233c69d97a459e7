/*
 * Covers the Bluetooth menu at menu row 0. With no device stored, only Add works, and Unpair and
 * Rename toast a connect prompt instead of opening anything. With a device connected, Unpair first
 * asks for confirmation and then forgets the device.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.torriTra.isv.fragment.DeviceListFragment;
import com.torriTra.isv.fragment.MenuBluetoothFragment;
import com.torriTra.isv.utils.UtilsViewStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Menu > Bluetooth: add, unpair, rename. */
public class MenuBluetoothTest extends AppCase {

    @Test
    public void nothingStoredOnlyAddWorks() throws Exception {
        signIn();
        startMain();
        openBluetoothMenu();
        click(R.id.unpair_device);
        assertEquals(string(R.string.text_bulth_connect), ShadowToast.getTextOfLatestToast());
        // Clearing the toasts means the next check can only pass if Rename raises its own toast.
        ShadowToast.reset();
        click(R.id.rename_device);
        assertEquals(string(R.string.text_bulth_connect), ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof MenuBluetoothFragment);

        click(R.id.add_device);
        assertTrue(top() instanceof DeviceListFragment);
        assertEquals(Collections.singletonList(string(R.string.scanning_device)), dialogTexts());
    }

    @Test
    public void unpairForgetsWithoutScan() throws Exception {
        startConnected();
        idle(3000);     // the start's scan is over
        openBluetoothMenu();
        click(R.id.unpair_device);
        assertEquals(Arrays.asList(string(R.string.unpairDevice), string(R.string.cancel), string(R.string.confirm)), dialogTexts());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // idle(0) runs the work that the confirmation posted before the stored values are read.
        idle(0);
        assertFalse(UtilsViewStatus.isConnected());
        // Both keys are set to empty strings rather than removed; with the null default, a missing
        // key would fail this check.
        assertEquals("", prefs().getString("deviceID", null));
        assertEquals("", prefs().getString("last_connected_mac", null));
        assertEquals(R.drawable.toolbar_bluetooth_noconect, shadowOf(activity.findViewById(R.id.bluetooth_button).getBackground()).getCreatedFromResId());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Three seconds later the device is still not connected, so no reconnection followed the
        // unpairing.
        idle(3000);
        assertFalse(UtilsViewStatus.isConnected());

        click(R.id.rename_device);
        assertEquals(string(R.string.text_bulth_connect), ShadowToast.getTextOfLatestToast());
    }

    private void openBluetoothMenu() {
        openMenuRow(0);
        assertTrue(top() instanceof MenuBluetoothFragment);
    }
}
