/*
 * Holds one user's score on one paper, identified by a composite id of userId and paperId joined
 * with "|". getId builds this id, setId parses it back into the two fields, and getEntityId
 * returns the same string. equals and hashCode compare all five data fields.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.springframework.util.StringUtils;

/**
 * 用户成绩对象
 */
public class ExamResultItem implements Entity
{
    /**
     * getId and setId both use this separator, so the string built by one is the form the other
     * parses.
     */
    private final String delimiter = "|";

    private static final long serialVersionUID = 1L;

    /**
     * 用户Id
     */
    private String userId;

    /**
     * 试卷Id
     */
    private int paperId;

    /**
     * 考试时间
     */
    private String examinationTime;

    /**
     * 成绩
     */
    private int grade;

    /**
     * 成绩标记
     */
    private int flag;

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ( (examinationTime == null) ? 0 : examinationTime.hashCode());
        result = prime * result + flag;
        result = prime * result + grade;
        result = prime * result + paperId;
        result = prime * result + ( (userId == null) ? 0 : userId.hashCode());
        return result;
    }

    public String getUserId()
    {
        return userId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object examResultItem)
    {
        if (this == examResultItem)
        {
            return true;
        }
        if (examResultItem == null)
        {
            return false;
        }
        if (getClass() != examResultItem.getClass())
        {
            return false;
        }
        final ExamResultItem other = (ExamResultItem) examResultItem;
        if (this.examinationTime == null)
        {
            if (other.examinationTime != null)
            {
                return false;
            }
        }
        else if (!this.examinationTime.equals(other.examinationTime))
        {
            return false;
        }
        if (this.flag != other.flag)
        {
            return false;
        }
        if (this.grade != other.grade)
        {
            return false;
        }
        if (this.paperId != other.paperId)
        {
            return false;
        }
        if (this.userId == null)
        {
            if (other.userId != null)
            {
                return false;
            }
        }
        else if (!this.userId.equals(other.userId))
        {
            return false;
        }
        return true;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public int getPaperId()
    {
        return paperId;
    }

    public void setPaperId(int paperId)
    {
        this.paperId = paperId;
    }

    public String getExaminationTime()
    {
        return examinationTime;
    }

    public void setExaminationTime(String examinationTime)
    {
        this.examinationTime = examinationTime;
    }

    public int getGrade()
    {
        return grade;
    }

    public void setGrade(int grade)
    {
        this.grade = grade;
    }

    public int getFlag()
    {
        return flag;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    public String getId()
    {
        // For example, userId "u1" with paperId 7 gives "u1|7". A null userId is appended as the
        // text "null", giving "null|7", which setId turns back into null.
        return StringUtils.arrayToDelimitedString(new String[] { userId, String.valueOf(paperId) }, delimiter);
    }

    public void setId(String id)
    {
        // Null, empty or whitespace-only input is ignored, so both fields keep their current
        // values.
        if (!StringUtils.hasText(id))
            return;

        String[] array = StringUtils.delimitedListToStringArray(id, delimiter);
        // The incoming id must contain as many separators as the current getId(), which is one
        // when userId has no "|". For example, "u1|7" passes, while "u1" or "u1|7|x" throws
        // IllegalArgumentException.
        if (StringUtils.countOccurrencesOf(getId(), delimiter) != StringUtils.countOccurrencesOf(id, delimiter))
            throw new IllegalArgumentException("Id is invalid, ExamResultItem is composite id [userId, paperId], id:["
                    + id + "]");
        // Any part that is the literal text "null" becomes null, so the round trip from getId
        // works. A "null" second part then makes the parse below throw.
        for (int i = 0; i < array.length; i++)
        {
            if (array[i].equals("null"))
                array[i] = null;
        }

        // The second part must parse as an int. "u1|" or "u1|abc" throws NumberFormatException
        // before either field is set.
        int parsedPaperId = Integer.parseInt(array[1]);
        this.userId = array[0];
        this.paperId = parsedPaperId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }

    public String getEntityId()
    {
        // The entity id is the composite "userId|paperId" from getId, not a single field.
        return getId();
    }

}
