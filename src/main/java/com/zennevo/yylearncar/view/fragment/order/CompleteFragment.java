/*
 * Shows the account's completed orders in a pull-to-refresh list. initView inflates the layout and
 * styles the refresh spinner, initListenr routes the swipe gesture to onRefresh, and initData,
 * which onRefresh also calls, fetches the list. getCompleteData sends a signed request with status
 * "2" on an IO thread and handles the reply on the main thread. On a success code it replaces the
 * shared data list, toggles the empty placeholder and builds a new adapter whose detail action
 * copies the tapped order's fields into an Intent for MyOrderDetailActivity. onDestroy
 * unsubscribes the pending request.
 */
package com.zennevo.yylearncar.view.fragment.order;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.MyOrderAdapter2;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.GetOrderListByAcountEntity;
import com.zennevo.yylearncar.utils.KeyBoardUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.view.activity.mine.MyOrderActivity;
import com.zennevo.yylearncar.view.activity.mine.MyOrderDetailActivity;
import com.zennevo.yylearncar.view.fragment.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 已完成的订单
 */
public class CompleteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView rvSetMeal;
    private ListView lvOrder;
    private MyOrderAdapter2 adapter;
    /**
     * Latest order list from a successful response. The detail click handler indexes it by the
     * adapter's position, so it must stay the same list the current adapter was built from.
     */
    private List<GetOrderListByAcountEntity.DataBean> data;
    LinearLayout ll_empty;
    /**
     * Assigned in initData before the request starts, so onError can use it to show the network
     * message.
     */
    MyOrderActivity myOrderActivity;
    private SwipeRefreshLayout swipeRefreshView;
    /**
     * Handle of the most recent list request, kept so onDestroy can stop its result from reaching
     * views that are being torn down.
     */
    private Subscription listSubscription;

    @Override
    public void initListenr() {
        // Needs swipeRefreshView, which initView assigns, so initView must have run first or this
        // throws NullPointerException.
        swipeRefreshView.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MyOrderActivity.
        myOrderActivity = (MyOrderActivity) getActivity();
        getCompleteData();
    }

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_complete, null);
        rvSetMeal = (RecyclerView) view.findViewById(R.id.rv_set_meal);
        lvOrder = (ListView) view.findViewById(R.id.lv_order_com);
        swipeRefreshView = (SwipeRefreshLayout) view.findViewById(R.id.srv_refresh);
        swipeRefreshView.setProgressBackgroundColorSchemeResource(R.color.white);//设置拖动的圈里面的背景颜色
        swipeRefreshView.setColorSchemeResources(R.color.colorPrimaryDark);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        return view;
    }

    private void getCompleteData() {
        // The spinner is turned off in both onNext and onError. onCompleted does nothing, so a
        // stream that completed without emitting would leave it spinning.
        swipeRefreshView.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        map.put("uid", ConfigConstants.getUid(getActivity()));
        map.put("acount", ConfigConstants.getTel(getActivity()));
        map.put("sign", ConfigConstants.SIGN);
        map.put("token", ConfigConstants.getToken(getActivity()));
        // Status "2" selects the list this fragment shows; NoCompleteFragment sends "1" with
        // otherwise the same keys.
        map.put("status", "2");
        // Work runs on the RxJava IO scheduler and the callbacks run on the Android main thread,
        // which is why they can touch views directly.
        listSubscription = HttpManager.getInstence().getLearnCarService().getOrderListByAcount(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<GetOrderListByAcountEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshView.setRefreshing(false);
                        LoggerUtil.systemOut(e.toString());
                        // Unlike NoCompleteFragment, a failure here leaves the empty placeholder
                        // as it was.
                        myOrderActivity.NetWorkStatusShowMsg(getActivity());

                    }

                    @Override
                    public void onNext(GetOrderListByAcountEntity getOrderListByAcountEntity) {
                        swipeRefreshView.setRefreshing(false);
                        LoggerUtil.systemOut(getOrderListByAcountEntity.toString());
                        // Any code other than "2000" leaves the list, adapter and placeholder
                        // unchanged and shows no message.
                        if (getOrderListByAcountEntity.code.equals("2000")) {
                            data = getOrderListByAcountEntity.data;
                            // Example: an empty list shows ll_empty, yet the adapter is still
                            // replaced below, so rows from an earlier load disappear.
                            if(getOrderListByAcountEntity.data.size()<=0){
                                ll_empty.setVisibility(View.VISIBLE);
                            }else {
                                ll_empty.setVisibility(View.GONE);
                            }
                            // A new adapter and listener are built on every successful load, so
                            // positions always refer to the newly assigned data.
                            adapter = new MyOrderAdapter2(getActivity(), data);
                            lvOrder.setAdapter(adapter);
                            //设置点击事件
                            adapter.setOnOrderClickLister(new MyOrderAdapter2.OrderLister() {
                                // Completed orders offer no pay or delete handling; these
                                // callbacks intentionally do nothing.
                                @Override
                                public void setOnGoPayLister(int id) {

                                }

                                @Override
                                public void setOnDeleteLister(int id) {


                                }

                                @Override
                                public void setOnGoDateail(int id) {
                                    // id is the row position in data. Each field is passed as a
                                    // separately keyed extra that MyOrderDetailActivity reads back
                                    // by the same keys.
                                    Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
                                    intent.putExtra("uname", data.get(id).uname);//用户名
                                    intent.putExtra("catename", data.get(id).catename);//科目名
                                    intent.putExtra("placename", data.get(id).placename);//驾培点
                                    intent.putExtra("updatetime", data.get(id).updatetime);
                                    intent.putExtra("ordernum", data.get(id).ordernum);//订单号
                                    intent.putExtra("epay", data.get(id).epay);
                                    intent.putExtra("dmoney", data.get(id).dmoney);
                                    intent.putExtra("referralcode", data.get(id).referralcode);//推荐码
                                    intent.putExtra("tel", data.get(id).tel);//电话
                                    intent.putExtra("idcard", data.get(id).idcard);//身份证号
                                    intent.putExtra("opay", data.get(id).opay);
                                    intent.putExtra("thumb", data.get(id).thumb);
                                    intent.putExtra("status", data.get(id).status);//订单状态
                                    intent.putExtra("ordertype", data.get(id).ordertype);//订单类型
                                    intent.putExtra("retainage", data.get(id).retainage);
                                    intent.putExtra("bookmoney", data.get(id).bookmoney);
                                    intent.putExtra("retainaged", data.get(id).retainaged);
                                    intent.putExtra("retainaging", data.get(id).retainaging);
                                    intent.putExtra("bookingmoney", data.get(id).bookingmoney);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 关闭键盘
     */
    public void finish() {
        // Only hides the soft keyboard; the fragment and activity stay open.
        KeyBoardUtil.closeKeybord(getActivity());
    }

    @Override
    public void onDestroy() {
        if (listSubscription != null) {
            // Null until initData has started a request.
            listSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A pull re-runs initData, which re-reads the activity and issues a new request that
        // replaces listSubscription.
        initData();
    }
}
