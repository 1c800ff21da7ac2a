/*
 * Shows one network point's details, loaded by id: phone, address, an auto-advancing image banner
 * and the set-meal list. initView reads id, latnames and position from the intent. initData, which
 * swipe refresh also calls, requests the detail on an IO thread. On code "2000" it fills the
 * views, splits imgs into banner pages and restarts the carousel. mHandler advances the pager
 * every two seconds with one pending message 0; the indicator's scroll-state callback pauses it
 * during drags and re-arms it when idle, and onDestroy clears it.
 */
package com.zennevo.yylearncar.view.activity.apply;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.NetDotApplyDetailAdapter;
import com.zennevo.yylearncar.adapter.NetDotDetailBannerAdapter;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.LearnCarSetMealEntity;
import com.zennevo.yylearncar.module.entity.NetWorkDetatilEntity;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.view.activity.MapActivity2;
import com.zennevo.yylearncar.widget.VpSwipeRefreshLayout;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetDotDeatilActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ListView lvSetmeal;
    private String id;
    private TextView tvTel;
    private TextView tvAddress;
    private String latnames;
    /**
     * Pieces of the comma-separated imgs value, one per banner page. handleMessage also uses its
     * length to bound the next page index.
     */
    private String[] img;
    private ViewPager vpNetDotDetail;
    private CirclePageIndicator indicator;
    private List<LearnCarSetMealEntity.DataBean> learnCarSetMealDataList;
    private LinearLayout caltel;
    private String tel;
    private VpSwipeRefreshLayout swipeRefreshView;
    private LinearLayout add_net_dot;
    /**
     * Fixed tag string passed to MapActivity2 as netND alongside the name and position.
     */
    private String net;
    private String position;
    /**
     * The id returned in the detail response, handed to NetDotApplyDetailAdapter with the set-meal
     * list.
     */
    private String latnum;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            int currentItem = vpNetDotDetail.getCurrentItem();
            PagerAdapter adapter = vpNetDotDetail.getAdapter();
            // Before the first successful load there is no adapter. A tick arriving then is
            // dropped without rescheduling, which ends the loop until it is re-armed.
            if (adapter != null) {
                int totalCount = adapter.getCount();
                // The page index wraps around. With 3 pages and current page 2, (2 + 1) % 3 gives
                // 0, so the banner returns to the first image.
                int nextItem = (currentItem + 1) % totalCount;
                // Keeps nextItem inside img's indices even if the adapter reports more pages than
                // img has entries.
                if (nextItem > img.length -1) {
                    nextItem = 0;
                }
                vpNetDotDetail.setCurrentItem(nextItem);// 切换到下一个位置
                // Clearing before re-sending keeps at most one pending tick, so the carousel never
                // speeds up from stacked messages.
                removeMessages(0); // 把之前的消息清除, 保证一直只有一个消息
                sendEmptyMessageDelayed(0, 2000); // 延迟2s, 再次发送消息
            }

        };
    };

    @Override
    public int getLayout() {
        return R.layout.activity_net_dot_deatil;
    }

    @Override
    public void initView() {
        tvCenter.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        lvSetmeal = (ListView) findViewById(R.id.lv_set_meal);
        vpNetDotDetail = (ViewPager) findViewById(R.id.vp_net_dot_detail);
        tvTel = (TextView) findViewById(R.id.tv_tel);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        swipeRefreshView = (VpSwipeRefreshLayout) findViewById(R.id.srv_refresh);
        swipeRefreshView.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.colorPrimaryDark);
        caltel = (LinearLayout) findViewById(R.id.caltel);
        add_net_dot = (LinearLayout) findViewById(R.id.add_net_dot);
        // These extras are set by MoreNetDotActivity.onItemClick; id is the key for the detail
        // request.
        id = getIntent().getStringExtra("id");
        latnames = getIntent().getStringExtra("latnames");
        tvCenter.setText(latnames);
        position = getIntent().getStringExtra("position");
        net = "NetDotDeatilActivity";
    }

    @Override
    public void initData() {
        // Shows the spinner before the request; onNext and onError both hide it.
        swipeRefreshView.setRefreshing(true);
        getNetWorkDeatilFromNet(id);
    }

    private void getNetWorkDeatilFromNet(String id) {
        HttpManager.getInstence().getLearnCarService().getSingleNetWorkDetatil(ConfigConstants.SIGN, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetWorkDetatilEntity>() {

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshView.setRefreshing(false);
                        LoggerUtil.systemOut(e.toString());
                        NetWorkStatusShowMsg(NetDotDeatilActivity.this);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(NetWorkDetatilEntity netWorkDetatilEntity) {
                        // Only code "2000" fills the views. Other codes are just logged, and the
                        // spinner is still hidden below.
                        if (netWorkDetatilEntity.code.equals("2000")) {
                            tvTel.setText(netWorkDetatilEntity.data.mustortel);
                            tel = netWorkDetatilEntity.data.mustortel;
                            tvAddress.setText(netWorkDetatilEntity.data.lataddress);
                            latnum = netWorkDetatilEntity.data.id;
                            // A value such as "a.jpg,b.jpg" becomes two banner pages.
                            img = netWorkDetatilEntity.data.imgs.split(",");
                            vpNetDotDetail.setAdapter(new NetDotDetailBannerAdapter(NetDotDeatilActivity.this, img));
                            // Restarts the two-second carousel. Removing first prevents a refresh
                            // from starting a second, parallel tick chain.
                            mHandler.removeMessages(0);
                            mHandler.sendEmptyMessageDelayed(0, 2000);
                            indicator.setViewPager(vpNetDotDetail);
                            // Re-read from the intent on each successful load and passed to the
                            // adapter together with latnum.
                            learnCarSetMealDataList = (List<LearnCarSetMealEntity.DataBean>) getIntent().getSerializableExtra("learnCarSetMealDataList");
                            lvSetmeal.setAdapter(new NetDotApplyDetailAdapter(NetDotDeatilActivity.this, learnCarSetMealDataList,latnum));
                        }
                        LoggerUtil.systemOut(netWorkDetatilEntity.toString());
                        swipeRefreshView.setRefreshing(false);
                    }
                });
    }

    @Override
    public void initListener() {
        swipeRefreshView.setOnRefreshListener(this);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Non-idle means the user is dragging or the pager is settling. Pausing here stops
                // an automatic page switch from fighting the user's gesture.
                if (state != ViewPager.SCROLL_STATE_IDLE) { // 非空闲(拖拽,或者滚动, 去掉消息)
                    // 把消息移除
                    mHandler.removeMessages(0);
                } else {// 空闲状态, 滚动结束后, 需要重新发送消息
                    mHandler.removeMessages(0);
                    mHandler.sendEmptyMessageDelayed(0, 2000);
                }

            }
        });

        caltel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in, using tel from the
                // last successful load; it does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        add_net_dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the name and position received from the list screen, not values from the
                // detail response.
                Intent intent = new Intent(NetDotDeatilActivity.this, MapActivity2.class);
                intent.putExtra("latnamesND", latnames);
                intent.putExtra("positionND", position);
                intent.putExtra("netND",net);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh re-requests the detail for the same id and rebuilds the banner and list.
        initData();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending message, so no carousel tick reaches the pager after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
