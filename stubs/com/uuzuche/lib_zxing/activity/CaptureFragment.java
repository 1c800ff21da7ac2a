// Stand-in for lib_zxing's com.uuzuche.lib_zxing.activity.CaptureFragment (camera preview that scans
// QR codes). The camera is a device: here its one frame is the image file named by the system
// property zxing.camera.image, read for real by CodeUtils when the fragment resumes. With no such
// property the camera sees nothing and the callback is not called, as with a camera pointed at nothing.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        String path = System.getProperty("zxing.camera.image");
        if (path == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (analyzeCallback == null || !isResumed()) {
                    return;
                }
                CodeUtils.analyzeBitmap(path, analyzeCallback);
            }
        });
    }
}
