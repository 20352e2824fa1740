/*
 * Decides from server version data whether to prompt for an optional or a forced update, then
 * fetches the APK through the system DownloadManager, checks it by MD5 and launches the installer.
 * needsUpdate and mustUpdate show dialogs whose listeners call back into startDownload and
 * installApk. startDownload queues the download and registers a content observer and a broadcast
 * receiver, and both of these feed updateProgress, which posts to handleMessage through the
 * handler. The package-private flags downloading, downloadFinished and dialogShown are shared with
 * those listeners. release must run before the activity goes away, because both registrations are
 * made on it.
 */
package com.pelvirel.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrovel.utils.utils.MD5Utils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.InfoNotificationManager;
import com.umeng.analytics.MobclickAgent;
import com.pelvirel.R;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.constants.AppConstants;
import com.pelvirel.entity.EntityVersion;
import com.pelvirel.ui.MainActivity;

import java.io.File;
import java.util.Map;

public class VersionUpdater implements Handler.Callback {
    /**
     * Also read directly by the exit listeners to finish the activity and report the process kill.
     */
    Activity activity = null;
    private EntityVersion versionEntity;
    // 下载相关变量
    private long downloadId;
    private DownloadManager downloadManager;
    private DownloadHelper downloadHelper;
    private DownloadProgressObserver downloadObserver;
    /**
     * Set to true once a download is queued and never cleared in this class, so after the first
     * download starts, ExitOnCancelListener no longer ends the app.
     */
    boolean downloading = false;
    /**
     * Set by onDownloadComplete; while it is true, DownloadOrDismissListener installs instead of
     * dismissing.
     */
    boolean downloadFinished = false;
    /**
     * Keeps prompts from stacking: once either update dialog is shown, neither check shows another
     * until ExitOnCancelListener clears the flag.
     */
    boolean dialogShown = false;
    private String currentVersion;
    private String localVersion;
    private String latestVersion;
    private DownloadCompleteReceiver downloadReceiver;
    private File apkFile;
    private TextView titleView = null;
    private TextView messageView = null;
    private Button confirmButton = null;
    private ProgressBar progressBar = null;
    /**
     * Built with this class as its callback on the thread that constructs the updater, which must
     * have a Looper; handleMessage and the observer's onChange both run on that thread.
     */
    private Handler handler = new Handler(this);

    public VersionUpdater(Activity activity, EntityVersion version) {
        this.activity = activity;
        this.versionEntity = version;
        // The server's version feeds needsUpdate and its updateversion feeds mustUpdate; both are
        // compared against the fixed baseline 1.0.0, and all three values are set only when the
        // version data is non-null.
        if (versionEntity != null) {
            currentVersion = versionEntity.version;
            localVersion = "1.0.0";
            latestVersion = versionEntity.updateversion;
        }
    }

    /**
     * 是否有必要更新(一般更新)
     *
     * @return 是否有必要升级到新版本 True为有，False为没有
     */
    public boolean needsUpdate() {
        try {
            // 版本号逐段转成int型后比较大小
            currentVersion = TextUtils.isEmpty(currentVersion) ? "0" : currentVersion;
            boolean needsUpdate = isNewer(currentVersion, localVersion);
            if (needsUpdate && !dialogShown) {
                // mustUpdate runs first and may show the forced dialog itself, which sets
                // dialogShown; the optional dialog appears only when no forced update applies, and
                // the return value still reflects needsUpdate.
                if (!mustUpdate()) {
                    dialogShown = true;
                    DialogUtils.showDialog(activity, "发现新版本", "发现新版本，是否立即更新？", "马上更新", "以后再说", new UpdateConfirmListener(this), null);
                }
            }
            return needsUpdate;
        } catch (NumberFormatException e) {
            MLog.e("CheckVersion", "whetherNeedUpdate" + e.toString());
            MobclickAgent.reportError(BaseApplication.instance, " whetherNeedUpdate " + e);
            return false;
        }
    }

