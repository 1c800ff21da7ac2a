/*
 * First screen of the app. It copies the bundled question bank out of the assets on the first
 * launch, then pages through three guide images. The last page's button leads to MainActivity. The
 * copy runs synchronously in onCreate, before the pager is built, so the screen appears only after
 * it finishes.
 */
package com.zennevo.yylearncar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.GuideAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher: installs the question bank examAll.db into the files directory, where the DAOs
 * open it, then shows the guide pages; the last page's start button opens MainActivity.
 */
public class GuideActivity extends AppCompatActivity {

    private int[] guideIds = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The copy runs on the main thread, and the layout is set only after it ends.
        copyQuestionBank();
        setContentView(R.layout.activity_guide);
        ViewPager vpGuide = (ViewPager) findViewById(R.id.vp_guide);
        GuideAdapter adapter = new GuideAdapter(this, guideIds);
        adapter.setOnEnterMainListenr(new GuideAdapter.EnterClickListener() {
            @Override
            public void enterClickListener() {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                // finish drops the guide from the back stack, so Back from MainActivity does not
                // return here.
                finish();
            }
        });
        vpGuide.setAdapter(adapter);
    }

    private void copyQuestionBank() {
        File db = new File(getFilesDir(), "examAll.db");
        // A file that already exists is kept as it is, so a different bank in the assets never
        // replaces it.
        if (db.exists()) {
            return;
        }
        try (InputStream is = getAssets().open("examAll.db"); OutputStream os = new FileOutputStream(db)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // By the time the catch runs, both streams are closed. The partial file is deleted so
            // that the exists check on the next launch does not skip the copy.
            db.delete();
            e.printStackTrace();
        }
    }
}
