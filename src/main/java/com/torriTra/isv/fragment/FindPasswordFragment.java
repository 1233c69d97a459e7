/*
 * Runs a two-step password reset by email: one button asks the server to mail a verification code
 * and locks that button for two minutes, and a confirm button checks the form and posts the
 * address, new password and code. Both steps go through sendMailRequest, which opens the
 * activity's progress dialog and runs a blocking OkHttp call on a new thread. The reply, or an
 * error, comes back as a message to mHandler on the main thread, which closes the dialog, parses
 * the JSON with Gson and shows a toast. mOkHttpClient is built in onCreateView, so the view must
 * exist before either request is sent.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

/**
 * Expects to be hosted by MainActivity, since every navigation and progress-dialog call casts
 * getActivity() to it.
 */
public class FindPasswordFragment extends Fragment {


    @BindView(R.id.find_login_mail)
    EditText find_login_mail;
    @BindView(R.id.find_new_password)
    EditText find_new_password;
    @BindView(R.id.find_new_password_agin)
    EditText find_new_password_agin;
    @BindView(R.id.find_verification_code)
    EditText find_verification_code;
    @BindView(R.id.button_find_verification_code_send)
    Button button_find_verification_code_send;
    @BindView(R.id.find_cofim)
    Button find_cofim;
    /**
     * Message codes for mHandler: 1 marks a code-request reply, 2 a reset reply, and 3 any network
     * failure or non-success HTTP status.
     */
    private final int handler_vcode = 1;
    private final int handler_regist = 2;
    private final int handler_erro = 3;

    private final String TAG = "RegistFragment";
    OkHttpClient mOkHttpClient;
    /**
     * Held so onDestroy can cancel it; each code request replaces it with a new timer.
     */
    private CountDownTimerUtils countDownTimerUtils;

