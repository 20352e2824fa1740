/*
 * Turns the reply to a related-file list request into a call on RelatedDocumentsActivity: a body
 * goes to onLoaded, while a missing body or a failed request runs the base failure handling and
 * then onLoadFailed.
 */
package com.pelvirel.ui.generalorder;

import android.content.Context;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoGeneralOrderRelatedFileList;
import com.pelvirel.dto.DtoResult;

class RelatedFileListCallback extends ApiCallback<DtoGeneralOrderRelatedFileList> {
    final RelatedDocumentsActivity activity;

    RelatedFileListCallback(RelatedDocumentsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        DtoGeneralOrderRelatedFileList data = (DtoGeneralOrderRelatedFileList) result.dataObject;
        // A success reply without a body counts as a failure, so the activity still ends its
        // refresh or load and rolls back pageNo.
        if (data == null) {
            onFailureResult(result);
        } else {
            activity.onLoaded(data);
        }
    }

    @Override
    public void onFailureResult(DtoResult result) {
        super.onFailureResult(result);
        activity.onLoadFailed();
    }
}
