/*
 * Backs a ViewPager of exam questions: each page is built from the ExamOne record whose id is the
 * page position plus one, fetched through ExamOneDao, and the page view itself serves as the pager
 * key. A page shows the question text, an optional picture loaded first from assets and otherwise
 * from the network, and either two true/false options or four lettered ones. Choosing an option
 * locks all rows, stores the choice and right/wrong tags through ExamOneDao, marks rows with the
 * dui or cuo drawable, reveals the answer panel and notifies the registered CountLister. When a
 * stored choice already exists, the page is rebuilt in its answered, locked state.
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

/**
 * Pages are rebuilt from the database each time they are instantiated, so a page keeps its
 * answered look after paging away only because each tap writes the choice through ExamOneDao
 * before the marks are drawn.
 */
public class ExamOneSystemExerciseAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Page count fixed at construction; nothing in the class changes it, so pager positions run
     * from 0 to totalCount - 1.
     */
    private int totalCount;
    /**
     * Receives answer events; it must be set through setCountListener before any option is tapped,
     * because every click handler calls it directly.
     */
    private CountLister countListener;

    /**
     * allCount becomes the number of pages; with 0 the pager shows nothing and instantiateItem is
     * never reached.
     */
    public ExamOneSystemExerciseAdapter(Context context, int allCount) {
        this.totalCount = allCount;
        this.context = context;
    }

    @Override
    public int getCount() {
        return totalCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view as its key, so an identity comparison is
        // enough to match a page to its key.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // Records are numbered from 1 while pager positions start at 0: position 0 loads the
        // record with id "1", and this same value is what nextCallBack reports after a correct
        // answer.
        final int tempPosition = position + 1;
        // Inflated without a parent; it is attached to the container only after all bindings are
        // done, just before it is returned.
        View view = View.inflate(context, R.layout.item_exercise_topic, null);
        // The id is passed as a string; a record must exist for every position below totalCount,
        // since examOne fields are read directly below.
        final ExamOne examOne = ExamOneDao.getInstance(context).find(tempPosition + "");
        TextView tv_quesion = (TextView) view.findViewById(R.id.tv_quesion);
        final ImageView ivSelectorA = (ImageView) view.findViewById(R.id.iv_selector_a);
        final ImageView ivSelectorB = (ImageView) view.findViewById(R.id.iv_selector_b);
        final ImageView ivSelectorC = (ImageView) view.findViewById(R.id.iv_selector_c);
        final ImageView ivSelectorD = (ImageView) view.findViewById(R.id.iv_selector_d);
        TextView tvSelectorA = (TextView) view.findViewById(R.id.tv_selector_a);
        TextView tvSelectorB = (TextView) view.findViewById(R.id.tv_selector_b);
        TextView tvSelectorC = (TextView) view.findViewById(R.id.tv_selector_c);
        TextView tvSelectorD = (TextView) view.findViewById(R.id.tv_selector_d);
        final ImageView iv_exam_picture = (ImageView) view.findViewById(R.id.iv_exam_picture);
        final LinearLayout llSelectorA = (LinearLayout) view.findViewById(R.id.ll_selector_a);
        final LinearLayout llSelectorB = (LinearLayout) view.findViewById(R.id.ll_selector_b);
        final LinearLayout llSelectorC = (LinearLayout) view.findViewById(R.id.ll_selector_c);
        final LinearLayout llSelectorD = (LinearLayout) view.findViewById(R.id.ll_selector_d);

        final LinearLayout llQuestionItem = (LinearLayout) view.findViewById(R.id.ll_question_item);
        final FrameLayout fl_exam = (FrameLayout) view.findViewById(R.id.fl_exam);     // 试题答案FrameLayout
        final TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
        final TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
        // A null newurl means the question has no picture, and the image view is removed from
        // layout with GONE rather than left as empty space.
        if (examOne.newurl == null) {
            iv_exam_picture.setVisibility(View.GONE);
        } else {
            iv_exam_picture.setVisibility(View.VISIBLE);
            LoggerUtil.systemOut("newurl = " + examOne.newurl);
            // The stored name is rewritten to the webp variant; replace affects every "jpg"
            // substring, so "12.jpg" becomes "12.webp".
            String s = examOne.newurl.replace("jpg", "webp");
            LoggerUtil.systemOut("     s = " + s);
            // Bundled assets are tried first; a null bitmap means the file is not packaged, and
            // the image falls back to a Glide network load from a fixed remote folder, showing the
            // err drawable if that load fails as well.
            Bitmap bitmap = GetAssetsFileUtil.getImageFromAssetsFile(s, context);
            if (bitmap != null) {
                iv_exam_picture.setImageBitmap(bitmap);
                LoggerUtil.systemOut("bitmap = " + s);
            } else {
                LoggerUtil.systemOut("glide  = " + s);
                Glide
                        .with(context)
                        .load("http://images.example/Asset/imgs/" + s)
                        .error(R.drawable.err)
                        .into(iv_exam_picture);
            }
        }

        // A question is shown as true/false when option A is null, holds the literal text "null",
        // or the type is "1": A and B become 正确 (correct) and 错误 (wrong) and rows C and D are
        // hidden, so only choices "1" and "2" can be made. Otherwise all four option texts are
        // bound.
        if (examOne.answer_a == null || examOne.answer_a.equals("null") || examOne.type.equals("1")) {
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
        /**退出后返回来，显示状态**/
        if ("1".equals(examOne.systemAnswer)) {
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
            // Restoring a stored choice of "1": if it equals ta, the A row gets dui and the answer
            // reads A; otherwise A gets cuo and the row named by ta gets dui. For example, stored
            // "1" with ta "3" marks A with cuo, C with dui, and shows 答案: C.
            if (examOne.ta.equals(examOne.systemAnswer)) {
                ivSelectorA.setImageResource(R.drawable.dui);
                tv_answer.setText("答案: A");
            } else {
                ivSelectorA.setImageResource(R.drawable.cuo);
                if ("1".equals(examOne.ta)) {
                    tv_answer.setText("答案: A");
                    ivSelectorA.setImageResource(R.drawable.dui);
                } else if ("2".equals(examOne.ta)) {
                    tv_answer.setText("答案: B");
                    ivSelectorB.setImageResource(R.drawable.dui);
                } else if ("3".equals(examOne.ta)) {
                    tv_answer.setText("答案: C");
                    ivSelectorC.setImageResource(R.drawable.dui);
                } else if ("4".equals(examOne.ta)) {
                    tv_answer.setText("答案: D");
                    ivSelectorD.setImageResource(R.drawable.dui);
                }
            }
            // An answered page always opens with the answer panel, the answer letter and the
            // explanation visible.
            fl_exam.setVisibility(View.VISIBLE);
            tv_answer.setVisibility(View.VISIBLE);
            tv_answer_detail.setVisibility(View.VISIBLE);
        } else if ("2".equals(examOne.systemAnswer)) {
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
            if (examOne.ta.equals(examOne.systemAnswer)) {
                ivSelectorB.setImageResource(R.drawable.dui);
                tv_answer.setText("答案: B");
            } else {
                ivSelectorB.setImageResource(R.drawable.cuo);
                if ("1".equals(examOne.ta)) {
                    tv_answer.setText("答案: A");
                    ivSelectorA.setImageResource(R.drawable.dui);
                } else if ("2".equals(examOne.ta)) {
                    tv_answer.setText("答案: B");
                    ivSelectorB.setImageResource(R.drawable.dui);
                } else if ("3".equals(examOne.ta)) {
                    tv_answer.setText("答案: C");
                    ivSelectorC.setImageResource(R.drawable.dui);
                } else if ("4".equals(examOne.ta)) {
                    tv_answer.setText("答案: D");
                    ivSelectorD.setImageResource(R.drawable.dui);
                }
            }
            fl_exam.setVisibility(View.VISIBLE);
            tv_answer.setVisibility(View.VISIBLE);
            tv_answer_detail.setVisibility(View.VISIBLE);
        } else if ("3".equals(examOne.systemAnswer)) {
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
            if (examOne.ta.equals(examOne.systemAnswer)) {
                ivSelectorC.setImageResource(R.drawable.dui);
                tv_answer.setText("答案: C");
            } else {
                ivSelectorC.setImageResource(R.drawable.cuo);
                if ("1".equals(examOne.ta)) {
                    tv_answer.setText("答案: A");
                    ivSelectorA.setImageResource(R.drawable.dui);
                } else if ("2".equals(examOne.ta)) {
                    tv_answer.setText("答案: B");
                    ivSelectorB.setImageResource(R.drawable.dui);
                } else if ("3".equals(examOne.ta)) {
                    tv_answer.setText("答案: C");
                    ivSelectorC.setImageResource(R.drawable.dui);
                } else if ("4".equals(examOne.ta)) {
                    tv_answer.setText("答案: D");
                    ivSelectorD.setImageResource(R.drawable.dui);
                }
            }
            fl_exam.setVisibility(View.VISIBLE);
            tv_answer.setVisibility(View.VISIBLE);
            tv_answer_detail.setVisibility(View.VISIBLE);
        } else if ("4".equals(examOne.systemAnswer)) {
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
            if (examOne.ta.equals(examOne.systemAnswer)) {
                ivSelectorD.setImageResource(R.drawable.dui);
                tv_answer.setText("答案: D");
            } else {
                ivSelectorD.setImageResource(R.drawable.cuo);
                if ("1".equals(examOne.ta)) {
                    tv_answer.setText("答案: A");
                    ivSelectorA.setImageResource(R.drawable.dui);
                } else if ("2".equals(examOne.ta)) {
                    tv_answer.setText("答案: B");
                    ivSelectorB.setImageResource(R.drawable.dui);
                } else if ("3".equals(examOne.ta)) {
                    tv_answer.setText("答案: C");
                    ivSelectorC.setImageResource(R.drawable.dui);
                } else if ("4".equals(examOne.ta)) {
                    tv_answer.setText("答案: D");
                    ivSelectorD.setImageResource(R.drawable.dui);
                }
            }
            fl_exam.setVisibility(View.VISIBLE);
            tv_answer.setVisibility(View.VISIBLE);
            tv_answer_detail.setVisibility(View.VISIBLE);
        } else {    // 尚未作答
            // With no stored choice, the panel stays hidden and the rows are clickable; any
            // systemAnswer other than "1" to "4", null included, lands here.
            fl_exam.setVisibility(View.GONE);
            tv_answer.setVisibility(View.GONE);
            tv_answer_detail.setVisibility(View.GONE);
            llSelectorA.setClickable(true);
            llSelectorB.setClickable(true);
            llSelectorC.setClickable(true);
            llSelectorD.setClickable(true);
        }
        // The explanation text is bound on every page but only becomes visible once the panel is
        // revealed.
        tv_answer_detail.setText(examOne.bestanswer);

        // Each of the four listeners follows the same order: lock all rows so a second tap cannot
        // record another choice, save the choice code, compare it with ta, write both tags, draw
        // the marks, then call countCallBack once on either outcome.
        llSelectorA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSelectorA.setClickable(false);
                llSelectorB.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorD.setClickable(false);
                // The choice is written before grading, so a rebuilt page finds it in systemAnswer
                // and restores this state.
                ExamOneDao.getInstance(context).updateSystemAnswer("1", examOne.id);
                if ("1".equals(examOne.ta)) {
                    ivSelectorA.setImageResource(R.drawable.dui);
                    ExamOneDao.getInstance(context).updateSystemErrTag("2", examOne.id);    // 答对
                    ExamOneDao.getInstance(context).updateErrTag("2", examOne.id);    // 答对
                    // nextCallBack receives this page's record id (position plus one) only on a
                    // correct answer; the wrong-answer path never calls it.
                    countListener.nextCallBack(tempPosition);
                    fl_exam.setVisibility(View.VISIBLE);
                    tv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setText("答案: A");
                    tv_answer_detail.setVisibility(View.VISIBLE);
                } else {
                    ivSelectorA.setImageResource(R.drawable.cuo);
                    ExamOneDao.getInstance(context).updateSystemErrTag("1", examOne.id);     // 答错
                    ExamOneDao.getInstance(context).updateErrTag("1", examOne.id);     // 答错
                    // On a wrong choice, A keeps its cuo mark and showAnswer adds dui to the row
                    // named by ta.
                    showAnswer(examOne.ta);
                }
                // Called after either outcome, so the listener hears about every recorded answer.
                countListener.countCallBack();
            }

            // Reveals the panel and maps ta "1" to "4" onto letters A to D; any other value leaves
            // the answer text and the row marks unchanged.
            private void showAnswer(String ta) {
                fl_exam.setVisibility(View.VISIBLE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer_detail.setVisibility(View.VISIBLE);
                switch (ta) {
                    case "1":
                        tv_answer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                        break;
                    case "2":
                        tv_answer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                        break;
                    case "3":
                        tv_answer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                        break;
                    case "4":
                        tv_answer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                        break;
                }
            }
        });
        // Same flow as the A listener, for choice "2"; this handler and the C and D handlers also
        // make the question area unclickable.
        llSelectorB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSelectorB.setClickable(false);
                llSelectorA.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorD.setClickable(false);
                llQuestionItem.setClickable(false);
                ExamOneDao.getInstance(context).updateSystemAnswer("2", examOne.id);
                if ("2".equals(examOne.ta)) {
                    ivSelectorB.setImageResource(R.drawable.dui);
                    ExamOneDao.getInstance(context).updateSystemErrTag("2", examOne.id);    // 答对
                    ExamOneDao.getInstance(context).updateErrTag("2", examOne.id);    // 答对
                    countListener.nextCallBack(tempPosition);
                    fl_exam.setVisibility(View.VISIBLE);
                    tv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setText("答案: B");
                    tv_answer_detail.setVisibility(View.VISIBLE);
                } else {
                    ivSelectorB.setImageResource(R.drawable.cuo);
                    ExamOneDao.getInstance(context).updateSystemErrTag("1", examOne.id);     // 答错
                    ExamOneDao.getInstance(context).updateErrTag("1", examOne.id);     // 答错
                    showAnswer(examOne.ta);
                }
                countListener.countCallBack();
            }

            // Same mapping as the A listener's showAnswer; each anonymous listener carries its own
            // copy over the same captured views.
            private void showAnswer(String ta) {
                fl_exam.setVisibility(View.VISIBLE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer_detail.setVisibility(View.VISIBLE);
                switch (ta) {
                    case "1":
                        tv_answer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                        break;
                    case "2":
                        tv_answer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                        break;
                    case "3":
                        tv_answer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                        break;
                    case "4":
                        tv_answer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                        break;
                }
            }
        });
        // Choice "3" handler; only the compared code and the C row differ from the B handler.
        llSelectorC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSelectorC.setClickable(false);
                llSelectorB.setClickable(false);
                llSelectorA.setClickable(false);
                llSelectorD.setClickable(false);
                llQuestionItem.setClickable(false);
                ExamOneDao.getInstance(context).updateSystemAnswer("3", examOne.id);
                if ("3".equals(examOne.ta)) {
                    ivSelectorC.setImageResource(R.drawable.dui);
                    ExamOneDao.getInstance(context).updateSystemErrTag("2", examOne.id);    // 答对
                    ExamOneDao.getInstance(context).updateErrTag("2", examOne.id);    // 答对
                    countListener.nextCallBack(tempPosition);
                    fl_exam.setVisibility(View.VISIBLE);
                    tv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setText("答案: C");
                    tv_answer_detail.setVisibility(View.VISIBLE);
                } else {
                    ivSelectorC.setImageResource(R.drawable.cuo);
                    ExamOneDao.getInstance(context).updateSystemErrTag("1", examOne.id);     // 答错
                    ExamOneDao.getInstance(context).updateErrTag("1", examOne.id);     // 答错
                    showAnswer(examOne.ta);
                }
                countListener.countCallBack();
            }

            private void showAnswer(String ta) {
                fl_exam.setVisibility(View.VISIBLE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer_detail.setVisibility(View.VISIBLE);
                switch (ta) {
                    case "1":
                        tv_answer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                        break;
                    case "2":
                        tv_answer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                        break;
                    case "3":
                        tv_answer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                        break;
                    case "4":
                        tv_answer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                        break;
                }
            }
        });
        // Choice "4" handler; only the compared code and the D row differ from the B handler.
        llSelectorD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSelectorD.setClickable(false);
                llSelectorB.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorA.setClickable(false);
                llQuestionItem.setClickable(false);
                ExamOneDao.getInstance(context).updateSystemAnswer("4", examOne.id);
                if ("4".equals(examOne.ta)) {
                    ivSelectorD.setImageResource(R.drawable.dui);
                    ExamOneDao.getInstance(context).updateSystemErrTag("2", examOne.id);    // 答对
                    ExamOneDao.getInstance(context).updateErrTag("2", examOne.id);    // 答对
                    countListener.nextCallBack(tempPosition);
                    fl_exam.setVisibility(View.VISIBLE);
                    tv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setText("答案: D");
                    tv_answer_detail.setVisibility(View.VISIBLE);
                } else {
                    ivSelectorD.setImageResource(R.drawable.cuo);
                    ExamOneDao.getInstance(context).updateSystemErrTag("1", examOne.id);     // 答错
                    ExamOneDao.getInstance(context).updateErrTag("1", examOne.id);     // 答错
                    showAnswer(examOne.ta);
                }
                countListener.countCallBack();
            }

            private void showAnswer(String ta) {
                fl_exam.setVisibility(View.VISIBLE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer_detail.setVisibility(View.VISIBLE);
                switch (ta) {
                    case "1":
                        tv_answer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                        break;
                    case "2":
                        tv_answer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                        break;
                    case "3":
                        tv_answer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                        break;
                    case "4":
                        tv_answer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                        break;
                }
            }
        });

        // setOnClickListener makes a view clickable again, so an answered page is locked here.
        if ("1".equals(examOne.systemAnswer) || "2".equals(examOne.systemAnswer)
                || "3".equals(examOne.systemAnswer) || "4".equals(examOne.systemAnswer)) {
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
        }

        TextView tv_type = (TextView) view.findViewById(R.id.tv_type);

        // The three leading full-width spaces indent the first line of the question text.
        tv_quesion.setText("　　　" + examOne.question);
        // The type label uses the same "1" test as the option layout: 判断题 (true/false) for "1" and
        // 单选题 (single choice) for anything else.
        if (examOne.type.equals("1")) {
            tv_type.setText("判断题");
        } else {
            tv_type.setText("单选题");
        }
        // The page is added to the container here, so it is in the view tree before it is returned
        // as the pager key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view, so it is removed directly; a later visit to this position
        // rebuilds it from the database.
        container.removeView((View) object);
    }

    /**
     * Replaces any previous listener; call this before the pager shows pages that can be tapped.
     */
    public void setCountListener(CountLister countListener) {
        this.countListener = countListener;
    }

    /**
     * Callbacks raised by the page listeners: countCallBack after every recorded choice, and
     * nextCallBack with the record id after a correct one.
     */
    public interface CountLister {
        void countCallBack();

        void getIdCallBack(int id);

        void nextCallBack(int id);
    }
}
