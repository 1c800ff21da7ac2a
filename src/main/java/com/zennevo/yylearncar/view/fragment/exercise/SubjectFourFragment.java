/*
 * Subject-four menu page: it inflates its layout, registers eight clickable views with itself, and
 * routes each click by view id. Most entries start a dedicated practice activity. The mock-exam
 * entry adds an extra. The two guide entries go through selectorResourse to a WebActivity page.
 * initView must run before initListenr, because the fields it fills are what gets registered, and
 * initData has nothing to load.
 */
package com.zennevo.yylearncar.view.fragment.exercise;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.WebActivity;
import com.zennevo.yylearncar.view.activity.exercise.ExamFourCollectExerciseActivity;
import com.zennevo.yylearncar.view.activity.exercise.ExamFourErrExerciseActivity;
import com.zennevo.yylearncar.view.activity.exercise.ExamFourRandomExerciseActivity;
import com.zennevo.yylearncar.view.activity.exercise.ExamFourSystemExerciseActivity;
import com.zennevo.yylearncar.view.activity.exercise.ExamTestStartActivity;
import com.zennevo.yylearncar.view.activity.exercise.FenleiFour2Activity;
import com.zennevo.yylearncar.view.fragment.BaseFragment;
import com.zennevo.yylearncar.widget.ItemListTextView;

/**
 * 科目四的
 */
public class SubjectFourFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each view below is looked up in initView and registered in initListenr; one missing from
     * either place would never reach onClick.
     */
    private TextView tvSystemExercise;
    private TextView tvRandomExercise;
    private TextView tvExam;
    private ItemListTextView lltvKaoGui;
    private TextView tvPracticeFour;
    private ItemListTextView lltvJiQiao;
    private ItemListTextView lltvCollect;
    private ItemListTextView lltvErr;

    @Override
    public View initView() {
        // Inflated without a parent; the returned view is what the fragment displays.
        View view = View.inflate(getActivity(), R.layout.fragment_subject_four, null);
        tvSystemExercise = (TextView) view.findViewById(R.id.tv_system_exercise);
        tvRandomExercise = (TextView) view.findViewById(R.id.tv_random_exercise);
        tvExam = (TextView) view.findViewById(R.id.tv_exam);
        lltvKaoGui = (ItemListTextView) view.findViewById(R.id.lltv_kaogui);
        lltvJiQiao = (ItemListTextView) view.findViewById(R.id.lltv_jiqiao);
        lltvErr = (ItemListTextView) view.findViewById(R.id.lltv_err);
        lltvCollect = (ItemListTextView) view.findViewById(R.id.lltv_collect);
        tvPracticeFour = (TextView) view.findViewById(R.id.tv_practice_four);
        return view;
    }

    @Override
    public void initListenr() {
        tvSystemExercise.setOnClickListener(this);
        tvRandomExercise.setOnClickListener(this);
        lltvErr.setOnClickListener(this);
        lltvCollect.setOnClickListener(this);
        tvExam.setOnClickListener(this);
        lltvKaoGui.setOnClickListener(this);
        lltvJiQiao.setOnClickListener(this);
        tvPracticeFour.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        // Ids without a case fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.lltv_collect:
                startActivity(new Intent(getActivity(), ExamFourCollectExerciseActivity.class));
                break;
            case R.id.lltv_err:
                startActivity(new Intent(getActivity(), ExamFourErrExerciseActivity.class));
                break;
            case R.id.tv_system_exercise:
                startActivity(new Intent(getActivity(), ExamFourSystemExerciseActivity.class));
                break;
            case R.id.tv_random_exercise:
                startActivity(new Intent(getActivity(), ExamFourRandomExerciseActivity.class));
                break;
            case R.id.tv_exam:
                //进入模拟考试
                Intent intent = new Intent(getActivity(), ExamTestStartActivity.class);
                // Only this page adds the "four" extra; SubjectOneFragment starts the same
                // activity with no extras.
                intent.putExtra("four",4);
                startActivity(intent);
                break;
            case R.id.lltv_jiqiao:
                // The number becomes the last path segment of the page URL, and the title travels
                // with it.
                selectorResourse("科四答题技巧",88);
                break;
            case R.id.lltv_kaogui:
                selectorResourse("科四考试考规",87);
                break;
            case R.id.tv_practice_four:
                // The practice entry opens FenleiFour2Activity here, whereas subject one uses
                // FenleiActivity.
                startActivity(new Intent(getActivity(), FenleiFour2Activity.class));
                break;
        }
    }


    /**
     * Builds a WebActivity intent with a "url" extra, made of a fixed prefix plus i (87 gives a
     * URL ending in /id/87), and a "title" extra, then starts it.
     */
    private void selectorResourse( String title, int i) {

        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", "https://api.drivingschool.example/index.php//Api/News/getNews/id/" + i);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
