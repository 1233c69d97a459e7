/*
 * Binds button_rest_confirm of MenuFactoryResetFragment and routes its clicks to two handlers of
 * the fragment; unbind clears the field and the listener.
 */
package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torriTra.isv.R;

public class MenuFactoryResetFragment_ViewBinding implements Unbinder {
    private MenuFactoryResetFragment target;

    private View buttonRestConfirmView;

    public MenuFactoryResetFragment_ViewBinding(final MenuFactoryResetFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.button_rest_confirm, "field 'button_rest_confirm', method 'button_rest_confirm', and method 'onHeaderViewClick'");
        target.button_rest_confirm = Utils.castView(view, R.id.button_rest_confirm, "field 'button_rest_confirm'", Button.class);
        buttonRestConfirmView = view;
        // One debounced listener serves both annotated methods, so a double tap within one
        // main-loop pass triggers a single reset.
        buttonRestConfirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The order is fixed here: the reset runs first, then onHeaderViewClick.
                target.button_rest_confirm();
                target.onHeaderViewClick();
            }
        });
    }

    @Override
    public void unbind() {
        MenuFactoryResetFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button_rest_confirm = null;

        buttonRestConfirmView.setOnClickListener(null);
        buttonRestConfirmView = null;
    }
}
