/*
 * Feeds a grid of question numbers in which each cell's colour shows whether that question was
 * answered wrongly, rightly or not at all. getView shows the one-based cell index and looks up the
 * answer state of the question id stored at that index. The type code chooses the DAO and the
 * lookup used. setSelector stores the currently shown cell, which overrides the state style on the
 * next redraw; the adapter does not refresh itself.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.holder.ExamListIndexHolder;
import com.zennevo.yylearncar.dao.ExamFourDao;
import com.zennevo.yylearncar.dao.ExamOneDao;
import com.zennevo.yylearncar.utils.LoggerUtil;

import java.util.List;

//题目序号列表适配器
public class ExamListIndexAdapter extends BaseAdapter{
    /**
     * Question ids in display order; the shown number is the list index plus one, not the id.
     */
    private List<Integer> list;
    private Context context;
    /**
     * Type code choosing the answer-state lookup: 11 to 14 use ExamOneDao, 41 to 43 use
     * ExamFourDao, and any other value leaves every cell in the normal style.
     */
    private int type;
    private int selectorPosition = 0;

    public ExamListIndexAdapter(Context context, List<Integer> list, int type){
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Integer getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Standard holder reuse: a new cell stores its TextView in its tag, and a recycled cell
        // reads it back.
        ExamListIndexHolder holder = null;
        if(view == null){
            view = View.inflate(context, R.layout.item_eaxm_list,null);
            holder = new ExamListIndexHolder();
            holder.tvIndex = (TextView) view.findViewById(R.id.tv_index);
            view.setTag(holder);
        }else
            holder = (ExamListIndexHolder) view.getTag();

        int tag = getItem(i);
        LoggerUtil.systemOut((i+1)+"");
        // For list [57, 3], cell 0 shows "1" while its state is read for question 57.
        holder.tvIndex.setText((i+1)+"");

        String trueOrFalseTag = "";
        if(type == 11)
            trueOrFalseTag = ExamOneDao.getInstance(context).findSystemIsTrueOrFalseTag((tag)+"");
        else if(type == 12)
            trueOrFalseTag = ExamOneDao.getInstance(context).findRandomIsTrueOrFalseTag((tag)+"");
        else if(type == 13)
            trueOrFalseTag = ExamOneDao.getInstance(context).findExamIsTrueOrFalseTag((tag)+"");
        else if(type == 14)
            trueOrFalseTag = ExamOneDao.getInstance(context).findFenLeiIsTrueOrFalseTag((tag)+"");
        else if(type == 41)
            trueOrFalseTag = ExamFourDao.getInstance(context).findSystemIsTrueOrFalseTag((tag)+"");
        else if(type == 42)
            trueOrFalseTag = ExamFourDao.getInstance(context).findRandomIsTrueOrFalseTag((tag)+"");
        else if(type == 43)
            trueOrFalseTag = ExamFourDao.getInstance(context).findExamIsTrueOrFalseTag((tag)+"");

        LoggerUtil.systemOut("trueOrFalseTag =  "+ trueOrFalseTag);

        //已做题
        if(trueOrFalseTag.equals("1")) {
            holder.tvIndex.setTextColor(context.getResources().getColor(R.color.menu_wrong));
            holder.tvIndex.setBackgroundResource(R.drawable.menu_wrong);
        }
        else if(trueOrFalseTag.equals("2")) {
            holder.tvIndex.setTextColor(context.getResources().getColor(R.color.menu_right));
            holder.tvIndex.setBackgroundResource(R.drawable.menu_right);
        }
        else {
            holder.tvIndex.setTextColor(context.getResources().getColor(R.color.menu_normal));
            holder.tvIndex.setBackgroundResource(R.drawable.menu_normal);
        }

        //该位置在展示
        if(selectorPosition == i){
            holder.tvIndex.setTextColor(context.getResources().getColor(R.color.menu_current));
            holder.tvIndex.setBackgroundResource(R.drawable.menu_current);
        }

        return view;
    }

    /**
     * Only stores the index; the list must be redrawn before the highlight moves.
     */
    public void setSelector(int i){
        this.selectorPosition = i;
    }


}
