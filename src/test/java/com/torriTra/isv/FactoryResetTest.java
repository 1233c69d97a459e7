/*
 * Seeds two stored values, connects, opens the reset screen as menu row 9 and confirms. It then
 * checks that the BF frame was the last write, the toast, and what storage holds afterwards.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FactoryResetTest extends AppCase {

    @Test
    public void clearsStoredDataAndSendsReset() throws Exception {
        prefs().edit().putString("select_language", "en").putString("nickname", "driver").commit();
        startConnected();
        openMenuRow(9);

        click(R.id.button_rest_confirm);
        assertEquals("40 45 43 55 BF 00 00 00 00 00 00 00 00 00 00 0D 0A", device.written.get(device.written.size() - 1));
        assertEquals(string(R.string.text_factory_reseted), ShadowToast.getTextOfLatestToast());
        assertEquals("no", prefs().getString("islogin", null));
        // These keys remain but are emptied, while token and nickname are removed outright.
        for (String key : new String[]{"deviceType", "select_language", "deviceID", "deviceName", "last_connected_mac"}) {
            assertEquals(key, "", prefs().getString(key, null));
        }
        assertFalse(prefs().contains("token"));
        assertFalse(prefs().contains("nickname"));
        // The login flag plus the five emptied keys make six, so no other stored key survives the
        // reset.
        assertEquals(6, prefs().getAll().size());
    }
}
