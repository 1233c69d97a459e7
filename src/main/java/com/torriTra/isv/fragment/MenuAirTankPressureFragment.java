/*
 * An air-tank pressure screen that sends a fixed command string and updates its labels from device
 * events. The button sends the command through EventSendUtil and relabels itself.
 * ReceiveCommondEvent events are delivered on the main thread: one exact reply string restores the
 * button label and closes the progress dialog, and "RCMD_DEVICE_AIR_Volue" refreshes the PSI text
 * from UtilsViewStatus. The fragment registers with EventBus in onCreate and again in onStart if
 * needed, and onStop unregisters it and stops the activity's periodic sending.
 */
package com.torriTra.isv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torriTra.isv.MainActivity;
import com.torriTra.isv.R;
import com.torriTra.isv.even.EventSendUtil;
import com.torriTra.isv.even.ReceiveCommondEvent;
import com.torriTra.isv.utils.UtilsViewStatus;
import com.torriTra.isv.utils.myLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuAirTankPressureFragment extends Fragment {
   private static final String TAG = "MenuAirTankPressureFragment";

   @BindView(R.id.image_air_tank)
    Button image_air_tank;

    @OnClick(R.id.image_air_tank)
    void image_air_tank() {
        // The command string is passed to EventSendUtil exactly as written. The label changes to
        // text_force_air immediately, and only the matching reply event in onTurnOnButtonsEvent
        // changes it to air_tips.
        EventSendUtil.sendCommand("40 45 43 55 BD 00 00 00 00 00 00 00 00 00 00 0D 0A", true);
        image_air_tank.setText(getString( R.string.text_force_air));
    }

    @BindView(R.id.TextShowPsi) TextView TextShowPsi;

    @OnClick(R.id.TextShowPsi)
    void onHeaderViewClick() {
    }

    private boolean isairpressure = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_menu_air_tank_pressure, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The onStart check below sees this registration, so the fragment is not registered twice,
        // which EventBus would reject.
        EventBus.getDefault().register(this);

        ((MainActivity) getActivity()).startPeriodicSend();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 订阅注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        myLog.debug(TAG, "----------------onStart" + EventBus.getDefault().isRegistered(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // 取消注册
        EventBus.getDefault().unregister(this);
        ((MainActivity) getActivity()).stopPeriodicSend();
    }

    // 订阅者的事件接收方法
    /**
     * 处理接收到的指令，更新相应视图
     * @param event 接收到的指令相关数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTurnOnButtonsEvent(ReceiveCommondEvent event) {
        myLog.debug(TAG, "onTurnOnButtonsEvent: date is :" + event.receivedData);
        // Events are matched by exact string equality; any other receivedData falls through to
        // default and changes nothing.
        switch (event.receivedData) {
            case "40 41 50 50 F9 00 00 00 01 0D 0A":
                ((MainActivity) getActivity()).dismissProgressDialog();
                image_air_tank.setText(getString( R.string.air_tips));
                break;
            case "RCMD_DEVICE_AIR_Volue":
                // 更新视图
                // 设置PSI值
                TextShowPsi.setText(UtilsViewStatus.getPsiText());
                 break;
            default:
        }
    }

}
