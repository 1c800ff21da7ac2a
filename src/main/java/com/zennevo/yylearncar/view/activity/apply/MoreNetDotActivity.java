/*
 * Shows a pull-to-refresh list of network points that the server returns for the device's
 * position, and opens a point's detail screen on tap. initView asks AMap for a single
 * battery-saving location fix. The listener stores that fix in add as "longitude,latitude" and
 * then loads the list; if the fix fails, it loads with whatever add already holds.
 * getMoreNetDotFromNet sends the sign and add on an IO thread and binds the result on the main
 * thread. A swipe refresh repeats the request with the last stored position.
 */
package com.zennevo.yylearncar.view.activity.apply;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.MoreNetDotAdapter;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.LearnCarSetMealEntity;
import com.zennevo.yylearncar.module.entity.NetWorkEntity;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreNetDotActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,AdapterView.OnItemClickListener{

    private ListView lvMoreNetDot;
    private SwipeRefreshLayout swipeRefreshView;
    /**
     * Rows from the last response with code "2000". onItemClick indexes this list by row position,
     * so it must stay the same list the current adapter was built from.
     */
    private List<NetWorkEntity.DataBean> data;
    /**
     * Read from the launching intent and only forwarded to the detail screen, never inspected
     * here.
     */
    private List<LearnCarSetMealEntity.DataBean> learnCarSetMealDataList;
    /**
     * Sent to the server as sposition, longitude first. For example, a fix at latitude 30.5 and
     * longitude 114.3 becomes "114.3,30.5". It stays "0.0,0.0" until a fix succeeds.
     */
    private String add = "0.0,0.0";

    @Override
    public int getLayout() {
        return R.layout.activity_more_net_dot;
    }

    @Override
    public void initView() {
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("全部网点");
        ivBack.setVisibility(View.VISIBLE);
        iv_map_icon.setVisibility(View.VISIBLE);

        lvMoreNetDot = (ListView) findViewById(R.id.lv_more_net_dot);
        swipeRefreshView = (SwipeRefreshLayout) findViewById(R.id.srv_refresh);
        swipeRefreshView.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.colorPrimaryDark);

        // Unchecked cast of the intent extra. If the extra is absent, this is null and null is
        // forwarded as is.
        learnCarSetMealDataList = (List<LearnCarSetMealEntity.DataBean>) getIntent().getSerializableExtra("learnCarSetMealDataList");

        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // With once-location set, the listener fires for a single fix, so the list loads
        // automatically only once. Later reloads come only from swipe refresh.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Both the success and error branches load the list, so a failed fix still shows points for
     * the previous add. A null location loads nothing.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。

                    double locationType = aMapLocation.getLocationType();
                    double latitude = aMapLocation.getLatitude();
                    double longitude = aMapLocation.getLongitude();
                    //接收经纬度，接收回调方法
                    Log.e("Amap==经度：纬度", "locationType:" + locationType + ",latitude:" + latitude + ",longitude:" + longitude);
                    add = longitude + "," + latitude;
                    getMoreNetDotFromNet();
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    // After a failure, add keeps its earlier value, which is "0.0,0.0" on the
                    // first attempt.
                    getMoreNetDotFromNet();
                }
            }
        }
    };

    @Override
    public void initData() {

    }

    private void getMoreNetDotFromNet() {
        // The spinner is shown before the request; onError and onNext each hide it again.
        swipeRefreshView.setRefreshing(true);
        Map<String,String> map = new HashMap<>();
        map.put("sign", ConfigConstants.SIGN);
        map.put("sposition",add);
        HttpManager.getInstence().getLearnCarService().netWork(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetWorkEntity>() {

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshView.setRefreshing(false);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(NetWorkEntity netWorkEntity) {
                        swipeRefreshView.setRefreshing(false);
                        // Only code "2000" replaces the list. Every other code is just logged,
                        // leaving the previously bound adapter and click listener in place.
                        if (netWorkEntity.code.equals("2000")) {
                            data = netWorkEntity.data;
                            // A fresh adapter is built on each successful load instead of updating
                            // the old one, so the rows always mirror the new data.
                            lvMoreNetDot.setAdapter(new MoreNetDotAdapter(MoreNetDotActivity.this,data));
                            lvMoreNetDot.setOnItemClickListener(MoreNetDotActivity.this);
                            LoggerUtil.systemOut("netWorkEntity", netWorkEntity.toString());
                        } else if (netWorkEntity.code.equals("-2001")) {
                            LoggerUtil.systemOut(netWorkEntity.toString());
                        } else if (netWorkEntity.code.equals("-2002")) {
                            LoggerUtil.systemOut(netWorkEntity.toString());
                        } else {
                            LoggerUtil.systemOut(netWorkEntity.toString());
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
        getMoreNetDotFromNet();
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            // Releasing the client and nulling the field frees the location service once the
            // screen is gone.
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row position is used directly as an index into data, the same list handed to
        // MoreNetDotAdapter.
        String id1 = data.get(position).id;
        String latnames = data.get(position).latnames;
        String position1 = data.get(position).position;
        Intent intent = new Intent(this,NetDotDeatilActivity.class);
        intent.putExtra("id",id1);
        intent.putExtra("latnames",latnames);
        // The set-meal list travels on so the detail screen can show it next to this point.
        intent.putExtra("learnCarSetMealDataList",(Serializable)learnCarSetMealDataList);
        intent.putExtra("position",position1);
        startActivity(intent);
    }
}
