package com.pelvirel.ui.generalorder;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelvirel.R;

/**
 * The look of an order's status: "1" in progress, "2" done, "3" closed.
 */
public class OrderStatusHelper {

    /** The status colour: blue in progress, green done, grey closed or unknown. */
    public static void setStatusStyle(String status, TextView view) {
        int color = R.color.text_color;
        if (TextUtils.equals(status, "1")) {
            color = R.color.text_blue;
        } else if (TextUtils.equals(status, "2")) {
            color = R.color.green;
        }
        view.setTextColor(ContextCompat.getColor(view.getContext(), color));
    }

    /** The server's status name, or the name of the code when the server gives none. */
    public static void setStatusText(String status, TextView view, String statusName) {
        if (!TextUtils.isEmpty(statusName)) {
            view.setText(statusName);
        } else if (TextUtils.equals(status, "1")) {
            view.setText("处理中");
        } else if (TextUtils.equals(status, "2")) {
            view.setText("已完成");
        } else if (TextUtils.equals(status, "3")) {
            view.setText("已关闭");
        } else {
            view.setText("");
        }
    }
}
