/*
 * Computes MD5 digests of strings (their UTF-8 bytes) and of files (read in 8 KB blocks) and turns
 * both into hex; one shared instance serves the static MD5To32.
 */
package com.ralrovel.utils.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class MD5Utils {
    private static final MD5Utils instance = new MD5Utils();

    public static MD5Utils getInstance() {
        return instance;
    }

    public static String MD5To32(String text) {
        return instance.getStringHash(text);
    }

    public String getStringHash(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            // A null text or a missing MD5 algorithm surfaces as an unchecked
            // IllegalStateException, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** The file's digest, or null when it can't be read. */
    public String getFileHash(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the loop; a partly filled buffer feeds
            // only its first n bytes.
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            return hex(md.digest());
        } catch (Exception e) {
            MLog.e("MD5Utils", "getFileHash " + e);
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking gives 0 to 255, printed as two zero-padded digits: byte 10 becomes "0a" and
            // byte -1 becomes "ff", so 16 digest bytes give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
