/*
 * Shows a social insurance calculation for the cities, household property and base passed in the
 * Intent. initData shows the inputs and asks InsuranceApi.calcPayLine for the pay lines, whose
 * answer goes to CalcDetailLoadCallback. prepareMessage and buildDetailList read payLine, so it
 * must be set first, and prepareMessage also needs sendMessage to exist, since nothing here
 * creates it. The send button opens a dialog that hands an email address to
 * EmailSendClickListener.
 */
package com.pelvirel.ui.tool;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.account.InsuranceApi;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.dto.DtoCalcPayLine;
import com.pelvirel.entity.EntityInsurance;
import com.pelvirel.entity.EntityInsuranceSendToMessage;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;

import org.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 社保计算结果：每个险种的个人、单位缴费（基数 x 比例）及合计，可发送到邮箱。
 */
public class SICalcDetailActivity extends BaseActivity {

    @ViewInject(R.id.textInsuredCity)
    private TextView insuredCityText;
    @ViewInject(R.id.textHouseholdCity)
    private TextView householdCityText;
    @ViewInject(R.id.textInsuranceBase)
    private TextView insuranceBaseText;
    @ViewInject(R.id.listCalcDetails)
    ListView detailListView;
    @ViewInject(R.id.layoutCalcTotal)
    View detailTotalView;
    @ViewInject(R.id.textTotalPerson)
    private TextView totalPersonText;
    @ViewInject(R.id.textTotalEnterprise)
    private TextView totalEnterpriseText;
    @ViewInject(R.id.textTotalPayment)
    private TextView totalPaymentText;

