/*
 * Supplies a ViewPager with one quiz page per question id in the list. Each page loads its
 * question through ExamFourDao and inflates a layout with up to four options, an optional looping
 * video, an optional picture and an answer panel. Pages are built in instantiateItem and removed
 * in destroyItem, so a page shows an earlier answer only by reading examAnswer back from the
 * stored question and drawing the marks again. Tapping an option grades true/false and
 * single-choice questions at once, while multiple-choice taps are collected in a per-page array
 * until the submit button grades them. Each grading writes the answer and error tags through the
 * DAO and reports the next position and the running totals to the CountLister, which must be set
 * before any page is built.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.dao.ExamFourDao;
import com.zennevo.yylearncar.module.ExamOne;
import com.zennevo.yylearncar.utils.GetAssetsFileUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.ToastUtil;

import java.util.List;

/**
 * trueNum and falseNum belong to the adapter, not to a page, so they keep growing across all pages
 * for as long as this adapter instance lives. Each graded answer raises exactly one of them before
 * the new value is passed to the listener.
 */
public class ExamFourAdapter extends PagerAdapter {


    /**
     * Used to inflate pages, reach the DAO, load assets, drive Glide and show toasts.
     */
    private Context context;
    /**
     * Question ids in page order; getCount reports its size and each position indexes into it
     * directly.
     */
    private List<Integer> list;
    /**
     * Count of correct answers graded through this adapter. It is pre-incremented, so the listener
     * receives the new total; on the first correct answer 0 becomes 1 and 1 is sent.
     */
    private int trueNum=0;
    /**
     * Count of wrong answers, kept the same way as trueNum and sent through countFalseNumCallBack.
     */
    private int falseNum=0;
    /**
     * Receives the grading callbacks. instantiateItem calls it for every page it builds, so
     * setCountListener has to run before the ViewPager asks for its first page.
     */
    private CountLister countListener;

    /**
     * Stores the list reference as passed in, so later changes to that list change what getCount
     * reports.
     */
    public ExamFourAdapter(Context context, List<Integer> list) {
        this.list=list;
        this.context=context;
    }

    @Override
    public int getCount() {
        // One page per list entry; an empty list gives a pager with no pages.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key object, so an identity
        // comparison is enough here.
        return view==object;
    }






    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // One-based position passed to nextCallBack after grading, which is the index of the
        // following page; for page 0 it is 1.
        final int tempPosition = position+1;
        // Inflated with a null parent; the method adds it to the container itself just before
        // returning.
        View  view = View.inflate(context, R.layout.item_exercise_four_topic,null);
        // The list element is turned into a string id for the lookup, so the Integer 57 becomes
        // "57". The rest of the method reads fields of the result directly, so the id must exist
        // in the question table.
        final ExamOne examOne = ExamFourDao.getInstance(context).find(""+String.valueOf(list.get(position)));
        TextView tvQuesion = (TextView)view.findViewById(R.id.tv_quesion);
        final ImageView ivSelectorA = (ImageView)view.findViewById(R.id.iv_selector_a);
        final ImageView ivSelectorB = (ImageView)view.findViewById(R.id.iv_selector_b);
        final ImageView ivSelectorC = (ImageView)view.findViewById(R.id.iv_selector_c);
        final ImageView ivSelectorD = (ImageView)view.findViewById(R.id.iv_selector_d);
        TextView tvSelectorA = (TextView)view.findViewById(R.id.tv_selector_a);
        TextView tvSelectorB = (TextView)view.findViewById(R.id.tv_selector_b);
        TextView tvSelectorC = (TextView)view.findViewById(R.id.tv_selector_c);
        TextView tvSelectorD = (TextView)view.findViewById(R.id.tv_selector_d);
        ImageView iv_exam_picture = (ImageView)view.findViewById(R.id.iv_exam_picture);
        final LinearLayout llSelectorA = (LinearLayout)view.findViewById(R.id.ll_selector_a);
        final LinearLayout llSelectorB = (LinearLayout)view.findViewById(R.id.ll_selector_b);
        final LinearLayout llSelectorC = (LinearLayout)view.findViewById(R.id.ll_selector_c);
        final LinearLayout llSelectorD = (LinearLayout)view.findViewById(R.id.ll_selector_d);
        final LinearLayout llQuestionItem = (LinearLayout)view.findViewById(R.id.ll_question_item);
        final FrameLayout flExam = (FrameLayout)view.findViewById(R.id.fl_exam);
        final TextView tvAnswer = (TextView)view.findViewById(R.id.tv_answer);
        final TextView tvAnswerDetail = (TextView)view.findViewById(R.id.tv_answer_detail);
        final Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        TextView tvType = (TextView) view.findViewById(R.id.tv_type);
        // Per-page selection flags for options A to D, 1 meaning selected. It is an array so the
        // anonymous listeners below can change it. Only multiple-choice taps and the submit button
        // read or write it.
        final int[] isClick ={0,0,0,0};
        // Tells the listener that this page has not been answered yet. The ViewPager may build
        // neighbouring pages ahead of time, so this can arrive for a page other than the one on
        // screen.
        countListener.isClickTag(false);