    /**
     * Bound to the send-code button. Only the address is validated here, and although the code
     * field's text is passed along, a code request leaves it out of the body.
     */
    @OnClick
    void button_find_verification_code_send() {
        String loginName = find_login_mail.getText().toString();
        String verification_code = find_verification_code.getText().toString();

        if (!isEmailValid(loginName)) {
            Toast.makeText(getActivity(), getString(R.string.emil_erro_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        sendMailRequest(loginName, "", verification_code,true);
        // The lockout starts as soon as the request thread is started, whether or not the server
        // later accepts it: 2 * 60 * 1000 = 120000 ms, ticking every 1000 ms.
        countDownTimerUtils = new CountDownTimerUtils(button_find_verification_code_send, 2 * 60 * 1000, 1000);
        countDownTimerUtils.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
    }


    @OnClick
    void find_back() {
         ((MainActivity)getActivity()).showFragment(new LoginFragment() );
    }

    /**
     * Bound to the confirm button. The checks run in order and the first failure shows its toast
     * and returns, so a valid address with an empty code never reaches the password checks.
     */
    @OnClick
    void register_register(){
        String loginName = find_login_mail.getText().toString();
        String password = find_new_password.getText().toString();
        String passwordAgin = find_new_password_agin.getText().toString();
        String verification_code = find_verification_code.getText().toString();

        if (!isEmailValid(loginName) ){
            Toast.makeText(getActivity(), getString(R.string.emil_erro_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        if (verification_code == null || "".equals(verification_code) ){
            Toast.makeText(getActivity(), getString(R.string.code_erro_tips), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isPasswordValid(password)) {
            Toast.makeText(getActivity(), getString(R.string.password_erro_tips), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isPasswordValid(passwordAgin)) {
            Toast.makeText(getActivity(), getString(R.string.password_erro_tips_agin), Toast.LENGTH_SHORT).show();
            return;
        }

        // Both fields have already passed the length rule, so this only catches two valid but
        // different passwords.
        if (!passwordAgin.equals(password)) {
            Toast.makeText(getActivity(), getString(R.string.password_and_passwordagin_erro_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        sendMailRequest(loginName,password,verification_code,false);
    }

    /**
     * isCode picks both endpoint and body: true posts only appCode and email to the code endpoint,
     * false adds password and vCode and posts to the reset endpoint. The progress dialog opened
     * here is closed in mHandler when the worker thread posts its reply or an IOException.
     */
    private void sendMailRequest(String email,String password,String code,boolean isCode){
        ((MainActivity)getActivity()).showProgressDialog("");


        Map<String, Object> params = new HashMap<>();
        params.put("appCode", "onair");
        params.put("email", email);
        if(!isCode){
            params.put("password", password);
            params.put("vCode", code);

        }
        JSONObject jsonObject = new JSONObject(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        String mailUrl;
        if(isCode)
             mailUrl = "https://api.vendor.example/v1/user/mail/vcode";
         else
            mailUrl = "https://api.vendor.example/v1/user/mail/reset/password";
        final Request request = new Request.Builder().url(mailUrl).post(requestBody).build();

        // execute() blocks, so the call runs on its own thread and results reach the main thread
        // only through mHandler.
        Thread requestThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    myLog.log("request.toString()", request.toString() + request.body().toString());
                    response = mOkHttpClient.newCall(request).execute();
                    // A non-success status is turned into an IOException so it takes the same
                    // error path as a failed connection; the response is closed first because its
                    // body will not be read.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code:" + response);
                    } else {
                        Message msg;
                        // The body is read to a string here on the worker thread, since string()
                        // consumes it; the message's what tells the handler which bean to parse it
                        // into.
                        if (isCode)
                            msg = mHandler.obtainMessage(handler_vcode, response.body().string());
                        else
                            msg = mHandler.obtainMessage(handler_regist, response.body().string());

                        msg.sendToTarget();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(handler_erro);
                }
            }
        });
        requestThread.start();
    }
    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * constructs the fragment, normally the main thread, which the views and toasts below require.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the fragment left its activity is dropped.
            if (getActivity() == null) return;
            ((MainActivity)getActivity()).dismissProgressDialog();
            // The three what values are tested one after another; a message matches at most one
            // branch.
            if (msg.what == handler_erro){
                Toast.makeText(getActivity(),getString(R.string.internet_erro), Toast.LENGTH_SHORT).show();
            }

            if (msg.what == handler_vcode){

                String json = (String) msg.obj;
                VcodeDataBean vcodeDataBean = new Gson().fromJson(json,VcodeDataBean.class);
                myLog.log(TAG,vcodeDataBean.toString() );

                 // Any code other than OK is shown raw as the toast text.
                 if (vcodeDataBean.getCode().equals("OK")  ){
                     Toast.makeText(getActivity(), getString(R.string.vcode_back_tips), Toast.LENGTH_SHORT).show();

                 }else{
                     Toast.makeText(getActivity(),vcodeDataBean.getCode(), Toast.LENGTH_SHORT).show();
                 }
            }

            if (msg.what == handler_regist){

                String json = (String) msg.obj;
                UserLoginBean userLoginBean = new Gson().fromJson(json,UserLoginBean.class);
                myLog.log(TAG,userLoginBean.toString() );

                // Known failure codes map to string resources; any other code is shown as it came.
                if (userLoginBean.getCode().equals("OK")  ){
                    Toast.makeText(getActivity(), getString(R.string.find_password_ok), Toast.LENGTH_SHORT).show();
                    // After 1500 ms the login screen opens prefilled with the address and new
                    // password, read from the form at that moment rather than when the reply came.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The user may leave within the 1.5 s delay, so the delayed step
                            // checks for a detached fragment too.
                            if (getActivity() == null) return;
                            ((MainActivity)getActivity()).showFragment(new LoginFragment(find_login_mail.getText().toString(),find_new_password.getText().toString()) );
                        }
                    },1500);

                }else if(userLoginBean.getCode().equals("UserNotExist")){
                    Toast.makeText(getActivity(),getString(R.string.user_not_exist), Toast.LENGTH_SHORT).show();
                }else if(userLoginBean.getCode().equals("User.UserPasswordNotMatch")){
                    Toast.makeText(getActivity(),getString(R.string.user_password_not_match), Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(getActivity(),userLoginBean.getCode(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    public static boolean isEmailValid(String email) {
        if (null == email || "".equals(email)) return false;
        String regEx1 = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(regEx1);
        Matcher m = p.matcher(email);
        return m.matches();
    }
    /**
     * Only length counts: abc12 fails at five characters and abc123 passes at six; content is not
     * checked.
     */
    private boolean isPasswordValid(String password) {
        if (password == null || "".equals(password) ){
            return false;
        }
        return password.length() >= 6;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_find_word_fragment, container, false);
        ButterKnife.bind(this, view);
        myLog.log(TAG,"----------------onCreateView");
        // getHttpClient reuses a client already built, so recreating the view keeps the same
        // OkHttpClient.
        mOkHttpClient = getHttpClient();
        return view;
    }


    /**
     * Drives the send-code button's lockout label; as an inner class it reaches the fragment's
     * button and getString directly.
     */
    class CountDownTimerUtils extends CountDownTimer {
        private Button mButton;

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountDownTimerUtils(Button button, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mButton = button;
        }

        @Override
        public void onFinish() {
            //设置倒计时结束之后的按钮样式
            button_find_verification_code_send.setText(getString(R.string.code_send_tips));
            button_find_verification_code_send.setClickable(true);
            button_find_verification_code_send.setTextColor(Color.BLACK);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //设置倒计时过程中的按钮效果
            button_find_verification_code_send.setClickable(false);

            // Seconds are floored by integer division: with 119500 ms left the label reads 119 s.
            button_find_verification_code_send.setText(millisUntilFinished / 1000 + " s");
            button_find_verification_code_send.setTextColor(Color.RED);
        }
    }
    /**
     * Built lazily once, with a 5 s connect timeout and a network interceptor that logs headers
     * only, not bodies, through HttpLogger.
     */
    public OkHttpClient getHttpClient(){
        if (mOkHttpClient == null){
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);

            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(5000, TimeUnit.MILLISECONDS)
                    .addNetworkInterceptor(loggingInterceptor)
                    .build();

        }


        return mOkHttpClient;
    }


}
