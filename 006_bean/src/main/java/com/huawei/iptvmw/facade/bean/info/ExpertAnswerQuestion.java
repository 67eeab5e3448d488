/*
 * Holds one user question put to an expert together with the expert's answer, as a serializable
 * Entity whose key is the question ID. All eight fields are set and read through plain getters and
 * setters with no checks. equals and hashCode both cover every field, so two instances match only
 * when each field matches, with null matching only null. toString hands the object to the shared
 * StringUtil formatter.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

public class ExpertAnswerQuestion implements Entity
{
    
    /**
     * Fixed stream version for Java serialization; copies serialized under a different value fail
     * to deserialize into this class.
     */
    private static final long serialVersionUID = -1965093748384311671L;
    
    private String userId;
    
    // 提问ID
    private String questionId;
    
    // 提问内容
    private String questionContent;
    
    // 提问时间
    private String questionTime;
    
    // 专家ID
    private String expertId;
    
    // 回答时间
    private String answerTime;
    
    // 问题回答内容
    private String answerContent;
    
    /**
     * Answered flag held as an int; the setter accepts any int value, and the code here gives no
     * value a special meaning.
     */
    private int isAnswered;
    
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
    
    public String getExpertId()
    {
        return expertId;
    }
    
    public void setExpertId(String expertId)
    {
        this.expertId = expertId;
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
    
    public String getQuestionId()
    {
        return questionId;
    }
    
    public void setQuestionId(String questionId)
    {
        this.questionId = questionId;
    }
    
    public String getQuestionTime()
    {
        return questionTime;
    }
    
    public void setQuestionTime(String questionTime)
    {
        this.questionTime = questionTime;
    }
    
    public String getUserId()
    {
        return userId;
    }
    
    /**
     * Folds each field into the hash with the multiplier 31, counting a null field as 0; these are
     * the same eight fields that equals compares, so equal instances always hash alike.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + (answerContent == null ? 0 : answerContent.hashCode());
        result = prime * result + (answerTime == null ? 0 : answerTime.hashCode());
        result = prime * result + (expertId == null ? 0 : expertId.hashCode());
        result = prime * result + isAnswered;
        result = prime * result + (questionContent == null ? 0 : questionContent.hashCode());
        result = prime * result + (questionId == null ? 0 : questionId.hashCode());
        result = prime * result + (questionTime == null ? 0 : questionTime.hashCode());
        result = prime * result + (userId == null ? 0 : userId.hashCode());
        return result;
    }
    
    public void setUserId(String userId)
    {
        this.userId = userId;
    }
    
    /**
     * Compares field by field and returns false at the first mismatch; a null field matches only a
     * null field on the other side.
     */
    @Override
    public boolean equals(Object expertAnswerQuestion)
    {
        if (this == expertAnswerQuestion)
        {
            return true;
        }
        if (expertAnswerQuestion == null)
        {
            return false;
        }
        // getClass rather than instanceof requires the exact same class, so an instance of a
        // subclass never equals an instance of this class and the check stays symmetric.
        if (getClass() != expertAnswerQuestion.getClass())
        {
            return false;
        }
        ExpertAnswerQuestion other = (ExpertAnswerQuestion) expertAnswerQuestion;
        if (answerContent == null)
        {
            if (other.answerContent != null)
            {
                return false;
            }
        }
        else if (!answerContent.equals(other.answerContent))
        {
            return false;
        }
        if (answerTime == null)
        {
            if (other.answerTime != null)
            {
                return false;
            }
        }
        else if (!answerTime.equals(other.answerTime))
        {
            return false;
        }
        if (expertId == null)
        {
            if (other.expertId != null)
            {
                return false;
            }
        }
        else if (!expertId.equals(other.expertId))
        {
            return false;
        }
        // The primitive flag is compared directly, so 0 and 1 differ and there is no null case.
        if (isAnswered != other.isAnswered)
        {
            return false;
        }
        if (questionContent == null)
        {
            if (other.questionContent != null)
            {
                return false;
            }
        }
        else if (!questionContent.equals(other.questionContent))
        {
            return false;
        }
        if (questionId == null)
        {
            if (other.questionId != null)
            {
                return false;
            }
        }
        else if (!questionId.equals(other.questionId))
        {
            return false;
        }
        if (questionTime == null)
        {
            if (other.questionTime != null)
            {
                return false;
            }
        }
        else if (!questionTime.equals(other.questionTime))
        {
            return false;
        }
        if (userId == null)
        {
            if (other.userId != null)
            {
                return false;
            }
        }
        else if (!userId.equals(other.userId))
        {
            return false;
        }
        return true;
    }
    
    @Override
    public String toString()
    {
        // The text form is built by the shared StringUtil helper rather than by listing fields
        // here.
        return StringUtil.toString(this);
    }
    
    /**
     * The question ID is the entity key, so it is null until setQuestionId is called; changing it
     * while the instance sits in a hash-based collection also changes its hash.
     */
    @Override
    public String getEntityId()
    {
        return questionId;
    }
    
}
