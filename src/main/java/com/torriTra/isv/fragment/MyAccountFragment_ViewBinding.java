/*
 * Binds the two labels and the login button of MyAccountFragment. A debounced click listener on
 * the button calls onHeaderViewClick. The button's view is kept in its own field so unbind can
 * detach that listener after nulling the fragment fields.
 */
package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torriTra.isv.R;

public class MyAccountFragment_ViewBinding implements Unbinder {
    private MyAccountFragment target;
    private View loginStatusView;

    public MyAccountFragment_ViewBinding(final MyAccountFragment target2, View source) {
        this.target = target2;
        target2.loginstatus = Utils.findRequiredViewAsType(source, R.id.loginstatus, "field 'loginstatus'", TextView.class);
        target2.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        // One lookup serves both the field and the click method. A missing login_status view
        // therefore fails with a message naming both.
        View view = Utils.findRequiredView(source, R.id.login_status, "field 'login_status' and method 'onHeaderViewClick'");
        target2.login_status = Utils.castView(view, R.id.login_status, "field 'login_status'", Button.class);
        this.loginStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onHeaderViewClick();
            }
        });
    }

    @Override
    public void unbind() {
        MyAccountFragment target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.loginstatus = null;
        target2.user_name = null;
        target2.login_status = null;
        // Removing the listener drops its captured reference to the fragment, so the view no
        // longer calls onHeaderViewClick after unbind.
        this.loginStatusView.setOnClickListener(null);
        this.loginStatusView = null;
    }
}
