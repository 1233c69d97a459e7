/*
 * Checks that the back key on the menu screen sends the app to the launcher instead of closing it.
 * The started intent must be the home intent, and the activity, its menu fragment and the device
 * link must all stay in place.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.torriTra.isv.fragment.MenuFragment;
import com.torriTra.isv.utils.UtilsViewStatus;

import org.junit.Test;

public class BackKeyTest extends AppCase {

    @Test
    public void backGoesHomeAndKeepsActivityAndLink() throws Exception {
        startConnected();
        click(R.id.menu_line_show);
        // Both halves of the press are sent because the platform acts on back when the key comes
        // up, after a tracked down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
        assertTrue(top() instanceof MenuFragment);
        assertTrue(UtilsViewStatus.isConnected());
        // the link still carries frames
        notifyFrame(0xF4, 0, 0, 90);
        assertEquals("90 PSI", UtilsViewStatus.getPsiText());
    }
}
