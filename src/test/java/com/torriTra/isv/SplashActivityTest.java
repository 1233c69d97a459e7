/*
 * Runs the launcher activity the way the phone starts it and follows what happens next. On a first
 * launch, a dialog shows the policy pages in a WebView, and links inside it swap both the page and
 * the dialog title. Agreeing stores SP_IS_FIRST_ENTER_APP as false and asks for coarse location
 * under request code 10001. MainActivity then opens and the splash finishes, whether the answer is
 * yes or no. Cancelling ends the process instead, and later launches skip the dialog.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

/** The launcher activity, the policy dialog and the permission request. */
public class SplashActivityTest extends AppCase {
    private static final String PAGES = "file:///android_asset/html/";

    /**
     * Both fields are set again on each launch(); policy stays null when that launch shows no
     * dialog.
     */
    private SplashActivity splash;
    private Dialog policy;

    // the manifest's launcher, as the phone starts it
    private void launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // Forgetting earlier dialogs makes getLatestDialog return only a dialog this launch
        // showed, or null.
        ShadowDialog.reset();
        // setup() takes the activity through create, start and resume, by which point the policy
        // dialog is expected to be showing.
        splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        policy = ShadowDialog.getLatestDialog();
        idle(0);
    }

    private String title() {
        return ((TextView) policy.findViewById(R.id.tv_title)).getText().toString();
    }

    private WebView page() {
        return policy.findViewById(R.id.tv_2);
    }

    // a link tapped in the page
    private void follow(String file) {
        // Calls the page's WebViewClient directly, as a tap on a link would.
        shadowOf(page()).getWebViewClient().shouldOverrideUrlLoading(page(), PAGES + file);
    }

    // the person's answer to the system's permission prompt
    private void answer(int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(10001, asked.requestCode);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked.requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting in the shadow app makes later permission checks agree with the answer
            // passed below.
            shadowOf(app).grantPermissions(asked.requestedPermissions);
        }
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
        // MainActivity opens only after a delay, which 500 ms covers.
        idle(500);
    }

    private void assertMainOpened() {
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchAgreeAllowThenLaterLaunchesSkipTheDialog() {
        // The permission is denied first, so the splash has to ask for the permission that
        // answer() checks.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        launch();
        assertTrue(policy.isShowing());
        assertEquals(string(R.string.PolicyAndUser), title());
        assertEquals(PAGES + "PolicyAndUser.html", shadowOf(page()).getLastLoadedUrl());

        follow("UserAgreementGeneration.html");
        assertEquals(string(R.string.terms_of_service), title());
        assertEquals(PAGES + "UserAgreementGeneration.html", shadowOf(page()).getLastLoadedUrl());
        follow("PolicyAndUser.html");
        assertEquals(string(R.string.PolicyAndUser), title());
        follow("PrivacyPolicyGeneration.html");
        assertEquals(string(R.string.privacy_policy), title());
        assertEquals(PAGES + "PrivacyPolicyGeneration.html", shadowOf(page()).getLastLoadedUrl());

        policy.findViewById(R.id.tv_agree).performClick();
        idle(0);
        assertFalse(policy.isShowing());
        // The flag is read with a default of true, so false can only come from a stored value.
        assertFalse(prefs().getBoolean("SP_IS_FIRST_ENTER_APP", true));
        answer(PackageManager.PERMISSION_GRANTED);
        assertMainOpened();

        launch();
        // A later launch shows no dialog, since the stored flag is now false.
        assertNull(policy);
        idle(500);
        assertMainOpened();
    }

    @Test
    public void chineseFirstLaunchDeniedStillOpensMain() {
        prefs().edit().putString("select_language", "zh").commit();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        launch();
        assertEquals(PAGES + "PolicyAndUserCn.html", shadowOf(page()).getLastLoadedUrl());
        follow("UserAgreementGenerationCn.html");
        assertEquals(PAGES + "UserAgreementGenerationCn.html", shadowOf(page()).getLastLoadedUrl());
        // The expected title is read through splash, whose resources follow the saved language.
        assertEquals(splash.getString(R.string.terms_of_service), title());

        policy.findViewById(R.id.tv_agree).performClick();
        idle(0);
        answer(PackageManager.PERMISSION_DENIED);
        assertMainOpened();
    }

    @Test
    public void cancelKeepsTheFlagAndEndsTheProcess() {
        launch();
        View cancel = policy.findViewById(R.id.tv_cancel);
        SecurityManager previous = System.getSecurityManager();
        // The replacement manager lets every permission through but turns System.exit into a
        // SecurityException carrying the exit status, so the test survives the exit and can check
        // its status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            cancel.performClick();
            fail("the process was not ended");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The earlier manager is restored in every case so that later tests run without the
            // trap.
            System.setSecurityManager(previous);
        }
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // The flag is read with a default of false, so true means it stayed stored as true through
        // the cancel.
        assertTrue(prefs().getBoolean("SP_IS_FIRST_ENTER_APP", false));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
