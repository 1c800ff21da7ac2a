/*
 * Collects a cardholder name, a bank chosen on SelectorBankCardActivity, a card number and a
 * branch name, and submits them to the learn-car service to bind the card. The bank picker's
 * result fills the bank fields used in both the request and the next screen. On success it opens
 * GetMoneyToMeActivity with the card details and closes the open activities. A duplicate-card
 * response offers to retry or leave, and any other response shows the server message.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.AddBankByAcountEntity;
import com.zennevo.yylearncar.utils.ActivityUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.utils.UiUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llSelectorBank;
    private EditText etName;
    private EditText etBankNum;
    private TextView tvBankName;
    private EditText etBank;
    private Button btnOk;
    /**
     * bankId, bankName and bankimgUrl are set only from the picker's result in onActivityResult,
     * and they stay null until a bank has been returned.
     */
    private String bankId;
    private String bankName;
    private String bankimgUrl;
    /**
     * Kept in a field so the dialog's own click handler can dismiss it.
     */
    Dialog dialog;

    @Override
    public int getLayout() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    public void initView() {
        llSelectorBank = (LinearLayout) findViewById(R.id.ll_selector_bank);
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        btnOk = (Button) findViewById(R.id.btn_ok);
        tvCenter.setText("添加银行卡");
        tvCenter.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        etName = (EditText) findViewById(R.id.et_name);
        etBankNum = (EditText) findViewById(R.id.et_bank_num);
        etBank = (EditText) findViewById(R.id.et_bank);
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        llSelectorBank.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_selector_bank:
                Intent intent = new Intent(AddBankCardActivity.this, SelectorBankCardActivity.class);
                // Request code 100 is matched in onActivityResult to read the chosen bank.
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_ok:
                //校验输入并提交
                addBankToNet();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the form and, if every check passes, sends the bind request with the user's uid,
     * token and phone from ConfigConstants.
     */
    private void addBankToNet() {
        String name = etName.getText().toString().trim();
        String bankNum = etBankNum.getText().toString().trim();
        String bank = etBank.getText().toString().trim();
        String bankName = tvBankName.getText().toString().trim();
        // Checks run in this order and stop at the first failure, showing a single toast: empty
        // name, bank label still showing its placeholder, empty card number, empty branch, name
        // format, card length.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMsg(this, "名字不能为空");
        } else if (bankName.equals("请选择开户银行")) {
            ToastUtil.showMsg(this, "请选择开户银行");
        } else if (TextUtils.isEmpty(bankNum)) {
            ToastUtil.showMsg(this, "银卡卡号不能为空");
        } else if (TextUtils.isEmpty(bank)) {
            ToastUtil.showMsg(this, "开户行不能为空");
        } else if (!name.matches("[^\\x00-\\xff]{2,}")) { // 判断名字是否由2个以上的双字节字符(如汉字)组成
            ToastUtil.showMsg(this, "名字格式有误,请重新输入");
        } else if (bankNum.length() < 16 || bankNum.length() > 21) {
            ToastUtil.showMsg(this, "银行卡号输入有误");
        } else {
            showLoading();
            Map<String, String> map = new HashMap<>();
            map.put("sign", ConfigConstants.SIGN);
            map.put("uid", ConfigConstants.getUid(this));
            map.put("token", ConfigConstants.getToken(this));
            map.put("acount", ConfigConstants.getTel(this));
            map.put("cardnum", bankNum);
            map.put("ownname", name);
            // The label leaves its placeholder only after onActivityResult has run, which is also
            // where bankId is set.
            map.put("opensite", bankId);
            map.put("opensitename", bank);
            HttpManager.getInstence().getLearnCarService().addBankByAcount(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<AddBankByAcountEntity>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            LoggerUtil.systemOut(e.toString());
                            hideLoading();
                            NetWorkStatusShowMsg(AddBankCardActivity.this);
                        }

                        @Override
                        public void onNext(AddBankByAcountEntity addBankByAcountEntity) {
                            LoggerUtil.systemOut(addBankByAcountEntity.toString());
                            if (addBankByAcountEntity.code.equals("2000")) {
                                //跳转到提现界面
                                Intent intent = new Intent(AddBankCardActivity.this, GetMoneyToMeActivity.class);
                                // bankName and bankNum here are the local values read at submit
                                // time, not the fields.
                                intent.putExtra("bankName", bankName);
                                intent.putExtra("bankimgUrl", bankimgUrl);
                                intent.putExtra("cardNum", bankNum);
                                intent.putExtra("Bankid", bankId);
                                String totalfee = getIntent().getStringExtra("totalfee");
                                LoggerUtil.systemOut("totalfee = "+totalfee);
                                // totalfee is passed on only if this screen was itself started
                                // with that extra.
                                if (totalfee!=null){
                                    intent.putExtra("totalfee",totalfee);
                                }
                                startActivity(intent);
                                // ActivityUtil closes the tracked activities after the withdrawal
                                // screen is started, and then this screen finishes too.
                                ActivityUtil.finishAllActivity();
                                finish();
                            } else if (addBankByAcountEntity.code.equals("-2002")) {
                                // Code "-2002" opens a two-button dialog and reads the clicked
                                // button's tag as a Boolean. True dismisses the dialog and leaves
                                // this screen. False clears the card number so another one can be
                                // typed.
                                dialog = UiUtil.createDialog(AddBankCardActivity.this, "温馨提示", "取消", "确定", "该银行卡已经绑定过,请绑定其他银行卡", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if ((Boolean) view.getTag()) {
                                            dialog.dismiss();
                                            finish();
                                        } else {
                                            etBankNum.setText("");
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            } else {
                                ToastUtil.showMsg(AddBankCardActivity.this, addBankByAcountEntity.mess);
                            }
                            // Runs for every response code, after whichever branch was taken.
                            hideLoading();
                        }
                    });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled. If the picker returns the literal string "null", the
        // label goes back to its placeholder, so the next submit asks for a bank again.
        if (requestCode == 100) {
            bankName = data.getStringExtra("BankName");
            bankimgUrl = data.getStringExtra("BankimgUrl");
            bankId = data.getStringExtra("BankId");
            if (bankName.equals("null")) {
                tvBankName.setText("请选择开户银行");
            } else {
                tvBankName.setText(bankName);
            }
        }
    }
}
