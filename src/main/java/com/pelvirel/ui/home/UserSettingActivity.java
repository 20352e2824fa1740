/*
 * Account settings screen showing the stored user's avatar, user name, login name, masked phone
 * number and email status, with entries that open the edit screens, the about page and a logout
 * confirmation dialog. refreshUserInfo reads UserInfoManager once in initData and again in
 * onResume whenever the static needReload flag is set. Changing the avatar runs as a chain of
 * activity results: a source chooser, then a camera (22) or gallery (19) result, then a crop (21)
 * whose file at the saved photo path is shown and uploaded. Permission results for 19 and 22
 * launch the gallery or the camera.
 */
package com.pelvirel.ui.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.GetFileFromMobileUtils;
import com.squareup.picasso.Picasso;
import com.pelvirel.R;
import com.pelvirel.account.UserAccountApi;
import com.pelvirel.manager.UserInfoManager;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.constants.AppConstants;
import com.pelvirel.entity.EntityUserInfo;
import com.pelvirel.update.DialogUtils;

import java.io.File;

import org.xutils.view.annotation.ViewInject;

/**
 * 账户设置页面
 */
public class UserSettingActivity extends BaseActivity {

    @ViewInject(R.id.textUserName)
    TextView userNameText;
    @ViewInject(R.id.textPhoneNumber)
    TextView phoneText;
    @ViewInject(R.id.textEmail)
    TextView emailText;
    @ViewInject(R.id.imageUserHead)
    ImageView headImage;

    @ViewInject(R.id.textLoginName)
    private TextView loginNameText;

