/*
 * Binds the two status labels and the rename edit box of MenueRameBloothFragment by id.
 * findRequiredViewAsType throws at bind time if a view is missing or has another type. unbind
 * nulls all three fields.
 */
package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torriTra.isv.R;

public class MenueRameBloothFragment_ViewBinding implements Unbinder {
    private MenueRameBloothFragment target;

    public MenueRameBloothFragment_ViewBinding(MenueRameBloothFragment target2, View source) {
        this.target = target2;
        target2.bloothstatus = Utils.findRequiredViewAsType(source, R.id.bloothstatus, "field 'bloothstatus'", TextView.class);
        target2.mRenameEditTextView = Utils.findRequiredViewAsType(source, R.id.id_rename_edit, "field 'mRenameEditTextView'", EditText.class);
        target2.bloothname = Utils.findRequiredViewAsType(source, R.id.bloothname, "field 'bloothname'", TextView.class);
    }

    @Override
    public void unbind() {
        MenueRameBloothFragment target2 = this.target;
        // target is nulled by the first unbind, so a repeated call throws here instead of clearing
        // twice.
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.bloothstatus = null;
        target2.mRenameEditTextView = null;
        target2.bloothname = null;
    }
}
