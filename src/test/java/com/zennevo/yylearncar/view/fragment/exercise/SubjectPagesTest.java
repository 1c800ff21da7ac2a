/*
 * Drives the exercise tab's subject pages under Robolectric and checks that each entry starts the
 * right screen with the right extras. subject switches tabs and returns a page's view, tap
 * consumes the next started intent and checks its class, and article also checks a WebActivity's
 * url suffix and title. Every ShadowMediaPlayer created during a test is collected into players in
 * creation order, so the newest player is always the last entry. The more-video list is compared
 * against StubServer's "videos" entries filtered by subject type, before and after a refresh that
 * adds six rows.
 */
package com.zennevo.yylearncar.view.fragment.exercise;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennevo.stubserver.StubServer;
import com.zennevo.yylearncar.AppFlow;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.adapter.holder.MoreVideoHolder;
import com.zennevo.yylearncar.view.activity.MainActivity;
import com.zennevo.yylearncar.view.activity.WebActivity;
import com.zennevo.yylearncar.view.activity.exercise.ExamTestStartActivity;
import com.zennevo.yylearncar.view.activity.exercise.ExerciseFlow;
import com.zennevo.yylearncar.view.activity.exercise.FenleiActivity;
import com.zennevo.yylearncar.view.activity.exercise.FenleiFour2Activity;
import com.zennevo.yylearncar.view.activity.exercise.LightVoiceActivity;
import com.zennevo.yylearncar.view.activity.exercise.MoreVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.zennevo.yylearncar.AppFlow.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The subject pages of the exercise tab: menus, topic grids, demo videos, more videos, lights and voices. */
public class SubjectPagesTest extends ExerciseFlow {
    /**
     * Filled in creation order by the listener below, so players.get(size - 1) is the newest
     * player and a size read before a tap gives the index of the player that tap creates.
     */
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    {
        // The create listener is static on ShadowMediaPlayer, so each new test instance replaces
        // it with one that feeds its own list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /**
     * The tab click and idle must come before the factory lookup; otherwise the fragment at page
     * may not have a view yet. Pages are indexed from 0, so subject one is 0 and subject four is
     * 3.
     */
    static View subject(MainActivity main, int tab, int page) {
        main.findViewById(tab).performClick();
        AppFlow.idle();
        return SubjectFragmentFactory.getFragment(page).getView();
    }

    /** Taps a view (unless null: tapped already); returns the screen it started. */
    static Intent tap(MainActivity main, View v, Class<?> type) {
        // A null view means the click already happened elsewhere, for example through
        // performItemClick on a grid, so only the started intent is checked.
        if (v != null) {
            v.performClick();
        }
        // getNextStartedActivity removes the intent from the queue, so each tap checks exactly one
        // new start in order; if nothing started, intent is null and getComponent fails the test.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a view, which opens the web page of an article. */
    static void article(MainActivity main, View v, int id, String title) {
        Intent intent = tap(main, v, WebActivity.class);
        // The actual url is the failure message. Only its suffix is checked, so the server host
        // does not matter.
        assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url").endsWith("/Api/News/getNews/id/" + id));
        assertEquals(title, intent.getStringExtra("title"));
    }

    /**
     * Subjects one and four share the same entry ids, so one loop over page indexes 0 and 3 checks
     * both. Only the tab id, the article ids, the titles and the classes differ by s.
     */
    @Test
    public void subjectOneAndFourMenusOpenTheirScreensAndArticles() {
        MainActivity main = exerciseTab();
        int[] entries = {R.id.tv_system_exercise, R.id.tv_random_exercise, R.id.lltv_collect, R.id.lltv_err};
        List<String> screens = asList("SystemExercise", "RandomExercise", "CollectExercise", "ErrExercise");
        for (int s : new int[]{0, 3}) {
            View page = subject(main, s == 0 ? R.id.tv_one : R.id.tv_four, s);
            for (int i = 0; i < entries.length; i++) {
                // entries and screens are paired by position, so reordering one list requires
                // reordering the other.
                tap(main, page.findViewById(entries[i]), cls(s, screens.get(i)));
            }
            tap(main, page.findViewById(s == 0 ? R.id.tv_practice : R.id.tv_practice_four), s == 0 ? FenleiActivity.class : FenleiFour2Activity.class);
            // getIntExtra defaults to 1, so subject one passes whether "four" is absent or 1,
            // while subject four must carry 4.
            assertEquals(s == 0 ? 1 : 4, tap(main, page.findViewById(R.id.tv_exam), ExamTestStartActivity.class).getIntExtra("four", 1));
            article(main, page.findViewById(R.id.lltv_kaogui), s == 0 ? 73 : 87, s == 0 ? "科一考试考规" : "科四考试考规");
            article(main, page.findViewById(R.id.lltv_jiqiao), s == 0 ? 74 : 88, s == 0 ? "科一答题技巧" : "科四答题技巧");
        }
    }

    /**
     * Page index 1 is subject two and 2 is subject three, hence two = s == 1.
     */
    @Test
    public void subjectTwoAndThreeOpenArticlesPlayTheDemoAndListMoreVideos() {
        MainActivity main = exerciseTab();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 100));
        for (int s : new int[]{1, 2}) {
            boolean two = s == 1;
            View page = subject(main, two ? R.id.tv_two : R.id.tv_three, s);
            GridView grid = (GridView) page.findViewById(R.id.gv_exam);
            // cells are grid positions, and ids are the article ids expected for those cells,
            // paired by index.
            int[] cells = two ? new int[]{0, 9} : new int[]{3, 4}, ids = two ? new int[]{77, 86} : new int[]{46, 45};
            for (int i = 0; i < 2; i++) {
                // The cell is built through the adapter with no convertView, so it exists without
                // a layout pass; its tv_subject_info text is the title the article must carry.
                View cell = grid.getAdapter().getView(cells[i], null, grid);
                // The item click starts the article, which is why article is called next with a
                // null view.
                grid.performItemClick(cell, cells[i], cells[i]);
                article(main, null, ids[i], text(cell, R.id.tv_subject_info));
            }
            article(main, page.findViewById(R.id.ll_kaogui), two ? 75 : 39, two ? "科二考规" : "科三考规");
            article(main, page.findViewById(R.id.ll_miji), two ? 76 : 72, two ? "科二考试秘笈" : "科三考试秘笈");

            View player = page.findViewById(R.id.nice_video_player);
            player.findViewById(R.id.center_start).performClick();
            // The picture's surface, which a device's display would give.
            TextureView picture = (TextureView) ((ViewGroup) ((ViewGroup) player).getChildAt(0)).getChildAt(0);
            // The surface arrives here at 320x180; playback waits for it.
            picture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
            // The media info gives a 60000 ms duration and a 100 ms preparation delay, so after
            // 200 ms preparation is over and the player has started.
            advance(200);
            ShadowMediaPlayer media = players.get(players.size() - 1);
            // The cover image must be hidden once the player has started.
            assertEquals(asList(ShadowMediaPlayer.State.STARTED, View.GONE), asList(media.getState(), player.findViewById(R.id.image).getVisibility()));
            assertTrue(media.getSourceUri().toString().endsWith(two ? "/Asset/2_vedio/20001.mp4" : "/Asset/3_vedio/30001.mp4"));
            // Another subject page stops it.
            subject(main, two ? R.id.tv_one : R.id.tv_four, 0);
            assertTrue(!media.isReallyPlaying());

            Intent intent = tap(main, page.findViewById(R.id.tv_learn_more), MoreVideoActivity.class);
            MoreVideoActivity more = Robolectric.buildActivity(MoreVideoActivity.class, intent).setup().get();
            assertEquals(two ? "科二视频" : "科三视频", more.tvCenter.getText().toString());
            // The videos' type field uses the subject number, one more than the page index: 2 for
            // subject two, 3 for subject three.
            videos(more, s + 1);
            for (int i = 0; i < 6; i++) {
                // Each new entry has the current subject's type, so the expected list grows by six
                // after the refresh.
                StubServer.data().getAsJsonArray("videos").add(new JsonParser().parse("{name: '新视频" + i + "', img: 'Asset/new"
                        + i + ".png', vurl: 'Asset/new" + i + ".mp4', vtime: '60000', type: '" + (s + 1) + "'}"));
            }
            // A pull on the list: its spinner's animation, which is not drawn here, ends in this call.
            ((SwipeRefreshLayout.OnRefreshListener) field(more.findViewById(R.id.srv_refresh), "mListener")).onRefresh();
            // After the refresh the list must match the enlarged filtered set, row by row.
            videos(more, s + 1);
        }
    }

