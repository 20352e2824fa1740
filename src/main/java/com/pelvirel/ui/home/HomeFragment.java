/*
 * Drives the home screen: initData sets the counselor label, binds the self-service grid, banner
 * pager and article list, starts a timer that turns the banner, then sends network requests whose
 * callbacks each receive this fragment. The timer thread only posts message 1 to a Handler that
 * uses this fragment as its Callback, so handleMessage advances the pager on the handler's looper,
 * wrapping over bannerList. Clicks are dispatched in onClick by view id, mostly to open other
 * activities. When the connection returns, the network-fail button runs initData again.
 * onDestroyView stops the timer and drops pending messages.
 */
package com.pelvirel.ui.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.MGridView;
import com.ralrovel.utils.view.MListView;
import com.pelvirel.R;
import com.pelvirel.db.CitiesDatabase;
import com.pelvirel.account.CmsNetwork;
import com.pelvirel.account.GeneralNetwork;
import com.pelvirel.adapter.InformationListAdapter;
import com.pelvirel.adapter.SelfServiceGridAdapter;
import com.pelvirel.adapter.ViewPagerAdapter;
import com.pelvirel.manager.AccountManager;
import com.pelvirel.base.BaseFragment;
import com.pelvirel.constants.AppConfig;
import com.pelvirel.dto.DtoCounselorInfo;
import com.pelvirel.entity.EntityInformationList;
import com.pelvirel.entity.EntityNewCity;
import com.pelvirel.entity.custom_menu.EntityMenu;
import com.pelvirel.ui.MainActivity;
import com.pelvirel.ui.counselor.ConversationLauncher;
import com.pelvirel.ui.information.InformationDetailActivity;
import com.pelvirel.ui.tool.BaseWebViewActivity;
import com.pelvirel.ui.tool.SICalcSplashActivity;
import com.pelvirel.ui.tool.WebsiteQueryGuideActivity;
import com.pelvirel.update.CustomMenuUtils;
import com.pelvirel.update.StatusBarUtil;
import com.pelvirel.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 社保管家首页
 */
@ContentView(R.layout.activity_home)
public class HomeFragment extends BaseFragment implements Handler.Callback {
    public static final String TAG = "服务首页";
    /**
     * Static, so it is shared by every instance. initData resets it to false, and onResume clears
     * it again when it is set.
     */
    public static boolean needRefresh = false;
    @ViewInject(R.id.scrollViewContent)
    private MyScrollView scrollViewContent;
    @ViewInject(R.id.btnNetworkFail)
    private Button btnNetworkFail;
    @ViewInject(R.id.textName)
    TextView textName;//真实姓名
    @ViewInject(R.id.textCompany)
    TextView textCompany;//公司名称

    @ViewInject(R.id.relativeHaveRecord)
    RelativeLayout relativeHaveRecord;//已询到查询详情
    @ViewInject(R.id.relativeHaveDetail)
    RelativeLayout relativeHaveDetail;
    @ViewInject(R.id.textStatus)
    TextView textStatus;//社保状态
    @ViewInject(R.id.textUpdateTime)
    TextView textUpdateTime;//更新时间
    @ViewInject(R.id.textCompanyPayment)
    TextView textCompanyPayment;//缴社保单位
    @ViewInject(R.id.textPersonPayment)
    TextView textPersonPayment;//个人负责账户
    @ViewInject(R.id.textRecentPayMonth)
    TextView textRecentPayMonth;//最近一次缴费月份

    @ViewInject(R.id.relativeNoSearchRecord)
    RelativeLayout relativeNoSearchRecord;//未查询到查询详情
    @ViewInject(R.id.textTotalPayMonth)
    TextView textTotalPayMonth;//累计缴费月份

    @ViewInject(R.id.relativeNoRecord)
    RelativeLayout relativeNoRecord;//未询到查询详情
    @ViewInject(R.id.textDetail)
    TextView textDetail;//明细

    @ViewInject(R.id.relativeSelfService)
    RelativeLayout relativeSelfService;//自助服务
    @ViewInject(R.id.btnSearch)
    Button btnSearch;//查询社保明细
    @ViewInject(R.id.relativeCalcSI)
    RelativeLayout relativeCalcSI;//计算社保
    @ViewInject(R.id.gridViewService)
    MGridView gridViewService;//服务网格布局
    private SelfServiceGridAdapter selfServiceAdapter;

    @ViewInject(R.id.viewPagerEnterpriseService)
    ViewPager viewPagerEnterpriseService;//服务展示
    ArrayList<View> topViewPagerList;
    ViewPagerAdapter viewPagerAdapter;
    BannerClickListener pagerOnClickListener;
    private Timer timer;

    @ViewInject(R.id.relativePaySI)
    RelativeLayout relativePaySI;//缴社保
    @ViewInject(R.id.relativeCounselor)
    RelativeLayout relativeCounselor;//对接的客服
    @ViewInject(R.id.textCounselor)
    TextView textCounselor;//客服名称

