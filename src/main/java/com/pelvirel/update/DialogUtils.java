package com.pelvirel.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvirel.R;

/**
 * Messages, dialogs and the loading dialog of every screen. Dialogs open only over a live
 * Activity; each kind keeps at most one open.
 */
public class DialogUtils {
    private static Dialog loading;
    private static Dialog dialog;
    private static Dialog listDialog;
    private static Dialog progress;

    /** A short message; any context will do, the Application's too. */
    public static void showMessage(Context context, String message) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /** The loading dialog, shown only over a live Activity. */
    public static void showLoading(Context context) {
        if (!isLive(context)) {
            return;
        }
        dismissLoading();
        loading = ProgressDialog.show(context, null, "加载中...", true, true);
    }

    public static void dismissLoading() {
        loading = dismiss(loading);
    }

    /**
     * A dialog with a title (none when empty), the message and one or two buttons: the negative
     * one only when negativeText is not null. A button runs its listener, which closes the dialog
     * with dismissDialog(); a button without a listener just closes it. Button texts show as
     * given, empty included. Without a live Activity the message is shown as a toast.
     */
    public static void showDialog(Context context, String title, String message, String positiveText,
                                  String negativeText, View.OnClickListener positive,
                                  View.OnClickListener negative) {
        if (!isLive(context)) {
            showMessage(context, message);
            return;
        }
        dismissDialog();
        Dialog d = newDialog(context, R.layout.dialog_confirm);
        setTextOrHide((TextView) d.findViewById(R.id.textDialogTitle), title);
        ((TextView) d.findViewById(R.id.textDialogMessage)).setText(message);
        Button positiveButton = (Button) d.findViewById(R.id.btnDialogPositive);
        positiveButton.setText(positiveText);
        positiveButton.setOnClickListener(new DialogButtonListener(positive));
        Button negativeButton = (Button) d.findViewById(R.id.btnDialogNegative);
        if (negativeText == null) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(new DialogButtonListener(negative));
        }
        dialog = d;
        d.show();
    }

    /**
     * showDialog that back and outside taps close only when cancelable, then running
     * cancelListener (e.g. a forced update that allows only its two buttons).
     */
    public static void showDialog(Context context, String title, String message, String positiveText,
                                  String negativeText, View.OnClickListener positive,
                                  View.OnClickListener negative, boolean cancelable,
                                  DialogInterface.OnCancelListener cancelListener) {
        showDialog(context, title, message, positiveText, negativeText, positive, negative);
        if (isLive(context)) {
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
        }
    }

    /** Closes the dialog of showDialog / showMessageDialog. */
    public static void dismissDialog() {
        dialog = dismiss(dialog);
    }

    /** A dialog "提示" with the message and an OK button that closes it. */
    public static void showMessageDialog(Context context, String message) {
        showDialog(context, "提示", message, "确定", null, null, null);
    }

    /** A list to pick from; the listener gets the pick and closes it with dismissListDialog(). */
    public static void showListDialog(Context context, String title, String[] items,
                                      AdapterView.OnItemClickListener listener) {
        if (!isLive(context)) {
            return;
        }
        dismissListDialog();
        Dialog d = newDialog(context, R.layout.dialog_list);
        setTextOrHide((TextView) d.findViewById(R.id.textDialogTitle), title);
        ListView listView = (ListView) d.findViewById(R.id.listDialogItems);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.list_item_dialog, items));
        listView.setOnItemClickListener(listener);
        listDialog = d;
        d.show();
    }

    public static void dismissListDialog() {
        listDialog = dismiss(listDialog);
    }

    /** A spinner with the message (and title when not null), e.g. while a picture is sent. */
    public static void showProgressDialog(Context context, String title, String message, boolean cancelable,
                                          DialogInterface.OnCancelListener cancelListener) {
        if (!isLive(context)) {
            return;
        }
        dismissProgress();
        progress = ProgressDialog.show(context, title, message, true, cancelable, cancelListener);
    }

    public static void dismissProgress() {
        progress = dismiss(progress);
    }

    private static boolean isLive(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    private static Dialog newDialog(Context context, int layout) {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(layout);
        return d;
    }

    private static void setTextOrHide(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Closes the dialog if it is open; always returns null, for the field. */
    private static Dialog dismiss(Dialog d) {
        if (d != null && d.isShowing()) {
            try {
                d.dismiss();
            } catch (IllegalArgumentException | IllegalStateException ignored) {
                // its Activity or its window is already gone
            }
        }
        return null;
    }
}