    /**
     * 是否必须更新(强制更新)
     *
     * @return 该版本有突破性升级，必须更新，否则影响使用
     */
    public boolean mustUpdate() {
        try {
            // 版本号逐段转成int型后比较大小
            latestVersion = TextUtils.isEmpty(latestVersion) ? "0" : latestVersion;
            boolean isMustUpdate = isNewer(latestVersion, localVersion);
            // The forced dialog passes false and an ExitOnCancelListener: cancelling it ends the
            // app unless a download is running, and its second button exits outright.
            if (isMustUpdate && !dialogShown) {
                dialogShown = true;
                DialogUtils.showDialog(activity, "发现新版本", "发现新版本，该版本有重大升级，为了您的正常使用，请更新到最新版本。", "马上更新", "退出程序", new DownloadStartListener(this), new ExitAppListener(this), false, new ExitOnCancelListener(this));
            }
            return isMustUpdate;
        } catch (NumberFormatException e) {
            MLog.e("CheckVersion", "whetherNeedUpdate" + e.toString());
            MobclickAgent.reportError(BaseApplication.instance, " whetherMustUpdate " + e);
            return false;
        }
    }

    /**
     * 逐段比较版本号,缺少的段按0计
     *
     * @return version比than新时为True
     */
    public static boolean isNewer(String version, String than) {
        String[] parts = version.split("\\."), thanParts = than.split("\\.");
        for (int i = 0; i < Math.max(parts.length, thanParts.length); i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int thanPart = i < thanParts.length ? Integer.parseInt(thanParts[i]) : 0;
            if (part != thanPart) {
                return part > thanPart;
            }
        }
        return false;
    }

