/*
 * Plain holder for a learning-point row's two images and three text views.
 */
package com.zennevo.yylearncar.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class LearnCarDotHolder {
    public ImageView ivApply,ivSelector;
    public TextView tvDriveItem, tvContact,tvDistance;
}
