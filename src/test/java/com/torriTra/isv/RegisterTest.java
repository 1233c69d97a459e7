/*
 * Tests registration, opened from the login screen's link while logged out. The send button starts
 * a 120-second countdown during which it cannot be tapped. After a successful registration, the
 * login screen opens with the new email and password already filled in. Form checks fire in a
 * fixed order before anything is sent, and the verification code the test enters is read from
 * CloudServer.lastCode for the same email.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torriTra.isv.fragment.LoginFragment;
import com.torriTra.isv.fragment.RegistFragment;

import org.junit.Test;

import standin.CloudServer;

/** Registration from the login screen's link. */
public class RegisterTest extends AppCase {
    /**
     * Each test instance gets a fresh address, so the server never knows it already; nanoTime
     * makes it differ between runs too.
     */
    private final String email = "new" + System.nanoTime() + "@example.com";

    private void openRegister() {
        startMain();
        // While logged out, the Bluetooth button leads to login, and the regest link there opens
        // registration.
        click(R.id.bluetooth_button);
        click(R.id.regest);
        assertTrue(top() instanceof RegistFragment);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.toolbartips).getVisibility());
    }

    private void fill(String mail, String code, String password, String again) {
        type(R.id.regist_mail, mail);
        type(R.id.regist_verification_code, code);
        type(R.id.regist_password, password);
        type(R.id.regist_password_agin, again);
    }

    @Test
    public void codeCountdownThenRegisterOpensLoginFilledIn() throws Exception {
        openRegister();
        Button send = view(R.id.button_regist_verification_code_send);
        type(R.id.regist_mail, email);
        click(R.id.button_regist_verification_code_send);
        // The countdown starts as soon as the request leaves, before the server's answer toasts.
        assertEquals("120 s", send.getText().toString());
        assertFalse(send.isClickable());
        waitFor(() -> string(R.string.vcode_back_tips).equals(toast()), 3000);
        // Running the clock the full 120000 ms ends the countdown and restores the button's label
        // and clickability.
        idle(120000);
        assertEquals(string(R.string.code_send_tips), send.getText().toString());
        assertTrue(send.isClickable());

        fill(email, CloudServer.lastCode(email), PASSWORD, PASSWORD);
        click(R.id.register_register);
        waitFor(() -> string(R.string.register_ok).equals(toast()), 3000);
        // The login screen appears only after a delay, which 1500 ms covers.
        idle(1500);
        assertTrue(top() instanceof LoginFragment);
        assertEquals(email, ((EditText) view(R.id.login_mail)).getText().toString());
        assertEquals(PASSWORD, ((EditText) view(R.id.login_password)).getText().toString());
    }

    @Test
    public void phoneTurnedWhileTheCodeIsOnItsWay() throws Exception {
        openRegister();
        type(R.id.regist_mail, email);
        click(R.id.button_regist_verification_code_send);
        rotate();
        // the answer and the end of the countdown reach the screen that was left
        settle();
        idle(120000);
        // A recorded code proves the send request reached the server despite the rotation.
        assertTrue(CloudServer.lastCode(email) != null);
    }

    @Test
    public void formRulesAndServerErrorToastInOrder() throws Exception {
        openRegister();
        Button send = view(R.id.button_regist_verification_code_send);
        type(R.id.regist_mail, "new@");
        click(R.id.button_regist_verification_code_send);
        assertEquals(string(R.string.emil_erro_tips), toast());
        assertEquals(string(R.string.code_send_tips), send.getText().toString());

        // The checks run in this order: email format, empty code, a five-character password, a
        // five-character confirmation, then a mismatch between the two.
        fill("new@", "123456", PASSWORD, PASSWORD);
        click(R.id.register_register);
        assertEquals(string(R.string.emil_erro_tips), toast());
        fill(email, "", PASSWORD, PASSWORD);
        click(R.id.register_register);
        assertEquals(string(R.string.code_erro_tips), toast());
        fill(email, "123456", "12345", PASSWORD);
        click(R.id.register_register);
        assertEquals(string(R.string.password_erro_tips), toast());
        fill(email, "123456", PASSWORD, "12345");
        click(R.id.register_register);
        assertEquals(string(R.string.password_erro_tips_agin), toast());
        fill(email, "123456", PASSWORD, PASSWORD + "x");
        click(R.id.register_register);
        assertEquals(string(R.string.password_and_passwordagin_erro_tips), toast());

        // no code was mailed: the server's code shows as it is
        fill(email, "123456", PASSWORD, PASSWORD);
        click(R.id.register_register);
        waitFor(() -> "VCcodeNotMatchorExpire".equals(toast()), 3000);
        // The server's refusal keeps the registration screen up.
        assertTrue(top() instanceof RegistFragment);
    }
}
