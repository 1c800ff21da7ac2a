/*
 * Builds the same question pages as ExamOneCollectAdapter from a list of keys looked up through
 * ExamOneDao, but in review form: each page opens with the right option marked, the answer label
 * and explanation shown, and no tap handlers on the option rows. It does not override
 * getItemPosition, so the PagerAdapter default keeps built pages in place on notifyDataSetChanged
 * instead of rebuilding them.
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

public class ExamOneCollectAdapter2 extends PagerAdapter {

    private List<String> list;
    private Context context;
    private int trueNum=0;//正确的题目数
    private int falseNum=0;//错误的题目数
    private CountLister countListener;

    public ExamOneCollectAdapter2(Context context, List<String> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int tempPosition = position + 1;
        final View view = View.inflate(context, R.layout.item_exercise_topic, null);

        // The question is read from the DAO each time a page is built.
        final ExamOne examOne = ExamOneDao.getInstance(context).find(list.get(position));

        /*
        重组页面
         */
        TextView tvQuesion = (TextView) view.findViewById(R.id.tv_quesion);//问题

        /*
        互动按钮视图
         */
        final ImageView ivSelectorA = (ImageView) view.findViewById(R.id.iv_selector_a);//正确或错误
        final ImageView ivSelectorB = (ImageView) view.findViewById(R.id.iv_selector_b);//正确或错误
        final ImageView ivSelectorC = (ImageView) view.findViewById(R.id.iv_selector_c);//正确或错误
        final ImageView ivSelectorD = (ImageView) view.findViewById(R.id.iv_selector_d);//正确或错误

        final TextView tvSelectorA = (TextView) view.findViewById(R.id.tv_selector_a);//答案
        final TextView tvSelectorB = (TextView) view.findViewById(R.id.tv_selector_b);//答案
        final TextView tvSelectorC = (TextView) view.findViewById(R.id.tv_selector_c);//答案
        final TextView tvSelectorD = (TextView) view.findViewById(R.id.tv_selector_d);//答案

        final LinearLayout llSelectorA = (LinearLayout) view.findViewById(R.id.ll_selector_a);//选择A
        final LinearLayout llSelectorB = (LinearLayout) view.findViewById(R.id.ll_selector_b);//选择B
        final LinearLayout llSelectorC = (LinearLayout) view.findViewById(R.id.ll_selector_c);//选择C
        final LinearLayout llSelectorD = (LinearLayout) view.findViewById(R.id.ll_selector_d);//选择D

        final TextView tvAnswer = (TextView) view.findViewById(R.id.tv_answer);//答案
        final TextView tvAnswerDetail = (TextView) view.findViewById(R.id.tv_answer_detail);//答案解析

        final FrameLayout flExam = (FrameLayout) view.findViewById(R.id.fl_exam);//层布局
        final LinearLayout llQuestionItem = (LinearLayout) view.findViewById(R.id.ll_question_item);//题目布局

        final ImageView ivExamPicture = (ImageView) view.findViewById(R.id.iv_exam_picture);//图像图片

        if (examOne.newurl == null) {
            ivExamPicture.setVisibility(View.GONE);
        } else {
            ivExamPicture.setVisibility(View.VISIBLE);



            LoggerUtil.systemOut(examOne.newurl);
            /*
            判断图片文件是否存在，不存在则从服务器上获取
             */
            String webpUrl = examOne.newurl.replace("jpg","webp");
            LoggerUtil.systemOut(webpUrl);
            // The webp name is tried first, and Glide fetches the original jpg path only when this
            // returns null.
            Bitmap imageBitmap = GetAssetsFileUtil.getImageFromAssetsFile(webpUrl,context);
            if (imageBitmap!=null){
                ivExamPicture.setImageBitmap(imageBitmap);
            }else{
                Glide.with(context).load("http://img.example/Asset/imgs/" + examOne.newurl).into(ivExamPicture);
            }

        }

        // Type "1" or a missing first option shows two rows, 正确 and 错误, with C and D hidden.
        if (examOne.answer_a == null || examOne.type.equals("1")) {
            tvSelectorA.setText("正确");
            tvSelectorB.setText("错误");
            llSelectorC.setVisibility(View.GONE);
            llSelectorD.setVisibility(View.GONE);
        } else {
            tvSelectorA.setText(examOne.answer_a);
            tvSelectorB.setText(examOne.answer_b);
            tvSelectorC.setText(examOne.answer_c);
            tvSelectorD.setText(examOne.answer_d);
        }

        // The answer is marked at build time: ta "1" to "4" marks A to D, so "2" sets 答案: B and
        // puts dui on row B; any other ta leaves every mark and the label unset, though the answer
        // views are still shown below.
        if ("1".equals(examOne.ta)) {
            tvAnswer.setText("答案: A");
            ivSelectorA.setImageResource(R.drawable.dui);
        } else if ("2".equals(examOne.ta)) {
            tvAnswer.setText("答案: B");
            ivSelectorB.setImageResource(R.drawable.dui);
        } else if ("3".equals(examOne.ta)) {
            tvAnswer.setText("答案: C");
            ivSelectorC.setImageResource(R.drawable.dui);
        } else if ("4".equals(examOne.ta)) {
            tvAnswer.setText("答案: D");
            ivSelectorD.setImageResource(R.drawable.dui);
        }
        tvAnswerDetail.setText(examOne.bestanswer);
        // Shown on every page, so each page opens with the answer and explanation visible.
        flExam.setVisibility(View.VISIBLE);//布局
        tvAnswer.setVisibility(View.VISIBLE);//答案
        tvAnswerDetail.setVisibility(View.VISIBLE);//答案详情

        final TextView tvType = (TextView) view.findViewById(R.id.tv_type);//题目类型

        // Three ideographic spaces (U+3000) indent the first line, as in the tap version.
        tvQuesion.setText("\u3000\u3000\u3000" + examOne.question);
        if (examOne.type.equals("1")) {
            tvType.setText("判断题");
        } else {
            tvType.setText("单选题");
        }
        // The same view is added and returned so isViewFromObject can match it by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned and added.
        container.removeView((View) object);
    }


    /**
     * 回调接口
     */
    public interface CountLister {
        void countTrueNumCallBack(int trueNum);//正确时用
        void countFalseNumCallBack(int falseNum);//错误时用
        void nextCallBack(int position);//下一个用
        void isTrueCallBack(boolean isTrue);
    }

    public void setCountListener(CountLister countListener) {
        this.countListener = countListener;
    }
}