    @ViewInject(R.id.relativeInformation)
    RelativeLayout relativeInformation;//政策资讯
    @ViewInject(R.id.imageTopPic)
    ImageView imageTopPic;//资讯图片

    @ViewInject(R.id.listViewQuickMsg)
    private MListView listViewQuickMsg;//快讯
    List<EntityInformationList> informationLists = new ArrayList<>();
    InformationListAdapter informationListAdapter;
    CitiesDatabase operateCitiesDatabase;

    EntityInformationList entityInformationTopPic;
    int informationPicWidth, informationPicHeight;//头部资讯显示区域宽高
    int hotHight;//热点资讯显示区域高度
    List<EntityMenu> entityMenuList = new ArrayList<>();

    private int cityId = 0;

    @Override
    protected void initView() {
        subTag = TAG;
        // Width of the article picture is the screen width minus the horizontal margin on both
        // sides. For example, a 1080 px screen with a 30 px margin gives 1020.
        informationPicWidth = (int) AppConfig.screenWidth - getResources().getDimensionPixelSize(R.dimen.ac_hor_margin) * 2;
        // Keeps a 740:300 ratio using integer division. For example, 1020 * 300 / 740 = 413, with
        // the fraction dropped.
        informationPicHeight = informationPicWidth * 300 / 740;
        // Uses a 472:196 ratio on the same width. For example, 1020 * 196 / 472 = 423.
        hotHight = informationPicWidth * 196 / 472;
    }

    @Override
    protected void initData() {
        needRefresh = false;
        operateCitiesDatabase = new CitiesDatabase(context);
        DtoCounselorInfo counselor = AccountManager.getInstance().getCounselorInfo();
        // Falls back to a fixed counselor label when there is no counselor info or its name is
        // empty.
        if (counselor != null && !TextUtils.isEmpty(counselor.trueName))
            textCounselor.setText(counselor.trueName);
        else
            textCounselor.setText("客服-安安");

        // The handler must exist before initSelfAndHotServiceInfo, because the timer's first tick
        // fires at once and calls handler.sendEmptyMessage from the timer thread.
        handler = new Handler(this);
        initSelfAndHotServiceInfo();
        loadServiceData();
        loadSearchDetail();

        // Must run before loadInformationList, because it sets cityId, which that request sends.
        initInformationListData();
        loadInformationTop();
        loadInformationList();
    }

    private void loadSearchDetail() {
        // Only requests a token. The search-detail work is left to SearchTokenCallback, which is
        // given this fragment and the context.
        GeneralNetwork.getInstance()
                .loadJwtToken(new SearchTokenCallback(this, context));
    }

    @Override
    protected void initListener() {
        imageTopPic.setOnClickListener(this);
        btnNetworkFail.setOnClickListener(this);
        textDetail.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        relativeCalcSI.setOnClickListener(this);
        relativePaySI.setOnClickListener(this);
        relativeCounselor.setOnClickListener(this);

        // Both item listeners are given this fragment, so they can reach its lists and start
        // activities.
        gridViewService.setOnItemClickListener(new ServiceMenuClickListener(this));
        listViewQuickMsg.setOnItemClickListener(new InformationItemClickListener(this));
    }

    /**
     * 初始化自助服务网格与首页banner，并启动banner自动轮播
     */
    private void initSelfAndHotServiceInfo() {
        selfServiceAdapter = new SelfServiceGridAdapter(LayoutInflater.from(context));
        gridViewService.setAdapter(selfServiceAdapter);

        topViewPagerList = new ArrayList<>();
        // The adapter is bound to the topViewPagerList instance. Pages added later must go into
        // this same list, followed by a notify on the adapter.
        viewPagerAdapter = new ViewPagerAdapter(topViewPagerList);
        viewPagerEnterpriseService.setAdapter(viewPagerAdapter);
        viewPagerEnterpriseService.setCurrentItem(0);
        pagerOnClickListener = new BannerClickListener();
        // First tick at once, then every 5000 ms. Each tick only sends message 1, so the page
        // change runs on the handler's looper and not on the timer thread. A reload replaces the
        // earlier timer, and onDestroyView stops it.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        timer.schedule(new AutoChangeTask(), 0, 5000);
    }

    private void loadServiceData() {
        CmsNetwork.getInstance()
                .loadAppCodeList("bj_self_service_ad|bj_si_main_banner", new MainServiceCallback(this, context));
    }

    /**
     * Parses menu JSON into a new list that replaces entityMenuList. When the parse yields
     * nothing, the grid is hidden; otherwise the grid is shown and the adapter gets the new list.
     */
    final void setSelfServiceGrid(String menuJson) {
        if (!ListUtils.isEmpty(entityMenuList)) {
            entityMenuList.clear();
        }
        entityMenuList = CustomMenuUtils.getInstance().parseMenuList(menuJson);
        if (ListUtils.isEmpty(entityMenuList))
            gridViewService.setVisibility(View.GONE);
        else {
            gridViewService.setVisibility(View.VISIBLE);
            selfServiceAdapter.setData(entityMenuList);
            selfServiceAdapter.notifyDataSetChanged();
        }
    }

