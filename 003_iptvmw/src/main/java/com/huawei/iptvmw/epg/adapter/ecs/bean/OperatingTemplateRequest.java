package com.huawei.iptvmw.epg.adapter.ecs.bean;

/**
 * Request of the ECS to OperatingTemplateIF: flag 0 remove, 1 deploy, 2 update, 3 roll back the template named in paramInfo. (Axis 1.4 bean)
 */
public class OperatingTemplateRequest implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private int flag;

    private ParamInfoInstance paramInfo;

    public OperatingTemplateRequest()
    {
    }

    public int getFlag()
    {
        return flag;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    public ParamInfoInstance getParamInfo()
    {
        return paramInfo;
    }

    public void setParamInfo(ParamInfoInstance paramInfo)
    {
        this.paramInfo = paramInfo;
    }
}
