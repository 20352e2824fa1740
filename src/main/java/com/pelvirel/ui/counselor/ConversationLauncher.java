/*
 * Opens the counselor chat screen after checking that the current user, the IM token and the IM
 * connection are all available; at the first failed check it shows an error message instead. The
 * chat partner is the token's rc_ManagerId and the user is the member ID, both passed to
 * ConversationActivity as string extras named targetId and userId.
 */
package com.pelvirel.ui.counselor;

import android.app.Activity;
import android.content.Intent;

import com.pelvirel.base.BaseApplication;
import com.pelvirel.dto.DtoRYToken;
import com.pelvirel.entity.EntityUserInfo;
import com.pelvirel.manager.LoginTokenManager;
import com.pelvirel.manager.UserInfoManager;
import com.pelvirel.update.DialogUtils;

/**
 * 聊天界面启动器
 */

public class ConversationLauncher {
  private static ConversationLauncher instance;
  public static String ENTER_PAGE_NAME = "EnterConversationPage";

  private ConversationLauncher() {
  }

  /**
   * Creates the single shared instance lazily; the method is synchronized so that concurrent first
   * calls cannot create two instances.
   */
  public static synchronized ConversationLauncher getInstance() {
    if (instance == null) {
      instance = new ConversationLauncher();
    }
    return instance;
  }

  public void startConversation(Activity fromActivity) {
    EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
    DtoRYToken token = LoginTokenManager.getInstance().getToken();
    if (userInfo == null) {
      DialogUtils.showMessage(fromActivity, "用户信息聊天出错,请重新登录获取正确信息");
    } else {
      int userId = userInfo.userMemberId;
      // A member ID of zero or below is rejected in the same way as a missing token.
      if (token == null || userInfo.userMemberId <= 0) {
        DialogUtils.showMessage(fromActivity, "用户聊天信息出错,请稍后重试");
      } else {
        String userMemberId = String.valueOf(userId);
        String managerId = String.valueOf(token.rc_ManagerId);
        // When the IM client is not connected, no activity starts and the same re-login message
        // as for missing user info is shown.
        if (BaseApplication.isImConnected) {
          fromActivity.startActivity(
              new Intent(fromActivity, ConversationActivity.class).putExtra(
                  "targetId", managerId)
                  .putExtra("userId", userMemberId));
        } else {
          DialogUtils.showMessage(fromActivity, "用户信息聊天出错,请重新登录获取正确信息");
        }
      }
    }
  }
}