    /**
     * 开始下载
     */
    final void startDownload() {
        boolean needDownload = false;
        // The system service and the helper are created on first use and reused by later calls and
        // by the progress callbacks.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        if (downloadHelper == null) {
            downloadHelper = new DownloadHelper(downloadManager);
        }
        try {
            File apkPathFolder = new File(AppConstants.downloadDir);
            if (!apkPathFolder.exists() || !apkPathFolder.isDirectory()) {
                // 判断根目录是否存在 为空则创建
                apkPathFolder.mkdirs();
            }
            apkFile = new File(AppConstants.downloadDir, "北京社保专业版.apk");
            MLog.i("CheckVersion", "updateVersion file.exists() = " + apkFile.exists() + " path = " + apkFile.getAbsoluteFile() + " name = " + apkFile.getName());
            // An existing file is reused only when its hash equals versionEntity.downloadmd5; a
            // different hash deletes the file first, while a null hash leaves it in place and
            // downloads again to the same path.
            if (apkFile.exists()) {
                // 计算已有安装文件的MD5
                String md5Temp = MD5Utils.getInstance().getFileHash(apkFile);
                MLog.i("NetworkDownloadApp", "doInBackground md5Temp = " + md5Temp);
                if (md5Temp == null) {
                    // 文件出错,再次下载
                    needDownload = true;
                } else if (!md5Temp.equals(versionEntity.downloadmd5)) {
                    // 文件出错,再次下载
                    apkFile.delete();
                    needDownload = true;
                }
            } else {
                // 文件不存在,则下载
                needDownload = true;
            }
            if (needDownload) {
                // Writes straight to apkFile, keeps the notification visible after completion and
                // marks the file as an installable package.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionEntity.downloadurl));
                request.setDestinationUri(Uri.fromFile(apkFile));
                MLog.i("CheckVersion", "updateVersionfile.getParent()" + apkFile.getParent());
                request.setTitle("北京社保专业版apk下载");
                request.setDescription("更新版本");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // 设置是否要显示在下载中心
                request.setVisibleInDownloadsUi(true);
                request.setMimeType("application/vnd.android.package-archive");
                // 加入下载队列
                downloadId = downloadManager.enqueue(request);
                // Posts the first byte counts and status to the handler as soon as the download is
                // queued.
                updateProgress();
                // 显示下载进度条对话框
                downloading = true;
                this.showDownloadDialog("后台下载", true, null);
                // 注册下载进度监视器(先取消上次下载的注册)
                release();
                downloadObserver = new DownloadProgressObserver();
                // notifyForDescendants is true, so a change to any row under the download content
                // URI triggers a progress refresh.
                activity.getContentResolver().registerContentObserver(DownloadHelper.DOWNLOAD_CONTENT_URI, true, downloadObserver);
                // 注册下载完成接收器
                downloadReceiver = new DownloadCompleteReceiver();
                activity.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            } else {
                // 文件存在,提示安装
                new InfoNotificationManager(activity).sendDownloadEndNotification("下载完成", "请点击安装程序", R.drawable.ic_bj_si_launcher, apkFile);
                installApk();
            }
        } catch (Exception e) {
            MLog.e("CheckVersion", "updateVersion" + e.toString());
            DialogUtils.showMessage(activity, "请重新打开App并同意小保使用您的文件读写权限,之后进行下载");
            MobclickAgent.reportError(BaseApplication.instance, "updateVersion " + e);
        }
    }

    /**
     * 安装应用程序
     */
    final void installApk() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            // Rebuilds the same fixed path instead of reading apkFile, so it does not depend on
            // startDownload having set that field.
            File installFile = new File(AppConstants.downloadDir, "北京社保专业版.apk");
            // The hash is checked again on every install attempt; a file that fails is deleted, so
            // the next startDownload fetches it again.
            if (!matchesExpectedMd5(installFile)) {
                // 安装文件校验不通过,删除后提示重新下载
                MLog.i("CheckVersion", "installApk md5 mismatch");
                installFile.delete();
                DialogUtils.showMessage(activity, "下载失败，请重试");
                return;
            }
            Uri data = Uri.fromFile(installFile);
            MLog.i("CheckVersion", "installApk data = " + data);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            activity.startActivity(intent);
        } catch (Exception e) {
            MLog.i("CheckVersion", "installApk e = " + e);
            MobclickAgent.reportError(BaseApplication.instance, "installApk " + e);
        }
    }

    /**
     * 校验安装文件的MD5是否与版本信息一致
     */
    private boolean matchesExpectedMd5(File file) {
        // Returns false instead of throwing when the version data or the file is missing, and also
        // when hashing gives null.
        if (versionEntity == null || file == null || !file.exists()) {
            return false;
        }
        String md5 = MD5Utils.getInstance().getFileHash(file);
        return md5 != null && md5.equals(versionEntity.downloadmd5);
    }

    /**
     * 更新下载进度
     */
    private void updateProgress() {
        // The status int is boxed into obj, and handleMessage unboxes it as an Integer.
        int[] bytesAndStatus = downloadHelper.getBytesAndStatus(downloadId);
        handler.sendMessage(handler.obtainMessage(119, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));// arg1已下载字节数 arg2总字节数 obj下载状态
    }

    /**
     * Running, paused and pending all count as active, so the text keeps updating while the
     * download waits; only a failure leads to release.
     */
    private static boolean isDownloadActive(int downloadStatus) {
        return downloadStatus == DownloadManager.STATUS_RUNNING || downloadStatus == DownloadManager.STATUS_PAUSED || downloadStatus == DownloadManager.STATUS_PENDING;
    }


    /**
     * 下载完成
     */
    private void onDownloadComplete() {
        // 标记下载完成标志，点击按钮时直接安装
        downloadFinished = true;
        // Each view is optional because it exists only if showDownloadDialog got it from the
        // dialog's view map; the release at the end stops further progress callbacks.
        new InfoNotificationManager(activity).sendDownloadEndNotification("下载完成", "请点击安装程序", R.drawable.ic_bj_si_launcher, apkFile);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (confirmButton != null) {
            confirmButton.setText("点击安装");
        }
        if (titleView != null) {
            titleView.setText("提示");
        }
        if (messageView != null) {
            messageView.setText("下载完成，请点击按钮安装新版本。");
        }
        release();
    }

    /**
     * 取消对下载进度的监听和下载完成接收器的注册(下载结束或页面销毁时)
     */
    public void release() {
        // Each registration is dropped and its field set to null, so repeated calls do nothing
        // more; it has to run on the same activity that made the registrations.
        if (downloadObserver != null) {
            activity.getContentResolver().unregisterContentObserver(downloadObserver);
            downloadObserver = null;
        }
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    /**
     * 显示下载提示对话框
     */
    private void showDownloadDialog(String buttonLabel, boolean canDismiss, DialogInterface.OnCancelListener cancelListener) {
        // Views are taken from the returned map by the keys title, msgContent, btnP and
        // progressBar, and only while each field is still null, so later dialogs keep the
        // references from the first one.
        Map<String, View> contentView = DialogHelper.showProgressDialog(activity, "正在下载", "已下载0%", buttonLabel, null, new DownloadOrDismissListener(this, canDismiss), null, canDismiss, cancelListener);
        if (contentView != null) {
            if (titleView == null) {
                titleView = (TextView) contentView.get("title");
            }
            if (messageView == null) {
                messageView = (TextView) contentView.get("msgContent");
            }
            if (confirmButton == null) {
                confirmButton = (Button) contentView.get("btnP");
            }
            if (progressBar == null) {
                progressBar = (ProgressBar) contentView.get("progressBar");
            }
        }
    }


    /**
     * 监听下载进度
     */
    private class DownloadProgressObserver extends ContentObserver {
        DownloadProgressObserver() {
            // Passing the handler makes onChange run on the handler's thread.
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            updateProgress();
        }
    }

    /**
     * 下载完成时广播接收器
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads are ignored; -1 is the fallback when the extra is
            // missing.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id == downloadId) {
                updateProgress();
                // On success the dialog switches to its install state and installation starts at
                // once; the button then offers another try through DownloadOrDismissListener.
                if (downloadHelper.getStatus(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
                    onDownloadComplete();
                    installApk();
                }
                String action = intent.getAction();
                // The notification-click branch installs only when the download succeeded.
                if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                    int status = downloadHelper.getStatus(downloadId);
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        installApk();
                    }
                }
            }
        }
    }

    // 处理下载进度及跳转主页的消息
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 119:
                // 更新下载进度文字
                int status = (Integer) msg.obj;
                if (isDownloadActive(status)) {
                    MLog.e("CheckVersion", " onLoading 进行中------------- = 总数" + msg.arg2 + "进度" + msg.arg1);
                    // Example: arg1 3145728 and arg2 12582912 give a total of 12.0 MB and a ratio
                    // of 0.25, so 25.0 percent, before NumberUtils.omit2DotAfterNumber formats
                    // them; the arg2 > 0 check keeps an unknown total from being used as a
                    // divisor.
                    double totalSize = NumberUtils.omit2DotAfterNumber(msg.arg2 / 1024.0 / 1024);// 总共有多少兆
                    if (messageView != null && msg.arg2 > 0) {
                        messageView.setText("已下载" + NumberUtils.omit2DotAfterNumber(((double) msg.arg1 / msg.arg2) * 100) + "%，共" + totalSize + "M。");
                        MLog.i("CheckVersion", "handleMessagemsg.arg1/ msg.arg2 -->" + NumberUtils.omit2DotAfterNumber(((double) msg.arg1 / msg.arg2) * 100) + "共" + totalSize);
                    }
                } else if (status == DownloadManager.STATUS_FAILED) {
                    release();
                    DialogUtils.showMessage(activity, "下载失败，请重试");
                }
                break;
            // Codes 98 and 99 share one path, which opens MainActivity with a fade and finishes
            // the current activity; nothing in this class sends them.
            case 98:
            case 99:
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                activity.finish();
                break;
        }
        // Returning false lets the Handler go on to its own handleMessage.
        return false;
    }
}
