/*
 * Shows a paged article list in four categories (0 home, 1 policy and regulation, 2 news, 3
 * activity), with a top picture for the home category. Each category keeps its own item cache in
 * informationListList and its next page number in pageIndexList, both indexed by tabType, while
 * informationLists holds the items currently shown. Switching category refills the shown list from
 * its cache, or requests page 1 when that cache is still empty. Refresh and load more request
 * pages through CmsNetwork with callbacks that receive this fragment, and initData must build the
 * caches and look up the city before the first request.
 */
package com.pelvirel.ui.information;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.MListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelvirel.R;
import com.pelvirel.account.CmsNetwork;
import com.pelvirel.db.CitiesDatabase;
import com.pelvirel.adapter.InformationListAdapter;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.base.BaseFragment;
import com.pelvirel.constants.AppConfig;
import com.pelvirel.entity.EntityInformationList;
import com.pelvirel.entity.EntityNewCity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_information_tab)
public class InformationTabFragment extends BaseFragment implements OnLoadmoreListener,
        OnRefreshListener {
    public final static String TAG = "InformationTabFragment";
    @ViewInject(R.id.header)
    ClassicsHeader header;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @ViewInject(R.id.listViewQuickMsg)
    MListView listViewQuickMsg;
    @ViewInject(R.id.imageTopPic)
    ImageView imageTopPic;
    @ViewInject(R.id.viewDividerTop)
    View viewDividerTop;
    @ViewInject(R.id.btnHome)
    Button btnHome;
    @ViewInject(R.id.btnPolicyAndRegulation)
    Button btnPolicyAndRegulation;
    @ViewInject(R.id.btnNews)
    Button btnNews;
    @ViewInject(R.id.btnActivity)
    Button btnActivity;
    @ViewInject(R.id.viewHome)
    View viewHome;
    @ViewInject(R.id.viewPolicyAndRegulation)
    View viewPolicyAndRegulation;
    @ViewInject(R.id.viewNews)
    View viewNews;
    @ViewInject(R.id.viewActivity)
    View viewActivity;

    /**
     * Items the list view shows for the current category; cleared and refilled on each category
     * switch, and indexed by tap position in InformationItemClickListener.
     */
    List<EntityInformationList> informationLists = new ArrayList<>();
    /**
     * One cache per category, four in total, created in initInformationListData; get(tabType)
     * relies on exactly these four entries.
     */
    List<List<EntityInformationList>> informationListList = new ArrayList<>();

    /**
     * Next page to request for each category; all start at 1, and onRefresh resets the current one
     * to 1.
     */
    int[] pageIndexList = new int[4];
    /**
     * Copy of pageIndexList[tabType], taken before each request.
     */
    int pageIndexDefault = 1;
    int tabType = 0;

    /**
     * Stays null until the top article is set, and a tap on the picture is ignored while it is
     * null.
     */
    EntityInformationList entityInformationTopPic;


    InformationListAdapter informationListAdapter;

    private int textColor;
    private int textColorGreen;
    int informationPicWidth;
    int informationPicHeight;
    private CitiesDatabase operateCitiesDatabase;
    /**
     * Stays 0 when the current city name has no match in the local database.
     */
    private int cityId;

    @Override
    protected void initData() {
        subTag = TAG;
        viewDividerTop.requestFocus();
        textColor = ContextCompat.getColor(context, R.color.text_gray2);
        textColorGreen = ContextCompat.getColor(context, R.color.text_color);

        // Created before initInformationListData, which reads the city from it.
        operateCitiesDatabase = new CitiesDatabase(context);
        // The picture spans the screen width minus the horizontal margin on both sides, and its
        // height keeps a 740 by 300 ratio with integer division; a width of 1000 pixels gives 1000
        // * 300 / 740 = 405.
        informationPicWidth = (int) AppConfig.screenWidth - getResources().getDimensionPixelSize(R.dimen.ac_hor_margin) * 2;
        informationPicHeight = informationPicWidth * 300 / 740;

        // Order matters: the caches, page numbers and cityId must exist before the first list
        // request reads them.
        initInformationListData();
        loadInformationTop();
        loadInformationList();
    }

    @Override
    protected void initListener() {
        imageTopPic.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnPolicyAndRegulation.setOnClickListener(this);
        btnNews.setOnClickListener(this);
        btnActivity.setOnClickListener(this);
        listViewQuickMsg.setOnItemClickListener(new InformationItemClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageTopPic:
                if (entityInformationTopPic != null) {
                    startActivity(new Intent(context, InformationDetailActivity.class).putExtra("url", entityInformationTopPic.url)
                            .putExtra("title", "资讯详情").putExtra("shareTitle",entityInformationTopPic.title)
                            .putExtra("shareDesc",entityInformationTopPic.summary)
                            .putExtra("shareLogo",entityInformationTopPic.icon));
                }
                break;
            case R.id.btnHome:
                tabType = 0;
                setTextColorAndBackground(tabType);
                break;
            case R.id.btnPolicyAndRegulation:
                tabType = 1;
                setTextColorAndBackground(tabType);
                break;
            case R.id.btnNews:
                tabType = 2;
                setTextColorAndBackground(tabType);
                break;
            case R.id.btnActivity:
                tabType = 3;
                setTextColorAndBackground(tabType);
                break;
            default:
                break;
        }
    }

    private void initInformationListData() {
        informationListAdapter = new InformationListAdapter(LayoutInflater.from(context));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        informationListList.add(new ArrayList<EntityInformationList>());
        informationListList.add(new ArrayList<EntityInformationList>());
        informationListList.add(new ArrayList<EntityInformationList>());
        informationListList.add(new ArrayList<EntityInformationList>());
        pageIndexList[3] = pageIndexList[2] = pageIndexList[1] = pageIndexList[0] = 1;
        EntityNewCity entityCities = operateCitiesDatabase.queryCity(0, BaseApplication.cityName);
        if (entityCities != null) {
            cityId = entityCities.ID;
        }
        // The adapter starts on the home category cache, not on informationLists, until the first
        // category switch hands it the shown list.
        informationListAdapter.setData(informationListList.get(0), 0);
        listViewQuickMsg.setAdapter(informationListAdapter);
    }

    private void loadInformationList() {
        // Always requests the page stored for the current category, with the city found at start.
        pageIndexDefault = pageIndexList[tabType];
        CmsNetwork.getInstance().loadArticleList(cityId, tabType, pageIndexDefault, new InformationListCallback(this, context));
    }

    private void loadInformationTop() {
        CmsNetwork.getInstance().loadHomeArticles(1, new InformationTopCallback(this, context));
    }

    /**
     * The parameter is the new category: its button is highlighted and its indicator view shown,
     * the other three are greyed and hidden, and the top picture is visible only for category 0. A
     * value outside 0 to 3 changes no views and fails at the page lookup below, which the catch
     * only logs.
     */
    private void setTextColorAndBackground(int tabType) {
        informationListAdapter.notifyDataSetChanged();
        switch (tabType) {
            case 0:
                btnHome.setTextColor(textColorGreen);
                viewHome.setVisibility(View.VISIBLE);
                btnPolicyAndRegulation.setTextColor(textColor);
                viewPolicyAndRegulation.setVisibility(View.GONE);
                btnNews.setTextColor(textColor);
                viewNews.setVisibility(View.GONE);
                btnActivity.setTextColor(textColor);
                viewActivity.setVisibility(View.GONE);
                imageTopPic.setVisibility(View.VISIBLE);
                break;
            case 1:
                btnPolicyAndRegulation.setTextColor(textColorGreen);
                viewPolicyAndRegulation.setVisibility(View.VISIBLE);
                btnNews.setTextColor(textColor);
                viewNews.setVisibility(View.GONE);
                btnHome.setTextColor(textColor);
                viewHome.setVisibility(View.GONE);
                btnActivity.setTextColor(textColor);
                viewActivity.setVisibility(View.GONE);
                imageTopPic.setVisibility(View.GONE);
                break;
            case 2:
                btnNews.setTextColor(textColorGreen);
                viewNews.setVisibility(View.VISIBLE);
                btnHome.setTextColor(textColor);
                viewHome.setVisibility(View.GONE);
                btnPolicyAndRegulation.setTextColor(textColor);
                viewPolicyAndRegulation.setVisibility(View.GONE);
                btnActivity.setTextColor(textColor);
                viewActivity.setVisibility(View.GONE);
                imageTopPic.setVisibility(View.GONE);
                break;
            case 3:
                btnActivity.setTextColor(textColorGreen);
                viewActivity.setVisibility(View.VISIBLE);
                btnNews.setTextColor(textColor);
                viewNews.setVisibility(View.GONE);
                btnHome.setTextColor(textColor);
                viewHome.setVisibility(View.GONE);
                btnPolicyAndRegulation.setTextColor(textColor);
                viewPolicyAndRegulation.setVisibility(View.GONE);
                imageTopPic.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        try {
            pageIndexDefault = pageIndexList[tabType];
            informationLists.clear();
            // first page of a tab that was never loaded: fetch it, otherwise show the cached items
            if (pageIndexDefault == 1 && ListUtils.isEmpty(informationListList.get(tabType))) {
                loadInformationList();
            } else {
                // Items are copied into informationLists, so the adapter gets the shown list
                // rather than the cache object itself.
                informationLists.addAll(informationListList.get(tabType));
                informationListAdapter.setData(informationLists, tabType);
                informationListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            MLog.e(TAG, "setTextColorAndBackground" + e.toString());
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load more requests whatever page number is stored for the current category; this method
        // does not change that number.
        pageIndexDefault = pageIndexList[tabType];
        loadInformationList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh re-enables load more and restarts the current category at page 1 before
        // requesting it.
        mRefreshLayout.setLoadmoreFinished(false);
        pageIndexList[tabType] = 1;
        loadInformationList();
    }

}
