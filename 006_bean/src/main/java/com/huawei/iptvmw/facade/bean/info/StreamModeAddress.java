/*
 * Holds one stream mode address record: an int id, a begin and an end IP string, and two int
 * settings, all filled through plain setters. Equality and hashing cover all five fields, so two
 * records match only when every field matches. getEntityId exposes the id as a string for the
 * Entity interface.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

public class StreamModeAddress implements Entity {
    
    private static final long serialVersionUID = 4135488843724970137L;

    /**
     * Starts at 0 until setId runs, and getEntityId turns it into its decimal string, so an unset
     * id reads as "0".
     */
    private int id;
    private String beginIp=null;
    private String endIp=null;
    /**
     * Both int settings start at -1 and keep that value until their setters run; equals and
     * hashCode treat -1 like any other value.
     */
    private int channelCastFlag=-1;
    private int transportProtocol=-1;
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((beginIp == null) ? 0 : beginIp.hashCode());
        result = prime * result + channelCastFlag;
        result = prime * result + ((endIp == null) ? 0 : endIp.hashCode());
        result = prime * result + id;
        result = prime * result + transportProtocol;
        return result;
    }

    public int getChannelCastFlag() {
        return channelCastFlag;
    }

    public void setChannelCastFlag(int channelCastFlag) {
        this.channelCastFlag = channelCastFlag;
    }


    @Override
    public boolean equals(Object objStreamModeAddress) {
        if (this == objStreamModeAddress) {
            return true;
        }
        if (objStreamModeAddress == null) {
            return false;
        }
        if (getClass() != objStreamModeAddress.getClass()) {
            return false;
        }
        StreamModeAddress other = (StreamModeAddress) objStreamModeAddress;
        if (beginIp == null) {
            if (other.beginIp != null) {
                return false;
            }
        } else if (!beginIp.equals(other.beginIp)) {
            return false;
        }
        if (channelCastFlag != other.channelCastFlag) {
            return false;
        }
        if (transportProtocol != other.transportProtocol) {
            return false;
        }
        if (endIp == null) {
            if (other.endIp != null) {
                return false;
            }
        } else if (!endIp.equals(other.endIp)) {
            return false;
        }
        if (id != other.id) {
            return false;
        }
        return true;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBeginIp() {
        return beginIp;
    }

    public void setBeginIp(String beginIp) {
        this.beginIp = beginIp;
    }

    public String getEndIp() {
        return endIp;
    }

    public void setEndIp(String endIp) {
        this.endIp = endIp;
    }

    public String getEntityId() {
        return String.valueOf(this.id);
    }

    public int getTransportProtocol() {
        return transportProtocol;
    }

    public void setTransportProtocol(int transportProtocol) {
        this.transportProtocol = transportProtocol;
    }

    @Override
    public String toString() {
        return StringUtil.toString(this);
    }
}
