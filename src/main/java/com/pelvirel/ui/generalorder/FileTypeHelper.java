/*
 * Maps a file path to a type code through FileUtils.fileType and uses the code in two ways:
 * setFileIcon picks a 40dp icon, loading the image itself with Picasso when preview is allowed,
 * and openFile launches a viewer with the matching MIME type. Codes 1 to 8 are handled (1 image, 2
 * Word, 3 PDF, 4 Excel, 5 PowerPoint, 6 archive, 7 text, 8 unknown). For any other code
 * setFileIcon leaves the ImageView as it was, while openFile shows a no-app notice. Both methods
 * are static and share no state.
 */
package com.pelvirel.ui.generalorder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralrovel.utils.utils.FileUtils;
import com.ralrovel.utils.utils.MLog;
import com.squareup.picasso.Picasso;
import com.pelvirel.R;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.update.DialogUtils;

import java.io.File;

public class FileTypeHelper {

    /**
     * previewAccess matters only for code 1: true loads filePath itself into the view and shows
     * the generic picture icon until it arrives, and false shows just that icon.
     */
    public static void setFileIcon(String filePath, ImageView icon, boolean previewAccess) {
        int fileType = FileUtils.fileType(filePath);
        switch (fileType) {
            case 1:
                if (previewAccess) {
                    // Picasso loads asynchronously through the application instance, so the real
                    // image replaces the placeholder after this method returns.
                    Picasso.with(BaseApplication.instance)
                            .load(filePath)
                            .placeholder(R.drawable.ic_pic_40)
                            .into(icon);
                } else {
                    icon.setImageResource(R.drawable.ic_pic_40);
                }
                break;
            case 6:
                icon.setImageResource(R.drawable.ic_zip_40);
                break;
            case 3:
                icon.setImageResource(R.drawable.ic_pdf_40);
                break;
            case 7:
                icon.setImageResource(R.drawable.ic_text_40);
                break;
            case 5:
                icon.setImageResource(R.drawable.ic_ppt_40);
                break;
            case 4:
                icon.setImageResource(R.drawable.ic_excel_40);
                break;
            case 2:
                icon.setImageResource(R.drawable.ic_word_40);
                break;
            case 8:
                // A code outside 1 to 8 has no case, so a reused ImageView keeps whatever icon it
                // showed before.
                icon.setImageResource(R.drawable.ic_unkonw_40);
                break;
        }
    }

    /**
     * 按文件类型打开指定路径的文件
     */
    public static void openFile(Context context, String filePath) {
        // A null or empty path stops here with a not-supported notice, before fileType is asked.
        if (TextUtils.isEmpty(filePath)) {
            DialogUtils.showMessage(context, "暂不支持查看");
            return;
        }

        // Cases 1 to 5 and 7 follow one pattern: an ACTION_VIEW intent with a file Uri and a fixed
        // MIME type, where only the type string differs.
        switch (FileUtils.fileType(filePath)) {
            case 1:
                // Any exception from building or starting the intent, including
                // ActivityNotFoundException when no app accepts the type, is caught and shown as
                // the no-app notice.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity, such as the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
                    context.startActivity(intent);
                } catch (Exception e) {
                    MLog.i("FileTypeManger", "openFileByType e = " + e);
                    DialogUtils.showMessage(context, "您当前的手机未安装支持查看该文件的应用");
                }
                break;

            case 2:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/msword");
                    context.startActivity(intent);
                } catch (Exception e) {
                    MLog.i("FileTypeManger", "openFileByType e = " + e);
                    DialogUtils.showMessage(context, "您当前的手机未安装支持查看该文件的应用");
                }
                break;

            case 3:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/pdf");
                    context.startActivity(intent);
                } catch (Exception e) {
                    MLog.i("FileTypeManger", "openFileByType e = " + e);
                    DialogUtils.showMessage(context, "您当前的手机未安装支持查看该文件的应用");
                }
                break;

            case 4:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.ms-excel");
                    context.startActivity(intent);
                } catch (Exception e) {
                    MLog.i("FileTypeManger", "openFileByType e = " + e);
                    DialogUtils.showMessage(context, "您当前的手机未安装支持查看该文件的应用");
                }
                break;

            case 5:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.ms-powerpoint");
                    context.startActivity(intent);
                } catch (Exception e) {
                    MLog.i("FileTypeManger", "openFileByType e = " + e);
                    DialogUtils.showMessage(context, "您当前的手机未安装支持查看该文件的应用");
                }
                break;

            case 7:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(new File(filePath)), "text/plain");
                    context.startActivity(intent);
                } catch (Exception e) {
                    MLog.i("FileTypeManger", "openFileByType e = " + e);
                    DialogUtils.showMessage(context, "您当前的手机未安装支持查看该文件的应用");
                }
                break;

            case 6:
                try {
                    // Archives use no MIME type: the intent names one activity by package and
                    // class, so it opens only when that app is installed.
                    Intent intent = new Intent();
                    intent.setClassName("com.rarlab.rar", "com.rarlab.rar.MainActivity");
                    intent.setData(Uri.fromFile(new File(filePath)));
                    context.startActivity(intent);
                } catch (Exception e) {
                    // If the first launch fails for any reason, a market search for the app is
                    // opened, and the notice appears only when that also has no handler.
                    try {
                        Uri uri = Uri.parse("market://search?q=rar");
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e1) {
                        // The logged exception is the first failure, e, not e1.
                        MLog.i("FileTypeManger", "openFileByType e = " + e);
                        DialogUtils.showMessage(context, "您当前的手机未安装支持查看该文件的应用");
                    }
                }
                break;

            case 8:
                // Code 8, and any code not listed through the default branch, skips any launch and
                // shows the same notice.
                DialogUtils.showMessage(context, "您当前的手机未安装支持查看该文件的应用");
                break;

            default:
                DialogUtils.showMessage(context, "您当前的手机未安装支持查看该文件的应用");

        }
    }
}
