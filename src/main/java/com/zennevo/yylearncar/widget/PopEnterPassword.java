/*
 * Popup window that holds a PayPasswordView inflated from pop_enter_password, fills the screen
 * width and wraps its height. The constructor makes both the view's cancel image and the back area
 * of its on-screen keyboard dismiss the popup. It then sets the content, size, focus, animation
 * and background, and showing the popup is left to the caller. pwdView is public so the caller can
 * reach the password view.
 */
package com.zennevo.yylearncar.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zennevo.yylearncar.R;

public class PopEnterPassword extends PopupWindow {
    private Activity mContext;
    private View mMenuView;
    public PayPasswordView pwdView;

    @SuppressLint("InflateParams")
    public PopEnterPassword(Activity context) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so the root's own layout params are dropped
        // and the popup width and height set below decide its size.
        mMenuView = inflater.inflate(R.layout.pop_enter_password, null);
        pwdView = (PayPasswordView) mMenuView.findViewById(R.id.pwd_view);
        pwdView.getImgCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        pwdView.getVirtualKeyboardView().getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.pop_add_ainm);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x66000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

}
