/*
 * Shows a panel of component status icons and switches each one between a normal and an error
 * image according to fault flags read from UtilsViewStatus. The icons are redrawn on every resume
 * and whenever a ReceiveCommondEvent with the malfunction command arrives over EventBus. The
 * fragment keeps no state of its own, so the display simply follows the latest flags. It is
 * registered from onCreate, or from onStart if it is not already registered, until onStop.
 */
package com.torriTra.isv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torriTra.isv.R;
import com.torriTra.isv.even.ReceiveCommondEvent;
import com.torriTra.isv.utils.UtilsViewStatus;
import com.torriTra.isv.utils.myLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ErrorSysNotificationFragment extends Fragment {

    //final String TAG  that will show on logcat.
    final String TAG = "ErrorSysFragment";
    /**
     * Shows the selected warning image whenever any system error flag is set.
     */
    @BindView(R.id.image_error_tip)//有故障时显示警告图标
            ImageView image_error_tip;

    @BindView(R.id.image_lf_show)//左前轮  空气弹簧
            ImageView image_lf_show;

    @BindView(R.id.image_rf_show)//右前轮  空气弹簧
            ImageView image_rf_show;

    @BindView(R.id.image_lr_show)//左后轮  空气弹簧
            ImageView image_lr_show;

    @BindView(R.id.image_rr_show)//右后轮  空气弹簧
            ImageView image_rr_show;

    @BindView(R.id.image_ecu_show)//ECU
            ImageView image_ecu_show;

    @BindView(R.id.image_sys_front_height_sensor)//前高度传感器
            ImageView image_sys_front_height_sensor;

    @BindView(R.id.image_sys_rear_height_sensor)// 后高度传感器
            ImageView image_sys_rear_height_sensor;

    @BindView(R.id.image_air_pump_show)//气泵
            ImageView image_air_pump_show;

    @BindView(R.id.image_sys_dvc_show)//  DVC
            ImageView image_sys_dvc_show;

    @BindView(R.id.image_sys_air_tank_show)// 气瓶
            ImageView image_sys_air_tank_show;


    /**
     * Reads every flag again and sets all eleven icons on each call, so it keeps no memory of
     * earlier state and can be called any number of times. It needs the views bound, which happens
     * in onCreateView.
     */
    private void updateStatusImages ( )                                                          //update system  status
    {
        image_error_tip.setImageResource(UtilsViewStatus.hasSystemError() ?
                R.drawable.menu_system_display_warning_selected:
                R.drawable.menu_system_display_warning);
        image_lf_show.setImageResource(UtilsViewStatus.isLeftFrontAirSpringError() ? R.drawable.sys_aire_error :
                R.drawable.sys_aire);
        image_rf_show.setImageResource(UtilsViewStatus.isRightFrontAirSpringError() ? R.drawable.sys_aire_error :
                R.drawable.sys_aire);
        image_lr_show.setImageResource(UtilsViewStatus.isLeftRearAirSpringError() ? R.drawable.sys_aire_error :
                R.drawable.sys_aire);
        image_rr_show.setImageResource(UtilsViewStatus.isRightRearAirSpringError() ? R.drawable.sys_aire_error :
                R.drawable.sys_aire);
        image_ecu_show.setImageResource(UtilsViewStatus.isEcuError() ? R.drawable.sys_ecu_error :
                R.drawable.sys_ecu);
        image_sys_front_height_sensor.setImageResource(UtilsViewStatus.isFrontHeightSensorError() ? R.drawable.sys_front_height_sensor_error :
                R.drawable.sys_front_height_sensor);
        image_sys_rear_height_sensor.setImageResource(UtilsViewStatus.isRearHeightSensorError() ? R.drawable.rear_height_sensor_error :
                R.drawable.rear_height_sensor);
        image_air_pump_show.setImageResource(UtilsViewStatus.isAirPumpError() ? R.drawable.image_air_pump_show_error :
                R.drawable.sys_air_pump);
        image_sys_dvc_show.setImageResource(UtilsViewStatus.isDvcError() ? R.drawable.sys_dvc_error :
                R.drawable.sys_dvc);
        image_sys_air_tank_show.setImageResource(UtilsViewStatus.isAirTankError() ? R.drawable.sys_air_tank_error :
                R.drawable.sys_air_tank);
    }

    @Override
    public void onDestroy ( ) {
        super.onDestroy();
    }

    @Override
    public View onCreateView ( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState ) {
        View rootView = inflater.inflate(R.layout.fragment_system_error_notification , container , false);
        ButterKnife.bind(this , rootView);

        return rootView;
    }

    @Override
    public void onPause ( ) {
        super.onPause();
    }

    @Override
    public void onResume ( ) {
        super.onResume();
        // Redraws on each resume, so flags that changed while the fragment was stopped and
        // unsubscribed still show up.
        updateStatusImages();
    }

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // Registers early. The check in onStart then skips a second register, which EventBus would
        // reject with an exception.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart ( ) {
        super.onStart();
        //注册当前fragment
        if ( ! EventBus.getDefault().isRegistered(this) ) {
            EventBus.getDefault().register(this);
        }
        // Logs whether the register succeeded.
        myLog.info(TAG , "----------------onStart" + EventBus.getDefault().isRegistered(this));
    }

    @Override
    public void onStop ( ) {
        super.onStop();
        // From here until the next onStart no events arrive; the redraw in onResume covers that
        // gap.
        EventBus.getDefault().unregister(this);
        myLog.info(TAG , "----------------onStop");
    }

    @Override
    public Context getContext ( ) {
        return super.getContext();
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onTurnOnButtonsEvent ( ReceiveCommondEvent event ) {
        myLog.info(TAG , "onTurnOnButtonsEvent: " + "date is :" + event.receivedData);

        // Only the malfunction command triggers a redraw; any other command string is ignored.
        switch ( event.receivedData ) {
            case "RCMD_DEVICE_MALFUNCTION":
                updateStatusImages();
                break;

        }
    }
}
