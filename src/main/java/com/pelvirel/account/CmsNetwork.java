/*
 * Builds the CMS calls of the .NET API for menus, pinned and listed articles, question labels and
 * questions. Each method turns its int arguments into strings as query pairs and passes them to
 * the inherited get with the DTO class to parse into. The two paged lists share a fixed page size
 * and take the page number from the caller.
 */
package com.pelvirel.account;

import com.pelvirel.base.ApiRequestManager;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.constants.ConstantsApiType;
import com.pelvirel.dto.DtoInformationList;
import com.pelvirel.dto.DtoMainServiceList;
import com.pelvirel.dto.DtoQuestionList;
import com.pelvirel.dto.DtoQuestionTypeList;
import com.ralrovel.utils.utils.MKeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯、问答与自定义菜单
 */
public class CmsNetwork extends ApiRequestManager {
    /**
     * Page size sent as pageCount by both paged lists. It is a String because every query value is
     * a string, and changing it changes the page size of articles and questions alike.
     */
    private static final String PAGE_COUNT = "10";
    private static CmsNetwork instance;

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls share one.
     */
    public static synchronized CmsNetwork getInstance() {
        if (instance == null) {
            instance = new CmsNetwork();
        }
        return instance;
    }

    private CmsNetwork() {
    }

    /**
     * 自定义菜单, codes joined by "|"
     */
    public void loadAppCodeList(String codes, ApiCallback apiCallback) {
        // codes is sent exactly as given, so the caller must join the codes itself, e.g. "a|b" for
        // two menus.
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("codes", codes));
        get(ConstantsApiType.DOT_NET_API, "cms_AppCodeList", params, apiCallback, DtoMainServiceList.class);
    }

    /**
     * 置顶资讯
     */
    public void loadHomeArticles(int type, ApiCallback apiCallback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("type", String.valueOf(type)));
        get(ConstantsApiType.DOT_NET_API, "cms_HomeArticles", params, apiCallback, DtoInformationList.class);
    }

    /**
     * 资讯列表: tabType 0 首页, 1 政策法规, 2 新闻, 3 活动; pageIndex from 1
     */
    public void loadArticleList(int cityId, int tabType, int pageIndex, ApiCallback apiCallback) {
        // For page 2 of tab 2 in city 5, the query is cityId=5, tabType=2, pageIndex=2,
        // pageCount=10.
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("cityId", String.valueOf(cityId)));
        params.add(new MKeyValue("tabType", String.valueOf(tabType)));
        params.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
        params.add(new MKeyValue("pageCount", PAGE_COUNT));
        get(ConstantsApiType.DOT_NET_API, "cms_ArticleList", params, apiCallback, DtoInformationList.class);
    }

    /**
     * 问答标签
     */
    public void loadLabelList(ApiCallback apiCallback) {
        get(ConstantsApiType.DOT_NET_API, "cms_LabelList", new ArrayList<MKeyValue>(), apiCallback,
                DtoQuestionTypeList.class);
    }

    /**
     * 问答列表 of a label; pageIndex from 1
     */
    public void loadQuestionList(int labelId, int cityId, int pageIndex, ApiCallback apiCallback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("labelId", String.valueOf(labelId)));
        params.add(new MKeyValue("cityId", String.valueOf(cityId)));
        params.add(new MKeyValue("pageIndex", String.valueOf(pageIndex)));
        params.add(new MKeyValue("pageCount", PAGE_COUNT));
        get(ConstantsApiType.DOT_NET_API, "cms_QuestionList", params, apiCallback, DtoQuestionList.class);
    }
}
