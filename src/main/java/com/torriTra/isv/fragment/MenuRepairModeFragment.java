/*
 * Toggles a repair mode on the device from one button. Each press sends one of two fixed commands
 * through EventSendUtil and flips the flag held by UtilsViewStatus. onStart sets the label from
 * that flag, so it matches what the last press set. The fragment stays on the default EventBus
 * from onCreate to onStop, and its subscriber only logs.
 */
package com.torriTra.isv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torriTra.isv.R;
import com.torriTra.isv.even.EventSendUtil;
import com.torriTra.isv.even.ReceiveCommondEvent;
import com.torriTra.isv.utils.UtilsViewStatus;
import com.torriTra.isv.utils.myLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuRepairModeFragment extends Fragment {
    @BindView(R.id.button_on)
    Button button_on;
    private static final String TAG = "MenuRepairModeFragment";

    @OnClick
    void onHeaderViewClick() {

    }

    @OnClick
    void button_on() {
        // The flag flips right after sending, without waiting for any reply from the device. When
        // the mode was off, the label becomes the status_off string, the same label onStart shows
        // while the mode is on.
        if (!UtilsViewStatus.isRepairModeOn()) {
            button_on.setText(getString(R.string.menu_repair_mode_status_off));
            // The open and close commands differ only in the byte just before the last two.
            String mRepair_open = "40 45 43 55 B7 00 00 00 00 00 00 00 00 00 01 0D 0A";
            EventSendUtil.sendCommand(mRepair_open, true);
            UtilsViewStatus.setRepairMode(true);
        } else {
            button_on.setText(getString(R.string.menu_repair_mode_status_on));

            String mRepair_close = "40 45 43 55 B7 00 00 00 00 00 00 00 00 00 02 0D 0A";
            EventSendUtil.sendCommand(mRepair_close, true);
            UtilsViewStatus.setRepairMode(false);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_repair_mode, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop unregisters, so a start after a stop registers again, while the check skips
        // registering a second time right after onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Done in onStart, which runs after onCreateView has bound button_on, so the label is
        // right again whenever the screen comes back. The label is status_on while the mode is
        // off.
        if (!UtilsViewStatus.isRepairModeOn()) {
            button_on.setText(getString(R.string.menu_repair_mode_status_on));
        } else {
            button_on.setText(getString(R.string.menu_repair_mode_status_off));
        }
        myLog.log(TAG, "----------------onStart" + EventBus.getDefault().isRegistered(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTurnOnButtonsEvent(ReceiveCommondEvent event) {
        myLog.log(TAG, "onTurnOnButtonsEvent: date is :" + event.receivedData);
    }
}
