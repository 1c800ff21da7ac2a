package com.zennevo.yylearncar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zennevo.yylearncar.R;

/**
 * The second, confirming entry of the pay password: a PasswordView with its own prompt.
 */
public class PasswordAgainView extends PasswordView {

    public PasswordAgainView(Context context) {
        this(context, null);
    }

    public PasswordAgainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((TextView) findViewById(R.id.tv_pwd_prompt)).setText("请再次输入提现密码");
    }
}
