/*
 * Tests the practice modes of both subjects (sequential, random, categories and chapters, multiple
 * choice, bookmarks and the wrong-question book), mostly by looping over ONE and FOUR. Each test
 * starts from the exercise tab, answers through the inherited helpers, and then checks two things:
 * the screen (page, counters, answer-sheet cells, bookmark label) and the saved question fields
 * randomAnswer, systemAnswer, collect and error_tag. Reopening a screen after close() shows what
 * each mode keeps: sequential and category practice keep their place and counters, while random
 * practice is cleared. bookmark and title are local helpers.
 */
package com.zennevo.yylearncar.view.activity.exercise;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.dao.ExamFourDao;
import com.zennevo.yylearncar.dao.ExamOneDao;
import com.zennevo.yylearncar.module.ExamOne;
import com.zennevo.yylearncar.view.activity.MainActivity;
import com.zennevo.yylearncar.widget.ExamListDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.zennevo.yylearncar.AppFlow.text;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Practice screens of subjects one and four, from the exercise tab, answered by tapping options. */
public class PracticeTest extends ExerciseFlow {

    @Test
    public void sequentialPracticeGradesResumesReviewsAndItsSheetJumpsAndClears() {
        MainActivity main = exerciseTab();
        for (int s : new int[]{ONE, FOUR}) {
            Activity a = open(main, s, R.id.tv_system_exercise, cls(s, "SystemExercise"));
            ExamOne q1 = q(s, 1), q2 = q(s, 2);
            // Sequential practice opens on question "1".
            assertEquals("1", qid(a));
            answer(a, wrong(q1.ta));
            advance(300);
            // A wrong answer doesn't turn the page: after 300 ms the pager is still on page 0.
            assertEquals(0, pager(a).getCurrentItem());
            assertGraded(a, q1, wrong(q1.ta));
            // The counters read 0 and 1, and the wrong book holds question 1.
            assertEquals(asList(asList("0", "1"), asList("1")), asList(counters(a), wrongBook(s)));
            // This only swipes to page 1; the returned id is ignored.
            qidAt(a, 1);
            answer(a, q2.ta);
            assertGraded(a, q2, q2.ta);
            advance(300);
            // A right answer turns the page, from page 1 to page 2.
            assertEquals(2, pager(a).getCurrentItem());
            assertEquals(asList("1", "1"), counters(a));
            close(a);

            a = open(main, s, R.id.tv_system_exercise, cls(s, "SystemExercise"));
            // Reopening resumes on the third question of 104 (subject one) or 52 (subject four),
            // with both counters at 1.
            assertEquals(asList(pick(s, "3/104", "3/52"), "3", "1", "1"), state(a));
            ExamListDialog sheet = sheet(a);
            // The first four cells are marked wrong, right, current (page 2) and plain.
            assertEquals(asList("wrong", "right", "current", "plain"), cells(sheet, 4));
            // Tapping cell 0 closes the sheet and jumps to page 0.
            sheet.gvList.performItemClick(null, 0, 0);
            assertTrue(!sheet.isShowing());
            assertEquals(0, pager(a).getCurrentItem());
            assertGraded(a, q1, wrong(q1.ta));
            // A graded page rebuilt on reopening takes no second answer.
            touch(page(a).findViewById(OPTIONS[q1.ta.charAt(0) - '1']));
            assertEquals(asList("1", "1"), counters(a));

            // The review segment shows the answers and explanations of unanswered questions too.
            ((ViewGroup) a.findViewById(R.id.segmentView)).getChildAt(1).performClick();
            // Page 3 holds question 4, which was never answered, yet its answer letters and
            // explanation show.
            qidAt(a, 3);
            assertEquals(asList(letters(q(s, 4).ta), q(s, 4).bestanswer), asList(text(page(a), R.id.tv_answer), text(page(a), R.id.tv_answer_detail)));

            // Clearing resets both counters and makes the first cell current, but the wrong book
            // keeps question 1.
            sheet(a).tvClean.performClick();
            assertEquals(asList("0", "0"), counters(a));
            assertEquals(asList("current", "plain"), cells(sheet(a), 2));
            assertEquals(asList("1"), wrongBook(s));
            close(a);
        }
    }

