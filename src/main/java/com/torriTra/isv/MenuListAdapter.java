/*
 * Shows a fixed array of menu texts as item_menu rows. At one fixed position it also shows a
 * warning mark, whose visibility follows a flag the owner can change after construction.
 */
package com.torriTra.isv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 菜单列表: one row per menu text. The error notification row carries a warning mark while
 * isWarning is set.
 */
public class MenuListAdapter extends BaseAdapter {
    // Row of ErrorSysNotificationFragment in menu_string_arry.
    private static final int WARNING_ROW = 4;

    private final LayoutInflater mInflater;
    /**
     * This is the caller's array itself, not a copy, so the row count and texts follow it.
     */
    private final String[] mRows;
    private boolean mIsWarning;

    public MenuListAdapter(Context context, String[] rows, boolean isWarning) {
        mInflater = LayoutInflater.from(context);
        mRows = rows;
        mIsWarning = isWarning;
    }

    /**
     * Only stores the flag. Rows already on screen change once getView runs for them again, for
     * example after notifyDataSetChanged.
     */
    public void setIsWarning(boolean isWarning) {
        mIsWarning = isWarning;
    }

    @Override
    public int getCount() {
        return mRows.length;
    }

    @Override
    public String getItem(int position) {
        return mRows[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_menu, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_menu_text)).setText(mRows[position]);
        // Set on every call because a recycled row may still show the mark from another position.
        // With isWarning true, position 4 gives VISIBLE and position 3 gives GONE.
        convertView.findViewById(R.id.item_menu_warning)
                .setVisibility(mIsWarning && position == WARNING_ROW ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
