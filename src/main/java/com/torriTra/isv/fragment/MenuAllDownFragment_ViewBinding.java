/*
 * Connects MenuAllDownFragment's button_all_down_confirm field and its click handler to the
 * inflated layout, and undoes both in unbind.
 */
package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torriTra.isv.R;

public class MenuAllDownFragment_ViewBinding implements Unbinder {
    private MenuAllDownFragment target;

    private View buttonAllDownConfirmView;

    public MenuAllDownFragment_ViewBinding(final MenuAllDownFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id; the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.button_all_down_confirm, "field 'button_all_down_confirm' and method 'onHeaderViewClick'");
        target.button_all_down_confirm = Utils.castView(view, R.id.button_all_down_confirm, "field 'button_all_down_confirm'", Button.class);
        buttonAllDownConfirmView = view;
        // The debouncing listener drops further clicks until the main loop runs again, so a double
        // tap calls onHeaderViewClick once.
        buttonAllDownConfirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeaderViewClick();
            }
        });

    }

    @Override
    public void unbind() {
        MenuAllDownFragment target = this.target;
        // A second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button_all_down_confirm = null;

        buttonAllDownConfirmView.setOnClickListener(null);
        buttonAllDownConfirmView = null;
    }
}
