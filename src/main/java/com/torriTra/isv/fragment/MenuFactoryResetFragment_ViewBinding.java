package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.torriTra.isv.R;

/**
 * The reset button is bound to two handlers.
 */
public class MenuFactoryResetFragment_ViewBinding implements Unbinder {
    private MenuFactoryResetFragment target;

    private View buttonRestConfirmView;

    public MenuFactoryResetFragment_ViewBinding(final MenuFactoryResetFragment target, View source) {
        this.target = target;

        View view;
        view = c.a(source, R.id.button_rest_confirm, "field 'button_rest_confirm', method 'button_rest_confirm', and method 'onHeaderViewClick'");
        target.button_rest_confirm = c.a(view, R.id.button_rest_confirm, "field 'button_rest_confirm'", Button.class);
        buttonRestConfirmView = view;
        // Each tap runs button_rest_confirm and then the empty onHeaderViewClick, in that order.
        buttonRestConfirmView.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.button_rest_confirm();
                target.onHeaderViewClick();
            }
        });
    }
}
