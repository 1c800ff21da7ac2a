/*
 * Shows the account's unfinished orders in a pull-to-refresh list and lets the user pay for, view
 * or delete each one. initData, which also runs on each pull, calls getNoCompleteData, which sends
 * a signed request with status "1" on an IO thread. On the main thread a success code replaces the
 * shared data list, toggles the empty placeholder and builds a new adapter whose callbacks open
 * the WeChat pay screen, the detail screen or a delete confirmation. Confirming deletion calls
 * deleteOrderToNet, which on success reloads through getNoCompleteData. onDestroy unsubscribes
 * both the list and delete requests.
 */
package com.zennevo.yylearncar.view.fragment.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.MyOrderAdapter;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.DeleteOrderByAcountEntity;
import com.zennevo.yylearncar.module.entity.GetOrderListByAcountEntity;
import com.zennevo.yylearncar.utils.KeyBoardUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.NetWorkUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.utils.UiUtil;
import com.zennevo.yylearncar.view.activity.mine.MyOrderActivity;
import com.zennevo.yylearncar.view.activity.mine.MyOrderDetailActivity;
import com.zennevo.yylearncar.view.fragment.BaseFragment;
import com.zennevo.yylearncar.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 未完成的订单
 */
public class NoCompleteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView rvSetMeal;
    private ListView lvOrder;
    private MyOrderAdapter adapter;
    /**
     * Latest order list from a successful load. All click callbacks and deleteOrderToNet index it
     * by row position, so it must match the list the current adapter was built from.
     */
    private List<GetOrderListByAcountEntity.DataBean> data;
    LinearLayout ll_empty;
    MyOrderActivity myOrderActivity;
    private SwipeRefreshLayout swipeRefreshView;
    /**
     * Held in a field so the click listener created inside showDialogToMsg can dismiss the same
     * dialog.
     */
    private Dialog dialog;
    private Subscription listSubscription;
    /**
     * List and delete requests are tracked separately so onDestroy can stop both.
     */
    private Subscription deleteSubscription;

    @Override
    public void initListenr() {
        // Uses swipeRefreshView from initView, so initView must run before this method.
        swipeRefreshView.setOnRefreshListener(this);
    }

    //初始化数据
    @Override
    public void initData() {
        // Assigned before the request so onError can call NetWorkStatusShowMsg on the activity.
        myOrderActivity = (MyOrderActivity) getActivity();
        getNoCompleteData();
    }

    //请求网络数据
    private void getNoCompleteData() {
        swipeRefreshView.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        map.put("uid", ConfigConstants.getUid(getActivity()));
        map.put("acount", ConfigConstants.getTel(getActivity()));
        map.put("sign", ConfigConstants.SIGN);
        map.put("token", ConfigConstants.getToken(getActivity()));
        // Status "1" selects unfinished orders, versus "2" in CompleteFragment.
        map.put("status", "1");
        listSubscription = HttpManager.getInstence().getLearnCarService().getOrderListByAcount(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetOrderListByAcountEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshView.setRefreshing(false);
                        LoggerUtil.systemOut(e.toString());
                        // On failure the empty placeholder is also shown, so the list area never
                        // sits blank without a hint.
                        myOrderActivity.NetWorkStatusShowMsg(getActivity());
                        ll_empty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(GetOrderListByAcountEntity getOrderListByAcountEntity) {
                        swipeRefreshView.setRefreshing(false);
                        LoggerUtil.systemOut(getOrderListByAcountEntity.toString());
                        // Any code other than "2000" leaves everything unchanged and shows no
                        // message.
                        if (getOrderListByAcountEntity.code.equals("2000")) {
                            data = getOrderListByAcountEntity.data;
                            // An empty list shows ll_empty but still installs an adapter over it,
                            // clearing rows from any earlier load.
                            if (getOrderListByAcountEntity.data.size() <= 0) {
                                ll_empty.setVisibility(View.VISIBLE);
                            } else {
                                ll_empty.setVisibility(View.GONE);
                            }
                            adapter = new MyOrderAdapter(getActivity(), data);
                            lvOrder.setAdapter(adapter);
                            adapter.setOnOrderClickLister(new MyOrderAdapter.OrderLister() {
                                @Override
                                public void setOnGoPayLister(int id) {
                                    // Sends the product name, training site and order number to
                                    // the WeChat pay screen, then closes the keyboard.
                                    Intent intent = new Intent(getActivity(), WXPayEntryActivity.class);
                                    intent.putExtra("title", data.get(id).catename);//商品名称
                                    intent.putExtra("netWork", data.get(id).placename);//培训点
                                    intent.putExtra("ordernum", data.get(id).ordernum);//订单号
                                    // The amount depends on ordertype. Example: ordertype "1"
                                    // sends epay, "2" sends bookingmoney, and any other value
                                    // starts the pay screen with no money extra.
                                    if (data.get(id).ordertype.equals("1")) {
                                        intent.putExtra("money", data.get(id).epay);//总金额
                                    } else if (data.get(id).ordertype.equals("2")) {
                                        intent.putExtra("money", data.get(id).bookingmoney);//预约金总金额
                                    }
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void setOnDeleteLister(int id) {
                                    // Deletion is not immediate; it first asks for confirmation in
                                    // a dialog.
                                    showDialogToMsg(id);
                                }

                                @Override
                                public void setOnViewLister(int id) {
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

    @Override
    public View initView() {
        // This fragment uses fragment_complete_no and the list id lv_order, while CompleteFragment
        // uses lv_order_com.
        View view = View.inflate(getActivity(), R.layout.fragment_complete_no, null);
        rvSetMeal = (RecyclerView) view.findViewById(R.id.rv_set_meal);
        lvOrder = (ListView) view.findViewById(R.id.lv_order);
        swipeRefreshView = (SwipeRefreshLayout) view.findViewById(R.id.srv_refresh);
        swipeRefreshView.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.colorPrimaryDark);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        return view;

    }


    private void showDialogToMsg(final int position) {
        // The position is captured as final so the click listener can pass it to deleteOrderToNet
        // after the user answers.
        dialog = UiUtil.createDialog(getActivity(), "温馨提示", "取消", "删除", "确认删除此订单吗?",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Casting the clicked view's tag to Boolean decides the branch: true only
                        // dismisses, while any other value deletes the order at position and then
                        // dismisses.
                        if ((Boolean) v.getTag()) {
                            dialog.dismiss();
                        } else {
                            deleteOrderToNet(position);
                            dialog.dismiss();
                        }
                    }
                });
    }

    private void deleteOrderToNet(int position) {
        // The refresh spinner doubles as a busy indicator for the delete call.
        swipeRefreshView.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        // The order number is read now, while position still indexes the list the user saw in the
        // dialog.
        String ordernum = data.get(position).ordernum;
        map.put("sign", ConfigConstants.SIGN);
        map.put("uid", ConfigConstants.getUid(getActivity()));
        map.put("token", ConfigConstants.getToken(getActivity()));
        map.put("ordernum", ordernum);

        deleteSubscription = HttpManager.getInstence().getLearnCarService().deleteOrderByAcount(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeleteOrderByAcountEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshView.setRefreshing(false);
                        LoggerUtil.systemOut(e.toString());
                        // Calls this fragment's own NetWorkStatusShowMsg, not the activity's
                        // version used by the list request.
                        NetWorkStatusShowMsg(getActivity());
                    }

                    @Override
                    public void onNext(DeleteOrderByAcountEntity deleteOrderByAcountEntity) {
                        swipeRefreshView.setRefreshing(false);
                        LoggerUtil.systemOut(deleteOrderByAcountEntity.toString());
                        // Example: code "2000" shows the server message and then reloads the list
                        // with status "1", so the deleted row disappears. Any other code only
                        // shows the server message and keeps the list as it is.
                        if (deleteOrderByAcountEntity.code.equals("2000")) {
                            ToastUtil.showMsg(getActivity(), deleteOrderByAcountEntity.mess);
                            getNoCompleteData();
                        } else {
                            ToastUtil.showMsg(getActivity(), deleteOrderByAcountEntity.mess);
                        }
                    }
                });
    }

    //订单删除后再从服务器获取订单
    private void getOrderListByAcountFromNet() {
        // Empties the current list before reloading.
        if (data != null && data.size() != 0) {
            data.clear();
        }
        swipeRefreshView.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        map.put("uid", ConfigConstants.getUid(getActivity()));
        map.put("acount", ConfigConstants.getTel(getActivity()));
        map.put("sign", ConfigConstants.SIGN);
        map.put("token", ConfigConstants.getToken(getActivity()));
        map.put("status", "1");
        listSubscription = HttpManager.getInstence().getLearnCarService().getOrderListByAcount(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetOrderListByAcountEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshView.setRefreshing(false);
                        LoggerUtil.systemOut(e.toString());
                        NetWorkStatusShowMsg(getActivity());
                    }

                    @Override
                    public void onNext(GetOrderListByAcountEntity getOrderListByAcountEntity) {
                        swipeRefreshView.setRefreshing(false);
                        LoggerUtil.systemOut(getOrderListByAcountEntity.toString());
                        // This variant never touches ll_empty, and its view callback does nothing.
                        if (getOrderListByAcountEntity.code.equals("2000")) {
                            data = getOrderListByAcountEntity.data;
                            adapter = new MyOrderAdapter(getActivity(), data);
                            lvOrder.setAdapter(adapter);
                            adapter.setOnOrderClickLister(new MyOrderAdapter.OrderLister() {
                                @Override
                                public void setOnGoPayLister(int id) {
                                    Intent intent = new Intent(getActivity(), WXPayEntryActivity.class);
                                    intent.putExtra("title", data.get(id).catename);//商品名称
                                    intent.putExtra("netWork", data.get(id).placename);//培训点
                                    intent.putExtra("ordernum", data.get(id).ordernum);//订单号
                                    // In this variant ordertype "2" sends bookingmoney and every
                                    // other value, including "1", sends epay.
                                    if (data.get(id).ordertype.equals("2")) {
                                        intent.putExtra("money", data.get(id).bookingmoney);//预约金总金额
                                    } else {
                                        intent.putExtra("money", data.get(id).epay);//总金额
                                    }
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void setOnViewLister(int id) {
                                }

                                @Override
                                public void setOnDeleteLister(int id) {
                                    showDialogToMsg(id);


                                }
                            });
                        } else if (!getOrderListByAcountEntity.code.equals("-2000")) {
                            ToastUtil.showMsg(getActivity(), getOrderListByAcountEntity.mess);
                        }
                    }
                });
    }

    //处理网络请求错误时候的提示
    public void NetWorkStatusShowMsg(Context context) {
        // The message depends on connectivity at the time of the error: with no network the user
        // is told to retry because of a network problem, otherwise that the server is busy.
        if (!NetWorkUtil.hasNetwork(context)) {
            ToastUtil.showMsg(context, "网络异常,请稍后重试");
        } else {
            ToastUtil.showMsg(context, "服务器忙,请稍后重试");
        }
    }

    //关闭键盘
    public void finish() {
        // Only hides the soft keyboard; the fragment stays open, so the pay flow relies on
        // starting a new activity rather than closing this one.
        KeyBoardUtil.closeKeybord(getActivity());
    }

    @Override
    public void onDestroy() {
        if (listSubscription != null) {
            listSubscription.unsubscribe();
        }
        // Null until the user has confirmed at least one deletion.
        if (deleteSubscription != null) {
            deleteSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A pull re-runs initData, starting a new list request that replaces listSubscription.
        initData();
    }
}