    @Test
    public void randomPracticeShufflesGradesAndIsClearedWhenClosed() {
        MainActivity main = exerciseTab();
        for (int s : new int[]{ONE, FOUR}) {
            Activity a = open(main, s, R.id.tv_random_exercise, cls(s, "RandomExercise"));
            // Page 1 is read first and page 0 second, which leaves the pager on page 0.
            // shown.get(1) is therefore the question now in view.
            List<String> shown = asList(qidAt(a, 1), qidAt(a, 0));
            // A shuffled order doesn't start with questions 1 then 2.
            assertTrue(!shown.equals(asList("2", "1")));
            answer(a, wrong(q(s, shown.get(1)).ta));
            assertGraded(a, q(s, shown.get(1)), wrong(q(s, shown.get(1)).ta));
            qidAt(a, 1);
            // Page 1 gets a right answer, and the page turns to page 2.
            answer(a, q(s, shown.get(0)).ta);
            advance(300);
            assertEquals(2, pager(a).getCurrentItem());
            assertEquals(asList("1", "1"), counters(a));
            assertEquals(asList("wrong", "right", "current", "plain"), cells(sheet(a), 4));
            close(a);

            // Closing random practice resets both questions' randomAnswer to "0".
            assertEquals(asList("0", "0"), asList(q(s, shown.get(0)).randomAnswer, q(s, shown.get(1)).randomAnswer));
            assertEquals(asList("0", "0"), counters(open(main, s, R.id.tv_random_exercise, cls(s, "RandomExercise"))));
            // The wrong book keeps the question answered wrong in random practice.
            assertEquals(asList(shown.get(1)), wrongBook(s));
        }
    }

    @Test
    public void categoriesAndChaptersKeepTheirOwnListsCountersAndPlaces() {
        MainActivity main = exerciseTab();
        for (int s : new int[]{ONE, FOUR}) {
            Activity list = open(main, s, pick(s, R.id.tv_practice, R.id.tv_practice_four),
                    pick(s, FenleiActivity.class, FenleiFour2Activity.class));
            // Each subject's chosen category holds exactly the three questions listed next.
            int category = pick(s, R.id.one_jiaoJingShouShi, R.id.four_teShuDaoLu);
            List<String> qids = pick(s, asList("54", "55", "56"), asList("12", "13", "14"));
            Activity a = open(list, category, cls(s, "FenLeiDetail"));
            // The title, position 1/3 and first id come from the category.
            assertEquals(asList(pick(s, "交警手势", "特殊路段"), "1/3", qids.get(0)), asList(title(a), text(a, R.id.tv_total), qid(a)));
            // The first question is answered wrong without a page turn, the second right with a
            // turn to page 2, and the third wrong.
            answer(a, wrong(q(s, qids.get(0)).ta));
            qidAt(a, 1);
            answer(a, q(s, qids.get(1)).ta);
            advance(300);
            answer(a, wrong(q(s, qids.get(2)).ta));
            // The screen ends on 3/3 with one right and two wrong.
            assertEquals(asList("3/3", qids.get(2), "1", "2"), state(a));
            // The wrong book gains the first and third questions, in that order.
            assertEquals(asList(qids.get(0), qids.get(2)), wrongBook(s));
            close(a);

            Activity chapters = open(list, pick(s, R.id.one_zhangJie, R.id.four_zhangJie), pick(s, ZhangJieOneActivity.class, ZhangJieFourActivity.class));
            a = open(chapters, pick(s, R.id.one_zhangjie_four, R.id.four_zhangjie_four), cls(s, "FenLeiDetail"));
            assertEquals("章节练习", title(a));
            // The chapter list starts fresh: it has its own total and first question, and zero
            // counters, unaffected by the category's answers.
            assertEquals(asList(pick(s, "1/15", "1/4"), pick(s, "57", "39"), "0", "0"), state(a));
            close(a);

            a = open(list, category, cls(s, "FenLeiDetail"));
            // Reopening the category restores its place and counters.
            assertEquals(asList("3/3", qids.get(2), "1", "2"), state(a));
        }
    }

    static String title(Activity a) {
        // The title is the text of the first child of the segment view.
        return ((TextView) ((ViewGroup) a.findViewById(R.id.segmentViewSegmentOneFenLeiView)).getChildAt(0)).getText().toString();
    }

