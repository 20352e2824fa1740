/*
 * Drives the chat screen with a counselor. It shows history and live messages, sends text, image
 * and hold-to-record voice messages, and opens the counselor's contact channels. initData takes
 * targetId and userId from the launching intent, builds the ConversationHelper presenter whose
 * message list the adapter shows, and registers for EventBus so onEventMainThread receives send
 * results and incoming messages. Voice recording runs as a state machine: handleTouch turns finger
 * events into handler messages, and handleMessage updates recordState, the countdown and the level
 * image and tells the presenter to start or stop. Request codes 19, 22 and 25 are shared between
 * the launch calls, onActivityResult and onRequestPermissionsResult.
 */
package com.pelvirel.ui.counselor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.GetFileFromMobileUtils;
import com.ralrovel.utils.utils.IntentUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.PermissionUtils;
import com.ralrovel.utils.utils.StringUtils;
import com.ralrovel.utils.view.AutoListView;
import com.google.gson.Gson;
import com.pelvirel.R;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.constants.AppConstants;
import com.pelvirel.entity.EntityMessageContent;
import com.pelvirel.entity.EntityRongYunMsg;
import com.pelvirel.update.ClipboardUtils;
import com.pelvirel.update.DialogUtils;
import com.pelvirel.update.RongYunManager;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 聊天界面
 *
 */
public class ConversationActivity extends BaseActivity implements Handler.Callback, AutoListView.OnRefreshListener {
    @ViewInject(R.id.listViewMessage)
    public AutoListView messageList;
    @ViewInject(R.id.buttonVoice)
    public ImageView voiceButton;
    @ViewInject(R.id.buttonChangeToEdit)
    public ImageView changeToEditButton;
    @ViewInject(R.id.editMessage)
    public EditText messageEdit;
    @ViewInject(R.id.buttonPressAndSay)
    public Button pressAndSayButton;
    @ViewInject(R.id.btnSend)
    public Button sendButton;
    @ViewInject(R.id.buttonMore)
    public ImageView moreButton;
    @ViewInject(R.id.textTitle)
    public TextView titleText;
    @ViewInject(R.id.rcChat_popup)
    public LinearLayout popupLayout;
    @ViewInject(R.id.imageViewRecord)
    public ImageView recordImage;
    @ViewInject(R.id.textCountdown)
    public TextView countdownText;
    @ViewInject(R.id.textDescribe)
    public TextView describeText;
    @ViewInject(R.id.relativeMore)
    public RelativeLayout moreLayout;
    @ViewInject(R.id.imageBigPic)
    public ImageView bigPicImage;
    @ViewInject(R.id.relativeBigPic)
    public RelativeLayout bigPicLayout;
    @ViewInject(R.id.checkBoxUseFull)
    public CheckBox useFullCheckBox;
    @ViewInject(R.id.imageProgress)
    public ImageView progressImage;
    @ViewInject(R.id.relativeCounselorInfo)
    public RelativeLayout counselorInfoLayout;

    /**
     * Holds the message list, counselor contact fields, paging index and the recording and sending
     * calls; it is created in initData only after targetId and userId are present.
     */
    ConversationHelper presenter;

    private Intent          intent;

    public String           targetId;
    public String           objectName;
    /* 消息内容 */
    public MessageContent   messageContent;
    /**
     * Built on the main looper with this activity as callback, so every recording step in
     * handleMessage runs on the UI thread in the order it was sent.
     */
    public Handler          handler;
    /**
     * Path of the picked or photographed image waiting in the preview; btnSendPic sends it, and
     * only a successful image send clears it.
     */
    public String           picturePath;
    /* 拍照和选择图片 */
    public GetFileFromMobileUtils           fileUtils;
    /* 录音状态: 2:上滑超过阈值,松开取消; 4:录音中; 6:未上滑超过阈值; 7:时间太短 */
    public int              recordState = 0;
    public long             sessionTimeout;

    /**
     * Created with the activity; onPause and onDestroy stop it if it is playing, and only
     * onDestroy releases it.
     */
    public MediaPlayer                  mediaPlayer = new MediaPlayer();
    public ImageView                    receiveVoiceImage;

