/*
 * Sets a withdrawal payment password in three steps on one screen. First the user enters an SMS
 * code requested for the stored phone number, then types a password on one custom keypad, then
 * repeats it on a second. Which step is showing depends on the visibility of the code row and the
 * two pad views, and the fields verify and tempPassword carry the code and the first entry from
 * step to step. When both entries match, the MD5 of the password is posted with the code, token,
 * uid and sign. The reply either closes the screen, returns to the code step or only shows its
 * message.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.ModifyPayPasswordEntity;
import com.zennevo.yylearncar.module.entity.SendSmsEntity;
import com.zennevo.yylearncar.utils.CountDownUtil;
import com.zennevo.yylearncar.utils.KeyBoardUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.MD5Util;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.widget.OnPasswordInputFinish;
import com.zennevo.yylearncar.widget.PasswordAgainView;
import com.zennevo.yylearncar.widget.PasswordView;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayPasswordActivity extends BaseActivity implements View.OnClickListener {
    private PasswordView pwdView;
    private PasswordAgainView pwdViewAgain;
    private LinearLayout llVerify;
    private Button btnNext;
    private EditText etVerify;
    private TextView tvCaptcha;
    /**
     * Phone number read from ConfigConstants in initView; it is masked for display and sent as tel
     * in the SMS request.
     */
    private String tel;
    /**
     * First pad entry, kept until the second pad finishes and compared with it there; starts
     * empty.
     */
    private String tempPassword = "";
    /**
     * Cell views of the two pads, filled in initData. Each TextView array is walked with the same
     * index as its ImageView array, so the image array must be at least as long.
     */
    TextView[] passwordInputView;
    ImageView[] passwordInputImgView;
    ImageView[] passwordInputImgAgainView;
    TextView[] passwordInputAgainView;
    /**
     * SMS code captured by nextVerify and sent as code by payPasswordToNet; empty until the user
     * passes the code step.
     */
    String verify = "";
    /**
     * Held so onDestroy can unsubscribe a password request still in flight.
     */
    private Subscription payPasswordSubscription;

    @Override
    public int getLayout() {
        return R.layout.activity_modift_pay_password;
    }

    @Override
    public void initView() {
        pwdView = (PasswordView) findViewById(R.id.pwd_view);
        pwdViewAgain = (PasswordAgainView) findViewById(R.id.pwd_view_again);
        llVerify = (LinearLayout) findViewById(R.id.ll_verify);
        btnNext = (Button) findViewById(R.id.btn_next);
        etVerify = (EditText) findViewById(R.id.et_verify);
        tvCaptcha = (TextView) findViewById(R.id.tv_captcha);
        TextView tvTel = (TextView) findViewById(R.id.tv_tel);
        tel = ConfigConstants.getTel(this);
        // Keeps the first three and last four characters and masks the rest, so 13812345678 is
        // shown as 138****5678.
        tvTel.setText(tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4, tel.length()));
    }

    @Override
    public void initData() {
        tvCenter.setText("设置提现密码");
        tvCenter.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        // initListener walks these four arrays to attach cell click listeners, so they must be
        // filled before it runs.
        passwordInputView = pwdView.getPasswordInputView();
        passwordInputImgView = pwdView.getPasswordInputImgView();
        passwordInputImgAgainView = pwdViewAgain.getPasswordInputImgView();
        passwordInputAgainView = pwdViewAgain.getPasswordInputView();
    }

    @Override
    public void initListener() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextVerify();
            }
        });
        tvCaptcha.setOnClickListener(this);
        // On the second pad, a finished entry hides its keyboard and is compared with
        // tempPassword. A mismatch hides both pads and shows the code row again, so the user must
        // enter a new code and both passwords once more.
        pwdViewAgain.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                Animation exitAnim = AnimationUtils.loadAnimation(PayPasswordActivity.this, R.anim.push_bottom_out);
                pwdViewAgain.getVirtualKeyboardView().startAnimation(exitAnim);
                pwdViewAgain.getVirtualKeyboardView().setVisibility(View.GONE);
                if (!tempPassword.equals(password)) {
                    ToastUtil.showMsg(PayPasswordActivity.this, "二次密码不一致,请重新设置");
                    pwdViewAgain.setVisibility(View.GONE);
                    pwdView.setVisibility(View.GONE);
                    llVerify.setVisibility(View.VISIBLE);
                } else {
                    payPasswordToNet();
                }

            }

            @Override
            public void inputProgress() {
                Animation inAnim = AnimationUtils.loadAnimation(PayPasswordActivity.this, R.anim.push_bottom_in);
                pwdViewAgain.getVirtualKeyboardView().startAnimation(inAnim);
            }
        });
        // The keyboard's back area only slides the keyboard out; it does not touch the cells or
        // tempPassword.
        pwdViewAgain.getVirtualKeyboardView().getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation exitAnim = AnimationUtils.loadAnimation(PayPasswordActivity.this, R.anim.push_bottom_out);
                pwdViewAgain.getVirtualKeyboardView().startAnimation(exitAnim);
                pwdViewAgain.getVirtualKeyboardView().setVisibility(View.GONE);
            }
        });
        // Tapping any cell, text or image, brings the keyboard back only while it is hidden, so
        // repeated taps don't restart the slide-in animation.
        for (int i = 0; i < passwordInputAgainView.length; i++) {
            passwordInputAgainView[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pwdViewAgain.getVirtualKeyboardView().getVisibility() == View.GONE) {
                        Animation inAnim = AnimationUtils.loadAnimation(PayPasswordActivity.this, R.anim.push_bottom_in);
                        pwdViewAgain.getVirtualKeyboardView().startAnimation(inAnim);
                        pwdViewAgain.getVirtualKeyboardView().setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        for (int i = 0; i < passwordInputImgAgainView.length; i++) {
            passwordInputImgAgainView[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pwdViewAgain.getVirtualKeyboardView().getVisibility() == View.GONE) {
                        Animation inAnim = AnimationUtils.loadAnimation(PayPasswordActivity.this, R.anim.push_bottom_in);
                        pwdViewAgain.getVirtualKeyboardView().startAnimation(inAnim);
                        pwdViewAgain.getVirtualKeyboardView().setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // When the first pad finishes, its entry is stored in tempPassword and the second pad is
        // shown with every cell cleared and its keyboard slid in.
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                pwdView.setVisibility(View.GONE);
                pwdViewAgain.setVisibility(View.VISIBLE);
                tempPassword = password;
                // currentIndex is reset to -1 together with clearing the cells, so the second pad
                // starts empty even after an earlier mismatch.
                pwdViewAgain.currentIndex = -1;
                for (int i = 0; i < passwordInputAgainView.length; i++) {
                    passwordInputAgainView[i].setText("");
                    passwordInputAgainView[i].setVisibility(View.VISIBLE);
                    passwordInputImgAgainView[i].setVisibility(View.INVISIBLE);
                    Animation inAnim = AnimationUtils.loadAnimation(PayPasswordActivity.this, R.anim.push_bottom_in);
                    pwdViewAgain.getVirtualKeyboardView().startAnimation(inAnim);
                    pwdViewAgain.getVirtualKeyboardView().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void inputProgress() {

            }
        });
        // The same back and tap handling as the second pad, applied to the first pad's keyboard
        // and cells.
        pwdView.getVirtualKeyboardView().getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation exitAnim = AnimationUtils.loadAnimation(PayPasswordActivity.this, R.anim.push_bottom_out);
                pwdView.getVirtualKeyboardView().startAnimation(exitAnim);
                pwdView.getVirtualKeyboardView().setVisibility(View.GONE);
            }
        });
        for (int i = 0; i < passwordInputView.length; i++) {
            passwordInputView[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pwdView.getVirtualKeyboardView().getVisibility() == View.GONE) {
                        Animation inAnim = AnimationUtils.loadAnimation(PayPasswordActivity.this, R.anim.push_bottom_in);
                        pwdView.getVirtualKeyboardView().startAnimation(inAnim);
                        pwdView.getVirtualKeyboardView().setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        for (int i = 0; i < passwordInputImgView.length; i++) {
            passwordInputImgView[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pwdView.getVirtualKeyboardView().getVisibility() == View.GONE) {
                        Animation inAnim = AnimationUtils.loadAnimation(PayPasswordActivity.this, R.anim.push_bottom_in);
                        pwdView.getVirtualKeyboardView().startAnimation(inAnim);
                        pwdView.getVirtualKeyboardView().setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Reached only from the second pad when both entries match. The password goes out as
     * MD5Util.MD5(tempPassword), and code is the value nextVerify stored in verify.
     */
    private void payPasswordToNet() {
        Map<String, String> map = new HashMap<>();
        map.put("token", ConfigConstants.getToken(this));
        map.put("uid", ConfigConstants.getUid(this));
        map.put("paypassword", MD5Util.MD5(tempPassword));
        map.put("code", verify);
        map.put("sign", ConfigConstants.SIGN);
        // Loading is hidden again in both onError and onNext, so a failed or answered request
        // always clears it.
        showLoading();
        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // callbacks can change views directly.
        payPasswordSubscription = HttpManager.getInstence().getLearnCarService().modifyPayPassword(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ModifyPayPasswordEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                NetWorkStatusShowMsg(PayPasswordActivity.this);
            }

            @Override
            public void onNext(ModifyPayPasswordEntity modifyPayPasswordEntity) {
                hideLoading();
                LoggerUtil.systemOut(modifyPayPasswordEntity.toString());
                // Reply code 2000 shows the message and closes the screen. Code -2002 hides the
                // second pad and reopens the code row. Any other code only shows the message and
                // leaves the current step in place.
                if (modifyPayPasswordEntity.code.equals("2000")) {
                    ToastUtil.showMsg(PayPasswordActivity.this, modifyPayPasswordEntity.mess);
                    finish();
                } else if (modifyPayPasswordEntity.code.equals("-2002")) {
                    ToastUtil.showMsg(PayPasswordActivity.this, modifyPayPasswordEntity.mess);
                    pwdViewAgain.setVisibility(View.GONE);
                    llVerify.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showMsg(PayPasswordActivity.this, modifyPayPasswordEntity.mess);
                }
            }
        });
    }

    /**
     * An empty or whitespace-only code is refused with a toast. Otherwise the code is kept in
     * verify, the code row is hidden, the SMS countdown is stopped and the captcha button
     * restored, and the first pad is shown cleared.
     */
    private void nextVerify() {
        verify = etVerify.getText().toString().trim();
        if (TextUtils.isEmpty(verify)) {
            ToastUtil.showMsg(this, "验证码不能为空");
        } else {
            llVerify.setVisibility(View.GONE);
            // The countdown is stopped before the button is reset below, so a later tick cannot
            // disable it again.
            CountDownUtil.stopTimer();
            tvCaptcha.setClickable(true);
            tvCaptcha.setText("获取验证码");
            etVerify.setText("");
            KeyBoardUtil.closeKeybord(etVerify, this);
            tvCaptcha.setBackgroundResource(R.drawable.button_yzm_down);
            pwdView.currentIndex = -1;
            // Clears the first pad, which may still hold an earlier entry after a mismatch or a
            // -2002 reply.
            for (int i = 0; i < passwordInputView.length; i++) {
                passwordInputView[i].setText("");
                passwordInputView[i].setVisibility(View.VISIBLE);
                passwordInputImgView[i].setVisibility(View.INVISIBLE);
            }
            pwdView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View view) {
        // Only the captcha text is routed through this method; the Next button has its own
        // listener.
        switch (view.getId()) {
            case R.id.tv_captcha:
                sendSmsToNet();
                break;
        }
    }

    /**
     * Starts a 60-second countdown in 1-second steps, then requests an SMS for tel; the captcha
     * button stays unclickable while the countdown runs.
     */
    private void sendSmsToNet() {
        CountDownUtil.startCountDown(60 * 1000, 1000, new CountDownUtil.CountDownListener() {
            @Override
            public void countFinish() {
                tvCaptcha.setClickable(true);
                tvCaptcha.setText("重新验证码");
                tvCaptcha.setBackgroundResource(R.drawable.button_yzm_down);
            }

            @Override
            public void countProgress(long time) {
                // time is in milliseconds, so a tick at 45000 shows 45 seconds. Calling
                // setClickable(false) on every tick keeps the button disabled until countFinish
                // enables it.
                tvCaptcha.setText(" " + time / 1000 + "秒");
                tvCaptcha.setBackgroundResource(R.drawable.button_yzm);
                tvCaptcha.setClickable(false);
            }
        });
        Map<String, String> map = new HashMap<String, String>();
        map.put("sign", ConfigConstants.SIGN);
        map.put("tel", tel);
        HttpManager.getInstence().getLearnCarService().sendSms(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SendSmsEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the countdown is cancelled and the button restored at once, so the
                // user can ask for a code again right away.
                LoggerUtil.systemOut(e.toString());
                CountDownUtil.stopTimer();
                tvCaptcha.setClickable(true);
                tvCaptcha.setText("重新验证码");
                tvCaptcha.setBackgroundResource(R.drawable.button_yzm_down);
                NetWorkStatusShowMsg(PayPasswordActivity.this);
            }

            @Override
            public void onNext(SendSmsEntity sendSmsEntity) {
                LoggerUtil.systemOut(sendSmsEntity.toString());
                // Any reply only shows the server's message; the countdown keeps running either
                // way.
                ToastUtil.showMsg(PayPasswordActivity.this, sendSmsEntity.mess);
            }
        });
    }

    /**
     * Unsubscribes the pending password request and stops the countdown so their callbacks stop
     * updating this screen, then puts the captcha button back in its initial state.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payPasswordSubscription != null) {
            payPasswordSubscription.unsubscribe();
        }
        CountDownUtil.stopTimer();
        tvCaptcha.setClickable(true);
        tvCaptcha.setText("获取验证码");
        tvCaptcha.setBackgroundResource(R.drawable.button_yzm_down);
    }
}
