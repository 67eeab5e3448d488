package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.util.StringUtil;

/**
 * Hms Heartbeat Information.
 */
public class HMSHeartbeatInfo {
	
	/**
     * Destination IP
     */
    private String destinationIP = null;
    /**
     * Destination Port
     */
    private String destinationPort = null;
    /**
     * Set Top Box IP
     */
    private String stbIP = null;

    /**
     * get destination IP
     * 
     * @return
     */
    public String getDestinationIP() {
        return destinationIP;
    }

    /**
     * set destination IP
     * 
     * @param destinationIP
     */
    public void setDestinationIP(String destinationIP) {
        this.destinationIP = destinationIP;
    }

    /**
     * get destination port
     * 
     * @return
     */
    public String getDestinationPort() {
        return destinationPort;
    }

    /**
     * set destination port
     * 
     * @param destinationPort
     */
    public void setDestinationPort(String destinationPort) {
        this.destinationPort = destinationPort;
    }

    /**
     * get STB IP
     * 
     * @return
     */
    public String getStbIP() {
        return stbIP;
    }

    /**
     * set STB IP
     * 
     * @param stbIP
     */
    public void setStbIP(String stbIP) {
        this.stbIP = stbIP;
    }

    /**
     * equals to
     * 
     * @param obj
     * @return
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false without any further checks.
        if (!(obj instanceof HMSHeartbeatInfo))
            return false;
        HMSHeartbeatInfo info = (HMSHeartbeatInfo) obj;
        // Returns false whenever any of this object's three fields is flagged by
        // StringUtil.isNullString, whatever obj holds. Otherwise all three must match obj's values
        // exactly.
        return (!(StringUtil.isNullString(destinationIP)) && !(StringUtil.isNullString(destinationPort)) && !(StringUtil.isNullString(stbIP))
                && destinationIP.equals(info.getDestinationIP()) && destinationPort.equals(info.getDestinationPort()) && stbIP.equals(info.getStbIP()));
    }

    /**
     * hash code
     * 
     * @return
     */
    @Override
    public int hashCode() {
        // Uses the usual 31-based combination, and overflow simply wraps. With field hashes h1, h2
        // and h3 the result is 29791 + 961*h1 + 31*h2 + h3. For example, 29791 + 961*1 + 31*2 + 3
        // = 30817.
        int PRIME = 31;
        int result = 1;
        result = PRIME * result + StringUtil.getObjHashCode(destinationIP);
        result = PRIME * result + StringUtil.getObjHashCode(destinationPort);
        result = PRIME * result + StringUtil.getObjHashCode(stbIP);
        return result;
    }

    /**
     * Convert hms heartbeat information to string
     * 
     * @return
     */
    @Override
    public String toString() {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("destinationIP=");
        strBuffer.append(destinationIP);
        strBuffer.append("\tdestinationPort=");
        strBuffer.append(destinationPort);
        strBuffer.append("\tstbIP=");
        strBuffer.append(stbIP);
        String temp = strBuffer.toString();
        // The returned String was already copied out of the buffer, so clearing the buffer does
        // not change it.
        strBuffer.setLength(0);
        return temp;
    }
}
