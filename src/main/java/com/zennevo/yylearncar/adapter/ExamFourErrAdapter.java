/*
 * Turns a list of question ids into swipeable exam pages and grades each answer as it is given.
 * For each page, instantiateItem looks the question up through ExamFourDao, shows its video or
 * picture, option texts and type label, then wires tap handlers that record the chosen answer,
 * mark right and wrong options and reveal the answer panel. Single-choice and true/false questions
 * are graded on the first tap; multiple-choice questions collect toggles until the submit button
 * is pressed. Every graded answer writes the answer and error tags back through the DAO and
 * reports counts and results to the CountLister set with setCountListener.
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

import java.util.List;

/**
 * Grading state lives partly here and partly per page: the right and wrong counters are adapter
 * fields shared by all pages, while each page's multiple-choice selection is held in a local array
 * captured by that page's listeners.
 */
public class ExamFourErrAdapter extends PagerAdapter {
    private Context context;
    private List<String> list;
    /**
     * Called on every graded answer; it must be set before any option or submit tap is handled.
     */
    private CountLister countListener;
    /**
     * Running totals across all pages for the life of this adapter; each graded answer
     * pre-increments one of them and passes the new total to the listener, so the first right
     * answer reports 1.
     */
    private int trueNum = 0;
    private int falseNum = 0;

