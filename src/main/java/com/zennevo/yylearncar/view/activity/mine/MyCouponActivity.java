/*
 * Lists the user's coupons and lets the user redeem a code for a new one. getCouponByAcountFromNet
 * sends uid, token, phone and sign, and on code "2000" refills mList and sets a new adapter. A
 * swipe or a successful redemption runs it again. When the screen is opened with "FromOrder" and
 * "price" extras, tapping a coupon checks its threshold against the price. If the coupon is
 * unused, its discount and id go back with result code 100 and the screen closes. Pressing back
 * also returns code 100, with empty values.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.CouponAdapter;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.CouponBygetCodeEntity;
import com.zennevo.yylearncar.module.entity.CouponInfoEntity;
import com.zennevo.yylearncar.utils.KeyBoardUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCouponActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private LinearLayout llEmpty;
    private ListView     lvCoupon;
    /**
     * Created once and handed to each new adapter. A successful load clears it and refills it from
     * the reply.
     */
    private List<CouponInfoEntity.DataBean> mList = new ArrayList<>();
    private CouponAdapter adapter;
    private EditText etYouHuiCode;
    private TextView tvExchange;
    private SwipeRefreshLayout swipeRefreshView;

    @Override
    public int getLayout() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("优惠券");
        lvCoupon= (ListView) findViewById(R.id.lv_coupon);
        etYouHuiCode= (EditText) findViewById(R.id.et_youhui_code);
        tvExchange= (TextView) findViewById(R.id.tv_exchange);
        KeyBoardUtil.closeKeybord(etYouHuiCode,this);
        llEmpty= (LinearLayout) findViewById(R.id.ll_empty);
        swipeRefreshView = (SwipeRefreshLayout) findViewById(R.id.srv_refresh);
        swipeRefreshView.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.colorPrimaryDark);
    }

    @Override
    public void initData() {
        getCouponByAcountFromNet();
    }

    private void getCouponByAcountFromNet() {
        // The spinner stays on until onNext or onError turns it off.
        swipeRefreshView.setRefreshing(true);
        Map<String , String > map = new HashMap<>();
        map.put("uid", ConfigConstants.getUid(this));
        map.put("token",ConfigConstants.getToken(this));
        map.put("acount", ConfigConstants.getTel(this));
        map.put("sign", ConfigConstants.SIGN);
        HttpManager.getInstence().getLearnCarService().couponByGetAcount(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CouponInfoEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                swipeRefreshView.setRefreshing(false);
                NetWorkStatusShowMsg(MyCouponActivity.this);
                LoggerUtil.systemOut(e.toString());
            }

            @Override
            public void onNext(CouponInfoEntity couponInfoEntity) {
                swipeRefreshView.setRefreshing(false);
                LoggerUtil.systemOut(couponInfoEntity.toString());
                if(couponInfoEntity.code.equals("2000")){
                    // Clearing before addAll makes a reload replace rows instead of appending
                    // duplicates.
                    mList.clear();
                    // For example, an empty data list shows the empty layout and one coupon hides
                    // it. The list is rebuilt in both cases.
                    llEmpty.setVisibility(couponInfoEntity.data.isEmpty() ? View.VISIBLE : View.GONE);
                    mList.addAll(couponInfoEntity.data);
                    adapter = new CouponAdapter(MyCouponActivity.this,mList);
                    lvCoupon.setAdapter(adapter);
                }else{
                    // This branch leaves mList and the current adapter as they were; only the
                    // empty layout is shown.
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initListener() {
        tvExchange.setOnClickListener(this);
        lvCoupon.setOnItemClickListener(this);
        swipeRefreshView.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_exchange:
                getCouponByGetCode();
                break;
        }
    }

    /**
     * 根据兑换码兑换优惠券
     */
    private void getCouponByGetCode() {
        // The text is trimmed, so a code of only spaces counts as empty and sends no request.
        String code = etYouHuiCode.getText().toString().trim();
        if(TextUtils.isEmpty(code)){
            ToastUtil.showMsg(this,"兑换码不能为空");
        }else{
            swipeRefreshView.setRefreshing(true);
            Map<String,String> map = new HashMap<>();
            map.put("uid",ConfigConstants.getUid(this));
            map.put("token",ConfigConstants.getToken(this));
            map.put("acount",ConfigConstants.getTel(this));
            map.put("getcode",code);
            map.put("sign",ConfigConstants.SIGN);
            HttpManager.getInstence().getLearnCarService().couponByGetCode(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CouponBygetCodeEntity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    swipeRefreshView.setRefreshing(false);
                    LoggerUtil.systemOut(e.toString());
                    NetWorkStatusShowMsg(MyCouponActivity.this);
                }

                @Override
                public void onNext(CouponBygetCodeEntity couponInfoEntity) {
                    swipeRefreshView.setRefreshing(false);
                    // The code field is cleared on every server reply, success or not, but kept
                    // when onError runs.
                    etYouHuiCode.setText("");
                    if(couponInfoEntity.code.equals("2000")){
                        // A success reloads the whole list so the new coupon shows up. The
                        // server's mess text is toasted in both branches.
                        getCouponByAcountFromNet();
                        ToastUtil.showMsg(MyCouponActivity.this,couponInfoEntity.mess);
                    }else {
                        ToastUtil.showMsg(MyCouponActivity.this,couponInfoEntity.mess);
                    }
                    LoggerUtil.systemOut(couponInfoEntity.toString());
                }
            });
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The launching intent's extras decide whether a tap selects a coupon. Without price, or
        // with FromOrder missing or empty, a tap does nothing.
        Intent intent = getIntent();
        String fromOrder = intent.getStringExtra("FromOrder");

        String price = intent.getStringExtra("price");
        if(price != null && fromOrder != null && fromOrder.length() != 0) {
            // If omoney is greater than price, as numbers, the coupon is refused with a toast.
            if (Double.parseDouble(mList.get(position).omoney) > Double.parseDouble(price)) {
                ToastUtil.showMsg(this,"该优惠券满"+mList.get(position).omoney+"才可以使用的哦");
            }
            else {
                // Only status "1" counts as usable; any other status gets the already-used toast.
                if(mList.get(position).status.equals("1")) {
                    Intent data = new Intent();
                    data.putExtra("price", mList.get(position).dmoney);
                    data.putExtra("couponId",mList.get(position).couponid);
                    // The caller receives result code 100, with "price" holding the coupon's
                    // dmoney and "couponId" holding its id.
                    setResult(100, data);
                    finish();
                }else{
                    ToastUtil.showMsg(this,"该优惠券已使用.不可再次使用");
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports code 100 with empty "price" and "coupon" extras, even when nothing
        // was picked. setResult comes before super.onBackPressed, which finishes the activity.
        Intent data = new Intent();
        data.putExtra("price","");
        data.putExtra("coupon","");
        setResult(100, data);
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        getCouponByAcountFromNet();
    }
}
