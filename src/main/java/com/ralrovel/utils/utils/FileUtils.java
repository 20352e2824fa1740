/*
 * Sorts a path or URL into a file kind by the suffix after its last dot, case-insensitively, with
 * any query cut off first; a null path, no suffix, or an unknown one all give 8.
 */
package com.ralrovel.utils.utils;

import java.util.Locale;

/**
 * File kinds by name suffix.
 */
public class FileUtils {
    private static final String[][] SUFFIXES = {
            {"jpg", "jpeg", "png", "gif", "bmp", "webp"},
            {"doc", "docx"},
            {"pdf"},
            {"xls", "xlsx"},
            {"ppt", "pptx"},
            {"zip", "rar", "7z", "tar", "gz"},
            {"txt"},
    };

    /**
     * 1 image, 2 Word, 3 PDF, 4 Excel, 5 PowerPoint, 6 archive, 7 text, 8 anything else. A query
     * ("?token=...") after the name is ignored.
     */
    public static int fileType(String path) {
        if (path == null) {
            return 8;
        }
        int query = path.indexOf('?');
        String name = (query >= 0 ? path.substring(0, query) : path).toLowerCase(Locale.US);
        int dot = name.lastIndexOf('.');
        // A dot before the last slash belongs to a folder name, so "a.v2/readme" gives 8, while
        // "a/B.JPG?x=1" becomes "a/b.jpg" and goes on to the suffix "jpg".
        if (dot < 0 || dot < name.lastIndexOf('/')) {
            return 8;
        }
        String suffix = name.substring(dot + 1);
        for (int i = 0; i < SUFFIXES.length; i++) {
            for (String s : SUFFIXES[i]) {
                if (s.equals(suffix)) {
                    // The code is the row index plus one, so the row order of SUFFIXES fixes the
                    // numbers callers get: "jpg" sits in row 0 and gives 1.
                    return i + 1;
                }
            }
        }
        return 8;
    }

    public static boolean isPicture(String path) {
        return fileType(path) == 1;
    }
}
