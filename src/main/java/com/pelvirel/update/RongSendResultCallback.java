/*
 * On a send result, posts the returned Message on EventBus as a successful EntityRongYunMsg. An
 * error is only logged.
 */
package com.pelvirel.update;

import com.pelvirel.entity.EntityRongYunMsg;
import com.ralrovel.utils.utils.MLog;

import org.greenrobot.eventbus.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class RongSendResultCallback extends RongIMClient.ResultCallback<Message> {
    final RongYunManager manager;

    RongSendResultCallback(RongYunManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Message message) {
        // messageType is not set here and keeps EntityRongYunMsg's default, unlike in the image
        // and text callbacks.
        EntityRongYunMsg entityRongYunMsg = new EntityRongYunMsg();
        entityRongYunMsg.message = message;
        entityRongYunMsg.isSuccess = true;
        EventBus.getDefault().post(entityRongYunMsg);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        MLog.e("RongYunUtils", "sendMessage result onError " + errorCode);
    }
}
