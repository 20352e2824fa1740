/*
 * Toggles isShow on the tapped entry of QuestionFragment.questionLists and asks
 * questionListAdapter to redraw every row.
 */
package com.pelvirel.ui.information;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens or closes the tapped question's answer in its row.
 */
class QuestionItemClickListener implements AdapterView.OnItemClickListener {

    final QuestionFragment fragment;

    QuestionItemClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the shown questions, such as a footer row, change nothing.
        if (position < fragment.questionLists.size()) {
            fragment.questionLists.get(position).isShow = !fragment.questionLists.get(position).isShow;
            fragment.questionListAdapter.notifyDataSetChanged();
        }
    }
}
