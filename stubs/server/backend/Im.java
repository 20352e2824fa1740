// Stand-in of the app's back end (com.pelvirel), used by the tests and the start command:
// the IM relay that the RongCloud client stand-in talks to (/im/connect, send, upload, poll),
// IM tokens (im_GetToken), the per-pair history (im_HistoryMessages) and the counselor side.
package backend;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Relays chat messages between IM ids, each known by a token that issueToken creates, replacing
 * any earlier token of that id. store appends each message to the history of its unordered pair of
 * ids and to the recipient's inbox, then wakes any waiting poll. poll waits at most ten seconds
 * for a non-empty inbox and then takes the whole queue away. serve answers the connect, send,
 * upload and poll operations only for a known token. historyPage lists a pair's messages newest
 * first below lastId. All shared state is guarded by this instance's monitor.
 */
final class Im {
    static final class Msg {
        long messageId;
        String senderUserId, targetId, objectName, content;
        long sentTime;
        String uid;

        Map<String, Object> wire() {
            return Api.obj("messageId", messageId, "senderUserId", senderUserId, "targetId", targetId,
                    "objectName", objectName, "content", content, "sentTime", sentTime);
        }
    }

    private final StandInServer srv;
    private final String counselorId;
    private final Map<String, String> tokenToUser = new HashMap<>();
    private final Map<String, String> userToToken = new HashMap<>();
    private final Map<String, List<Msg>> inbox = new HashMap<>();
    private final Map<String, List<Msg>> pairs = new HashMap<>();
    private long nextId = 1;

    Im(StandInServer s, String counselorImId) {
        srv = s;
        counselorId = counselorImId;
        s.dot("im_GetToken", true, r -> {
            String token = issueToken(r.acc.imId());
            r.acc.user.ryMsgToken = token;
            int managerId = Integer.parseInt(counselorId);
            return Api.obj("rcToken", token, "rc_userToken", token, "rc_ManagerToken", "", "rc_ManagerId", managerId);
        });
        s.dot("im_HistoryMessages", true, r -> {
            String other = r.str("targetId").isEmpty() ? counselorId : r.str("targetId");
            return historyPage(r.acc.imId(), other, (long) r.dbl("lastId", Long.MAX_VALUE),
                    Math.min(Math.max(r.integer("pageCount", 20), 1), 100));
        });
    }