    public ImageView                    sendVoiceImage;

    public AnimationDrawable            recordAnimation;

    public AudioManager                 audioManager;

    public EntityMessageContent         entityMessageContent;
    //限定录音时间
    public int                          maxRecordSeconds = 60;

    /**
     * Y of the finger at ACTION_DOWN in the touched view's coordinates; a MOVE more than
     * slideThreshold above it counts as slide-to-cancel.
     */
    public float                        touchStartY;

    /**
     * Slide distance in pixels, set in initData to 70 dp, which is 210 px on a screen with density
     * 3.0.
     */
    public float    slideThreshold;

    public String   userId;

    public Gson         gson;
    public HistoryMessageAdapter messageAdapter;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeRoot:
                // Tapping the root only closes the more panel; other overlays stay as they are.
                if (moreLayout.getVisibility() == View.VISIBLE) {
                    moreLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.buttonReturn:
                onBackPressed();
                break;
            case R.id.textTitle:
                // Toggles the counselor info panel and swaps the title's right-hand arrow to match
                // its state.
                if (counselorInfoLayout.getVisibility() == View.VISIBLE) {
                    counselorInfoLayout.setVisibility(View.GONE);
                    titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_dia_nor, 0);
                } else {
                    counselorInfoLayout.setVisibility(View.VISIBLE);
                    titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_1_nor, 0);
                }
                break;
            case R.id.imageCounselorMobile:
                // Opens the dialer only when the presenter has a phone number; a failure to start
                // the activity is only logged.
                try {
                    if (!TextUtils.isEmpty(presenter.counselorPhone)) {
                        startActivity(IntentUtils.getDialIntent(presenter.counselorPhone));
                    }
                } catch (Exception e) {
                    MLog.e("ConversationActivity", "onClick" + e.toString());
                }
                break;
            case R.id.imageCounselorEmail:
                // The address must be non-empty and pass StringUtils.isEmail, otherwise the tap
                // does nothing.
                if (!TextUtils.isEmpty(presenter.counselorEmail) && StringUtils.isEmail(presenter.counselorEmail)) {
                    try {
                        startActivity(IntentUtils.getEmailIntent(presenter.counselorEmail));
                    } catch (Exception e){
                        // Starting the mail intent failed, as when no mail app is installed, so
                        // the support email from prefs is copied to the clipboard and a dialog
                        // says so.
                        ClipboardUtils.copyText(context, BaseApplication.prefs.getKefuEmail());
                        DialogUtils.showDialog(context, "您的手机未安装邮箱客户端",
                                "已为您复制安心助手客服邮箱(" + BaseApplication.prefs.getKefuEmail() + ")\n" +
                                        "您可以发送您的提问到助手客服邮箱邮箱", "确定",
                                null, new CloseDialogClickListener(this), null);
                    }
                }
                break;
            case R.id.imageCounselorQQ:
                try {
                    if (!TextUtils.isEmpty(presenter.counselorQq)) {
                        startActivity(IntentUtils.getQQIntent(presenter.counselorQq));
                    }
                } catch (Exception e) {
                    // As with email, when the QQ intent cannot be started the support QQ number
                    // from prefs is copied and shown instead.
                    ClipboardUtils.copyText(context, BaseApplication.prefs.getKefuQq());
                    DialogUtils.showDialog(context, "您的手机未安装QQ客户端", "已为您复制安心助手客服QQ(" + BaseApplication.prefs.getKefuQq() + ")\n" +
                            "您可以通过QQ“加好友”功能向助手客服提问", "确定", null, new CloseDialogClickListener(this), null);
                }
                break;
            case R.id.imageCounselorWeixin:
                try {
                    // No intent is tried for WeChat: the counselor account is copied, and a dialog
                    // offers to go on through ConversationShareWeChatClickListener.
                    ClipboardUtils.copyText(context, presenter.counselorWeixin);
                    DialogUtils.showDialog(context, "微信公众账号", "已为您复制安心助手公众账号(" + presenter.counselorWeixin +
                            ")\n您可以通过微信“添加朋友”功能关注安心助手公众账号\n这样您就可以向助手提问啦", "立即咨询",
                            "以后再说", new ConversationShareWeChatClickListener(this), null);
                } catch (Exception e) {
                    MLog.e("ConversationActivity", "onClick" + e.toString());
                }
                break;
            case R.id.buttonVoice:
                // 发送语音
                voiceButton.setVisibility(View.GONE);
                messageEdit.setVisibility(View.GONE);
                changeToEditButton.setVisibility(View.VISIBLE);
                pressAndSayButton.setVisibility(View.VISIBLE);
                break;
            case R.id.buttonChangeToEdit:
                voiceButton.setVisibility(View.VISIBLE);
                messageEdit.setVisibility(View.VISIBLE);
                changeToEditButton.setVisibility(View.GONE);
                pressAndSayButton.setVisibility(View.GONE);
                break;
            case R.id.buttonPressAndSay:
                // Request code 25 must match the case in onRequestPermissionsResult, which asks for
                // another hold once granted.
                if (PermissionUtils.havePermission(this, "android.permission.RECORD_AUDIO", 25)) {
                    presenter.startRecording();
                }
                break;
            case R.id.btnSend:
                // Sends the trimmed text; ConversationTextWatcher shows the send button only while
                // the trimmed text is non-empty.
                TextMessage textMessage = TextMessage.obtain(messageEdit.getText().toString().trim());
                // The type is stored on the presenter and also passed in; text goes as a
                // TextMessage with an empty path.
                presenter.messageType = "RC:Text";
                presenter.sendMessage(textMessage, presenter.messageType, "");
                break;
            case R.id.buttonMore:
                if (moreLayout.getVisibility() == View.VISIBLE) {
                    moreLayout.setVisibility(View.GONE);
                } else {
                    moreLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvTakePhoto:
                // Request code 22 must match the camera cases in onActivityResult and
                // onRequestPermissionsResult; a false return means storage is unavailable.
                if (!fileUtils.getImageFromCamera(22, AppConstants.CAMERA_IMAGE_DIR)) {
                    showLongToast("SD卡不可用,请检查SD卡状态");
                }
                break;
            case R.id.tvSendPic:
                // Request code 19 pairs with the gallery cases in onActivityResult and
                // onRequestPermissionsResult.
                if (!fileUtils.getImageFromSdCard(19)) {
                    showLongToast("SD卡不可用,请检查SD卡状态");
                }
                break;
            case R.id.buttonBigPicClose:
                bigPicLayout.setVisibility(View.GONE);
                break;
            case R.id.btnSendPic:
                // Stops a send with no image chosen; images go with null content and the file path
                // instead.
                if (TextUtils.isEmpty(picturePath)) {
                    DialogUtils.showMessage(context, "图片读取错误");
                    return;
                }
                presenter.messageType = "RC:ImgMsg";
                presenter.sendMessage(null, presenter.messageType, picturePath);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh fetches the next older page: pageIndex is raised before loading, so the
        // first pull asks for the page after the one initData loaded.
        presenter.pageIndex++;
        presenter.loadHistoryMessages();
    }

    /**
     * 去除字符串中的非法字符
     */
    public String replaceIllegalChars (String str) throws PatternSyntaxException {
        // Removes / * ? < > | " carriage return, newline, tab and semicolon; inside the class \|
        // is a literal pipe, so a backslash itself is kept. Example: "a;b|c" becomes "abc". The
        // pattern is compiled anew on each call.
        String regEx = "[/*?<>\\|\"\r\n\t;]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher m = pattern.matcher(str);
        return m.replaceAll("");
    }

    /**
     * 手指滑动的处理
     * @param view
     * @param event
     * @return
     */
    final boolean handleTouch(View view, MotionEvent event) {
        // DOWN starts recording through handler message 4, with the root view passed as obj.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartY = event.getY();
            handler.obtainMessage(4, view.getRootView()).sendToTarget();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A hold shorter than 1000 ms, measured from the DOWN event time, sets state 7, so
            // message 5 shows "too short" and stops with false.
            if (event.getEventTime() - event.getDownTime() < 1000) {// 少于一秒的不算
                recordState = 7;
            }
            // Every release sends 5 with obj false; the end of the countdown sends 5 with true
            // instead, and case 5 unboxes that flag.
            handler.obtainMessage(5,false).sendToTarget();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A positive difference means the finger moved up; past slideThreshold it sends cancel
            // state 2, otherwise 6, so every MOVE sends one of the two.
            if (touchStartY - event.getY() > slideThreshold) {
                handler.obtainMessage(2).sendToTarget();
            } else {
                handler.obtainMessage(6).sendToTarget();
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored; the request codes match tvSendPic (19) and tvTakePhoto
        // (22).
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 19:
                    picturePath = fileUtils.getLibPath(context, data);
                    if (TextUtils.isEmpty(picturePath)) {
                        showShortToast("图片读取错误，您可以尝试拍照上传");
                        return;
                    }
                    // The path from getLibPath may be percent-encoded; Uri.decode turns %20 back
                    // into a space before the type check and loading.
                    picturePath = Uri.decode(picturePath);
                    if (!fileUtils.checkFileClass(picturePath)) {
                        showShortToast("请选择支持的文件类型");
                        return;
                    }
                    // Each new pick clears the full-size box and opens the preview overlay, from
                    // which btnSendPic sends picturePath.
                    useFullCheckBox.setChecked(false);
                    bigPicLayout.setVisibility(View.VISIBLE);
                    BaseApplication.imageLoader.loadDrawable(bigPicImage, picturePath);
                    break;
                case 22:
                    //获取图片路径
                    picturePath = fileUtils.resultFromCamera();
                    if (TextUtils.isEmpty(picturePath)) {
                        showShortToast("图片读取错误");
                        return;
                    }
                    useFullCheckBox.setChecked(false);
                    bigPicLayout.setVisibility(View.VISIBLE);
                    BaseApplication.imageLoader.loadDrawable(bigPicImage, picturePath);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Message codes: 1 countdown tick, 2 slid past the cancel line, 3 level animation tick, 4
        // start, 5 stop, 6 back below the line.
        switch (message.what) {
            case 1:
                // 录制语音的最长时间处理
                // The first tick carries at most 10 and shows the countdown.
                if (message.arg1 == Math.min(maxRecordSeconds, 10) || recordState == 6) {
                    countdownText.setVisibility(View.VISIBLE);
                }
                countdownText.setText(message.arg1 + "s");
                // Each tick reposts itself one second later with arg1 one lower, and at 0 sends
                // stop (5) with obj true. With maxRecordSeconds 60, ticks 10 down to 0 run from 50
                // s to 60 s after the start.
                if (message.arg1 > 0) {
                    handler.sendMessageDelayed(handler
                            .obtainMessage(1, (message.arg1 - 1), 0), 1000);
                } else {
                    countdownText.setVisibility(View.GONE);
                    Message stopMessage = Message.obtain();
                    stopMessage.what = 5;
                    stopMessage.obj = true;
                    handler.sendMessage(stopMessage);
                }
                break;
            case 2:
                //上滑超过阈值,提示松开取消
                describeText.setText("松开手指，取消发送");
                recordImage.setImageResource(R.drawable.vonice_cancel);
                recordState = 2;
                countdownText.setVisibility(View.GONE);
                break;
            case 3:
                // The 150 ms level loop continues only while the state is neither cancelling nor
                // too short; since only this branch reposts it, the loop ends in state 2 and case
                // 6 restarts it.
                if (recordState != 2 && recordState != 7) {
                    handler.sendMessageDelayed(handler.obtainMessage(3), 150);
                    // The presenter's level is grouped by fives: 12 / 5 = 2 shows vonice3, and 35
                    // or more falls to vonice8.
                    switch (presenter.getAmplitudeLevel() / 5) {
                        case 0:
                            recordImage.setImageResource(R.drawable.vonice1);
                            break;

                        case 1:
                            recordImage.setImageResource(R.drawable.vonice2);
                            break;
                        case 2:
                            recordImage.setImageResource(R.drawable.vonice3);
                            break;
                        case 3:
                            recordImage.setImageResource(R.drawable.vonice4);
                            break;
                        case 4:
                            recordImage.setImageResource(R.drawable.vonice5);
                            break;
                        case 5:
                            recordImage.setImageResource(R.drawable.vonice6);
                            break;
                        case 6:
                            recordImage.setImageResource(R.drawable.vonice7);
                            break;
                        default:
                            recordImage.setImageResource(R.drawable.vonice8);
                            break;
                    }
                }
                break;

            case 4:
                presenter.startRecording();
                recordState = 4;
                // Taken from elapsedRealtime, so changes to the wall clock do not affect it.
                presenter.recordStartTime = SystemClock.elapsedRealtime();
                // With a limit of 10 seconds or less the countdown starts at once; otherwise the
                // first tick waits until 10 seconds remain, (60 - 10) * 1000 = 50000 ms for the
                // default.
                if (maxRecordSeconds <= 10) {
                    handler.sendMessage(handler.obtainMessage(1, maxRecordSeconds, 0));
                } else {
                    handler.sendMessageDelayed(handler.obtainMessage(1, 10, 0), (maxRecordSeconds - 10) * 1000);
                }
                countdownText.setVisibility(View.GONE);
                handler.sendMessageDelayed(handler.obtainMessage(3), 150);
                describeText.setText("手指上滑，取消发送");
                recordImage.setImageResource(R.drawable.vonice1);
                break;
            case 5:
                // Pending start, tick, cancel and level messages are dropped so nothing from this
                // gesture runs after the stop.
                handler.removeMessages(4);
                handler.removeMessages(1);
                handler.removeMessages(2);
                handler.removeMessages(3);
                // In cancel state the sender's flag decides: false on release, true when the
                // countdown ran out.
                if (recordState == 2) {
                    presenter.stopRecording((boolean)message.obj);
                } else if (recordState == 7) {
                    describeText.setText("时间太短");
                    recordImage.setImageResource(R.drawable.vonice0);
                    presenter.stopRecording(false);
                } else {
                    presenter.stopRecording(true);
                }
                break;
            case 6:
                // Coming back from cancel state restarts the level loop that case 3 let end.
                if (recordState == 2) {
                    countdownText.setVisibility(View.VISIBLE);
                    handler.sendMessageDelayed(handler.obtainMessage(3), 150);
                }
                recordState = 6;
                describeText.setText("手指上滑，取消发送");
                recordImage.setImageResource(R.drawable.vonice1);
                countdownText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run afterwards, which does nothing
        // for a plain Handler.
        return false;
    }

    /**
     * EventBus 订阅函数
     */
    @Subscribe
    public void onEventMainThread(EntityRongYunMsg entityRongYunMsg) {
        if (null != entityRongYunMsg) {
            switch (entityRongYunMsg.messageType) {
                // An image result closes the preview and progress and reports the outcome;
                // picturePath is kept on failure and cleared only on success.
                case EntityRongYunMsg.IMAGE_TYPE:
                    bigPicLayout.setVisibility(View.GONE);
                    DialogUtils.dismissProgress();
                    if (entityRongYunMsg.isSuccess) {
                        picturePath = "";
                        DialogUtils.showMessage(context, "发送成功");
                    } else {
                        DialogUtils.showMessage(context, "发送失败");
                    }
                    break;
                default:
                    break;
            }

            final io.rong.imlib.model.Message message = entityRongYunMsg.message;
            if (null != message) {
                // objectName is overwritten with a display label: the counselor label for received
                // messages and "我" (me) for sent ones.
                if (message.getMessageDirection()== io.rong.imlib.model.Message.MessageDirection.RECEIVE) {
                    message.setObjectName("安心助手顾问");
                } else {
                    message.setObjectName("我");
                    // A sent text coming back makes the send, voice and more buttons clickable
                    // again and hides the progress image.
                    if (message.getContent() instanceof TextMessage) {
                        sendButton.setClickable(true);
                        voiceButton.setClickable(true);
                        moreButton.setClickable(true);
                        progressImage.setVisibility(View.GONE);
                    }
                }

                MLog.i("ConversationActivity", " onEventMainThread message = " + message.getObjectName());
                // The message is added to the list through AddMessageRunnable, posted to the UI
                // thread.
                runOnUiThread(new AddMessageRunnable(this, message));
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a grant, 19 and 22 retry the gallery or camera at once, while 25 and 33 only ask
        // the user to try again.
        switch (requestCode) {
            case 19: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    if (!fileUtils.getImageFromSdCard(19)) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                } else {
                    // Permission Denied
                    DialogUtils.showMessage(context, "请同意助手的存储空间权限\n以正常使用图片选择功能");
                }
            } break;

            case 22: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    if (!fileUtils.getImageFromCamera(22, AppConstants.CAMERA_IMAGE_DIR)) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                } else {
                    // Permission Denied
                    DialogUtils.showMessage(context, "请同意助手的存储空间权限\n以正常使用图片选择功能");
                }
            } break;
            case 25: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted. The finger is up by now: recording starts on the next hold.
                    DialogUtils.showMessage(context, "请重试");
                } else {
                    // Permission Denied
                    DialogUtils.showMessage(context, "请同意助手的录音权限\n以正常使用语音聊天功能");
                }
            } break;
            case 33: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    DialogUtils.showMessage(context, "请重试");
                } else {
                    // Permission Denied
                    DialogUtils.showMessage(context, "请同意助手的存储空间权限\n以正常使用图片选择功能");
                }
            } break;
            default:break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer per press: the image preview, then the more panel, then the
        // keyboard state, and only then leaves the screen.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (bigPicLayout.getVisibility() == View.VISIBLE) {
            bigPicLayout.setVisibility(View.GONE);
        } else if (moreLayout.getVisibility() == View.VISIBLE) {
            moreLayout.setVisibility(View.GONE);
        } else if (layoutParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because initData reads the targetId and userId extras from it.
        intent = getIntent();
        setContentView(R.layout.activity_conversation);
        subTag = "会话界面";
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the conversation read on leaving and stops any voice playback.
        RongYunManager.getInstance().clearUnreadStatus();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RongYunManager.getInstance().clearUnreadStatus();
        // Undoes the registration made in initData.
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }

    @Override
    protected void initData() {
        // Registered before the extras check, so even an early finish leaves a registration for
        // onDestroy to undo.
        EventBus.getDefault().register(this);
        targetId = intent.getStringExtra("targetId");
        userId = intent.getStringExtra("userId");
        // Without both ids the screen cannot work, so it shows a network error and finishes before
        // the presenter exists.
        if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(userId)) {
            DialogUtils.showMessage(context, "网络异常,请稍后重试");
            finish();
            return;
        }
        RongYunManager.getInstance().clearUnreadStatus();
        presenter = new ConversationHelper(this);
        gson = new Gson();
        sessionTimeout = BaseApplication.sessionTimeout;

        handler = new Handler(getMainLooper(), this);
        messageAdapter = new HistoryMessageAdapter(LayoutInflater.from(this));
        // The adapter gets the presenter's own list, so history pages and new messages appear
        // through that one list.
        messageAdapter.setMessages(presenter.messages);
        messageList.setOnRefreshListener(this);
        // Load-more is off; older history comes only through pull-to-refresh in onRefresh.
        messageList.setLoadEnable(false);
        messageList.setAdapter(messageAdapter);

        presenter.showCounselorInfo();
        presenter.loadHistoryMessages();
        fileUtils = new GetFileFromMobileUtils(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        slideThreshold = 70 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void initListener() {
        // The touch listener drives the whole hold-to-talk flow through handleTouch.
        pressAndSayButton.setOnTouchListener(new ConversationTouchListener(this));
        messageEdit.addTextChangedListener(new ConversationTextWatcher(this));
        messageList.setOnItemClickListener(new ConversationItemClickListener(this));
        messageList.setOnItemLongClickListener(new ConversationItemLongClickListener(this));
    }

}
