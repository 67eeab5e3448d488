/*
 * Pairs an exam paper id with a question id. The pair, joined by an underscore, is the entity key,
 * and equals and hashCode use exactly those two fields, so equality and key agree.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Relation of an exam paper to one of its questions.
 */
public class ExamPaperQuestion implements Entity
{
    private static final long serialVersionUID = 1L;

    private String paperId;

    private String questionId;

    public String getEntityId()
    {
        // Paper "p1" and question "q3" give "p1_q3".
        return paperId + "_" + questionId;
    }

    public String getPaperId()
    {
        return paperId;
    }

    public void setPaperId(String paperId)
    {
        this.paperId = paperId;
    }

    public String getQuestionId()
    {
        return questionId;
    }

    public void setQuestionId(String questionId)
    {
        this.questionId = questionId;
    }

    /**
     * HashCodeBuilder seeds 17 and multiplies by 37 per field; with both ids null the result is
     * 17*37*37 = 23273.
     */
    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(paperId)
            .append(questionId).toHashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        ExamPaperQuestion other = (ExamPaperQuestion) obj;
        // EqualsBuilder counts two null ids as equal, so two blank instances are equal to each
        // other.
        return new EqualsBuilder()
            .append(paperId, other.paperId)
            .append(questionId, other.questionId).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
