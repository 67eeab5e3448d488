/*
 * Keeps a user's pay-per-view items and monthly items in two lists, alongside the userId that also
 * serves as the entity identifier. Both lists start out as empty ArrayLists, so the getters do not
 * return null unless a setter has stored null. The getters hand back the live lists, so edits made
 * through them change equals and hashCode.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * What a user has ordered: the pay-per-view records and the monthly products. User keeps one for
 * its orders and one for the presents it got, and reads and writes both lists through it.
 */
public class UserSubscribe implements Entity
{
    private static final long serialVersionUID = 1L;

    /**
     * Created empty at construction, so callers can add to it without a null check.
     */
    private List<PPVInfoItem> ppvInfoList = new ArrayList<PPVInfoItem>();

    private List<MonthInfoItem> monthInfoList = new ArrayList<MonthInfoItem>();

    private String userId;

    public String getEntityId()
    {
        return userId;
    }

    public List<PPVInfoItem> getPPVInfoList()
    {
        return ppvInfoList;
    }

    /**
     * Stores the given list itself in place of the default; passing null makes getPPVInfoList
     * return null.
     */
    public void setPPVInfoList(List<PPVInfoItem> ppvInfoList)
    {
        this.ppvInfoList = ppvInfoList;
    }

    public List<MonthInfoItem> getMonthInfoList()
    {
        return monthInfoList;
    }

    public void setMonthInfoList(List<MonthInfoItem> monthInfoList)
    {
        this.monthInfoList = monthInfoList;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    @Override
    public int hashCode()
    {
        // List hash codes depend on element order, so the same items in another order usually hash
        // differently.
        return new HashCodeBuilder().append(ppvInfoList).append(monthInfoList).append(userId).toHashCode();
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
        UserSubscribe other = (UserSubscribe) obj;
        // List.equals compares the lists element by element in order, using each element's equals.
        return new EqualsBuilder().append(ppvInfoList, other.ppvInfoList).append(monthInfoList, other.monthInfoList)
            .append(userId, other.userId).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
