package com.zennevo.yylearncar.view.activity.exercise;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevo.yylearncar.AppFlow;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.dao.ExamFourDao;
import com.zennevo.yylearncar.dao.ExamOneDao;
import com.zennevo.yylearncar.module.ExamOne;
import com.zennevo.yylearncar.view.activity.MainActivity;
import com.zennevo.yylearncar.view.fragment.exercise.SubjectFragmentFactory;
import com.zennevo.yylearncar.widget.ExamListDialog;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.zennevo.yylearncar.AppFlow.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper of the exercise area: the exercise tab, the screens it opens and their question pages. */
@RunWith(RobolectricTestRunner.class)
public abstract class ExerciseFlow {
    /** The subject pages of the exercise tab. */
    static final int ONE = 0, FOUR = 3;
    static final int[] PAGERS = {R.id.vp_system_exercise, R.id.vp_random_exercise, R.id.vp_collect_exercise,
            R.id.vp_err_exercise, R.id.vp_exam_one, R.id.vp_exam_four};
    static final int[] OPTIONS = {R.id.ll_selector_a, R.id.ll_selector_b, R.id.ll_selector_c, R.id.ll_selector_d};
    static final int[] MARKS = {R.id.iv_selector_a, R.id.iv_selector_b, R.id.iv_selector_c, R.id.iv_selector_d};

    public static MainActivity exerciseTab() {
        MainActivity main = AppFlow.launch();
        // The DAO singletons keep the first context they were given: an earlier test's.
        ExamOneDao.getInstance(main).context = main.getApplicationContext();
        ExamFourDao.getInstance(main).context = main.getApplicationContext();
        // The version check a second after the start shares the screens' timer, and the stand-in
        // server's newer version shows its dialog: both go first.
        advance(1000);
        AppFlow.waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        main.findViewById(R.id.ll_exercise).performClick();
        AppFlow.idle();
        return main;
    }

