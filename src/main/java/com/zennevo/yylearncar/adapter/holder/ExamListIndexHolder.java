/*
 * Plain holder with the single index text view of an exam-list row.
 */
package com.zennevo.yylearncar.adapter.holder;

import android.widget.TextView;

public class ExamListIndexHolder {
    public TextView tvIndex;
}
