/*
 * Robolectric tests of the tool screens built on web views and intents: the social-security query
 * guide, its detail page, the plain web page and the contacts list that sends by SMS. guide()
 * opens the guide and waits for its web view to have a loaded URL. changeCity calls
 * onActivityResult with a CitiesDatabase city, as a city pick would deliver it. The tests read
 * loaded URLs, back steps and started intents through Robolectric shadows.
 */
package com.pelvirel.ui.tool;

import static com.pelvirel.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvirel.R;
import com.pelvirel.TestServer;
import com.pelvirel.db.CitiesDatabase;
import com.pelvirel.dto.DtoSearchToken;
import com.pelvirel.entity.EntityContact;
import com.pelvirel.manager.MessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;

import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ToolWebPagesTest {
    private final StandInServer server = TestServer.get();
    private final Context app = RuntimeEnvironment.getApplication();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The guide as Home opens it, once its first page is asked for. */
    private WebsiteQueryGuideActivity guide() {
        WebsiteQueryGuideActivity guide = Robolectric.buildActivity(WebsiteQueryGuideActivity.class,
                new Intent(app, WebsiteQueryGuideActivity.class)).setup().get();
        // Tests read the last loaded URL, so guide() returns only once there is one.
        waitUntil(() -> shadowOf(guide.webView).getLastLoadedUrl() != null);
        return guide;
    }

    /** What the guide shows after a city change (a path no screen opens, see the report). */
    private static void changeCity(WebsiteQueryGuideActivity guide, int cityId) {
        // Calls onActivityResult directly with the database row for cityId as the city extra.
        guide.onActivityResult(0, Activity.RESULT_OK,
                new Intent().putExtra("city", new CitiesDatabase(guide).queryCity(cityId, "")));
    }

    @Test
    public void guideOpensTheOutsideSiteAndItsDetailsCopyTheLinkAndOfferTheApp() {
        WebsiteQueryGuideActivity guide = guide();
        ShadowWebView web = shadowOf(guide.webView);
        // For city 35 (北京), the guide loads the outside query page for that id from the server.
        String url = server.url() + "/files/si_query_35.html";
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals("社保查询：北京", text(guide, R.id.textTitle));
        // The shadow web view does not finish pages by itself, so onPageFinished is called by hand
        // to check that the loading layout hides.
        web.getWebViewClient().onPageFinished(guide.webView, url);
        assertEquals(View.GONE, guide.loadingLayout.getVisibility());

        guide.findViewById(R.id.btnCheckDetail).performClick();
        Intent detailIntent = shadowOf(guide).getNextStartedActivity();
        SocialSecurityInquiryWebSiteActivity site = Robolectric.buildActivity(
                SocialSecurityInquiryWebSiteActivity.class, detailIntent).setup().get();
        // The detail screen shows the same URL as the query address and lists the options as
        // numbered lines.
        assertEquals(url, text(site, R.id.textQueryAddress));
        assertEquals("1. 打开北京社保查询网站\n2. 输入身份证号和查询密码", text(site, R.id.textOptions));
        // Visit puts the query URL on the clipboard and shows a toast.
        site.findViewById(R.id.btnVisit).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("查询链接已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        site.findViewById(R.id.btnDownloadApp).performClick();
        // Download App starts a view of the app page for the same city id 35.
        assertEquals(Uri.parse(server.url() + "/files/si_app_35.html"), shadowOf(site).getNextStartedActivity().getData());
    }

    @Test
    public void guideOpensItsOwnPageWithTheEncodedRequestAndTheSearchToken() {
        // A search token is saved first so that it shows up as the jwt parameter.
        MessageManager.getInstance().saveSearchToken(new DtoSearchToken(null, "jwt-guide"));
        WebsiteQueryGuideActivity guide = guide();
        changeCity(guide, 36);
        // City 36 has a page of its own, and its URL carries a Base64 JSON request in data,
        // followed by v, task_id, jwt and start.
        String base = server.url() + "/files/si_query_36.html?data=";
        waitUntil(() -> shadowOf(guide.webView).getLastLoadedUrl().startsWith(base));
        String url = shadowOf(guide.webView).getLastLoadedUrl();
        // data runs from the end of base up to &v=1, and the assertion below pins down the rest of
        // the query.
        String data = url.substring(base.length(), url.indexOf("&v=1"));
        assertTrue(url, url.endsWith("&v=1&task_id=3101&jwt=jwt-guide&start=1"));
        JsonObject request = new JsonParser().parse(new String(Base64.getDecoder().decode(data),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // code must equal task_id 3101, and description is itself Base64 of UTF-8 text, so it is
        // decoded a second time.
        assertEquals(3101, request.get("code").getAsInt());
        assertEquals("使用随申办账号登录查询", new String(Base64.getDecoder().decode(
                request.get("description").getAsString()), StandardCharsets.UTF_8));
        // For a city with its own page, the detail button is hidden.
        assertEquals(View.GONE, guide.findViewById(R.id.btnCheckDetail).getVisibility());
    }

    @Test
    public void guideSaysWhenTheCityHasNoQueryService() {
        WebsiteQueryGuideActivity guide = guide();
        // City 37 has no query service.
        changeCity(guide, 37);
        waitUntil(() -> guide.findViewById(R.id.textFailMessage).getVisibility() == View.VISIBLE);
        assertEquals("该城市暂不支持社保查询服务", text(guide, R.id.textFailMessage));
        assertEquals(View.GONE, guide.webView.getVisibility());
    }

    @Test
    public void guideReturnGoesBackThroughTheWebHistoryBeforeClosing() {
        WebsiteQueryGuideActivity guide = guide();
        // With two history entries, the first Return steps back one page and leaves the guide
        // open; back at the first entry, Return finishes it.
        shadowOf(guide.webView).pushEntryToHistory(shadowOf(guide.webView).getLastLoadedUrl());
        shadowOf(guide.webView).pushEntryToHistory(server.url() + "/files/guide.html"); // a link followed
        guide.findViewById(R.id.buttonReturn).performClick();
        assertEquals(1, shadowOf(guide.webView).getGoBackInvocations());
        assertFalse(guide.isFinishing());
        guide.findViewById(R.id.buttonReturn).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void webPageShowsTheUrlUnderItsTitle() {
        // The page takes its URL and title from the url and title extras.
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, new Intent(app, BaseWebViewActivity.class)
                .putExtra("url", server.url() + "/files/guide.html").putExtra("title", "办事指南")).setup().get();
        assertEquals("办事指南", text(page, R.id.textTitle));
        assertEquals(server.url() + "/files/guide.html", shadowOf(page.webView).getLastLoadedUrl());
        shadowOf(page.webView).pushEntryToHistory(server.url() + "/files/guide.html");
        shadowOf(page.webView).pushEntryToHistory(server.url() + "/files/product_101.html");
        // Back with history steps back once and keeps the page open, as the guide's Return does.
        page.onBackPressed();
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    @Test
    public void contactTapSendsTheMessageBySms() {
        ArrayList<EntityContact> contacts = new ArrayList<>();
        contacts.add(new EntityContact("张三", "13800000001"));
        contacts.add(new EntityContact("李四", "13800000002"));
        ContactsListActivity list = Robolectric.buildActivity(ContactsListActivity.class, new Intent(app, ContactsListActivity.class)
                .putExtra("contacts", contacts).putExtra("message", "推荐社保计算器")).setup().get();
        android.widget.ListView view = (android.widget.ListView) list.findViewById(R.id.listContacts);
        assertEquals(2, view.getAdapter().getCount());
        // Tapping position 1 (李四) starts an SMSTO intent to that number, with the message as
        // sms_body.
        view.performItemClick(null, 1, 1);
        Intent sms = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:13800000002"), sms.getData());
        assertEquals("推荐社保计算器", sms.getStringExtra("sms_body"));
    }
}
