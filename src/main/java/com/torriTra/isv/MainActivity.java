/*
 * Hosts the app's fragment screens in one container and owns the single BLE link to the controller
 * device. At start it reads the stored MACs from the "my_device" preferences, looks for that
 * device among the system's GATT-connected devices or in scan results, and connects to it. GATT
 * callbacks become DeviceScanEvent or ReceiveCommondEvent posts on EventBus, which the MAIN-mode
 * subscribers here and in fragments handle on the UI thread. Outgoing frames arrive as
 * SendCommandEvent and are written to the ffe1 characteristic found during service discovery.
 * Cloud bind and list requests run OkHttp on worker threads and return their bodies through
 * mHandler, which also drives the scan, connect, reconnect and dialog timeouts. mHandler must
 * exist before any Bluetooth code runs, so initComponents creates it first.
 */
package com.torriTra.isv;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torriTra.isv.even.DeviceScanEvent;
import com.torriTra.isv.even.EventSendUtil;
import com.torriTra.isv.even.ReceiveCommondEvent;
import com.torriTra.isv.even.SendCommandEvent;
import com.torriTra.isv.fragment.ChoesModeFragment;
import com.torriTra.isv.fragment.ControllerFragment;
import com.torriTra.isv.fragment.DeviceListFragment;
import com.torriTra.isv.fragment.ErrorSysNotificationFragment;
import com.torriTra.isv.fragment.FindPasswordFragment;
import com.torriTra.isv.fragment.LanguageFragment;
import com.torriTra.isv.fragment.LoginFragment;
import com.torriTra.isv.fragment.MenuAirTankPressureFragment;
import com.torriTra.isv.fragment.MenuAllDownFragment;
import com.torriTra.isv.fragment.MenuBluetoothFragment;
import com.torriTra.isv.fragment.MenuFactoryResetFragment;
import com.torriTra.isv.fragment.MenuFragment;
import com.torriTra.isv.fragment.MenuGuidFragment;
import com.torriTra.isv.fragment.MenuRepairModeFragment;
import com.torriTra.isv.fragment.MenueRameBloothFragment;
import com.torriTra.isv.fragment.RegistFragment;
import com.torriTra.isv.http.bindDeivceStatusBean;
import com.torriTra.isv.utils.ExitAppUtils;
import com.torriTra.isv.utils.LanguageUtil;
import com.torriTra.isv.utils.SpUtils;
import com.torriTra.isv.utils.UtilsBle;
import com.torriTra.isv.utils.UtilsViewStatus;
import com.torriTra.isv.utils.http.HttpLogger;
import com.torriTra.isv.utils.myLog;
import com.torriTra.isv.widget.CustomDialog;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private final static String TAG = "MainActivity";

    /**
     * Sent once per newly listed device by handleScannedDevice; the handler only reposts it as an
     * ACTION_DEVICE_DATA_CHANGED event, so list screens refresh on the main thread.
     */
    private static final int MSG_DATA_CHANGED = 1001; //蓝牙数据变化
    /**
     * Queued 10 s after reconnectBle starts a connection and removed when ACTION_DEVICE_CONNECTED
     * arrives, so it only fires for a connection that has not completed in time.
     */
    private static final int STOP_CONECT_DISMISS_DIALOG = 1002;
    /**
     * Sent when a scan ends: by the BLSTIME timer, by an early exit in scanLeDevice, or when
     * reconnectBle stops the scan. It refreshes device lists and closes the progress dialog.
     */
    private static final int STOP_SCAN_DISMISS_DIALOG = 1003;
    /**
     * Self-rescheduling reconnect tick, started by ACTION_LOST_DEVICE and counted by
     * reconnectAttempts.
     */
    private static final int BLE_RECONNECTION = 1004;
    /**
     * Queued AutoGetAirTime ms after a connection to request the device's info frame.
     */
    private static final int GET_DEVICE_INFO = 1005;//获取设备信息指令
    /**
     * Fallback dismissal queued 25 s after any of the five frames that eventToSendCommand treats
     * as long-running.
     */
    private static final int STOP_DISMISS_DIALOG = 1013;
    /**
     * Scan window in milliseconds: scanLeDevice stops scanning 3000 ms after it starts.
     */
    private static final int BLSTIME = 3000;
    /**
     * One dialog shared by every caller, so any dismissProgressDialog call closes it, no matter
     * which operation showed it.
     */
    private Dialog mProgressDialog;
    /**
     * Set while a scan is running so that a second scanLeDevice(true) returns early; cleared by
     * the scan timer, by scanLeDevice(false) and by reconnectBle.
     */
    private boolean mScanning = false;
    /**
     * True from reconnectBle's connect attempt until ACTION_DEVICE_CONNECTED; the 10 s timeout
     * tears the GATT down only while it is still true.
     */
    private boolean mConnecting = false;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Single GATT client, assigned only in connectGatt and set to null only in closeGatt.
     * disconnectGatt leaves the object in place, so connectGatt can reuse it for the same address.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * Address passed to the last successful connectGatt; a later call with the same address
     * reconnects the existing client instead of creating a new one.
     */
    private String mBluetoothDeviceAddress;
    /**
     * Characteristic with UUID ffe1 chosen by displayGattServices; until service discovery has set
     * it, eventToSendCommand logs and drops every write.
     */
    private BluetoothGattCharacteristic mAttCharacteristic;
    private Handler mHandler; // 主线程的handler
    /**
     * In-memory MAC that handleScannedDevice matches for auto-connect. disconnectGatt blanks it,
     * which also keeps ACTION_LOST_DEVICE from starting the reconnect loop.
     */
    public static String lastConnectedDeviceMac;
    /**
     * Bound device MAC loaded at start; initBluetooth copies it over lastConnectedDeviceMac, and
     * disconnectGatt blanks it.
     */
    public static String binderDeviceMac;
    /**
     * Device being connected or already connected, set by handleScannedDevice or
     * initConnectedDevice. reconnectBle, the bind flow and the session-id lookup in
     * processReceivedData all read it.
     */
    public static BluetoothDevice mConnectDevice;
    private BluetoothManager mBluetoothManager;

    //定时发送读取指令
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick hands the fixed B8 frame to EventSendUtil.sendCommand as hex.
            EventSendUtil.sendCommand("40 45 43 55 B8 00 00 00 00 00 00 00 00 00 00 0D 0A", true);
            // Re-posting itself gives a 1500 ms period after each run. The loop ends only when
            // stopPeriodicSend removes the callback, which clears every queued copy if
            // startPeriodicSend was called more than once.
            mHandler.postDelayed(this, 1500);
        }
    };

    /**
     * Delay in ms between ACTION_DEVICE_CONNECTED and the GET_DEVICE_INFO request.
     */
    private final int AutoGetAirTime = 1500;
    private final boolean isExit = false;
    /**
     * Replaced by loadConnectedDevices with the system's GATT-connected devices; onStart treats a
     * non-empty list as a reason to request info or to scan.
     */
    private List<BluetoothDevice> mConnectedBluetoothDevices = new ArrayList<BluetoothDevice>();
    /**
     * Named devices seen by the current scan or by loadConnectedDevices, deduplicated by address.
     * getBleDevices hands out this same list, so callers see it cleared when a new scan starts.
     */
    private final List<BluetoothDevice> mBleDevices = new ArrayList<BluetoothDevice>();
    /**
     * Created once by getOkHttpClient during initComponents and used by the three request methods
     * from their worker threads.
     */
    OkHttpClient mOkHttpClient;
    /**
     * Last fragment passed to showFragment or initFragment; the toolbar click handlers compare
     * against it to avoid reopening the same screen. Back-stack pops do not update it.
     */
    private Fragment currentFragment;
    private Fragment beforeFragment;
    /**
     * Counts reconnect tries; it is static, so activity instances share it.
     */
    private static int reconnectAttempts = 0;

    @BindView(R.id.toolbar_back)
    ImageButton toolbar_back;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.toolbartips)
    ConstraintLayout toolbartips;

    @BindView(R.id.toolbar_menu_show)
    TextView toolbar_menu_show;

    @BindView(R.id.menu_line_show)
    TextView menu_line_show;

    @BindView(R.id.bluetooth_button)
    ImageButton bluetooth_button;
    @BindView(R.id.fragment_container)
    FragmentContainerView fragment_container;

    /**
     * Holds hex fragments of a notification until, joined, they form a complete frame.
     * processReceivedData empties it, and isCompleteFrame also empties it for input longer than 30
     * characters.
     */
    private final ArrayList<String> comdList = new ArrayList<String>();  //存储完整的包数据

    /**
     * Returns an empty string when no token is stored, and the Authorization header then carries
     * nothing after "Bearer ".
     */
    private String getToken() {
        return getSharedPreferences("my_device",
                Context.MODE_PRIVATE).getString("token", "");
    }

    /**
     * The handler comes first because Bluetooth setup can post to it at once through
     * handleScannedDevice and reconnectBle; the HTTP client must exist before a connection
     * triggers bindDevice.
     */
    private void initComponents() {
        initHandler();
        mOkHttpClient = getOkHttpClient();
        //初始化蓝牙管理器
        initBluetooth();
        //初始化fragment
        initFragment();
    }

    private void initBluetooth() {
        myLog.d(TAG, " ----->>>> initBLE()");
        // The stored last-connected MAC is read and then replaced by the bound MAC, so startup
        // targets the bound device: with bound device A and last-connected device B, A is the one
        // matched.
        lastConnectedDeviceMac= getLastConnectedDeviceMac();
        binderDeviceMac = getBinderDeviceMac();
        lastConnectedDeviceMac = binderDeviceMac;
        // An empty bound MAC ends setup here, before the adapter is fetched, so mBluetoothAdapter
        // stays null until checkBluetoothAndScan obtains it.
        if (binderDeviceMac.equals("")|lastConnectedDeviceMac.equals("")){
            return;
        };
        myLog.d(TAG, " ----->>>> initBLE()：lastConnectedDeviceMac:" + lastConnectedDeviceMac);
        //初始化BLE适配器
        {
            if (mBluetoothManager == null) {
                mBluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
            }

            if (mBluetoothManager != null) {
                mBluetoothAdapter = mBluetoothManager.getAdapter();
                myLog.d(TAG, " BluetoothAdapter is " + (mBluetoothAdapter == null ? null : mBluetoothAdapter.getName()));
            }
        }
        initConnectedDevice();
    }

    /**
     * 通过存储的mac来获取绑定设备
     * */
    private void initConnectedDevice() {
        myLog.d(TAG, "initConnectedDevice()");
        loadConnectedDevices();
        // The loop walks mBleDevices, which loadConnectedDevices has just filled through
        // handleScannedDevice, so only named devices can match the stored MAC; the first match is
        // connected and the loop stops.
        if (mConnectedBluetoothDevices != null && !TextUtils.isEmpty(lastConnectedDeviceMac)) {
            for (BluetoothDevice device : mBleDevices) {
                myLog.d(TAG, "device is " + device);
                if (device.getAddress().equals(lastConnectedDeviceMac)) {
                    mConnectDevice = device;
                    reconnectBle();
                    myLog.d(TAG, "mConnectDevice is ok");
                    break;
                }
            }
        }

    }

    //获取已配对设备
    private void loadConnectedDevices() {
        // Each device is passed through handleScannedDevice. That method can already call
        // reconnectBle for the stored MAC, so initConnectedDevice may trigger a second reconnect
        // for the same device.
        myLog.d(TAG, " getConnectedDevices()");
        // Lists the GATT devices the system already has connected; this relies on the
        // mBluetoothManager that initBluetooth sets just before.
        mConnectedBluetoothDevices = mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        if (mConnectedBluetoothDevices != null && mConnectedBluetoothDevices.size() > 0) {
            for (BluetoothDevice device : mConnectedBluetoothDevices) {
                handleScannedDevice(device);
            }
        } else {
            myLog.d(TAG, "getConnectedDevices: bluetoothManager 已配对设备为空 ");
        }
    }


    private void initHandler() {
        // Every message is handled on the main thread. Codes 1, 3 and 4 carry HTTP response bodies
        // from the worker threads in bindDevice, fetchDevices and fetchCdk, and 2 their failure.
        // The named constants drive the scan, connect and dialog timeouts.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myLog.d(TAG, " ----->>>> handleMessage() msg=" + msg.what);
                switch (msg.what) {
                    case BLE_RECONNECTION: {   //重连
                        // Reconnect loop: on the first tick attempts is 0, so reconnectBle runs,
                        // the next tick is queued 60 s later and attempts becomes 1. The second
                        // tick tries again and sets it to 2. The third tick, 120 s after the
                        // first, finds 2, tears the GATT down and resets the count. A connection
                        // seen at any tick resets the count and stops rescheduling.
                        if (UtilsViewStatus.isConnected()) {
                            reconnectAttempts = 0;
                        } else {
                            if (reconnectAttempts == 2) {
                                // Removing pending ticks first keeps a single tick queued even
                                // when ACTION_LOST_DEVICE repeats.
                                mHandler.removeMessages(BLE_RECONNECTION);
                                disconnectGatt();
                                closeGatt();
                                reconnectAttempts = 0;
                            } else {
                                mHandler.removeMessages(BLE_RECONNECTION);
                                mHandler.sendEmptyMessageDelayed(BLE_RECONNECTION, 60000);
                                reconnectAttempts++;
                                reconnectBle();
                            }
                        }
                    }
                    break;
                    case STOP_DISMISS_DIALOG: {
                        dismissProgressDialog();
                    }
                    break;

                    case MSG_DATA_CHANGED: {//蓝牙扫描刷新数据
                        EventBus.getDefault().post(new DeviceScanEvent("ACTION_DEVICE_DATA_CHANGED"));
                    }
                    break;

                    // This fires 10 s after reconnectBle. The GATT is torn down only if mConnecting
                    // is still true at that point.
                    case STOP_CONECT_DISMISS_DIALOG: {//连接对话框显示超时
                        dismissProgressDialog();
                        if (mConnecting) {
                            disconnectGatt();
                            closeGatt();
                            mConnecting = false;
                        }
                    }
                    break;

                    case STOP_SCAN_DISMISS_DIALOG: {//扫描普通对话框关闭
                        EventBus.getDefault().post(new DeviceScanEvent("ACTION_DEVICE_DATA_CHANGED"));
                        dismissProgressDialog();
                    }
                    break;

                    case GET_DEVICE_INFO: {
                        // Runs once, AutoGetAirTime after connect; continuous polling is separate
                        // and starts only through startPeriodicSend.
                        EventSendUtil.sendCommand("40 45 43 55 C0 00 00 00 00 00 00 00 00 00 00 0D 0A", true);
                    }
                    break;


                    case 1: {   //1是bingDeivce获取到数据
                        dismissProgressDialog();
                        String result = (String) msg.obj;
                        Gson gson = new Gson();
                        // bindDevice's response body is mapped onto bindDeivceStatusBean, and only
                        // its code decides success.
                        bindDeivceStatusBean bd = gson.fromJson(result, bindDeivceStatusBean.class);

                        if (bd.getCode().equals("OK")) {
                            if (mConnectDevice != null) {
                                //将蓝牙设备的address保存到本地
                                saveLastConnectedMac(mConnectDevice.getAddress());
                                // The bound MAC and name are written only when none is stored.
                                // When a device is already bound, its entry stays, while the
                                // last-connected MAC moves to the newly connected device.
                                if (getBinderDeviceMac().equals("")) {
                                    //以连接蓝牙id令牌名称在onair云ID
                                    saveBinderDevice(mConnectDevice.getAddress(), mConnectDevice.getName());
                                }
                            }
                            UtilsViewStatus.setBindPending(false);
                            //获取设备列表
                            fetchDevices();
                        } else {
                            // A rejected bind shows the localized error, drops the link and
                            // rescans. disconnectGatt has blanked lastConnectedDeviceMac, so
                            // handleScannedDevice will not auto-connect to any device the scan
                            // finds.
                            showHttpError(bd.getCode());
                            disconnectGatt();
                            checkBluetoothAndScan();

                        }
                    }
                    break;

                    case 3: {   //3是获得用户的设备列表。
                        String result = (String) msg.obj;
                        dismissProgressDialog();
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = parser.parse(result).getAsJsonObject();
                        myLog.d(TAG, "----------------3" + jsonObject.get("code").toString());
                        // JsonElement.toString returns JSON text, so a string code OK appears with
                        // its quotes and is compared against the quoted literal; the data member
                        // is stored as JSON text under bind_device_data.
                        if (jsonObject.get("code").toString().trim().equals("\"OK\"")) {
                            myLog.d(TAG, "----------------3" + jsonObject.get("code").toString());
                            SpUtils.putString(getBaseContext(),"bind_device_data",jsonObject.get("data").toString());
                        }
                    }
                    break;

                    case 2: {   //2是请求失败
                        // Failures from all three request threads land here; only the dialog is
                        // closed, and nothing is retried.
                        dismissProgressDialog();
                    }
                    break;

                    case 4: {   //4是获得用户的CDKey列表。
                        String result = (String) msg.obj;
                        dismissProgressDialog();
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = parser.parse(result).getAsJsonObject();
                        myLog.d(TAG, "----------------4" + jsonObject.get("code").toString());
                        // Same quoted comparison as case 3; the CDK list is stored as JSON text
                        // under bind_cdk_data.
                        if (jsonObject.get("code").toString().trim().equals("\"OK\"")) {
                            myLog.d(TAG, "----------------4" + jsonObject.get("code").toString());
                            SpUtils.putString(getBaseContext(),"bind_cdk_data",jsonObject.get("data").toString());
                        }
                    }
                    break;

                }

                super.handleMessage(msg);
            }
        };


    }

    private void initFragment() {
        // An empty stored device type opens the mode picker with the toolbar hidden; any other
        // value opens the controller screen. This first fragment is added without a back-stack
        // entry.
        String devicetype = SpUtils.getString3(this, "deviceType");
        myLog.d("SplashActivity", devicetype);
        if (devicetype.equals("")){
            toolbartips.setVisibility(View.INVISIBLE);
            currentFragment = new ChoesModeFragment();
        }else {
            currentFragment = new ControllerFragment();
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment_container, currentFragment);
        ft.commit();
    }

    //处理扫描到的蓝牙设备
    private void handleScannedDevice(BluetoothDevice device) {
        String info = device.getName() + ":" + device.getAddress();
        // BluetoothDevice equality is by address, so after the first advertisement, repeated ones
        // from the same device are ignored.
        if (!mBleDevices.contains(device)) {
            // Devices without a name are neither listed nor auto-connected, even when their
            // address matches the stored MAC.
            if (null != device.getName()) {
                myLog.d(TAG, "Device name = ：" + device.getName());
                mBleDevices.add(device);
                mHandler.sendEmptyMessage(MSG_DATA_CHANGED);
                //判定是否是选择的设备
                if (device.getAddress().equals(lastConnectedDeviceMac)) {
                    mConnectDevice = device;
                    reconnectBle();
                }
            }
        }
    }

    /**
     * Walks every discovered service and characteristic, logging permissions, properties, cached
     * values and descriptors. The only state it changes is the choice of the ffe1 characteristic
     * and the local notification delivery for it.
     */
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        myLog.d(TAG, " ----->>>> displayGattServices() ");
        if (gattServices == null) {
            return;
        }
        String uuid = null;
        // 遍历获取到的Service
        for (BluetoothGattService gattService : gattServices) {
            myLog.d(TAG, "-->service type:" + UtilsBle.serviceTypeToString(gattService.getType())
                    + ", " + "includedServices size:" + gattService.getIncludedServices().size()
                    + ", service uuid:" + gattService.getUuid());

            //  一个Service中有一个或者多个Characteristic，我们继续遍历每个Service中的
            // （一个或者多个）Characteristic
            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                int permission = gattCharacteristic.getPermissions(); // 当前Characteristic权限
                int property = gattCharacteristic.getProperties();
                myLog.d(TAG, "---->char uuid:" + gattCharacteristic.getUuid()
                        + ", " + "permission:" + UtilsBle.charPermissionToString(permission)
                        + ", " + "property:" + UtilsBle.charPropertyToString(property));

                // 获取Characteristic的值，读取到当前Characteristic对应的Value
                byte[] data = gattCharacteristic.getValue();
                // getValue returns only what the stack has cached; nothing is read from the device
                // here.
                if (data != null && data.length > 0) {
                    myLog.d(TAG, "---->char value:" + new String(data));
                }
                uuid = gattCharacteristic.getUuid().toString();
                // If several services expose ffe1, the last one walked wins.
                if (uuid.equals("0000ffe1-0000-1000-8000-00805f9b34fb")) {
                    mAttCharacteristic = gattCharacteristic;
                    // Turns on delivery of this characteristic's notifications to
                    // onCharacteristicChanged; writes from eventToSendCommand go to the same
                    // characteristic.
                    mBluetoothGatt.setCharacteristicNotification(gattCharacteristic, true);
                }

                List<BluetoothGattDescriptor> descByCha = gattCharacteristic.getDescriptors();
                for (BluetoothGattDescriptor desc : descByCha) {
                    int perByDesc = desc.getPermissions();
                    myLog.d(TAG, "-------->desc uuid:" + desc.getUuid() + ", "
                            + "permission:" + UtilsBle.descPermissionToString(perByDesc));
                    byte[] dvalue = desc.getValue();
                    if (dvalue != null && dvalue.length > 0) {
                        myLog.d(TAG, "-------->desc value:" + new String(dvalue));
                    }

                }
            }
        }
    }

    //在扫描到蓝牙的时候
    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Each advertisement goes through handleScannedDevice, which filters out duplicates
            // and unnamed devices.
            handleScannedDevice(device);
        }
    };

    /**
     * 启动/关闭蓝牙扫描
     * Scans for BLE devices.
     */
    private void scanLeDevice(boolean enable) {
        myLog.d(TAG, "scanLeDevice() enable = " + enable + ", mScanning = " + mScanning);
        if (enable) {
            // A scan that is already running is left alone; the dialog and timer from the first
            // call still apply.
            if (mScanning) {
                return;
            }
            // Clearing means the list shows only this scan's results, and a device seen before can
            // trigger handleScannedDevice's auto-connect again.
            mBleDevices.clear();
            showProgressDialog(getString(R.string.scanning_device));
            // Stops scanning after a pre-defined scan period.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    mHandler.sendEmptyMessage(STOP_SCAN_DISMISS_DIALOG);
                }
            }, BLSTIME);

            mScanning = true;
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.startLeScan(mLeScanCallback);
                // Returning here skips the immediate STOP_SCAN_DISMISS_DIALOG, so the dialog stays
                // up until the timer ends the scan.
                return;
            } else {
                myLog.d(TAG, "scanLeDevice not enabled");
            }
        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        // Reached when the adapter is off or missing, or when a scan is stopped; the dialog closes
        // and lists refresh at once.
        mHandler.sendEmptyMessage(STOP_SCAN_DISMISS_DIALOG);
    }

    /**
     * Writes the bound MAC and name together with commit, which blocks until written; passing two
     * empty strings is how unbinding clears them.
     */
    private void saveBinderDevice(String deviceMac, String deviceName) {
        myLog.d(TAG, " setBinderDeviceMacFromSP()  mac = " + deviceMac);
        SharedPreferences mDevice = getSharedPreferences("my_device", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mDevice.edit();
        mEditor.putString("deviceID", deviceMac);//绑定设备mac地址
        mEditor.putString("deviceName", deviceName);//绑定设备名称
        mEditor.commit();  //提交数据
    }

    public String getBinderDeviceName() {
        SharedPreferences mDevice = getSharedPreferences("my_device", Context.MODE_PRIVATE);
        // Empty when no device is bound.
        String result = mDevice.getString("deviceName", "");
        myLog.d(TAG, " getBinderDeviceMacFromSP()  name = " + result);
        return result;
    }

    //将数据发送到fragment里
    private void postReceivedCommand(String command) {
        // Fragments receive the trimmed string, either as one of the RCMD tokens or as the raw hex
        // frame.
        EventBus.getDefault().post(new ReceiveCommondEvent(command.trim()));
    }

    private void saveLastConnectedMac(String mac) {
        myLog.d(TAG, " setLastConnectedDeviceMacToSP()  mac = " + mac);
        // Updates the static field and the stored value together; an empty MAC clears both, which
        // turns off auto-connect and the reconnect loop.
        lastConnectedDeviceMac = mac;

        SharedPreferences mDevice = getSharedPreferences("my_device", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mDevice.edit();
        mEditor.putString("last_connected_mac", mac);//最后一次连接设备的mac地址
        mEditor.commit();  //提交数据
    }

    public String getLastConnectedDeviceMac() {
        String result;
        SharedPreferences mDevice = getSharedPreferences("my_device", Context.MODE_PRIVATE);
        result = mDevice.getString("last_connected_mac", "");
        myLog.d(TAG, " getLastConnectedDeviceMacFromSP()  mac = " + result);
        return result;
    }

    public String getBinderDeviceMac() {
        String result;
        SharedPreferences mDevice = getSharedPreferences("my_device", Context.MODE_PRIVATE);
        // Returns an empty string when nothing is bound, and callers treat that as no binding.
        result = mDevice.getString("deviceID", "");
        myLog.d(TAG, " getBinderDeviceMacFromSP()  mac = " + result);
        return result;
    }

    private void saveDeviceType(String mac) {
        // The stored type comes from UtilsViewStatus.getDeviceType for this address.
        SpUtils.putString(this, "deviceType", UtilsViewStatus.getDeviceType(this, mac));
    }

    public List<BluetoothDevice> getBleDevices() {
        // Returns the live list, not a copy, so its contents change as scans run.
        return mBleDevices;
    }

    //实例化OKHTTP
    public OkHttpClient getOkHttpClient() {

        // Built once and reused afterwards, with a 5 s connect timeout; the network interceptor
        // passes full request and response bodies to HttpLogger.
        if (mOkHttpClient == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger());
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(5000, TimeUnit.MILLISECONDS)
                    .addNetworkInterceptor(interceptor)
                    .build();
        }


        return mOkHttpClient;
    }


    public boolean enableBluetooth() {
        // False when there is no adapter or enable() refuses; true only means the radio has
        // started turning on.
        return (mBluetoothAdapter != null && mBluetoothAdapter.enable());
    }

    //onair用户绑定本机
    public void bindDevice(final String deviceId, String deviceName) {
        // Handler case 1 closes this dialog on success, case 2 on failure.
        showProgressDialog("");

        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("type", "onair");
        // Colons are stripped, so a MAC written as 11:22:33:44:55:66 is sent as 112233445566 in
        // both deviceID and MacID.
        requestParams.put("deviceID", deviceId.replace(":", ""));
        requestParams.put("MacID", deviceId.replace(":", ""));
        // Uses the deviceType stored in this preferences file, or model3 when none is there.
        requestParams.put("deviceType", getSharedPreferences("my_device", Context.MODE_PRIVATE).getString("deviceType","model3"));
        requestParams.put("deviceName", deviceName);

        JSONObject jsonObject = new JSONObject(requestParams);
        String content = jsonObject.toString();
        //MediaType 类型
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(JSON, content);
        final Request request = new Request.Builder().url("https://api.vendor-cloud.example/v1/user/device/bind")
                .header("X-Project-ID", "YOUR_PROJECT_ID")
                .header("Authorization", "Bearer " + getToken())
                .post(body)
                .build();

        // The blocking execute runs on a new thread for each call, and results cross back to the
        // main thread through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    myLog.d("request.toString()", request.toString());
                    Response response = mOkHttpClient.newCall(request).execute();
                    // A non-2xx status closes the response and becomes an IOException, so it takes
                    // the same path as a network failure: message 2.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code:" + response);
                    }
                    // The body is read on this thread; the handler's case 1 parses it.
                    mHandler.obtainMessage(1, response.body().string()).sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    //Gatt回调，包含所有蓝牙返回的参数
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            myLog.d(TAG, " onConnectionStateChange:status：newState：gatt" + status + ":" + newState + ":" + gatt);
            // While UtilsViewStatus reports a rename in progress, every state change is ignored,
            // so neither connect nor loss events are posted.
            if (UtilsViewStatus.isRenaming()) {
                myLog.d(TAG, "bluth state is rename." + gatt.getDevice().getName());
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Posting the event before discovery lets the bind and the delayed info request
                // start while services are still being found.
                EventBus.getDefault().post(new DeviceScanEvent("ACTION_DEVICE_CONNECTED"));
                myLog.d(TAG, "Connected to GATT server.");
                // Discovery is started on mBluetoothGatt, not on the callback's gatt argument, and
                // its boolean result is only logged.
                myLog.d(TAG, "Attempting to start service discovery:" +
                        mBluetoothGatt.discoverServices());

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Loss is reported as ACTION_LOST_DEVICE, which starts the reconnect loop only
                // when a MAC is still held in memory.
                EventBus.getDefault().post(new DeviceScanEvent("ACTION_LOST_DEVICE"));
                myLog.d(TAG, "Disconnected from GATT server.");
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                myLog.d(TAG, " ----->>>> onServiceDiscover()");
                if (mBluetoothGatt != null) {
                    displayGattServices(mBluetoothGatt.getServices());
                } else {
                    myLog.e(TAG, "onServicesDiscovered mBluetoothGatt: " + mBluetoothGatt);
                }

            } else {
                myLog.e(TAG, "onServicesDiscovered received: " + status);
            }
        }


        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            myLog.d(TAG, " ----->>>> onCharacteristicRead() status = " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Read results are only logged and feed nothing else.
                String data = UtilsBle.bytesToHex(characteristic.getValue());
                myLog.d(TAG, "onCharacteristicRead " + gatt.getDevice().getName()
                        + " read " + characteristic.getUuid().toString() + " -> " + data);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            myLog.d(TAG, "onCharacteristicChanged = " + gatt.getDevice().getName() +
                    "\n write = " + characteristic.getUuid().toString() +
                    " -> " + UtilsBle.bytesToHex(characteristic.getValue() ) +
                    " \n bytes_Rec_length=" + characteristic.getValue().length);

            // Reassembly: a fragment that is already a complete frame is processed directly.
            // Otherwise it is appended, and from the second fragment on, the list is joined with
            // no separator and checked again. When one fragment starts with 40 and the next ends
            // with 0A, the second triggers processing, and processReceivedData then empties the
            // list.
            String command = UtilsBle.bytesToHex(characteristic.getValue());
            if (command.isEmpty()) {
                return;
            } else if (!isCompleteFrame(command)) {
                if (comdList.isEmpty()) {
                    comdList.add(command);
                } else {
                    comdList.add(command);
                    command = org.apache.commons.lang3.StringUtils.join(comdList, "");
                    if (isCompleteFrame(command)) {
                        processReceivedData(command);
                    }
                }
            } else {
                processReceivedData(command);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            String content = null;
            // Statuses other than the three listed return without logging.
            switch (status) {
                case BluetoothGatt.GATT_SUCCESS:
                    content = "写入成功";
                    break;
                case BluetoothGatt.GATT_WRITE_NOT_PERMITTED:
                    content = "没权限";
                    break;
                case BluetoothGatt.GATT_FAILURE:
                    content = "写入失败";
                    break;
                default:
                    return;
            }
            myLog.d("onCharacteristicWrite中", content);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            myLog.d(TAG, " onReadRemoteRssi." + rssi + "  " + status);
        }


        //判断是否为以40开头、0A结尾的完整数据帧
        private boolean isCompleteFrame(String data) {

            // A frame counts as complete when, after trimming, its first two characters are 40 and
            // its last two are 0A; the 32-character F3 literal below passes. Input longer than 30
            // characters empties comdList before the check, so a long joined string that still
            // fails is dropped with its fragments.
            if (data.length() > 30) {
                comdList.clear();
            }
            data = data.trim();
            String first = data.substring(0, 2);
            String secnd = data.substring(data.length() - 2);
            myLog.d(TAG, "first = " + first + " secnd =" + secnd);
            return first.startsWith("40") && secnd.startsWith("0A");
        }

        private void processReceivedData(String deviceToAppcomd) {

            myLog.d(TAG, "DeviceToApp = " + deviceToAppcomd + ":" + deviceToAppcomd.length());
            comdList.clear();
            // Empty input or input over 70 characters is dropped with no event. In the
            // space-separated form of the literals below, that admits frames of up to 23 bytes (3
            // × 23 − 1 = 68 characters).
            if (deviceToAppcomd.length() > 70 || deviceToAppcomd.isEmpty()) {

            } else {
                // A null result from hexToBytes also ends processing silently. The branches below
                // test with contains and the first match wins, so their order matters.
                byte[] cmd_bytes = UtilsBle.hexToBytes(deviceToAppcomd);
                if (cmd_bytes == null) return;
                //采用原始命令赋值数据的方式，来更新主界面显示
                if (deviceToAppcomd.contains("40 41 50 50 F0")) {
                    //获取模式的状态
                    UtilsViewStatus.updateLedStatus(cmd_bytes);
                    // Reads the third byte from the end, which for a frame ending 0D 0A is the
                    // last payload byte; a value of 4 closes the progress dialog shown for
                    // long-running commands.
                    int command = cmd_bytes[cmd_bytes.length - 3] & 0xFF;
                    if (command == 4) {
                        dismissProgressDialog();
                    }
                    postReceivedCommand("RCMD_DEVICE_LED");
                } else if (deviceToAppcomd.contains("40 41 50 50 F4")) {
                    //气瓶压力
                    UtilsViewStatus.updateAirVolume(cmd_bytes);
                    postReceivedCommand("RCMD_DEVICE_AIR_Volue");

                } else if (deviceToAppcomd.contains("40 41 50 50 FC")) {
                    //设备状态 |
                    UtilsViewStatus.updateDeviceStatus(cmd_bytes);
                    postReceivedCommand("rcmd_device_status");
                    // On the first status frame without a session id, one is looked up for the
                    // connected address, and if that yields an id, a C1 frame is sent back.
                    if (!UtilsViewStatus.hasSessionId()) {
                        String sessionid = UtilsViewStatus.getSessionId(getBaseContext(), MainActivity.mConnectDevice.getAddress());
                        UtilsViewStatus.setSessionId(sessionid);
                        if (UtilsViewStatus.hasSessionId()) {
                            EventSendUtil.sendCommand("40 45 43 55 C1 00 00 00 00 00 00 00 00 00 01 0D 0A", true);
                        }
                    }
                } else if (deviceToAppcomd.contains("40 41 50 50 FD")) {
                    /**
                     * 发生异常回调.
                     */
                    UtilsViewStatus.updateMalfunction(cmd_bytes);
                    postReceivedCommand("RCMD_DEVICE_MALFUNCTION");
                } else if (deviceToAppcomd.contains("40 41 50 50 F2")) {

                    // Only the exact F2 frame ending 02 0D 0A turns auto mode off; any other F2
                    // frame turns it on.
                    UtilsViewStatus.setAutoMode(!deviceToAppcomd.trim().equals("40 41 50 50 F2 00 00 00 02 0D 0A"));
                    postReceivedCommand("RCMD_AUTO");
                } else if (deviceToAppcomd.trim().equals("40 41 50 50 F3 00 00 00 01 0D 0A")) {
                    // The two exact F3 frames set the switch state and post no event; any other F3
                    // payload falls through to the final branch and is posted raw.
                    UtilsViewStatus.setSwitchStatus(true);
                } else if (deviceToAppcomd.trim().equals("40 41 50 50 F3 00 00 00 02 0D 0A")) {
                    UtilsViewStatus.setSwitchStatus(false);
                } else {
                    //其他直接返回
                    postReceivedCommand(deviceToAppcomd);
                }
            }

        }
    };


    public void showFragment(Fragment fragment) {
        // Adds the fragment on top with a back-stack entry rather than replacing, so earlier
        // screens stay underneath, and currentFragment follows the last one shown.
        if (fragment instanceof LoginFragment || fragment instanceof ChoesModeFragment || fragment instanceof FindPasswordFragment
        || fragment instanceof RegistFragment){
            // The login, mode, password and registration screens hide the toolbar. The container
            // is hidden here too but is made visible again at the end of this method.
            fragment_container.setVisibility(View.INVISIBLE);
            toolbartips.setVisibility(View.INVISIBLE);
        } else  if(toolbartips.getVisibility()== View.INVISIBLE) {
            toolbartips.setVisibility(View.VISIBLE);
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment_container, fragment);
        ft.addToBackStack(null);
        ft.commit();
        currentFragment = fragment;
        myLog.d(TAG, "----------------------" + fragment.getClass().getSimpleName());
        //在二级菜单的标题中显示里面的tittle

        if (!(fragment instanceof ControllerFragment)) {
            // Any screen other than the controller gets a title and a back button and loses the
            // Bluetooth button; the controller gets the reverse.
            menu_line_show.setVisibility(View.VISIBLE);
            toolbar_menu_show.setVisibility(View.VISIBLE);
            bluetooth_button.setVisibility(View.INVISIBLE);
            toolbar_back.setVisibility(View.VISIBLE);
        } else {
            menu_line_show.setVisibility(View.VISIBLE);
            toolbar_menu_show.setVisibility(View.INVISIBLE);
            bluetooth_button.setVisibility(View.VISIBLE);
            toolbar_back.setVisibility(View.INVISIBLE);
        }

        if (fragment instanceof MenuFragment) {
            // The title follows the fragment type; types not listed keep the previous title.
            toolbar_menu_show.setText(getString(R.string.menu));
        } else if (fragment instanceof MenuBluetoothFragment | fragment instanceof DeviceListFragment | fragment instanceof MenueRameBloothFragment) {
            toolbar_menu_show.setText(getString(R.string.menu_bluth));
            // Opening the device list while disconnected starts a scan at once.
            if (fragment instanceof DeviceListFragment && !UtilsViewStatus.isConnected()) {
                checkBluetoothAndScan();
            }
        } else if (fragment instanceof LanguageFragment) {
            toolbar_menu_show.setText(getString(R.string.menu_Language));
        } else if (fragment instanceof MenuAirTankPressureFragment) {
            toolbar_menu_show.setText(getString(R.string.menu_air_tank_pressure));
        } else if (fragment instanceof MenuRepairModeFragment) {
            toolbar_menu_show.setText(getString(R.string.menu_repair_mode));
        } else if (fragment instanceof ErrorSysNotificationFragment) {
            toolbar_menu_show.setText(getString(R.string.menu_error_notification));
        } else if (fragment instanceof MenuGuidFragment) {
            toolbar_menu_show.setText(getString(R.string.menu_guide));
        } else if (fragment instanceof MenuAllDownFragment) {
            toolbar_menu_show.setText(getString(R.string.menu_all_down));
        } else if (fragment instanceof MenuFactoryResetFragment) {
            toolbar_menu_show.setText(getString(R.string.menu_factory_reset));
        }

        if( fragment_container.getVisibility()==View.INVISIBLE){
            fragment_container.setVisibility(View.VISIBLE);
        }
        myLog.d(TAG, "----------------------" + fragment.getClass().getSimpleName() + "-");

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The selected language is applied before super, so resources resolve in that language
        // from the first inflation.
        String language = SpUtils.getSelectedLanguage(newBase);
        Context context = LanguageUtil.applyLanguage(newBase, language);
        Configuration configuration = context.getResources().getConfiguration();
        super.attachBaseContext(new ContextThemeWrapper(context, R.style.Theme_AppCompat_Empty) {
            @Override
            public void applyOverrideConfiguration(Configuration newConfig) {
                // AppCompat may pass its own override configuration; copying the localized one
                // over it keeps the chosen locale.
                if (newConfig != null) {
                    newConfig.setTo(configuration);
                }
                super.applyOverrideConfiguration(newConfig);
            }
        });
    }

    public void showHttpError(String error) {
        // Works in two steps: the server code maps to an index, then the index maps to a localized
        // string. Unknown codes keep -1 and leave error untouched, so the toast shows the server's
        // code as is. DeviceAlreadyBind, for example, maps to 9 and shows http_DeviceAlreadyBind.
        int what = -1;
        // Matching is on the trimmed code, but an unknown code is shown untrimmed.
        switch (error.trim()) {
            case "CDKTypeAlreadyBind":
                what = 1;
                break;
            case "CDKUsed":
                what = 2;
                break;
            case "CDKNotFound":
                what = 0;
                break;
            case "FormatNewComerMailError":
                what = 3;
                break;
            case "AuthUserNotExist":
                what = 4;
                break;
            case "UserNotExist":
                what = 5;
                break;
            case "UserAuthVCodeNotMatch":
                what = 7;
                break;
            case "VCcodeNotMatchorExpire":
                what = 6;
                break;
            case "UserStatusInactivated":
                what = 8;
                break;
            case "DeviceAlreadyBind":
                what = 9;
                break;
            case "User.UserStatusBanned":
                what = 10;
                break;
            case "User.UserPasswordNotMatch":
                what = 11;
                break;
            case "User.EmailAlreadyExist":
                what = 12;
                break;
            case "Social.SocialUserWasAbandon":
                what = 13;
                break;
            case "TokenNotMatch":
                what = 14;
                break;
            default:
                what = -1;
                break;

        }
        switch (what) {
            case 0:
                error = getString(R.string.http_CDKNotFound);
                break;

            case 1:
                error = getString(R.string.http_CDKTypeAlreadyBind);
                break;

            case 2:
                error = getString(R.string.http_CDKUsed);
                break;

            case 3:
                error = getString(R.string.http_FormatNewComerMailError);
                break;

            case 4:
                error = getString(R.string.http_AuthUserNotExist);
                break;

            case 5:
                error = getString(R.string.http_UserNotExist);
                break;
            case 6:
                error = getString(R.string.http_VCcodeNotMatchorExpire);
                break;

            case 7:
                error = getString(R.string.http_UserAuthVCodeNotMatch);
                break;

            case 8:
                error = getString(R.string.http_UserStatusInactivated);
                break;

            case 9:
                error = getString(R.string.http_DeviceAlreadyBind);
                break;

            case 10:
                error = getString(R.string.http_User_UserStatusBanned);
                break;

            case 11:
                error = getString(R.string.http_User_UserPasswordNotMatch);
                break;

            case 12:
                error = getString(R.string.http_User_EmailAlreadyExist);
                break;

            case 13:
                error = getString(R.string.http_Social_SocialUserWasAbandon);
                break;

            case 14:
                error = getString(R.string.TokenNotMatch);
                break;

        }
        Toast.makeText(MainActivity.this, error, Toast.LENGTH_SHORT).show();

    }



    //进度条
    public void showProgressDialog(String message) {
        myLog.d(TAG, "showProgressDialog :" + message);
        // Created on first use as a non-cancelable dialog, so only code can close it.
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(MainActivity.this, R.style.loading_dialog);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.alert_dialog_progres_text, null);
            TextView messageView = dialogView.findViewById(R.id.tv_load_dialog);
            messageView.setText(message);
            mProgressDialog.setContentView(dialogView);
            mProgressDialog.show();

        } else {

            // Each later call inflates a fresh layout and shows it, replacing the text of a dialog
            // that may already be showing.
            View dialogView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_dialog_progres_text, null);
            TextView messageView = dialogView.findViewById(R.id.tv_load_dialog);
            messageView.setText(message);
            mProgressDialog.setContentView(dialogView);
            mProgressDialog.show();
        }
    }

    // EventBus事件接收
    @Subscribe(threadMode = ThreadMode.MAIN)
