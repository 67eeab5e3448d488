/*
 * Carries search criteria for channels: a name, a page length and station, and an SP id, each
 * paired with an isNeed flag. Every flag starts false and no value setter changes a flag. A caller
 * that sets a value must therefore also set its flag for the two to agree.
 */
package com.huawei.iptvmw.epg.facade.bean;

import com.huawei.iptvmw.epg.facade.ParamIF;

public class SearchChannelParam implements ParamIF {

    private String channelName = null;

    /**
     * Length and station start at 0 rather than -1, and nothing checks their range.
     */
    private int length = 0;

    private int station = 0;

    private String spId = null;

    /**
     * The boolean accessors use the isNeedX and setNeedX forms, so the bean property names drop
     * the is prefix, for example needChannelName.
     */
    private boolean isNeedChannelName = false;

    private boolean isNeedLength = false;

    private boolean isNeedStation = false;

    private boolean isNeedSpId = false;

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public int getStation() {
        return station;
    }

    public void setStation(int station) {
        this.station = station;
    }

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public boolean isNeedChannelName() {
        return isNeedChannelName;
    }

    public void setNeedChannelName(boolean isNeedChannelName) {
        this.isNeedChannelName = isNeedChannelName;
    }

    public boolean isNeedLength() {
        return isNeedLength;
    }

    public void setNeedLength(boolean isNeedLength) {
        this.isNeedLength = isNeedLength;
    }

    public boolean isNeedStation() {
        return isNeedStation;
    }

    public void setNeedStation(boolean isNeedStation) {
        this.isNeedStation = isNeedStation;
    }

    public boolean isNeedSpId() {
        return isNeedSpId;
    }

    public void setNeedSpId(boolean isNeedSpId) {
        this.isNeedSpId = isNeedSpId;
    }

}
