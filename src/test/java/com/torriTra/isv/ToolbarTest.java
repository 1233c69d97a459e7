/*
 * Drives the main screen's toolbar by clicking its buttons, asserting after each click which
 * fragment is on top and which toolbar views are visible. It first runs logged out, then after
 * signIn from AppCase, so the later steps depend on the state the earlier clicks leave behind.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.torriTra.isv.fragment.ControllerFragment;
import com.torriTra.isv.fragment.DeviceListFragment;
import com.torriTra.isv.fragment.LoginFragment;
import com.torriTra.isv.fragment.MenuFragment;

import org.junit.Test;

/** The toolbar's buttons and title. */
public class ToolbarTest extends AppCase {

    /**
     * Returns the raw visibility constant, so the asserts can tell INVISIBLE apart from GONE.
     */
    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * The title is the text of the toolbar_menu_show view, the same view whose visibility the test
     * checks after going back.
     */
    private String title() {
        return ((TextView) activity.findViewById(R.id.toolbar_menu_show)).getText().toString();
    }

    @Test
    public void buttonsOpenTheirScreensWithTitles() throws Exception {
        startMain();
        assertTrue(top() instanceof ControllerFragment);
        assertEquals(View.VISIBLE, shown(R.id.bluetooth_button));
        assertEquals(View.INVISIBLE, shown(R.id.toolbar_back));

        // logged out: Bluetooth opens login, without the toolbar
        click(R.id.bluetooth_button);
        // While logged out, the login screen hides toolbartips; login_jump goes back to the
        // controller without signing in, and the tips show again.
        assertTrue(top() instanceof LoginFragment);
        assertEquals(View.INVISIBLE, shown(R.id.toolbartips));
        click(R.id.login_jump);
        assertTrue(top() instanceof ControllerFragment);
        assertEquals(View.VISIBLE, shown(R.id.toolbartips));

        click(R.id.menu_line_show);
        assertTrue(top() instanceof MenuFragment);
        assertEquals(string(R.string.menu), title());
        assertEquals(View.VISIBLE, shown(R.id.toolbar_back));
        assertEquals(View.INVISIBLE, shown(R.id.bluetooth_button));

        // Going back must restore the controller's toolbar: the title view is hidden and the
        // Bluetooth and menu buttons are visible again.
        click(R.id.toolbar_back);
        assertTrue(top() instanceof ControllerFragment);
        assertEquals(View.INVISIBLE, shown(R.id.toolbar_menu_show));
        assertEquals(View.VISIBLE, shown(R.id.bluetooth_button));
        assertEquals(View.VISIBLE, shown(R.id.menu_line_show));

        // logged in: Bluetooth opens the device list
        signIn();
        // The same button now opens the device list, because signIn ran after the test was back on
        // ControllerFragment.
        click(R.id.bluetooth_button);
        assertTrue(top() instanceof DeviceListFragment);
        assertEquals(string(R.string.menu_bluth), title());
        assertEquals(View.VISIBLE, shown(R.id.toolbar_menu_show));
    }
}
