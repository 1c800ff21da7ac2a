/*
 * Plain holder for a message row's title and time texts and its container layout.
 */
package com.zennevo.yylearncar.adapter.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageListHolder {
   public TextView tv_message_titile,tv_message_time;
   public LinearLayout message_view;
}
