/*
 * Checks renaming the connected device from the Bluetooth menu. An empty name and the current name
 * are each refused with a toast, and nothing is sent. A new name sends one frame and shows a
 * progress dialog for about five seconds. A confirmation follows, whose button opens the device
 * list showing the new name with the device address.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.torriTra.isv.fragment.DeviceListFragment;
import com.torriTra.isv.fragment.MenueRameBloothFragment;
import com.torriTra.isv.utils.UtilsViewStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import standin.BleDevice;

/** Renaming the connected device. */
public class RenameTest extends AppCase {

    @Test
    public void renameChecksSendsBaThenConfirms() throws Exception {
        // The current name is seeded so the rename screen has a name to show and to compare
        // against.
        prefs().edit().putString("deviceName", BleDevice.NAME).commit();
        startConnected();
        // Frames written while connecting are cleared, so only writes caused by the rename are
        // counted.
        device.written.clear();
        openMenuRow(0);
        click(R.id.rename_device);
        assertTrue(top() instanceof MenueRameBloothFragment);
        assertTrue(texts(top().requireView()).contains(BleDevice.NAME));

        click(R.id.id_rename_btn);
        assertEquals(string(R.string.newname), ShadowToast.getTextOfLatestToast());
        EditText name = view(R.id.id_rename_edit);
        name.setText(BleDevice.NAME);
        click(R.id.id_rename_btn);
        assertEquals(string(R.string.newnamediff), ShadowToast.getTextOfLatestToast());
        assertTrue(device.written.isEmpty());

        name.setText("Garage");
        click(R.id.id_rename_btn);
        assertEquals(Collections.singletonList(string(R.string.text_rename_changing)), dialogTexts());
        assertEquals(Collections.singletonList("40 45 43 55 BA 47 61 72 61 67 65 20 20 20 20 0D 0A"), device.written);
        // At 4800 ms the progress dialog is still up and by 5200 ms the confirmation has replaced
        // it, which pins the switch to that window.
        idle(4800);
        assertEquals(Collections.singletonList(string(R.string.text_rename_changing)), dialogTexts());
        idle(400);
        assertEquals(Arrays.asList(string(R.string.text_rename_tips), string(R.string.confirm)), dialogTexts());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        idle(0);
        assertTrue(top() instanceof DeviceListFragment);
        assertEquals(Arrays.asList("Garage", BleDevice.ADDRESS), texts(view(R.id.listView)));
    }

    @Test
    public void phoneTurnedBeforeTheConfirmationKeepsTheApp() throws Exception {
        startConnected();
        openMenuRow(0);
        click(R.id.rename_device);
        ((EditText) view(R.id.id_rename_edit)).setText("Garage");
        click(R.id.id_rename_btn);
        rotate();
        // the confirmation's time passes for the screen that was left
        idle(5000);
        // Five seconds covers the wait seen in the first test, yet the renaming flag is still set
        // after the rotation.
        assertTrue(UtilsViewStatus.isRenaming());
    }
}
