/*
 * Lists exam voice items, each with an icon and a text, and gives the clicked row a play icon
 * while its audio is treated as playing. The host records the clicked row with setSeclection and
 * reports state through setPlayComplete and setSelectorPlay. These values only show once the list
 * is refreshed and getView runs again. Both flags are one-shot, because binding the selected row
 * clears whichever flag it consumes.
 */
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

public class ExamVoiceLightApapter extends BaseAdapter {

    private List<ExamEntity> list;

    private Context context;
    /**
     * -1 means no row is selected, so no position matches before the first setSeclection.
     */
    private int clickTemp = -1;
    private boolean isPlayComplete = false;
    private boolean isSelectorPlay = false;

    public ExamVoiceLightApapter(Context context, List<ExamEntity> list) {
        this.list = list;
        this.context = context;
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
        ExamVoiceHolder examVoiceHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_voice_info, null);
            examVoiceHolder = new ExamVoiceHolder();
            examVoiceHolder.tvInfo = (TextView) convertView.findViewById(R.id.tv_subject_info);
            examVoiceHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_subject_icon);
            convertView.setTag(examVoiceHolder);
        } else {
            examVoiceHolder = (ExamVoiceHolder) convertView.getTag();
        }
        ExamEntity info = getItem(position);
        // The icon and text are reset on every bind, so a recycled row never keeps the play icon
        // of another position.
        examVoiceHolder.ivIcon.setImageResource(info.imageId);
        examVoiceHolder.tvInfo.setText(info.info);
        // For the selected row, playing shows the play icon. A completed play restores the item
        // icon and clears isPlayComplete. isSelectorPlay is checked last, so it overrides both
        // cases with the item icon and is then cleared too.
        if (clickTemp == position) {
            if (!isPlayComplete) {
                examVoiceHolder.ivIcon.setImageResource(R.drawable.jiakao_icon_ke3_play);
            } else {
                isPlayComplete = false;
                examVoiceHolder.ivIcon.setImageResource(info.imageId);
            }
            if (isSelectorPlay) {
                examVoiceHolder.ivIcon.setImageResource(info.imageId);
                isSelectorPlay = false;
            }
        }
        return convertView;
    }


    public void setSeclection(int position) {
        clickTemp = position;
    }

    public void setPlayComplete(boolean isPlayComplete) {
        this.isPlayComplete = isPlayComplete;
    }

    public void setSelectorPlay(boolean isSelectorPlay) {
        this.isSelectorPlay = isSelectorPlay;
    }
}
