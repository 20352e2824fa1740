/*
 * Presents one service product in two tabs: an introduction with a web page and its protocol
 * checklist, and the user's paged list of orders for that product. initData reads an EntityParams
 * extra, rejects a missing URL or an id of 0, then sets up the web page, the protocol flags and
 * the first order request. GeneralOrderApi.getOrderList answers through OrderListCallback, which
 * holds this activity; onOrdersLoaded and onOrdersFailed then work on pageIndex, orderList and
 * orderListResponse, so these fields are paging state shared with that callback. Applying opens
 * GeneralServiceApplicationActivity only when every protocol flag is true, and the static
 * needRefresh flag makes onResume reload page one.
 */
package com.pelvirel.ui.generalorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.AutoListView;
import com.umeng.analytics.MobclickAgent;
import com.pelvirel.R;
import com.pelvirel.account.GeneralOrderApi;
import com.pelvirel.adapter.GeneralOrderAdapter;
import com.pelvirel.adapter.ProtocolAdapter;
import com.pelvirel.manager.UserProtocolManager;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.constants.AppConstants;
import com.pelvirel.dto.DtoGeneralOrderList;
import com.pelvirel.entity.EntityGeneralOrderList;
import com.pelvirel.entity.EntityProtocol;
import com.pelvirel.entity.EntityUserProtocol;
import com.pelvirel.entity.custom_menu.EntityParams;
import com.pelvirel.update.DialogUtils;
import com.pelvirel.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 服务订单列表页面
 */

public class GeneralServiceIntroduceActivity extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {
    @ViewInject(R.id.listViewMyOrder)
    public AutoListView orderListView;//对应的订单集合

    @ViewInject(R.id.relativeTitle)
    public MyRelativeTitle titleBar;//头部导航

    @ViewInject(R.id.textServiceIntroduce)
    public TextView introduceTextView;//服务介绍

    @ViewInject(R.id.imageServiceIntroduce)
    public View introduceIndicator;//服务介绍下级线条

    @ViewInject(R.id.textMyOrder)
    public TextView myOrderTextView;//我的订单

    @ViewInject(R.id.imageMyOrder)
    public View myOrderIndicator;//我的订单下级线条

    @ViewInject(R.id.webView)
    public WebView webView;//内容

    @ViewInject(R.id.relativeService)
    public RelativeLayout serviceLayout;//服务主体

    @ViewInject(R.id.relativeNoData)
    public RelativeLayout noDataLayout;//无数据的页面

    @ViewInject(R.id.listViewProtocol)
    public ListView protocolListView;//对应的协议的集合

    private GeneralOrderAdapter orderAdapter;
    private int blueColor;
    private int grayColor;
    /**
     * 1 is the introduction tab and 2 the order tab; onOrdersFailed reads this to decide whether
     * to show the no-data view.
     */
    private int tabIndex=1;//当前处在介绍页面
    /**
     * Page asked for by the latest loadOrders call: onRefresh resets it to 1, onLoad increments
     * it, and a failed later page steps it back.
     */
    int pageIndex=1;//加载数据的页码
    private Intent intent;//获取传过来的数据


    /**
     * Static, so any code can ask for a reload; initData clears it, and onResume clears it before
     * refreshing page one.
     */
    public static boolean needRefresh=false;
    String productUrl;//对应的产品的url
    String productName;//对应的产品的名称
    String productIdText;//对应的产品的id
    private String attribution;//当前服务项目需要的属性
    public List<EntityGeneralOrderList> orderList=new ArrayList<>();
    /**
     * Must hold the page just received before onOrdersLoaded runs, because that method reads its
     * itemList and totalCount.
     */
    DtoGeneralOrderList orderListResponse;

