package com.huawei.iptvmw.epg.bean.visitanalyse;

/**
 * One page visit of a user, queued by VisitAnalyser.visit and written by VisitFileProcessor as one
 * line of the day's visit file. Visits sort by visit time (yyyyMMddHHmmss).
 */
public class VisitInfo implements Comparable<VisitInfo>
{
    private static final String FIELD_SEPARATOR = "|";

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private String userId;

    private int areaId;

    private int visitType;

    private String visitPage;

    private String visitTime;

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setAreaId(int areaId)
    {
        this.areaId = areaId;
    }

    public void setVisitType(int visitType)
    {
        this.visitType = visitType;
    }

    public void setVisitPage(String visitPage)
    {
        this.visitPage = visitPage;
    }

    public String getVisitTime()
    {
        return visitTime;
    }

    public void setVisitTime(String visitTime)
    {
        this.visitTime = visitTime;
    }

    public int compareTo(VisitInfo other)
    {
        return visitTime.compareTo(other.visitTime);
    }

    /**
     * One line of the visit file: visitTime|userId|areaId|visitType|visitPage, ended by the line
     * separator.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(64);
        sb.append(visitTime).append(FIELD_SEPARATOR).append(userId).append(FIELD_SEPARATOR)
            .append(areaId).append(FIELD_SEPARATOR).append(visitType).append(FIELD_SEPARATOR)
            .append(visitPage).append(LINE_SEPARATOR);
        return sb.toString();
    }
}