    @Test
    public void multipleChoiceIsGradedAsAWholeAndKeptPerMode() {
        MainActivity main = exerciseTab();
        Activity a = open(main, FOUR, R.id.tv_system_exercise, cls(FOUR, "SystemExercise"));
        ExamOne q5 = q(FOUR, 5), q8 = q(FOUR, 8);
        // Question 5, on page 4, is multiple choice: type "3", shown as 多选题, with ta "123".
        assertEquals(asList("5", "3", "123", "多选题"), asList(qidAt(a, 4), q5.type, q5.ta, text(page(a), R.id.tv_type)));
        // Submitting with no option chosen gives the no-choice toast.
        answer(a, "");
        assertEquals("您还没有选择答案哦~", ShadowToast.getTextOfLatestToast());
        // A second tap on an option takes it back.
        answer(a, "2313");
        // The page is graded with "12", and its submit button is hidden.
        assertGraded(a, q5, "12");
        assertEquals(View.GONE, page(a).findViewById(R.id.btn_submit).getVisibility());
        advance(300);
        // "12" against "123" counts as wrong as a whole, so the page stays on 5/52 and question 5
        // enters the book.
        assertEquals(asList("5/52", "5", "0", "1"), state(a));
        assertEquals(asList("5"), wrongBook(FOUR));
        qidAt(a, 7);
        answer(a, q8.ta);
        assertGraded(a, q8, q8.ta);
        advance(300);
        // The right answer on question 8 turns the page to 9 and makes the counters 1 and 1.
        assertEquals(asList("9/52", "9", "1", "1"), state(a));
        // A right answer stores error_tag "2".
        assertEquals("2", q(FOUR, 8).error_tag);

        // Random practice keeps its own answers: question 5 is unanswered there, and answering it
        // leaves the sequential answer.
        a = open(main, FOUR, R.id.tv_random_exercise, cls(FOUR, "RandomExercise"));
        // The loop swipes page by page until question 5 is shown; the body is empty because qidAt
        // does the swiping.
        for (int i = 0; !qidAt(a, i).equals("5"); i++) {
        }
        // The submit button shows, so the question is unanswered in this mode.
        assertEquals(View.VISIBLE, page(a).findViewById(R.id.btn_submit).getVisibility());
        answer(a, "123");
        // The random answer is stored apart, and the sequential "12" stays.
        assertEquals(asList("123", "12"), asList(q(FOUR, 5).randomAnswer, q(FOUR, 5).systemAnswer));
    }

    @Test
    public void bookmarksFromEveryPracticeArePracticedUntilRemoved() {
        MainActivity main = exerciseTab();
        for (int s : new int[]{ONE, FOUR}) {
            Activity a = open(main, s, R.id.tv_system_exercise, cls(s, "SystemExercise"));
            // Question 1 is marked, question 2 is checked unmarked, and question 1 still shows as
            // marked.
            bookmark(a, 0, true);
            bookmark(a, 1, false);
            bookmark(a, 0, false);
            close(a);
            // After reopening, the mark has persisted. Two taps turn it off and on again, so
            // question 1 stays marked.
            a = open(main, s, R.id.tv_system_exercise, cls(s, "SystemExercise"));
            bookmark(a, 0, true);
            bookmark(a, 0, true);

            Activity list = open(main, s, pick(s, R.id.tv_practice, R.id.tv_practice_four),
                    pick(s, FenleiActivity.class, FenleiFour2Activity.class));
            a = open(list, pick(s, R.id.one_jiaoJingShouShi, R.id.four_jiaoJingShouShi), cls(s, "FenLeiDetail"));
            // taken holds question 1 and the category's first two questions. The category's second
            // question is marked, which makes two bookmarks.
            List<String> taken = asList("1", qidAt(a, 0), qidAt(a, 1));
            bookmark(a, 1, true);
            bookmark(a, 0, false);
            bookmark(a, 1, false);

            a = open(main, s, R.id.tv_random_exercise, cls(s, "RandomExercise"));
            int i = 0;
            // The loop finds two adjacent random pages that are both outside taken, so the two new
            // marks bring the total to four.
            while (taken.contains(qidAt(a, i)) || taken.contains(qidAt(a, i + 1))) {
                i++;
            }
            bookmark(a, i, true);
            bookmark(a, i + 1, true);

            List<String> marked = s == ONE ? ExamOneDao.getInstance(null).findAllCollect() : ExamFourDao.getInstance(null).findAllCollect();
            assertEquals(4, marked.size());
            a = open(main, s, R.id.lltv_collect, cls(s, "CollectExercise"));
            // The bookmark screen opens on the first of the four.
            assertEquals(asList("1/4", marked.get(0)), asList(text(a, R.id.tv_total), qid(a)));
            qidAt(a, 1);
            close(a);
            a = open(main, s, R.id.lltv_collect, cls(s, "CollectExercise"));
            // Reopening resumes on the second bookmark.
            assertEquals(asList("2/4", marked.get(1)), asList(text(a, R.id.tv_total), qid(a)));
            tap(a, R.id.ll_collect);
            // Unmarking drops the question from the list: the total shrinks to 3, the next
            // question slides into place, and collect becomes "0".
            assertEquals(asList("2/3", marked.get(2), "0"), asList(text(a, R.id.tv_total), qid(a), q(s, marked.get(1)).collect));
            // Three more taps unmark the rest; then the empty view shows and the bottom bar hides.
            for (int k = 0; k < 3; k++) {
                tap(a, R.id.ll_collect);
            }
            assertEquals(asList(View.VISIBLE, View.GONE), asList(visibility(a, R.id.ll_empty), visibility(a, R.id.ll_bottom)));
            close(a);
            assertEquals(View.VISIBLE, visibility(open(main, s, R.id.lltv_collect, cls(s, "CollectExercise")), R.id.ll_empty));
        }
    }

