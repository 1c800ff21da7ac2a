/*
 * Shows the rules of the chosen mock exam and launches it. The int extra four, defaulting to 1,
 * selects the 50-question, 30-minute four exam when it equals 4, and the 100-question, 45-minute
 * one exam otherwise. The button opens the matching test activity and closes this screen.
 */
package com.zennevo.yylearncar.view.activity.exercise;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.BaseActivity;

public class ExamTestStartActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvExamTag;
    private TextView tvExamStandard;
    private Button btnExam;
    private int four;

    @Override
    public int getLayout() {
        return R.layout.activity_exam_test_start;
    }

    @Override
    public void initView() {
        tvExamStandard = (TextView) findViewById(R.id.tv_exam_standard);
        tvExamTag = (TextView) findViewById(R.id.tv_exam_tag);
        // Kept in a field because onClick picks the test activity from it.
        four = getIntent().getIntExtra("four", 1);
        if (four == 4) {
            tvExamStandard.setText("50题，30分钟");
            tvExamTag.setText("科目四理论考试");
        } else {
            tvExamStandard.setText("100题，45分钟");
            tvExamTag.setText("科目一理论考试");
        }

        tvCenter.setText("全真模拟考试");
        tvCenter.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        btnExam = (Button) findViewById(R.id.btn_exam);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        btnExam.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view id is not checked, because only the exam button registers this listener.
        if (four == 4) {
            Intent intent = new Intent(ExamTestStartActivity.this, ExamFourTestActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(ExamTestStartActivity.this, ExamOneTestActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
