/*
 * Hosts a WebView for a city's social insurance query. initData sets up the WebView, registers
 * this activity for page-finished, load-failure, clear-history and load-URL events, and then
 * requests city info for a default city id through CityInfoLoadCallback. showSearchResult then
 * either shows a no-service message, loads the city's search URL directly, or, for isqqxb cities,
 * builds a URL that carries Base64-encoded user and device data and an optional token. Picking a
 * city in onActivityResult repeats the request with pendingReload and startRequested set. The next
 * clear-history event then schedules ClearHistoryRunnable, and built query URLs gain a start flag.
 * menuEnabled controls whether the right button can toggle the detail menu.
 */
package com.pelvirel.ui.tool;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.Base64;
import com.ralrovel.utils.utils.HardwareStateCheck;
import com.google.gson.Gson;
import com.pelvirel.R;
import com.pelvirel.account.CityNetwork;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.constants.AppConstants;
import com.pelvirel.db.CitiesDatabase;
import com.pelvirel.dto.DtoSearchBusinessCityInfo;
import com.pelvirel.dto.DtoSearchToken;
import com.pelvirel.entity.EntityNewCity;
import com.pelvirel.entity.EntitySearchUrl;
import com.pelvirel.entity.EntityUserInfo;
import com.pelvirel.manager.MessageManager;
import com.pelvirel.manager.UserInfoManager;
import com.pelvirel.update.ClipboardUtils;
import com.pelvirel.view.BaseWebView;

import org.xutils.view.annotation.ViewInject;

/**
 * 社保查询指南类
 */
