package com.pelvirel;

import static com.pelvirel.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvirel.constants.AppConstants;
import com.pelvirel.ui.MainActivity;
import com.pelvirel.ui.base.LoginActivity;
import com.pelvirel.ui.home.MyPageFragment;
import com.ralrovel.utils.utils.MD5Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A logged-in user as the log-in screen makes one, and what a user does on a screen. */
public final class Screens {
    public static final String PASSWORD = "pwd123";

    /** Creates the account (name may be null) and logs in with the phone. */
    public static void loggedInAs(String phone, String accountName) {
        TestServer.get().addAccount(phone, accountName, MD5Utils.MD5To32(PASSWORD));
        if (!logIn(phone, PASSWORD)) {
            throw new AssertionError("log-in failed: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Logs in through the log-in screen; true when it succeeded. */
    public static boolean logIn(String account, String password) {
        ShadowToast.reset();
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.editAccount, account);
        type(login, R.id.editPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        // A refusal shows the server's message; a late reply of an earlier test's call may show a
        // "请先登录" meanwhile, which is not this log-in's answer.
        waitUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null
                && !ShadowToast.getTextOfLatestToast().contains("登录"));
        return login.isFinishing();
    }

    /** External storage mounted at the root the app's paths were made from, and its permissions given. */
    public static void deviceWithStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConstants.ROOT_DIR).getParentFile().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static <T extends Activity> T start(Class<T> page, Intent intent) {
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** The view of the my tab of the main screen, which is shown first. */
    public static View myPage(MainActivity main, int id) {
        tap(main, R.id.textTabMy);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(MyPageFragment.TAG).getView().findViewById(id);
    }

    /** Taps that row of the my tab and hands back the page it starts, not created yet. */
    public static Intent fromMyPage(MainActivity main, int id) {
        myPage(main, id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps that view and creates the page it starts, which must be of that class. */
    public static <T extends Activity> T tapOpens(Activity from, int id, Class<T> page) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        return start(page, next);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static void toastSays(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
