/*
 * Shows the subject-four chapter practice menu, made of seven clickable rows. initView looks up
 * the rows from activity_zhang_jie_four and sets the title, and initData registers this activity
 * as their click listener. onClick maps the clicked row to a chapter key and opens
 * ExamFourFenLeiDetailActivity with it.
 */
package com.zennevo.yylearncar.view.activity.exercise;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.BaseActivity;

/**
 * 科目四章节练习的界面
 */

public class ZhangJieFourActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout four_zhangjie_one;
    RelativeLayout four_zhangjie_two;
    RelativeLayout four_zhangjie_three;
    RelativeLayout four_zhangjie_four;
    RelativeLayout four_zhangjie_five;
    RelativeLayout four_zhangjie_six;
    RelativeLayout four_zhangjie_seven;
    /**
     * One field shared by every click, which each case overwrites before starting the detail
     * screen.
     */
    Intent intent;

    @Override
    public int getLayout() {
        return R.layout.activity_zhang_jie_four;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("章节练习");

        // Each id must exist in the layout, or findViewById returns null and setting the listener
        // in initData fails.
        four_zhangjie_one = (RelativeLayout) findViewById(R.id.four_zhangjie_one);
        four_zhangjie_two = (RelativeLayout) findViewById(R.id.four_zhangjie_two);
        four_zhangjie_three = (RelativeLayout) findViewById(R.id.four_zhangjie_three);
        four_zhangjie_four = (RelativeLayout) findViewById(R.id.four_zhangjie_four);
        four_zhangjie_five = (RelativeLayout) findViewById(R.id.four_zhangjie_five);
        four_zhangjie_six = (RelativeLayout) findViewById(R.id.four_zhangjie_six);
        four_zhangjie_seven = (RelativeLayout) findViewById(R.id.four_zhangjie_seven);
    }

    @Override
    public void initData() {
        // Listeners are set here rather than in the empty initListener, and this relies on
        // initView having already assigned all seven rows.
        four_zhangjie_one.setOnClickListener(this);
        four_zhangjie_two.setOnClickListener(this);
        four_zhangjie_three.setOnClickListener(this);
        four_zhangjie_four.setOnClickListener(this);
        four_zhangjie_five.setOnClickListener(this);
        four_zhangjie_six.setOnClickListener(this);
        four_zhangjie_seven.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Each row opens the same detail screen with a string extra "key" from "401" to "407" in
        // row order. For example, the third row sends "403". Clicks from any other view reach
        // default and do nothing.
        switch (v.getId()) {
            case R.id.four_zhangjie_one:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "401");
                startActivity(intent);
                break;
            case R.id.four_zhangjie_two:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "402");
                startActivity(intent);
                break;
            case R.id.four_zhangjie_three:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "403");
                startActivity(intent);
                break;
            case R.id.four_zhangjie_four:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "404");
                startActivity(intent);
                break;
            case R.id.four_zhangjie_five:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "405");
                startActivity(intent);
                break;
            case R.id.four_zhangjie_six:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "406");
                startActivity(intent);
                break;
            case R.id.four_zhangjie_seven:
                intent = new Intent(this, ExamFourFenLeiDetailActivity.class);
                intent.putExtra("key", "407");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
