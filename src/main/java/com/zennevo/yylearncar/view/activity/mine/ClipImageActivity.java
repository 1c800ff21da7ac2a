/*
 * Lets the user crop an image and uploads the crop as the account avatar. onResume passes the
 * image URI from the starting intent to the ClipViewLayout. The OK button runs
 * generateUriAndReturn, which writes the clipped bitmap to a JPEG in the cache directory and hands
 * that file to upLoadIcon. The upload runs on the io scheduler and reports back on the main
 * thread. Only a success response stores the new avatar, caches the bitmap under the user id and
 * returns the crop URI to the caller with RESULT_OK, while Cancel finishes without setting a
 * result.
 */
package com.zennevo.yylearncar.view.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.UpLoadIconEntity;
import com.zennevo.yylearncar.utils.BitmapUtil;
import com.zennevo.yylearncar.utils.FileUtils;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.SharedPreferencesUtil;
import com.zennevo.yylearncar.utils.ToastUtil;
import com.zennevo.yylearncar.view.activity.BaseActivity;
import com.zennevo.yylearncar.widget.ClipViewLayout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClipImageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Crop widget; its clip() gives the bitmap that generateUriAndReturn saves.
     */
    private ClipViewLayout clipViewLayout;
    private TextView tv_cancel, tv_ok;
    /**
     * Cache file of the latest crop; each OK press replaces it with a new timestamped name.
     */
    private File filename ;

    @Override
    public int getLayout() {
        return R.layout.activity_clip_image;
    }

    @Override
    public void initView() {
        clipViewLayout = (ClipViewLayout) findViewById(R.id.activity_clip_image_clipviewlayout);
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("缩放与选取");
        tv_cancel = (TextView) findViewById(R.id.activity_clip_image_tv_cancel);
        tv_ok = (TextView) findViewById(R.id.activity_clip_image_tv_ok);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the image source is reset from the intent data each time
        // the activity returns to the foreground, not only on first launch.
        Intent intent = getIntent();
        Uri data = intent.getData();
        clipViewLayout.setImageSrc(data);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_clip_image_tv_cancel:
                finish();
                break;
            case R.id.activity_clip_image_tv_ok:
                generateUriAndReturn();
                break;
        }

    }

    /**
     * Saves the current crop and starts its upload. When clip() returns null it returns at once,
     * so no file is written and no request is made.
     */
    private void generateUriAndReturn() {
        //调用返回剪切图
        Bitmap zoomedCropBitmap = clipViewLayout.clip();
        if (zoomedCropBitmap == null) {
            return;
        }

        // The millisecond timestamp gives each crop its own name in the app cache, so repeated OK
        // presses write separate files instead of overwriting one.
        filename = new File(getCacheDir(),"cropped_" + System.currentTimeMillis());
        Uri mSaveUri = Uri.fromFile(filename);
        //将bitmap转换成uri
        if (mSaveUri != null) {
            OutputStream outputStream = null;
            try {
                // The file URI is opened through the content resolver; a null stream skips both
                // compression and upload.
                outputStream = getContentResolver().openOutputStream(mSaveUri);
                if (outputStream != null) {
                    // The upload is started only after compress has returned with the JPEG written
                    // at quality 90.
                    zoomedCropBitmap.compress(
                            Bitmap.CompressFormat.JPEG, 90, outputStream);
                    upLoadIcon(filename,mSaveUri);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                // An IOException while opening or writing the stream shows a save-failed toast and
                // skips the upload; the finally block closes any opened stream in either case.
                ToastUtil.showMsg(ClipImageActivity.this, "图片保存失败");
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Builds multipart form parts: the token, uid and sign text fields plus the image as a part
     * named "file" under its own file name. It posts them through the learn-car service. The uri
     * is kept for the success path, where it is both read back and returned to the caller.
     */
    private void upLoadIcon(File file,final Uri uri) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", ConfigConstants.getToken(this))
                .addFormDataPart("uid", ConfigConstants.getUid(this))
                .addFormDataPart("sign", ConfigConstants.SIGN);

        RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file",file.getName() , imageBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        // The loading indicator shown here is hidden by whichever of onCompleted, onError or
        // onNext runs.
        showLoading();
        HttpManager.getInstence().getLearnCarService().upLoadIcon(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpLoadIconEntity>() {

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                       NetWorkStatusShowMsg(ClipImageActivity.this);
                    }

                    @Override
                    public void onNext(final UpLoadIconEntity upLoadIconEntity) {
                       LoggerUtil.systemOut(upLoadIconEntity.toString());
                        // Only code "2000" updates the avatar and closes the screen. Any other
                        // code shows the server message and leaves the user on the crop screen.
                        if (upLoadIconEntity.code.equals("2000")){
                           SharedPreferencesUtil.putString(ClipImageActivity.this,"avatar",upLoadIconEntity.avatar);
                            String uid = ConfigConstants.getUid(ClipImageActivity.this);
                            // The crop is decoded again from its on-disk path and stored locally
                            // under the user id, so the local copy is the same file that was
                            // uploaded.
                            String cropImagePath = FileUtils.getRealFilePathFromUri(ClipImageActivity.this, uri);
                            Bitmap bitMap = BitmapFactory.decodeFile(cropImagePath);
                            BitmapUtil.setBitmapToLocal(uid,bitMap);

                            ToastUtil.showMsg(ClipImageActivity.this,upLoadIconEntity.mess);
                            Intent intent = new Intent();
                            intent.setData(uri);
                            // RESULT_OK with the crop URI as data tells the starting activity
                            // which file holds the new avatar.
                            setResult(RESULT_OK,intent);
                            finish();
                        }else {
                            ToastUtil.showMsg(ClipImageActivity.this,upLoadIconEntity.mess);
                        }
                        hideLoading();
                    }
                });
    }


}
