/*
 * Fills a grid of question labels through MAdapter's convert, colouring each label according to
 * its isShow flag.
 */
package com.pelvirel.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.AbsListView;

import com.pelvirel.R;
import com.pelvirel.entity.EntityQuestionTypeList;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;

import java.util.Collection;

/**
 * 问答标签 grid ("更多"): the chosen label (isShow) in the selected colour.
 */
public class QuestionTypeAdapter extends MAdapter<EntityQuestionTypeList> {
    private final int textColor;
    private final int selectedColor;

    public QuestionTypeAdapter(AbsListView pView, Collection pDataList, int pLayoutResId) {
        super(pView, pDataList, pLayoutResId);
        // The colours are resolved once from the view's context, so convert only has to choose
        // between two ints.
        textColor = ContextCompat.getColor(pView.getContext(), R.color.text_gray2);
        selectedColor = ContextCompat.getColor(pView.getContext(), R.color.text_blue);
    }

    @Override
    public void convert(AdapterHolder pHolder, EntityQuestionTypeList pItem, boolean pSelected, int pPosition) {
        pHolder.setText(R.id.textTypeName, pItem.name);
        // The colour is set on every bind, so a reused cell doesn't keep an old selection.
        pHolder.setTextColor(R.id.textTypeName, pItem.isShow ? selectedColor : textColor);
    }
}
