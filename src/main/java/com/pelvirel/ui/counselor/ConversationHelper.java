/*
 * Drives the counselor chat screen for ConversationActivity, reading and writing that activity's
 * views and fields directly. History pages come in through loadHistoryMessages and
 * HistoryLoadCallback and are put at the front of the shared messages list. Live messages from
 * addMessage go at the end, and both paths feed the same adapter. A voice message is recorded
 * between startRecording and stopRecording, checked with a trial MediaPlayer prepare, then sent
 * through sendMessage, which replies to the newest message's target unless its session has
 * expired. The helper also shows full-screen images, plays voice clips with an animated icon and
 * writes base64 voice data to files.
 */
package com.pelvirel.ui.counselor;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralrovel.utils.photoview.PhotoView;
import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MD5Utils;
import com.ralrovel.utils.utils.MLog;
import com.pelvirel.R;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.constants.AppConstants;
import com.pelvirel.dto.DtoCounselorInfo;
import com.pelvirel.dto.DtoHistoryMessage;
import com.pelvirel.entity.EntityHistoryMessage;
import com.pelvirel.manager.AccountManager;
import com.pelvirel.account.CounselorNetwork;
import com.pelvirel.update.DialogUtils;
import com.pelvirel.update.RongYunManager;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 会话辅助类
 */
class ConversationHelper {
    /**
     * The views, the media player, the record state and the session timeout used here are all read
     * from or written to this activity.
     */
    ConversationActivity activity;

    /**
     * HistoryLoadCallback reads this and treats an empty page as a failure only while it is 1.
     * This class never increments it, and onHistoryLoadFailed sets it back to 1.
     */
    public int pageIndex = 1;

    ConversationHelper(ConversationActivity activity) {
        this.activity = activity;
    }

    /**
     * The title uses the counselor's real name when one is present and a fixed default name
     * otherwise. When info is null, the four contact fields keep whatever values they held before.
     */
    void showCounselorInfo() {
        DtoCounselorInfo info = AccountManager.getInstance().getCounselorInfo();
        if (info != null && !TextUtils.isEmpty(info.trueName)) {
            activity.titleText.setText("社保顾问：" + info.trueName);
        } else {
            activity.titleText.setText("社保顾问：亲亲小保");
        }
        if (info != null) {
            counselorPhone = info.phone;
            counselorEmail = info.email;
            counselorQq = info.qq;
            counselorWeixin = info.weiXin;
        }
    }

    /**
     * Paging cursor passed to the history request. It is null until a page with items has loaded,
     * and then holds the ID of the oldest loaded item.
     */
    private String lastMessageId;

    /**
     * The loading dialog shown here is dismissed by onHistoryLoaded or onHistoryLoadFailed once
     * HistoryLoadCallback reports back.
     */
    void loadHistoryMessages() {
        DialogUtils.showLoading(activity);
        CounselorNetwork.getInstance().getHistoryMessages(activity.targetId, lastMessageId, new HistoryLoadCallback(this, activity));
    }

    /**
     * Set by HistoryLoadCallback just before it calls onHistoryLoaded, which reads it.
     */
    DtoHistoryMessage historyMessage;

    /**
     * Kept oldest first. History pages are inserted at index 0, live messages are appended, and
     * sendMessage reads the last element. The adapter is handed this same list.
     */
    ArrayList<EntityHistoryMessage> messages = new ArrayList<>();

    final void onHistoryLoaded() {
        activity.messageList.setVisibility(View.VISIBLE);
        activity.messageList.onRefreshComplete();
        if (historyMessage != null && historyMessage.itemList != null) {
            List<EntityHistoryMessage> items = historyMessage.itemList;
            // The page is reversed in place before going to the front. For example, a page [c, b,
            // a] becomes [a, b, c] and is placed ahead of the existing [d, e], giving [a, b, c, d,
            // e].
            java.util.Collections.reverse(items);
            messages.addAll(0, items);

            activity.messageAdapter.setMessages(messages);
            activity.messageAdapter.notifyDataSetChanged();
            if (!ListUtils.isEmpty(items)) {
                // After the reversal, element 0 is the page's oldest item, so it becomes the next
                // cursor. Selecting items.size() - 1 keeps the view on the last newly inserted
                // row, just above what was already on screen.
                lastMessageId = items.get(0).ID;
                activity.messageList.setSelection(items.size() - 1);
            }
        }
        DialogUtils.dismissLoading();
    }

