/*
 * Helpers that read from the application context held by BaseApplication or from a given context.
 * They also build the app's common two-button dialog from R.layout.dialog_common.
 */
package com.zennevo.yylearncar.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.base.BaseApplication;

public class UiUtil {
    public static Context getContext() {
        return BaseApplication.applicationContext;
    }

    public static String[] getStringArray(int resId) {
        return getContext().getResources().getStringArray(resId);
    }

    public static int getScreenWidth(Context context) {
        // Pixels of the current display metrics, so width and height swap when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Shows a dialog with a title, a message and two buttons. Both buttons call listener with
     * themselves; the left one's tag is Boolean.TRUE, the right one's Boolean.FALSE. The listener
     * dismisses the dialog.
     */
    public static Dialog createDialog(Context context, String title, String leftText, String rightText,
                                      String message, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        // The title feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_common);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        TextView left = (TextView) dialog.findViewById(R.id.dialog_left);
        TextView right = (TextView) dialog.findViewById(R.id.dialog_right);
        left.setText(leftText);
        right.setText(rightText);
        // The tags let one listener tell the buttons apart: (Boolean) v.getTag() is true for the
        // left one.
        left.setTag(Boolean.TRUE);
        right.setTag(Boolean.FALSE);
        left.setOnClickListener(listener);
        right.setOnClickListener(listener);
        // The dialog is shown here and also returned, so the caller's listener can dismiss it.
        dialog.show();
        return dialog;
    }
}
