package com.ralrovel.utils.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Pictures from the camera or the gallery, and their crop, for one Activity. Every answer comes
 * to the Activity's onActivityResult with the request code given; a missing permission is asked
 * for with the same code, so onRequestPermissionsResult can try again.
 */
public class GetFileFromMobileUtils {
    private static final long MAX_FILE_SIZE = 10L * 1024 * 1024;
    private static final int CROP_SIZE = 300;
    private static final int URI_GRANTS = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
    /** The file the camera was asked to write; static so it outlives a recreated Activity. */
    private static String cameraPath;
    private final Activity activity;

    public GetFileFromMobileUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the camera to write a new jpg in dir. False when external storage is not available
     * (nothing else happens then).
     */
    public boolean getImageFromCamera(int requestCode, String dir) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        if (!granted(requestCode, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        File file = new File(folder, "IMG_" + DateUtils.getNowStringDate() + ".jpg");
        cameraPath = file.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFor(file));
        intent.addFlags(URI_GRANTS);
        start(intent, requestCode);
        return true;
    }

    /** Opens the gallery to pick a picture. False when external storage is not available. */
    public boolean getImageFromSdCard(int requestCode) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        if (granted(requestCode, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            start(intent, requestCode);
        }
        return true;
    }

    /** The path of the picture the gallery answered with, or null. */
    public String getLibPath(android.content.Context context, Intent data) {
        return data == null ? null : ImageUtils.getRealFilePath(context, data.getData());
    }

    /** The path of the photo the camera wrote, or null when it wrote none. */
    public String resultFromCamera() {
        String path = cameraPath;
        return path != null && new File(path).length() > 0 ? path : null;
    }

    /** True for a picture type (jpg, png, gif, bmp, webp). */
    public boolean checkFileClass(String path) {
        return FileUtils.isPicture(path);
    }

    /** True when the file is at most 10 MB (a missing file passes; callers test it next). */
    public boolean checkFileSize(String path) {
        return path != null && new File(path).length() <= MAX_FILE_SIZE;
    }

    /**
     * Crops src to a 300 x 300 square written to out, with the system's crop screen when there is
     * one, else here (the centre square), then reports RESULT_OK or RESULT_CANCELED with requestCode.
     */
    public void cropPhoto(String src, String out, int requestCode) {
        File outFile = new File(out);
        File parent = outFile.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri outUri = uriFor(outFile);
        intent.setDataAndType(uriFor(new File(src)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.setClipData(ClipData.newRawUri("", outUri));
        intent.addFlags(URI_GRANTS);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
            return;
        }
        int result = cropHere(src, outFile) ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        new Handler(Looper.getMainLooper()).post(new CropResultRunnable(activity, requestCode, result));
    }

    private static boolean cropHere(String src, File out) {
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        if (bitmap == null) {
            return false;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        Bitmap scaled = Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true);
        try (OutputStream stream = new FileOutputStream(out)) {
            return scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            MLog.e("GetFileFromMobileUtils", "cropHere " + e);
            return false;
        }
    }

    /** True when all are granted; else asks for the missing ones with requestCode. */
    private boolean granted(int requestCode, String... permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未找到可用的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /** A content Uri through the app's FileProvider, so other apps may read and write the file. */
    private Uri uriFor(File file) {
        try {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException e) {
            return Uri.fromFile(file);
        }
    }
}
