/*
 * Wires the three text rows of MenuBluetoothFragment (add, unpair and rename) to the fragment's
 * fields and same-named methods, and releases them in unbind. Each row goes through the same
 * steps: find the required view, cast it into the field, keep it for unbind and set a debouncing
 * click listener.
 */
package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torriTra.isv.R;

public class MenuBluetoothFragment_ViewBinding implements Unbinder {
    private MenuBluetoothFragment target;

    private View addDeviceView;
    private View unpairDeviceView;
    private View renameDeviceView;

    public MenuBluetoothFragment_ViewBinding(final MenuBluetoothFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and its message uses this description to
        // name the field and method.
        view = Utils.findRequiredView(source, R.id.add_device, "field 'addDevice' and method 'addDevice'");
        target.addDevice = Utils.castView(view, R.id.add_device, "field 'addDevice'", TextView.class);
        addDeviceView = view;
        // DebouncingOnClickListener ignores a second click until the main loop runs again, so a
        // fast double tap opens DeviceListFragment once.
        addDeviceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addDevice();
            }
        });
        view = Utils.findRequiredView(source, R.id.unpair_device, "field 'unpairDevice' and method 'unpairDevice'");
        target.unpairDevice = Utils.castView(view, R.id.unpair_device, "field 'unpairDevice'", TextView.class);
        unpairDeviceView = view;
        unpairDeviceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unpairDevice();
            }
        });
        // rename_device is both a field and a method name; the field gets the view and the doClick
        // below calls the method.
        view = Utils.findRequiredView(source, R.id.rename_device, "field 'rename_device' and method 'rename_device'");
        target.rename_device = Utils.castView(view, R.id.rename_device, "field 'rename_device'", TextView.class);
        renameDeviceView = view;
        renameDeviceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rename_device();
            }
        });
    }

    @Override
    public void unbind() {
        MenuBluetoothFragment target = this.target;
        // Bindings can be cleared only once; a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addDevice = null;
        target.unpairDevice = null;
        target.rename_device = null;

        // The listeners are removed as well as the fields nulled, so the views no longer reach the
        // fragment through the anonymous listeners.
        addDeviceView.setOnClickListener(null);
        addDeviceView = null;
        unpairDeviceView.setOnClickListener(null);
        unpairDeviceView = null;
        renameDeviceView.setOnClickListener(null);
        renameDeviceView = null;
    }
}
