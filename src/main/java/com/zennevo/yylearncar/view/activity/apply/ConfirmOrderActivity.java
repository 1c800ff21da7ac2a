/*
 * Runs the order confirmation screen for one selected item: it shows the title, outlet, picture
 * and price passed in through the launching Intent, collects the student's name, phone and ID card
 * number, and lets the user pick full payment or a deposit, apply a coupon, and scan or type a
 * referral code. The amount to pay is kept as the text of tvPayMoney. That text is rewritten by
 * the deposit toggle, the deposit field's watcher and the coupon result, and goPayToOrder reads it
 * back when the order is submitted. On a valid submit, the request parameters go into the MapUtil
 * singleton and WXPayEntryActivity is started to handle payment.
 */
package com.zennevo.yylearncar.view.activity.apply;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.utils.ImageUtil;
import com.zennevo.yylearncar.utils.KeyBoardUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.MapUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.view.activity.WebActivity;
import com.zennevo.yylearncar.view.activity.mine.MyCouponActivity;
import com.zennevo.yylearncar.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Handles every click on this screen itself, and takes EasyPermissions callbacks for the camera
 * permission that the referral code scanner needs.
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener
        , EasyPermissions.PermissionCallbacks {
    private TextView tvItemInfo, tvNetDot, tvPrice, tvDeal, tvMoney, tvCoupon, tvSelectorDingjin, tvPayMoney, tvUserDeal;
    private RelativeLayout rlCoupon;
    /**
     * Filled from the launching Intent in initData; price stays the undiscounted item price even
     * after a coupon is applied.
     */
    private String title, price, netWork, cateid, placeid, latnum, mark;
    private EditText etName, etPhone, etId, etDingjin, etReferralCode;
    private Button btnGoApply;
    private ImageView ivRichScan, ivSelectorDingjin, ivIcon, ivUserDeal;
    /**
     * Request code for the QR scanner activity; its result fills the referral code field.
     */
    private static final int REQUEST_CODE = 10;
    /**
     * Sent to the coupon list, and compared against the result code, not the request code, in
     * onActivityResult.
     */
    private static final int REQUEST_COUPON = 100;
    private String couponPrice;
    private String couponId;
    /**
     * Sent as the status parameter; selectorDingjin sets "1" for full payment and "2" for deposit.
     */
    private String status = "1";
    private static final int REQUEST_IMAGE = 20;
    /**
     * The agreement starts out accepted, so the user only has to act to decline it.
     */
    private boolean isSelectorUserDeal = true;
    private boolean isSelectorDingJin = false;

    @Override
    public int getLayout() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initView() {
        // ivBack and tvCenter come from BaseActivity, which supplies the shared title bar.
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("确认订单");
        rlCoupon = (RelativeLayout) findViewById(R.id.rl_coupon);
        btnGoApply = (Button) findViewById(R.id.btn_go_apply);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etDingjin = (EditText) findViewById(R.id.et_dingjin);
        etId = (EditText) findViewById(R.id.et_id);
        ivSelectorDingjin = (ImageView) findViewById(R.id.iv_selector_dingjin);
        tvSelectorDingjin = (TextView) findViewById(R.id.tv_selector_dingjin);
        etReferralCode = (EditText) findViewById(R.id.et_referral_code);
        tvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        ivRichScan = (ImageView) findViewById(R.id.iv_richscan);
        tvDeal = (TextView) findViewById(R.id.tv_deal);
        tvItemInfo = (TextView) findViewById(R.id.tv_name);
        tvNetDot = (TextView) findViewById(R.id.tv_net_dot);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvCoupon = (TextView) findViewById(R.id.tv_coupon);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        ivUserDeal = (ImageView) findViewById(R.id.iv_user_deal);
        tvUserDeal = (TextView) findViewById(R.id.tv_user_deal);
        KeyBoardUtil.closeKeybord(etName, this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        price = intent.getStringExtra("price");
        netWork = intent.getStringExtra("netWork");
        mark = intent.getStringExtra("mark");
        cateid = intent.getStringExtra("cateid");
        placeid = intent.getStringExtra("placeid");
        intent.getStringExtra("img");
        String tu = intent.getStringExtra("tu");
        tvItemInfo.setText(title);
        tvPrice.setText(price);
        tvPayMoney.setText(price + "元");
        tvNetDot.setText(netWork);
        // The image path from the "tu" extra is appended to the server base URL, and the err
        // drawable shows both while loading and on failure.
        Glide.with(this)
                .load("http://api.drivingschool.example/" + tu)
                .placeholder(R.drawable.err)
                .error(R.drawable.err)
                .into(ivIcon);
        // tvMoney shows the total after any coupon, and tvPayMoney shows what will actually be
        // charged; both start at the full price.
        tvMoney.setText(price + "元");
        // latnum is read only when mark is "2"; otherwise it is left empty so that goPayToOrder
        // leaves it out of the request.
        if (mark.equals("2")) {
            latnum = intent.getStringExtra("latnum");
        } else {
            latnum = "";
        }
    }


    /**
     * 去支付
     */
    private void goPayToOrder() {
        // Checks run in a fixed order and stop at the first failure, so only one toast is shown:
        // empty fields first, then format, then the agreement, then the deposit amount.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String id = etId.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMsg(this, "请填入学员姓名");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMsg(this, "请填入学员手机号码");
        } else if (TextUtils.isEmpty(id)) {
            ToastUtil.showMsg(this, "请填入学员身份证号码");
        } else if (!name.matches("[^\\x00-\\xff]{2,}")) {
            ToastUtil.showMsg(this, "名字格式有误,请重新输入");
        } else if (!phone.matches("1[3-9]\\d{9}")) {
            ToastUtil.showMsg(this, "手机格式有误");
        } else if (!id.matches("(\\d{15}|\\d{17}[0-9Xx])")) {
            ToastUtil.showMsg(this, "身份证格式有误,请重新输入");
        } else if (!isSelectorUserDeal) {
            ToastUtil.showMsg(this, "请确认已经阅读示例驾校用户协议");
        } else {
            if (isSelectorDingJin) {
                String dingJinMoney = etDingjin.getText().toString().trim();
                if (dingJinMoney.length() == 0) {
                    ToastUtil.showMsg(this, "预付金额不能为空");
                    return;
                } else {
                    int dingJinMoneyInt = Integer.parseInt(dingJinMoney);
                    // The deposit must be more than 200 and a whole multiple of 100: 200 and 350
                    // are rejected, and 300 is accepted.
                    if (dingJinMoneyInt <= 200 || dingJinMoneyInt % 100 != 0) {
                        ToastUtil.showMsg(this, "请输入大于200元且为100元的整数倍的预付金额");
                        return;
                    }
                }
            }
            String referralCode = etReferralCode.getText().toString().trim();

            Map<String, String> map = new HashMap<>();
            // The amount is taken from the displayed pay text with the "元" unit removed, so it
            // reflects either the deposit or the coupon-reduced total.
            String emoney = tvPayMoney.getText().toString().trim().replace("元", "");
            String emoney2 = tvPayMoney.getText().toString().trim().replace("元", "");
            map.put("sign", ConfigConstants.SIGN);
            map.put("uid", ConfigConstants.getUid(this));
            map.put("token", ConfigConstants.getToken(this));
            map.put("uname", name);
            map.put("tel", phone);
            map.put("idcard", id);
            LoggerUtil.systemOut("应该支付" + emoney);
            map.put("emoney", emoney);
            map.put("bookmoney", emoney2);
            map.put("cateid", cateid);
            map.put("status", status);//status 	状态 1全款2定金
            map.put("placeid", placeid);
            map.put("mark", mark);
            // latnum, recommend_code and couponid are optional, so each is added only when it is
            // present and not empty.
            if (!TextUtils.isEmpty(latnum)) {
                map.put("latnum", latnum);
            }
            if (referralCode.length() > 0) {
                map.put("recommend_code", referralCode);
            }
            if (couponId != null && couponId.length() > 0) {
                map.put("couponid", couponId);
                LoggerUtil.systemOut(couponId);
            }
            map.put("acount", ConfigConstants.getTel(this));
            // The parameters travel to the payment screen through the MapUtil singleton; only the
            // display values go as Intent extras.
            MapUtil.getInstance().setMap(map);
            Intent intent = new Intent(this, WXPayEntryActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("netWork", netWork);
            String pmoney = tvPayMoney.getText().toString().trim().replace("元", "");
            intent.putExtra("money", pmoney);
            startActivity(intent);
        }
    }

    @Override
    public void initListener() {
        tvUserDeal.setOnClickListener(this);
        rlCoupon.setOnClickListener(this);
        ivRichScan.setOnClickListener(this);
        btnGoApply.setOnClickListener(this);
        tvDeal.setOnClickListener(this);
        ivSelectorDingjin.setOnClickListener(this);
        tvSelectorDingjin.setOnClickListener(this);
        ivUserDeal.setOnClickListener(this);
        // Only the afterTextChanged hook is used, to mirror the typed deposit into the pay amount
        // while the deposit field is enabled.
        etDingjin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etDingjin.isEnabled()) {
                    String dingjin = etDingjin.getText().toString().trim();
                    // An empty deposit field shows "0元" rather than an empty amount.
                    if (dingjin.length() == 0) {
                        tvPayMoney.setText("0元");
                    } else {
                        tvPayMoney.setText(dingjin + "元");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_go_apply:
                goPayToOrder();
                break;
            case R.id.iv_selector_dingjin:
            case R.id.tv_selector_dingjin:
                selectorDingjin();
                break;
            case R.id.iv_user_deal:
            case R.id.tv_user_deal:
                selectorUserDeal();
                break;
            // The item price is passed so the coupon list can work with it. In deposit mode
            // selectorDingjin makes this row unclickable, so a coupon can only be chosen for full
            // payment.
            case R.id.rl_coupon:
                Intent intent1 = new Intent(this, MyCouponActivity.class);
                intent1.putExtra("FromOrder", "FromOrder");
                intent1.putExtra("price", price);
                startActivityForResult(intent1, REQUEST_COUPON);
                break;
            // If the camera permission is already granted, the scanner opens right away. Otherwise
            // it is requested with code 0, and onPermissionsGranted opens the scanner once the
            // user allows it.
            case R.id.iv_richscan:
                String[] perms = {Manifest.permission.CAMERA};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    startActivityForResult(new Intent(ConfirmOrderActivity.this, MyZxingActviity.class), REQUEST_CODE);
                } else {
                    EasyPermissions.requestPermissions(this, "此功能需要相机权限."
                            + "为了您正常使用,请开启您的权限", 0, perms);
                }
                break;
            // Opens the user agreement page in the in-app WebActivity.
            case R.id.tv_deal:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "https://api.drivingschool.example/index.php//Api/News/getNews/id/90");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * 勾选用户协议
     */
    private void selectorUserDeal() {
        // Switches the agreement flag and swaps the checkbox image to match; goPayToOrder refuses
        // to continue while the flag is false.
        if (isSelectorUserDeal) {
            isSelectorUserDeal = false;
            ivUserDeal.setImageResource(R.drawable.dingdan_weixuanzhong);
        } else {
            isSelectorUserDeal = true;
            ivUserDeal.setImageResource(R.drawable.dingdan_xuanzhong);
        }
    }

    /**
     * 勾选定金
     */
    private void selectorDingjin() {
        // Leaving deposit mode: the field is cleared while it is still enabled, so the watcher
        // first writes "0元". The next lines then disable the field and put the coupon-adjusted
        // total from tvMoney back into the pay amount.
        if (isSelectorDingJin) {
            status = "1";
            isSelectorDingJin = false;
            etDingjin.setText("");
            etDingjin.setEnabled(false);
            tvPayMoney.setText(tvMoney.getText().toString().trim());
            rlCoupon.setClickable(true);
            ivSelectorDingjin.setImageResource(R.drawable.dingdan_weixuanzhong);
            // Restores the coupon text color: orange if a coupon was applied, dark gray if none
            // was.
            if (couponPrice == null || couponPrice.length() == 0) {
                tvCoupon.setTextColor(getResources().getColor(R.color.dark_gray));
            } else {
                tvCoupon.setTextColor(getResources().getColor(R.color.orange));
            }
        } else {
            // Entering deposit mode enables and focuses the deposit field and greys out the coupon
            // row. The pay amount stays as it is until the user types, which triggers the watcher.
            status = "2";
            etDingjin.setEnabled(true);
            etDingjin.setFocusable(true);
            etDingjin.requestFocus();
            isSelectorDingJin = true;
            rlCoupon.setClickable(false);
            tvCoupon.setTextColor(getResources().getColor(R.color.gray));
            ivSelectorDingjin.setImageResource(R.drawable.dingdan_xuanzhong);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == REQUEST_COUPON) {
            // The coupon screen returns its discount in "price" and its id in "couponId"; an empty
            // price means no coupon was selected.
            couponPrice = data.getStringExtra("price");
            couponId = data.getStringExtra("couponId");
            if (couponPrice.length() != 0) {
                tvCoupon.setText("立减" + couponPrice + "元");
                tvCoupon.setTextColor(getResources().getColor(R.color.orange));
                float proPrice = Float.parseFloat(price);
                float lastCouponPrice = Float.parseFloat(couponPrice);
                // The difference is built from float subtraction, so a price of "3000" with a
                // "200" coupon shows "2800.0元" in both the total and the pay amount.
                String money = "" + (proPrice - lastCouponPrice);
                tvMoney.setText(money + "元");
                tvPayMoney.setText(money + "元");
            } else {
                // Without a coupon, the label and both amounts go back to the undiscounted item
                // price.
                tvCoupon.setText("请选择优惠券");
                tvCoupon.setTextColor(getResources().getColor(R.color.dark_gray));
                tvMoney.setText(price + "元");
                tvPayMoney.setText(price + "元");
            }
        }
        // A successful scan puts the decoded text into the referral code field, and a failed
        // decode shows a long toast; with no data or no extras, nothing happens.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                    String result = bundle.getString(CodeUtils.RESULT_STRING);
                    etReferralCode.setText(result);
                } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                    Toast.makeText(ConfirmOrderActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
        if ((requestCode == REQUEST_IMAGE) && data != null) {
            Uri uri = data.getData();
            ContentResolver cr = ConfirmOrderActivity.this.getContentResolver();
            try {
                Bitmap mBitmap = MediaStore.Images.Media.getBitmap(cr, uri);
                //可以利用BitmapFactory.decode把Uri直接转换为Bitmap
                String path = ImageUtil.getImageAbsolutePath(this, uri);
                CodeUtils.analyzeBitmap(path, new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                    }

                    @Override
                    public void onAnalyzeFailed() {
                    }
                });
                if (mBitmap != null) {
                    mBitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startActivityForResult(new Intent(ConfirmOrderActivity.this, MyZxingActviity.class), REQUEST_CODE);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
