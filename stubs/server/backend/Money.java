// Stand-in of the app's back end (com.pelvirel), used by the tests and the start command:
// the money account (balance and records per user, filtered by type and paged, newest first),
// the fixed type list, red packets per user and recharge; the month's due money is what the user's
// unpaid payment notices ask for. Every pay_* call is billing: it is logged for the user and
// answers unpaid. The recharge fee config and the types come from data.json.
package backend;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Money {
    private final StandInServer srv;
    /** userMemberId -> the account's records (EntityMoneyAccountItem fields), oldest first. */
    private final Map<Integer, List<Map<String, Object>>> records = new HashMap<>();
    /** userMemberId -> the user's red packets (EntityRedPackage fields), oldest first. */
    private final Map<Integer, List<Map<String, Object>>> packets = new HashMap<>();
    /** userMemberId -> the billing calls the user made ("name k=v ..."), in order. */
    private final Map<Integer, List<String>> attempts = new HashMap<>();
    private int nextRecordId = 1;

    Money(StandInServer s) {
        srv = s;
        s.dot("fm_UserMoneyRecordSomeList", true, r -> {
            int type = r.integer("businessType", 0);
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> m : Api.reversed(of(records, r.acc.user.userMemberId))) {
                if (type == 0 || m.get("accountType").equals(type)) {
                    hits.add(m);
                }
            }
            Map<String, Object> m = account(r);
            m.put("totalCount", hits.size());
            m.put("itemList", Api.page(hits, r.integer("begin", 1), r.integer("limit", 10)));
            return m;
        });
        s.dot("fm_UserMoneyTotal", true, this::account);
        s.dot("fm_MoneyAccountTypeList", true, r -> Api.obj("itemList", s.content.data("moneyTypes")));
        s.dot("fm_UserRedPacketsList", true, r -> {
            List<Map<String, Object>> all = Api.reversed(of(packets, r.acc.user.userMemberId));
            String now = Api.now();
            int usable = 0;
            double money = 0;
            for (Map<String, Object> m : all) {
                boolean valid = now.compareTo((String) m.get("expiredDate")) < 0;
                m.put("vouchersStatus", valid ? "可用" : "已过期");
                usable += valid ? 1 : 0;
                money += valid ? (Double) m.get("vouchersBalance") : 0;
            }
            return Api.obj("vouchersCount", usable, "totalCount", all.size(), "vouchersMoney", Api.round2(money),
                    "itemList", Api.page(all, r.integer("begin", 1), r.integer("limit", 10)));
        });
        s.dot("pay_GetRechargeConfig", true, r -> Api.obj("itemList", s.content.data("rechargeFees")));
        for (String name : new String[]{"pay_payaccount", "pay_sendpayaccount", "pay_remittancerecharge",
                "pay_aliRecharge", "pay_wxRecharge", "pay_unRecharge"}) {
            s.dot(name, true, r -> {
                if (name.endsWith("Recharge")) {
                    Api.failIf(!r.str("total_fee").matches("[1-9]\\d*"), "请输入正确的金额");
                }
                StringBuilder call = new StringBuilder(name);
                for (Map.Entry<String, String> e : r.p.entrySet()) {
                    if (!e.getKey().equals("token")) {
                        call.append(' ').append(e.getKey()).append('=').append(e.getValue());
                    }
                }
                of(attempts, r.acc.user.userMemberId).add(call.toString());
                throw new Api.Fail("402", "未支付");
            });
        }
    }

    /** DtoMoneyAccount: the totals of the user's account. */
    private Map<String, Object> account(Api.Req r) {
        double balance = 0;
        for (Map<String, Object> m : of(records, r.acc.user.userMemberId)) {
            balance += (Double) m.get("payment");
        }
        return Api.obj("accountId", r.acc.user.userMemberId, "balance", Api.round2(balance),
                "currorcextMoney", Api.round2(srv.orders.unpaid(r.acc)),
                "currorcextMonth", 0, "depositBalance", 0.0, "totalCount", 0, "isNeedConfirm", false);
    }

    private static <T> List<T> of(Map<Integer, List<T>> m, int userMemberId) {
        return m.computeIfAbsent(userMemberId, k -> new ArrayList<>());
    }

    // ---------------------------------------------------------------- test hooks (called under the server lock)

    /** Books a change of the user's balance of that type (e.g. a refund the staff made). */
    void addRecord(int userMemberId, int accountType, double payment, String desc) {
        String typeName = "";
        for (JsonElement e : srv.content.data("moneyTypes").getAsJsonArray()) {
            if (e.getAsJsonObject().get("accountType").getAsInt() == accountType) {
                typeName = e.getAsJsonObject().get("accountTypeName").getAsString();
            }
        }
        List<Map<String, Object>> list = of(records, userMemberId);
        double balance = payment;
        for (Map<String, Object> m : list) {
            balance += (Double) m.get("payment");
        }
        list.add(Api.obj("accountRecordId", nextRecordId++, "payByName", "", "accountType", accountType,
                "accountTypeName", typeName, "accountCode", accountType, "accountCodeName", typeName,
                "changeDate", Api.date(System.currentTimeMillis() + list.size() * 60000L), "payment", payment,
                "currentBalance", Api.round2(balance), "paymentDesc", desc));
    }

    /** Gives the user a red packet of that value, usable until expiredDate ("yyyy-MM-dd HH:mm:ss"). */
    void addRedPacket(int userMemberId, String type, double value, String expiredDate) {
        List<Map<String, Object>> list = of(packets, userMemberId);
        list.add(Api.obj("vouchersId", nextRecordId++, "vouchersType", type, "vouchersBalance", value,
                "vouchersValue", value, "vouchersStatus", "", "getDate", Api.now(), "expiredDate", expiredDate));
    }

    List<String> attempts(int userMemberId) {
        return new ArrayList<>(of(attempts, userMemberId));
    }

    void reset() {
        records.clear();
        packets.clear();
        attempts.clear();
    }
}
