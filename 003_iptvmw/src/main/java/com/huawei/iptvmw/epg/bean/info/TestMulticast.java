/*
 * Carries the settings for one multicast test: an int version number, a group address, a port and
 * a source address, the last three kept as strings with no parsing or checks.
 */
package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;

public class TestMulticast
{
    private int iGMPVer;
    private String multicastIP;
    private String multicastPort;
    private String multicastSrcIP;
    
    public TestMulticast()
    {
        
    }
    
    /**
     * Fields are taken as passed; the no-argument constructor leaves the strings null and the
     * version 0.
     */
    public TestMulticast(int IGMPVer, String multicastIP, String multicastPort, String multicastSrcIP)
    {
        this.iGMPVer = IGMPVer;
        this.multicastIP = multicastIP;
        this.multicastPort = multicastPort;
        this.multicastSrcIP = multicastSrcIP;
    }
    
    public int getIGMPVer()
    {
        return iGMPVer;
    }
    public void setIGMPVer(int ver)
    {
        this.iGMPVer = ver;
    }
    public String getMulticastIP()
    {
        return multicastIP;
    }
    public void setMulticastIP(String MulticastIP)
    {
        this.multicastIP = MulticastIP;
    }
    public String getMulticastPort()
    {
        return multicastPort;
    }
    public void setMulticastPort(String MulticastPort)
    {
        this.multicastPort = MulticastPort;
    }
    public String getMulticastSrcIP()
    {
        return multicastSrcIP;
    }
    public void setMulticastSrcIP(String MulticastSrcIP)
    {
        this.multicastSrcIP = MulticastSrcIP;
    }
    
    public String toString()
    {
        // The text form comes from EPGUtil.toString, with EPGConstants.LINE_SEPARATOR passed as
        // the separator argument.
        return EPGUtil.toString(this, EPGConstants.LINE_SEPARATOR);
    }
}