    /**
     * The list holds question ids; each entry is turned into a string and looked up when its page
     * is built.
     */
    public ExamFourErrAdapter(Context context, List<String> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One page per question id in the list.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view itself as the page key, so identity
        // comparison is enough here.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        // One-based page number, sent with nextCallBack after a right answer; position 0 reports
        // 1.
        final int tempPosition = position+1;
        View view = View.inflate(context, R.layout.item_exercise_four_topic, null);
        // Appending an empty string turns the stored id into the string key that find expects.
        final ExamOne examOne = ExamFourDao.getInstance(context).find(list.get(position)+"");
        TextView tvQuesion = view.findViewById(R.id.tv_quesion);
        final ImageView ivSelectorA = view.findViewById(R.id.iv_selector_a);
        final ImageView ivSelectorB = view.findViewById(R.id.iv_selector_b);
        final ImageView ivSelectorC = view.findViewById(R.id.iv_selector_c);
        final ImageView ivSelectorD = view.findViewById(R.id.iv_selector_d);
        final TextView tvSelectorA = view.findViewById(R.id.tv_selector_a);
        final TextView tvSelectorB = view.findViewById(R.id.tv_selector_b);
        final TextView tvSelectorC = view.findViewById(R.id.tv_selector_c);
        final TextView tvSelectorD = view.findViewById(R.id.tv_selector_d);
        final ImageView ivExamPicture = view.findViewById(R.id.iv_exam_picture);
        final LinearLayout llSelectorA = view.findViewById(R.id.ll_selector_a);
        final LinearLayout llSelectorB = view.findViewById(R.id.ll_selector_b);
        final LinearLayout llSelectorC = view.findViewById(R.id.ll_selector_c);
        final LinearLayout llSelectorD = view.findViewById(R.id.ll_selector_d);
        final LinearLayout llQuestionItem = view.findViewById(R.id.ll_question_item);
        final FrameLayout flExam = view.findViewById(R.id.fl_exam);
        final TextView tvAnswer = view.findViewById(R.id.tv_answer);
        final TextView tvAnswerDetail = view.findViewById(R.id.tv_answer_detail);
        final Button btnSubmit = view.findViewById(R.id.btn_submit);
        TextView tvType = view.findViewById(R.id.tv_type);
        // Per-page selection flags for options A to D, 1 meaning selected; only multiple-choice
        // taps change them and only the submit handler reads them.
        final int[] isClick = {0,0,0,0};

        final VideoView videoView = view.findViewById(R.id.vv_video);
        // A media path ending in mp4 is played from the path built by GetAssetsFileUtil; anything
        // else, including null, hides the video view.
        if (examOne.imageurl!=null&&examOne.imageurl.endsWith("mp4")){
            videoView.setVisibility(View.VISIBLE);
            String videoPath = GetAssetsFileUtil.getVideoPath(context,examOne.imageurl);
            videoView.setVideoPath(videoPath);
            videoView.start();

            // Once the player is prepared it is started again and set to loop, so the clip repeats
            // for as long as the page lives.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();//当底层实现初始化完成后可以开始播放
                    mp.setLooping(true);//是否循环播放
                }
            });
        }else {
            videoView.setVisibility(View.GONE);
        }
        // The picture is hidden when there is no newurl; otherwise the page always shows it, from
        // assets or from the network.
        if (examOne.newurl==null){
            ivExamPicture.setVisibility(View.GONE);
        }else {
            ivExamPicture.setVisibility(View.VISIBLE);
            LoggerUtil.systemOut(examOne.newurl);
            // Every occurrence of jpg in the path is replaced, so a.jpg becomes a.webp before the
            // assets lookup.
            String url = examOne.newurl.replace("jpg","webp");
            LoggerUtil.systemOut(url);
            // The bitmap is read from the bundled assets first; a null result means the file was
            // not found there.
            Bitmap image = GetAssetsFileUtil.getImageFromAssetsFile(url,context);
            if (image!=null){
                ivExamPicture.setImageBitmap(image);
            }else {
                // Fallback loads the unmodified newurl (still jpg) from a remote base path through
                // Glide, which fills the image view asynchronously.
                Glide.with(context).load("http://assets.example/Asset/imgs/"+examOne.newurl).into(ivExamPicture);
            }
        }
        // True/false questions, and any question without an option A text, get fixed right/wrong
        // labels on the first two rows and hide rows C and D, so only two answers can be tapped.
        if (examOne.answer_a==null||examOne.type.equals("1")){
            tvSelectorA.setText("正确");
            tvSelectorB.setText("错误");
            llSelectorC.setVisibility(View.GONE);
            llSelectorD.setVisibility(View.GONE);
        }else {
            tvSelectorA.setText(examOne.answer_a);
            tvSelectorB.setText(examOne.answer_b);
            tvSelectorC.setText(examOne.answer_c);
            tvSelectorD.setText(examOne.answer_d);
        }
        // Type 1 is true/false, type 2 single choice, and any other value is shown as multiple
        // choice; only that last group gets a submit button, matching the option handlers, which
        // toggle instead of grade only for type 3.
        if (examOne.type.equals("1")){
            tvType.setText("判断题");
            btnSubmit.setVisibility(View.GONE);
        }else if (examOne.type.equals("2")) {
            tvType.setText("单选题");
            btnSubmit.setVisibility(View.GONE);
        }else {
            tvType.setText("多选题");
            btnSubmit.setVisibility(View.VISIBLE);
        }
        // Grades a multiple-choice answer from the isClick flags; with nothing selected the tap
        // does nothing, so the button stays visible and the options stay live.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int sum=0;
                String myAnster = "";
                // The flags are 0 or 1, so the sum is the number of selected options.
                for (int i:isClick){
                    sum+=i;
                }
                // The answer string is built in option order, so selecting C then A still gives
                // "13", and the button is hidden as soon as any selected option is found.
                if (sum!=0) {
                    if (isClick[0]==1){
                        myAnster = "1";
                        btnSubmit.setVisibility(View.GONE);
                    }
                    if (isClick[1]==1){
                        myAnster+="2";
                        btnSubmit.setVisibility(View.GONE);
                    }
                    if (isClick[2]==1){
                        myAnster+="3";
                        btnSubmit.setVisibility(View.GONE);
                    }
                    if (isClick[3]==1){
                        myAnster+="4";
                        btnSubmit.setVisibility(View.GONE);
                    }
                    // The chosen answer is stored before grading, and then all four rows are made
                    // unclickable so the selection cannot change after submit.
                    ExamFourDao.getInstance(context).updateSystemAnswer(myAnster,examOne.id);
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                    llSelectorA.setClickable(false);
                    llSelectorB.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorD.setClickable(false);
                    String answer = "答案: ";
                    // Each option falls into one of four cases: selected and correct gets the
                    // tick, selected and wrong gets the cross, unselected but correct gets the
                    // lettered outline mark, and unselected and wrong is left as it is. Only
                    // correct options add a letter, so for ta "134" with A and C selected, A and C
                    // get ticks, D gets dui_d, and the text reads A, C, D.
                    if (isClick[0]==1&&examOne.ta.contains("1")){
                        ivSelectorA.setImageResource(R.drawable.dui);
                        answer+="A";
                    }else if (isClick[0]==1&&!examOne.ta.contains("1")){
                        ivSelectorA.setImageResource(R.drawable.cuo);
                    }else if (isClick[0]==0&&examOne.ta.contains("1")){
                        answer+="A";
                        ivSelectorA.setImageResource(R.drawable.dui_a);
                    }
                    if (isClick[1]==1&&examOne.ta.contains("2")){
                        ivSelectorB.setImageResource(R.drawable.dui);
                        answer+="B";
                    }else if (isClick[1]==1&&!examOne.ta.contains("2")){
                        ivSelectorB.setImageResource(R.drawable.cuo);
                    }else if (isClick[1]==0&&examOne.ta.contains("2")){
                        ivSelectorB.setImageResource(R.drawable.dui_b);
                        answer+="B";
                    }
                    if (isClick[2]==1&&examOne.ta.contains("3")){
                        ivSelectorC.setImageResource(R.drawable.dui);
                        answer+="C";
                    }else if (isClick[2]==1&&!examOne.ta.contains("3")){
                        ivSelectorC.setImageResource(R.drawable.cuo);
                    }else if (isClick[2]==0&&examOne.ta.contains("3")){
                        answer+="C";
                        ivSelectorC.setImageResource(R.drawable.dui_c);
                    }
                    if (isClick[3]==1&&examOne.ta.contains("4")){
                        ivSelectorD.setImageResource(R.drawable.dui);
                        answer+="D";
                    }else if (isClick[3]==1&&!examOne.ta.contains("4")){
                        ivSelectorD.setImageResource(R.drawable.cuo);
                    }else if (isClick[3]==0&&examOne.ta.contains("4")){
                        ivSelectorD.setImageResource(R.drawable.dui_d);
                        answer+="D";
                    }
                    // The answer line lists every correct letter, whether it was selected or not.
                    tvAnswer.setText(answer);
                    // An exact match is required, so a partial pick such as "13" against "134"
                    // counts as wrong even though no selected option was wrong.
                    if (myAnster.equals(examOne.ta)){
                        // On a right answer the listener first gets the one-based page number,
                        // then the result, then the new right total; both error tags are then set
                        // to "2", while a wrong answer sets them to "1".
                        countListener.nextCallBack(tempPosition);
                        countListener.isTrueCallBack(true);
                        countListener.countTrueNumCallBack(++trueNum);
                        //更新顺序练习错题标记
                        ExamFourDao.getInstance(context).updateSystemErrTag("2", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                    }else {
                        countListener.isTrueCallBack(false);
                        countListener.countFalseNumCallBack(++falseNum);
                        //更新顺序练习错题标记
                        ExamFourDao.getInstance(context).updateSystemErrTag("1", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);
                    }
                }

            }
        });
        // The explanation text is set up front but stays hidden until the answer panel is revealed
        // by grading.
        tvAnswerDetail.setText(examOne.bestanswer);
        llSelectorA.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // For multiple choice a tap only toggles between the selected (a) and unselected
                // (a2) images and the flag; grading waits for submit.
                if (examOne.type.equals("3")){
                    if (isClick[0]==0){
                        ivSelectorA.setImageResource(R.drawable.a);
                        isClick[0]=1;
                    }else {
                        ivSelectorA.setImageResource(R.drawable.a2);
                        isClick[0]=0;
                    }

                }else {
                    // A single-choice tap locks every row so only one answer per page is
                    // recorded and counted.
                    llSelectorA.setClickable(false);
                    llSelectorB.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorD.setClickable(false);
                    // The tapped option's number is stored as the answer before it is compared
                    // with ta.
                    ExamFourDao.getInstance(context).updateSystemAnswer("1",examOne.id);
                    // Comparing from the literal side keeps a null ta from throwing here; it is
                    // simply graded wrong.
                    if ("1".equals(examOne.ta)) {
                        ivSelectorA.setImageResource(R.drawable.dui);
                        //更新顺序练习错题标记
                        ExamFourDao.getInstance(context).updateSystemErrTag("2", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                        countListener.nextCallBack(tempPosition);
                        countListener.countTrueNumCallBack(++trueNum);
                        flExam.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setText("答案: A");
                        countListener.isTrueCallBack(true);
                        tvAnswerDetail.setVisibility(View.VISIBLE);
                    } else {
                        ivSelectorA.setImageResource(R.drawable.cuo);
                        countListener.isTrueCallBack(false);
                        countListener.countFalseNumCallBack(++falseNum);
                        //更新顺序练习错题标记
                        ExamFourDao.getInstance(context).updateSystemErrTag("1", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);
                        // On a wrong answer the panel is revealed through showAnswer, which also
                        // ticks the correct option next to the crossed one.
                        showAnswer(examOne.ta);
                    }
                }
            }
            // Reveals the answer panel and converts ta into an option index: "1" to "4" map to A
            // to D, so ta "3" shows C and ticks option C. Any other value, such as a multi-digit
            // ta, leaves index at -1, so the panel shows without an answer line or tick.
            private void showAnswer(String ta) {
                int index = -1;
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (ta){
                    case "1":index = 0;break;
                    case "2":index = 1;break;
                    case "3":index = 2;break;
                    case "4":index = 3;break;
                }
                switch (index){
                    case 0:tvAnswer.setText("答案: A");ivSelectorA.setImageResource(R.drawable.dui);break;
                    case 1:tvAnswer.setText("答案: B");ivSelectorB.setImageResource(R.drawable.dui);break;
                    case 2:tvAnswer.setText("答案: C");ivSelectorC.setImageResource(R.drawable.dui);break;
                    case 3:tvAnswer.setText("答案: D");ivSelectorD.setImageResource(R.drawable.dui);break;
                }
            }
        });

        llSelectorB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle and grading flow as option A, with B's images and answer "2".
                if (examOne.type.equals("3")){
                    if (isClick[1]==0){
                        ivSelectorB.setImageResource(R.drawable.b);
                        isClick[1]=1;
                    }else {
                        ivSelectorB.setImageResource(R.drawable.b2);
                        isClick[1]=0;
                    }
                }else {
                    llSelectorA.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorD.setClickable(false);
                    // Besides the four rows, this path also makes the question container
                    // unclickable.
                    llQuestionItem.setClickable(false);
                    llSelectorB.setClickable(false);
                    ExamFourDao.getInstance(context).updateSystemAnswer("2",examOne.id);
                    if ("2".equals(examOne.ta)) {
                        ivSelectorB.setImageResource(R.drawable.dui);
                        //更新顺序练习错题标记
                        ExamFourDao.getInstance(context).updateSystemErrTag("2", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                        countListener.nextCallBack(tempPosition);
                        countListener.countTrueNumCallBack(++trueNum);
                        flExam.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setText("答案: B");
                        countListener.isTrueCallBack(true);
                        tvAnswerDetail.setVisibility(View.VISIBLE);
                    } else {
                        ivSelectorB.setImageResource(R.drawable.cuo);
                        countListener.isTrueCallBack(false);
                        countListener.countFalseNumCallBack(++falseNum);
                        //更新顺序练习错题标记
                        ExamFourDao.getInstance(context).updateSystemErrTag("1", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);
                        showAnswer(examOne.ta);
                    }
                }
            }
            // Same ta-to-option mapping as option A's showAnswer, held separately inside this
            // listener.
            private void showAnswer(String ta) {
                int index = -1;
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (ta){
                    case "1":index = 0;break;
                    case "2":index = 1;break;
                    case "3":index = 2;break;
                    case "4":index = 3;break;
                }
                switch (index){
                    case 0:tvAnswer.setText("答案: A");ivSelectorA.setImageResource(R.drawable.dui);break;
                    case 1:tvAnswer.setText("答案: B");ivSelectorB.setImageResource(R.drawable.dui);break;
                    case 2:tvAnswer.setText("答案: C");ivSelectorC.setImageResource(R.drawable.dui);break;
                    case 3:tvAnswer.setText("答案: D");ivSelectorD.setImageResource(R.drawable.dui);break;
                }
            }
        });
        // Same toggle and grading flow as option A, with C's images and answer "3"; on a right
        // answer the panel is shown before the counters are reported.
        llSelectorC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (examOne.type.equals("3")){
                    if (isClick[2]==0){
                        ivSelectorC.setImageResource(R.drawable.c);
                        isClick[2]=1;
                    }else {
                        ivSelectorC.setImageResource(R.drawable.c2);
                        isClick[2]=0;
                    }

                }else {
                    llSelectorB.setClickable(false);
                    llSelectorA.setClickable(false);
                    llSelectorD.setClickable(false);
                    llQuestionItem.setClickable(false);
                    llSelectorC.setClickable(false);
                    ExamFourDao.getInstance(context).updateSystemAnswer("3",examOne.id);
                    if ("3".equals(examOne.ta)) {
                        ivSelectorC.setImageResource(R.drawable.dui);
                        //更新顺序练习错题标记
                        ExamFourDao.getInstance(context).updateSystemErrTag("2", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                        countListener.nextCallBack(tempPosition);
                        flExam.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setText("答案: C");
                        countListener.countTrueNumCallBack(++trueNum);
                        countListener.isTrueCallBack(true);
                        tvAnswerDetail.setVisibility(View.VISIBLE);
                    } else {
                        ivSelectorC.setImageResource(R.drawable.cuo);
                        countListener.isTrueCallBack(false);
                        countListener.countFalseNumCallBack(++falseNum);
                        //更新顺序练习错题标记
                        ExamFourDao.getInstance(context).updateSystemErrTag("1", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);
                        showAnswer(examOne.ta);
                    }
                }
            }
            private void showAnswer(String ta) {
                int index = -1;
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (ta){
                    case "1":index = 0;break;
                    case "2":index = 1;break;
                    case "3":index = 2;break;
                    case "4":index = 3;break;
                }
                switch (index){
                    case 0:tvAnswer.setText("答案: A");ivSelectorA.setImageResource(R.drawable.dui);break;
                    case 1:tvAnswer.setText("答案: B");ivSelectorB.setImageResource(R.drawable.dui);break;
                    case 2:tvAnswer.setText("答案: C");ivSelectorC.setImageResource(R.drawable.dui);break;
                    case 3:tvAnswer.setText("答案: D");ivSelectorD.setImageResource(R.drawable.dui);break;
                }
            }
        });
        // Same toggle and grading flow as option A, with D's images and answer "4".
        llSelectorD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (examOne.type.equals("3")){
                    if (isClick[3]==0){
                        ivSelectorD.setImageResource(R.drawable.d);
                        isClick[3]=1;
                    }else {
                        ivSelectorD.setImageResource(R.drawable.d2);
                        isClick[3]=0;
                    }
                }else {
                    llSelectorB.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorA.setClickable(false);
                    llQuestionItem.setClickable(false);
                    llSelectorD.setClickable(false);
                    ExamFourDao.getInstance(context).updateSystemAnswer("4",examOne.id);
                    if ("4".equals(examOne.ta)) {
                        ivSelectorD.setImageResource(R.drawable.dui);
                        //更新顺序练习错题标记
                        ExamFourDao.getInstance(context).updateSystemErrTag("2", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                        countListener.nextCallBack(tempPosition);
                        flExam.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setText("答案: D");
                        countListener.countTrueNumCallBack(++trueNum);
                        countListener.isTrueCallBack(true);
                        tvAnswerDetail.setVisibility(View.VISIBLE);
                    } else {
                        ivSelectorD.setImageResource(R.drawable.cuo);
                        countListener.isTrueCallBack(false);
                        countListener.countFalseNumCallBack(++falseNum);
                        //更新顺序练习错题标记
                        ExamFourDao.getInstance(context).updateSystemErrTag("1", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);
                        showAnswer(examOne.ta);
                    }
                }
            }
            private void showAnswer(String ta) {
                int index = -1;
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (ta){
                    case "1":index = 0;break;
                    case "2":index = 1;break;
                    case "3":index = 2;break;
                    case "4":index = 3;break;
                }
                switch (index){
                    case 0:tvAnswer.setText("答案: A");ivSelectorA.setImageResource(R.drawable.dui);break;
                    case 1:tvAnswer.setText("答案: B");ivSelectorB.setImageResource(R.drawable.dui);break;
                    case 2:tvAnswer.setText("答案: C");ivSelectorC.setImageResource(R.drawable.dui);break;
                    case 3:tvAnswer.setText("答案: D");ivSelectorD.setImageResource(R.drawable.dui);break;
                }
            }
        });

        // The question text gets three leading full-width spaces as an indent.
        tvQuesion.setText("　　　"+examOne.question);
        // The page must be added to the container before being returned, because destroyItem
        // removes this same view.
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes the pager destroy and rebuild all pages when the
        // data set changes; the rebuilt pages get fresh selection flags, while the adapter's
        // counters keep their values.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added and returned as the page key.
        container.removeView((View) object);
    }

    /**
     * Receives grading events: the new wrong total, the new right total, whether the latest answer
     * was right, and after a right answer the one-based page number.
     */
    public interface CountLister{
        void countFalseNumCallBack(int num);
        void countTrueNumCallBack(int num);
        void isTrueCallBack(boolean isTrue);
        void nextCallBack(int num);
    }

    /**
     * Must be called before the user can answer, since every grading path calls the listener
     * directly.
     */
    public void setCountListener(CountLister countListener) {
        this.countListener = countListener;
    }
}
