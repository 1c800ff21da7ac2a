/*
 * Builds the whole keyboard in code: the 收起 bar, then a four-row grid filled from KEYS, three
 * slots per row. Each key's tag is what it reports, so a single listener can serve every key.
 */
package com.zennevo.yylearncar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number keyboard of the pay-password views: a "收起" bar on top (getLayoutBack, whose click the
 * owner decides), then keys 1-9, 0 and "删除". A key's tag is its digit, "" for 删除.
 */
public class VirtualKeyboardView extends LinearLayout {
    /**
     * Twelve slots, read row by row. Index 9 (null) is an empty filler to the left of 0, and index
     * 11 ("") is the delete key.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", null, "0", ""};
    private final TextView layoutBack;
    private final TextView[] keys = new TextView[KEYS.length];

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFD0D0D0);
        layoutBack = key("收起");
        layoutBack.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        layoutBack.setBackgroundColor(0xFFF2F2F2);
        addView(layoutBack, new LayoutParams(LayoutParams.MATCH_PARENT, dp(36)));
        LinearLayout row = null;
        // A new row starts whenever i % 3 == 0. For example, i = 10 ("0") goes in the middle of
        // the fourth row, with a 1 px left margin.
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(52));
                // The 1 px top margins and left margins leave gaps through which the grey
                // background shows, drawing lines between the white keys.
                rowParams.topMargin = 1;
                addView(row, rowParams);
            }
            LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
            keyParams.leftMargin = i % 3 == 0 ? 0 : 1;
            if (KEYS[i] == null) {
                // The filler carries no tag and is not stored, so keys[9] stays null.
                row.addView(new View(context), keyParams);
                continue;
            }
            // The delete key is labelled 删除, while its tag stays "".
            keys[i] = key(KEYS[i].isEmpty() ? "删除" : KEYS[i]);
            keys[i].setTag(KEYS[i]);
            keys[i].setBackgroundColor(0xFFFFFFFF);
            row.addView(keys[i], keyParams);
        }
    }

    private TextView key(String text) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(0xFF333333);
        key.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        return key;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** The listener gets every key; the clicked view's tag tells which (see the class comment). */
    void setOnKeyClickListener(OnClickListener listener) {
        // Null entries (the filler slot) are skipped. The 收起 bar is not in keys, so this never
        // sets a listener on it.
        for (TextView key : keys) {
            if (key != null) {
                key.setOnClickListener(listener);
            }
        }
    }

    public View getLayoutBack() {
        return layoutBack;
    }
}
