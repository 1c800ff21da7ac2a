/*
 * Shows one driving-test question per ViewPager page, taking each page's question id from the list
 * and loading the question through ExamOneDao when the page is instantiated. instantiateItem fills
 * the question, optional picture and options. If the question already has a stored choice in
 * examAnswer, it rebuilds the answered state; otherwise it leaves the four options clickable.
 * Tapping an option stores the choice and error tags in the DAO, bumps the adapter-wide correct or
 * wrong counter and reports it to CountLister. setCountListener must run before any page is built.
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

public class ExamOneAdapter extends PagerAdapter {
    private Context context;
    /**
     * Receives score, progress and answered-state events. It is called with no null check at the
     * start of every instantiateItem, so it must be set through setCountListener before the
     * ViewPager builds its first page.
     */
    private CountLister countListener;
    /**
     * Question ids, one per page; position n loads the question whose id is list.get(n) converted
     * to a string. The reference is kept as given, so getCount follows later changes to this list.
     */
    private List<Integer> list;
    /**
     * Running totals shared by every page of this adapter and raised only by option clicks. Pages
     * restored from a stored examAnswer do not add to them, so they count only answers given while
     * this adapter instance is alive.
     */
    private int trueNum=0;
    private int falseNum=0;
    public ExamOneAdapter(Context context, List<Integer> list) {
        this.list = list;
        this.context = context;
    }
    @Override
    public int getCount() {
        // One page per question id; an empty list gives an empty pager.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the page key, so an identity
        // check is enough.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        // One-based page number sent to nextCallBack after an answer; answering the page at
        // position 0 reports 1, which is the zero-based index of the following page.
        final int tempPosition = position + 1;
        final View view = View.inflate(context, R.layout.item_exercise_topic, null);
        // The DAO lookup takes a string id, so an id of 42 is passed as "42". The question is read
        // again each time a page is rebuilt, so the answer state restored below comes from
        // storage, not from any earlier view.
        final ExamOne examOne = ExamOneDao.getInstance(context).find("" + list.get(position));
        TextView tv_quesion = (TextView) view.findViewById(R.id.tv_quesion);
        final ImageView iv_selector_a = (ImageView) view.findViewById(R.id.iv_selector_a);
        final ImageView iv_selector_b = (ImageView) view.findViewById(R.id.iv_selector_b);
        final ImageView iv_selector_c = (ImageView) view.findViewById(R.id.iv_selector_c);
        final ImageView iv_selector_d = (ImageView) view.findViewById(R.id.iv_selector_d);
        TextView tv_selector_a = (TextView) view.findViewById(R.id.tv_selector_a);
        TextView tv_selector_b = (TextView) view.findViewById(R.id.tv_selector_b);
        TextView tv_selector_c = (TextView) view.findViewById(R.id.tv_selector_c);
        TextView tv_selector_d = (TextView) view.findViewById(R.id.tv_selector_d);

        final LinearLayout ll_selector_a = (LinearLayout) view.findViewById(R.id.ll_selector_a);
        final LinearLayout ll_selector_b = (LinearLayout) view.findViewById(R.id.ll_selector_b);
        final LinearLayout ll_selector_c = (LinearLayout) view.findViewById(R.id.ll_selector_c);
        final LinearLayout ll_selector_d = (LinearLayout) view.findViewById(R.id.ll_selector_d);
        final LinearLayout ll_question_item = (LinearLayout) view.findViewById(R.id.ll_question_item);

        final FrameLayout fl_exam = (FrameLayout) view.findViewById(R.id.fl_exam);
        final TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
        final TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
        //默认未答状态
        countListener.isClickTag(false);
        ImageView iv_pic_url = (ImageView) view.findViewById(R.id.iv_exam_picture);
        // The picture is optional; a null newurl hides the image view entirely.
        if (examOne.newurl == null) {
            iv_pic_url.setVisibility(View.GONE);
        } else {
            iv_pic_url.setVisibility(View.VISIBLE);
            LoggerUtil.systemOut(examOne.newurl);
            // String.replace swaps every "jpg" occurrence, so "a.jpg" becomes "a.webp", and that
            // name is looked up among the bundled assets first.
            String pic_url = examOne.newurl.replace("jpg", "webp");
            LoggerUtil.systemOut(pic_url);
            Bitmap bitmap = GetAssetsFileUtil.getImageFromAssetsFile(pic_url, context);
            // A null bitmap means the asset was not found; Glide then loads the unmodified newurl
            // from the remote image folder instead.
            if (bitmap != null) {
                iv_pic_url.setImageBitmap(bitmap);
            } else {
                Glide.with(context).load("http://api.learncar.example/Asset/imgs/" + examOne.newurl).into(iv_pic_url);
            }
        }
        // Multiple-choice questions show all four option texts. Type "1", or a question with no
        // answer_a, is shown as a two-option true/false item, with A and B labelled correct and
        // wrong, and C and D hidden.
        if (examOne.answer_a != null && !examOne.type.equals("1")) {
            tv_selector_a.setText(examOne.answer_a);
            tv_selector_b.setText(examOne.answer_b);
            tv_selector_c.setText(examOne.answer_c);
            tv_selector_d.setText(examOne.answer_d);
        } else {
            tv_selector_a.setText("正确");
            tv_selector_b.setText("错误");
            ll_selector_c.setVisibility(View.GONE);
            ll_selector_d.setVisibility(View.GONE);
        }
        // examAnswer holds an earlier choice as "1" to "4" (A to D), written by updateExamAnswer
        // in the click handlers below. Each of the four branches locks the options, marks the
        // chosen one, and shows the answer panel and explanation.
        if ("1".equals(examOne.examAnswer)) {
            ll_selector_a.setClickable(false);
            ll_selector_b.setClickable(false);
            ll_selector_c.setClickable(false);
            ll_selector_d.setClickable(false);
            // ta is the correct option in the same "1" to "4" code. A match marks the chosen
            // option with R.drawable.dui. Otherwise the choice gets R.drawable.cuo and the correct
            // option is marked separately; for example, examAnswer "1" with ta "3" marks A with
            // cuo, C with dui and shows answer C.
            if (examOne.ta.equals(examOne.examAnswer)) {
                iv_selector_a.setImageResource(R.drawable.dui);
                tv_answer.setText("答案: A");
            } else {
                iv_selector_a.setImageResource(R.drawable.cuo);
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
            }
            fl_exam.setVisibility(View.VISIBLE);
            tv_answer.setVisibility(View.VISIBLE);
            tv_answer_detail.setVisibility(View.VISIBLE);
        } else if ("2".equals(examOne.examAnswer)) {
            ll_selector_a.setClickable(false);
            ll_selector_b.setClickable(false);
            ll_selector_c.setClickable(false);
            ll_selector_d.setClickable(false);
            if (examOne.ta.equals(examOne.examAnswer)) {
                iv_selector_b.setImageResource(R.drawable.dui);
                tv_answer.setText("答案: B");
            } else {
                iv_selector_b.setImageResource(R.drawable.cuo);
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
            }
            fl_exam.setVisibility(View.VISIBLE);
            tv_answer.setVisibility(View.VISIBLE);
            tv_answer_detail.setVisibility(View.VISIBLE);

        } else if ("3".equals(examOne.examAnswer)) {
            ll_selector_a.setClickable(false);
            ll_selector_b.setClickable(false);
            ll_selector_c.setClickable(false);
            ll_selector_d.setClickable(false);
            if (examOne.ta.equals(examOne.examAnswer)) {
                iv_selector_c.setImageResource(R.drawable.dui);
                tv_answer.setText("答案: C");
            } else {
                iv_selector_c.setImageResource(R.drawable.cuo);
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
            }
            fl_exam.setVisibility(View.VISIBLE);
            tv_answer.setVisibility(View.VISIBLE);
            tv_answer_detail.setVisibility(View.VISIBLE);
        } else if ("4".equals(examOne.examAnswer)) {
            ll_selector_a.setClickable(false);
            ll_selector_b.setClickable(false);
            ll_selector_c.setClickable(false);
            ll_selector_d.setClickable(false);
            if (examOne.ta.equals(examOne.examAnswer)) {
                iv_selector_d.setImageResource(R.drawable.dui);
                tv_answer.setText("答案: D");
            } else {
                iv_selector_d.setImageResource(R.drawable.cuo);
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
            }
            fl_exam.setVisibility(View.VISIBLE);
            tv_answer.setVisibility(View.VISIBLE);
            tv_answer_detail.setVisibility(View.VISIBLE);
        } else {
            // No stored choice: the answer panel and explanation stay hidden and all four options
            // accept taps.
            fl_exam.setVisibility(View.GONE);
            tv_answer.setVisibility(View.GONE);
            tv_answer_detail.setVisibility(View.GONE);
            ll_selector_a.setClickable(true);
            ll_selector_b.setClickable(true);
            ll_selector_c.setClickable(true);
            ll_selector_d.setClickable(true);
        }
        // The explanation is filled in every case but is only visible once a branch above or a
        // click handler shows it.
        tv_answer_detail.setText(examOne.bestanswer);
        // Handles choosing A. All four options are locked first so a page takes only one answer.
        // The choice is written to the DAO before grading, so a rebuilt page restores it through
        // the examAnswer branches above.
        ll_selector_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_selector_b.setClickable(false);
                ll_selector_c.setClickable(false);
                ll_selector_a.setClickable(false);
                ll_selector_d.setClickable(false);
                ExamOneDao.getInstance(context).updateExamAnswer("1", examOne.id);
                // A correct answer sets both error tags to "2"; a wrong one sets them to "1" and
                // reveals the correct option with showAnswer.
                if ("1".equals(examOne.ta)) {
                    iv_selector_a.setImageResource(R.drawable.dui);
                    // 正确标记更新
                    ExamOneDao.getInstance(context).updateExamErrTag("2", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("2", examOne.id);
                    // Pre-increment so the listener gets the new total; the first correct answer
                    // in this adapter sends 1, the second sends 2, whichever pages they were on.
                    countListener.countTrueNumCallBack(++trueNum);
                    fl_exam.setVisibility(View.VISIBLE);
                    tv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setText("答案: A");
                    tv_answer_detail.setVisibility(View.VISIBLE);
                } else {
                    countListener.countFalseNumCallBack(++falseNum);
                    iv_selector_a.setImageResource(R.drawable.cuo);
                    // 错误标记更新
                    ExamOneDao.getInstance(context).updateExamErrTag("1", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("1", examOne.id);
                    showAnswer(examOne.ta);
                }
                // Sent after grading on both the correct and wrong paths, followed by
                // isClickTag(true), so the listener learns the page was answered only once the
                // result is shown.
                countListener.nextCallBack(tempPosition);
                countListener.isClickTag(true);
            }
            // The parameter carries the correct-option code (ta), not a question object. "1" to
            // "4" map to pos 0 to 3 and mark A to D with dui. Any other code leaves pos at -1, so
            // no option is marked and tv_answer keeps whatever text it already had, while the
            // panel is still shown.
            private void showAnswer(String examOne) {
                int pos=-1;
                fl_exam.setVisibility(View.VISIBLE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer_detail.setVisibility(View.VISIBLE);
                switch (examOne) {
                    case "1":
                        pos=0;
                        break;
                    case "2":
                        pos=1;
                        break;
                    case "3":
                        pos=2;
                        break;
                    case "4":
                        pos=3;
                        break;
                    default:
                        break;
                }
                switch (pos){
                    case 0:
                        tv_answer.setText("答案: A");
                        iv_selector_a.setImageResource(R.drawable.dui);
                        break;
                    case 1:
                        tv_answer.setText("答案: B");
                        iv_selector_b.setImageResource(R.drawable.dui);
                        break;
                    case 2:
                        tv_answer.setText("答案: C");
                        iv_selector_c.setImageResource(R.drawable.dui);
                        break;
                    case 3:
                        tv_answer.setText("答案: D");
                        iv_selector_d.setImageResource(R.drawable.dui);
                        break;
                }
            }
        });
        // Handles choosing B with the same steps as A. It also disables ll_question_item and
        // stores "2" as the chosen option.
        ll_selector_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_selector_b.setClickable(false);
                ll_selector_c.setClickable(false);
                ll_selector_a.setClickable(false);
                ll_selector_d.setClickable(false);
                ll_question_item.setClickable(false);
                ExamOneDao.getInstance(context).updateExamAnswer("2", examOne.id);
                // Correct only when ta is "2"; the tag codes match handler A: "2" for right, "1"
                // for wrong.
                if ("2".equals(examOne.ta)) {
                    iv_selector_b.setImageResource(R.drawable.dui);
                    // 正確标记更新
                    ExamOneDao.getInstance(context).updateExamErrTag("2", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("2", examOne.id);
                    fl_exam.setVisibility(View.VISIBLE);
                    tv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setText("答案: B");
                    // The counter is shared with the other handlers and pages, so a right answer
                    // here continues the same total that A, C and D raise.
                    countListener.countTrueNumCallBack(++trueNum);
                    tv_answer_detail.setVisibility(View.VISIBLE);
                } else {
                    iv_selector_b.setImageResource(R.drawable.cuo);
                    countListener.countFalseNumCallBack(++falseNum);
                    // 錯誤標記更新
                    ExamOneDao.getInstance(context).updateExamErrTag("1", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("1", examOne.id);
                    showAnswer(examOne.ta);
                }
                countListener.nextCallBack(tempPosition);
                countListener.isClickTag(true);
            }

            // Same mapping as in handler A: ta "1" to "4" marks A to D, and any other code marks
            // nothing.
            private void showAnswer(String examOne) {
                int pos=-1;
                fl_exam.setVisibility(View.VISIBLE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer_detail.setVisibility(View.VISIBLE);
                switch (examOne) {
                    case "1":
                        pos=0;
                        break;
                    case "2":
                        pos=1;
                        break;
                    case "3":
                        pos=2;
                        break;
                    case "4":
                        pos=3;
                        break;
                    default:
                        break;
                }
                switch (pos){
                    case 0:
                        tv_answer.setText("答案: A");
                        iv_selector_a.setImageResource(R.drawable.dui);
                        break;
                    case 1:
                        tv_answer.setText("答案: B");
                        iv_selector_b.setImageResource(R.drawable.dui);
                        break;
                    case 2:
                        tv_answer.setText("答案: C");
                        iv_selector_c.setImageResource(R.drawable.dui);
                        break;
                    case 3:
                        tv_answer.setText("答案: D");
                        iv_selector_d.setImageResource(R.drawable.dui);
                        break;
                }
            }
        });

        // Handles choosing C, storing "3" as the chosen option and grading against ta "3", with
        // the same lock, persist, count and notify order.
        ll_selector_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_selector_b.setClickable(false);
                ll_selector_c.setClickable(false);
                ll_selector_a.setClickable(false);
                ll_selector_d.setClickable(false);
                ll_question_item.setClickable(false);
                ExamOneDao.getInstance(context).updateExamAnswer("3", examOne.id);
                if ("3".equals(examOne.ta)) {
                    iv_selector_c.setImageResource(R.drawable.dui);
                    // 正確标记更新
                    ExamOneDao.getInstance(context).updateExamErrTag("2", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("2", examOne.id);
                    fl_exam.setVisibility(View.VISIBLE);
                    tv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setText("答案: C");
                    // The listener receives the new correct total after the increment.
                    countListener.countTrueNumCallBack(++trueNum);
                    tv_answer_detail.setVisibility(View.VISIBLE);
                } else {
                    iv_selector_c.setImageResource(R.drawable.cuo);
                    countListener.countFalseNumCallBack(++falseNum);
                    // 錯誤標記更新
                    ExamOneDao.getInstance(context).updateExamErrTag("1", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("1", examOne.id);
                    // On a wrong answer the correct option is revealed; for example, ta "1" puts
                    // dui on A and shows answer A next to the cuo on C.
                    showAnswer(examOne.ta);
                }
                countListener.nextCallBack(tempPosition);
                countListener.isClickTag(true);
            }

            // Same ta-to-option mapping as the other handlers.
            private void showAnswer(String examOne) {
                int pos=-1;
                fl_exam.setVisibility(View.VISIBLE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer_detail.setVisibility(View.VISIBLE);
                switch (examOne) {
                    case "1":
                        pos=0;
                        break;
                    case "2":
                        pos=1;
                        break;
                    case "3":
                        pos=2;
                        break;
                    case "4":
                        pos=3;
                        break;
                    default:
                        break;
                }
                switch (pos){
                    case 0:
                        tv_answer.setText("答案: A");
                        iv_selector_a.setImageResource(R.drawable.dui);
                        break;
                    case 1:
                        tv_answer.setText("答案: B");
                        iv_selector_b.setImageResource(R.drawable.dui);
                        break;
                    case 2:
                        tv_answer.setText("答案: C");
                        iv_selector_c.setImageResource(R.drawable.dui);
                        break;
                    case 3:
                        tv_answer.setText("答案: D");
                        iv_selector_d.setImageResource(R.drawable.dui);
                        break;
                }
            }
        });

        // Handles choosing D, storing "4" as the chosen option and grading against ta "4", in the
        // same order as the other handlers.
        ll_selector_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_selector_b.setClickable(false);
                ll_selector_c.setClickable(false);
                ll_selector_a.setClickable(false);
                ll_selector_d.setClickable(false);
                ll_question_item.setClickable(false);
                ExamOneDao.getInstance(context).updateExamAnswer("4", examOne.id);
                if ("4".equals(examOne.ta)) {
                    iv_selector_d.setImageResource(R.drawable.dui);
                    // 正確标记更新
                    ExamOneDao.getInstance(context).updateExamErrTag("2", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("2", examOne.id);
                    fl_exam.setVisibility(View.VISIBLE);
                    tv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setText("答案: D");
                    // Raises the shared correct counter and passes the new value on.
                    countListener.countTrueNumCallBack(++trueNum);
                    tv_answer_detail.setVisibility(View.VISIBLE);
                } else {
                    iv_selector_d.setImageResource(R.drawable.cuo);
                    countListener.countFalseNumCallBack(++falseNum);
                    // 錯誤標記更新
                    ExamOneDao.getInstance(context).updateExamErrTag("1", examOne.id);
                    ExamOneDao.getInstance(context).updateErrTag("1", examOne.id);
                    // The wrong path reveals the correct option, since D itself was marked cuo.
                    showAnswer(examOne.ta);
                }
                countListener.nextCallBack(tempPosition);
                countListener.isClickTag(true);
            }

            // Same ta-to-option mapping as the other handlers; an unrecognised code leaves every
            // option unmarked.
            private void showAnswer(String examOne) {
                int pos=-1;
                fl_exam.setVisibility(View.VISIBLE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer_detail.setVisibility(View.VISIBLE);
                switch (examOne) {
                    case "1":
                        pos=0;
                        break;
                    case "2":
                        pos=1;
                        break;
                    case "3":
                        pos=2;
                        break;
                    case "4":
                        pos=3;
                        break;
                    default:
                        break;
                }
                switch (pos){
                    case 0:
                        tv_answer.setText("答案: A");
                        iv_selector_a.setImageResource(R.drawable.dui);
                        break;
                    case 1:
                        tv_answer.setText("答案: B");
                        iv_selector_b.setImageResource(R.drawable.dui);
                        break;
                    case 2:
                        tv_answer.setText("答案: C");
                        iv_selector_c.setImageResource(R.drawable.dui);
                        break;
                    case 3:
                        tv_answer.setText("答案: D");
                        iv_selector_d.setImageResource(R.drawable.dui);
                        break;
                }
            }
        });

        // Setting a click listener makes the option clickable again, so an answered page is
        // locked once more here.
        if ("1".equals(examOne.examAnswer) || "2".equals(examOne.examAnswer)
                || "3".equals(examOne.examAnswer) || "4".equals(examOne.examAnswer)) {
            ll_selector_a.setClickable(false);
            ll_selector_b.setClickable(false);
            ll_selector_c.setClickable(false);
            ll_selector_d.setClickable(false);
        }
        // The tv_type label uses the same rule as the options: type "1" shows the true/false
        // label, and every other type shows the single-choice label.
        TextView countText = (TextView) view.findViewById(R.id.tv_type);
        // The question text is prefixed with full-width spaces so it starts indented.
        tv_quesion.setText("　　　" + examOne.question);

        if (examOne.type.equals("1")) {
            countText.setText("判断题");
        } else {
            countText.setText("单选题");
        }
        // The page must be added to the container here; the same view is returned as the key that
        // isViewFromObject compares against.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is dropped; the chosen answer lives in the DAO, so instantiating this
        // position again restores the answered state.
        container.removeView((View) object);
    }

    /**
     * Must be called before the adapter is attached to a pager, because building any page calls
     * the listener straight away.
     */
    public void setCountListener(CountLister countListener) {
        this.countListener = countListener;
    }

    /**
     * Callbacks for the hosting screen. The two count methods receive running totals rather than
     * deltas. nextCallBack receives the one-based number of the page just answered. isClickTag is
     * false when a page is built and true after one of its options is tapped.
     */
    public interface CountLister {
        void countTrueNumCallBack(int trueNum);

        void countFalseNumCallBack(int falseNum);

        void nextCallBack(int position);

        void isClickTag(boolean tag);
    }
}
