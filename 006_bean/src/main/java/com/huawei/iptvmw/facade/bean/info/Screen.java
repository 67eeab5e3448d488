/*
 * Describes one screen as a mutable bean, including an array of Seat objects and a separate
 * seatNum count. The setters store values untouched, so this class never keeps seatNum and
 * seats.length in step. The array given to setSeats is the same one getSeats returns, so changes
 * to its elements show through both. equals and hashCode include every field, and for the array
 * the builders walk it element by element rather than comparing references.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A screen of a smart-TV desktop, with its seats.
 */
public class Screen implements Entity
{
    private static final long serialVersionUID = 1L;

    private String description;

    /**
     * Holds an id as a String; nothing here checks that it matches any entry in seats.
     */
    private String hotSeatId;

    private String relatedDesktopId;

    private String screenId;

    private String screenLogoURL;

    private String screenName;

    private String screenNo;

    private String screenTag;

    /**
     * Independent of seats: a screen with seatNum 4 and a two-element array is accepted as is.
     */
    private int seatNum;

    /**
     * May be null; the builders treat a null array as equal only to another null array.
     */
    private Seat[] seats;

    private String updateTime;

    /**
     * Returns screenId, so the identifier is null until setScreenId is called.
     */
    public String getEntityId()
    {
        return screenId;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getHotSeatId()
    {
        return hotSeatId;
    }

    public void setHotSeatId(String hotSeatId)
    {
        this.hotSeatId = hotSeatId;
    }

    public String getRelatedDesktopId()
    {
        return relatedDesktopId;
    }

    public void setRelatedDesktopId(String relatedDesktopId)
    {
        this.relatedDesktopId = relatedDesktopId;
    }

    public String getScreenId()
    {
        return screenId;
    }

    public void setScreenId(String screenId)
    {
        this.screenId = screenId;
    }

    public String getScreenLogoURL()
    {
        return screenLogoURL;
    }

    public void setScreenLogoURL(String screenLogoURL)
    {
        this.screenLogoURL = screenLogoURL;
    }

    public String getScreenName()
    {
        return screenName;
    }

    public void setScreenName(String screenName)
    {
        this.screenName = screenName;
    }

    public String getScreenNo()
    {
        return screenNo;
    }

    public void setScreenNo(String screenNo)
    {
        this.screenNo = screenNo;
    }

    public String getScreenTag()
    {
        return screenTag;
    }

    public void setScreenTag(String screenTag)
    {
        this.screenTag = screenTag;
    }

    public int getSeatNum()
    {
        return seatNum;
    }

    public void setSeatNum(int seatNum)
    {
        this.seatNum = seatNum;
    }

    public Seat[] getSeats()
    {
        return seats;
    }

    /**
     * Keeps the caller's array without copying it, so later writes to its slots change this
     * screen's equality and hash.
     */
    public void setSeats(Seat[] seats)
    {
        this.seats = seats;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    @Override
    public int hashCode()
    {
        // HashCodeBuilder hashes the seats array element by element in order, so two screens
        // holding equal Seat elements in the same order hash alike even in different array
        // objects.
        return new HashCodeBuilder()
            .append(description)
            .append(hotSeatId)
            .append(relatedDesktopId)
            .append(screenId)
            .append(screenLogoURL)
            .append(screenName)
            .append(screenNo)
            .append(screenTag)
            .append(seatNum)
            .append(seats)
            .append(updateTime).toHashCode();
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
        Screen other = (Screen) obj;
        // Seats are compared slot by slot after a length check, so the same seats in another order
        // make the screens unequal.
        return new EqualsBuilder()
            .append(description, other.description)
            .append(hotSeatId, other.hotSeatId)
            .append(relatedDesktopId, other.relatedDesktopId)
            .append(screenId, other.screenId)
            .append(screenLogoURL, other.screenLogoURL)
            .append(screenName, other.screenName)
            .append(screenNo, other.screenNo)
            .append(screenTag, other.screenTag)
            .append(seatNum, other.seatNum)
            .append(seats, other.seats)
            .append(updateTime, other.updateTime).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
