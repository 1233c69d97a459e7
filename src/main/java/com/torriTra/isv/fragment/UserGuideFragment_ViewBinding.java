/*
 * Wires UserGuideFragment's annotated fields to views found in the inflated layout and routes
 * header clicks to its handler. The constructor fills every field and throws if a view is absent.
 * unbind later clears those fields and the listener, and the binding keeps the target and header
 * view only so unbind can undo that work.
 */
package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.torriTra.isv.R;

public class UserGuideFragment_ViewBinding implements Unbinder {
  private UserGuideFragment target;

  private View headerView;

  public UserGuideFragment_ViewBinding(final UserGuideFragment target, View source) {
    this.target = target;

    headerView = target.mHeaderView = Utils.findRequiredView(source, R.id.header_view, "field 'mHeaderView' and method 'onHeaderViewClick'");
    // The debouncing listener drops repeat clicks that arrive before the main thread re-enables
    // clicks after the first one.
    headerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHeaderViewClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'mPdfView'", PDFView.class);
    target.mScrollHandle = Utils.findRequiredViewAsType(source, R.id.scrollHandle, "field 'mScrollHandle'", TextView.class);
  }

  @Override
  public void unbind() {
    UserGuideFragment target = this.target;
    // Clearing target marks the binding as spent, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mTitle = null;
    target.mPdfView = null;
    target.mScrollHandle = null;

    headerView.setOnClickListener(null);
    headerView = null;
  }
}
