/*
 * Shows the personal page: the login name and avatar, either the balance or a pay button, and
 * entries to orders, balance records, sharing and rating. setUserInfo reads UserInfoManager and
 * sets isLogin, which onClick checks first. Any click while logged out opens LoginActivity instead
 * of the tapped item. onResume refreshes the user info and balance when online; otherwise it shows
 * the retry button, which does the same refresh once the connection is back.
 */
package com.pelvirel.ui.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.IntentUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.squareup.picasso.Picasso;
import com.pelvirel.R;
import com.pelvirel.manager.UserInfoManager;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.base.BaseFragment;
import com.pelvirel.constants.AppConstants;
import com.pelvirel.entity.EntityUserInfo;
import com.pelvirel.ui.MainActivity;
import com.pelvirel.ui.account.AccountRecordListActivity;
import com.pelvirel.ui.base.LoginActivity;
import com.pelvirel.ui.generalorder.MyOrderListActivity;
import com.pelvirel.update.DialogUtils;
import com.pelvirel.update.ShareHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人中心界面
 */
@ContentView(R.layout.activity_my_page)
public class MyPageFragment extends BaseFragment {
    public static final String TAG = "我的首页";

    @ViewInject(R.id.relativeImage)
    private RelativeLayout relativeImage;
    @ViewInject(R.id.imageUserHead)
    private ImageView imageUserHead;
    @ViewInject(R.id.relativeInfoSetting)
    private RelativeLayout relativeInfoSetting;

    @ViewInject(R.id.textLoginName)
    private TextView textLoginName;
    @ViewInject(R.id.btnNetworkFail)
    private Button btnNetworkFail;
    @ViewInject(R.id.relativeMyOrder)
    private RelativeLayout relativeMyOrder;//我的订单
    @ViewInject(R.id.relativeMyBalance)
    private RelativeLayout relativeMyBalance;//我的余额
    @ViewInject(R.id.btnPay)
    private Button btnPay;//充值的按钮
    @ViewInject(R.id.textMoney)
    private TextView textMoney;//金额

    @ViewInject(R.id.btnRecommendToFriend)
    private Button btnRecommendToFriend;//推荐给好友
    @ViewInject(R.id.btnScoreToEncourage)
    private Button btnScoreToEncourage;//评分鼓励
    String balanceCount;
    /**
     * Changed only by setUserInfo, so it reflects the user info as of the last initData, onResume
     * or retry.
     */
    private boolean isLogin = false;//记录该页面登录状态

    @Override
    protected void initData() {
        subTag = TAG;
        if (HardwareStateCheck.isConnectInternet(context))
            btnNetworkFail.setVisibility(View.GONE);
        else
            btnNetworkFail.setVisibility(View.VISIBLE);
        setUserInfo();
    }