    /**
     * payLine, sendMessage, detailListView and detailTotalView are package-private, so other
     * classes of this package can set or fill them.
     */
    DtoCalcPayLine payLine;
    EntityInsuranceSendToMessage sendMessage;
    double baseSalary;
    int cityId;
    int natureId;
    /** The household city (fromCityId), sent as the calculation's perCity. */
    int householdCityId;
    private String provinceCity;
    private String householdCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_si_calc_detail);
        subTag = "社保计算器结果界面";
        init();
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        provinceCity = extras.getString("provinceCity");
        // getInt gives 0 when an id extra is missing.
        cityId = extras.getInt("toCityId");
        householdCity = extras.getString("householdCity");
        householdCityId = extras.getInt("fromCityId");
        natureId = extras.getInt("householdPropertyCount");
        // The base arrives as a string; a missing or non-numeric value makes parseDouble throw and
        // stops the screen.
        baseSalary = Double.parseDouble(extras.getString("baseInsurance"));
        insuredCityText.setText("缴费城市：" + provinceCity);
        householdCityText.setText("户口所在地：" + householdCity);
        insuranceBaseText.setText("社保基数：" + NumberUtils.formatFloatNumber(baseSalary) + "元");
        // The two trailing zeros are passed as given.
        InsuranceApi.getInstance().calcPayLine(cityId, natureId, householdCityId, baseSalary, 0.0, 0.0,
                new CalcDetailLoadCallback(this, this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnSendEmail:
                showEmailDialog();
                break;
        }
    }

    private void showEmailDialog() {
        // Each tap builds a new dialog; Cancel closes it through DismissClickListener.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_send_email);
        EditText emailInput = (EditText) dialog.findViewById(R.id.editEmail);
        dialog.findViewById(R.id.btnEmailSend).setOnClickListener(new EmailSendClickListener(this, emailInput, dialog));
        dialog.findViewById(R.id.btnEmailCancel).setOnClickListener(new DismissClickListener(this, dialog));
        dialog.show();
    }

    /** Fills sendMessage from payLine and shows the totals. */
    void prepareMessage() {
        sendMessage.insuredCity = provinceCity;
        sendMessage.householdCity = householdCity;
        sendMessage.insuranceBase = baseSalary;
        // The += sums build on whatever sendMessage already holds, so they are right only on a
        // message whose totals start at zero, filled once.
        for (EntityInsurance item : list(payLine.siList)) {
            sendMessage.totalInsurancePersonPayment += item.personalPayment;
            sendMessage.totalInsuranceEnterprisePayment += item.enterprisePayment;
        }
        for (EntityInsurance item : list(payLine.afList)) {
            // fundBase ends as the personal base of the last housing fund line.
            sendMessage.fundBase = item.personalBase;
            sendMessage.totalFundPersonPayment += item.personalPayment;
            sendMessage.totalFundEnterprisePayment += item.enterprisePayment;
        }
        // Example: insurance lines of 500 and 300 personal, 1000 and 200 company, and one fund
        // line of 100 and 100, give insurance 2000, fund 200, personal 900, company 1300 and a
        // total of 2200. itPayment is copied but not added to any total.
        sendMessage.totalInsurancePayment = sendMessage.totalInsurancePersonPayment + sendMessage.totalInsuranceEnterprisePayment;
        sendMessage.totalFundPayment = sendMessage.totalFundPersonPayment + sendMessage.totalFundEnterprisePayment;
        sendMessage.totalPersonPayment = sendMessage.totalInsurancePersonPayment + sendMessage.totalFundPersonPayment;
        sendMessage.totalEnterprisePayment = sendMessage.totalInsuranceEnterprisePayment + sendMessage.totalFundEnterprisePayment;
        sendMessage.totalPayment = sendMessage.totalPersonPayment + sendMessage.totalEnterprisePayment;
        sendMessage.itPayment = payLine.itPayment;
        totalPersonText.setText(NumberUtils.formatFloatNumber(sendMessage.totalPersonPayment));
        totalEnterpriseText.setText(NumberUtils.formatFloatNumber(sendMessage.totalEnterprisePayment));
        totalPaymentText.setText(NumberUtils.formatFloatNumber(sendMessage.totalPayment));
    }

    /** The insurance lines, then the housing fund's when afBase is given (the tax is in the message only). */
    ArrayList buildDetailList(double siBase, double afBase, double itBase) {
        // siList is copied into a new list, so adding the fund lines leaves payLine.siList
        // unchanged.
        ArrayList<EntityInsurance> items = new ArrayList<>(list(payLine.siList));
        // With afBase zero or below, the housing fund lines are left out.
        if (afBase > 0) {
            items.addAll(list(payLine.afList));
        }
        return items;
    }

    private static List<EntityInsurance> list(List<EntityInsurance> items) {
        // A null list becomes a new empty one, so the loops and addAll never meet null.
        return items == null ? new ArrayList<EntityInsurance>() : items;
    }

    /** "6821.00 x 8%", with " + 3.00" for a fixed amount. */
    static String formula(double base, double ratio, double variable) {
        // ratio is a fraction: 0.1 gives 10.00 after rounding, stripTrailingZeros makes 1E+1, and
        // toPlainString prints 10, so the text is 10%. A variable of 0 adds nothing.
        return NumberUtils.formatFloatNumber(base) + " x "
                + BigDecimal.valueOf(ratio * 100).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "%"
                + (variable != 0 ? " + " + NumberUtils.formatFloatNumber(variable) : "");
    }

    /** One row: the insurance, its personal and its company part. */
    class DetailAdapter extends MAdapter<EntityInsurance> {
        DetailAdapter(AbsListView view, ArrayList data, int layoutId) {
            super(view, data, layoutId);
        }

        @Override
        public void convert(AdapterHolder holder, EntityInsurance item, boolean selected, int position) {
            holder.setText(R.id.textCategoryName, item.categoryName);
            holder.setText(R.id.textPersonalFormula, formula(item.personalBase, item.personalRatio, item.personalVariable));
            holder.setText(R.id.textPersonalPayment, NumberUtils.formatFloatNumber(item.personalPayment));
            holder.setText(R.id.textEnterpriseFormula, formula(item.enterpriseBase, item.enterpriseRatio, item.enterpriseVariable));
            holder.setText(R.id.textEnterprisePayment, NumberUtils.formatFloatNumber(item.enterprisePayment));
        }
    }
}
