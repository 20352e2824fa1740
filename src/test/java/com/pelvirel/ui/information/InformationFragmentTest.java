/*
 * Drives the information tab of the main screen: news by category and questions by label, each
 * paged with pull gestures and served by the test server. host opens the tab before every test and
 * keeps the root view and the fragment manager that the tests and tab() search. The helpers fake
 * input the way a finger would. pull scrolls the list to an end and drags on the refresh layout,
 * drag sends a down, four moves and an up, and tap sends a quick down and up. texts reads row
 * texts by building each row from the list's adapter, so rows need not be on screen.
 */
package com.pelvirel.ui.information;

import static com.pelvirel.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.TestServer;
import com.pelvirel.constants.AppConfig;
import com.pelvirel.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The information tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {
    private View root;
    private FragmentManager fm;

    /** The app started and the information tab chosen. */
    @Before
    public void host() {
        // Called only for its effect, before the tab starts loading.
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.textTabInformation).performClick();
        // Commits the tab switch so the fragment below has its view.
        shadowOf(Looper.getMainLooper()).idle();
        fm = main.getSupportFragmentManager();
        // Throws a NullPointerException if no fragment has that tag.
        root = fm.findFragmentByTag(InformationFragment.TAG).getView();
    }

    private InformationTabFragment tab() {
        // getFragments lists only fragments added to this manager, so the news tab must be one of
        // them.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof InformationTabFragment) {
                return (InformationTabFragment) f;
            }
        }
        throw new AssertionError("no news tab");
    }

    @Test
    public void newsByCategoryPagedAndRefreshed() {
        ListView list = (ListView) root.findViewById(R.id.listViewQuickMsg);
        // The home category's first page has six articles.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        assertEquals("[北京社保缴费基数调整, 社保卡线上申领指南, 个人社保缴费记录查询, 社保断缴的影响, 跨省转移社保流程, 退休年龄新规解读]", texts(list, R.id.textTitle).toString());
        InformationTabFragment tab = tab();
        // The top picture comes in its own reply, after the list.
        waitUntil(() -> tab.entityInformationTopPic != null);
        assertEquals(View.VISIBLE, root.findViewById(R.id.imageTopPic).getVisibility());

        // a reply that comes after a switch fills its own category
        root.findViewById(R.id.btnNews).performClick();
        // Switching straight away, so the news reply arrives after the switch.
        root.findViewById(R.id.btnPolicyAndRegulation).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.imageTopPic).getVisibility());
        // The news reply lands in slot 2 of the per-category lists while policy shows its own two
        // rows.
        waitUntil(() -> list.getAdapter().getCount() == 2 && tab.informationListList.get(2).size() == 10);
        assertEquals("[养老保险缴费年限规定, 医保报销比例说明]", texts(list, R.id.textTitle).toString());
        root.findViewById(R.id.btnNews).performClick();
        // Back on news, its ten rows show from the cache at once.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("社保服务大厅延时办公", texts(list, R.id.textTitle).get(0));

        View refresh = root.findViewById(R.id.refreshLayout);
        // A pull up loads the next page.
        pull(refresh, false);
        assertTrue(tab.mRefreshLayout.isLoading());
        waitUntil(() -> list.getAdapter().getCount() == 12);
        assertEquals("公积金缴存基数调整", texts(list, R.id.textTitle).get(11));
        // The news page index reads 3 after two pages, 10 rows and then 2.
        assertEquals(3, tab.pageIndexList[2]);
        // past the last page: nothing is added and the page stays
        pull(refresh, false);
        assertTrue(tab.mRefreshLayout.isLoading());
        waitUntil(() -> !tab.mRefreshLayout.isLoading());
        assertEquals(12, list.getAdapter().getCount());
        assertEquals(3, tab.pageIndexList[2]);

        // the home category shows its own cache at once; a pull down reloads its first page
        root.findViewById(R.id.btnHome).performClick();
        // Home shows its six cached rows without waiting.
        assertEquals(6, list.getAdapter().getCount());
        pull(refresh, true);
        assertTrue(tab.mRefreshLayout.isRefreshing());
        waitUntil(() -> !tab.mRefreshLayout.isRefreshing());
        assertEquals(6, list.getAdapter().getCount());

        // Row 1 opens the detail page with that article's URL and share title.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(MainActivity.mainActivity).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TestServer.get().url() + "/files/article_2.html", next.getStringExtra("url"));
        assertEquals("社保卡线上申领指南", next.getStringExtra("shareTitle"));
    }

    @Test
    public void questionsByLabelPagedWithTheirAnswers() {
        root.findViewById(R.id.textQuestion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) root.findViewById(R.id.listQuestion);
        RecyclerView strip = (RecyclerView) root.findViewById(R.id.recyclerViewQuestionTab);
        waitUntil(() -> list.getAdapter().getCount() == 10);
        // Three labels in the tab strip.
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals("断缴社保有什么影响？", texts(list, R.id.textQuestionName).get(0));

        pull(root.findViewById(R.id.pullToRefreshView), false);
        // A second page adds one question.
        waitUntil(() -> list.getAdapter().getCount() == 11);

        shadowOf(list).performItemClick(0);
        // A freshly built row shows the answer, so the open state lives in the adapter's data, not
        // in the row view.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.textQuestionContent).getVisibility());
        assertEquals("断缴会影响医保待遇和购房购车资格，应尽快补缴。",
                ((TextView) row.findViewById(R.id.textQuestionContent)).getText().toString());

        // the "more" grid picks a label
        root.findViewById(R.id.relativeMore).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.relativeType).getVisibility());
        GridView grid = (GridView) root.findViewById(R.id.gridType);
        assertEquals("[社保, 公积金, 个税]", texts(grid, R.id.textTypeName).toString());
        // Picking the third label closes the grid and loads that label's questions.
        shadowOf(grid).performItemClick(2);
        assertEquals(View.GONE, root.findViewById(R.id.relativeType).getVisibility());
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("个税起征点是多少？", texts(list, R.id.textQuestionName).get(0));

        // a tap on the strip's second tab
        shadowOf(Looper.getMainLooper()).idle();
        // Lets the strip lay out so its tab views have positions.
        View second = strip.getLayoutManager().findViewByPosition(1);
        // 5 pixels inside the tab's top-left corner.
        tap(strip, second.getLeft() + 5, second.getTop() + 5);
        waitUntil(() -> "离职后公积金怎么提取？".equals(texts(list, R.id.textQuestionName).get(0)));
        View secondTab = strip.getLayoutManager().findViewByPosition(1);
        // The chosen tab shows its underline.
        assertEquals(View.VISIBLE, secondTab.findViewById(R.id.viewTabLine).getVisibility());

        // back to the first label (a tap later than a double tap): its two pages come from its cache
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        tap(strip, strip.getLayoutManager().findViewByPosition(0).getLeft() + 5, 5);
        assertEquals(11, list.getAdapter().getCount());
    }

    @Test
    public void aFailedRefreshKeepsTheArticlesAndEndsThePull() {
        ListView list = (ListView) root.findViewById(R.id.listViewQuickMsg);
        waitUntil(() -> list.getAdapter().getCount() == 6);
        InformationTabFragment tab = tab();
        // Saved so the finally block puts the real address back even when an assertion fails.
        String server = AppConfig.baseUrl;
        // Port 1 on the local host refuses the connection, so the refresh request fails.
        AppConfig.baseUrl = "http://127.0.0.1:1";
        try {
            pull(root.findViewById(R.id.refreshLayout), true);
            assertTrue(tab.mRefreshLayout.isRefreshing());
            waitUntil(() -> !tab.mRefreshLayout.isRefreshing());
        } finally {
            AppConfig.baseUrl = server;
        }
        // The failed pull shows the network toast and keeps the six rows.
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("[北京社保缴费基数调整, 社保卡线上申领指南, 个人社保缴费记录查询, 社保断缴的影响, 跨省转移社保流程, 退休年龄新规解读]", texts(list, R.id.textTitle).toString());
    }

    /** The texts of that view in the rows the list's adapter makes. */
    private static List<String> texts(AdapterView<?> list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a new row each time.
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Once the screen is drawn, the list scrolled to its top (down) or bottom and pulled on further. */
    private static void pull(View layout, boolean down) {
        // Runs pending layout first so the drag reaches measured views.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup group = (ViewGroup) layout;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ScrollView) {
                // 0 for the top. 100000 is beyond the content height, and ScrollView clamps it to
                // the bottom.
                group.getChildAt(i).scrollTo(0, down ? 0 : 100000);
            }
        }
        // A pull down drags from y 100 to 400, to refresh. A pull up drags from 400 to 100, to
        // load more.
        drag(layout, down ? 100 : 400, down ? 400 : 100);
    }

    /** A finger moving from fromY to toY over the view. */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        // Four equal steps: from 100 to 400 the moves go to 175, 250, 325 and 400.
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50,
                    fromY + (toY - fromY) * i / 4, 0));
        }
        // Up comes 60 ms after down, at the end point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // 50 ms between down and up, well under the long-press time, so it counts as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
