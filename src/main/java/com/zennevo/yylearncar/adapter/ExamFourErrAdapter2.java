/*
 * Builds read-only question pages for a pager, one per question id in the list. Each page looks up
 * its record through the four-subject DAO and fills a shared question layout with the video,
 * picture, option texts and type label. It then marks the correct options and shows the answer
 * line and explanation. instantiateItem builds a page, adds it to the container and returns the
 * view itself as the page key, which isViewFromObject compares by identity and destroyItem
 * removes. Option rows are made unclickable, so the pages display answers but never collect them.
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
 * 展示题目及正确答案，选项不可点击
 */
@SuppressWarnings("unused")
public class ExamFourErrAdapter2 extends PagerAdapter {
    /**
     * Question ids in pager order; the page count is this list's size, and each entry becomes a
     * DAO lookup key.
     */
    private List<String> list;
    private Context context;

    private int trueNum = 0;
    private int falseNum = 0;

    public ExamFourErrAdapter2(Context context, List<String> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated page view itself
        // as the key object.
        return view == object;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int i = position + 1;
        // The layout is inflated with no parent and is attached to the container only at the end
        // of this method.
        View view = View.inflate(context, R.layout.item_exercise_four_topic, null);
        // 获取数据库中的数据
        ExamFourDao examFourDao = ExamFourDao.getInstance(context);
        // The id is turned into a String by concatenation. Every id must resolve to a record,
        // because type, ta and the other fields are read below without a null check.
        ExamOne examOne = examFourDao.find(list.get(position) + "");

        TextView tvQuesion = view.findViewById(R.id.tv_quesion);
        ImageView ivSelectorA = view.findViewById(R.id.iv_selector_a);
        ImageView ivSelectorC = view.findViewById(R.id.iv_selector_c);
        ImageView ivSelectorB = view.findViewById(R.id.iv_selector_b);
        ImageView ivSelectorD = view.findViewById(R.id.iv_selector_d);

        TextView tvSelectorA = view.findViewById(R.id.tv_selector_a);
        TextView tvSelectorB = view.findViewById(R.id.tv_selector_b);
        TextView tvSelectorC = view.findViewById(R.id.tv_selector_c);
        TextView tvSelectorD = view.findViewById(R.id.tv_selector_d);

        ImageView ivExamPicture = view.findViewById(R.id.iv_exam_picture);
        LinearLayout llSelectorA = view.findViewById(R.id.ll_selector_a);
        LinearLayout llSelectorB = view.findViewById(R.id.ll_selector_b);
        LinearLayout llSelectorC = view.findViewById(R.id.ll_selector_c);
        LinearLayout llSelectorD = view.findViewById(R.id.ll_selector_d);

        VideoView videoView = view.findViewById(R.id.vv_video);
        LinearLayout topic_LinearOut = view.findViewById(R.id.ll_question_item);
        FrameLayout flExam = view.findViewById(R.id.fl_exam);
        TextView answer = view.findViewById(R.id.tv_answer);
        TextView tvAnswerDetail = view.findViewById(R.id.tv_answer_detail);
        Button submit = view.findViewById(R.id.btn_submit);
        TextView tvType = view.findViewById(R.id.tv_type);
        int[] isTrue = {0, 0, 0, 0};


        // 判断视频地址是否为Null
        if (examOne.imageurl != null && examOne.imageurl.endsWith("mp4")) {
            // 设置视频路径
            String videoPath = GetAssetsFileUtil.getVideoPath(context, examOne.imageurl);
            // Only an imageurl ending in mp4 is treated as a video. Its asset path comes from the
            // util, and playback is started straight away.
            videoView.setVideoPath(videoPath);
            // 开始播放视频
            videoView.start();
            //  MediaPlayer.setOnPreparedListener:当一段视频装载完成的时候被调用
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                // Once the player is prepared it is started again and set to loop, so the clip
                // repeats while the page is shown.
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
            // Any other imageurl, including null, hides the video area.
            videoView.setVisibility(View.GONE);
        }


        // newurl decides the picture on its own, apart from the video check, so one page can show
        // both a video and a picture.
        if (examOne.newurl == null) {
            ivExamPicture.setVisibility(View.GONE);
        } else {
            ivExamPicture.setVisibility(View.VISIBLE);
            LoggerUtil.systemOut(examOne.newurl);
            // The asset copy is looked up as webp. replace swaps every "jpg" in the name, so
            // "a1.jpg" becomes "a1.webp".
            String imgPath = examOne.newurl.replace("jpg", "webp");
            LoggerUtil.systemOut(imgPath);
            final Bitmap image = GetAssetsFileUtil.getImageFromAssetsFile(imgPath, context);
            if (image != null) {
                ivExamPicture.setImageBitmap(image);
            } else {
                // When no asset bitmap is found, Glide loads the picture remotely by appending the
                // unchanged newurl (the jpg name) to a fixed base path.
                Glide.with(context).load("http://api.exam-images.example/Asset/imgs/"
                        + examOne.newurl).into(ivExamPicture);
            }
        }

        // A null or literal "null" option A, or type "1", gives the true/false layout. The first
        // two rows are relabelled 正确/错误 and rows C and D are hidden, leaving two choices.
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

        // Type "1" is true/false and "2" is single choice, and both hide the submit button. Any
        // other type is labelled multiple choice and the button keeps its layout visibility.
        if (examOne.type.equals("1")) {
            tvType.setText("判断题");
            submit.setVisibility(View.GONE);
        } else if (examOne.type.equals("2")) {
            tvType.setText("单选题");
            submit.setVisibility(View.GONE);
        } else {
            tvType.setText("多选题");
        }

        // All four option rows are disabled, so taps on the page change nothing.
        llSelectorA.setClickable(false);
        llSelectorB.setClickable(false);
        llSelectorC.setClickable(false);
        llSelectorD.setClickable(false);

        // The answer frame, answer line and explanation are shown on every page, with bestanswer
        // as the explanation text.
        flExam.setVisibility(View.VISIBLE);
        answer.setVisibility(View.VISIBLE);
        tvAnswerDetail.setVisibility(View.VISIBLE);
        tvAnswerDetail.setText(examOne.bestanswer);

        // Each digit 1 to 4 found in ta ticks option A to D and appends its letter. contains
        // matches anywhere in the string, so ta "24" ticks B and D and yields "答案: BD".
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
        // The question text is indented with three full-width spaces.
        tvQuesion.setText("　　　" + examOne.question);

        // The pager contract requires the page to be added here, and destroyItem later removes
        // this same view.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }


    private CountLister listener;

    /**
     * Stores the given listener and replaces any earlier one.
     */
    public void setCountListener(CountLister countLister) {
        this.listener = countLister;
    }

    public interface CountLister {
        void nextCallBack(int id);

        void isTrueCallBack(boolean isEx);

        void countTrueNumCallBack(int trueNum);

        void countFalseNumCallBack(int falseNum);
    }

}
