/*
 * Records the user's acceptance of the protocol whose code the terms activity holds, once the
 * server confirms it, and then closes that activity. One code is stored as a flag on the saved
 * user info. Any other code is marked agreed in the protocol list cached by UserProtocolManager,
 * and is added to that list if it is absent. For those other codes the activity result is set to
 * OK before the activity finishes.
 */
package com.pelvirel.ui.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralrovel.utils.utils.ListUtils;
import com.pelvirel.manager.UserInfoManager;
import com.pelvirel.manager.UserProtocolManager;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.entity.EntityUserInfo;
import com.pelvirel.entity.EntityUserProtocol;

import java.util.List;

class AcceptProtocolCallback extends ApiCallback {

    final TermsOfServiceActivity termsActivity;

    AcceptProtocolCallback(TermsOfServiceActivity termsActivity,
                           Context context) {
        super(context);
        this.termsActivity = termsActivity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        // 更新本地协议
        EntityUserInfo entityUserInfo = UserInfoManager.getInstance().getUserInfo();
        // Both branches and the finish call sit inside this check, so when no user info is stored
        // nothing is saved and the terms screen stays open.
        if (entityUserInfo != null) {
            // "P_AgentOrder001" is kept only as a flag on the stored user info, and no RESULT_OK
            // is set for it.
            if (TextUtils.equals(termsActivity.code,
                    "P_AgentOrder001")) {
                // 该协议只记录在用户信息中
                entityUserInfo.isAgreeProtocol = true;
                UserInfoManager.getInstance().save(entityUserInfo);
            } else {
                // 其他协议统一缓存
                List<EntityUserProtocol> entityUserProtocolList = UserProtocolManager.getInstance()
                                                                      .getUserProtocols();
                // Every entry whose code matches is marked agreed, not only the first, and this
                // flag stops a duplicate entry from being appended. For example, with cached codes
                // A and B and activity code B, B is marked agreed and nothing is added; with code
                // C, A and B are unchanged and C is appended as agreed.
                boolean isProtocolCached = false;
                if (!ListUtils.isEmpty(entityUserProtocolList)) {
                    for (int i = 0; i < entityUserProtocolList.size(); i++) {
                        if (TextUtils.equals(
                                entityUserProtocolList.get(i).ProtocolCode,
                                termsActivity.code)) {
                            entityUserProtocolList.get(i).IsAgree = true;
                            isProtocolCached = true;
                        }
                    }
                }
                if (!isProtocolCached) {
                    entityUserProtocolList.add(new EntityUserProtocol(
                            termsActivity.code, true));
                }
                UserProtocolManager.getInstance()
                                   .save(entityUserProtocolList);
                termsActivity.setResult(Activity.RESULT_OK);
            }
            // 完成
            termsActivity.finish();
        }
    }
    @Override
    public void onFailureResult(DtoResult result) {
        super.onFailureResult(result);
    }
}
