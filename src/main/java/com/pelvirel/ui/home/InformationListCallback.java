/*
 * Fills the home fragment's information section from an information-list response. For a non-empty
 * item list it copies up to five items into the shared informationLists, hands them to the adapter
 * and shows the section. A null response or an empty list goes to onFailureResult, which empties
 * the list, refreshes the adapter and hides the section. Either way, the list and the adapter end
 * in matching states.
 */
package com.pelvirel.ui.home;

import android.content.Context;
import android.view.View;

import com.ralrovel.utils.utils.ListUtils;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoInformationList;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.entity.EntityInformationList;

import java.util.List;

class InformationListCallback extends ApiCallback<DtoInformationList> {

    final HomeFragment homeFragment;

    InformationListCallback(HomeFragment homeFragment, Context context) {
        super(context);
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        DtoInformationList dtoInformationList =
                (DtoInformationList) result.dataObject;
        // 获取成功
        if (dtoInformationList != null && !ListUtils.isEmpty(
                dtoInformationList.itemList)) {
            List<EntityInformationList> entityInformationLists =
                    dtoInformationList.itemList;
            homeFragment.informationLists.clear();
            // Only the first five items are kept: a response with 8 items shows items 0 to 4,
            // while a response with 3 items is added whole.
            if (entityInformationLists.size() > 5) {
                homeFragment.informationLists.add(entityInformationLists.get(0));
                homeFragment.informationLists.add(entityInformationLists.get(1));
                homeFragment.informationLists.add(entityInformationLists.get(2));
                homeFragment.informationLists.add(entityInformationLists.get(3));
                homeFragment.informationLists.add(entityInformationLists.get(4));
            } else {
                homeFragment.informationLists.addAll(entityInformationLists);
            }
            homeFragment.informationListAdapter.setData(homeFragment.informationLists, 0);
            homeFragment.informationListAdapter.notifyDataSetChanged();
            homeFragment.relativeInformation.setVisibility(View.VISIBLE);
        } else {
            // 获取失败
            onFailureResult(result);
        }
    }
    @Override
    public void onFailureResult(DtoResult result) {
        // Runs both for server failures and when onSuccessResult got no usable data, so the base
        // failure handling happens in either case before the section is cleared.
        super.onFailureResult(result);
        homeFragment.informationLists.clear();
        homeFragment.informationListAdapter.setData(homeFragment.informationLists, 0);
        homeFragment.informationListAdapter.notifyDataSetChanged();
        homeFragment.relativeInformation.setVisibility(View.GONE);
    }
}
