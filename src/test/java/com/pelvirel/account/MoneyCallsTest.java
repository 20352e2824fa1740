/*
 * Each test logs in through the real log-in screen with its own phone number, so recorded attempts
 * never mix, then calls RechargeApi and MoneyAccountApi directly with Reply callbacks. The checks
 * cover both what each callback received and, through server.paymentAttempts, what the server
 * recorded for that phone. The IM client is disconnected after each test.
 */
package com.pelvirel.account;

import static com.pelvirel.TestServer.waitUntil;
import static org.junit.Assert.*;

import com.pelvirel.Screens;
import com.pelvirel.TestServer;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.constants.ConstantsState;
import com.pelvirel.dto.DtoMoneyAccountRedPackage;
import com.pelvirel.dto.DtoPaymentFeeConfig;
import com.pelvirel.dto.DtoResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import backend.StandInServer;
import io.rong.imlib.RongIMClient;

/** The recharge and money-account calls no screen makes: billing answers unpaid, bad amounts never leave. */
@RunWith(RobolectricTestRunner.class)
public class MoneyCallsTest {
    /**
     * The same server instance for every test, so all state in it lives across tests and is kept
     * apart by phone number.
     */
    private final StandInServer server = TestServer.get();

    @After
    public void disconnectIm() {
        RongIMClient.getInstance().disconnect();
    }

    /** A caller's callback: remembers whether it started and what came back. */
    static final class Reply extends ApiCallback<Object> {
        /**
         * Set only in onStarted, so false proves a call stopped before starting.
         */
        boolean started;
        DtoResult result;
        /**
         * Only true on success; a failure leaves it false with result set.
         */
        boolean ok;

        Reply() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onStarted() {
            started = true;
        }

        @Override
        public void onSuccessResult(DtoResult r) {
            ok = true;
            result = r;
        }

        @Override
        public void onFailureResult(DtoResult r) {
            // The base handling runs before result is set, so await returns only after it has run.
            super.onFailureResult(r);
            result = r;
        }

        Reply await() {
            // result is never reset, so one Reply can be awaited for one answer only.
            waitUntil(() -> result != null);
            return this;
        }
    }

    /**
     * The server's refusal must arrive as a failure whose message also appears as the latest
     * toast.
     */
    private static void unpaid(Reply reply) {
        reply.await();
        assertFalse(reply.ok);
        assertEquals("未支付", reply.result.message);
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rechargeAndMoneyAccountCallsReachTheStandInAndBillingAnswersUnpaid() {
        Screens.loggedInAs("13900093001", null);
        Reply ali = new Reply(), wx = new Reply(), union = new Reply(), config = new Reply();
        // Amounts are recorded in hundredths, as the list at the end shows: 12.5 and 0.6 become
        // 1250 and 60, and 0.125 becomes 12.
        RechargeApi.getInstance().aliRecharge("12.5", 0.6, (ApiCallback) ali);
        unpaid(ali);
        RechargeApi.getInstance().wxRecharge("3", 0, (ApiCallback) wx);
        unpaid(wx);
        RechargeApi.getInstance().unionRecharge("0.125", 0.01, (ApiCallback) union);
        unpaid(union);

        RechargeApi.getInstance().getRechargeConfig((ApiCallback) config);
        // The fee config answers with success, unlike the billing calls.
        assertTrue(config.await().ok);
        assertEquals("ALIPAY", ((DtoPaymentFeeConfig) config.result.dataObject).itemList.get(0).feeCode);

        Reply packets = new Reply(), alipay = new Reply(), bank = new Reply(), send = new Reply(), remit = new Reply();
        server.addRedPacket("13900093001", "注册红包", 20, "2099-12-31 23:59:59");
        // This packet's expiry date is long past, so it comes first in the list with the expired
        // status.
        server.addRedPacket("13900093001", "活动红包", 5, "2020-01-01 00:00:00");
        MoneyAccountApi.getInstance().getRedPacketList(0, (ApiCallback) packets);
        assertTrue(packets.await().ok);
        DtoMoneyAccountRedPackage held = (DtoMoneyAccountRedPackage) packets.result.dataObject;
        // One of two packets counts as held, and the money, 20.0, is that of the unexpired one
        // only.
        assertEquals("1/2/20.0", held.vouchersCount + "/" + held.totalCount + "/" + held.vouchersMoney);
        assertEquals("活动红包 已过期", held.itemList.get(0).vouchersType + " " + held.itemList.get(0).vouchersStatus);
        MoneyAccountApi.getInstance().setPayAccount(ConstantsState.RemittanceType.支付宝.id, (ApiCallback) alipay);
        unpaid(alipay);
        MoneyAccountApi.getInstance().setPayAccount(ConstantsState.RemittanceType.银行卡转账.id, (ApiCallback) bank);
        unpaid(bank);
        MoneyAccountApi.getInstance().sendPayAccount("me@example.com", "zhifubao", send);
        unpaid(send);
        MoneyAccountApi.getInstance().remittanceRecharge(2, "200", "6222000011112222", "张三", "2025-07-01", remit);
        unpaid(remit);
        // Attempts are kept in call order; the config and red-packet reads record none.
        assertEquals(Arrays.asList("pay_aliRecharge total_fee=1250 poundage_fee=60",
                "pay_wxRecharge total_fee=300 poundage_fee=0", "pay_unRecharge total_fee=12 poundage_fee=1",
                "pay_payaccount payType=zhifubao", "pay_payaccount payType=yinlian",
                "pay_sendpayaccount payType=zhifubao send=me@example.com",
                "pay_remittancerecharge RemitType=2 remitamount=200 accountno=6222000011112222 description=张三 remitdate=2025-07-01"),
                server.paymentAttempts("13900093001"));
    }

    @Test
    public void anEmptyZeroOrBadAmountOrUnknownWayIsRefusedBeforeAnyRequest() {
        Screens.loggedInAs("13900093003", null);
        Reply reply = new Reply();
        RechargeApi.getInstance().aliRecharge("", 0, (ApiCallback) reply);
        assertEquals("请输入要充值的金额", ShadowToast.getTextOfLatestToast());
        RechargeApi.getInstance().wxRecharge("0", 0, (ApiCallback) reply);
        assertEquals("请输入要充值的金额", ShadowToast.getTextOfLatestToast());
        // Without the reset, the same text left over from wxRecharge would pass the next check
        // even if unionRecharge showed nothing.
        ShadowToast.reset();
        RechargeApi.getInstance().unionRecharge("0.00", 0, (ApiCallback) reply);
        assertEquals("请输入要充值的金额", ShadowToast.getTextOfLatestToast());
        // A value that is not a number gets a different message from an empty or zero amount.
        RechargeApi.getInstance().aliRecharge("1元", 0, (ApiCallback) reply);
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        MoneyAccountApi.getInstance().setPayAccount(9, (ApiCallback) reply);
        assertEquals("请选择您要操作的方式", ShadowToast.getTextOfLatestToast());
        // No refused call reached onStarted and the server holds nothing for this phone.
        assertFalse(reply.started);
        assertEquals(Collections.emptyList(), server.paymentAttempts("13900093003"));
    }
}
