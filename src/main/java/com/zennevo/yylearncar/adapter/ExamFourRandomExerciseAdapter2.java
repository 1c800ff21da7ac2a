/*
 * Supplies the pager pages for random practice. Question ids are held as Integers and converted to
 * Strings for the DAO lookup. Each page shows the question's video or picture, its options and its
 * type label. The correct options are ticked and the answer and explanation are revealed.
 * instantiateItem builds the page and adds it to the container, returning the view as the page key
 * that isViewFromObject compares by identity and destroyItem removes. Option rows are unclickable,
 * and the submit button is shown only for multiple-choice questions.
 */
package com.zennevo.yylearncar.adapter;

import android.annotation.SuppressLint;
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
 * 随机练习中展示题目及正确答案，选项不可点击
 */
@SuppressWarnings("unused")
public class ExamFourRandomExerciseAdapter2 extends PagerAdapter {
    /**
     * Integer question ids in pager order; the page count is the list size.
     */
    private List<Integer> list;
    private Context context;

    public ExamFourRandomExerciseAdapter2(Context context, List<Integer> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the key and the view are the same
        // object.
        return view == object;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int i = position + 1;
        View view = View.inflate(context, R.layout.item_exercise_four_topic, null);
        ExamFourDao examFourDao = ExamFourDao.getInstance(context);
        // The Integer id becomes a String by concatenation, e.g. 42 becomes "42". The returned
        // record is read without a null check, so every id must exist.
        ExamOne examOne = examFourDao.find(list.get(position) + "");

        final TextView tvQuesion = view.findViewById(R.id.tv_quesion);
        final ImageView ivSelectorA = view.findViewById(R.id.iv_selector_a);
        final ImageView ivSelectorC = view.findViewById(R.id.iv_selector_c);
        final ImageView ivSelectorB = view.findViewById(R.id.iv_selector_b);
        final ImageView ivSelectorD = view.findViewById(R.id.iv_selector_d);

        TextView tvSelectorA = view.findViewById(R.id.tv_selector_a);
        TextView tvSelectorB = view.findViewById(R.id.tv_selector_b);
        TextView tvSelectorC = view.findViewById(R.id.tv_selector_c);
        TextView tvSelectorD = view.findViewById(R.id.tv_selector_d);

        ImageView ivExamPicture = view.findViewById(R.id.iv_exam_picture);
        final LinearLayout llSelectorA = view.findViewById(R.id.ll_selector_a);
        LinearLayout llSelectorB = view.findViewById(R.id.ll_selector_b);
        LinearLayout llSelectorC = view.findViewById(R.id.ll_selector_c);
        LinearLayout llSelectorD = view.findViewById(R.id.ll_selector_d);
        LinearLayout topic_LinearOut = view.findViewById(R.id.ll_question_item);
        FrameLayout flExam = view.findViewById(R.id.fl_exam);
        // 正确答案
        TextView answer = view.findViewById(R.id.tv_answer);
        VideoView videoView = view.findViewById(R.id.vv_video);
        TextView tvAnswerDetail = view.findViewById(R.id.tv_answer_detail);
        final Button submit = view.findViewById(R.id.btn_submit);
        TextView tvType = view.findViewById(R.id.tv_type);
        final int[] isTrue = {0, 0, 0, 0};

        // 判断视频地址是否为Null
        if (examOne.imageurl != null && examOne.imageurl.endsWith("mp4")) {
            // 设置视频路径
            String videoPath = GetAssetsFileUtil.getVideoPath(context, examOne.imageurl);
            // Only an imageurl ending in mp4 is played. The path comes from the asset util, and
            // playback starts before preparation completes.
            videoView.setVideoPath(videoPath);
            // 开始播放视频
            videoView.start();
            //  MediaPlayer.setOnPreparedListener:当一段视频装载完成的时候被调用
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                // When preparation completes the player starts again and loops, so the video
                // repeats while the page exists.
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 开始播放
                    mp.start();
                    // 进行循环播放
                    mp.setLooping(true);
                }
            });
            videoView.setVisibility(View.VISIBLE);

        } else {
            // The video view is hidden when imageurl is null or not an mp4 name.
            videoView.setVisibility(View.GONE);
        }


        if (examOne.newurl == null) {
            ivExamPicture.setVisibility(View.GONE);
        } else {
            ivExamPicture.setVisibility(View.VISIBLE);
            LoggerUtil.systemOut(examOne.newurl);
            // Every "jpg" in newurl becomes "webp" for the asset lookup, so "b3.jpg" is searched
            // as "b3.webp".
            String imgPath = examOne.newurl.replace("jpg", "webp");
            LoggerUtil.systemOut(imgPath);
            final Bitmap image = GetAssetsFileUtil.getImageFromAssetsFile(imgPath, context);
            if (image != null) {
                ivExamPicture.setImageBitmap(image);
            } else {
                // With no bitmap from assets, the unchanged newurl is appended to a fixed base
                // path and Glide loads the image remotely.
                String url = "http://api.exam-images.example/Asset/imgs/" + examOne.newurl;
                Glide.with(context).load(url).into(ivExamPicture);
            }
        }

        // A null or "null" option A, or type "1", selects the true/false layout. Rows A and B read
        // 正确/错误, and rows C and D are hidden.
        if (examOne.answer_a == null || examOne.answer_a.equals("null")
                || examOne.type.equals("1")) {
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

        // Types "1" and "2" hide the submit button. Any other type is labelled multiple choice and
        // sets the button visible explicitly, so a recycled layout state cannot hide it.
        if (examOne.type.equals("1")) {
            tvType.setText("判断题");
            submit.setVisibility(View.GONE);
        } else if (examOne.type.equals("2")) {
            tvType.setText("单选题");
            submit.setVisibility(View.GONE);
        } else {
            tvType.setText("多选题");
            submit.setVisibility(View.VISIBLE);
        }

        // All option rows reject clicks, so the page only displays the question.
        llSelectorA.setClickable(false);
        llSelectorB.setClickable(false);
        llSelectorC.setClickable(false);
        llSelectorD.setClickable(false);

        flExam.setVisibility(View.VISIBLE);
        answer.setVisibility(View.VISIBLE);
        tvAnswerDetail.setVisibility(View.VISIBLE);
        // The explanation comes from bestanswer and is shown, along with the answer area, on every
        // page.
        tvAnswerDetail.setText(examOne.bestanswer);

        // Each digit 1 to 4 present in ta ticks row A to D and appends the letter. Because
        // contains finds a digit anywhere, ta "12" yields "答案: AB".
        String ta = "答案: ";
        if (examOne.ta.contains("1")) {
            ivSelectorA.setImageResource(R.drawable.dui);
            ta += "A";
        }
        if (examOne.ta.contains("2")) {
            ivSelectorB.setImageResource(R.drawable.dui);
            ta += "B";
        }
        if (examOne.ta.contains("3")) {
            ivSelectorC.setImageResource(R.drawable.dui);
            ta += "C";
        }
        if (examOne.ta.contains("4")) {
            ivSelectorD.setImageResource(R.drawable.dui);
            ta += "D";
        }


        answer.setText(ta);
        // The question is indented by three full-width spaces.
        tvQuesion.setText("　　　" + examOne.question);
        // Adding the view here fulfils the pager contract, and destroyItem removes the same view
        // later.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }


    private CountLister listener;

    /**
     * Keeps the given listener and replaces any earlier one.
     */
    public void setCountListener(CountLister countLister) {
        this.listener = countLister;
    }

    public interface CountLister {
        void nextCallBack(int position);

        void getIdCallBack(int id);

        void countCallBack();
    }

}
