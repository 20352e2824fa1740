/*
 * Wraps one SharedPreferences file that holds user account, contact and token data plus
 * customer-service contacts, with accessors per key. A single Editor is created in the constructor
 * and reused. Every setter puts its value and commits at once, so each call writes synchronously
 * and the next getter sees it. The login password and phone number are stored RSA-encrypted and
 * decrypted on read. The customer-service getters fall back to AppConfig defaults when nothing
 * usable is stored.
 */
package com.pelvirel.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.Rsa;
import com.pelvirel.constants.AppConfig;

/**
 * The lint check flags edit() in the constructor because the matching commit calls sit in the
 * setters.
 */
@SuppressLint("CommitPrefEdits")
public class AppPreferences {
    /**
     * Both fields stay null when the constructor gets a null context, and every accessor then
     * throws NullPointerException, so a non-null context is required.
     */
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;

    // 构造函数，取得保存配置的对象
    public AppPreferences(Context context, String fileName, int mode) {
        if (context != null) {
            this.preferences = context.getSharedPreferences(fileName, mode);
            editor = this.preferences.edit();
        }
    }

    /**
     * Uses the private file "insurance.shared", so every instance opened this way reads and writes
     * the same data.
     */
    public AppPreferences(Context context) {
        this(context, "insurance" + ".shared", Context.MODE_PRIVATE);
    }


    //APP打开次数
    public int getAppOpenTime() {
        return preferences.getInt("APP_OPEN_TIME", 0);
    }

    //客服电话
    public String getKefuPhone() {
        String value = preferences.getString("KEFU_PHONE", null);
        // An empty string counts as unset, so storing "" brings back the AppConfig default on the
        // next read; the email, QQ and WeChat getters below work the same way.
        if (TextUtils.isEmpty(value)) {
            value = AppConfig.defaultKefuPhone;
        }
        return value;
    }

    public void setKefuPhone(String kefuphone) {
        editor.putString("KEFU_PHONE", kefuphone);
        editor.commit();
    }

    //客服邮箱
    public String getKefuEmail() {
        String value = preferences.getString("KEFU_EMAIL", null);
        if (TextUtils.isEmpty(value)) {
            value = AppConfig.defaultKefuEmail;
        }
        return value;
    }

    public void setKefuEmail(String kefuemail) {
        editor.putString("KEFU_EMAIL", kefuemail);
        editor.commit();
    }

    //客服QQ
    public String getKefuQq() {
        String value = preferences.getString("KEFU_QQ", null);
        if (TextUtils.isEmpty(value)) {
            value = AppConfig.defaultKefuQq;
        }
        return value;
    }

    public void setKefuQq(String kefuqq) {
        editor.putString("KEFU_QQ", kefuqq);
        editor.commit();
    }

    //客服微信
    public String getKefuWeixin() {
        String value = preferences.getString("KEFU_WEIXIN", null);
        if (TextUtils.isEmpty(value)) {
            value = AppConfig.defaultKefuWeixin;
        }
        return value;
    }

    public void setKefuWeixin(String kefuweixin) {
        editor.putString("KEFU_WEIXIN", kefuweixin);
        editor.commit();
    }

    public int getSpiderContactFlag() {
        return preferences.getInt("SPIDER_CONTACT_FLAG", 0);
    }

    public void setSpiderContactFlag(int flag) {
        editor.putInt("SPIDER_CONTACT_FLAG", flag);
        editor.commit();
    }

    //用户名
    public String getUsername() {
        return preferences.getString("USERNAME", null);
    }

    public void setUsername(String name) {
        editor.putString("USERNAME", name);
        editor.commit();
    }

    //用户昵称
    public void setNickname(String nickname) {
        editor.putString("NICKNAME", nickname);
        editor.commit();
    }

    //登录密码
    public String getLoginPwd() {
        String pwd = preferences.getString("LOGIN_PWD", null);
        // Only a non-empty value is decrypted: a key never set returns null, and a cleared one
        // returns "" as stored.
        if (pwd != null && !pwd.equals("")) {
            pwd = Rsa.decryptDataFromStr(pwd, AppConfig.rsaDecryptKey);
            return pwd;
        }
        return pwd;
    }

    public void setLoginPwd(String pwd) {
        // Values are encrypted with rsaEncryptKey and decrypted in the getter with rsaDecryptKey,
        // so the two AppConfig keys must form a matching pair. Null is stored as "" instead of
        // removing the key.
        if(pwd!=null){
            pwd = Rsa.encryptDataFromStr(pwd, AppConfig.rsaEncryptKey);
            editor.putString("LOGIN_PWD", pwd);
        }else{
            editor.putString("LOGIN_PWD","");
        }
        editor.commit();
    }

