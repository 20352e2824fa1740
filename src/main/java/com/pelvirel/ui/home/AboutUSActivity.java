/*
 * Shows a static About Us page. initData puts a fixed company introduction into one TextView.
 * onClick closes the screen when the return button is tapped and ignores every other id.
 */
package com.pelvirel.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 关于亲亲小保
 * 
 */
public class AboutUSActivity extends BaseActivity {
    @ViewInject(R.id.textAboutUS)
    private TextView aboutUsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_qqxb);
        subTag = "关于我们页面";
        init();
    }

    @Override
    protected void initData() {
        // The text is three paragraphs separated by blank lines, and each paragraph opens with a
        // full-width space as its indent.
        aboutUsText.setText("　　示例科技是致力于通过互联网为中国众多中小微企业、自由职业者提供快捷高 效人事服务的创新企业。示例科技自主研发运营的“亲亲小保——互联网人事服务平台”在极短的时间内赢得了大量企业和个人客户的信赖，占据了行业领先地位。\n" +
                "\n" +
                "　　亲亲小保目前为数以万计客户提供社保代理、公积金代理、薪酬个税代理、补充保险和员工福利服务、 企业五险一金托管等全方位的人事服务。用户可以通过网站和手机App随时随地办理业务、咨询问题。 亲亲小保是客户口袋里的“人事专员”。\n"+
                "\n" +
                "　　亲亲小保的目标是运用互联网技术革新人力资源服务行业，在技术研发、专业能力、运营服务能力等方面，我们都以国际一流机构为标杆，保持高速发展。我们的目标定位和成长速度获得了众多投资者 的关注和认可。");
    }

    @Override
    public void onClick(View v) {
        // Only the return button is handled; any other view id falls through to the empty default.
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }
}
