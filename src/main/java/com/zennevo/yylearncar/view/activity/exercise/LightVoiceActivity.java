/*
 * Hosts two pages in a ViewPager, filled by LightVoiceAdapter, with a PagerTab strip attached. The
 * launching Intent's "selector" extra picks the starting page. Each page change tells the fragment
 * on the other page, fetched from LightVoiceFragmentFactory, to stop playing.
 */
package com.zennevo.yylearncar.view.activity.exercise;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.LightVoiceAdapter;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.view.fragment.exercise.LightFrament;
import com.zennevo.yylearncar.view.fragment.exercise.LightVoiceFragmentFactory;
import com.zennevo.yylearncar.view.fragment.exercise.VoiceFrament;
import com.zennevo.yylearncar.widget.PagerTab;

public class LightVoiceActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private PagerTab pagerTab;
    private ViewPager viewPager;
    private LightVoiceAdapter lightVoiceAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_light_voice;
    }

    @Override
    public void initView() {
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("灯光语音模拟");
        ivBack.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) findViewById(R.id.vp_voice);
        pagerTab = (PagerTab) findViewById(R.id.pt_tab);
    }

    @Override
    public void initData() {
        lightVoiceAdapter = new LightVoiceAdapter(getSupportFragmentManager());
        viewPager.setAdapter(lightVoiceAdapter);
        viewPager.addOnPageChangeListener(this);
        pagerTab.setViewPager(viewPager);

        // A missing selector defaults to 1 and opens page 0; any other value, such as 0 or 2,
        // opens page 1. The page listener is added before this step, so starting on page 1 may
        // already trigger onPageSelected(1).
        int selector = getIntent().getIntExtra("selector",1);
        if(selector == 1){
            viewPager.setCurrentItem(0);
        }else{
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void initListener() {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The factory must return a LightFrament for index 0 and a VoiceFrament for index 1, or these
     * casts throw a ClassCastException. Positions other than 0 and 1 do nothing.
     */
    @Override
    public void onPageSelected(int position) {
        // Stop playback on the page that was just left
        if (position == 1) {
            LightFrament lightFrament = (LightFrament) LightVoiceFragmentFactory.getFragment(0);
            lightFrament.stopPalyer(lightVoiceAdapter);
        } else if (position == 0) {
            VoiceFrament voiceFrament = (VoiceFrament) LightVoiceFragmentFactory.getFragment(1);
            voiceFrament.stopPalyer(lightVoiceAdapter);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
