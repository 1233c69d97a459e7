/*
 * Fills ErrorSysNotificationFragment's eleven status-icon fields from an inflated layout and sets
 * them back to null on unbind.
 */
package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torriTra.isv.R;

public class ErrorSysNotificationFragment_ViewBinding implements Unbinder
{
  private ErrorSysNotificationFragment target;

  /**
   * Each field is filled in declaration order. If no ImageView has the given id, the library call
   * throws and names the quoted field, so a missing view stops binding at that field.
   */
  public ErrorSysNotificationFragment_ViewBinding(ErrorSysNotificationFragment target, View source)
  {
    this.target = target;

    target.image_error_tip = Utils.findRequiredViewAsType(source, R.id.image_error_tip, "field 'image_error_tip'", ImageView.class);
    target.image_lf_show = Utils.findRequiredViewAsType(source, R.id.image_lf_show, "field 'image_lf_show'", ImageView.class);
    target.image_rf_show = Utils.findRequiredViewAsType(source, R.id.image_rf_show, "field 'image_rf_show'", ImageView.class);
    target.image_lr_show = Utils.findRequiredViewAsType(source, R.id.image_lr_show, "field 'image_lr_show'", ImageView.class);
    target.image_rr_show = Utils.findRequiredViewAsType(source, R.id.image_rr_show, "field 'image_rr_show'", ImageView.class);
    target.image_ecu_show = Utils.findRequiredViewAsType(source, R.id.image_ecu_show, "field 'image_ecu_show'", ImageView.class);
    target.image_sys_front_height_sensor = Utils.findRequiredViewAsType(source, R.id.image_sys_front_height_sensor, "field 'image_sys_front_height_sensor'", ImageView.class);
    target.image_sys_rear_height_sensor = Utils.findRequiredViewAsType(source, R.id.image_sys_rear_height_sensor, "field 'image_sys_rear_height_sensor'", ImageView.class);
    target.image_air_pump_show = Utils.findRequiredViewAsType(source, R.id.image_air_pump_show, "field 'image_air_pump_show'", ImageView.class);
    target.image_sys_dvc_show = Utils.findRequiredViewAsType(source, R.id.image_sys_dvc_show, "field 'image_sys_dvc_show'", ImageView.class);
    target.image_sys_air_tank_show = Utils.findRequiredViewAsType(source, R.id.image_sys_air_tank_show, "field 'image_sys_air_tank_show'", ImageView.class);
  }

  @Override
  public void unbind()
  {
    ErrorSysNotificationFragment target = this.target;
    // Unbinding twice throws IllegalStateException. The target is cleared before the fields, so
    // the binding object cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be collected even if the fragment object lives on.
    // Any later use of the icons, for example updateStatusImages, would then throw
    // NullPointerException.
    target.image_error_tip = null;
    target.image_lf_show = null;
    target.image_rf_show = null;
    target.image_lr_show = null;
    target.image_rr_show = null;
    target.image_ecu_show = null;
    target.image_sys_front_height_sensor = null;
    target.image_sys_rear_height_sensor = null;
    target.image_air_pump_show = null;
    target.image_sys_dvc_show = null;
    target.image_sys_air_tank_show = null;
  }
}
