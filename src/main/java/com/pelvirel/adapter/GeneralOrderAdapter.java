/*
 * Binds service order summaries. Each row shows the product short name, a status whose text and
 * style come from OrderStatusHelper, the creation time formatted by ServiceDateUtils, and the
 * amount still due. The due amount is computed from four string money fields parsed by ParseUtils
 * and formatted by NumberUtils.
 */
package com.pelvirel.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.pelvirel.R;
import com.pelvirel.constants.ConstantTokenType;
import com.pelvirel.entity.EntityGeneralOrderList;
import com.pelvirel.update.ServiceDateUtils;
import com.pelvirel.update.ParseUtils;
import com.pelvirel.ui.generalorder.OrderStatusHelper;

import java.util.Collection;

/**
 * Description: 服务订单列表 Adapter
 */
public class GeneralOrderAdapter extends MAdapter<EntityGeneralOrderList> {

    private final Context context;
    private ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;

    public GeneralOrderAdapter(AbsListView pView, Collection pDataList, int pLayoutResId) {
        super(pView, pDataList, pLayoutResId);
        this.context = pView.getContext();
    }

    @Override
    public void convert(AdapterHolder pHolder, EntityGeneralOrderList pItem, boolean pSelected, int pPosition) {

        pHolder.setText(R.id.textOrderType, pItem.productShortName);
        TextView textStatus = (TextView) pHolder.getView(R.id.textOrderStatus);

        // Both helpers receive the same status and TextView, so style and text stay consistent;
        // statusName is passed alongside for the text.
        OrderStatusHelper.setStatusStyle(pItem.status, textStatus);
        OrderStatusHelper.setStatusText(pItem.status, textStatus, pItem.statusName);

        pHolder.setText(R.id.textTime, ServiceDateUtils.getYyyyMMddHHmm(pItem.createdDate));

        //当前总共应该缴纳的金额
        double currentMoney = ParseUtils.parseNumber(pItem.payTotalMoney) - ParseUtils.parseNumber(pItem.refundTotalMoney)
                - (ParseUtils.parseNumber(pItem.payPaidMoney) - ParseUtils.parseNumber(pItem.refundPaidMoney));
        // Amount due is (payTotal - refundTotal) - (payPaid - refundPaid). For example, payTotal
        // 500, refundTotal 100, payPaid 300 and refundPaid 50 give 400 - 250 = 150.
        pHolder.setText(R.id.textOrderMoney, NumberUtils.formatFloatNumber(currentMoney));
    }
}
