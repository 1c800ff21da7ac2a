/*
 * Bottom-anchored dialog that shows a grid of items with wrong, right and position counters. The
 * constructor inflates the layout, sizes the window to full screen width and three quarters of the
 * screen height, and finds the views. Callers then fill it through setAdapter. gvList and tvClean
 * are public so callers can reach them directly.
 */
package com.zennevo.yylearncar.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.utils.UiUtil;

public class ExamListDialog extends Dialog {
    private Context context;
    public final GridView gvList;
    private final TextView tvFalseNum;
    private final TextView tvTrueNum;
    private final TextView tvToal;
    public final TextView tvClean;

    public ExamListDialog(Context context) {
        super(context, R.style.HeadIconDialogStyle);
        this.setContentView(R.layout.dialog_exam_list);
        this.context=context;
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        wl.width = UiUtil.getScreenWidth(context);
        // This is integer math: on a screen 1920 pixels high it gives 1920*3/4 = 1440 pixels.
        wl.height = UiUtil.getScreenHeight(context)*3/4;
        window.setAttributes(wl);
        gvList = (GridView) findViewById(R.id.gv_list);
        tvFalseNum = (TextView) findViewById(R.id.tv_false_num);
        tvTrueNum = (TextView) findViewById(R.id.tv_true_num);
        tvToal = (TextView) findViewById(R.id.tv_total);
        tvClean = (TextView) findViewById(R.id.tv_clean);
    }

    /**
     * Binds the adapter, scrolls over 500 ms so that positionTag sits at the top, and writes the
     * two counts as given. The counter shows positionTag+1 only when positionTag is 0 and shows
     * positionTag itself otherwise. With size 100, tag 0 and tag 1 both show 1/100, and tag 5
     * shows 5/100.
     */
    public void setAdapter(BaseAdapter adapter,int positionTag,String errorNum,String trueNum,int size){
        gvList.setAdapter(adapter);
        gvList.smoothScrollToPositionFromTop(positionTag,0,500);
        tvFalseNum.setText(errorNum);
        tvTrueNum.setText(trueNum);
        if (positionTag==0){
            tvToal.setText((positionTag+1)+"/"+size);
        }else {
            tvToal.setText(positionTag+"/"+size);
        }
        adapter.notifyDataSetChanged();
    }
}
