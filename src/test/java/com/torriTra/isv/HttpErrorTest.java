/*
 * Feeds server error codes to the activity's showHttpError and reads the toast each one raises.
 * Each of the fifteen known codes must turn into its own string resource, and a code outside the
 * table must be toasted unchanged.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The server's error codes as the person reads them. */
public class HttpErrorTest extends AppCase {

    @Test
    public void fifteenCodesMapAndAnUnknownCodeShowsAsItIs() {
        startMain();
        // Each row pairs a server code with the string resource expected for it. Dotted codes use
        // resource names with underscores, and TokenNotMatch's resource has no http_ prefix.
        Object[][] codes = {
                {"CDKNotFound", R.string.http_CDKNotFound},
                {"CDKTypeAlreadyBind", R.string.http_CDKTypeAlreadyBind},
                {"CDKUsed", R.string.http_CDKUsed},
                {"FormatNewComerMailError", R.string.http_FormatNewComerMailError},
                {"AuthUserNotExist", R.string.http_AuthUserNotExist},
                {"UserNotExist", R.string.http_UserNotExist},
                {"VCcodeNotMatchorExpire", R.string.http_VCcodeNotMatchorExpire},
                {"UserAuthVCodeNotMatch", R.string.http_UserAuthVCodeNotMatch},
                {"UserStatusInactivated", R.string.http_UserStatusInactivated},
                {"DeviceAlreadyBind", R.string.http_DeviceAlreadyBind},
                {"User.UserStatusBanned", R.string.http_User_UserStatusBanned},
                {"User.UserPasswordNotMatch", R.string.http_User_UserPasswordNotMatch},
                {"User.EmailAlreadyExist", R.string.http_User_EmailAlreadyExist},
                {"Social.SocialUserWasAbandon", R.string.http_Social_SocialUserWasAbandon},
                {"TokenNotMatch", R.string.TokenNotMatch},
        };
        for (Object[] code : codes) {
            activity.showHttpError((String) code[0]);
            // The code is passed as the assertion message, so a failure names the row that broke.
            // Only the latest toast can be read, so each code is checked right after it is shown.
            assertEquals((String) code[0], string((Integer) code[1]), ShadowToast.getTextOfLatestToast());
        }
        activity.showHttpError("Quota.Exceeded");
        assertEquals("Quota.Exceeded", ShadowToast.getTextOfLatestToast());
    }
}
