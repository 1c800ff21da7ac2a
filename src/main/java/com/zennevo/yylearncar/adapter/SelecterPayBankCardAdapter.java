/*
 * Shows a list of bank cards, one row per entry, with the card's type name, its last four digits,
 * an image loaded by Glide, a selection marker and a swipe-revealed delete button. Rows are
 * recycled: views are looked up once per inflated row and kept in a holder stored as the row's
 * tag. The card number set through setSelectorCardNo decides which row shows the marker. Taps on a
 * row's content and on its delete button are passed by position to the listener from
 * setOnItemClick, which must be set before any row is tapped.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.holder.SelecterPayBankCardHolder;
import com.zennevo.yylearncar.module.entity.GetBankListByAcountEntity;
import com.zennevo.yylearncar.widget.SwipeMenuLayout;

import java.util.List;

public class SelecterPayBankCardAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<GetBankListByAcountEntity.DataBean> lists;
    /**
     * Selected card number, set by setSelectorCardNo and checked against each row's cardnum in
     * getView.
     */
    private String cardNo="";

    public SelecterPayBankCardAdapter(Context context, List<GetBankListByAcountEntity.DataBean> lists) {
        this.context = context;
        this.lists =lists;
         inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return lists != null ? lists.size():0;
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SelecterPayBankCardHolder holder = null;
        // A new row is inflated and its views are looked up once, then cached in the tag; a
        // recycled row reuses that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_selecter_pay_card, parent, false);
            holder = new SelecterPayBankCardHolder();
            holder.tvName=(TextView)convertView.findViewById(R.id.tv_name);
            holder.tvNum=(TextView)convertView.findViewById(R.id.tv_num);
            holder.ivImg=(ImageView)convertView.findViewById(R.id.iv_img);
            holder.btnDelete = (Button)convertView.findViewById(R.id.btn_delete);
            holder.ivSelector=(ImageView)convertView.findViewById(R.id.iv_selector);
            holder.llContent=(LinearLayout)convertView.findViewById(R.id.ll_content);
            holder.swipeMenuLayout=(SwipeMenuLayout)convertView.findViewById(R.id.sml_swipemenu);
            convertView.setTag(holder);
        } else {
            holder = (SelecterPayBankCardHolder) convertView.getTag();
        }
        GetBankListByAcountEntity.DataBean dataBean=lists.get(position);
        // The marker shows when the selected number ends with the row's cardnum, e.g. "6222001234"
        // matches a row whose cardnum is "1234". Both branches are needed because a recycled row
        // keeps the visibility it had before.
        if(cardNo.endsWith(dataBean.cardnum)){
            holder.ivSelector.setVisibility(View.VISIBLE);
        }else {
            holder.ivSelector.setVisibility(View.GONE);
        }
        holder.tvName.setText(dataBean.typename);
        // Shows the last four characters, e.g. "6222001234" gives "(尾号1234)"; cardnum needs at
        // least four characters or substring throws.
        holder.tvNum.setText("(尾号"+dataBean.cardnum.substring(dataBean.cardnum.length()-4,dataBean.cardnum.length())+")");
        Glide.with(context).load("http://api.drivingapp.example/"+ dataBean.typeimg).into(holder.ivImg);
        // Listeners are set again on every bind so a recycled row reports its current position.
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClickListenr.onItemClick(position);
            }
        });
        // Copied to a final local so the anonymous listener below can use it.
        final SwipeMenuLayout swipeMenuLayout=holder.swipeMenuLayout;
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told about the delete before the swipe menu closes.
                itemOnClickListenr.onItemDeleteClick(position);
                swipeMenuLayout.collapseSmooth();
            }
        });
        return convertView;
    }

    ItemOnClickListenr itemOnClickListenr;
    public void setOnItemClick(ItemOnClickListenr itemOnClickListenr){
        this.itemOnClickListenr=itemOnClickListenr;
    }
    public static interface ItemOnClickListenr{
        public void onItemClick(int position);
        public void onItemDeleteClick(int position);
    }

    /**
     * Only stores the number; markers change when rows are next bound, e.g. after
     * notifyDataSetChanged.
     */
    public void setSelectorCardNo(String cardNo) {
        this.cardNo=cardNo;
    }
}
