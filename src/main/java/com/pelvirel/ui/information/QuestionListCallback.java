package com.pelvirel.ui.information;

import android.content.Context;

import com.ralrovel.utils.utils.ListUtils;
import com.pelvirel.dto.DtoQuestionList;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.entity.EntityQuestionList;
import com.pelvirel.callback.ApiCallback;

import java.util.List;

/**
 * Loads one page of a label's questions into that label's cache: page 1 replaces it, later pages
 * are appended. The label and page are those of the request; only the shown label is redrawn.
 */
class QuestionListCallback extends ApiCallback<DtoQuestionList> {

    final QuestionFragment fragment;
    final int position;
    final int pageIndex;

    QuestionListCallback(QuestionFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        this.position = fragment.questionTab - 1;
        this.pageIndex = fragment.questionDefaultPageIndex;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        DtoQuestionList dtoQuestionList = (DtoQuestionList) result.dataObject;
        List<EntityQuestionList> tabList = fragment.questionListList.get(position);
        if (pageIndex == 1) {
            tabList.clear();
        }
        if (dtoQuestionList != null && !ListUtils.isEmpty(dtoQuestionList.itemList)) {
            tabList.addAll(dtoQuestionList.itemList);
            fragment.pageIndexList[position] = pageIndex + 1;
        }
        showTab();
    }

    /**
     * Keeps what the label had and ends the pull.
     */
    @Override
    public void onFailureResult(DtoResult result) {
        super.onFailureResult(result);
        showTab();
    }

    private void showTab() {
        if (position == fragment.questionTab - 1) {
            fragment.questionLists.clear();
            fragment.questionLists.addAll(fragment.questionListList.get(position));
            fragment.questionListAdapter.refresh(fragment.questionLists);
        }
        fragment.pullToRefreshView.onFooterLoadComplete();
        fragment.pullToRefreshView.onHeaderRefreshComplete();
    }
}
