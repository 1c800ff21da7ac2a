/*
 * Builds the sign-up home screen: a banner carousel, a list of meal packages, a list of network
 * points and an optional popup ad, each loaded by its own RxJava request that runs on the io
 * scheduler and delivers on the main thread. initData and onRefresh clear three completion flags
 * and start the three list/banner requests, and each success or error callback sets its own flag
 * and calls refreshEnd, so the spinner stops only after all three have answered. A one-shot,
 * low-power location fix starts in initView and, when it arrives, reruns the network-point request
 * with the device coordinates, so that request can run twice per start. Handler message 0 drives
 * the banner auto-advance every 2000 ms, and onDestroy cancels the handler, location client and
 * subscriptions.
 */
package com.zennevo.yylearncar.view.fragment.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.viewpagerindicator.CirclePageIndicator;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.AdvertiseAdapter;
import com.zennevo.yylearncar.adapter.NetWorkApater;
import com.zennevo.yylearncar.adapter.SetMealAdapter;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.AdvEntity;
import com.zennevo.yylearncar.module.entity.AdvertiseEntity;
import com.zennevo.yylearncar.module.entity.LearnCarSetMealEntity;
import com.zennevo.yylearncar.module.entity.NetWorkEntity;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.view.activity.AllMealActivity;
import com.zennevo.yylearncar.view.activity.MainActivity;
import com.zennevo.yylearncar.view.activity.WebActivity;
import com.zennevo.yylearncar.view.activity.apply.ApplyDetailActivity;
import com.zennevo.yylearncar.view.activity.apply.MoreNetDotActivity;
import com.zennevo.yylearncar.view.activity.apply.NetDotDeatilActivity;
import com.zennevo.yylearncar.view.fragment.BaseFragment;
import com.zennevo.yylearncar.widget.AdDialog;
import com.zennevo.yylearncar.widget.VpSwipeRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 报名
 */

