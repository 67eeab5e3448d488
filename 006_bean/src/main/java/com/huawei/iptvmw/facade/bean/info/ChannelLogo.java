/*
 * Stores where and when a channel logo is drawn: a box given by locationX, locationY, width and
 * height, the times beginTime, showTime and hideTime as whole numbers, and the biz domains it
 * applies to. Nothing here relates the times to each other or checks that the box fits a screen.
 * The url doubles as the entity id.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A channel logo with its place on screen and its show/hide times, per biz domain.
 */
public class ChannelLogo implements Entity
{
    private static final long serialVersionUID = 1L;

    private int beginTime;

    /**
     * Stored as given, not copied; equals and hashCode read its elements, so a caller that edits
     * the array later changes their results.
     */
    private String[] bizDomains;

    private int height;

    private int hideTime;

    private int locationX;

    private int locationY;

    private int showTime;

    private String url;

    private int width;

    public String getEntityId()
    {
        // A logo with no url has a null entity id, and two logos with the same url but different
        // boxes or times share one id while not being equal.
        return url;
    }

    public int getBeginTime()
    {
        return beginTime;
    }

    public void setBeginTime(int beginTime)
    {
        this.beginTime = beginTime;
    }

    public String[] getBizDomains()
    {
        return bizDomains;
    }

    public void setBizDomains(String[] bizDomains)
    {
        this.bizDomains = bizDomains;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public int getHideTime()
    {
        return hideTime;
    }

    public void setHideTime(int hideTime)
    {
        this.hideTime = hideTime;
    }

    public int getLocationX()
    {
        return locationX;
    }

    public void setLocationX(int locationX)
    {
        this.locationX = locationX;
    }

    public int getLocationY()
    {
        return locationY;
    }

    public void setLocationY(int locationY)
    {
        this.locationY = locationY;
    }

    public int getShowTime()
    {
        return showTime;
    }

    public void setShowTime(int showTime)
    {
        this.showTime = showTime;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    @Override
    public int hashCode()
    {
        // All nine fields are hashed, bizDomains element by element through the Object[] overload,
        // so equal arrays in different objects hash alike.
        return new HashCodeBuilder()
            .append(beginTime)
            .append(bizDomains)
            .append(height)
            .append(hideTime)
            .append(locationX)
            .append(locationY)
            .append(showTime)
            .append(url)
            .append(width).toHashCode();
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
        ChannelLogo other = (ChannelLogo) obj;
        // bizDomains is compared element by element and in order, so {"a","b"} and {"b","a"} are
        // not equal, and a null array matches only null.
        return new EqualsBuilder()
            .append(beginTime, other.beginTime)
            .append(bizDomains, other.bizDomains)
            .append(height, other.height)
            .append(hideTime, other.hideTime)
            .append(locationX, other.locationX)
            .append(locationY, other.locationY)
            .append(showTime, other.showTime)
            .append(url, other.url)
            .append(width, other.width).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
