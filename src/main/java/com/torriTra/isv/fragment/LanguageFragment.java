/*
 * Shows two language choices and switches the app's resources between English and Chinese. A click
 * changes the locale in the Resources configuration, stores the choice through SpUtils, and
 * applies it with updateConfiguration. It then asks MainActivity to show a new LanguageFragment,
 * so the text is inflated in the new language. While registered, the fragment also receives
 * ReceiveCommondEvent from EventBus and only logs it.
 */
package com.torriTra.isv.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torriTra.isv.MainActivity;
import com.torriTra.isv.R;
import com.torriTra.isv.even.ReceiveCommondEvent;
import com.torriTra.isv.utils.SpUtils;
import com.torriTra.isv.utils.myLog;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LanguageFragment extends Fragment {
    private static final String TAG ="LanguageFragment" ;

    @BindView(R.id.language_english)
    TextView languageEnglish;
    @BindView(R.id.language_china)
    TextView languageChina;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here as well as in onStart; the isRegistered check there stops the first
        // start from registering twice, which EventBus rejects.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        myLog.log(TAG,"----------------onStart"+EventBus.getDefault().isRegistered(this) );
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered on every stop and registered again in onStart, so after the first stop,
        // events arrive only while the fragment is started.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Moves to English only from a Chinese locale; any other locale just shows a tip and leaves
     * the config alone.
     */
    @OnClick
    void onEnglishClick() {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        // Only the language is compared, so any Chinese locale matches, with or without a country.
        if (configuration.locale.getLanguage().equals(Locale.CHINA.getLanguage())) {
            // The Configuration from getResources() is changed in place; nothing takes effect
            // until updateConfiguration below.
            configuration.locale = Locale.ENGLISH;
            SpUtils.saveLanguage(getActivity(), "en");
        } else {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.language_tip_en), Toast.LENGTH_LONG).show();
            return;
        }
        // The fragment replaces itself with a fresh instance because the views already on screen
        // keep their old text.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        ((MainActivity)getActivity()).showFragment(new LanguageFragment());
    }

    /**
     * Moves to Chinese only from an English locale, such as en or en_US; any other gets the tip.
     */
    @OnClick
    void onChineseClick() {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        // Same test as onEnglishClick in reverse: the language must be en, whatever the country.
        if (configuration.locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            configuration.locale = Locale.CHINA;
            SpUtils.saveLanguage(getActivity(), "zh");
        }else{
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.language_tip_ch), Toast.LENGTH_LONG).show();
            return;
        }

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        ((MainActivity)getActivity()).showFragment(new LanguageFragment());
    }

    /**
     * Delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTurnOnButtonsEvent(ReceiveCommondEvent event) {
        myLog.log(TAG, "onTurnOnButtonsEvent: date is :" + event.receivedData);
    }
}
