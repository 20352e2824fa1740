/*
 * Static helpers for local and remote files. They copy a bundled asset to disk when the stored
 * database version differs, cache images as JPEGs named by the MD5 of their location, check
 * whether a cached image or file is present, and read and format sizes. The methods share no
 * state. The cache helpers build paths by appending a name directly to AppConstants.cacheDir, so
 * that string must end with a path separator. Most I/O failures are logged and turned into a
 * default result (no copy, "", 0 or false) instead of being thrown.
 */
package com.pelvirel.update;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.ralrovel.utils.utils.MD5Utils;
import com.ralrovel.utils.utils.MLog;
import com.pelvirel.constants.AppConstants;
import com.pelvirel.database.DatabaseVersionStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * 文件工具类
 */
public class AppFileUtils {
    /**
     * Copies the asset over file unless file already exists and the stored database version reads
     * version. If reading the version throws, the asset is copied again.
     */
    public static void copyAssetToFile(Context context, File file, String filename, int version) {
        // out and in are declared outside the try so the finally block can close whichever stream
        // was opened.
        FileOutputStream out = null;
        InputStream in = null;
        int length = 0;
        try {
            // 已存在的数据库版本为 version 时无需重新拷贝
            if (file.exists()) {
                // The version is read only when the file already exists; a missing file falls
                // straight through to the copy.
                DatabaseVersionStore store = new DatabaseVersionStore(context);
                int currentVersion = store.getVersion();
                if (currentVersion == version) {
                    return;
                }
            }
        } catch (Exception e) {
            // 版本读取失败时重新拷贝
        }
        try {
            // Deleting and recreating the file replaces a copy whose stored version did not match.
            if (file.exists()) {
                file.delete();
            }
            AssetManager assetManager = context.getAssets();
            byte[] buffer = new byte[1024];
            file.createNewFile();
            out = new FileOutputStream(file);
            in = assetManager.open(filename);
            // Streams the asset in 1024-byte chunks until read returns -1, writing only the count
            // actually read, so the last short chunk is not padded.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtils", "copyDatabaseToSDErr" + file);
        } finally {
            // Closing sits in finally so the streams are released even when the copy throws.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("FileUtils", "copyDatabaseToSDFinallyErr" + file);
            }
        }
        Log.i("copyDatabaseToSD", "" + length);
    }

    /**
     * 将图片加入到缓存
     *
     * @param location 图片所在位置，其MD5用作缓存文件名称
     * @return 图片缓存地址
     */
    public static String cacheImage(String location){
        // Returns "" when there is nothing to cache or external storage does not read
        // MEDIA_MOUNTED.
        if(TextUtils.isEmpty(location)||!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return "";
        }else{
            try {
                File file = new File(AppConstants.cacheDir);
                // The cache name is the MD5 of the whole location string plus ".jpg", e.g.
                // "/sdcard/a.png" maps to cacheDir + md5("/sdcard/a.png") + ".jpg", whatever the
                // source format.
                String cacheLocation = AppConstants.cacheDir+ MD5Utils.getInstance().getStringHash(location)+".jpg";
                // The image is written unless this location is cached already. A location is a
                // file path or a file: URI; a picture that does not decode (e.g. one known only by
                // its http URL) is not saved.
                File fileImg = new File(cacheLocation);
                if(!fileImg.exists()){
                    // mkdirs creates the cache directory and any missing parents and does nothing
                    // harmful when they already exist.
                    file.mkdirs();
                    Bitmap bitmap= BitmapFactory.decodeFile(Uri.parse(location).getPath());
                    if (bitmap == null) {
                        return "";
                    }
                    // The file is created only after decoding succeeds, so a failed decode leaves
                    // no empty cache entry behind.
                    fileImg.createNewFile();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();//io流
                    // Re-encodes as JPEG at quality 100 into memory, then writes the bytes in one
                    // call; any transparency in the source is lost by JPEG.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] buffer = baos.toByteArray();//二进制流
                    FileOutputStream imgFos = new FileOutputStream(fileImg);
                    imgFos.write(buffer);
                    imgFos.flush();
                    imgFos.close();
                }
                // Reached both when the image was just written and when it was already cached, so
                // callers get the same path either way.
                return cacheLocation;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "";
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * 获取文件大小 byte
     *
     * @param path 本地文件路径
     * @return byte 文件大小
     */
    public static long getFileSizeByPath(String path) {
        // Reads the size through FileInputStream.available(). A missing path yields 0 and also
        // creates an empty file at that path.
        File file = new File(path);
        long size = 0;
        try {
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                size = fis.available();
                fis.close();
            } else {
                file.createNewFile();
                Log.e("获取文件大小", "文件不存在!");
            }
        } catch (Exception e) {
            // Any failure, such as createNewFile throwing because the parent directory is missing,
            // is logged and 0 is returned.
            MLog.e("FileUtils", "getFileSizeByPath" + e.toString());
        }
        return size;
    }

    /**
     * 格式化单位
     *
     * @param size byte
     * @return String 格式化后的文件大小
     */

    public static String formatFileSize(long size) {
        // Uses 1024-based units with two decimals, e.g. 1536 gives 1536/1024 = 1.5, printed
        // "1.50KB", and 500 gives "500.00B". Exactly 0 returns "0B" without formatting.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "0B";
        if (size != 0) {
            try {
                if (size < 1024) {
                    fileSizeString = df.format((double) size) + "B";
                } else if (size < 1048576) {
                    fileSizeString = df.format((double) size / 1024) + "KB";
                } else if (size < 1073741824) {
                    fileSizeString = df.format((double) size / 1048576) + "MB";
                } else {
                    fileSizeString = df.format((double) size / 1073741824) + "GB";
                }
            } catch (Exception e) {
                MLog.e("FileUtils", "formatFileSize" + e.toString());
            }
        }
        return fileSizeString;
    }

    /**
     * 根据网络图片地址判断本地是否存在图片
     * @return true:存在
     */
    public static boolean isImageCached(String imgUrl){
        if(TextUtils.isEmpty(imgUrl)){
            return false;
        }else{
            String ext = imgUrl.substring(imgUrl.lastIndexOf("."),imgUrl.length());
            String cacheImgUrl = AppConstants.cacheDir+MD5Utils.getInstance().getStringHash(imgUrl)+ext;
            File cacheImgFile = new File(cacheImgUrl);
            if(cacheImgFile.exists()){
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * Looks up cacheDir + fileName exactly as given, without hashing. A file that exists but is
     * empty counts as not cached.
     */
    public static boolean isFileCached(String fileName){
        boolean flag=false;
        if(TextUtils.isEmpty(fileName)){
            flag=false;
        }else{
            String cacheImgUrl = AppConstants.cacheDir+fileName;
            File cacheImgFile = new File(cacheImgUrl);
            if(cacheImgFile.exists()&&cacheImgFile.length()>0){
                flag=true;
            }else{
                flag=false;
            }
        }
        return flag;
    }

    /**
     * 获取远程文件字节大小
     */
    public static long getRemoteFileSize(String urlStr){
        // Returns 0 when the request throws or the response is not 200. A 200 response without a
        // Content-Length header gives -1 from getContentLength.
        long remoteFileSize=0;
        try{
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5*1000);
            conn.setRequestMethod("GET");
            // Asking for the identity encoding keeps the body uncompressed, so Content-Length is
            // the real file size.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty("Referer", urlStr);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                remoteFileSize = conn.getContentLength();
            }
            conn.disconnect();
        }catch(Exception e){
            MLog.e("FileUtils", "getFileSize" + e.toString());
        }
        return remoteFileSize;
    }
}