    /**
     * 手机号码
     */
    public String getPhoneNumber() {
        String number = preferences.getString("PHONE_NUMBER", null);
        if (number != null && !number.equals("")) {
            number = Rsa.decryptDataFromStr(number, AppConfig.rsaDecryptKey);
            return number;
        }
        return number;
    }

    /**
     * Same scheme as the login password: encrypted when non-null, stored as "" for null.
     */
    public void setPhoneNumber(String number) {
        if(number!=null){
            number = Rsa.encryptDataFromStr(number, AppConfig.rsaEncryptKey);
            editor.putString("PHONE_NUMBER", number);
        }else{
            editor.putString("PHONE_NUMBER", "");
        }

        editor.commit();
    }

    /**
     * 邮箱
     */
    public String getEmail() {
        return preferences.getString("EMAIL", null);
    }

    public void setEmail(String email) {
        editor.putString("EMAIL", email);
        editor.commit();
    }

    /**
     * 邮箱验证状态
     */
    public int getEmailState() {
        return preferences.getInt("EMAIL_STATE", 0);
    }

    public void setEmailState(int v) {
        editor.putInt("EMAIL_STATE", v);
        editor.commit();
    }

    /**
     * 企业Token
     */
    public String getEnterpriseToken() {
        return preferences.getString("ENTERPRISE_TOKEN", null);
    }

    public void setEnterpriseToken(String token) {
        // Null becomes "", so after a clear getEnterpriseToken returns "", while a token never set
        // still returns null.
        if (token == null) {
            token = "";
        }
        editor.putString("ENTERPRISE_TOKEN", token);
        editor.commit();
    }

    /**
     * 个人Token
     */
    public String getToken() {
        return preferences.getString("TOKEN", null);
    }

    public void setToken(String token) {
        // As with the enterprise token, null is stored as "", and a token never set reads back as
        // null.
        if (token == null) {
            token = "";
        }
        editor.putString("TOKEN", token);
        editor.commit();
    }

    /**
     * 图片路径
     */
    public String getImageUrl() {
        return preferences.getString("IMAGE_URL", null);
    }

    public void setImageUrl(String imgUrl) {
        MLog.i("OperateSharedPreferences"," setImgUrl imgUrl = "+imgUrl);
        editor.putString("IMAGE_URL", imgUrl);
        editor.commit();
    }

    /**
     * 紧急联系电话
     */
    public String getUrgencyPhone() {
        return preferences.getString("URGENCY_PHONE", null);
    }

    public void setUrgencyPhone(String phone) {
        editor.putString("URGENCY_PHONE", phone);
        editor.commit();
    }

    /**
     * 第三方OPENID
     */
    public void setOpenid(String openid) {
        editor.putString("OPENID",openid);
        editor.commit();
    }

    public String getOpenid() {
        return preferences.getString("OPENID",null);
    }

    /**
     * 第三方账号类型
     */
    public void setThirdType(int type){
        editor.putInt("THIRD_TYPE",type);
        editor.commit();
    }

    public int getThirdType(){
        // 0 is returned when no third-party type was stored.
        return preferences.getInt("THIRD_TYPE",0);
    }

    /**
     * CMS图片路径
     */
    public String getImageCmsUrl() {
        return preferences.getString("IMAGE_CMS_URL", null);
    }

    public void setImageCmsUrl(String imgUrl) {
        MLog.i("OperateSharedPreferences"," setImgCMSUrl imgCMSUrl = "+imgUrl);
        editor.putString("IMAGE_CMS_URL", imgUrl);
        editor.commit();
    }

    /**
     * 登录账号
     */
    public String getAccount() {
        return preferences.getString("ACCOUNT", null);
    }

    public void setAccount(String account) {
        editor.putString("ACCOUNT", account);
        editor.commit();
    }

    /**
     * 是否联系人
     */
    public void setIsContact(int isContact) {
        editor.putInt("IS_CONTACT", isContact);
        editor.commit();
    }

    /**
     * 头像照片路径 (the crop target of the settings page, kept while the camera or gallery is open)
     */
    public String getPhotoPath() {
        // Returns null until savePhotoPath runs; because the value is committed to the preferences
        // file, it outlives the process.
        return preferences.getString("PHOTO_PATH", null);
    }

    public void savePhotoPath(String path) {
        editor.putString("PHOTO_PATH", path);
        editor.commit();
    }
}
