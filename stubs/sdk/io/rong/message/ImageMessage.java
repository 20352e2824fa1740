// Stand-in for the RongCloud IMLib 2.x image message content (io.rong.message.ImageMessage).
// Written from the app's call sites. Wire form: "RC:ImgMsg" {"content":"<base64 JPEG thumbnail>","imageUri":"<url>","extra":""}.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/**
 * A picture. Sent: local and thumbnail URIs as given to obtain, the remote URI set after upload.
 * Received: remote URI = the uploaded file's URL, thumbnail URI = a local file:// copy of the thumbnail.
 */
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private boolean full;
    private String thumbnailBase64;

    protected ImageMessage() {
    }

    /** @param original true to send the original picture (kept as a flag; the file is uploaded as is) */
    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean original) {
        ImageMessage m = new ImageMessage();
        m.thumUri = thumUri;
        m.localUri = localUri;
        m.full = original;
        return m;
    }

    public Uri getThumUri() { return thumUri; }
    public void setThumUri(Uri thumUri) { this.thumUri = thumUri; }
    public Uri getLocalUri() { return localUri; }
    public void setLocalUri(Uri localUri) { this.localUri = localUri; }
    public Uri getRemoteUri() { return remoteUri; }
    public void setRemoteUri(Uri remoteUri) { this.remoteUri = remoteUri; }
    public boolean isFull() { return full; }
    public void setIsFull(boolean full) { this.full = full; }
    /** The Base64 JPEG thumbnail as it went over the wire (null before sending). */
    public String getThumbnailBase64() { return thumbnailBase64; }
    public void setThumbnailBase64(String b64) { thumbnailBase64 = b64; }

    @Override
    public String toString() {
        return "ImageMessage{thum=" + thumUri + ", local=" + localUri + ", remote=" + remoteUri + '}';
    }
}
