/*
 * Shows the user's driving-lesson screen in one of two panels: a seven-step progress track, or a
 * list of set-meal packages. initData hides both panels. It then requests the progress status when
 * a uid is stored, and the package list otherwise. A status reply with code "2000" fills the track
 * through selectorStatus, while any other status reply, or a status outside "1" to "7", falls back
 * to loading the list. Both requests do their network work on the io scheduler and deliver on the
 * main thread, sharing one refresh spinner; pull-to-refresh reruns initData, a row tap opens
 * ApplyDetailActivity with that package, and onDestroy cancels the held subscriptions.
 */
package com.zennevo.yylearncar.view.fragment.home;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.MyDrivingAdapter;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.DriverStatusEntity;
import com.zennevo.yylearncar.module.entity.LearnCarSetMealEntity;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.view.activity.apply.ApplyDetailActivity;
import com.zennevo.yylearncar.view.fragment.BaseFragment;
import com.zennevo.yylearncar.widget.ItemInfoTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的学车信息
 */
public class MyDrivingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * Seven progress rows, in order; selectorStatus marks rows 1 up to the reported step and
     * clears the rest.
     */
    private ItemInfoTextView iitvStatus1;
    private ItemInfoTextView iitvStatus2;
    private ItemInfoTextView iitvStatus3;
    private ItemInfoTextView iitvStatus4;
    private ItemInfoTextView iitvStatus5;
    private ItemInfoTextView iitvStatus6;
    private ItemInfoTextView iitvStatus7;
    /**
     * Shared spinner for both requests: each fetch turns it on and its onError or onNext turns it
     * off, since onCompleted does nothing.
     */
    private SwipeRefreshLayout swipeRefreshView;

    /**
     * Packages from the last set-meal reply with code "2000"; the adapter is built on this same
     * list, so a row position indexes it directly in onItemClick.
     */
    private List<LearnCarSetMealEntity.DataBean> list;
    private ListView lvdriving;


    /**
     * The code keeps at most one of these two panels visible: the status panel for the progress
     * track, the set-meal panel for the package list.
     */
    private LinearLayout llStatus;
    private LinearLayout llSetmeal;
    /**
     * Each new request replaces the held handle, so onDestroy cancels only the latest subscription
     * of each kind.
     */
    private Subscription setMealSubscription;
    private Subscription statusSubscription;

    @Override
    public View initView() {
        // Every view field used by the other methods is assigned here, so those methods rely on
        // this having run first.
        View view = View.inflate(getContext(), R.layout.fragment_driving, null);
        lvdriving = (ListView) view.findViewById(R.id.lv_driving);


        iitvStatus1 = (ItemInfoTextView) view.findViewById(R.id.iitv_status1);
        iitvStatus2 = (ItemInfoTextView) view.findViewById(R.id.iitv_status2);
        iitvStatus3 = (ItemInfoTextView) view.findViewById(R.id.iitv_status3);
        iitvStatus4 = (ItemInfoTextView) view.findViewById(R.id.iitv_status4);
        iitvStatus5 = (ItemInfoTextView) view.findViewById(R.id.iitv_status5);
        iitvStatus6 = (ItemInfoTextView) view.findViewById(R.id.iitv_status6);
        iitvStatus7 = (ItemInfoTextView) view.findViewById(R.id.iitv_status7);

        swipeRefreshView = (SwipeRefreshLayout) view.findViewById(R.id.srv_refresh);
        swipeRefreshView.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.colorPrimaryDark);

        llStatus = (LinearLayout) view.findViewById(R.id.ll_status);
        llSetmeal = (LinearLayout) view.findViewById(R.id.ll_setmeal);



        return view;
    }

    @Override
    public void initListenr() {
        // The fragment itself handles both pull-to-refresh and row taps.
        swipeRefreshView.setOnRefreshListener(this);
        lvdriving.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

        // Both panels start hidden so a refresh does not leave old content showing while the new
        // reply is pending; the reply decides which panel appears.
        llStatus.setVisibility(View.GONE);
        llSetmeal.setVisibility(View.GONE);
        String uid = ConfigConstants.getUid(getActivity());
        // A non-empty stored uid selects the status request; an empty one goes straight to the
        // package list.
        if (uid.length() != 0) {
            getMyDriverStatusFromNet(); //请求状态
        } else {
            getDataSetMealFromNet();//请求列表
        }
    }

    /**
     * 从网络获取套餐列表
     */
    private void getDataSetMealFromNet() {
        swipeRefreshView.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        // Unlike the status request, only the sign is sent, so this request needs no stored uid or
        // token.
        map.put("sign", ConfigConstants.SIGN);
        // Network work runs on the io scheduler and callbacks run on the main thread, which is why
        // the callbacks below can touch views directly.
        setMealSubscription = HttpManager.getInstence().getLearnCarService().learnCarSetMeal(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LearnCarSetMealEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the spinner stops and the error is logged; both panels
                        // stay as initData left them.
                        swipeRefreshView.setRefreshing(false);
                        LoggerUtil.systemOut(e.toString());
                    }

                    @Override
                    public void onNext(LearnCarSetMealEntity learnCarSetMealEntity) {

                        LoggerUtil.systemOut(learnCarSetMealEntity.toString());
                        swipeRefreshView.setRefreshing(false);
                        // Only code "2000" updates the list and shows the panel; every other code,
                        // including "-2001" and "-2002", just logs the reply and leaves the panel
                        // hidden.
                        if (learnCarSetMealEntity.code.equals("2000")) {
                            list = learnCarSetMealEntity.data;


                            // A fresh adapter replaces any earlier one on each successful reply,
                            // so the rows follow the list just received.
                            MyDrivingAdapter adapter = new MyDrivingAdapter(getActivity(), list);
                            lvdriving.setAdapter(adapter);


                            llSetmeal.setVisibility(View.VISIBLE);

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

    /**
     * 请求学车状态信息
     */
    private void getMyDriverStatusFromNet() {
        swipeRefreshView.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        // uid, token, account and sign all come from the stored config; the account is sent under
        // the key "acount".
        map.put("uid", ConfigConstants.getUid(getActivity()));
        map.put("token", ConfigConstants.getToken(getActivity()));
        map.put("acount", ConfigConstants.getTel(getActivity()));
        map.put("sign", ConfigConstants.SIGN);
        // The returned handle is kept so onDestroy can cancel the request if the fragment goes
        // away before the reply.
        statusSubscription = HttpManager.getInstence().getLearnCarService().getDriverStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DriverStatusEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike a status reply with a non-"2000" code, a failed status request
                        // shows a toast and does not fall back to the package list, so both panels
                        // stay hidden until the next refresh.
                        ToastUtil.showMsg(getActivity(), "服务器忙,请稍后重试");

                        LoggerUtil.systemOut(e.toString());
                        swipeRefreshView.setRefreshing(false);

                    }

                    @Override
                    public void onNext(DriverStatusEntity driverStatusEntity) {
                        swipeRefreshView.setRefreshing(false);
                        LoggerUtil.systemOut(driverStatusEntity.toString());

                        // Code "2000" shows the track; "-2000" and any other code both load the
                        // package list instead, so the two branches below behave alike.
                        if (driverStatusEntity.code.equals("2000")) {
                            selectorStatus(driverStatusEntity.data.status);
                        } else if (driverStatusEntity.code.equals("-2000")) {
                            getDataSetMealFromNet();
                        } else {
                            getDataSetMealFromNet();
                        }
                    }
                });

    }

    /**
     * Shows the status panel and marks progress: for status "n" from "1" to "7", rows 1 to n get a
     * visible status icon and the solid dot, and rows n+1 to 7 get a hidden icon and the hollow
     * dot. For example "3" fills rows 1 to 3 and leaves rows 4 to 7 hollow. Every case sets all
     * seven rows, so a lower status arriving after a higher one clears the old marks.
     */
    private void selectorStatus(String status) {
        llStatus.setVisibility(View.VISIBLE);
        llSetmeal.setVisibility(View.GONE);
        Log.i("statusfff", status);
        // A switch on a String compares with equals, so only the exact texts "1" to "7" match; any
        // other text, such as " 3" with a leading space, falls to default.
        switch (status) {
            case "1":
                iitvStatus1.setIconStatusVisiable(true);
                iitvStatus2.setIconStatusVisiable(false);
                iitvStatus3.setIconStatusVisiable(false);
                iitvStatus4.setIconStatusVisiable(false);
                iitvStatus5.setIconStatusVisiable(false);
                iitvStatus6.setIconStatusVisiable(false);
                iitvStatus7.setIconStatusVisiable(false);

                iitvStatus1.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus2.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                iitvStatus3.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                iitvStatus4.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                iitvStatus5.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                iitvStatus6.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                iitvStatus7.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                break;
            case "2":
                iitvStatus1.setIconStatusVisiable(true);
                iitvStatus2.setIconStatusVisiable(true);
                iitvStatus3.setIconStatusVisiable(false);
                iitvStatus4.setIconStatusVisiable(false);
                iitvStatus5.setIconStatusVisiable(false);
                iitvStatus6.setIconStatusVisiable(false);
                iitvStatus7.setIconStatusVisiable(false);
                iitvStatus1.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus2.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus3.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                iitvStatus4.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                iitvStatus5.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                iitvStatus6.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                iitvStatus7.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                break;
            case "3":
                iitvStatus1.setIconStatusVisiable(true);
                iitvStatus2.setIconStatusVisiable(true);
                iitvStatus3.setIconStatusVisiable(true);
                iitvStatus4.setIconStatusVisiable(false);
                iitvStatus5.setIconStatusVisiable(false);
                iitvStatus6.setIconStatusVisiable(false);
                iitvStatus7.setIconStatusVisiable(false);
                iitvStatus1.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus2.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus3.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus4.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                iitvStatus5.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                iitvStatus6.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                iitvStatus7.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                break;
            case "4":
                iitvStatus1.setIconStatusVisiable(true);
                iitvStatus2.setIconStatusVisiable(true);
                iitvStatus3.setIconStatusVisiable(true);
                iitvStatus4.setIconStatusVisiable(true);
                iitvStatus5.setIconStatusVisiable(false);
                iitvStatus6.setIconStatusVisiable(false);
                iitvStatus7.setIconStatusVisiable(false);
                iitvStatus1.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus2.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus3.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus4.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus5.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                iitvStatus6.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                iitvStatus7.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                break;
            case "5":
                iitvStatus1.setIconStatusVisiable(true);
                iitvStatus2.setIconStatusVisiable(true);
                iitvStatus3.setIconStatusVisiable(true);
                iitvStatus4.setIconStatusVisiable(true);
                iitvStatus5.setIconStatusVisiable(true);
                iitvStatus6.setIconStatusVisiable(false);
                iitvStatus7.setIconStatusVisiable(false);
                iitvStatus1.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus2.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus3.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus4.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus5.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus6.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                iitvStatus7.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                break;
            case "6":
                iitvStatus1.setIconStatusVisiable(true);
                iitvStatus2.setIconStatusVisiable(true);
                iitvStatus3.setIconStatusVisiable(true);
                iitvStatus4.setIconStatusVisiable(true);
                iitvStatus5.setIconStatusVisiable(true);
                iitvStatus6.setIconStatusVisiable(true);
                iitvStatus7.setIconStatusVisiable(false);
                iitvStatus1.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus2.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus3.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus4.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus5.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus6.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus7.setIcon(getActivity().getResources().getDrawable(R.drawable.dot));
                break;
            // Status "7" is the last step, so every row is marked.
            case "7":
                iitvStatus1.setIconStatusVisiable(true);
                iitvStatus2.setIconStatusVisiable(true);
                iitvStatus3.setIconStatusVisiable(true);
                iitvStatus4.setIconStatusVisiable(true);
                iitvStatus5.setIconStatusVisiable(true);
                iitvStatus6.setIconStatusVisiable(true);
                iitvStatus7.setIconStatusVisiable(true);
                iitvStatus1.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus2.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus3.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus4.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus5.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus6.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                iitvStatus7.setIcon(getActivity().getResources().getDrawable(R.drawable.dot_solid));
                break;
            // Any value outside "1" to "7" switches back to the set-meal panel, loading the list
            // as the other non-status replies do.
            default:
                getDataSetMealFromNet();
                // The package request is asynchronous, so this hide takes effect before its reply
                // can show the set-meal panel.
                llStatus.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh reruns the whole start-up choice, so a uid stored since the last load switches
        // the screen to the status request.
        initData();
    }

    @Override
    public void onDestroy() {
        // The null checks cover a request kind that never started, such as the status request when
        // no uid was stored.
        if (setMealSubscription != null) {
            setMealSubscription.unsubscribe();
        }
        if (statusSubscription != null) {
            statusSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ApplyDetailActivity.class);
        // position matches the index in list because the adapter was built from it; the package
        // goes out under the key "learnCarSetMealDataList", with "mark" set to "1".
        intent.putExtra("learnCarSetMealDataList", list.get(position));
        intent.putExtra("mark", "1");
        startActivity(intent);
    }
}
