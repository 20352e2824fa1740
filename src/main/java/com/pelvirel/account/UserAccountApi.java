/*
 * Wraps the user-account endpoints for verification codes, registration, login, profile changes,
 * password reset and head-image upload. Each method builds an MKeyValue list and hands it to the
 * inherited get or upload call. Passwords are replaced by their MD5To32 result before they are
 * added. Methods that change the signed-in account first pass checkLogin and send the token that
 * saveLoginInfo stores in BaseApplication, so login, and then saveLoginInfo with the returned
 * DtoLoginInfo, must come before them. saveLoginInfo also starts push registration, whose
 * PushRegisterCallback writes pushToken back here, and it ends by binding device and user.
 */
package com.pelvirel.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MD5Utils;
import com.ralrovel.utils.utils.MKeyValue;
import com.ralrovel.utils.utils.StringUtils;
import com.tencent.android.tpush.XGPushActivity;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushServiceV3;
import com.pelvirel.base.ApiRequestManager;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.constants.ConstantsApiType;
import com.pelvirel.dto.DtoGeneral;
import com.pelvirel.dto.DtoLoginInfo;
import com.pelvirel.dto.DtoUploadHeadImage;
import com.pelvirel.entity.EntityUserInfo;
import com.pelvirel.manager.ChatManager;
import com.pelvirel.manager.UserInfoManager;
import com.pelvirel.manager.UserProtocolManager;
import com.pelvirel.receive.XGMessageReceiver;
import com.pelvirel.ui.base.ProtocolUtils;
import com.pelvirel.update.ComponentUtils;
import com.pelvirel.update.DialogUtils;
import com.pelvirel.update.RongYunManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户
 */
public class UserAccountApi extends ApiRequestManager {
    public static String TAG = UserAccountApi.class.getSimpleName();
    /**
     * Values for the sendType argument of sendVerifyCode, sent as the sendtype parameter.
     */
    public static int SEND_TYPE_BIND_PHONE = 1;
    public static int SEND_TYPE_EMAIL = 2;
    public static int SEND_TYPE_RESET_PASSWORD = 3;
    public static int SEND_TYPE_CHANGE_PHONE = 4;
    public static int PARAM_TYPE_11 = 11;
    public static int PARAM_TYPE_6 = 6;
    private static UserAccountApi instance;
    /**
     * Push token written by PushRegisterCallback after a successful registration; it stays null
     * until then.
     */
    String pushToken;

    /**
     * Creates the single instance on first use; synchronized so that concurrent first calls share
     * one object.
     */
    public static synchronized UserAccountApi getInstance() {
        if (instance == null) {
            instance = new UserAccountApi();
        }
        return instance;
    }

    private UserAccountApi() {
    }

    /**
     * 发送验证码
     *
     * @param sendType                 获取验证码类型
     * @param currentMobileOrEmail    手机
     * @param resultCallback
     */
    public void sendVerifyCode(int sendType, String currentMobileOrEmail, final ApiCallback resultCallback) {
        // There are no input checks here, so an empty or null sender is still sent.
        List<MKeyValue> params = new ArrayList<MKeyValue>();
        params.add(new MKeyValue("sendtype", String.valueOf(sendType)));
        params.add(new MKeyValue("sender", currentMobileOrEmail));
        get(ConstantsApiType.DOT_NET_API, "base_SendVerifyCode", params, resultCallback, null);
    }

