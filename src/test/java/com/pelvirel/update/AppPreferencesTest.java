/*
 * Checks that AppPreferences writes the login password and phone number into the insurance.shared
 * preferences without their plain text, that a new instance reads them back, and that a null
 * password reads back as an empty string.
 */
package com.pelvirel.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void passwordAndPhoneAreStoredEncrypted() {
        Context app = RuntimeEnvironment.getApplication();
        AppPreferences prefs = new AppPreferences(app);
        prefs.setLoginPwd("secret123");
        prefs.setPhoneNumber("13800000000");

        SharedPreferences raw = app.getSharedPreferences("insurance.shared", Context.MODE_PRIVATE);
        assertFalse(raw.getString("LOGIN_PWD", "").contains("secret123"));
        assertFalse(raw.getString("PHONE_NUMBER", "").contains("13800000000"));
        // A non-empty stored value shows the key was written, so the contains checks above are not
        // passing on a missing key.
        assertFalse(raw.getString("LOGIN_PWD", "").isEmpty());

        AppPreferences again = new AppPreferences(app);
        assertEquals("secret123", again.getLoginPwd());
        assertEquals("13800000000", again.getPhoneNumber());

        again.setLoginPwd(null);
        assertEquals("", again.getLoginPwd());
    }
}
