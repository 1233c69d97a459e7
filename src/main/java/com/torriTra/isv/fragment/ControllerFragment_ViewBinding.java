/*
 * Binds the ButterKnife-annotated fields of a ControllerFragment to views found in a root view and
 * attaches debounced click listeners that call the fragment's handler methods. The constructor
 * must run before the fragment touches any bound field. unbind reverses this once, clearing the
 * fields and listeners, and throws on a second call.
 */
package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torriTra.isv.R;

public class ControllerFragment_ViewBinding implements Unbinder {
    /**
     * Views holding a click listener are kept so unbind can detach each one.
     */
    private View viewImageButtonWarmning;
    private View viewImageButtonControllerAutomatic;
    private View viewCheckBoxLow;
    private View viewCheckBoxOnair;
    private View viewCheckBoxHigh;

    /**
     * Set to null by unbind; the null check there is how a second unbind is detected.
     */
    private ControllerFragment target;

    /**
     * Each lookup uses a required-view helper that fails with an exception naming the field when
     * the id is missing from the layout or the view has another type. A mismatched layout
     * therefore fails here rather than later in the fragment.
     */
    public ControllerFragment_ViewBinding(final ControllerFragment controllerFragment, View view) {
        this.target = controllerFragment;
        controllerFragment.imageCarMode = Utils.findRequiredViewAsType(view, R.id.image_car_mode, "field 'imageCarMode'", ImageView.class);
        controllerFragment.image_logo_onair = Utils.findRequiredViewAsType(view, R.id.image_logo_onair, "field 'image_logo_onair'", ImageView.class);
        controllerFragment.imageButton_controll_up = Utils.findRequiredViewAsType(view, R.id.imageButton_controll_up, "field 'imageButton_controll_up'", ImageView.class);
        controllerFragment.imageButton_controll_down = Utils.findRequiredViewAsType(view, R.id.imageButton_controll_down, "field 'imageButton_controll_down'", ImageView.class);
        controllerFragment.car_telsla_name = Utils.findRequiredViewAsType(view, R.id.car_telsla_name, "field 'car_telsla_name'", TextView.class);
        View warningView = Utils.findRequiredView(view, R.id.imageButton_warmning, "field 'imageButtonWarmning' and method 'ImageButtonWarmning'");
        controllerFragment.imageButtonWarmning = Utils.castView(warningView, R.id.imageButton_warmning, "field 'imageButtonWarmning'", ImageView.class);
        this.viewImageButtonWarmning = warningView;
        // DebouncingOnClickListener suppresses further clicks that follow too quickly, so a rapid
        // double tap calls ImageButtonWarmning once.
        warningView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                controllerFragment.ImageButtonWarmning();
            }
        });
        View automaticView = Utils.findRequiredView(view, R.id.imageButton_controller_automatic, "field 'imageButton_controller_automatic' and method 'imageButtonControllerAutomatic'");
        controllerFragment.imageButton_controller_automatic = Utils.castView(automaticView, R.id.imageButton_controller_automatic, "field 'imageButton_controller_automatic'", CheckBox.class);
        this.viewImageButtonControllerAutomatic = automaticView;
        automaticView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                controllerFragment.imageButtonControllerAutomatic();
            }
        });
        // Only the field is bound here, with no click listener, because the all-down box is driven
        // entirely by the fragment's touch listener and its delayed handler.
        controllerFragment.imageButton_controller_all_dwon = Utils.findRequiredViewAsType(view, R.id.imageButton_controller_all_dwon, "field 'imageButton_controller_all_dwon'", CheckBox.class);
        View lowView = Utils.findRequiredView(view, R.id.checkBox_low, "field 'checkBox_low' and method 'CheckBoxLow'");
        controllerFragment.checkBox_low = Utils.castView(lowView, R.id.checkBox_low, "field 'checkBox_low'", CheckBox.class);
        this.viewCheckBoxLow = lowView;
        // A click arrives here only when the fragment's touch listener returned false; consumed
        // touches never reach this listener.
        lowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                controllerFragment.CheckBoxLow();
            }
        });
        View onairView = Utils.findRequiredView(view, R.id.checkBox_onair, "field 'checkBox_onair' and method 'CheckBoxOnair'");
        controllerFragment.checkBox_onair = Utils.castView(onairView, R.id.checkBox_onair, "field 'checkBox_onair'", CheckBox.class);
        this.viewCheckBoxOnair = onairView;
        onairView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                controllerFragment.CheckBoxOnair();
            }
        });
        View highView = Utils.findRequiredView(view, R.id.checkBox_high, "field 'checkBox_high' and method 'CheckBoxHigh'");
        controllerFragment.checkBox_high = Utils.castView(highView, R.id.checkBox_high, "field 'checkBox_high'", CheckBox.class);
        this.viewCheckBoxHigh = highView;
        highView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                controllerFragment.CheckBoxHigh();
            }
        });
    }

    @Override
    public void unbind() {
        ControllerFragment controllerFragment = this.target;
        if (controllerFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        controllerFragment.imageCarMode = null;
        controllerFragment.image_logo_onair = null;
        controllerFragment.imageButton_controll_up = null;
        controllerFragment.imageButton_controll_down = null;
        controllerFragment.car_telsla_name = null;
        controllerFragment.imageButtonWarmning = null;
        controllerFragment.imageButton_controller_automatic = null;
        controllerFragment.imageButton_controller_all_dwon = null;
        controllerFragment.checkBox_low = null;
        controllerFragment.checkBox_onair = null;
        controllerFragment.checkBox_high = null;
        this.viewImageButtonWarmning.setOnClickListener(null);
        this.viewImageButtonWarmning = null;
        this.viewImageButtonControllerAutomatic.setOnClickListener(null);
        this.viewImageButtonControllerAutomatic = null;
        this.viewCheckBoxLow.setOnClickListener(null);
        this.viewCheckBoxLow = null;
        this.viewCheckBoxOnair.setOnClickListener(null);
        this.viewCheckBoxOnair = null;
        this.viewCheckBoxHigh.setOnClickListener(null);
        this.viewCheckBoxHigh = null;
    }
}
