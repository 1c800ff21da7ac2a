/*
 * Shows the questions of a question bank as swipeable review pages, each with its correct answer
 * already filled in. instantiateItem inflates a fresh page for each position and loads question id
 * position+1 from ExamFourDao. It shows a looping video or a picture when the question has one,
 * and fills the option labels. It then marks the correct options and locks them so they cannot be
 * clicked. Each page view is added to the container when built and removed in destroyItem, and
 * that same view object serves as the pager key.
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

public class ExamFourSystemExerciseAdapter2 extends PagerAdapter {
    private Context context;
    /**
     * Number of pages; positions 0..totalCount-1 map to question ids 1..totalCount, so each of
     * those ids must exist in ExamFourDao.
     */
    private int totalCount;
    /**
     * Set through setCountListener; instantiateItem and destroyItem never read it.
     */
    private CountLister countListener;
    public ExamFourSystemExerciseAdapter2(Context context, int totalCount){
        this.totalCount = totalCount;
        this.context = context;
    }


    @Override
    public int getCount() {
        return totalCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the key object, so a plain identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pager positions are zero-based while question ids start at 1, so position 0 loads
        // question "1".
        final int tempPosition = position+1;
        // Inflated without a parent; it is attached to the container just before returning.
        View view = View.inflate(context, R.layout.item_exercise_four_topic,null);
        // The result is used without a null check, so a missing id makes the field reads below
        // fail.
        ExamOne examOne = ExamFourDao.getInstance(context).find(tempPosition+"");
        TextView tvQuesion = (TextView) view.findViewById(R.id.tv_quesion);
        ImageView ivSelectorA = (ImageView) view.findViewById(R.id.iv_selector_a) ;
        ImageView ivSelectorB = (ImageView) view.findViewById(R.id.iv_selector_b) ;
        ImageView ivSelectorC = (ImageView) view.findViewById(R.id.iv_selector_c) ;
        ImageView ivSelectorD = (ImageView) view.findViewById(R.id.iv_selector_d) ;
        TextView tvSelectorA = (TextView) view.findViewById(R.id.tv_selector_a) ;
        TextView tvSelectorB = (TextView) view.findViewById(R.id.tv_selector_b) ;
        TextView tvSelectorC = (TextView) view.findViewById(R.id.tv_selector_c) ;
        TextView tvSelectorD = (TextView) view.findViewById(R.id.tv_selector_d) ;
        ImageView ivExamPicture = (ImageView) view.findViewById(R.id.iv_exam_picture);
        LinearLayout llSelectorA = (LinearLayout) view.findViewById(R.id.ll_selector_a) ;
        LinearLayout llSelectorB = (LinearLayout) view.findViewById(R.id.ll_selector_b) ;
        LinearLayout llSelectorC = (LinearLayout) view.findViewById(R.id.ll_selector_c) ;
        LinearLayout llSelectorD = (LinearLayout) view.findViewById(R.id.ll_selector_d) ;
        VideoView videoView = (VideoView) view.findViewById(R.id.vv_video);
        LinearLayout layout = (LinearLayout)view.findViewById(R.id.ll_question_item);
        FrameLayout flExam = (FrameLayout) view.findViewById(R.id.fl_exam);
        TextView tvAnswer = (TextView) view.findViewById(R.id.tv_answer);
        TextView tvAnswerDetail = (TextView) view.findViewById(R.id.tv_answer_detail);
        Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        TextView tvType = (TextView) view.findViewById(R.id.tv_type);

        final int[] is = {0, 0, 0, 0};

        //判断是否是视频试题
        if(examOne.imageurl!=null && examOne.imageurl.endsWith("mp4")){
            // Video questions are recognised only by an imageurl ending in "mp4"; the asset name
            // is turned into a playable path.
            String path = GetAssetsFileUtil.getVideoPath(context, examOne.imageurl);
            videoView.setVideoPath(path);
            // Playback is started here and again in onPrepared, where looping is also switched on
            // once the player is ready.
            videoView.start();
            //准备完成回调
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    //循环播放
                    mp.start();
                    mp.setLooping(true);
                }
            });
            videoView.setVisibility(View.VISIBLE);
        }else {
            // Hidden explicitly for non-video questions so no empty video area takes space.
            videoView.setVisibility(View.GONE);
        }

        //判断是否是图片试题
        if(examOne.newurl==null){
            ivExamPicture.setVisibility(View.GONE);
        }
        else {
            ivExamPicture.setVisibility(View.VISIBLE);

            LoggerUtil.systemOut(examOne.newurl);
            // Every "jpg" in the name becomes "webp", for example "a.jpg" becomes "a.webp",
            // because the bundled assets are looked up under the webp name.
            String webpName = examOne.newurl.replace("jpg","webp");
            LoggerUtil.systemOut(webpName);
            Bitmap bitmap = GetAssetsFileUtil.getImageFromAssetsFile(webpName, context);
            if(bitmap!=null)
                ivExamPicture.setImageBitmap(bitmap);
            else {
                // When no bundled asset decodes, Glide fetches the original jpg name from the
                // remote image path instead.
                Glide.with(context).load("http://api.drivingschool.example/Asset/imgs/" + examOne.newurl).into(ivExamPicture);
            }
        }

        // True/false layout is used when there is no option A text (null or the literal string
        // "null") or the type is "1": A and B read 正确/错误 and C and D are hidden.
        if(examOne.answer_a == null || examOne.answer_a.equals("null") || examOne.type.equals("1")){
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

        //判断类型
        if(examOne.type.equals("1")){
            tvType.setText("判断题");
            // The submit button is hidden for types "1" and "2"; only the multiple-choice branch
            // keeps its layout default.
            btnSubmit.setVisibility(View.GONE);
        }else if(examOne.type.equals("2")){
            tvType.setText("单选题");
            btnSubmit.setVisibility(View.GONE);
        }else{
            tvType.setText("多选题");
        }

        // All four options are made non-clickable because the page only reviews answers.
        llSelectorA.setClickable(false);
        llSelectorB.setClickable(false);
        llSelectorC.setClickable(false);
        llSelectorD.setClickable(false);

        //显示答案
        flExam.setVisibility(View.VISIBLE);
        tvAnswer.setVisibility(View.VISIBLE);
        tvAnswerDetail.setVisibility(View.VISIBLE);
        tvAnswerDetail.setText(examOne.bestanswer);
        String answer = "答案: ";
        // ta is checked per digit with contains, 1 to 4 meaning A to D; for example ta "31" marks
        // A and C and shows "答案: AC", always in A-to-D order.
        if(examOne.ta.contains("1")){
            ivSelectorA.setImageResource(R.drawable.dui);
            answer += "A";
        }
        if(examOne.ta.contains("2")){
            ivSelectorB.setImageResource(R.drawable.dui);
            answer += "B";
        }
        if(examOne.ta.contains("3")){
            ivSelectorC.setImageResource(R.drawable.dui);
            answer += "C";
        }
        if(examOne.ta.contains("4")){
            ivSelectorD.setImageResource(R.drawable.dui);
            answer += "D";
        }
        tvAnswer.setText(answer);

        // The leading full-width spaces indent the first line of the question text.
        tvQuesion.setText("　　　"+examOne.question);

        // The page must be attached here because destroyItem later removes it from the same
        // container.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    public void setCountListener(CountLister countListener) {
        this.countListener = countListener;
    }

    /**
     * Callback contract for counting, reporting a question id, and moving to the next position.
     */
    public interface CountLister{
        void countCallBack();
        void getIdCallBack(int id);
        void nextCallBack(int position);
    }


}
