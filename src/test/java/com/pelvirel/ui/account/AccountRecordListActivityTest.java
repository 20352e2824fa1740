package com.pelvirel.ui.account;

import static com.pelvirel.TestServer.waitUntil;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pelvirel.Screens;
import com.pelvirel.R;
import com.pelvirel.TestServer;
import com.pelvirel.entity.EntityMoneyAccountItem;
import com.pelvirel.ui.MainActivity;
import com.pelvirel.update.DialogUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StandInServer;
import io.rong.imlib.RongIMClient;

/** The balance records: the total, the type filter and the records ten a page. */
@RunWith(RobolectricTestRunner.class)
public class AccountRecordListActivityTest {
    private final StandInServer server = TestServer.get();

    /**
     * Each test ends by closing any loading dialog and dropping the IM connection, since both live
     * in static or singleton state outside the activity and would otherwise carry into the next
     * test.
     */
    @After
    public void tearDown() {
        DialogUtils.dismissLoading();
        RongIMClient.getInstance().disconnect();
    }

    /** The page opened from the my tab of the app, after its first replies. */
    private AccountRecordListActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AccountRecordListActivity activity = Screens.start(AccountRecordListActivity.class,
                Screens.fromMyPage(main, R.id.relativeMyBalance));
        // Waits until the type list has more than its first entry, the balance text is set and the
        // record list shows rows or its empty text, so the assertions do not race the first
        // requests.
        waitUntil(() -> activity.types.size() > 1 && activity.balanceText.length() > 0
                && (activity.recordAdapter.getCount() > 0 || activity.emptyText.isShown()));
        return activity;
    }

    private static TextView footer(AccountRecordListActivity activity) {
        ListAdapter adapter = activity.recordList.getAdapter();
        // Takes the last position of the list's own adapter, not recordAdapter, as the footer row,
        // and reads the TextView that is its first child.
        return (TextView) ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, activity.recordList)).getChildAt(0);
    }

    private static String row(AccountRecordListActivity activity, int position, int id) {
        // Builds a fresh row view, with nothing to recycle, and reads the text of the given child
        // view.
        View view = activity.recordAdapter.getView(position, null, activity.recordList);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTotalFiltersByTypeAndPages() {
        Screens.loggedInAs("13900092001", null);
        // Eight top-ups of 100 of type 1, then four spendings of 25.5 of type 2: the balance is 8
        // × 100 − 4 × 25.5 = 698.00.
        for (int i = 1; i <= 8; i++) {
            server.addMoneyRecord("13900092001", 1, 100, "充值" + i);
        }
        for (int i = 1; i <= 4; i++) {
            server.addMoneyRecord("13900092001", 2, -25.5, "消费" + i);
        }
        AccountRecordListActivity activity = open();
        assertEquals("账户余额：698.00元", activity.balanceText.getText().toString());
        assertEquals(5, activity.typeAdapter.getCount());
        assertEquals("全部", activity.types.get(0).accountTypeName);
        // Newest first, ten a page: the four spendings added last fill positions 0 to 3, so
        // position 4 is the latest top-up.
        assertEquals(10, activity.recordAdapter.getCount());
        assertEquals("消费", row(activity, 0, R.id.textType));
        assertEquals("-25.50元", row(activity, 0, R.id.textChangeMoney));
        assertEquals("+100.00元", row(activity, 4, R.id.textChangeMoney));
        assertEquals("加载更多", footer(activity).getText().toString());

        // The footer loads the next page with the remaining 2 of the 12 records, after which it
        // reports everything loaded.
        footer(activity).performClick();
        waitUntil(() -> activity.recordAdapter.getCount() == 12);
        assertEquals("已全部加载", footer(activity).getText().toString());
        // The last item is the first record added, so its balance after the change equals its own
        // payment of 100.
        EntityMoneyAccountItem oldest = activity.recordAdapter.getItem(11);
        assertEquals(100, oldest.payment, 0);
        assertEquals(100, oldest.currentBalance, 0);

        // Grid position 2 keeps only the four type 2 spendings; position 3 matches none and shows
        // the empty text; position 0, the all entry, brings back the first page of ten.
        activity.typeGrid.performItemClick(null, 2, 2);
        waitUntil(() -> activity.recordAdapter.getCount() == 4);
        for (int i = 0; i < 4; i++) {
            assertEquals(2, activity.recordAdapter.getItem(i).accountType);
        }
        activity.typeGrid.performItemClick(null, 3, 3);
        waitUntil(() -> activity.emptyText.isShown());
        assertEquals(0, activity.recordAdapter.getCount());
        activity.typeGrid.performItemClick(null, 0, 0);
        waitUntil(() -> activity.recordAdapter.getCount() == 10);
    }
}
