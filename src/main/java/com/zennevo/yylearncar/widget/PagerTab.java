/*
 * Tab strip driven by a ViewPager. It builds one TextView per adapter page and keeps two kinds of
 * pager state: onPageSelected recolours the tab text, and the position and offset from
 * onPageScrolled place the underline in dispatchDraw. setViewPager first detaches from the
 * previous pager, so only one pager drives the strip.
 */
package com.zennevo.yylearncar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;

/**
 * Tab strip over a ViewPager: one equal-width tab per page titled by the adapter's getPageTitle,
 * the selected tab in colorPrimary with a line under it that follows the paging. Tapping a tab
 * selects its page. setViewPager may be called again after the pager gets a new adapter.
 */
public class PagerTab extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Grey for the tabs that are not selected.
     */
    private static final int TEXT_OFF = 0xFF666666;
    private final int textOn;
    private final Paint linePaint = new Paint();
    private final int lineHeight;
    private ViewPager viewPager;
    private int scrollPosition;
    private float scrollOffset;

    public PagerTab(Context context) {
        this(context, null);
    }

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        textOn = ContextCompat.getColor(context, R.color.colorPrimary);
        linePaint.setColor(textOn);
        // 2dp in pixels; this is the underline's height and also the unit for the tab padding.
        lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaching first keeps the old pager's scrolling from moving the line.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        // The old tabs are dropped before rebuilding. With no adapter the strip stays empty and
        // draws no line.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Six line heights, so 12dp above and below each title.
        int padding = lineHeight * 6;
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            // Width 0 with weight 1 gives every tab an equal share of the strip.
            tab.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tab.setText(adapter.getPageTitle(i));
            // Each listener captures its own final copy of the index.
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting the page triggers onPageSelected, which then recolours the tabs.
                    viewPager.setCurrentItem(page);
                }
            });
            addView(tab);
        }
        // No callback fires for the page already showing, so the selection is set here directly.
        scrollPosition = pager.getCurrentItem();
        scrollOffset = 0;
        selectTab(scrollPosition);
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? textOn : TEXT_OFF);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // The index is clamped to the last tab, in case a stored position is beyond the current
        // tab count.
        View tab = getChildAt(Math.min(scrollPosition, getChildCount() - 1));
        // The line slides by the scroll fraction of one tab width. With tabs 360 px wide, halfway
        // from page 1 to 2 gives left = 360 + 0.5 × 360 = 540.
        float left = tab.getLeft() + scrollOffset * tab.getWidth();
        canvas.drawRect(left, getHeight() - lineHeight, left + tab.getWidth(), getHeight(), linePaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        // Each scroll step requests a redraw, so the line follows the finger.
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Text colour changes only when a page is selected, not while a drag is in progress.
        selectTab(position);
    }

    /**
     * The drag state is not used; the line's position comes only from onPageScrolled.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
