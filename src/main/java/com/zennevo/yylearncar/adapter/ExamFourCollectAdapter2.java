/*
 * Builds one read-only review page per question ID for a ViewPager, with each question shown
 * already answered. For each position, instantiateItem looks the question up through ExamFourDao
 * and inflates a fresh layout. It shows an optional looping video and picture, fills the options,
 * and ticks the correct ones. It also shows the answer letters and the explanation. The page view
 * itself is the key the pager tracks: it is added in instantiateItem, matched by identity in
 * isViewFromObject and removed in destroyItem.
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

public class ExamFourCollectAdapter2 extends PagerAdapter {

    private CountLister countListener;
    /**
     * Question IDs, one per page. Each is passed to ExamFourDao.find, and the list size is the
     * page count.
     */
    private List<String> list;
    private Context context;
    private int trueNum = 0;
    private int falseNum = 0;

    public ExamFourCollectAdapter2(Context context, List<String> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * Callback contract for a host that registers through setCountListener.
     */
    public interface CountLister {
        void countTrueNumCallBack(int trueNum);

        void countFalseNumCallBack(int falseNum);

        void nextCallBack(int num);

        void isTrueCallBack(boolean isTrue);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view as the page key, so a reference comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 1-based page number, so position 0 gives num 1.
        final int num = position + 1;
        final View view;
        view = View.inflate(context, R.layout.item_exercise_four_topic, null);
        // Appending "" turns the ID into a String. The result is used below with no null check, so
        // every ID in the list must resolve to a record.
        final ExamOne examOne = ExamFourDao.getInstance(context).find(list.get(position) + "");
        final TextView tvQuesion = (TextView) view.findViewById(R.id.tv_quesion);
        ImageView ivSelectorA = (ImageView) view.findViewById(R.id.iv_selector_a);
        ImageView ivSelectorB = (ImageView) view.findViewById(R.id.iv_selector_b);
        ImageView ivSelectorC = (ImageView) view.findViewById(R.id.iv_selector_c);
        ImageView ivSelectorD = (ImageView) view.findViewById(R.id.iv_selector_d);
        final TextView tvSelectorA = (TextView) view.findViewById(R.id.tv_selector_a);
        final TextView tvSelectorB = (TextView) view.findViewById(R.id.tv_selector_b);
        final TextView tvSelectorC = (TextView) view.findViewById(R.id.tv_selector_c);
        final TextView tvSelectorD = (TextView) view.findViewById(R.id.tv_selector_d);
        ImageView ivExamPicture = (ImageView) view.findViewById(R.id.iv_exam_picture);
        LinearLayout llSelectorA = (LinearLayout) view.findViewById(R.id.ll_selector_a);
        LinearLayout llSelectorB = (LinearLayout) view.findViewById(R.id.ll_selector_b);
        LinearLayout llSelectorC = (LinearLayout) view.findViewById(R.id.ll_selector_c);
        LinearLayout llSelectorD = (LinearLayout) view.findViewById(R.id.ll_selector_d);
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_question_item);
        final FrameLayout flExam = (FrameLayout) view.findViewById(R.id.fl_exam);
        final TextView tvAnswer = (TextView) view.findViewById(R.id.tv_answer);
        final TextView tvAnswerDetail = (TextView) view.findViewById(R.id.tv_answer_detail);
        final Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        final TextView tvType = (TextView) view.findViewById(R.id.tv_type);
        final int[] userChoice = new int[]{0, 0, 0, 0};
        final VideoView videoView = (VideoView) view.findViewById(R.id.vv_video);
        // Video is shown only when imageurl ends in "mp4". Playback starts right away and is
        // started again and set to loop once the player is prepared.
        if (examOne.imageurl != null && examOne.imageurl.endsWith("mp4")) {
            videoView.setVisibility(View.VISIBLE);

            String videoPath = GetAssetsFileUtil.getVideoPath(context, examOne.imageurl);
            videoView.setVideoPath(videoPath);
            videoView.start();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mp.setLooping(true);
                }
            });
        } else {
            videoView.setVisibility(View.GONE);
        }
        if (examOne.newurl == null) {
            ivExamPicture.setVisibility(View.GONE);
        } else {
            ivExamPicture.setVisibility(View.VISIBLE);
            //先去获取
            LoggerUtil.systemOut(examOne.newurl);
            // replace swaps every "jpg" in the path, not just the extension, to look for a bundled
            // webp asset. For example "x/12.jpg" becomes "x/12.webp".
            String newurl = examOne.newurl.replace("jpg", "webp");
            LoggerUtil.systemOut(newurl);
            Bitmap bitmap = GetAssetsFileUtil.getImageFromAssetsFile(newurl, context);
            if (bitmap != null) {
                ivExamPicture.setImageBitmap(bitmap);
            } else {
                // If no bundled asset is found, Glide loads the original jpg name from a fixed
                // remote base path.
                Glide.with(context).load("http://api.drivingschool.example/Asset/imgs/" + examOne.newurl).into(ivExamPicture);
            }
        }
        // True/false layout is used when answer_a is null or type is "1". A and B read "correct"
        // and "wrong", and C and D are hidden. A ta of "1" then means "correct".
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
        // Type "1" is true/false and "2" is single choice; any other value is treated as multiple
        // choice. The submit button stays visible only for multiple choice.
        if (examOne.type.equals("1")) {
            tvType.setText("判断题");
            btnSubmit.setVisibility(View.GONE);
        } else if (examOne.type.equals("2")) {
            tvType.setText("单选题");
            btnSubmit.setVisibility(View.GONE);
        } else {
            tvType.setText("多选题");
        }
        // Options are not clickable and the answer area is always shown, so the page only presents
        // the solution.
        llSelectorA.setClickable(false);
        llSelectorB.setClickable(false);
        llSelectorC.setClickable(false);
        llSelectorD.setClickable(false);
        flExam.setVisibility(View.VISIBLE);
        tvAnswer.setVisibility(View.VISIBLE);
        tvAnswerDetail.setVisibility(View.VISIBLE);

        tvAnswerDetail.setText(examOne.bestanswer);
        String ss = "答案: ";
        // Each digit 1 to 4 found anywhere in ta ticks the matching option and appends its letter.
        // Letters are always added in A to D order, so ta "13" and "31" both give "答案: AC".
        if (examOne.ta.contains("1")) {
            ivSelectorA.setImageResource(R.drawable.dui);
            ss += "A";
        }
        if (examOne.ta.contains("2")) {
            ivSelectorB.setImageResource(R.drawable.dui);
            ss += "B";
        }
        if (examOne.ta.contains("3")) {
            ivSelectorC.setImageResource(R.drawable.dui);
            ss += "C";
        }
        if (examOne.ta.contains("4")) {
            ivSelectorD.setImageResource(R.drawable.dui);
            ss += "D";
        }
        tvAnswer.setText(ss);
        // Three ideographic spaces (U+3000) indent the first line of the question.
        tvQuesion.setText("\u3000\u3000\u3000" + examOne.question);


        // The view must be attached to the container before it is returned as the page key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view added in instantiateItem, so removing it detaches exactly that page.
        container.removeView((View) object);
    }

    /**
     * Replaces any previously set listener. Null is accepted.
     */
    public void setCountListener(CountLister listener) {
        countListener = listener;
    }
}
