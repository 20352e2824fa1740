package com.pelvirel.ui.information;

import android.content.Context;

import com.ralrovel.utils.utils.ListUtils;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoInformationList;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.entity.EntityInformationList;

import java.util.List;

/**
 * Loads one page of a category's articles into that category's cache: page 1 replaces it, later
 * pages are appended. The category and page are those of the request, so a reply that comes after
 * a switch to another category fills the right cache; only the shown category is redrawn.
 */
class InformationListCallback extends ApiCallback<DtoInformationList> {

    final InformationTabFragment tabFragment;
    final int tabType;
    final int pageIndex;

    InformationListCallback(InformationTabFragment tabFragment, Context context) {
        super(context);
        this.tabFragment = tabFragment;
        this.tabType = tabFragment.tabType;
        this.pageIndex = tabFragment.pageIndexDefault;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        DtoInformationList dtoInformationList = (DtoInformationList) result.dataObject;
        List<EntityInformationList> tabList = tabFragment.informationListList.get(tabType);
        if (pageIndex == 1) {
            tabList.clear();
        }
        // Past the last page the list comes back empty and the page number stays. The layout's
        // "all loaded" flag is left alone: the four categories share it.
        if (dtoInformationList != null && !ListUtils.isEmpty(dtoInformationList.itemList)) {
            tabList.addAll(dtoInformationList.itemList);
            tabFragment.pageIndexList[tabType] = pageIndex + 1;
        }
        showTab();
    }

    /**
     * Keeps what the category had and ends the pull.
     */
    @Override
    public void onFailureResult(DtoResult result) {
        super.onFailureResult(result);
        showTab();
    }

    private void showTab() {
        if (tabType == tabFragment.tabType) {
            tabFragment.informationLists.clear();
            tabFragment.informationLists.addAll(tabFragment.informationListList.get(tabType));
            tabFragment.informationListAdapter.setData(tabFragment.informationLists, tabType);
            tabFragment.informationListAdapter.notifyDataSetChanged();
        }
        tabFragment.mRefreshLayout.finishRefresh();
        tabFragment.mRefreshLayout.finishLoadmore();
    }
}
