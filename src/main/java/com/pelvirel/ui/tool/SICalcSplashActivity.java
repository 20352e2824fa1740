/*
 * Screen for entering a social insurance calculation. The user picks a household city through
 * CityChooseActivity, picks a household nature from a list dialog, and types a base amount; the
 * calculate button then forwards these to SICalcDetailActivity. Picking a city clears any loaded
 * limits and the typed base. checkAndQuery then requests the allowed base range once all three
 * selection labels show text, passing a BaseNumberLoadCallback. showBaseNumber swaps the input and
 * calculate button against a no-data panel. calculate checks the typed base against the limits
 * held in baseNumberQuery before it starts the detail screen.
 */
package com.pelvirel.ui.tool;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.account.InsuranceApi;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.constants.AppConstants;
import com.pelvirel.dto.DtoQueryBaseNumber;
import com.pelvirel.entity.EntityNewCity;
import com.pelvirel.update.DialogUtils;
import com.pelvirel.update.ShareHelper;

import org.xutils.view.annotation.ViewInject;

/**
 * 社保计算器
 */
public class SICalcSplashActivity extends BaseActivity {

    @ViewInject(R.id.tvProvinceCity)
    private TextView provinceCityView;
    @ViewInject(R.id.tvHouseholdCity)
    private TextView householdCityView;
    @ViewInject(R.id.tvHouseholdProperty)
    TextView householdPropertyView;
    @ViewInject(R.id.cbInsuranceBaseMinimum)
    CheckBox baseMinimumCheckBox;
    @ViewInject(R.id.etBaseInsurance)
    EditText baseInsuranceInput;
    @ViewInject(R.id.btnCalculate)
    Button calculateButton;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;
    @ViewInject(R.id.rlBaseInsurance)
    private RelativeLayout baseInsuranceLayout;

