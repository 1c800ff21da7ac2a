/*
 * These Robolectric tests check the question-bank rules that the practice screens rely on. Before
 * each test, the shipped examAll.db asset is copied into the app's files directory, so every test
 * starts from an unanswered, uncollected bank. The tests drive ExamOneDao and ExamFourDao through
 * their update methods, which take the new value first and the question id second. They then read
 * the results back through the find, count and list methods. Together they cover answers,
 * right/wrong tags, the wrong-question book, collecting and the per-mode resets.
 */
package com.zennevo.yylearncar.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zennevo.yylearncar.module.ExamOne;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;

/** The practice screens' rules, through both DAOs on a copy of the shipped examAll.db. */
@RunWith(RobolectricTestRunner.class)
public class ExamDaoTest {
    /**
     * Subject-one DAO. The bank has 104 questions, addressed by string ids "1" to "104".
     */
    private ExamOneDao one;
    /**
     * Subject-four DAO. The bank has 52 questions, addressed by string ids "1" to "52".
     */
    private ExamFourDao four;

    @Before
    public void copyBank() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        InputStream in = app.getAssets().open("examAll.db");
        OutputStream out = new FileOutputStream(app.getFilesDir() + "/examAll.db");
        byte[] buf = new byte[8192];
        // Copies in 8 KB chunks until read returns -1 at the end of the asset. The copy overwrites
        // whatever an earlier test left in the file.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        out.close();
        // The singletons keep the first context they were given; each test has a new one.
        one = ExamOneDao.getInstance(app);
        // Resetting the field makes the DAO open the file just copied through this test's
        // application.
        one.context = app;
        four = ExamFourDao.getInstance(app);
        four.context = app;
    }

    @Test
    public void everyQuestionNumberUpToTheTotalIsAQuestionTheScreensCanShow() throws Exception {
        assertEquals(104, one.getTotalCount());
        assertEquals(52, four.getTotalCount());
        int multiple = 0;
        for (int i = 1; i <= 52; i++) {
            // Type "3" counts as multiple choice. The rest of the 52 are the other types.
            if ("3".equals(four.findType(i + ""))) {
                multiple++;
            }
        }
        // The mock exam of subject four draws 40 questions of other types and 10 multiple-choice.
        assertTrue(52 - multiple >= 40 && multiple >= 10);
        for (int i = 1; i <= 104 + 52; i++) {
            // Questions 1 to 104 come from subject one, and higher numbers map into subject four.
            // For example, i = 105 reads four.find("1") and i = 156 reads four.find("52").
            ExamOne q = i <= 104 ? one.find(i + "") : four.find(i - 104 + "");
            assertNotNull(q.type);
            assertNotNull(q.ta);
            // In the shipped bank, all six state columns start at "0" for every question.
            assertEquals(Arrays.asList("0", "0", "0", "0", "0", "0"), Arrays.asList(q.collect, q.error_tag,
                    q.systemAnswer, q.randomAnswer, q.examAnswer, q.specialAnswer));
            if (q.newurl != null) {
                // open throws if the image is missing. Every "jpg" in the name is replaced, so
                // "a.jpg" is looked up as imgs/a.webp.
                RuntimeEnvironment.getApplication().getAssets()
                        .open("imgs/" + q.newurl.replace("jpg", "webp")).close();
            }
        }
    }

    @Test
    public void categoryAndChapterListsReturnTheirQuestionsQids() {
        // Categories go through point_map on the id column, but hand back q_ids.
        assertEquals(Arrays.asList("54", "55", "56"), one.findAllJiaoJingShouShi());
        assertEquals(Arrays.asList("12", "13", "14"), four.findAllTeShuLuDuan());
        // This is question 14's correct answer. It is used as the given answer in the answering
        // test below.
        assertEquals("134", four.find("14").ta);
        assertEquals(Arrays.asList("47", "48", "50"), four.findAllZhangJieSix());
        assertEquals(15, one.findAllZhangJieJiDongChe().size());
    }

    @Test
    public void answeringSetsTheModesAnswerAndTagAndTheWrongQuestionBook() {
        // Every update takes the value first and the question id second. Here question 3's
        // system-mode answer is set to "2".
        one.updateSystemAnswer("2", "3");
        one.updateSystemErrTag("1", "3");
        // Tag "1" puts a question into the wrong-question book, and tag "2" takes it out again.
        one.updateErrTag("1", "3");
        one.updateRondomAnswer("1", "5");
        one.updateRandomErrTag("2", "5");
        assertEquals("2", one.find("3").systemAnswer);
        assertEquals("1", one.findSystemIsTrueOrFalseTag("3"));
        // Counts the questions whose system-mode tag equals the given value. After the update only
        // question 3 has "1".
        assertEquals(1, one.getSystemErrorTrueTagCount("1"));
        assertEquals("1", one.find("5").randomAnswer);
        assertEquals(1, one.getRandomErrorTrueTagCount("2"));
        assertEquals(Collections.singletonList("3"), one.findAllErr());
        one.updateErrTag("2", "3");
        assertEquals(0, one.findAllErr().size());

        four.updateFenLeiAnswer("134", "14");
        four.updateFenLeiErrTag("2", "14");
        // Question 14 is tagged "2" here, so it stays out of the book. That is why findAllErr
        // lists only question 13.
        four.updateErrTag("2", "14");
        four.updateExamAnswer("2", "13");
        four.updateExamErrTag("1", "13");
        four.updateErrTag("1", "13");
        assertEquals("134", four.find("14").specialAnswer);
        assertEquals(1, four.getTeShuLuDuanErrorTrueTagCount("2"));
        // Question 14's tag set through updateFenLeiErrTag is counted by both the special-road
        // count and the chapter-five count.
        assertEquals(1, four.getZhangJieFiveErrorTrueTagCount("2"));
        assertEquals("2", four.find("13").examAnswer);
        assertEquals("1", four.findExamIsTrueOrFalseTag("13"));
        assertEquals(Collections.singletonList("13"), four.findAllErr());
    }

    @Test
    public void collectingAndUncollecting() {
        // Collect flag "1" marks a question as collected, and "0" unmarks it. Each DAO keeps its
        // own list.
        one.updateCollect("1", "7");
        four.updateCollect("1", "9");
        assertEquals("1", one.findIsCollect("7"));
        assertEquals(Collections.singletonList("7"), one.findAllCollect());
        assertEquals(Collections.singletonList("9"), four.findAllCollect());
        one.updateCollect("0", "7");
        four.updateCollect("0", "9");
        assertEquals("0", one.findIsCollect("7"));
        assertEquals(0, one.findAllCollect().size() + four.findAllCollect().size());
    }

    @Test
    public void eachModesResetClearsItsAnswersAndTagsButKeepsTheWrongQuestionBook() {
        one.updateSystemAnswer("1", "2");
        one.updateSystemErrTag("1", "2");
        one.updateRondomAnswer("1", "2");
        one.updateRandomErrTag("1", "2");
        one.updateExamAnswer("1", "2");
        one.updateExamErrTag("1", "2");
        one.updateFenLeiAnswer("1", "2");
        one.updateFeneiErrTag("1", "2");
        one.updateErrTag("1", "2");
        one.updateSystemDefaultAnswer();
        one.updateSystemErrDefaultTag();
        one.updateRandomDefaultAnswer();
        one.updateRandomErrDefaultTag();
        one.updateExamDefaultAnswer();
        one.updateExamErrDefaultAnswer();
        one.updateFenLeiDefaultAnswer();
        one.updateFenLeiErrDefaultTag();
        ExamOne q = one.find("2");
        assertEquals(Arrays.asList("0", "0", "0", "0", "0", "0", "0", "0"), Arrays.asList(
                q.systemAnswer, q.randomAnswer, q.examAnswer, q.specialAnswer,
                one.findSystemIsTrueOrFalseTag("2"), one.findRandomIsTrueOrFalseTag("2"),
                one.findExamIsTrueOrFalseTag("2"), one.findFenLeiIsTrueOrFalseTag("2")));
        assertEquals(Collections.singletonList("2"), one.findAllErr());

        four.updateRandomAnswer("13", "2");
        four.updateRandomErrTag("1", "2");
        four.updateSystemErrTag("2", "2");
        four.updateFenLeiErrTag("2", "2");
        four.updateRandomDefaultAnswer();
        // On subject four this method clears the random-mode tags: the count of tag "1" drops from
        // 1 to 0.
        four.updateRandomErrDefaultAnswer();
        assertEquals("0", four.find("2").randomAnswer);
        assertEquals(0, four.getRandomErrorTrueTagCount("1"));
        four.updateRandomErrTag("1", "2");
        four.updateRandomErrDefaultTag();
        four.updateSystemErrDefaultTag();
        four.updateFenLeiErrDefaultTag();
        // After the tag resets, all 52 questions read "0" in random and system mode. This includes
        // question 2, which had been given system tag "2".
        assertEquals(52, four.getRandomErrorTrueTagCount("0"));
        assertEquals(52, four.getSystemErrorTrueTagCount("0"));
        assertEquals("0", four.findFenLeiIsTrueOrFalseTag("2"));
    }
}
