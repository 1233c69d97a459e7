/*
 * Shows Bluetooth devices in a pull-to-refresh list and turns taps into connect, bind or
 * disconnect actions. The views are bound in onCreateView, and init then wires the adapter, the
 * click handlers and the refresh gesture. The device to connect to is shared through the static
 * MainActivity.mConnectDevice. Handlers set it and then call reconnectBle on the host activity, so
 * the fragment must be attached to a MainActivity. Between onStart and onStop it posts and
 * receives DeviceScanEvent on the default EventBus: refresh and disconnect post scan or disconnect
 * actions, and incoming events either reload the list from the activity's scanned devices or
 * reduce it to the connected device.
 */
package com.torriTra.isv.fragment;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torriTra.isv.DeviceListAdapter;
import com.torriTra.isv.MainActivity;
import com.torriTra.isv.R;
import com.torriTra.isv.even.DeviceScanEvent;
import com.torriTra.isv.utils.UtilsViewStatus;
import com.torriTra.isv.utils.myLog;
import com.torriTra.isv.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the refresh listener itself, so initRefreshView can pass this to the layout.
 */
public class DeviceListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{
    private static final String TAG = "DeviceListFragment";
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;
    /**
     * Holds the list rows. setData replaces them wholesale with scan results, the single connected
     * device, or null when disconnecting.
     */
    private DeviceListAdapter mAdapter;

