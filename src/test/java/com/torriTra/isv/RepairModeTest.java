/*
 * Toggles repair mode at menu row 3 and checks the frames sent and the effect on the controller
 * screen. Turning it on writes a B7 frame ending in 01 and sets the repair flag; while the flag is
 * set, taps on the low and high controls send nothing. Turning it off writes a B7 frame ending in
 * 02, and a tap on low then sends a B4 frame again.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.torriTra.isv.fragment.ControllerFragment;
import com.torriTra.isv.utils.UtilsViewStatus;

import org.junit.Test;

public class RepairModeTest extends AppCase {

    @Test
    public void togglesAndLocksController() throws Exception {
        startConnected();
        openMenuRow(3);
        Button button = view(R.id.button_on);
        assertEquals(string(R.string.menu_repair_mode_status_on), button.getText().toString());

        click(R.id.button_on);
        // Only the last written frame is checked, since the connection may have written others
        // before it.
        assertEquals("40 45 43 55 B7 00 00 00 00 00 00 00 00 00 01 0D 0A", device.written.get(device.written.size() - 1));
        assertEquals(string(R.string.menu_repair_mode_status_off), button.getText().toString());
        assertTrue(UtilsViewStatus.isRepairMode());

        // the controller ignores touches while repair mode is on
        click(R.id.toolbar_back);
        assertTrue(top() instanceof ControllerFragment);
        // This is the frame count before the taps; it must not grow while repair mode is on.
        int sent = device.written.size();
        tap(R.id.checkBox_low);
        tap(R.id.checkBox_high);
        assertEquals(sent, device.written.size());

        openMenuRow(3);
        button = view(R.id.button_on);
        assertEquals(string(R.string.menu_repair_mode_status_off), button.getText().toString());
        click(R.id.button_on);
        assertEquals("40 45 43 55 B7 00 00 00 00 00 00 00 00 00 02 0D 0A", device.written.get(device.written.size() - 1));
        assertEquals(string(R.string.menu_repair_mode_status_on), button.getText().toString());
        assertFalse(UtilsViewStatus.isRepairMode());
        click(R.id.toolbar_back);
        tap(R.id.checkBox_low);
        assertEquals("40 45 43 55 B4 00 00 00 00 00 00 00 00 00 01 0D 0A", device.written.get(device.written.size() - 1));
    }
}
