/*
 * Offers three Bluetooth actions: add, unpair and rename. Add always opens DeviceListFragment.
 * Rename opens MenueRameBloothFragment only while UtilsViewStatus reports a connection. Unpair
 * checks the MAC strings held by MainActivity and, after a confirmation dialog, posts a
 * DeviceScanEvent with ACTION_UNPAIR_DEVICE on the default EventBus for whatever subscribes to it.
 * Clicks reach these methods through MenuBluetoothFragment_ViewBinding. The fragment is on the bus
 * between onCreate and onStop, and its subscriber only logs incoming ReceiveCommondEvent data.
 */
package com.torriTra.isv.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torriTra.isv.MainActivity;
import com.torriTra.isv.R;
import com.torriTra.isv.even.DeviceScanEvent;
import com.torriTra.isv.even.ReceiveCommondEvent;
import com.torriTra.isv.utils.UtilsViewStatus;
import com.torriTra.isv.utils.myLog;
import com.torriTra.isv.widget.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuBluetoothFragment extends Fragment {
    /**
     * This suppression attaches to the addDevice field declared below it, not to the class.
     */
    @SuppressLint("NonConstantResourceId")

    @BindView(R.id.add_device)
    TextView addDevice;
    @BindView(R.id.unpair_device)
    TextView unpairDevice;
    @BindView(R.id.rename_device)
    TextView rename_device;
    private static final String TAG = "SettingsFragment";

    @OnClick
    void unpairDevice() {
        // Both MAC getters run, since a single | does not short-circuit. The dialog appears only
        // when neither getter returns an empty string. For example, a last-connected MAC that is
        // set with an empty binder MAC still gives the toast.
        if (((MainActivity) getActivity()).getLastConnectedDeviceMac().equals("")| ((MainActivity) getActivity()).getBinderDeviceMac().equals("")) {
            Toast.makeText(getActivity(), getString(R.string.text_bulth_connect), Toast.LENGTH_SHORT).show();
        } else {
            showDisconnectDialog();
        }
    }

    @OnClick
    void rename_device() {
        // Renaming needs a live connection, while the add row has no such check.
        if (!UtilsViewStatus.isDeviceConnected()) {
            Toast.makeText(getActivity(), getString(R.string.text_bulth_connect), Toast.LENGTH_SHORT).show();
        } else {
            ((MainActivity) getActivity()).showFragment(new MenueRameBloothFragment());
        }
    }


    private void showDisconnectDialog() {
        myLog.log(TAG, " showDisconnectDialog()");

        CustomDialog.Builder builder = new CustomDialog.Builder(
                getActivity());
        builder.setTitle(R.string.unpairDevice);
        builder.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog only posts the request; this fragment does no unpairing
                        // itself and stays open.
                        EventBus.getDefault().post(new DeviceScanEvent("ACTION_UNPAIR_DEVICE"));

                    }
                });
        // Cancel has an empty handler, so it changes nothing.
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_bluetooth, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick
    void addDevice() {
        ((MainActivity) getActivity()).showFragment(new DeviceListFragment());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop unregisters, so a start after a stop registers again; the check avoids a second
        // registration right after onCreate, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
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
