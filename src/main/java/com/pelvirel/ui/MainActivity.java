/*
 * Hosts three tab fragments in R.id.main_content and switches between them with show and hide
 * rather than replace, so each keeps its views once added. initData sets a default city name,
 * builds the fragment and tag lists, shows the first tab and requests the base info. onResume
 * requests the balance when a user is stored, and BalanceCallback reports back through
 * onBalanceLoaded. Tab indexes 0, 1 and 2 are shared by fragments, tags, nowTab and the tab text
 * colors.
 */
package com.pelvirel.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.account.GeneralNetwork;
import com.pelvirel.account.MoneyAccountApi;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.constants.AppConfig;
import com.pelvirel.db.CitiesDatabase;
import com.pelvirel.entity.EntityNewCity;
import com.pelvirel.manager.UserInfoManager;
import com.pelvirel.ui.home.HomeFragment;
import com.pelvirel.ui.home.MyPageFragment;
import com.pelvirel.ui.information.InformationFragment;

import org.xutils.view.annotation.ViewInject;

import java.util.Arrays;
import java.util.List;

/**
 * 主页: the home, information and my tabs; at start it loads the app's base info, and the
 * logged-in user's balance whenever it comes to the front.
 */
public class MainActivity extends BaseActivity {
    /**
     * Set in onCreate to the newest instance; a later MainActivity replaces it.
     */
    public static MainActivity mainActivity;

    @ViewInject(R.id.textTabHome)
    private TextView textTabHome;
    @ViewInject(R.id.textTabInformation)
    private TextView textTabInformation;
    @ViewInject(R.id.textTabMy)
    private TextView textTabMy;

    private List<Fragment> fragments;
    private List<String> tags;
    private int nowTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        subTag = "主页";
        mainActivity = this;
        init();
    }

    @Override
    protected void initData() {
        AppConfig.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The user's city: the one the home page shows (35).
        if (TextUtils.isEmpty(BaseApplication.cityName)) {
            EntityNewCity city = new CitiesDatabase(this).queryCity(35, "");
            // A failed lookup leaves cityName empty, so the query runs again the next time the
            // screen is created.
            if (city != null)
                BaseApplication.cityName = city.Name;
        }
        // The list order defines the tab indexes. fragments and tags must stay aligned so that
        // tags.get(i) names fragments.get(i), and index 2 has to stay the my page that
        // onBalanceLoaded refreshes.
        fragments = Arrays.<Fragment>asList(new HomeFragment(), new InformationFragment(), new MyPageFragment());
        tags = Arrays.asList(HomeFragment.TAG, InformationFragment.TAG, MyPageFragment.TAG);
        showFragmentTab(0);
        GeneralNetwork.getInstance().loadAppBaseInfo(new AppBaseInfoCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, but only while a user is stored; after clear,
        // getUserInfo gives null and no request is made.
        if (UserInfoManager.getInstance().getUserInfo() != null)
            MoneyAccountApi.getInstance().getMoneyTotal(new BalanceCallback(this));
    }

    /** The balance came: the my page shows it at once when it is the tab in front. */
    void onBalanceLoaded() {
        Fragment myPage = fragments.get(2);
        // onResume is called directly so the page reads the new balance. A hidden or not-yet-added
        // page is left alone and picks up the balance when showFragmentTab next shows it, because
        // that method also calls onResume.
        if (nowTab == 2 && myPage.isAdded())
            myPage.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textTabHome:
                showFragmentTab(0);
                break;
            case R.id.textTabInformation:
                showFragmentTab(1);
                break;
            case R.id.textTabMy:
                showFragmentTab(2);
                break;
        }
    }

    /**
     * Adds the tab the first time, otherwise calls its onResume; shows it and hides the others.
     */
    private void showFragmentTab(int tab) {
        // nowTab is set before the transaction, so onBalanceLoaded sees the new tab at once.
        nowTab = tab;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == tab) {
                // Adding an already added fragment throws. Instead its onResume is called by hand,
                // because show and hide do not run lifecycle callbacks.
                if (fragment.isAdded()) {
                    fragment.onResume();
                } else {
                    transaction.add(R.id.main_content, fragment, tags.get(i));
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // commitAllowingStateLoss still applies the switch after the activity state is saved; the
        // change can be lost if the activity is then restored.
        transaction.commitAllowingStateLoss();
        int selected = ContextCompat.getColor(this, R.color.text_blue);
        int normal = ContextCompat.getColor(this, R.color.tab_normal);
        textTabHome.setTextColor(tab == 0 ? selected : normal);
        textTabInformation.setTextColor(tab == 1 ? selected : normal);
        textTabMy.setTextColor(tab == 2 ? selected : normal);
    }
}
