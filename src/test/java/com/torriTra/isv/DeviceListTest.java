/*
 * Drives the device-list screen against a device the scan finds. The first test scans, taps the
 * row and confirms. It then checks the link, the single C0 write, the cloud binding and the stored
 * device fields. The second test stores another address first, so the tap asks to rebind. The
 * third forgets the connected device by long press, and checks that pull-down lists the linked
 * device without scanning but scans once unlinked.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torriTra.isv.fragment.DeviceListFragment;
import com.torriTra.isv.utils.UtilsViewStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import standin.BleDevice;

/** The device list finds, connects, binds and forgets the device. */
public class DeviceListTest extends AppCase {
    /**
     * The only frame expected after a connect; the first test pins its write to between 1.3 and
     * 1.6 s after connecting.
     */
    private static final String C0 = "40 45 43 55 C0 00 00 00 00 00 00 00 00 00 00 0D 0A";

    @Test
    public void scanTapConnectBindsAndSaves() throws Exception {
        signIn();
        startMain();
        click(R.id.bluetooth_button);
        assertTrue(top() instanceof DeviceListFragment);
        // Opening the list starts a scan at once, and only the scanning dialog is showing.
        assertEquals(Collections.singletonList(string(R.string.scanning_device)), dialogTexts());
        // The scan runs 3 s, then its dialog closes and the row shows the device's name and
        // address.
        idle(3000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList(BleDevice.NAME, BleDevice.ADDRESS), texts(view(R.id.listView)));

        tapRow();
        assertEquals(Arrays.asList(string(R.string.Warning), string(R.string.is_conect_device),
                string(R.string.cancel), string(R.string.confirm)), dialogTexts());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        idle(0);
        assertTrue(UtilsViewStatus.isConnected());
        assertEquals(R.drawable.toolbar_bluetooth, shadowOf(activity.findViewById(R.id.bluetooth_button).getBackground()).getCreatedFromResId());
        // C0 is still unwritten at 1.3 s and is written by 1.6 s.
        idle(1300);
        assertFalse(device.written.contains(C0));
        idle(300);
        assertEquals(Collections.singletonList(C0), device.written);
        // bound in the cloud, then the device list refetched
        waitFor(() -> prefs().getString("bind_device_data", "").contains("\"deviceID\":\"AABBCCDDEEFF\""), 100);
        assertEquals(BleDevice.ADDRESS, prefs().getString("deviceID", null));
        assertEquals(BleDevice.NAME, prefs().getString("deviceName", null));
        assertEquals(BleDevice.ADDRESS, prefs().getString("last_connected_mac", null));
        // Binding this device stores its type as model3.
        assertEquals("model3", prefs().getString("deviceType", null));
    }

    @Test
    public void phoneBoundElsewhereGetsRebindDialog() throws Exception {
        signIn();
        // A different address is stored as bound, so tapping the scanned device must ask before
        // replacing it, and the dialog names the stored ID.
        prefs().edit().putString("deviceID", "11:22:33:44:55:66").putString("last_connected_mac", "11:22:33:44:55:66").commit();
        startMain();
        click(R.id.bluetooth_button);
        idle(3000);
        tapRow();
        assertEquals(Arrays.asList(string(R.string.Warning), string(R.string.login_bind_device) + "ID:11:22:33:44:55:66",
                string(R.string.confirm), string(R.string.cancel)), dialogTexts());
        // "confirm" sits in the negative slot
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
        // Enough clock for the connect plus the C0 delay measured in the first test.
        idle(1600);
        assertTrue(UtilsViewStatus.isConnected());
        assertEquals(Collections.singletonList(C0), device.written);
    }

    @Test
    public void longPressDisconnectsAndPullDownRescans() throws Exception {
        startConnected();
        // Ten seconds of clock end the start-up timers, so the only scan that can appear later is
        // the one this test triggers.
        idle(10000);    // the start's scan and connect timers have run out
        click(R.id.bluetooth_button);
        assertEquals(Arrays.asList(BleDevice.NAME, BleDevice.ADDRESS), texts(view(R.id.listView)));
        // pull-down while connected: the connected device only, no scan
        pullDown();
        // No LE scan callback is registered, so the pull-down only redisplayed the linked device.
        assertTrue(shadowOf(adapter()).getLeScanCallbacks().isEmpty());
        assertEquals(Arrays.asList(BleDevice.NAME, BleDevice.ADDRESS), texts(view(R.id.listView)));

        ListView list = view(R.id.listView);
        // A long press is a down event, 1 s of clock, then an up event, all at a point inside the
        // first row.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(1000);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(Arrays.asList(string(R.string.text_bulth_Disconnect), string(R.string.cancel), string(R.string.confirm)), dialogTexts());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // forgotten, and a scan starts
        assertFalse(UtilsViewStatus.isConnected());
        // Forgetting writes empty strings rather than removing the keys, so reads with a null
        // default return "".
        assertEquals("", prefs().getString("deviceID", null));
        assertEquals("", prefs().getString("last_connected_mac", null));
        assertEquals(Collections.singletonList(string(R.string.scanning_device)), dialogTexts());
        // the rescan runs on and lists the device; no reconnect
        idle(3000);
        assertEquals(Arrays.asList(BleDevice.NAME, BleDevice.ADDRESS), texts(view(R.id.listView)));
        assertFalse(UtilsViewStatus.isConnected());

        // With no link, a pull-down does start a scan.
        pullDown();
        assertEquals(Collections.singletonList(string(R.string.scanning_device)), dialogTexts());
        idle(3000);
        assertEquals(Arrays.asList(BleDevice.NAME, BleDevice.ADDRESS), texts(view(R.id.listView)));
        assertFalse(UtilsViewStatus.isConnected());
    }

    private BluetoothAdapter adapter() {
        // The platform adapter is fetched so its shadow can report the registered LE scan
        // callbacks.
        return ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    // what the swipe layout calls at the end of a pull (its spinner animation does not run here)
    private void pullDown() {
        ((SwipeRefreshLayout.OnRefreshListener) top()).onRefresh();
        // Runs the work the refresh posted, such as showing the scanning dialog.
        idle(0);
    }

    private void tapRow() {
        ListView list = view(R.id.listView);
        // Clicks the first visible row, so the list must have laid out at least one child or
        // getChildAt(0) returns null.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle(0);
    }
}