    private void initInformationListData() {
        informationListAdapter = new InformationListAdapter(LayoutInflater.from(context));
        // The adapter holds the same informationLists instance, so filling that list and notifying
        // the adapter updates the view.
        informationListAdapter.setData(informationLists, 0);
        listViewQuickMsg.setAdapter(informationListAdapter);

        // When queryCity finds no city, cityId stays 0 and the article list is requested with 0.
        EntityNewCity city = operateCitiesDatabase.queryCity(35, "");
        if (city != null)
            cityId = city.ID;
    }

    private void loadInformationTop() {
        CmsNetwork.getInstance()
                .loadHomeArticles(1, new TopPicCallback(this, context));
    }

    private void loadInformationList() {
        CmsNetwork.getInstance()
                .loadArticleList(cityId, 0, 1, new InformationListCallback(this, context));
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBar();
        // Only toggles the retry button here. Data is reloaded when that button is tapped.
        if (HardwareStateCheck.isConnectInternet(context)) {
            btnNetworkFail.setVisibility(View.GONE);
            if (needRefresh) {
                needRefresh = false;
            }
        } else
            btnNetworkFail.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer and removing queued message 1 keeps autoChangeADImage from touching
        // the pager after its view is gone.
        timer.cancel();
        handler.removeMessages(1);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                scrollViewContent.scrollTo(0, 0);
                break;
            case R.id.btnNetworkFail:
                if (HardwareStateCheck.isConnectInternet(context)) {
                    btnNetworkFail.setVisibility(View.GONE);
                    // Rerunning initData rebuilds the database helper, handler and adapters,
                    // replaces the timer and sends all requests again.
                    initData();
                } else
                    showShortToast("请检查您的网络");
                break;
            case R.id.btnSearch:
            // Both the search button and the detail text open the same guide screen.
            case R.id.textDetail:
                startActivity(new Intent(context, WebsiteQueryGuideActivity.class));
                break;
            case R.id.relativeCalcSI://计算社保
                startActivity(new Intent(context, SICalcSplashActivity.class));
                break;
            case R.id.relativePaySI://缴社保
                startActivity(new Intent(context, BaseWebViewActivity.class)
                        .putExtra("url", "https://h5.example/product/pay-social-security.jsp")
                        .putExtra("title", "缴社保"));
                break;
            case R.id.relativeCounselor:
                // Starts the conversation from the static MainActivity.mainActivity instead of
                // this fragment's context.
                ConversationLauncher.getInstance().startConversation(MainActivity.mainActivity);
                break;
            case R.id.imageTopPic: //头部资讯
                // The picture stays null until TopPicCallback fills it, so taps before then do
                // nothing.
                if (entityInformationTopPic != null)
                    startActivity(new Intent(context, InformationDetailActivity.class)
                            .putExtra("url", entityInformationTopPic.url)
                            .putExtra("title", "资讯详情")
                            .putExtra("shareTitle", entityInformationTopPic.title)
                            .putExtra("shareDesc", entityInformationTopPic.summary)
                            .putExtra("shareLogo", entityInformationTopPic.icon));
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        // Runs on every resume, because the status bar belongs to the shared activity and other
        // pages may change its color.
        StatusBarUtil.setStatusBarColor(MainActivity.mainActivity, ContextCompat.getColor(context, R.color.text_blue));
    }

    private Handler handler;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                autoChangeADImage();
                break;
            default:
                break;
        }
        // Returning false lets Handler also run its own handleMessage after this one.
        return false;
    }

    private void autoChangeADImage() {
        // Moves one page forward and wraps at the end. With 3 banners, index 2 goes to 0 and index
        // 0 goes to 1. With no banners, nothing happens.
        int index = viewPagerEnterpriseService.getCurrentItem();

        if (bannerList != null && bannerList.size() > 0) {
            if (index == bannerList.size() - 1) {
                viewPagerEnterpriseService.setCurrentItem(0);
            } else {
                viewPagerEnterpriseService.setCurrentItem(index + 1);
            }
        }
    }

    private class AutoChangeTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer thread, so it only posts a message and never touches views.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Indexed by the pager's current item both here and in BannerClickListener, so its order must
     * match the pager pages.
     */
    List<EntityMenu> bannerList = new ArrayList<>();

    class BannerClickListener implements View.OnClickListener {

        private BannerClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Needs both the pages and the banner data before it reads bannerList at the current
            // pager index.
            if (topViewPagerList == null || topViewPagerList.isEmpty())
                return;
            if (bannerList == null || bannerList.isEmpty())
                return;
            CustomMenuUtils.getInstance().jumpToMenu(context, bannerList.get(viewPagerEnterpriseService.getCurrentItem()));
        }
    }
}
