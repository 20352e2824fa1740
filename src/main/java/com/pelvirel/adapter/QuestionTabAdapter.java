/*
 * Shows the question labels as a RecyclerView strip over a list the caller owns. The caller
 * changes an item's isShow flag and then calls refreshItem for that position, which rebinds only
 * that tab. The adapter itself never writes isShow.
 */
package com.pelvirel.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.entity.EntityQuestionTypeList;

import java.util.List;

/**
 * 问答标签 strip: one tab per label, the chosen one (isShow) coloured and underlined.
 */
public class QuestionTabAdapter extends RecyclerView.Adapter<QuestionTabAdapter.TabHolder> {
    private final List<EntityQuestionTypeList> typeLists;
    private final LayoutInflater inflater;
    private final int textColor;
    private final int selectedColor;

    /**
     * Keeps the caller's list by reference.
     */
    public QuestionTabAdapter(Context context, List<EntityQuestionTypeList> pTypeLists) {
        this.typeLists = pTypeLists;
        this.inflater = LayoutInflater.from(context);
        // Both colours are resolved once here rather than on every bind.
        textColor = ContextCompat.getColor(context, R.color.text_gray2);
        selectedColor = ContextCompat.getColor(context, R.color.text_blue);
    }

    /**
     * Redraws the tab at position after its isShow changed.
     */
    public void refreshItem(int position) {
        // Only this tab is redrawn. Moving the choice from one tab to another therefore needs one
        // call for each of the two positions.
        notifyItemChanged(position);
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(inflater.inflate(R.layout.list_item_question_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        EntityQuestionTypeList type = typeLists.get(position);
        holder.nameView.setText(type.name);
        holder.nameView.setTextColor(type.isShow ? selectedColor : textColor);
        // INVISIBLE rather than GONE keeps the underline's space, so a tab's layout doesn't shift
        // when it is chosen.
        holder.lineView.setVisibility(type.isShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return typeLists.size();
    }

    public static class TabHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final View lineView;

        TabHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.textTabName);
            lineView = itemView.findViewById(R.id.viewTabLine);
        }
    }
}
