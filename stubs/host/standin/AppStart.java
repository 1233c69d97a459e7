// The start (README): Robolectric launches the manifest's launcher activity with the cloud and device
// stand-ins running, agrees to the policy and allows the permission as a person would, and prints
// what each screen shows until the main screen. Not a test: plain `mvn test` skips it.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.torriTra.isv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        CloudServer.start();
        BleDevice.start();
        Application app = RuntimeEnvironment.getApplication();

        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(splash.getClass().getSimpleName(), splash.getWindow().getDecorView());
        Dialog policy = ShadowDialog.getLatestDialog();
        show("policy dialog", policy.getWindow().getDecorView());
        System.out.println("-> tap \"" + ((TextView) policy.findViewById(R.id.tv_agree)).getText() + "\"");
        policy.findViewById(R.id.tv_agree).performClick();
        idle(Duration.ZERO);

        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        System.out.println("== permission request: " + Arrays.toString(asked.requestedPermissions));
        System.out.println("-> tap \"Allow\"");
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        idle(Duration.ofSeconds(1));

        Activity main = launch(shadowOf(splash).getNextStartedActivity());
        show(main.getClass().getSimpleName() + " (main screen)", main.getWindow().getDecorView());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(activity, intent).setup().get();
        idle(Duration.ZERO);
        return started;
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static void show(String screen, View root) {
        System.out.println("== " + screen);
        print(root);
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof WebView) {
            System.out.println("   [page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
