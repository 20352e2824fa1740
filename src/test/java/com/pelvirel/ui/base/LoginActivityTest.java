package com.pelvirel.ui.base;

import static com.pelvirel.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.pelvirel.R;
import com.pelvirel.TestServer;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.dto.DtoLoginInfo;
import com.pelvirel.manager.LoginTokenManager;
import com.pelvirel.manager.UserInfoManager;
import com.pelvirel.receive.XGMessageReceiver;
import com.ralrovel.utils.utils.MD5Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;
import io.rong.imlib.RongIMClient;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final StandInServer server = TestServer.get();

    @After
    public void disconnectIm() {
        // A successful log-in connects the IM client, so each test disconnects it afterwards to
        // keep the singleton from carrying a session into the next test.
        RongIMClient.getInstance().disconnect();
    }

    private LoginActivity open(boolean needJump, boolean isAutoLogin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("needJump", needJump);
        intent.putExtra("isAutoLogin", isAutoLogin);
        // setup runs create, start and resume, so the extras must be on the intent before this
        // call.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Sets the field text directly; no key events are sent.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void toastSays(String text) {
        // Requests answer asynchronously, so this polls until the newest toast has the expected
        // text.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registersWithAnActivationCode() {
        LoginActivity activity = open(false, false);
        type(activity, R.id.editAccount, "13900000001");
        type(activity, R.id.editPassword, "abc123");
        activity.findViewById(R.id.btnRegister).performClick();
        // Register makes the server issue a code; the account exists from then on but stays
        // inactive until activation.
        waitUntil(() -> server.lastCode("13900000001") != null);
        assertFalse(server.account("13900000001").active);

        type(activity, R.id.editCode, server.lastCode("13900000001"));
        activity.findViewById(R.id.btnActivate).performClick();
        toastSays("注册成功，请登录");
        assertTrue(server.account("13900000001").active);
        // The server keeps the MD5 of the chosen password, not the password itself.
        assertEquals(MD5Utils.MD5To32("abc123"), server.account("13900000001").passwordMd5);
    }

    @Test
    public void logsInStoresTheSessionAndJumps() {
        server.addAccount("13900000002", "lisi", MD5Utils.MD5To32("pass123"));
        // Set before the activity is built: with needJump true a successful log-in starts this
        // intent, checked below as the next started activity.
        LoginActivity.jumpIntent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        LoginActivity activity = open(true, false);
        // Logs in by user name rather than phone; the prefs below keep that name as the account
        // and the password as typed.
        type(activity, R.id.editAccount, "lisi");
        type(activity, R.id.editPassword, "pass123");
        activity.findViewById(R.id.btnLogin).performClick();
        waitUntil(activity::isFinishing);

        assertEquals(LoginActivity.jumpIntent, shadowOf(activity).getNextStartedActivity());
        assertFalse(BaseApplication.getPersonalToken().isEmpty());
        assertEquals("13900000002", UserInfoManager.getInstance().getUserInfo().mobilePhone);
        assertEquals("lisi", BaseApplication.prefs.getAccount());
        assertEquals("pass123", BaseApplication.prefs.getLoginPwd());
        assertEquals("lisi", BaseApplication.prefs.getUsername());
        // Log-in also enables the push message receiver component.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, activity.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(activity, XGMessageReceiver.class)));
        // The expected IM user id is the member id the server gave the account, prefixed with u.
        String imUserId = "u" + server.account("13900000002").userMemberId;
        // Device binding, push-token upload and the IM connection complete on their own schedule,
        // so they are awaited together.
        waitUntil(() -> server.account("13900000002").deviceBound
                && server.account("13900000002").pushToken != null
                && imUserId.equals(RongIMClient.getInstance().getCurrentUserId())
                && RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        assertFalse(LoginTokenManager.getInstance().getToken().rcToken.isEmpty());
    }

    @Test
    public void aLogInAnsweredWithoutAUserKeepsTheSession() {
        LoginActivity activity = open(false, false);
        DtoLoginInfo info = new DtoLoginInfo();
        // A reply with a token and no user info: onLoggedIn still finishes the activity and keeps
        // the token as the session.
        info.token = "t-13900000006";
        activity.onLoggedIn(info);
        assertTrue(activity.isFinishing());
        assertEquals("t-13900000006", BaseApplication.getPersonalToken());
    }

    @Test
    public void autoLoginUsesTheSavedAccount() {
        server.addAccount("13900000003", null, MD5Utils.MD5To32("auto123"));
        // Credentials are saved before open, since with isAutoLogin true the activity logs in from
        // them without any click.
        BaseApplication.prefs.setAccount("13900000003");
        BaseApplication.prefs.setLoginPwd("auto123");
        LoginActivity activity = open(false, true);
        waitUntil(activity::isFinishing);
        assertFalse(BaseApplication.getPersonalToken().isEmpty());
        // connected before the test ends, so that the connection is closed with it
        waitUntil(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
    }

    @Test
    public void wrongPasswordOrEmptyFieldStoresNothing() {
        server.addAccount("13900000004", null, MD5Utils.MD5To32("right1"));
        LoginActivity activity = open(false, false);
        // Empty fields are checked before any request, so these toasts are read at once, without
        // waiting.
        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入用户名/手机号/邮箱", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.editAccount, "13900000004");
        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.editPassword, "wrong1");
        activity.findViewById(R.id.btnLogin).performClick();
        toastSays("密码错误");
        assertFalse(activity.isFinishing());
        // A failed log-in leaves no token and no user row in the local database.
        assertNull(BaseApplication.getPersonalToken());
        assertTrue(BaseApplication.daoSession.getEntityUserInfoDao().loadAll().isEmpty());
    }

    @Test
    public void resetsAForgottenPassword() {
        server.addAccount("13900000005", null, MD5Utils.MD5To32("old123"));
        LoginActivity activity = open(false, false);
        type(activity, R.id.editAccount, "13900000005");
        // The code goes to the account typed in; the test reads it back from the server.
        activity.findViewById(R.id.btnSendCode).performClick();
        waitUntil(() -> server.lastCode("13900000005") != null);
        type(activity, R.id.editCode, server.lastCode("13900000005"));
        type(activity, R.id.editPassword, "new123");
        activity.findViewById(R.id.btnResetPwd).performClick();
        toastSays("密码已重置，请登录");

        // The new password is still in the field, so this log-in succeeds and finishes the
        // activity; a second screen given the old password is then refused.
        activity.findViewById(R.id.btnLogin).performClick();
        waitUntil(activity::isFinishing);
        LoginActivity again = open(false, false);
        type(again, R.id.editAccount, "13900000005");
        type(again, R.id.editPassword, "old123");
        again.findViewById(R.id.btnLogin).performClick();
        toastSays("密码错误");
    }
}
