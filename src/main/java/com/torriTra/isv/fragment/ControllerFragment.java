/*
 * Runs the control screen for the connected device: three mutually exclusive mode boxes (low,
 * onair, high), a hold-to-activate all-down box and an automatic toggle, each sending a fixed
 * command string through EventSendUtil and recording the choice in the shared UtilsViewStatus
 * flags. Touch listeners installed in onResume gate every control: in repair mode touches are
 * swallowed, when not logged in a release opens LoginFragment, and when not connected a release
 * shows a toast. Only a touch that passes these gates reaches the click handlers. refreshViews
 * redraws everything from UtilsViewStatus in onStart and on each recognised EventBus event, and
 * the fragment stays registered only between onStart and onStop.
 */
package com.torriTra.isv.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torriTra.isv.MainActivity;
import com.torriTra.isv.R;
import com.torriTra.isv.even.EventSendUtil;
import com.torriTra.isv.even.ReceiveCommondEvent;
import com.torriTra.isv.utils.SpUtils;
import com.torriTra.isv.utils.UtilsViewStatus;
import com.torriTra.isv.utils.myLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ControllerFragment extends Fragment {


        private final String TAG = "ControllerFragment";
        /**
         * Starts false and becomes true in onResume when the "islogin" preference equals "yes";
         * every touch listener reads it to decide whether a release should open LoginFragment
         * instead of acting.
         */
        private boolean isloginBean = false;

        /**
         * Runs both on a real click and from refreshViews when the low flag is set. It clears the
         * other three boxes first so at most one selection shows. It then checks this box and
         * picks backgrounds for repair or normal mode.
         */
        @OnClick({R.id.checkBox_low})
        void CheckBoxLow() {
                myLog.log(TAG, " CheckBoxLow():" + checkBox_low.isChecked() + " UtilsViewStatus.isLow():"+UtilsViewStatus.isLow());
                checkBox_onair.setChecked(false);
                checkBox_high.setChecked(false);
                imageButton_controller_all_dwon.setChecked(false);
                // Sends only when the flag is not yet set, so when refreshViews re-enters here
                // with isLow already true, nothing is sent again for each incoming status event.
                if(!UtilsViewStatus.isLow()){
                        EventSendUtil.sendCommand("40 45 43 55 B4 00 00 00 00 00 00 00 00 00 01 0D 0A", true);
                        UtilsViewStatus.setLow(true);
                }
                // The check state is taken from the shared flag rather than left to the CheckBox's
                // own click toggle, so a click on an already checked box cannot leave it
                // unchecked.
                if (UtilsViewStatus.isLow()) {
                        checkBox_low.setChecked(true);
                        myLog.log(TAG, "checkBox_low setChecked() ");
                }
                // The three backgrounds are always set together, so switching between repair and
                // normal mode never leaves a mix of the two drawable sets.
                if(UtilsViewStatus.isRepairMode()){
                        checkBox_low.setBackgroundResource(R.drawable.low_upair);
                        checkBox_high.setBackgroundResource(R.drawable.high_upair);
                        checkBox_onair.setBackgroundResource(R.drawable.controll_onair);
                }else {
                        checkBox_low.setBackgroundResource(R.drawable.controll_checkbox_low_bg);
                        checkBox_high.setBackgroundResource(R.drawable.controll_checkbox_hight_bg);
                        checkBox_onair.setBackgroundResource(R.drawable.controll_checkbox_onair_bg);
                }

        }

        /**
         * Same sequence as CheckBoxLow for the onair mode: clear the other boxes, send once if the
         * onair flag is unset, then check this box and apply the repair or normal backgrounds.
         */
        @OnClick({R.id.checkBox_onair})
        void CheckBoxOnair() {
                myLog.log(TAG, " CheckBoxOnair()");
                checkBox_low.setChecked(false);
                checkBox_high.setChecked(false);
                imageButton_controller_all_dwon.setChecked(false);
                // Guards against resending when refreshViews calls this method for a mode that is
                // already active.
                if(!UtilsViewStatus.isOnair()){
                        EventSendUtil.sendCommand("40 45 43 55 B4 00 00 00 00 00 00 00 00 00 02 0D 0A", true);
                        UtilsViewStatus.setOnair(true);
                }

                if(UtilsViewStatus.isOnair()){
                        checkBox_onair.setChecked(true);
                }
                if(UtilsViewStatus.isRepairMode()){
                        checkBox_low.setBackgroundResource(R.drawable.controll_low_repair);
                        checkBox_high.setBackgroundResource(R.drawable.high_upair);
                        checkBox_onair.setBackgroundResource(R.drawable.controll_onair_upaor);
                }else {
                        checkBox_low.setBackgroundResource(R.drawable.controll_checkbox_low_bg);
                        checkBox_high.setBackgroundResource(R.drawable.controll_checkbox_hight_bg);
                        checkBox_onair.setBackgroundResource(R.drawable.controll_checkbox_onair_bg);
                }

        }

        /**
         * Shows the all-down state without a touch. refreshViews calls it only after the low,
         * onair and high flags have all tested false and isAllDown is true. It clears the three
         * mode boxes and then checks the all-down box.
         */
        void syncAllDownButton() {
                myLog.log(TAG, " imageButtonControllerAllDwon()");
                myLog.log(TAG, " imageButton_controller_all_dwon()");
                checkBox_low.setChecked(false);
                checkBox_onair.setChecked(false);
                checkBox_high.setChecked(false);

                if(!UtilsViewStatus.isAllDown()){
                        EventSendUtil.sendCommand("40 45 43 55 B3 00 00 00 00 00 00 00 00 00 00 0D 0A", true);
                }

                if(UtilsViewStatus.isAllDown()){
                        imageButton_controller_all_dwon.setChecked(true);
                }
        }

        /**
         * Same sequence as CheckBoxLow for the high mode: clear the other boxes, send once if the
         * high flag is unset, then check this box and set its backgrounds.
         */
        @OnClick({R.id.checkBox_high})
        void CheckBoxHigh() {
                myLog.log(TAG, " CheckBoxHigh()");
                checkBox_low.setChecked(false);
                checkBox_onair.setChecked(false);
                imageButton_controller_all_dwon.setChecked(false);
                if(!UtilsViewStatus.isHigh()) {
                        EventSendUtil.sendCommand("40 45 43 55 B4 00 00 00 00 00 00 00 00 00 03 0D 0A", true);
                        UtilsViewStatus.setHigh(true);
                }
                if(UtilsViewStatus.isHigh()){
                        checkBox_high.setChecked(true);
                }
                if(UtilsViewStatus.isRepairMode()){
                        checkBox_low.setBackgroundResource(R.drawable.controll_low_repair);
                        checkBox_high.setBackgroundResource(R.drawable.high_upaor_slect);
                        checkBox_onair.setBackgroundResource(R.drawable.controll_onair);
                }else {
                        checkBox_low.setBackgroundResource(R.drawable.controll_checkbox_low_bg);
                        checkBox_high.setBackgroundResource(R.drawable.controll_checkbox_hight_bg);
                        checkBox_onair.setBackgroundResource(R.drawable.controll_checkbox_onair_bg);
                }

        }

        /**
         * The cast requires the host activity to be MainActivity; any other host makes this throw
         * ClassCastException.
         */
        @OnClick({R.id.imageButton_warmning})
        void ImageButtonWarmning() {
                myLog.logAction(TAG, " ImageButtonWarmning()");
                ((MainActivity) getActivity()).showFragment(new ErrorSysNotificationFragment());
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
                myLog.log(TAG, "----------------onDestroy");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                // The view must be bound here before onStart and onResume, because both touch the
                // bound fields directly.
                View view = inflater.inflate(R.layout.fragment_man_controller, container, false);
                ButterKnife.bind(this, view);
                myLog.log(TAG, "----------------onCreateView");

                return view;
        }

        @Override
        public void onPause() {
                super.onPause();
                myLog.log(TAG, "----------------onPause");
        }

        /**
         * Reads the "my_device" preferences with defaults "model3" and "no", so a missing entry
         * means not logged in. It then installs the gating touch listeners. A listener returning
         * true consumes the touch, so the CheckBox neither toggles nor fires its click. Returning
         * false lets the CheckBox handle the touch normally, which leads to the bound click
         * method.
         */
        @Override
        public void onResume() {
                super.onResume();
                myLog.log(TAG, "----------------onResume");
                SharedPreferences prefs = getActivity().getSharedPreferences("my_device", Context. MODE_PRIVATE);
                String carMode = prefs.getString("deviceType", "model3");
                String isLogin = prefs.getString("islogin", "no");
                // Only the "modelY" case is handled here; refreshViews, already run in onStart,
                // sets both car models.
                if (carMode.equals("modelY")) {
                        imageCarMode.setBackgroundResource(R.drawable.car_modey);
                        car_telsla_name.setText(R.string.car_telsla_name_y);
                }
                if (isLogin.equals("yes")){
                        isloginBean = true;
                }

                // The checks run in a fixed order: repair mode, then login, then connection, then
                // the current mode. Each blocking branch returns true for every action, so no part
                // of the gesture reaches the CheckBox. The fragment switch or toast happens only
                // on ACTION_UP, so one tap produces it once rather than for each event.
                checkBox_low.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                                if (UtilsViewStatus.isRepairMode()) {
                                        return true;
                                }
                                if (!(isloginBean)) {
                                        switch (event.getAction()) {
                                                case MotionEvent.ACTION_DOWN:
                                                        break;
                                                case MotionEvent.ACTION_UP:
                                                        ((MainActivity) getActivity()).showFragment(new LoginFragment());
                                                        break;
                                                case MotionEvent.ACTION_CANCEL:
                                                        break;
                                                default:
                                                        break;
                                        }
                                        return true;
                                }
                                if (!(UtilsViewStatus.isConnected())){
                                        switch (event.getAction()) {
                                                case MotionEvent.ACTION_DOWN:
                                                        break;
                                                case MotionEvent.ACTION_UP:
                                                        Toast.makeText(getActivity(), getString(R.string.text_bulth_connect), Toast.LENGTH_SHORT).show();
                                                        break;
                                                case MotionEvent.ACTION_CANCEL:
                                                        break;
                                                default:
                                                        break;
                                        }
                                        return true;
                                }
                                // Tapping the mode that is already active is swallowed. Only a
                                // different active mode returns false and lets the click reach
                                // CheckBoxLow.
                                if (UtilsViewStatus.isLow()){return true;}
                                else{
                                        myLog.log(TAG, " ------CheckBoxLow()_touch:" + checkBox_low.isChecked());
                                }
                                return false;
                        }
                });
                // Same gating as the low box; a touch reaches CheckBoxOnair only when logged in,
                // connected, outside repair mode and not already in onair.
                checkBox_onair.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                                if (UtilsViewStatus.isRepairMode()) {
                                        return true;
                                }
                                if (!(isloginBean)) {
                                        switch (event.getAction()) {
                                                case MotionEvent.ACTION_DOWN:
                                                        break;
                                                case MotionEvent.ACTION_UP:
                                                        ((MainActivity) getActivity()).showFragment(new LoginFragment());
                                                        break;
                                                case MotionEvent.ACTION_CANCEL:
                                                        break;
                                                default:
                                                        break;
                                        }
                                        return true;
                                }
                                if (!(UtilsViewStatus.isConnected())){
                                        switch (event.getAction()) {
                                                case MotionEvent.ACTION_DOWN:
                                                        break;
                                                case MotionEvent.ACTION_UP:
                                                        Toast.makeText(getActivity(), getString(R.string.text_bulth_connect), Toast.LENGTH_SHORT).show();
                                                        break;
                                                case MotionEvent.ACTION_CANCEL:
                                                        break;
                                                default:
                                                        break;
                                        }
                                        return true;
                                }
                                if (UtilsViewStatus.isOnair()){return true;}
                                else{
                                        myLog.log(TAG, " ------checkBox_onair()_touch:" + checkBox_onair.isChecked());
                                }
                                return false;
                        }
                });
                // Same gating as the low box; a touch reaches CheckBoxHigh only when high is not
                // already active.
                checkBox_high.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                                if (UtilsViewStatus.isRepairMode()) {
                                        return true;
                                }
                                if (!(isloginBean)) {
                                        switch (event.getAction()) {
                                                case MotionEvent.ACTION_DOWN:
                                                        break;
                                                case MotionEvent.ACTION_UP:
                                                        ((MainActivity) getActivity()).showFragment(new LoginFragment());
                                                        break;
                                                case MotionEvent.ACTION_CANCEL:
                                                        break;
                                                default:
                                                        break;
                                        }
                                        return true;
                                }
                                if (!(UtilsViewStatus.isConnected())){
                                        switch (event.getAction()) {
                                                case MotionEvent.ACTION_DOWN:
                                                        break;
                                                case MotionEvent.ACTION_UP:
                                                        Toast.makeText(getActivity(), getString(R.string.text_bulth_connect), Toast.LENGTH_SHORT).show();
                                                        break;
                                                case MotionEvent.ACTION_CANCEL:
                                                        break;
                                                default:
                                                        break;
                                        }
                                        return true;
                                }
                                if (UtilsViewStatus.isHigh()){return true;}
                                else{
                                        myLog.log(TAG, " ------checkBox_high()_touch:" + checkBox_high.isChecked());
                                }
                                return false;
                        }
                });

                // After the same three gates, this box acts only when held rather than clicked.
                // Its ACTION_UP always returns true, so its click and toggle never run. The box is
                // checked only by the delayed handler message or by syncAllDownButton.
                imageButton_controller_all_dwon.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                                if (UtilsViewStatus.isRepairMode()) {
                                        return true;
                                }
                                if (!(isloginBean)) {
                                        switch (event.getAction()) {
                                                case MotionEvent.ACTION_DOWN:
                                                        break;
                                                case MotionEvent.ACTION_UP:
                                                        ((MainActivity) getActivity()).showFragment(new LoginFragment());
                                                        break;
                                                case MotionEvent.ACTION_CANCEL:
                                                        break;
                                                default:
                                                        break;
                                        }
                                        return true;
                                }
                                if (!(UtilsViewStatus.isConnected())){
                                        switch (event.getAction()) {
                                                case MotionEvent.ACTION_DOWN:
                                                        break;
                                                case MotionEvent.ACTION_UP:
                                                        Toast.makeText(getActivity(), getString(R.string.text_bulth_connect), Toast.LENGTH_SHORT).show();
                                                        break;
                                                case MotionEvent.ACTION_CANCEL:
                                                        break;
                                                default:
                                                        break;
                                        }
                                        return true;
                                }
                                switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                                myLog.log(TAG, " alldown------ACTION_DOWN" + event);
                                                // When all-down is not yet allowed, the permission
                                                // is re-evaluated on each press using the connected
                                                // device's address. The extra command is sent only
                                                // on the press where it first turns allowed.
                                                if(!(UtilsViewStatus.isAllDownAllowed())){
                                                        UtilsViewStatus.setAllDownAllowed(UtilsViewStatus.checkAllDownAllowed(getActivity(), MainActivity.mConnectDevice.getAddress()));
                                                        if (UtilsViewStatus.isAllDownAllowed())
                                                                EventSendUtil.sendCommand("40 45 43 55 C1 00 00 00 00 00 00 00 00 00 01 0D 0A", true);
                                                        }

                                                // If still not allowed, the press ends with a toast
                                                // and the timer is never started.
                                                if (!(UtilsViewStatus.isAllDownAllowed())) {
                                                        myLog.log(TAG, " alldown------tost");
                                                    Toast.makeText(ControllerFragment.this.getActivity(), getString(R.string.no_alldown_tips), Toast.LENGTH_SHORT).show();
                                                    return true;
                                                }
                                                myLog.log(TAG, " alldown------AllDownStatus" + AllDownStatus);
                                                // A true AllDownStatus means a hold is already being
                                                // timed, so a repeated ACTION_DOWN does not restart
                                                // the countdown.
                                                if (AllDownStatus) {
                                                    return true;
                                                }
                                                myLog.log(TAG, " alldown------send" + AllDownStatus);
                                                // Trigger the all-down command only after the button is held for 3 seconds
                                                mControllerHandler.removeMessages(0);
                                                // Example: press at t=0 queues message 0 for t=3000
                                                // ms. A release at 2500 ms removes it, so nothing is
                                                // sent. Holding past 3000 ms lets mControllerHandler
                                                // check the box and send.
                                                mControllerHandler.sendEmptyMessageDelayed(0, 3000);
                                                AllDownStatus = true;
                                                myLog.log(TAG, " alldown------ -" + AllDownStatus);
                                                // Returning false lets the CheckBox handle the press
                                                // as well. On release, true is returned, so neither a
                                                // short tap nor a completed hold toggles the box
                                                // through the default click.
                                                return false;
                                        // Release and cancel both drop any pending message and
                                        // clear AllDownStatus, so the next press starts a fresh
                                        // 3000 ms count.
                                        case MotionEvent.ACTION_UP:
                                        case MotionEvent.ACTION_CANCEL:
                                                myLog.log(TAG, " alldown------ACTION_UP or ACTION_CANCEL" + event);
                                                mControllerHandler.removeMessages(0);
                                                if (AllDownStatus) {
                                                        AllDownStatus = false;
                                                        return true;
                                                }
                                                return true;
                                        // Other actions, such as ACTION_MOVE, return false and
                                        // pass through to the CheckBox.
                                        default:
                                                return false;
                                }
                        }
                });

                // Only gates the touch; when all gates pass, every click reaches
                // imageButtonControllerAutomatic, which flips the automatic flag.
                imageButton_controller_automatic.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                                if (UtilsViewStatus.isRepairMode()) {
                                        return true;
                                }
                                if (!(isloginBean)) {
                                        switch (event.getAction()) {
                                                case MotionEvent.ACTION_DOWN:
                                                        break;
                                                case MotionEvent.ACTION_UP:
                                                        ((MainActivity) getActivity()).showFragment(new LoginFragment());
                                                        break;
                                                case MotionEvent.ACTION_CANCEL:
                                                        break;
                                                default:
                                                        break;
                                        }
                                        return true;
                                }
                                if (!(UtilsViewStatus.isConnected())){
                                        switch (event.getAction()) {
                                                case MotionEvent.ACTION_DOWN:
                                                        break;
                                                case MotionEvent.ACTION_UP:
                                                        Toast.makeText(getActivity(), getString(R.string.text_bulth_connect), Toast.LENGTH_SHORT).show();
                                                        break;
                                                case MotionEvent.ACTION_CANCEL:
                                                        break;
                                                default:
                                                        break;
                                        }
                                        return true;
                                }
                                return false;
                        }
                });

        }

        @Override
        public void onStart() {
                super.onStart();
                myLog.log(TAG, "----------------onStart ");
                // EventBus rejects registering the same subscriber twice, hence the check before
                // register.
                if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                }
                // Runs after registration, so the screen starts from the current shared state and
                // later ReceiveCommondEvents keep it current.
                refreshViews( );
        }

        /**
         * Fades the view between full and 40% opacity. Each half lasts 200 ms, so a full
         * dim-and-restore cycle takes 400 ms. It repeats until stopBlink clears the animation.
         */
        private void startBlink(View view){
                if (view == null) return;
                Animation alphaAnimation = new AlphaAnimation(1.0f, 0.4f);
                alphaAnimation.setDuration(200);
                alphaAnimation.setInterpolator(new LinearInterpolator());
                alphaAnimation.setRepeatCount(Animation.INFINITE);
                alphaAnimation.setRepeatMode(Animation.REVERSE);
                view.startAnimation(alphaAnimation);
        }

        private void stopBlink(View view){
                if (view == null) return;
                view.clearAnimation();
        }

        /**
         * Rebuilds the whole screen from UtilsViewStatus and the stored device type. It makes no
         * touch checks, so it may run at any time after onCreateView.
         */
        private void refreshViews(){
                imageButtonWarmning.setBackgroundResource(UtilsViewStatus.isWarning()?R.drawable.menu_system_display_warning_selected:R.drawable.menu_system_display_warning);
                if (UtilsViewStatus.isRepairMode()) {
                        checkBox_low.setBackgroundResource(R.drawable.controll_low_repair);
                        checkBox_high.setBackgroundResource(R.drawable.high_upair);
                        checkBox_onair.setBackgroundResource(R.drawable.controll_onair);
                }else {
                        checkBox_low.setBackgroundResource(R.drawable.controll_checkbox_low_bg);
                        checkBox_high.setBackgroundResource(R.drawable.controll_checkbox_hight_bg);
                        checkBox_onair.setBackgroundResource(R.drawable.controll_checkbox_onair_bg);
                }
                // The up and down flags are tested independently, so both icons can blink at once.
                // Blinking stops only when isMotionStopped reports true.
                if (UtilsViewStatus.isMovingUp()){
                        startBlink( imageButton_controll_up);
                }
                if (UtilsViewStatus.isMovingDown()){
                        startBlink( imageButton_controll_down);
                }

                if (UtilsViewStatus.isMotionStopped()) {
                        stopBlink( imageButton_controll_up);
                        stopBlink( imageButton_controll_down);
                }

                // The else-if chain gives low priority over onair, then high, then all-down, so
                // only one selection is drawn. The called methods send nothing here when their
                // flag is already set.
                if  (UtilsViewStatus.isLow()) {
                        CheckBoxLow();
                } else if  (UtilsViewStatus.isOnair()) {
                        CheckBoxOnair();
                } else if  (UtilsViewStatus.isHigh()) {
                        CheckBoxHigh();
                } else if  (UtilsViewStatus.isAllDown()) {
                        syncAllDownButton();
                }

                // The box is set from the flag on every refresh, which undoes any toggle the
                // CheckBox made on its own.
                if (UtilsViewStatus.isAutomatic() == true) {
                        imageButton_controller_automatic.setChecked(true);
                        myLog.log(TAG,"---------imageButton_controller_automatic  true");
                }else {
                        imageButton_controller_automatic.setChecked(false);
                        myLog.log(TAG,"---------imageButton_controller_automatic  flase");
                }
                // Unlike onResume, this covers both device types, restoring the "model3" image and
                // name for anything other than "modelY".
                String deviceType = SpUtils.getString3(getActivity(),"deviceType");
                if (deviceType.equals("modelY")){
                        imageCarMode.setBackgroundResource(R.drawable.car_modey);
                        car_telsla_name.setText(R.string.car_telsla_name_y);
                }else {
                        imageCarMode.setBackgroundResource(R.drawable.car_mode3);
                        car_telsla_name.setText(R.string.car_telsla_name_3);
                }
        }

        @Override
        public void onStop() {
                super.onStop();
                // Pairs with the registration in onStart; events arriving while the fragment is
                // stopped are not delivered, and onStart refreshes from the flags on return.
                EventBus.getDefault().unregister(this);
                myLog.log(TAG, "----------------onStop");
        }

        /**
         * These fields are filled by ControllerFragment_ViewBinding and set back to null by its
         * unbind, so they are usable only between onCreateView and unbinding.
         */
        @BindView(R.id.image_car_mode)
        ImageView imageCarMode;
        @BindView(R.id.image_logo_onair)
        ImageView image_logo_onair;
        @BindView(R.id.imageButton_controll_up)
        ImageView imageButton_controll_up;
        @BindView(R.id.imageButton_controll_down)
        ImageView imageButton_controll_down;
        @BindView(R.id.car_telsla_name)
        TextView car_telsla_name;
        @BindView(R.id.imageButton_warmning)
        ImageView imageButtonWarmning;
        @BindView(R.id.imageButton_controller_automatic)
        CheckBox imageButton_controller_automatic;
        @BindView(R.id.imageButton_controller_all_dwon)
        CheckBox imageButton_controller_all_dwon;
        @BindView(R.id.checkBox_low)
        CheckBox checkBox_low;
        @BindView(R.id.checkBox_onair)
        CheckBox checkBox_onair;
        @BindView(R.id.checkBox_high)
        CheckBox checkBox_high;

        /**
         * Chooses which command to send from the shared flag rather than the box's checked state,
         * then flips the flag. refreshViews later sets the box to match the flag.
         */
        @OnClick({R.id.imageButton_controller_automatic})
        void imageButtonControllerAutomatic() {
                myLog.log(TAG, " imageButtonControllerAutomatic()"+imageButton_controller_automatic.isChecked());
                if(!UtilsViewStatus.isAutomatic()) {
                        EventSendUtil.sendCommand("40 45 43 55 B6 00 00 00 00 00 00 00 00 00 01 0D 0A", true);
                        UtilsViewStatus.setAutomatic(true);
                }
                else{
                        EventSendUtil.sendCommand("40 45 43 55 B6 00 00 00 00 00 00 00 00 00 02 0D 0A", true);
                        UtilsViewStatus.setAutomatic(false);
                }
        }

        /**
         * True from an accepted all-down press until release, cancel or the delayed message sends
         * the command. It stops a repeated press from restarting the timer.
         */
        private boolean AllDownStatus = false;


        /**
         * The no-argument Handler uses the Looper of the thread that creates the fragment. Message
         * 0 is posted by the all-down touch listener 3000 ms after a press and removed on release
         * or cancel.
         */
        private final Handler mControllerHandler = new Handler() {
                @Override
                public void handleMessage(Message msgs) {
                        if (msgs.what == 0) {
                                myLog.log(TAG, " imageButton_controller_all_dwon()");
                                checkBox_low.setChecked(false);
                                checkBox_onair.setChecked(false);
                                checkBox_high.setChecked(false);

                                // The box is checked whenever the hold completes. The command, the
                                // AllDownStatus reset and the all-down flag run only when all-down
                                // was not already set.
                                imageButton_controller_all_dwon.setChecked(true);
                                if(!UtilsViewStatus.isAllDown()){
                                        EventSendUtil.sendCommand("40 45 43 55 B3 00 00 00 00 00 00 00 00 00 00 0D 0A", true);
                                        AllDownStatus = false;
                                        UtilsViewStatus.setAllDown(true);
                                }
                        }
                }
        };

        /**
         * Delivered on the main thread, so it may touch views directly. It maps four exact,
         * case-sensitive strings to act 0–3 and refreshes the screen for any of them; any other
         * string is ignored. A null receivedData makes the string switch throw
         * NullPointerException.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onTurnOnButtonsEvent(ReceiveCommondEvent event) {
                myLog.log(TAG, "onTurnOnButtonsEvent: date is :" + event.receivedData);
               int act=-1;
                switch(event.receivedData)
                {
                        case "RCMD_DEVICE_MALFUNCTION":
                                act = 0;
                                break;
                        case "rcmd_device_status":
                                act = 1;
                                break;
                        case "RCMD_DEVICE_LED":
                                act = 2;
                                break;
                        case "RCMD_AUTO":
                                act = 3;
                                break;
                        default:
                                break;
                }
                switch (act) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                                refreshViews( );
                                break;
                        default:
                                break;
                }
        }




}