    @Override
    public View onCreateView ( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState )
    {
        myLog.info(TAG , "----------------onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_device_list , container , false);
        // Binding must come before init, because initListView and initRefreshView use mListView
        // and refreshLayout.
        ButterKnife.bind(this , rootView);
        init();
        return rootView;
    }

    @Override
    public void onPause ( )
    {
        myLog.info(TAG , "--------->>>>>>>>>>> onPause()");
        super.onPause();
    }

    @Override
    public void onResume ( )
    {
        super.onResume();
        myLog.info(TAG , "--------->>>>>>>>>>> onResume()");
        // On return to the screen, a known device reduces the list to just that device, whether or
        // not the link is currently up.
        if ( MainActivity.mConnectDevice != null )
        {
            refreshConnectedDevice();
        }
    }

    @Override
    public void onStart ( )
    {
        super.onStart();
        // The check avoids a second register, which EventBus rejects with an exception, in case
        // the fragment is still registered.
        if ( ! EventBus.getDefault().isRegistered(this) )
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop ( )
    {
        // Pairs with onStart, so no events reach the fragment while it is stopped; the next
        // onStart registers again.
        super.onStop();
        //停止之前解除订阅
        EventBus.getDefault().unregister(this);
        myLog.info(TAG , "----------------onStop");
    }

    private void init ( )
    {
        myLog.info(TAG , "init()");
        initListView();
        initRefreshView();

    }

    /*展示设备列表*/
    private void initListView ( )
    {
        myLog.debug(TAG , "initListView()");
        mAdapter = new DeviceListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        //listView 点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick ( AdapterView<?> parent , View view , int position , long id )
            {
                myLog.info(TAG , "onItemClick:  position = " + position);
                // While the link is up, taps do nothing; long-press on the connected row is the
                // way to disconnect.
                if ( UtilsViewStatus.isBleConnected() )
                {
                    return;
                }
                final BluetoothDevice clickDevice = mAdapter.getItem(position);
                //设备ID为空
                if ( clickDevice.getAddress() == null )
                {
                    Toast.makeText(getActivity() , "设备id 为空" , Toast.LENGTH_SHORT).show();
                    return;
                }
                //的1️⃣、手机没绑定过
                if ( UtilsViewStatus.getBinderDeviceMacFromSP(getActivity()) == null )
                {
                    myLog.info(TAG , " clickDevice name   = " + clickDevice.getName());
                    // Bind mode is switched on before the dialog opens, so it stays on even if the
                    // user cancels.
                    UtilsViewStatus.setBindMode(true);
                    // A missing name, or one without the marker string checked here, chooses the
                    // warning text; otherwise the plain connect question is used. Confirming
                    // connects in both cases.
                    if ( clickDevice.getName() == null || ! clickDevice.getName().contains("OnAir") )
                    {
                        showConnectConfirmDialog(clickDevice , getString(R.string.no_onair_device));
                    }
                    else
                    {
                        showConnectConfirmDialog(clickDevice , getString(R.string.is_conect_device));
                    }
                }
                else  //2️⃣、手机绑定过，
                {
                    //3️⃣、手机绑定ID ，与现在设备ID 一样。
                    if ( UtilsViewStatus.isBoundDevice(getActivity() , clickDevice.getAddress()) )
                    {
                        // The tapped device matches the stored binding, so it connects at once
                        // with no dialog and leaves bind mode unchanged.
                        MainActivity.mConnectDevice = clickDevice;
                        ( ( MainActivity ) getActivity() ).reconnectBle();
                    }

                    else //4️⃣、手机绑定ID ，与现在设备ID 不样。 提示，该手机已经绑定，点击确定，覆盖新绑定。
                    {
                        // The tapped device differs from the stored binding, so the stored MACs
                        // are shown and the user may replace the binding.
                        showBindDeviceDialog(UtilsViewStatus.getBinderDeviceMacFromSP(getActivity()) , clickDevice);
                    }
                }

                myLog.info(TAG , " getBinderDeviceMacFromSP()  mac = ");
            }
        });
        //长按已连接的设备时，弹窗提示是否断开连接
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick ( AdapterView<?> parent , View view , int position , long id )
            {
                myLog.info(TAG , "onItemLongClick:  position = " + position);
                // Only the row whose address matches the connected device reacts. Returning true
                // consumes the long-press, so no click fires after it.
                if ( MainActivity.mConnectDevice != null )
                {
                    if ( MainActivity.mConnectDevice.getAddress().equals(mAdapter.getItem(position).getAddress()) )
                    {
                        showDisconnectDialog();
                    }
                }
                return true;
            }
        });
    }

    private void initRefreshView ( )
    {
        myLog.debug(TAG , "initRefreshView()");
        // With the listener set to this, the pull gesture calls onRefresh.
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright ,
                android.R.color.holo_green_light , android.R.color.holo_orange_light ,
                android.R.color.holo_red_light);
        // Sets the pull distance, in pixels, needed to trigger onRefresh.
        refreshLayout.setDistanceToTriggerSync(130);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
    }

    /*刷新已连接设备*/
    private void refreshConnectedDevice ( )
    {
        // Builds a one-element list from the shared connected device. This replaces the adapter's
        // previous rows, so only that device shows.
        List<BluetoothDevice> deviceList = new ArrayList<>();
        deviceList.add(MainActivity.mConnectDevice);
        mAdapter.setData(deviceList);
        mAdapter.notifyDataSetChanged();
    }

    /*断开连接提示*/
    private void showDisconnectDialog ( )
    {
        myLog.info(TAG , " showDisconnectDialog()");
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage(R.string.text_bulth_Disconnect);
        builder.setPositiveButton(R.string.confirm , new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick ( DialogInterface dialog , int which )
            {
                // Clears the list immediately, before subscribers elsewhere handle the disconnect
                // event.
                mAdapter.setData(null);
                mAdapter.notifyDataSetChanged();
                //发布 设备断开事件
                EventBus.getDefault().post(new DeviceScanEvent("ACTION_DISCONNECTED_DEVICE"));
            }
        });
        builder.setNegativeButton(R.string.cancel , new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick ( DialogInterface dialog , int which )
            {
            }
        });
        builder.create().show();
    }

    @Override
    public void onRefresh ( )
    {
        myLog.debug(TAG , "onRefresh++");
        // Three cases: a device is known and the link is up, so that device is redrawn; a device
        // is known but the link is down, so a rescan is posted; no device is known, so a rescan is
        // posted.
        if ( MainActivity.mConnectDevice != null )//已连接的状况下
        {
            if ( UtilsViewStatus.isBleConnected() )
            {
                //正常刷新连接的蓝牙设备
                refreshConnectedDevice();
            }
            else//断开的状况下
            {
                //重新扫描蓝牙设备
                EventBus.getDefault().post(new DeviceScanEvent("ACTION_SCAN_DEVICE"));
            }
        }
        else//没连接的状况下
        {
            //扫描周围设备
            EventBus.getDefault().post(new DeviceScanEvent("ACTION_SCAN_DEVICE"));
        }
        // The Handler is created on the main thread. Even with a zero delay it queues the
        // Runnable, so the spinner stops after this callback returns. The scan result is not
        // awaited.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run ( )
            {
                refreshLayout.setRefreshing(false);
                myLog.debug(TAG , "onRefresh--");
            }
        } , 0);
    }

    /**
     * 是否连接设备弹窗
     *
     * @param newDevice
     * @param confirm
     */
    private void showConnectConfirmDialog ( final BluetoothDevice newDevice , String confirm )
    {
        // Confirm stores newDevice as the shared target and asks MainActivity to reconnect. Cancel
        // changes nothing, including the bind mode the caller already set.
        myLog.info(TAG , " showWaringFirstDeviceTips()");
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.Warning));
        builder.setMessage(confirm);
        builder.setPositiveButton(R.string.confirm , new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick ( DialogInterface dialog , int which )
            {
                MainActivity.mConnectDevice = newDevice;
                ( ( MainActivity ) getActivity() ).reconnectBle();
            }
        });
        builder.setNegativeButton(R.string.cancel , new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick ( DialogInterface dialog , int which )
            {

            }
        });
        builder.create().show();
    }

    /**
     * @param boundMacs 已绑定过手机的IDs
     * @param newDevice
     */
    private void showBindDeviceDialog ( List<String> boundMacs , final BluetoothDevice newDevice )
    {
        myLog.info(TAG , " showWaringFirstDeviceTips()");
        // Joins the stored MACs with " and ". For example, entries A and B give "A and B", one
        // entry gives just that MAC, and a null or empty list leaves the ID part blank.
        String confirm = "";
        if ( boundMacs != null )
        {
            for ( int i = 0; i < boundMacs.size(); i ++ )
            {
                confirm += boundMacs.get(i) + ( i == boundMacs.size() - 1 ? "" : " and " );
            }
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.Warning));
        builder.setMessage(getString(R.string.login_bind_device) + "ID:" + confirm);
        // The button labelled confirm is attached as the negative button. It turns bind mode on,
        // sets newDevice as the target and reconnects. The cancel-labelled positive button does
        // nothing.
        builder.setNegativeButton(R.string.confirm , new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick ( DialogInterface dialog , int which )
            {
                UtilsViewStatus.setBindMode(true);//连接蓝牙绑定
                MainActivity.mConnectDevice = newDevice;
                ( ( MainActivity ) getActivity() ).reconnectBle();
            }
        });
        builder.setPositiveButton(R.string.cancel , new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick ( DialogInterface dialog , int which )
            {
            }
        });
        builder.create().show();
    }

    /**
     * Delivered on the main thread, so the adapter and list can be updated directly here.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onDeviceFinded ( DeviceScanEvent event )
    {
        myLog.info(TAG , "------>>>>>>>>>>> onDeviceFinded() event：" + event.eventAction);

        if ( "ACTION_DEVICE_DATA_CHANGED".equals(event.eventAction) )
        {
            // While connected, the list keeps showing only the connected device, so scan updates
            // are dropped.
            if ( UtilsViewStatus.isBleConnected() )
            {
                return;
            }
            // The event carries only an action name; the device list itself is read from
            // MainActivity.
            mAdapter.setData(( ( MainActivity ) getActivity() ).getBleDevices());
            mAdapter.notifyDataSetChanged();
            myLog.info(TAG , "------>>>>>>>>>>>EVENT_ACTION_DEVICE_DATA_CHANGED");
        }
        else if ( "ACTION_DEVICE_CONNECTED".equals(event.eventAction) )
        {
            // Switches the list to the single device held in MainActivity.mConnectDevice.
            refreshConnectedDevice();
            myLog.info(TAG , "------>>>>>>>>>>>EVENT_ACTION_DEVICE_CONNECTED");
        }
    }

}
