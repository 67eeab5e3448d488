/*
 * Presents a service bean through ServiceInfoI, reading the bean on every call instead of copying
 * its fields. Strings are trimmed on each read, and a null name or description passes through as
 * null. In blModify mode the service type is reported as null.
 */
package com.huawei.iptvmw.adapter.service.info;

import com.huawei.iptvmw.basicdata.ServiceInfoI;

public class ServiceInfo implements ServiceInfoI
{

    private static final long serialVersionUID = -7586775364835755214L;
    private com.huawei.iptvmw.adapter.service.bean.ServiceInfo _info = null;
    private boolean blModify = false;

    public ServiceInfo(com.huawei.iptvmw.adapter.service.bean.ServiceInfo info, boolean blModify)
    {
        _info = info;
        this.blModify = blModify;
        // A null bean is replaced by a new one so every getter can dereference _info.
        if (null == _info)
        {
            _info = new com.huawei.iptvmw.adapter.service.bean.ServiceInfo();
        }
    }

    public String getServiceID()
    {
        return _info.getServiceID().trim();
    }

    public String getServiceName()
    {
        if (null == _info.getServiceName())
        {
            return null;
        }
        else
        {
            return _info.getServiceName().trim();
        }
    }

    public String getServiceTypeID()
    {
        if (blModify)
        {
            return null;
        }
        else
        {
            // The numeric service type is converted to a decimal string.
            return String.valueOf(_info.getServiceType());
        }
    }

    public String getDescription()
    {
        if (null == _info.serviceInfo)
        {
            return null;
        }
        else
        {
            return _info.serviceInfo.trim();
        }
    }

}
