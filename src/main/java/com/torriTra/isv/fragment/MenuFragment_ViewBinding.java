/*
 * Looks up the menu ListView for MenuFragment and clears the reference on unbind.
 */
package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torriTra.isv.R;

public class MenuFragment_ViewBinding implements Unbinder {
    private MenuFragment target;

    public MenuFragment_ViewBinding(MenuFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not a ListView.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.menulistView, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        MenuFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
