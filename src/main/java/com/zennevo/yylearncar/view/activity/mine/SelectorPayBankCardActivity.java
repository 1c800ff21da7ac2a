/*
 * Lists the bank cards saved for the logged-in account so one can be picked, deleted or added. The
 * list request sends sign, uid, token and the ConfigConstants.getTel value as acount. A "2000"
 * reply builds an adapter that marks the cardNo given by the caller and routes row taps and delete
 * taps back here. Deleting sends a second request and, if that returns "2000", reloads the whole
 * list rather than removing the row locally. Picking a card, the back arrow and the back key each
 * finish with result code 100, with the string "null" in all three extras when nothing was picked.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.SelecterPayBankCardAdapter;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.DeletePayBankByAcountEntity;
import com.zennevo.yylearncar.module.entity.GetBankListByAcountEntity;
import com.zennevo.yylearncar.utils.ActivityUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectorPayBankCardActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    private ListView lvBank;
    private List<GetBankListByAcountEntity.DataBean> data;
    private List<GetBankListByAcountEntity.DataBean> bankList;
    private SwipeRefreshLayout swipeRefreshView;
    /**
     * Shown when the server reports no cards ("-2000") or when the list request fails.
     */
    private LinearLayout llEmpty;

    @Override
    public int getLayout() {
        return R.layout.activity_selector_pay_bank_card;
    }

    @Override
    public void initView() {
        tvRight.setText("+");
        tvRight.setTextSize(25);
        tvRight.setVisibility(View.VISIBLE);
        // The "+" button opens the add-card screen and forwards the totalfee extra this screen
        // received. This screen is not finished, so it stays underneath, and it is also handed to
        // ActivityUtil.addActivity.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectorPayBankCardActivity.this,AddBankCardActivity.class);
                String totalfee = getIntent().getStringExtra("totalfee");
                intent.putExtra("totalfee",totalfee);
                startActivity(intent);
                ActivityUtil.addActivity(SelectorPayBankCardActivity.this);
            }
        });
        tvCenter.setText("选择银行卡");
        tvCenter.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("selectorPayBankName","null");
                intent.putExtra("selectorPayBankIcon","null");
                intent.putExtra("selectorPayBankNum","null");
                setResult(100,intent);
                finish();
            }
        });
        lvBank = (ListView) findViewById(R.id.lv_bank);
        bankList = (List<GetBankListByAcountEntity.DataBean>)getIntent().getSerializableExtra("bankList");
        swipeRefreshView = (SwipeRefreshLayout) findViewById(R.id.srv_refresh);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        swipeRefreshView.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.colorPrimaryDark);
    }

    @Override
    public void initData() {
        getBankListByAcount();
    }

    private void getBankListByAcount() {
        // Each call turns the spinner on, including the reload after a delete. onError and every
        // onNext path turn it off.
        swipeRefreshView.setRefreshing(true);

        Map<String,String> map = new HashMap<>();
        map.put("sign", ConfigConstants.SIGN);
        map.put("uid", ConfigConstants.getUid(this));
        map.put("token", ConfigConstants.getToken(this));
        map.put("acount", ConfigConstants.getTel(this));

        HttpManager.getInstence().getLearnCarService().getBankListByAcount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetBankListByAcountEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoggerUtil.systemOut(e.toString()+"sss---");
                        // The empty view appears on failure, but an adapter set by an earlier
                        // success is not cleared.
                        llEmpty.setVisibility(View.VISIBLE);
                        swipeRefreshView.setRefreshing(false);
                    }

                    @Override
                    public void onNext(GetBankListByAcountEntity getBankListByAcountEntity) {
                        LoggerUtil.systemOut(getBankListByAcountEntity.toString());
                        // "2000" rebuilds the adapter and hides the empty view. "-2000" clears the
                        // list and shows the empty view. Other codes change nothing except stopping the spinner.
                        if (getBankListByAcountEntity.code.equals("2000")){
                            llEmpty.setVisibility(View.GONE);
                            data = getBankListByAcountEntity.data;

                            // A new adapter is made on every success. The listener below closes
                            // over it and over data, so picks and deletes act on the list from
                            // this reply.
                            final SelecterPayBankCardAdapter adapter = new SelecterPayBankCardAdapter(SelectorPayBankCardActivity.this, data);
                            lvBank.setAdapter(adapter);
                            String cardNo = getIntent().getStringExtra("cardNo");
                            // cardNo is the card the caller currently has selected. The adapter
                            // receives it to mark that row, and the delete handler compares rows
                            // against the same extra.
                            adapter.setSelectorCardNo(cardNo);
                            adapter.setOnItemClick(new SelecterPayBankCardAdapter.ItemOnClickListenr() {
                                @Override
                                public void onItemClick(int positon) {
                                    LoggerUtil.systemOut("onItemClick");
                                    Intent intent = new Intent();
                                    // The result carries the card's bank name, icon and card
                                    // number. No id is sent, unlike the bank picker.
                                    intent.putExtra("selectorPayBankName",data.get(positon).typename);
                                    intent.putExtra("selectorPayBankIcon",data.get(positon).typeimg);
                                    intent.putExtra("selectorPayBankNum",data.get(positon).cardnum);
                                    setResult(100,intent);
                                    finish();
                                }

                                @Override
                                public void onItemDeleteClick(int positon) {
                                    String cardNo = getIntent().getStringExtra("cardNo");
                                    LoggerUtil.systemOut(cardNo+"cardNo");
                                    // A card equal to the caller's cardNo cannot be deleted. For
                                    // example, with cardNo "A" and this row's cardnum "A", a
                                    // message is shown and no request is made.
                                    if (data.get(positon).cardnum.equals(cardNo)){
                                        ToastUtil.showMsg(SelectorPayBankCardActivity.this,"目前该银行卡被选为提现卡,不能进行删除操作");
                                        // Both branches redraw the rows from the unchanged data.
                                        // The deleted card disappears only after the server
                                        // confirms and the list is reloaded.
                                        adapter.notifyDataSetChanged();
                                    }else {
                                        String cardnum = data.get(positon).cardnum;
                                        adapter.notifyDataSetChanged();
                                        deleteOrdersByOrdernumFromNet(cardnum);
                                    }
                                }
                            });

                        }else if (getBankListByAcountEntity.code.equals("-2000")){
                            lvBank.setAdapter(null);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                        swipeRefreshView.setRefreshing(false);
                    }
                });
    }

    /**
     * Deletes one card by number, using the same account fields as the list request. No spinner is
     * shown for this call itself.
     */
    private void deleteOrdersByOrdernumFromNet(String cardnum) {

        Map<String,String> map = new HashMap<>();
        map.put("sign", ConfigConstants.SIGN);
        map.put("uid", ConfigConstants.getUid(this));
        map.put("token", ConfigConstants.getToken(this));
        map.put("acount", ConfigConstants.getTel(this));
        map.put("cardnum", cardnum);

        HttpManager.getInstence().getLearnCarService().deletePayBankByAccout(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeletePayBankByAcountEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoggerUtil.systemOut(e.toString());
                        NetWorkStatusShowMsg(SelectorPayBankCardActivity.this);
                    }

                    @Override
                    public void onNext(DeletePayBankByAcountEntity deletePayBankByAcountEntity) {
                        LoggerUtil.systemOut(deletePayBankByAcountEntity.toString());
                        if (deletePayBankByAcountEntity.code.equals("2000")){
                            // Success reloads from the server instead of editing data, so the list
                            // matches what the server now holds.
                            getBankListByAcount();
                        }else {
                            // A refusal shows the server message and leaves the list as it was.
                            ToastUtil.showMsg(SelectorPayBankCardActivity.this,deletePayBankByAcountEntity.mess);
                        }
                    }
                });
    }

    @Override
    public void initListener() {
        swipeRefreshView.setOnRefreshListener(this);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("selectorPayBankName","null");
        intent.putExtra("selectorPayBankIcon","null");
        intent.putExtra("selectorPayBankNum","null");
        setResult(100,intent);
        finish();
    }

    @Override
    public void onRefresh() {
        initData();
    }
}
