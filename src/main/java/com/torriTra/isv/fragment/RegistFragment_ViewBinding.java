/*
 * Binds the four text fields and three buttons of RegistFragment. Each button gets a debounced
 * click listener that calls the matching fragment method: send code, back or register. Each
 * button's view is also kept in its own field so unbind can detach the listeners after nulling the
 * fragment fields.
 */
package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torriTra.isv.R;

public class RegistFragment_ViewBinding implements Unbinder {
    private RegistFragment target;
    /**
     * Held only so unbind can remove the listeners. Each is the same object as the matching button
     * field.
     */
    private View viewSendCode;
    private View viewBack;
    private View viewRegister;

    public RegistFragment_ViewBinding(final RegistFragment target2, View source) {
        this.target = target2;
        target2.regist_mail = Utils.findRequiredViewAsType(source, R.id.regist_mail, "field 'regist_mail'", EditText.class);
        target2.regist_password = Utils.findRequiredViewAsType(source, R.id.regist_password, "field 'regist_password'", EditText.class);
        target2.regist_password_agin = Utils.findRequiredViewAsType(source, R.id.regist_password_agin, "field 'regist_password_agin'", EditText.class);
        target2.regist_verification_code = Utils.findRequiredViewAsType(source, R.id.regist_verification_code, "field 'regist_verification_code'", EditText.class);
        // findRequiredView followed by castView serves both the field and the click method with
        // one lookup. A missing id or a view that is not a Button throws here.
        View view = Utils.findRequiredView(source, R.id.button_regist_verification_code_send, "field 'button_regist_verification_code_send' and method 'button_regist_verification_code_send'");
        target2.button_regist_verification_code_send = Utils.castView(view, R.id.button_regist_verification_code_send, "field 'button_regist_verification_code_send'", Button.class);
        this.viewSendCode = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs the
        // re-enable it posts, so a fast double tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.button_regist_verification_code_send();
            }
        });
        // The view with id regist_back is stored in find_back, and its clicks go to register_back.
        View view2 = Utils.findRequiredView(source, R.id.regist_back, "field 'find_back' and method 'register_back'");
        target2.find_back = Utils.castView(view2, R.id.regist_back, "field 'find_back'", Button.class);
        this.viewBack = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.register_back();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.register_register, "field 'register_register' and method 'register_register'");
        target2.register_register = Utils.castView(view3, R.id.register_register, "field 'register_register'", Button.class);
        this.viewRegister = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.register_register();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws IllegalStateException.
        RegistFragment target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.regist_mail = null;
        target2.regist_password = null;
        target2.regist_password_agin = null;
        target2.regist_verification_code = null;
        target2.button_regist_verification_code_send = null;
        target2.find_back = null;
        target2.register_register = null;
        // Clearing the listeners stops the views from holding the fragment through target2.
        this.viewSendCode.setOnClickListener(null);
        this.viewSendCode = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
        this.viewRegister.setOnClickListener(null);
        this.viewRegister = null;
    }
}