    /**
     * Hides the list, resets paging and the footer, and closes the loading dialog opened by
     * loadHistoryMessages.
     */
    final void onHistoryLoadFailed() {
        activity.messageList.setVisibility(View.GONE);
        pageIndex = 1;
        activity.messageList.onRefreshComplete();
        activity.messageList.setFooterState(0);
        activity.messageAdapter.notifyDataSetChanged();
        DialogUtils.dismissLoading();
    }

    /**
     * This field is not assigned in this class. stopRecording reads it to work out the clip
     * length, so the caller must set it when recording begins.
     */
    long recordStartTime;  //开始录音的时间
    private MediaRecorder recorder;
    private Uri voiceUri;

    /**
     * If setup fails, the recorder is released and left null, so getAmplitudeLevel returns 0 and
     * stopRecording skips the send. recordState is set to 4 in either case.
     */
    void startRecording() {
        activity.popupLayout.setVisibility(View.VISIBLE);
        activity.audioManager.setMode(0);
        try {
            recorder = new MediaRecorder();
            try {
                recorder.setAudioSamplingRate(8000);
                recorder.setAudioEncodingBitRate(7950);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            recorder.setAudioChannels(1);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // The clip goes to a timestamp-named file in the app cache dir. voiceUri keeps its
            // location for stopRecording.
            File file = new File(activity.getCacheDir(), System.currentTimeMillis() + "temp.voice");
            voiceUri = Uri.fromFile(file);
            recorder.setOutputFile(voiceUri.getPath());

            recorder.prepare();
            recorder.start();
        } catch (RuntimeException e) {
            if (recorder != null) {
                recorder.reset();
                recorder.release();
            }
            recorder = null;
            e.printStackTrace();
        } catch (IOException e) {
            recorder.reset();
            recorder.release();
            recorder = null;
            e.printStackTrace();
        }
        activity.recordState = 4;
    }

    void stopRecording(boolean shouldSend) {
        activity.popupLayout.setVisibility(View.GONE);
        if (recorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no usable audio was captured.
                // The exception is caught so that the finally block still releases the recorder.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                recorder.release();
                recorder = null;
            }
            // When cancelled, the recorded file is deleted and voiceUri is cleared.
            if (!shouldSend) {  //false 取消
                File file = new File(voiceUri.getPath());
                if (file.exists()) {
                    file.delete();
                }
                voiceUri = null;
            } else {
                // Whole seconds plus 400, so exactly 400 means less than one second passed. For
                // example, 700 ms gives 0 + 400 = 400 and nothing is sent, while 2500 ms gives 2 +
                // 400 = 402.
                int recordTime = (int) ((SystemClock.elapsedRealtime() - recordStartTime) / 1000 + 400);
                if (recordTime == 400) return;
                File file = new File(voiceUri.getPath());
                if (!file.exists()) {
                    return;
                }
                // A trial prepare confirms the file is playable before sending. The file is closed
                // and the player stopped and released in finally either way.
                MediaPlayer mp = new MediaPlayer();
                boolean isError = false;
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    mp.setDataSource(fis.getFD());
                    mp.prepare();
                } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                    isError = true;
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    mp.stop();
                    mp.release();
                }
                // A file that fails the trial prepare is reported to the user and is not sent.
                if (isError) {
                    DialogUtils.showMessage(activity, "语音录制失败");
                    return;
                }
                if (voiceUri != null) {
                    // The long difference is cast to int before the division, so the duration
                    // passed here is whole seconds without the offset. For example, 2500 ms gives
                    // 2.
                    VoiceMessage msg = VoiceMessage.obtain(voiceUri,
                            (int) (SystemClock.elapsedRealtime() - recordStartTime) / 1000);
                    // The type is kept on the messageType field and also passed on, so
                    // sendMessageTo takes the voice branch.
                    messageType = "RC:VocMsg";
                    sendMessage(msg, messageType, "");
                }
            }
        }
        activity.recordState = 0;
    }

    /**
     * Peak amplitude divided by 600, for example 3000 gives level 5. With no active recorder it
     * returns 0.
     */
    int getAmplitudeLevel() {
        return recorder == null ? 0 : recorder.getMaxAmplitude() / 600;
    }

    /**
     * The live message is wrapped with isRYMessage set, so the adapter and sendMessage read
     * item.message rather than the history fields. The list then scrolls to the new last row and
     * the input box is cleared.
     */
    void addMessage(Message message) {
        activity.messageList.setVisibility(View.VISIBLE);
        EntityHistoryMessage item = new EntityHistoryMessage();
        item.isRYMessage = true;
        item.message = message;
        messages.add(item);

        activity.messageAdapter.setMessages(messages);
        activity.messageAdapter.notifyDataSetChanged();
        activity.messageList.setSelection(activity.messageAdapter.getCount() - 1);

        activity.messageEdit.setText("");
    }

    void showBigImage(Context context, String url) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen); //全屏
        View view = View.inflate(context, R.layout.dialog_img, null);
        final PhotoView imageBigPic = (PhotoView) view.findViewById(R.id.imageBigPic);
        ImageView close = (ImageView) view.findViewById(R.id.buttonBigPicClose);
        Button download = (Button) view.findViewById(R.id.btnDownloadPic);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBarImg);
        // With an empty url the dialog has not been shown yet, so dismissing it means nothing
        // appears.
        if (TextUtils.isEmpty(url)) {
            dialog.dismiss();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            BaseApplication.imageLoader.loadDrawable(imageBigPic, url,
                    new ImageLoadCallback(this, imageBigPic, progressBar, context));
            close.setOnClickListener(new DismissClickListener(this, dialog, progressBar));
            // The download button saves from the original url, not from the drawable already
            // loaded.
            download.setOnClickListener(new SaveImageClickListener(this, url, context));
            dialog.setTitle(null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false); //点外面不 dismiss
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    //播放录音
    void playVoice(final String path, final ImageView iv_voice, final int mode) {
        try {
            if (activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.stop();
                if (activity.recordAnimation != null && activity.recordAnimation.isRunning()) {
                    activity.recordAnimation.stop();
                    if (mode == 0) {
                        iv_voice.setBackgroundResource(R.drawable.consult_icon_voice_grey_3);
                    } else {
                        iv_voice.setBackgroundResource(R.drawable.consult_icon_voice_white_3);
                    }
                }
            } else {
                if (mode == 0) {
                    iv_voice.setBackgroundResource(R.drawable.anim_voice_receive);
                    // The cast needs the background to be an AnimationDrawable. Any failure here
                    // or in the player calls falls through to the catch below.
                    activity.recordAnimation = (AnimationDrawable) iv_voice.getBackground();
                } else {
                    iv_voice.setBackgroundResource(R.drawable.anim_voice_send);
                    activity.recordAnimation = (AnimationDrawable) iv_voice.getBackground();
                }
                activity.mediaPlayer.reset();
                activity.mediaPlayer.setDataSource(path);
                activity.mediaPlayer.prepare();
                activity.mediaPlayer.start();
                activity.recordAnimation.start();
                // When playback ends, the listener stops the animation and restores the still icon
                // for the same mode.
                activity.mediaPlayer.setOnCompletionListener(new VoicePlayCompletionListener(this, mode, iv_voice));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String messageType;

    /**
     * Picks the send target from the newest message in the list. If that message's session has not
     * expired, the reply goes to its target: getTargetId for live messages, toUserId for history
     * items. Otherwise, or when the list is empty, it goes to activity.targetId. A live message's
     * millisecond sent time is first formatted to a string so that both kinds go through
     * isSessionExpired.
     */
    void sendMessage(MessageContent contentMessage, String type, String imgPath) {
        if (messages.size() > 0) {
            EntityHistoryMessage entity = messages.get(messages.size() - 1);
            if (entity.isRYMessage) {
                if (!isSessionExpired(DateUtils.getDateToString(entity.message.getSentTime()))) {
                    sendMessageTo(contentMessage, type, imgPath, entity.message.getTargetId());
                } else {
                    sendMessageTo(contentMessage, type, imgPath, activity.targetId);
                }
            } else {
                if (!isSessionExpired(entity.SenderTime)) {
                    sendMessageTo(contentMessage, type, imgPath, entity.toUserId);
                } else {
                    sendMessageTo(contentMessage, type, imgPath, activity.targetId);
                }
            }
        } else {
            sendMessageTo(contentMessage, type, imgPath, activity.targetId);
        }
    }

    /**
     * Text sends lock the send, picture and voice buttons. Here they are unlocked only when
     * sendMessage returns false. Types other than the three listed are ignored.
     */
    private void sendMessageTo(MessageContent contentMessage, String type, String imgPath, String targetId) {
        // Only the text branch locks the buttons and shows the progress image. On a successful
        // send they stay locked here.
        if (type.equals("RC:Text")) {
            activity.progressImage.setVisibility(View.VISIBLE);
            activity.sendButton.setClickable(false);
            activity.moreButton.setClickable(false);
            activity.voiceButton.setClickable(false);
            if (!RongYunManager.getInstance()
                    .sendMessage(targetId, contentMessage)) {
                DialogUtils.showMessage(activity, "发送失败，请重试！");
                activity.sendButton.setClickable(true);
                activity.moreButton.setClickable(true);
                activity.voiceButton.setClickable(true);
                activity.progressImage.setVisibility(View.GONE);
            }
        } else if (type.equals("RC:ImgMsg")) {
            DialogUtils.showProgressDialog(activity, null, "正在发送...", true, null);
            // The image is sent from the file at imgPath, and the full-image check box state is
            // passed along with it.
            RongYunManager.getInstance().sendImageMessage(targetId, imgPath, activity.useFullCheckBox.isChecked());
        } else if (type.equals("RC:VocMsg")) {
            // A failed voice send only shows a message, because no buttons were locked for voice.
            if (!RongYunManager.getInstance()
                    .sendMessage(targetId, contentMessage)) {
                DialogUtils.showMessage(activity, "发送失败，请稍后重试！");
            }
        }
    }

    /**
     * The four contact fields are filled by showCounselorInfo and stay null until a counselor info
     * with those values has been read.
     */
    public String counselorPhone;

    public String counselorEmail;

    public String counselorQq;

    public String counselorWeixin;

    /**
     * 判断时间
     *
     * @param msgTime 当前消息的发送时间
     * @return true 计算时间跟设置时间符合条件  false 不符合
     */
    private boolean isSessionExpired(String msgTime) {
        // The time string must match this pattern. A null or unparsable string is logged and
        // returns false, so the reply goes to the previous message's target.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean isExpired = false;
        long curTime = System.currentTimeMillis();
        try {
            Date beginDate = format.parse(msgTime);
            // Compares whole seconds, and the check is strictly greater than. With a
            // sessionTimeout of 600, a message 900 s old is expired, while one exactly 600 s old
            // is not.
            isExpired = (curTime - beginDate.getTime()) / 1000 > activity.sessionTimeout;
        } catch (Exception e) {
            MLog.i("ConversationActivity", " calcTime e = " + e);
        }
        return isExpired;
    }

    /**
     * base64 转语音文件
     *
     * @param base64Code
     * @return 语音文件路径，失败时为空串
     */
    String base64ToVoice(String base64Code) {
        // Returns the empty string both for empty input and when the write fails, so callers must
        // check for it.
        String outPath = "";
        if (TextUtils.isEmpty(base64Code)) return outPath;
        // These patterns are a backslash followed by the letter r or n, so escaped line breaks are
        // removed. Real line break characters are not touched by these two replacements.
        String base64String = base64Code.replace("\\r", "").replace("\\n", "");
        final byte[] buffer = Base64.decode(base64String, Base64.NO_WRAP);
        FileOutputStream out = null;
        try {
            // The file name is the MD5 hash of the cleaned base64 text. The same clip therefore
            // always maps to the same .amr path, and writing it again overwrites that file.
            outPath = AppConstants.VOICE_PATH + MD5Utils.getInstance().getStringHash(base64String) + ".amr";
            out = new FileOutputStream(outPath);
            out.write(buffer);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            MLog.i("HistoryMessageAdapter", " base64ToVoice e = " + e.getMessage());
            // On failure the path is reset to empty and the stream is closed quietly.
            outPath = "";
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return outPath;
    }
}
