/*
 * Covers the password-reset form reached from the login screen's link. The openReset helper leaves
 * the shared account on the server but starts the app logged out, so the bluetooth button leads to
 * login. The fill helper sets all four fields, so each attempt overwrites the last. The tests
 * cover a code send with its 120 s countdown and a successful reset, a rotation while the code
 * request is in flight, and the order of local and server errors.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torriTra.isv.fragment.FindPasswordFragment;
import com.torriTra.isv.fragment.LoginFragment;

import org.junit.Test;

import standin.CloudServer;

/** Password reset from the login screen's link. */
public class FindPasswordTest extends AppCase {

    // the shared account exists; the app starts logged out
    private void openReset() throws Exception {
        signIn();
        // Clearing after signIn keeps the account on the server but drops the stored login.
        prefs().edit().clear().commit();
        startMain();
        click(R.id.bluetooth_button);
        click(R.id.login_find_password);
        assertTrue(top() instanceof FindPasswordFragment);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.toolbartips).getVisibility());
    }

    private void fill(String mail, String code, String password, String again) {
        type(R.id.find_login_mail, mail);
        type(R.id.find_verification_code, code);
        type(R.id.find_new_password, password);
        type(R.id.find_new_password_agin, again);
    }

    @Test
    public void codeThenResetOpensLoginFilledIn() throws Exception {
        openReset();
        Button send = view(R.id.button_find_verification_code_send);
        type(R.id.find_login_mail, EMAIL);
        click(R.id.button_find_verification_code_send);
        // The send button becomes a 120 s countdown and stops taking clicks.
        assertEquals("120 s", send.getText().toString());
        assertFalse(send.isClickable());
        // The countdown keeps running while the server's reply toast is awaited.
        waitFor(() -> string(R.string.vcode_back_tips).equals(toast()), 3000);

        // the same password again, so the shared account stays as the other tests expect it
        fill(EMAIL, CloudServer.lastCode(EMAIL), PASSWORD, PASSWORD);
        click(R.id.find_cofim);
        waitFor(() -> string(R.string.find_password_ok).equals(toast()), 3000);
        // The login screen opens 1.5 s after the success toast, with the mail and password filled
        // in.
        idle(1500);
        assertTrue(top() instanceof LoginFragment);
        assertEquals(EMAIL, ((EditText) view(R.id.login_mail)).getText().toString());
        assertEquals(PASSWORD, ((EditText) view(R.id.login_password)).getText().toString());
    }

    @Test
    public void phoneTurnedWhileTheCodeIsOnItsWay() throws Exception {
        openReset();
        type(R.id.find_login_mail, EMAIL);
        click(R.id.button_find_verification_code_send);
        // Rotation recreates the screen while the request is still pending.
        rotate();
        // the answer and the end of the countdown reach the screen that was left
        settle();
        // Runs out the whole countdown against the screen that was left; the test only passes if
        // neither this nor the late answer throws.
        idle(120000);
        assertTrue(CloudServer.lastCode(EMAIL) != null);
    }

    @Test
    public void formRulesAndServerErrorsToastInOrder() throws Exception {
        openReset();
        Button send = view(R.id.button_find_verification_code_send);
        // An address with no domain fails the format check before any request, so the button keeps
        // its label and no countdown starts.
        type(R.id.find_login_mail, "driver@");
        click(R.id.button_find_verification_code_send);
        assertEquals(string(R.string.emil_erro_tips), toast());
        assertEquals(string(R.string.code_send_tips), send.getText().toString());

        fill("driver@", "123456", PASSWORD, PASSWORD);
        // Local checks toast in this order: mail format, empty code, the five-character password,
        // the five-character confirmation, then a mismatch. Each fill fixes the previous error and
        // breaks the next rule.
        click(R.id.find_cofim);
        assertEquals(string(R.string.emil_erro_tips), toast());
        fill(EMAIL, "", PASSWORD, PASSWORD);
        click(R.id.find_cofim);
        assertEquals(string(R.string.code_erro_tips), toast());
        fill(EMAIL, "123456", "12345", PASSWORD);
        click(R.id.find_cofim);
        assertEquals(string(R.string.password_erro_tips), toast());
        fill(EMAIL, "123456", PASSWORD, "12345");
        click(R.id.find_cofim);
        assertEquals(string(R.string.password_erro_tips_agin), toast());
        fill(EMAIL, "123456", PASSWORD, PASSWORD + "x");
        click(R.id.find_cofim);
        assertEquals(string(R.string.password_and_passwordagin_erro_tips), toast());

        // An address with no account passes every local check and is refused by the server.
        fill("nobody@example.com", "123456", PASSWORD, PASSWORD);
        click(R.id.find_cofim);
        waitFor(() -> string(R.string.user_not_exist).equals(toast()), 3000);
        // no code was mailed: the server's code shows as it is
        fill(EMAIL, "123456", PASSWORD, PASSWORD);
        click(R.id.find_cofim);
        waitFor(() -> "VCcodeNotMatchorExpire".equals(toast()), 3000);
        // A server refusal leaves the form on top.
        assertTrue(top() instanceof FindPasswordFragment);
    }
}
