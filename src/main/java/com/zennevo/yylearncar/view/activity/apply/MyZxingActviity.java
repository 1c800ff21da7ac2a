/*
 * Hosts the zxing CaptureFragment and turns its analysis callback into an activity result, then
 * closes. Success and failure both return RESULT_OK. The caller tells them apart only by
 * CodeUtils.RESULT_TYPE, and on failure RESULT_STRING is an empty string.
 */
package com.zennevo.yylearncar.view.activity.apply;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.view.activity.BaseActivity;

/**
 * Scans a referral code: hosts the QR capture fragment and answers ConfirmOrderActivity with
 * CodeUtils.RESULT_TYPE and, on success, CodeUtils.RESULT_STRING.
 */
public class MyZxingActviity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_my_zxing;
    }

    @Override
    public void initView() {
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("扫一扫");
        ivBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // The capture fragment is created in code, and its callback is set before it is added.
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                Bundle bundle = new Bundle();
                bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
                bundle.putString(CodeUtils.RESULT_STRING, result);
                answer(bundle);
            }

            @Override
            public void onAnalyzeFailed() {
                Bundle bundle = new Bundle();
                bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
                bundle.putString(CodeUtils.RESULT_STRING, "");
                answer(bundle);
            }
        });
        // replace puts the fragment into fl_zxing_container, so running initData again still
        // leaves one capture fragment there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();
    }

    /**
     * setResult comes before finish so the bundle reaches the caller. Whichever callback fires
     * first ends the screen.
     */
    private void answer(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initListener() {

    }
}
