/*
 * Fetches one value-added service's detail row and wraps it through the vas callback into a
 * VasMap; a null or empty row is returned as is.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import com.huawei.iptvmw.epg.metadata.VasBuilder;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 增值业务接口实现
 * 
 */
public class VasBuilderImpl extends DefaultContentBuilder implements VasBuilder
{
    
    public VasBuilderImpl(HttpServletRequest request)
    {
        super(request);
    }
    
    public Map<String, ?> getVas(int vasId)
    {
        return wrapper.exe(meta.getVasDetailInfo(vasId), wrapper.vas);
    }
    
}
