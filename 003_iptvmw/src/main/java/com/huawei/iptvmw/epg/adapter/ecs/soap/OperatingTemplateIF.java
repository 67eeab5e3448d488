package com.huawei.iptvmw.epg.adapter.ecs.soap;

import com.huawei.iptvmw.epg.adapter.ecs.bean.OperatingTemplateRequest;
import com.huawei.iptvmw.epg.adapter.ecs.bean.OperatingTemplateResponse;

/**
 * The OperatingTemplateIF port that the ECS calls to deploy, update, remove or roll back an EPG
 * template.
 */
public interface OperatingTemplateIF extends java.rmi.Remote
{
    OperatingTemplateResponse getOperatingTemplateResponse(OperatingTemplateRequest req)
            throws java.rmi.RemoteException;
}
