/*
 * Sends money-record, balance-total, account-type, red-packet and pay-account requests to the
 * DOT_NET_API service through a lazily created singleton. Each method passes checkLogin on the
 * current BaseActivity.context before building MKeyValue parameters. Every request carries the
 * personal token from BaseApplication as its first key. Responses arrive only through the caller's
 * ApiCallback. When login fails, or when setPayAccount rejects the type, the callback is not
 * invoked.
 */
package com.pelvirel.account;

import android.app.Activity;

import com.ralrovel.utils.utils.MKeyValue;
import com.pelvirel.base.ApiRequestManager;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.constants.ConstantsApiType;
import com.pelvirel.constants.ConstantsState;
import com.pelvirel.dto.DtoGeneral;
import com.pelvirel.dto.DtoMoneyAccount;
import com.pelvirel.dto.DtoMoneyAccountRedPackage;
import com.pelvirel.dto.DtoMoneyAccountType;
import com.pelvirel.update.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class MoneyAccountApi extends ApiRequestManager {

    private MoneyAccountApi() {
    }

    private static MoneyAccountApi instance;

    /**
     * Synchronized lazy creation, so concurrent first calls still yield a single shared instance.
     */
    public static synchronized MoneyAccountApi getInstance() {
        if (instance == null) {
            instance = new MoneyAccountApi();
        }

        return instance;
    }

    /**
     * 获取指定条数的资金记录
     *
     * @param begin 位置
     * @param type 资金变动类型
     */
    public void getMoneyAccountRecords(int begin, int type, ApiCallback<DtoMoneyAccount> apiCallback) {
        if (checkLogin((Activity) BaseActivity.context)) {
            // begin 0 is bumped to 1, so begin 0 and begin 1 fetch the same slice. Any other
            // value, negatives included, is sent unchanged with a fixed limit of 10.
            if (begin == 0) {
                begin = 1;
            }
            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            keyValues.add(new MKeyValue("begin", String.valueOf(begin)));
            keyValues.add(new MKeyValue("limit", String.valueOf(10)));
            // The type argument is forwarded as businessType with no range check.
            keyValues.add(new MKeyValue("businessType", String.valueOf(type)));
            get(ConstantsApiType.DOT_NET_API, "fm_UserMoneyRecordSomeList", keyValues, apiCallback, DtoMoneyAccount.class);
        }
    }

    /**
     * 获取账户资金
     */
    public void getMoneyTotal(ApiCallback<DtoMoneyAccount> apiCallback){
        if (checkLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            get(ConstantsApiType.DOT_NET_API, "fm_UserMoneyTotal", keyValues, apiCallback, DtoMoneyAccount.class);
        }
    }

    /**
     * 获取资金账单分类
     */
    public void getMoneyAccountTypes(ApiCallback<DtoMoneyAccountType> apiCallback) {
        if (checkLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            get(ConstantsApiType.DOT_NET_API, "fm_MoneyAccountTypeList", keyValues, apiCallback, DtoMoneyAccountType.class);
        }
    }

    /**
     * 获取用户红包记录
     */
    public void getRedPacketList(int begin, ApiCallback<DtoMoneyAccountRedPackage> apiCallback) {
        if (checkLogin((Activity) BaseActivity.context)) {
            // Same begin rule as getMoneyAccountRecords: 0 becomes 1 and the page limit stays 10.
            if (begin == 0) {
                begin = 1;
            }
            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            keyValues.add(new MKeyValue("begin", String.valueOf(begin)));
            keyValues.add(new MKeyValue("limit", String.valueOf(10)));
            get(ConstantsApiType.DOT_NET_API, "fm_UserRedPacketsList", keyValues, apiCallback, DtoMoneyAccountRedPackage.class);
        }
    }

    public void setPayAccount(int type, ApiCallback<DtoGeneral> apiCallback){
        if (checkLogin((Activity) BaseActivity.context)) {
            String payType;
            // Maps the caller's RemittanceType id to the wire string. The 支付宝 id yields zhifubao
            // and the 银行卡转账 id yields yinlian. Any other id falls to the else branch.
            if (type == ConstantsState.RemittanceType.支付宝.id){
                payType = "zhifubao";

            }else if (type == ConstantsState.RemittanceType.银行卡转账.id){
                payType = "yinlian";
            }else {
                // The message is shown through BaseActivity.context, and the return skips both the
                // request and apiCallback.
                DialogUtils.showMessage(BaseActivity.context, "请选择您要操作的方式");
                return;
            }
            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            keyValues.add(new MKeyValue("payType", payType));
            get(ConstantsApiType.DOT_NET_API, "pay_payaccount", keyValues, apiCallback, DtoGeneral.class);
        }
    }

    /**
     * payType is taken as an already-formed string and is not derived from an id as in
     * setPayAccount.
     */
    public void sendPayAccount(String send, String payType, ApiCallback apiCallback){
        if (checkLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            keyValues.add(new MKeyValue("payType", payType));
            keyValues.add(new MKeyValue("send", send));

            get(ConstantsApiType.DOT_NET_API, "pay_sendpayaccount", keyValues, apiCallback, null);
        }
    }

    /**
     * amount and date are sent exactly as given, with no parsing or validation. type goes out as
     * RemitType.
     */
    public void remittanceRecharge(int type, String amount, String accountIn, String accountOut, String date, ApiCallback apiCallback){
        if (checkLogin((Activity) BaseActivity.context)) {
            List<MKeyValue> keyValues = new ArrayList<>();
            keyValues.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
            keyValues.add(new MKeyValue("RemitType", String.valueOf(type)));
            keyValues.add(new MKeyValue("remitamount", amount));
            // accountIn is sent as accountno, and accountOut is sent as description.
            keyValues.add(new MKeyValue("accountno", accountIn));
            keyValues.add(new MKeyValue("description", accountOut));
            keyValues.add(new MKeyValue("remitdate", date));

            get(ConstantsApiType.DOT_NET_API, "pay_remittancerecharge", keyValues, apiCallback, null);
        }
    }
}
