/*
 * Drives the About screen under Robolectric, from the settings page down to the version update.
 * Each test logs in, then openAbout starts MainActivity, waits until VersionManager holds the
 * version the server was told to offer, and taps through settings to About. The download is played
 * out by hand. offerAndAccept accepts the update dialog, and lastRequest picks the queued request
 * with the highest id. deliver then writes bytes to that request's destination, updates its
 * progress and status, notifies observers, broadcasts completion and idles the main looper so the
 * app's observer and receiver run. tearDown closes DialogUtils' dialogs and sets the server back
 * to versions 1.1.0 and 1.0.0, so later tests start from that pair.
 */
package com.pelvirel.ui.home;

import static com.pelvirel.Screens.*;
import static com.pelvirel.TestServer.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.TestServer;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.constants.AppConstants;
import com.pelvirel.manager.VersionManager;
import com.pelvirel.ui.MainActivity;
import com.pelvirel.ui.counselor.ConversationActivity;
import com.pelvirel.update.DialogUtils;
import com.pelvirel.update.DownloadHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import backend.StandInServer;
import cn.sharesdk.framework.ShareSDK;
import io.rong.imlib.RongIMClient;

/** The About page from the settings, its links, and the version update it offers. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * The server the app talks to; tests change the offered versions through setVersion and add
     * accounts through loggedInAs.
     */
    private final StandInServer server = TestServer.get();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from the device state that
        // Screens.deviceWithStorage sets up.
        deviceWithStorage();
    }

    @After
    public void tearDown() {
        // Closes any loading or update dialog a test left open, through DialogUtils rather than
        // the dialog objects.
        DialogUtils.dismissLoading();
        DialogUtils.dismissDialog();
        // Puts back the version pair the first two tests expect, because aForcedUpdate… changes it
        // three times.
        server.setVersion("1.1.0", "1.0.0");
        // Logging in connects the IM client (showsService… waits for it), so each test disconnects
        // it here.
        RongIMClient.getInstance().disconnect();
    }

    /** Starts the app, which loads the base info with that current version, and opens About from its settings. */
    private AboutActivity openAbout(String version) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both checks are needed: the version object may still be left from an earlier load, so
        // only a matching version string shows that the load for this server setting has finished.
        // For example, after setVersion("1.2.0", "1.2.0") the wait ends only once "1.2.0" is
        // reported.
        waitUntil(() -> VersionManager.getInstance().getVersion() != null
                && version.equals(VersionManager.getInstance().getVersion().version));
        // Opens the user settings screen from the my page's info-setting row of the started main
        // screen, then opens About from its button.
        UserSettingActivity settings = start(UserSettingActivity.class, fromMyPage(main, R.id.relativeInfoSetting));
        return tapOpens(settings, R.id.btnAbout, AboutActivity.class);
    }

    /**
     * Returns the intent the tap started, or null when it started nothing, so callers can check
     * its component, extras or data.
     */
    private static Intent tapStarts(Activity activity, int id) {
        tap(activity, id);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsServiceAndVersionAndItsLinksWork() throws Exception {
        loggedInAs("13900091001", null);
        AboutActivity about = openAbout("1.1.0");
        assertEquals("400-600-1234", text(about, R.id.textServicesPhone));
        assertEquals("版本号：1.0.0", text(about, R.id.textVersion));
        assertEquals("发现新版本", text(about, R.id.textIsNeedUpdate));
        assertEquals(View.VISIBLE, about.findViewById(R.id.imageHaveNewVersion).getVisibility());
        AboutUSActivity us = tapOpens(about, R.id.buttonAboutUs, AboutUSActivity.class);
        assertTrue(text(us, R.id.textAboutUS).contains("互联网人事服务平台"));
        Intent terms = tapStarts(about, R.id.buttonAgreement);
        assertEquals(TermsOfServiceActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("P_AgentOrder001", terms.getStringExtra("code"));
        assertTrue(terms.getBooleanExtra("isAgree", false));
        // The feedback row is tapped only after the IM connection is reported, so it is checked
        // with a connected client.
        waitUntil(() -> BaseApplication.isImConnected);
        assertEquals(ConversationActivity.class.getName(), tapStarts(about, R.id.btnFeedback).getComponent().getClassName());
        assertEquals(Uri.parse("tel:400-600-1234"), tapStarts(about, R.id.buttonCallService).getData());

        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        PackageInfo info = new PackageInfo();
        info.packageName = weChat.getPackageName();
        // signed with the certificate that the WeChat SDK checks before it opens the app
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        info.signatures = new Signature[] {new Signature((String) certificate.get(null))};
        shadowOf(app.getPackageManager()).installPackage(info);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        // Tapping the WeChat row copies the service ID to the clipboard and shows a dialog naming
        // it; its positive button then starts the registered launcher activity.
        tap(about, R.id.textViewWeixin);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("pelvirel_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(add, R.id.textDialogMessage).contains("pelvirel_kefu"));
        add.findViewById(R.id.btnDialogPositive).performClick();
        assertEquals(weChat, shadowOf(app).getNextStartedActivity().getComponent());

        // The top-right button opens a list dialog, and its first item shares; the wait ends at
        // the success toast, and the last share parameters must carry the app's share URL.
        tap(about, R.id.btnImageRight);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listDialogItems)).performItemClick(null, 0, 0);
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(AppConstants.SHARE_URL, ShareSDK.getLastShareParams().getUrl());
    }

    @Test
    public void updateDownloadsThePackageChecksItsMd5AndInstalls() throws Exception {
        loggedInAs("13900091002", null);
        AboutActivity about = openAbout("1.1.0");
        // The download URI is fetched from the server over a real connection, so the test has the
        // exact bytes the app will check.
        ShadowDownloadManager.ShadowRequest request = offerAndAccept(about);
        byte[] apk = fetch(request.getUri());
        File apkFile = new File(request.getDestination().getPath());
        assertEquals(new File(AppConstants.downloadDir, "北京社保专业版.apk"), apkFile);
        // A damaged package fails the check: it is deleted and nothing is installed.
        byte[] damaged = apk.clone();
        // Flipping the lowest bit of the middle byte keeps the length but changes the MD5. For a
        // 1000-byte package that is index 500, and the first delivery then writes just the first
        // 500 bytes.
        damaged[damaged.length / 2] ^= 1;
        deliver(about, request, damaged, damaged.length / 2);
        // The total shown is 0.0M, so the package size rounds to under 0.05 MB in the progress
        // text.
        assertTrue(dialogText(ShadowDialog.getLatestDialog(), R.id.msgContent).matches("已下载\\d+(\\.\\d+)?%，共0\\.0M。"));
        deliver(about, request, damaged, damaged.length);
        assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(apkFile.exists());
        assertNull(shadowOf(about).getNextStartedActivity());
        // a failed download, and one still running when its page closes, let go of their listeners
        offerAndAccept(about).setStatus(DownloadManager.STATUS_FAILED);
        assertTrue(listening(about));
        about.getContentResolver().notifyChange(DownloadHelper.DOWNLOAD_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(listening(about));
        // A separate About screen is closed while its download is still running, to check that
        // destroying it unregisters the observer and receiver.
        ActivityController<AboutActivity> closing = Robolectric.buildActivity(AboutActivity.class).setup();
        offerAndAccept(closing.get());
        assertTrue(listening(closing.get()));
        closing.pause().stop().destroy();
        assertFalse(listening(closing.get()));

        deliver(about, offerAndAccept(about), apk, apk.length);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("下载完成，请点击按钮安装新版本。", dialogText(progress, R.id.msgContent));
        assertEquals("点击安装", dialogText(progress, R.id.btnP));
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The completion also posts a notification, read here by its title extra.
        assertEquals("下载完成", shadowOf(notices).getAllNotifications().get(0).extras.getString("android.title"));
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apkFile), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
        progress.findViewById(R.id.btnP).performClick();
        // The install button starts the same install intent again, pointing at the same file.
        assertEquals(install.getData(), shadowOf(about).getNextStartedActivity().getData());
    }

    @Test
    public void aForcedUpdateAllowsOnlyUpdateOrExitAndTheLatestOffersNone() {
        loggedInAs("13900091003", null);
        server.setVersion("1.0.0", "1.0.0");
        AboutActivity latest = openAbout("1.0.0");
        assertEquals("已是最新版本", text(latest, R.id.textIsNeedUpdate));
        assertEquals(View.GONE, latest.findViewById(R.id.imageHaveNewVersion).getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        tap(latest, R.id.relativeVersionUpdate);
        // On the latest version a tap on the version row opens no dialog, so the latest dialog is
        // still the one from before.
        assertSame(before, ShadowDialog.getLatestDialog());
        // versions compare part by part: 1.1 is newer than 1.0.0
        server.setVersion("1.1", "1.0.0");
        AboutActivity shorter = openAbout("1.1");
        assertEquals("发现新版本", text(shorter, R.id.textIsNeedUpdate));
        tap(shorter, R.id.relativeVersionUpdate);
        assertEquals("发现新版本，是否立即更新？", dialogText(ShadowDialog.getLatestDialog(), R.id.textDialogMessage));

        server.setVersion("1.2.0", "1.2.0");
        AboutActivity about = openAbout("1.2.0");
        tap(about, R.id.relativeVersionUpdate);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，该版本有重大升级，为了您的正常使用，请更新到最新版本。", dialogText(forced, R.id.textDialogMessage));
        assertEquals("退出程序", dialogText(forced, R.id.btnDialogNegative));
        // The forced dialog cannot be cancelled and ignores Back; only its positive button closes
        // it and starts the download.
        assertFalse(shadowOf(forced).isCancelable());
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        forced.findViewById(R.id.btnDialogPositive).performClick();
        assertFalse(forced.isShowing());
        // The download URL is built from the offered version, as /files/pelvirel-<version>.apk.
        assertTrue(lastRequest().getUri().toString().endsWith("/files/pelvirel-1.2.0.apk"));
    }

    /** Taps the version row and takes the offer; hands back the queued download. */
    private ShadowDownloadManager.ShadowRequest offerAndAccept(AboutActivity about) {
        tap(about, R.id.relativeVersionUpdate);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，是否立即更新？", dialogText(offer, R.id.textDialogMessage));
        assertEquals("以后再说", dialogText(offer, R.id.btnDialogNegative));
        offer.findViewById(R.id.btnDialogPositive).performClick();
        assertEquals("正在下载", dialogText(ShadowDialog.getLatestDialog(), R.id.title));
        return lastRequest();
    }

    /** Whether a download's progress observer or completion receiver is still registered. */
    private boolean listening(Activity about) {
        // True while either listener remains; both must be gone for the checks after a failure or
        // a destroy to pass.
        return shadowOf(app).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
                || !shadowOf(about.getContentResolver()).getContentObservers(DownloadHelper.DOWNLOAD_CONTENT_URI).isEmpty();
    }

    private ShadowDownloadManager.ShadowRequest lastRequest() {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Takes the largest id in the manager's cursor, which is the request queued last.
        long id = -1;
        // try-with-resources closes the cursor even if a column lookup throws.
        try (Cursor c = manager.query(new DownloadManager.Query())) {
            while (c.moveToNext()) {
                id = Math.max(id, c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)));
            }
        }
        return shadowOf(shadowOf(manager).getRequest(id));
    }

    /**
     * Does what the device's download service would: writes the first count bytes to the asked
     * destination, reports the progress and, when all are written, sends the completion broadcast.
     */
    private static void deliver(AboutActivity about, ShadowDownloadManager.ShadowRequest request, byte[] data, int count)
            throws Exception {
        // Only the first count bytes reach the destination, so a partial delivery leaves a short
        // file behind.
        Files.write(new File(request.getDestination().getPath()).toPath(), Arrays.copyOf(data, count));
        // Sets the total to the full length so progress is count out of length; 500 of 1000 bytes
        // is 50%.
        request.setTotalSize(data.length);
        request.setBytesSoFar(count);
        boolean done = count == data.length;
        request.setStatus(done ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_RUNNING);
        // The observer is notified before the broadcast, so progress and status are read before
        // the completion handler runs.
        about.getContentResolver().notifyChange(DownloadHelper.DOWNLOAD_CONTENT_URI, null);
        if (done) {
            about.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
        }
        // Runs the callbacks the notification and broadcast posted to the main looper before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private byte[] fetch(Uri uri) throws Exception {
        // The copy goes into the cache directory under the URI's last path segment; Files.copy
        // without options throws if that file already exists.
        File file = new File(app.getCacheDir(), uri.getLastPathSegment());
        try (InputStream in = new URL(uri.toString()).openStream()) {
            Files.copy(in, file.toPath());
        }
        return Files.readAllBytes(file.toPath());
    }
}
