// Stand-in for the RongCloud IMLib 2.x client (io.rong.imlib.RongIMClient) and its nested callback types.
// Written from the app's call sites (update/RongYunManager, entity/EntityRongYunMsg, ui/counselor/*).
// It relays through the project's stand-in server over HTTP (/im/connect, /im/send, /im/upload, /im/poll),
// set with setServerInfo(naviServer, fileServer) before init(Context, appKey).
package io.rong.imlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * The IM client singleton. All callbacks and listener calls run on the main thread; network work
 * runs on daemon threads. While connected one daemon thread long-polls the server for messages.
 */
public class RongIMClient {
    private static final String TAG = "RongIMClient";
    private static final String TXT = "RC:TxtMsg", IMG = "RC:ImgMsg", VC = "RC:VcMsg";
    private static final int POLL_WAIT_MS = 5000;
    private static final int THUMB_MAX_PX = 240;

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static volatile String naviServer;
    private static volatile String fileServer;
    private static volatile String appKey;
    private static volatile Context appContext;
    private static volatile ConnectionStatusListener statusListener;
    private static volatile OnReceiveMessageListener receiveListener;

    // Connection state, guarded by this.
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private int session;
    private String token;
    private String userId;
    /**
     * Conversations live only in this map, so they are empty after each process start. RongCloud's
     * SDK keeps them in its local database, so its getConversationList also returns conversations
     * from earlier runs.
     */
    private final Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();
    private final List<Message> pending = new ArrayList<Message>();
    private String pendingUserId;
    private final AtomicInteger localIds = new AtomicInteger(1);

    protected RongIMClient() {
    }

    // ------------------------------------------------------------------ nested types

