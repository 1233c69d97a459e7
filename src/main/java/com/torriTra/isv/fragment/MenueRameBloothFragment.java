/*
 * Lets the user rename the connected device. A button click checks the typed name against the
 * bound device name, then posts a message to a Handler. The Handler checks the connection, shows a
 * progress dialog and sends a hex command string through EventSendUtil. Five seconds after
 * sending, the same Handler swaps the progress dialog for a confirmation dialog. Its confirm
 * button stores the new name, clears the renaming flag and switches to DeviceListFragment. The
 * fragment is subscribed to EventBus from onCreate/onStart until onStop, but its event handler
 * only logs.
 */
package com.torriTra.isv.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torriTra.isv.MainActivity;
import com.torriTra.isv.R;
import com.torriTra.isv.even.EventSendUtil;
import com.torriTra.isv.even.ReceiveCommondEvent;
import com.torriTra.isv.utils.UtilsViewStatus;
import com.torriTra.isv.utils.myLog;
import com.torriTra.isv.widget.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenueRameBloothFragment extends Fragment {
    /**
     * MSG_READY_RENAME starts a rename from the click listener. MSG_RENAME_SUCCESS is posted 5000
     * ms after the command is sent and opens the confirmation.
     */
    private static final int MSG_READY_RENAME = 1001;
    private static final int MSG_RENAME_SUCCESS = 1003;
    private static final String TAG = "c";
    @BindView(R.id.bloothname)
    TextView bloothname;
    @BindView(R.id.bloothstatus)
    TextView bloothstatus;
    private Handler mHandler;
    private Dialog mProgressDialog;
    private TextView mRenameBtn;
    @BindView(R.id.id_rename_edit)
    EditText mRenameEditTextView;
    /**
     * Captured from the edit box when MSG_READY_RENAME is handled. The confirm dialog saves this
     * value, so edits made after sending do not change what is stored.
     */
    private String newDeviceName = "";

    /**
     * With isReconnect false, confirm only closes the dialog. With true, it clears the renaming
     * flag and saves the new name before leaving for the device list.
     */
    private void showConfirmDialog(String message, boolean isReconnect) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setPositiveButton(R.string.confirm,new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isReconnect) {
                    UtilsViewStatus.setRenaming(false);
                    UtilsViewStatus.setDeviceName(newDeviceName);
                    ((MainActivity) MenueRameBloothFragment.this.getActivity()).showFragment(new DeviceListFragment());
                }
            }
        });
        builder.create().show();
    }

    /**
     * The dialog is built once and reused. A fresh content view is inflated on each call so the
     * tip text can change. Because back and outside touches cannot close it, dismissProgressDialog
     * has to be reached.
     */
    private void showProgressDialog(String tipInfo) {
        if (this.mProgressDialog == null) {
            this.mProgressDialog = new Dialog(getActivity(), R.style.loading_dialog);
            this.mProgressDialog.setCancelable(false);
            this.mProgressDialog.setCanceledOnTouchOutside(false);
        }
        View v = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_dialog_progres_text, null);
        ((TextView) v.findViewById(R.id.tv_load_dialog)).setText(tipInfo);
        this.mProgressDialog.setContentView(v);
        this.mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        Dialog dialog = this.mProgressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void initHandler() {
        // Handler() with no Looper binds to the calling thread's Looper, here the thread running
        // onCreateView, so handleMessage can update views.
        this.mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myLog.log(MenueRameBloothFragment.TAG, " ----->>>> handleMessage() msg=" + msg.what);
                int i = msg.what;
                if (i != MSG_READY_RENAME) {
                    if (i == MSG_RENAME_SUCCESS) {
                        MenueRameBloothFragment.this.dismissProgressDialog();
                        MenueRameBloothFragment.this.showConfirmDialog(MenueRameBloothFragment.this.getString(R.string.text_rename_tips), true);
                    }
                } else {
                    // The name is re-read here instead of being carried in the message, so it is
                    // whatever the edit box holds when the message runs.
                    MenueRameBloothFragment.this.newDeviceName = MenueRameBloothFragment.this.mRenameEditTextView.getText().toString();
                    if (!UtilsViewStatus.isConnected()) {
                        Toast.makeText(MenueRameBloothFragment.this.getActivity(), MenueRameBloothFragment.this.getString(R.string.text_bulth_connect), Toast.LENGTH_SHORT).show();
                    } else if (!TextUtils.isEmpty(MenueRameBloothFragment.this.newDeviceName)) {
                        MenueRameBloothFragment.this.showProgressDialog(MenueRameBloothFragment.this.getString(R.string.text_rename_changing));
                        MenueRameBloothFragment.this.sendRenameCommand();
                        // Both labels are blank while the rename is pending. onResume refills
                        // bloothname from the stored name.
                        MenueRameBloothFragment.this.bloothstatus.setText("");
                        MenueRameBloothFragment.this.bloothname.setText("");
                    } else {
                        Toast.makeText(MenueRameBloothFragment.this.getActivity(), MenueRameBloothFragment.this.getString(R.string.text_rename_tips_input), Toast.LENGTH_SHORT).show();
                    }
                }
                super.handleMessage(msg);
            }
        };
    }

    private void initPlaceholder() {
    }

    /**
     * Builds a space-separated hex string. It is made of the fixed header, each name byte via
     * Integer.toHexString, one "20" per byte short of 10, then "0D 0A". Example: "AB" gives bytes
     * 0x41 0x42, so the middle is "41 42 " followed by eight "20 ". A name of 10 or more bytes
     * gets no padding.
     */
    private void sendRenameCommand() {
        myLog.log(TAG, "renameDeviceName: newDeviceName = " + this.newDeviceName);
        // getBytes uses the platform default charset, so the byte count, not the character count,
        // sets the padding.
        byte[] newDeviceNames = this.newDeviceName.getBytes();
        StringBuilder sb = new StringBuilder();
        // Command header, the name as hex bytes, padded with spaces to 10 bytes, then CR LF
        sb.append("40 45 43 55 BA ");
        for (byte b : newDeviceNames) {
            sb.append(Integer.toHexString(b) + " ");
        }
        for (int i = 0; i < 10 - newDeviceNames.length; i++) {
            sb.append("20 ");
        }
        sb.append("0D 0A");
        String sendCommand = sb.toString();
        myLog.log(TAG, "renameDeviceName: sendRenameCommand = " + sendCommand + ", newDeviceName = " + this.newDeviceName);
        EventSendUtil.sendCommand(sendCommand, true);
        // The flag stays true until the confirm dialog clears it. The confirmation does not wait
        // for any reply: it fires 5000 ms later unless onDestroy removes it.
        UtilsViewStatus.setRenaming(true);
        this.mHandler.sendEmptyMessageDelayed(MSG_RENAME_SUCCESS, 5000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRenameView = inflater.inflate(R.layout.fragment_rename, container, false);
        ButterKnife.bind(this,mRenameView);
        myLog.log(TAG, "EventBus");
        this.mRenameBtn = mRenameView.findViewById(R.id.id_rename_btn);
        initHandler();
        initPlaceholder();
        this.mRenameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myLog.log(MenueRameBloothFragment.TAG, ((MainActivity) MenueRameBloothFragment.this.getActivity()).getBinderDeviceName() + ":" + MenueRameBloothFragment.this.mRenameEditTextView.getText());
                // An empty edit box shows a prompt and returns before any message is posted.
                if (MenueRameBloothFragment.this.mRenameEditTextView.getText() == null | MenueRameBloothFragment.this.mRenameEditTextView.getText().toString().equals("")) {
                    Toast.makeText(MenueRameBloothFragment.this.getActivity(), MenueRameBloothFragment.this.getString(R.string.newname), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the bound name is trimmed. Example: typed " X" against device "X" counts as
                // different and proceeds.
                if (((MainActivity) MenueRameBloothFragment.this.getActivity()).getBinderDeviceName().trim().equals(MenueRameBloothFragment.this.mRenameEditTextView.getText().toString())) {
                    Toast.makeText(MenueRameBloothFragment.this.getActivity(), MenueRameBloothFragment.this.getString(R.string.newnamediff), Toast.LENGTH_SHORT).show();
                } else {
                    MenueRameBloothFragment.this.mHandler.sendEmptyMessage(MSG_READY_RENAME);
                }
            }
        });
        return mRenameView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty stored name means no rename has been saved, so the name of
        // MainActivity.mConnectDevice is shown instead.
        this.bloothname.setText(UtilsViewStatus.getDeviceName().equals("") ? MainActivity.mConnectDevice.getName():UtilsViewStatus.getDeviceName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop unregisters, so this re-subscribes when the fragment restarts without being
        // recreated. The isRegistered test avoids a second register right after onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        myLog.log(TAG, "----------------onStart" + EventBus.getDefault().isRegistered(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pending rename confirmation ends with the screen.
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each ReceiveCommondEvent. It logs the data, and the rename flow
     * does not depend on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTurnOnButtonsEvent(ReceiveCommondEvent event) {
        myLog.log(TAG, "onTurnOnButtonsEvent: date is :" + event.receivedData);
    }
}