    public static void advance(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static <T> T pick(int subject, T one, T four) {
        return subject == ONE ? one : four;
    }

    /** The screen ExamOne{name}Activity or ExamFour{name}Activity. */
    public static Class<? extends Activity> cls(int subject, String name) {
        try {
            return Class.forName(ExerciseFlow.class.getPackage().getName() + ".Exam" + pick(subject, "One", "Four")
                    + name + "Activity").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps an entry of subject page ONE or FOUR; returns the screen it opens. */
    static Activity open(MainActivity main, int subject, int entry, Class<? extends Activity> type) {
        main.findViewById(pick(subject, R.id.tv_one, R.id.tv_four)).performClick();
        AppFlow.idle();
        SubjectFragmentFactory.getFragment(subject).getView().findViewById(entry).performClick();
        return AppFlow.next(main, type);
    }

    /** Taps a view of a screen; returns the screen it opens. */
    static Activity open(Activity from, int id, Class<? extends Activity> type) {
        from.findViewById(id).performClick();
        return AppFlow.next(from, type);
    }

    /** Leaves a screen by its back arrow; the system then destroys it. */
    static void close(Activity a) {
        a.findViewById(R.id.iv_back).performClick();
        AppFlow.end(a);
    }

    /** A finger's tap, which reaches the view only while it is clickable. */
    static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        AppFlow.idle();
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        AppFlow.idle();
    }

    static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static int subject(Activity a) {
        return a.getClass().getSimpleName().startsWith("ExamFour") ? FOUR : ONE;
    }

    static ExamOne q(int subject, Object qid) {
        return subject == ONE ? ExamOneDao.getInstance(null).find(qid + "") : ExamFourDao.getInstance(null).find(qid + "");
    }

    static List<String> wrongBook(int subject) {
        return subject == ONE ? ExamOneDao.getInstance(null).findAllErr() : ExamFourDao.getInstance(null).findAllErr();
    }

    static ViewPager pager(Activity a) {
        for (int id : PAGERS) {
            if (a.findViewById(id) != null) {
                return (ViewPager) a.findViewById(id);
            }
        }
        throw new AssertionError("no pager");
    }

    /** The pager's page on screen. */
    static View page(Activity a) {
        ViewPager vp = pager(a);
        try {
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            for (int i = 0; i < vp.getChildCount(); i++) {
                if (position.getInt(vp.getChildAt(i).getLayoutParams()) == vp.getCurrentItem()) {
                    return vp.getChildAt(i);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no page " + vp.getCurrentItem());
    }

    /** The number in the subject's bank of the question on screen. */
    static String qid(Activity a) {
        String text = text(page(a), R.id.tv_quesion).replace("\u3000", "");
        for (int i = 1; ; i++) {
            if (q(subject(a), i).question.equals(text)) {
                return i + "";
            }
        }
    }

    /** Swipes to page i; returns its question's number. */
    static String qidAt(Activity a, int i) {
        pager(a).setCurrentItem(i);
        AppFlow.idle();
        return qid(a);
    }

    /** Taps the options of answer digits ("2", "134") on the page on screen, then submit where shown. */
    static void answer(Activity a, String digits) {
        View page = page(a);
        for (char d : digits.toCharArray()) {
            page.findViewById(OPTIONS[d - '1']).performClick();
        }
        View submit = page.findViewById(R.id.btn_submit);
        if (submit != null && submit.getVisibility() == View.VISIBLE) {
            submit.performClick();
        }
        AppFlow.idle();
    }

    static String wrong(String ta) {
        return ta.equals("1") ? "2" : "1";
    }

    /** The drawable resource an image view shows. */
    protected static int image(View v, int id) {
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String letters(String digits) {
        StringBuilder s = new StringBuilder("答案: ");
        for (char d : digits.toCharArray()) {
            s.append((char) ('A' + d - '1'));
        }
        return s.toString();
    }

    /** Right and wrong counters. */
    static List<String> counters(Activity a) {
        return asList(text(a, R.id.tv_true_num), text(a, R.id.tv_false_num));
    }

    /** The counter "n/total", the question on screen, the right and wrong counters. */
    static List<String> state(Activity a) {
        return asList(text(a, R.id.tv_total), qid(a), text(a, R.id.tv_true_num), text(a, R.id.tv_false_num));
    }

    /** The page on screen marks the chosen options, shows the correct ones and the explanation. */
    static void assertGraded(Activity a, ExamOne q, String chosen) {
        View page = page(a);
        assertEquals(asList(View.VISIBLE, letters(q.ta), q.bestanswer), asList(page.findViewById(R.id.tv_answer_detail)
                .getVisibility(), text(page, R.id.tv_answer), text(page, R.id.tv_answer_detail)));
        int[] missed = {R.drawable.dui_a, R.drawable.dui_b, R.drawable.dui_c, R.drawable.dui_d};
        for (char d : (q.ta + chosen).toCharArray()) {
            assertEquals(q.ta.indexOf(d) < 0 ? R.drawable.cuo : chosen.indexOf(d) >= 0 || q.ta.length() == 1
                    ? R.drawable.dui : missed[d - '1'], image(page, MARKS[d - '1']));
        }
    }

    /** The index sheet a tap on the counter opens. */
    static ExamListDialog sheet(Activity a) {
        a.findViewById(R.id.tv_total).performClick();
        // The sheet scrolls to the current question over 500 ms. On the last rows that scroll then
        // waits for ever for a new first row, until a touch stops it: the test lets it run for its
        // 500 ms, then stops it as a touch does.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + 500;
        while (SystemClock.uptimeMillis() < end && !looper.isIdle()) {
            looper.runOneTask();
        }
        ExamListDialog sheet = (ExamListDialog) ShadowDialog.getLatestDialog();
        sheet.gvList.smoothScrollBy(0, 0);
        AppFlow.idle();
        return sheet;
    }

    /** The first n cells of the sheet by their colour: wrong, right, current or plain. */
    static List<String> cells(ExamListDialog sheet, int n) {
        List<Integer> colors = new ArrayList<>();
        for (int c : new int[]{R.color.menu_wrong, R.color.menu_right, R.color.menu_current, R.color.menu_normal}) {
            colors.add(sheet.getContext().getResources().getColor(c));
        }
        List<String> l = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            int color = ((TextView) sheet.gvList.getAdapter().getView(i, null, sheet.gvList)).getCurrentTextColor();
            l.add(asList("wrong", "right", "current", "plain").get(colors.indexOf(color)));
        }
        return l;
    }
}
