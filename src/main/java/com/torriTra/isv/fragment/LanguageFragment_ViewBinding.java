/*
 * Binds LanguageFragment's two language views and their click handlers by id, and unbind clears
 * both fields and listeners. Each view is looked up once, cast to TextView and given a debouncing
 * listener that ignores a repeat click arriving before the first has been handled.
 */
package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torriTra.isv.R;

public class LanguageFragment_ViewBinding  implements Unbinder {
    private LanguageFragment target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View viewEnglish;
    private View viewChina;

    public LanguageFragment_ViewBinding(final LanguageFragment target, View source) {
        this.target = target;

        View view;
        // The English view calls onEnglishClick, which switches to English.
        view = Utils.findRequiredView(source, R.id.language_english, "field 'languageEnglish' and method 'onEnglishClick'");
        target.languageEnglish = Utils.castView(view, R.id.language_english, "field 'languageEnglish'", TextView.class);
        viewEnglish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEnglishClick();
            }
        });
        // The Chinese view calls onChineseClick, which switches to Chinese.
        view = Utils.findRequiredView(source, R.id.language_china, "field 'languageChina' and method 'onChineseClick'");
        target.languageChina = Utils.castView(view, R.id.language_china, "field 'languageChina'", TextView.class);
        viewChina = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChineseClick();
            }
        });
    }

    @Override
    public void unbind() {
        LanguageFragment target = this.target;
        // Calling unbind twice throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.languageEnglish = null;
        target.languageChina = null;

        // Detaching the listeners drops the views' references to the fragment.
        viewEnglish.setOnClickListener(null);
        viewEnglish = null;
        viewChina.setOnClickListener(null);
        viewChina = null;
    }
}
