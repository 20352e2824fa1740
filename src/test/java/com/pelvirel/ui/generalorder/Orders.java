package com.pelvirel.ui.generalorder;

import static com.pelvirel.TestServer.waitUntil;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvirel.TestServer;
import com.pelvirel.account.GeneralOrderApi;
import com.pelvirel.account.UserAccountApi;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoAddGeneralOrder;
import com.pelvirel.dto.DtoLoginInfo;
import com.pelvirel.dto.DtoResult;
import com.ralrovel.utils.utils.MD5Utils;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.StandInServer;

/** What the order tests share: a logged-in user with orders, and touches on lists. */
final class Orders {
    static final StandInServer SERVER = TestServer.get();

    /** Logs in (as LoginActivity does) a new account with that phone. */
    static void login(String phone) {
        SERVER.addAccount(phone, null, MD5Utils.MD5To32("pass123"));
        List<DtoLoginInfo> info = new ArrayList<>();
        UserAccountApi.getTimestamp().login(phone, "pass123", null, 0,
                new ApiCallback<DtoLoginInfo>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        info.add((DtoLoginInfo) result.dataObject);
                    }
                });
        waitUntil(() -> !info.isEmpty());
        UserAccountApi.getTimestamp().saveLoginInfo(phone, "pass123", null, 0,
                RuntimeEnvironment.getApplication(), info.get(0), null);
    }

    /** Applies for a service through the app's API; returns the new orderId. */
    static String addOrder(String productId, String description) {
        List<String> ids = new ArrayList<>();
        GeneralOrderApi.getTimestamp().addOrder(productId, "13800000000", "", description, "SI",
                new ApiCallback<DtoAddGeneralOrder>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        ids.add(((DtoAddGeneralOrder) result.dataObject).item.id);
                    }
                });
        waitUntil(() -> !ids.isEmpty());
        return ids.get(0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts a list's adapter shows in its rows (headers and footers left out). */
    static List<String> rowTexts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View found = list.getAdapter().getView(i, null, list).findViewById(id);
            if (found instanceof TextView) {
                texts.add(((TextView) found).getText().toString());
            }
        }
        return texts;
    }

    /** Taps an AutoListView's footer ("加载更多"). */
    static void tapFooter(ListView list) {
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ((ViewGroup) footer).getChildAt(0).performClick();
    }

    /** A finger pulling the view down by 400 px from its top. */
    static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 40, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 410, 0));
    }

    /** A tap at the middle of a view, through its window. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private Orders() {
    }
}
