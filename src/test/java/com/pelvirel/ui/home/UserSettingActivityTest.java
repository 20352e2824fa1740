/*
 * Exercises the user settings page and the edit pages it opens against the test server. Each
 * change is checked on the server's account, in the app's stored state, and on the pages after a
 * resume or a reopening. openSettings builds the main screen first and then the settings page from
 * the intent its my tab starts. It stores both controllers so tests can pause, resume or recreate
 * them. The sms helper builds the broadcast a phone receives, so the phone page's code reader runs
 * end to end. The tear-down closes leftover dialogs and the IM link so they do not carry into the
 * next test.
 */
package com.pelvirel.ui.home;

import static com.pelvirel.Screens.*;
import static com.pelvirel.TestServer.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.Screens;
import com.pelvirel.TestServer;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.constants.AppConstants;
import com.pelvirel.manager.UserInfoManager;
import com.pelvirel.ui.MainActivity;
import com.pelvirel.update.DialogUtils;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.StandInServer;
import io.rong.imlib.RongIMClient;

/** The settings page and the pages it opens: avatar, name, password, phone, e-mail; log-out. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {
    private final StandInServer server = TestServer.get();
    /**
     * Kept so a test can pause, resume or recreate the same settings page after a change.
     */
    private ActivityController<UserSettingActivity> settings;
    /**
     * Its my tab is read to see what a settings change shows on the main screen.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        deviceWithStorage();
    }

    @After
    public void tearDown() {
        // Dialogs shown through DialogUtils are closed here, so none stays open when a test ends
        // early on a failed assertion.
        DialogUtils.dismissLoading();
        DialogUtils.dismissDialog();
        RongIMClient.getInstance().disconnect();
    }

    /** The settings page, opened from the my tab of the app, which starts here. */
    private UserSettingActivity openSettings() {
        // Each call replaces both controllers, so later pause, resume and recreate calls act on
        // the newest pair.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settings = Robolectric.buildActivity(UserSettingActivity.class,
                fromMyPage(main.get(), R.id.relativeInfoSetting)).setup();
        return settings.get();
    }

    @Test
    public void showsTheUserAndLogOutEndsTheSession() {
        loggedInAs("13900090001", "wangwu");
        // Type 1 with 66.6 is shown with two decimals, as 66.60元, once the my tab has fetched it.
        server.addMoneyRecord("13900090001", 1, 66.6, "充值");
        UserSettingActivity activity = openSettings();
        waitUntil(() -> "66.60元".equals(((TextView) myPage(main.get(), R.id.textMoney)).getText().toString()));
        assertEquals("wangwu", text(activity, R.id.textLoginName));
        assertEquals("wangwu", text(activity, R.id.textUserName));
        // The name row is disabled once the account has a name.
        assertFalse(activity.findViewById(R.id.textUserName).isEnabled());
        assertEquals("139****0001", text(activity, R.id.textPhoneNumber));
        assertEquals("未设置", text(activity, R.id.textEmail));
        // Waiting here means the log-out below is checked against a live connection.
        waitUntil(() -> BaseApplication.isImConnected);

        tap(activity, R.id.btnLogout);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定注销登录吗?", ((TextView) ask.findViewById(R.id.textDialogMessage)).getText().toString());
        ask.findViewById(R.id.btnDialogPositive).performClick();
        assertTrue(activity.isFinishing());
        // Log-out clears the personal token, the cached user and the stored IM tokens, and leaves
        // the IM client disconnected.
        assertTrue(BaseApplication.getPersonalToken().isEmpty());
        assertNull(UserInfoManager.getInstance().getUserInfo());
        assertTrue(BaseApplication.daoSession.getDtoRYTokenDao().loadAll().isEmpty());
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
        main.pause().resume();
        // After a resume the tab shows the logged-out name and a zero balance.
        assertEquals("未登录", ((TextView) myPage(main.get(), R.id.textLoginName)).getText().toString());
        assertEquals("0.00元", ((TextView) myPage(main.get(), R.id.textMoney)).getText().toString());
    }

    @Test
    public void avatarFromGalleryOrCameraIsCroppedShownAndUploaded() throws Exception {
        loggedInAs("13900090002", null);
        UserSettingActivity activity = openSettings();
        // Before any upload the tab shows the default head picture, not one the image loader
        // fetched.
        assertFalse(loadedByXUtils(myPage(main.get(), R.id.imageUserHead)));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The source is 400 by 300, so the square crop shows in the uploaded size.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Item 1 is the gallery; choose also checks its label.
        Intent pick = choose(activity, 1, "手机图库");
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick as the gallery would, with the file's URI as the data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        toastSays("上传成功");
        // An effectively final copy for the lambda, since activity is reassigned when the page is
        // recreated.
        UserSettingActivity shown = activity;
        waitUntil(() -> loadedByXUtils(shown.findViewById(R.id.imageUserHead)));
        main.pause().resume();
        // After a resume the my tab loads the new head picture too.
        waitUntil(() -> loadedByXUtils(myPage(main.get(), R.id.imageUserHead)));
        String source = server.account("13900090002").headPortrait01;
        assertEquals(source, UserInfoManager.getInstance().getUserInfo().headPortrait01);
        assertEquals(server.account("13900090002").headPortrait02, UserInfoManager.getInstance().getUserInfo().headPortrait02);
        // The uploaded file is 300 by 300: the 400 by 300 source cut to a square on its shorter
        // side.
        Bitmap cropped = BitmapFactory.decodeByteArray(server.file(source), 0, server.file(source).length);
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());

        // Clears the recorded toasts so the next upload check cannot pass on the first upload's
        // toast.
        ShadowToast.reset();
        Intent camera = choose(activity, 0, "手机拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the picture where the camera was told to write it, under the file name taken from
        // EXTRA_OUTPUT. Files.copy throws if that file already exists.
        Files.copy(picture.toPath(), new File(AppConstants.PHOTO_PATH, output.getLastPathSegment()).toPath());
        // the page is made again while the camera is in front
        activity = settings.recreate().get();
        // The result carries no data and goes to the new instance. The upload can succeed only if
        // the page still knows its output file after being made again.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        toastSays("上传成功");
        // A second upload gives the account a new picture reference.
        assertFalse(source.equals(server.account("13900090002").headPortrait01));
    }

    /** True when the image view shows a picture the image loader fetched (not the default one). */
    private static boolean loadedByXUtils(View image) {
        // Only a BitmapDrawable of a class in the org.xutils package counts, so a plain
        // BitmapDrawable from resources does not.
        Drawable shown = ((ImageView) image).getDrawable();
        return shown instanceof BitmapDrawable && shown.getClass().getName().startsWith("org.xutils.");
    }

    /** Taps the avatar, picks that source in the list and hands back the picker it starts. */
    private static Intent choose(UserSettingActivity activity, int item, String label) {
        tap(activity, R.id.relativeImage);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listDialogItems);
        // Guards the item order: 0 is the camera, 1 the gallery.
        assertEquals(label, list.getAdapter().getItem(item));
        list.performItemClick(null, item, item);
        // Null when the click started nothing; the caller then fails on getAction.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void userNameIsCheckedSavedShownAndThenLogsIn() {
        loggedInAs("13900090003", null);
        UserSettingActivity activity = openSettings();
        assertEquals("139****0003", text(activity, R.id.textLoginName));
        PersonSetUserNameActivity page = tapOpens(activity, R.id.textUserName, PersonSetUserNameActivity.class);
        // A name of only digits is refused before anything is saved.
        type(page, R.id.editUserName, "12345");
        tap(page, R.id.btnSubmit);
        assertEquals("用户名不能为纯数字", ShadowToast.getTextOfLatestToast());
        // One character is below the 2-20 range.
        type(page, R.id.editUserName, "赵");
        tap(page, R.id.btnSubmit);
        assertEquals("用户名为2-20位字母、数字、下划线或汉字", ShadowToast.getTextOfLatestToast());
        type(page, R.id.editUserName, "赵六");
        tap(page, R.id.btnSubmit);
        // Two Chinese characters pass the checks and the name is saved on the server and in the
        // prefs.
        toastSays("设置成功，您可以使用用户名登录啦");
        assertTrue(page.isFinishing());
        assertEquals("赵六", server.account("13900090003").accountName);
        assertEquals("赵六", BaseApplication.prefs.getUsername());
        settings.pause().resume();
        assertEquals("赵六", text(activity, R.id.textUserName));
        // The row stays disabled now that a name is set, so a tap cannot open the name page again.
        assertFalse(activity.findViewById(R.id.textUserName).isEnabled());
        // The new name works as a log-in with the unchanged password.
        assertTrue(Screens.logIn("赵六", Screens.PASSWORD));
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldOneAndThenLogsIn() {
        loggedInAs("13900090004", null);
        PersonUpdatePwdActivity page = tapOpens(openSettings(), R.id.btnUpdatePwd, PersonUpdatePwdActivity.class);
        type(page, R.id.editOldPwd, Screens.PASSWORD);
        // Five characters, one short of the 6-16 range, so the page refuses it itself.
        type(page, R.id.editNewPwd, "abc12");
        tap(page, R.id.btnSubmit);
        assertEquals("新密码长度要求6~16位", ShadowToast.getTextOfLatestToast());
        type(page, R.id.editOldPwd, "wrong1");
        type(page, R.id.editNewPwd, "abc123");
        tap(page, R.id.btnSubmit);
        // A wrong old password is refused by the server, and the stored hash stays the same.
        toastSays("原密码错误");
        assertEquals(MD5Utils.MD5To32(Screens.PASSWORD), server.account("13900090004").passwordMd5);

        // Only the old field is retyped; the new field still holds abc123 from before.
        type(page, R.id.editOldPwd, Screens.PASSWORD);
        tap(page, R.id.btnSubmit);
        toastSays("修改成功");
        assertTrue(page.isFinishing());
        // The old password no longer logs in; the new one does.
        assertFalse(Screens.logIn("13900090004", Screens.PASSWORD));
        assertTrue(Screens.logIn("13900090004", "abc123"));
    }

    @Test
    public void phoneIsChangedWithTheCodeFromTheSms() {
        loggedInAs("13900090005", null);
        UserSettingActivity activity = openSettings();
        PersonBindPhoneActivity page = tapOpens(activity, R.id.relativePhone, PersonBindPhoneActivity.class);
        // The settings page passes the current number, which gives the change wording.
        assertEquals("13900090005", page.getIntent().getStringExtra("phoneNumber"));
        assertEquals("请输入要更换的手机号码并验证", text(page, R.id.textTips));
        type(page, R.id.editPhone, "13900090006");
        tap(page, R.id.btnSendAgain);
        // Sending a code shows the hint, disables the button and starts the countdown in its
        // label.
        assertEquals(View.VISIBLE, page.findViewById(R.id.buttonTips).getVisibility());
        toastSays("验证码已发送成功，请稍后");
        assertFalse(page.findViewById(R.id.btnSendAgain).isEnabled());
        assertTrue(text(page, R.id.btnSendAgain).endsWith("秒后重发"));

        // The last code the server sent to the new number.
        String code = server.lastCode("13900090006");
        RuntimeEnvironment.getApplication().sendBroadcast(sms("106900001234", "【社保】您的验证码是" + code + "，请勿告诉他人"));
        // Runs the receiver so it can fill the code field.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(code, text(page, R.id.editSecurityCode));
        tap(page, R.id.btnSubmit);
        toastSays("绑定成功");
        // Success closes both the bind page and the settings page behind it.
        assertTrue(page.isFinishing() && activity.isFinishing());
        assertTrue(server.account("13900090006").mobileCheck);
        // The account moves to the new number, so the old number has no account left.
        assertNull(server.account("13900090005"));
        assertEquals("139****0006", text(openSettings(), R.id.textPhoneNumber));
    }

    @Test
    public void bindModeTakesTheTypedNumberAndChecksItsCode() {
        loggedInAs("13900090007", null);
        // The custom menu's "MobilePhoneBind" opens the page without a number.
        PersonBindPhoneActivity page = start(PersonBindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonBindPhoneActivity.class));
        // Without a phoneNumber extra the page shows the bind wording and keeps the number
        // editable.
        assertEquals("请输入要绑定的手机号码并验证", text(page, R.id.textTips));
        assertTrue(page.findViewById(R.id.editPhone).isEnabled());
        type(page, R.id.editPhone, "13900090008");
        tap(page, R.id.btnSendAgain);
        toastSays("验证码已发送成功，请稍后");
        // The right code with one extra character in front is refused.
        type(page, R.id.editSecurityCode, "x" + server.lastCode("13900090008"));
        tap(page, R.id.btnSubmit);
        toastSays("验证码错误");
        ShadowToast.reset();
        type(page, R.id.editSecurityCode, server.lastCode("13900090008"));
        tap(page, R.id.btnSubmit);
        // On the right code the loading dialog closes with no toast, which the reset above lets
        // this check see.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        tap(page, R.id.btnSubmit);
        // Submitting the same code again is refused, so a code works only once.
        toastSays("验证码错误");
    }

    @Test
    public void emailIsSetUnverifiedThenVerifiedWithTheMailedCode() {
        loggedInAs("13900090009", null);
        UserSettingActivity activity = openSettings();
        PersonSetEmailActivity page = tapOpens(activity, R.id.relativeEmail, PersonSetEmailActivity.class);
        assertEquals("设置电子邮箱后可以用来登录", text(page, R.id.textTips));
        type(page, R.id.editEmail, "zhao@example.com");
        tap(page, R.id.btnSubmit);
        // Setting an address keeps it pending on the server and shows the code row.
        toastSays("设置成功");
        assertEquals(View.VISIBLE, page.findViewById(R.id.relativeSecurityCode).getVisibility());
        assertEquals("zhao@example.com", server.account("13900090009").pendingEmail);
        settings.pause().resume();
        // The address is saved but not yet verified.
        assertEquals("未验证", text(activity, R.id.textEmail));

        // A code sent again replaces the mailed one.
        type(page, R.id.editSecurityCode, server.lastCode("zhao@example.com"));
        // The field already holds the first mailed code. Sending again makes the server issue a
        // new one, so submitting the old one fails.
        tap(page, R.id.btnSendAgain);
        toastSays("验证码已发送成功，请稍后");
        tap(page, R.id.btnSubmit);
        toastSays("验证码错误");
        type(page, R.id.editSecurityCode, server.lastCode("zhao@example.com"));
        tap(page, R.id.btnSubmit);
        toastSays("验证成功");
        assertTrue(server.account("13900090009").emailCheck);
        // The stored email state is 1 once verified.
        assertEquals(1, BaseApplication.prefs.getEmailState());
        UserSettingActivity again = openSettings();
        assertEquals("已验证", text(again, R.id.textEmail));
        PersonSetEmailActivity change = tapOpens(again, R.id.relativeEmail, PersonSetEmailActivity.class);
        // Reopening the email page fills in the saved address.
        assertEquals("zhao@example.com", text(change, R.id.editEmail));
    }

    /** The SMS_RECEIVED broadcast of a text message: one GSM deliver PDU with UCS-2 text. */
    private static Intent sms(String from, String body) {
        // One PDU, built byte by byte. The platform parses it as 3GPP because of the format extra
        // below.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0);
        pdu.write(0x04);
        // The sender's digit count, 12 for 106900001234.
        pdu.write(from.length());
        pdu.write(0x81);
        // Packs two digits per byte, the second digit in the high half: 106900001234 becomes 01 96
        // 00 00 21 43. An odd digit count throws on charAt(i + 1).
        for (int i = 0; i < from.length(); i += 2) {
            pdu.write(Character.digit(from.charAt(i + 1), 16) << 4 | Character.digit(from.charAt(i), 16));
        }
        pdu.write(0);
        pdu.write(0x08);
        pdu.write(new byte[]{0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        // UTF-16BE takes two bytes per character here, so a body of n characters adds 2n bytes.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // The length goes into one byte, so the text must stay under 256 bytes, that is 127
        // characters.
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
    }
}
