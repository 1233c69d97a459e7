/*
 * Binds a MenuRepairModeFragment to its inflated view. It looks up the button_on view, stores it
 * in the fragment's field, and attaches one debounced click listener that calls two fragment
 * methods in turn. unbind clears the field and detaches the listener.
 */
package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torriTra.isv.R;

public class MenuRepairModeFragment_ViewBinding implements Unbinder {
    private MenuRepairModeFragment target;
    private View buttonOnView;

    public MenuRepairModeFragment_ViewBinding(final MenuRepairModeFragment target, View source) {
        this.target = target;
        // findRequiredView throws when the id is absent, so a layout without button_on fails at
        // bind time rather than on the first click.
        View view = Utils.findRequiredView(source, R.id.button_on, "field 'button_on', method 'button_on', and method 'onHeaderViewClick'");
        target.button_on = Utils.castView(view, R.id.button_on, "field 'button_on'", Button.class);
        this.buttonOnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.button_on();
                target.onHeaderViewClick();
            }
        });
    }

    @Override
    public void unbind() {
        MenuRepairModeFragment target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first means a second unbind call hits the check above and throws.
        this.target = null;
        target2.button_on = null;
        this.buttonOnView.setOnClickListener(null);
        this.buttonOnView = null;
    }
}
