/*
 * Wires FindPasswordFragment's views and click handlers by resource id, and unbind undoes that
 * wiring. ButterKnife.bind(this, view) in the fragment finds and runs this class by its name. Each
 * required view must exist in the layout with the expected type, or the lookup throws an exception
 * naming the field.
 */
package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torriTra.isv.R;

public class FindPasswordFragment_ViewBinding  implements Unbinder {
    private FindPasswordFragment target;

    /**
     * Kept only so unbind can detach the listeners; find_back has no field in the fragment, so
     * viewBack is its only reference here.
     */
    private View viewSendCode;
    private View viewConfirm;
    private View viewBack;

    public FindPasswordFragment_ViewBinding(final FindPasswordFragment target, View source) {
        this.target = target;

        View view;
        target.find_login_mail = Utils.findRequiredViewAsType(source, R.id.find_login_mail, "field 'find_login_mail'", EditText.class);
        target.find_new_password = Utils.findRequiredViewAsType(source, R.id.find_new_password, "field 'find_new_password'", EditText.class);
        target.find_new_password_agin = Utils.findRequiredViewAsType(source, R.id.find_new_password_agin, "field 'find_new_password_agin'", EditText.class);
        target.find_verification_code = Utils.findRequiredViewAsType(source, R.id.find_verification_code, "field 'find_verification_code'", EditText.class);
        // One lookup serves both the field and the click target, so the button is fetched once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.button_find_verification_code_send, "field 'button_find_verification_code_send' and method 'button_find_verification_code_send'");
        target.button_find_verification_code_send = Utils.castView(view, R.id.button_find_verification_code_send, "field 'button_find_verification_code_send'", Button.class);
        viewSendCode = view;
        // The debouncing listener ignores clicks that arrive before the previous click has
        // finished being handled, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.button_find_verification_code_send();
            }
        });
        // The confirm button's click runs register_register, which validates the form and sends
        // the reset request.
        view = Utils.findRequiredView(source, R.id.find_cofim, "field 'find_cofim' and method 'register_register'");
        target.find_cofim = Utils.castView(view, R.id.find_cofim, "field 'find_cofim'", Button.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.register_register();
            }
        });
        viewBack = Utils.findRequiredView(source, R.id.find_back, "method 'find_back'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.find_back();
            }
        });
    }

    @Override
    public void unbind() {
        FindPasswordFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.find_login_mail = null;
        target.find_new_password = null;
        target.find_new_password_agin = null;
        target.find_verification_code = null;
        target.button_find_verification_code_send = null;
        target.find_cofim = null;

        // Removing the listeners drops the views' references to the fragment held by the anonymous
        // listeners.
        viewSendCode.setOnClickListener(null);
        viewSendCode = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
