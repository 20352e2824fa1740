/*
 * Builds the home fragment's self-service grid and top banner pager from a configuration response
 * of code/value items. The items are first put into a map keyed by code, and two JSON strings are
 * then read by fixed keys. One string feeds setSelfServiceGrid. The other is parsed into
 * bannerList, and each entry becomes an ImageView loaded by Picasso and added to topViewPagerList.
 * A section whose value is missing or empty is hidden, and a null or empty response goes to
 * onFailureResult.
 */
package com.pelvirel.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ralrovel.utils.utils.ListUtils;
import com.squareup.picasso.Picasso;
import com.pelvirel.R;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoMainServiceList;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.entity.EntityCustomMenuList;
import com.pelvirel.entity.custom_menu.EntityMenu;
import com.pelvirel.update.CustomMenuUtils;

import java.util.HashMap;
import java.util.Map;

class MainServiceCallback extends ApiCallback<DtoMainServiceList> {

    final HomeFragment homeFragment;

    MainServiceCallback(HomeFragment homeFragment, Context context) {
        super(context);
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        DtoMainServiceList dtoMainServiceList =
                (DtoMainServiceList) result.dataObject;
        // 获取成功
        if (dtoMainServiceList != null && !ListUtils.isEmpty(
                dtoMainServiceList.itemList)) {
            // If two items share a code, the later one overwrites the earlier in the map, so the
            // last value for a key wins.
            Map<String, String> configMap = new HashMap<>();
            for (EntityCustomMenuList entityCustomMenuList : dtoMainServiceList.itemList) {
                configMap.put(entityCustomMenuList.code,
                              entityCustomMenuList.value);
            }
            // A missing key gives null from the map, which TextUtils.isEmpty treats as empty, so
            // the grid and its header are hidden in that case.
            String jsonSelfService =
                    configMap.get("bj_self_service_ad");
            // 自助服务
            if (!TextUtils.isEmpty(jsonSelfService)) {
                homeFragment.setSelfServiceGrid(jsonSelfService);
                homeFragment.relativeSelfService.setVisibility(View.VISIBLE);
                homeFragment.gridViewService.setVisibility(View.VISIBLE);
            } else {
                homeFragment.gridViewService.setVisibility(View.GONE);
                homeFragment.relativeSelfService.setVisibility(View.GONE);
            }
            String jsonEnterpriseServiceTop =
                    configMap.get("bj_si_main_banner");
            if (!TextUtils.isEmpty(jsonEnterpriseServiceTop)) {
                homeFragment.bannerList = CustomMenuUtils.getInstance()
                                      .parseMenuList(jsonEnterpriseServiceTop);
                if (!ListUtils.isEmpty(homeFragment.bannerList)) {
                    homeFragment.bannerList.clear();
                }
                homeFragment.bannerList = CustomMenuUtils.getInstance()
                                      .parseMenuList(jsonEnterpriseServiceTop);
                if (!ListUtils.isEmpty(homeFragment.bannerList)) {
                    homeFragment.viewPagerEnterpriseService.setVisibility(View.VISIBLE);
                    // Each banner entry gets its own inflated ImageView, stretched with FIT_XY and
                    // resized to informationPicWidth by hotHight. It shows the placeholder until
                    // Picasso loads the prefixed icon URL, and all the views share
                    // pagerOnClickListener.
                    for (int i = 0; i < homeFragment.bannerList.size(); i++) {
                        EntityMenu entityHotPicConfig = homeFragment.bannerList.get(i);
                        ImageView imageView = (ImageView) LayoutInflater.from(
                                context).inflate(R.layout.item_h_top_image, null);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Picasso.with(context)
                                .load(BaseApplication.getUrlPrefixed(
                                        entityHotPicConfig.icon))
                                .resize(homeFragment.informationPicWidth, homeFragment.hotHight)
                                .placeholder(R.drawable.image_bg)
                                .into(imageView);
                        imageView.setOnClickListener(homeFragment.pagerOnClickListener);
                        // Views are appended to the existing topViewPagerList, which this method
                        // does not clear, before the whole list is given to the adapter.
                        homeFragment.topViewPagerList.add(imageView);
                    }
                    // The adapter gets the full list and is notified once, after the loop, rather
                    // than once per image.
                    homeFragment.viewPagerAdapter.setList(homeFragment.topViewPagerList);
                    homeFragment.viewPagerAdapter.notifyDataSetChanged();
                } else {
                    homeFragment.viewPagerEnterpriseService.setVisibility(View.GONE);
                }
            } else {
                homeFragment.viewPagerEnterpriseService.setVisibility(View.GONE);
            }
        } else {
            // 获取失败
            onFailureResult(result);
        }
    }
    @Override
    public void onFailureResult(DtoResult result) {
        // After the base ApiCallback handling, hides the self-service header and the banner pager.
        super.onFailureResult(result);
        homeFragment.relativeSelfService.setVisibility(View.GONE);
        homeFragment.viewPagerEnterpriseService.setVisibility(View.GONE);
    }
}
