// Stand-in for the RongCloud IMLib 2.x voice message content (io.rong.message.VoiceMessage).
// Written from the app's call sites. Wire form: "RC:VcMsg" {"content":"<base64 audio>","duration":<s>,"extra":""}.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/** A voice clip: a local audio file (a received clip is saved to a file first) and its length in seconds. */
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;

    protected VoiceMessage() {
    }

    public static VoiceMessage obtain(Uri uri, int durationSeconds) {
        VoiceMessage m = new VoiceMessage();
        m.uri = uri;
        m.duration = durationSeconds;
        return m;
    }

    public Uri getUri() { return uri; }
    public void setUri(Uri uri) { this.uri = uri; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }

    @Override
    public String toString() {
        return "VoiceMessage{" + uri + ", " + duration + "s}";
    }
}
