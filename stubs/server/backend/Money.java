// Stand-in of the app's back end (com.pelvirel), used by the tests and the start command:
// the money account (zero balance, empty records, the fixed type list), red packets and recharge.
// Every pay_* call is billing and answers unpaid; the recharge fee config comes from data.json.
package backend;

import java.util.ArrayList;
import java.util.Map;

final class Money {
    Money(StandInServer s) {
        s.dot("fm_UserMoneyRecordSomeList", true, r -> account(r, true));
        s.dot("fm_UserMoneyTotal", true, r -> account(r, false));
        s.dot("fm_MoneyAccountTypeList", true, r -> Api.obj("itemList", s.content.data("moneyTypes")));
        s.dot("fm_UserRedPacketsList", true, r -> Api.obj("vouchersCount", 0, "totalCount", 0,
                "vouchersMoney", 0.0, "itemList", new ArrayList<Object>()));
        s.dot("pay_GetRechargeConfig", true, r -> Api.obj("itemList", s.content.data("rechargeFees")));
        for (String name : new String[]{"pay_payaccount", "pay_sendpayaccount", "pay_remittancerecharge",
                "pay_aliRecharge", "pay_wxRecharge", "pay_unRecharge"}) {
            s.dot(name, true, r -> {
                throw new Api.Fail("402", "未支付");
            });
        }
    }

    /** DtoMoneyAccount: the totals of the user's account, with its (empty) record list when asked. */
    private static Object account(Api.Req r, boolean withRecords) {
        Map<String, Object> m = Api.obj("accountId", r.acc.user.userMemberId, "balance", 0.0, "currorcextMoney", 0.0,
                "currorcextMonth", 0, "depositBalance", 0.0, "totalCount", 0, "isNeedConfirm", false);
        if (withRecords) {
            m.put("itemList", new ArrayList<Object>());
        }
        return m;
    }
}
