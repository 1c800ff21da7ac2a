/*
 * Shows the subject-one chapter practice menu, made of four clickable rows. initView looks up the
 * rows and sets the title, initListener attaches this activity as their click listener, and
 * onClick opens ExamOneFenLeiDetailActivity with the chapter key for the row that was tapped.
 */
package com.zennevo.yylearncar.view.activity.exercise;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.BaseActivity;

/**
 * 科目一章节练习页面
 */

public class ZhangJieOneActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout one_zhangjie_one;
    RelativeLayout one_zhangjie_two;
    RelativeLayout one_zhangjie_three;
    RelativeLayout one_zhangjie_four;

    @Override
    public int getLayout() {
        return R.layout.activity_zhang_jie_one;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("章节练习");

        one_zhangjie_one = (RelativeLayout) findViewById(R.id.one_zhangjie_one);
        one_zhangjie_two = (RelativeLayout) findViewById(R.id.one_zhangjie_two);
        one_zhangjie_three = (RelativeLayout) findViewById(R.id.one_zhangjie_three);
        one_zhangjie_four = (RelativeLayout) findViewById(R.id.one_zhangjie_four);

    }

    @Override
    public void initData() {

    }


    @Override
    public void initListener() {
        // Depends on initView having assigned these rows, since a null row would fail here.
        one_zhangjie_one.setOnClickListener(this);
        one_zhangjie_two.setOnClickListener(this);
        one_zhangjie_three.setOnClickListener(this);
        one_zhangjie_four.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The four rows send the "key" values "101" to "104" in order. For example, the second row
        // sends "102". Any other id falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.one_zhangjie_one:
                intent = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent.putExtra("key", "101");
                startActivity(intent);
                break;
            case R.id.one_zhangjie_two:
                intent = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent.putExtra("key", "102");
                startActivity(intent);
                break;
            case R.id.one_zhangjie_three:
                intent = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent.putExtra("key", "103");
                startActivity(intent);
                break;
            case R.id.one_zhangjie_four:
                intent = new Intent(this, ExamOneFenLeiDetailActivity.class);
                intent.putExtra("key", "104");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