    /**
     * 提交注册
     *
     * @param mobile                      手机
     * @param password                 密码
     * @param resultCallback
     */
    public void register(String mobile, String password,  String smallCategory,
                         final ApiCallback<DtoGeneral> resultCallback) {
        String passwordMD5 = MD5Utils.MD5To32(password);

        // Only the phone format is checked. A bad number shows a prompt and returns without a
        // request, so resultCallback is never called; the password and smallCategory are sent
        // unchecked.
        if (!StringUtils.isPhoneNumber(mobile)) {
            DialogUtils.showMessage(BaseActivity.context,"请输入正确的手机号码");
            return;
        }
        List<MKeyValue> params = new ArrayList<MKeyValue>();

            params.add(new MKeyValue("mobilePhone", mobile));

        params.add(new MKeyValue("password", passwordMD5));
        params.add(new MKeyValue("smallCategory", smallCategory));

        get(ConstantsApiType.DOT_NET_API, "base_UnifiedRegister", params, resultCallback, DtoGeneral.class);
    }
    /**
     * 检测注册激活码
     *
     * @param mobilePhone  手机号
     * @param smallCategory
     * @param checkCode 激活码
     * @param resultCallback
     */
    public void checkRegisterCode(String mobilePhone,String smallCategory, String checkCode, final ApiCallback resultCallback) {
        // The phone and the code must both be non-empty, and each failed check shows its own
        // prompt and returns. Unlike register, the phone format itself is not checked here.
        if (TextUtils.isEmpty(mobilePhone)) {
            DialogUtils.showMessage(BaseActivity.context,"请输入正确的手机号码");
            return ;
        }
        if (TextUtils.isEmpty(checkCode)) {
            DialogUtils.showMessage(BaseActivity.context,"请输入验证码");
            return ;
        }
        List<MKeyValue> params = new ArrayList<MKeyValue>();
        params.add(new MKeyValue("mobilePhone", mobilePhone));
        params.add(new MKeyValue("smallCategory", smallCategory));
        params.add(new MKeyValue("checkCode", checkCode));
        get(ConstantsApiType.DOT_NET_API, "base_RegisterCheck", params, resultCallback, null);
    }


    /**
     * 登录
     *
     * @param account               账号
     * @param password                 密码
     * @param openId
     * @param thirdLoginPlatform
     * @param resultCallback
     */
    public void login(String account, String password,
                      String openId, int thirdLoginPlatform,
                      final ApiCallback<DtoLoginInfo> resultCallback) {

        List<MKeyValue> params = new ArrayList<MKeyValue>();
        // Account login is used only when both account and password are non-empty. Otherwise
        // openId and the third-party platform are sent instead, even if openId is empty.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {

            String passwordMD5 = MD5Utils.MD5To32(password);
            // The kind of account picks the key. An email goes as email. An all-digit value must
            // also pass isPhoneNumber and goes as mobilePhone. Anything else goes as accountName.
            // An all-digit value that fails isPhoneNumber stops with a prompt and sends no
            // request.
            if (StringUtils.isEmail(account)) {
                params.add(new MKeyValue("email", account));
            } else if (StringUtils.isNum(account)) {
                if (!StringUtils.isPhoneNumber(account)) {
                    DialogUtils.showMessage(BaseActivity.context,"请输入正确的手机号码");
                    return;
                }
                params.add(new MKeyValue("mobilePhone", account));
            } else {
                params.add(new MKeyValue("accountName", account));
            }
            params.add(new MKeyValue("password", passwordMD5));
        } else {
            params.add(new MKeyValue("openId", openId));
            params.add(new MKeyValue("thirdLoginPlatform", String.valueOf(thirdLoginPlatform)));
        }
        // These three fixed values are sent on every login, whichever branch built the rest.
        params.add(new MKeyValue("accountCategory", String.valueOf(1)));
        params.add(new MKeyValue("sourcePlatform", String.valueOf(2)));
        params.add(new MKeyValue("loginModel", String.valueOf(0)));

