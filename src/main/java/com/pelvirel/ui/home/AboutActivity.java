/*
 * Shows the About screen. initData fills in the service phone and a fixed version label. It then
 * compares the server version held by VersionManager with the fixed "1.0.0" to show either a
 * new-version tag or an up-to-date note. onClick dispatches each tappable view by id to
 * navigation, dialing, copying the WeChat account, sharing or an update check. A VersionUpdater
 * exists only after the update row is tapped while version info is present, and onDestroy releases
 * it.
 */
package com.pelvirel.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovel.utils.utils.IntentUtils;
import com.ralrovel.utils.utils.MLog;
import com.umeng.analytics.MobclickAgent;
import com.pelvirel.R;
import com.pelvirel.base.ApiRequestManager;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.manager.VersionManager;
import com.pelvirel.constants.AppConstants;
import com.pelvirel.entity.EntityVersion;
import com.pelvirel.ui.counselor.ConversationLauncher;
import com.pelvirel.update.ClipboardUtils;
import com.pelvirel.update.DialogUtils;
import com.pelvirel.update.ShareHelper;
import com.pelvirel.update.VersionUpdater;

import org.xutils.view.annotation.ViewInject;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity {
    @ViewInject(R.id.textServicesPhone)
    private TextView servicesPhone;
    @ViewInject(R.id.textVersion)
    private TextView version;
    @ViewInject(R.id.textIsNeedUpdate)
    private TextView updateStatusText;
    @ViewInject(R.id.imageHaveNewVersion)
    private ImageView newVersionImage;
    /**
     * Kept so onDestroy can release it. It stays null until the update row is tapped with version
     * info present, and each such tap replaces it with a new one.
     */
    private VersionUpdater versionUpdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        subTag = "关于页面";
        init();
    }

    @Override
    protected void initData() {
        servicesPhone.setText(BaseApplication.prefs.getKefuPhone());
        // The label is fixed text, and the same "1.0.0" is used as the local version in the
        // comparison below.
        version.setText("版本号：1.0.0");
        try {
            EntityVersion versionInfo = VersionManager.getInstance().getVersion();
            // With no version info, the tag and status text keep whatever the layout gives them.
            if (versionInfo != null) {
                // Versions compare part by part as numbers, so "1.2.0" beats "1.0.0" and shows the
                // new-version tag. A non-numeric version throws NumberFormatException, which the
                // catch below absorbs.
                if (VersionUpdater.isNewer(versionInfo.version, "1.0.0")) {
                    newVersionImage.setVisibility(View.VISIBLE);
                    // 当本地版本号小于服务器版本号时，显示新版本标签并设置文字，且色调为绿色
                    updateStatusText.setText("发现新版本");
                    updateStatusText.setTextColor(ContextCompat.getColor(context, R.color.green));
                } else {
                    newVersionImage.setVisibility(View.GONE);
                    // 否则隐藏新版本标签且设置文字为“已是最新版本”，且色调为深色
                    updateStatusText.setText("已是最新版本");
                    updateStatusText.setTextColor(ContextCompat.getColor(context, R.color.text_hint_color_deep));
                }
            }
        } catch (Exception e) {
            MLog.e("AboutActivity", "initData" + e.toString());
            MobclickAgent.reportError(context, "TAG=关于页面 initData " + e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.buttonAboutUs:
                startActivity(new Intent(context, AboutUSActivity.class));
                break;
            case R.id.btnFeedback:// 留言反馈
                ConversationLauncher.getInstance().startConversation(AboutActivity.this);
                break;
            case R.id.buttonAgreement:
                // 打开代下单协议页面
                startActivity(new Intent(context, TermsOfServiceActivity.class)//
                        .putExtra("code", "P_AgentOrder001")//
                        .putExtra("url", ApiRequestManager.getInstance().getBaseUrl())//
                        .putExtra("isAgree", true));
                break;
            case R.id.textViewSina:
                // 跳转到亲亲小保的新浪微博主页
                try {
                    // Wrapped in try because startActivity throws when no app can handle the
                    // intent; the error is logged and reported instead.
                    startActivity(IntentUtils.getWebIntent("http://weibo.example/u/1000000000"));
                } catch (Exception e) {
                    MLog.e("AboutActivity", "onClick" + e.toString());
                    MobclickAgent.reportError(context, "TAG=关于页面 textViewSina " + e);
                }
                break;
            case R.id.textViewWeixin:
                // 复制微信公众号并显示提示
                ClipboardUtils.copyText(context, BaseApplication.prefs.getKefuWeixin());
                DialogUtils.showDialog(context, "微信公众账号", //
                        "已为您复制亲亲小保公众账号(" + BaseApplication.prefs.getKefuWeixin() + ")" + //
                                "\n您可以通过微信\u201c添加朋友\u201d功能关注亲亲小保公众账号" + //
                                "\n这样您就可以了解到最新的社保资讯信息啦",//
                        "立即添加",//
                        "以后再说", //
                        new AboutWeChatShareListener(this), null);
                break;
            case R.id.btnImageRight:
                // Shares a fixed title and text with AppConstants.SHARE_URL, an empty fourth
                // argument and this screen's layout id.
                ShareHelper.showShare(this, //
                        "亲亲小保 - 您的专属社保顾问", //
                        "亲亲小保，手机就能缴纳社保、公积金、个税，快来试试吧！~", //
                        AppConstants.SHARE_URL, "",//
                        R.layout.activity_about);
                break;
            case R.id.buttonCallService:
                // 拨打客服电话
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call. The try guards against a device with no dialer.
                    startActivity(new Intent(Intent.ACTION_DIAL, //
                            Uri.parse("tel:" + BaseApplication.prefs.getKefuPhone())));
                } catch (Exception e) {
                    MLog.e("AboutActivity", "onClick" + e.toString());
                    MobclickAgent.reportError(context, "TAG=关于页面 buttonCallService " + e);
                }
                break;
            case R.id.relativeVersionUpdate:
                // 更新
                EntityVersion versionInfo = VersionManager.getInstance().getVersion();
                if (versionInfo != null) {
                    versionUpdater = new VersionUpdater(this, versionInfo);
                    versionUpdater.needsUpdate();
                } else {
                    // Missing version info is treated as being up to date.
                    showShortToast("已经是最新版本");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // 页面销毁时取消下载的监听
        if (versionUpdater != null) {
            // Released before super.onDestroy so the updater does not outlive the activity that
            // created it.
            versionUpdater.release();
        }
        super.onDestroy();
    }
}
