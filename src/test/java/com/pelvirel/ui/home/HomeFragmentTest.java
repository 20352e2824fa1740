/*
 * Tests the home tab of MainActivity: the data it loads from the server, where its tiles, grid
 * menus, news and banners lead, how its banner pager handles a swipe on an ignored view, that its
 * banner timer thread ends with the activity, and how it behaves offline. start() builds the
 * activity and stores it in main, which view, text, next and opened all read, so each test calls
 * it first. The data arrives asynchronously, so waitForHome polls until every section has content.
 * next asserts that some activity was started, and opened also checks its class.
 */
package com.pelvirel.ui.home;

import static com.pelvirel.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.TestServer;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.constants.AppConfig;
import com.pelvirel.entity.custom_menu.EntityParams;
import com.pelvirel.manager.AccountManager;
import com.pelvirel.manager.MessageManager;
import com.pelvirel.ui.MainActivity;
import com.pelvirel.ui.account.AccountRecordListActivity;
import com.pelvirel.ui.base.LoginActivity;
import com.pelvirel.ui.counselor.ConversationActivity;
import com.pelvirel.ui.generalorder.GeneralServiceApplicationActivity;
import com.pelvirel.ui.generalorder.GeneralServiceIntroduceActivity;
import com.pelvirel.ui.information.InformationDetailActivity;
import com.pelvirel.ui.tool.BaseWebViewActivity;
import com.pelvirel.ui.tool.SICalcSplashActivity;
import com.pelvirel.ui.tool.WebsiteQueryGuideActivity;
import com.ralrovel.utils.utils.MD5Utils;
import com.ralrovel.utils.view.MViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import backend.StandInServer;
import io.rong.imlib.RongIMClient;

