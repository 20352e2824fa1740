/*
 * Callers pass an API type, a call name, key/value pairs and a DTO class; get or upload builds the
 * request, and send runs it with xUtils. On a response, the body is logged, the loading dialog is
 * dismissed and the JSON is parsed into a DtoResult. The callback hears onStarted first, then
 * onSuccessResult or onFailureResult. checkLogin is a separate guard that opens the log-in screen
 * when no personal token is stored.
 */
package com.pelvirel.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.constants.AppConfig;
import com.pelvirel.constants.ConstantsApiType;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.ui.base.LoginActivity;
import com.pelvirel.update.DialogUtils;
import com.pelvirel.update.GsonParser;
import com.ralrovel.utils.utils.MKeyValue;
import com.ralrovel.utils.utils.MLog;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Sends an API call to {base}/{api type}/{name} with xUtils, parses the JSON envelope into the
 * DTO and reports to the callback on the main thread. JAVA_API calls get the personal token here.
 */
public class ApiRequestManager {
    /**
     * Used only by the base class's own getInstance; each subclass keeps its own static instance.
     */
    private static ApiRequestManager instance;

    public static synchronized ApiRequestManager getInstance() {
        if (instance == null) {
            instance = new ApiRequestManager();
        }
        return instance;
    }

    protected ApiRequestManager() {
    }

    public String getBaseUrl() {
        return AppConfig.baseUrl;
    }

    /** True with a personal token; otherwise opens the log-in screen. */
    public boolean checkLogin(Activity activity) {
        if (!TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            return true;
        }
        // Without an activity, the application context starts LoginActivity. That needs
        // FLAG_ACTIVITY_NEW_TASK because the context isn't an activity.
        Context context = activity != null ? activity : BaseApplication.instance;
        Intent intent = new Intent(context, LoginActivity.class);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    public void get(ConstantsApiType apiType, String apiName, List<MKeyValue> params,
                    ApiCallback callback, Class<?> dtoClass) {
        RequestParams requestParams = newParams(apiType, apiName);
        // Each pair becomes a query-string value, e.g. cityId=5 is appended after
        // DOT_NET_API/city_SearchBusinessInfo.
        for (MKeyValue param : params) {
            requestParams.addQueryStringParameter(param.key, param.value);
        }
        send(HttpMethod.GET, requestParams, callback, dtoClass);
    }

    public void upload(ConstantsApiType apiType, String apiName, List<MKeyValue> params, Map<String, File> files,
                       ApiCallback callback, Class<?> dtoClass) {
        RequestParams requestParams = newParams(apiType, apiName);
        // Multipart, so the text fields and the files travel as parts of one POST body.
        requestParams.setMultipart(true);
        for (MKeyValue param : params) {
            requestParams.addBodyParameter(param.key, param.value);
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            requestParams.addBodyParameter(file.getKey(), file.getValue());
        }
        send(HttpMethod.POST, requestParams, callback, dtoClass);
    }

    private RequestParams newParams(ConstantsApiType apiType, String apiName) {
        // The enum constant's name is used as the path segment between the base URL and the call
        // name.
        RequestParams requestParams = new RequestParams(getBaseUrl() + "/" + apiType.name() + "/" + apiName);
        // Only JAVA_API calls get the token added here; the .NET calls add it themselves as a
        // query pair where they need it.
        if (apiType == ConstantsApiType.JAVA_API && !TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            requestParams.addParameter("token", BaseApplication.getPersonalToken());
        }
        return requestParams;
    }

    private void send(HttpMethod method, final RequestParams requestParams, final ApiCallback callback,
                      final Class<?> dtoClass) {
        // onStarted is called before the request is handed to xUtils.
        if (callback != null) {
            callback.onStarted();
        }
        x.http().request(method, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                MLog.i("ApiRequestManager", requestParams.getUri() + " -> " + json);
                DialogUtils.dismissLoading();
                DtoResult result;
                try {
                    // With no DTO class, the bare envelope is parsed; otherwise GsonParser parses
                    // into the given class, which is then treated as a DtoResult.
                    result = dtoClass == null ? new Gson().fromJson(json, DtoResult.class)
                            : new GsonParser<DtoResult>().fromJson(json, dtoClass);
                } catch (RuntimeException e) {
                    result = failure("数据解析失败");
                }
                // The loading dialog was already dismissed above, so it closes even for calls that
                // have no callback.
                if (callback == null) {
                    return;
                }
                if (result != null && result.isSuccess()) {
                    callback.onSuccessResult(result);
                } else {
                    // A null parse, such as from an empty body, still reaches onFailureResult,
                    // carrying the parse-failure message.
                    callback.onFailureResult(result != null ? result : failure("数据解析失败"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MLog.e("ApiRequestManager", requestParams.getUri() + " error " + ex);
                DialogUtils.dismissLoading();
                // Errors that xUtils flags as raised inside onSuccess are only logged, so the
                // callback isn't told about them a second time.
                if (callback != null && !isOnCallback) {
                    callback.onFailureResult(failure("网络连接失败，请稍后重试"));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Builds the result passed to onFailureResult for parse and network failures, with only its
     * message set.
     */
    private static DtoResult failure(String message) {
        DtoResult result = new DtoResult();
        result.message = message;
        return result;
    }
}
