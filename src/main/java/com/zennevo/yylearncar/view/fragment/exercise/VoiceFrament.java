/*
 * Shows a grid of nineteen spoken-instruction tiles and plays the matching raw audio clip when a
 * tile is tapped. items, icons and voiceRawId are parallel arrays indexed by grid position.
 * onItemClick compares the tapped position with tempPosition, the last tapped tile: tapping a tile
 * again while its clip is loaded stops it, and any other tap selects the tile in the adapter and
 * starts its clip. One MediaPlayer is held at a time in mediaPlayer, and onStop and stopPalyer
 * release it from outside the tap flow.
 */
package com.zennevo.yylearncar.view.fragment.exercise;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.ExamVoiceLightApapter;
import com.zennevo.yylearncar.adapter.LightVoiceAdapter;
import com.zennevo.yylearncar.module.entity.ExamEntity;
import com.zennevo.yylearncar.view.fragment.BaseFragment;

import java.util.ArrayList;

public class VoiceFrament extends BaseFragment implements AdapterView.OnItemClickListener {

    private String[] items = {"考试准备", "起步", "路口直行", "变更车道", "公共汽车站", "学校", "直线行驶",
            "左转", "右转", "加减档", "会车", "超车", "减速", "限速", "人行横道", "人行横道-有行人通过", "隧道", "掉头", "靠边停车"};
    private int[] icons = {R.drawable.jiakao_icon_ke3_voice_0, R.drawable.jiakao_icon_ke3_voice_1, R.drawable.jiakao_icon_ke3_voice_2,
            R.drawable.jiakao_icon_ke3_voice_3, R.drawable.jiakao_icon_ke3_voice_4, R.drawable.jiakao_icon_ke3_voice_5, R.drawable.jiakao_icon_ke3_voice_6,
            R.drawable.jiakao_icon_ke3_voice_7, R.drawable.jiakao_icon_ke3_voice_8, R.drawable.jiakao_icon_ke3_voice_9, R.drawable.jiakao_icon_ke3_voice_10,
            R.drawable.jiakao_icon_ke3_voice_11, R.drawable.jiakao_icon_ke3_voice_12, R.drawable.jiakao_icon_ke3_voice_13, R.drawable.jiakao_icon_ke3_voice_14,
            R.drawable.jiakao_icon_ke3_voice_15, R.drawable.jiakao_icon_ke3_voice_16, R.drawable.jiakao_icon_ke3_voice_17, R.drawable.jiakao_icon_ke3_voice_18};
    /**
     * This is the third parallel array, so position i plays raw entry i; all three arrays must
     * stay the same length and order.
     */
    private int[] voiceRawId = {R.raw.voice0,R.raw.voice1,R.raw.voice2,R.raw.voice3,R.raw.voice4,R.raw.voice5,R.raw.voice6,R.raw.voice7,R.raw.voice8,R.raw.voice9,R.raw.voice10
            ,R.raw.voice11,R.raw.voice12,R.raw.voice13,R.raw.voice14,R.raw.voice15,R.raw.voice16,R.raw.voice17,R.raw.voice18};

    private GridView gvLightVoice;

    /**
     * Null means no clip is loaded, and the checks in onItemClick, onStop and stopPalyer rely on
     * that.
     */
    MediaPlayer mediaPlayer;
    /**
     * Starts at -1 so the first tap never matches and always takes the play branch.
     */
    private int tempPosition = -1;
    private ExamVoiceLightApapter adapter;
    /**
     * Holds the icon view of the most recently tapped tile; the stop branch and the tile-0
     * completion path write into it.
     */
    private ImageView ivIcon;

    @Override
    public void initListenr() {
        gvLightVoice.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        
        ArrayList<ExamEntity> examEntities = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            ExamEntity examEntity = new ExamEntity();
            examEntity.info = items[i];
            examEntity.imageId = icons[i];
            examEntities.add(examEntity);
        }
        adapter = new ExamVoiceLightApapter(getActivity(), examEntities);
        gvLightVoice.setAdapter(adapter);
    }

    @Override
    public View initView() {

        View view = View.inflate(getActivity(), R.layout.layout_light_voice, null);
        gvLightVoice = (GridView) view.findViewById(R.id.gv_light_voice);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // Looked up from the tapped cell before branching, so the stop branch and the completion
        // callback update this tile's icon.
        ivIcon = (ImageView) v.findViewById(R.id.iv_subject_icon);
        // On a repeat tap, a clip that is still loaded is stopped and the static icon is restored;
        // if the clip already finished (mediaPlayer null), the tile plays again like a new tap.
        if(tempPosition == position) {
            if(mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
                ivIcon.setImageResource(icons[position]);
            }else {
                adapter.setSelectorPlay(false);
                adapter.setSeclection(position);
                adapter.notifyDataSetChanged();
                if(mediaPlayer != null) {
                    mediaPlayer.release();
                }
                playVoice(position);
            }
        }else {
            adapter.setSelectorPlay(false);
            adapter.setSeclection(position);
            adapter.notifyDataSetChanged();
            if(mediaPlayer != null) {
                mediaPlayer.release();
            }
            playVoice(position);
        }
        // Recorded after both branches so the next tap can tell a repeat from a new tile; taps on
        // 3 then 3 stop the clip, while taps on 3 then 5 switch to clip 5.
        tempPosition = position;
    }

    private void playVoice(final int position) {

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // MediaPlayer.create prepares the raw resource before returning, so start can follow
        // directly; position must be in 0..18.
        mediaPlayer = MediaPlayer.create(getActivity(), voiceRawId[position]);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // For tile 0, completion only resets the icon on ivIcon; for other tiles it sets
                // the adapter's play-complete flag and refreshes the grid instead.
                if(position == 0) {
                    ivIcon.setImageResource(icons[0]);
                }else {
                    adapter.setPlayComplete(true);
                    mp.release();
                    adapter.notifyDataSetChanged();
                }
                mp.release();
                // Clearing the field makes the next tap on the same tile take the replay path.
                mediaPlayer = null;
            }
        });
        mediaPlayer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the clip when the fragment stops, so audio does not continue after the screen
        // is left.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Acts only while a clip is loaded: it sets the adapter's selector-play flag and refreshes the
     * grid, and also refreshes lightVoiceadapter when tile 0 was the last one tapped.
     */
    public void stopPalyer(LightVoiceAdapter lightVoiceadapter) {
        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            adapter.setSelectorPlay(true);
            adapter.notifyDataSetChanged();
            if (tempPosition == 0) {
                lightVoiceadapter.notifyDataSetChanged();
            }
        }
    }
}
