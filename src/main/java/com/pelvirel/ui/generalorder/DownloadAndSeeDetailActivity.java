/*
 * Shows one remote attachment with its name, a preview image or a type icon, and a button that
 * first downloads the file and later opens the local copy. initData reads the launch extras,
 * rewrites filePath with the employee token, takes the suffix from it and starts a background
 * FileSizeLoadTask. startDownload and openFile both name the local file as the MD5 hash of that
 * rewritten path plus its suffix inside AppConstants.downloadDir, so both must keep using the same
 * path. Helper callbacks receive this activity and can reach its package-private views and fields.
 */
package com.pelvirel.ui.generalorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrovel.utils.utils.FileUtils;
import com.ralrovel.utils.utils.MD5Utils;
import com.pelvirel.R;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.constants.AppConstants;
import com.pelvirel.update.DialogUtils;
import com.pelvirel.update.FileDownloader;

import org.xutils.view.annotation.ViewInject;

public class DownloadAndSeeDetailActivity extends BaseActivity
{

    @ViewInject(R.id.textFileName)
    private TextView fileNameView;//对应文件名称或者上传的文件名
    @ViewInject(R.id.imageFile)
    private ImageView fileImageView;//对应显示文件信息
    @ViewInject(R.id.imageBigPic)
    ImageView bigPicView;//对应显示缩略图信息
    @ViewInject(R.id.textTimeAndSize)
    TextView timeAndSizeView;//对应文件的大小
    @ViewInject(R.id.btnDownload)
    Button downloadButton;//对应的下载按钮
    @ViewInject(R.id.progressbar)
    ProgressBar progressBar;//对应的进度条
    @ViewInject(R.id.textProgress)
    TextView progressTextView;//对应的进度文字

    /**
     * Holds the raw extra until initData replaces it with the token-suffixed form used for
     * loading, hashing and taking the suffix.
     */
    String filePath;//对应的文件下载的地址
    private String fileName;
    String fileSize;//对应的文件大小
    long fileLength;
    private String fileSuffix;
    /**
     * The hash file name is appended to this without a separator, so the value must end with one
     * for the file to land inside the directory.
     */
    private String downloadDir;//对应的下载文件的本地路径

    private String filePreviewPath;//对应的缩略图地址
    private Intent intent;

