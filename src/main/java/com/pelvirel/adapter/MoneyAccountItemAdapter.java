/*
 * Lists changes to a money account. Each row shows the account type name, the change time
 * formatted by ServiceDateUtils, and the changed amount followed by 元. Positive amounts get a
 * leading plus and the money color. Zero and negative amounts print as the formatter returns them,
 * in the normal text color. Colors are resolved once in the constructor.
 */
package com.pelvirel.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.pelvirel.R;
import com.pelvirel.entity.EntityMoneyAccountItem;
import com.pelvirel.update.ServiceDateUtils;

import java.util.Collection;

/**
 * Description: 资金账户变动明细列表 Adapter
 */
public class MoneyAccountItemAdapter extends MAdapter<EntityMoneyAccountItem> {

    private int textColor;
    private int moneyColor;
    private int greenColor;


    public MoneyAccountItemAdapter(AbsListView pView, Collection pDataList, int pLayoutResId) {
        super(pView, pDataList, pLayoutResId);
        Context context = pView.getContext();
        textColor = ContextCompat.getColor(context, R.color.text_color);
        moneyColor = ContextCompat.getColor(context, R.color.money_color);
        greenColor = ContextCompat.getColor(context, R.color.green);
    }


    @Override
    public void convert(AdapterHolder pHolder, EntityMoneyAccountItem pItem, boolean pSelected, int pPosition) {
        pHolder.setText(R.id.textType, pItem.accountTypeName);
        pHolder.setText(R.id.textMonth, ServiceDateUtils.getMmddHHmm(pItem.changeDate));
        TextView payView = (TextView) pHolder.getView(R.id.textChangeMoney);
        // Only strictly positive payments get the explicit plus. A payment of 20 shows with a
        // leading +, while 0 and -20 take the else branch and keep whatever sign formatFloatNumber
        // gives.
        if (pItem.payment > 0) {
            payView.setText("+" + NumberUtils.formatFloatNumber(pItem.payment) + "元");
            payView.setTextColor(moneyColor);
        } else {
            payView.setText(NumberUtils.formatFloatNumber(pItem.payment) + "元");
            payView.setTextColor(textColor);
        }


    }

}
