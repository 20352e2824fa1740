/*
 * Builds the counsellor and chat calls of the .NET API: fetching the chat token, paging the
 * history with the counsellor, and reading the user's counsellor. Each call sends the personal
 * token from BaseApplication as a query pair and passes the DTO class for the inherited get to
 * parse into. The history is paged by the id of the oldest message already loaded, not by a page
 * number.
 */
package com.pelvirel.account;

import com.pelvirel.base.ApiRequestManager;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.constants.ConstantsApiType;
import com.pelvirel.dto.DtoCounselorInfo;
import com.pelvirel.dto.DtoHistoryMessage;
import com.pelvirel.dto.DtoRYToken;
import com.ralrovel.utils.utils.MKeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾问
 */
public class CounselorNetwork extends ApiRequestManager {
    private static CounselorNetwork instance;

    public static synchronized CounselorNetwork getInstance() {
        if (instance == null) {
            instance = new CounselorNetwork();
        }
        return instance;
    }

    private CounselorNetwork() {
    }

    /**
     * 获取融云token
     */
    public void updateRyToken(int type, ApiCallback apiCallback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("type", String.valueOf(type)));
        get(ConstantsApiType.DOT_NET_API, "im_GetToken", params, apiCallback, DtoRYToken.class);
    }

    /**
     * 获取与顾问的历史消息, 新的在前, 每页20条
     *
     * @param conversationId 对方(顾问)的融云id
     * @param lastMessageId  已加载的最早一条消息的ID, 首页为空
     */
    public void getHistoryMessages(String conversationId, String lastMessageId, ApiCallback apiCallback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("targetId", conversationId));
        // A null lastMessageId leaves lastId out of the query, which asks for the first page. An
        // empty string, by contrast, is still sent as an empty lastId.
        if (lastMessageId != null) {
            params.add(new MKeyValue("lastId", lastMessageId));
        }
        // Fixed page size of 20, as the method's doc states. It is separate from the CMS page
        // size.
        params.add(new MKeyValue("pageCount", "20"));
        get(ConstantsApiType.DOT_NET_API, "im_HistoryMessages", params, apiCallback, DtoHistoryMessage.class);
    }

    /**
     * 获取用户的顾问信息
     */
    public void getCounselorInfo(ApiCallback apiCallback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        get(ConstantsApiType.DOT_NET_API, "user_GetCounselor", params, apiCallback, DtoCounselorInfo.class);
    }
}
