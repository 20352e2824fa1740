// Stand-in for the Tencent XG push SDK registration result (com.tencent.android.tpush.XGPushRegisterResult).
package com.tencent.android.tpush;

/** The result of a registration: the device token and the account. */
public class XGPushRegisterResult {
    private final String token;
    private final String account;

    public XGPushRegisterResult(String token, String account) {
        this.token = token;
        this.account = account;
    }

    public String getToken() { return token; }
    public String getAccount() { return account; }
}
