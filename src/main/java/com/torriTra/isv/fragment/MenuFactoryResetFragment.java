/*
 * When the confirm button is pressed, wipes the app's stored device preferences, sends one reset
 * command to the device, then toasts a done message. The binding class calls button_rest_confirm
 * and then onHeaderViewClick on each click. There is no connection check here; MenuFragment opens
 * this screen only when the user is logged in and UtilsViewStatus reports a connection. EventBus
 * registration runs from onCreate to onStop, and the subscriber only logs.
 */
package com.torriTra.isv.fragment;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.torriTra.isv.R;
import com.torriTra.isv.even.EventSendUtil;
import com.torriTra.isv.even.ReceiveCommondEvent;
import com.torriTra.isv.utils.myLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuFactoryResetFragment extends Fragment {
    @BindView(R.id.button_rest_confirm)
    Button button_rest_confirm;
    private static final String TAG = "MenuFactoryResetFragment";

    /**
     * The binding calls this right after button_rest_confirm; its body is empty, so the reset is
     * the whole effect of a click.
     */
    @OnClick
    void onHeaderViewClick() {
    }

    @OnClick
    void button_rest_confirm() {
        // my_device is the same preference file that MenuFragment reads islogin from and
        // MenuGuidFragment reads select_language from.
        SharedPreferences pref = getActivity().getSharedPreferences("my_device", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString("deviceType", "");
        editor.putString("select_language", "");
        editor.putString("deviceID", "");
        editor.putString("deviceName", "");
        editor.putString("last_connected_mac", "");
        editor.putString("islogin", "no");// login status
        // Editor applies clear() before the puts at commit time, whatever the call order. The file
        // therefore ends up with exactly these six keys: five empty strings and islogin set to no.
        // MenuFragment then treats the user as logged out, and MenuGuidFragment treats the empty
        // language as English.
        editor.clear();
        // commit writes synchronously; its boolean result is not checked.
        editor.commit();

        String mSend = "40 45 43 55 BF 00 00 00 00 00 00 00 00 00 00 0D 0A";
        // The toast below shows right after sending, without waiting for any reply from the
        // device.
        EventSendUtil.sendCommand(mSend, true);

        Toast.makeText(getActivity(), getString(R.string.text_factory_reseted), Toast.LENGTH_SHORT).show();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_factory_reset, container, false);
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
