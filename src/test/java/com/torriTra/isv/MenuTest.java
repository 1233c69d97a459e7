/*
 * Walks the ten-row side menu in three states. tapRow opens the menu from the toolbar unless it is
 * already on top, clicks one row and returns the class of the fragment then on top. warningRows
 * returns the label of each row whose warning mark is visible. Logged out, rows 0, 2, 3, 8 and 9
 * lead to login; signed in but not connected, rows 2, 3, 8 and 9 toast a connect prompt;
 * connected, the error row's mark follows fault frames from the device.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import com.torriTra.isv.fragment.ErrorSysNotificationFragment;
import com.torriTra.isv.fragment.LanguageFragment;
import com.torriTra.isv.fragment.LoginFragment;
import com.torriTra.isv.fragment.MenuAirTankPressureFragment;
import com.torriTra.isv.fragment.MenuBluetoothFragment;
import com.torriTra.isv.fragment.MenuFragment;
import com.torriTra.isv.fragment.MenuGuidFragment;
import com.torriTra.isv.fragment.MyAccountFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuTest extends AppCase {

    // the menu, opened from the toolbar when another screen is on top, and a tap on one row
    private Class<?> tapRow(int row) {
        if (!(top() instanceof MenuFragment)) {
            click(R.id.menu_line_show);
        }
        ListView list = view(R.id.menulistView);
        // The row view is built fresh from the adapter, and its index is passed as both position
        // and id; idle(0) then runs the navigation that the click posted.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle(0);
        return top().getClass();
    }

    private List<String> warningRows() {
        ListView list = view(R.id.menulistView);
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            // Each row is inflated anew with a null convertView, so it reflects the adapter's
            // current state.
            if (row.findViewById(R.id.item_menu_warning).getVisibility() == View.VISIBLE) {
                out.add(((TextView) row.findViewById(R.id.item_menu_text)).getText().toString());
            }
        }
        return out;
    }

    @Test
    public void loggedOutOnlyGuideAccountErrorAndLanguageOpen() {
        startMain();
        click(R.id.menu_line_show);
        ListView list = view(R.id.menulistView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_menu_text)).getText().toString());
        }
        assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.menu_string_arry)), rows);
        assertEquals(10, rows.size());
        assertEquals(string(R.string.menu), ((TextView) activity.findViewById(R.id.toolbar_menu_show)).getText().toString());

        // Row 6 opens nothing and leaves the menu on top.
        Class<?>[] expected = {LoginFragment.class, LanguageFragment.class, LoginFragment.class, LoginFragment.class,
                ErrorSysNotificationFragment.class, MenuGuidFragment.class, MenuFragment.class, MyAccountFragment.class,
                LoginFragment.class, LoginFragment.class};
        for (int row = 0; row < expected.length; row++) {
            assertSame("row " + row, expected[row], tapRow(row));
        }
    }

    @Test
    public void loggedInDeviceRowsNeedConnection() throws Exception {
        signIn();
        startMain();
        for (int row : new int[]{2, 3, 8, 9}) {
            assertSame(MenuFragment.class, tapRow(row));
            assertEquals(string(R.string.text_bulth_connect), ShadowToast.getTextOfLatestToast());
        }
        assertSame(MenuBluetoothFragment.class, tapRow(0));
    }

    @Test
    public void warningMarkOnErrorRowFollowsFaults() throws Exception {
        startConnected();
        // Opening the air tank pressure screen from row 2 proves the device is connected before
        // the warnings are checked.
        assertSame(MenuAirTankPressureFragment.class, tapRow(2));
        click(R.id.menu_line_show);
        assertEquals(Arrays.asList(), warningRows());
        // the app goes to the background and comes back
        controller.pause().stop().restart().resume();
        // A 0xFD frame ending in 0x01 must mark only row 4, the error row; the same frame ending
        // in 0x00 clears the mark again.
        notifyFrame(0xFD, 0, 0x00, 0x01);
        assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.menu_string_arry)[4]), warningRows());
        notifyFrame(0xFD, 0, 0x00, 0x00);
        assertEquals(Arrays.asList(), warningRows());
    }
}
