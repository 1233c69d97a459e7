/*
 * Exercises the login screen from a logged-out start. openLogin signs in once so the shared
 * account exists, wipes the preferences, starts the app and taps the Bluetooth button, which leads
 * to LoginFragment. The tests cover a successful login and the session values it saves, a rotation
 * while the request is out, and the order in which form checks and server errors are toasted. The
 * agreement helper opens the terms or privacy dialog and checks its title and the asset page its
 * WebView loaded.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torriTra.isv.fragment.ControllerFragment;
import com.torriTra.isv.fragment.LoginFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The login screen, its form rules and the server's answers. */
public class LoginTest extends AppCase {

    // the shared account exists in the cloud; the app starts logged out on the login screen
    private void openLogin() throws Exception {
        signIn();
        // Clearing every preference logs the app out, while the account stays on the server.
        prefs().edit().clear().commit();
        startMain();
        click(R.id.bluetooth_button);
        assertTrue(top() instanceof LoginFragment);
    }

    private void type(String email, String password) {
        ((EditText) view(R.id.login_mail)).setText(email);
        ((EditText) view(R.id.login_password)).setText(password);
    }

    // the terms or privacy dialog: its title and page
    private Dialog agreement(int link, int title, String page) {
        click(link);
        // getLatestDialog returns the dialog that the link just opened, so it must be read right
        // after the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(string(title), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        WebView web = dialog.findViewById(R.id.tv_2);
        assertEquals("file:///android_asset/html/" + page, shadowOf(web).getLastLoadedUrl());
        return dialog;
    }

    @Test
    public void loginStoresTheSessionAndOpensTheController() throws Exception {
        openLogin();
        type(EMAIL, PASSWORD);
        agreement(R.id.terms_of_service, R.string.terms_of_service, "UserAgreementGenerationNoback.html")
                .findViewById(R.id.tv_agree).performClick();
        assertTrue(((CheckBox) view(R.id.checkBox_agree)).isChecked());

        click(R.id.login);
        // Login answers asynchronously, so the test polls for up to 3000 ms until the controller
        // screen is on top.
        waitFor(() -> top() instanceof ControllerFragment, 3000);
        assertEquals("yes", prefs().getString("islogin", ""));
        assertFalse(prefs().getString("token", "").isEmpty());
        assertEquals(EMAIL, prefs().getString("Accounts", ""));
        assertEquals("driver", prefs().getString("nickname", ""));
        assertTrue(prefs().getString("bind_device_data", "").startsWith("["));
        // These session values are filled from the server's reply. bind_device_data only has to
        // start a list, while bind_cdk_data must be an empty list.
        assertEquals("[]", prefs().getString("bind_cdk_data", ""));
    }

    @Test
    public void phoneTurnedWhileSigningInKeepsTheApp() throws Exception {
        openLogin();
        type(EMAIL, PASSWORD);
        click(R.id.checkBox_agree);
        click(R.id.login);
        rotate();
        // the answer reaches the screen that was left
        settle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void formRulesAndServerErrorsToastInOrder() throws Exception {
        openLogin();
        // The checks run in a fixed order: email format first, then password length (five
        // characters is too short), then the agreement box.
        type("driver@", PASSWORD);
        click(R.id.login);
        assertEquals(string(R.string.emil_erro_tips), toast());
        type(EMAIL, "12345");
        click(R.id.login);
        assertEquals(string(R.string.password_erro_tips), toast());
        type(EMAIL, PASSWORD);
        click(R.id.login);
        assertEquals(string(R.string.checkbox_agree), toast());

        CheckBox agree = view(R.id.checkBox_agree);
        click(R.id.checkBox_agree);
        assertTrue(agree.isChecked());
        agreement(R.id.privacy_policy, R.string.privacy_policy, "PrivacyPolicyGenerationNoback.html")
                .findViewById(R.id.tv_cancel).performClick();
        // Cancelling the privacy dialog unticks the box, even though it was ticked beforehand.
        assertFalse(agree.isChecked());

        click(R.id.checkBox_agree);
        type("nobody@example.com", PASSWORD);
        click(R.id.login);
        waitFor(() -> string(R.string.user_not_exist).equals(toast()), 3000);
        type(EMAIL, "wrong-password");
        click(R.id.login);
        waitFor(() -> string(R.string.user_password_not_match).equals(toast()), 3000);
        // Both server refusals leave the login screen up and no token saved.
        assertTrue(top() instanceof LoginFragment);
        assertEquals("", prefs().getString("token", ""));
    }
}