/** The home tab, as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * The server the app loads home data from; its URL is the prefix of the article, guide and
     * product pages the tests expect.
     */
    private final StandInServer server = TestServer.get();
    /**
     * Set by start() and read by every helper; null until start() runs.
     */
    private MainActivity main;

    @After
    public void disconnectIm() {
        RongIMClient.getInstance().disconnect();
    }

    private MainActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void waitForHome() {
        ListView news = (ListView) view(R.id.listViewQuickMsg);
        // The tab counts as loaded only when all five parts are visible or filled: the summary,
        // the service grid, the news list, the top picture and the banner pager. Missing any one
        // of them would let assertions run against a half-loaded screen.
        waitUntil(() -> view(R.id.relativeHaveDetail).getVisibility() == View.VISIBLE
                && ((GridView) view(R.id.gridViewService)).getAdapter().getCount() > 0
                && news.getAdapter().getCount() > 0 && view(R.id.imageTopPic).getVisibility() == View.VISIBLE
                && ((ViewPager) view(R.id.viewPagerEnterpriseService)).getAdapter().getCount() > 0);
    }

    private Intent next() {
        // Pops the next started activity from the shadow, so each started screen can be checked
        // only once, in order.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private Intent opened(Class<?> screen) {
        Intent next = next();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheSummaryMenusBannerAndNews() {
        start();
        waitForHome();
        // With a summary present, the no-record view stays hidden.
        assertEquals(View.GONE, view(R.id.relativeNoSearchRecord).getVisibility());
        assertEquals("张三", text(R.id.textName));
        assertEquals("正常参保", text(R.id.textStatus));
        assertEquals("北京示例科技有限公司", text(R.id.textCompany));
        assertEquals("2025-06", text(R.id.textRecentPayMonth));
        assertEquals("682.10", text(R.id.textPersonPayment));
        assertEquals("1790.53", text(R.id.textCompanyPayment));
        assertEquals("36个月", text(R.id.textTotalPayMonth));
        assertEquals("2025-07-02", text(R.id.textUpdateTime));
        // The summary load also stores a search token whose agency JWT starts with "jwt-".
        assertTrue(MessageManager.getInstance().getSearchToken().task_agency_jwt.startsWith("jwt-"));

        GridView grid = (GridView) view(R.id.gridViewService);
        // Nine menus come back; the tile at index 6 is the seventh, and its name is checked
        // through the adapter's own view.
        assertEquals(9, grid.getAdapter().getCount());
        View tile = grid.getAdapter().getView(6, null, grid);
        assertEquals("绑定邮箱", ((TextView) tile.findViewById(R.id.textMenuName)).getText().toString());
        assertEquals(3, ((ViewPager) view(R.id.viewPagerEnterpriseService)).getAdapter().getCount());

        // the top article and the first five of the six home news
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
        assertEquals("北京社保缴费基数调整", home.entityInformationTopPic.title);
        ListView news = (ListView) view(R.id.listViewQuickMsg);
        assertEquals(5, news.getAdapter().getCount());
        View last = news.getAdapter().getView(4, null, news);
        assertEquals("跨省转移社保流程", ((TextView) last.findViewById(R.id.textTitle)).getText().toString());
    }

    @Test
    public void tilesAndMenusOpenTheirScreens() {
        String phone = "13900008001";
        server.addAccount(phone, null, MD5Utils.MD5To32("pwd123"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.editAccount)).setText(phone);
        ((EditText) login.findViewById(R.id.editPassword)).setText("pwd123");
        // The flag is cleared before the login click so the wait below sees a new connection and
        // not a value left by an earlier test.
        BaseApplication.isImConnected = false;
        login.findViewById(R.id.btnLogin).performClick();
        // Waits for both the IM connection and the counselor info, since the counselor row and
        // ConversationActivity's target id come from them.
        waitUntil(() -> BaseApplication.isImConnected && AccountManager.getInstance().getCounselorInfo() != null);
        start();
        waitForHome();
        assertEquals("李顾问", text(R.id.textCounselor));

        view(R.id.btnSearch).performClick();
        opened(WebsiteQueryGuideActivity.class);
        view(R.id.relativeCalcSI).performClick();
        opened(SICalcSplashActivity.class);
        view(R.id.relativePaySI).performClick();
        Intent pay = opened(BaseWebViewActivity.class);
        assertEquals("缴社保", pay.getStringExtra("title"));
        view(R.id.relativeCounselor).performClick();
        assertEquals("9001", opened(ConversationActivity.class).getStringExtra("targetId"));
        view(R.id.imageTopPic).performClick();
        assertEquals(server.url() + "/files/article_1.html", opened(InformationDetailActivity.class).getStringExtra("url"));
        // Taps the third news row, whose share title is checked.
        shadowOf((ListView) view(R.id.listViewQuickMsg)).performItemClick(2);
        assertEquals("个人社保缴费记录查询", opened(InformationDetailActivity.class).getStringExtra("shareTitle"));

        // each menu of the grid, through CustomMenuUtils.jumpToMenu
        GridView grid = (GridView) view(R.id.gridViewService);
        // Items 0 and 2 to 7 each open a different screen; item 1 is not tapped.
        shadowOf(grid).performItemClick(0);
        Intent intro = opened(GeneralServiceIntroduceActivity.class);
        assertEquals(101, ((EntityParams) intro.getSerializableExtra("params")).id);
        shadowOf(grid).performItemClick(2);
        opened(ConversationActivity.class);
        shadowOf(grid).performItemClick(3);
        opened(AccountRecordListActivity.class);
        shadowOf(grid).performItemClick(4);
        opened(PersonBindPhoneActivity.class);
        shadowOf(grid).performItemClick(5);
        Intent web = opened(BaseWebViewActivity.class);
        assertEquals(server.url() + "/files/guide.html", web.getStringExtra("url"));
        assertEquals("办事指南", web.getStringExtra("title"));
        shadowOf(grid).performItemClick(6);
        opened(PersonSetEmailActivity.class);
        shadowOf(grid).performItemClick(7);
        Intent create = opened(GeneralServiceApplicationActivity.class);
        assertEquals("101", create.getStringExtra("productId"));
        assertEquals("社保补缴", create.getStringExtra("productName"));
        assertEquals("SI", create.getStringExtra("attribution"));

        // a menu this version does not know: the update prompt, closed or followed to the about page
        shadowOf(grid).performItemClick(8);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The negative button closes the prompt and starts nothing, so the next started activity
        // is null.
        prompt.findViewById(R.id.btnDialogNegative).performClick();
        assertTrue(!prompt.isShowing() && shadowOf(main).getNextStartedActivity() == null);
        shadowOf(grid).performItemClick(8);
        prompt = ShadowDialog.getLatestDialog();
        assertEquals("新版才能使用该功能,是否更新?",
                ((TextView) prompt.findViewById(R.id.textDialogMessage)).getText().toString());
        // The positive button closes the prompt and opens AboutActivity.
        prompt.findViewById(R.id.btnDialogPositive).performClick();
        assertTrue(!prompt.isShowing());
        opened(AboutActivity.class);

        // the banners: an article, then a web page
        ViewPager banner = (ViewPager) view(R.id.viewPagerEnterpriseService);
        // After moving to item 2, the last child is clicked and expected to open the second
        // article; after moving to item 0, the first child is clicked and expected to open the
        // product page.
        banner.setCurrentItem(2);
        banner.getChildAt(banner.getChildCount() - 1).performClick();
        assertEquals(server.url() + "/files/article_2.html", opened(InformationDetailActivity.class).getStringExtra("url"));
        banner.setCurrentItem(0);
        banner.getChildAt(0).performClick();
        assertEquals(server.url() + "/files/product_101.html", opened(BaseWebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void aSwipeOnAnIgnoredBannerDoesNotPage() {
        start();
        waitForHome();
        MViewPager banner = (MViewPager) view(R.id.viewPagerEnterpriseService);
        View second = ((HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG)).topViewPagerList.get(1);
        // Idling lets layout run, so the second page has its position before the check.
        shadowOf(getMainLooper()).idle();
        banner.setCurrentItem(1, false);
        // A left above 0 shows the second page is laid out beside the first, so a swipe could move
        // the pager.
        assertTrue(second.getLeft() > 0);
        banner.addIgnoredView(second);
        // The finger starts at 80% of the width and moves left a tenth of the width on each of six
        // steps, 60% in all: with a width of 480 it goes from 384 to 96. Event times are 10 ms
        // apart.
        float x = banner.getWidth() * 0.8f, y = banner.getHeight() / 2f;
        long at = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(at, at + i * 10, action, x - i * banner.getWidth() / 10f, y, 0);
            banner.dispatchTouchEvent(event);
            event.recycle();
        }
        // The pager stays on item 1 because the swipe began over an ignored view.
        assertEquals(1, banner.getCurrentItem());
    }

    @Test
    public void theBannerTimerEndsWithTheScreen() throws InterruptedException {
        // java.util.Timer threads are named "Timer-" plus a number by default, so the set
        // difference around setup is the timer the banner started.
        Set<Thread> before = timers();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        Set<Thread> banner = timers();
        banner.removeAll(before);
        assertEquals(1, banner.size());
        app.pause().stop().destroy();
        Thread timer = banner.iterator().next();
        // Waits up to two seconds for the thread to end after destroy.
        timer.join(2000);
        assertFalse(timer.isAlive());
    }

    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-"))
                timers.add(thread);
        }
        return timers;
    }

    @Test
    public void offlineTheRetryButtonReloadsAndFailedLoadsHideTheSections() {
        start();
        waitForHome();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // Setting no active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // the tab shown again runs its onResume
        view(R.id.textTabMy).performClick();
        view(R.id.textTabHome).performClick();
        View retry = view(R.id.btnNetworkFail);
        // The retry button shows while offline, and tapping it only shows the network-check toast.
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertEquals("请检查您的网络", ShadowToast.getTextOfLatestToast());

        // back online while the server is away: every section of the reload fails
        shadowOf(cm).setActiveNetworkInfo(online);
        String server = AppConfig.baseUrl;
        // Nothing listens on port 1 of the loopback address, so every request fails fast; the
        // finally block puts the real URL back even if the wait times out.
        AppConfig.baseUrl = "http://127.0.0.1:1";
        try {
            retry.performClick();
            // The retry button hides as soon as the reload starts, before any request fails.
            assertEquals(View.GONE, retry.getVisibility());
            waitUntil(() -> view(R.id.relativeInformation).getVisibility() == View.GONE
                    && view(R.id.viewPagerEnterpriseService).getVisibility() == View.GONE
                    && view(R.id.imageTopPic).getVisibility() == View.GONE
                    && view(R.id.relativeNoSearchRecord).getVisibility() == View.VISIBLE);
        } finally {
            AppConfig.baseUrl = server;
        }
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // After the failed reload the summary and self-service sections stay hidden and the news
        // list is empty.
        assertEquals(View.GONE, view(R.id.relativeHaveDetail).getVisibility());
        assertEquals(View.GONE, view(R.id.relativeSelfService).getVisibility());
        assertEquals(0, ((ListView) view(R.id.listViewQuickMsg)).getAdapter().getCount());
    }
}
