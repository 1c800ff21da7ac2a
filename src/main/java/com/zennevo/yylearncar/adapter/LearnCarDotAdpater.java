/*
 * Lists training sites with a remote image, a name, a multi-line description and a selection
 * marker, with one row marked as chosen. selectorPosition starts at 0, so the first row is marked
 * until setSelector picks another. The host must refresh the list afterwards for the marker to
 * move. Rows are recycled through a LearnCarDotHolder kept in the view tag.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.holder.LearnCarDotHolder;
import com.zennevo.yylearncar.module.entity.GetLearnCarDotEntity;
import com.zennevo.yylearncar.widget.SingleLineZoomTextView;

import java.util.List;

public class LearnCarDotAdpater extends BaseAdapter {

    private List<GetLearnCarDotEntity.DataBean.SitesBean> list;
    private Context context;
    private int selectorPosition = 0;

    public LearnCarDotAdpater(Context context, List<GetLearnCarDotEntity.DataBean.SitesBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LearnCarDotHolder learnCarDotHolder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_learn_car_dot, null);
            learnCarDotHolder = new LearnCarDotHolder();
            learnCarDotHolder.tvDriveItem = (SingleLineZoomTextView) view.findViewById(R.id.tv_drive_item);
            learnCarDotHolder.tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            learnCarDotHolder.tvContact = (TextView) view.findViewById(R.id.tv_contact);
            learnCarDotHolder.ivSelector = (ImageView) view.findViewById(R.id.iv_selector);
            learnCarDotHolder.ivApply = (ImageView) view.findViewById(R.id.iv_apply);

            view.setTag(learnCarDotHolder);
        } else {
            learnCarDotHolder = (LearnCarDotHolder) view.getTag();
        }

        // Loads the site image from the server base plus the relative img path, showing err both
        // while loading and on failure. Loading into a recycled ImageView replaces the request
        // that view had for its previous row.
        Glide.with(context)
                .load("http://api.drivingschool.example/" + list.get(position).img)
                .error(R.drawable.err)
                .placeholder(R.drawable.err)
                .into(learnCarDotHolder.ivApply);

        learnCarDotHolder.tvDriveItem.setText(list.get(position).name);
        // the server sends literal "\n" sequences
        String string = list.get(position).short_desc.replace("\\n", "\n");
        learnCarDotHolder.tvContact.setText(string);
        // The row at selectorPosition shows xuanze2 and every other row is reset to dot, so a
        // recycled view never carries the marker to the wrong position.
        if (selectorPosition == position) {
            learnCarDotHolder.ivSelector.setImageResource(R.drawable.xuanze2);
        } else {
            learnCarDotHolder.ivSelector.setImageResource(R.drawable.dot);
        }
        return view;
    }

    public void setSelector(int position) {
        this.selectorPosition = position;
    }

}