    int textColor;
    int downloadBackgroundResId;
    String remark;//对应的备注

    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initData reads the extras from this field, so it is assigned before init().
        intent=getIntent();
        setContentView(R.layout.activity_download_and_see_detail);
        subTag="下载预览文件页面";
        init();
    }

    @Override
    protected void initView()
    {
        // Package-private colour and background values, which helper classes in this package that
        // receive the activity can read.
        downloadBackgroundResId = R.drawable.dot_circle_background_blue;
        textColor = ContextCompat.getColor(context, R.color.text_blue);
    }

    public static void start(Context context,String filePath,String filePreviewPath,
                              String fileName, String fileSize, String fileTime,
                              String remark)
    {
        // The extra keys must match the ones initData reads; an empty filePath makes the page show
        // an error and close.
        Intent intent=new Intent(context, DownloadAndSeeDetailActivity.class);
        intent.putExtra("filePath",filePath);
        intent.putExtra("filePreviewPath",filePreviewPath);
        intent.putExtra("fileName",fileName);
        intent.putExtra("fileSize",fileSize);
        intent.putExtra("fileTime", fileTime);
        intent.putExtra("remark",remark);
        context.startActivity(intent);
    }

    @Override
    protected void initData()
    {

        filePath=intent.getStringExtra("filePath");//文件路径
        filePreviewPath=intent.getStringExtra("filePreviewPath");
        fileName=intent.getStringExtra("fileName");//文件名
        fileSize=intent.getStringExtra("fileSize");
        remark=intent.getStringExtra("remark");

        // Without a path nothing can be loaded or hashed, so the page reports an error and closes,
        // and no view is filled in.
        if(TextUtils.isEmpty(filePath))
        {
            DialogUtils.showMessage(context,"网络加载出错,请稍后重试");
            finish();
        }
        else
        {
            handler=new Handler();
            // The name is set before filePath is rewritten, so a missing name falls back to the
            // raw path, not the tokenized one.
            fileNameView.setText(TextUtils.isEmpty(fileName)?filePath:fileName);
            filePath=BaseApplication.getEmployeeTokenWithSuffix(filePath);
            // The suffix runs from the last dot to the end of the rewritten path; for example, a
            // path ending in report.pdf gives .pdf.
            fileSuffix = filePath.substring(filePath.lastIndexOf("."), filePath.length());
            downloadDir = AppConstants.downloadDir;
            loadPreview();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.buttonReturn://返回按钮
                finish();
                break;
            case R.id.btnDownload://下载按钮
                startDownload();
                break;
        }
    }

    private void startDownload()
    {
        // The button label acts as the state. An empty label (a file not yet downloaded, see
        // FileInfoUpdater) or text containing "下载" starts a download, and text containing "打开"
        // opens the local copy, so changing these label strings changes the behaviour.
        String btnText = downloadButton.getText().toString().trim();
        // The download branch swaps the button for a progress bar ranging 0 to 100 and passes a
        // DownloadCallback that holds this activity.
        if(TextUtils.isEmpty(btnText) || btnText.contains("下载"))
        {
            //点击了下载按钮
            downloadButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(100);
            // Saves under the hash of the tokenized path plus the suffix, which is the same name
            // openFile rebuilds.
            FileDownloader.download(filePath,downloadDir,
                    MD5Utils.getInstance().getStringHash(filePath)+fileSuffix,
                    new DownloadCallback(this));
        }
        else if(btnText.contains("打开"))
        {
            openFile();
        }
    }

    private void loadPreview()
    {
        startLoadThread();
    }

    /**
     * 显示图片或文件图标
     */
    final void showPicture(){
        // Picture files go to the large image view behind a loading dialog; all other files go
        // through showFile.
        if(FileUtils.isPicture(filePath)){
            //显示图片
            bigPicView.setVisibility(View.VISIBLE);
            DialogUtils.showLoading(context);
            // A preview URL gets the employee token added here, whereas filePath already carries
            // it from initData; with no preview URL, the full file is loaded as the image.
            if(!TextUtils.isEmpty(filePreviewPath))
            {
                BaseApplication.imageLoader.loadDrawable(bigPicView,
                        BaseApplication.getEmployeeTokenWithSuffix(filePreviewPath),new DetailImageLoadCallback(this));
            }
            else
            {
                BaseApplication.imageLoader.loadDrawable(bigPicView,
                        filePath,new ThumbnailLoadCallback(this));
            }


        }else{
            //显示图标
            showFile(filePath, fileImageView);
        }
    }

    /**
     * 开线程执行加载任务
     */
    private void startLoadThread()
    {
        // The size lookup runs off the main thread, and the task holds this activity.
        new Thread(new FileSizeLoadTask(this)).start();
    }

    /**
     * 显示文件图标
     */
    private void showFile(String filePath, ImageView fileimage)
    {
        fileimage.setVisibility(View.VISIBLE);
        bigPicView.setVisibility(View.INVISIBLE);
        // Type 1 files are loaded straight into the large image view in place of an icon; every
        // other type gets an icon from FileTypeHelper and leaves bigPicView invisible.
        if (FileUtils.fileType(filePath) == 1)
        {
            bigPicView.setVisibility(View.VISIBLE);
            fileimage.setVisibility(View.GONE);
            BaseApplication.imageLoader.loadDrawable(bigPicView,filePath);
        }
        else
        {
            FileTypeHelper.setFileIcon(filePath, fileimage, false);
        }
    }

    /**
     * 打开文件
     */
    private void openFile()
    {
        // Rebuilds the exact download name, so opening only finds a file that startDownload saved
        // with the same filePath and suffix.
        String path=downloadDir+ MD5Utils.getInstance().getStringHash(filePath)+fileSuffix;
        FileTypeHelper.openFile(context,path);
    }
}
