/*
 * A two-part switch between practice modes: the left segment starts selected, and a tap on either
 * segment sets its text to the "on" colors and the other to the "off" ones. Only a tap that
 * changes the selection flips both selected states and reports the segment to the listener, with 0
 * for left and 1 for right. The left name comes from leftText(), which a subclass in this package
 * can override.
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
 * 顺序练习、背题模式
 *
 */
public class SegmentView extends LinearLayout {
    /**
     * May stay null; taps then only change colors and selection.
     */
    private onSegmentViewClickListener segmentListener;
    private TextView leftTextView;
    private TextView rightTextView;
    /**
     * Field initializers run before the constructor bodies, so both color lists are ready when
     * initView sets the first colors.
     */
    ColorStateList csl =getResources().getColorStateList(R.color.titleTextOn);
    ColorStateList cs2 = getResources().getColorStateList(R.color.titleTextOff);
    public SegmentView(Context context) {
        super(context);
        initView();
    }

    public SegmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        leftTextView = new TextView(getContext());
        rightTextView = new TextView(getContext());
        leftTextView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        rightTextView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        // Called during construction, so an override of leftText must not rely on fields of its
        // own subclass, which are not set yet.
        leftTextView.setText(leftText());
        rightTextView.setText("背题模式");
        leftTextView.setTextColor(csl);
        rightTextView.setTextColor(cs2);
        leftTextView.setGravity(Gravity.CENTER);
        rightTextView.setGravity(Gravity.CENTER);
        leftTextView.setPadding(5, 6, 5, 6);
        rightTextView.setPadding(5, 6, 5, 6);
        setSegmentTextSize(16);
        leftTextView.setBackgroundResource(R.drawable.segment_left_background);
        rightTextView.setBackgroundResource(R.drawable.segment_right_background);
        // Because the left segment starts selected, a first tap on it reports nothing.
        leftTextView.setSelected(true);
        removeAllViews();
        addView(leftTextView);
        addView(rightTextView);
        invalidate();
        leftTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colors are set on every tap, but the listener fires only on a change:
                // tapping right while left is selected sends 1, and tapping right again sends
                // nothing.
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
        rightTextView.setOnClickListener(new OnClickListener() {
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
     * Name of the left segment, the practice mode the screen opens in.
     */
    String leftText() {
        return "顺序练习";
    }

    /**
     * 设置字体大小
     *
     * @param size 字体大小
     */
    private void setSegmentTextSize(int size) {
        // In dip, 16 scales with screen density but not with the user's font scale.
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public interface onSegmentViewClickListener {
        void onSegmentViewClick(View v, int position);
    }

    public void setOnSegmentViewClickListener(onSegmentViewClickListener segmentListener) {
        this.segmentListener = segmentListener;
    }
}
