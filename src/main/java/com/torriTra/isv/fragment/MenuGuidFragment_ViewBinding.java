package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.torriTra.isv.R;

/**
 * Binds the two guide rows. The method names are swapped relative to the row names.
 */
public class MenuGuidFragment_ViewBinding implements Unbinder {
    private MenuGuidFragment target;

    private View userGuideView;
    private View installationGuideView;

    public MenuGuidFragment_ViewBinding(final MenuGuidFragment target, View source) {
        this.target = target;

        View view;
        // The user_guide row calls addDevice, which opens the setup instruction PDF.
        view = c.a(source, R.id.user_guide, "field 'user_guide' and method 'addDevice'");
        target.user_guide = c.a(view, R.id.user_guide, "field 'user_guide'", TextView.class);
        userGuideView = view;
        userGuideView.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.addDevice();
            }
        });
        // The installation_guide row calls unpairDevice, which opens the installation guide PDF.
        view = c.a(source, R.id.installation_guide, "field 'installation_guide' and method 'unpairDevice'");
        target.installation_guide = c.a(view, R.id.installation_guide, "field 'installation_guide'", TextView.class);
        installationGuideView = view;
        installationGuideView.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.unpairDevice();
            }
        });
    }
}
