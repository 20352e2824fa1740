package com.pelvirel.update;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * Downloads a file to a folder, reporting progress on the main thread.
 */
public class FileDownloader {

    /** Saves url as dir + fileName (dir ends with "/"), replacing a file of that name. */
    public static void download(String url, String dir, String fileName, Callback.ProgressCallback<File> callback) {
        new File(dir).mkdirs();
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(dir + fileName);
        params.setAutoRename(false);
        params.setAutoResume(false);
        x.http().get(params, callback);
    }
}
