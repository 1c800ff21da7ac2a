/*
 * Checks that each of the sign-up tab's four info links opens a WebActivity with the link's title,
 * a visible back arrow, and a WebView whose last URL ends in that link's article id.
 */
package com.zennevo.yylearncar.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zennevo.yylearncar.AppFlow;
import com.zennevo.yylearncar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** The sign-up tab's four info links: each page loads its article and shows its title. */
    @Test
    public void infoLinksOpenPagesThatLoadTheirUrlAndShowTheirTitle() {
        MainActivity main = AppFlow.launch();
        int[] links = {R.id.ll_service, R.id.ll_flow, R.id.ll_question, R.id.ll_apply_info};
        String[] titles = {"服务承诺", "学车流程", "常见问题", "报名须知"};
        // The ids pair with the links by position, not in ascending order: the flow link loads
        // article 36 and the apply-info link loads 35.
        int[] ids = {34, 36, 37, 35};
        for (int i = 0; i < links.length; i++) {
            main.findViewById(links[i]).performClick();
            WebActivity web = AppFlow.next(main, WebActivity.class);
            assertEquals(titles[i], ((TextView) web.findViewById(R.id.tv_center)).getText().toString());
            assertEquals(View.VISIBLE, web.findViewById(R.id.iv_back).getVisibility());
            assertEquals("https://api.learncar.example/index.php//Api/News/getNews/id/" + ids[i],
                    shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
        }
    }
}