    /**
     * Target file for the cropped avatar; also stored in prefs, and getPhotoPath falls back to
     * that copy when this field is empty.
     */
    private String photoPath;//用户头像路径
    GetFileFromMobileUtils fileUtils;
    /**
     * Static and public, so any class can set it; onResume then reloads once and clears it.
     */
    public static boolean needReload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        subTag = "我的信息页面";
        init();
    }

    @Override
    protected void initData() {
        // Cleared here because the load that follows already covers any pending reload.
        needReload = false;
        fileUtils = new GetFileFromMobileUtils(this);
        refreshUserInfo();
    }

    /**
     * 点击事件响应
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.buttonReturn://返回按钮
                finish();
                break;
            case R.id.relativeImage://修改头像
                showPhotoChooser();
                break;
            case R.id.btnUserName://更换用户名
                startActivity(new Intent(context, PersonSetUserNameActivity.class));
                break;
            // Both the name button and the name text open the same screen; the text is disabled
            // once a name exists, see refreshUserInfo.
            case R.id.textUserName:
                startActivity(new Intent(context, PersonSetUserNameActivity.class));
                break;
            case R.id.btnUpdatePwd://修改密码
                startActivity(new Intent(context,PersonUpdatePwdActivity.class));
                break;
            case R.id.relativePhone://绑定手机
                startActivity(new Intent(context,PersonBindPhoneActivity.class).putExtra("phoneNumber",UserInfoManager.getInstance().getUserInfo().mobilePhone));
                break;
            case R.id.relativeEmail://设置邮箱
                startActivity(new Intent(context,PersonSetEmailActivity.class).putExtra("email",UserInfoManager.getInstance().getUserInfo().email));
                break;
            case R.id.btnAbout://关于我们
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.btnLogout://注销登录
                // Confirm and cancel are handled by listeners that receive this activity.
                DialogUtils.showDialog(context,"注销登录","确定注销登录吗?","确定","取消",new LogoutClickListener(this),new LogoutCancelClickListener(this));
                break;
        }
    }

    /**
     * 刷新个人信息
     */
    private void refreshUserInfo() {
        // With no stored user nothing is updated and the views keep their layout defaults.
        EntityUserInfo user = UserInfoManager.getInstance().getUserInfo();
        if (user != null) {
            //加载头像
            if (!TextUtils.isEmpty(user.headPortrait02)) {
                // A stored portrait goes through the app image loader with the employee-token
                // suffix and a circle option; otherwise the bundled default avatar is loaded.
                BaseApplication.imageLoader.loadDrawable(headImage, BaseApplication.getEmployeeTokenWithSuffix(user.headPortrait02), BaseApplication.imageLoader.getCircleOption());
            }else {
                Picasso.with(context).load(R.drawable.user_avatar_default).into(headImage);
            }
            //用户名
            if(!TextUtils.isEmpty(user.accountName)){
                // Once an account name exists it is shown without the arrow and the text is
                // disabled so clicks stop firing; without one the arrow appears and the text is
                // clickable again.
                userNameText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                userNameText.setText(user.accountName);
                userNameText.setEnabled(false);
            }else{
                userNameText.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(context, R.drawable.arrow_right),null);
                userNameText.setText("");
                userNameText.setEnabled(true);
            }

            //登录名
            String loginName = "";
            // Priority is personalName, then accountName, then the masked phone; with only
            // mobilePhone 12345678901 the label reads 123****8901.
            if (!TextUtils.isEmpty(user.mobilePhone)) {
                // Only 11-character numbers are masked, keeping the first 3 and last 4 characters;
                // other lengths are shown as is.
                loginName = user.mobilePhone.length() == 11 ? (user.mobilePhone.substring(0, 3) + "****" + user.mobilePhone.substring(7, 11)) : user.mobilePhone;
            }
            if(!TextUtils.isEmpty(user.personalName)){
                loginName = user.personalName;
            }else if(!TextUtils.isEmpty(user.accountName)){
                loginName = user.accountName;
            }
            loginNameText.setText(loginName);
            //手机号码
            String phone = user.mobilePhone;
            // Same masking rule as the login name, with 未设置 for an empty number.
            phoneText.setText(TextUtils.isEmpty(phone) ? "未设置"
                    : (phone.length() == 11 ? (phone.substring(0, 3) + "****" + phone.substring(7, 11)) : phone));
            //邮箱
            if (!TextUtils.isEmpty(user.email)) {
                // Only the status is shown, never the address; an empty address reads 未设置 whatever
                // emailCheck holds.
                if (!user.emailCheck) {//邮箱未验证
                    emailText.setText("未验证");
                } else {
                    emailText.setText("已验证");
                }
            } else {
                emailText.setText("未设置");
            }
        }
    }

    /**
     * 重新显示页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(needReload){
            // Reset before reloading, so each request triggers a single refresh.
            needReload = !needReload;
            refreshUserInfo();
        }
    }

    /**
     * 弹出添加图片过程中的选择框
     */
    private void showPhotoChooser() {
        // A new file name built from the current date string on each chooser opening, saved to
        // prefs before the dialog appears.
        photoPath = AppConstants.PHOTO_PATH + DateUtils.getNowStringDate() + ".jpg";
        BaseApplication.prefs.savePhotoPath(photoPath);
        DialogUtils.showListDialog(context,"", new String[]{"手机拍照", "手机图库"}, new AvatarSourceClickListener(this));
    }

    /**
     * Refills the field from prefs when empty, so later results still find the target path.
     */
    public String getPhotoPath(){
        if(TextUtils.isEmpty(photoPath)){
            photoPath = BaseApplication.prefs.getPhotoPath();
        }
        return photoPath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//选择结束后回到此界面
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 22 camera, 19 gallery, 21 crop; both source branches end by cropping into
        // photoPath with code 21.
        switch (requestCode) {
            case 22: {//拍照
                if (resultCode == RESULT_OK) {
                    // The photo path and the camera file must both be non-empty; size, then
                    // existence, are checked before cropping.
                    String filePath = fileUtils.resultFromCamera();
                    if (!TextUtils.isEmpty(getPhotoPath()) && !TextUtils.isEmpty(filePath)) {
                        if (!fileUtils.checkFileSize(filePath)) {//检查文件大小
                            showShortToast("文件大小不得超出10M，请重新选择");
                        } else if (new File(filePath).exists()) {
                            // getPhotoPath above has already refilled photoPath, so the field is
                            // set when cropping starts.
                            fileUtils.cropPhoto(filePath, photoPath, 21);
                        } else {
                            showShortToast("图片读取错误");
                        }
                    } else {
                        showShortToast("图片读取错误");
                    }
                }
                break;
            }
            case 19: //手机图库
                if (resultCode == RESULT_OK) {
                    if (TextUtils.isEmpty(getPhotoPath())) {
                        showShortToast("图片读取错误");
                    } else {
                        String path = fileUtils.getLibPath(context, data);
                        if (TextUtils.isEmpty(path)) {
                            showShortToast("图片读取错误，您可以尝试拍照上传");
                        } else {
                            // Percent escapes are decoded before the file checks, so %20 becomes a
                            // space; then type, size and existence are checked in that order.
                            String filePath = Uri.decode(path);
                            if (!fileUtils.checkFileClass(filePath)) {//检查图片类型
                                showShortToast("请选择支持的文件类型");
                            } else if (!fileUtils.checkFileSize(filePath)) {//检查文件大小
                                showShortToast("文件大小不得超出10M，请重新选择");
                            } else if (new File(filePath).exists()) {
                                fileUtils.cropPhoto(filePath, photoPath, 21);
                            } else {
                                showShortToast("图片读取错误");
                            }
                        }
                    }
                }
                break;
            case 21: {//裁剪
                if (resultCode == RESULT_OK) {
                    if (TextUtils.isEmpty(getPhotoPath())) {
                        showShortToast("图片读取错误");
                    } else if (new File(getPhotoPath()).exists()) {
                        // The cropped local file is shown at once, before the upload of the same
                        // path starts.
                        BaseApplication.imageLoader.loadDrawable(headImage, getPhotoPath(), BaseApplication.imageLoader.getCircleOption());
                        UserAccountApi.getInstance().uploadHeadImage(getPhotoPath(),0,0, new UploadHeadImageCallback(this, context));
                    } else {
                        showShortToast("图片读取错误");
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 19: {//获取本机照片
                // An empty grant array counts as denied; when granted, a false return from
                // getImageFromSdCard is reported as an unusable SD card.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!fileUtils.getImageFromSdCard(19))//校验SD卡可用性
                        showLongToast("SD卡不可用,请检查SD卡状态");
                } else {
                    DialogUtils.showMessageDialog(context, "请同意北京社保管家的存储空间权限\n以正常使用图片选择功能");
                }
            }
            break;
            case 22: {//摄像头权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same pattern for the camera, which writes under PHOTO_PATH; a denial shows
                    // the same storage message as the gallery case.
                    if (!fileUtils.getImageFromCamera(22, AppConstants.PHOTO_PATH))//校验SD卡可用性
                        showLongToast("SD卡不可用,请检查SD卡状态");
                } else {
                    DialogUtils.showMessageDialog(context, "请同意北京社保管家的存储空间权限\n以正常使用图片选择功能");
                }
            }
            break;
        }
    }

}
