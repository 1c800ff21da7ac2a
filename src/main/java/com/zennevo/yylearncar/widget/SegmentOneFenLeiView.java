/*
 * Two-segment toggle bar made of a left and a right TextView of equal width, with the left one
 * selected at start. Tapping a segment gives its text the titleTextOn colors and the other segment
 * the titleTextOff colors. If the tapped segment was not already selected, the tap also swaps the
 * selected state and reports the change to the listener with position 0 or 1. setSelect and
 * setSegmentText let callers change the selection and the labels from code. Every constructor
 * builds the children through initView.
 */
package com.zennevo.yylearncar.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;

public class SegmentOneFenLeiView extends LinearLayout {
    private TextView leftTextView;
    private TextView rightTextView;

    private SegmentView.onSegmentViewClickListener segmentListener;
    /**
     * Field initializers run right after the LinearLayout constructor returns and before initView,
     * so both color lists are ready when initView assigns them.
     */
    ColorStateList csl=getResources().getColorStateList(R.color.titleTextOn);
    ColorStateList cs2=getResources().getColorStateList(R.color.titleTextOff);
    public SegmentOneFenLeiView(Context context) {
        super(context);
        initView();
    }

    public SegmentOneFenLeiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SegmentOneFenLeiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public interface onSegmentViewClickListener{
        void onSegmentViewClick(View view,int position);
    }

    private void initView(){
        leftTextView=new TextView(getContext());
        rightTextView=new TextView(getContext());
        // Width 0 with weight 1 on both children splits the bar's width equally, for example 200
        // px each on a bar 400 px wide.
        LinearLayout.LayoutParams lineParams =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,1);
        LinearLayout.LayoutParams lineParams2 =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,1);
        leftTextView.setLayoutParams(lineParams);
        rightTextView.setLayoutParams(lineParams2);

        leftTextView.setText("专项练习");
        rightTextView.setText("背题模式");
        leftTextView.setTextColor(csl);
        rightTextView.setTextColor(cs2);

        leftTextView.setGravity(Gravity.CENTER);
        rightTextView.setGravity(Gravity.CENTER);

        // Padding is given in pixels, while the text size set next is in dp.
        leftTextView.setPadding(5,6,5,6);
        rightTextView.setPadding(5,6,5,6);
        setSegmentTextSize(15);
        leftTextView.setBackgroundResource(R.drawable.segment_left_background);
        rightTextView.setBackgroundResource(R.drawable.segment_right_background);
        // Only the left segment is marked selected, which matches the on and off colors just
        // assigned.
        leftTextView.setSelected(true);
        // Clearing the children first leaves exactly these two segments, even if other children
        // were added before.
        removeAllViews();
        addView(leftTextView);
        addView(rightTextView);
        invalidate();
        leftTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The colors are reset on every tap, but the listener fires only when the
                // selection actually moves; tapping the already selected left segment again does
                // nothing more.
                leftTextView.setTextColor(csl);
                rightTextView.setTextColor(cs2);
                if (!leftTextView.isSelected()){
                    leftTextView.setSelected(true);
                    rightTextView.setSelected(false);
                    if (segmentListener!=null){
                        segmentListener.onSegmentViewClick(leftTextView,0);
                    }
                }
            }
        });
        rightTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                leftTextView.setTextColor(cs2);
                rightTextView.setTextColor(csl);
                if (!rightTextView.isSelected()){
                    rightTextView.setSelected(true);
                    leftTextView.setSelected(false);
                    if (segmentListener!=null){
                        segmentListener.onSegmentViewClick(rightTextView,1);
                    }
                }
            }
        });
    }

    private void setSegmentTextSize(int textSize) {
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    /**
     * Changes only the selected state and makes no listener call; the text colors keep whatever
     * the last tap set. Any position other than 0 selects the right segment.
     */
    public void setSelect(int position){
        if (position == 0) {
            leftTextView.setSelected(true);
            rightTextView.setSelected(false);
        } else {
            leftTextView.setSelected(false);
            rightTextView.setSelected(true);
        }
    }

    /**
     * Positions other than 0 and 1 are ignored.
     */
    public void setSegmentText(CharSequence textText, int position) {
        if (position == 0) {
            leftTextView.setText(textText);
        }
        if (position == 1) {
            rightTextView.setText(textText);
        }
    }

    /**
     * The listener has SegmentView's interface type. Setting it to null stops the callbacks,
     * because both tap handlers check for null.
     */
    public void setOnSegmentViewClickListener(SegmentView.onSegmentViewClickListener listener) {
        segmentListener = listener;
    }
}
