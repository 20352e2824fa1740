/*
 * Checks the article detail page when it is opened with the intent extras built in open. The web
 * view loads the URL while a loading dialog shows, and the title falls back when none is passed.
 * Sharing sends the article's share fields, and an empty URL closes the page. open builds and sets
 * up a fresh activity on each call, so one test can open the page twice.
 */
package com.pelvirel.ui.information;

import static com.pelvirel.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.TestServer;
import com.pelvirel.view.BaseWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

@RunWith(RobolectricTestRunner.class)
public class InformationDetailActivityTest {
    /**
     * Its url() gives the base address the article and its picture are served from.
     */
    private final StandInServer server = TestServer.get();

    /** The detail page as the news list opens it for an article of the stand-in. */
    private InformationDetailActivity open(String url, String title) {
        // The logo is a relative path; the share test expects the page to join it to the server's
        // address.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class)
                .putExtra("url", url).putExtra("title", title).putExtra("shareTitle", "北京社保缴费基数调整")
                .putExtra("shareDesc", "新的缴费基数上下限自7月起执行。").putExtra("shareLogo", "files/article_1.png");
        return Robolectric.buildActivity(InformationDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePageWithItsTitleUntilItFinishesLoading() {
        String url = server.url() + "/files/article_1.html";
        InformationDetailActivity activity = open(url, "资讯详情");
        BaseWebView webView = (BaseWebView) activity.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("资讯详情", ((TextView) activity.findViewById(R.id.textTitle)).getText().toString());
        // Right after setup, the latest dialog is the page's loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // the engine reports the page finished through the view's client
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        // Finishing the load closes the dialog.
        assertFalse(loading.isShowing());

        // With no title extra the page shows 详情.
        assertEquals("详情", ((TextView) open(url, null).findViewById(R.id.textTitle)).getText().toString());
    }

    @Test
    public void sharesTheArticleAndTellsTheResult() {
        String url = server.url() + "/files/article_1.html";
        InformationDetailActivity activity = open(url, "资讯详情");
        activity.findViewById(R.id.btnImageRight).performClick();
        ListView platforms = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listDialogItems);
        // Position 0 of the platform list is the one checked below by name.
        shadowOf(platforms).performItemClick(0);
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Wechat", ShareSDK.getLastSharePlatform().getName());
        Platform.ShareParams shared = ShareSDK.getLastShareParams();
        assertEquals("北京社保缴费基数调整", shared.getTitle());
        assertEquals("新的缴费基数上下限自7月起执行。", shared.getText());
        assertEquals(url, shared.getUrl());
        assertEquals("社保服务", shared.getSite());
        // The relative logo path joined to the server's base address.
        assertEquals(server.url() + "/files/article_1.png", shared.getImageUrl());
        // A finished share leaves the page open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEmptyUrlIsToldAndCloses() {
        InformationDetailActivity activity = open("", "资讯详情");
        assertEquals("数据获取有误,请稍后重试", ShadowToast.getTextOfLatestToast());
        // An empty URL shows the error toast and finishes the page during setup.
        assertTrue(activity.isFinishing());
    }
}
