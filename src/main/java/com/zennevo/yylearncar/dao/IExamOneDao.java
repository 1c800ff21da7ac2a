/*
 * Declares storage operations on ExamOne questions keyed by a String exam_id. They fetch one
 * question, write a user's answer, set error and collect tags, count questions and tagged results,
 * and reset answers and tags to defaults. The operations come in Exam, Random and System variants,
 * and none of the reset methods takes an id.
 */
package com.zennevo.yylearncar.dao;

import com.zennevo.yylearncar.module.ExamOne;

public interface IExamOneDao {
    public ExamOne find(String exam_id);

    /**
     * Spelled Rondom, unlike the other Random methods, so implementers and callers must use this
     * exact name.
     */
    public boolean updateRondomAnswer(String user_answer, String exam_id);

    /**
     * The four tag setters share one shape, a type value followed by exam_id; the name prefix
     * selects the Exam, Random, plain or System variant.
     */
    public void updateExamErrTag(String type, String exam_id);

    public void updateRandomErrTag(String type, String exam_id);

    public void updateErrTag(String type, String exam_id);

    public String findIsCollect(String exam_id);

    public void updateCollect(String collectType, String exam_id);

    /**
     * 获得考试一共的题的数目
     *
     * @return
     */
    public int getTotalCount();

    /**
     * 获得所有错误的
     */
    public void findAllErr();

    /**
     * 获得所有收藏的
     */
    public void findAllCollect();

    /**
     * 获得错误的题目的数目的统计
     */
    public int getSystemErrorTrueTagCount(String type);

    /**
     * 获得随机题目的数目的统计
     */
    public int getRandomErrorTrueTagCount(String type);

    ///////////////////////////////处理顺序答案的默认值问题
    public boolean updateExamDefaultAnswer();

    /**
     * 更新顺序练习的答案
     *
     * @param exam_id
     * @return
     */
    public boolean updateExamAnswer(String user_answer, String exam_id);
    ///////////////////////////////处理顺序答案的默认值问题

    //////////////////////////处理随机的默认值问题
    public boolean updateRandomDefaultAnswer();

    public boolean updateRandomErrDefaultAnswer();

    //////////////////////////处理随机的默认值问题

    //////////////////////////处理顺序错题的默认值问题
    public boolean updateExamErrDefaultAnswer();
    //////////////////////////处理顺序错题的默认值问题

    //////////////////////////处理模拟的默认值问题

    public boolean updateSystemDefaultAnswer();

    //////////////////////////处理模拟的默认值问题

    //////////////////////////处理模拟错误题的默认值问题
    public void updateSystemErrTag(String type, String exam_id);

    public boolean updateSystemErrDefaultTag();
    //////////////////////////处理模拟错误题的默认值问题

}
