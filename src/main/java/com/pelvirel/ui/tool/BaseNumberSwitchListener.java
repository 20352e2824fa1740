/*
 * Reacts to the minimum-base checkbox on the splash activity. Checking it copies the queried
 * minimum into the input once city information is present, or asks the activity to validate the
 * city fields otherwise; unchecking clears the input.
 */
package com.pelvirel.ui.tool;

import android.widget.CompoundButton;

class BaseNumberSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SICalcSplashActivity activity;

    BaseNumberSwitchListener(SICalcSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {

            if (activity.hasCityInfo) {
                // Without a loaded range, checking the box leaves the input unchanged.
                if (activity.baseNumberQuery != null) {
                    activity.baseInsuranceInput.setText(String.valueOf(activity.baseNumberQuery.si_MinSecurityNumber));
                }
            } else {
                activity.validateCityFields(activity.baseMinimumCheckBox);

            }

        } else {
            activity.baseInsuranceInput.setText("");
        }
    }
}
