package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torriTra.isv.R;

/**
 * Binds the two guide rows to their click handlers.
 */
public class MenuGuidFragment_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind, which nulls it and uses the null to detect a repeated call.
     */
    private MenuGuidFragment target;

    private View userGuideView;
    private View installationGuideView;

    public MenuGuidFragment_ViewBinding(final MenuGuidFragment target, View source) {
        this.target = target;

        View view;
        // The user_guide row calls onUserGuideClick, which opens the setup instruction PDF.
        view = Utils.findRequiredView(source, R.id.user_guide, "field 'user_guide' and method 'onUserGuideClick'");
        target.user_guide = Utils.castView(view, R.id.user_guide, "field 'user_guide'", TextView.class);
        userGuideView = view;
        // Debouncing drops repeat clicks until the main loop runs again, so a double tap opens one
        // guide screen rather than two.
        userGuideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserGuideClick();
            }
        });
        // The installation_guide row calls onInstallationGuideClick, which opens the installation guide PDF.
        view = Utils.findRequiredView(source, R.id.installation_guide, "field 'installation_guide' and method 'onInstallationGuideClick'");
        target.installation_guide = Utils.castView(view, R.id.installation_guide, "field 'installation_guide'", TextView.class);
        installationGuideView = view;
        installationGuideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInstallationGuideClick();
            }
        });
    }

    @Override
    public void unbind() {
        MenuGuidFragment target = this.target;
        // Bindings clear once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.user_guide = null;
        target.installation_guide = null;

        // Detaching the listeners drops the views' references to the fragment held through the
        // anonymous classes.
        userGuideView.setOnClickListener(null);
        userGuideView = null;
        installationGuideView.setOnClickListener(null);
        installationGuideView = null;
    }
}
