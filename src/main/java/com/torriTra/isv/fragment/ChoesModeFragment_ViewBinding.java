/*
 * Connects ChoesModeFragment to its layout. Each of the three buttons is looked up by id, stored
 * in its field, and given a debounced listener that calls its handler: onVehicelClick,
 * onVehicel3Click or onVehicelYClick. The chose_mode_1 layout is bound without a listener. unbind
 * clears all four fields and detaches the three listeners. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torriTra.isv.R;

public class ChoesModeFragment_ViewBinding implements Unbinder {
  private ChoesModeFragment target;

  /**
   * Each button is held in one of these fields only so that unbind can remove its listener.
   */
  private View vehicelModeView;

  private View vehicelMode3View;

  private View vehicelModeYView;

  @UiThread
  public ChoesModeFragment_ViewBinding(final ChoesModeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vehicel_mode, "field 'vehicel_mode' and method 'onVehicelClick'");
    target.vehicel_mode = Utils.castView(view, R.id.vehicel_mode, "field 'vehicel_mode'", Button.class);
    vehicelModeView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has posted its
    // re-enable. A quick double tap therefore saves the preference and pushes a ControllerFragment
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVehicelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vehicel_mode_3, "field 'vehicel_mode_3' and method 'onVehicel3Click'");
    target.vehicel_mode_3 = Utils.castView(view, R.id.vehicel_mode_3, "field 'vehicel_mode_3'", Button.class);
    vehicelMode3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVehicel3Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.vehicel_mode_y, "field 'vehicel_mode_y' and method 'onVehicelYClick'");
    target.vehicel_mode_y = Utils.castView(view, R.id.vehicel_mode_y, "field 'vehicel_mode_y'", Button.class);
    vehicelModeYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVehicelYClick();
      }
    });
    // Throws if chose_mode_1 is missing or is not a LinearLayout.
    target.chose_mode = Utils.findRequiredViewAsType(source, R.id.chose_mode_1, "field 'chose_mode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChoesModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vehicel_mode = null;
    target.vehicel_mode_3 = null;
    target.vehicel_mode_y = null;
    target.chose_mode = null;

    // Detaching the listeners stops any views kept after unbind from calling into the fragment.
    vehicelModeView.setOnClickListener(null);
    vehicelModeView = null;
    vehicelMode3View.setOnClickListener(null);
    vehicelMode3View = null;
    vehicelModeYView.setOnClickListener(null);
    vehicelModeYView = null;
  }
}
