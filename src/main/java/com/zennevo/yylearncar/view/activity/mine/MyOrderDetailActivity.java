/*
 * Shows one order's details, built entirely from string extras of the launching Intent with no
 * network request. initView fills the text fields and hides amount rows whose value is empty or
 * "0". The "status" extra ("1" awaiting payment, "2" completed, "3" unfinished) picks the status
 * label, whether the pay bar appears, and which amount is shown as the total to pay. The pay
 * button forwards the order's name, place, number and an amount chosen by ordertype to the payment
 * screen. It reads that data from the Intent kept in a field.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.widget.SingleLineZoomTextView;
import com.zennevo.yylearncar.wxapi.WXPayEntryActivity;

public class MyOrderDetailActivity extends BaseActivity {

    private TextView tv_detail_go_pay;
    private RelativeLayout view_detail_go_pay;
    private TextView order_card;
    private TextView order_time;
    private ImageView iv_detail_class_icon;
    private TextView order_class_name;
    private TextView order_class_address;
    private TextView order_class_money;
    private TextView detail_name;
    private TextView detail_phone_number;
    private TextView detail_idcard_number;
    private TextView detail_tuijian_number;
    private TextView detail_all_money;
    private ImageView iv_detail_call_phone;
    private TextView detail_discounts_money;
    private TextView detail_real_money;
    private LinearLayout tuijianView;
    private LinearLayout discounts_view;
    private LinearLayout dingjin_view;
    private LinearLayout weikuan_view;
    private TextView dingjin_tv;
    private TextView weikuan_tv;
    private TextView detail_state;
    private TextView shifukuan;

    @Override
    public int getLayout() {
        return R.layout.activity_my_order_detail;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("订单详情");

        view_detail_go_pay = (RelativeLayout) findViewById(R.id.view_detail_go_pay);
        tv_detail_go_pay = (TextView) findViewById(R.id.tv_detail_go_pay);
        order_card = (TextView) findViewById(R.id.order_card);
        order_time = (TextView) findViewById(R.id.order_time);
        iv_detail_class_icon = (ImageView) findViewById(R.id.iv_detail_class_icon);
        order_class_name = (TextView) findViewById(R.id.order_class_name);
        order_class_address = (SingleLineZoomTextView) findViewById(R.id.order_class_address);
        order_class_money = (TextView) findViewById(R.id.order_class_money);
        detail_name = (TextView) findViewById(R.id.detail_name);
        detail_phone_number = (TextView) findViewById(R.id.detail_phone_number);
        detail_idcard_number = (TextView) findViewById(R.id.detail_idcard_number);
        detail_tuijian_number = (TextView) findViewById(R.id.detail_tuijian_number);
        detail_all_money = (TextView) findViewById(R.id.detail_all_money);

        detail_discounts_money = (TextView) findViewById(R.id.detail_discounts_money);
        detail_real_money = (TextView) findViewById(R.id.detail_real_money);

        tuijianView = (LinearLayout) findViewById(R.id.tuijianView);
        discounts_view = (LinearLayout) findViewById(R.id.discounts_view);
        dingjin_view = (LinearLayout) findViewById(R.id.dingjin_view);
        weikuan_view = (LinearLayout) findViewById(R.id.weikuan_view);

        dingjin_tv = (TextView) findViewById(R.id.dingjin_tv);
        weikuan_tv = (TextView) findViewById(R.id.weikuan_tv);
        detail_state = (TextView) findViewById(R.id.detail_state);
        shifukuan = (TextView) findViewById(R.id.shifukuan);

        intent = getIntent();
        intent.getStringExtra("status");

        // The "status" extra must be present, because it is compared with equals directly in
        // several places below.
        order_card.setText(intent.getStringExtra("ordernum"));
        order_time.setText(intent.getStringExtra("updatetime"));
        order_class_name.setText(intent.getStringExtra("catename"));
        order_class_address.setText(intent.getStringExtra("placename"));
        // Prices are the raw extra strings with a yen sign in front; no number formatting is
        // applied.
        order_class_money.setText("¥"+intent.getStringExtra("opay"));
        detail_name.setText(intent.getStringExtra("uname"));
        detail_phone_number.setText(intent.getStringExtra("tel"));
        detail_idcard_number.setText(intent.getStringExtra("idcard"));
        // Only status "1" makes the pay bar visible here; any other value leaves the status label
        // and the bar as the layout defines them.
        if(intent.getStringExtra("status").equals("1")){
            detail_state.setText("待支付");
            view_detail_go_pay.setVisibility(View.VISIBLE);
        }else if(intent.getStringExtra("status").equals("2")){
            detail_state.setText("已完成");
        }else if(intent.getStringExtra("status").equals("3")){
            detail_state.setText("未完成");
        }

        // The thumb extra is a relative path appended to a fixed server base address; Glide loads
        // the result into the class icon.
        Glide.with(this).load("http://api.app.example/" + intent.getStringExtra("thumb")).into(iv_detail_class_icon);
       // The referral row is hidden when the code is null or empty.
       if (TextUtils.isEmpty(intent.getStringExtra("referralcode"))){
           tuijianView.setVisibility(View.GONE);
       }else {
           detail_tuijian_number.setText(intent.getStringExtra("referralcode"));
       }
        detail_all_money.setText("¥"+intent.getStringExtra("opay"));
        Log.i("dmoney", "" + intent.getStringExtra("dmoney"));
        // The discount row is hidden when dmoney is missing, empty or exactly "0"; "0.00" would
        // still show as "¥0.00", since only the string "0" is matched.
        if (TextUtils.isEmpty(intent.getStringExtra("dmoney"))){
            discounts_view.setVisibility(View.GONE);
        }else if (intent.getStringExtra("dmoney").equals("0")){
            discounts_view.setVisibility(View.GONE);
        } else {
            detail_discounts_money.setText("¥" + intent.getStringExtra("dmoney"));
        }


        // The deposit row (retainaged) is always hidden for completed orders; otherwise it is
        // hidden when its value is empty or "0".
        if (intent.getStringExtra("status").equals("2")){
            dingjin_view.setVisibility(View.GONE);
        }else {
            if (TextUtils.isEmpty(intent.getStringExtra("retainaged"))) {
                dingjin_view.setVisibility(View.GONE);
            } else if (intent.getStringExtra("retainaged").equals("0")) {
                dingjin_view.setVisibility(View.GONE);
            } else {
                dingjin_tv.setText("¥" + intent.getStringExtra("retainaged"));
            }
        }
        // The balance row (retainage) follows the same empty-or-"0" rule whatever the status.
        if (TextUtils.isEmpty(intent.getStringExtra("retainage"))){
            weikuan_view.setVisibility(View.GONE);
        }else if (intent.getStringExtra("retainage").equals("0")){
            weikuan_view.setVisibility(View.GONE);
        }else {
            weikuan_tv.setText("¥" + intent.getStringExtra("retainage"));
        }


        // Total to pay: status "3" shows the remaining balance from retainaging; status "1" shows
        // bookingmoney for booking orders or epay for the others; status "2" shows epay under the
        // label from the layout.
        if(intent.getStringExtra("status").equals("3")){///3-未完成
            shifukuan.setText("剩余尾款");
           detail_real_money.setText("¥" + intent.getStringExtra("retainaging"));
        }else if(intent.getStringExtra("status").equals("1")){///1-待支付
            // ordertype must be present when status is "1", since equals is called on it directly;
            // a type other than "1" or "2" leaves the label and amount unset.
            if(intent.getStringExtra("ordertype").equals("2")){///2-预约
                shifukuan.setText("待付定金");
                detail_real_money.setText("¥" + intent.getStringExtra("bookingmoney"));
            }else if (intent.getStringExtra("ordertype").equals("1")){///1-非预约
                shifukuan.setText("待付款");
                detail_real_money.setText("¥" + intent.getStringExtra("epay"));
            }

        }else if(intent.getStringExtra("status").equals("2")){///2-已完成
            detail_real_money.setText("¥" + intent.getStringExtra("epay"));
        }

        tv_detail_go_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The money extra follows ordertype: epay for "1", bookingmoney for "2", and no
                // money extra for any other type. This screen stays open after starting payment.
                Intent intent2 = new Intent(MyOrderDetailActivity.this, WXPayEntryActivity.class);
                intent2.putExtra("title", intent.getStringExtra("catename"));
                intent2.putExtra("netWork", intent.getStringExtra("placename"));
                intent2.putExtra("ordernum",intent.getStringExtra("ordernum"));
                if(intent.getStringExtra("ordertype").equals("1")){
                    intent2.putExtra("money", intent.getStringExtra("epay"));
                }else if(intent.getStringExtra("ordertype").equals("2")){
                    intent2.putExtra("money", intent.getStringExtra("bookingmoney"));
                }
                startActivity(intent2);
            }
        });
    }
    /**
     * Set in initView from getIntent() and read later by the pay button's listener.
     */
    Intent intent;
    @Override
    public void initData() {

    }



    @Override
    public void initListener() {

    }
}
