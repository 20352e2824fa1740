// Stand-in for the RongCloud IMLib 2.x conversation model (io.rong.imlib.model.Conversation).
// Written from the app's call sites; filled in by io.rong.imlib.RongIMClient.
package io.rong.imlib.model;

/** One conversation with one partner: its latest message and its unread count. */
public class Conversation {

    /** Conversation kinds; the app uses PRIVATE only. */
    public enum ConversationType {
        /**
         * Only four kinds are defined in this stub, while the RongCloud library's enum also has
         * others, such as DISCUSSION(2) and CHATROOM(4), so their numbers are missing here.
         */
        NONE(0), PRIVATE(1), GROUP(3), SYSTEM(6);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private ConversationType conversationType = ConversationType.PRIVATE;
    private String targetId;
    private int unreadMessageCount;
    private MessageContent latestMessage;
    private int latestMessageId;
    private String objectName;
    private long sentTime;

    public Conversation() {
    }

    public Conversation(ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
    }

    /** A copy, so callers of getConversationList never see later changes. */
    public Conversation copy() {
        Conversation c = new Conversation(conversationType, targetId);
        c.unreadMessageCount = unreadMessageCount;
        c.latestMessage = latestMessage;
        c.latestMessageId = latestMessageId;
        c.objectName = objectName;
        c.sentTime = sentTime;
        return c;
    }

    public ConversationType getConversationType() { return conversationType; }
    public void setConversationType(ConversationType t) { conversationType = t; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public int getUnreadMessageCount() { return unreadMessageCount; }
    public void setUnreadMessageCount(int n) { unreadMessageCount = n; }
    public MessageContent getLatestMessage() { return latestMessage; }
    public void setLatestMessage(MessageContent m) { latestMessage = m; }
    public int getLatestMessageId() { return latestMessageId; }
    public void setLatestMessageId(int id) { latestMessageId = id; }
    public String getObjectName() { return objectName; }
    public void setObjectName(String objectName) { this.objectName = objectName; }
    public long getSentTime() { return sentTime; }
    public void setSentTime(long sentTime) { this.sentTime = sentTime; }

    @Override
    public String toString() {
        return "Conversation{" + conversationType + ", targetId=" + targetId
                + ", unread=" + unreadMessageCount + ", objectName=" + objectName + '}';
    }
}
