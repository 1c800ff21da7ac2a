/*
 * Shows a pull-to-refresh list of messages from the server. getMessageData clears any rows on
 * screen, turns the spinner on and sends the request on an IO thread. The reply arrives on the
 * main thread, where the spinner stops. On code "2000" the data field, the empty view and a new
 * adapter are all replaced. A swipe repeats the same path through initData. Tapping a row that has
 * a link opens WebActivity with the row's title and URL.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.MessageAdapter;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.MessageListEntity;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.view.activity.WebActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    private ListView lvMessage;
    private LinearLayout llEmpty;
    private SwipeRefreshLayout swipeRefreshView;
    private MessageAdapter messageAdapter;
    /**
     * Rows from the last successful reply. Each load replaces them rather than merging, and the
     * row-tap listener reads them by position.
     */
    private List<MessageListEntity.DataBean> data;

    @Override
    public int getLayout() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        tvCenter.setText("消息列表");
        tvCenter.setVisibility(View.VISIBLE);

        lvMessage= (ListView) findViewById(R.id.lv_message);
        llEmpty= (LinearLayout) findViewById(R.id.ll_empty);
        swipeRefreshView = (SwipeRefreshLayout) findViewById(R.id.srv_refresh);
        swipeRefreshView.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.colorPrimaryDark);
    }


    @Override
    public void initData() {
        getMessageData();
    }

    private void getMessageData() {
        // data stays null until the first success, hence the null check. data and messageAdapter
        // are set together in onNext, so the adapter exists whenever data has rows. The old rows
        // are cleared before the new request goes out.
        if (null != data && 0 != data.size()) {
            data.clear();
            messageAdapter.notifyDataSetChanged();
        }
        swipeRefreshView.setRefreshing(true);
        Map<String, String > map = new HashMap<>();
        // Only a fixed device value and the shared sign are sent; this request carries no uid or
        // token.
        map.put("device","3");
        map.put("sign", ConfigConstants.SIGN);
        HttpManager.getInstence().getLearnCarService().getMessageList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MessageListEntity>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoggerUtil.systemOut(e.toString());
                // On failure the list stays as it was cleared above, and only a network message is
                // shown.
                NetWorkStatusShowMsg(MessageActivity.this);
                swipeRefreshView.setRefreshing(false);
            }

            @Override
            public void onNext(MessageListEntity messageListEntity) {
                swipeRefreshView.setRefreshing(false);
                LoggerUtil.systemOut(messageListEntity.toString());
                // Any other code only stops the spinner. The list stays cleared and the empty view
                // keeps its last visibility.
                if(messageListEntity.code.equals("2000")){
                    data = messageListEntity.data;
                    // For example, zero rows shows the empty layout, and three rows hide it.
                    if (data.size() <= 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }
                    // A new adapter is built on every load, so the tap listener must be attached
                    // to each one.
                    messageAdapter = new MessageAdapter(MessageActivity.this,data);
                    lvMessage.setAdapter(messageAdapter);
                    messageAdapter.setOnViewTouchLister(new MessageAdapter.MessageListen() {
                        @Override
                        public void setOnViewTouchLister(int position) {
                            // position indexes the current data list. Rows whose hrefurl is null
                            // or empty ignore taps.
                            if (!TextUtils.isEmpty(data.get(position).hrefurl)){
                                Intent intent = new Intent(MessageActivity.this,WebActivity.class);
                                intent.putExtra("title",data.get(position).title);
                                intent.putExtra("url",data.get(position).hrefurl);
                                startActivity(intent);
                            }
                        }
                    });

                }
            }
        });
    }

    @Override
    public void initListener() {
        swipeRefreshView.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Refresh goes through initData, so a swipe does exactly what the first load did.
        initData();
    }
}
