/*
 * Shows the set-meal entries belonging to the sid passed by the caller, under the caller's title,
 * and opens the detail screen for a tapped entry. initData reads both extras, sets the title and
 * requests the entries with sign and sid. A "2000" reply installs a SetMealAdapter on a vertical
 * list and makes this activity its click listener. Any other reply code is only logged, leaving
 * the list blank with no message. A tap passes the chosen entry and mark "1" to
 * ApplyDetailActivity.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.SetMealAdapter;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.LearnCarSetMealEntity;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.view.activity.apply.ApplyDetailActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YYBannerComboListVCActivity extends BaseActivity implements SetMealAdapter.OnRecyclerViewItemClickListener{

    private RecyclerView rvSetMeal;
    String title;
    String sid;
    private SetMealAdapter allAdapter;
    /**
     * Entries from the "2000" reply. This is null before that reply and is read by position in
     * onItemClick.
     */
    private List<LearnCarSetMealEntity.DataBean> learnCarSetMealDataList;
    Intent intent;
    String url;

    @Override
    public int getLayout() {
        return R.layout.activity_yybanner_combo_list_vc;
    }

    @Override
    public void initView() {
        // The title view is made visible here but gets its text only in initData, from the title
        // extra.
        tvCenter.setVisibility(View.VISIBLE);
        rvSetMeal = (RecyclerView) findViewById(R.id.rv_set_meal);
    }

    @Override
    public void initData() {
        intent = getIntent();
        title = intent.getStringExtra("title");
        sid = intent.getStringExtra("sid");
        LoggerUtil.i("YYBannerComboListVCActivitySid",sid );
        tvCenter.setText(title);
        getDataSetMealFromNet();
    }

    private void getDataSetMealFromNet() {
        Map<String,String> map = new HashMap<>();
        map.put("sign", ConfigConstants.SIGN);
        // sid is the raw intent extra, so it is null when the caller did not supply one.
        map.put("sid",sid );
        LoggerUtil.i("YYBannerComboListVCActivitySid2",sid );
        HttpManager.getInstence().getLearnCarService().learnCarSetMealNative(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LearnCarSetMealEntity>() {
                    @Override
                    public void onCompleted() {
                    }
                    // Errors are logged and a message is shown. The list stays empty.
                    @Override
                    public void onError(Throwable e) {
                        LoggerUtil.i("YYBannerComboListVCActivityError", String.valueOf(e));
                        NetWorkStatusShowMsg(YYBannerComboListVCActivity.this);
                    }
                    @Override
                    public void onNext(LearnCarSetMealEntity learnCarSetMealEntity) {
                        LoggerUtil.systemOut(learnCarSetMealEntity.toString());
                        // The "-2001", "-2002" and remaining branches all just log the reply, so
                        // none of them changes the screen.
                        if(learnCarSetMealEntity.code.equals("2000")) {

                            learnCarSetMealDataList = learnCarSetMealEntity.data;
                            allAdapter = new SetMealAdapter(learnCarSetMealDataList,YYBannerComboListVCActivity.this);
                            // Layout manager and adapter are attached only once a reply succeeds,
                            // so the list has neither before that.
                            rvSetMeal.setLayoutManager(new LinearLayoutManager(YYBannerComboListVCActivity.this));
                            rvSetMeal.setAdapter(allAdapter);
                            allAdapter.setOnItemClickListener(YYBannerComboListVCActivity.this);
                        }else if(learnCarSetMealEntity.code.equals("-2001")){
                            LoggerUtil.systemOut(learnCarSetMealEntity.toString());
                        }else if (learnCarSetMealEntity.code.equals("-2002")){
                            LoggerUtil.systemOut(learnCarSetMealEntity.toString());
                        }else {
                            LoggerUtil.systemOut(learnCarSetMealEntity.toString());
                        }
                    }
                });

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onItemClick(View view, int position) {

        // Returns early on a tap before any entries exist. Otherwise position is used directly as
        // an index into the entries.
        if (learnCarSetMealDataList==null||learnCarSetMealDataList.size()==0){
            return;
        }
        Intent intent = new Intent(YYBannerComboListVCActivity.this,ApplyDetailActivity.class);
        // The selected entry travels as an intent extra, so its type must be Serializable or
        // Parcelable.
        intent.putExtra("learnCarSetMealDataList",learnCarSetMealDataList.get(position));
        // The Serializable cast only affects string concatenation, which logs the entry's
        // toString.
        LoggerUtil.i("learnCarSetMealDataList",""+(Serializable)learnCarSetMealDataList.get(position));
        intent.putExtra("mark","1");
        startActivity(intent);
    }
}
