package com.zennevo.yylearncar.module;

/**
 * No toString and no nested types; every field stays null until filled.
 */
public class ExamOne {

    /**
     * type : 常识
     */

    public String id;
    public String type;
    /**
     * bestanswer : B
     * answer_a : 正确
     * answer_b : 错误
     * answer_c :
     * answer_d :
     * ta :
     * imageurl :
     * newurl :
     */

    public String q_id;

    public String question;
    public String bestanswer;
    public String answer_a;
    public String answer_b;
    public String answer_c;
    public String answer_d;
    public String ta;
    public String imageurl;
    public String newurl;

    /**
     * Flags are strings; test them with "1".equals(x) so a null flag reads as unset.
     */
    public String collect;  //收藏 1

    public String error_tag;  //错题      1
    public String specialErrTag;  //专项错题    1

    public String specialAnswer; //专项考试用户保存答案
    public String randomAnswer; //随机考试用户保存答案
    public String examAnswer;  //用户保存答案
    public String systemAnswer; //系统随机保存答案  用于随机考试

}
