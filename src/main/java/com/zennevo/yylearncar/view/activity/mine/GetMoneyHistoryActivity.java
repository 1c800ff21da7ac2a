/*
 * Shows the user's withdrawal records in a pull-to-refresh list. initData runs on start and again
 * from onRefresh. It turns the refresh spinner on and requests the records with the sign, uid,
 * token and the account phone number. The main-thread observer then shows either an empty view or
 * a new adapter, and turns the spinner off on both a response and an error.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.GetMoneyHistoryAapter;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.GetMoneyHistoryListEntity;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetMoneyHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshView;
    private ListView lvGetMoneyHistory;
    /**
     * Empty-state view, shown when a successful response carries no records.
     */
    private LinearLayout llEmpty;

    @Override
    public int getLayout() {
        return R.layout.activity_get_money_history;
    }

    @Override
    public void initView() {
        tvCenter.setText("提现记录");
        tvCenter.setVisibility(View.VISIBLE);
        swipeRefreshView = (SwipeRefreshLayout) findViewById(R.id.srv_refresh);
        lvGetMoneyHistory = (ListView) findViewById(R.id.lv_get_money_history);
        swipeRefreshView.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.colorPrimaryDark);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
    }

    @Override
    public void initData() {
        getMoneyHistoryFromNet();
    }

    private void getMoneyHistoryFromNet() {
        // The spinner turned on here is turned off in onError and at the end of onNext;
        // onCompleted leaves it alone.
        swipeRefreshView.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        map.put("sign", ConfigConstants.SIGN);
        map.put("uid", ConfigConstants.getUid(this));
        map.put("token", ConfigConstants.getToken(this));
        // The account phone number is sent under the key "acount".
        map.put("acount", ConfigConstants.getTel(this));
        HttpManager.getInstence().getLearnCarService().getMoneyHistoryList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetMoneyHistoryListEntity>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshView.setRefreshing(false);
                        NetWorkStatusShowMsg(GetMoneyHistoryActivity.this);
                    }

                    @Override
                    public void onNext(GetMoneyHistoryListEntity getMoneyHistoryListEntity) {
                        LoggerUtil.systemOut(getMoneyHistoryListEntity.toString());
                        if (getMoneyHistoryListEntity.code.equals("2000")){
                            List<GetMoneyHistoryListEntity.DataBean> data = getMoneyHistoryListEntity.data;
                            // A null or empty list only makes the empty view visible; the list's
                            // adapter is left as it was.
                            if (data == null || data.size() == 0){
                                llEmpty.setVisibility(View.VISIBLE);
                            }else {
                                llEmpty.setVisibility(View.GONE);
                                // Each non-empty load sets a fresh adapter over the new list
                                // instead of updating the old one.
                                lvGetMoneyHistory.setAdapter(new GetMoneyHistoryAapter(GetMoneyHistoryActivity.this,data));
                            }
                        }else {
                            // Any code other than "2000" leaves the list and empty view unchanged
                            // and shows the server message.
                            ToastUtil.showMsg(GetMoneyHistoryActivity.this,getMoneyHistoryListEntity.mess);
                        }
                        swipeRefreshView.setRefreshing(false);
                    }
                });
    }

    @Override
    public void initListener() {
        swipeRefreshView.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        initData();
    }
}
