/*
 * Renders account types as full-width text buttons of a fixed small height. The row whose position
 * equals selectedIndex gets a blue solid background with white text. Every other row gets a white
 * background with a gray stroke and the normal text color. Colors and the height are resolved once
 * in the constructor, so each convert call only applies them. setSelectedIndex only stores the
 * index, and rows restyle the next time convert runs for them.
 */
package com.pelvirel.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.pelvirel.R;
import com.pelvirel.entity.EntityMoneyAccountType;

import java.util.Collection;

/**
 * Description: 企业账户类型选择Adapter
 */
public class AccountTypeAdapter extends MAdapter<EntityMoneyAccountType> {

    /** 选择的选项 */
    private int selectedIndex = 0;

    /**
     * Holds resolved color ints rather than resource ids, so they can be passed straight to
     * setTextColor.
     */
    private int textColor;

    private int whiteColor;

    /**
     * Pixel height from the small-button dimension, rounded to an int by getDimensionPixelOffset.
     * It is applied to every row in adjustHeight.
     */
    private int smallHeight;


    public AccountTypeAdapter(AbsListView pView, Collection pDataList, int pLayoutResId) {
        super(pView, pDataList, pLayoutResId);
        Context context = pView.getContext();
        textColor = ContextCompat.getColor(context, R.color.text_color);
        whiteColor = ContextCompat.getColor(context, R.color.white);

        smallHeight = context.getResources().getDimensionPixelOffset(R.dimen.btn_default_small_height);
        MLog.i("EnterpriseAccountTypeAdapter", "EnterpriseAccountTypeAdapter height = " + smallHeight);
    }

    public void setSelectedIndex(int pIndex) {
        selectedIndex = pIndex;
    }

    @Override
    public void convert(AdapterHolder pHolder, EntityMoneyAccountType pItem, boolean pSelected, int pPosition) {
        pHolder.setText(R.id.textName, pItem.accountTypeName);
        TextView textView = (TextView) pHolder.getView(R.id.textName);
        // Forces 14sp on every bind, whatever size the layout declares.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        adjustHeight(textView);

        // Both branches set the background and the text color, since holder views are reused
        // across positions.
        if (selectedIndex == pPosition) {
            pHolder.setViewBackground(R.id.textName, R.drawable.btn_rect_bg_text_blue_solid);
            pHolder.setTextColor(R.id.textName, whiteColor);
        } else {
            pHolder.setViewBackground(R.id.textName, R.drawable.btn_rect_background_white_solid_gray_stroke);
            pHolder.setTextColor(R.id.textName, textColor);
        }
    }

    /** 调整高度 */
    private void adjustHeight(TextView pTextView) {
        // The cast requires the text view's parent to be a LinearLayout; any other parent's params
        // would throw ClassCastException. Assigning the params back through setLayoutParams is
        // what makes the new height take effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pTextView.getLayoutParams();
        layoutParams.height = smallHeight;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        pTextView.setLayoutParams(layoutParams);
    }

}
