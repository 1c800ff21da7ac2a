/*
 * Lists messages with their push time and title, and forwards a tap on a row to the MessageListen
 * that the host registered with setOnViewTouchLister. Rows are recycled through a
 * MessageListHolder kept as the view tag, so the views are looked up only when a row view is first
 * inflated.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.holder.MessageListHolder;
import com.zennevo.yylearncar.module.entity.MessageListEntity;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private List<MessageListEntity.DataBean> list;
    private Context context;

    public MessageAdapter(Context context, List<MessageListEntity.DataBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MessageListEntity.DataBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * positon is final so the anonymous click listener below can capture it.
     */
    @Override
    public View getView(final int positon, View view, ViewGroup viewGroup) {
        MessageListHolder messageListHolder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_message, null);
            messageListHolder = new MessageListHolder();
            messageListHolder.tv_message_time = (TextView) view.findViewById(R.id.tv_message_time);
            messageListHolder.tv_message_titile = (TextView) view.findViewById(R.id.tv_message_titile);
            messageListHolder.message_view = (LinearLayout) view.findViewById(R.id.message_view);
            view.setTag(messageListHolder);
        } else {
            messageListHolder = (MessageListHolder) view.getTag();
        }
        MessageListEntity.DataBean item = getItem(positon);
        messageListHolder.tv_message_time.setText(item.pushedtime);
        messageListHolder.tv_message_titile.setText(item.title);
        // A new listener is attached on every bind and replaces the one from the row's previous
        // position, so a recycled row reports its current position. The messageListen field is
        // read only when the row is clicked, so it must be registered before the first tap.
        messageListHolder.message_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageListen.setOnViewTouchLister(positon);
            }
        });
        return view;
    }

    /**
     * Receiver of row taps, set through setOnViewTouchLister.
     */
    MessageListen messageListen;

    public interface MessageListen {
        /**
         * Receives the adapter position of the tapped row, which is also its index in the backing
         * list.
         */
        void setOnViewTouchLister(int position);
    }

    public void setOnViewTouchLister(MessageListen messageListen) {
        this.messageListen = messageListen;
    }


}
