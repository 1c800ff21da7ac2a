/*
 * Bottom-anchored dialog that shows the dialog_share layout and exposes its four ImageViews as
 * public fields so callers can attach their own handlers.
 */
package com.zennevo.yylearncar.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.utils.UiUtil;

/**
 * 分享
 *
 */

public class ShareDialog extends Dialog {

    /**
     * Assigned by findViewById after setContentView; each stays null if the layout lacks the
     * matching id.
     */
    public ImageView ivWeixinFriend;
    public ImageView ivWeixin;
    public ImageView ivQq;
    public ImageView ivweibo;

    public ShareDialog(Context context) {
        super(context, R.style.HeadIconDialogStyle);
        setContentView(R.layout.dialog_share);
        ivWeixinFriend = (ImageView) findViewById(R.id.iv_weixin_friend);
        ivWeixin = (ImageView) findViewById(R.id.iv_weixin);
        ivQq = (ImageView) findViewById(R.id.iv_qq);
        ivweibo = (ImageView) findViewById(R.id.iv_weibo);


        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Pins the window to the bottom edge and sets its width to the screen width reported by
        // UiUtil.
        lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        lp.width = UiUtil.getScreenWidth(context);
        window.setAttributes(lp);
    }
}
