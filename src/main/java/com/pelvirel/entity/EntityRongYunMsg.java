/*
 * Wraps a Rong IM Message with an int type tag, a success flag and the client's error code, and
 * prints all four.
 */
package com.pelvirel.entity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.io.Serializable;

public class EntityRongYunMsg implements Serializable {

    public static final int TEXT_TYPE = 0;
    public static final int IMAGE_TYPE = 1;
    public static final int VOICE_TYPE = 2;

    /**
     * A plain int; nothing ties it to TEXT_TYPE, IMAGE_TYPE or VOICE_TYPE, so other values pass
     * unchecked.
     */
    public int messageType;

    public Message message;
    public boolean isSuccess;
    public RongIMClient.ErrorCode errorCode;

    public EntityRongYunMsg() {
    }

    @Override
    public String toString() {
        return "EntityRongYunMsg{" +
                "messageType=" + messageType +
                ", message=" + message +
                ", isSuccess=" + isSuccess +
                ", errorCode=" + errorCode +
                '}';
    }
}
