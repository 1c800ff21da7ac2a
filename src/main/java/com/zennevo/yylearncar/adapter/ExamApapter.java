package com.zennevo.yylearncar.adapter;

import android.content.Context;

import com.zennevo.yylearncar.module.entity.ExamEntity;

import java.util.List;

/**
 * Topic grid of the subject two and three pages: each cell shows its icon and name, as in the
 * light and voice grid, with no cell ever marked as playing.
 */
public class ExamApapter extends ExamVoiceLightApapter {

    public ExamApapter(Context context, List<ExamEntity> list) {
        super(context, list);
    }
}
