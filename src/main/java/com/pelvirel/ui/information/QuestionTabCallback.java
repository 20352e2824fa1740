/*
 * Handles the reply that lists the question labels and builds QuestionFragment's per-label state
 * from it. It stores the label list, then sizes questionListList and pageIndexList to it with one
 * entry per label, so index i in each refers to label i. questionTab is 1-based, which is why
 * QuestionListCallback reads questionTab - 1. The strip's adapter and the grid's adapter are given
 * the same label list object. loadQuestionList is called only after all of this state exists.
 */
package com.pelvirel.ui.information;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.ralrovel.utils.utils.ListUtils;
import com.pelvirel.adapter.QuestionTabAdapter;
import com.pelvirel.dto.DtoQuestionTypeList;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.entity.EntityQuestionList;
import com.pelvirel.callback.ApiCallback;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Sets up the labels: the tab strip and the "more" grid, one empty question cache and page 1 per
 * label, the first label chosen; then loads its questions.
 */
class QuestionTabCallback extends ApiCallback<DtoQuestionTypeList> {

    final QuestionFragment fragment;

    QuestionTabCallback(QuestionFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        DtoQuestionTypeList dtoQuestionTypeList = (DtoQuestionTypeList) result.dataObject;
        // A missing body or an empty label list only runs the base failure handling. The
        // fragment's earlier label state is left as it was.
        if (dtoQuestionTypeList == null || ListUtils.isEmpty(dtoQuestionTypeList.itemList)) {
            onFailureResult(result);
            return;
        }
        fragment.entityQuestionTypeLists = dtoQuestionTypeList.itemList;
        int size = fragment.entityQuestionTypeLists.size();
        fragment.questionListList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            fragment.questionListList.add(new ArrayList<EntityQuestionList>());
        }
        fragment.pageIndexList = new int[size];
        // Every label starts at page 1; for example, three labels give {1, 1, 1}.
        Arrays.fill(fragment.pageIndexList, 1);
        fragment.questionTab = 1;
        fragment.questionDefaultPageIndex = 1;
        // Marks label 0 as selected so the adapters highlight it, matching questionTab 1.
        fragment.entityQuestionTypeLists.get(0).isShow = true;

        // A horizontal layout manager lays the labels out as one scrolling strip.
        fragment.linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        fragment.recyclerViewQuestionTab.setLayoutManager(fragment.linearLayoutManager);
        fragment.questionTabRecyclerAdapter = new QuestionTabAdapter(context, fragment.entityQuestionTypeLists);
        fragment.recyclerViewQuestionTab.setAdapter(fragment.questionTabRecyclerAdapter);
        // The grid gets the same list object, so both views read the same isShow flags.
        fragment.questionTypeAdapter.refresh(fragment.entityQuestionTypeLists);
        // This runs last because QuestionListCallback indexes questionListList and pageIndexList,
        // which must already be sized.
        fragment.loadQuestionList();
    }
}
