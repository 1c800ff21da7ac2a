/*
 * Subject-one menu page: it inflates its layout, registers eight clickable views with itself, and
 * routes each click by view id. Practice, collection, wrong-answer and category entries each start
 * their own activity. The mock exam opens ExamTestStartActivity with no extras. The rules and tips
 * entries open WebActivity through selectorResourse with an article number. initView must run
 * before initListenr, and initData is empty.
 */
package com.zennevo.yylearncar.view.fragment.exercise;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.WebActivity;
import com.zennevo.yylearncar.view.activity.exercise.ExamOneCollectExerciseActivity;
import com.zennevo.yylearncar.view.activity.exercise.ExamOneErrExerciseActivity;
import com.zennevo.yylearncar.view.activity.exercise.ExamOneRandomExerciseActivity;
import com.zennevo.yylearncar.view.activity.exercise.ExamOneSystemExerciseActivity;
import com.zennevo.yylearncar.view.activity.exercise.ExamTestStartActivity;
import com.zennevo.yylearncar.view.activity.exercise.FenleiActivity;
import com.zennevo.yylearncar.view.fragment.BaseFragment;
import com.zennevo.yylearncar.widget.ItemListTextView;

/**
 * 科目一的
 */
public class SubjectOneFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Every view here is filled in initView and registered in initListenr; adding an entry needs
     * both steps plus a case in onClick.
     */
    private TextView tvSystemExercise;
    private TextView tvRandomExercise;
    private TextView tvExam;
    private ItemListTextView lltvCollect;
    private ItemListTextView lltvErr;
    private ItemListTextView lltvJiQiao;
    private ItemListTextView lltvKaoGui;
    private TextView tvPractice;

    @Override
    public View initView() {
        // Inflated without a parent; the field lookups below depend on these ids being in this
        // layout.
        View view = View.inflate(getActivity(), R.layout.fragment_subject_one, null);
        tvSystemExercise = (TextView) view.findViewById(R.id.tv_system_exercise);
        tvRandomExercise = (TextView) view.findViewById(R.id.tv_random_exercise);
        tvExam = (TextView) view.findViewById(R.id.tv_exam);
        tvPractice = (TextView) view.findViewById(R.id.tv_practice);
        lltvKaoGui = (ItemListTextView) view.findViewById(R.id.lltv_kaogui);
        lltvJiQiao = (ItemListTextView) view.findViewById(R.id.lltv_jiqiao);
        lltvErr = (ItemListTextView) view.findViewById(R.id.lltv_err);
        lltvCollect = (ItemListTextView) view.findViewById(R.id.lltv_collect);
        return view;
    }

    @Override
    public void initListenr() {
        tvSystemExercise.setOnClickListener(this);
        tvRandomExercise.setOnClickListener(this);
        lltvErr.setOnClickListener(this);
        lltvCollect.setOnClickListener(this);
        tvExam.setOnClickListener(this);
        tvPractice.setOnClickListener(this);
        lltvKaoGui.setOnClickListener(this);
        lltvJiQiao.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

        // Dispatches on the clicked view's id; unmatched ids are ignored.
        switch (view.getId()) {
            case R.id.lltv_collect:
                startActivity(new Intent(getActivity(), ExamOneCollectExerciseActivity.class));
                break;
            case R.id.lltv_err:
                startActivity(new Intent(getActivity(), ExamOneErrExerciseActivity.class));
                break;
            case R.id.tv_system_exercise:
                startActivity(new Intent(getActivity(), ExamOneSystemExerciseActivity.class));
                break;
            case R.id.tv_random_exercise:
                startActivity(new Intent(getActivity(), ExamOneRandomExerciseActivity.class));
                break;
            // No extra is attached here, unlike the subject-four exam entry, which adds "four".
            case R.id.tv_exam:
                //进入模拟考试
                startActivity(new Intent(getActivity(), ExamTestStartActivity.class));
                break;
            case R.id.tv_practice:
                startActivity(new Intent(getActivity(), FenleiActivity.class));
                break;
            case R.id.lltv_kaogui:

                // 73 is appended to the article URL; the title goes to WebActivity with it.
                selectorResourse("科一考试考规",73);
                break;
            case R.id.lltv_jiqiao:
                // 74 goes to the same URL prefix as the rules entry above.
                selectorResourse("科一答题技巧",74);
                break;
        }
    }

    /**
     * Builds a WebActivity intent with "url" (prefix plus i, so 74 gives a URL ending in /id/74)
     * and "title" extras, then starts it.
     */
    private void selectorResourse( String title, int i) {

        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", "https://api.drivingschool.example/index.php//Api/News/getNews/id/" + i);
        intent.putExtra("title", title);
        startActivity(intent);
    }

}
