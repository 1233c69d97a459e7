package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.torriTra.isv.fragment.ControllerFragment;
import com.torriTra.isv.utils.UtilsViewStatus;

import org.junit.Test;

public class RepairModeTest extends AppCase {

    private void openRepairMode() {
        click(R.id.menu_line_show);
        ListView list = view(R.id.menulistView);
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        idle(0);
    }

    private void tap(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(0);
    }

    @Test
    public void togglesAndLocksController() throws Exception {
        startConnected();
        openRepairMode();
        Button button = view(R.id.button_on);
        assertEquals(string(R.string.menu_repair_mode_status_on), button.getText().toString());

        click(R.id.button_on);
        assertEquals("40 45 43 55 B7 00 00 00 00 00 00 00 00 00 01 0D 0A", device.written.get(device.written.size() - 1));
        assertEquals(string(R.string.menu_repair_mode_status_off), button.getText().toString());
        assertTrue(UtilsViewStatus.isRepairMode());

        // the controller ignores touches while repair mode is on
        click(R.id.toolbar_back);
        assertTrue(top() instanceof ControllerFragment);
        int sent = device.written.size();
        tap(view(R.id.checkBox_low));
        tap(view(R.id.checkBox_high));
        assertEquals(sent, device.written.size());

        openRepairMode();
        button = view(R.id.button_on);
        assertEquals(string(R.string.menu_repair_mode_status_off), button.getText().toString());
        click(R.id.button_on);
        assertEquals("40 45 43 55 B7 00 00 00 00 00 00 00 00 00 02 0D 0A", device.written.get(device.written.size() - 1));
        assertEquals(string(R.string.menu_repair_mode_status_on), button.getText().toString());
        assertFalse(UtilsViewStatus.isRepairMode());
        click(R.id.toolbar_back);
        tap(view(R.id.checkBox_low));
        assertEquals("40 45 43 55 B4 00 00 00 00 00 00 00 00 00 01 0D 0A", device.written.get(device.written.size() - 1));
    }
}
