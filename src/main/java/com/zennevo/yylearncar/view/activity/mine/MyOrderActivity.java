/*
 * Shows the user's orders as tabbed pages: initData binds a fragment-pager adapter to the
 * ViewPager and links the PagerTab strip to it, and pull-to-refresh repeats that binding. A second
 * flow requests the account's orders over the network, stores the returned rows in the data field,
 * and feeds them to a list adapter whose callbacks open a delete confirmation or the payment
 * screen. Deletion reads the order number from that same data list by position, so positions must
 * match the rows the adapter was built from. Both back paths open the main screen and close this
 * one.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.MyOrderAdapter;
import com.zennevo.yylearncar.adapter.OrderAdapter;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.DeleteOrderByAcountEntity;
import com.zennevo.yylearncar.module.entity.GetOrderListByAcountEntity;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.utils.UiUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.view.activity.MainActivity;
import com.zennevo.yylearncar.widget.PagerTab;
import com.zennevo.yylearncar.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    private ViewPager viewPager;
    private PagerTab pagerTab;
    private Dialog dialog;
    private ListView lvOrder;
    private MyOrderAdapter adapter;

    private List<GetOrderListByAcountEntity.DataBean> data;
   private LinearLayout llEmpty;
    private SwipeRefreshLayout swipeRefreshView;
    @Override
    public int getLayout() {
        return R.layout.activity_my_order;
    }
    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        // The back arrow starts MainActivity before finishing, so the user lands on the main
        // screen instead of returning to whatever screen launched this one.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MyOrderActivity.this, MainActivity.class));
                finish();
            }
        });
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("我的订单");
        viewPager = (ViewPager) findViewById(R.id.vp_order);
        pagerTab = (PagerTab) findViewById(R.id.pt_tab);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        // A new adapter is built on every call, so a refresh through onRefresh replaces the pages
        // with fresh ones from the support fragment manager.
        OrderAdapter orderadapter = new OrderAdapter(getSupportFragmentManager());
        viewPager.setAdapter(orderadapter);
        pagerTab.setViewPager(viewPager);
    }
    private void getOrderListByAcountFromNet() {
        // Empties the rows from the previous response before a new request; a null or already
        // empty list is left alone.
        if(data != null&&data.size() != 0){
            data.clear();
        }
        swipeRefreshView.setRefreshing(true);
        // Request parameters are the user id, the account phone number, a fixed signature and the
        // session token, all read through ConfigConstants.
        Map<String,String> map = new HashMap<>();
        map.put("uid", ConfigConstants.getUid(MyOrderActivity.this));
        map.put("acount", ConfigConstants.getTel(MyOrderActivity.this));
        map.put("sign", ConfigConstants.SIGN);
        map.put("token", ConfigConstants.getToken(MyOrderActivity.this));
        // The call runs on the IO scheduler and results arrive on the main thread, so the
        // callbacks below can touch views directly.
        HttpManager.getInstence().getLearnCarService()//
                .getOrderListByAcount(map)//
                .subscribeOn(Schedulers.io())//
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(new Observer<GetOrderListByAcountEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is logged, a network-status message is shown, and
                        // the refresh spinner is stopped.
                        LoggerUtil.systemOut(e.toString());
                        NetWorkStatusShowMsg(MyOrderActivity.this);
                        swipeRefreshView.setRefreshing(false);
                    }

                    @Override
                    public void onNext(GetOrderListByAcountEntity getOrderListByAcountEntity) {

                        swipeRefreshView.setRefreshing(false);
                        LoggerUtil.systemOut(getOrderListByAcountEntity.toString());
                        // Code "2000" replaces data with the response rows, hides the empty view
                        // and builds a new adapter over them; "-2000" shows the empty view; any
                        // other code shows the server's message in a toast.
                        if (getOrderListByAcountEntity.code.equals("2000")) {
                            data = getOrderListByAcountEntity.data;
                            llEmpty.setVisibility(View.GONE);
                            adapter = new MyOrderAdapter(MyOrderActivity.this,data);

                            lvOrder.setAdapter(adapter);

                            // Each callback receives a row position in data, so data must still be
                            // the list this adapter was built from; the view callback does
                            // nothing.
                            adapter.setOnOrderClickLister(new MyOrderAdapter.OrderLister() {
                                @Override
                                public void setOnDeleteLister(int position) {
                                     showDialogToMsg(position);
                                }

                                @Override
                                public void setOnViewLister(int position) {

                                }

                                @Override
                                public void setOnGoPayLister(int position) {

                                    // Passes the row's category name, place name, order number and
                                    // epay amount to the payment screen, then closes this screen.
                                    Intent intent = new Intent(MyOrderActivity.this, WXPayEntryActivity.class);
                                    intent.putExtra("title", data.get(position).catename);
                                    intent.putExtra("netWork", data.get(position).placename);
                                    intent.putExtra("ordernum", data.get(position).ordernum);
                                    intent.putExtra("money", data.get(position).epay);

                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }else if(getOrderListByAcountEntity.code.equals("-2000")){
                            llEmpty.setVisibility(View.VISIBLE);
                        }else{
                            ToastUtil.showMsg(MyOrderActivity.this,getOrderListByAcountEntity.mess);
                        }
                    }
                });

    }


    @Override
    public void initListener() {

    }

    /**
     * Builds the confirmation dialog. The clicked button carries a Boolean tag: true only
     * dismisses, while false deletes the order at position and then dismisses.
     */
    private void showDialogToMsg(final int position) {
        dialog = UiUtil.createDialog(MyOrderActivity.this
                ,"温馨提示"
                ,"取消"
                ,"删除"
                ,"确认删除此订单吗?"
                ,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((Boolean) v.getTag()){
                    dialog.dismiss();
                }else{
                    deleteOrderToNet(position);
                    dialog.dismiss();
                }
            }
        });
    }

    /** 删除订单 */
    private void deleteOrderToNet(int position) {
        // The order number is looked up in data by position before the request, so a tap on row 2
        // sends data.get(2).ordernum along with the signature, user id and token.
        swipeRefreshView.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        String ordernum = data.get(position).ordernum;
        map.put("sign",ConfigConstants.SIGN);
        map.put("uid", ConfigConstants.getUid(MyOrderActivity.this));
        map.put("token",ConfigConstants.getToken(MyOrderActivity.this));
        map.put("ordernum",ordernum);
        HttpManager.getInstence().getLearnCarService()//
                .deleteOrderByAcount(map)//
                .subscribeOn(Schedulers.io())//
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(new Observer<DeleteOrderByAcountEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoggerUtil.systemOut(e.toString());
                        swipeRefreshView.setRefreshing(false);
                        NetWorkStatusShowMsg(MyOrderActivity.this);
                    }

                    @Override
                    public void onNext(DeleteOrderByAcountEntity deleteOrderByAcountEntity) {
                        swipeRefreshView.setRefreshing(false);
                        LoggerUtil.systemOut(deleteOrderByAcountEntity.toString());
                        // Both outcomes show the server's message text in a toast.
                        if(deleteOrderByAcountEntity.code.equals("2000")){
                            ToastUtil.showMsg(MyOrderActivity.this,deleteOrderByAcountEntity.mess);
                        }else{
                            ToastUtil.showMsg(MyOrderActivity.this,deleteOrderByAcountEntity.mess);
                        }
                    }
                });

    }

    /**
     * Pull-to-refresh re-runs initData, which rebuilds the pager adapter.
     */
    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Behaves like the back arrow: opens MainActivity, then finishes.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(this,MainActivity.class));
        finish();
    }
}
