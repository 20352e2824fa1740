/*
 * Queries the system DownloadManager for one download by id and copies its progress and status out
 * of the returned cursor into a three-slot int array. getStatus runs that same query and reads
 * only the status slot.
 */
package com.pelvirel.update;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads a DownloadManager download's progress and status.
 */
public class DownloadHelper {
    /** Where the download provider reports changes of the app's downloads. */
    public static final Uri DOWNLOAD_CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    private final DownloadManager downloadManager;

    public DownloadHelper(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /** Bytes downloaded, total bytes and status; -1 each while unknown. */
    public int[] getBytesAndStatus(long downloadId) {
        // The slots are bytes so far, total bytes and status. Each stays -1 when the query gives
        // no cursor or no row, as for an id the manager does not know.
        int[] bytesAndStatus = {-1, -1, -1};
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    bytesAndStatus[0] = (int) cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    bytesAndStatus[1] = (int) cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                // Closed in finally so the cursor is released even when reading a column throws.
                cursor.close();
            }
        }
        return bytesAndStatus;
    }

    public int getStatus(long downloadId) {
        return getBytesAndStatus(downloadId)[2];
    }
}
