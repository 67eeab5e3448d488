/*
 * Extends MediaFile with twenty playback and encoding fields for a VOD media file, as a mutable
 * bean whose setters store values without conversion or checks. Number-like values are split
 * between int fields, which default to 0, and String fields such as fileSize and suggestedPrice,
 * which stay null until set and are never parsed here. equals and hashCode start from the
 * MediaFile results through appendSuper, then append every field declared here in the same order.
 * Adding a field therefore means adding it to both builders at the matching place.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A media file of a VOD.
 */
public class VODMediaFile extends MediaFile
{
    private static final long serialVersionUID = 1L;

    private String audioType;

    /**
     * An int, stored as given with no unit conversion; it is 0 until set.
     */
    private int bitRate;

    private String caFileFormatType;

    private int caType;

    private int definition;

    /**
     * elapseTime and dtvElapseTime are separate ints; nothing here derives one from the other.
     */
    private int elapseTime;

    private int dtvElapseTime;

    private String filePath;

    /**
     * Kept as text, so a size is never added or compared numerically here; a caller that needs a
     * number must parse it and handle text that is not numeric.
     */
    private String fileSize;

    /**
     * Stored as a plain String; this class does no URL parsing or validation.
     */
    private String playUrl;

    private String resolution;

    /**
     * Also a String, so any price format the source supplies passes through unchanged.
     */
    private String suggestedPrice;

    private String systemLayer;

    private int type;

    private String videoProfile;

    private String videoType;

    /**
     * A String, not a boolean, so any text is accepted and compared exactly by equals.
     */
    private String isDownload;

    /**
     * An int code, 0 until set like caType and type; this class enforces no set of allowed values.
     */
    private int httpStreamingType;

    private String vip;

    /**
     * An int that defaults to 0 and takes part in equals, so two files that differ only in
     * position are unequal.
     */
    private int position;

    public String getAudioType()
    {
        return audioType;
    }

    public void setAudioType(String audioType)
    {
        this.audioType = audioType;
    }

    public int getBitRate()
    {
        return bitRate;
    }

    public void setBitRate(int bitRate)
    {
        this.bitRate = bitRate;
    }

    public String getCaFileFormatType()
    {
        return caFileFormatType;
    }

    public void setCaFileFormatType(String caFileFormatType)
    {
        this.caFileFormatType = caFileFormatType;
    }

    public int getCaType()
    {
        return caType;
    }

    public void setCaType(int caType)
    {
        this.caType = caType;
    }

    public int getDefinition()
    {
        return definition;
    }

    public void setDefinition(int definition)
    {
        this.definition = definition;
    }

    public int getElapseTime()
    {
        return elapseTime;
    }

    public void setElapseTime(int elapseTime)
    {
        this.elapseTime = elapseTime;
    }

    public int getDtvElapseTime()
    {
        return dtvElapseTime;
    }

    public void setDtvElapseTime(int dtvElapseTime)
    {
        this.dtvElapseTime = dtvElapseTime;
    }

    public String getFilePath()
    {
        return filePath;
    }

    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    public String getFileSize()
    {
        return fileSize;
    }

    public void setFileSize(String fileSize)
    {
        this.fileSize = fileSize;
    }

    public String getPlayUrl()
    {
        return playUrl;
    }

    public void setPlayUrl(String playUrl)
    {
        this.playUrl = playUrl;
    }

    public String getResolution()
    {
        return resolution;
    }

    public void setResolution(String resolution)
    {
        this.resolution = resolution;
    }

    public String getSuggestedPrice()
    {
        return suggestedPrice;
    }

    public void setSuggestedPrice(String suggestedPrice)
    {
        this.suggestedPrice = suggestedPrice;
    }

    public String getSystemLayer()
    {
        return systemLayer;
    }

    public void setSystemLayer(String systemLayer)
    {
        this.systemLayer = systemLayer;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getVideoProfile()
    {
        return videoProfile;
    }

    public void setVideoProfile(String videoProfile)
    {
        this.videoProfile = videoProfile;
    }

    public String getVideoType()
    {
        return videoType;
    }

    public void setVideoType(String videoType)
    {
        this.videoType = videoType;
    }

    public String getIsDownload()
    {
        return isDownload;
    }

    public void setIsDownload(String isDownload)
    {
        this.isDownload = isDownload;
    }

    public int getHttpStreamingType()
    {
        return httpStreamingType;
    }

    public void setHttpStreamingType(int httpStreamingType)
    {
        this.httpStreamingType = httpStreamingType;
    }

    public String getVip()
    {
        return vip;
    }

    public void setVip(String vip)
    {
        this.vip = vip;
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    @Override
    public int hashCode()
    {
        // MediaFile's hash goes in first, and the twenty local fields follow in the same order
        // equals uses, which keeps the equals and hashCode contract as long as both lists change
        // together.
        return new HashCodeBuilder().appendSuper(super.hashCode())
            .append(audioType)
            .append(bitRate)
            .append(caFileFormatType)
            .append(caType)
            .append(definition)
            .append(elapseTime)
            .append(dtvElapseTime)
            .append(filePath)
            .append(fileSize)
            .append(playUrl)
            .append(resolution)
            .append(suggestedPrice)
            .append(systemLayer)
            .append(type)
            .append(videoProfile)
            .append(videoType)
            .append(isDownload)
            .append(httpStreamingType)
            .append(vip)
            .append(position).toHashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // Requiring the exact class keeps a VODMediaFile from ever equaling a PlaybillMediaFile or
        // a plain MediaFile, even with matching inherited values.
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        VODMediaFile other = (VODMediaFile) obj;
        // A false super.equals marks the builder unequal at once, and every later append then
        // returns without comparing.
        return new EqualsBuilder().appendSuper(super.equals(obj))
            .append(audioType, other.audioType)
            .append(bitRate, other.bitRate)
            .append(caFileFormatType, other.caFileFormatType)
            .append(caType, other.caType)
            .append(definition, other.definition)
            .append(elapseTime, other.elapseTime)
            .append(dtvElapseTime, other.dtvElapseTime)
            .append(filePath, other.filePath)
            .append(fileSize, other.fileSize)
            .append(playUrl, other.playUrl)
            .append(resolution, other.resolution)
            .append(suggestedPrice, other.suggestedPrice)
            .append(systemLayer, other.systemLayer)
            .append(type, other.type)
            .append(videoProfile, other.videoProfile)
            .append(videoType, other.videoType)
            .append(isDownload, other.isDownload)
            .append(httpStreamingType, other.httpStreamingType)
            .append(vip, other.vip)
            .append(position, other.position).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
