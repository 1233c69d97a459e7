/*
 * Shows a splash screen that, on first launch, opens a modal policy dialog with bundled HTML
 * pages; otherwise it checks one location permission and opens MainActivity after 500 ms. The
 * SharedPreferences file "my_device" holds the first-launch flag and the chosen language. onCreate
 * reads the language and applies it to the resources before onStart picks a path. Agreeing clears
 * the flag and moves on to the permission step, while Cancel stores the flag as true and kills the
 * process. EasyPermissions reports grant or denial through callbacks, and both open MainActivity.
 */
package com.torriTra.isv;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torriTra.isv.utils.ExitAppUtils;
import com.torriTra.isv.utils.myLog;

import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so that EasyPermissions, fed by onRequestPermissionsResult, can
 * call onPermissionsGranted and onPermissionsDenied on this activity.
 */
public class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Key in "my_device"; when it is absent, isFirstEnterApp treats the launch as the first one.
     */
    private static final String SP_IS_FIRST_ENTER_APP = "SP_IS_FIRST_ENTER_APP";
    /**
     * Rationale text for the permission request; onStart picks it or the Chinese one by language,
     * but onAgreePolicy always passes this English one.
     */
    private final String PERMISSION_MSG = "Please grant the app bluetooth permission";//没有权限
    private final String PERMISSION_MSG_cn = "请授予应用蓝牙权限";//没有权限
    /**
     * A single permission, used with request code 10001 by every hasPermissions and
     * requestPermissions call here.
     */
    private final String[] PERMS = {Manifest.permission.ACCESS_COARSE_LOCATION};
    private final boolean showDialog = true;
    /**
     * Holds the latest posted launch so onDestroy can cancel it; each start call replaces both
     * fields.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Empty until onCreate fills it from prefs; later code compares it to "en" exactly.
     */
    private String language = "";
    /**
     * Stays null until showPolicyDialog runs; onStart uses that null check, and onAgreePolicy and
     * exitApp cancel it, so they rely on the dialog existing.
     */
    AlertDialog dialog;
    int firsthight = 0;


    /**
     * Same launch as startMainAfterDelay but with a caller-chosen delay; onAgreePolicy passes 500,
     * so both paths wait the same time.
     */
    private void startMainDelayed(long delayTime) {
        mRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        };

        // A no-argument Handler binds to the calling thread's Looper; all callers run on the UI
        // thread, so the launch runs there too.
        mHandler = new Handler();
        mHandler.postDelayed(mRunnable, delayTime);
    }

    /**
     * Order matters: close the dialog, persist "not first" so a later onStart skips the dialog,
     * then either launch or request the permission with code 10001.
     */
    private void onAgreePolicy() {
        // write data to SP
        dialog.cancel();
        // Saved before the permission prompt, so a user who leaves during the prompt goes straight
        // to the permission path next time.
        saveFirstEnterFlag(false);
        // 检查是否获得了权限
        if (EasyPermissions.hasPermissions(this, PERMS)) {
            // 已经申请过权限，做想做的事
            startMainDelayed(500);
        } else {
            // 没有申请过权限，现在去申请
            /**
             *@param host Context对象
             *@param rationale  权限弹窗上的提示语。
             *@param requestCode 请求权限的唯一标识码
             *@param perms 一系列权限
             */
            EasyPermissions.requestPermissions(this, PERMISSION_MSG, 10001, PERMS);
        }
    }

    /**
     * Fixed 500 ms launch used by onStart, both permission callbacks and the settings-screen
     * result.
     */
    private void startMainAfterDelay() {
        mRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };

        mHandler = new Handler();
        mHandler.postDelayed(mRunnable, 500);
    }

    /**
     * show() comes first because AlertDialog installs its own layout while showing; setting the
     * window content afterwards replaces it with dialog_intimate.
     */
    private void showPolicyDialog() {
        dialog = new AlertDialog.Builder(this).create();
        // Back and outside taps cannot dismiss it, so the only ways out are the agree and cancel
        // buttons.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // 设置弹出框居中显示
            window.setContentView(R.layout.dialog_intimate);
            window.setGravity(Gravity.CENTER);
            // 弹出框动画
            window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
            // 弹出框背景色设置为透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The flags assignment below replaces all existing window flags with FLAG_DIM_BEHIND
            // alone, and dimAmount 0.5 sets how dark the backdrop gets.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            //背景变暗
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            //设置弹出框对背景的遮罩效果
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);

            // Views are looked up on the window because the layout was set there, not on the
            // activity.
            ScrollView ScrollViewWeb = window.findViewById(R.id.ScrollViewWeb);
            TextView tv_title = window.findViewById(R.id.tv_title);
            WebView webView = window.findViewById(R.id.tv_2);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvAgree = window.findViewById(R.id.tv_agree);

            // Cancel ends the whole process; agree continues the normal start-up.
            tvCancel.setOnClickListener(view -> exitApp());
            tvAgree.setOnClickListener(view -> onAgreePolicy());

            // True only for exactly "en"; any other value, such as "zh", loads the Cn pages, e.g.
            // PolicyAndUserCn.html.
            Boolean enflish = language.equals("en");

            if (enflish) {
                webView.loadUrl("file:///android_asset/html/PolicyAndUser.html");
            } else {
                webView.loadUrl("file:///android_asset/html/PolicyAndUserCn.html");
            }

            tv_title.setText(getString(R.string.PolicyAndUser));
            firsthight = ScrollViewWeb.getLayoutParams().height;


            // Intercepts every link tapped in the shown page and swaps in the matching bundled
            // page and title. The checks are separate ifs, so a URL that contains several keys
            // loads each in turn and the last match wins. A URL that contains none leaves the page
            // as it was.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String s) {
                    // Resets the outer ScrollView so the new page starts at its top.
                    ScrollViewWeb.fullScroll(ScrollView.FOCUS_UP);
                    // Substring test, so links to either language file match, e.g.
                    // "UserAgreementGenerationCn.html" contains "UserAgreementGeneration".
                    if (s.contains("UserAgreementGeneration")) {
                        if (enflish) {
                            webView.loadUrl("file:///android_asset/html/UserAgreementGeneration.html");
                        } else {
                            webView.loadUrl("file:///android_asset/html/UserAgreementGenerationCn.html");
                        }
                        tv_title.setText(getString(R.string.terms_of_service));
                    }
                    if (s.contains("PrivacyPolicyGeneration")) {
                        if (enflish) {
                            webView.loadUrl("file:///android_asset/html/PrivacyPolicyGeneration.html");
                        } else {
                            webView.loadUrl("file:///android_asset/html/PrivacyPolicyGenerationCn.html");
                        }
                        tv_title.setText(getString(R.string.privacy_policy));

                    }
                    if (s.contains("PolicyAndUser")) {
                        if (enflish) {
                            webView.loadUrl("file:///android_asset/html/PolicyAndUser.html");
                        } else {
                            webView.loadUrl("file:///android_asset/html/PolicyAndUserCn.html");
                        }
                        tv_title.setText(getString(R.string.PolicyAndUser));

                    }
                    // Returning true keeps the WebView from also loading the original URL.
                    return true;
                }
            });

        }
    }


    /**
     * Stores the flag as true first, so the next launch shows the dialog again, then closes the
     * dialog and kills the process.
     */
    private void exitApp() {
        saveFirstEnterFlag(true);
        dialog.cancel();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    /**
     * Denial still leads to MainActivity after 500 ms; the request code is only logged.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i("SplashActivity:", "-----------------  requestCode" + requestCode);
        startMainAfterDelay();
    }

    /**
     * commit() writes synchronously, so the flag is on disk before exitApp kills the process. A
     * null argument would throw when it is unboxed for putBoolean.
     */
    public void saveFirstEnterFlag(Boolean isFirst) {
        SharedPreferences sharePre = getSharedPreferences("my_device", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePre.edit();
        editor.putBoolean(SP_IS_FIRST_ENTER_APP, isFirst).commit();
    }

    /**
     * Grant leads to the same 500 ms launch as denial.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startMainAfterDelay();
        Log.i("SplashActivity:", "-----------------  onPermissionsGranted");
    }

    /**
     * Runs on return from the EasyPermissions app-settings screen. The permission is checked
     * again: if granted, it launches and shows a toast; if not, the splash finishes without
     * opening MainActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("SplashActivity:", "-----------------  onActivityResult" + requestCode);
        // Only the EasyPermissions settings screen's result is handled; other codes are
        // ignored.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE)
            if (EasyPermissions.hasPermissions(this, PERMS)) {
                startMainAfterDelay();
                Toast.makeText(SplashActivity.this, "权限申请成功!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SplashActivity.this, "权限申请失败!", Toast.LENGTH_SHORT).show();
                SplashActivity.this.finish();
            }
    }

    /**
     * A WebView is created and destroyed before the locale is set; first-time WebView setup can
     * reset the resource locale, so doing it early keeps the update below in effect.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WebView webView = new WebView(this);
        webView.destroy();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Paired with removeActivity in onDestroy.
        ExitAppUtils.getInstance().addActivity(this);


        Resources resources = this.getResources();//获得res资源对象
        Configuration config = resources.getConfiguration();//获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Defaults to "en" when no language was ever stored.
        language = getSharedPreferences("my_device", Context.MODE_PRIVATE)
                .getString("select_language", "en");
        // Only "zh" selects Locale.CHINA; every other value gets English resources.
        config.locale = language.equals("zh") ? Locale.CHINA : Locale.ENGLISH;
        Log.i("SplashActivity:", config.locale.toString());
        // Applied in onCreate, before onStart, so getString in the policy dialog returns text for
        // this locale.
        resources.updateConfiguration(config, dm);
    }

    @Override
    protected void onDestroy() {
        // Cancels a launch that has not run yet, so a splash destroyed within 500 ms never opens
        // MainActivity.
        super.onDestroy();
        ExitAppUtils.getInstance().removeActivity(this);
        if (mHandler != null)
            mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        Log.i("SplashActivity:", "-----------------  onActivityResult" + hasCapture);
    }

    /**
     * Passes the result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied and any method annotated for request code 10001.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        myLog.log("SplashActivityR", "requestCode-------" + requestCode + "  " + permissions.toString() + " " + grantResults.toString());

        // 回调方法，将结果转给EasyPermission
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Called by EasyPermissions when code 10001 is fully granted; it stays empty because
     * onPermissionsGranted already launches.
     */
    @AfterPermissionGranted(10001)
    public void onPermissionSuccess() {

    }

    /**
     * Runs on every return to the foreground, so the permission check and the launch below can run
     * more than once.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //判断是否是第一次进入应用
        if (isFirstEnterApp()) {
            // The dialog already open stays; a return to the app opens no second one.
            if (dialog == null) showPolicyDialog();
        } else {
            // 检查是否获得了权限
            if (EasyPermissions.hasPermissions(this, PERMS)) {
                // 已经申请过权限，做想做的事
                Log.i("SplashActivity:onCreate", "-----------------  ture");
                startMainAfterDelay();
            } else {
                Log.i("SplashActivity:onCreate", "-----------------  false");
                // Exact "en" selects the English rationale; any other language gets the Chinese
                // one.
                if (language.equals("en"))
                    EasyPermissions.requestPermissions(this, PERMISSION_MSG, 10001, PERMS);
                else
                    EasyPermissions.requestPermissions(this, PERMISSION_MSG_cn, 10001, PERMS);
            }
        }
    }

    /**
     * Defaults to true, so a fresh install with no stored key counts as a first launch.
     */
    public boolean isFirstEnterApp() {
        SharedPreferences share = getSharedPreferences("my_device", Context.MODE_PRIVATE);
        return share.getBoolean(SP_IS_FIRST_ENTER_APP, true);
    }
}
