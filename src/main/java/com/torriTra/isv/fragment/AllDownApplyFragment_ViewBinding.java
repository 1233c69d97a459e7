/*
 * Connects AllDownApplyFragment to its inflated layout by finding the code field and confirm
 * button by id and storing them in the fragment's fields. The button gets a debounced listener
 * that calls the fragment's button_all_down_confirm_aplly. unbind undoes all of this once, and a
 * second call throws because target is already null.
 */
package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torriTra.isv.R;

public class AllDownApplyFragment_ViewBinding implements Unbinder {
  private AllDownApplyFragment target;

  /**
   * Held only so that unbind can detach the click listener.
   */
  private View confirmButtonView;

  @UiThread
  public AllDownApplyFragment_ViewBinding(final AllDownApplyFragment target, View source) {
    this.target = target;

    View view;
    target.all_down_redemption_code = Utils.findRequiredViewAsType(source, R.id.all_down_redemption_code, "field 'all_down_redemption_code'", EditText.class);
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.button_all_down_confirm_aplly, "field 'button_all_down_confirm_aplly' and method 'button_all_down_confirm_aplly'");
    target.button_all_down_confirm_aplly = Utils.castView(view, R.id.button_all_down_confirm_aplly, "field 'button_all_down_confirm_aplly'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button_all_down_confirm_aplly();
      }
    });
  }

  @Override
  public void unbind() {
    AllDownApplyFragment target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.all_down_redemption_code = null;
    target.button_all_down_confirm_aplly = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
