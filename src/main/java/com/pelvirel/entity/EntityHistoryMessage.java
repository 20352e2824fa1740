package com.pelvirel.entity;

import java.io.Serializable;

import io.rong.imlib.model.Message;

/**
 * One row of the counselor chat: a history item from the server (ID, SenderType "user" or the
 * counselor's side, SenderTime "yyyy-MM-dd HH:mm:ss", objectName, content JSON, toUserId), or a
 * live IM message (isRYMessage with message).
 */
public class EntityHistoryMessage implements Serializable {
    public String ID;
    public String SenderType;
    public String SenderTime;
    public String objectName;
    public String content;
    public String toUserId;

    public boolean isRYMessage;
    public Message message;
    /** 0 none, 1 sending, 2 failed. */
    public int sendStatus;

    public EntityHistoryMessage() {
    }

    @Override
    public String toString() {
        return "EntityHistoryMessage{ID='" + ID + "', SenderType='" + SenderType + "', SenderTime='" + SenderTime
                + "', objectName='" + objectName + "', content='" + content + "', toUserId='" + toUserId
                + "', isRYMessage=" + isRYMessage + ", message=" + message + '}';
    }
}
