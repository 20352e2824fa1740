/*
 * Second step of the file upload. When addOrderFile returns an item, it builds a file message
 * entry from the upload result and from the size and remark carried over from UploadFileCallback.
 * It returns that entry with RESULT_OK through setResult and closes the upload screen.
 */
package com.pelvirel.ui.generalorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralrovel.utils.utils.DateUtils;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoGeneralOrderOtherInfo;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.dto.DtoUploadFile;
import com.pelvirel.entity.EntityGeneralMessageInfo;
import com.pelvirel.entity.EntityGeneralOrderMessageList;

class UploadFileSendCallback extends ApiCallback<DtoGeneralOrderOtherInfo> {
	final UploadFileCallback owner;
	final DtoUploadFile   uploadFile;
	final String          fileSize;
	final String          remark;

	UploadFileSendCallback(UploadFileCallback owner, Context context, DtoUploadFile uploadFile, String fileSize,
						   String remark) {
		super(context);
		this.owner = owner;
		this.uploadFile = uploadFile;
		this.fileSize = fileSize;
		this.remark = remark;
	}

	@Override
	public void onSuccessResult(DtoResult dtoResult) {
		DtoGeneralOrderOtherInfo otherInfo = (DtoGeneralOrderOtherInfo) dtoResult.dataObject;
		if (otherInfo != null) {
			EntityGeneralMessageInfo item = otherInfo.item;
			// The entry combines the server's recordId and fileId with local data; recordType "2",
			// fileIsDelete "0" and userType "1" are the same for every uploaded file.
			EntityGeneralOrderMessageList message = new EntityGeneralOrderMessageList();
			message.updatedDate = DateUtils.getDateToString(System.currentTimeMillis());
			message.recordId = item.recordId;
			message.recordType = "2";
			message.fileName = owner.fileName;
			message.filePath = uploadFile.filepath;
			message.fileSize = fileSize;
			message.fileIsDelete = "0";
			message.userType = "1";
			message.fileId = item.fileId;
			message.fileRemark = remark;
			// The entry is put under the extra key "entityGeneralOrderMessage"; a null payload
			// sets no result and leaves the screen open.
			owner.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("entityGeneralOrderMessage", message));
			owner.activity.finish();
		}
	}
}
