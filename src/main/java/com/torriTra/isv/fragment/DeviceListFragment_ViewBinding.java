/*
 * Connects DeviceListFragment's list and refresh-layout fields to their views in an inflated
 * layout, and clears them again on unbind.
 */
package com.torriTra.isv.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torriTra.isv.R;

public class DeviceListFragment_ViewBinding implements Unbinder
{
  private DeviceListFragment target;

  public DeviceListFragment_ViewBinding(DeviceListFragment target, View source)
  {
    this.target = target;

    // The library lookup throws if the id is missing or the view has another type, and names the
    // quoted field in the message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind()
  {
    DeviceListFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.refreshLayout = null;
  }
}
