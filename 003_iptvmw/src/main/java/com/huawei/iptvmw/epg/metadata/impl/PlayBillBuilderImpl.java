/*
 * Fetches a program's detail row and wraps it as a PlayBillMap through the playbill callback; a
 * null or empty row is returned unwrapped.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import com.huawei.iptvmw.epg.metadata.PlayBillBuilder;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class PlayBillBuilderImpl extends DefaultContentBuilder implements PlayBillBuilder
{
    
    public PlayBillBuilderImpl(HttpServletRequest request)
    {
        super(request);
    }
    
    @Override
    public Map<String, ?> getPlayBill(int id)
    {
        return wrapper.exe(meta.getProgDetailInfo(id), wrapper.playbill);
    }
    
}
