/*
 * Hosts a ViewPager of subject pages under a row of four subject icons with text labels, and keeps
 * the pager and the icons in step. A tap on an icon or label moves the pager to that page. Every
 * page change, by swipe or by tap, runs onPageSelected. That method stops the video players of the
 * subject-two and subject-three pages when they are not the selected page, then highlights the
 * matching icon. initView must run before initListenr and initData, because both use the views it
 * assigns.
 */
package com.zennevo.yylearncar.view.fragment.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.SubjectAdpter;
import com.zennevo.yylearncar.view.fragment.BaseFragment;
import com.zennevo.yylearncar.view.fragment.exercise.SubjectFragmentFactory;
import com.zennevo.yylearncar.view.fragment.exercise.SubjectThreeFragment;
import com.zennevo.yylearncar.view.fragment.exercise.SubjectTwoFragment;

/**
* <p>描述：练车的界面</p>
*/
public class ExerciseFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener{

    private SubjectAdpter subjecadapter;
    private ViewPager vpSubject;
    private ImageView ivKemu1,ivKemu2, ivKemu3,ivKemu4;//四个科目
    private TextView tvOne,tvTwo, tvThree,tvFour;//四个科目文字阐述
    /**
     * The four tags are page indices 0 to 3 and match the cases in updateTabStatus; onClick passes
     * them to setCurrentItem.
     */
    private int KEMU_ONE_TAG = 0;//科目一
    private int KEMU_TWO_TAG = 1;//科目二
    private int KEMU_THREE_TAG = 2;//科目三
    private int KEMU_FOUR_TAG = 3;//科目四

    @Override
    public View initView() {
        // The layout is inflated without a parent, and each lookup below must find its id in
        // fragment_exercise, or the later listener calls fail with a null view.
        View view = View.inflate(getContext(), R.layout.fragment_exercise,null);
        vpSubject = (ViewPager) view.findViewById(R.id.vp_pager);

        ivKemu1 = (ImageView) view.findViewById(R.id.iv_kemu1);
        ivKemu2 = (ImageView) view.findViewById(R.id.iv_kemu2);
        ivKemu3 = (ImageView) view.findViewById(R.id.iv_kemu3);
        ivKemu4 = (ImageView) view.findViewById(R.id.iv_kemu4);

        tvOne = (TextView) view.findViewById(R.id.tv_one);
        tvTwo = (TextView) view.findViewById(R.id.tv_two);
        tvThree = (TextView) view.findViewById(R.id.tv_three);
        tvFour = (TextView) view.findViewById(R.id.tv_four);
        return view;
    }

    @Override
    public void initListenr() {
        // Because this fragment is the page listener, a page change made by onClick through
        // setCurrentItem also reaches onPageSelected and updates the icons.
        vpSubject.addOnPageChangeListener(this);

        ivKemu1.setOnClickListener(this);
        ivKemu2.setOnClickListener(this);
        ivKemu3.setOnClickListener(this);
        ivKemu4.setOnClickListener(this);

        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        tvThree.setOnClickListener(this);
        tvFour.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The pager's child pages are managed through the hosting activity's support
        // FragmentManager, so getActivity must return an attached activity when this runs.
        subjecadapter = new SubjectAdpter(getActivity().getSupportFragmentManager());
        vpSubject.setAdapter(subjecadapter);
        vpSubject.refreshDrawableState();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        //离开科目二、科目三页面时停止其视频播放
        if(position != 1){
            // Each page other than 1 stops the subject-two player. For example, selecting page 3
            // stops both players, and selecting page 1 stops only the subject-three one. The casts
            // require SubjectFragmentFactory to return these two types for indices 1 and 2.
            SubjectTwoFragment subjectTwoFragment = (SubjectTwoFragment) SubjectFragmentFactory.getFragment(1);
            subjectTwoFragment.stopViewPlayer();
        }
        if(position != 2){
            SubjectThreeFragment subjectThreeFragment = (SubjectThreeFragment) SubjectFragmentFactory.getFragment(2);
            subjectThreeFragment.stopViewPlayer();
        }
        updateTabStatus(position);
    }

    /**
     * 更新界面科目选项卡被点击之后的图片状态
     * @param position
     */
    private void updateTabStatus(int position) {
        // Exactly one icon gets its highlighted drawable and the other three are reset. A position
        // outside 0 to 3 matches no case and leaves the icons as they are. The text labels are
        // never restyled here.
        switch (position){
            case 0:
                ivKemu1.setImageResource(R.drawable.tab_kemu_down1);//选中高亮
                ivKemu2.setImageResource(R.drawable.tab_kemu2);
                ivKemu3.setImageResource(R.drawable.tab_kemu3);
                ivKemu4.setImageResource(R.drawable.tab_kemu4);
                break;
            case 1:
                ivKemu1.setImageResource(R.drawable.tab_kemu1);
                ivKemu2.setImageResource(R.drawable.tab_kemu_down2);//选中高亮
                ivKemu3.setImageResource(R.drawable.tab_kemu3);
                ivKemu4.setImageResource(R.drawable.tab_kemu4);
                break;
            case 2:
                ivKemu1.setImageResource(R.drawable.tab_kemu1);
                ivKemu2.setImageResource(R.drawable.tab_kemu2);
                ivKemu3.setImageResource(R.drawable.tab_kemu_down3);//选中高亮
                ivKemu4.setImageResource(R.drawable.tab_kemu4);
                break;
            case 3:
                ivKemu1.setImageResource(R.drawable.tab_kemu1);
                ivKemu2.setImageResource(R.drawable.tab_kemu2);
                ivKemu3.setImageResource(R.drawable.tab_kemu3);
                ivKemu4.setImageResource(R.drawable.tab_kemu_down4);//选中高亮
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // Each icon case has no break and falls through to its label case, so the icon and the
        // label of one subject select the same page. If the page actually changes, onPageSelected
        // then updates the icons.
        switch (v.getId()){
            case R.id.iv_kemu1:
                //选中第一页
            case R.id.tv_one:
                vpSubject.setCurrentItem(KEMU_ONE_TAG);
                break;
            case R.id.iv_kemu2:
                //选中第二页
            case R.id.tv_two:
                vpSubject.setCurrentItem(KEMU_TWO_TAG);
                break;
            case R.id.iv_kemu3:
                //选中第三页
            case R.id.tv_three:
                vpSubject.setCurrentItem(KEMU_THREE_TAG);
                break;
            case R.id.iv_kemu4:
                //选中第4页
            case R.id.tv_four:
                vpSubject.setCurrentItem(KEMU_FOUR_TAG);
                break;
        }
    }
}
