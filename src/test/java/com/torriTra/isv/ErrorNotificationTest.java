/*
 * Checks the fault screen reached as menu row 4: ten part icons and a warning tip, each switching
 * between an ok and a fault drawable as FD frames set and clear bits. The three arrays are
 * index-aligned, so entry i of ids, ok and fault describes one part, and bit i of the frame's
 * 16-bit value belongs to part i.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;

public class ErrorNotificationTest extends AppCase {

    private int icon(int id) {
        // These icons are image sources, so the resource is read from getDrawable rather than from
        // the background.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void partIconsFollowFaultFrames() throws Exception {
        startConnected();
        openMenuRow(4);
        int[] ids = {R.id.image_lf_show, R.id.image_rf_show, R.id.image_lr_show, R.id.image_rr_show, R.id.image_ecu_show,
                R.id.image_sys_front_height_sensor, R.id.image_sys_rear_height_sensor, R.id.image_air_pump_show,
                R.id.image_sys_dvc_show, R.id.image_sys_air_tank_show};
        int[] ok = {R.drawable.sys_aire, R.drawable.sys_aire, R.drawable.sys_aire, R.drawable.sys_aire, R.drawable.sys_ecu,
                R.drawable.sys_front_height_sensor, R.drawable.rear_height_sensor, R.drawable.sys_air_pump,
                R.drawable.sys_dvc, R.drawable.sys_air_tank};
        int[] fault = {R.drawable.sys_aire_error, R.drawable.sys_aire_error, R.drawable.sys_aire_error, R.drawable.sys_aire_error,
                R.drawable.sys_ecu_error, R.drawable.sys_front_height_sensor_error, R.drawable.rear_height_sensor_error,
                R.drawable.image_air_pump_show_error, R.drawable.sys_dvc_error, R.drawable.sys_air_tank_error};
        for (int i = 0; i < ids.length; i++) {
            assertEquals("part " + i, ok[i], icon(ids[i]));
        }
        assertEquals(R.drawable.menu_system_display_warning, icon(R.id.image_error_tip));

        // one part at a time: bit i of b7 b8 (high byte first)
        for (int bit = 0; bit < ids.length; bit++) {
            // Each frame sets one bit and replaces the previous state, so exactly one part shows a
            // fault. For bit 9 the value 512 goes out as 0x02 then 0x00.
            notifyFrame(0xFD, 0, (1 << bit) >> 8, (1 << bit) & 0xFF);
            for (int i = 0; i < ids.length; i++) {
                assertEquals("bit " + bit + " part " + i, i == bit ? fault[i] : ok[i], icon(ids[i]));
            }
            assertEquals(R.drawable.menu_system_display_warning_selected, icon(R.id.image_error_tip));
        }
        // A zero value clears every part and returns the tip to its normal drawable.
        notifyFrame(0xFD, 0, 0, 0);
        for (int i = 0; i < ids.length; i++) {
            assertEquals("cleared part " + i, ok[i], icon(ids[i]));
        }
        assertEquals(R.drawable.menu_system_display_warning, icon(R.id.image_error_tip));
    }
}
