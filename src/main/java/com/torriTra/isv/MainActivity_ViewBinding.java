/*
 * Connects a MainActivity to its layout with the butterknife helpers. The constructor looks up six
 * views by id, stores them in the activity's fields and routes clicks on three of them to
 * onToolbar_back, onMenuClick and onBluetoothClick. Those three views are also kept here so that
 * unbind can take their listeners off again. Unbind then clears every field the constructor
 * filled.
 */
package com.torriTra.isv;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binder for MainActivity: the toolbar views and the fragment container, and the three toolbar
 * clicks.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run, so a second unbind finds it null and throws instead of
     * clearing twice.
     */
    private MainActivity target;

    private View viewToolbarBack;
    private View viewMenuLineShow;
    private View viewBluetoothButton;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not found under source, and castView throws when
        // the view is not an ImageButton. A layout change therefore fails here, at bind time,
        // instead of later on a null field.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onToolbar_back'");
        target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", ImageButton.class);
        viewToolbarBack = view;
        // DebouncingOnClickListener lets one click through and ignores further clicks on such
        // listeners until the main thread has run the re-enable it posts, so a quick double tap
        // calls onToolbar_back once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolbar_back();
            }
        });
        target.toolbartips = Utils.findRequiredViewAsType(source, R.id.toolbartips, "field 'toolbartips'", ConstraintLayout.class);
        target.toolbar_menu_show = Utils.findRequiredViewAsType(source, R.id.toolbar_menu_show, "field 'toolbar_menu_show'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu_line_show, "field 'menu_line_show' and method 'onMenuClick'");
        target.menu_line_show = Utils.castView(view, R.id.menu_line_show, "field 'menu_line_show'", TextView.class);
        viewMenuLineShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bluetooth_button, "field 'bluetooth_button' and method 'onBluetoothClick'");
        target.bluetooth_button = Utils.castView(view, R.id.bluetooth_button, "field 'bluetooth_button'", ImageButton.class);
        viewBluetoothButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBluetoothClick();
            }
        });
        target.fragment_container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragment_container'", FragmentContainerView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call sees null and takes the already-cleared path.
        this.target = null;

        target.toolbar_back = null;
        target.toolbartips = null;
        target.toolbar_menu_show = null;
        target.menu_line_show = null;
        target.bluetooth_button = null;
        target.fragment_container = null;

        // The anonymous listeners hold the activity as target, so removing them keeps the views
        // from reaching the activity after unbind.
        viewToolbarBack.setOnClickListener(null);
        viewToolbarBack = null;
        viewMenuLineShow.setOnClickListener(null);
        viewMenuLineShow = null;
        viewBluetoothButton.setOnClickListener(null);
        viewBluetoothButton = null;
    }
}
