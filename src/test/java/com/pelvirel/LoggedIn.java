package com.pelvirel;

import static com.pelvirel.TestServer.waitUntil;

import android.content.Intent;
import android.widget.EditText;

import com.pelvirel.ui.base.LoginActivity;
import com.ralrovel.utils.utils.MD5Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * An account on the stand-in, logged in through the log-in screen as a user does.
 */
public final class LoggedIn {
    public static final String PASSWORD = "pwd123";

    /** Creates the account (phone, name may be null) and logs in with the phone; false when refused. */
    public static void as(String phone, String accountName) {
        TestServer.get().addAccount(phone, accountName, MD5Utils.MD5To32(PASSWORD));
        if (!logIn(phone, PASSWORD)) {
            throw new AssertionError("log-in failed: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Logs in through the log-in screen with that account and password; true when it succeeded. */
    public static boolean logIn(String account, String password) {
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.editAccount)).setText(account);
        ((EditText) login.findViewById(R.id.editPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // A refusal shows the server's message; a late reply of an earlier test's call may show a
        // "请先登录" meanwhile, which is not this log-in's answer.
        waitUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null
                && !ShadowToast.getTextOfLatestToast().contains("登录"));
        return login.isFinishing();
    }
}
