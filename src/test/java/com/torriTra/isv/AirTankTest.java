/*
 * Checks the air-tank screen reached through menu row 2. It covers pressure polling by repeated B8
 * frames and the display of the reading. It also checks that the force-air button writes its frame
 * and shows a blocking dialog, and that the button text and dialog are restored once the device's
 * receipt is handled.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AirTankTest extends AppCase {
    /**
     * The poll frame the app writes. count compares whole frames, so only exact copies are
     * counted.
     */
    private static final String B8 = "40 45 43 55 B8 00 00 00 00 00 00 00 00 00 00 0D 0A";

    private long count(String frame) {
        return device.written.stream().filter(frame::equals).count();
    }

    @Test
    public void pollsPressureAndForcesAir() throws Exception {
        startConnected();
        openMenuRow(2);
        TextView psi = view(R.id.TextShowPsi);
        Button force = view(R.id.image_air_tank);
        assertEquals("--", psi.getText().toString());

        // The first poll is due at 2000 ms: none by 1999 ms, one after one more millisecond, then
        // one every 1500 ms.
        idle(1999);
        assertEquals(0, count(B8));
        idle(1);
        assertEquals(1, count(B8));
        assertEquals("120 PSI", psi.getText().toString());
        idle(1500);
        assertEquals(2, count(B8));
        idle(1500);
        assertEquals(3, count(B8));

        // the device's F9 01 receipt is still queued right after the tap
        force.performClick();
        assertEquals("40 45 43 55 BD 00 00 00 00 00 00 00 00 00 00 0D 0A", device.written.get(device.written.size() - 1));
        assertEquals(string(R.string.text_force_air), force.getText().toString());
        Dialog blocking = ShadowDialog.getLatestDialog();
        assertTrue(blocking.isShowing());
        // Running the queued work delivers the receipt, which resets the button text and closes
        // the dialog.
        idle(0);
        assertEquals(string(R.string.air_tips), force.getText().toString());
        assertFalse(blocking.isShowing());
    }
}
