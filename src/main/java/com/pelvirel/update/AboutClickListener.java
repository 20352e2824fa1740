/*
 * Button handler for the update prompt that CustomMenuUtils shows for unknown native menus: it
 * closes the DialogUtils dialog, then opens AboutActivity from the stored context.
 */
package com.pelvirel.update;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelvirel.ui.home.AboutActivity;

class AboutClickListener implements View.OnClickListener {
    final Context context;
    final CustomMenuUtils menuUtils;

    AboutClickListener(CustomMenuUtils menuUtils, Context context) {
        this.menuUtils = menuUtils;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
        context.startActivity(new Intent(context, AboutActivity.class));
    }
}
