/*
 * Shows two guide rows and opens UserGuideFragment with a PDF name chosen by the stored language:
 * the Chinese file when select_language is zh, otherwise the English one. The click handlers are
 * wired by MenuGuidFragment_ViewBinding. isEnglish reads the my_device preferences on each click,
 * so a language change applies without recreating the screen. Like the other menu screens, it is
 * on the default EventBus from onCreate to onStop and only logs received commands.
 */
package com.torriTra.isv.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torriTra.isv.MainActivity;
import com.torriTra.isv.R;
import com.torriTra.isv.even.ReceiveCommondEvent;
import com.torriTra.isv.utils.myLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuGuidFragment extends Fragment {
    @BindView(R.id.installation_guide)
    TextView installation_guide;
    @BindView(R.id.user_guide)
    TextView user_guide;
    private static final String TAG = "SettingsFragment";
    /**
     * These four names are passed to UserGuideFragment as they are; each English name has a
     * Chinese counterpart ending in _cn.
     */
    private String InstallGuide = "OnAir_installation_guide.pdf";
    private String InstallGuideCn = "OnAir_installation_guide_cn.pdf";
    private String UserGuide = "OnAir_Setup_Instruction.pdf";
    private String UserGuideCn = "OnAir_Setup_Instruction_cn.pdf";

    /**
     * Opens the installation guide. The binding wires it to the
     * installation_guide row.
     */
    @OnClick
    void onInstallationGuideClick() {
        ((MainActivity) getActivity()).showFragment(new UserGuideFragment( isEnglish() ? InstallGuide : InstallGuideCn));

    }

    /**
     * Opens the user guide. The binding wires it to the user_guide
     * row.
     */
    @OnClick
    void onUserGuideClick() {

        ((MainActivity) getActivity()).showFragment(new UserGuideFragment  (isEnglish() ? UserGuide : UserGuideCn));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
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
        // onStop unregisters, so a start after a stop registers again; the check avoids a second
        // registration on the first start.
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


    /**
     * Defaults to en when the key is missing. Any value other than zh counts as English, including
     * the empty string that factory reset writes. For example, zh gives false and de gives true.
     */
    boolean isEnglish() {
        SharedPreferences mPerPreferences = getActivity().getSharedPreferences("my_device", Context.MODE_PRIVATE);
        String mSelectlanguage = mPerPreferences.getString("select_language"
                , "en");
        return !mSelectlanguage.equals("zh");
    }
}
