/*
 * Shows the login state read from the "my_device" shared preferences and offers one button that
 * logs out or starts the login path. onResume refreshes the labels each time the fragment becomes
 * visible. The click handler wipes the stored preferences when logged in, disconnects an open
 * connection and resets UtilsViewStatus. It then switches to ChoesModeFragment or LoginFragment
 * depending on the stored deviceType check.
 */
package com.torriTra.isv.fragment;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.torriTra.isv.utils.SpUtils;
import com.torriTra.isv.utils.UtilsViewStatus;

public class MyAccountFragment extends Fragment {
    @BindView(R.id.login_status)
    Button login_status;
    @BindView(R.id.loginstatus)
    TextView loginstatus;
    @BindView(R.id.user_name)
    TextView user_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.account_my_account_fragment, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sp = getActivity().getSharedPreferences("my_device", Context.MODE_PRIVATE);
        // Missing keys default to "no" and an empty nickname, so a fresh install shows the
        // logged-out state.
        String isLogin = sp.getString("islogin", "no");
        String nickname = sp.getString("nickname", "");
        if (isLogin.equals("yes")) {
            this.login_status.setText(getString(R.string.login_status_quit));
            this.user_name.setText(nickname);
            this.loginstatus.setText(getString(R.string.loginstatus));
            return;
        }
        // In the logged-out branch only the button text is set. user_name and loginstatus keep
        // whatever the layout gives them.
        this.login_status.setText(getString(R.string.login));
    }

    @OnClick(R.id.login_status)
    void onHeaderViewClick() {
        if (getActivity().getSharedPreferences("my_device", Context.MODE_PRIVATE).getString("islogin", "no").equals("yes")) {
            // clear() removes every key in "my_device", not only the login flag. commit writes
            // synchronously before the screen changes.
            getActivity().getSharedPreferences("my_device", Context.MODE_PRIVATE).edit().clear().commit();
        }
        if (UtilsViewStatus.isConnected()) {
            ((MainActivity) getActivity()).disconnectGatt();
        }
        UtilsViewStatus.clearStatus();
        if (SpUtils.getString3(getActivity(), "deviceType") == "") {
            ((MainActivity) getActivity()).showFragment(new ChoesModeFragment());
        } else {
            ((MainActivity) getActivity()).showFragment(new LoginFragment());
        }
    }
}
