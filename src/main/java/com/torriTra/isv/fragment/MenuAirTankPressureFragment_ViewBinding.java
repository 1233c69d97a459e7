/*
 * Generated glue that connects MenuAirTankPressureFragment's PSI text and air-tank button to their
 * fields and click methods through debouncing listeners. It keeps both views so unbind can remove
 * the listeners. unbind may run only once.
 */
package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torriTra.isv.R;

public class MenuAirTankPressureFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which also marks the bindings as cleared.
   */
  private MenuAirTankPressureFragment target;

  private View viewTextShowPsi;

  private View viewImageAirTank;

  public MenuAirTankPressureFragment_ViewBinding(final MenuAirTankPressureFragment target,
      View source) {
    this.target = target;

    View view;
    // TextShowPsi is a field and also a click target, even though its handler onHeaderViewClick
    // has an empty body.
    view = Utils.findRequiredView(source, R.id.TextShowPsi, "field 'TextShowPsi' and method 'onHeaderViewClick'");
    target.TextShowPsi = Utils.castView(view, R.id.TextShowPsi, "field 'TextShowPsi'", TextView.class);
    viewTextShowPsi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_air_tank, "field 'image_air_tank' and method 'image_air_tank'");
    target.image_air_tank = Utils.castView(view, R.id.image_air_tank, "field 'image_air_tank'", Button.class);
    viewImageAirTank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.image_air_tank();
      }
    });
  }

  @Override
  public void unbind() {
    MenuAirTankPressureFragment target = this.target;
    // A second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TextShowPsi = null;
    target.image_air_tank = null;

    viewTextShowPsi.setOnClickListener(null);
    viewTextShowPsi = null;
    viewImageAirTank.setOnClickListener(null);
    viewImageAirTank = null;
  }
}
