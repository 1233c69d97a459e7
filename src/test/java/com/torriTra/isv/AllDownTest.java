/*
 * Exercises the all-down licence on a connected app against the cloud and the device. The three
 * cases are a refused redemption code, a rotation while the code is being checked, and a licence
 * lookup when only another device's record is stored. Each test reads the outcome through
 * UtilsViewStatus.checkAllDownAllowed and, where shown, through the toast and the screen on top.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.widget.Button;
import android.widget.EditText;

import com.torriTra.isv.fragment.AllDownApplyFragment;
import com.torriTra.isv.utils.UtilsViewStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.BleDevice;

public class AllDownTest extends AppCase {

    @Test
    public void applyRefusedByCloudShowsMappedError() throws Exception {
        startConnected();
        // the bound device's cloud record (its id goes with the code) arrives after the connection
        waitFor(() -> prefs().getString("bind_device_data", "").contains(BleDevice.ADDRESS.replace(":", "")), 1000);
        openMenuRow(8);
        Button button = view(R.id.button_all_down_confirm);
        assertEquals(string(R.string.butten_all_dwon_apply), button.getText().toString());
        assertTrue(button.isEnabled());

        click(R.id.button_all_down_confirm);
        assertTrue(top() instanceof AllDownApplyFragment);
        // With the code field still empty, the tap only shows the tips_vocde toast.
        click(R.id.button_all_down_confirm_aplly);
        assertEquals(string(R.string.tips_vocde), ShadowToast.getTextOfLatestToast());

        ((EditText) view(R.id.all_down_redemption_code)).setText("ABCD-1234");
        click(R.id.button_all_down_confirm_aplly);
        // The refusal comes back on another thread, so waitFor runs the looper until the
        // http_CDKNotFound text appears. The apply screen stays open and no licence is stored.
        waitFor(() -> string(R.string.http_CDKNotFound).equals(ShadowToast.getTextOfLatestToast()), 1000);
        assertTrue(top() instanceof AllDownApplyFragment);
        assertFalse(UtilsViewStatus.checkAllDownAllowed(activity, BleDevice.ADDRESS));

        // the link drops while the screen is open
        shadowOf((BluetoothGatt) get(activity, "mBluetoothGatt")).notifyDisconnection(BleDevice.ADDRESS);
        // With the link gone, the same tap is answered by the text_bulth_connect toast.
        click(R.id.button_all_down_confirm_aplly);
        assertEquals(string(R.string.text_bulth_connect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneTurnedWhileTheCodeIsCheckedKeepsTheApp() throws Exception {
        startConnected();
        waitFor(() -> prefs().getString("bind_device_data", "").contains(BleDevice.ADDRESS.replace(":", "")), 1000);
        openMenuRow(8);
        click(R.id.button_all_down_confirm);
        ((EditText) view(R.id.all_down_redemption_code)).setText("ABCD-1234");
        click(R.id.button_all_down_confirm_aplly);
        // The code check is still pending when the activity is recreated.
        rotate();
        // the refusal reaches the screen that was left
        settle();
        assertFalse(UtilsViewStatus.checkAllDownAllowed(activity, BleDevice.ADDRESS));
    }

    @Test
    public void licenceRefusedWithoutThisDevicesRecord() throws Exception {
        startConnected();
        // Checked before any CDK data is stored, then again after a record whose deviceID is not
        // this device's MAC. Both checks must stay false, since findField matches deviceID
        // exactly.
        assertFalse(UtilsViewStatus.checkAllDownAllowed(activity, BleDevice.ADDRESS));
        assertFalse(UtilsViewStatus.isAllDownOpened(activity, BleDevice.ADDRESS));
        // another device's CDK record
        prefs().edit().putString("bind_cdk_data", "[{\"id\":\"7\",\"deviceID\":\"112233445566\",\"cdkType\":\"alldown\"}]").commit();
        assertFalse(UtilsViewStatus.checkAllDownAllowed(activity, BleDevice.ADDRESS));
        assertFalse(UtilsViewStatus.isAllDownOpened(activity, BleDevice.ADDRESS));
        // the status frame asks the device to enable all-down only with a licence
        notifyFrame(0xFC, 2, 2, 2);
        assertFalse(device.written.stream().anyMatch(f -> f.startsWith("40 45 43 55 C1")));
    }
}
