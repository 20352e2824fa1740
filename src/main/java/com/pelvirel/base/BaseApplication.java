package com.pelvirel.base;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.pelvirel.constants.AppConfig;
import com.pelvirel.greendao.AppOpenHelper;
import com.pelvirel.greendao.DaoMaster;
import com.pelvirel.greendao.DaoSession;
import com.pelvirel.update.AppPreferences;
import com.pelvirel.update.RongYunManager;
import com.ralrovel.utils.utils.XUtilsImageLoader;

import org.xutils.x;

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
    public static boolean isInForeground;
    /** The count of IM messages received and not read yet. */
    public static int versionCode;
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
    }

    public static String getPersonalToken() {
        return prefs.getToken();
    }

    public static void setPersonalToken(String token) {
        prefs.setToken(token);
    }

    /** A server path ("files/ab.jpg") as a full URL on the server; a full URL stays as it is. */
    public static String getFullUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        return ApiRequestManager.getInstance().getBaseUrl() + "/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** The full URL of a server file with the personal token after it ("?token=..."). */
    public static String getEmployeeTokenWithSuffix(String path) {
        return getFullUrl(path) + "?token=" + getPersonalToken();
    }

    public static void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
