/*
 * Shows a grid of eight light items, each tied to its own raw audio clip. Tapping an item marks it
 * through the adapter and plays that clip with a MediaPlayer. Tapping the same item again while it
 * plays stops playback and restores its icon. mediaPlayer, tempPosition and ivIcon carry state
 * between taps and the completion callback. Playback is released in onPause and in stopPalyer, and
 * stopPalyer also tells the adapters to redraw.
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
import java.util.List;

/**
 * 科目三灯光练习专门写的fragement
 */
public class LightFrament extends BaseFragment implements AdapterView.OnItemClickListener {


    /**
     * items, icons and voiceRawId are parallel arrays indexed by grid position, eight entries
     * each, so adding an item means extending all three.
     */
    private String[] items = {"灯光一", "灯光二", "灯光三", "灯光四", "灯光五", "灯光六", "灯光七", "灯光八",};
    private int[] icons = {R.drawable.jiakao_icon_ke3_light1, R.drawable.jiakao_icon_ke3_light1, R.drawable.jiakao_icon_ke3_light1, R.drawable.jiakao_icon_ke3_light1, R.drawable.jiakao_icon_ke3_light1, R.drawable.jiakao_icon_ke3_light1,
            R.drawable.jiakao_icon_ke3_light1, R.drawable.jiakao_icon_ke3_light1,};

    private int[] voiceRawId = {R.raw.light1, R.raw.light2, R.raw.light3, R.raw.light4, R.raw.light5, R.raw.light6, R.raw.light7, R.raw.light8, };

    /**
     * Built once in initData, one entry per items element.
     */
    private List<ExamEntity> list;
    private ExamVoiceLightApapter adapter;

    private ImageView ivIcon;
    /**
     * Null whenever nothing is playing; every stop path releases and nulls it, so the null checks
     * below mean "idle".
     */
    private MediaPlayer mediaPlayer;
    private GridView gvLightVoice;

    /**
     * Position of the last tapped cell; -1 means no tap yet, so the first tap always takes the
     * different-cell branch.
     */
    private int tempPosition = -1;

    @Override
    public void initListenr() {
        // Relies on gvLightVoice having been set in initView, so initView must run first.
        gvLightVoice.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        for(int i = 0; i < items.length; i++) {
            ExamEntity info = new ExamEntity();
            info.info = items[i];
            info.imageId = icons[i];
            list.add(info);
        }
        adapter = new ExamVoiceLightApapter(getActivity(), list);
        gvLightVoice.setAdapter(adapter);
    }

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.layout_light_voice, null);
        gvLightVoice = (GridView) view.findViewById(R.id.gv_light_voice);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        // Reassigned on every tap, so the completion callback in playVoice always sees the icon of
        // the most recent tap.
        ivIcon = (ImageView) view.findViewById(R.id.iv_subject_icon);
        // Same cell again: a live player makes the tap a stop, otherwise it replays. Example: tap
        // 2 plays light3, tap 2 during playback releases it and restores icons[2], and a third tap
        // plays light3 again.
        if(tempPosition == position) {
            if(mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
                ivIcon.setImageResource(icons[position]);
            } else {
                // The selection is handed to the adapter before notifyDataSetChanged, so the grid
                // redraws with this cell marked before the clip starts.
                adapter.setSelectorPlay(false);
                adapter.setSeclection(position);
                adapter.notifyDataSetChanged();
                if(mediaPlayer != null){
                    mediaPlayer.release();
                }
                playVoice(position);
            }
        } else {
            adapter.setSelectorPlay(false);
            adapter.setSeclection(position);
            adapter.notifyDataSetChanged();
            if(mediaPlayer != null){
                mediaPlayer.release();
            }
            playVoice(position);
        }
        // Recorded after both branches so the next tap can be compared with this one.
        tempPosition = position;

    }

    /**
     * Releases any existing player first so only one clip is held at a time, then creates one from
     * the raw resource for this position and starts it.
     */
    private void playVoice(int position) {
        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = MediaPlayer.create(getActivity(), voiceRawId[position]);
        // Position 0 resets its icon directly on ivIcon, other positions are reported to the
        // adapter as complete. The shadowing parameter is released and the field cleared through
        // LightFrament.this, so the next tap sees the idle state.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if(position == 0) {
                    ivIcon.setImageResource(icons[0]);
                } else {
                    adapter.setPlayComplete(true);
                    adapter.notifyDataSetChanged();
                }
                mediaPlayer.release();
                LightFrament.this.mediaPlayer = null;
            }
        });
        mediaPlayer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here stops the clip when the fragment leaves the foreground.
        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Acts only while a clip is playing: it releases the player, calls setSelectorPlay(true) and
     * redraws this fragment's grid. The passed-in adapter is redrawn only when the last tapped
     * cell was position 0.
     */
    public void stopPalyer(LightVoiceAdapter lightVoiceadapter) {
        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            adapter.setSelectorPlay(true);
            adapter.notifyDataSetChanged();
            if(tempPosition == 0) {
                lightVoiceadapter.notifyDataSetChanged();
            }
        }
    }
}
