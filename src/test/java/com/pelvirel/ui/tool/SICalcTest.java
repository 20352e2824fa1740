/*
 * Robolectric tests that run the social-insurance calculator end to end against the server from
 * TestServer. calculatorFor follows the path a user takes: it opens the city chooser for a result,
 * picks a city by search, delivers the chooser's result back and picks a household nature from a
 * dialog. The tests then press Calculate and read the detail screen's lines and totals. Other
 * tests cover a city with no data, e-mailing a result after a forced login, and sharing the
 * calculator link read back from ShareSDK's record of the last share.
 */
package com.pelvirel.ui.tool;

import static com.pelvirel.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.TestServer;
import com.pelvirel.constants.AppConstants;
import com.pelvirel.ui.base.LoginActivity;
import com.ralrovel.utils.utils.MD5Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;
import cn.sharesdk.framework.ShareSDK;
import io.rong.imlib.RongIMClient;

@RunWith(RobolectricTestRunner.class)
public class SICalcTest {
    /**
     * Held so the mail test can add an account and read the mail the server received.
     */
    private final StandInServer server = TestServer.get();

    @After
    public void disconnectIm() {
        // Runs after each test, so an IM connection left by one test's screens does not reach the
        // next.
        RongIMClient.getInstance().disconnect();
    }

