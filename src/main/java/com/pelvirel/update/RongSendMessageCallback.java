/*
 * Reacts to a text send. Success is only logged, while failure posts a TEXT_TYPE EntityRongYunMsg
 * with isSuccess false and the error code on EventBus.
 */
package com.pelvirel.update;

import com.pelvirel.entity.EntityRongYunMsg;
import com.ralrovel.utils.utils.MLog;

import org.greenrobot.eventbus.EventBus;

import io.rong.imlib.RongIMClient;

class RongSendMessageCallback extends RongIMClient.SendMessageCallback {
    final RongYunManager manager;

    RongSendMessageCallback(RongYunManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Integer messageId) {
        MLog.i("RongYunUtils", "sendMessage onSuccess messageId = " + messageId);
    }

    @Override
    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
        // No Message object is set here, so subscribers get only the type, the flag and the error
        // code for a failed text.
        EntityRongYunMsg entityRongYunMsg = new EntityRongYunMsg();
        entityRongYunMsg.messageType = EntityRongYunMsg.TEXT_TYPE;
        entityRongYunMsg.isSuccess = false;
        entityRongYunMsg.errorCode = errorCode;
        EventBus.getDefault().post(entityRongYunMsg);
    }
}
