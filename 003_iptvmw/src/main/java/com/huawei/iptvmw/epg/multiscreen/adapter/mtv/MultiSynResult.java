package com.huawei.iptvmw.epg.multiscreen.adapter.mtv;

/**
 * One record of a multiscreen synchronisation with the MTV: the record id, the operation the IPTV
 * side sent, and the status the MTV reported (1 success). Two results are equal when they are
 * about the same record.
 */
public class MultiSynResult
{
    private String recordD;

    private String operateType;

    private int status;

    public String getrecordD()
    {
        return recordD;
    }

    public void setrecordD(String recordD)
    {
        this.recordD = recordD;
    }

    public String getOperateType()
    {
        return operateType;
    }

    public void setOperateType(String operateType)
    {
        this.operateType = operateType;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof MultiSynResult))
        {
            return false;
        }
        String other = ((MultiSynResult) obj).recordD;
        return null == recordD ? null == other : recordD.equals(other);
    }

    @Override
    public int hashCode()
    {
        return null == recordD ? 0 : recordD.hashCode();
    }

    @Override
    public String toString()
    {
        return "MultiSynResult[" + recordD + "," + operateType + "," + status + "]";
    }
}