    /** DtoHistoryMessage: newest first, only messages older than lastId; toUserId = the partner (other). */
    private synchronized Map<String, Object> historyPage(String me, String other, long lastId, int count) {
        List<Msg> all = pair(me, other);
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && items.size() < count; i--) {
            Msg m = all.get(i);
            if (m.messageId < lastId) {
                items.add(Api.obj("ID", String.valueOf(m.messageId),
                        "SenderType", me.equals(m.senderUserId) ? "user" : "counselor",
                        "SenderTime", Api.date(m.sentTime), "objectName", m.objectName,
                        "content", m.content, "toUserId", other));
            }
        }
        return Api.list(all.size(), items);
    }

    synchronized String issueToken(String imId) {
        String old = userToToken.remove(imId);
        if (old != null) {
            tokenToUser.remove(old);
        }
        String token = "im-" + Api.randomHex(16);
        tokenToUser.put(token, imId);
        userToToken.put(imId, token);
        return token;
    }

    synchronized Msg store(String sender, String target, String objectName, String content) {
        Msg m = new Msg();
        m.messageId = nextId++;
        m.senderUserId = sender;
        m.targetId = target;
        m.objectName = objectName;
        m.content = content;
        m.sentTime = System.currentTimeMillis();
        m.uid = UUID.randomUUID().toString();
        pair(sender, target).add(m);
        List<Msg> box = inbox.get(target);
        if (box == null) {
            box = new ArrayList<>();
            inbox.put(target, box);
        }
        box.add(m);
        notifyAll();
        return m;
    }

    private synchronized List<Msg> pair(String a, String b) {
        String key = a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
        List<Msg> l = pairs.get(key);
        if (l == null) {
            l = new ArrayList<>();
            pairs.put(key, l);
        }
        return l;
    }

    /** The queued messages of imId (removed from the queue), waiting up to waitMs when there are none. */
    synchronized List<Msg> poll(String imId, long waitMs) {
        long deadline = System.currentTimeMillis() + Math.min(Math.max(waitMs, 0), 10000);
        try {
            for (long left; (inbox.get(imId) == null || inbox.get(imId).isEmpty())
                    && (left = deadline - System.currentTimeMillis()) > 0; ) {
                wait(left);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        List<Msg> box = inbox.remove(imId);
        return box == null ? new ArrayList<Msg>() : box;
    }

    long sendFromCounselor(String userImId, String objectName, String contentJson) {
        if (userImId == null || objectName == null || contentJson == null) {
            throw new IllegalArgumentException("userImId, objectName and contentJson are needed");
        }
        new JsonParser().parse(contentJson);
        return store(counselorId, userImId, objectName, contentJson).messageId;
    }

    synchronized List<Map<String, Object>> history(String a, String b) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Msg m : pair(a, b)) {
            out.add(m.wire());
        }
        return out;
    }

    synchronized void reset() {
        tokenToUser.clear();
        userToToken.clear();
        inbox.clear();
        pairs.clear();
        nextId = 1;
        notifyAll();
    }

    // ---------------------------------------------------------------- the relay (integer code 200 = success)

    void serve(HttpExchange ex, String op) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        Map<String, Api.Upload> uploads = new LinkedHashMap<>();
        StandInServer.parseQuery(ex.getRequestURI().getRawQuery(), p);
        StandInServer.readBody(ex, p, uploads);
        String user;
        synchronized (this) {
            user = tokenToUser.get(p.get("token"));
        }
        Map<String, Object> reply;
        if (!op.equals("connect") && !op.equals("send") && !op.equals("upload") && !op.equals("poll")) {
            reply = Api.obj("code", 404, "message", "unknown");
        } else if (user == null) {
            reply = Api.obj("code", 31004, "message", "token incorrect");
        } else if (op.equals("connect")) {
            reply = Api.obj("code", 200, "userId", user);
        } else if (op.equals("send")) {
            reply = send(user, p);
        } else if (op.equals("upload")) {
            Api.Upload up = uploads.get("file");
            reply = up == null ? Api.obj("code", 400, "message", "no file")
                    : Api.obj("code", 200, "url", srv.url() + "/" + srv.files.save(up.fileName, up.data));
        } else {
            long wait = 0;
            try {
                wait = Long.parseLong(p.containsKey("wait") ? p.get("wait") : "0");
            } catch (NumberFormatException ignored) {
                // no wait
            }
            List<Map<String, Object>> msgs = new ArrayList<>();
            for (Msg m : poll(user, wait)) {
                msgs.add(m.wire());
            }
            reply = Api.obj("code", 200, "messages", msgs);
        }
        StandInServer.log(ex, String.valueOf(reply.get("code")));
        StandInServer.send(ex, 200, Api.GSON.toJson(reply));
    }

    private Map<String, Object> send(String user, Map<String, String> p) {
        String target = p.get("targetId");
        String objectName = p.get("objectName");
        String content = p.get("content");
        if (target == null || target.isEmpty() || objectName == null || objectName.isEmpty() || content == null) {
            return Api.obj("code", 400, "message", "targetId, objectName and content are needed");
        }
        try {
            new JsonParser().parse(content).getAsJsonObject();
        } catch (RuntimeException e) {
            return Api.obj("code", 400, "message", "content is not a JSON object");
        }
        Msg m = store(user, target, objectName, content);
        return Api.obj("code", 200, "messageId", m.messageId, "sentTime", m.sentTime, "uid", m.uid);
    }
}
