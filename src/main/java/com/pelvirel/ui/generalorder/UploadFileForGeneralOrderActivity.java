/*
 * Previews one local file before it is uploaded to a general order. initData needs both the order
 * id and the file path from the intent. It shows the file's name and formatted size, plus a
 * thumbnail for pictures or a type icon for other files. The upload button hands the same path to
 * GeneralOrderApi, together with an UploadFileCallback that also gets the file's name.
 */
package com.pelvirel.ui.generalorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.account.GeneralOrderApi;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.update.DialogUtils;
import com.pelvirel.update.AppFileUtils;
import com.pelvirel.view.MyEditText;
import com.ralrovel.utils.utils.FileUtils;

import org.xutils.view.annotation.ViewInject;

import java.io.File;

/**
 * description:上传订单附件页面. Shows the picked file, takes a remark and uploads the file to the
 * order; the new file record comes back to the order screen as the result.
 */
public class UploadFileForGeneralOrderActivity extends BaseActivity {

    @ViewInject(R.id.imageFile)
    ImageView fileImage;
    @ViewInject(R.id.textFileName)
    TextView fileNameText;
    @ViewInject(R.id.textFileSize)
    TextView fileSizeText;
    @ViewInject(R.id.editRemark)
    MyEditText remarkInput;//附件说明

    String orderId;
    String filePath;//本地文件路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_file_general_order);
        subTag = "上传订单附件页面";
        init();
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        filePath = getIntent().getStringExtra("filePath");
        // If either extra is missing or empty, the screen closes after a message. The return stops
        // the preview code from building a File from a null path.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(filePath)) {
            DialogUtils.showMessage(context, "数据加载有误,请稍后重试");
            finish();
            return;
        }
        File file = new File(filePath);
        fileNameText.setText(file.getName());
        // File.length() returns 0 for a path that does not exist, so a bad path shows a zero size
        // instead of failing.
        fileSizeText.setText(AppFileUtils.formatFileSize(file.length()));
        // A picture is loaded as its own thumbnail; any other type gets an icon that
        // FileTypeHelper picks from the path.
        if (FileUtils.isPicture(filePath)) {
            BaseApplication.imageLoader.loadDrawable(fileImage, filePath);
        } else {
            FileTypeHelper.setFileIcon(filePath, fileImage, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnUpload:
                // Each tap starts a new upload. The name given to the callback is the last part of
                // the same path.
                GeneralOrderApi.getInstance().uploadFile(filePath,
                        new UploadFileCallback(this, context, new File(filePath).getName()));
                break;
        }
    }
}
