package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.torriTra.isv.R;

/**
 * Binds the menu ListView. There are no click bindings, because item clicks are set in
 * setupMenuList.
 */
public class MenuFragment_ViewBinding implements Unbinder {
    private MenuFragment target;

    public MenuFragment_ViewBinding(MenuFragment target, View source) {
        this.target = target;

        // The list must exist in fragment_menu, or setupMenuList fails when it sets the adapter.
        target.mListView = c.b(source, R.id.menulistView, "field 'mListView'", ListView.class);
    }
}
