/*
 * Fills each question row through MAdapter's convert. The answer's visibility follows the item's
 * isShow flag, so flipping isShow and refreshing opens or closes the answer.
 */
package com.pelvirel.adapter;

import android.view.View;
import android.widget.AbsListView;

import com.pelvirel.R;
import com.pelvirel.entity.EntityQuestionList;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;

import java.util.Collection;

/**
 * 问答列表 Adapter: the question, and its answer while the question is open (isShow).
 */
public class QuestionListAdapter extends MAdapter<EntityQuestionList> {

    public QuestionListAdapter(AbsListView pView, Collection pDataList, int pLayoutResId) {
        super(pView, pDataList, pLayoutResId);
    }

    @Override
    public void convert(AdapterHolder pHolder, EntityQuestionList pItem, boolean pSelected, int pPosition) {
        pHolder.setText(R.id.textQuestionName, pItem.name);
        pHolder.setText(R.id.textQuestionContent, pItem.content);
        // Both visibilities are set on every bind, because rows are reused.
        pHolder.getView(R.id.textQuestionContent).setVisibility(pItem.isShow ? View.VISIBLE : View.GONE);
        // The top marker shows only when isTop is exactly 1; any other value hides it.
        pHolder.getView(R.id.textQuestionTop).setVisibility(pItem.isTop == 1 ? View.VISIBLE : View.GONE);
    }
}
