/*
 * Backs a RecyclerView of subject videos. Each holder gets its own TxVideoPlayerController when it
 * is created. Each bind loads the cover image into that controller's image view and hands the
 * video entity to the holder. The list passed to the constructor is read directly, so its size is
 * the item count.
 */
package com.zennevo.yylearncar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.holder.MoreVideoHolder;
import com.zennevo.yylearncar.module.entity.SubjectVideoEntity;
import com.zennevo.yylearncar.videoplayer.TxVideoPlayerController;

import java.util.List;

public class MoreVideoAdapter extends RecyclerView.Adapter<MoreVideoHolder> {
    private Context mContext;
    private List<SubjectVideoEntity.DataBean> mVideoList;
    private TxVideoPlayerController controller;

    public MoreVideoAdapter(Context context, List<SubjectVideoEntity.DataBean> videoList) {
        mContext = context;
        mVideoList = videoList;
    }

    @Override
    public MoreVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false);
        MoreVideoHolder holder = new MoreVideoHolder(view);
        // A fresh controller is made for each holder, so recycled holders keep their own player
        // controls. The controller field keeps only the most recently created one.
        controller = new TxVideoPlayerController(mContext);
        holder.setController(controller);
        return holder;
    }

    @Override
    public void onBindViewHolder(MoreVideoHolder holder, int position) {
        SubjectVideoEntity.DataBean video = mVideoList.get(position);
        // The cover comes from the server base plus the relative img path, with err as the
        // placeholder and a cross-fade when the image arrives.
        Glide.with(mContext).load("http://api.drivingschool.example/" + video.img).placeholder(R.drawable.err)
                .crossFade()
                .into(holder.mController.imageView());
        holder.bindData(video);
    }

    @Override
    public int getItemCount() {
        return mVideoList.size();
    }
}
