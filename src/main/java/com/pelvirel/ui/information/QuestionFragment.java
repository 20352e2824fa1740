/*
 * Shows a question list filtered by type, with a horizontal type strip, a grid of types in a panel
 * that the more button opens and closes, and a pull-to-refresh container. The type list is
 * requested from CmsNetwork at start. Picking a type through switchType marks it selected, scrolls
 * the strip to it, and either shows that type's cached questions or requests its first page.
 * questionTab is one-based while the type list, page numbers and question caches are zero-based,
 * so questionTab - 1 and position + 1 convert between them.
 */
package com.pelvirel.ui.information;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.MListView;
import com.ralrovel.utils.view.PullToRefreshView;
import com.pelvirel.R;
import com.pelvirel.db.CitiesDatabase;
import com.pelvirel.account.CmsNetwork;
import com.pelvirel.adapter.QuestionListAdapter;
import com.pelvirel.adapter.QuestionTabAdapter;
import com.pelvirel.adapter.QuestionTypeAdapter;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.base.BaseFragment;
import com.pelvirel.entity.EntityNewCity;
import com.pelvirel.entity.EntityQuestionList;
import com.pelvirel.entity.EntityQuestionTypeList;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_question)
public class QuestionFragment extends BaseFragment implements PullToRefreshView.OnFooterLoadListener,
        PullToRefreshView.OnHeaderRefreshListener {
    public final static String TAG = "QuestionFragment";

    @ViewInject(R.id.gridType)
    GridView gridType;
    @ViewInject(R.id.listQuestion)
    MListView listQuestion;
    @ViewInject(R.id.viewView)
    View viewView;
    @ViewInject(R.id.relativeType)
    RelativeLayout relativeType;
    @ViewInject(R.id.relativeMore)
    RelativeLayout relativeMore;
    @ViewInject(R.id.pullToRefreshView)
    PullToRefreshView pullToRefreshView;
    @ViewInject(R.id.recyclerViewQuestionTab)
    RecyclerView recyclerViewQuestionTab;
    /**
     * The type list, question caches, page numbers, strip adapter and layout manager are not
     * assigned in this class; switchType and questionTabRefreshAdapter need them set first, and
     * onFooterLoad checks pageIndexList for null.
     */
    List<EntityQuestionTypeList> entityQuestionTypeLists;
    List<List<EntityQuestionList>> questionListList;
    int[] pageIndexList;
    /**
     * One-based number of the selected type, sent as is to loadQuestionList.
     */
    int questionTab;
    int questionDefaultPageIndex = 1;
    QuestionTabAdapter questionTabRecyclerAdapter;
    QuestionTypeAdapter questionTypeAdapter;
    ArrayList<EntityQuestionList> questionLists;
    QuestionListAdapter questionListAdapter;
    LinearLayoutManager linearLayoutManager;
    private int defaultCityID = 0;

    @Override
    protected void initData() {
        subTag = TAG;
        // defaultCityID stays 0 when the city name has no match.
        EntityNewCity entityCities = new CitiesDatabase(context).queryCity(0, BaseApplication.cityName);
        if (entityCities != null) {
            defaultCityID = entityCities.ID;
        }
        questionLists = new ArrayList<>();
        questionListAdapter = new QuestionListAdapter(listQuestion, questionLists, R.layout.list_item_question_list);
        listQuestion.setAdapter(questionListAdapter);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterLoadListener(this);

        questionTypeAdapter = new QuestionTypeAdapter(gridType, entityQuestionTypeLists, R.layout.grid_item_pay_type);
        gridType.setAdapter(questionTypeAdapter);

        loadQuestionTabList();
    }

    @Override
    protected void initListener() {
        viewView.setOnClickListener(this);
        relativeMore.setOnClickListener(this);
        listQuestion.setOnItemClickListener(new QuestionItemClickListener(this));
        recyclerViewQuestionTab.addOnItemTouchListener(new QuestionTabTouchListener(this, recyclerViewQuestionTab));
        gridType.setOnItemClickListener(new QuestionTypeClickListener(this));
    }

    /**
     * Takes a zero-based type position, closes the type panel, selects the type, then scrolls the
     * strip toward it.
     */
    final void switchType(int position) {
        relativeType.setVisibility(View.GONE);
        questionTabRefreshAdapter(position);
        recyclerViewQuestionTab.smoothScrollToPosition(position);
        // smoothScrollToPosition animates, so this reads the visible range from before the scroll.
        // The code takes the child at position - first and the child at last - position and
        // scrolls by half the difference of their left edges; with first 2, last 6 and position 3,
        // it uses children 1 and 3. No extra scroll happens if either child is missing.
        int fItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lItem = linearLayoutManager.findLastVisibleItemPosition();
        View tempFView = recyclerViewQuestionTab.getChildAt(position - fItem);
        View tempLView = recyclerViewQuestionTab.getChildAt(lItem - position);
        if (tempFView != null && tempLView != null) {
            int tempFLeft = tempFView.getLeft();
            int tempLLeft = tempLView.getLeft();
            int scollDistance = (tempFLeft - tempLLeft) / 2;
            recyclerViewQuestionTab.scrollBy(scollDistance, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewView:
                relativeType.setVisibility(View.GONE);
                break;
            case R.id.relativeMore:
                // The more button toggles the type panel.
                if (relativeType.getVisibility() == View.VISIBLE) {
                    relativeType.setVisibility(View.GONE);
                }else {
                    relativeType.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void loadQuestionTabList() {
        CmsNetwork.getInstance().loadLabelList(new QuestionTabCallback(this, context));
    }

    /**
     * Clears the selected flag of the previous type at questionTab - 1 and sets it on the new
     * position, so questionTab must already be 1 or more. The new type's saved page and cache then
     * decide between requesting page 1 and showing the cached questions.
     */
    private void questionTabRefreshAdapter(int position) {
        entityQuestionTypeLists.get(questionTab - 1).isShow = false;
        entityQuestionTypeLists.get(position).isShow = true;
        questionTabRecyclerAdapter.refreshItem(questionTab - 1);
        questionTabRecyclerAdapter.refreshItem(position);
        questionTab = position + 1;
        questionDefaultPageIndex = pageIndexList[position];
        questionLists.clear();
        if (questionDefaultPageIndex == 1 && ListUtils.isEmpty(questionListList.get(position))) {
            loadQuestionList();
        } else {
            questionLists.addAll(questionListList.get(position));
            questionListAdapter.refresh(questionLists);
        }
    }

    final void loadQuestionList() {
        // Requests a page for the one-based type and the city found at start; the callback
        // receives this fragment.
        CmsNetwork.getInstance().loadQuestionList(questionTab, defaultCityID, questionDefaultPageIndex, new QuestionListCallback(this, context));
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // Before any page numbers exist there is nothing to load, so both loading indicators are
        // closed to stop the spinner.
        if (pageIndexList != null) {
            questionDefaultPageIndex = pageIndexList[questionTab - 1];
            loadQuestionList();
        } else {
            pullToRefreshView.onFooterLoadComplete();
            pullToRefreshView.onHeaderRefreshComplete();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull does not reload; it only closes the refresh indicator.
        pullToRefreshView.onHeaderRefreshComplete();
    }
}
