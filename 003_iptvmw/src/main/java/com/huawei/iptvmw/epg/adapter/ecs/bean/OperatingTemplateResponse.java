package com.huawei.iptvmw.epg.adapter.ecs.bean;

/**
 * Answer of OperatingTemplateIF to the ECS: retCode 0 (or 101) on success, else the error code. (Axis 1.4 bean)
 */
public class OperatingTemplateResponse implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private int retCode;

    public OperatingTemplateResponse()
    {
    }

    public int getRetCode()
    {
        return retCode;
    }

    public void setRetCode(int retCode)
    {
        this.retCode = retCode;
    }
}
