package com.zennevo.yylearncar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zennevo.yylearncar.R;

/**
 * The password entry of PopEnterPassword: the six cells and keyboard of PasswordView under a
 * header with a cancel image and the amount to withdraw.
 */
public class PayPasswordView extends PasswordView {
    private final View imgCancel;
    private final TextView tvMoney;

    public PayPasswordView(Context context) {
        this(context, null);
    }

    public PayPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imgCancel = findViewById(R.id.img_cancel);
        tvMoney = (TextView) findViewById(R.id.tv_money);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_pay_password;
    }

    public void setMoney(String money) {
        tvMoney.setText("¥" + money);
    }

    public View getImgCancel() {
        return imgCancel;
    }
}
