/*
 * Builds the main menu list from the menu_string_arry resource and routes each tap to a screen.
 * Each route is gated by the login state in the my_device preferences and by the device
 * connection. The adapter is created in onCreateView after binding, with the current warning flag
 * from UtilsViewStatus; the ReceiveCommondEvent subscriber refreshes that flag when a malfunction
 * command arrives. Navigation goes through MainActivity.showFragment, and the fragment stays on
 * the default EventBus from onCreate until onStop.
 */
package com.torriTra.isv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torriTra.isv.MainActivity;
import com.torriTra.isv.MenuListAdapter;
import com.torriTra.isv.R;
import com.torriTra.isv.even.ReceiveCommondEvent;
import com.torriTra.isv.utils.UtilsViewStatus;
import com.torriTra.isv.utils.myLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuFragment extends Fragment {
    /**
     * Set in setupMenuList; onTurnOnButtonsEvent later updates its warning flag.
     */
    MenuListAdapter mMenuListAdapter;
    @BindView(R.id.menulistView)
    ListView mListView;
    private final String TAG = "MenuFragment";


    /**
     * Must run after ButterKnife.bind, since it uses mListView.
     */
    private void setupMenuList() {
        mMenuListAdapter =
                new MenuListAdapter(getActivity(), getResources().getStringArray(R.array.menu_string_arry)
                        , UtilsViewStatus.hasWarning());
        mListView.setAdapter(mMenuListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Fragment target_fragment = null;
                // Positions follow the order of the menu_string_arry entries; a position outside 0
                // to 9 leaves target_fragment null.
                switch (position) {
                    case 0:
                        target_fragment = new MenuBluetoothFragment();
                        break;
                    case 1:
                        target_fragment = new LanguageFragment();
                        break;
                    case 2:
                        target_fragment = new MenuAirTankPressureFragment();
                        break;
                    case 3:
                        target_fragment = new MenuRepairModeFragment();
                        break;
                    case 4:
                        target_fragment = new ErrorSysNotificationFragment();
                        break;
                    case 5:
                        target_fragment = new MenuGuidFragment();
                        break;
                    case 6:
                        // Position 6 opens nothing and skips the login and connection checks.
                        return;
                    case 7:
                        target_fragment = new MyAccountFragment();
                        break;
                    case 8:
                        target_fragment = new MenuAllDownFragment();
                        break;
                    case 9:
                        target_fragment = new MenuFactoryResetFragment();
                        break;
                }

                // A missing key counts as logged out. Only the exact string yes counts as logged
                // in, so the no written by factory reset also logs the user out.
                String mLogin = getActivity().getSharedPreferences("my_device", Context.MODE_PRIVATE)
                        .getString("islogin", "no");

                if (mLogin.equals("yes")) {
                    // When logged in, these four screens need a connected device; Bluetooth,
                    // language, notifications, guide and account open without one. For example,
                    // tapping position 8 while disconnected shows a toast and stays on the menu.
                    boolean checkenabled = (target_fragment instanceof MenuAllDownFragment
                            | target_fragment instanceof MenuFactoryResetFragment
                            | target_fragment instanceof MenuRepairModeFragment
                            | target_fragment instanceof MenuAirTankPressureFragment);

                    // The single & evaluates both sides, so isDeviceConnected is called on every
                    // logged-in tap.
                    if (checkenabled & !UtilsViewStatus.isDeviceConnected()) {
                        Toast.makeText(getActivity(), getString(R.string.text_bulth_connect), Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else {

                    // When logged out, only these four screens open directly. Any other target,
                    // including Bluetooth at position 0, redirects to LoginFragment, and so does a
                    // null target from an unmatched position.
                    boolean checknoenabled = (target_fragment instanceof MenuGuidFragment
                            | target_fragment instanceof MyAccountFragment
                            | target_fragment instanceof ErrorSysNotificationFragment
                            | target_fragment instanceof LanguageFragment);

                    if (!checknoenabled) {

                        ((MainActivity) getActivity()).showFragment(new LoginFragment());
                        return;
                    }

                }

                ((MainActivity) getActivity()).showFragment(target_fragment);
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_menu, container, false);
        ButterKnife.bind(this, mView);
        // Runs after binding, so mListView is set before the adapter is attached.
        setupMenuList();
        return mView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop unregisters, so a start after a stop registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        myLog.log(TAG, "----------------onStop");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTurnOnButtonsEvent(ReceiveCommondEvent event) {

        myLog.log(TAG, "onTurnOnButtonsEvent: date is :" + event.receivedData);
        // Only RCMD_DEVICE_MALFUNCTION is handled; every other command is just logged.
        switch (event.receivedData) {
            case "RCMD_DEVICE_MALFUNCTION":
                // The adapter gets the new warning flag and then redraws; setting the flag alone
                // would leave the visible rows stale.
                mMenuListAdapter.setIsWarning(UtilsViewStatus.hasWarning());
                mMenuListAdapter.notifyDataSetChanged();
                break;
        }
    }
}
