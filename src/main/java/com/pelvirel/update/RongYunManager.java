/*
 * Keeps one shared manager for the RongIMClient messaging connection. It connects with a token and
 * reconnects when the status reports the network unavailable. Each received message is forwarded
 * to EventBus and raises the app-wide unread count. It also sends custom and image messages in
 * private conversations. Sending needs an established connection; when there is none, the send
 * methods start a reconnect with the token from LoginTokenManager and return false without queuing
 * anything. Results of connects, sends and conversation queries go to callback objects, each of
 * which receives this manager. The context field must be set before onChanged can check
 * connectivity.
 */
package com.pelvirel.update;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.MLog;
import com.pelvirel.account.CounselorNetwork;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.constants.ConstantsState;
import com.pelvirel.dto.DtoRYToken;
import com.pelvirel.entity.EntityRongYunMsg;
import com.pelvirel.manager.LoginTokenManager;

import org.greenrobot.eventbus.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

/**
 * 融云管理
 */

public class RongYunManager implements RongIMClient.ConnectionStatusListener, RongIMClient.OnReceiveMessageListener {
    private static RongYunManager instance = null;
    /**
     * Assigned from outside this class; onChanged passes it to the internet check.
     */
    public Context context;
    /**
     * 融云
     */
    public RongIMClient rongClient;

    private RongYunManager() {}

    public static RongYunManager getInstance() {
        if (instance == null) {
            synchronized (RongYunManager.class) {
                if (instance == null) {
                    instance = new RongYunManager();
                }
            }
        }
        return instance;
    }

    public void connect(String token) {
        MLog.e("RongYunUtils", " connectRongYun msgToken = " + token);
        MLog.i("RongYunUtils", " connectRongYun() called with: " + RongIMClient.getInstance().getCurrentConnectionStatus().getMessage());
        // A connect starts only when the status is neither CONNECTED nor CONNECTING, which avoids
        // overlapping attempts, e.g. when onChanged and a failed send both ask to reconnect.
        if (RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                && RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING) {
            // The client returned by connect is kept in rongClient, while the other methods still
            // go through RongIMClient.getInstance().
            rongClient = RongIMClient.connect(token, new RongConnectCallback(this));
        }
    }

    /**
     * 连接状态改变监听
     */
    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        Log.d("RongYunUtils", "onChanged:" + connectionStatus);
        switch (connectionStatus) {
            case NETWORK_UNAVAILABLE:
                // Reconnects only if the device reports internet access and the stored token is
                // non-empty; every other status change is only logged.
                if (HardwareStateCheck.isConnectInternet(context)) {
                    DtoRYToken dtoRYToken =LoginTokenManager.getInstance().getToken();
                    if (dtoRYToken != null && !TextUtils.isEmpty(dtoRYToken.rcToken)) {
                        //重新连接融云
                        connect(dtoRYToken.rcToken);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onReceived(Message message, int left) {
        MLog.i("RongYunUtils", " onReceived() called with: EventBus message = [" + message.getMessageDirection().getValue() + "], left = [" + left + "]");
        EntityRongYunMsg entityRongYunMsg = new EntityRongYunMsg();
        entityRongYunMsg.message = message;
        EventBus.getDefault().post(entityRongYunMsg);
        // The counter is raised before the update event is posted, so subscribers that read
        // BaseApplication.unreadMessageCount already see the new value.
        BaseApplication.unreadMessageCount++;
        EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.updateRongYunUnreadMsgCount);
        return false;
    }

    /**
     * 发送消息
     *
     * @param targetId 融云accessId
     * @param msg      自定义消息
     * @return 是否发送成功, 如果未连接上融云服务, 则返回false
     */
    public boolean sendMessage(String targetId, MessageContent msg) {
        MLog.i("RongYunUtils", " sendMessage() called with: targetId = [" + targetId + "], msg = [" + msg + "], status = [" + RongIMClient.getInstance().getCurrentConnectionStatus().getMessage() + "]");

        // A send tried while not connected is dropped, not retried; the reconnect started here
        // only helps the caller's next attempt.
        if (RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            //重新连接融云
            DtoRYToken dtoRYToken =LoginTokenManager.getInstance().getToken();
            if (dtoRYToken != null && !TextUtils.isEmpty(dtoRYToken.rcToken)) {
                connect(dtoRYToken.rcToken);
            }
            return false;
        } else {
            // Returning true means only that the send was handed to the SDK; success or failure
            // arrives later in the two callbacks.
            RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, msg, null, null,
                    new RongSendMessageCallback(this), new RongSendResultCallback(this));
        }
        return true;
    }

    public boolean sendImageMessage(String targetId, String imgUrl, boolean sendOriginal) {
        if (RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            DtoRYToken dtoRYToken =LoginTokenManager.getInstance().getToken();
            if (dtoRYToken != null && !TextUtils.isEmpty(dtoRYToken.rcToken)) {
                connect(dtoRYToken.rcToken);
            }
            return false;
        } else {
            ImageMessage imgMsg = ImageMessage.obtain(Uri.parse("file://" + imgUrl), Uri.parse("file://" + imgUrl), sendOriginal);
            RongIMClient.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, targetId, imgMsg, null, null,
                    new RongSendImageCallback(this));
        }
        return true;
    }

    /**
     * 加载融云所有会话
     */
    public void clearUnreadStatus() {
        // Only requests the conversation list; the work on it happens in
        // RongConversationsClearCallback after this returns.
        RongIMClient.getInstance().getConversationList(new RongConversationsClearCallback(this));
    }

    public void loadUnreadCount() {
        // Like clearUnreadStatus, this only requests the list; the count is worked out in
        // RongUnreadCountCallback.
        RongIMClient.getInstance().getConversationList(new RongUnreadCountCallback(this));
    }



    /**
     * 融云断开连接
     */
    public void disconnect() {
        // Only a CONNECTED client is disconnected; a connect still in progress is left running.
        if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            RongIMClient.getInstance().disconnect();
        }
    }

    /**
     * Disconnects first and clears the IM connected flag, then reports type to the server through
     * updateRyToken.
     */
    public void logout(int type) {
        // getInstance returns this same singleton, so this call runs the disconnect above.
        RongYunManager.getInstance().disconnect();
        BaseApplication.isImConnected = false;
        // The token callback receives both this manager and the application instance.
        CounselorNetwork.getInstance().updateRyToken(type, new TokenApiCallback(this, BaseApplication.instance));
    }
}
