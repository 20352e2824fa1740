/*
 * Handles the reply to the top-article request of the information tab fragment. On a non-empty
 * list, it stores the first item in the fragment's entityInformationTopPic. Picasso then loads
 * that item's icon, made absolute by BaseApplication.getUrlPrefixed, into imageTopPic. Any failure
 * hides that image view.
 */
package com.pelvirel.ui.information;

import android.content.Context;
import android.view.View;

import com.ralrovel.utils.utils.ListUtils;
import com.squareup.picasso.Picasso;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoInformationList;
import com.pelvirel.dto.DtoResult;

/**
 * Shows the first top article as the picture above the home category's list.
 */
class InformationTopCallback extends ApiCallback<DtoInformationList> {

    final InformationTabFragment tabFragment;

    InformationTopCallback(InformationTabFragment tabFragment, Context context) {
        super(context);
        this.tabFragment = tabFragment;
    }

    /**
     * A null body or an empty list hides the top picture through onFailureResult.
     */
    @Override
    public void onSuccessResult(DtoResult result) {
        DtoInformationList dtoInformationList = (DtoInformationList) result.dataObject;
        // 获取成功
        if (dtoInformationList != null && !ListUtils.isEmpty(dtoInformationList.itemList)) {
            // Only the first item of the list is used; the rest of the reply is dropped.
            tabFragment.entityInformationTopPic = dtoInformationList.itemList.get(0);
            String url = BaseApplication.getUrlPrefixed(tabFragment.entityInformationTopPic.icon);
            // The picture is scaled to informationPicWidth by informationPicHeight, using the
            // values the fragment holds when the reply arrives.
            Picasso.with(context)
                    .load(url)
                    .resize(tabFragment.informationPicWidth, tabFragment.informationPicHeight)
                    .into(tabFragment.imageTopPic);
        } else {
            // 获取失败
            onFailureResult(result);
        }
    }

    @Override
    public void onFailureResult(DtoResult result) {
        super.onFailureResult(result);
        // The base class handles the failure first. The view is then set to GONE, so the list
        // shows no empty image space above it.
        tabFragment.imageTopPic.setVisibility(View.GONE);
    }
}
