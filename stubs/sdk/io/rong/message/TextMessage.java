// Stand-in for the RongCloud IMLib 2.x text message content (io.rong.message.TextMessage).
// Written from the app's call sites. Wire form: "RC:TxtMsg" {"content":"text","extra":""}.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** A plain text message. */
public class TextMessage extends MessageContent {
    private String content;

    protected TextMessage() {
    }

    public static TextMessage obtain(String text) {
        TextMessage m = new TextMessage();
        m.content = text;
        return m;
    }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    @Override
    public String toString() {
        return "TextMessage{" + content + '}';
    }
}