    /** Swipes to page i, whose bookmark shows the question's state; a tap turns it over. */
    static void bookmark(Activity a, int i, boolean tap) {
        String id = qidAt(a, i);
        // A tap needs two rounds, checking the state before and after; without a tap there is one
        // round.
        for (int k = 0; k < (tap ? 2 : 1); k++) {
            boolean on = "1".equals(q(subject(a), id).collect);
            // The label and icon must match the stored collect flag: "1" shows 已收藏 with shoucang2,
            // and anything else shows 收藏 with shoucang.
            assertEquals(asList(on ? "已收藏" : "收藏", on ? R.drawable.shoucang2 : R.drawable.shoucang),
                    asList(text(a, R.id.tv_collect), image(a.getWindow().getDecorView(), R.id.iv_collect)));
            if (tap && k == 0) {
                // The tap happens only in the first round and flips the stored flag.
                tap(a, R.id.ll_collect);
                assertEquals(on ? "0" : "1", q(subject(a), id).collect);
            }
        }
    }

    @Test
    public void wrongQuestionBookIsPracticedAndEmptiedByRemoving() {
        MainActivity main = exerciseTab();
        for (int s : new int[]{ONE, FOUR}) {
            Activity a = open(main, s, R.id.lltv_err, cls(s, "ErrExercise"));
            assertEquals(View.VISIBLE, visibility(a, R.id.ll_empty));
            close(a);
            a = open(main, s, R.id.tv_system_exercise, cls(s, "SystemExercise"));
            // Wrong answers on pages 0, 2 and 3 put questions 1, 3 and 4 in the book.
            for (int i : new int[]{0, 2, 3}) {
                qidAt(a, i);
                answer(a, wrong(q(s, i + 1).ta));
            }
            close(a);

            a = open(main, s, R.id.lltv_err, cls(s, "ErrExercise"));
            ExamOne q1 = q(s, 1);
            // The book opens on question 1 of 3.
            assertEquals(asList("1/3", "1"), asList(text(a, R.id.tv_total), qid(a)));
            answer(a, q1.ta);
            // A graded page takes no second tap, not even on the chosen option.
            touch(page(a).findViewById(OPTIONS[q1.ta.charAt(0) - '1']));
            // The right option shows the dui mark, and the explanation shows.
            assertEquals(asList(R.drawable.dui, q1.bestanswer), asList(image(page(a), MARKS[q1.ta.charAt(0) - '1']), text(page(a), R.id.tv_answer_detail)));
            advance(300);
            // The right answer turns the page to question 3 (2/3), with counters 1 and 0.
            assertEquals(asList("2/3", "3", "1", "0"), state(a));
            tap(a, R.id.ll_remove);
            // Removing the unanswered question takes back no point.
            assertEquals(asList("2/2", "2", q(s, 3).ta, asList("1", "0")), asList(text(a, R.id.tv_total), q(s, 3).error_tag, q(s, 3).systemAnswer, counters(a)));
            close(a);
            // The book's answers belong to sequential practice: random practice starts untouched.
            a = open(main, s, R.id.tv_random_exercise, cls(s, "RandomExercise"));
            assertEquals(asList("0", "0"), counters(a));
            close(a);

            // The question answered right has left the book too.
            a = open(main, s, R.id.lltv_err, cls(s, "ErrExercise"));
            // Only question 4 remains, because question 1 left the book when answered right.
            assertEquals(asList("1/1", "4"), asList(text(a, R.id.tv_total), qid(a)));
            tap(a, R.id.ll_remove);
            // Removing the last question shows the empty view and empties the book.
            assertEquals(asList(View.VISIBLE, emptyList()), asList(visibility(a, R.id.ll_empty), wrongBook(s)));
            close(a);
        }
    }
}
