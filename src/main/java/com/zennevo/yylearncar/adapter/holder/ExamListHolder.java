/*
 * Plain holder with the single position text view of an exam-list row.
 */
package com.zennevo.yylearncar.adapter.holder;

import android.widget.TextView;

public class ExamListHolder {
   public TextView tvPositon;
}
