package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.holder.ExamVoiceHolder;
import com.zennevo.yylearncar.module.entity.ExamEntity;

import java.util.List;

/**
 * Topic grid of the subject two and three pages: each cell shows its icon and name.
 */
public class ExamApapter extends BaseAdapter {

    private List<ExamEntity> list;
    private Context context;

    public ExamApapter(Context context, List<ExamEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ExamEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamVoiceHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_voice_info, null);
            holder = new ExamVoiceHolder();
            holder.tvInfo = (TextView) convertView.findViewById(R.id.tv_subject_info);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_subject_icon);
            convertView.setTag(holder);
        } else {
            holder = (ExamVoiceHolder) convertView.getTag();
        }
        ExamEntity info = getItem(position);
        holder.ivIcon.setImageResource(info.imageId);
        holder.tvInfo.setText(info.info);
        return convertView;
    }
}