    /** Reports connection state changes. */
    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting..."),
            DISCONNECTED(2, "Disconnected."),
            /**
             * This stub never sets KICKED_OFFLINE_BY_OTHER_CLIENT or SERVER_INVALID. RongCloud's
             * SDK reports KICKED_OFFLINE_BY_OTHER_CLIENT when the same user logs in on another
             * device.
             */
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Logged in on another device."),
            TOKEN_INCORRECT(4, "Token incorrect."),
            SERVER_INVALID(5, "Server invalid.");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() { return value; }
            public String getMessage() { return message; }
        }
    }

    /** Receives incoming messages; {@code left} is how many more of the same batch follow. */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    /** Generic result of an operation. */
    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);
        public abstract void onError(ErrorCode errorCode);
    }

    /** Result of {@link #connect}: onSuccess(userId), onError(code) or onTokenIncorrect(). */
    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    /** Send outcome of a text/voice message, by the local message id. */
    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);
        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    /** Send progress and outcome of an image message. */
    public static abstract class SendImageMessageCallback {
        public abstract void onAttached(Message message);
        public abstract void onError(Message message, ErrorCode errorCode);
        public abstract void onSuccess(Message message);
        public abstract void onProgress(Message message, int progress);
    }

    /** Error codes reported to callbacks. */
    public enum ErrorCode {
        UNKNOWN(-1, "Unknown error."),
        RC_NET_CHANNEL_INVALID(30001, "Not connected."),
        RC_NET_UNAVAILABLE(30002, "Network or server unavailable."),
        RC_MSG_SEND_FAIL(30004, "Message send failed."),
        RC_FILE_UPLOAD_FAILED(30005, "File upload failed."),
        RC_CONN_TOKEN_INCORRECT(31004, "Token incorrect."),
        PARAMETER_ERROR(33003, "Parameter error.");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() { return value; }
        public String getMessage() { return message; }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode e : values()) {
                if (e.value == code) return e;
            }
            return UNKNOWN;
        }
    }

    // ------------------------------------------------------------------ set-up

    /** Sets the relay server: naviServer is the base URL of /im/*; fileServer is kept but unused. */
    public static void setServerInfo(String navi, String file) {
        naviServer = navi == null ? null : navi.replaceAll("/+$", "");
        // Only naviServer is used; images upload to naviServer's /im/upload. RongCloud's SDK uses
        // the file server given here for file transfers.
        fileServer = file;
    }

    public static void init(Context context, String key) {
        appKey = key;
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
        Log.d(TAG, "init appKey=" + key + " server=" + naviServer);
    }

    /**
     * This stub reuses the key from the last init(Context, String) call, or null if there was
     * none. RongCloud's SDK reads the app key from the manifest's meta-data instead.
     */
    public static void init(Context context) {
        init(context, appKey);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    // ------------------------------------------------------------------ connection

    /**
     * Sets CONNECTING at once, checks the token on a daemon thread, then on the main thread sets
     * CONNECTED and calls cb.onSuccess(userId) (and starts polling), or cb.onTokenIncorrect() /
     * cb.onError(code) with the status TOKEN_INCORRECT / DISCONNECTED.
     */
    public static RongIMClient connect(final String token, final ConnectCallback cb) {
        final RongIMClient c = INSTANCE;
        if (TextUtils.isEmpty(token)) {
            onMain(new Runnable() {
                public void run() { if (cb != null) cb.onTokenIncorrect(); }
            });
            return c;
        }
        final int s;
        synchronized (c) {
            s = ++c.session;
            c.token = token;
            c.userId = null;
        }
        c.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        daemon("RongIM-connect", new Runnable() {
            public void run() {
                JSONObject r = null;
                try {
                    r = httpGet(base() + "/im/connect?token=" + enc(token), 15000);
                } catch (Exception e) {
                    Log.e(TAG, "connect failed: " + e);
                }
                final JSONObject reply = r;
                onMain(new Runnable() {
                    public void run() { c.onConnectReply(s, token, reply, cb); }
                });
            }
        });
        return c;
    }

    private void onConnectReply(int s, String tok, JSONObject reply, ConnectCallback cb) {
        if (!isSession(s)) {
            if (cb != null) cb.onError(ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        int code = reply == null ? -1 : reply.optInt("code", -1);
        if (code == 200) {
            String uid = reply.optString("userId", "");
            List<Message> backlog = new ArrayList<Message>();
            synchronized (this) {
                userId = uid;
                if (uid.equals(pendingUserId)) backlog.addAll(pending);
                pending.clear();
                pendingUserId = null;
            }
            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            if (cb != null) cb.onSuccess(uid);
            if (!backlog.isEmpty()) deliver(uid, backlog);
            startPolling(s, tok, uid);
        } else if (code == ErrorCode.RC_CONN_TOKEN_INCORRECT.getValue()) {
            synchronized (this) { session++; }
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (cb != null) cb.onTokenIncorrect();
        } else {
            synchronized (this) { session++; }
            setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
            if (cb != null) cb.onError(reply == null ? ErrorCode.RC_NET_UNAVAILABLE : ErrorCode.valueOf(code));
        }
    }

    /** Stops polling (no new poll starts; one in flight ends within its wait) and sets DISCONNECTED. */
    public void disconnect() {
        synchronized (this) {
            session++;
            token = null;
            userId = null;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public synchronized ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** The IM user id of the current connection, or null. */
    public synchronized String getCurrentUserId() {
        return userId;
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        synchronized (this) {
            if (status == newStatus) return;
            status = newStatus;
        }
        Log.d(TAG, "status " + newStatus);
        Runnable notify = new Runnable() {
            public void run() {
                ConnectionStatusListener l = statusListener;
                if (l != null) l.onChanged(newStatus);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) notify.run();
        else onMain(notify);
    }

    private synchronized boolean isSession(int s) {
        return session == s;
    }

    // ------------------------------------------------------------------ receiving

    private void startPolling(final int s, final String tok, final String uid) {
        daemon("RongIM-poll", new Runnable() {
            public void run() {
                int failures = 0;
                while (isSession(s)) {
                    try {
                        JSONObject r = httpGet(base() + "/im/poll?token=" + enc(tok) + "&wait=" + POLL_WAIT_MS,
                                POLL_WAIT_MS + 15000);
                        int code = r.optInt("code", -1);
                        if (code == ErrorCode.RC_CONN_TOKEN_INCORRECT.getValue()) {
                            endSession(s, ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                            return;
                        }
                        if (code != 200) throw new IOException("poll code " + code);
                        failures = 0;
                        JSONArray arr = r.optJSONArray("messages");
                        final List<Message> list = new ArrayList<Message>();
                        for (int i = 0; arr != null && i < arr.length(); i++) {
                            Message m = decodeIncoming(arr.optJSONObject(i));
                            if (m != null) list.add(m);
                        }
                        if (!list.isEmpty()) {
                            onMain(new Runnable() {
                                public void run() { deliver(uid, list); }
                            });
                        }
                    } catch (Exception e) {
                        if (!isSession(s)) return;
                        Log.w(TAG, "poll failed: " + e);
                        // After three failed polls in a row, the session ends with
                        // NETWORK_UNAVAILABLE and nothing reconnects until the app calls connect
                        // again. RongCloud's SDK reconnects by itself when the network comes back.
                        if (++failures >= 3) {
                            endSession(s, ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                            return;
                        }
                        try { Thread.sleep(1000); } catch (InterruptedException ie) { return; }
                    }
                }
            }
        });
    }

    private void endSession(final int s, final ConnectionStatusListener.ConnectionStatus st) {
        onMain(new Runnable() {
            public void run() {
                synchronized (RongIMClient.this) {
                    if (session != s) return;
                    session++;
                    userId = null;
                }
                setStatus(st);
            }
        });
    }

    /** Main thread: counts each message unread, then hands it to the listener (or keeps it for a reconnect). */
    private void deliver(String uid, List<Message> list) {
        synchronized (this) {
            if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED || !uid.equals(userId)) {
                if (!uid.equals(pendingUserId)) pending.clear();
                pendingUserId = uid;
                pending.addAll(list);
                return;
            }
            for (Message m : list) {
                Conversation c = conversation(m.getConversationType(), m.getTargetId());
                c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
                latest(c, m);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            OnReceiveMessageListener l = receiveListener;
            if (l != null) l.onReceived(list.get(i), list.size() - 1 - i);
        }
    }

    private static Message decodeIncoming(JSONObject o) {
        if (o == null) return null;
        try {
            String objectName = o.optString("objectName");
            Object raw = o.opt("content");
            JSONObject c = raw instanceof JSONObject ? (JSONObject) raw
                    : new JSONObject(raw == null ? "{}" : raw.toString());
            long id = o.optLong("messageId");
            MessageContent content;
            if (TXT.equals(objectName)) {
                content = TextMessage.obtain(c.optString("content"));
            } else if (IMG.equals(objectName)) {
                ImageMessage img = ImageMessage.obtain(null, null, false);
                String url = c.optString("imageUri");
                if (!TextUtils.isEmpty(url)) img.setRemoteUri(Uri.parse(url));
                String b64 = c.optString("content");
                if (!TextUtils.isEmpty(b64)) {
                    img.setThumbnailBase64(b64);
                    try {
                        img.setThumUri(Uri.fromFile(writeCache("rc_thumb_" + id + ".jpg", b64)));
                    } catch (Exception e) {
                        Log.w(TAG, "bad thumbnail in message " + id + ": " + e);
                    }
                }
                content = img;
            } else if (VC.equals(objectName)) {
                content = VoiceMessage.obtain(Uri.fromFile(writeCache("rc_voice_" + id + ".amr",
                        c.optString("content"))), c.optInt("duration"));
            } else {
                // Only text, image and voice messages are passed on; any other object name is
                // dropped here. RongCloud's SDK delivers its other message types too, including
                // registered custom ones.
                Log.w(TAG, "skipping message of unsupported type " + objectName);
                return null;
            }
            String sender = o.optString("senderUserId");
            // Every incoming message is treated as PRIVATE with the sender as target, whatever the
            // server sent. RongCloud's SDK keeps the real conversation type, such as group or
            // discussion.
            Message m = Message.obtain(sender, Conversation.ConversationType.PRIVATE, content);
            m.setMessageDirection(Message.MessageDirection.RECEIVE);
            m.setSenderUserId(sender);
            m.setSentStatus(Message.SentStatus.RECEIVED);
            m.setSentTime(o.optLong("sentTime", System.currentTimeMillis()));
            m.setReceivedTime(System.currentTimeMillis());
            m.setObjectName(objectName);
            m.setMessageId((int) id);
            m.setUId(String.valueOf(id));
            return m;
        } catch (Exception e) {
            Log.e(TAG, "cannot read message " + o + ": " + e);
            return null;
        }
    }

    private static File writeCache(String name, String base64) throws IOException {
        File dir = new File(appContext != null ? appContext.getCacheDir()
                : new File(System.getProperty("java.io.tmpdir")), "rongim");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File f = new File(dir, name);
        OutputStream out = new FileOutputStream(f);
        try {
            out.write(Base64.decode(base64, Base64.DEFAULT));
        } finally {
            out.close();
        }
        return f;
    }

    // ------------------------------------------------------------------ sending

    /**
     * Sends a text or voice message (an image too). On the main thread: resultCallback.onSuccess(stored
     * message, status SENDING) first, then sendCallback.onSuccess(messageId) with status SENT, or
     * sendCallback.onError(messageId, code) with status FAILED. Either callback may be null.
     */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                               String pushContent, String pushData,
                               final SendMessageCallback sendCallback, final ResultCallback<Message> resultCallback) {
        // pushContent and pushData are ignored in this stub. RongCloud's SDK uses them for the
        // push notification that an offline recipient sees.
        final Message m = store(type, targetId, content);
        onMain(new Runnable() {
            public void run() { if (resultCallback != null) resultCallback.onSuccess(m); }
        });
        transmit(m, new Outcome() {
            public void uploaded() { }
            public void done(ErrorCode error) {
                if (sendCallback == null) return;
                if (error == null) sendCallback.onSuccess(m.getMessageId());
                else sendCallback.onError(m.getMessageId(), error);
            }
        });
        return m;
    }

    /**
     * Sends an image message: on the main thread onAttached(stored message), then after the upload
     * onProgress(message, 100), then onSuccess(message) (remote URI set) or onError(message, code).
     */
    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData, final SendImageMessageCallback cb) {
        final Message m = store(type, targetId, content);
        onMain(new Runnable() {
            public void run() { if (cb != null) cb.onAttached(m); }
        });
        if (!(content instanceof ImageMessage)) {
            finish(m, ErrorCode.PARAMETER_ERROR, null, null);
            onMain(new Runnable() {
                public void run() { if (cb != null) cb.onError(m, ErrorCode.PARAMETER_ERROR); }
            });
            return;
        }
        transmit(m, new Outcome() {
            // Progress is reported once, as 100, after the upload has finished. RongCloud's SDK
            // calls onProgress repeatedly with growing values while the upload runs.
            public void uploaded() { if (cb != null) cb.onProgress(m, 100); }
            public void done(ErrorCode error) {
                if (cb == null) return;
                if (error == null) cb.onSuccess(m);
                else cb.onError(m, error);
            }
        });
    }

    /** Main-thread continuation of a send. */
    private interface Outcome {
        void uploaded();
        void done(ErrorCode error);
    }

    private Message store(Conversation.ConversationType type, String targetId, MessageContent content) {
        Message m = Message.obtain(targetId, type == null ? Conversation.ConversationType.PRIVATE : type, content);
        m.setMessageDirection(Message.MessageDirection.SEND);
        m.setSentStatus(Message.SentStatus.SENDING);
        // Ids come from an in-memory counter that starts at 1 on every launch. RongCloud's SDK
        // takes message ids from its local message database.
        m.setMessageId(localIds.getAndIncrement());
        m.setObjectName(content instanceof TextMessage ? TXT : content instanceof ImageMessage ? IMG
                : content instanceof VoiceMessage ? VC : null);
        synchronized (this) {
            m.setSenderUserId(userId);
            if (targetId != null) latest(conversation(m.getConversationType(), targetId), m);
        }
        return m;
    }

    private void transmit(final Message m, final Outcome outcome) {
        final String tok;
        synchronized (this) {
            tok = status == ConnectionStatusListener.ConnectionStatus.CONNECTED ? token : null;
        }
        // Read now: the app relabels the message's objectName once it has it (e.g. "我").
        final String objectName = m.getObjectName();
        if (tok == null || objectName == null || TextUtils.isEmpty(m.getTargetId())) {
            final ErrorCode e = tok == null ? ErrorCode.RC_NET_CHANNEL_INVALID : ErrorCode.PARAMETER_ERROR;
            finish(m, e, null, null);
            onMain(new Runnable() {
                public void run() { outcome.done(e); }
            });
            return;
        }
        daemon("RongIM-send", new Runnable() {
            public void run() {
                JSONObject body = null;
                JSONObject reply = null;
                ErrorCode error;
                try {
                    body = new JSONObject();
                    MessageContent content = m.getContent();
                    if (content instanceof TextMessage) {
                        body.put("content", nz(((TextMessage) content).getContent()));
                    } else if (content instanceof VoiceMessage) {
                        VoiceMessage v = (VoiceMessage) content;
                        body.put("content", Base64.encodeToString(readLocal(v.getUri()), Base64.NO_WRAP));
                        body.put("duration", v.getDuration());
                    } else {
                        ImageMessage img = (ImageMessage) content;
                        Uri src = img.getLocalUri() != null ? img.getLocalUri() : img.getThumUri();
                        byte[] bytes = readLocal(src);
                        String name = src.getLastPathSegment() == null ? "image.jpg" : src.getLastPathSegment();
                        JSONObject up = httpUpload(base() + "/im/upload?token=" + enc(tok), name, bytes);
                        if (up.optInt("code", -1) != 200) {
                            throw new SendFailed(ErrorCode.RC_FILE_UPLOAD_FAILED, "upload: " + up);
                        }
                        body.put("content", thumbnail(bytes));
                        body.put("imageUri", up.optString("url"));
                        onMain(new Runnable() {
                            public void run() { outcome.uploaded(); }
                        });
                    }
                    body.put("extra", "");
                    Map<String, String> form = new LinkedHashMap<String, String>();
                    form.put("token", tok);
                    form.put("targetId", m.getTargetId());
                    form.put("objectName", objectName);
                    form.put("content", body.toString());
                    reply = httpPostForm(base() + "/im/send", form);
                    int code = reply.optInt("code", -1);
                    error = code == 200 ? null : code == ErrorCode.RC_CONN_TOKEN_INCORRECT.getValue()
                            ? ErrorCode.RC_CONN_TOKEN_INCORRECT : ErrorCode.RC_MSG_SEND_FAIL;
                } catch (SendFailed e) {
                    Log.e(TAG, "send failed: " + e.getMessage());
                    error = e.code;
                } catch (IOException e) {
                    Log.e(TAG, "send failed: " + e);
                    error = ErrorCode.RC_NET_UNAVAILABLE;
                } catch (Exception e) {
                    Log.e(TAG, "send failed: " + e);
                    error = ErrorCode.PARAMETER_ERROR;
                }
                final ErrorCode err = error;
                final JSONObject sent = body;
                final JSONObject rep = reply;
                onMain(new Runnable() {
                    public void run() {
                        finish(m, err, sent, rep);
                        outcome.done(err);
                    }
                });
            }
        });
    }

    /** Main thread: records the send outcome in the message (and its image content). */
    private static void finish(Message m, ErrorCode error, JSONObject sent, JSONObject reply) {
        if (error != null) {
            m.setSentStatus(Message.SentStatus.FAILED);
            return;
        }
        m.setSentStatus(Message.SentStatus.SENT);
        m.setSentTime(reply.optLong("sentTime", m.getSentTime()));
        m.setUId(reply.has("uid") ? reply.optString("uid") : String.valueOf(reply.optLong("messageId")));
        if (m.getContent() instanceof ImageMessage && sent != null) {
            ImageMessage img = (ImageMessage) m.getContent();
            img.setRemoteUri(Uri.parse(sent.optString("imageUri")));
            img.setThumbnailBase64(sent.optString("content"));
        }
    }

    private static final class SendFailed extends Exception {
        final ErrorCode code;

        SendFailed(ErrorCode code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Reads a local file to send; a missing or unreadable file is a parameter error. */
    private static byte[] readLocal(Uri uri) throws SendFailed {
        try {
            return readAll(uri);
        } catch (IOException e) {
            throw new SendFailed(ErrorCode.PARAMETER_ERROR, "cannot read " + uri + ": " + e);
        }
    }

    private static String thumbnail(byte[] bytes) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            int longest = Math.max(bounds.outWidth, bounds.outHeight);
            opts.inSampleSize = 1;
            while (longest / (opts.inSampleSize * 2) >= THUMB_MAX_PX) opts.inSampleSize *= 2;
            Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            if (b == null) return "";
            int w = b.getWidth(), h = b.getHeight();
            if (Math.max(w, h) > THUMB_MAX_PX && w > 0 && h > 0) {
                float k = (float) THUMB_MAX_PX / Math.max(w, h);
                b = Bitmap.createScaledBitmap(b, Math.max(1, (int) (w * k)), Math.max(1, (int) (h * k)), true);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 70, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Throwable t) {
            Log.w(TAG, "no thumbnail: " + t);
            return "";
        }
    }

    // ------------------------------------------------------------------ conversations

    /** On the main thread: the conversations (newest first) with their unread counts; never null. */
    public void getConversationList(final ResultCallback<List<Conversation>> cb) {
        final List<Conversation> list = new ArrayList<Conversation>();
        synchronized (this) {
            for (Conversation c : conversations.values()) list.add(c.copy());
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        onMain(new Runnable() {
            public void run() { if (cb != null) cb.onSuccess(list); }
        });
    }

    /** Resets the unread count of one conversation; true when it existed. */
    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            Conversation c = conversations.get(key(type, targetId));
            if (c == null) return false;
            c.setUnreadMessageCount(0);
            return true;
        }
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          final ResultCallback<Boolean> cb) {
        final boolean r = clearMessagesUnreadStatus(type, targetId);
        onMain(new Runnable() {
            public void run() { if (cb != null) cb.onSuccess(r); }
        });
    }

    private Conversation conversation(Conversation.ConversationType type, String targetId) {
        String k = key(type, targetId);
        Conversation c = conversations.get(k);
        if (c == null) {
            c = new Conversation(type == null ? Conversation.ConversationType.PRIVATE : type, targetId);
            conversations.put(k, c);
        }
        return c;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? Conversation.ConversationType.PRIVATE : type) + "/" + targetId;
    }

    private static void latest(Conversation c, Message m) {
        c.setLatestMessage(m.getContent());
        c.setLatestMessageId(m.getMessageId());
        c.setObjectName(m.getObjectName());
        c.setSentTime(m.getSentTime());
    }

    // ------------------------------------------------------------------ plumbing

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static String base() throws IOException {
        String b = naviServer;
        if (TextUtils.isEmpty(b)) throw new IOException("IM server not set: call RongIMClient.setServerInfo first");
        return b;
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static byte[] readAll(Uri uri) throws IOException {
        if (uri == null) throw new IOException("no file");
        String scheme = uri.getScheme();
        InputStream in;
        if (scheme == null || "file".equals(scheme)) {
            in = new FileInputStream(scheme == null ? uri.toString() : uri.getPath());
        } else if (appContext != null) {
            in = appContext.getContentResolver().openInputStream(uri);
            if (in == null) throw new IOException("cannot open " + uri);
        } else {
            throw new IOException("cannot open " + uri + " before init");
        }
        try {
            return readStream(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static HttpURLConnection open(String url, int readTimeoutMs) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(readTimeoutMs);
        c.setUseCaches(false);
        return c;
    }

    private static JSONObject reply(HttpURLConnection c) throws IOException {
        try {
            int http = c.getResponseCode();
            InputStream in = http >= 400 ? c.getErrorStream() : c.getInputStream();
            if (in == null) throw new IOException("HTTP " + http);
            String text;
            try {
                text = new String(readStream(in), "UTF-8");
            } finally {
                in.close();
            }
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                throw new IOException("HTTP " + http + " not JSON: " + text);
            }
        } finally {
            c.disconnect();
        }
    }

    private static JSONObject httpGet(String url, int readTimeoutMs) throws IOException {
        return reply(open(url, readTimeoutMs));
    }

    private static JSONObject httpPostForm(String url, Map<String, String> form) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(enc(e.getKey())).append('=').append(enc(e.getValue()));
        }
        byte[] body = sb.toString().getBytes("UTF-8");
        HttpURLConnection c = open(url, 30000);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        c.setFixedLengthStreamingMode(body.length);
        OutputStream out = c.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
        return reply(c);
    }

    private static JSONObject httpUpload(String url, String fileName, byte[] bytes) throws IOException {
        String boundary = "----rongim" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + fileName.replace("\"", "") + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
        body.write(bytes);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        HttpURLConnection c = open(url, 30000);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.setFixedLengthStreamingMode(body.size());
        OutputStream out = c.getOutputStream();
        try {
            body.writeTo(out);
        } finally {
            out.close();
        }
        return reply(c);
    }
}
