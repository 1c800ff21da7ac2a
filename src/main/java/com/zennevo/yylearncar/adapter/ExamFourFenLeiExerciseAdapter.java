/*
 * Builds one swipeable page per practice question, for questions filtered by category, loading
 * each question through ExamFourDao from the id string at that list position. instantiateItem
 * fills the page with the question text, an optional looping video, an optional picture and up to
 * four options. It then either restores a stored answer from the record or wires click handlers
 * for a fresh answer. True/false and single-choice questions are graded on the first tap.
 * Multi-choice questions toggle selections in a per-page int array until the submit button grades
 * them. Grading writes the chosen answer and error tags back through the DAO and reports to the
 * CountLister, which must be registered before the user can answer.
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

public class ExamFourFenLeiExerciseAdapter extends PagerAdapter{

    /**
     * Used to inflate each page, to reach the ExamFourDao singleton, to load assets and to show
     * toasts.
     */
    private Context context;
    /**
     * Keys handed to ExamFourDao.find, one per page, so the page count always equals list.size().
     */
    private List<String> list ;
    /**
     * Receives countCallBack after every graded answer and nextCallBack after a correct one; the
     * click handlers dereference it unguarded, so setCountListener must run before any answer is
     * given.
     */
    private CountLister countListener;

    public ExamFourFenLeiExerciseAdapter(Context context,List<String> list) {
        this.list=list;
        this.context=context;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * instantiateItem returns the inflated page view itself as the page key, so an identity
     * comparison is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // One-based page number passed to nextCallBack, e.g. the first page (position 0) reports
        // 1.
        final int tempPosition=position+1;
        View view = View.inflate(context, R.layout.item_exercise_four_topic, null);
        // The question is read again from the DAO each time a page is created, so a page rebuilt
        // after destroyItem reflects answers saved while it was off screen.
        final ExamOne examOne = ExamFourDao.getInstance(context).find(list.get(position));
        final TextView tvQuesion = (TextView) view.findViewById(R.id.tv_quesion);
        final ImageView ivSelectorA = (ImageView) view.findViewById(R.id.iv_selector_a);
        final ImageView ivSelectorB = (ImageView) view.findViewById(R.id.iv_selector_b);
        final ImageView ivSelectorC = (ImageView) view.findViewById(R.id.iv_selector_c);
        final ImageView ivSelectorD = (ImageView) view.findViewById(R.id.iv_selector_d);
        final TextView tvSelectorA = (TextView) view.findViewById(R.id.tv_selector_a);
        final TextView tvSelectorB = (TextView) view.findViewById(R.id.tv_selector_b);
        final TextView tvSelectorC = (TextView) view.findViewById(R.id.tv_selector_c);
        final TextView tvSelectorD = (TextView) view.findViewById(R.id.tv_selector_d);
        ImageView ivExamPicture = (ImageView) view.findViewById(R.id.iv_exam_picture);
        final LinearLayout llSelectorA = (LinearLayout) view.findViewById(R.id.ll_selector_a);
        final LinearLayout llSelectorB = (LinearLayout) view.findViewById(R.id.ll_selector_b);
        final LinearLayout llSelectorC = (LinearLayout) view.findViewById(R.id.ll_selector_c);
        final LinearLayout llSelectorD = (LinearLayout) view.findViewById(R.id.ll_selector_d);
        final VideoView videoView = (VideoView) view.findViewById(R.id.vv_video);
        final LinearLayout llQuestionItem = (LinearLayout) view.findViewById(R.id.ll_question_item);
        final FrameLayout flExam = (FrameLayout) view.findViewById(R.id.fl_exam);
        final TextView tvAnswer = (TextView) view.findViewById(R.id.tv_answer);
        final TextView tvAnswerDetail = (TextView) view.findViewById(R.id.tv_answer_detail);
        final Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        TextView tvType = (TextView) view.findViewById(R.id.tv_type);
        // Multi-choice selection state for options A to D, with 1 meaning selected. It is local to
        // this page and captured by the listeners, so it resets when the page is recreated;
        // earlier answers then come back only through specialAnswer.
        final int[] isClick={0,0,0,0};

        //视频
        if(examOne.imageurl!=null&&examOne.imageurl.endsWith("mp4")){
            String videoPath = GetAssetsFileUtil.getVideoPath(context,examOne.imageurl);
            videoView.setVideoPath(videoPath);
            videoView.start();
            // Playback is started again once prepared and set to loop, so the clip repeats while
            // the page is shown.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mp.setLooping(true);
                }
            });
            videoView.setVisibility(View.VISIBLE);
        }else{
            videoView.setVisibility(View.GONE);
        }

        //图片
        if(examOne.newurl==null){
            ivExamPicture.setVisibility(View.GONE);
        }else{
            ivExamPicture.setVisibility(View.VISIBLE);
            LoggerUtil.systemOut(examOne.newurl);
            // Every "jpg" in the name becomes "webp" for the bundled asset lookup, e.g. "12.jpg"
            // becomes "12.webp". The remote fallback below still uses the unmodified newurl.
            String temp = examOne.newurl.replace("jpg","webp");
            LoggerUtil.systemOut(temp);
            Bitmap bitmap = GetAssetsFileUtil.getImageFromAssetsFile(temp,context);                    //先从本地取
            if(bitmap!=null){
                ivExamPicture.setImageBitmap(bitmap);
            }else{
                // Network fallback when no bundled asset decoded; Glide loads asynchronously into
                // the ImageView.
                Glide.with(context).load("http://api.drivingschool.example/Asset/imgs/" + examOne.newurl).into(ivExamPicture);
            }
        }
        //text
        if((examOne.answer_a!=null&&!examOne.answer_a.equals("null"))&&!examOne.type.equals("1")){
            tvSelectorA.setText(examOne.answer_a);
            tvSelectorB.setText(examOne.answer_b);
            tvSelectorC.setText(examOne.answer_c);
            tvSelectorD.setText(examOne.answer_d);
        }else{
            tvSelectorA.setText("正确");
            tvSelectorB.setText("错误");
            llSelectorC.setVisibility(View.GONE);
            llSelectorD.setVisibility(View.GONE);
        }

        //题型
        if(examOne.type.equals("1")){
            tvType.setText("判断题");
            btnSubmit.setVisibility(View.GONE);
        }else if(examOne.type.equals("2")){
            tvType.setText("单选题");
            btnSubmit.setVisibility(View.GONE);
        }else{
            tvType.setText("多选题");
            btnSubmit.setVisibility(View.VISIBLE);
        }

        // Grades a multi-choice question. It builds the chosen answer from isClick, stores it,
        // locks the options, marks each option's icon and lists the correct letters.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int sum=0;
                String myAnster="";
                // Sum of the flags counts the selected options; zero means nothing is selected, so
                // a toast is shown and nothing is stored or graded.
                for(int i:isClick){
                    sum+=i;
                }
                if(sum==0){
                    ToastUtil.showMsg(context,"您还没有选择答案哦~");
                }else{
                    // The answer string is built in fixed A-to-D order from option digits 1 to 4,
                    // e.g. A and D selected gives "14".
                    if(isClick[0]==1){
                        myAnster=myAnster+"1";
                        btnSubmit.setVisibility(View.GONE);
                    }
                    if(isClick[1]==1){
                        myAnster=myAnster+"2";
                        btnSubmit.setVisibility(View.GONE);
                    }
                    if(isClick[2]==1){
                        myAnster=myAnster+"3";
                        btnSubmit.setVisibility(View.GONE);
                    }
                    if(isClick[3]==1){
                        myAnster=myAnster+"4";
                        btnSubmit.setVisibility(View.GONE);
                    }
                    ExamFourDao.getInstance(context).updateFenLeiAnswer(myAnster,examOne.id);
                    flExam.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswerDetail.setVisibility(View.VISIBLE);
                    // Locking the four option rows stops further toggling after submission, so
                    // isClick stays as graded.
                    llSelectorA.setClickable(false);
                    llSelectorB.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorD.setClickable(false);
                    String answerText="答案: ";
                    LoggerUtil.i("isClick","isClick[0] : "+isClick[0]+" isClick[1]: "+isClick[1]+" isClick[2]: " +
                            ""+isClick[2]+"  isClick[3]: "+isClick[3]);
                    // Each option has three marked cases: selected and in ta gets the correct
                    // icon, selected and not in ta gets the wrong icon, unselected but in ta gets
                    // the lettered correct icon. An option neither selected nor in ta keeps its
                    // current icon. Only letters found in ta are appended to the answer text.
                    if(isClick[0]==1&&examOne.ta.contains("1")){
                        ivSelectorA.setImageResource(R.drawable.dui);
                        answerText=answerText+"A";
                    }else if(isClick[0]==1&&!examOne.ta.contains("1")){
                        ivSelectorA.setImageResource(R.drawable.cuo);
                    }else if(isClick[0]==0&&examOne.ta.contains("1")){
                        answerText=answerText+"A";
                        ivSelectorA.setImageResource(R.drawable.dui_a);
                    }
                    if(isClick[1]==1&&examOne.ta.contains("2")){
                        ivSelectorB.setImageResource(R.drawable.dui);
                        answerText=answerText+"B";
                    }else if(isClick[1]==1&&!examOne.ta.contains("2")){
                        ivSelectorB.setImageResource(R.drawable.cuo);
                    }else if(isClick[1]==0&&examOne.ta.contains("2")){
                        ivSelectorB.setImageResource(R.drawable.dui_b);
                        answerText=answerText+"B";
                    }
                    if(isClick[2]==1&&examOne.ta.contains("3")){
                        ivSelectorC.setImageResource(R.drawable.dui);
                        answerText=answerText+"C";
                    }else if(isClick[2]==1&&!examOne.ta.contains("3")){
                        ivSelectorC.setImageResource(R.drawable.cuo);
                    }else if(isClick[2]==0&&examOne.ta.contains("3")){
                        answerText=answerText+"C";
                        ivSelectorC.setImageResource(R.drawable.dui_c);
                    }
                    if(isClick[3]==1&&examOne.ta.contains("4")){
                        ivSelectorD.setImageResource(R.drawable.dui);
                        answerText=answerText+"D";
                    }else if(isClick[3]==1&&!examOne.ta.contains("4")){
                        ivSelectorD.setImageResource(R.drawable.cuo);
                    }else if(isClick[3]==0&&examOne.ta.contains("4")){
                        ivSelectorD.setImageResource(R.drawable.dui_d);
                        answerText=answerText+"D";
                    }

                    // answerText lists the correct letters in A-to-D order, e.g. ta "24" yields
                    // "答案: BD" whatever the user picked.
                    tvAnswer.setText(answerText);

                    // The whole-answer check is an exact string comparison. Selecting A and C
                    // gives "13", which matches a ta of "13"; any extra or missing selection makes
                    // the strings differ and takes the wrong branch.
                    if(myAnster.equals(examOne.ta)){
                        // On a correct answer, nextCallBack runs before the error tag is written.
                        // countCallBack runs on both branches, so the listener sees every graded
                        // submission. Like single-choice clicks, it also sets the wrong-question
                        // book's tag.
                        countListener.nextCallBack(tempPosition);
                        ExamFourDao.getInstance(context).updateFenLeiErrTag("2", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                        countListener.countCallBack();
                    }else{
                        // A wrong answer writes tag "1" to both the category table and the general
                        // error tag, and does not call nextCallBack, so the pager is not advanced.
                        ExamFourDao.getInstance(context).updateFenLeiErrTag("1", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);
                        countListener.countCallBack();
                    }
                }
            }
        });


        //处理答案情况
        if(examOne.type.equals("3")&&!examOne.specialAnswer.equals("0")){
            btnSubmit.setVisibility(View.GONE);
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
            flExam.setVisibility(View.VISIBLE);
            tvAnswer.setVisibility(View.VISIBLE);
            tvAnswerDetail.setVisibility(View.VISIBLE);
            String answerText="答案: ";
                // Unlike the submit handler, this restore path has a fourth case: an option
                // neither in specialAnswer nor in ta is reset to its plain unselected icon.
                if(examOne.specialAnswer.contains("1")&&examOne.ta.contains("1")){
                    ivSelectorA.setImageResource(R.drawable.dui);
                    answerText=answerText+"A";
                }else if(examOne.specialAnswer.contains("1")&&!examOne.ta.contains("1")){
                    ivSelectorA.setImageResource(R.drawable.cuo);
                }else if(!examOne.specialAnswer.contains("1")&&examOne.ta.contains("1")){
                    ivSelectorA.setImageResource(R.drawable.dui_a);
                    answerText=answerText+"A";
                }else{
                    ivSelectorA.setImageResource(R.drawable.a2);
                }
                if(examOne.specialAnswer.contains("2")&&examOne.ta.contains("2")){
                    ivSelectorB.setImageResource(R.drawable.dui);
                    answerText=answerText+"B";
                }else if(examOne.specialAnswer.contains("2")&&!examOne.ta.contains("2")){
                    ivSelectorB.setImageResource(R.drawable.cuo);
                }else if(!examOne.specialAnswer.contains("2")&&examOne.ta.contains("2")){
                    ivSelectorB.setImageResource(R.drawable.dui_b);
                    answerText=answerText+"B";
                }else{
                    ivSelectorB.setImageResource(R.drawable.b2);
                }
                if(examOne.specialAnswer.contains("3")&&examOne.ta.contains("3")){
                    ivSelectorC.setImageResource(R.drawable.dui);
                    answerText=answerText+"C";
                }else if(examOne.specialAnswer.contains("3")&&!examOne.ta.contains("3")){
                    ivSelectorC.setImageResource(R.drawable.cuo);
                }else if(!examOne.specialAnswer.contains("3")&&examOne.ta.contains("3")){
                    ivSelectorC.setImageResource(R.drawable.dui_c);
                    answerText=answerText+"C";
                }else{
                    ivSelectorC.setImageResource(R.drawable.c2);
                }
                if(examOne.specialAnswer.contains("4")&&examOne.ta.contains("4")){
                    ivSelectorD.setImageResource(R.drawable.dui);
                    answerText=answerText+"D";
                }else if(examOne.specialAnswer.contains("4")&&!examOne.ta.contains("4")){
                    ivSelectorD.setImageResource(R.drawable.cuo);
                }else if(!examOne.specialAnswer.contains("4")&&examOne.ta.contains("4")){
                    ivSelectorD.setImageResource(R.drawable.dui_d);
                    answerText=answerText+"D";
                }else{
                    ivSelectorD.setImageResource(R.drawable.d2);
                }
                tvAnswer.setText(answerText);
        }
        else if(examOne.type.equals("1")||examOne.type.equals("2")){
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
            // For each stored choice the chosen option gets the correct icon when it equals ta.
            // Otherwise it gets the wrong icon and the option named by ta is marked correct. E.g.
            // specialAnswer "1" with ta "3" marks A wrong and C correct.
            if("1".equals(examOne.specialAnswer)) {
                if (examOne.ta.equals(examOne.specialAnswer)) {
                    ivSelectorA.setImageResource(R.drawable.dui);
                    tvAnswer.setText("答案: A");
                } else {
                    ivSelectorA.setImageResource(R.drawable.cuo);
                    if("1".equals(examOne.ta)){
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                    }else if("2".equals(examOne.ta)){
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                    }else if("3".equals(examOne.ta)){
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                    }else if("4".equals(examOne.ta)){
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                    }
                }
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
            }else if("2".equals(examOne.specialAnswer)){
                if(examOne.ta.equals(examOne.specialAnswer)){
                    ivSelectorB.setImageResource(R.drawable.dui);
                    tvAnswer.setText("答案: B");
                }else{
                    ivSelectorB.setImageResource(R.drawable.cuo);
                    if("1".equals(examOne.ta)){
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                    }else if("2".equals(examOne.ta)){
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                    }else if("3".equals(examOne.ta)){
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                    }else if("4".equals(examOne.ta)){
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                    }
                }
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
            }else if("3".equals(examOne.specialAnswer)){
                if(examOne.ta.equals(examOne.specialAnswer)){
                    ivSelectorC.setImageResource(R.drawable.dui);
                    tvAnswer.setText("答案: C");
                }else{
                    ivSelectorC.setImageResource(R.drawable.cuo);
                    if("1".equals(examOne.ta)){
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                    }else if("2".equals(examOne.ta)){
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                    }else if("3".equals(examOne.ta)){
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                    }else if("4".equals(examOne.ta)){
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                    }
                }
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
            }else if("4".equals(examOne.specialAnswer)){
                if(examOne.ta.equals(examOne.specialAnswer)){
                    ivSelectorD.setImageResource(R.drawable.dui);
                    tvAnswer.setText("答案: D");
                }else{
                    ivSelectorD.setImageResource(R.drawable.cuo);
                    if("1".equals(examOne.ta)){
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                    }else if("2".equals(examOne.ta)){
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                    }else if("3".equals(examOne.ta)){
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                    }else if("4".equals(examOne.ta)){
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                    }
                }
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
            }
        }
        else{
            flExam.setVisibility(View.GONE);
            tvAnswer.setVisibility(View.GONE);
            tvAnswerDetail.setVisibility(View.GONE);
            llSelectorA.setClickable(true);
            llSelectorB.setClickable(true);
            llSelectorC.setClickable(true);
            llSelectorD.setClickable(true);
        }
        // The explanation text is always filled in; whether it is visible is decided by the
        // branches above and by grading.
        tvAnswerDetail.setText(examOne.bestanswer);
        // Option A's handler toggles A's selection for multi-choice questions. For other types it
        // grades immediately with answer "1". Handlers B, C and D follow the same pattern with
        // their own digit.
        llSelectorA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In multi-choice mode a tap only flips isClick[0] and swaps between the selected
                // and unselected A icons; nothing is stored until submit.
                if(examOne.type.equals("3")) {
                    if (isClick[0] == 0) {
                        ivSelectorA.setImageResource(R.drawable.a);
                        isClick[0] = 1;
                    } else {
                        ivSelectorA.setImageResource(R.drawable.a2);
                        isClick[0] = 0;
                    }
                }else{
                    // All options are locked before grading so a single-choice question can be
                    // answered only once on this page.
                    llSelectorB.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorD.setClickable(false);
                    llSelectorA.setClickable(false);
                    // The chosen digit is stored before grading, whether the answer turns out
                    // right or wrong.
                    ExamFourDao.getInstance(context).updateFenLeiAnswer("1", examOne.id);
                    if("1".equals(examOne.ta)){
                        ivSelectorA.setImageResource(R.drawable.dui);
                        ExamFourDao.getInstance(context).updateFenLeiErrTag("2", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                        // A correct single-choice answer reports the one-based page number, in
                        // addition to the countCallBack after the branch.
                        countListener.nextCallBack(tempPosition);
                        flExam.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setText("答案: A");
                        tvAnswerDetail.setVisibility(View.VISIBLE);
                    }else{
                        ivSelectorA.setImageResource(R.drawable.cuo);
                        ExamFourDao.getInstance(context).updateFenLeiErrTag("1", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);
                        // A wrong pick keeps its wrong icon, and showAnswer marks the option named
                        // by ta as correct beside it.
                        showAnswer(examOne.ta);
                    }
                    // Called for both right and wrong answers, so the listener sees every graded
                    // tap.
                    countListener.countCallBack();
                }
            }
            // Opens the answer panel and marks the correct option. It maps ta's digits "1" to "4"
            // onto indexes "0" to "3"; any other value maps to "-1", which matches no case, so
            // only the panel is shown and the answer text is left as it was.
            private void showAnswer(String choice){
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (choice){
                    case "1":
                        choice="0";break;
                    case "2":
                        choice="1";break;
                    case "3":
                        choice="2";break;
                    case "4":
                        choice="3";break;
                    default:
                        choice="-1";break;
                }
                switch (choice){
                    case "0":
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                        break;
                    case "1":
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                        break;
                    case "2":
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                        break;
                    case "3":
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                        break;
                }
            }
        });
        // Same flow as option A with digit "2" and index 1; it also makes the question row
        // unclickable.
        llSelectorB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(examOne.type.equals("3")) {
                    if (isClick[1] == 0) {
                        ivSelectorB.setImageResource(R.drawable.b);
                        isClick[1] = 1;
                    } else {
                        ivSelectorB.setImageResource(R.drawable.b2);
                        isClick[1] = 0;
                    }
                }else{
                    llSelectorA.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorD.setClickable(false);
                    // Besides the four options, the question row itself is made unclickable on
                    // this path.
                    llQuestionItem.setClickable(false);
                    llSelectorB.setClickable(false);
                    ExamFourDao.getInstance(context).updateFenLeiAnswer("2", examOne.id);
                    if("2".equals(examOne.ta)){
                        ivSelectorB.setImageResource(R.drawable.dui);
                        ExamFourDao.getInstance(context).updateFenLeiErrTag("2", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                        countListener.nextCallBack(tempPosition);
                        flExam.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setText("答案: B");
                        tvAnswerDetail.setVisibility(View.VISIBLE);
                    }else{
                        ivSelectorB.setImageResource(R.drawable.cuo);
                        ExamFourDao.getInstance(context).updateFenLeiErrTag("1", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);
                        showAnswer(examOne.ta);
                    }
                    countListener.countCallBack();
                }

            }
            // Same mapping as in option A's handler; each listener carries its own copy, so a
            // change must be made in all four.
            private void showAnswer(String choice){
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (choice){
                    case "1":
                        choice="0";break;
                    case "2":
                        choice="1";break;
                    case "3":
                        choice="2";break;
                    case "4":
                        choice="3";break;
                    default:
                        choice="-1";break;
                }
                switch (choice){
                    case "0":
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                        break;
                    case "1":
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                        break;
                    case "2":
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                        break;
                    case "3":
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                        break;
                }
            }
        });
        // Option C's handler: digit "3" and index 2, otherwise identical to option B's.
        llSelectorC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(examOne.type.equals("3")) {
                    if (isClick[2] == 0) {
                        ivSelectorC.setImageResource(R.drawable.c);
                        isClick[2] = 1;
                    } else {
                        ivSelectorC.setImageResource(R.drawable.c2);
                        isClick[2] = 0;
                    }
                }else{
                    llSelectorB.setClickable(false);
                    llSelectorA.setClickable(false);
                    llSelectorD.setClickable(false);
                    llQuestionItem.setClickable(false);
                    llSelectorC.setClickable(false);
                    ExamFourDao.getInstance(context).updateFenLeiAnswer("3", examOne.id);
                    if("3".equals(examOne.ta)){
                        ivSelectorC.setImageResource(R.drawable.dui);
                        ExamFourDao.getInstance(context).updateFenLeiErrTag("2", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                        countListener.nextCallBack(tempPosition);
                        flExam.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setText("答案: C");
                        tvAnswerDetail.setVisibility(View.VISIBLE);
                    }else{
                        ivSelectorC.setImageResource(R.drawable.cuo);
                        ExamFourDao.getInstance(context).updateFenLeiErrTag("1", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);
                        showAnswer(examOne.ta);
                    }
                    countListener.countCallBack();
                }

            }
            private void showAnswer(String choice){
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (choice){
                    case "1":
                        choice="0";break;
                    case "2":
                        choice="1";break;
                    case "3":
                        choice="2";break;
                    case "4":
                        choice="3";break;
                    default:
                        choice="-1";break;
                }
                switch (choice){
                    case "0":
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                        break;
                    case "1":
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                        break;
                    case "2":
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                        break;
                    case "3":
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                        break;
                }
            }
        });
        // Option D's handler: digit "4" and index 3, otherwise identical to option B's.
        llSelectorD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(examOne.type.equals("3")) {
                    if (isClick[3] == 0) {
                        ivSelectorD.setImageResource(R.drawable.d);
                        isClick[3] = 1;
                    } else {
                        ivSelectorD.setImageResource(R.drawable.d2);
                        isClick[3] = 0;
                    }
                }else{
                    llSelectorB.setClickable(false);
                    llSelectorC.setClickable(false);
                    llSelectorA.setClickable(false);
                    llQuestionItem.setClickable(false);
                    llSelectorD.setClickable(false);
                    ExamFourDao.getInstance(context).updateFenLeiAnswer("4", examOne.id);
                    if("4".equals(examOne.ta)){
                        ivSelectorD.setImageResource(R.drawable.dui);
                        ExamFourDao.getInstance(context).updateFenLeiErrTag("2", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("2", examOne.id);
                        countListener.nextCallBack(tempPosition);
                        flExam.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setText("答案: D");
                        tvAnswerDetail.setVisibility(View.VISIBLE);

                    }else{
                        ivSelectorD.setImageResource(R.drawable.cuo);
                        ExamFourDao.getInstance(context).updateFenLeiErrTag("1", examOne.id);
                        ExamFourDao.getInstance(context).updateErrTag("1", examOne.id);

                        showAnswer(examOne.ta);
                    }
                    countListener.countCallBack();
                }

            }
            private void showAnswer(String choice){
                flExam.setVisibility(View.VISIBLE);
                tvAnswer.setVisibility(View.VISIBLE);
                tvAnswerDetail.setVisibility(View.VISIBLE);
                switch (choice){
                    case "1":
                        choice="0";break;
                    case "2":
                        choice="1";break;
                    case "3":
                        choice="2";break;
                    case "4":
                        choice="3";break;
                    default:
                        choice="-1";break;
                }
                switch (choice){
                    case "0":
                        tvAnswer.setText("答案: A");
                        ivSelectorA.setImageResource(R.drawable.dui);
                        break;
                    case "1":
                        tvAnswer.setText("答案: B");
                        ivSelectorB.setImageResource(R.drawable.dui);
                        break;
                    case "2":
                        tvAnswer.setText("答案: C");
                        ivSelectorC.setImageResource(R.drawable.dui);
                        break;
                    case "3":
                        tvAnswer.setText("答案: D");
                        ivSelectorD.setImageResource(R.drawable.dui);
                        break;
                }
            }
        });
        // setOnClickListener makes a view clickable again, so the four listeners above undo the
        // locking done while restoring answers. This block re-locks the options for any page that
        // already holds a stored answer, multi-choice or single/true-false.
        if((examOne.type.equals("3")&&!examOne.specialAnswer.equals("0"))
                ||((examOne.type.equals("1")||examOne.type.equals("2"))&&examOne.specialAnswer.matches("[1-4]"))){
            llSelectorA.setClickable(false);
            llSelectorB.setClickable(false);
            llSelectorC.setClickable(false);
            llSelectorD.setClickable(false);
        }
        // The question text is prefixed with three ideographic (full-width) spaces, which indent
        // it visually.
        tvQuesion.setText("\u3000\u3000\u3000" + examOne.question);
        // The page must be attached to the container here; the pager only gets the returned key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The returned key is the page view itself, so it can be removed directly; its isClick
        // state is discarded with it.
        container.removeView((View)object);
    }
    /**
     * Callbacks to the screen hosting the pager: countCallBack after each graded answer, and
     * nextCallBack with the one-based page number after a correct one.
     */
    public interface CountLister{
        void countCallBack();
        void nextCallBack(int position);
        void getIdCallBack(int id);
    }
    /**
     * Must be called before the user can answer, because the click handlers call the listener
     * without a null check.
     */
    public void setCountListener(CountLister countListener){
        this.countListener=countListener;
    }
}
