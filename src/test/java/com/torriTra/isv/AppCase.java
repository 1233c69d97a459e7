package com.torriTra.isv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torriTra.isv.utils.SpUtils;
import com.torriTra.isv.utils.UtilsViewStatus;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.BleDevice;
import standin.CloudServer;

/** Shared set-up: a clean app state, the cloud and device stand-ins, and ways to drive the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    /**
     * Shared by all tests. signIn registers the account the first time login fails.
     */
    protected static final String EMAIL = "driver@example.com";
    protected static final String PASSWORD = "secret123";

    protected Application app;
    protected BleDevice device;
    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;

    @Before
    public void cleanState() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CloudServer.start();
        // static state outlives a test
        setStatic(SpUtils.class, "sp", null);
        // A fresh EventBus, so subscribers of an earlier test's activity get no events.
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(MainActivity.class, "reconnectAttempts", 0);
        MainActivity.mConnectDevice = null;
        MainActivity.lastConnectedDeviceMac = null;
        MainActivity.binderDeviceMac = null;
        UtilsViewStatus.clearStatus();
        // Granted up front, so the scan and reconnect do not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        device = BleDevice.start();
    }

    /** The app's HTTP calls run on threads of their own: let them end, so that no answer lands in the next test. */
    @After
    public void settle() throws InterruptedException {
        // Waits until no thread other than this one runs code of the app's package. A clock of 0
        // keeps the main looper's time still while waiting.
        waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(e -> e.getKey() != Thread.currentThread()
                && Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith("com.torriTra.isv."))), 0);
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("my_device", Context.MODE_PRIVATE);
    }

    /** MainActivity as SplashActivity opens it, with a car model chosen. */
    protected MainActivity startMain() {
        // Only set when absent, so a test can store another model first.
        if (!prefs().contains("deviceType")) {
            prefs().edit().putString("deviceType", "model3").commit();
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs the tasks that setup posted.
        idle(0);
        return activity;
    }

    /** The phone turned: the activity is made again and its screens restored. */
    protected void rotate() {
        controller.recreate();
        activity = controller.get();
        idle(0);
    }

    /** The shared account signed in, as a successful login leaves it. */
    protected void signIn() throws Exception {
        // Logs in first. Only when that fails does it request a code and register with it.
        String token = cloud("/v1/user/mail/login", "{\"appCode\":\"x\",\"email\":\"" + EMAIL + "\",\"password\":\"" + PASSWORD + "\"}");
        if (token == null) {
            cloud("/v1/user/mail/vcode", "{\"appCode\":\"x\",\"email\":\"" + EMAIL + "\"}");
            token = cloud("/v1/user/mail/register", "{\"appCode\":\"x\",\"email\":\"" + EMAIL + "\",\"password\":\""
                    + PASSWORD + "\",\"vCode\":\"" + CloudServer.lastCode(EMAIL) + "\"}");
        }
        prefs().edit().putString("token", token).putString("islogin", "yes").commit();
    }

    /** Signed in, the device bound and stored, the app started and reconnected to it. */
    protected MainActivity startConnected() throws Exception {
        signIn();
        // Both the bound and last-connected MAC are this device, so the start-up reconnects to it.
        prefs().edit().putString("deviceID", BleDevice.ADDRESS).putString("last_connected_mac", BleDevice.ADDRESS).commit();
        startMain();
        // The C0 frame marks the reconnect as done.
        waitFor(() -> device.written.contains("40 45 43 55 C0 00 00 00 00 00 00 00 00 00 00 0D 0A"), 3000);
        return activity;
    }

    // the token of an OK answer, else null
    private static String cloud(String path, String json) throws Exception {
        Request request = new Request.Builder().url("https://api.vendor.example" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Null unless code is "OK" and data is an object. A reply without "code" throws.
            return "OK".equals(answer.get("code").getAsString()) && answer.get("data").isJsonObject()
                    ? answer.getAsJsonObject("data").get("token").getAsString() : null;
        }
    }

    /** Runs the main looper for that much clock time. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper, clock moving, until the condition holds (HTTP answers arrive from other threads). */
    protected static void waitFor(BooleanSupplier condition, long clockMs) throws InterruptedException {
        // Each pass advances the clock by clockMs/100 and sleeps 10 ms. For 3000, that is 30 ms
        // per pass, up to 500 passes: 15 s of clock and about 5 s of real time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle(clockMs / 100);
            Thread.sleep(10);
        }
        // Fails the test when the condition never held.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The screen on top. */
    protected Fragment top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the top. An empty list throws.
        return fragments.get(fragments.size() - 1);
    }

    protected <T extends View> T view(int id) {
        // requireView throws when the top fragment has no view.
        return top().requireView().findViewById(id);
    }

    protected void click(int id) {
        View v = view(id);
        if (v == null) {
            // Toolbar views belong to the activity, not the top fragment.
            v = activity.findViewById(id);
        }
        v.performClick();
        idle(0);
    }

    /** A short touch, down then up. */
    protected void tap(int id) {
        View v = view(id);
        // Down and up are 50 ms apart, so the touch reads as a tap, not a long press.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(0);
    }

    /**
     * No looper run, so nothing reacts until the next idle.
     */
    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** Menu, then its row N. */
    protected void openMenuRow(int row) {
        click(R.id.menu_line_show);
        ListView list = view(R.id.menulistView);
        // A fresh row view is built just for the call. The id passed is the row, matching
        // getItemId.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle(0);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the dialog on top, which must be showing. */
    protected static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return texts(dialog.getWindow().getDecorView());
    }

    /** The texts a person sees under this view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Hidden views and their children are skipped, and so are empty texts.
        if (view.isShown()) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }

    protected String string(int id) {
        // Uses the activity when there is one, so its configuration picks the string.
        return activity != null ? activity.getString(id) : app.getString(id);
    }

    /** A frame from the device, as its notification reaches the app. */
    protected void notifyFrame(int op, int b6, int b7, int b8) throws Exception {
        // The layout is 40 41 50 50 OP b5 b6 b7 b8 0D 0A, with b5 always 0.
        device.notifyApp(new byte[]{0x40, 0x41, 0x50, 0x50, (byte) op, 0, (byte) b6, (byte) b7, (byte) b8, 0x0D, 0x0A});
        idle(0);
    }

    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        // Needed for private fields.
        f.setAccessible(true);
        f.set(null, value);
    }

    protected static Object get(Object target, String name) throws Exception {
        // Looks only in the object's own class, not its superclasses.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
