package com.pelvirel.ui.counselor;

import static com.pelvirel.TestServer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.TestServer;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.constants.AppConstants;
import com.pelvirel.manager.AccountManager;
import com.pelvirel.ui.base.LoginActivity;
import com.ralrovel.utils.photoview.PhotoView;
import com.ralrovel.utils.utils.MD5Utils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import backend.StandInServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    /**
     * Values getItemViewType returns for each kind of row, received or sent.
     */
    private static final int RECEIVE_TEXT = 0, SEND_TEXT = 1, RECEIVE_IMG = 2, SEND_IMG = 3, RECEIVE_VOICE = 4, SEND_VOICE = 5;
    private final StandInServer server = TestServer.get();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the open chat; null when none is open, so close can safely run twice.
     */
    private ActivityController<ConversationActivity> chat;
    /**
     * IM id of the logged-in user, set by logIn and used to read history and push counselor
     * messages.
     */
    private String userImId;

    @Before
    public void deviceWithStorageAndAPlayer() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AppConstants took its root from the first test's external storage: keep to that one.
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConstants.ROOT_DIR).getParentFile().toPath());
        // Every media source reports a 2000 ms duration and no preparation delay, so the player
        // can prepare and start on any clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Camera and storage are granted up front so the picture flows reach their intents instead
        // of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // The chat is destroyed before the IM client is disconnected.
        close();
        RongIMClient.getInstance().disconnect();
    }

    private void close() {
        if (chat != null) {
            // Runs the rest of the lifecycle and clears chat, so a later call from tearDown does
            // nothing.
            chat.pause().stop().destroy();
            chat = null;
        }
    }

    /** Registers and logs in through the log-in screen; waits until the IM client is connected. */
    private Activity logIn(String phone) {
        // addAccount returns the member id; the IM id is that id prefixed with u.
        userImId = "u" + server.addAccount(phone, null, MD5Utils.MD5To32("pwd123"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.editAccount)).setText(phone);
        ((EditText) login.findViewById(R.id.editPassword)).setText("pwd123");
        BaseApplication.isImConnected = false;  // not the IM connection of an earlier test
        login.findViewById(R.id.btnLogin).performClick();
        // Returns only once the IM flag is set and the counselor info is loaded; the log-in
        // activity is returned as the context the chat is opened from.
        waitUntil(() -> BaseApplication.isImConnected && AccountManager.getInstance().getCounselorInfo() != null);
        return login;
    }

    /** Opens the chat as Home, About and the custom menu do, and waits for the first history page. */
    private ConversationActivity open(Activity from) {
        // Under Robolectric the start request is only recorded, so the test takes that intent,
        // checks one was started and builds the chat from it.
        ConversationLauncher.getInstance().startConversation(from);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        chat = Robolectric.buildActivity(ConversationActivity.class, next).setup();
        ConversationActivity activity = chat.get();
        // A chat with no history keeps the list hidden, so the wait ends either on that or on the
        // first loaded rows.
        waitUntil(() -> activity.messageList.getVisibility() != View.VISIBLE || activity.messageAdapter.getCount() > 0);
        return activity;
    }

    private List<Map<String, Object>> stored() {
        // Server history between the user and counselor 9001, oldest first, each entry a map with
        // objectName and a JSON content string.
        return server.imHistory(userImId, "9001");
    }

    private static View row(ConversationActivity activity, int index) {
        // A fresh row view, with nothing to recycle, so it reflects the item's current state.
        return activity.messageAdapter.getView(index, null, activity.messageList);
    }

    private static String text(ConversationActivity activity, int index) {
        return ((TextView) row(activity, index).findViewById(R.id.textView_msg)).getText().toString();
    }

    private static int last(ConversationActivity activity) {
        return activity.messageAdapter.getCount() - 1;
    }

    private static File jpeg(File file) throws Exception {
        // A 32 by 24 RGB picture with one set pixel, written as a real JPEG the app can decode.
        BufferedImage image = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 3, 0xFF0000);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    private static File amr(File file) throws Exception {
        // A six-byte header string followed by 100 copies of a 13-byte block, 1306 bytes in all,
        // used as a voice clip.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("#!AMR\n".getBytes("US-ASCII"));
        for (int i = 0; i < 100; i++) {
            out.write(new byte[]{0x04, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});
        }
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    private static String base64(File file) throws Exception {
        // Voice content travels base64-encoded, so tests compare against this form of the file.
        return java.util.Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
    }

    /**
     * Reads the whole body at the URL in 4096-byte chunks; used to fetch an uploaded picture back
     * from the server.
     */
    private static byte[] fetch(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    private int unread() {
        // -1 marks no answer yet: the callback sums the unread counts of conversations with target
        // 9001, and the wait ends once it has run.
        AtomicInteger count = new AtomicInteger(-1);
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override public void onSuccess(List<Conversation> list) {
                int n = 0;
                for (Conversation c : list) {
                    n += "9001".equals(c.getTargetId()) ? c.getUnreadMessageCount() : 0;
                }
                count.set(n);
            }
            @Override public void onError(RongIMClient.ErrorCode e) { }
        });
        waitUntil(() -> count.get() >= 0);
        return count.get();
    }

    private static void touch(View view, int action, long downTime, long eventTime, float y) {
        // One-pointer event at x 10 and the given y; callers keep downTime fixed across a gesture,
        // and the event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void opensTheChatWithTheCounselorsHeaderAndContacts() {
        ConversationActivity activity = open(logIn("13900050001"));
        assertEquals("9001", activity.targetId);
        assertEquals("社保顾问：李顾问", activity.titleText.getText().toString());
        // Tapping the title shows the counselor panel; each of the next three icons starts an
        // intent checked by its data, and the last copies an id to the clipboard.
        activity.titleText.performClick();
        assertTrue(activity.counselorInfoLayout.isShown());
        activity.findViewById(R.id.imageCounselorMobile).performClick();
        assertEquals("tel:010-65889001", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.imageCounselorEmail).performClick();
        assertEquals("mailto:counselor@pelvirel.example", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.imageCounselorQQ).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("90019001"));
        activity.findViewById(R.id.imageCounselorWeixin).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("pelvirel_li", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void showsTheNewestHistoryPageAndOlderPagesOnPullingDown() throws Exception {
        Activity from = logIn("13900050002");
        File picture = jpeg(new File(app.getCacheDir(), "history.jpg"));
        File clip = amr(new File(app.getCacheDir(), "history.amr"));
        RongIMClient im = RongIMClient.getInstance();
        // The user's text, picture and voice are sent straight through the IM client, each awaited
        // on the server so the history keeps this order.
        im.sendMessage(Conversation.ConversationType.PRIVATE, "9001", TextMessage.obtain("我的问题"), null, null, null, null);
        waitUntil(() -> stored().size() == 1);
        im.sendImageMessage(Conversation.ConversationType.PRIVATE, "9001",
                io.rong.message.ImageMessage.obtain(Uri.fromFile(picture), Uri.fromFile(picture), false), null, null, null);
        waitUntil(() -> stored().size() == 2);
        im.sendMessage(Conversation.ConversationType.PRIVATE, "9001", VoiceMessage.obtain(Uri.fromFile(clip), 4), null, null, null, null);
        waitUntil(() -> stored().size() == 3);
        // The counselor's picture reuses the image URL the server stored for the user's picture.
        String url = new JSONObject((String) stored().get(1).get("content")).getString("imageUri");
        // Unread count before the counselor's 22 messages (a picture, a clip and 20 texts), which
        // all arrive while the chat is closed.
        int received = BaseApplication.unreadMessageCount;
        server.sendFromCounselor(userImId, "RC:ImgMsg", new JSONObject().put("content", base64(picture)).put("imageUri", url).toString());
        server.sendFromCounselor(userImId, "RC:VcMsg", new JSONObject().put("content", base64(clip)).put("duration", 3).toString());
        for (int i = 1; i <= 20; i++) {
            server.sendFromCounselor(userImId, "RC:TxtMsg", "{\"content\":\"第" + i + "条\"}");
        }
        waitUntil(() -> BaseApplication.unreadMessageCount == received + 22);

        ConversationActivity activity = open(from);
        // Of the 25 messages only the newest 20 load: the counselor's texts 1 to 20 at indexes 0
        // to 19.
        assertEquals(20, activity.messageAdapter.getCount());
        assertEquals("第1条", text(activity, 0));
        assertEquals("第20条", text(activity, 19));
        assertEquals(RECEIVE_TEXT, activity.messageAdapter.getItemViewType(19));

        // Scrolls to the top and runs pending UI work, so the list is at its first row when the
        // drag starts.
        activity.messageList.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 through 16 moves, 30 to 330 in steps of 20, released at 330, each event
        // timed at t plus its y, pulls the list down by 320.
        touch(activity.messageList, MotionEvent.ACTION_DOWN, t, t, 10);
        for (int y = 30; y <= 330; y += 20) {
            touch(activity.messageList, MotionEvent.ACTION_MOVE, t, t + y, y);
        }
        touch(activity.messageList, MotionEvent.ACTION_UP, t, t + 400, 330);
        // The older page adds the 5 remaining messages at the front, in the order the server
        // stored them.
        waitUntil(() -> activity.messageAdapter.getCount() == 25);
        int[] types = new int[5];
        for (int i = 0; i < 5; i++) {
            types[i] = activity.messageAdapter.getItemViewType(i);
        }
        assertArrayEquals(new int[]{SEND_TEXT, SEND_IMG, SEND_VOICE, RECEIVE_IMG, RECEIVE_VOICE}, types);
        assertEquals("我的问题", text(activity, 0));
        // Voice rows show the clip's duration in seconds: 4 for the user's clip, 3 for the
        // counselor's.
        assertEquals("4″", ((TextView) row(activity, 2).findViewById(R.id.textTimes)).getText().toString());
        assertEquals("3″", ((TextView) row(activity, 4).findViewById(R.id.textTimes)).getText().toString());
        assertEquals("第1条", text(activity, 5));
    }

    @Test
    public void sendsATextAndItIsInTheHistoryOnReopening() {
        Activity from = logIn("13900050003");
        ConversationActivity activity = open(from);
        // No history yet, so the list stays hidden.
        assertFalse(activity.messageList.isShown());
        activity.messageEdit.setText("  请问/社保;怎么交?  ");
        // The input filter drops the spaces, slash, semicolon and question mark as the text is
        // set.
        assertEquals("请问社保怎么交", activity.messageEdit.getText().toString());
        // With text present the send button replaces the more button.
        assertTrue(activity.sendButton.isShown());
        assertFalse(activity.moreButton.isShown());
        activity.sendButton.performClick();
        // Waits for both the local row and the server copy; by then the field is cleared and the
        // progress image hidden.
        waitUntil(() -> activity.messageAdapter.getCount() == 1 && stored().size() == 1);
        assertEquals(SEND_TEXT, activity.messageAdapter.getItemViewType(0));
        assertEquals("请问社保怎么交", text(activity, 0));
        assertEquals("", activity.messageEdit.getText().toString());
        assertEquals(View.GONE, activity.progressImage.getVisibility());
        assertEquals("RC:TxtMsg", stored().get(0).get("objectName"));

        // Reopening loads the sent text back from the server history.
        close();
        ConversationActivity again = open(from);
        assertEquals(1, again.messageAdapter.getCount());
        assertEquals(SEND_TEXT, again.messageAdapter.getItemViewType(0));
        assertEquals("请问社保怎么交", text(again, 0));
    }

    @Test
    public void sendsAPictureFromTheGalleryAndTheCamera() throws Exception {
        ConversationActivity activity = open(logIn("13900050004"));
        File picture = jpeg(new File(app.getCacheDir(), "gallery.jpg"));
        activity.moreButton.performClick();
        activity.findViewById(R.id.tvSendPic).performClick();
        // The gallery choice starts a pick intent; receiveResult answers it with the test picture
        // as if it were chosen.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(activity.bigPicLayout.isShown());
        // The preview decodes the picture asynchronously.
        waitUntil(() -> activity.bigPicImage.getDrawable() instanceof BitmapDrawable);
        assertEquals(ImageView.ScaleType.FIT_CENTER, activity.bigPicImage.getScaleType());
        activity.findViewById(R.id.btnSendPic).performClick();
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.bigPicLayout.isShown());
        waitUntil(() -> activity.messageAdapter.getCount() == 1);
        assertEquals(SEND_IMG, activity.messageAdapter.getItemViewType(0));
        JSONObject sent = new JSONObject((String) stored().get(0).get("content"));
        // The bytes served at the stored imageUri are exactly the picked file's bytes.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(sent.getString("imageUri")));

        activity.findViewById(R.id.tvTakePhoto).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent names its output file; the test writes the picture to that name in the
        // camera folder, as a camera would, then answers with no data.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(picture.toPath(), new File(AppConstants.CAMERA_IMAGE_DIR, output.getLastPathSegment()).toPath());
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(activity.bigPicLayout.isShown());
        // Sending with the full-size box checked also ends as a stored image message.
        activity.useFullCheckBox.setChecked(true);
        activity.findViewById(R.id.btnSendPic).performClick();
        waitUntil(() -> activity.messageAdapter.getCount() == 2 && stored().size() == 2);
        assertEquals(SEND_IMG, activity.messageAdapter.getItemViewType(1));
        assertEquals("RC:ImgMsg", stored().get(1).get("objectName"));
    }

    @Test
    public void recordsOnHoldCancelsOnSlideAndSendsAVoiceClip() throws Exception {
        ConversationActivity activity = open(logIn("13900050005"));
        // The voice button swaps the text field for the hold-to-talk button.
        activity.voiceButton.performClick();
        assertTrue(activity.pressAndSayButton.isShown());
        assertFalse(activity.messageEdit.isShown());
        long t = SystemClock.uptimeMillis();
        // Holding shows the popup with the slide-up hint. Moving 100 up at 1.5 s switches to the
        // release-to-cancel hint, and releasing there at 2 s closes the popup. Each step idles the
        // main looper so posted UI work runs before the check.
        touch(activity.pressAndSayButton, MotionEvent.ACTION_DOWN, t, t, 100);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.popupLayout.isShown());
        assertEquals("手指上滑，取消发送", activity.describeText.getText().toString());
        touch(activity.pressAndSayButton, MotionEvent.ACTION_MOVE, t, t + 1500, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("松开手指，取消发送", activity.describeText.getText().toString());
        touch(activity.pressAndSayButton, MotionEvent.ACTION_UP, t, t + 2000, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(activity.popupLayout.isShown());

        t = SystemClock.uptimeMillis();
        // A 300 ms hold is rejected as too short, and neither gesture stored anything on the
        // server.
        touch(activity.pressAndSayButton, MotionEvent.ACTION_DOWN, t, t, 100);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        touch(activity.pressAndSayButton, MotionEvent.ACTION_UP, t, t + 300, 100);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("时间太短", activity.describeText.getText().toString());
        assertTrue(stored().isEmpty());

        // What the recorder wrote, from where stopRecording hands it on.
        File clip = amr(new File(activity.getCacheDir(), "clip.voice"));
        // Sends the clip with a 2-second duration through the presenter.
        activity.presenter.sendMessage(VoiceMessage.obtain(Uri.fromFile(clip), 2), "RC:VocMsg", "");
        waitUntil(() -> activity.messageAdapter.getCount() == 1 && stored().size() == 1);
        assertEquals(SEND_VOICE, activity.messageAdapter.getItemViewType(0));
        assertEquals("2″", ((TextView) row(activity, 0).findViewById(R.id.textTimes)).getText().toString());
        JSONObject sent = new JSONObject((String) stored().get(0).get("content"));
        // The server holds the clip base64-encoded, together with its duration.
        assertEquals(base64(clip), sent.getString("content"));
        assertEquals(2, sent.getInt("duration"));
    }

    @Test
    public void receivesLiveAndCountsUnreadWhileTheChatIsClosed() {
        Activity from = logIn("13900050006");
        ConversationActivity activity = open(from);
        // A counselor message while the chat is open shows at once as a received text.
        server.sendFromCounselor(userImId, "RC:TxtMsg", "{\"content\":\"您好，我是您的顾问\"}");
        waitUntil(() -> activity.messageAdapter.getCount() == 1);
        assertEquals(RECEIVE_TEXT, activity.messageAdapter.getItemViewType(0));
        assertEquals("您好，我是您的顾问", text(activity, 0));
        assertEquals("安心助手顾问", activity.presenter.messages.get(0).message.getObjectName());

        // With the chat closed the app's unread counter reads 0; a new counselor message then
        // raises both it and the IM client's count for the conversation to 1.
        close();
        waitUntil(() -> BaseApplication.unreadMessageCount == 0);
        server.sendFromCounselor(userImId, "RC:TxtMsg", "{\"content\":\"请补充材料\"}");
        waitUntil(() -> BaseApplication.unreadMessageCount == 1);
        assertEquals(1, unread());

        // Reopening clears both counts and shows both messages.
        ConversationActivity again = open(from);
        waitUntil(() -> BaseApplication.unreadMessageCount == 0);
        assertEquals(0, unread());
        assertEquals(2, again.messageAdapter.getCount());
        assertEquals("请补充材料", text(again, 1));
        assertEquals(RECEIVE_TEXT, again.messageAdapter.getItemViewType(1));
    }

    @Test
    public void showsAndSavesAPicturePlaysAVoiceClipAndCopiesAText() throws Exception {
        ConversationActivity activity = open(logIn("13900050007"));
        File picture = jpeg(new File(app.getCacheDir(), "mine.jpg"));
        // Sets the picture path directly, skipping the picker, before sending.
        activity.picturePath = picture.getPath();
        activity.findViewById(R.id.btnSendPic).performClick();
        waitUntil(() -> activity.messageAdapter.getCount() == 1);
        File clip = amr(new File(app.getCacheDir(), "answer.amr"));
        server.sendFromCounselor(userImId, "RC:VcMsg", new JSONObject().put("content", base64(clip)).put("duration", 5).toString());
        server.sendFromCounselor(userImId, "RC:TxtMsg", "{\"content\":\"材料清单见附件\"}");
        waitUntil(() -> activity.messageAdapter.getCount() == 3);
        // Rows in arrival order: the sent picture, then the counselor's clip and text.
        assertArrayEquals(new int[]{SEND_IMG, RECEIVE_VOICE, RECEIVE_TEXT}, new int[]{activity.messageAdapter.getItemViewType(0),
                activity.messageAdapter.getItemViewType(1), activity.messageAdapter.getItemViewType(2)});

        // List positions here run one ahead of adapter indexes: item 0 is at position 1, item 1 at
        // 2, item 2 at 3.
        activity.messageList.performItemClick(row(activity, 0), 1, 0);
        // Clicking a picture opens a zoomable viewer dialog, whose progress bar hides once the
        // picture has loaded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.imageBigPic) instanceof PhotoView);
        waitUntil(() -> dialog.findViewById(R.id.progressBarImg).getVisibility() == View.GONE);
        ImageView shown = dialog.findViewById(R.id.imageBigPic);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
        assertEquals(ImageView.ScaleType.FIT_CENTER, shown.getScaleType());
        dialog.findViewById(R.id.btnDownloadPic).performClick();
        // The save toast is its four-character prefix followed by the saved file's path, so
        // substring(4) is the path.
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("保存成功"));
        assertTrue(new File(toast.substring(4)).length() > 0);
        dialog.findViewById(R.id.buttonBigPicClose).performClick();
        assertFalse(dialog.isShowing());

        // The clicked row view is kept so its icon can be checked: playback starts the player and
        // the icon's animation, and completion replaces the animation.
        View voice = row(activity, 1);
        activity.messageList.performItemClick(voice, 2, 1);
        assertTrue(activity.mediaPlayer.isPlaying());
        ImageView icon = voice.findViewById(R.id.imageViewContent);
        assertTrue(((AnimationDrawable) icon.getBackground()).isRunning());
        shadowOf(activity.mediaPlayer).invokeCompletionListener();
        assertFalse(icon.getBackground() instanceof AnimationDrawable);

        // A long press on the text row copies its text.
        activity.messageList.getOnItemLongClickListener().onItemLongClick(activity.messageList, row(activity, 2), 3, 2);
        assertEquals("消息已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("材料清单见附件", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void opensOnlyWithALogInAndResendsAfterALostConnection() {
        // Without a log-in the launcher starts nothing and shows a toast instead.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ConversationLauncher.getInstance().startConversation(home);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("用户"));
        // A chat built from a bare intent finishes at once with a network error toast; its
        // controller is not kept in chat, so it is destroyed here.
        ActivityController<ConversationActivity> bare = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(app, ConversationActivity.class)).setup();
        assertTrue(bare.get().isFinishing());
        assertEquals("网络异常,请稍后重试", ShadowToast.getTextOfLatestToast());
        bare.pause().stop().destroy();

        ConversationActivity activity = open(logIn("13900050008"));
        // With the IM client disconnected, sending fails at once: a failure toast, the button
        // clickable again, and no progress image.
        RongIMClient.getInstance().disconnect();
        activity.messageEdit.setText("在吗");
        activity.sendButton.performClick();
        assertEquals("发送失败，请重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.sendButton.isClickable());
        assertEquals(View.GONE, activity.progressImage.getVisibility());
        // Once the client is connected again, without the test reconnecting it, nothing has
        // reached the server; the second click sends the same text, still in the field.
        waitUntil(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        assertTrue(stored().isEmpty());
        activity.sendButton.performClick();
        waitUntil(() -> stored().size() == 1 && activity.messageAdapter.getCount() == 1);
    }

    @Test
    public void showsAndLongPressesHistoryOfOtherKindsAndWithoutContent() {
        Activity from = logIn("13900050009");
        int received = BaseApplication.unreadMessageCount;
        // A picture message with only an image URL, then an informational notice; only the first
        // counts as unread.
        server.sendFromCounselor(userImId, "RC:ImgMsg", "{\"imageUri\":\"http://127.0.0.1:9/none.jpg\"}");
        server.sendFromCounselor(userImId, "RC:InfoNtf", "{\"message\":\"顾问已接入\"}");
        waitUntil(() -> stored().size() == 2 && BaseApplication.unreadMessageCount == received + 1);
        ConversationActivity activity = open(from);
        assertEquals(2, activity.messageAdapter.getCount());
        // The notice shows as a received text row with empty text.
        assertEquals(RECEIVE_TEXT, activity.messageAdapter.getItemViewType(1));
        assertEquals("", text(activity, 1));
        // A long press on the picture row copies nothing and shows no toast.
        activity.messageList.getOnItemLongClickListener().onItemLongClick(activity.messageList, row(activity, 0), 1, 0);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** A recorder whose stop fails, as it does when stopped before any audio data. */
    @Implements(MediaRecorder.class)
    public static class StopFails extends ShadowMediaRecorder {
        /**
         * Counts release calls; the test resets it before the gesture it checks.
         */
        static int released;
        /**
         * Every stop throws, so each stop the activity attempts fails.
         */
        @Implementation protected void stop() {
            throw new IllegalStateException("stop failed");
        }
        /**
         * Counts the release, then lets the shadow release as usual.
         */
        @Implementation @Override protected void release() {
            released++;
            super.release();
        }
    }

    @Test
    @Config(shadows = StopFails.class)
    public void recordsOnlyWhileHeldAndReleasesTheMicrophone() {
        ConversationActivity activity = open(logIn("13900050010"));
        activity.voiceButton.performClick();
        // A plain click, not a touch: without the audio permission the activity asks for it with
        // request code 25.
        activity.pressAndSayButton.performClick();  // a click, as accessibility services send it
        assertEquals(25, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Grants the permission and delivers the result by hand; the popup stays hidden and the
        // retry toast is shown.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(25, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.popupLayout.isShown());
        assertEquals("请重试", ShadowToast.getTextOfLatestToast());

        // A 300 ms hold with the failing stop: the popup closes and the recorder is released
        // exactly once.
        StopFails.released = 0;
        long t = SystemClock.uptimeMillis();
        touch(activity.pressAndSayButton, MotionEvent.ACTION_DOWN, t, t, 100);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        touch(activity.pressAndSayButton, MotionEvent.ACTION_UP, t, t + 300, 100);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(activity.popupLayout.isShown());
        assertEquals(1, StopFails.released);
    }
}
