/*
 * Turns the outcome of an image send into an IMAGE_TYPE EntityRongYunMsg posted on EventBus. The
 * message carries the Message, a success flag and, on failure, the error code. Attach and progress
 * events are ignored.
 */
package com.pelvirel.update;

import com.pelvirel.entity.EntityRongYunMsg;

import org.greenrobot.eventbus.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class RongSendImageCallback extends RongIMClient.SendImageMessageCallback {
    final RongYunManager manager;

    RongSendImageCallback(RongYunManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        post(message, false, errorCode);
    }

    @Override
    public void onSuccess(Message message) {
        post(message, true, null);
    }

    @Override
    public void onProgress(Message message, int progress) {
    }

    /**
     * Shared by onSuccess and onError so subscribers get the same shape either way. errorCode is
     * null on success.
     */
    private void post(Message message, boolean isSuccess, RongIMClient.ErrorCode errorCode) {
        EntityRongYunMsg entityRongYunMsg = new EntityRongYunMsg();
        entityRongYunMsg.messageType = EntityRongYunMsg.IMAGE_TYPE;
        entityRongYunMsg.message = message;
        entityRongYunMsg.isSuccess = isSuccess;
        entityRongYunMsg.errorCode = errorCode;
        EventBus.getDefault().post(entityRongYunMsg);
    }
}
