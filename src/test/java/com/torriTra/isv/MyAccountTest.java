/*
 * Checks the account screen at menu row 7 in both states. Logged in, it shows the saved nickname
 * and a quit button; quitting wipes all preferences, drops the device link and opens the mode
 * picker. Logged out, its button saves "model3" as deviceType and opens the login screen.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.torriTra.isv.fragment.ChoesModeFragment;
import com.torriTra.isv.fragment.LoginFragment;
import com.torriTra.isv.utils.UtilsViewStatus;

import org.junit.Test;

public class MyAccountTest extends AppCase {

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void logoutClearsDataDisconnectsAndOpensModePicker() throws Exception {
        // The nickname is seeded before start so that the account screen has a name to show.
        prefs().edit().putString("nickname", "driver").commit();
        startConnected();
        openMenuRow(7);
        assertEquals("driver", text(R.id.user_name));
        assertEquals(string(R.string.loginstatus), text(R.id.loginstatus));
        assertEquals(string(R.string.login_status_quit), text(R.id.login_status));

        click(R.id.login_status);
        assertTrue(top() instanceof ChoesModeFragment);
        // a minute on: still logged out and disconnected, nothing stored again
        idle(60000);
        // An empty getAll() means no key at all survives the logout, including during the minute
        // that passed.
        assertTrue(prefs().getAll().isEmpty());
        assertFalse(UtilsViewStatus.isConnected());
        assertFalse(UtilsViewStatus.isOnair());
    }

    @Test
    public void loggedOutButtonOpensLogin() {
        startMain();
        openMenuRow(7);
        assertEquals(string(R.string.not_logged_in), text(R.id.loginstatus));
        assertEquals(string(R.string.login), text(R.id.login_status));
        click(R.id.login_status);
        assertEquals("model3", prefs().getString("deviceType", null));
        assertTrue(top() instanceof LoginFragment);
    }
}