    /** Once the server has answered, the list shows its videos of the subject, each row with its own cover. */
    static void videos(MoreVideoActivity more, int subject) {
        // Keeps only entries whose "type" string equals the subject number; for subject 2 only
        // type "2" rows count, in server order.
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement e : StubServer.data().getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(subject + "")) {
                videos.add(e.getAsJsonObject());
            }
        }
        RecyclerView list = (RecyclerView) more.findViewById(R.id.rv_more_video);
        // Loading is asynchronous, so this waits until the adapter exists and its count equals the
        // filtered size.
        AppFlow.waitUntil("videos", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == videos.size());
        for (int i = 0; i < videos.size(); i++) {
            // Scrolling then idling binds row i; findViewHolderForAdapterPosition returns null for
            // a row that is not laid out.
            list.scrollToPosition(i);
            AppFlow.idle();
            MoreVideoHolder row = (MoreVideoHolder) list.findViewHolderForAdapterPosition(i);
            // The cover's image request (Glide's) is for this row's picture.
            assertEquals(asList(videos.get(i).get("name").getAsString(), "http://api.drivingschool.example/" + videos.get(i).get("img").getAsString()),
                    asList(text(row.mController, R.id.title), field(row.mController.imageView().getTag(), "model")));
        }
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses. A missing field
     * or a failed access becomes an AssertionError that fails the test, and a null object throws
     * NullPointerException.
     */
    public static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The voice screen is opened from subject three's page (index 2), and its pager starts on the
     * voice page.
     */
    @Test
    public void lightAndVoiceTabsSwitchAndATapPlaysUntilTheEndAndAgain() {
        MainActivity main = exerciseTab();
        // A 2000 ms duration with no preparation delay lets advance(2000) in playTwice reach the
        // end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Intent intent = tap(main, subject(main, R.id.tv_three, 2).findViewById(R.id.ll_voice), LightVoiceActivity.class);
        LightVoiceActivity a = Robolectric.buildActivity(LightVoiceActivity.class, intent).setup().get();
        AppFlow.idle();
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp_voice);
        // Item 1 is the voice page and item 0 the light page, which the tab click below selects.
        assertEquals(1, pager.getCurrentItem());
        GridView voices = (GridView) LightVoiceFragmentFactory.getFragment(1).getView().findViewById(R.id.gv_light_voice);
        playTwice(voices, 3, R.raw.voice3, R.drawable.jiakao_icon_ke3_voice_3);
        // A third play is left running, so the tab switch has to end it.
        play(voices, 3, R.raw.voice3);
        ((ViewGroup) a.findViewById(R.id.pt_tab)).getChildAt(0).performClick();
        AppFlow.idle();
        // Switching to the first tab must leave the last player in END and restore the cell's own
        // icon instead of the playing one.
        assertEquals(asList(0, ShadowMediaPlayer.State.END, R.drawable.jiakao_icon_ke3_voice_3),
                asList(pager.getCurrentItem(), players.get(players.size() - 1).getState(), image(voices.getChildAt(3), R.id.iv_subject_icon)));
        GridView lights = (GridView) LightVoiceFragmentFactory.getFragment(0).getView().findViewById(R.id.gv_light_voice);
        // The light grid is checked the same way with cell 1 and its own sound and icon.
        playTwice(lights, 1, R.raw.light2, R.drawable.jiakao_icon_ke3_light1);
    }

    /** A tap plays to the end, when the cell's own icon comes back; a second tap plays again. */
    void playTwice(GridView grid, int cell, int sound, int icon) {
        // Each round is a separate tap, so each creates and checks a new player.
        for (int i = 0; i < 2; i++) {
            play(grid, cell, sound);
            advance(2000);
            assertEquals(asList(ShadowMediaPlayer.State.END, icon), asList(players.get(players.size() - 1).getState(), image(grid.getChildAt(cell), R.id.iv_subject_icon)));
        }
    }

    /** Taps a cell: its sound plays and the cell shows the playing icon. */
    void play(GridView grid, int cell, int sound) {
        // The tap is expected to create a player, and players.get(before) is the first one it
        // creates.
        int before = players.size();
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        AppFlow.idle();
        ShadowMediaPlayer player = players.get(before);
        assertEquals(asList(sound, ShadowMediaPlayer.State.STARTED, R.drawable.jiakao_icon_ke3_play),
                asList(player.getSourceResId(), player.getState(), image(grid.getChildAt(cell), R.id.iv_subject_icon)));
    }
}
