/*
 * Shows one lesson package's details. It reads the package bean and a mark from the launching
 * intent, loads the package's practice sites and HTML cost and service texts from the server, and
 * lets the user pick a site from a list. On apply it first asks the server for a system-update
 * status; if that allows it and the user is logged in, it opens ConfirmOrderActivity with the
 * package, the chosen site and mark/latnum, and otherwise it opens LoginActivity. initView must
 * run before initData and initListener, because the request and the listeners use the bean and
 * views it sets.
 */
package com.zennevo.yylearncar.view.activity.apply;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.LearnCarDotAdpater;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.GetLearnCarDotEntity;
import com.zennevo.yylearncar.module.entity.LearnCarSetMealEntity;
import com.zennevo.yylearncar.module.entity.SysUpdateEntity;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.view.activity.mine.LoginActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApplyDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private ListView lvLearnCarDot;
    private LearnCarDotAdpater adapter;
    private TextView tvDeatikCost;
    private TextView tvDeatilService;
    private Button btnApply;
    /**
     * Site list from the last successful load; it is indexed both by list position and by
     * tempPosition.
     */
    private List<GetLearnCarDotEntity.DataBean.SitesBean> sites;
    private LearnCarSetMealEntity.DataBean learnCarSetMealDataList;
    /**
     * Stays "0" until a load with place "on" sets the first site's id, so a package without a site
     * list sends "0" as placeid.
     */
    private String placeid = "0";
    /**
     * Package thumbnail, forwarded unchanged to the order screen as "tu".
     */
    String tu;
    private String mark;
    private SwipeRefreshLayout swipeRefreshView;
    private String latnum;
    /**
     * Index of the selected site in sites; the apply step reads it to send that site's name and
     * image.
     */
    private int tempPosition = 0;
    /**
     * Set only by a successful load ("2000"), which is also the only place btnApply is enabled, so
     * onClick reads it after a load.
     */
    String place;
    private LinearLayout xuanzelianchedian;

    @Override
    public int getLayout() {
        return R.layout.activity_apply_detail;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("本地学员专项班");
        xuanzelianchedian = (LinearLayout) findViewById(R.id.xuanzelianchedian);
        lvLearnCarDot = (ListView) findViewById(R.id.lv_learn_car_dot);
        tvDeatikCost = (TextView) findViewById(R.id.tv_deatil_cost);
        tvDeatilService = (TextView) findViewById(R.id.tv_deatil_service);
        btnApply = (Button) findViewById(R.id.btn_apply);
        swipeRefreshView = (SwipeRefreshLayout) findViewById(R.id.srv_refresh);
        swipeRefreshView.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.colorPrimaryDark);

        Intent intent = getIntent();
        // The intent must carry both this bean and a non-null "mark"; both are dereferenced right
        // away.
        learnCarSetMealDataList = (LearnCarSetMealEntity.DataBean) intent.getSerializableExtra("learnCarSetMealDataList");
        LoggerUtil.i("learnCarSetMealDataList", learnCarSetMealDataList.id);
        tvCenter.setText(learnCarSetMealDataList.title);
        tu = learnCarSetMealDataList.thumb;
        mark = intent.getStringExtra("mark");
        // latnum is taken from the intent only when mark is "2"; for any other mark it is empty
        // and is not forwarded.
        if (mark.equals("2")) {
            latnum = intent.getStringExtra("latnum");
        } else {
            latnum = "";
        }
    }

    @Override
    public void initData() {
        getLearnCarDotToNet();
    }

    private void getLearnCarDotToNet() {
        // The spinner is shown for every load, including pull-to-refresh, and is cleared in
        // onError or at the end of onNext.
        swipeRefreshView.setRefreshing(true);
        HttpManager.getInstence().getLearnCarService().getLearnCarDotNew(ConfigConstants.SIGN, learnCarSetMealDataList.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetLearnCarDotEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshView.setRefreshing(false);
                        LoggerUtil.systemOut(e.toString());
                    }

                    @Override
                    public void onNext(GetLearnCarDotEntity getLearnCarDotEntity) {
                        LoggerUtil.i("getLearnCarDotEntity", getLearnCarDotEntity.toString());
                        // "2000" is the success code; on any other code nothing on screen changes
                        // except that the spinner stops.
                        if (getLearnCarDotEntity.code.equals("2000")) {
                            sites = getLearnCarDotEntity.data.sites;
                            String discribe1 = getLearnCarDotEntity.data.discribe1;
                            String discribe2 = getLearnCarDotEntity.data.discribe2;
                            // discribe2 fills the service text and discribe1 the cost text, both
                            // parsed as HTML.
                            tvDeatilService.setText(Html.fromHtml(discribe2));

                            tvDeatikCost.setText(Html.fromHtml(discribe1));
                            place = getLearnCarDotEntity.data.place;
                            // With place "on", the first site is preselected by resetting placeid
                            // and tempPosition and rebuilding the adapter. Any other value hides
                            // the site-picking container and leaves placeid as it was.
                            if (place.equals("on")) {
                                placeid = getLearnCarDotEntity.data.sites.get(0).id;
                                tempPosition = 0;
                                adapter = new LearnCarDotAdpater(ApplyDetailActivity.this, sites);
                                lvLearnCarDot.setAdapter(adapter);
                            } else {
                                xuanzelianchedian.setVisibility(View.GONE);
                            }
                            btnApply.setEnabled(true);
                        }
                        swipeRefreshView.setRefreshing(false);
                    }

                });
    }

    @Override
    public void initListener() {
        lvLearnCarDot.setOnItemClickListener(this);
        btnApply.setOnClickListener(this);
        swipeRefreshView.setOnRefreshListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Highlights the tapped row in the adapter and records its index and site id, which the
        // apply step sends on.
        adapter.setSelector(position);
        adapter.notifyDataSetChanged();
        tempPosition = position;
        placeid = sites.get(position).id;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                // 点击报名按钮，跳转到确认订单页面
                Map<String, String> map = new HashMap<>();
                map.put("sign", ConfigConstants.SIGN);
                // Each tap sends the sign to the system-update endpoint. Only its response decides
                // whether the order screen opens. A failed request is only logged, so the tap then
                // has no visible effect.
                HttpManager.getInstence().getLearnCarService().getSysUpdate(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SysUpdateEntity>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                LoggerUtil.systemOut(e.toString());
                            }

                            @Override
                            public void onNext(SysUpdateEntity sysUpdateEntity) {
                                LoggerUtil.i("SysUpdateEntity", sysUpdateEntity.toString());
                                if (sysUpdateEntity.code.equals("2000")) {
                                    // Server mark "2" blocks applying and shows the server's
                                    // message. This is the response's mark, separate from the
                                    // activity's own mark field.
                                    if (sysUpdateEntity.mark.equals("2")) {
                                        ToastUtil.showMsg(ApplyDetailActivity.this, sysUpdateEntity.mess.toString());
                                    } else {
                                        // Login state is read from the "isLogin" preference,
                                        // defaulting to false, so an unset flag leads to
                                        // LoginActivity.
                                        boolean isLogin = SharedPreferencesUtil.getBoolean(ApplyDetailActivity.this, "isLogin", false);
                                        if (isLogin) {
                                            Intent intent = new Intent(ApplyDetailActivity.this, ConfirmOrderActivity.class);
                                            intent.putExtra("title", learnCarSetMealDataList.title);
                                            intent.putExtra("price", learnCarSetMealDataList.price);
                                            intent.putExtra("cateid", learnCarSetMealDataList.id);
                                            intent.putExtra("placeid", placeid);
                                            intent.putExtra("mark", mark);
                                            if (mark.equals("2")) {
                                                intent.putExtra("latnum", latnum);
                                            } else {
                                                latnum = "";
                                            }
                                            // Site name and image are added only when a site list
                                            // was shown. They come from sites at tempPosition,
                                            // which is 0 unless a row was tapped.
                                            if (place.equals("on")) {
                                                intent.putExtra("netWork", sites.get(tempPosition).name);
                                                intent.putExtra("img", sites.get(tempPosition).img);
                                            }
                                            intent.putExtra("tu", tu);
                                            startActivity(intent);
                                        } else {
                                            startActivity(new Intent(ApplyDetailActivity.this, LoginActivity.class));
                                        }
                                    }
                                }
                            }
                        });

                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh reruns the full site load, which also resets placeid and tempPosition to the
        // first site and rebuilds the adapter.
        initData();
    }
}
