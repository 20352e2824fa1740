/*
 * Starts recharge payments on the DOT_NET_API service through a lazily created singleton. The
 * three recharge methods share one path. Each passes checkLogin, validates the typed amount and
 * scales amount and fee to whole hundredths. It then sends them with the personal token to a
 * channel-specific endpoint. getRechargeConfig only sends the token. Validation failures show a
 * message through BaseApplication.instance and return without calling apiCallback.
 */
package com.pelvirel.account;

import android.app.Activity;
import android.text.TextUtils;

import com.ralrovel.utils.utils.MKeyValue;
import com.pelvirel.base.ApiRequestManager;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.constants.ConstantsApiType;
import com.pelvirel.dto.DtoGeneral;
import com.pelvirel.dto.DtoPaymentFeeConfig;
import com.pelvirel.update.DialogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RechargeApi extends ApiRequestManager {

    private RechargeApi() {
    }

    private static RechargeApi instance;

    public static synchronized RechargeApi getInstance() {
        if (instance == null) {
            instance = new RechargeApi();
        }

        return instance;
    }


    public static String TAG = RechargeApi.class.getSimpleName();
    /**
     * Static and stateless: it returns the same fixed key-value literal, with its value in double
     * quotes, on every call.
     */
    public static String getSignType(){
        return "sign_type=\"RSA\"";
    }

    /**
     * 支付宝预充值
     */
    public void aliRecharge(String amount, double fee, ApiCallback<DtoGeneral> apiCallback){
        if (checkLogin((Activity) BaseActivity.context)) {
            // Checks run in order: empty text first, then a parse failure with its own message,
            // then a zero value. Each check stops the method before any request is built.
            if (TextUtils.isEmpty(amount)){
                DialogUtils.showMessage(BaseApplication.instance, "请输入要充值的金额");
                return;
            }
            double d;
            try {
                d = Double.parseDouble(amount);
            }catch (NumberFormatException e){
                DialogUtils.showMessage(BaseApplication.instance, "请输入正确的金额");
                return;
            }
            // Zero is the only numeric value rejected, so negative amounts pass on to the request.
            if (d == 0){
                DialogUtils.showMessage(BaseApplication.instance, "请输入要充值的金额");
                return;
            }

            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            // The amount is multiplied by 100 and formatted with pattern "0", which rounds to a
            // whole number. This absorbs small floating-point error. Trace: "12.34" gives 1234.0
            // and is sent as 1234, and "50" is sent as 5000.
            keyValues.add(new MKeyValue("total_fee", new DecimalFormat("0").format(d * 100)));
            // fee is not validated but gets the same scaling. Trace: 0.3 * 100 is
            // 30.000000000000004, which formats as 30.
            keyValues.add(new MKeyValue("poundage_fee", new DecimalFormat("0").format(fee * 100)));
            get(ConstantsApiType.DOT_NET_API, "pay_aliRecharge", keyValues, apiCallback, DtoGeneral.class);
        }
    }

    /**
     * 微信预充值
     */
    public void wxRecharge(String amount, double fee, ApiCallback<DtoGeneral> apiCallback){
        if (checkLogin((Activity) BaseActivity.context)) {
            if (TextUtils.isEmpty(amount)){
                DialogUtils.showMessage(BaseApplication.instance, "请输入要充值的金额");
                return;
            }
            double d;
            try {
                d = Double.parseDouble(amount);
            }catch (NumberFormatException e){
                DialogUtils.showMessage(BaseApplication.instance, "请输入正确的金额");
                return;
            }

            if (d == 0){
                DialogUtils.showMessage(BaseApplication.instance, "请输入要充值的金额");
                return;
            }

            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            // Same validation and scaling as aliRecharge; only the endpoint differs.
            keyValues.add(new MKeyValue("total_fee", new DecimalFormat("0").format(d * 100)));
            keyValues.add(new MKeyValue("poundage_fee", new DecimalFormat("0").format(fee * 100)));
            get(ConstantsApiType.DOT_NET_API, "pay_wxRecharge", keyValues, apiCallback, DtoGeneral.class);
        }
    }

    /**
     * 银联预充值
     */
    public void unionRecharge(String amount, double fee, ApiCallback<DtoGeneral> apiCallback){

        if (checkLogin((Activity) BaseActivity.context)) {
            if (TextUtils.isEmpty(amount)){
                DialogUtils.showMessage(BaseApplication.instance, "请输入要充值的金额");
                return;
            }
            double d;
            try {
                d = Double.parseDouble(amount);
            }catch (NumberFormatException e){
                DialogUtils.showMessage(BaseApplication.instance, "请输入正确的金额");
                return;
            }

            if (d == 0){
                DialogUtils.showMessage(BaseApplication.instance, "请输入要充值的金额");
                return;
            }

            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            // Same validation and scaling as aliRecharge; only the endpoint differs.
            keyValues.add(new MKeyValue("total_fee", new DecimalFormat("0").format(d * 100)));
            keyValues.add(new MKeyValue("poundage_fee", new DecimalFormat("0").format(fee * 100)));
            get(ConstantsApiType.DOT_NET_API, "pay_unRecharge", keyValues, apiCallback, DtoGeneral.class);
        }
    }

    /**
     * 获取充值配置
     */
    public void getRechargeConfig(ApiCallback<DtoPaymentFeeConfig> apiCallback){
        if (checkLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<>();
            // No amount is involved here, so the token is the only parameter.
            keyValues.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            get(ConstantsApiType.DOT_NET_API, "pay_GetRechargeConfig", keyValues, apiCallback, DtoPaymentFeeConfig.class);
        }
    }
}
