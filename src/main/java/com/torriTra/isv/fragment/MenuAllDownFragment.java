/*
 * Shows one confirm button for the all-down feature of the connected device, and opens
 * AllDownApplyFragment when all-down has not been opened yet. onCreateView gets the connected
 * device's address from MainActivity and asks UtilsViewStatus whether all-down is already open for
 * it. That answer sets the button text and disables the button if so. The click handler, wired by
 * the binding class, repeats that check after a connection check. The fragment is on the default
 * EventBus from onCreate to onStop, and its subscriber only logs ReceiveCommondEvent data.
 */
package com.torriTra.isv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torriTra.isv.MainActivity;
import com.torriTra.isv.R;
import com.torriTra.isv.even.ReceiveCommondEvent;
import com.torriTra.isv.utils.UtilsViewStatus;
import com.torriTra.isv.utils.myLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuAllDownFragment extends Fragment {
    @BindView(R.id.button_all_down_confirm)
    Button button_all_down_confirm;
    private static final String TAG = "MenuAllDownFragment";

    @OnClick
    void onHeaderViewClick() {
        // The connection is checked first because mConnectDevice is read only in the else branch;
        // with no connection the user just gets a toast.
        if (!UtilsViewStatus.isDeviceConnected()) {
            Toast.makeText(getActivity(), getString(R.string.text_bulth_connect), Toast.LENGTH_SHORT).show();
        } else {
            String  mAddress = ((MainActivity) getActivity()).mConnectDevice.getAddress();
            // If all-down is already open for this address, the click does nothing.
            if (!UtilsViewStatus.isAllDownOpened(getActivity(),mAddress)) {
                ((MainActivity) getActivity()).showFragment(new AllDownApplyFragment());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_all_down, container, false);
        ButterKnife.bind(this, view);
        // Reads mConnectDevice with no connection check. MenuFragment opens this screen only when
        // the user is logged in and UtilsViewStatus.isDeviceConnected() is true.
        String mAddress = ((MainActivity) getActivity()).mConnectDevice.getAddress();
        if (UtilsViewStatus.isAllDownOpened(getActivity(),mAddress)) {
            button_all_down_confirm.setText(R.string.butten_all_dwon_opened);
            // A disabled button gets no clicks, so onHeaderViewClick cannot run in this state.
            button_all_down_confirm.setEnabled(false);
        } else {
            button_all_down_confirm.setText(R.string.butten_all_dwon_apply);
        }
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
        // onStop unregisters, so a restart must register again, while on the first start onCreate
        // has already registered; EventBus throws if the same subscriber registers twice.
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
