/*
 * Redeems a code the user types by binding it to the currently connected device through an HTTP
 * POST. The confirm click checks for a connection and non-empty text, looks up the device id and
 * name by the connected device's address, and hands them to bindCdkToDevice. That method shows a
 * progress dialog and builds a JSON request with a bearer token from the "my_device" preferences.
 * It runs the call on a new thread and reports back to mHandler: message 1 carries the reply body,
 * and message 2 signals any IOException. On the main looper the handler dismisses the dialog, then
 * shows an error or refreshes and moves on to MenuAllDownFragment.
 */
package com.torriTra.isv.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.torriTra.isv.http.allDownVcode;
import com.torriTra.isv.utils.UtilsViewStatus;
import com.torriTra.isv.utils.http.HttpLogger;
import com.torriTra.isv.utils.myLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

public class AllDownApplyFragment extends Fragment {
    private static final String TAG = "MenuAllDownFragment";


    @BindView(R.id.all_down_redemption_code)
    EditText all_down_redemption_code;
    @BindView(R.id.button_all_down_confirm_aplly)
    Button button_all_down_confirm_aplly;
    /**
     * Created by getOkHttpClient, which onCreateView calls. The worker thread in bindCdkToDevice
     * reads it, so the view must have been created before any bind.
     */
    OkHttpClient mOkHttpClient;


    /**
     * Returns at once; the outcome arrives later through mHandler, which also closes the progress
     * dialog opened here.
     */
    private void bindCdkToDevice(String cdk, String userDeviceId, String deviceName) {
        // Without a stored id for this device no request is sent, and the user is asked to connect
        // instead.
        if (userDeviceId == null || userDeviceId.isEmpty() || userDeviceId.equals("")) {
            Toast.makeText(getActivity(), getString(R.string.text_bulth_connect), Toast.LENGTH_SHORT).show();
            return;
        }
        ((MainActivity) getActivity()).showProgressDialog("...");
        Map<String, Object> bind = new HashMap<String, Object>();
        bind.put("deviceName", deviceName);
        // The id is kept as text but sent as a JSON number, so "42" goes out as 42.
        bind.put("userDeviceID", Integer.valueOf(userDeviceId));
        bind.put("cdk", cdk);
        RequestBody body = RequestBody.create(MediaType
                .parse("application/json; charset=utf-8"), new JSONObject(bind).toString());
        SharedPreferences sharedPreferences =
                getActivity().getSharedPreferences("my_device", Context.MODE_PRIVATE);

        final Request request = new Request.Builder()
                .url("https://api.vendor.example/v1/user/cdk/bind")
                .header("X-Project-ID", "<PROJECT_ID>")
                .header("Authorization", "Bearer " +
                        sharedPreferences.getString("token", ""))
                .post(body)
                .build();

        // execute() blocks, so the call runs off the UI thread, and results return only as
        // mHandler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    myLog.c("request.toString()", request.toString() + request.body().toString());
                    Response response = mOkHttpClient.newCall(request).execute();

                    // A non-2xx status is turned into an IOException, so it takes the same
                    // message-2 path as a failed connection.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code:" + response);
                    }
                    // Message 1 carries the whole reply body as a String in obj.
                    mHandler.obtainMessage(1, response.body().string())
                            .sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(2);
                }
            }
        }).start();

    }


    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * fragment, which is where handleMessage runs.
     */
    private final android.os.Handler mHandler=new android.os.Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the fragment left its activity is dropped.
            if (getActivity() == null) return;
            ((MainActivity) getActivity()).dismissProgressDialog();
            // Message 2 means the request failed or returned a non-2xx status.
            if (msg.what==2){
                Toast.makeText(getActivity(), getString(R.string.internet_erro), Toast.LENGTH_SHORT).show();
            }
            if (msg.what==1){
                String data=(String) msg.obj;
                // The reply is parsed into allDownVcode, and only its code string decides the
                // outcome.
                allDownVcode vcode=new Gson().fromJson(data,allDownVcode.class);
                myLog.c("RegistFragment",vcode.toString());
                // "OK" is the only success code. Any other value is passed as-is to showHttpError.
                if (vcode.getCode().equals("OK")){
                    ((MainActivity) getActivity()).fetchCdk();
                    // The switch happens 400 ms after fetchCdk is called, and the activity is
                    // checked again because the fragment may have been detached during the wait.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((MainActivity) getActivity()).showFragment(new MenuAllDownFragment());
                        }
                    },400);

                }
                else {
                    ((MainActivity) getActivity()).showHttpError(vcode.getCode());
                }
            }
        }
    };



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_all_down_apply, container, false);
        // Views must be bound before getOkHttpClient, and both before any click can reach
        // button_all_down_confirm_aplly.
        ButterKnife.bind(this, view);
        getOkHttpClient();
        return view;
    }

    /**
     * Reached through the debounced listener that the binding class sets on the confirm button.
     */
    @OnClick
    void button_all_down_confirm_aplly() {
        // The code cannot be bound without a connected device, so the user is asked to connect
        // first.
        if (!UtilsViewStatus.isConnected()) {
            Toast.makeText(getActivity(), getString(R.string.text_bulth_connect), Toast.LENGTH_SHORT).show();
            return;
        }
        String vcode = all_down_redemption_code.getText().toString();
        if (vcode!=null&& !"".equals(vcode)){
            // Both lookups are keyed by the address of MainActivity.mConnectDevice.
            bindCdkToDevice(vcode, UtilsViewStatus.getUserDeviceId(getActivity(),((MainActivity) getActivity()).mConnectDevice.getAddress()),
                    UtilsViewStatus.getDeviceName(getActivity(),((MainActivity) getActivity()).mConnectDevice.getAddress()));
        }
        else {
            // Empty input shows a hint and sends nothing.
            Toast.makeText(getActivity(),getString(R.string.tips_vocde),Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Lazily builds one client and returns it on every later call. The connect timeout is 5 s. As
     * a network interceptor at BODY level, the logger sees the headers actually sent and the full
     * JSON body, code included.
     */
    public OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            HttpLoggingInterceptor mLoggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
            mLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // keep the bearer token out of the request log
            mLoggingInterceptor.redactHeader("Authorization");
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(5000, TimeUnit.MILLISECONDS)
                    .addNetworkInterceptor(mLoggingInterceptor)
                    .build();
        }
        return mOkHttpClient;
    }


}
