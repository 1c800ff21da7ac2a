/*
 * Shows the referral earnings: on load it fetches the deposit list and total, fills the amount
 * label and the list, or shows an empty view. Tapping the withdraw text runs a threshold check on
 * the fetched total, then fetches the user's bank cards. Depending on the response code, it opens
 * the withdrawal screen with the bank list, offers to add a card, or toasts the server message.
 * The hosting MyReferrerActivity supplies the loading indicator and the network error message, and
 * the totalfee string links the first request to the withdraw flow.
 */
package com.zennevo.yylearncar.view.fragment.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.RecommendationPersonAdapter;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.GetBankListByAcountEntity;
import com.zennevo.yylearncar.module.entity.GetDepositeListByAcountEntity;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.utils.UiUtil;
import com.zennevo.yylearncar.view.activity.mine.AddBankCardActivity;
import com.zennevo.yylearncar.view.activity.mine.GetMoneyToMeActivity;
import com.zennevo.yylearncar.view.activity.mine.MyReferrerActivity;
import com.zennevo.yylearncar.view.fragment.BaseFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 推荐明细
 */
public class ReferralDeatilFrament extends BaseFragment implements View.OnClickListener {

    private ListView lvRefererPerson;
    /**
     * Assigned in initView by casting the host; any other host class throws ClassCastException
     * there.
     */
    private MyReferrerActivity activity;
    private TextView tvGetMoney;
    private TextView tvMoney;
    private LinearLayout llEmpty;

    @Override
    public void initListenr() {
        tvGetMoney.setOnClickListener(this);

    }

    @Override
    public void initData() {
        getDepositeListByAcount();
    }

    /**
     * 获取推荐金额列表
     */
    private void getDepositeListByAcount() {
        // Every callback path calls hideLoading, so the indicator does not stay up after a
        // response or error.
        activity.showLoading();
        Map<String, String> map = new HashMap<>();
        // Both requests send the same identity fields: a fixed sign, the uid, the token and the
        // phone number as "acount".
        map.put("sign", ConfigConstants.SIGN);
        map.put("uid", ConfigConstants.getUid(getActivity()));
        map.put("token", ConfigConstants.getToken(getActivity()));
        map.put("acount", ConfigConstants.getTel(getActivity()));
        map.put("requirenum", "1000");

        // The request runs on the io scheduler and its callbacks are delivered on the main thread,
        // which is why onNext can update views directly.
        HttpManager.getInstence().getLearnCarService()
                .getDepositeListByAcount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDepositeListByAcountEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoggerUtil.systemOut(e.toString());
                        activity.hideLoading();
                        activity.NetWorkStatusShowMsg(activity);
                    }

                    @Override
                    public void onNext(GetDepositeListByAcountEntity getDepositeListByAcountEntity) {
                        activity.hideLoading();
                        LoggerUtil.systemOut(getDepositeListByAcountEntity.toString());
                        // Only "2000" and "2001" are handled; any other code only hides the
                        // loading view and leaves the amount, the list and totalfee as they were.
                        if (getDepositeListByAcountEntity.code.equals("2000")) {
                            // Kept as the server's string; getTomeney parses it, and it is
                            // forwarded unchanged to the withdrawal screens.
                            totalfee = getDepositeListByAcountEntity.data.totalfee;
                            tvMoney.setText(totalfee + "元");
                            llEmpty.setVisibility(View.GONE);
                            List<GetDepositeListByAcountEntity.DataBean.DepositelistBean> data = getDepositeListByAcountEntity.data.depositelist;
                            // A new adapter is set on each successful response, replacing any
                            // previous list.
                            lvRefererPerson.setAdapter(new RecommendationPersonAdapter(getActivity(), data));
                        } else if (getDepositeListByAcountEntity.code.equals("2001")) {
                            // totalfee is reset to null here, which keeps withdrawal blocked.
                            totalfee = null;
                            tvMoney.setText("0元");
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_referral_deatil, null);
        lvRefererPerson = (ListView) view.findViewById(R.id.lv_referer_person);
        tvGetMoney = (TextView) view.findViewById(R.id.tv_get_money);
        tvMoney = (TextView) view.findViewById(R.id.tv_money);
        llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);


        // initData calls activity.showLoading, so this assignment has to happen before initData
        // runs.
        activity = (MyReferrerActivity) getActivity();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_money:
                getTomeney();
                break;
            default:
                break;
        }
    }

    /**
     * 提现
     */
    private void getTomeney() {
        // 未取得金额时按0处理
        if (totalfee == null || Integer.parseInt(totalfee) < 100) {
            ToastUtil.showMsg(getActivity(),"提现金额满100元才可以提现哦~~");
        } else {
            // Disabled so repeated taps cannot start more lookups while one is pending; both
            // onError and onNext re-enable it.
            tvGetMoney.setEnabled(false);
            getBankListByAccoutFromNet();
        }
    }

    /**
     * Field so the dialog's own click listener can dismiss it.
     */
    Dialog dialog;

    /**
     * Null until a "2000" response arrives, and reset to null by a "2001" response.
     */
    private String totalfee;


    /**
     * 获取银行信息列表
     */
    private void getBankListByAccoutFromNet() {
        activity.showLoading();
        Map<String, String> params = new HashMap<String, String>();

        params.put("sign", ConfigConstants.SIGN);
        params.put("uid", ConfigConstants.getUid(getActivity()));

        params.put("token", ConfigConstants.getToken(getActivity()));
        params.put("acount", ConfigConstants.getTel(getActivity()));
        HttpManager.getInstence().getLearnCarService().getBankListByAcount(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetBankListByAcountEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoggerUtil.systemOut(e.toString());
                        activity.hideLoading();
                        activity.NetWorkStatusShowMsg(activity);
                        tvGetMoney.setEnabled(true);
                    }

                    @Override
                    public void onNext(GetBankListByAcountEntity getBankListByAcountEntity) {
                        activity.hideLoading();
                        // Re-enabled before branching, so every response code leaves the button
                        // usable again.
                        tvGetMoney.setEnabled(true);
                        LoggerUtil.systemOut(getBankListByAcountEntity.toString());
                        if (getBankListByAcountEntity.code.equals("2000")) {
                            Intent intent = new Intent(getActivity(), GetMoneyToMeActivity.class);
                            // The list is passed through a Serializable cast, so its runtime class
                            // must implement Serializable or the cast throws.
                            intent.putExtra("bankList", (Serializable) getBankListByAcountEntity.data);
                            intent.putExtra("totalfee",totalfee);
                            startActivity(intent);
                        } else if (getBankListByAcountEntity.code.equals("-2000")) {
                            // "-2000" leads to a prompt instead of the withdrawal screen; the
                            // false-tag branch opens AddBankCardActivity with the same totalfee.
                            dialog = UiUtil.createDialog(getActivity(), "温馨提示", "取消", "添加储蓄卡", "使用提现功能需添加一张支持提现的 储蓄卡", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    boolean tag = (boolean) v.getTag();
                                    if (tag) {
                                        dialog.dismiss();
                                    } else {
                                        Intent intent = new Intent(getActivity(), AddBankCardActivity.class);
                                        intent.putExtra("totalfee",totalfee);

                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            // Any other code shows the server's mess text.
                            ToastUtil.showMsg(activity, getBankListByAcountEntity.mess);
                        }

                    }

                });
    }
}
