/*
 * Shows the details of one city's social insurance lookup, taken from a DtoSearchBusinessCityInfo
 * passed under the "editQueryAddress" extra. initData decides which of three sections appear. The
 * app download section and the query address section each hide when their URL is empty or contains
 * the character 无. The tips section appears only when the description is non-empty. The buttons
 * start the app download or copy the query URL to the clipboard.
 */
package com.pelvirel.ui.tool;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.IntentUtils;
import com.pelvirel.R;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.dto.DtoSearchBusinessCityInfo;
import com.pelvirel.update.ClipboardUtils;
import com.pelvirel.update.DialogUtils;

import org.xutils.view.annotation.ViewInject;

public class SocialSecurityInquiryWebSiteActivity extends BaseActivity {

    // query related views
    @ViewInject(R.id.textQueryAddress)
    private TextView queryAddressText;
    @ViewInject(R.id.textOptions)
    private TextView descriptionText;
    @ViewInject(R.id.relativeDownloadApp)
    private RelativeLayout downloadAppLayout;
    @ViewInject(R.id.relativeQueryAddress)
    private RelativeLayout queryAddressLayout;
    @ViewInject(R.id.relativeTips)
    private RelativeLayout tipsLayout;
    // the business city information
    private DtoSearchBusinessCityInfo businessCityInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_security_inquiry_web_site);
        subTag = "查询指南网址显示界面";
        init();
    }

    /**
     * @see com.pelvirel.base.BaseActivity#initData()
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The extra must be present, because the checks below read businessCityInfo's fields
        // without a null test.
        businessCityInfo = (DtoSearchBusinessCityInfo) intent.getSerializableExtra("editQueryAddress");

        // determine whether need to display the download app layout
        if (TextUtils.isEmpty(businessCityInfo.androidurl) || businessCityInfo.androidurl.contains("无")) {
            downloadAppLayout.setVisibility(View.GONE);
        } else {
            downloadAppLayout.setVisibility(View.VISIBLE);
        }

        // determine whether need to display the query address url
        if (TextUtils.isEmpty(businessCityInfo.searchurl) || businessCityInfo.searchurl.contains("无")) {
            queryAddressLayout.setVisibility(View.GONE);
        } else {
            queryAddressText.setText(businessCityInfo.searchurl);
            queryAddressLayout.setVisibility(View.VISIBLE);
        }

        // determine whether need to display the tips detail introduction
        if (!TextUtils.isEmpty(businessCityInfo.description)) {
            // Replaces each pair of literal characters backslash and n in the server text with a
            // real line break, so text holding a\nb in that form shows a and b on two lines.
            descriptionText.setText(businessCityInfo.description.replace("\\n", "\n"));
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * @see com.pelvirel.base.BaseActivity#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnDownloadApp:
                // Any exception from building or starting the download intent, such as no app
                // being able to handle it, becomes a toast instead of closing the screen.
                try {
                    startActivity(IntentUtils.getDownloadAppIntent(businessCityInfo.androidurl));
                } catch (Exception e) {
                    showShortToast("您的手机暂不支持下载功能");
                }
                break;
            case R.id.btnVisit:
                if (businessCityInfo != null) {
                    // Copies the URL rather than opening it; the message that follows tells the
                    // user the link is on the clipboard.
                    ClipboardUtils.copyText(context, businessCityInfo.searchurl);
                    DialogUtils.showMessage(context, "查询链接已复制到粘贴板");
                }
                break;
            default:
                break;
        }
    }
}
