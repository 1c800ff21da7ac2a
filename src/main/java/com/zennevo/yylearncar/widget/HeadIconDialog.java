/*
 * Bottom sheet dialog that offers camera, photo and cancel choices as three public text views,
 * which callers wire up themselves. The constructor inflates the layout, finds the views, then
 * pins the window to the bottom at full screen width and leaves the height to the layout.
 */
package com.zennevo.yylearncar.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.utils.UiUtil;

public class HeadIconDialog extends Dialog {
    public TextView tvCamera;
    public TextView tvPhoto;
    public TextView tvCancel;

    public HeadIconDialog(Context context) {
        super(context, R.style.HeadIconDialogStyle);
        this.setContentView(R.layout.dialog_choise_head);
        tvCamera = (TextView) findViewById(R.id.tv_camera);
        tvPhoto = (TextView) findViewById(R.id.tv_photo);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        wl.width = UiUtil.getScreenWidth(context);
        window.setAttributes(wl);
    }
}
