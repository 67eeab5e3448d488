/*
 * Models a reply with an int result code and an array of UserQuestion entries; each accessor reads
 * or writes its field directly, without checks or copies.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * QueryUserQuestionResp of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class QueryUserQuestionResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * As a primitive, result reads 0 until setResult runs, so an unset result looks the same as an
     * explicit 0.
     */
    private int result;

    private UserQuestion[] userQuestion;

    public QueryUserQuestionResp()
    {
    }

    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    public UserQuestion[] getUserQuestion()
    {
        return userQuestion;
    }

    public void setUserQuestion(UserQuestion[] userQuestion)
    {
        this.userQuestion = userQuestion;
    }
}
