/*
 * Lets the user choose a vehicle type before moving on to the controller screen. A click on
 * vehicel_mode highlights it and reveals the other two buttons. Each of those saves its type
 * string under "deviceType" in the "my_device" preferences and then asks MainActivity to show a
 * new ControllerFragment. The preference is written before the fragment switch in both handlers.
 */
package com.torriTra.isv.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torriTra.isv.MainActivity;
import com.torriTra.isv.R;
import com.torriTra.isv.utils.myLog;

public class ChoesModeFragment extends Fragment {

    private final String TAG="ChoesModeFragment";

    @BindView(R.id.vehicel_mode)
    Button vehicel_mode;
    @BindView(R.id.vehicel_mode_3)
    Button vehicel_mode_3;
    @BindView(R.id.vehicel_mode_y)
    Button vehicel_mode_y;
    @BindView(R.id.chose_mode_1)
    LinearLayout chose_mode;

    private android.os.Handler mHandler;
    private Runnable mRunnable;


    @OnClick
    void onVehicelClick(){
        // Only shows the highlight and the two choices; nothing is saved until one of them is
        // clicked.
        vehicel_mode.setBackgroundResource(R.drawable.butten_round_background_chose_mode);
        vehicel_mode_y.setVisibility(View.VISIBLE);
        vehicel_mode_3.setVisibility(View.VISIBLE);
    }

    /**
     * Each call creates a fresh ControllerFragment, so state from earlier visits is not carried
     * over.
     */
    private void showControllerFragment(){
        ((MainActivity) getActivity()).showFragment(new ControllerFragment());
    }

    @OnClick
    void onVehicel3Click(){
        SharedPreferences sp = getActivity().getSharedPreferences("my_device",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("deviceType", "model3");
        // commit() writes synchronously, so "deviceType" is stored before the switch on the next
        // line.
        editor.commit();
        showControllerFragment();
    }

    @OnClick
    void onVehicelYClick(){
        SharedPreferences sp = getActivity().getSharedPreferences("my_device",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("deviceType", "modelY");
        // Same sequence as the model3 handler, with only the stored value differing.
        editor.commit();
        showControllerFragment();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_choes_mode, container, false);
        // Binding fills the button and layout fields and sets their click handlers, so no click
        // can arrive before this runs.
        ButterKnife.bind(this,view);
        myLog.c(TAG,"----------------onCreateView");

        return view;
    }
}
