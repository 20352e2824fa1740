package com.pelvirel.constants;

public class ConstantsState {
    /**
     * Ways to remit money into the account.
     */
    public enum RemittanceType {
        支付宝(1),
        银行卡转账(2);

        public final int id;

        RemittanceType(int id) {
            this.id = id;
        }
    }

    /**
     * What an EventBus message asks its subscribers to do.
     */
    public enum EventBusMsgWhatEnum {
        updateRongYunUnreadMsgCount
    }
}
