/*
 * Two Robolectric tests of the main screen run against the shared server. The first checks that it
 * is the launcher, and that starting it fills static app state and preferences from the base-info
 * reply and stores that reply with its version. The second checks that the bottom tabs switch
 * fragments by show and hide, creating each on its first tap and reusing it after.
 */
package com.pelvirel.ui;

import static com.pelvirel.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.TestServer;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.constants.AppConfig;
import com.pelvirel.dto.DtoAppBaseInfo;
import com.pelvirel.manager.VersionManager;
import com.pelvirel.ui.home.HomeFragment;
import com.pelvirel.ui.home.MyPageFragment;
import com.pelvirel.ui.information.InformationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Started in the field initializer, before any activity, so the screen's first requests reach
     * it.
     */
    private final StandInServer server = TestServer.get();

    @Test
    public void theLauncherLoadsAndStoresTheBaseInfo() {
        // Limited to this app's package, so the first match is this app's launcher screen.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0);
        assertEquals(MainActivity.class.getName(), launchers.get(0).activityInfo.name);
        // Cleared first so the checks below prove that this start set them, not an earlier test.
        BaseApplication.cityName = null;
        AppConfig.screenWidth = 0;

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity, MainActivity.mainActivity);
        // A delta of 0 demands an exact match with the screen's pixel width.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, AppConfig.screenWidth, 0);
        assertEquals("北京", BaseApplication.cityName);
        // The version arrives with an asynchronous reply, so the looper is driven until it is set.
        waitUntil(() -> VersionManager.getInstance().getVersion() != null);
        assertEquals("1.1.0", VersionManager.getInstance().getVersion().version);
        assertEquals("400-600-1234", BaseApplication.prefs.getKefuPhone());
        assertEquals("kefu@pelvirel.example", BaseApplication.prefs.getKefuEmail());
        assertEquals("800012345", BaseApplication.prefs.getKefuQq());
        // Both image bases are the server's own address plus a slash.
        assertEquals(server.url() + "/", BaseApplication.prefs.getImageCmsUrl());
        assertEquals(server.url() + "/", BaseApplication.prefs.getImageUrl());
        assertEquals("106900001234", BaseApplication.checkCodePhone);
        // the stored base info keeps its version
        BaseApplication.daoSession.getDtoAppBaseInfoDao().detachAll();
        BaseApplication.daoSession.getEntityVersionDao().detachAll();
        DtoAppBaseInfo stored = BaseApplication.daoSession.getDtoAppBaseInfoDao().loadAll().get(0);
        assertEquals("1.1.0", stored.getVersion().version);
        assertTrue(stored.getVersion().downloadurl.endsWith("/files/pelvirel-1.1.0.apk"));
    }

    @Test
    public void showsOneTabAtATime() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment home = fm.findFragmentByTag(HomeFragment.TAG);
        assertTrue(home.isVisible());
        // Only the home fragment exists at start; the others are added on their first tap.
        assertEquals(1, fm.getFragments().size());

        activity.findViewById(R.id.textTabInformation).performClick();
        // Runs the fragment transaction the tap queued before the fragments are checked.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment information = fm.findFragmentByTag(InformationFragment.TAG);
        // The earlier fragment is hidden, not removed.
        assertTrue(information.isVisible() && home.isHidden());

        activity.findViewById(R.id.textTabMy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment my = fm.findFragmentByTag(MyPageFragment.TAG);
        assertTrue(my.isVisible() && information.isHidden() && home.isHidden());
        assertEquals("未登录", ((TextView) my.getView().findViewById(R.id.textLoginName)).getText().toString());
        int blue = ContextCompat.getColor(activity, R.color.text_blue);
        // The chosen tab's text turns blue and the others' does not.
        assertEquals(blue, ((TextView) activity.findViewById(R.id.textTabMy)).getCurrentTextColor());
        assertTrue(blue != ((TextView) activity.findViewById(R.id.textTabHome)).getCurrentTextColor());

        activity.findViewById(R.id.textTabHome).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isVisible() && my.isHidden());
        // The same instance comes back, so switching tabs never recreates home.
        assertSame(home, fm.findFragmentByTag(HomeFragment.TAG));
    }
}
