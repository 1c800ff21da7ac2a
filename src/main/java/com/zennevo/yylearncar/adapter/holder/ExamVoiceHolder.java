/*
 * Plain holder for an exam-voice row's info text and icon.
 */
package com.zennevo.yylearncar.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class ExamVoiceHolder {
    public TextView tvInfo;
    public ImageView ivIcon;
}
