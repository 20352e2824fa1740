/*
 * Receives a page of handling results for the result list activity, stores the response on the
 * activity, and then calls the activity's success or failure hook.
 */
package com.pelvirel.ui.generalorder;

import android.content.Context;

import com.ralrovel.utils.utils.ListUtils;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoGeneralOrderResultList;
import com.pelvirel.dto.DtoResult;

class ResultListCallback extends ApiCallback<DtoGeneralOrderResultList> {

    final HandleResultListActivity activity;

    ResultListCallback(HandleResultListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        // resultData is overwritten even when the reply is then treated as a failure, so after a
        // failed load it holds null or an empty first page.
        activity.resultData = (DtoGeneralOrderResultList) result.dataObject;

        // an empty first page counts as a failure; later pages may be empty
        if ((activity.resultData == null)
                || ((activity.pageNo == 1) && (ListUtils.isEmpty(activity.resultData.itemList)))) {
            onFailureResult(result);

        } else {
            activity.onLoadSuccess();
        }
    }

    @Override
    public void onFailureResult(DtoResult result) {
        // Base failure handling runs before onLoadFailed, both for server failures and for the
        // empty-first-page case forwarded above.
        super.onFailureResult(result);
        activity.onLoadFailed();
    }
}
