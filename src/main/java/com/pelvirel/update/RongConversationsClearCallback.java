/*
 * Receives the conversation list and marks every conversation's messages as read. It then zeroes
 * the app-wide unread count and posts the update event on EventBus so views showing the count
 * refresh.
 */
package com.pelvirel.update;

import com.pelvirel.base.BaseApplication;
import com.pelvirel.constants.ConstantsState;
import com.ralrovel.utils.utils.MLog;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class RongConversationsClearCallback extends RongIMClient.ResultCallback<List<Conversation>> {
    final RongYunManager manager;

    RongConversationsClearCallback(RongYunManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(List<Conversation> conversations) {
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                RongIMClient.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(),
                        conversation.getTargetId());
            }
        }
        // The count is zeroed and announced even when the list is null. An error leaves the count
        // as it was and is only logged.
        BaseApplication.unreadMessageCount = 0;
        EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.updateRongYunUnreadMsgCount);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        MLog.e("RongYunUtils", "getConversationList onError " + errorCode);
    }
}
