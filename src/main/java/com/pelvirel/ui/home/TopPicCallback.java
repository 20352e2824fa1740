/*
 * Shows the home fragment's top picture from an information-list response. The first item is kept
 * in entityInformationTopPic. Its icon, with BaseApplication's URL prefix, is loaded by Picasso
 * into imageTopPic at informationPicWidth by informationPicHeight. A null response or an empty
 * list goes to onFailureResult, which hides the image.
 */
package com.pelvirel.ui.home;

import android.content.Context;
import android.view.View;

import com.ralrovel.utils.utils.ListUtils;
import com.squareup.picasso.Picasso;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoInformationList;
import com.pelvirel.dto.DtoResult;

class TopPicCallback extends ApiCallback<DtoInformationList> {

    final HomeFragment homeFragment;

    TopPicCallback(HomeFragment homeFragment, Context context) {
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
            homeFragment.imageTopPic.setVisibility(View.VISIBLE);
            // Only item 0 is used; any further items in the response are ignored.
            homeFragment.entityInformationTopPic = dtoInformationList.itemList.get(0);
            String url = BaseApplication.getUrlPrefixed(homeFragment.entityInformationTopPic.icon);
            Picasso.with(context)
                    .load(url)
                    .resize(homeFragment.informationPicWidth, homeFragment.informationPicHeight)
                    .into(homeFragment.imageTopPic);
        } else {
            // 获取失败
            onFailureResult(result);
        }
    }
    @Override
    public void onFailureResult(DtoResult result) {
        super.onFailureResult(result);
        homeFragment.imageTopPic.setVisibility(View.GONE);
    }
}
