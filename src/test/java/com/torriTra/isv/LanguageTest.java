/*
 * Drives the language screen at menu row 1 and reads the toolbar title to tell which language is
 * in force. Picking the language already in use only toasts and keeps the same fragment. Picking
 * the other one saves its code under select_language and rebuilds the screen in that language. A
 * "zh" saved before start is applied when the app starts.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torriTra.isv.fragment.LanguageFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LanguageTest extends AppCase {

    private String title() {
        return ((TextView) activity.findViewById(R.id.toolbar_menu_show)).getText().toString();
    }

    @Test
    public void switchesSavesAndReloads() {
        startMain();
        // The screen width is recorded so that each switch can be checked not to change the
        // display metrics.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        openMenuRow(1);
        Fragment english = top();
        assertTrue(english instanceof LanguageFragment);
        assertEquals("Language", title());

        click(R.id.language_english);
        assertEquals("English is already in use", ShadowToast.getTextOfLatestToast());
        assertEquals(english, top());

        click(R.id.language_china);
        assertEquals("zh", prefs().getString("select_language", null));
        assertTrue(top() instanceof LanguageFragment);
        // A different LanguageFragment instance shows the screen was rebuilt for the new locale
        // rather than relabelled.
        assertNotSame(english, top());
        assertEquals("语言", title());
        assertEquals(width, activity.getResources().getDisplayMetrics().widthPixels);

        click(R.id.language_china);
        assertEquals("当前已是中文", ShadowToast.getTextOfLatestToast());

        click(R.id.language_english);
        assertEquals("en", prefs().getString("select_language", null));
        assertEquals("Language", title());
        assertEquals(width, activity.getResources().getDisplayMetrics().widthPixels);
    }

    @Test
    public void savedLanguageAppliedAtStart() {
        // The value is saved before startMain, so only the startup path can apply it.
        prefs().edit().putString("select_language", "zh").commit();
        startMain();
        click(R.id.menu_line_show);
        assertEquals("菜单", title());
        ListView list = view(R.id.menulistView);
        assertEquals("语言", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.item_menu_text)).getText().toString());
    }
}
