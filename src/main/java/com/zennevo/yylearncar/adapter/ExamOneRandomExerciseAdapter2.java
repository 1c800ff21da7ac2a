/*
 * Turns a list of question ids into swipeable pages, one per id, each filled with the question
 * fetched through ExamOneDao and shown already answered. instantiateItem inflates the topic
 * layout, fills in the text, options, picture, correct answer and explanation, adds the page to
 * the container, and returns the page view itself. isViewFromObject matches pages by identity, and
 * destroyItem removes the same view. The picture comes from assets when a local webp exists;
 * otherwise Glide loads it over the network.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.dao.ExamOneDao;
import com.zennevo.yylearncar.module.ExamOne;
import com.zennevo.yylearncar.utils.GetAssetsFileUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;

import java.util.List;

public class ExamOneRandomExerciseAdapter2 extends PagerAdapter {
    private Context context;
    /**
     * Question ids in page order; the page count equals its size, so an empty list yields no
     * pages.
     */
    private List<Integer> list;
    private CountLister countListener;

    public ExamOneRandomExerciseAdapter2(Context context, List<Integer> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated view itself as
        // the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //题号
        final int count = position + 1;
        // Inflated without a parent, so the view must be attached explicitly further down.
        final View view = View.inflate(context, R.layout.item_exercise_topic, null);
        // The id is turned into a string key (57 becomes "57"); the code below reads fields
        // directly and expects a non-null result.
        ExamOne examOne = ExamOneDao.getInstance(context).find("" + list.get(position));
        //题目描述
        TextView tv_quesion = (TextView) view.findViewById(R.id.tv_quesion);
        //A选项
        ImageView iv_selector_a = (ImageView) view.findViewById(R.id.iv_selector_a);
        //B选项
        ImageView iv_selector_b = (ImageView) view.findViewById(R.id.iv_selector_b);
        //C选项
        ImageView iv_selector_c = (ImageView) view.findViewById(R.id.iv_selector_c);
        //D选项
        ImageView iv_selector_d = (ImageView) view.findViewById(R.id.iv_selector_d);
        //A选项描述
        TextView tv_selector_a = (TextView) view.findViewById(R.id.tv_selector_a);
        //B选项描述
        TextView tv_selector_b = (TextView) view.findViewById(R.id.tv_selector_b);
        //C选项描述
        TextView tv_selector_c = (TextView) view.findViewById(R.id.tv_selector_c);
        //D选项描述
        TextView tv_selector_d = (TextView) view.findViewById(R.id.tv_selector_d);
        //题目图片
        ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_exam_picture);

        LinearLayout ll_selector_a = (LinearLayout) view.findViewById(R.id.ll_selector_a);
        LinearLayout ll_selector_b = (LinearLayout) view.findViewById(R.id.ll_selector_b);
        LinearLayout ll_selector_c = (LinearLayout) view.findViewById(R.id.ll_selector_c);
        LinearLayout ll_selector_d = (LinearLayout) view.findViewById(R.id.ll_selector_d);
        LinearLayout ll_exam = (LinearLayout) view.findViewById(R.id.ll_question_item);
        FrameLayout fl_exam = (FrameLayout) view.findViewById(R.id.fl_exam);
        //答案
        TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
        //解析
        TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
        // No picture path means the image view is hidden entirely.
        if(examOne.newurl==null)
        {
            iv_pic.setVisibility(View.GONE);
        }
        else
        {
            iv_pic.setVisibility(View.VISIBLE);
            LoggerUtil.systemOut("newurl = " + examOne.newurl);
            // Every "jpg" substring is replaced, so "img/123.jpg" becomes "img/123.webp", the name
            // looked up in assets.
            String s = examOne.newurl.replace("jpg", "webp");
            LoggerUtil.systemOut("     s = " + s);
            // A null bitmap means no matching asset, which triggers the network fallback.
            Bitmap bitmap = GetAssetsFileUtil.getImageFromAssetsFile(s, context);
            if (null != bitmap) {
                iv_pic.setImageBitmap(bitmap);
                LoggerUtil.systemOut("bitmap = " + s);
            } else {
                LoggerUtil.systemOut("glide  = " + s);
                // Remote load of the same webp name, with an error drawable shown if it fails.
                Glide.with(context)
                        .load("http://api.driving-exam.example/Asset/imgs/"+s)
                        .error(R.drawable.err)
                        .into(iv_pic);
            }

        }
        // Treated as true/false when type is "1", or when option A is missing or holds the literal
        // text "null"; only A and B remain, labelled 正确 and 错误, and C and D are hidden.
        if (examOne.answer_a == null || examOne.answer_a.equals("null") || examOne.type.equals("1")) {//判断题判断
            tv_selector_a.setText("正确");
            tv_selector_b.setText("错误");
            ll_selector_c.setVisibility(View.GONE);
            ll_selector_d.setVisibility(View.GONE);
        } else {
            tv_selector_a.setText(examOne.answer_a);
            tv_selector_b.setText(examOne.answer_b);
            tv_selector_c.setText(examOne.answer_c);
            tv_selector_d.setText(examOne.answer_d);
        }
        // ta "1" to "4" maps to options A to D, setting the answer text and the check icon; any
        // other value leaves no option marked and the answer text unchanged.
        if ("1".equals(examOne.ta)) {
            tv_answer.setText("答案: A");
            iv_selector_a.setImageResource(R.drawable.dui);
        } else if ("2".equals(examOne.ta)) {
            tv_answer.setText("答案: B");
            iv_selector_b.setImageResource(R.drawable.dui);
        } else if ("3".equals(examOne.ta)) {
            tv_answer.setText("答案: C");
            iv_selector_c.setImageResource(R.drawable.dui);
        } else if ("4".equals(examOne.ta)) {
            tv_answer.setText("答案: D");
            iv_selector_d.setImageResource(R.drawable.dui);
        }
        tv_answer_detail.setText(examOne.bestanswer);
        // Answer and explanation are made visible immediately, so each page shows a solved
        // question.
        fl_exam.setVisibility(View.VISIBLE);
        tv_answer.setVisibility(View.VISIBLE);
        tv_answer_detail.setVisibility(View.VISIBLE);
        TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
        // Leading full-width spaces indent the first line of the question text.
        tv_quesion.setText("　　　" + examOne.question);
        // The type label reads only the type field, so a multiple-choice type with missing options
        // still shows 单选题.
        if (examOne.type.equals("1")) {
            tv_type.setText("判断题");
        } else {
            tv_type.setText("单选题");
        }
        // The page must be added to the container before returning, or the pager has nothing to
        // display.
        container.addView(view);
        return view;


    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem returned for this position.
        container.removeView((View) object);
    }

    public void setCountListener(CountLister countListener) {
        this.countListener = countListener;
    }

    /**
     * Callback contract the host can register through setCountListener; two of the methods carry
     * an int argument.
     */
    public interface CountLister {
        void countCallBack();

        void getIdCallBack(int count);

        void nextCallBack(int cont);
    }

}