public class ApplyFragment extends BaseFragment implements View.OnClickListener,
        SetMealAdapter.OnRecyclerViewItemClickListener,
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private LinearLayout llService;
    private LinearLayout llFlow;
    private LinearLayout llQuestion;
    private LinearLayout llApplyInfo;
    private RecyclerView rvSetMeal;
    private ListView lvNetWork;
    private CirclePageIndicator indicator;
    /**
     * Stays null until a set-meal response with code "2000" arrives; the item-click handlers
     * return early while it is null or empty, and it is also passed whole to the network-point
     * screens.
     */
    private List<LearnCarSetMealEntity.DataBean> learnCarSetMealDataList;
    private SetMealAdapter allAdapter;
    private VpSwipeRefreshLayout swipeRefreshView;
    /**
     * Replaced on every successful network-point response; the ListView click handler reads
     * entries from it by row position, so it must match the adapter currently on lvNetWork.
     */
    private List<NetWorkEntity.DataBean> netWorkDataList;
    private TextView tvMoreNetDot;
    private MainActivity activity;
    private ViewPager mViewPager;
    private TextView tvLocation;
    private RelativeLayout taoCanMore;
    /**
     * Each request stores its Subscription here so onDestroy can unsubscribe it; a repeated
     * request overwrites the field, so only the latest request of each kind is held.
     */
    private Subscription advSubscription;
    private Subscription netWorkSubscription;
    private Subscription advertiseSubscription;
    private Subscription setMealSubscription;

    @Override
    public View initView() {
        // Inflated with a null parent; the returned view becomes the fragment's content, and every
        // field looked up below comes from it.
        View view = View.inflate(getActivity(), R.layout.fragment_apply, null);
        llService = (LinearLayout) view.findViewById(R.id.ll_service);
        llFlow = (LinearLayout) view.findViewById(R.id.ll_flow);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        llQuestion = (LinearLayout) view.findViewById(R.id.ll_question);
        llApplyInfo = (LinearLayout) view.findViewById(R.id.ll_apply_info);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        rvSetMeal = (RecyclerView) view.findViewById(R.id.rv_set_meal);
        lvNetWork = (ListView) view.findViewById(R.id.lv_network);
        tvMoreNetDot = (TextView) view.findViewById(R.id.tv_more_net_dot);
        swipeRefreshView = (VpSwipeRefreshLayout) view.findViewById(R.id.srv_refresh);
        tvLocation = (TextView) view.findViewById(R.id.tv_location);
        taoCanMore = (RelativeLayout) view.findViewById(R.id.taoCanMore);

        //设置背景颜色
        swipeRefreshView.setProgressBackgroundColorSchemeResource(R.color.white);
        //设置进度条颜色变化
        swipeRefreshView.setColorSchemeResources(R.color.colorPrimaryDark);

        // Drawable alpha runs from 0 to 255, so 200 leaves the location badge about 78% opaque.
        tvLocation.getBackground().setAlpha(200);

        // The cast requires the host to be MainActivity; the field is later used for toasts and
        // NetWorkStatusShowMsg when a request fails.
        activity = (MainActivity) getActivity();

        //自动定位
        mLocationClient = new AMapLocationClient(getActivity());
        // The listener field is already set when this runs, because field initializers execute
        // when the fragment is constructed, before initView.
        mLocationClient.setLocationListener(mLocationListener);

        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // With once-location on, the client delivers a single fix and stops, so onLocationChanged
        // normally fires once per startLocation call.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        return view;
    }

    @Override
    public void initListenr() {
        swipeRefreshView.setOnRefreshListener(this);
        tvMoreNetDot.setOnClickListener(this);
        lvNetWork.setOnItemClickListener(this);
        llService.setOnClickListener(this);
        llFlow.setOnClickListener(this);
        llQuestion.setOnClickListener(this);
        llApplyInfo.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        taoCanMore.setOnClickListener(this);


        // Registered on the indicator, which is bound to mViewPager in the advertise callback, so
        // scroll-state changes reach this listener through it.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // While the user drags the banner, the pending auto-advance is cancelled and the
                // pull-to-refresh spinner is hidden; once scrolling is idle the 2000 ms timer
                // restarts. Removing before sending keeps at most one message 0 queued.
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    mHandler.removeMessages(0);
                    swipeRefreshView.setRefreshing(false);
                } else {
                    mHandler.removeMessages(0);
                    mHandler.sendEmptyMessageDelayed(0, 2000);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The flags are cleared before any request starts, so a fast callback cannot find stale
        // true values and stop the spinner early.
        setMealEnd = false;
        advertiseEnd = false;
        netWorkEnd = false;

        // The spinner is switched on by code here because no pull gesture started this load;
        // refreshEnd switches it off.
        swipeRefreshView.setRefreshing(true);

        getDataSetMealFromNet();
        getDataAdvertiseFromNet();
        getDataNetWorkFromNet();
        // The popup ad is requested only here, not in onRefresh, so pulling to refresh never shows
        // it again.
        getAdv();


    }

    /**
     * Filled in by the popup-ad callback and handed to AdDialog; they keep the last response's
     * values.
     */
    String advimg;
    String advurl;
    String title;

    /**
     * 广告弹窗
     */
    private void getAdv() {
        Map<String, String> map = new HashMap<>();
        map.put("sign", ConfigConstants.SIGN);
        advSubscription = HttpManager.getInstence().getLearnCarService().adv(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdvEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AdvEntity advEntity) {
                        LoggerUtil.i("AdvEntity", advEntity.toString());

                        // Only a flag equal to "1" shows the dialog; the image download decision
                        // below happens for any flag value.
                        String flag = advEntity.data.flag;
                        advimg = advEntity.data.img;
                        // The image name is the last path segment, taken only when the path has
                        // more than one part. For example, "a/b/c.jpg" and "b/c.jpg" both give
                        // "c.jpg".
                        String[] split = advimg.split("/");
                        String imageName = "";
                        if(split.length>1){
                            imageName = split[split.length-1];
                        }
                        // The image is downloaded into the DCIM folder only when no file of that
                        // name is there yet. The dialog below is shown in this same callback
                        // without waiting for the download to finish.
                        boolean isExists = imageExists(imageName);
                        if(isExists){

                        }else{
                            // The full address is built by prefixing the API host to the relative
                            // image path from the response.
                            getImage("http://api.learncar.example/" + advimg,imageName);
                        }


                        advurl = advEntity.data.url;
                        title = advEntity.data.title;

                        if (flag.equals("1")) {
                            AdDialog dialog = new AdDialog(getActivity(), advimg,advurl,title);
                            dialog.show();
                            
                        }
                    }
                });
    }

    private boolean imageExists(String imageName) {
        // Checks for the file directly under the public DCIM directory, the same folder getImage
        // saves into.
        String fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + imageName;
        File file = new File(fileName);
        return file.exists();
    }

    /**
     * Streams the image into the public DCIM directory under imageName, then asks the media
     * scanner to index the saved file so it appears in the gallery.
     */
    public void getImage(final String iamgeUrl,final String imageName){
        // 下载图片到相册目录，完成后通知媒体库扫描
        OkHttpUtils.get().url(iamgeUrl)
                .build()
                .execute(new FileCallBack(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(), imageName) {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Download failures are only reported as a toast with the exception
                        // message; nothing is retried.
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(File response, int id) {

                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        Uri uri = Uri.fromFile(response);
                        intent.setData(uri);
                        // The response can arrive after the fragment has detached, when
                        // getActivity returns null, so the broadcast is skipped in that case.
                        if (getActivity() != null) {
                            getActivity().sendBroadcast(intent);
                        }
                    }
                });
    }

    /**
     * Sent as the sposition parameter in "longitude,latitude" form; it stays "0,0" until a
     * location fix replaces it, so the first request goes out with zero coordinates.
     */
    private String add = "0,0";

    private void getDataNetWorkFromNet() {

        Log.i("addfff2",add);

        Map<String, String> map = new HashMap<>();
        map.put("sign", ConfigConstants.SIGN);
        map.put("sposition", add);

        netWorkSubscription = HttpManager.getInstence().getLearnCarService().netWork(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetWorkEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error still marks this request finished and calls refreshEnd, otherwise
                        // the spinner would keep running after a failed load.
                        netWorkEnd = true;
                        refreshEnd();
                        activity.NetWorkStatusShowMsg(activity);
                    }

                    @Override
                    public void onNext(NetWorkEntity netWorkEntity) {
                        LoggerUtil.systemOut(netWorkEntity.toString());
                        // Only code "2000" replaces the list and its adapter; any other code shows
                        // the server's mess text and keeps the previous list. Both paths set the
                        // flag afterwards.
                        if (netWorkEntity.code.equals("2000")) {
                            netWorkDataList = netWorkEntity.data;

                            // A new adapter is built for each response instead of updating the old
                            // one, so the ListView always shows the latest list.
                            NetWorkApater adapter = new NetWorkApater(getActivity(), netWorkDataList);
                            lvNetWork.setAdapter(adapter);

                            LoggerUtil.systemOut(netWorkEntity.toString());

                        } else {
                            ToastUtil.showMsg(activity, netWorkEntity.mess);
                        }
                        netWorkEnd = true;
                        refreshEnd();
                    }
                });

    }

    /**
     * Banner entries from the last successful advertise response; the auto-advance handler also
     * uses its size to bound the page index.
     */
    private List<AdvertiseEntity.DataBean> dataList;
    /**
     * Completion flags for the three requests that refreshEnd waits on; the popup-ad request has
     * no flag.
     */
    private boolean setMealEnd = false;
    private boolean advertiseEnd = false;
    private boolean netWorkEnd = false;

    private void getDataAdvertiseFromNet() {
        Map<String, String> map = new HashMap<>();
        map.put("sign", ConfigConstants.SIGN);
        // The markers value is sent exactly as written; the server uses it to choose which banner
        // set to return.
        map.put("markers", "YYA10001107");
        advertiseSubscription = HttpManager.getInstence().getLearnCarService().advertise(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdvertiseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        advertiseEnd = true;
                        refreshEnd();
                    }

                    @Override
                    public void onNext(AdvertiseEntity advertiseEntity) {
                        LoggerUtil.i("advertiseEntity", advertiseEntity.toString());
                        if (advertiseEntity.code.equals("2000")) {
                            dataList = advertiseEntity.data;
                            // The adapter is replaced first, then the 2000 ms auto-advance timer
                            // is restarted, then the indicator is bound to the pager that now
                            // holds that adapter.
                            mViewPager.setAdapter(new AdvertiseAdapter(getActivity(), dataList));

                            mHandler.removeMessages(0);
                            mHandler.sendEmptyMessageDelayed(0, 2000);

                            indicator.setViewPager(mViewPager);
                            LoggerUtil.systemOut(advertiseEntity.toString());
                            LoggerUtil.i("lunbo", advertiseEntity.toString());

                        } else if (advertiseEntity.code.equals("-2001")) {
                            LoggerUtil.systemOut(advertiseEntity.toString());
                        } else if (advertiseEntity.code.equals("-2002")) {
                            LoggerUtil.systemOut(advertiseEntity.toString());
                        } else {
                            LoggerUtil.systemOut(advertiseEntity.toString());
                        }
                        advertiseEnd = true;
                        refreshEnd();
                    }
                });

    }

    /**
     * Drives the banner auto-advance through message 0. The Handler() constructor binds it to the
     * Looper of the thread that constructs the fragment.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int currentItem = mViewPager.getCurrentItem();
            final PagerAdapter adapter = mViewPager.getAdapter();

            if (null != adapter) {
                int pagerCount = adapter.getCount();
                // Moves one page forward and wraps around: with 3 pages, item 2 gives (2+1)%3 = 0
                // and item 0 gives 1.
                int newItem = (currentItem + 1) % pagerCount;
                // Also wraps to the first page when the adapter reports more pages than dataList
                // holds; for example, with 5 pages, 3 entries and item 2, the candidate index 3 is
                // greater than 2, so it becomes 0.
                if (newItem > dataList.size() - 1)
                    newItem = 0;
                mViewPager.setCurrentItem(newItem);

                // Each tick schedules the next one, so the loop keeps running every 2000 ms until
                // message 0 is removed. When the pager has no adapter, nothing is rescheduled and
                // the loop stops.
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 2000);
            }
        }
    };


    private void getDataSetMealFromNet() {
        Map<String, String> map = new HashMap<>();
        map.put("sign", ConfigConstants.SIGN);
        // The requirednum value is sent exactly as written with the request.
        map.put("requirednum", "2");
        LoggerUtil.i("SIGN", ConfigConstants.SIGN);
        setMealSubscription = HttpManager.getInstence().getLearnCarService().learnCarSetMealNew(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LearnCarSetMealEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        setMealEnd = true;
                        refreshEnd();
                        activity.NetWorkStatusShowMsg(activity);

                        LoggerUtil.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(LearnCarSetMealEntity learnCarSetMealEntity) {
                        LoggerUtil.i("learnCarSetMealEntity", learnCarSetMealEntity.toString());

                        // On code "2000" the layout manager and a new adapter are installed, and
                        // item clicks are routed to onItemClick(View, int) on this fragment. Other
                        // codes are only logged and leave the old list in place.
                        if (learnCarSetMealEntity.code.equals("2000")) {
                            learnCarSetMealDataList = learnCarSetMealEntity.data;

                            allAdapter = new SetMealAdapter(learnCarSetMealDataList, getActivity());
                            rvSetMeal.setLayoutManager(new LinearLayoutManager(getActivity()));
                            rvSetMeal.setAdapter(allAdapter);
                            allAdapter.setOnItemClickListener(ApplyFragment.this);

                        } else if (learnCarSetMealEntity.code.equals("-2001")) {
                            LoggerUtil.systemOut(learnCarSetMealEntity.toString());
                        } else if (learnCarSetMealEntity.code.equals("-2002")) {
                            LoggerUtil.systemOut(learnCarSetMealEntity.toString());
                        } else {
                            LoggerUtil.systemOut(learnCarSetMealEntity.toString());
                        }
                        setMealEnd = true;
                        refreshEnd();
                    }


                });

    }


    @Override
    public void onClick(View v) {
        // Each of the four info rows opens the same web screen with its own title and a numeric
        // page id.
        switch (v.getId()) {
            case R.id.ll_service:
                selectorResourse("服务承诺", 34);
                break;
            case R.id.ll_flow:
                selectorResourse("学车流程", 36);
                break;
            case R.id.ll_question:
                selectorResourse("常见问题", 37);
                break;
            case R.id.ll_apply_info:
                selectorResourse("报名须知", 35);
                break;

            case R.id.tv_more_net_dot:
                Intent intent = new Intent(getActivity(), MoreNetDotActivity.class);
                // The set-meal list goes along as a Serializable extra; it is null if no set-meal
                // response has succeeded yet.
                intent.putExtra("learnCarSetMealDataList", (Serializable) learnCarSetMealDataList);
                startActivity(intent);
                break;

            // Tapping the location badge only shows a notice and does not retry location.
            case R.id.tv_location:
                ToastUtil.showMsg(getActivity(), "目前只支持西安地区,其他地区敬请期待");
                break;
            case R.id.taoCanMore:
                Intent intent1 = new Intent(getActivity(), AllMealActivity.class);
                startActivity(intent1);
                break;

        }
    }


    /**
     * Builds the news address by appending the id to a fixed API path, so id 34 gives a path
     * ending in "/id/34", then opens it in WebActivity with the given title.
     */
    private void selectorResourse(String title, int id) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", "https://api.learncar.example/index.php//Api/News/getNews/id/" + id);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Click from the set-meal RecyclerView: position indexes learnCarSetMealDataList, and the
     * chosen entry is passed together with mark "1".
     */
    @Override
    public void onItemClick(View itemView, int position) {
        if (learnCarSetMealDataList == null || learnCarSetMealDataList.size() == 0) {
            return;
        }
        Intent intent = new Intent(getActivity(), ApplyDetailActivity.class);
        intent.putExtra("learnCarSetMealDataList", learnCarSetMealDataList.get(position));
        intent.putExtra("mark", "1");
        startActivity(intent);
    }

    /**
     * Click from the network-point ListView: id, latnames and position come from the
     * netWorkDataList entry at the clicked row. It returns early when the set-meal list is null or
     * empty.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (learnCarSetMealDataList == null || learnCarSetMealDataList.size() == 0) {
            return;
        }
        Intent intent = new Intent(getActivity(), NetDotDeatilActivity.class);
        intent.putExtra("id", netWorkDataList.get(position).id);
        intent.putExtra("latnames", netWorkDataList.get(position).latnames);
        intent.putExtra("learnCarSetMealDataList", (Serializable) learnCarSetMealDataList);
        intent.putExtra("position", netWorkDataList.get(position).position);

        startActivity(intent);
    }

    /**
     * Reloads the three lists with the same flag and spinner steps as initData, but does not
     * request the popup ad.
     */
    @Override
    public void onRefresh() {
        setMealEnd = false;
        advertiseEnd = false;
        netWorkEnd = false;

        swipeRefreshView.setRefreshing(true);

        getDataSetMealFromNet();
        getDataAdvertiseFromNet();
        getDataNetWorkFromNet();
    }

    /**
     * Called from every success and error callback of the three tracked requests; the spinner
     * stops only when all three flags are true.
     */
    public void refreshEnd() {
        if (setMealEnd && advertiseEnd && netWorkEnd) {
            swipeRefreshView.setRefreshing(false);
        }
    }



    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null result is ignored, so no network-point reload is triggered by this callback
            // in that case.
            if (aMapLocation != null) {
                // Error code 0 means a usable fix. Both branches reload the network points, and on
                // failure the request reuses the previous add value, "0,0" if no fix has arrived
                // yet.
                if (aMapLocation.getErrorCode() == 0) {
                    double l = aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表

                    double latitude = aMapLocation.getLatitude();//获取纬度
                    double longitude = aMapLocation.getLongitude();//获取经度

                    // For example, longitude 108.9 and latitude 34.2 give "108.9,34.2", with
                    // longitude first.
                    add = longitude + "," + latitude;

                    getDataNetWorkFromNet();

                } else {//定位失败
                    getDataNetWorkFromNet();
                }
            }
        }
    };

    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending banner tick is removed first, so the handler cannot touch mViewPager after
        // the view is gone.
        mHandler.removeMessages(0);
        // The client is stopped before onDestroy releases it, ending any location request that is
        // still running.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        // Each non-null subscription is cancelled so that late responses do not update views or
        // call into the activity after destruction; the image download in getImage is not tracked
        // here.
        if (advSubscription != null) {
            advSubscription.unsubscribe();
        }
        if (netWorkSubscription != null) {
            netWorkSubscription.unsubscribe();
        }
        if (advertiseSubscription != null) {
            advertiseSubscription.unsubscribe();
        }
        if (setMealSubscription != null) {
            setMealSubscription.unsubscribe();
        }
    }

}
