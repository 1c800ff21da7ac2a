/*
 * Shows the result of a mock exam from the extras sent on submission: the exam label, the score,
 * and the elapsed time. The elapsed time is the remaining milliseconds subtracted from 30 minutes
 * for the four exam, or from 45 minutes otherwise. A score of 90 or more gets green text and one
 * image, and anything lower gets red text and another. The two buttons either restart the same
 * exam through the start screen or open the matching error-exercise screen, closing this one in
 * both cases.
 */
package com.zennevo.yylearncar.view.activity.exercise;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.BaseActivity;

public class ExamTestEndActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvExamTag;
    private TextView tvScore;
    private TextView tvTime;
    private LinearLayout llLook;
    private LinearLayout llAgain;
    private String exam_item;
    private ImageView ivInfo;

    @Override
    public int getLayout() {
        return R.layout.activity_exam_test_end;
    }

    @Override
    public void initView() {
        tvCenter.setText("全真模拟考试");
        tvCenter.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvExamTag = (TextView) findViewById(R.id.tv_exam_tag);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvTime = (TextView) findViewById(R.id.tv_time);
        llLook = (LinearLayout) findViewById(R.id.ll_look);
        llAgain = (LinearLayout) findViewById(R.id.ll_again);
        ivInfo = (ImageView) findViewById(R.id.iv_info);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String exam_tag = intent.getStringExtra("exam_tag");
        exam_item = intent.getStringExtra("exam_item");
        tvExamTag.setText(exam_tag);
        String score = intent.getStringExtra("score");
        // Defaults to 0 when absent, which makes the elapsed time the full exam duration.
        long tempTime = intent.getLongExtra("tempTime", 0);
        long second, minute;

        System.out.println("exam_item" + exam_item);
        // elapsed time = exam duration minus the remaining time
        if ("four".equals(exam_item)) {
            tempTime = 30 * 60 * 1000 - tempTime;
            minute = tempTime / 1000 / 60;
            second = tempTime / 1000 % 60;
        } else {
            // e.g. 1500000 ms remaining leaves 2700000 - 1500000 = 1200000 ms, shown as 20 minutes
            // 0 seconds; seconds are not zero-padded here.
            tempTime = 45 * 60 * 1000 - tempTime;
            minute = tempTime / 1000 / 60;
            second = tempTime / 1000 % 60;
        }

        tvScore.setText(score);
        // The score must be numeric text; parseInt throws on anything else, including a missing
        // extra.
        if (Integer.parseInt(score) >= 90) {
            tvScore.setTextColor(getResources().getColor(R.color.green));
            ivInfo.setImageResource(R.drawable.daren);
        } else {
            ivInfo.setImageResource(R.drawable.shashou);
            tvScore.setTextColor(getResources().getColor(R.color.red));
        }
        tvTime.setText(minute + "分" + second + "秒");
    }

    @Override
    public void initListener() {
        llLook.setOnClickListener(this);
        llAgain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_again: {
                Intent intent=new Intent(this,ExamTestStartActivity.class);
                // The start screen reads this int extra, 4 for the four exam and 1 otherwise.
                intent.putExtra("four", "four".equals(exam_item) ? 4 : 1);
                startActivity(intent);
                finish();
                break;
            }
            case R.id.ll_look: {
                // A null exam item falls back to the first exam's error exercise.
                if (exam_item != null && exam_item.equals("four")) {
                    startActivity(new Intent(this, ExamFourErrExerciseActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(this, ExamOneErrExerciseActivity.class));
                    finish();
                }
                break;
            }
        }
    }
}
