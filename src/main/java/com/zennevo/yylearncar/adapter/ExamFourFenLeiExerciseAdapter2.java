/*
 * Supplies the pager pages for classified practice. Each page shows one question, looked up by its
 * String id, with its correct answer and explanation already revealed. instantiateItem reads the
 * record through the four-subject DAO, chooses video and picture visibility, switches between the
 * two-choice and four-choice layouts, ticks the correct options and then adds the view to the
 * container. The returned view is the page key: isViewFromObject matches it by identity and
 * destroyItem removes it. All option rows are made unclickable, so nothing on a page reacts to
 * answering.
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
 * 分类练习中展示题目及正确答案，选项不可点击
 */
@SuppressWarnings("unused")
public class ExamFourFenLeiExerciseAdapter2 extends PagerAdapter {

    /**
     * String question ids in pager order; getCount reports the size of this list.
     */
    private List<String> list;
    private Context context;

    public ExamFourFenLeiExerciseAdapter2(Context context, List<String> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view, so a reference comparison is enough.
        return view == object;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int i = position + 1;
        // The layout is inflated without a parent because the container adds the view at the end
        // of instantiateItem.
        View view = View.inflate(context, R.layout.item_exercise_four_topic, null);
        ExamFourDao examFourDao = ExamFourDao.getInstance(context);
        // The entry is passed to the DAO unchanged. The record it returns is used without a null
        // check, so every id must exist.
        ExamOne examOne = examFourDao.find(list.get(position));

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
        VideoView videoView = view.findViewById(R.id.vv_video);
        LinearLayout topic_LinearOut = view.findViewById(R.id.ll_question_item);
        FrameLayout flExam = view.findViewById(R.id.fl_exam);
        // 正确答案
        TextView answer = view.findViewById(R.id.tv_answer);
        TextView tvAnswerDetail = view.findViewById(R.id.tv_answer_detail);
        Button submit = view.findViewById(R.id.btn_submit);
        TextView tvType = view.findViewById(R.id.tv_type);
        final int[] isTrue = {0, 0, 0, 0};


        // 判断视频地址是否为Null
        if (examOne.imageurl != null && examOne.imageurl.endsWith("mp4")) {
            // 设置视频路径
            String videoPath = GetAssetsFileUtil.getVideoPath(context, examOne.imageurl);
            // A video is shown only when imageurl ends with mp4. The asset path is set and
            // playback starts at once.
            videoView.setVideoPath(videoPath);
            // 开始播放视频
            videoView.start();
            //  MediaPlayer.setOnPreparedListener:当一段视频装载完成的时候被调用
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                // After preparation the player starts again and loops, so the clip keeps
                // repeating.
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
            // A null or non-mp4 imageurl leaves the video view hidden.
            videoView.setVisibility(View.GONE);
        }


        if (examOne.newurl == null) {
            ivExamPicture.setVisibility(View.GONE);
        } else {
            ivExamPicture.setVisibility(View.VISIBLE);
            LoggerUtil.systemOut(examOne.newurl);
            // The asset lookup uses a webp name. Every "jpg" in newurl is replaced, for example
            // "q7.jpg" becomes "q7.webp".
            String imgPath = examOne.newurl.replace("jpg", "webp");
            LoggerUtil.systemOut(imgPath);
            final Bitmap image = GetAssetsFileUtil.getImageFromAssetsFile(imgPath, context);
            if (image != null) {
                ivExamPicture.setImageBitmap(image);
            } else {
                // If the asset bitmap is null, the original newurl is appended to a fixed base
                // path and Glide loads it remotely.
                String url = "http://api.exam-images.example/Asset/imgs/" + examOne.newurl;
                Glide.with(context).load(url).into(ivExamPicture);
            }
        }

        // A null or "null" option A, or type "1", turns the page into true/false. A and B become
        // 正确/错误 and the C and D rows disappear.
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

        // Types "1" and "2" hide the submit button. Every other type is shown as multiple choice,
        // and its button is left as the layout defines it.
        if (examOne.type.equals("1")) {
            tvType.setText("判断题");
            submit.setVisibility(View.GONE);
        } else if (examOne.type.equals("2")) {
            tvType.setText("单选题");
            submit.setVisibility(View.GONE);
        } else {
            tvType.setText("多选题");
        }

        // Disabling clicks on all four rows keeps the page read-only.
        llSelectorA.setClickable(false);
        llSelectorB.setClickable(false);
        llSelectorC.setClickable(false);
        llSelectorD.setClickable(false);
        flExam.setVisibility(View.VISIBLE);
        answer.setVisibility(View.VISIBLE);
        tvAnswerDetail.setVisibility(View.VISIBLE);
        // bestanswer fills the explanation, which is shown together with the answer area on every
        // page.
        tvAnswerDetail.setText(examOne.bestanswer);

        // Digits 1 to 4 in ta map to A to D. Each matching digit ticks that row and adds its
        // letter, so ta "134" gives "答案: ACD".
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
        // Three full-width spaces indent the question text.
        tvQuesion.setText("　　　" + examOne.question);

        // The view must be added to the container before it is returned as the page key.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    private CountLister listener;

    /**
     * Replaces any previously set listener with the given one.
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
