/*
 * Serializable JavaBean with a getter/setter pair per field and no logic; the stub registers it
 * with Axis under its simple name in BEAN_NAMESPACE, and the getter names become the element names
 * on the wire.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * UserQuestion of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class UserQuestion implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * An int rather than a boolean, so any int value is stored as given; nothing here ties it to
     * whether answerContent or answerTime are set.
     */
    private int isAnswered;

    private String questionContent;

    /**
     * questionID is an int and reads 0 until set, while expertID next to it is a String that stays
     * null until set.
     */
    private int questionID;

    private String questionTime;

    private String answerContent;

    private String answerTime;

    private String expertID;

    public UserQuestion()
    {
    }

    public int getIsAnswered()
    {
        return isAnswered;
    }

    public void setIsAnswered(int isAnswered)
    {
        this.isAnswered = isAnswered;
    }

    public String getQuestionContent()
    {
        return questionContent;
    }

    public void setQuestionContent(String questionContent)
    {
        this.questionContent = questionContent;
    }

    public int getQuestionID()
    {
        return questionID;
    }

    public void setQuestionID(int questionID)
    {
        this.questionID = questionID;
    }

    public String getQuestionTime()
    {
        return questionTime;
    }

    public void setQuestionTime(String questionTime)
    {
        this.questionTime = questionTime;
    }

    public String getAnswerContent()
    {
        return answerContent;
    }

    public void setAnswerContent(String answerContent)
    {
        this.answerContent = answerContent;
    }

    public String getAnswerTime()
    {
        return answerTime;
    }

    public void setAnswerTime(String answerTime)
    {
        this.answerTime = answerTime;
    }

    public String getExpertID()
    {
        return expertID;
    }

    public void setExpertID(String expertID)
    {
        this.expertID = expertID;
    }
}
