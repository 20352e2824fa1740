/*
 * Handles the history request result for ConversationHelper, storing the response on the helper
 * before calling onHistoryLoaded. A null response, or an empty item list while pageIndex is 1, is
 * sent to onFailureResult, so a first page with no messages hides the list just as a network
 * failure does.
 */
package com.pelvirel.ui.counselor;

import android.content.Context;

import com.ralrovel.utils.utils.ListUtils;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoHistoryMessage;
import com.pelvirel.dto.DtoResult;

/**
 * 历史消息加载回调
 */
class HistoryLoadCallback extends ApiCallback<DtoHistoryMessage> {
    final ConversationHelper helper;

    HistoryLoadCallback(ConversationHelper helper, Context context) {
        super(context);
        this.helper = helper;
    }

    @Override
    public void onSuccessResult(DtoResult resultObject) {
        helper.historyMessage = (DtoHistoryMessage) resultObject.dataObject;
        if (helper.historyMessage != null
                && (!ListUtils.isEmpty(helper.historyMessage.itemList) || helper.pageIndex != 1)) {
            helper.onHistoryLoaded();
        } else {
            onFailureResult(resultObject);
        }
    }

    @Override
    public void onFailureResult(DtoResult resultObject) {
        // The base class handling runs first, then the helper hides the list, resets paging and
        // closes the loading dialog.
        super.onFailureResult(resultObject);
        helper.onHistoryLoadFailed();
    }
}