//    事件ACTION_SCAN_DEVICE：启动扫描
//    事件ACTION_DEVICE_DATA_CHANGED：通知扫描列表改变
//    事件ACTION_DEVICE_CONNECTED：设备已连接
//    事件ACTION_DISCONNECTED_DEVICE：断开连接
//    事件ACTION_UNPAIR_DEVICE：解除配对
    public void eventToScanDevice(DeviceScanEvent deviceScanEvent) {

        // Runs on the main thread. Of the actions handled here, only ACTION_DEVICE_CONNECTED and
        // ACTION_LOST_DEVICE come from this class's GATT callback, and unknown actions cause no
        // change.
        if ("ACTION_SCAN_DEVICE".equals(deviceScanEvent.eventAction)) {
            myLog.d(TAG, "822 = " + deviceScanEvent.eventAction);
            checkBluetoothAndScan();
        } else if ("ACTION_DEVICE_CONNECTED".equals(deviceScanEvent.eventAction)) {
            myLog.d(TAG, "822 = EVENT_ACTION_DEVICE_CONNECTED" + deviceScanEvent.eventAction);
            // On connect, the device is bound in the cloud, its type and MAC are saved, the
            // connection timeout is cancelled, and the device-info request follows after
            // AutoGetAirTime (1500 ms).
            //保存设备
            if (mConnectDevice != null) {
                // Binding runs on every connection, even for a device that is already bound; the
                // MAC is saved here and again when the bind succeeds.
                bindDevice(mConnectDevice.getAddress(), mConnectDevice.getName());
                //命名设备类型
                saveDeviceType(mConnectDevice.getAddress());
                //将蓝牙设备的address保存到本地
                saveLastConnectedMac(mConnectDevice.getAddress());
                if (getBinderDeviceMac().equals("")) {
                    saveBinderDevice(mConnectDevice.getAddress(), mConnectDevice.getName());//以连接蓝牙id令牌名称在onair云ID
                }

            }
            bluetooth_button.setBackgroundResource(R.drawable.toolbar_bluetooth);

            UtilsViewStatus.setConnected(true);
            mConnecting = false;
            mHandler.removeMessages(STOP_CONECT_DISMISS_DIALOG);
            // Reuses the scan-end message to close the connecting dialog and refresh lists.
            mHandler.sendEmptyMessage(STOP_SCAN_DISMISS_DIALOG);
            mHandler.sendEmptyMessageDelayed(GET_DEVICE_INFO, AutoGetAirTime);


        } else if ("ACTION_DISCONNECTED_DEVICE".equals(deviceScanEvent.eventAction)) {
            // On a user disconnect, disconnectGatt blanks the in-memory MAC before
            // STATE_DISCONNECTED arrives, so that loss event starts no reconnect. The stored MACs
            // are then cleared and a fresh scan begins.
            UtilsViewStatus.setConnected(false);
            disconnectGatt();
            mConnectDevice = null;
            saveLastConnectedMac("");
            saveBinderDevice("", "");
            checkBluetoothAndScan();
        } else if ("ACTION_UNPAIR_DEVICE".equals(deviceScanEvent.eventAction)) {
            // Same clearing as a disconnect, but without rescanning.
            UtilsViewStatus.setConnected(false);
            myLog.d(TAG, "event.eventAction = " + deviceScanEvent.eventAction);

            disconnectGatt();
            //保存设备
            saveLastConnectedMac("");
            saveBinderDevice("", "");
            mConnectDevice = null;
        } else if ("ACTION_LOST_DEVICE".equals(deviceScanEvent.eventAction)) {//丢失设备事件
            UtilsViewStatus.setConnected(false);
            // Only a link that still has a MAC in memory enters the reconnect loop.
            if (!TextUtils.isEmpty(lastConnectedDeviceMac)) mHandler.sendEmptyMessage(BLE_RECONNECTION);
        } else if ("ACTION_RE_CONNECTED_DEVICE".equals(deviceScanEvent.eventAction)) {  //重新连接
            // Drops the link and opens the device list, which scans because the state is now
            // disconnected.
            UtilsViewStatus.setConnected(false);
            disconnectGatt();
            mConnectDevice = null;
            showFragment(new DeviceListFragment());

        } else {
            String cmdString = deviceScanEvent.eventAction;
        }
    }



    // EventBus事件接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventToSendCommand(SendCommandEvent sendCommandEvent) {
        String command = sendCommandEvent.sendCommandData;
        boolean ishex = sendCommandEvent.isHex;
         // The five listed frames are treated as long-running: each shows the dialog and queues
         // its own 25 s dismissal. Earlier queued dismissals are not removed, so the first to
         // expire closes the dialog.
         int commandtype = -1;
        myLog.d(TAG, "eventToSendCommand:AppToDevice--:  command ： " + command + " isHex : " + ishex);
        switch (command) {
            case "40 45 43 55 B4 00 00 00 00 00 00 00 00 00 01 0D 0A":
                commandtype = 1;
                break;

            case "40 45 43 55 B4 00 00 00 00 00 00 00 00 00 02 0D 0A":
                commandtype = 2;
                break;

            case "40 45 43 55 B4 00 00 00 00 00 00 00 00 00 03 0D 0A":
                commandtype = 3;
                break;

            case "40 45 43 55 BD 00 00 00 00 00 00 00 00 00 00 0D 0A":
                commandtype = 4;
                break;

            case "40 45 43 55 B3 00 00 00 00 00 00 00 00 00 00 0D 0A":
                commandtype = 0;
                break;
        }
        if( commandtype==0| commandtype==1| commandtype==2| commandtype==3 | commandtype==4) {
            mHandler.sendEmptyMessageDelayed(STOP_DISMISS_DIALOG, 25000);
            showProgressDialog("");
        }


        // Without a GATT client the frame is dropped, and a dialog shown above then closes only on
        // the 25 s timer.
        if (mBluetoothGatt == null) {
            myLog.d(TAG, "This mBluetoothGatt is null");
            return;
        }
        // Each send also requests an RSSI read, whose result is only logged in onReadRemoteRssi.
        mBluetoothGatt.readRemoteRssi();

        if (mAttCharacteristic != null) {
            if (ishex) {
                // Hex commands are converted to bytes first; other strings are set on the
                // characteristic as text.
                byte[] writedata = UtilsBle.hexToBytes(command);
                mAttCharacteristic.setValue(writedata);
            } else {
                mAttCharacteristic.setValue(command);
            }
            // The return value is not checked, so write outcomes appear only in
            // onCharacteristicWrite's log.
            mBluetoothGatt.writeCharacteristic(mAttCharacteristic);
        } else {
            myLog.d(TAG, " ----->>>> sendCommandToDevice: no AttCharacteristic ");
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen instead of popping fragments or finishing, so the
        // activity and its BLE link stay alive.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }

    @OnClick(R.id.bluetooth_button)
    void onBluetoothClick() {
        myLog.d(TAG, " onBluetoothClick()");
        SharedPreferences mDevice = getSharedPreferences("my_device", Context.MODE_PRIVATE);
        // An islogin value of yes opens the device list, and anything else opens the login screen;
        // nothing happens if the device list is already the current fragment.
        String isLogin = mDevice.getString("islogin", "no");
        if (currentFragment instanceof DeviceListFragment) {
            return;

        } else if (isLogin.equals("yes")) {
            currentFragment = new DeviceListFragment();

        } else {
            currentFragment = new LoginFragment();

        }

        showFragment(currentFragment);
    }

    @OnClick(R.id.menu_line_show)
    void onMenuClick() {
        // Ignores the click when the menu is already the current fragment.
        if (currentFragment instanceof MenuFragment) {
            return;
        }
        currentFragment = new MenuFragment();
        showFragment(currentFragment);
    }

    @OnClick(R.id.toolbar_back)
    void onToolbar_back() {
        // Back adds a new controller screen on top instead of popping the back stack.
        currentFragment = new ControllerFragment();
        showFragment(currentFragment);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WebView webView = new WebView(this);
        webView.destroy();
        super.onCreate(savedInstanceState);
        ExitAppUtils.getInstance().addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        // Views must be bound before initComponents, since initFragment and disconnectGatt touch
        // toolbar views; EventBus registration also comes first, so the subscribers are in place
        // once Bluetooth setup begins posting.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initComponents(); //初始化设备
    }

    @Override
    protected void onDestroy() {
        myLog.d(TAG, " ----->>>> onDestroy()");
        ExitAppUtils.getInstance().removeActivity(this);
        // The link is disconnected and then closed, so the GATT client is released before the
        // activity ends.
        disconnectGatt();
        closeGatt();
        EventBus.getDefault().unregister(this);//取消EventBus
        super.onDestroy();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        myLog.d(TAG, "onPostResume");

    }

    @Override
    protected void onStart() {
        super.onStart();
        myLog.d(TAG, "onStart");
        // Runs after onCreate on first launch and on every return to the foreground. With a MAC in
        // memory or system-connected devices, it requests the info frame on a live link; otherwise
        // it scans, and the scan auto-connects when the stored device appears.
        if ((mConnectedBluetoothDevices != null  && mConnectedBluetoothDevices.size() > 0) ||
                !(lastConnectedDeviceMac==null|lastConnectedDeviceMac.equals(""))) {
            if (UtilsViewStatus.isConnected()) {
                EventSendUtil.sendCommand("40 45 43 55 C0 00 00 00 00 00 00 00 00 00 00 0D 0A", true);
            } else {
                checkBluetoothAndScan();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        myLog.d(TAG, "onStop");
    }


    public void startPeriodicSend() {
        // The first send happens 2000 ms after this call, and then every 1500 ms.
        mHandler.postDelayed(runnable, 2000);
    }


    public void closeGatt() {
        if (mBluetoothGatt == null) {
            return;
        }
        // A closed client cannot be reused, so connectGatt will create a new one.
        mBluetoothGatt.close();
        mBluetoothGatt = null;
        myLog.d(TAG, " BleClose");
    }


    public void disconnectGatt() {
        // The MACs and button icon are reset before the null check, so they change even when no
        // GATT exists; the stored preferences are not touched here.
        lastConnectedDeviceMac = "";
        binderDeviceMac="";
        bluetooth_button.setBackgroundResource(R.drawable.toolbar_bluetooth_noconect);
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            myLog.e(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // disconnect only ends the link; the client object stays for reuse or for closeGatt.
        mBluetoothGatt.disconnect();
        myLog.d(TAG, " BleDisconnect");
    }

    public void reconnectBle() {
        myLog.d(TAG, " ----->>>> BLE_ReConnect()");
        // With the adapter off, the user is asked to turn it on. Confirming enables it and scans,
        // and the scan's auto-connect takes over instead of a direct connect; cancel does nothing.
        if (!mBluetoothAdapter.isEnabled()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage(R.string.tips_cali_force_turn_on);
            builder.setPositiveButton(R.string.confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (enableBluetooth()) {
                                myLog.d(TAG, "turnOnBluetooth() succeed");
                                scanLeDevice(true);
                            } else {
                                myLog.d(TAG, "turnOnBluetooth() failed");
                                Toast.makeText(MainActivity.this, getString(R.string.Toast_no_ble_fail), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                }
            });
            builder.create().show();
            return;
        }
        // A running scan is stopped first, so scanning and connecting do not overlap.
        if (mScanning) {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            mHandler.sendEmptyMessage(STOP_SCAN_DISMISS_DIALOG);
        }
        // With no target device, nothing is connected and no timeout is queued.
        if (mConnectDevice != null) {
            showProgressDialog(getString(R.string.text_rename_Connecting));
            try {
                mConnecting = true;
                String adress = mConnectDevice.getAddress();

                myLog.d(TAG, " BLE_ReConnect go " + connectGatt(adress));
                Message messages = new Message();
                messages.what = STOP_CONECT_DISMISS_DIALOG;
                // The 10 s timeout is queued whether or not connectGatt returned true; an
                // exception from connectGatt skips it and is only logged.
                mHandler.sendMessageDelayed(messages, 10000);
            } catch (Exception e) {
                myLog.d(TAG, " BLE_ReConnect Exception " + e.toString());
            }

        }
        myLog.d(TAG, " ----->>>> BLE_ReConnect end!");
    }


    public void stopPeriodicSend() {
        mHandler.removeCallbacks(runnable);
    }

    public void checkBluetoothAndScan() {
        // Refreshes the adapter on each call, then requires the coarse location permission;
        // without it the method only shows a toast and returns, requesting nothing.
        myLog.d(TAG, "checkBluetoothAndScanDevice()");

        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        }
        if (mBluetoothManager != null) {
            mBluetoothAdapter = mBluetoothManager.getAdapter();
            myLog.d(TAG, " BluetoothAdapter is " + (mBluetoothAdapter == null ? null : mBluetoothAdapter.getName()));
        }

        if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, getString(R.string.Toast_open_ble), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, getString(R.string.Toast_no_ble), Toast.LENGTH_SHORT).show();
            finish();
        }
        // An enabled adapter scans at once; a disabled one prompts the same way as reconnectBle.
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {
                myLog.d(TAG, "checkBluetooth: bluetooth is enabled,do scan");
                scanLeDevice(true);
            } else {
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage(getString(R.string.tips_cali_force_turn_on));
                builder.setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (enableBluetooth()) {
                                    myLog.d(TAG, "turnOnBluetooth() succeed");
                                    scanLeDevice(true);
                                } else {
                                    myLog.d(TAG, "turnOnBluetooth() failed");
                                    Toast.makeText(MainActivity.this, getString(R.string.Toast_no_ble_fail), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
                builder.create().show();
            }
        } else {
            myLog.d(TAG, "checkBluetooth: The device does not support Bluetooth!!!");
            Toast.makeText(this, getString(R.string.Toast_no_ble), Toast.LENGTH_SHORT).show();
        }
    }

    //进度条取消转盘
    public void dismissProgressDialog() {
        // Does nothing if no dialog was ever created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void fetchCdk() {
        // Same pattern as bindDevice: a GET on a worker thread, with the body returned as handler
        // message 4 and any failure as 2.
        showProgressDialog("get...");
        final Request request = new Request.Builder()
                .url("https://api.vendor-cloud.example/v1/user/cdk")
                .header("X-Project-ID", "YOUR_PROJECT_ID")
                .header("Authorization", "Bearer " + getToken())
                .get()
                .build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    myLog.d("request.toString()", request.toString());
                    Response response = mOkHttpClient.newCall(request).execute();
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code:" + response);
                    }
                    mHandler.obtainMessage(4, response.body().string()).sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    //Onair获取用户绑定设备列表
    public void fetchDevices() {
        // Called after a successful bind; the body returns as handler message 3 and is stored as
        // bind_device_data.
        showProgressDialog("");
        final Request request = new Request.Builder().url("https://api.vendor-cloud.example/v1/user/device")
                .header("X-Project-ID", "YOUR_PROJECT_ID")
                .header("Authorization", "Bearer " + getToken())
                .get()
                .build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    myLog.d("request.toString()", request.toString());
                    Response response = mOkHttpClient.newCall(request).execute();
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code:" + response);
                    }
                    mHandler.obtainMessage(3, response.body().string()).sendToTarget();

                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(2);


                }
            }
        }).start();

    }

    public boolean connectGatt(String address) {
        // Returns false when there is no adapter or no address, and true once a connection attempt
        // has started; the outcome arrives later in onConnectionStateChange.
        if (mBluetoothAdapter == null || address == null) {
            myLog.e(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // Previously connected device.  Try to reconnect.
        if (address.equals(mBluetoothDeviceAddress)
                && mBluetoothGatt != null) {
            myLog.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            // Reconnects the existing client, which keeps mGattCallback attached.
            return mBluetoothGatt.connect();
        }

        // getRemoteDevice throws IllegalArgumentException for a malformed address, and
        // reconnectBle's catch absorbs it.
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            myLog.e(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false. A GATT left from another address is released first.
        closeGatt();
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        myLog.d(TAG, "Trying to create a new connection.");
        mBluetoothDeviceAddress = address;
        return true;
    }


}
