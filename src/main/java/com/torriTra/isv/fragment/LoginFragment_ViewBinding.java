/*
 * Generated glue that connects LoginFragment's layout views to its fields and click methods. The
 * constructor finds each required view by id, casts it to the field's type, and attaches a
 * debouncing click listener that calls the matching fragment method. It keeps every clickable view
 * so that unbind can detach the listeners later. unbind nulls the fragment's fields and listeners
 * and may run only once.
 */
package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torriTra.isv.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which also marks the bindings as cleared.
   */
  private LoginFragment target;

  /**
   * These view references exist only so unbind can remove their click listeners.
   */
  private View viewLoginJump;

  private View viewLoginFindPassword;

  private View viewRegest;

  private View viewLogin;

  private View viewTermsOfService;

  private View viewPrivacyPolicy;

  /**
   * Each findRequiredView call throws if the id is missing from source, and the quoted description
   * names the field or method in that error.
   */
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_jump, "field 'login_jump' and method 'login_jump'");
    target.login_jump = Utils.castView(view, R.id.login_jump, "field 'login_jump'", TextView.class);
    viewLoginJump = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // reaches the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login_jump();
      }
    });
    // The checkbox and the two text inputs have no click method, so they are only cast into their
    // fields and nothing is kept for unbind.
    target.checkBox_agree = Utils.findRequiredViewAsType(source, R.id.checkBox_agree, "field 'checkBox_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_find_password, "field 'login_find_password' and method 'login_find_password'");
    target.login_find_password = Utils.castView(view, R.id.login_find_password, "field 'login_find_password'", TextView.class);
    viewLoginFindPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login_find_password();
      }
    });
    view = Utils.findRequiredView(source, R.id.regest, "field 'regest' and method 'regest'");
    target.regest = Utils.castView(view, R.id.regest, "field 'regest'", Button.class);
    viewRegest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regest();
      }
    });
    target.login_mail = Utils.findRequiredViewAsType(source, R.id.login_mail, "field 'login_mail'", EditText.class);
    target.login_password = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'login_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'login'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // terms_of_service and privacy_policy are click targets only, with no matching field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.terms_of_service, "method 'terms_of_service'");
    viewTermsOfService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.terms_of_service();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'privacy_policy'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacy_policy();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_jump = null;
    target.checkBox_agree = null;
    target.login_find_password = null;
    target.regest = null;
    target.login_mail = null;
    target.login_password = null;
    target.login = null;

    // Removing the listeners drops the references from the views back to the fragment.
    viewLoginJump.setOnClickListener(null);
    viewLoginJump = null;
    viewLoginFindPassword.setOnClickListener(null);
    viewLoginFindPassword = null;
    viewRegest.setOnClickListener(null);
    viewRegest = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewTermsOfService.setOnClickListener(null);
    viewTermsOfService = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
  }
}
