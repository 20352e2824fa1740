// Stand-in of the app's back end (com.pelvirel), used by the tests and the start command:
// shared helpers (request params, failures, JSON, dates, paging, the in-memory file store).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Api {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    private Api() {
    }

    /** A failed call: the envelope's code and the short text the app shows. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Fail bad(String message) {
        return new Fail("400", message);
    }

    /** Fails the call with code "400" and that message when the condition holds. */
    static void failIf(boolean condition, String message) {
        if (condition) {
            throw bad(message);
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Upload {
        final String fileName;
        final String contentType;
        final byte[] data;

        Upload(String fileName, String contentType, byte[] data) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** One API call: its params (all strings), uploaded parts and, for token calls, the account. */
    static final class Req {
        final Map<String, String> p;
        final Map<String, Upload> files;
        Accounts.Account acc;

        Req(Map<String, String> p, Map<String, Upload> files) {
            this.p = p;
            this.files = files;
        }

        String str(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k, String message) {
            String v = str(k);
            failIf(v.isEmpty() || v.equals("null"), message);
            return v;
        }

        double dbl(String k, double def) {
            String v = str(k);
            if (v.isEmpty()) {
                return def;
            }
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw bad("参数格式错误: " + k);
            }
        }

        int integer(String k, int def) {
            return (int) dbl(k, def);
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> list(Object totalCount, List<?> items) {
        return obj("totalCount", totalCount, "itemList", items);
    }

    static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms));
    }

    static String now() {
        return date(System.currentTimeMillis());
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    static boolean isMd5(String s) {
        return s != null && s.matches("[0-9a-fA-F]{32}");
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static boolean isEmail(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** Page pageIndex (1-based) of pageCount items; past the end gives an empty list. */
    static <T> List<T> page(List<T> all, int pageIndex, int pageCount) {
        int from = (Math.max(pageIndex, 1) - 1) * Math.max(pageCount, 1);
        if (from >= all.size()) {
            return new ArrayList<>();  // Gson 2.8 cannot write Collections.emptyList() on JDK 17
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(pageCount, 1))));
    }

    static <T> List<T> reversed(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    /** The files served at /files/{name}: uploads (cleared by reset) and the built-in content files. */
    static final class FileStore {
        static final class Stored {
            final byte[] data;
            final String type;
            final boolean builtIn;

            Stored(byte[] data, String type, boolean builtIn) {
                this.data = data;
                this.type = type;
                this.builtIn = builtIn;
            }
        }

        private static final String[] TYPES = {"png=image/png", "jpg=image/jpeg", "jpeg=image/jpeg",
            "html=text/html; charset=utf-8", "txt=text/plain; charset=utf-8", "pdf=application/pdf",
            "amr=audio/amr", "apk=application/vnd.android.package-archive"};
        private final Map<String, Stored> files = new ConcurrentHashMap<>();

        void put(String name, byte[] data, boolean builtIn) {
            files.put(name, new Stored(data, typeOf(name), builtIn));
        }

        /** Stores an upload under a new name with the original extension; returns "files/{name}". */
        String save(String originalName, byte[] data) {
            int dot = originalName == null ? -1 : originalName.lastIndexOf('.');
            String ext = dot < 0 ? "" : originalName.substring(dot).toLowerCase(Locale.ROOT);
            String name = randomHex(8) + (ext.matches("\\.[a-z0-9]{1,6}") ? ext : ".dat");
            put(name, data, false);
            return "files/" + name;
        }

        /** A file by its name or its relative path "files/{name}" (a query string is ignored). */
        Stored get(String path) {
            if (path == null) {
                return null;
            }
            String n = path.replaceAll("\\?.*$", "");
            n = n.substring(n.lastIndexOf('/') + 1);
            return files.get(n);
        }

        void clearUploads() {
            files.values().removeIf(s -> !s.builtIn);
        }

        /** A JPEG copy scaled to fit max x max for an image upload; null when the data is no image. */
        String scaledCopy(byte[] data, int max) {
            try {
                BufferedImage src = ImageIO.read(new ByteArrayInputStream(data));
                if (src == null) {
                    return null;
                }
                double f = Math.min(1.0, (double) max / Math.max(src.getWidth(), src.getHeight()));
                int w = Math.max(1, (int) (src.getWidth() * f));
                int h = Math.max(1, (int) (src.getHeight() * f));
                BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = dst.createGraphics();
                g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                g.drawImage(src, 0, 0, w, h, null);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(dst, "jpg", out);
                return save("x.jpg", out.toByteArray());
            } catch (Exception | LinkageError e) {
                return null;
            }
        }

        static String typeOf(String name) {
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            for (String t : TYPES) {
                if (t.startsWith(ext + "=")) {
                    return t.substring(ext.length() + 1);
                }
            }
            return "application/octet-stream";
        }
    }
}
