/*
 * Shows the user's profile (nickname, phone and head image) and lets the user change the head
 * image by camera or gallery. The text comes from SharedPreferences in initData, and the nickname
 * and head image are read again in onResume so changes made elsewhere show on return. A new head
 * image passes through three startActivityForResult steps: capture or pick, then crop in
 * ClipImageActivity, then onActivityResult reloads the image. cameraFile ties the capture request
 * to its result and is kept across state save and restore.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.utils.BitmapUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.widget.HeadIconDialog;

import java.io.File;
import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

public class MyDataActivity extends BaseActivity implements View.OnClickListener {

    private TextView     tvName;
    private RelativeLayout rlUserName;
    private RelativeLayout rlHead;
    private ImageView    ivHead;
    private TextView     tv_name_tel;
    /**
     * Request codes that route each returning result to its branch in onActivityResult.
     */
    private static final int REQUEST_CAPTURE = 110;
    private static final int REQUEST_PICK = 111;
    private static final int REQUEST_CROP_PHOTO = 112;
    /**
     * The file the camera writes to. gotoCarema sets it, and the REQUEST_CAPTURE branch reads it.
     */
    private File cameraFile;
    private ArrayList<String> photos;

    @Override
    public int getLayout() {
        return R.layout.activity_my_data;
    }

    @Override
    public void initView() {
        tvName = (TextView) findViewById(R.id.tv_name);
        rlUserName = (RelativeLayout) findViewById(R.id.rl_user_name);
        rlHead = (RelativeLayout) findViewById(R.id.rl_head);
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("个人信息");
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tv_name_tel = (TextView) findViewById(R.id.tv_name_tel);
    }

    @Override
    public void initData() {
        String nickname = SharedPreferencesUtil.getString(this, "nickname", "");
        // With no stored tel, the literal text "null" is displayed.
        String account = SharedPreferencesUtil.getString(this, "tel", "null");
        tvName.setText(nickname);
        tv_name_tel.setText(account);
        initHeadIcon();
    }

    @Override
    public void initListener() {
        rlUserName.setOnClickListener(this);
        rlHead.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_head:
                changeHeadImage();
                break;
            case R.id.rl_user_name:
                startActivity(new Intent(this, UserNameActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String nickname = SharedPreferencesUtil.getString(this, "nickname", "");
        tvName.setText(nickname);
        initHeadIcon();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity can be recreated while the camera app is in front. Saving the path lets
        // cameraFile be rebuilt before the capture result arrives.
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("cameraFile");
        if (path != null) {
            cameraFile = new File(path);
        }
    }

    /**
     * Picks the head image in this order: a local bitmap stored under the uid, then the server
     * avatar path, then the default image. An empty uid goes straight to the default.
     */
    private void initHeadIcon(){
        String uid = ConfigConstants.getUid(this);
        if (uid.length() != 0) {
            Bitmap bitmap = BitmapUtil.getBitmapFromLocal(uid);
            if (bitmap != null) {
                ivHead.setImageBitmap(bitmap);
            } else {
                String avatar = SharedPreferencesUtil.getString(this, "avatar", "AVA");
                // "AVA" is the default meaning no avatar was saved. The crop-result branch uses an
                // empty string for the same check.
                if (!avatar.equals("AVA")) {
                    Glide.with(this).load("http://api.drivingschool.example/" + avatar).into(ivHead);
                } else {
                    ivHead.setImageResource(R.drawable.img_weidenglu);
                }
            }
        } else {
            ivHead.setImageResource(R.drawable.img_weidenglu);
        }
    }

    /**
     * 更换头像
     */
    private void changeHeadImage() {
        final HeadIconDialog dialog = new HeadIconDialog(this);
        dialog.tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path needs both storage write and camera permissions. If either is
                // missing, only a request is made, and the user must tap again after granting.
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                if (EasyPermissions.hasPermissions(MyDataActivity.this, perms)) {
                    gotoCarema();
                } else {
                    EasyPermissions.requestPermissions(MyDataActivity.this, "为了功能正常使用,请开启您的权限", 0, perms);
                }
                // The dialog is dismissed in both branches, whether or not the camera opened.
                dialog.dismiss();
            }
        });
        dialog.tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without read permission a permission request is shown and the gallery is not
                // opened from this click.
                if (EasyPermissions.hasPermissions(MyDataActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    gotoPhoto();
                } else {
                    EasyPermissions.requestPermissions(MyDataActivity.this, "为了功能正常使用,请开启您的权限", 0, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                dialog.dismiss();
            }
        });
        dialog.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void gotoCarema() {
        // Captures go into a "yylearncar" folder in external storage, which mkdirs creates on
        // first use.
        File appDir = new File(Environment.getExternalStorageDirectory(), "yylearncar");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The millisecond timestamp prefix gives each capture a new file name.
        cameraFile = new File(appDir, System.currentTimeMillis() + "head.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    private void gotoPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_PICK);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAPTURE://调用相机拍照
                if (resultCode == RESULT_OK) {
                    // The crop input is built from cameraFile, not from data, because the camera
                    // writes to EXTRA_OUTPUT and may return no data.
                    gotoClipActivity(Uri.fromFile(cameraFile));
                }
                break;
            case REQUEST_PICK://直接从相册获取
                if (resultCode == RESULT_OK) {
                    Uri imgUri = data.getData();
                    gotoClipActivity(imgUri);
                }
                break;
            case REQUEST_CROP_PHOTO://取得裁剪后的图片
                if (resultCode == RESULT_OK) {
                    // The returned URI is only checked for null. The head image is then reloaded
                    // from the bitmap stored under the uid, falling back to the server avatar, or
                    // to a toast and the default image.
                    Uri uri = data.getData();
                    if (null == uri) {
                        return;
                    }
                    String uid = ConfigConstants.getUid(this);
                    Bitmap bitmap = BitmapUtil.getBitmapFromLocal(uid);
                    if (bitmap != null) {
                        LoggerUtil.systemOut("0----------------");
                        ivHead.setImageBitmap(bitmap);
                    } else {
                        String avatar = SharedPreferencesUtil.getString(this, "avatar", "");
                        if (avatar.length() != 0) {
                            Glide.with(this)
                                    .load("http://api.drivingschool.example/" + avatar)
                                    .into(ivHead);
                        } else {
                            ToastUtil.showMsg(this, "服务器异常");
                            ivHead.setImageResource(R.drawable.img_weidenglu);
                        }
                    }
                }
                break;
        }
        if (resultCode == RESULT_OK && requestCode == 233) {
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                Bitmap mbitmap = BitmapUtil.getSmallBitmap(photos.get(0));//加载缩小的bitmap
                BitmapUtil.setBitmapToLocal("headName", mbitmap);
                Glide.with(this).load(photos.get(0)).into(ivHead);
            }
        }
    }

    /**
     * 跳转到ClipImageActivity裁减相片
     *
     * @param uri
     */
    private void gotoClipActivity(Uri uri) {
        // A null URI returns without starting the crop screen.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }
}
