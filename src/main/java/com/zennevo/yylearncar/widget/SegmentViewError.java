/*
 * Two-segment toggle for the wrong-questions screen: a LinearLayout holding two equal-width
 * TextView segments created in code, "my wrong questions" on the left and "recite mode" on the
 * right, with the left one selected initially. A tap recolors both labels, and only when it
 * changes the selection does it flip the selected flags and pass position 0 or 1 to the listener.
 * setSelect and setSegmentText address the segments with the same indices, and all four
 * constructors finish by calling initView.
 */
package com.zennevo.yylearncar.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;

/**
 * 错题、背题模式
 *
 */
public class SegmentViewError extends LinearLayout {

    private TextView leftTextView;
    private TextView rightTextView;
    /**
     * These initializers run once the super constructor returns and before initView, so the colors
     * exist when the segments are styled; csl marks the active label and cs2 the inactive one.
     */
    ColorStateList csl =getResources().getColorStateList(R.color.titleTextOn);
    ColorStateList cs2 = getResources().getColorStateList(R.color.titleTextOff);
    /**
     * Optional; when null, taps change selection silently.
     */
    private onSegmentViewClickListener segmentListener;

    public SegmentViewError(Context context) {
        super(context);
        initView();
    }

    public SegmentViewError(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SegmentViewError(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SegmentViewError(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        leftTextView = new TextView(getContext());
        rightTextView = new TextView(getContext());
        // Zero width plus equal weight 1.0 gives each segment half of the available width.
        leftTextView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        rightTextView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        leftTextView.setText("我的错题");
        rightTextView.setText("背题模式");
        leftTextView.setTextColor(csl);
        rightTextView.setTextColor(cs2);
        leftTextView.setGravity(Gravity.CENTER);
        rightTextView.setGravity(Gravity.CENTER);
        // Padding values are pixels, while the 16 passed below is interpreted as dip.
        leftTextView.setPadding(5, 6, 5, 6);
        rightTextView.setPadding(5, 6, 5, 6);
        setSegmentTextSize(16);
        leftTextView.setBackgroundResource(R.drawable.segment_left_background);
        rightTextView.setBackgroundResource(R.drawable.segment_right_background);
        // The right segment is left unselected, so the left starts active with the "on" color.
        leftTextView.setSelected(true);
        // Clearing first guarantees the two segments are the only children, left at index 0 and
        // right at index 1.
        removeAllViews();
        addView(leftTextView);
        addView(rightTextView);
        invalidate();

        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Colors update unconditionally on each tap; the selection flip and listener call
                // happen only when the left segment was not already selected, so no duplicate
                // callbacks.
                leftTextView.setTextColor(csl);
                rightTextView.setTextColor(cs2);
                if (!leftTextView.isSelected()) {
                    leftTextView.setSelected(true);
                    rightTextView.setSelected(false);
                    if (segmentListener != null) {
                        segmentListener.onSegmentViewClick(leftTextView, 0);
                    }
                }
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftTextView.setTextColor(cs2);
                rightTextView.setTextColor(csl);
                if (!rightTextView.isSelected()) {
                    rightTextView.setSelected(true);
                    leftTextView.setSelected(false);
                    if (segmentListener != null) {
                        segmentListener.onSegmentViewClick(rightTextView, 1);
                    }
                }
            }
        });
    }

    /**
     * 设置字体大小
     *
     * @param size 字体大小
     */
    private void setSegmentTextSize(int size) {
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * 默认选择某一个
     *
     * @param which
     */
    public void setSelect(int which) {
        // Every value except 0 picks the right segment. Only the selected flags change, so text
        // colors keep their last values, and the listener is not notified.
        if (which == 0) {
            leftTextView.setSelected(true);
            rightTextView.setSelected(false);
        } else {
            leftTextView.setSelected(false);
            rightTextView.setSelected(true);
        }
    }

    /**
     * 设置按钮文本
     *
     * @param text  文本
     * @param which 哪个按钮
     */
    public void setSegmentText(CharSequence text, int which) {
        // Indices other than 0 or 1 are ignored.
        if (which == 0) {
            leftTextView.setText(text);
        }
        if (which == 1) {
            rightTextView.setText(text);
        }
    }

    public interface onSegmentViewClickListener {
        void onSegmentViewClick(View v, int position);
    }

    public void setOnSegmentViewClickListener(onSegmentViewClickListener segmentListener) {
        this.segmentListener = segmentListener;
    }
}
