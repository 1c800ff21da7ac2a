/*
 * Builds one ViewPager page per key in the list, looking each question up through ExamOneDao and
 * filling an item_exercise_topic layout with its picture, options, answer and explanation. The
 * user answers by tapping one option row. A tap locks all four rows and marks the choice with the
 * dui or cuo drawable. It then writes a tag for the question through updateErrTag and reports
 * through the CountLister: a running right or wrong count, the result, and, on a right answer, the
 * index of the next page. The counts live in the adapter, so they add up across all pages, and
 * every tap calls the listener, so setCountListener must come before the first tap.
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

public class ExamOneCollectAdapter extends PagerAdapter {

    /**
     * Keys passed to ExamOneDao.find, one per page; its size is the page count.
     */
    private List<String> list;
    private Context context;
    /**
     * Shared by every page and never reset here, so countTrueNumCallBack receives the total of
     * right taps since the adapter was built, not a per-page value; pages rebuilt after
     * getItemPosition keep adding to it.
     */
    private int trueNum=0;//正确的题目数
    private int falseNum=0;//错误的题目数
    private CountLister countListener;

    public ExamOneCollectAdapter(Context context, List<String> list) {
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
    public View instantiateItem(ViewGroup container, int position) {
        // Index of the page after this one, handed to nextCallBack only on a right answer; page 3
        // sends 4, and the last page sends getCount().
        final int tempPosition = position + 1;
        // Inflated without a parent; it joins the container only at the end, after every field is
        // filled.
        final View view = View.inflate(context, R.layout.item_exercise_topic, null);

        // Read on each instantiation, so a rebuilt page shows the DAO's data again with no memory
        // of an earlier tap.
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

        // Questions with no picture collapse the image view so it takes no space.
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
            // Each "jpg" in the path becomes "webp" before the local lookup, so "x/a.jpg" is tried
            // as "x/a.webp"; only when that gives no bitmap does Glide load the unchanged jpg path
            // over the network.
            Bitmap imageBitmap = GetAssetsFileUtil.getImageFromAssetsFile(webpUrl,context);
            if (imageBitmap!=null){
                ivExamPicture.setImageBitmap(imageBitmap);
            }else{
                Glide.with(context).load("http://img.example/Asset/imgs/" + examOne.newurl).into(ivExamPicture);
            }

        }

        // A question of type "1", or one with no first option text, shows only two rows labelled
        // 正确 and 错误 and hides C and D; ta then chooses between A and B as for any other question.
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

        // Each of the four row listeners checks the tapped row against ta, where "1" to "4" stand
        // for A to D.
        llSelectorA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //停止点击其他条目
                llSelectorB.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorD.setClickable(false);
                // The tapped row is locked too, so a second tap on this page cannot raise the
                // counts or rewrite the tag.
                llSelectorA.setClickable(false);
                //答对了
                if ("1".equals(examOne.ta)) {
                    ivSelectorA.setImageResource(R.drawable.dui);
                    // Pre-increment sends the new total, so the first right tap reports 1.
                    countListener.countTrueNumCallBack(++trueNum);
                    // Tag "2" is written for this question's id on a right answer and "1" on a
                    // wrong one, through the DAO at the moment of the tap.
                    ExamOneDao.getInstance(context).updateErrTag("2", examOne.id);
                    // Only a right answer asks for the next page; a wrong one leaves the user on
                    // this page with the answer shown.
                    countListener.nextCallBack(tempPosition);
                    flExam.setVisibility(View.VISIBLE);//布局
                    tvAnswer.setVisibility(View.VISIBLE);//答案
                    countListener.isTrueCallBack(true);
                    tvAnswerDetail.setVisibility(View.VISIBLE);//答案详情
                } else {
                    countListener.countFalseNumCallBack(++falseNum);
                    ivSelectorA.setImageResource(R.drawable.cuo);
                    countListener.isTrueCallBack(false);
                    ExamOneDao.getInstance(context).updateErrTag("1", examOne.id);
                    // The right option is marked as well, so the page shows cuo on the choice and
                    // dui on the answer.
                    showAnswer(examOne.ta);
                }
            }

            // Turns ta into a 0-based option index, then labels tvAnswer and marks that option.
            // Any ta other than "1" to "4" gives -1, which matches no case, so only the answer
            // views become visible. Each listener carries its own copy of this method.
            private void showAnswer(String ta) {
                int index = 0;
                flExam.setVisibility(View.VISIBLE);//布局
                tvAnswer.setVisibility(View.VISIBLE);//答案
                tvAnswerDetail.setVisibility(View.VISIBLE);//答案详情

                // Example: ta "3" sets index 2, so the label reads 答案: C and ivSelectorC gets dui.
                switch (ta) {
                    case "1":
                        break;
                    case "2":
                        index = 1;
                        break;
                    case "3":
                        index = 2;
                        break;
                    case "4":
                        index = 3;
                        break;
                    default:
                        index = -1;
                        break;
                }
                switch (index) {
                    case 0:
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                        break;
                    case 1:
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                        break;
                    case 2:
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                        break;
                    case 3:
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                        break;
                }
            }
        });

        /*
        第2个选项
         */
        llSelectorB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //停止点击其他条目
                llSelectorA.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorD.setClickable(false);
                llSelectorB.setClickable(false);

                llQuestionItem.setClickable(false);
                // Row B is right only when ta is "2"; otherwise it follows the same wrong-answer
                // path as row A.
                if ("2".equals(examOne.ta)) {
                    ivSelectorB.setImageResource(R.drawable.dui);
                    countListener.countTrueNumCallBack(++trueNum);
                    ExamOneDao.getInstance(context).updateErrTag("2", examOne.id);
                    countListener.nextCallBack(tempPosition);
                    flExam.setVisibility(View.VISIBLE);//布局
                    countListener.isTrueCallBack(true);
                    tvAnswer.setVisibility(View.VISIBLE);//答案
                    tvAnswerDetail.setVisibility(View.VISIBLE);//答案详情
                } else {
                    countListener.countFalseNumCallBack(++falseNum);
                    ivSelectorB.setImageResource(R.drawable.cuo);
                    countListener.isTrueCallBack(false);
                    ExamOneDao.getInstance(context).updateErrTag("1", examOne.id);
                    showAnswer(examOne.ta);
                }
            }

            private void showAnswer(String ta) {
                int index = 0;
                flExam.setVisibility(View.VISIBLE);//布局
                tvAnswer.setVisibility(View.VISIBLE);//答案
                tvAnswerDetail.setVisibility(View.VISIBLE);//答案详情

                switch (ta) {
                    case "1":
                        break;
                    case "2":
                        index = 1;
                        break;
                    case "3":
                        index = 2;
                        break;
                    case "4":
                        index = 3;
                        break;
                    default:
                        index = -1;
                        break;
                }
                switch (index) {
                    case 0:
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                        break;
                    case 1:
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                        break;
                    case 2:
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                        break;
                    case 3:
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                        break;
                }
            }
        });

        /*
        第3个选项
         */
        llSelectorC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //停止点击其他条目
                llSelectorB.setClickable(false);
                llSelectorA.setClickable(false);
                llSelectorD.setClickable(false);
                llSelectorC.setClickable(false);

                llQuestionItem.setClickable(false);
                // Row C is right only when ta is "3".
                if ("3".equals(examOne.ta)) {
                    ivSelectorC.setImageResource(R.drawable.dui);
                    countListener.countTrueNumCallBack(++trueNum);
                    ExamOneDao.getInstance(context).updateErrTag("2", examOne.id);
                    countListener.nextCallBack(tempPosition);
                    flExam.setVisibility(View.VISIBLE);//布局
                    tvAnswer.setVisibility(View.VISIBLE);//答案
                    countListener.isTrueCallBack(true);
                    tvAnswerDetail.setVisibility(View.VISIBLE);//答案详情
                } else {
                    ivSelectorC.setImageResource(R.drawable.cuo);
                    countListener.isTrueCallBack(false);
                    countListener.countFalseNumCallBack(++falseNum);
                    ExamOneDao.getInstance(context).updateErrTag("1", examOne.id);
                    showAnswer(examOne.ta);
                }
            }

            private void showAnswer(String ta) {
                int index = 0;
                flExam.setVisibility(View.VISIBLE);//布局
                tvAnswer.setVisibility(View.VISIBLE);//答案
                tvAnswerDetail.setVisibility(View.VISIBLE);//答案详情

                switch (ta) {
                    case "1":
                        break;
                    case "2":
                        index = 1;
                        break;
                    case "3":
                        index = 2;
                        break;
                    case "4":
                        index = 3;
                        break;
                    default:
                        index = -1;
                        break;
                }
                switch (index) {
                    case 0:
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                        break;
                    case 1:
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                        break;
                    case 2:
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                        break;
                    case 3:
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                        break;
                }
            }
        });

        /*
        第四个答案选项
         */
        llSelectorD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //停止点击其他条目
                llSelectorB.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorA.setClickable(false);
                llSelectorD.setClickable(false);

                llQuestionItem.setClickable(false);
                // Row D is right only when ta is "4"; here the tag is written before the count
                // callback, while the other rows count first.
                if ("4".equals(examOne.ta)) {
                    ivSelectorD.setImageResource(R.drawable.dui);
                    ExamOneDao.getInstance(context).updateErrTag("2", examOne.id);
                    countListener.countTrueNumCallBack(++trueNum);
                    countListener.nextCallBack(tempPosition);
                    countListener.isTrueCallBack(true);
                    flExam.setVisibility(View.VISIBLE);//布局
                    tvAnswer.setVisibility(View.VISIBLE);//答案
                    tvAnswerDetail.setVisibility(View.VISIBLE);//答案详情
                } else {
                    ivSelectorD.setImageResource(R.drawable.cuo);
                    countListener.countFalseNumCallBack(++falseNum);
                    countListener.isTrueCallBack(false);
                    ExamOneDao.getInstance(context).updateErrTag("1", examOne.id);
                    showAnswer(examOne.ta);
                }
            }

            private void showAnswer(String ta) {
                int index = 0;
                flExam.setVisibility(View.VISIBLE);//布局
                tvAnswer.setVisibility(View.VISIBLE);//答案
                tvAnswerDetail.setVisibility(View.VISIBLE);//答案详情

                switch (ta) {
                    case "1":
                        break;
                    case "2":
                        index = 1;
                        break;
                    case "3":
                        index = 2;
                        break;
                    case "4":
                        index = 3;
                        break;
                    default:
                        index = -1;
                        break;
                }
                switch (index) {
                    case 0:
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                        break;
                    case 1:
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                        break;
                    case 2:
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                        break;
                    case 3:
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                        break;
                }
            }
        });
        // The explanation is set here for every page, but its views are made visible only by a tap
        // handler.
        tvAnswerDetail.setText(examOne.bestanswer);

        final TextView tvType = (TextView) view.findViewById(R.id.tv_type);//题目类型

        // Three ideographic spaces (U+3000) indent the first line of the question text.
        tvQuesion.setText("\u3000\u3000\u3000" + examOne.question);
        // The test on type "1" is the same one that cut the options to two rows above.
        if (examOne.type.equals("1")) {
            tvType.setText("判断题");
        } else {
            tvType.setText("单选题");
        }
        // The same view is added and returned because isViewFromObject matches pages by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned; the adapter keeps nothing from that page
        // except the shared counts.
        container.removeView((View) object);
    }

    /*
    使viewpager刷新
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged.
        // Rebuilt pages lose their marks and become clickable again, while trueNum and falseNum
        // carry on.
        return POSITION_NONE;
    }

    /**
     * 回调接口
     */
    public interface CountLister {
        void countTrueNumCallBack(int trueNum);//正确时用
        void countFalseNumCallBack(int falseNum);//错误时用
        void nextCallBack(int position);//下一个用
        /**
         * Called on every tap with whether ta matched the tapped row.
         */
        void isTrueCallBack(boolean isTrue);
    }

    /**
     * The tap handlers read this field when a tap happens, so setting it also affects pages that
     * are already built.
     */
    public void setCountListener(CountLister countListener) {
        this.countListener = countListener;
    }
}