public class WebsiteQueryGuideActivity extends BaseActivity implements BaseWebView.PageFinishedListener,
        BaseWebView.LoadFailedListener, BaseWebView.ClearHistoryListener, BaseWebView.LoadUrlListener {

    // query related views
    @ViewInject(R.id.textTitle)
    private TextView titleText;// the title of the webview or query address
    @ViewInject(R.id.webViewOtherService)
    BaseWebView webView;
    @ViewInject(R.id.textFailMessage)
    private TextView failMessageText;
    @ViewInject(R.id.viewDetailTop)
    private View detailTopView;
    @ViewInject(R.id.btnCheckDetail)
    private Button checkDetailButton;
    @ViewInject(R.id.relativeMenuDetail)
    RelativeLayout menuDetailLayout;
    @ViewInject(R.id.relativeLoadingProgress)
    RelativeLayout loadingLayout;// the loading progress background

    private int businessTypeFlag;// the query module distinguish flag
    CitiesDatabase citiesDatabase;
    DtoSearchBusinessCityInfo cityInfo;
    private int userMemberId;
    private String imei;
    private String imsi;
    /**
     * Goes into the encoded payload and, when a token is present, also into the task_id parameter.
     */
    int queryCode;
    private Gson gson;
    /**
     * Set by a city pick or by loading the exact search URL; onClearHistory uses it up once and
     * schedules the history clearing.
     */
    private boolean pendingReload = false;// flag to indicate the webview history needs clearing
    private boolean menuEnabled = false;// control the menu display state
    /**
     * No method here resets it after a city pick sets it, so every later built query URL ends with
     * &start=1.
     */
    private boolean startRequested = false;// whether to append the start flag to the query url

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_query_guide);
        subTag = "社保查询指南类";
        init();
    }

    /**
     * @see com.pelvirel.base.BaseActivity#initData()
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        gson = new Gson();
        businessTypeFlag = intent.getIntExtra("businessTypeFlag", 1);
        citiesDatabase = new CitiesDatabase(context);
        // Besides the settings, configureWebView installs the title-updating chrome client and a
        // key listener.
        configureWebView();

        // listen to the webview for the result of page loaded
        webView.setPageFinishedListener(this);
        webView.setOnLoadFailedListener(this);
        // listen to the webview to see if need to clear up history
        webView.setOnClearHistoryListener(this);
        webView.setOnLoadUrlListener(this);
        initQueryParams();
    }

    /**
     * @see com.pelvirel.base.BaseActivity#initListener()
     */
    @Override
    protected void initListener() {
        // configureWebView also sets a key listener, and a View keeps only one, so whichever of
        // the two calls runs last is the one in effect.
        webView.setOnKeyListener(new WebBackKeyListener(this));
    }

    /**
     * @see com.pelvirel.base.BaseActivity#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeRoot:
                menuDetailLayout.setVisibility(View.GONE);
                break;
            case R.id.buttonReturn:
                // Steps back through the web history first and closes the screen only when there
                // is no history left.
                if (!onBackWebView(webView)) {
                    finish();
                }
                break;
            case R.id.btnClose:
                finish();
                break;
            case R.id.btnImageRight:
                // Taps on the right button are ignored while menuEnabled is false.
                if (menuEnabled) {
                    if (menuDetailLayout.getVisibility() == View.VISIBLE) {
                        menuDetailLayout.setVisibility(View.GONE);
                    } else {
                        menuDetailLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.btnCheckDetail:
                menuDetailLayout.setVisibility(View.GONE);
                // cityInfo stays null until a city-info reply has been stored, so the detail
                // screen opens only after one arrives.
                if (cityInfo != null) {
                    startActivity(new Intent(context, SocialSecurityInquiryWebSiteActivity.class).putExtra("editQueryAddress",
                            cityInfo));
                }
                break;
            default:
                break;
        }
    }

    private void initQueryParams() {
        // obtain current user member id
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // With no user info, userMemberId stays 0 and is sent as 0 in the payload.
        if (userInfo != null) {
            userMemberId = userInfo.userMemberId;
        }
        // Device ids are read once here and reused in every built query URL.
        imei = ClipboardUtils.getImei(BaseApplication.instance);
        imsi = ClipboardUtils.getImsi(BaseApplication.instance);
        // load the default city info
        requestInfo(35);
    }

    /**
     * configure web view
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        // set true to support javascript
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport with overview mode and single-column layout fits wide pages to the
        // screen width.
        webSettings.setUseWideViewPort(true);
        // Keeps the default agent string and appends a fixed marker token to it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " QQXBUA:Qqxb-order");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // set the cache related configuration
        webSettings.setAppCacheEnabled(true);
        // The cache mode is chosen once at setup: when connected the WebView loads normally, and
        // offline it prefers cached copies. A later change in connectivity does not update it.
        if (HardwareStateCheck.isConnectInternet(context)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // load locally when no internet
        }
        webSettings.setAppCachePath(AppConstants.WEB_CACHE_PATH);
        webSettings.setDomStorageEnabled(true);
        // Sets whether the WebView should enable database
        webSettings.setDatabaseEnabled(true);
        // The database uses the same directory as the app cache.
        webSettings.setDatabasePath(AppConstants.WEB_CACHE_PATH);
        webSettings.setSupportZoom(true);
        // Sets whether the WebView should use its built-in zoom mechanisms
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webView.setOnKeyListener(new WebNavigationKeyListener(this));
        // listen to the webview for changing page title automatically
        webView.setWebChromeClient(new WebTitleChromeClient(this));
    }

    /**
     * request business city info
     */
    private void requestInfo(int cityId) {
        // The loading overlay stays up until onPageFinished, a load failure, or the no-service
        // branch of showSearchResult hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        CityNetwork.getInstance().loadSearchBusinessCityInfo(cityId, new CityInfoLoadCallback(this, context));
    }

    private void loadPage(String url) {
        webView.loadUrl(url);
    }

    /**
     * @param cityName the city name to be displayed on webview title
     */
    final void showSearchResult(String cityName) {
        // No city info, an empty search URL, or one containing 无 counts as no service. The loading
        // overlay is hidden here because no page will load to hide it.
        if (cityInfo == null || TextUtils.isEmpty(cityInfo.searchurl) || cityInfo.searchurl.contains("无")) {
            // no insurance query services in current selected city
            webView.setVisibility(View.GONE);
            failMessageText.setVisibility(View.VISIBLE);
            checkDetailButton.setVisibility(View.GONE);
            titleText.setText("社保查询");
            failMessageText.setText("该城市暂不支持社保查询服务");
            loadingLayout.setVisibility(View.GONE);
            return;
        }
        webView.setVisibility(View.VISIBLE);
        failMessageText.setVisibility(View.GONE);
        // When isqqxb is above zero, the built query URL loads with the detail header and button
        // hidden, and onPageFinished later sets the title from the page. Otherwise the raw search
        // URL loads under a fixed title with the detail button shown.
        if (cityInfo.isqqxb > 0) {
            // determine is qq xiao bao exclusive services query modules
            detailTopView.setVisibility(View.GONE);
            checkDetailButton.setVisibility(View.GONE);
            loadQueryUrl();
        } else {
            detailTopView.setVisibility(View.VISIBLE);
            checkDetailButton.setVisibility(View.VISIBLE);
            loadPage(cityInfo.searchurl);
            titleText.setText("社保查询：" + cityName);
        }
    }

    private void loadQueryUrl() {
        EntitySearchUrl entitySearchUrl = new EntitySearchUrl();
        entitySearchUrl.code = queryCode;
        entitySearchUrl.imei = imei;
        entitySearchUrl.imsi = imsi;
        entitySearchUrl.userId = userMemberId;
        // The description is Base64-encoded on its own before the whole payload is turned into
        // JSON and encoded again; an empty description is sent as an empty string.
        entitySearchUrl.description = TextUtils.isEmpty(cityInfo.description) ? "" : Base64.encode(cityInfo.description.getBytes());
        String enCodeStr = Base64.encode(gson.toJson(entitySearchUrl).getBytes());
        String finalUrl;
        // Picks what goes before data=. With no ? it appends ?. With a ? whose text up to the last
        // character holds =, it appends &; otherwise the URL is used as is. Example: path?x=1
        // gives ? at index 4 and end index 7, so the checked text is ?x=, and the URL becomes
        // path?x=1& before data=. path? has equal indexes and stays unchanged.
        if (!cityInfo.searchurl.contains("?")) {
            finalUrl = cityInfo.searchurl + "?";
        } else {
            // determine is there have param after the url "?" mark
            int startIndex = TextUtils.indexOf(cityInfo.searchurl, "?");
            int endIndex = cityInfo.searchurl.length() - 1;
            if (endIndex > startIndex) {
                String paramStr = cityInfo.searchurl.substring(startIndex, endIndex);
                if (paramStr.contains("=")) {
                    finalUrl = cityInfo.searchurl + "&";
                } else {
                    finalUrl = cityInfo.searchurl;
                }
            } else {
                finalUrl = cityInfo.searchurl;
            }
        }

        // A token with a non-empty jwt adds task_id and jwt after v=1; without one, only data and
        // v are sent.
        DtoSearchToken searchToken = MessageManager.getInstance().getSearchToken();
        if (searchToken != null && !TextUtils.isEmpty(searchToken.task_agency_jwt)) {
            finalUrl += "data=" + enCodeStr + "&v=1&task_id=" + queryCode + "&jwt=" + searchToken.task_agency_jwt;
        } else {
            finalUrl += "data=" + enCodeStr + "&v=1";
        }

        if (startRequested) {
            finalUrl += "&start=1";
        }

        webView.loadUrl(finalUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) return;
            EntityNewCity city = (EntityNewCity) data.getSerializableExtra("city");
            if (city != null) {
                // Both flags are set before the new request, so the page for the new city can
                // trigger history clearing and, if built, carry the start flag.
                pendingReload = true;
                startRequested = true;
                requestInfo(city.ID);
            }
        }
    }

    @Override
    public void onLoadFailed() {
        // onLoadFailed and onLoadError both end in the same state: the WebView and overlay are
        // hidden and the failure message is shown.
        webView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        failMessageText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadError() {
        webView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        failMessageText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished() {
        loadingLayout.setVisibility(View.GONE);
        if (cityInfo != null) {
            // determine is qq xiao bao exclusive services query modules
            if (cityInfo.isqqxb > 0) {
                // Only isqqxb pages take their title from the loaded page; other pages keep the
                // title that showSearchResult set.
                titleText.setText(webView.getTitle());// show remote web server page title
            }
        }
    }

    @Override
    public void onClearHistory() {
        // The flag is cleared here, so one pending reload leads to one history clear, posted to
        // run one second after the event.
        if (pendingReload) {
            pendingReload = false;
            webView.postDelayed(new ClearHistoryRunnable(this), 1000);
        }
    }

    @Override
    public void onLoadUrl(String url) {
        if (cityInfo != null) {
            // determine is qq xiao bao exclusive services query modules
            if (cityInfo.isqqxb > 0) {
                // default to allow detail config item while no history to return
                if (TextUtils.equals(url, cityInfo.searchurl)) {
                    // Reaching the exact search URL sets pendingReload again, so the next
                    // clear-history event schedules a history clear.
                    pendingReload = true;
                    menuEnabled = true;
                } else {
                    menuEnabled = false;
                }
                String temp = cityInfo.searchurl;
                if (cityInfo.searchurl.contains("?")) {// determine is there have param after the url "?" mark
                    int startIndex = TextUtils.indexOf(cityInfo.searchurl, "?");
                    int endIndex = cityInfo.searchurl.length() - 1;
                    temp = cityInfo.searchurl.substring(startIndex, endIndex);
                }
                // avoid chosen led by java-script
                if (url.contains(temp) && !TextUtils.equals(url, cityInfo.searchurl)) {
                    menuEnabled = false;
                } else {
                    menuEnabled = false;// temp close this entrance
                }
            }
        }
    }

    @Override
    protected boolean onBackWebView(WebView webView) {
        // canGoBack and goBack use the view passed in, but the index comes from the field. An
        // index of 1 before going back means the step lands on entry 0, the first page in the
        // history, and the menu is enabled again there. Returning true tells the caller the back
        // action was handled.
        if (webView != null && webView.canGoBack()) {
            int currentIdx = this.webView.copyBackForwardList().getCurrentIndex();
            webView.goBack();
            if (currentIdx == 1) {// means return after the webview refreshed from city data
                menuEnabled = true;
            }
            return true;
        }
        return false;
    }
}
