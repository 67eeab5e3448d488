/*
 * Holds the bad and good appraisal counts and the recommendation count of one VOD, keyed by its
 * numeric VOD id. Setters store values as given with no range check, so negative counts are
 * accepted. Equality and hashing use all four ints, so two instances match only when the id and
 * every count agree.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Good/bad appraisal and recommendation counts of a VOD.
 */
public class VodAppraisementInfo implements Entity
{
    private static final long serialVersionUID = 1L;

    private int badAppraiseNum;

    private int goodAppraiseNum;

    private int recommendNum;

    private int vodId;

    /**
     * Gives the VOD id as a decimal string, so vodId 42 yields "42" and an unset id yields "0".
     */
    public String getEntityId()
    {
        return String.valueOf(vodId);
    }

    public int getBadAppraiseNum()
    {
        return badAppraiseNum;
    }

    public void setBadAppraiseNum(int badAppraiseNum)
    {
        this.badAppraiseNum = badAppraiseNum;
    }

    public int getGoodAppraiseNum()
    {
        return goodAppraiseNum;
    }

    public void setGoodAppraiseNum(int goodAppraiseNum)
    {
        this.goodAppraiseNum = goodAppraiseNum;
    }

    public int getRecommendNum()
    {
        return recommendNum;
    }

    public void setRecommendNum(int recommendNum)
    {
        this.recommendNum = recommendNum;
    }

    public int getVodId()
    {
        return vodId;
    }

    public void setVodId(int vodId)
    {
        this.vodId = vodId;
    }

    /**
     * Hashes the same four fields that equals compares, so equal instances always hash alike.
     */
    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(badAppraiseNum)
            .append(goodAppraiseNum)
            .append(recommendNum)
            .append(vodId).toHashCode();
    }

    /**
     * The getClass test means a subclass instance is never equal to a plain VodAppraisementInfo,
     * even when every value matches.
     */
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
        VodAppraisementInfo other = (VodAppraisementInfo) obj;
        return new EqualsBuilder()
            .append(badAppraiseNum, other.badAppraiseNum)
            .append(goodAppraiseNum, other.goodAppraiseNum)
            .append(recommendNum, other.recommendNum)
            .append(vodId, other.vodId).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
