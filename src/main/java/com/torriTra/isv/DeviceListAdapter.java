/*
 * Feeds a ListView with Bluetooth devices: setData refills the adapter's own list, and getView
 * fills a reused or newly inflated item_device row with the name and address of the device at that
 * position.
 */
package com.torriTra.isv;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备列表: one row per device with its name and address.
 */
public class DeviceListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * Owned by the adapter, which only clears and refills it and never replaces it, so getCount,
     * getItem and getView all read this one list.
     */
    private final List<BluetoothDevice> mDevices = new ArrayList<BluetoothDevice>();

    public DeviceListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The list is copied, so later changes to the caller's list show only after the next setData.
     * Null empties the list.
     */
    public void setData(List<BluetoothDevice> devices) {
        mDevices.clear();
        if (devices != null) {
            mDevices.addAll(devices);
        }
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }

    @Override
    public BluetoothDevice getItem(int position) {
        return mDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a device once setData changes the
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView offers no recycled row. A recycled row keeps its old
        // texts until both are set below, and a device with no name passes null, which TextView
        // shows as empty text.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_device, parent, false);
        }
        BluetoothDevice device = mDevices.get(position);
        ((TextView) convertView.findViewById(R.id.item_device_name)).setText(device.getName());
        ((TextView) convertView.findViewById(R.id.item_device_address)).setText(device.getAddress());
        return convertView;
    }
}
