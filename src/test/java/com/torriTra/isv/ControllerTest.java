/*
 * Exercises the controller screen's gating, its command writes and its redraws from device frames.
 * Touches are refused first for login and then for the link, and nothing is written. Once
 * connected, taps on heights, automatic and all-down are checked against the command bytes the
 * device recorded. Incoming frames are checked against button backgrounds, animations and checked
 * states. The background and commands helpers turn drawables and written frames into values the
 * assertions can compare.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.torriTra.isv.fragment.ControllerFragment;
import com.torriTra.isv.fragment.ErrorSysNotificationFragment;
import com.torriTra.isv.fragment.LoginFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The controller screen. */
public class ControllerTest extends AppCase {

    @Test
    public void touchesNeedLoginThenConnection() throws Exception {
        startMain();
        tap(R.id.checkBox_low);
        assertTrue(top() instanceof LoginFragment);

        // Storing the logged-in flag and then leaving the login screen with the toolbar back
        // button returns to the controller with login satisfied but no link.
        prefs().edit().putString("islogin", "yes").commit();
        click(R.id.toolbar_back);
        assertTrue(top() instanceof ControllerFragment);
        tap(R.id.checkBox_high);
        assertEquals(string(R.string.text_bulth_connect), ShadowToast.getTextOfLatestToast());
        assertFalse(this.<CheckBox>view(R.id.checkBox_high).isChecked());
        // Without a link a tap toasts the connect hint, leaves the box unchecked and writes
        // nothing.
        assertTrue(device.written.isEmpty());
    }

    @Test
    public void heightsAutomaticAndAllDownSendOncePerChange() throws Exception {
        startConnected();
        // Drops the frames written while connecting, so commands() sees only this test's writes.
        device.written.clear();
        // the device reported on-air (FC)
        assertTrue(this.<CheckBox>view(R.id.checkBox_onair).isChecked());
        tap(R.id.checkBox_onair);
        tap(R.id.checkBox_low);
        // The device answers a height command with F0 04 after about 1 s, which closes the
        // blocking dialog, so the next taps land on an open screen.
        idle(1000);     // moved: F0 04
        tap(R.id.checkBox_low);
        tap(R.id.checkBox_high);
        idle(1000);
        assertTrue(this.<CheckBox>view(R.id.checkBox_high).isChecked());
        assertFalse(this.<CheckBox>view(R.id.checkBox_low).isChecked());

        tap(R.id.imageButton_controller_automatic);
        assertTrue(this.<CheckBox>view(R.id.imageButton_controller_automatic).isChecked());
        tap(R.id.imageButton_controller_automatic);
        assertFalse(this.<CheckBox>view(R.id.imageButton_controller_automatic).isChecked());

        // all-down held 3 s: not licensed for this device
        View allDown = view(R.id.imageButton_controller_all_dwon);
        // All-down is a press and hold: a down event, 3 s of clock, then an up event at the same
        // point.
        allDown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(3000);
        allDown.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(0);
        assertEquals(string(R.string.no_alldown_tips), ShadowToast.getTextOfLatestToast());

        // Seven taps and one hold yield four commands. The last two come from the automatic taps,
        // on then off, and the hold adds none.
        assertEquals(Arrays.asList("B4 01", "B4 03", "B6 01", "B6 02"), commands());
    }

    @Test
    public void framesRedrawItAndRepairLocksIt() throws Exception {
        startConnected();
        device.written.clear();
        assertEquals(R.drawable.menu_system_display_warning, background(R.id.imageButton_warmning));
        // FD with bit 0 set marks a fault, which switches the warning button to its selected
        // drawable.
        notifyFrame(0xFD, 0, 0, 0x01);
        assertEquals(R.drawable.menu_system_display_warning_selected, background(R.id.imageButton_warmning));
        // F0 01 starts the up arrow's animation, and F0 04 below clears it.
        notifyFrame(0xF0, 0, 0, 0x01);
        assertNotNull(view(R.id.imageButton_controll_up).getAnimation());
        notifyFrame(0xF0, 0, 0, 0x04);
        assertNull(view(R.id.imageButton_controll_up).getAnimation());
        notifyFrame(0xFC, 0x02, 0x01, 0x03);
        assertTrue(this.<CheckBox>view(R.id.checkBox_high).isChecked());
        assertTrue(this.<CheckBox>view(R.id.imageButton_controller_automatic).isChecked());

        // With these FC bytes the low button shows its repair drawable, and the taps on low and
        // automatic that follow must write nothing.
        notifyFrame(0xFC, 0x01, 0x02, 0x03);
        assertEquals(R.drawable.controll_low_repair, background(R.id.checkBox_low));
        tap(R.id.checkBox_low);
        tap(R.id.imageButton_controller_automatic);
        assertTrue(device.written.isEmpty());

        click(R.id.imageButton_warmning);
        assertTrue(top() instanceof ErrorSysNotificationFragment);
    }

    private int background(int id) {
        // Returns the resource id that the background drawable was created from, so the view's
        // background must have come from a resource.
        return shadowOf(view(id).getBackground()).getCreatedFromResId();
    }

    // "B4 01" for each command written, C0 left out
    private List<String> commands() {
        List<String> out = new ArrayList<>();
        for (String frame : device.written) {
            if (!frame.startsWith("40 45 43 55 C0")) {
                // Frames are space-separated hex at three characters per byte, so characters 12 to
                // 14 hold byte 4, the command, and 42 to 44 hold byte 14, its value. For example
                // "40 45 43 55 B4 … 01 0D 0A" becomes "B4 01".
                out.add(frame.substring(12, 14) + " " + frame.substring(42, 44));
            }
        }
        return out;
    }
}
