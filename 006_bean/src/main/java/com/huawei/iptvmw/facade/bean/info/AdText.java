/*
 * Holds one advertising text entry: two content strings, start and end times kept as plain
 * strings, an area id and two recycle settings. The publish id is also the entity id. equals and
 * hashCode cover all eight fields, so two entries that share a publish id but differ in, say, area
 * are unequal. toString hands the whole object to StringUtil.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

/**
 * 广告文字
 */
public class AdText implements Entity
{

    private static final long serialVersionUID = -3287215048365203243L;

    /**
     * Also returned as text by getEntityId. Like the other int fields it stays 0 when never set.
     */
    private int publishId;

    private String contentlang1;

    private String contentlang2;

    /**
     * The start and end times are kept exactly as given; nothing here parses them or checks that
     * start comes before end.
     */
    private String startTime;

    private String endTime;

    private int areaId;

    /**
     * The recycle time and recycle speed are plain ints with no range check, so negative values
     * are kept as they are.
     */
    private int recycleTime;
    
    private int recycleSpeed;

    public int getAreaId()
    {
        return areaId;
    }

    public void setAreaId(int areaId)
    {
        this.areaId = areaId;
    }

    public String getContentlang1()
    {
        return contentlang1;
    }

    public void setContentlang1(String contentlang1)
    {
        this.contentlang1 = contentlang1;
    }

    public String getContentlang2()
    {
        return contentlang2;
    }

    public void setContentlang2(String contentlang2)
    {
        this.contentlang2 = contentlang2;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public int getPublishId()
    {
        return publishId;
    }

    public void setPublishId(int publishId)
    {
        this.publishId = publishId;
    }

    public int getRecycleTime()
    {
        return recycleTime;
    }

    public void setRecycleTime(int recycleTime)
    {
        this.recycleTime = recycleTime;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }
    
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Each field is folded in with multiplier 31, and a null string adds 0. Overflow wraps
        // around silently, which does not matter for a hash. The set of fields matches equals, so
        // equal entries always hash alike.
        result = prime * result + areaId;
        result = prime * result + ((contentlang1 == null) ? 0 : contentlang1.hashCode());
        result = prime * result + ((contentlang2 == null) ? 0 : contentlang2.hashCode());
        result = prime * result + ((endTime == null) ? 0 : endTime.hashCode());
        result = prime * result + publishId;
        result = prime * result + recycleTime;
        result = prime * result + ((startTime == null) ? 0 : startTime.hashCode());
        result = prime * result + recycleSpeed;
        return result;
    }

    public int getRecycleSpeed()
    {
        return recycleSpeed;
    }

    public String getEntityId()
    {
        return String.valueOf(publishId);
    }
    
    public void setRecycleSpeed(int recycleSpeed)
    {
        this.recycleSpeed = recycleSpeed;
    }

    @Override
    public boolean equals(Object adText)
    {
        if (this == adText)
        {
            return true;
        }
        if (adText == null)
        {
            return false;
        }
        if (getClass() != adText.getClass())
        {
            return false;
        }
        AdText other = (AdText) adText;
        // Fields are checked one at a time, and the first mismatch returns false. For each string,
        // null matches only null, and otherwise String.equals decides.
        if (areaId != other.areaId)
        {
            return false;
        }
        if (contentlang1 == null)
        {
            if (other.contentlang1 != null)
            {
                return false;
            }
        }
        else if (!contentlang1.equals(other.contentlang1))
        {
            return false;
        }
        if (contentlang2 == null)
        {
            if (other.contentlang2 != null)
            {
                return false;
            }
        }
        else if (!contentlang2.equals(other.contentlang2))
        {
            return false;
        }
        if (endTime == null)
        {
            if (other.endTime != null)
            {
                return false;
            }
        }
        else if (!endTime.equals(other.endTime))
        {
            return false;
        }
        if (publishId != other.publishId)
        {
            return false;
        }
        if (recycleTime != other.recycleTime)
        {
            return false;
        }
        if (startTime == null)
        {
            if (other.startTime != null)
            {
                return false;
            }
        }
        else if (!startTime.equals(other.startTime))
        {
            return false;
        }
        // recycleSpeed is checked last, but hashCode includes it as well, so the two methods stay
        // consistent.
        if (recycleSpeed != other.recycleSpeed)
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // The text comes entirely from StringUtil.toString; nothing in this class shapes it.
        return StringUtil.toString(this);
    }

}
