/*
 * Extends MediaFile with the fields of a playbill media file and folds the inherited state into
 * equality and hashing. equals and hashCode first take the result of the MediaFile versions, then
 * append the seven fields declared here in matching order. Setters store values as given; times
 * stay Strings and the int fields default to 0.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A media file of a playbill (recorded programme).
 */
public class PlaybillMediaFile extends MediaFile
{
    private static final long serialVersionUID = 1L;

    /**
     * An int, so a fresh object reads 0 rather than null.
     */
    private int programID;

    private String channelMediaCode;

    private String startTime;

    private String endTime;

    private String resume1;

    private int hotDgree;

    private int recordStatus;

    public int getProgramID()
    {
        return programID;
    }

    public void setProgramID(int programID)
    {
        this.programID = programID;
    }

    public String getChannelMediaCode()
    {
        return channelMediaCode;
    }

    public void setChannelMediaCode(String channelMediaCode)
    {
        this.channelMediaCode = channelMediaCode;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public String getResume1()
    {
        return resume1;
    }

    public void setResume1(String resume1)
    {
        this.resume1 = resume1;
    }

    public int getHotDgree()
    {
        return hotDgree;
    }

    public void setHotDgree(int hotDgree)
    {
        this.hotDgree = hotDgree;
    }

    public int getRecordStatus()
    {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus)
    {
        this.recordStatus = recordStatus;
    }

    @Override
    public int hashCode()
    {
        // appendSuper mixes MediaFile's hash in first, so two objects that MediaFile sees as
        // different will usually hash differently even when every field here matches.
        return new HashCodeBuilder().appendSuper(super.hashCode())
            .append(programID)
            .append(channelMediaCode)
            .append(startTime)
            .append(endTime)
            .append(resume1)
            .append(hotDgree)
            .append(recordStatus).toHashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // The exact class check also rejects a plain MediaFile or any other subclass, even one
        // carrying the same inherited values.
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        PlaybillMediaFile other = (PlaybillMediaFile) obj;
        // If super.equals returns false, appendSuper marks the builder unequal and the field
        // comparisons after it are skipped.
        return new EqualsBuilder().appendSuper(super.equals(obj))
            .append(programID, other.programID)
            .append(channelMediaCode, other.channelMediaCode)
            .append(startTime, other.startTime)
            .append(endTime, other.endTime)
            .append(resume1, other.resume1)
            .append(hotDgree, other.hotDgree)
            .append(recordStatus, other.recordStatus).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
