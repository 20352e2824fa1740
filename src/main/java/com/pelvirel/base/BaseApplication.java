package com.pelvirel.base;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.pelvirel.constants.AppConfig;
import com.pelvirel.constants.AppConstants;
import com.pelvirel.constants.ConstantsState;
import com.pelvirel.greendao.AppOpenHelper;
import com.pelvirel.greendao.DaoMaster;
import com.pelvirel.greendao.DaoSession;
import com.pelvirel.manager.UserInfoManager;
import com.pelvirel.update.AppPreferences;
import com.pelvirel.update.RongYunManager;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.XUtilsImageLoader;
import com.tencent.android.tpush.XGPushManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;

/**
 * The application: sets up xUtils, the preferences, the image loader, the database session of
 * the managers and the IM client, and keeps the open screens.
 */
public class BaseApplication extends Application {
    public static BaseApplication instance;
    public static AppPreferences prefs;
    public static XUtilsImageLoader imageLoader;
    public static DaoSession daoSession;
    public static boolean isLoggedIn;
    public static boolean isImConnected;
    /** The count of IM messages received and not read yet. */
    public static int unreadMessageCount;
    /** The user's city name (the news and questions are of this city). */
    public static String cityName;
    /** The service phone for problems with verify codes (the base info's getCheckCodePhone). */
    public static String checkCodePhone;
    /** The user's balance and the money the current month needs (the my page offers a recharge below it). */
    public static double balance, currentMonthMoney;
    /** Seconds after the last chat message within which a reply goes to that message's partner. */
    public static long sessionTimeout = 1800;
    static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        prefs = new AppPreferences(this);
        imageLoader = new XUtilsImageLoader(this);
        daoSession = new DaoMaster(new AppOpenHelper(this, "insurance.db").getWritableDb()).newSession();
        RongIMClient.setServerInfo(AppConfig.baseUrl, AppConfig.baseUrl);
        RongIMClient.init(this, AppConfig.imAppKey);
        RongYunManager rongYunManager = RongYunManager.getInstance();
        rongYunManager.context = this;
        RongIMClient.setConnectionStatusListener(rongYunManager);
        RongIMClient.setOnReceiveMessageListener(rongYunManager);
        // The chat writes decoded history pictures and voice clips into these without creating them.
        new File(AppConstants.cacheDir).mkdirs();
        new File(AppConstants.VOICE_PATH).mkdirs();
        EventBus.getDefault().register(this);
    }

    /**
     * The unread count of the counselor chat changed (unreadMessageCount, kept here): a received message
     * added one, opening the chat cleared it, or it was counted again from the IM conversations.
     */
    @Subscribe
    public void onUnreadCountChanged(ConstantsState.EventBusMsgWhatEnum what) {
        MLog.i("BaseApplication", what + " unread = " + unreadMessageCount);
    }

    public static String getPersonalToken() {
        return prefs.getToken();
    }

    public static void setPersonalToken(String token) {
        prefs.setToken(token);
    }

    /** The full URL of a CMS picture: the CMS image base of the app base info (the server until it is loaded) + path. */
    public static String getUrlPrefixed(String path) {
        String base = prefs.getImageCmsUrl();
        return (TextUtils.isEmpty(base) ? AppConfig.baseUrl + "/" : base) + path;
    }

    /**
     * A server path ("files/ab.jpg") as a full URL: the image base of the app base info (the
     * server until it is loaded) + path; a full URL stays as it is.
     */
    public static String getFullUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        String base = prefs.getImageUrl();
        return (TextUtils.isEmpty(base) ? AppConfig.baseUrl + "/" : base) + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** The full URL of a server file with the personal token after it ("?token=..."). */
    public static String getEmployeeTokenWithSuffix(String path) {
        return getFullUrl(path) + "?token=" + getPersonalToken();
    }

    /**
     * Ends the session: the personal token and saved password, the user, the balance and the IM
     * tokens go, the IM client disconnects and the device leaves push.
     */
    public void logout() {
        setPersonalToken(null);
        prefs.setLoginPwd(null);
        isLoggedIn = false;
        balance = currentMonthMoney = 0;
        UserInfoManager.getInstance().clear();
        daoSession.getDtoRYTokenDao().deleteAll();
        RongYunManager.getInstance().disconnect();
        isImConnected = false;
        XGPushManager.unregisterPush(this);
    }

    public static void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
