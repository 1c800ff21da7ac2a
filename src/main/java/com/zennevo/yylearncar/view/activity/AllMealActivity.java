/*
 * Loads the full list of lesson packages from the server, shows it in a vertical RecyclerView and
 * opens the apply-detail screen for a tapped entry. The base class runs initView before initData,
 * so the list view is bound before the request starts. The list field stays null until a response
 * with code "2000" arrives. Item clicks read that same field.
 */
package com.zennevo.yylearncar.view.activity;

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
import com.zennevo.yylearncar.view.activity.apply.ApplyDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllMealActivity extends BaseActivity implements SetMealAdapter.OnRecyclerViewItemClickListener{

    private RecyclerView rvSetMeal;
    /**
     * Filled only by a successful response; onItemClick reads it to pick the tapped entry.
     */
    private List<LearnCarSetMealEntity.DataBean> learnCarSetMealDataList;
    private SetMealAdapter allAdapter;
    @Override
    public int getLayout() {
        return R.layout.activity_all_meal;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("全部套餐");
        rvSetMeal = (RecyclerView) findViewById(R.id.rv_set_meal);
    }

    @Override
    public void initData() {
        getDataSetMealFromNet();
    }


    private void getDataSetMealFromNet() {

        // The request carries only the shared signature parameter.
        Map<String, String> map = new HashMap<>();
        map.put("sign", ConfigConstants.SIGN);

        // The request runs on the IO scheduler and results are delivered on the main thread, so
        // onNext may touch views directly.
        HttpManager.getInstence()
                .getLearnCarService()
                .learnCarSetMealNew(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LearnCarSetMealEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged, then the toast tells "no network" apart from
                        // "server busy" by checking connectivity at that moment.
                        LoggerUtil.systemOut(String.valueOf(e));
                        NetWorkStatusShowMsg(AllMealActivity.this);
                    }

                    @Override
                    public void onNext(LearnCarSetMealEntity learnCarSetMealEntity) {
                        LoggerUtil.systemOut(learnCarSetMealEntity.toString());
                        // Only "2000" builds the list; every other code is just logged, so the
                        // screen stays empty and clicks do nothing.
                        if (learnCarSetMealEntity.code.equals("2000")) {
                            learnCarSetMealDataList = learnCarSetMealEntity.data;
                            // The adapter is created only once data exists, and the click listener
                            // is attached after it, because the adapter does not exist before this
                            // point.
                            allAdapter = new SetMealAdapter(learnCarSetMealDataList, AllMealActivity.this);
                            rvSetMeal.setLayoutManager(new LinearLayoutManager(AllMealActivity.this));
                            rvSetMeal.setAdapter(allAdapter);
                            //点击事件
                            allAdapter.setOnItemClickListener(AllMealActivity.this);
                        } else if (learnCarSetMealEntity.code.equals("-2001")) {
                            LoggerUtil.systemOut(learnCarSetMealEntity.toString());
                        } else if (learnCarSetMealEntity.code.equals("-2002")) {
                            LoggerUtil.systemOut(learnCarSetMealEntity.toString());
                        } else {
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

        // Guards taps that arrive before a successful load, or when the server returned an empty
        // list.
        if (learnCarSetMealDataList == null || learnCarSetMealDataList.size() == 0) {
            return;
        } else {
            Intent intent = new Intent(this, ApplyDetailActivity.class);
            // Passes the selected package itself as the extra, plus a mark of "1" for the detail
            // screen to read.
            intent.putExtra("learnCarSetMealDataList", learnCarSetMealDataList.get(position));
            LoggerUtil.i("learnCarSetMealDataList", learnCarSetMealDataList.get(position)+"");
            intent.putExtra("mark","1");
            startActivity(intent);
        }

    }
}
