/*
 * Does the same job as the integer-id version, but the question ids arrive as strings and are
 * parsed to integers when read. Each cell shows its one-based position, is coloured by the answer
 * state of its question, and is highlighted when it is the selected position. It also supports
 * type 44, which looks up answer state through ExamFourDao's classified-practice method.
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

//题目序号列表适配器（题号为字符串）
public class ExamListIndexAdapter2 extends BaseAdapter{
    /**
     * Ids kept as strings; every access goes through getItem, which parses them.
     */
    private List<String> list;
    private Context context;
    /**
     * 11 to 14 query ExamOneDao, 41 to 44 query ExamFourDao, and any other code leaves every cell
     * in the normal style.
     */
    private int type;
    private int selectorPosition = 0;

    public ExamListIndexAdapter2(Context context, List<String> list, int type){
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
        // Integer.valueOf throws NumberFormatException on non-numeric text; leading zeros are
        // dropped, so "007" is looked up as "7".
        return Integer.valueOf(list.get(i));
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled cells reuse the holder stored in the view tag instead of searching for the
        // TextView again.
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
        // The label is the position plus one; for list ["57", "3"], cell 0 reads "1" but reports
        // question 57's state.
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
        else if(type == 44)
            trueOrFalseTag = ExamFourDao.getInstance(context).findFenLeiIsTrueOrFalseTag((tag)+"");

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
     * Changes only the stored index; the highlight moves when the cells are redrawn.
     */
    public void setSelector(int i){
        this.selectorPosition = i;
    }
}