    /** The calculator as Home opens it, with the household city picked in the chooser and a nature. */
    private SICalcSplashActivity calculatorFor(String city, int nature) {
        ActivityController<SICalcSplashActivity> controller = Robolectric.buildActivity(SICalcSplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SICalcSplashActivity.class)).setup();
        SICalcSplashActivity calc = controller.get();
        calc.findViewById(R.id.rlHouseholdDetail).performClick();
        // The calculator is paused while the chooser covers it and resumed once the chooser's
        // result is delivered, matching the real lifecycle order.
        controller.pause();
        ShadowActivity.IntentForResult started = shadowOf(calc).getNextStartedActivityForResult();
        // 17 is the request code the calculator uses for the household-city pick; receiveResult
        // below passes the same intent so the result is matched to that request.
        assertEquals(17, started.requestCode);
        Intent chooserIntent = started.intent;
        // Clearing the started list means a later getNextStartedActivity sees only what Calculate
        // starts.
        shadowOf(calc).clearNextStartedActivities();
        assertTrue(chooserIntent.getBooleanExtra("isShow", false));
        CityChooseActivity chooser = Robolectric.buildActivity(CityChooseActivity.class, chooserIntent).setup().get();
        waitUntil(() -> chooser.resultListView.getAdapter() != null);
        chooser.searchInput.setText(city);
        // Position 0 takes the first search match, so the city text must find the intended city
        // first.
        chooser.searchResultListView.performItemClick(null, 0, 0);
        shadowOf(calc).receiveResult(chooserIntent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        controller.resume();
        calc.findViewById(R.id.rlHouseholdPropertyDetail).performClick();
        ListView natures = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listDialogItems);
        // The nature goes in as the item position, with id 0. For example, nature 2 gives 外埠城镇 and
        // a householdPropertyCount of 3 in the first test.
        natures.performItemClick(null, nature, 0);
        return calc;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void calculatesEachLineAndTheTotalsWithinTheCitysRange() {
        SICalcSplashActivity calc = calculatorFor("上海", 2);
        // Picking a household city leaves the province city at 北京; the two fields are separate.
        assertEquals("北京", text(calc, R.id.tvProvinceCity));
        assertEquals("上海", text(calc, R.id.tvHouseholdCity));
        assertEquals("外埠城镇", text(calc, R.id.tvHouseholdProperty));
        EditText base = (EditText) calc.findViewById(R.id.etBaseInsurance);
        // The hint carries the allowed base range for 上海 and this nature, so the test waits for it
        // before typing.
        waitUntil(() -> "6821.0元 ~ 35283.0元".equals(String.valueOf(base.getHint())));

        // 5000 is below the 6821.0 floor, so Calculate only shows a toast and starts nothing.
        base.setText("5000");
        calc.findViewById(R.id.btnCalculate).performClick();
        assertEquals("五险基数不在缴纳范围内", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(calc).getNextStartedActivity());

        // 10000 lies inside 6821.0 to 35283.0, so the detail screen starts with 上海's id 36 and a
        // count of 3.
        base.setText("10000");
        calc.findViewById(R.id.btnCalculate).performClick();
        Intent detailIntent = shadowOf(calc).getNextStartedActivity();
        assertEquals(SICalcDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals(36, detailIntent.getIntExtra("fromCityId", 0));
        assertEquals(3, detailIntent.getIntExtra("householdPropertyCount", 0));

        SICalcDetailActivity detail = Robolectric.buildActivity(SICalcDetailActivity.class, detailIntent).setup().get();
        waitUntil(() -> detail.detailTotalView.getVisibility() == View.VISIBLE);
        // The detail list has four insurance lines, and row 1 is medical.
        assertEquals(4, detail.detailListView.getAdapter().getCount());
        View medical = detail.detailListView.getAdapter().getView(1, null, detail.detailListView);
        assertEquals("医疗保险", text(medical, R.id.textCategoryName));
        // Personal medical is 10000 × 2% = 200 plus a fixed 3.00, giving 203.00; the company side
        // is 10000 × 9.8% = 980.00.
        assertEquals("10000.00 x 2% + 3.00", text(medical, R.id.textPersonalFormula));
        assertEquals("203.00", text(medical, R.id.textPersonalPayment));
        assertEquals("10000.00 x 9.8%", text(medical, R.id.textEnterpriseFormula));
        assertEquals("980.00", text(medical, R.id.textEnterprisePayment));
        // 800 + 203 + 50 + 0 personal, 1600 + 980 + 50 + 40 company
        assertEquals("1053.00", text(detail, R.id.textTotalPerson));
        assertEquals("2670.00", text(detail, R.id.textTotalEnterprise));
        // The grand total is 1053.00 + 2670.00 = 3723.00.
        assertEquals("3723.00", text(detail, R.id.textTotalPayment));
    }

    /**
     * An overload for list rows, which are Views rather than Activities.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aClosedHouseholdCityShowsNoDataAndNoCalculateButton() {
        // 廊坊 with nature 0 has no calculator data, so the screen shows its no-data view and hides
        // the base field and the Calculate button.
        SICalcSplashActivity calc = calculatorFor("廊坊", 0);
        waitUntil(() -> calc.findViewById(R.id.relativeNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, calc.findViewById(R.id.btnCalculate).getVisibility());
        assertEquals(View.GONE, calc.findViewById(R.id.rlBaseInsurance).getVisibility());
    }

    @Test
    public void emailsTheResultAfterLoggingInAndRefusesAMalformedAddress() {
        // The account is stored with the MD5 hex of mail123, while the login form is later given
        // the plain password.
        server.addAccount("13900060001", "calcmail", MD5Utils.MD5To32("mail123"));
        // The detail screen is opened directly with extras for 北京 to 北京, a count of 1 and a base
        // of 6821, skipping the calculator.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SICalcDetailActivity.class)
                .putExtra("provinceCity", "北京").putExtra("toCityId", 35).putExtra("householdCity", "北京")
                .putExtra("fromCityId", 35).putExtra("householdPropertyCount", 1).putExtra("baseInsurance", "6821");
        ActivityController<SICalcDetailActivity> controller = Robolectric.buildActivity(SICalcDetailActivity.class, intent).setup();
        SICalcDetailActivity detail = controller.get();
        waitUntil(() -> detail.payLine != null);
        detail.findViewById(R.id.btnSendEmail).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = (EditText) dialog.findViewById(R.id.editEmail);

        email.setText("calc@mail");
        dialog.findViewById(R.id.btnEmailSend).performClick();
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());

        email.setText("calc@mail.example");
        dialog.findViewById(R.id.btnEmailSend).performClick();
        // No one is logged in, so Send opens LoginActivity and no mail reaches the server yet.
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(server.lastMail("calc@mail.example"));
        // The detail screen is paused while login is in front and resumed after login finishes, as
        // when the user returns to it.
        controller.pause();
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginActivity.findViewById(R.id.editAccount)).setText("13900060001");
        ((EditText) loginActivity.findViewById(R.id.editPassword)).setText("mail123");
        loginActivity.findViewById(R.id.btnLogin).performClick();
        waitUntil(loginActivity::isFinishing);
        controller.resume();

        // The same dialog is still open after login, so Send is pressed on it again.
        dialog.findViewById(R.id.btnEmailSend).performClick();
        waitUntil(() -> "发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        String mail = server.lastMail("calc@mail.example");
        // The mail body must name the city and give a personalPayment of 545.68 for a base of 6821
        // in 北京.
        assertTrue(mail, mail.contains("北京") && mail.contains("\"personalPayment\":545.68"));
    }

    @Test
    public void sharesTheCalculatorLink() {
        SICalcSplashActivity calc = Robolectric.buildActivity(SICalcSplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SICalcSplashActivity.class)).setup().get();
        // The right title button opens a platform list, and position 1 is expected to be
        // WechatMoments.
        calc.findViewById(R.id.btnImageRight).performClick();
        ListView platforms = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listDialogItems);
        platforms.performItemClick(null, 1, 1);
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("WechatMoments", ShareSDK.getLastSharePlatform().getName());
        assertEquals(AppConstants.SHARE_URL, ShareSDK.getLastShareParams().getUrl());
    }
}