        get(ConstantsApiType.DOT_NET_API, "base_UnifiedLogin", params, resultCallback, DtoLoginInfo.class);
    }



    /**
     * 保存登录信息
     *
     * @param account
     * @param password
     * @param openId
     * @param thirdLoginPlatform
     * @param context
     * @param data
     * @param callback
     */
    public void saveLoginInfo(String account, String password,
                              String openId, int thirdLoginPlatform,
                              Context context, DtoLoginInfo data,
                              Handler callback

    ) {

        // The token and logged-in flag are set first, so later calls that rely on checkLogin and
        // getPersonalToken see the new session.
        BaseApplication.setPersonalToken(data.token);
        BaseApplication.isLoggedIn = true;
        EntityUserInfo userInfo = data.user;
        if (userInfo != null) {
            // A head image equal to default.png is cleared to an empty string before the user is
            // saved.
            if(TextUtils.equals(data.user.headPortrait01,"default.png")){
                data.user.headPortrait01="";
            }
            if(TextUtils.equals(data.user.headPortrait02,"default.png")){
                data.user.headPortrait02="";
            }
            // Agreement to the P_AgentOrder001 protocol is worked out from the userProtocol list
            // in the same response.
            data.user.isAgreeProtocol= ProtocolUtils.isAgreed("P_AgentOrder001", data.userProtocol);
            UserInfoManager.getInstance().save(userInfo);//保存个人信息
            //保存登录人名称
            if (!TextUtils.isEmpty(userInfo.accountName)) {
                // A missing account name clears the stored username instead of keeping the
                // previous one.
                BaseApplication.prefs.setUsername(userInfo.accountName);
            } else {
                BaseApplication.prefs.setUsername(null);
            }
            // RongYunManager.logout is called with the new user's member id each time login info
            // is saved with a user.
            RongYunManager.getInstance().logout(userInfo.userMemberId);
        }
        if (!ListUtils.isEmpty(data.openIdList)) {
            ChatManager.getInstance().save(data.openIdList);
        }
        // The push activity and receiver are enabled and the push service is started on every
        // save, even when user is null.
        ComponentUtils.enableComponent(context, XGPushActivity.class.getName());
        ComponentUtils.enableComponent(context, XGMessageReceiver.class.getName());

        if (userInfo != null) {
            // Registration uses the member id as the push account. Its result arrives later in
            // PushRegisterCallback, which stores pushToken and sends it on.
            XGPushManager.registerPush(BaseApplication.instance,
                    String.valueOf(userInfo.userMemberId), new PushRegisterCallback(this));
        }
        context.startService(new Intent(context, XGPushServiceV3.class));


        // isContact is stored as 1 or 0, and as 0 when user is null. Phone, email and email state
        // are only written inside the later null check, so with no user they keep whatever the
        // prefs held before.
        BaseApplication.prefs.setIsContact(userInfo != null && userInfo.isContact ? 1 : 0);
        // The credentials are stored exactly as they were passed to this method, together with
        // openId and the third-party platform.
        BaseApplication.prefs.setAccount(account);
        BaseApplication.prefs.setLoginPwd(password);
        BaseApplication.prefs.setOpenid(openId);
        BaseApplication.prefs.setThirdType(thirdLoginPlatform);
        if (userInfo != null) {
            BaseApplication.prefs.setPhoneNumber(userInfo.mobilePhone);
            BaseApplication.prefs.setEmail(userInfo.email);
            BaseApplication.prefs.setEmailState(userInfo.emailCheck ? 1 : 0);
        }


        if (!ListUtils.isEmpty(data.userProtocol)) {
            UserProtocolManager.getInstance().save(data.userProtocol);
        }
        // The final bind request's result is only logged by LoggingResultCallback.
        ContactsNetwork.getInstance().bindDeviceAndUser(new LoggingResultCallback(this, context));
    }




    /**
     * 设置用户名
     *
     * @param loginName
     * @param resultCallback
     */
    public void setUserName(String loginName, final ApiCallback resultCallback) {
        // Like the other account-changing calls, it returns with no request and no callback when
        // checkLogin fails; BaseActivity.context is cast to Activity.
        if (!checkLogin((Activity) BaseActivity.context)) {
            return;
        }
        List<MKeyValue> params = new ArrayList<MKeyValue>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("loginName", loginName));
        get(ConstantsApiType.DOT_NET_API, "user_SetUserName", params, resultCallback, null);
    }

    /**
     * 修改个人中心密码
     *
     * @param originalPassword                 原始密码（会先进行MD5加密，32位）
     * @param newPassword                 密码
     * @param resultCallback
     */
    public void updatePassword(String originalPassword, String newPassword, final ApiCallback resultCallback) {
        if (!checkLogin((Activity) BaseActivity.context)) {
            return;
        }
        // Both the old and the new password go through MD5To32, matching how login and register
        // send passwords.
        String password = MD5Utils.MD5To32(originalPassword);
        String newpwd = MD5Utils.MD5To32(newPassword);

        List<MKeyValue> params = new ArrayList<MKeyValue>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("oldpwd", password));
        params.add(new MKeyValue("newpwd", newpwd));
        get(ConstantsApiType.DOT_NET_API, "user_UpdatePwd", params, resultCallback, null);
    }
    /**
     * 验证邮箱（新邮箱）
     *
     * @param email                      邮箱
     * @param code                       验证码
     * @param resultCallback
     */
    public void validateEmail(String code,String email, final ApiCallback resultCallback) {
        // The verification code comes before the email in the parameter order.
        if (!checkLogin((Activity) BaseActivity.context)) {
            return;
        }
        List<MKeyValue> params = new ArrayList<MKeyValue>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));

        params.add(new MKeyValue("verifycode", code));
        params.add(new MKeyValue("email", email));
        get(ConstantsApiType.DOT_NET_API, "user_ValidateEmail", params, resultCallback, null);
    }
    /**
     * 绑定邮箱
     *
     * @param email                      邮箱
     * @param resultCallback
     */
    public void setEmail(String email, final ApiCallback resultCallback) {
        // Only binds the address; the code from sendVerifyCode is checked separately through
        // validateEmail.
        if (!checkLogin((Activity) BaseActivity.context)) {
            return;
        }
        List<MKeyValue> params = new ArrayList<MKeyValue>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("email", email));

        get(ConstantsApiType.DOT_NET_API, "user_SetEmail", params, resultCallback, null);
    }
    /**
     * 验证新手机
     *
     * @param newMobile                      新手机
     * @param verifyCode                     验证码
     * @param resultCallback
     */
    public void validateMobile(String newMobile, String verifyCode, final ApiCallback resultCallback) {
        if (!checkLogin((Activity) BaseActivity.context)) {
            return;
        }
        List<MKeyValue> params = new ArrayList<MKeyValue>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("newmobile", newMobile));
        params.add(new MKeyValue("verifycode", verifyCode));

        get(ConstantsApiType.DOT_NET_API, "user_ValidateMobile", params, resultCallback, null);
    }

    /**
     * 验证验证码是否正确
     *
     * @param mobile                   手机
     * @param verifyCode                 验证码
     * @param resultCallback
     */
    public void validateCode(String mobile, String verifyCode, final ApiCallback<DtoGeneral> resultCallback) {
        // Needs no login and sends no token; the reply is parsed as DtoGeneral.
        List<MKeyValue> params = new ArrayList<MKeyValue>();
        params.add(new MKeyValue("mobile", mobile));
        params.add(new MKeyValue("verifycode", verifyCode));
        get(ConstantsApiType.DOT_NET_API, "user_ValidateCode", params, resultCallback, DtoGeneral.class);
    }

    /**
     * 重置密码
     *
     * @param mobile                   手机
     * @param verifyCode                 验证码
     * @param newPwd                 新密码
     * @param resultCallback
     */
    public void resetPassword(String mobile, String verifyCode, String newPwd, final ApiCallback resultCallback) {
        // Sends only the phone, the code and the MD5To32 new password, with no token and no login
        // check.
        String newPasswordMD5 = MD5Utils.MD5To32(newPwd);
        List<MKeyValue> params = new ArrayList<MKeyValue>();
        params.add(new MKeyValue("mobile", mobile));
        params.add(new MKeyValue("verifycode", verifyCode));
        params.add(new MKeyValue("newpwd", newPasswordMD5));
        get(ConstantsApiType.DOT_NET_API, "user_resetpwd", params, resultCallback, null);
    }

    /**
     * 上传头像
     *
     * @param url 头像文件路径
     * @param userMemberId                      会员ID
     * @param employeeId                        员工ID
     * @param resultCallback
     */
    public void uploadHeadImage(String url,int userMemberId,int employeeId, final ApiCallback<DtoUploadHeadImage> resultCallback) {
        if (!checkLogin((Activity) BaseActivity.context)) {
            return;
        }
        List<MKeyValue> params = new ArrayList<MKeyValue>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        // The member and employee ids are optional and are left out when they are zero or
        // negative.
        if(userMemberId>0){
            params.add(new MKeyValue("userMemberId", String.valueOf(userMemberId)));
        }
        if(employeeId>0){
            params.add(new MKeyValue("employeeId", String.valueOf(employeeId)));
        }
        Map<String, File> map = new HashMap<String, File>();
        // The file at url is attached under the key "file" and sent through upload rather than
        // get; the File is built from the path without checking that it exists.
        map.put("file", new File(url));
        upload(ConstantsApiType.DOT_NET_API, "user_UploadImage", params,map, resultCallback,DtoUploadHeadImage.class);
    }

}
