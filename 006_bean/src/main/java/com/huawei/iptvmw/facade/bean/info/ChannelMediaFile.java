/*
 * Extends MediaFile with the network details of a live channel stream: a unicast address and port,
 * an IPv6 multicast address, port and source, a FEC port, the isFCC and isRET switches, bit rate,
 * definition and video type. The switches are ints, not booleans, and every value is stored
 * exactly as set, with no format or range check. equals and hashCode first take MediaFile's own
 * result and then the fifteen fields declared here, so both levels must match for two files to be
 * equal.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.util.StringUtil;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A media file (stream) of a live channel.
 */
public class ChannelMediaFile extends MediaFile
{
    private static final long serialVersionUID = 1L;

    private int bitRate;

    private int broadcastType;

    private String channelUrl;

    private int definition;

    private String resolution;

    /**
     * Kept as text with no address format check; serverPort below is an int with no port range
     * check, so 70000 would be stored as given.
     */
    private String serverIP;

    private int serverPort;

    /**
     * An int like serverPort, 0 until set; it is independent of serverPort and nothing here
     * derives one from the other.
     */
    private int channelFECPort;

    /**
     * isFCC and isRET are int switches that accept any value, so 2 or -1 are stored as readily as
     * 0 or 1.
     */
    private int isFCC;

    private int isRET;

    /**
     * The IPv6 multicast address, port and source are kept apart from serverIP and serverPort;
     * setting one group leaves the other untouched.
     */
    private String ipv6MulticastIP;

    private int ipv6MulticastPort;

    private String ipv6IGMPv3SourceIP;

    private String videoType;

    private int btvType;

    public int getBitRate()
    {
        return bitRate;
    }

    public void setBitRate(int bitRate)
    {
        this.bitRate = bitRate;
    }

    public int getBroadcastType()
    {
        return broadcastType;
    }

    public void setBroadcastType(int broadcastType)
    {
        this.broadcastType = broadcastType;
    }

    public String getChannelUrl()
    {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl)
    {
        this.channelUrl = channelUrl;
    }

    public int getDefinition()
    {
        return definition;
    }

    public void setDefinition(int definition)
    {
        this.definition = definition;
    }

    public String getResolution()
    {
        return resolution;
    }

    public void setResolution(String resolution)
    {
        this.resolution = resolution;
    }

    public String getServerIP()
    {
        return serverIP;
    }

    public void setServerIP(String serverIP)
    {
        this.serverIP = serverIP;
    }

    public int getServerPort()
    {
        return serverPort;
    }

    public void setServerPort(int serverPort)
    {
        this.serverPort = serverPort;
    }

    public int getChannelFECPort()
    {
        return channelFECPort;
    }

    public void setChannelFECPort(int channelFECPort)
    {
        this.channelFECPort = channelFECPort;
    }

    public int getIsFCC()
    {
        return isFCC;
    }

    public void setIsFCC(int isFCC)
    {
        this.isFCC = isFCC;
    }

    public int getIsRET()
    {
        return isRET;
    }

    public void setIsRET(int isRET)
    {
        this.isRET = isRET;
    }

    public String getIpv6MulticastIP()
    {
        return ipv6MulticastIP;
    }

    public void setIpv6MulticastIP(String ipv6MulticastIP)
    {
        this.ipv6MulticastIP = ipv6MulticastIP;
    }

    public int getIpv6MulticastPort()
    {
        return ipv6MulticastPort;
    }

    public void setIpv6MulticastPort(int ipv6MulticastPort)
    {
        this.ipv6MulticastPort = ipv6MulticastPort;
    }

    public String getIpv6IGMPv3SourceIP()
    {
        return ipv6IGMPv3SourceIP;
    }

    public void setIpv6IGMPv3SourceIP(String ipv6IGMPv3SourceIP)
    {
        this.ipv6IGMPv3SourceIP = ipv6IGMPv3SourceIP;
    }

    public String getVideoType()
    {
        return videoType;
    }

    public void setVideoType(String videoType)
    {
        this.videoType = videoType;
    }

    public int getBtvType()
    {
        return btvType;
    }

    public void setBtvType(int btvType)
    {
        this.btvType = btvType;
    }

    @Override
    public int hashCode()
    {
        // appendSuper mixes MediaFile's hashCode into the running total before the local fields,
        // so a change to any inherited field also changes this hash.
        return new HashCodeBuilder().appendSuper(super.hashCode())
            .append(bitRate)
            .append(broadcastType)
            .append(channelUrl)
            .append(definition)
            .append(resolution)
            .append(serverIP)
            .append(serverPort)
            .append(channelFECPort)
            .append(isFCC)
            .append(isRET)
            .append(ipv6MulticastIP)
            .append(ipv6MulticastPort)
            .append(ipv6IGMPv3SourceIP)
            .append(videoType)
            .append(btvType).toHashCode();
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
        ChannelMediaFile other = (ChannelMediaFile) obj;
        // The parent's equals runs first and seeds the builder; when it is false, the local
        // appends are skipped and the result is false. The getClass test above already guarantees
        // obj is a ChannelMediaFile before the cast.
        return new EqualsBuilder().appendSuper(super.equals(obj))
            .append(bitRate, other.bitRate)
            .append(broadcastType, other.broadcastType)
            .append(channelUrl, other.channelUrl)
            .append(definition, other.definition)
            .append(resolution, other.resolution)
            .append(serverIP, other.serverIP)
            .append(serverPort, other.serverPort)
            .append(channelFECPort, other.channelFECPort)
            .append(isFCC, other.isFCC)
            .append(isRET, other.isRET)
            .append(ipv6MulticastIP, other.ipv6MulticastIP)
            .append(ipv6MulticastPort, other.ipv6MulticastPort)
            .append(ipv6IGMPv3SourceIP, other.ipv6IGMPv3SourceIP)
            .append(videoType, other.videoType)
            .append(btvType, other.btvType).isEquals();
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}
