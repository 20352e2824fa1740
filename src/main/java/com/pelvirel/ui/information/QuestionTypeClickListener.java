package com.pelvirel.ui.information;

import android.view.View;
import android.widget.AdapterView;

/**
 * A label chosen in the "more" grid becomes the shown label.
 */
class QuestionTypeClickListener implements AdapterView.OnItemClickListener {

    final QuestionFragment fragment;

    QuestionTypeClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.switchType(position);
    }
}