        //视频加载
        final VideoView videoView = (VideoView)view.findViewById(R.id.vv_video);
        // Only an imageurl ending in mp4 is treated as a video; a null or other value hides the
        // player.
        if(examOne.imageurl != null && examOne.imageurl.endsWith("mp4")){
            videoView.setVisibility(View.VISIBLE);
            // The question stores only a file name, and GetAssetsFileUtil turns it into a path the
            // VideoView can play.
            String path = GetAssetsFileUtil.getVideoPath(context,examOne.imageurl);
            videoView.setVideoPath(path);
            // start is called here and again in onPrepared, where looping is switched on so the
            // clip repeats while the page is shown.
            videoView.start();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Looping is set on the MediaPlayer passed to this callback once it is
                    // prepared.
                    mp.start();
                    mp.setLooping(true);
                }
            });
        }else{
            // GONE also removes the space the player would take in the layout.
            videoView.setVisibility(View.GONE);
        }


        //图片加载
        if(examOne.newurl == null){
            // A null newurl hides the picture; any other value shows it.
            iv_exam_picture.setVisibility(View.GONE);
        }else{
            iv_exam_picture.setVisibility(View.VISIBLE);
            // Both the stored name and the rewritten asset name are logged through LoggerUtil.
            LoggerUtil.systemOut(examOne.newurl);
            // Every "jpg" in the name is replaced by "webp" to find the bundled asset, so
            // "123.jpg" becomes "123.webp". String.replace changes all occurrences, not just the
            // extension.
            String bitmapPathWebp = examOne.newurl.replace("jpg","webp");
            LoggerUtil.systemOut(bitmapPathWebp);
            Bitmap bitmap = GetAssetsFileUtil.getImageFromAssetsFile(bitmapPathWebp,context);
            // A null bitmap means no bundled asset was found under the webp name, so Glide fetches
            // the original newurl from the remote image folder instead.
            if(bitmap != null){
                iv_exam_picture.setImageBitmap(bitmap);
            }
            else{//如果本地图片资料没有再从网上获取
                // Glide loads asynchronously into the ImageView, so this method returns before the
                // remote image arrives.
                Glide.with(context)
                        .load("http://images.example/Asset/imgs/"+examOne.newurl)
                        .into(iv_exam_picture);
            }
        }
        //题目及题目选项设置值
        if(examOne.type.equals("1")){
            // Type "1" is a true/false question: A and B are relabelled 正确 and 错误 and C and D are
            // hidden, so only the answer codes "1" and "2" can come from taps.
            tvSelectorA.setText("正确");
            tvSelectorB.setText("错误");
            llSelectorC.setVisibility(View.GONE);
            llSelectorD.setVisibility(View.GONE);
        }else{
            // Every other type shows all four option texts from the question record.
            tvSelectorA.setText(examOne.answer_a);
            tvSelectorB.setText(examOne.answer_b);
            tvSelectorC.setText(examOne.answer_c);
            tvSelectorD.setText(examOne.answer_d);
        }
        //单复选题判断

        if(examOne.type.equals("1")){
            // Type codes: "1" is true/false and "2" is single choice; both grade on tap, so the
            // submit button is hidden. Every other code is treated as multiple choice and shows
            // the submit button.
            tvType.setText("判断题");
            btnSubmit.setVisibility(View.GONE);
        }else if(examOne.type.equals("2")){
            tvType.setText("单选题");
            btnSubmit.setVisibility(View.GONE);
        }else{
            tvType.setText("多选题");
            btnSubmit.setVisibility(View.VISIBLE);
        }
        //查看之前的答案
        if(examOne.type.equals("3") && !examOne.examAnswer.equals("0")){//如果这道题是复选题，并且有用户输入答案
            // A stored multiple-choice answer is replayed here: submit is hidden and the answer
            // panel is opened, so the page looks as it did right after submitting. An examAnswer
            // of "0" marks the question as not yet answered.
            btnSubmit.setVisibility(View.GONE);
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
            flExam.setVisibility(View.VISIBLE);
            tvAnswer.setVisibility(View.VISIBLE);
            tvAnswerDetail.setVisibility(View.VISIBLE);
            // The letters of the correct options are appended in A to D order, so the label ends
            // up like "答案: AC".
            String answer = "答案: ";
            /**
             * 正确（1）的情况
             * 1 1 1
             * 1 0 2
             * 0 1 3
             * 0 0 4
             */
            if(examOne.examAnswer.contains("1") && examOne.ta.contains("1")){
                ivSelectorA.setImageResource(R.drawable.dui);
                answer = answer.concat("A");
            }else if(examOne.examAnswer.contains("1") && !examOne.ta.contains("1")){
                ivSelectorA.setImageResource(R.drawable.cuo);
            }else if(!examOne.examAnswer.contains("1") && examOne.ta.contains("1")){
                ivSelectorA.setImageResource(R.drawable.dui_a);
                answer = answer.concat("A");
            }else{
                ivSelectorA.setImageResource(R.drawable.a2);
            }
            // The same four-way test for option B, using digit "2" and the dui_b and b2 icons.
            if(examOne.examAnswer.contains("2") && examOne.ta.contains("2")){
                ivSelectorB.setImageResource(R.drawable.dui);
                answer = answer.concat("B");
            }else if(examOne.examAnswer.contains("2") && !examOne.ta.contains("2")){
                ivSelectorB.setImageResource(R.drawable.cuo);
            }else if(!examOne.examAnswer.contains("2") && examOne.ta.contains("2")){
                ivSelectorB.setImageResource(R.drawable.dui_b);
                answer = answer.concat("B");
            }else{
                ivSelectorB.setImageResource(R.drawable.b2);
            }
            // The same four-way test for option C, using digit "3".
            if(examOne.examAnswer.contains("3") && examOne.ta.contains("3")){
                ivSelectorC.setImageResource(R.drawable.dui);
                answer = answer.concat("C");
            }else if(examOne.examAnswer.contains("3") && !examOne.ta.contains("3")){
                ivSelectorC.setImageResource(R.drawable.cuo);
            }else if(!examOne.examAnswer.contains("3") && examOne.ta.contains("3")){
                ivSelectorC.setImageResource(R.drawable.dui_c);
                answer = answer.concat("C");
            }else{
                ivSelectorC.setImageResource(R.drawable.c2);
            }
            // The same four-way test for option D, using digit "4".
            if(examOne.examAnswer.contains("4") && examOne.ta.contains("4")){
                ivSelectorD.setImageResource(R.drawable.dui);
                answer = answer.concat("D");
            }else if(examOne.examAnswer.contains("4") && !examOne.ta.contains("4")){
                ivSelectorD.setImageResource(R.drawable.cuo);
            }else if(!examOne.examAnswer.contains("4") && examOne.ta.contains("4")){
                ivSelectorD.setImageResource(R.drawable.dui_d);
                answer = answer.concat("D");
            }else{
                ivSelectorD.setImageResource(R.drawable.d2);
            }
            tvAnswer.setText(answer);
        }
        else if(examOne.type.equals("1") || examOne.type.equals("2")){//  如果这道题是判断题或单选题，并且有用户输入答案
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
            // The same pattern holds for each choice: a correct pick gets dui on that option, and
            // a wrong pick gets cuo on it and dui on the option ta names. The label always names
            // the correct letter. For example, examAnswer "1" with ta "3" shows cuo on A, dui on C
            // and "答案: C".
            if("1".equals(examOne.examAnswer)){//用户选择的是A
                if(examOne.ta.equals(examOne.examAnswer)){//如果正确
                    ivSelectorA.setImageResource(R.drawable.dui);
                    tvAnswer.setText("答案: A");
                }else{//错误
                    ivSelectorA.setImageResource(R.drawable.cuo);
                    if("1".equals(examOne.ta)){//Ta是A
                        tvAnswer.setText("答案: A");

                        ivSelectorA.setImageResource(R.drawable.dui);
                    }else if("2".equals(examOne.ta)){//Ta是B
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                    }else if("3".equals(examOne.ta)){//Ta是C
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                    }else if("4".equals(examOne.ta)){//Ta是D
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                    }
                }
                // The panel opens only when a choice was recorded, showing the answer label
                // together with the explanation text set further down.
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
            }else if("2".equals(examOne.examAnswer)){//用户选择的是B
                if(examOne.ta.equals(examOne.examAnswer)){//如果正确
                    ivSelectorB.setImageResource(R.drawable.dui);
                    tvAnswer.setText("答案: B");
                }else{//错误
                    ivSelectorB.setImageResource(R.drawable.cuo);
                    if("1".equals(examOne.ta)){//Ta是A
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                    }else if("2".equals(examOne.ta)){//Ta是B
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                    }else if("3".equals(examOne.ta)){//Ta是C
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                    }else if("4".equals(examOne.ta)){//Ta是D
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                    }
                }
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
            }else if("3".equals(examOne.examAnswer)){//用户选择的是C
                if(examOne.ta.equals(examOne.examAnswer)){//如果正确
                    ivSelectorC.setImageResource(R.drawable.dui);
                    tvAnswer.setText("答案: C");
                }else{//错误
                    ivSelectorC.setImageResource(R.drawable.cuo);
                    if("1".equals(examOne.ta)){//Ta是A
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                    }else if("2".equals(examOne.ta)){//Ta是B
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                    }else if("3".equals(examOne.ta)){//Ta是C
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                    }else if("4".equals(examOne.ta)){//Ta是D
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                    }
                }
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
            }else if("4".equals(examOne.examAnswer)){//用户选择的是D
                if(examOne.ta.equals(examOne.examAnswer)){//如果正确
                    ivSelectorD.setImageResource(R.drawable.dui);
                    tvAnswer.setText("答案: D");
                }else{//错误
                    ivSelectorD.setImageResource(R.drawable.cuo);
                    if("1".equals(examOne.ta)){//Ta是A
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                    }else if("2".equals(examOne.ta)){//Ta是B
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                    }else if("3".equals(examOne.ta)){//Ta是C
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                    }else if("4".equals(examOne.ta)){//Ta是D
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                    }
                }
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
            }
        }else{
            //复选题未输入答案,重置界面为原状态
            flExam.setVisibility(View.GONE);
            // Reached for multiple-choice questions still stored as "0" and for type codes other
            // than "1", "2" and "3". The panel is hidden and the options stay tappable.
            tvAnswer.setVisibility(View.GONE);
            tvAnswerDetail.setVisibility(View.GONE);
            llSelectorA.setClickable(true);
            llSelectorB.setClickable(true);
            llSelectorC.setClickable(true);
            llSelectorD.setClickable(true);
        }
        /**
         * 绑定监听事件
         */
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sum of the four flags, which is the number of options selected. Zero means
                // nothing was chosen, and only a toast is shown.
                int isInputAnswer = 0;
                // The selected digits are appended in ascending order, so selecting A and C gives
                // "13". This string is what gets stored and compared with ta.
                String myAnster = "";
                for(int i: isClick){
                    isInputAnswer += i;
                }
                if(isInputAnswer == 0){
                    ToastUtil.showMsg(context,"您还没有选择答案哦~");
                }else{
                    // Hiding submit keeps the same page from being graded twice through the
                    // button.
                    btnSubmit.setVisibility(View.GONE);
                    if(isClick[0] == 1){
                        myAnster = "1";
                    }
                    if(isClick[1] == 1){
                        myAnster += "2";
                    }
                    if(isClick[2] == 1){
                        myAnster += "3";
                    }
                    if(isClick[3] == 1){
                        myAnster += "4";
                    }
                    // After a non-empty submit, the panel opens and the options are made
                    // unclickable before the marks are drawn.
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                    llSelectorA.setClickable(false);
                    llSelectorB.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorD.setClickable(false);

                    // The label lists correct letters in A to D order. Marks follow the same rules
                    // as the stored-answer replay, except that an option neither selected nor
                    // correct keeps whatever icon it already has. For example, ta "13" with A and
                    // B selected gives A dui, B cuo, C dui_c and the label "答案: AC".
                    String answer = "答案: ";
                        if(isClick[0] == 1 && examOne.ta.contains("1")){
                            ivSelectorA.setImageResource(R.drawable.dui);
                            answer += "A";
                        }else if(isClick[0] == 1 && !examOne.ta.contains("1")){
                            ivSelectorA.setImageResource(R.drawable.cuo);
                        }else if(isClick[0] == 0 && examOne.ta.contains("1")){
                            answer += "A";
                            ivSelectorA.setImageResource(R.drawable.dui_a);
                        }
                        if(isClick[1] == 1 && examOne.ta.contains("2")){
                            ivSelectorB.setImageResource(R.drawable.dui);
                            answer += "B";
                        }else if(isClick[1] == 1 && !examOne.ta.contains("2")){
                            ivSelectorB.setImageResource(R.drawable.cuo);
                        }else if(isClick[1] == 0 && examOne.ta.contains("2")){
                            ivSelectorB.setImageResource(R.drawable.dui_b);
                            answer += "B";
                        }
                        if(isClick[2] == 1 && examOne.ta.contains("3")){
                            ivSelectorC.setImageResource(R.drawable.dui);
                            answer += "C";
                        }else if(isClick[2] == 1 && !examOne.ta.contains("3")){
                            ivSelectorC.setImageResource(R.drawable.cuo);
                        }else if(isClick[2] == 0 && examOne.ta.contains("3")){
                            answer += "C";
                            ivSelectorC.setImageResource(R.drawable.dui_c);
                        }
                        if(isClick[3] == 1 && examOne.ta.contains("4")){
                            ivSelectorD.setImageResource(R.drawable.dui);
                            answer += "D";
                        }else if(isClick[3] == 1 && !examOne.ta.contains("4")){
                            ivSelectorD.setImageResource(R.drawable.cuo);
                        }else if(isClick[3] == 0 &&examOne.ta.contains("4")){
                            ivSelectorD.setImageResource(R.drawable.dui_d);
                            answer += "D";
                        }
                    /*
                    存入数据库中
                     */

                    ExamFourDao.getInstance(context).updateExamAnswer(myAnster,examOne.id);
                    // The label is set after the answer is stored, and the text built above is
                    // shown as is.
                    tvAnswer.setText(answer);
                    // This is an exact string comparison, so it matches only when ta is written as
                    // ascending digits with no separators, the same form myAnster is built in.
                    // "13" matches, but "31" would not.
                    if(myAnster.equals(examOne.ta)){
                        // Both outcomes pass the following position to nextCallBack before
                        // reporting the total. A correct answer sets the exam error tag to "2"; a
                        // wrong one sets both the exam error tag and the error tag to "1".
                        countListener.nextCallBack(tempPosition);
                        countListener.countTrueNumCallBack(++trueNum);
                        ExamFourDao.getInstance(context).updateExamErrTag("2",examOne.id);
                    }else{
                        countListener.nextCallBack(tempPosition);
                        countListener.countFalseNumCallBack(++falseNum);
                        ExamFourDao.getInstance(context).updateExamErrTag("1",examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1",examOne.id);
                    }
                }
                // Runs on every submit tap, including the one that only shows the toast.
                countListener.isClickTag(true);
            }
        });
        //显示答案详解
        tvAnswerDetail.setText(examOne.bestanswer);
        // For multiple choice, a tap only toggles A's flag between the a and a2 icons and returns.
        // For any other type it stores "1" as the answer at once, makes the options unclickable
        // and grades.
        llSelectorA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(examOne.type.equals("3")){//如果这道题是复选题
                    if(isClick[0] == 0){//未点击
                        ivSelectorA.setImageResource(R.drawable.a);
                        isClick[0] = 1;
                    }else{
                        ivSelectorA.setImageResource(R.drawable.a2);
                        isClick[0] = 0;
                    }
                    // Returning here skips the DAO write and the grading; a multiple-choice
                    // selection is stored only when submit is pressed.
                    return;
                }else{
                    // The answer is written before grading, so a page built again later replays it
                    // through the stored-answer branch above.
                    ExamFourDao.getInstance(context).updateExamAnswer("1",examOne.id);
                }
                llSelectorA.setClickable(false);
                llSelectorB.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorD.setClickable(false);
                // A correct tap sets both error tags to "2" and a wrong one sets both to "1".
                // Either way, nextCallBack gets the following position and the matching total goes
                // up by one.
                if("1".equals(examOne.ta)){
                    ivSelectorA.setImageResource(R.drawable.dui);
                    ExamFourDao.getInstance(context).updateExamErrTag("2",examOne.id);
                    ExamFourDao.getInstance(context).updateErrTag("2",examOne.id);
                    countListener.nextCallBack(tempPosition);
                    countListener.countTrueNumCallBack(++trueNum);
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswer.setText("答案: A");
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                }else{
                    countListener.nextCallBack(tempPosition);
                    ivSelectorA.setImageResource(R.drawable.cuo);
                    countListener.countFalseNumCallBack(++falseNum);
                    ExamFourDao.getInstance(context).updateExamErrTag("1",examOne.id);
                    ExamFourDao.getInstance(context).updateErrTag("1",examOne.id);
                    // Adds the dui mark on the option ta names, next to the cuo already placed on
                    // A, and fills in the answer label.
                    showAnswer(examOne.ta);
                }
                // Marks the page as answered for the listener once grading is done.
                countListener.isClickTag(true);
            }

            // Opens the answer panel, puts dui on the option ta names and sets its letter as the
            // label. A ta outside "1" to "4" leaves the icons and text as they are. Each option
            // listener carries its own copy of this helper.
            private void showAnswer(String ta) {
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch(ta){
                    case "1":
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(com.zennevo.yylearncar.R.drawable.dui);
                        break;
                    case "2":
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(com.zennevo.yylearncar.R.drawable.dui);
                        break;
                    case "3":
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(com.zennevo.yylearncar.R.drawable.dui);
                        break;
                    case "4":
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(com.zennevo.yylearncar.R.drawable.dui);
                        break;
                }
            }
        });
        // Same flow as A's listener, using answer code "2" and the b and b2 icons; this one also
        // makes llQuestionItem unclickable.
        llSelectorB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(examOne.type.equals("3")){//如果这道题是复选题
                    if(isClick[1] == 0){//未点击
                        ivSelectorB.setImageResource(R.drawable.b);
                        isClick[1] = 1;
                    }else{//点击
                        ivSelectorB.setImageResource(R.drawable.b2);
                        isClick[1] = 0;
                    }
                    return;
                }else{
                    ExamFourDao.getInstance(context).updateExamAnswer("2",examOne.id);
                }
                llSelectorA.setClickable(false);
                llSelectorB.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorD.setClickable(false);
                llQuestionItem.setClickable(false);
                if("2".equals(examOne.ta)){
                    ivSelectorB.setImageResource(R.drawable.dui);
                    ExamFourDao.getInstance(context).updateExamErrTag("2",examOne.id);
                    ExamFourDao.getInstance(context).updateErrTag("2",examOne.id);
                    countListener.nextCallBack(tempPosition);
                    countListener.countTrueNumCallBack(++trueNum);
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswer.setText("答案: B");
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                }else{
                    countListener.nextCallBack(tempPosition);
                    ivSelectorB.setImageResource(R.drawable.cuo);
                    countListener.countFalseNumCallBack(++falseNum);
                    ExamFourDao.getInstance(context).updateExamErrTag("1",examOne.id);
                    ExamFourDao.getInstance(context).updateErrTag("1",examOne.id);
                    showAnswer(examOne.ta);
                }
                countListener.isClickTag(true);
            }

            private void showAnswer(String ta) {
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch(ta){
                    case "1":
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(com.zennevo.yylearncar.R.drawable.dui);
                        break;
                    case "2":
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(com.zennevo.yylearncar.R.drawable.dui);
                        break;
                    case "3":
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(com.zennevo.yylearncar.R.drawable.dui);
                        break;
                    case "4":
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(com.zennevo.yylearncar.R.drawable.dui);
                        break;
                }
            }
        });
        // Same flow for option C, using code "3" and the c and c2 icons, and it also makes
        // llQuestionItem unclickable.
        llSelectorC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(examOne.type.equals("3")){//如果这道题是复选题
                    if(isClick[2] == 0){//未点击
                        ivSelectorC.setImageResource(R.drawable.c);
                        isClick[2] = 1;
                    }else{
                        ivSelectorC.setImageResource(R.drawable.c2);
                        isClick[2] = 0;
                    }
                    return;
                }else{
                    ExamFourDao.getInstance(context).updateExamAnswer("3",examOne.id);
                }
                llSelectorA.setClickable(false);
                llSelectorB.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorD.setClickable(false);
                llQuestionItem.setClickable(false);
                if("3".equals(examOne.ta)){
                    ivSelectorC.setImageResource(R.drawable.dui);
                    ExamFourDao.getInstance(context).updateExamErrTag("2",examOne.id);
                    ExamFourDao.getInstance(context).updateErrTag("2",examOne.id);
                    countListener.nextCallBack(tempPosition);
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswer.setText("答案: C");
                    countListener.countTrueNumCallBack(++trueNum);
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                }else{
                    countListener.nextCallBack(tempPosition);
                    ivSelectorC.setImageResource(R.drawable.cuo);
                    countListener.countFalseNumCallBack(++falseNum);
                    ExamFourDao.getInstance(context).updateExamErrTag("1",examOne.id);
                    ExamFourDao.getInstance(context).updateErrTag("1",examOne.id);
                    showAnswer(examOne.ta);
                }
                countListener.isClickTag(true);
            }

            private void showAnswer(String ta) {
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch(ta){
                    case "1":
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(com.zennevo.yylearncar.R.drawable.dui);
                        break;
                    case "2":
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(com.zennevo.yylearncar.R.drawable.dui);
                        break;
                    case "3":
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(com.zennevo.yylearncar.R.drawable.dui);
                        break;
                    case "4":
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(com.zennevo.yylearncar.R.drawable.dui);
                        break;
                }
            }
        });
        // Same flow for option D, using code "4" and the d and d2 icons, with llQuestionItem also
        // made unclickable.
        llSelectorD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(examOne.type.equals("3")){//如果这道题是复选题
                    if(isClick[3] == 0){//未点击
                        ivSelectorD.setImageResource(R.drawable.d);
                        isClick[3] = 1;
                    }else{
                        ivSelectorD.setImageResource(R.drawable.d2);
                        isClick[3] = 0;
                    }
                    return;
                }else{
                    ExamFourDao.getInstance(context).updateExamAnswer("4",examOne.id);
                }
                llSelectorA.setClickable(false);
                llSelectorB.setClickable(false);
                llSelectorC.setClickable(false);
                llSelectorD.setClickable(false);
                llQuestionItem.setClickable(false);
                if("4".equals(examOne.ta)){
                    ivSelectorD.setImageResource(R.drawable.dui);
                    ExamFourDao.getInstance(context).updateExamErrTag("2",examOne.id);
                    ExamFourDao.getInstance(context).updateErrTag("2",examOne.id);
                    countListener.nextCallBack(tempPosition);
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswer.setText("答案: D");
                    countListener.countTrueNumCallBack(++trueNum);
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                }else{
                    countListener.nextCallBack(tempPosition);
                    ivSelectorD.setImageResource(R.drawable.cuo);
                    countListener.countFalseNumCallBack(++falseNum);
                    ExamFourDao.getInstance(context).updateExamErrTag("1",examOne.id);
                    ExamFourDao.getInstance(context).updateErrTag("1",examOne.id);
                    showAnswer(examOne.ta);
                }
                countListener.isClickTag(true);
            }

            private void showAnswer(String ta) {
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch(ta){
                    case "1":
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(com.zennevo.yylearncar.R.drawable.dui);
                        break;
                    case "2":
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(com.zennevo.yylearncar.R.drawable.dui);
                        break;
                    case "3":
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(com.zennevo.yylearncar.R.drawable.dui);
                        break;
                    case "4":
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(com.zennevo.yylearncar.R.drawable.dui);
                        break;
                }

            }
        });
        // Attaching listeners makes the options clickable again, so a restored single answer
        // locks them here.
        if((examOne.type.equals("1") || examOne.type.equals("2")) && examOne.examAnswer.matches("[1-4]")){
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
        }
        // Full-width spaces indent the first line of the question text.
        tvQuesion.setText("　　　"+examOne.question);
        // The page must be added to the container here; the returned view is also the key that
        // isViewFromObject compares against.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view discards the page along with its isClick flags. When the user comes
        // back, instantiateItem builds it again from the stored question.
        container.removeView(((View) object));
    }
    /**
     * Must be called before the pager builds pages, because instantiateItem and the click handlers
     * call the listener directly.
     */
    public void setCountListener(CountLister countListener){
        this.countListener = countListener;
    }
    /**
     * Grading callbacks: nextCallBack gets the following page position, and the two count
     * callbacks get the new running totals. isClickTag gets false when a page is built and true
     * after an answer or a submit tap.
     */
    public interface CountLister{
        void nextCallBack(int position);
        void countTrueNumCallBack(int trueNum);
        void countFalseNumCallBack(int falseNum);
        void isClickTag(boolean b);
    }
}
