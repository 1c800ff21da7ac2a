/*
 * Drives the subject-one and subject-four mock exams through the UI. exam() passes through the
 * start screen, answerAt() answers one page and checks that the pager moved on, dialog() answers
 * the latest dialog, and result() checks the result screen that a finished exam opens. The three
 * tests hand an exam in early, fail it by wrong answers, let the clock run out, and pass it with
 * every answer right. The other helpers, such as open, pick, qidAt, answer, advance and counters,
 * are inherited from ExerciseFlow.
 */
package com.zennevo.yylearncar.view.activity.exercise;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.zennevo.yylearncar.AppFlow;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.module.ExamOne;
import com.zennevo.yylearncar.view.activity.MainActivity;
import com.zennevo.yylearncar.widget.ExamListDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.zennevo.yylearncar.AppFlow.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Mock exams of subjects one and four, from the exercise tab to the result screen. */
public class MockExamTest extends ExerciseFlow {

    /** The exam screen of a subject, through its start screen. */
    static Activity exam(MainActivity main, int subject) {
        // The first list holds the subject-one texts and the second the subject-four ones, so pick
        // chooses by subject.
        Activity start = open(main, subject, R.id.tv_exam, ExamTestStartActivity.class);
        assertEquals(pick(subject, asList("100题，45分钟", "科目一理论考试"), asList("50题，30分钟", "科目四理论考试")),
                asList(text(start, R.id.tv_exam_standard), text(start, R.id.tv_exam_tag)));
        // The start button opens the subject's exam activity, and callers drive that activity.
        return open(start, R.id.btn_exam, cls(subject, "Test"));
    }

    /** Answers the question on page i right or wrong; the exam moves on. */
    static String answerAt(Activity a, int i, boolean right) {
        // The id is read before answering, because answering moves the pager to the next page.
        String id = qidAt(a, i);
        ExamOne q = q(subject(a), id);
        // A right answer uses the question's ta value; a wrong one uses wrong() applied to it.
        answer(a, right ? q.ta : wrong(q.ta));
        // The 300 ms advance lets the exam's delayed page turn run. Without it the page check
        // below would fail. Because page i + 1 must exist, the last question can't go through this
        // helper.
        advance(300);
        assertEquals(i + 1, pager(a).getCurrentItem());
        return id;
    }

    /** The latest dialog shows the message; taps its left (true) or right button. */
    static void dialog(String message, boolean left) {
        // ShadowDialog tracks the most recently created dialog, so an earlier dialog still on
        // record doesn't interfere.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
        d.findViewById(left ? R.id.dialog_left : R.id.dialog_right).performClick();
        // Idling runs what the click posted, such as starting the result screen, before the caller
        // looks for it.
        AppFlow.idle();
    }

    /**
     * The finished exam opened the result screen: exam, score, time used (unless null) and the pass
     * or fail picture.
     */
    static Activity result(Activity exam, String tag, String score, String time, boolean pass) {
        // This fetches the activity the exam started, and the next line closes the exam.
        Activity end = AppFlow.next(exam, ExamTestEndActivity.class);
        AppFlow.end(exam);
        TextView shown = (TextView) end.findViewById(R.id.tv_score);
        // A pass pairs the daren picture with a green score, and a fail pairs the shashou picture
        // with red. A null time puts null on both sides, so the time view goes unchecked.
        assertEquals(asList(tag, score, time, pass ? R.drawable.daren : R.drawable.shashou, end.getResources().getColor(pass ? R.color.green : R.color.red)),
                asList(text(end, R.id.tv_exam_tag), text(end, R.id.tv_score), time == null ? null : text(end, R.id.tv_time),
                        image(end.getWindow().getDecorView(), R.id.iv_info), shown.getCurrentTextColor()));
        return end;
    }

    @Test
    public void mockExamsAreHandedInOrFailedEarlyToTheResult() {
        MainActivity main = exerciseTab();
        Activity a = exam(main, ONE);
        assertEquals("1/ 100", text(a, R.id.tv_total));
        answerAt(a, 0, true);
        String wrongOne = answerAt(a, 1, false);
        assertEquals(asList("1", "1"), counters(a));
        // After a minute the 45-minute clock shows 43:59.
        advance(60000);
        assertEquals("43:59", text(a, R.id.tv_right));
        tap(a, R.id.ll_submit);
        // Two of the 100 questions are answered, so 98 remain. The left button hands the exam in.
        dialog("您还有98题没有做,是否交卷?", true);
        // One right answer scores 1, and one minute has been used.
        Activity end = result(a, "科目一理论考试", "1", "1分0秒", false);
        // The error review opens on the single question answered wrong.
        assertEquals(wrongOne, qid(open(end, R.id.ll_look, ExamOneErrExerciseActivity.class)));

        a = exam(main, FOUR);
        // 40 true/false or single-choice questions, then 10 multiple-choice ones.
        assertEquals(asList(false, true), asList(q(FOUR, qidAt(a, 39)).type.equals("3"), q(FOUR, qidAt(a, 40)).type.equals("3")));
        // After the sixth wrong answer the exam shows the fail dialog without waiting for a
        // hand-in.
        for (int i = 0; i < 6; i++) {
            answerAt(a, i, false);
        }
        dialog("很遗憾,您这次考试不及格", true);
        end = result(a, "科目四理论考试", "0", null, false);
        // The again button returns to the start screen with subject four's standard.
        assertEquals("50题，30分钟", text(open(end, R.id.ll_again, ExamTestStartActivity.class), R.id.tv_exam_standard));
    }

    @Test
    public void timeRunningOutEndsTheExamOnce() {
        MainActivity main = exerciseTab();
        Activity a = exam(main, ONE);
        answerAt(a, 0, true);
        // Back asks to quit, and the right button keeps the exam running.
        a.onBackPressed();
        dialog("确定退出考试吗", false);
        // The full 45 minutes end the exam, and the result shows 45分0秒.
        advance(45 * 60000);
        result(a, "科目一理论考试", "1", "45分0秒", false);
        // No second screen is started, so the timeout ends the exam only once.
        assertNull(shadowOf(a).getNextStartedActivity());

        a = exam(main, FOUR);
        advance(30 * 60000);
        // Subject four's 30 minutes run out, and the right button dismisses the time-up dialog.
        dialog("考试时间到了，请停止答题", false);
        result(a, "科目四理论考试", "0", "30分0秒", false);
    }

    @Test
    public void allRightPassesHandedInFromTheLastQuestionOrTheSheet() {
        MainActivity main = exerciseTab();
        Activity a = exam(main, FOUR);
        // Only 49 questions go through answerAt, because the 50th has no page after it.
        for (int i = 0; i < 49; i++) {
            answerAt(a, i, true);
        }
        ExamOne last = q(FOUR, qidAt(a, 49));
        answer(a, last.ta);
        // All 50 answers count as right, with none wrong.
        assertEquals(asList("50", "0"), counters(a));
        // Answering the last question asks whether to hand in. The right button stays on the exam.
        dialog("您准备好要交卷了吗?", false);
        ExamListDialog sheet = sheet(a);
        // In an exam, the sheet's tvClean button reads 交卷 (hand in).
        assertEquals("交卷", sheet.tvClean.getText().toString());
        sheet.tvClean.performClick();
        // Confirming from the sheet hands the exam in: 50 right gives a score of 100 and a pass.
        dialog("您准备好要交卷了吗?", true);
        result(a, "科目四理论考试", "100", null, true);
    }
}
