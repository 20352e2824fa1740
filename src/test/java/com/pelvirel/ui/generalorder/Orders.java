package com.pelvirel.ui.generalorder;

import static com.pelvirel.TestServer.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.TestServer;
import com.pelvirel.account.GeneralOrderApi;
import com.pelvirel.account.UserAccountApi;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.constants.AppConfig;
import com.pelvirel.dto.DtoAddGeneralOrder;
import com.pelvirel.dto.DtoLoginInfo;
import com.pelvirel.dto.DtoResult;
import com.ralrovel.utils.utils.MD5Utils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.StandInServer;
import io.rong.imlib.RongIMClient;

/** What the order tests share: a logged-in user with orders, screens, and touches. */
@RunWith(RobolectricTestRunner.class)
public abstract class Orders {
    static final StandInServer SERVER = TestServer.get();

    /** Logs a new account with that phone in, as LoginActivity does. */
    static void login(String phone) {
        SERVER.addAccount(phone, null, MD5Utils.MD5To32("pass123"));
        List<DtoLoginInfo> info = new ArrayList<>();
        UserAccountApi.getInstance().login(phone, "pass123", null, 0, new Answer<DtoLoginInfo>(info));
        waitUntil(() -> !info.isEmpty());
        UserAccountApi.getInstance().saveLoginInfo(phone, "pass123", null, 0,
                RuntimeEnvironment.getApplication(), info.get(0), null);
    }

    /** Applies for a service through the app's API; returns the new orderId. */
    public static String addOrder(String productId, String description) {
        List<DtoAddGeneralOrder> added = new ArrayList<>();
        GeneralOrderApi.getInstance().addOrder(productId, "13800000000", "", description, "SI",
                new Answer<DtoAddGeneralOrder>(added));
        waitUntil(() -> !added.isEmpty());
        return added.get(0).item.id;
    }

    static final class Answer<T> extends ApiCallback<T> {
        final List<T> answers;

        Answer(List<T> answers) {
            super(RuntimeEnvironment.getApplication());
            this.answers = answers;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccessResult(DtoResult result) {
            answers.add((T) result.dataObject);
        }
    }

    /** A screen started with one String extra, as its callers start it. */
    static <T extends Activity> ActivityController<T> start(Class<T> screen, String key, String value) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(key, value)).setup();
    }

    @SuppressWarnings("unchecked")
    static List<Map<?, ?>> records(String orderId) {
        return (List<Map<?, ?>>) SERVER.order(orderId).get("records");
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

    /** Taps the positive button of the dialog on screen. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive).performClick();
    }

    /** Taps an AutoListView's footer. */
    static void tapFooter(ListView list) {
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ((ViewGroup) footer).getChildAt(0).performClick();
    }

    /** A finger pulling the view down by 400 px from its top. */
    static void pullDown(View view) {
        pull(view, 10, 40);
    }

    /** A finger pulling the view up by 400 px from its bottom. */
    static void pullUp(View view) {
        pull(view, view.getHeight() - 10, -40);
    }

    private static void pull(View view, int from, int step) {
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.getWidth() / 2f, from + Math.min(i, 10) * step, 0));
        }
    }

    /** Takes a step with the back end out of reach, until the app tells of the network failure. */
    static void offline(Runnable step) {
        String url = AppConfig.baseUrl;
        AppConfig.baseUrl = "http://127.0.0.1:1";
        try {
            step.run();
            waitUntil(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AppConfig.baseUrl = url;
        }
    }

    /** A tap at the middle of a view, through its window. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long t = SystemClock.uptimeMillis();
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + view.getWidth() / 2f,
                    at[1] + view.getHeight() / 2f, 0));
        }
    }

    @After
    public void disconnectIm() {
        RongIMClient.getInstance().disconnect();
    }
}
