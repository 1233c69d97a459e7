/*
 * A login screen that checks the typed email and password and requires the agreement box to be
 * ticked before it sends anything. A successful login then runs a chain of three HTTP calls, each
 * on its own background thread: mail login, then device binding, then CDK. Each thread posts its
 * raw reply body to mHandler under a what code (1, 3, 4), or posts 2 on any network or HTTP
 * failure. The handler parses each reply, saves results to preferences, and starts the next call,
 * passing the shared token field from the login step forward. After the CDK reply it switches to
 * ControllerFragment. The agreement dialogs load a local HTML page and set the checkbox to match
 * the user's choice.
 */
package com.torriTra.isv.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torriTra.isv.MainActivity;
import com.torriTra.isv.R;
import com.torriTra.isv.http.UserLoginBean;
import com.torriTra.isv.utils.SpUtils;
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

public class LoginFragment extends Fragment {
    private final String TAG = "LoginFragment";
    /**
     * Built in onCreateView through getOkHttpClient and shared by all three request threads, so no
     * request may start before the view has been created.
     */
    OkHttpClient mOkHttpClient;
    /**
     * Prefill values from the two-argument constructor; the "" default makes onCreateView's
     * isEmpty checks leave the fields blank.
     */
    private String mtempemil = "";
    private String mtemppassword = "";
    @BindView(R.id.login_jump)
    TextView login_jump;
    @BindView(R.id.checkBox_agree)
    CheckBox checkBox_agree;
    @BindView(R.id.login_find_password)
    TextView login_find_password;
    /**
     * Goes straight to ControllerFragment without calling any login request or writing the login
     * preferences.
     */
    @OnClick(R.id.login_jump)
    void login_jump() {
        ((MainActivity) getActivity()).showFragment(new ControllerFragment());
    }

    @OnClick(R.id.login_find_password)
    void login_find_password() {
        ((MainActivity) getActivity()).showFragment(new FindPasswordFragment());
    }

    @BindView(R.id.regest)
    Button regest;

    @OnClick(R.id.regest)
    void regest() {
        ((MainActivity) getActivity()).showFragment(new RegistFragment());
    }

    /**
     * Holds the most recently built agreement dialog; both button listeners cancel whatever this
     * field points to.
     */
    private AlertDialog dialog;
    @BindView(R.id.login_mail)
    EditText login_mail;
    @BindView(R.id.login_password)
    EditText login_password;

    /**
     * true selects the terms-of-service title and page; privacy_policy passes false for the
     * privacy page.
     */
    @OnClick(R.id.terms_of_service)
    void terms_of_service() {
        showAgreementDialog(true);
    }
    @OnClick(R.id.privacy_policy)
    void privacy_policy() {
        showAgreementDialog(false);
    }