    String provinceCityName;
    /**
     * Sent as householdPropertyCount both to the base-number query and to the detail screen;
     * starts at 0 and is not changed by any method of this class.
     */
    int householdPropertyCount = 0;
    boolean hasCityInfo = false;
    /**
     * Labels for the household nature dialog; natureIds is loaded from a parallel resource array
     * in initData.
     */
    String[] natureNames;
    int[] natureIds;
    String householdCity = "北京市";
    String provinceCity = "北京市";
    /**
     * Set from the picked city's ID in applyCity and sent as the household id in the query and as
     * fromCityId to the detail screen; 0 until a city is picked.
     */
    int householdCityId;
    String householdCityName;
    int householdCityIndex = 0;
    /**
     * Paying-city id sent both in the base-number query and as toCityId to the detail screen; no
     * method here changes it from its initial value.
     */
    int toCityId = 35;
    int provinceId;
    /**
     * Allowed base range for the current selection; null means no limits are known, and calculate
     * then skips the range check. Cleared whenever a new household city is picked.
     */
    DtoQueryBaseNumber baseNumberQuery;
    private String baseInsurance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_si_calc);
        subTag = "社保计算器测算界面";
        init();
    }

    @Override
    protected void initData() {
        natureNames = getResources().getStringArray(R.array.registered_nature);
        natureIds = getResources().getIntArray(R.array.registered_nature_id);
    }

    @Override
    protected void initListener() {
        baseMinimumCheckBox.setOnCheckedChangeListener(new BaseNumberSwitchListener(this));
        baseInsuranceInput.addTextChangedListener(new SecurityNumberTextWatcher(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.rlHouseholdDetail:
                // Request code 17 is the code onActivityResult acts on, so the chosen city fills
                // the household city label.
                startActivityForResult(new Intent(context, CityChooseActivity.class).putExtra("isShow", true).putExtra("CityType", 3), 17);
                break;
            case R.id.rlHouseholdPropertyDetail:
                DialogUtils.showListDialog(context, "请选择户口性质", natureNames, new HouseholdPropertyClickListener(this));
                break;
            case R.id.btnCalculate:
                calculate();
                break;
            case R.id.btnImageRight:
                ShareHelper.showShare(context, "亲亲小保 - 您的专属社保顾问", "发现一款计算相当准确的社保计算器，推荐大家使用", AppConstants.SHARE_URL, "", R.layout.activity_si_calc);
                break;
        }
    }

    /**
     * Checks the three selection labels in order, and at the first empty one shows a prompt and
     * unchecks the given box. It stops after the first failure, so only one message appears, and
     * the box stays checked only when every label has text.
     */
    public void validateCityFields(CheckBox cb) {
        if (TextUtils.isEmpty(provinceCityView.getText().toString().trim())) {
            DialogUtils.showMessage(this, "请选择缴费城市");
            cb.setChecked(false);
            return;
        }
        if (TextUtils.isEmpty(householdCityView.getText().toString().trim())) {
            DialogUtils.showMessage(this, "请选择户口所在地");
            cb.setChecked(false);
            return;
        }
        if (TextUtils.isEmpty(householdPropertyView.getText().toString().trim())) {
            DialogUtils.showMessage(this, "请选择户口性质");
            cb.setChecked(false);
            return;
        }
    }

    /**
     * 计算
     */
    private void calculate() {
        // Checks run in order and stop at the first blank field, so only one prompt appears; the
        // paying-city label is not checked here.
        if (TextUtils.isEmpty(householdCityView.getText().toString().trim())) {
            DialogUtils.showMessage(this, "请选择户口所在地");
            return;
        }
        if (TextUtils.isEmpty(householdPropertyView.getText().toString().trim())) {
            DialogUtils.showMessage(this, "请选择户口性质");
            return;
        }
        if (TextUtils.isEmpty(baseInsuranceInput.getText().toString().trim())) {
            DialogUtils.showMessage(this, "请填写社保基数");
            return;
        }

        // A base that fails to parse comes back as 0.0 after a toast. With limits loaded it then
        // fails the range check; with no limits loaded the screen still moves on.
        double baseNumber = parseBaseInsurance(baseInsuranceInput);
        if (baseNumberQuery != null) {
            // A minimum of 0.0 is tested before the range and treated as a city where this service
            // is not available.
            if (baseNumberQuery.si_MinSecurityNumber == 0.0) {
                showShortToast("您选择的城市暂时未开通缴纳五险");
                return;
            }
            // Both bounds are inclusive: with limits 3000 and 20000, bases of 3000 and 20000 pass
            // and 2999 fails.
            if (baseNumberQuery.si_MinSecurityNumber > baseNumber
                    || baseNumber > baseNumberQuery.si_MaxSecurityNumber) {
                DialogUtils.showMessage(this, "五险基数不在缴纳范围内");
                return;
            }
        }
        // Stored as the trimmed text, not the parsed number, and read by buildDetailIntent, so it
        // must be set before that call.
        baseInsurance = baseInsuranceInput.getText().toString().trim();
        startActivity(buildDetailIntent());
    }

    private double parseBaseInsurance(EditText editText) {
        double baseNumber = 0.0;
        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
            try {
                baseNumber = Double.parseDouble(editText.getText().toString().trim());
            } catch (Exception e) {
                showShortToast("请输入正确的基数");
            }
        }
        return baseNumber;
    }

    /**
     * The paying city comes from its label and toCityId, the household city from its label and
     * householdCityId; baseInsurance is the string that calculate saved.
     */
    private Intent buildDetailIntent() {
        Intent intent = new Intent(this, SICalcDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("provinceCity", provinceCityView.getText().toString().trim());
        bundle.putInt("toCityId", toCityId);
        bundle.putString("householdCity", householdCityView.getText().toString().trim());
        bundle.putInt("fromCityId", householdCityId);
        bundle.putInt("householdPropertyCount", householdPropertyCount);
        bundle.putString("baseInsurance", baseInsurance);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 判断是否已选择缴费城市、户口城市和户口性质,如果已经选择，则请求最低或最高的社保基数
     */
    final void checkAndQuery() {
        // Any empty label skips the query and clears hasCityInfo; only when all three labels have
        // text is the range requested.
        if (!(TextUtils.isEmpty(provinceCityView.getText()) || TextUtils.isEmpty(householdCityView.getText()) || TextUtils.isEmpty(householdPropertyView.getText()))) {
            queryBaseNumber();
            // Set as soon as the request is started, before any reply arrives.
            hasCityInfo = true;
        } else {
            hasCityInfo = false;
        }
    }

    /**
     * 按所选城市请求最低或最高的社保基数
     */
    private void queryBaseNumber() {
        // Arguments go in the order paying-city id, household nature count, household city id; the
        // callback receives this activity in both of its parameters.
        InsuranceApi.getInstance().getSecurityNumberCfg(toCityId, householdPropertyCount, householdCityId,
                new BaseNumberLoadCallback(this, this));
    }

    /**
     * @param baseInsurance 最低或最高的社保基数
     */
    void showBaseNumber(double baseInsurance) {
        // Zero means no base is available, so the no-data panel replaces the input and calculate
        // button; any other value shows them again.
        if (baseInsurance == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            calculateButton.setVisibility(View.GONE);
            baseInsuranceLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            calculateButton.setVisibility(View.VISIBLE);
            baseInsuranceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves all fields unchanged.
        if (resultCode == RESULT_OK) {
            if (data == null) return;
            EntityNewCity city = (EntityNewCity) data.getSerializableExtra("city");
            String cityName = data.getStringExtra("cityName");
            if (city != null) {
                // A new city makes the old limits and typed base invalid, so both are cleared
                // before the new query.
                baseNumberQuery = null;
                baseInsuranceInput.setText("");
                baseInsuranceInput.setHint("");
                // Only request 17 fills the label; results for other codes still clear the limits
                // and input above.
                switch (requestCode) {
                    case 17:
                        householdCityView.setText(cityName);
                        applyCity(city);
                        break;
                }
            }
        }
    }

    private void applyCity(EntityNewCity city) {
        // A city with no FirstName takes its province id and name from the Second fields;
        // otherwise they come from the First fields.
        if (TextUtils.isEmpty(city.FirstName)) {
            provinceId = city.SecondId;
            provinceCityName = city.SecondName;
        } else {
            provinceId = city.FirstId;
            provinceCityName = city.FirstName;
        }
        householdCityId = city.ID;
        householdCityName = city.Name;
        // Runs last so that the query sees the new householdCityId.
        checkAndQuery();
    }
}