    @Override
    protected void initListener() {
        relativeImage.setOnClickListener(this);
        relativeMyBalance.setOnClickListener(this);
        relativeMyOrder.setOnClickListener(this);
        btnRecommendToFriend.setOnClickListener(this);
        btnScoreToEncourage.setOnClickListener(this);
        btnNetworkFail.setOnClickListener(this);
        relativeInfoSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This check runs before the switch, so even the retry button leads to login while logged
        // out.
        if (!isLogin) {//此时用户未登录
            // The static jumpIntent is set before LoginActivity starts, and the extras ask for a
            // jump without auto-login.
            LoginActivity.jumpIntent = new Intent(BaseApplication.instance, MainActivity.class);
            startActivity(new Intent(context, LoginActivity.class)
                    .putExtra("needJump", true)
                    .putExtra("isAutoLogin", false)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        switch (v.getId()) {
            case R.id.relativeImage://点击头像进入个人信息界面
            case R.id.relativeInfoSetting://进入个人信息界面
                startActivity(new Intent(context, UserSettingActivity.class));
                break;
            case R.id.btnNetworkFail:
                if (HardwareStateCheck.isConnectInternet(context)) {
                    btnNetworkFail.setVisibility(View.GONE);
                    setUserInfo();
                    // The retry refreshes both the user info and the balance area, as onResume
                    // does.
                    setMessageInfo();
                } else showShortToast("请检查您的网络");
                break;
            case R.id.relativeMyOrder://我的订单
                startActivity(new Intent(context, MyOrderListActivity.class));
                break;
            case R.id.relativeMyBalance://我的余额
                startActivity(new Intent(context, AccountRecordListActivity.class));
                break;
            case R.id.btnRecommendToFriend://推荐给好友
                ShareHelper.showShare(context, "安然管家 - 您的专属社保顾问", "安然管家，手机就能缴纳社保、公积金、个税，快来试试吧！~", AppConstants.SHARE_URL, "", R.layout.activity_my_page);
                break;
            case R.id.btnScoreToEncourage://评分鼓励
                try {
                    // Without an app that can handle the rating intent, startActivity throws
                    // ActivityNotFoundException, and a dialog is shown instead.
                    startActivity(IntentUtils.geScoreToEncourage(context));
                } catch (ActivityNotFoundException e) {
                    DialogUtils.showMessage(context, "未检测到您手机中的应用市场\n无法进行评分");
                }
                break;
        }
    }

    /**
     * 设置用户信息
     */
    private void setUserInfo() {
        EntityUserInfo user = UserInfoManager.getInstance().getUserInfo();
        if (user != null) {
            isLogin = true;
            // A non-empty avatar path is loaded with the token suffix as a circle; otherwise the
            // default avatar drawable is shown.
            if (!TextUtils.isEmpty(user.headPortrait02)) {
                BaseApplication.imageLoader.loadDrawable(imageUserHead, BaseApplication.getEmployeeTokenWithSuffix(user.headPortrait02),
                        BaseApplication.imageLoader.getCircleOption());
            } else {
                //头像
                Picasso.with(getContext())
                        .load(R.drawable.user_avatar_default)
                        .into(imageUserHead);
            }
            String name = "";
            //昵称设置：先手机号中间四位换成 **** 再看个人名称或账户名称
            if (!TextUtils.isEmpty(user.mobilePhone)) {
                //手机号处理
                name = user.mobilePhone.length() == 11 ? user.mobilePhone.substring(0, 3) + "****" + user.mobilePhone.substring(7, 11) : user.mobilePhone;
            }
            //最后再看个人名称
            if (!TextUtils.isEmpty(user.personalName)) {
                name = user.personalName;
            } else if (!TextUtils.isEmpty(user.accountName)) {
                name = user.accountName;
            }
            textLoginName.setText(name);
        } else {
            isLogin = false;
            textLoginName.setText("未登录");
        }
    }

    /**
     * Shows the pay button when BaseApplication.balance is below BaseApplication.currentMonthMoney.
     * Otherwise it shows balance formatted with the "元" suffix.
     */
    private void setMessageInfo() {
        // The comparison is strict, so a balance equal to currentMonthMoney shows the amount. For
        // example, a balance of 50 against 100 shows the pay button.
        if (BaseApplication.balance < BaseApplication.currentMonthMoney) {
            btnPay.setVisibility(View.VISIBLE);
            textMoney.setVisibility(View.GONE);
        } else {
            btnPay.setVisibility(View.GONE);
            textMoney.setVisibility(View.VISIBLE);
            balanceCount = NumberUtils.formatFloatNumber(BaseApplication.balance) + "元";
            textMoney.setText(balanceCount);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh happens on every resume, so changes made on other screens appear when the
        // user comes back.
        if (HardwareStateCheck.isConnectInternet(context)) {
            btnNetworkFail.setVisibility(View.GONE);
            setUserInfo();
            setMessageInfo();
        } else
            btnNetworkFail.setVisibility(View.VISIBLE);
    }
}
