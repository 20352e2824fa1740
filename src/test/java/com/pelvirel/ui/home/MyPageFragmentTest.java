/*
 * Drives the my tab of the main screen under Robolectric, first with no user and then after a full
 * log-in against the test server. Each test calls openMyTab first. It fills the controller and
 * main fields that view, text and next then read. next takes the started activities one at a time,
 * so each tap is checked against the screen it opened, in order. The tear-down disconnects the IM
 * client that the logged-in path connects.
 */
package com.pelvirel.ui.home;

import static com.pelvirel.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.TestServer;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.constants.AppConstants;
import com.pelvirel.manager.AccountManager;
import com.pelvirel.manager.UserInfoManager;
import com.pelvirel.ui.MainActivity;
import com.pelvirel.ui.account.AccountRecordListActivity;
import com.pelvirel.ui.base.LoginActivity;
import com.pelvirel.ui.generalorder.MyOrderListActivity;
import com.pelvirel.ui.generalorder.Orders;
import com.ralrovel.utils.utils.MD5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import backend.StandInServer;
import cn.sharesdk.framework.ShareSDK;
import io.rong.imlib.RongIMClient;

/** The my tab, logged out and in. */
@RunWith(RobolectricTestRunner.class)
public class MyPageFragmentTest {
    /**
     * Seeded with accounts and payment notices before the app acts, and read back by the
     * assertions after it.
     */
    private final StandInServer server = TestServer.get();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** No user cached by an earlier test. */
    @Before
    public void loggedOut() {
        // Nulling the static field named "instance" drops the cached object, so the tab starts
        // logged out. A rename of that field makes this step throw.
        ReflectionHelpers.setStaticField(UserInfoManager.class, "instance", null);
    }

    @After
    public void disconnectIm() {
        // Ends any connection the log-in test made, so the next test's wait on the IM flag starts
        // from a closed link.
        RongIMClient.getInstance().disconnect();
    }

    private void openMyTab() {
        // setup runs create, start and resume, so the tab buttons exist before the click.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.textTabMy).performClick();
        // Runs the queued main-thread work, which commits the fragment switch. Without it view()
        // could find no fragment under MyPageFragment.TAG.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        // Searches only inside the fragment's own view. It throws a NullPointerException if
        // openMyTab has not shown the tab.
        return main.getSupportFragmentManager().findFragmentByTag(MyPageFragment.TAG).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Intent next(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next start
        // in order. With none queued it returns null and the line below fails.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void loggedOutEveryTapAsksForTheLogIn() {
        openMyTab();
        assertEquals("未登录", text(R.id.textLoginName));
        for (int id : new int[]{R.id.relativeMyOrder, R.id.btnScoreToEncourage}) {
            view(id).performClick();
            Intent login = next(LoginActivity.class);
            assertTrue(login.getBooleanExtra("needJump", false));
            // The default here is true, so this holds only when the extra is present and false.
            assertTrue(!login.getBooleanExtra("isAutoLogin", true));
            // jumpIntent is static, so after each row it must point back to the main screen for
            // the log-in to return there.
            assertEquals(MainActivity.class.getName(), LoginActivity.jumpIntent.getComponent().getClassName());
        }
    }

    @Test
    public void loggedInShowsTheUserAndTheBalanceAndOpensTheRows() {
        // The server keeps the MD5 hex of the password, while the log-in form below gets the plain
        // text.
        server.addAccount("13900008101", null, MD5Utils.MD5To32("pwd123"));
        openMyTab();
        view(R.id.relativeImage).performClick();
        // Built from the intent the avatar tap started, so the log-in page gets the same extras a
        // real tap gives it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.editAccount)).setText("13900008101");
        ((EditText) login.findViewById(R.id.editPassword)).setText("pwd123");
        // Cleared so the wait below needs a connection made by this log-in.
        BaseApplication.isImConnected = false;
        login.findViewById(R.id.btnLogin).performClick();
        // the log-in done: the IM connection and the counselor
        waitUntil(() -> BaseApplication.isImConnected && AccountManager.getInstance().getCounselorInfo() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // back on the main screen (single task): the balance and the month's due money (an unpaid
        // payment notice) come from the server
        server.addPaymentNotice(Orders.addOrder("101", "补缴"), "补缴服务费", Collections.singletonMap("服务费", 50.0));
        // Zeroed so the numbers checked after the resume must come from the refresh, not from
        // earlier values.
        BaseApplication.balance = BaseApplication.currentMonthMoney = 0;
        // Pause and resume make the tab read the user again and ask the server. The due money
        // arrives later, hence the wait below.
        controller.pause().resume();
        // The phone is masked: first three digits, four stars, last four.
        assertEquals("139****8101", text(R.id.textLoginName));
        assertEquals("0.00元", text(R.id.textMoney));
        waitUntil(() -> view(R.id.btnPay).getVisibility() == View.VISIBLE);
        // Once money is due, the pay button takes the place of the balance text.
        assertEquals(View.GONE, view(R.id.textMoney).getVisibility());

        view(R.id.relativeInfoSetting).performClick();
        next(UserSettingActivity.class);
        // Logged in, the avatar opens the settings instead of the log-in.
        view(R.id.relativeImage).performClick();
        next(UserSettingActivity.class);
        view(R.id.relativeMyOrder).performClick();
        next(MyOrderListActivity.class);
        view(R.id.relativeMyBalance).performClick();
        next(AccountRecordListActivity.class);

        view(R.id.btnRecommendToFriend).performClick();
        ListView platforms = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listDialogItems);
        // Position 0 of the platform list. The share library's success is seen only through the
        // toast waited for below.
        platforms.performItemClick(null, 0, 0);
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(AppConstants.SHARE_URL, ShareSDK.getLastShareParams().getUrl());
        assertEquals("安然管家 - 您的专属社保顾问", ShareSDK.getLastShareParams().getTitle());

        view(R.id.btnScoreToEncourage).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.pelvirel", market.getDataString());
        // without an app market
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for a start no
        // activity can handle, so this tap takes the tab's no-market path and its toast.
        view(R.id.btnScoreToEncourage).performClick();
        assertEquals("未检测到您手机中的应用市场\n无法进行评分", ShadowToast.getTextOfLatestToast());
    }
}