    List<EntityProtocol> protocols;//产品对应的协议
    /**
     * Runs parallel to protocols: entry i is true when the user has already agreed to protocol i;
     * stays null when the product has no protocols.
     */
    List<Boolean> protocolAgreed;
    private ProtocolAdapter protocolAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        intent=getIntent();
        setContentView(R.layout.activity_service_order);
        subTag="通用订单服务介绍页面";
        init();
    }

    @Override
    protected void initView()
    {
        blueColor = ContextCompat.getColor(context, R.color.text_blue);
        grayColor = ContextCompat.getColor(context, R.color.text_color);
    }

    @Override
    protected void initData()
    {
        EntityParams params = (EntityParams) intent.getSerializableExtra("params");
        if(params==null)
        {
            DialogUtils.showMessage(context,"数据有误，请稍后重试");
            finish();
        }
        else
        {
            productUrl=params.url;
            productName=params.name;
            // The id is turned into text, so an id of 0 becomes "0" and is rejected below, as is
            // an empty URL.
            productIdText=String.valueOf(params.id);
            attribution=params.attributionService;
            protocols = params.protocolList;
            if(TextUtils.isEmpty(productUrl) || TextUtils.equals(productIdText,"0"))
            {
                DialogUtils.showMessage(context,"请您先选择您要查看的产品");
                finish();
            }
            else
            {
                titleBar.setTitleText(productName);
                // Cleared so a flag left from earlier does not cause a second load in onResume
                // right after this first one.
                needRefresh=false;
                // The adapter wraps orderList itself, and both load handlers refresh it with that
                // same list.
                orderAdapter=new GeneralOrderAdapter(orderListView,orderList,
                        R.layout.list_item_general_order_list);
                orderListView.setOnLoadListener(this);
                orderListView.setOnRefreshListener(this);
                orderListView.setAdapter(orderAdapter);

                setupWebView();//加载产品属性
                setupProtocolList();//加载协议集合

                //加载订单集合
                loadOrders();
            }

        }


    }

    @Override
    protected void initListener() {
        // Both item listeners are helper objects holding this activity.
        orderListView.setOnItemClickListener(new OrderItemClickListener(this));
        protocolListView.setOnItemClickListener(new ProtocolItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.buttonReturn://退出界面
                finish();
                break;
            case R.id.btnServiceIntroduce://服务介绍
                tabIndex=1;
                showIntroduceTab();
                break;
            case R.id.btnMyOrder://我的订单
                tabIndex=2;
                showMyOrderTab();
                // Page one is requested only when nothing has been loaded yet; rows already
                // present are kept.
                if(orderList.isEmpty())
                {
                    pageIndex=1;
                    loadOrders();
                }
                break;
            case R.id.btnApplicationService://申请订单
            case R.id.imageAddOrder:
                //判断是否是所有的协议都同意了
                if(!ListUtils.isEmpty(protocolAgreed))
                {
                    boolean isAllAgreed = true;
                    for (Boolean b:protocolAgreed)
                    {
                        // ANDs all the flags; for example, [true, false, true] gives false and
                        // shows the toast.
                        isAllAgreed = isAllAgreed&&b;
                    }
                    if(isAllAgreed)
                    {
                        startActivity(new Intent(context, GeneralServiceApplicationActivity.class)
                                .putExtra("productId", productIdText).putExtra("productName", productName)
                                .putExtra("attribution",attribution));
                    }
                    else
                    {
                        showShortToast("请先同意协议");
                    }
                }
                else
                {
                    startActivity(new Intent(context, GeneralServiceApplicationActivity.class)
                            .putExtra("productId", productIdText).putExtra("productName", productName)
                            .putExtra("attribution",attribution));
                }

                break;
        }
    }

    /**
     * 加载对应的订单
     */
    private void loadOrders()
    {
        // The request always uses the current pageIndex, so callers set it first.
        GeneralOrderApi.getInstance().getOrderList(productIdText,pageIndex,new OrderListCallback(this,this));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView()
    {
        DialogUtils.showLoading(context);
        // Enables JavaScript and DOM storage, appends a fixed marker to the default user agent,
        // and lays the page out to the screen width in a single column.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        String userAgent=settings.getUserAgentString();
        userAgent=userAgent+" QQXBUA:Qqxb-order";
        settings.setUserAgentString(userAgent);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // When online the default cache policy applies; when offline a cached copy is used if
        // present, and the network otherwise.
        if(HardwareStateCheck.isConnectInternet(context))
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        else
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // The database and the app cache share the app's cache directory.
        String cacheDirPath = AppConstants.cacheDir;
        settings.setDatabasePath(cacheDirPath);
        settings.setAppCachePath(cacheDirPath);
        settings.setAppCacheEnabled(true);
        webView.loadUrl(productUrl);
        webView.setWebViewClient(new IntroduceWebViewClient(this));
    }

    /**
     * 加载协议列表
     */
    private void setupProtocolList() {
        // With no protocols the list is hidden and protocolAgreed stays null, which the apply
        // button treats as nothing to agree to.
        if(!ListUtils.isEmpty(protocols))
        {
            // Must run first because the adapter is given protocolAgreed a few lines below.
            loadUserProtocols();
            protocolListView.setVisibility(View.VISIBLE);
            protocolAdapter = new ProtocolAdapter(protocolListView,
                    protocols,R.layout.list_item_protocol_agree);
            protocolAdapter.setProtocolAgreed(protocolAgreed);
            protocolListView.setAdapter(protocolAdapter);
        }
        else
        {
            protocolListView.setVisibility(View.GONE);
        }
    }

    private void loadUserProtocols()
    {
        List<EntityUserProtocol> userProtocols = UserProtocolManager.getInstance().getUserProtocols();
        // A missing record list is treated as empty, so every protocol starts out not agreed.
        if(ListUtils.isEmpty(userProtocols))
        {
            userProtocols=new ArrayList<>();
        }
        //判断每个协议是否已经同意
        protocolAgreed=new ArrayList<>();
        for (int i=0;i<protocols.size();i++)
        {
            EntityProtocol protocol = protocols.get(i);
            //标志位,用来判断当前协议是否已经同意
            boolean isExist=false;
            for (EntityUserProtocol userProtocol:userProtocols)
            {
                // A protocol counts as agreed when any stored record has the same code; for
                // example, codes A and B with a stored record for B give [false, true].
                isExist=isExist || TextUtils.equals(protocol.code,userProtocol.ProtocolCode);
            }
            protocolAgreed.add(isExist);
        }
    }

    /**
     * 订单加载成功
     */
    final void onOrdersLoaded() {
        // Any successful response hides the no-data view and shows the list, whatever tab is
        // current.
        noDataLayout.setVisibility(View.GONE);
        orderListView.setVisibility(View.VISIBLE);
        // Page one replaces the rows and ends the pull-to-refresh; later pages append rows and end
        // the load-more state.
        if(pageIndex==1)
        {
            orderList.clear();
            orderListView.onRefreshComplete();
        }
        else
        {
            orderListView.onLoadComplete();
        }
        //加载了数据
        orderList.addAll(orderListResponse.itemList);
        try
        {
            // Footer 1 is set once the rows reach totalCount and footer 2 while more remain: with
            // totalCount "25" and 20 rows it is 2, and after a second page brings 25 rows it is 1.
            if(orderList.size()>=Integer.parseInt(orderListResponse.totalCount))
                orderListView.setFooterState(1);
            else
                orderListView.setFooterState(2);
        }
        catch (Exception e)
        {
            // A totalCount that cannot be parsed is treated like the end of the list, and the
            // error is reported through MobclickAgent.
            orderListView.setFooterState(1);
            MLog.e("GeneralServiceIntroduceActivity","successLoadData"+e.toString());
            MobclickAgent.reportError(context, "TAG=通用订单服务介绍页面 successLoadData "+e);
        }
        orderAdapter.refresh(orderList);
    }

    /**
     * 订单加载失败
     */
    final void onOrdersFailed() {
        //展示无数据图片
        if(tabIndex==1 || pageIndex>1)
        {
            noDataLayout.setVisibility(View.GONE);
        }
        else
        {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        // A later page that fails keeps the rows already loaded on screen and steps its page back.
        if(pageIndex==1)
        {
            orderListView.setVisibility(View.GONE);
            orderList.clear();
            orderListView.onRefreshComplete();
        }
        else
        {
            // For example, a failed page 3 sets this back to 2, so the next onLoad asks for page 3
            // again.
            pageIndex--;
            orderListView.onLoadComplete();
        }
        // Any failure sets footer 1, the same state used when every row is loaded.
        orderListView.setFooterState(1);
        orderAdapter.refresh(orderList);
    }

    /**
     * 显示申请的订单列表
     */
    final void showMyOrderTab()
    {
        introduceTextView.setTextColor(grayColor);
        introduceIndicator.setVisibility(View.GONE);

        myOrderTextView.setTextColor(blueColor);
        myOrderIndicator.setVisibility(View.VISIBLE);
        // With no rows the list view is left as it is; the no-data view is not changed here.
        if(!ListUtils.isEmpty(orderList))
        {
            orderListView.setVisibility(View.VISIBLE);
        }
        serviceLayout.setVisibility(View.GONE);

    }

    /**
     * 显示界面的介绍页面
     */
    private void showIntroduceTab()
    {
        introduceTextView.setTextColor(blueColor);
        introduceIndicator.setVisibility(View.VISIBLE);

        myOrderTextView.setTextColor(grayColor);
        myOrderIndicator.setVisibility(View.GONE);
        orderListView.setVisibility(View.GONE);
        serviceLayout.setVisibility(View.VISIBLE);
        // The introduction tab always hides the no-data view, which only onOrdersFailed shows.
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoad()
    {
        // Load-more step from AutoListView; onOrdersFailed undoes it if the request fails.
        pageIndex++;
        loadOrders();
    }

    @Override
    public void onRefresh()
    {
        pageIndex=1;
        loadOrders();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if(needRefresh)
        {
            // Cleared before the reload so that one request causes one refresh.
            needRefresh=false;
            onRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK)
        {
            switch (requestCode)
            {
                case 153:
                    // Runs only for an OK result on request 153; because loadUserProtocols builds
                    // a new flag list, the adapter is given that list again before it redraws.
                    loadUserProtocols();
                    protocolAdapter.setProtocolAgreed(protocolAgreed);
                    protocolAdapter.refresh(protocols);
                    break;
            }
        }
    }
}
