/*
 * Handles a pick in the avatar source list dialog. The dialog is dismissed first. Position 0
 * starts image capture from the camera into the app photo path, and any other position opens image
 * picking from storage. A long toast is shown whenever the file helper reports failure.
 */
package com.pelvirel.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.pelvirel.constants.AppConstants;
import com.pelvirel.update.DialogUtils;

class AvatarSourceClickListener implements AdapterView.OnItemClickListener {

    final UserSettingActivity userSettingActivity;

    AvatarSourceClickListener(UserSettingActivity userSettingActivity) {
        this.userSettingActivity = userSettingActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long l) {
        DialogUtils.dismissListDialog();
        switch (position) {
            // 相机
            case 0:
                if (!userSettingActivity.fileUtils.getImageFromCamera(22, AppConstants.PHOTO_PATH)) {
                    userSettingActivity.showLongToast("SD卡不可用,请检查SD卡状态");
                }
                break;
            // 相册
            default:
                if (!userSettingActivity.fileUtils.getImageFromSdCard(19)) {
                    userSettingActivity.showLongToast("SD卡不可用,请检查SD卡状态");
                }
                break;
        }
    }
}
