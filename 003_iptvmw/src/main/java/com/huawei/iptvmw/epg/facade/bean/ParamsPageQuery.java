/*
 * Describes one page of a query as a start position (station) and a count (length), and both are
 * -1 when unset.
 */
package com.huawei.iptvmw.epg.facade.bean;

/**
 * 分页查询VO
 */
public class ParamsPageQuery {

    private int station = -1;

    private int length = -1;

    private ParamsPageQuery() {
    }

    public ParamsPageQuery(int station, int length) {
        this.station = station;
        this.length = length;
    }

    public int getStation() {
        return station;
    }

    public void setStation(int station) {
        this.station = station;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * This one shared instance is built with the private constructor. Its setters are public, so a
     * change made through them reaches every user of DEFAULT.
     */
    public static final ParamsPageQuery DEFAULT = new ParamsPageQuery();

    public String toString() {
        StringBuffer retVal = new StringBuffer();
        retVal.append("ParamsPageQuery is[");
        retVal.append("station=").append(this.station);
        retVal.append(",length=").append(this.length);
        retVal.append("]");
        return retVal.toString();
    }
    
    
}
