/*
 * Builds request parameters for the insurance calculator and sends each set to one endpoint
 * through the inherited get call, with an ApiCallback that receives the parsed result type. The
 * settings query, the pay-line calculation and the email all send the same area, city and
 * residence parameters. Optional numeric values are only sent when they are positive. sendEmail
 * and agreeProtocol first pass checkLogin and then add the personal token from BaseApplication, so
 * they need a logged-in session; the other two methods do not.
 */
package com.pelvirel.account;

import android.app.Activity;

import com.ralrovel.utils.utils.MKeyValue;
import com.pelvirel.base.ApiRequestManager;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.constants.ConstantsApiType;
import com.pelvirel.dto.DtoCalcPayLine;
import com.pelvirel.dto.DtoQueryBaseNumber;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.update.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户参与保险计算 --（保险部分）
 */
public class InsuranceApi extends ApiRequestManager{
    private static InsuranceApi instance;
    /**
     * Creates the single instance on first use; synchronized so that concurrent first calls still
     * share one object, and the private constructor leaves this as the only way to get one.
     */
    public static synchronized InsuranceApi getInstance() {
        if (instance == null) {
            instance = new InsuranceApi();
        }
        return instance;
    }
    private InsuranceApi() {
    }
    /**
     * @param bizAreaId               申报地
     * @param perResidenceProperty    人口性质
     * @param perCity                 开户城市
     * @param resultCallback
     */
    public void getSecurityNumberCfg(int bizAreaId, int  perResidenceProperty,int perCity, final ApiCallback<DtoQueryBaseNumber> resultCallback) {
        // A zero area id means no insured city was chosen, so a prompt is shown and the method
        // returns without a request, and resultCallback is never called.
        if( bizAreaId==0){
            DialogUtils.showMessage(BaseApplication.instance,"请选择要参保的城市");
            return ;
        }
        List<MKeyValue> params = new ArrayList<MKeyValue>();
        params.add(new MKeyValue("toBizAreaId", String.valueOf(bizAreaId)));
        // City and residence type are optional: zero or negative values leave the key out rather
        // than sending 0.
        if (perCity > 0) {
            params.add(new MKeyValue("fromPerCityId", String.valueOf(perCity)));
        }
        if (perResidenceProperty > 0) {
            params.add(new MKeyValue("fromPerResidenceProperty", String.valueOf(perResidenceProperty)));
        }

        get(ConstantsApiType.DOT_NET_API, "xtools_getSecurityNumberCfg", params, resultCallback, DtoQueryBaseNumber.class);

    }

    /**
     * Uses the same area, city and residence rules as getSecurityNumberCfg but has no zero-area
     * check, so an area id of 0 is still sent as toBizAreaId.
     */
    public void calcPayLine(int bizAreaId, int perResidenceProperty,int perCity,
                            double siBase, double afBase,double itBase,
                            final ApiCallback<DtoCalcPayLine> resultCallback) {
        List<MKeyValue> params = new ArrayList<MKeyValue>();
        params.add(new MKeyValue("toBizAreaId", String.valueOf(bizAreaId)));
        if (perCity > 0) {
            params.add(new MKeyValue("fromPerCityId", String.valueOf(perCity)));
        }
        if (perResidenceProperty > 0) {
            params.add(new MKeyValue("fromPerResidenceProperty", String.valueOf(perResidenceProperty)));
        }
        if (siBase > 0) {
            params.add(new MKeyValue("sibasenumber", String.valueOf(siBase)));
        }
        if (afBase > 0) {
            params.add(new MKeyValue("afbasenumber", String.valueOf(afBase)));
        }
        // itBase is cast to int before formatting while the other two bases keep double
        // formatting, so 5000.7 is sent here as "5000", but a siBase of 5000.0 is sent as
        // "5000.0".
        if (itBase > 0) {
            params.add(new MKeyValue("itbasenumber", String.valueOf((int) itBase)));
        }
        get(ConstantsApiType.DOT_NET_API, "base_calcPayLine", params, resultCallback, DtoCalcPayLine.class);
    }

    public void sendEmail(int bizAreaId, int perResidenceProperty,int perCity,
                          double siBase, double afBase,double itBase,String toEmail,
                          final ApiCallback<DtoResult> resultCallback) {
        // When checkLogin returns false, nothing is sent and resultCallback is not invoked;
        // BaseActivity.context must hold an Activity for this cast.
        if (!checkLogin((Activity) BaseActivity.context)) {
            return;
        }
        List<MKeyValue> params = new ArrayList<MKeyValue>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("toBizAreaId", String.valueOf(bizAreaId)));
        if (perCity > 0) {
            params.add(new MKeyValue("fromPerCityId", String.valueOf(perCity)));
        }
        if (perResidenceProperty > 0) {
            params.add(new MKeyValue("fromPerResidenceProperty", String.valueOf(perResidenceProperty)));
        }
        if (siBase > 0) {
            params.add(new MKeyValue("sibasenumber", String.valueOf(siBase)));
        }
        if (afBase > 0) {
            params.add(new MKeyValue("afbasenumber", String.valueOf(afBase)));
        }
        if (itBase > 0) {
            params.add(new MKeyValue("itbasenumber", String.valueOf((int) itBase)));
        }
        // toEmail is always added, after the optional base values, whatever they are.
        params.add(new MKeyValue("toemail", String.valueOf(toEmail)));

        get(ConstantsApiType.DOT_NET_API, "xtools_SendEmail", params, resultCallback, DtoResult.class);
    }

    /**
     * A null result class is passed to get, so this request yields no typed DTO.
     */
    public void agreeProtocol(String protocolCode, final ApiCallback resultCallback) {
        if (!checkLogin((Activity) BaseActivity.context)) {
            return;
        }
        List<MKeyValue> params = new ArrayList<MKeyValue>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("protocolCode", protocolCode));
        get(ConstantsApiType.DOT_NET_API, "base_agreeSomeProtocol", params, resultCallback, null);
    }

}
