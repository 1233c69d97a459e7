/*
 * Runs the email registration screen. One button requests a verification code, another validates
 * the form and posts a registration, and a third returns to login. sendRequest shows
 * MainActivity's progress dialog and runs a blocking OkHttp call on a new thread. The reply body,
 * or a failure, comes back to mHandler, which dismisses the dialog, parses the JSON with Gson and
 * shows a toast. A successful registration opens LoginFragment prefilled with the typed email and
 * password.
 */
package com.torriTra.isv.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torriTra.isv.MainActivity;
import com.torriTra.isv.R;
import com.torriTra.isv.http.UserLoginBean;
import com.torriTra.isv.http.VcodeDataBean;
import com.torriTra.isv.utils.http.HttpLogger;
import com.torriTra.isv.utils.myLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

public class RegistFragment extends Fragment {
    @BindView(R.id.button_regist_verification_code_send)
    Button button_regist_verification_code_send;
    @BindView(R.id.regist_back)
    Button find_back;
    @BindView(R.id.regist_mail)
    EditText regist_mail;
    @BindView(R.id.regist_password)
    EditText regist_password;
    @BindView(R.id.regist_password_agin)
    EditText regist_password_agin;
    @BindView(R.id.regist_verification_code)
    EditText regist_verification_code;
    @BindView(R.id.register_register)
    Button register_register;
    /**
     * handler_vcode carries the verification-code reply body and handler_regist the registration
     * reply body. handler_erro marks a failed call or a non-2xx response.
     */
    private final int handler_vcode = 1;
    private final int handler_regist = 2;
    private final int handler_erro = 3;
    /**
     * Set by getHttpClient in onCreateView and shared by every request thread.
     */
    OkHttpClient mOkHttpClient;
    private final String TAG = "RegistFragment";
    private CountDownTimer mCountDownTimer;
    /**
     * Bound to the Looper of the thread that constructs the fragment. sendRequest's worker thread
     * only posts messages here, so all view and toast work happens on that thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the fragment left its activity is dropped.
            if (RegistFragment.this.getActivity() == null) return;
            ((MainActivity) RegistFragment.this.getActivity()).dismissProgressDialog();
            if (msg.what == handler_erro) {
                Toast.makeText(RegistFragment.this.getActivity(), RegistFragment.this.getString(R.string.internet_erro), Toast.LENGTH_SHORT).show();
            }
            if (msg.what == handler_vcode) {
                String result = (String) msg.obj;
                // msg.obj is the raw response body string. Only a code of "OK" counts as success;
                // any other code is shown as-is.
                VcodeDataBean vCodeDataBean = new Gson().fromJson(result, VcodeDataBean.class);
                myLog.log("RegistFragment", vCodeDataBean.toString());
                if (vCodeDataBean.getCode().equals("OK")) {
                    Toast.makeText(RegistFragment.this.getActivity(), RegistFragment.this.getString(R.string.vcode_back_tips), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RegistFragment.this.getActivity(), vCodeDataBean.getCode(), Toast.LENGTH_SHORT).show();
                }
            }
            if (msg.what == handler_regist) {
                String result = (String) msg.obj;
                UserLoginBean userLoginBean = new Gson().fromJson(result, UserLoginBean.class);
                myLog.log("RegistFragment", userLoginBean.toString());
                // Two known failure codes get localized messages, and any other code is shown
                // verbatim.
                if (userLoginBean.getCode().equals("OK")) {
                    Toast.makeText(RegistFragment.this.getActivity(), RegistFragment.this.getString(R.string.register_ok), Toast.LENGTH_SHORT).show();
                    // The 1500 ms delay lets the success toast appear before the screen changes.
                    // The Runnable re-checks getActivity because the fragment may be detached by
                    // then.
                    RegistFragment.this.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (RegistFragment.this.getActivity() == null) return;
                            ((MainActivity) RegistFragment.this.getActivity()).showFragment(new LoginFragment(RegistFragment.this.regist_mail.getText().toString(), RegistFragment.this.regist_password.getText().toString()));
                        }
                    }, 1500);
                } else if (userLoginBean.getCode().equals("UserNotExist")) {
                    Toast.makeText(RegistFragment.this.getActivity(), RegistFragment.this.getString(R.string.user_not_exist), Toast.LENGTH_SHORT).show();
                } else if (userLoginBean.getCode().equals("User.UserPasswordNotMatch")) {
                    Toast.makeText(RegistFragment.this.getActivity(), RegistFragment.this.getString(R.string.user_password_not_match), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RegistFragment.this.getActivity(), userLoginBean.getCode(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * passwrod and vCode are added only when isgetcode is false, so a code request carries just
     * appCode and email. The same flag picks the endpoint and the message code used for the reply.
     */
    private void sendRequest(String mail, String passwrod, String vCode, final boolean isgetcode) {
        ((MainActivity) getActivity()).showProgressDialog("");
        Map<String, String> params = new HashMap<>();
        params.put("appCode", "YOUR_APP_CODE");
        params.put("email", mail);
        if (!isgetcode) {
            params.put("password", passwrod);
            params.put("vCode", vCode);
        }
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        final Request request = new Request.Builder().url(isgetcode ? "https://api.vendor.example/v1/user/mail/vcode" : "https://api.vendor.example/v1/user/mail/register").post(body).build();
        // A new Thread runs the synchronous execute() so the caller's thread is not blocked. No
        // reference to it is kept.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    myLog.log("request.toString()", request.toString() + request.body().toString());
                    Response reponse = RegistFragment.this.mOkHttpClient.newCall(request).execute();
                    if (reponse.isSuccessful()) {
                        (isgetcode ? RegistFragment.this.mHandler.obtainMessage(handler_vcode, reponse.body().string()) : RegistFragment.this.mHandler.obtainMessage(handler_regist, reponse.body().string())).sendToTarget();
                        return;
                    }
                    // A non-2xx response is closed and turned into an IOException so it takes the
                    // same error path as a connection failure.
                    reponse.close();
                    throw new IOException("Unexpected code:" + reponse);
                } catch (IOException e) {
                    e.printStackTrace();
                    RegistFragment.this.mHandler.sendEmptyMessage(handler_erro);
                }
            }
        }).start();
    }

    /**
     * Countdown that disables the send-code button, shows the remaining seconds and restores the
     * button at the end.
     */
    class CountDownTimerUtils extends CountDownTimer {
        private Button mButton;

        public CountDownTimerUtils(Button button, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mButton = button;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            RegistFragment.this.button_regist_verification_code_send.setClickable(false);
            // Integer division floors the value: 119,500 ms left shows "119 s".
            RegistFragment.this.button_regist_verification_code_send.setText((millisUntilFinished / 1000) + " s");
            RegistFragment.this.button_regist_verification_code_send.setTextColor(Color.RED);
        }

        @Override
        public void onFinish() {
            RegistFragment.this.button_regist_verification_code_send.setText(RegistFragment.this.getString(R.string.code_send_tips));
            RegistFragment.this.button_regist_verification_code_send.setClickable(true);
            RegistFragment.this.button_regist_verification_code_send.setTextColor(Color.BLACK);
        }
    }

    public static boolean isEmailValid(String email) {
        if (email == null || "".equals(email)) {
            return false;
        }
        return Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(email).matches();
    }

    private boolean isPasswordValid(String password) {
        // Only the length is checked: "abcdef" passes and "abc12" fails.
        return password != null && !"".equals(password) && password.length() >= 6;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_register_fragment, container, false);
        ButterKnife.bind(this, view);
        myLog.log("RegistFragment", "----------------onCreateView");
        this.mOkHttpClient = getHttpClient();
        return view;
    }

    @OnClick(R.id.button_regist_verification_code_send)
    void button_regist_verification_code_send() {
        String regist_mails = this.regist_mail.getText().toString();
        String regist_vcode = this.regist_verification_code.getText().toString();
        if (!isEmailValid(regist_mails)) {
            Toast.makeText(getActivity(), getString(R.string.emil_erro_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        // The typed code is passed, but sendRequest skips it because isgetcode is true.
        sendRequest(regist_mails, "", regist_vcode, true);
        // The countdown starts as soon as the request is queued, before its outcome is known.
        this.mCountDownTimer = new CountDownTimerUtils(this.button_regist_verification_code_send, 120000, 1000).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen.
        if (this.mCountDownTimer != null) {
            this.mCountDownTimer.cancel();
        }
    }

    @OnClick(R.id.regist_back)
    void register_back() {
        ((MainActivity) getActivity()).showFragment(new LoginFragment());
    }

    @OnClick(R.id.register_register)
    void register_register() {
        String loginName = this.regist_mail.getText().toString();
        String password = this.regist_password.getText().toString();
        String passwordAgin = this.regist_password_agin.getText().toString();
        String verification_code = this.regist_verification_code.getText().toString();
        // Checks run in order and stop at the first failure: email, code present, password length,
        // repeat length, then equality. The request is sent only when all pass.
        if (!isEmailValid(loginName)) {
            Toast.makeText(getActivity(), getString(R.string.emil_erro_tips), Toast.LENGTH_SHORT).show();
        } else if (verification_code == null || "".equals(verification_code)) {
            Toast.makeText(getActivity(), getString(R.string.code_erro_tips), Toast.LENGTH_SHORT).show();
        } else if (!isPasswordValid(password)) {
            Toast.makeText(getActivity(), getString(R.string.password_erro_tips), Toast.LENGTH_SHORT).show();
        } else if (!isPasswordValid(passwordAgin)) {
            Toast.makeText(getActivity(), getString(R.string.password_erro_tips_agin), Toast.LENGTH_SHORT).show();
        } else if (passwordAgin.equals(password)) {
            sendRequest(loginName, password, verification_code, false);
        } else {
            Toast.makeText(getActivity(), getString(R.string.password_and_passwordagin_erro_tips), Toast.LENGTH_SHORT).show();
        }
    }

    public OkHttpClient getHttpClient() {
        // Built once; later calls return the same client.
        if (this.mOkHttpClient == null) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLogger());
            // Headers only: request bodies carry the password and verification code
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            // Only a 5000 ms connect timeout is set, so read and write timeouts keep OkHttp's
            // defaults.
            this.mOkHttpClient = new OkHttpClient.Builder().connectTimeout(5000, TimeUnit.MILLISECONDS).addNetworkInterceptor(logInterceptor).build();
        }
        return this.mOkHttpClient;
    }
}
