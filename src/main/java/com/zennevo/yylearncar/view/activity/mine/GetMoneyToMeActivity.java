/*
 * Withdraws part of the user's balance to a bank card after a pay-password check. initData reads
 * the balance from the "totalfee" extra and rounds it down to a whole hundred as the withdrawal
 * limit. It then shows the card from the "bankList" extra, or else from single-card extras.
 * Pressing OK validates the amount and asks the server whether a pay password exists. It then
 * either opens the password pop-up or offers to set a password. The entered password is MD5-hashed
 * and sent with the amount and card number. Choosing another card goes through
 * SelectorPayBankCardActivity with request code 100, and onActivityResult then updates the shown
 * card and cardNo.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.GetBankListByAcountEntity;
import com.zennevo.yylearncar.module.entity.GetMoneyToMeEntity;
import com.zennevo.yylearncar.module.entity.GetPayPasswordEntity;
import com.zennevo.yylearncar.utils.ActivityUtil;
import com.zennevo.yylearncar.utils.KeyBoardUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.MD5Util;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.utils.UiUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.view.activity.MainActivity;
import com.zennevo.yylearncar.view.fragment.mine.ReferralDeatilFrament;
import com.zennevo.yylearncar.view.fragment.mine.ReferralFragmentFactory;
import com.zennevo.yylearncar.widget.OnPasswordInputFinish;
import com.zennevo.yylearncar.widget.PopEnterPassword;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetMoneyToMeActivity extends BaseActivity implements View.OnClickListener {
    private Button btnOk;
    private EditText etMoney;
    private LinearLayout llBank;
    private TextView tvBankName;
    private ImageView ivBankIcon;
    private TextView tvCardNum;
    private PopEnterPassword popEnterPassword;
    private LinearLayout llGoResult;
    private TextView tvGoHome;
    private TextView tvGoPay;
    private TextView tvMoney, tvGetAllMoney;
    /**
     * Card number sent as "bankcard" in the withdrawal request. initData sets it, and
     * onActivityResult replaces it when another card is picked.
     */
    private String cardNo = "";
    /**
     * Withdrawal limit in whole hundreds, taken from totalfee; it is also the text filled in by
     * the withdraw-all button.
     */
    private int money;
    /**
     * Card list from the "bankList" extra; only its first entry is shown.
     */
    private List<GetBankListByAcountEntity.DataBean> data;

    @Override
    public int getLayout() {
        return R.layout.activity_get_money_to_me;
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnOk = (Button) findViewById(R.id.btn_ok);
        etMoney = (EditText) findViewById(R.id.et_money);
        llBank = (LinearLayout) findViewById(R.id.ll_bank);
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        ivBankIcon = (ImageView) findViewById(R.id.iv_bank_icon);
        tvCardNum = (TextView) findViewById(R.id.tv_card_num);
        llGoResult = (LinearLayout) findViewById(R.id.ll_go_result);
        tvGoHome = (TextView) findViewById(R.id.tv_go_home);
        tvGoPay = (TextView) findViewById(R.id.tv_go_pay);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvGetAllMoney = (TextView) findViewById(R.id.tv_get_all_money);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen the same way as the top back icon set up in initView.
        finish();
    }

    @Override
    public void initData() {
        String totalfee = getIntent().getStringExtra("totalfee");
        LoggerUtil.systemOut("totalfee"+totalfee);
        // Integer.parseInt throws if the extra is missing or is not a whole number, so the
        // starting activity must pass totalfee as integer text.
        int i = Integer.parseInt(totalfee);
        //提现纯洁不能有零头
        money = i-(i%100);
        tvMoney.setText(money+"元 ,");
        LoggerUtil.systemOut( " 提现金额 =  " + money );

        tvCenter.setText("零钱提现");
        llGoResult.setVisibility(View.GONE);
        tvCenter.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);

         data =
                (List<GetBankListByAcountEntity.DataBean>) getIntent().getSerializableExtra("bankList");
        // With a bank list the first card is shown. Without one, the card comes from the bankName,
        // bankimgUrl and cardNum extras, and cardNum must then be present.
        if (data != null) {
            // Icon paths are relative; Glide loads them from the fixed server base address
            // prefixed here.
            Glide.with(this).load("http://api.drivingschool.example/" + data.get(0).typeimg).into(ivBankIcon);
            tvBankName.setText(data.get(0).typename);
            // Only the last four characters of the card number are displayed; substring needs a
            // number at least four characters long.
            tvCardNum.setText("(尾号" + data.get(0).cardnum.substring(data.get(0).cardnum.length() - 4, data.get(0).cardnum.length()) + ")");
                cardNo = data.get(0).cardnum;
            LoggerUtil.systemOut("cardNo= "+cardNo);
        }else {
           String bankName = getIntent().getStringExtra("bankName");
            String bankimgUrl = getIntent().getStringExtra("bankimgUrl");
            final String cardNum = getIntent().getStringExtra("cardNum");
            LoggerUtil.systemOut(cardNum);
            Glide.with(this).load("http://api.drivingschool.example/" + bankimgUrl).into(ivBankIcon);
            tvBankName.setText(bankName);
            tvCardNum.setText("(尾号" + cardNum.substring(cardNum.length() - 4, cardNum.length()) + ")");
            cardNo = cardNum;
            LoggerUtil.systemOut("cardNo= "+cardNo);
        }

    }

    @Override
    public void initListener() {
        llBank.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        tvGoHome.setOnClickListener(this);
        tvGoPay.setOnClickListener(this);
        tvGetAllMoney.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
     switch (view.getId()){
         case R.id.ll_bank: //选择银行卡
             // The current card number and the original totalfee are passed to the picker; its
             // result comes back to onActivityResult with request code 100.
             Intent intent = new Intent(this, SelectorPayBankCardActivity.class);
             intent.putExtra("cardNo",cardNo);
             LoggerUtil.systemOut("cardNo= "+cardNo);
             String totalfee = getIntent().getStringExtra("totalfee");
             intent.putExtra("totalfee",totalfee);
             startActivityForResult(intent,100);
             ActivityUtil.addActivity(this);
             break;
         case R.id.btn_ok: // 提现
             getPayPasswordFromNet();
            break;

         case R.id.tv_go_home: // 返回主页
             startActivity(new Intent(this,MainActivity.class));
             finish();
             break;

         case R.id.tv_get_all_money: // 全部提现
             // Fills in the rounded limit and moves the cursor to its end; for example, 1200 puts
             // the cursor after four characters.
             etMoney.setText(""+money);
             etMoney.setSelection((""+money).length());
             break;
     }
    }

    /**
     * Kept as a field so the listener passed into createDialog can dismiss it; the listener reads
     * the field at click time, after it has been assigned.
     */
    Dialog dialog;
    private void getPayPasswordFromNet() {
        String getMoney = etMoney.getText().toString().trim();

        if (TextUtils.isEmpty(getMoney)){
            ToastUtil.showMsg(this,"请输入大于100元且为100元的整数倍的提现金额");
        }else if (getMoney.endsWith("00")&&!getMoney.startsWith("0")){
            int m = Integer.parseInt(getMoney);
           // The entered amount may not exceed money; a limit of 1200 rejects "1300" but accepts
           // "1200".
           if (m > money){
               ToastUtil.showMsg(this,"您提现的金额超过上限");
           }else {
               Map<String, String> map = new HashMap<>();
               map.put("sign", ConfigConstants.SIGN);
               map.put("uid", ConfigConstants.getUid(this));
               map.put("token", ConfigConstants.getToken(this));
               // Before any withdrawal is sent, the server is asked whether a pay password exists,
               // using the same sign, uid and token the withdrawal request carries.
               HttpManager.getInstence().getLearnCarService().getPayPassword(map)
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new Observer<GetPayPasswordEntity>() {

                           @Override
                           public void onCompleted() {

                           }

                           @Override
                           public void onError(Throwable e) {
                               LoggerUtil.systemOut(e.toString());
                               NetWorkStatusShowMsg(GetMoneyToMeActivity.this);
                           }

                           @Override
                           public void onNext(GetPayPasswordEntity getPayPasswordEntity) {
                               LoggerUtil.systemOut(getPayPasswordEntity.toString());
                               if (getPayPasswordEntity.code.equals("2000")){ //有支付密码
                                   getMoneyToNet();
                               }else if (getPayPasswordEntity.code.equals("2001")){ // 没有支付密码
                                   // The dialog's buttons report through the clicked view's
                                   // boolean tag. PayPasswordActivity is started without a result,
                                   // so after setting a password the user must press OK again to
                                   // withdraw.
                                   dialog = UiUtil.createDialog(GetMoneyToMeActivity.this, "温馨提示", "取消", "确定", "您还没有设置提现密码,请先设置提现密码", new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           boolean flag = (boolean) v.getTag();
                                           if (flag){ // 取消
                                               dialog.dismiss();
                                           }else { // 确定去设置提现密码
                                               startActivity(new Intent(GetMoneyToMeActivity.this,PayPasswordActivity.class));
                                               dialog.dismiss();
                                           }

                                       }
                                   });
                               }else {
                                   // Any other code shows the server message and sends no
                                   // withdrawal.
                                   ToastUtil.showMsg(GetMoneyToMeActivity.this,getPayPasswordEntity.mess);
                               }

                           }
                       });
           }
        }else {
            ToastUtil.showMsg(this,"请输入大于100元且为100元的整数倍的提现金额");
        }
    }




    /**
     * Closes the keyboard and shows the password pop-up at the bottom of the root layout. The
     * amount is read from the edit text once, here, into a local that shadows the money field. The
     * withdrawal therefore uses the amount shown in the pop-up even if the field is edited later.
     */
    private void getMoneyToNet() {
        KeyBoardUtil.closeKeybord(etMoney,this);
        popEnterPassword = new PopEnterPassword(this);
        final String money = etMoney.getText().toString().trim();
        popEnterPassword.pwdView.setMoney(money);
        popEnterPassword.showAtLocation((View) findViewById(R.id.activity_get_money_to_me), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popEnterPassword.pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                // Runs when the password view reports that the full password has been entered;
                // inputProgress does nothing.
                getMoneyToMeFromNet(password,money);
            }

            @Override
            public void inputProgress() {
            }
        });
    }

    /**
     * Sends the withdrawal. The password goes only as its MD5 hash, together with the amount text
     * and the card held in cardNo at the time of the call.
     */
    private void getMoneyToMeFromNet(String password,String money) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("sign", ConfigConstants.SIGN);
        map.put("uid", ConfigConstants.getUid(this));
        map.put("token", ConfigConstants.getToken(this));
        map.put("paypassword", MD5Util.MD5(password));
        map.put("depositemoney",money);
        map.put("bankcard",cardNo);
        HttpManager.getInstence().getLearnCarService().getMoneyToMe(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetMoneyToMeEntity>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoggerUtil.systemOut(e.toString());
                        hideLoading();
                        NetWorkStatusShowMsg(GetMoneyToMeActivity.this);
                    }

                    @Override
                    public void onNext(GetMoneyToMeEntity getMoneyToMeEntity) {
                        hideLoading();
                        LoggerUtil.systemOut(getMoneyToMeEntity.toString());
                        if (getMoneyToMeEntity.code.equals("2000")){
                            // On success the result view is shown and the pop-up closed; on
                            // failure the pop-up is left open while the server message is shown.
                            llGoResult.setVisibility(View.VISIBLE);
                            popEnterPassword.dismiss();
                            // The factory's fragment at index 1 is cast to ReferralDeatilFrament
                            // and its initData reruns, so that screen reloads after a successful
                            // withdrawal.
                            ReferralDeatilFrament fragment = (ReferralDeatilFrament) ReferralFragmentFactory.getInstance().getFragment(1);
                            fragment.initData();
                        }else {
                            ToastUtil.showMsg(GetMoneyToMeActivity.this,getMoneyToMeEntity.mess);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with non-null data is handled; the result code is not checked, so
        // any returned data updates the card.
        if (requestCode == 100 && data != null){
            String bankName = data.getStringExtra("selectorPayBankName");
            String selectorPayBankIcon = data.getStringExtra("selectorPayBankIcon");
            String selectorPayBankNum = data.getStringExtra("selectorPayBankNum");
            LoggerUtil.systemOut(selectorPayBankIcon +"  = selectorPayBankIcon");
            // Each returned extra is applied only when it is not the text "null"; the bank name
            // also skips a missing value.
            if (bankName != null && !bankName.equals("null") ){
                tvBankName.setText(bankName);
            }
            if (!selectorPayBankIcon.equals("null") ){
                Glide.with(this).load("http://api.drivingschool.example/" + selectorPayBankIcon).into(ivBankIcon);
            }
            if (!selectorPayBankNum.equals("null")){
                tvCardNum.setText("(尾号"+selectorPayBankNum.substring(selectorPayBankNum.length()-4,selectorPayBankNum.length())+")");
                // The newly picked card number replaces cardNo, so later withdrawals go to that
                // card.
                cardNo = selectorPayBankNum;
            }

        }
    }
}