    //ShowAgreement
    private void showAgreementDialog(Boolean isUserAgreement) {
        // The dialog is shown before its window is changed so the window exists with its default
        // layout; setContentView then replaces that layout with dialog_intimate.
        dialog = new AlertDialog.Builder(requireContext()).create();
        // Back presses and outside taps do not close the dialog, so it closes only through cancel
        // or agree, and each of these sets the checkbox.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_intimate);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Plain assignment replaces every existing window flag with FLAG_DIM_BEHIND alone, and
            // dimAmount 0.5 darkens the screen behind the dialog by half.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);

            ScrollView tv_title = window.findViewById(R.id.ScrollViewWeb);
            TextView tv_title2 = window.findViewById(R.id.tv_title);
            WebView tv_content = window.findViewById(R.id.tv_2) ;
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining unticks the box, so login() refuses to send until the user agrees
                    // again or ticks it by hand.
                    checkBox_agree.setChecked(false);
                    dialog.cancel();
                }
            });
            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkBox_agree.setChecked(true);
                    dialog.cancel();
                }
            });

            tv_title2.setText(getString(isUserAgreement ? R.string.terms_of_service : R.string.privacy_policy));
            // English pages are used only when the stored "select_language" is exactly "en", which
            // is also the value when nothing is stored; any other value, for example "zh", picks
            // the Cn asset for the chosen document.
            Boolean isEnglish = SpUtils.getString(getActivity(), "select_language", "en").equals("en");
            String file = isEnglish ?
                    (isUserAgreement ? "file:///android_asset/html/UserAgreementGenerationNoback.html" : "file:///android_asset/html/PrivacyPolicyGenerationNoback.html") :
                    (isUserAgreement ? "file:///android_asset/html/UserAgreementGenerationCnNoback.html" : "file:///android_asset/html/PrivacyPolicyGenerationCnNoback.html");
            tv_content.loadUrl(file);
        }
    }

    @OnClick(R.id.login)
    void login() {

        // The checks run in order (email, password, agreement) and stop at the first failure, so
        // only one toast appears; the request chain starts only when all three pass.
        String email = login_mail.getText().toString();
        String password = login_password.getText().toString();
        if (!isValidEmail(email)) {
            Toast.makeText(getActivity(), getString( R.string.emil_erro_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isValidPassword(password)) {
            Toast.makeText(getActivity(), getString( R.string.password_erro_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        if (checkBox_agree.isChecked()) {
            requestLogin(email, password);
        } else {
            Toast.makeText(getActivity(), getString( R.string.checkbox_agree), Toast.LENGTH_SHORT).show();
        }
    }

    @BindView(R.id.login)
    Button login;

    /**
     * The no-argument Handler runs on the looper of the thread that builds the fragment. The
     * request threads post here with what 1 (login reply), 2 (network or HTTP failure), 3 (device
     * reply) or 4 (CDK reply).
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the fragment left its activity is dropped.
            if (LoginFragment.this.getActivity() == null) return;
            ((MainActivity) LoginFragment.this.getActivity()).dismissProgressDialog();
            // Messages sent with sendEmptyMessage(2) carry no obj, so string is null in that case;
            // it is read only in branches 1, 3 and 4.
            String string = (String) msg.obj;
            if (msg.what == 4) {
                // toString on a JSON string element keeps its quotes, which is why the code is
                // compared with "\"OK\"". The stored value is the JSON text of "data". The screen
                // moves to ControllerFragment for any code, because this is the last step of the
                // chain.
                JsonObject object1 = new JsonParser().parse(string).getAsJsonObject();
                myLog.debug(TAG, "----------------4" + object1.get("code").toString());
                if (object1.get("code").toString().trim().equals("\"OK\"")) {
                    myLog.debug(TAG, "----------------4" + object1.get("code").toString());
                    SpUtils.putString(LoginFragment.this.getActivity(), "bind_cdk_data", object1.get("data").toString());
                }
                ((MainActivity) LoginFragment.this.getActivity()).showFragment(new ControllerFragment());
            }
            if (msg.what == 3) {
                JsonObject object1 = new JsonParser().parse(string).getAsJsonObject();
                myLog.debug(TAG, "----------------3" + object1.get("code").toString());
                if (object1.get("code").toString().trim().equals("\"OK\"")) {
                    myLog.debug(TAG, "----------------3" + object1.get("code").toString());
                    SpUtils.putString(LoginFragment.this.getActivity(), "bind_device_data", object1.get("data").toString());
                }
                // The CDK request runs whether or not the device reply's code was OK. It uses the
                // token field saved when the login reply was handled.
                requestCdk(token);
            }
            if (msg.what == 2) {
                Toast.makeText(LoginFragment.this.getActivity(), getString( R.string.internet_erro), Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 1) {

                // On code "OK" the token is kept in the field and every user field is copied into
                // the "my_device" preferences before the device request starts. Any other code, or
                // a null parse result, shows a toast and ends the chain.
                UserLoginBean app = new Gson().fromJson(string, UserLoginBean.class);
                myLog.debug(TAG, String.valueOf(app));
                if (app != null && app.getCode().equals("OK")) {
                    token = app.getData().getToken();

                    SharedPreferences.Editor edit = getActivity().getSharedPreferences("my_device", Context.MODE_PRIVATE).edit();
                    edit.putString("token", app.getData().getToken());
                    edit.putString("islogin",  "yes");
                    edit.putString("id",app.getData().getUser().getId());
                    edit.putString("createdAt",app.getData().getUser().getCreatedAt());
                    edit.putString("updatedAt",app.getData().getUser().getUpdatedAt());
                    edit.putString("deletedAt",app.getData().getUser().getDeletedAt());
                    edit.putString("showID",app.getData().getUser().getShowID());
                    edit.putString("nickname",app.getData().getUser().getNickname());
                    edit.putString("phone",app.getData().getUser().getPhone());
                    edit.putString("status",app.getData().getUser().getStatus());
                    edit.putString("avatar",app.getData().getUser().getAvatar());
                    edit.putString("gender",app.getData().getUser().getGender());
                    edit.putString("loginAt",app.getData().getUser().getLoginAt());
                    edit.putString("autograph",app.getData().getUser().getAutograph());
                    edit.putString("syncedInf",app.getData().getUser().getSyncedInfo());
                    edit.putString("Accounts",app.getData().getUser().getAccounts());
                    edit.putString("online",app.getData().getUser().getOnline());
                    // commit writes synchronously, so the stored token and "islogin" are on disk
                    // before the next request starts.
                    edit.commit();
                    requestBindDevice(token);
                } else if (app != null && app.getCode().equals("UserNotExist")) {
                    Toast.makeText(LoginFragment.this.getActivity(), getString( R.string.user_not_exist), Toast.LENGTH_SHORT).show();
                }  else if (app != null && app.getCode().equals("User.UserPasswordNotMatch")) {
                    Toast.makeText(LoginFragment.this.getActivity(), getString( R.string.user_password_not_match), Toast.LENGTH_SHORT).show();
                } else  {
                    Toast.makeText(LoginFragment.this.getActivity(), getString( R.string.unknown_mistake), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    private Runnable mRunnable;
    /**
     * Empty until a login reply with code OK sets it; the device-reply branch reads it to
     * authorize the CDK call.
     */
    String token = "";

    /**
     * Shows a progress dialog that the handler dismisses when any message arrives. The body is a
     * JSON object with appCode, email and password. The blocking execute call runs on a new thread
     * so the UI thread never waits on the network.
     */
    private void requestLogin(String email, String password) {
        ((MainActivity) getActivity()).showProgressDialog("logining...");
        final Map<String, String> params = new HashMap<>();
        params.put("appCode", "YOUR_PROJECT_ID");
        params.put("email", email);
        params.put("password", password);

        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        final Request request = new Request.Builder()
                .url("https://api.vendor.example/v1/user/mail/login")
                .post(body)
                .build();
        Thread HuPu = new Thread(new Runnable() {
            public void run() {
                //该方法在子线程中运行
                try {
                    myLog.debug("request.toString()", request.toString()+request.body().toString());
                    //Okhttp的Post请求
                    Response response = mOkHttpClient.newCall(request).execute();
                    // The reply body is read fully into a String on the worker thread. A non-2xx
                    // status closes the response and throws, so the catch posts the same what 2 as
                    // a connection failure.
                    if (response.isSuccessful()) {
                        mHandler.obtainMessage(1, response.body().string()).sendToTarget();
                    } else {
                        response.close();
                        throw new IOException("Unexpected code:" + response);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(2);

                }
            }
        });
        HuPu.start();
    }
    /**
     * GET with the project header and a Bearer token. The reply arrives as what 4, which ends the
     * chain.
     */
    private void requestCdk(String token) {
        ((MainActivity) getActivity()).showProgressDialog("get...");
        final Request request = new Request.Builder()
                .url("https://api.vendor.example/v1/user/cdk")
                .header("X-Project-ID","YOUR_PROJECT_ID")
                .header("Authorization","Bearer "+token)
                .get()
                .build();
        Thread HuPu = new Thread(new Runnable() {
            public void run() {
                //该方法在子线程中运行
                try {
                    myLog.debug("request.toString()", request.toString());
                    Response response = mOkHttpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        mHandler.obtainMessage(4, response.body().string()).sendToTarget();
                    } else {
                        response.close();
                        throw new IOException("Unexpected code:" + response);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(2);
                }
            }
        });
        HuPu.start();
    }
    /**
     * GET with the same headers as requestCdk. The reply arrives as what 3, and the handler then
     * calls requestCdk.
     */
    private void requestBindDevice(String token) {
        ((MainActivity) getActivity()).showProgressDialog("getBindDevice...");
        final Request request = new Request.Builder()
                .url("https://api.vendor.example/v1/user/device")
                .url("https://api.vendor.example/v1/user/device")
                .header("X-Project-ID","YOUR_PROJECT_ID")
                .header("Authorization","Bearer "+token)
                .get()
                .build();
        Thread HuPu = new Thread(new Runnable() {
            public void run() {
                //该方法在子线程中运行
                try {
                    myLog.debug("request.toString()", request.toString());
                    Response response = mOkHttpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        mHandler.obtainMessage(3, response.body().string()).sendToTarget();
                    } else {
                        response.close();
                        throw new IOException("Unexpected code:" + response);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(2);
                }
            }
        });
        HuPu.start();
    }
    public static boolean isValidEmail(String email) {
        boolean isValid = false;
        if (email == null || "".equals(email)) {
            isValid = false;
        } else {
            // 预编译邮箱匹配正则表达式
            Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
            Matcher m = p.matcher(email);
            // 进行正则匹配
            isValid = m.matches();
        }
        return isValid;
    }

    private boolean isValidPassword(String password) {
        // Any string of 6 or more characters passes; "12345" is rejected and triggers
        // password_erro_tips.
        return password != null && !"".equals(password) && password.length() >= 6;//At least 6 characters
    }

    /**
     * Stores values that onCreateView copies into the email and password fields.
     */
    public LoginFragment(String email, String password) {
        mtempemil = email;
        mtemppassword = password;
    }

    /**
     * When the framework recreates a fragment it uses this constructor, so the prefill fields stay
     * "" and the inputs start empty.
     */
    public LoginFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before the setText calls below, because the fields are null
        // until then.
        View root = inflater.inflate(R.layout.account_login_fragment, container, false);
        ButterKnife.bind(this, root);
        myLog.debug("LoginFragment", "----------------onCreateView");
        mOkHttpClient = getOkHttpClient();
        if (!mtempemil.isEmpty()) {

            login_mail.setText(mtempemil);
        }
        if (!mtemppassword.isEmpty()) {
            login_password.setText(mtemppassword);
        }

        return root;
    }

    /**
     * 单例获取OkHttpClient
     * @return mOkHttpClient
     */
    public OkHttpClient getOkHttpClient(){
        // Built only while the field is null, so a second onCreateView on the same instance reuses
        // the client it already has.
        if (mOkHttpClient == null) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());//新建log拦截器
            //只打印请求行和响应状态
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            //创建OkHttpClient
            final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(5000, TimeUnit.MILLISECONDS)//设置超时
                    .addNetworkInterceptor(httpLoggingInterceptor);//添加打印拦截器
            mOkHttpClient = builder.build();
        }
        return mOkHttpClient;
    }

}
