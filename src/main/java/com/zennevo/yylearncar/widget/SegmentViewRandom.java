/*
 * Keeps SegmentView's two-segment switch and changes only the left label. initView() calls
 * leftText() from the parent constructor, so this override's label is already in place when the
 * view is first built.
 */
package com.zennevo.yylearncar.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * 随机练习、背题模式: the SegmentView of the random practice screens.
 */
public class SegmentViewRandom extends SegmentView {

    public SegmentViewRandom(Context context) {
        super(context);
    }

    public SegmentViewRandom(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    String leftText() {
        return "随机练习";
    }

    /**
     * Because it extends the parent interface, an instance can be passed to
     * setOnSegmentViewClickListener.
     */
    public interface onSegmentViewClickListener extends SegmentView.onSegmentViewClickListener {
    }
}
