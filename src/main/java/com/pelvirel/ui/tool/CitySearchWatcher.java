/*
 * Drives the city chooser's search mode from the text in its search box. Empty text restores the
 * full list and index and hides the search results, the no-result view and the clear button.
 * Non-empty text hides the list and index, trims the query, runs activity.searchCities over
 * searchSourceCities, and shows either the refreshed results list or the no-result view.
 */
package com.pelvirel.ui.tool;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.pelvirel.entity.EntityNewCity;

import java.util.List;

/**
 * 城市搜索监听器
 */
class CitySearchWatcher implements TextWatcher {
    private final CityChooseActivity activity;

    CitySearchWatcher(CityChooseActivity cityChooseActivity) {
        this.activity = cityChooseActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            activity.cityListView.setVisibility(View.VISIBLE);
            activity.cityIndexView.setVisibility(View.VISIBLE);
            activity.searchResultListView.setVisibility(View.GONE);
            activity.noResultView.setVisibility(View.GONE);
            activity.searchClearView.setVisibility(View.GONE);
        } else {
            activity.searchClearView.setVisibility(View.VISIBLE);
            // Cleared before adding so each keystroke shows only the matches for the current
            // query, not an accumulation of earlier ones.
            activity.searchResults.clear();
            activity.cityListView.setVisibility(View.GONE);
            activity.cityIndexView.setVisibility(View.GONE);
            List<EntityNewCity> result = activity.searchCities(s.toString().trim(), activity.searchSourceCities);
            activity.searchResults.addAll(result);
            if (activity.searchResults.size() > 0) {
                activity.noResultView.setVisibility(View.GONE);
                activity.searchResultListView.setVisibility(View.VISIBLE);
                // Only the branch with matches notifies the adapter; with no matches the old
                // results list is just hidden.
                activity.searchResultAdapter.notifyDataSetChanged();
            } else {
                activity.noResultView.setVisibility(View.VISIBLE);
                activity.searchResultListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
