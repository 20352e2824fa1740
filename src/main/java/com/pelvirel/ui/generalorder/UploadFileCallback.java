/*
 * First step of attaching a file to an order. Once the upload reply arrives it reads the remark
 * and the local file size. It then registers the uploaded path with addOrderFile and passes the
 * details on to UploadFileSendCallback.
 */
package com.pelvirel.ui.generalorder;

import android.content.Context;
import android.text.TextUtils;

import com.pelvirel.account.GeneralOrderApi;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.dto.DtoUploadFile;
import com.pelvirel.update.AppFileUtils;

class UploadFileCallback extends ApiCallback<DtoUploadFile> {
	final UploadFileForGeneralOrderActivity activity;
	final String                            fileName;

	UploadFileCallback(UploadFileForGeneralOrderActivity activity, Context context, String fileName) {
		super(context);
		this.activity = activity;
		this.fileName = fileName;
	}

	@Override
	public void onSuccessResult(DtoResult dtoResult) {
		String remark = activity.remarkInput.getText().toString().trim();
		String fileSize;
		try {
			// If the local size cannot be read, the size is sent as an empty string and the step
			// goes on.
			fileSize = String.valueOf(AppFileUtils.getFileSizeByPath(activity.filePath));
		} catch (Exception e) {
			e.printStackTrace();
			fileSize = "";
		}
		DtoUploadFile uploadFile = (DtoUploadFile) dtoResult.dataObject;
		// Without a returned filepath the file is not registered, and the failure path runs
		// instead.
		if (uploadFile != null && !TextUtils.isEmpty(uploadFile.filepath)) {
			GeneralOrderApi.getInstance().addOrderFile(activity.orderId, fileName, uploadFile.filepath, fileSize,
													remark, uploadFile.imgThumbnailPath,uploadFile.imgPreviewPath,
													new UploadFileSendCallback(this, context, uploadFile, fileSize,
																			   remark));
		} else {
			onFailureResult(dtoResult);
		}
	}
}
