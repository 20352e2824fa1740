// Stand-in for the RongCloud IMLib 2.x message model (io.rong.imlib.model.Message).
// Written from the app's call sites; built by io.rong.imlib.RongIMClient for sent and received messages.
package io.rong.imlib.model;

/** One IM message: who, which way, when, its send state and its content. */
public class Message {

    /** Which way a message went, seen from this client. */
    public enum MessageDirection {
        SEND(1), RECEIVE(2);

        private final int value;

        MessageDirection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Send state of a message; received messages are RECEIVED. */
    public enum SentStatus {
        SENDING(10), FAILED(20), SENT(30), RECEIVED(40);

        private final int value;

        SentStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private int messageId;
    private MessageDirection messageDirection = MessageDirection.SEND;
    private String senderUserId;
    private SentStatus sentStatus = SentStatus.SENDING;
    private long sentTime;
    private long receivedTime;
    private String objectName;
    private MessageContent content;
    private String uId;

    public Message() {
    }

    /** A message to or from {@code targetId}; direction SEND and sent time now until changed. */
    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        m.targetId = targetId;
        m.conversationType = type;
        m.content = content;
        m.sentTime = System.currentTimeMillis();
        return m;
    }

    public Conversation.ConversationType getConversationType() { return conversationType; }
    public void setConversationType(Conversation.ConversationType t) { conversationType = t; }
    /** The other party of the private conversation, for sent and received messages alike. */
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public int getMessageId() { return messageId; }
    public void setMessageId(int messageId) { this.messageId = messageId; }
    public MessageDirection getMessageDirection() { return messageDirection; }
    public void setMessageDirection(MessageDirection d) { messageDirection = d; }
    public String getSenderUserId() { return senderUserId; }
    public void setSenderUserId(String senderUserId) { this.senderUserId = senderUserId; }
    public SentStatus getSentStatus() { return sentStatus; }
    public void setSentStatus(SentStatus s) { sentStatus = s; }
    /** Epoch milliseconds. */
    public long getSentTime() { return sentTime; }
    public void setSentTime(long sentTime) { this.sentTime = sentTime; }
    public long getReceivedTime() { return receivedTime; }
    public void setReceivedTime(long receivedTime) { this.receivedTime = receivedTime; }
    /** "RC:TxtMsg", "RC:ImgMsg" or "RC:VcMsg" as built here; the app may overwrite it with a label. */
    public String getObjectName() { return objectName; }
    public void setObjectName(String objectName) { this.objectName = objectName; }
    public MessageContent getContent() { return content; }
    public void setContent(MessageContent content) { this.content = content; }
    /** The server's id of the message (its messageId as a string), once sent or received. */
    public String getUId() { return uId; }
    public void setUId(String uId) { this.uId = uId; }

    @Override
    public String toString() {
        return "Message{id=" + messageId + ", " + messageDirection + ", targetId=" + targetId
                + ", sender=" + senderUserId + ", " + sentStatus + ", objectName=" + objectName
                + ", sentTime=" + sentTime + ", content=" + content + '}';
    }
}
