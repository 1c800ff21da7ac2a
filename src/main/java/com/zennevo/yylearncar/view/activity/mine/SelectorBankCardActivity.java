/*
 * Shows the banks returned by the server in a pull-to-refresh list and hands the one the user taps
 * back to the calling screen as an activity result. The fetch runs on an IO thread and reports on
 * the main thread. A "2000" reply fills the list and is kept in data, which item clicks then read
 * by position. Pulling down repeats the same fetch. Picking a bank, the toolbar back arrow and the
 * back key all finish with result code 100, so the caller tells a choice from a cancel by the
 * literal string "null" in BankName.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.SelecterBankCardAdapter;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.GetBankListEntity;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectorBankCardActivity extends BaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener{

    private ListView lvBank;
    /**
     * Bank list from the latest "2000" reply. It is null until the first one arrives and is
     * replaced whole on each refresh, so list positions index straight into it.
     */
    private List<GetBankListEntity.DataBean> data;
    private SwipeRefreshLayout swipeRefreshView;

    @Override
    public int getLayout() {
        return R.layout.activity_selecter_bank_card;
    }

    @Override
    public void initView() {
        tvCenter.setText("选择开户银行");
        tvCenter.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        swipeRefreshView = (SwipeRefreshLayout) findViewById(R.id.srv_refresh);
        swipeRefreshView.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.colorPrimaryDark);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("BankName","null");
                setResult(100,intent);
                finish();
            }
        });
        lvBank = (ListView) findViewById(R.id.lv_bank);
    }

    @Override
    public void initData() {
        getBankListFromNet();
    }

    private void getBankListFromNet() {
        // The spinner is turned on here so the first load shows it as well as pull-to-refresh.
        // Both onError and onNext turn it off.
        swipeRefreshView.setRefreshing(true);

        HttpManager.getInstence().getLearnCarService().getBankList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetBankListEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshView.setRefreshing(false);
                        NetWorkStatusShowMsg(SelectorBankCardActivity.this);
                        LoggerUtil.systemOut(e.toString());
                    }

                    @Override
                    public void onNext(GetBankListEntity getBankListEntity) {
                        LoggerUtil.systemOut(getBankListEntity.toString());
                        // Any other code shows the server message and keeps whatever adapter was
                        // already set, so a failed refresh leaves the old list on screen.
                        if (getBankListEntity.code.equals("2000")){
                            data = getBankListEntity.data;
                            lvBank.setAdapter(new SelecterBankCardAdapter(SelectorBankCardActivity.this, data));
                        }else {
                            ToastUtil.showMsg(SelectorBankCardActivity.this,getBankListEntity.mess);
                        }
                        swipeRefreshView.setRefreshing(false);
                    }
                });
    }

    @Override
    public void initListener() {
        lvBank.setOnItemClickListener(this);
        swipeRefreshView.setOnRefreshListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the row position is saved under "selectorBank", so it points at the right bank only
        // while the server returns the list in the same order.
        SharedPreferencesUtil.putInt(this,"selectorBank",position);
        Intent intent = new Intent();
        // Name, image URL and id come from data at the tapped position. Neither back path puts a
        // BankId extra.
        intent.putExtra("BankName",data.get(position).typename);
        intent.putExtra("BankimgUrl",data.get(position).typeimg);
        intent.putExtra("BankId",data.get(position).id);
        setResult(100,intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("BankName","null");
        intent.putExtra("BankimgUrl","null");
        intent.putExtra("CardNum","null");
        setResult(100,intent);
        finish();
        super.onBackPressed();
    }


    @Override
    public void onRefresh() {
        initData();
    }
}
