/*
 * Recorded-TV queries built on the inherited meta, wrapper and profile. Channel lists are wrapped
 * as channel or VAS entries. Play bills become PlayBillMap objects, built either from row lists
 * through the playbill callback or from delimited strings through exePlayBill.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import com.huawei.iptvmw.epg.metadata.TvodBuilder;
import com.huawei.iptvmw.epg.metadata.info.PlayBillMap;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class TvodBuilderImpl extends DefaultContentBuilder implements TvodBuilder
{
    public TvodBuilderImpl(HttpServletRequest request)
    {
        super(request);
    }
    
    public List<?> getPlayBill(int channelId, int length, int station, RecordStatus status, String date)
    {
        return wrapper.exe(meta.getChannelRecBill(channelId, length, station, status.toInt(), date), wrapper.playbill);
    }
    
    public List<?> getChannelList(int length, int station)
    {
        // When getBossEnable returns 2, the SH query is used and any exception from it is logged
        // and turned into null; otherwise getRecChan is used.
        if (2 == CommonUtil.getDataSource().getSystemParam().getBossEnable())
        {
            try
            {
                return wrapper.exeChannel(meta.getRecChanSH(length, station));
            }
            catch (Exception e)
            {
                EPGSysLogger.error(StringUtil.getStackTrace(e));
                return null;
            }
        }
        return wrapper.exeChannel(meta.getRecChan(length, station));
    }
    
    public List<?> getChannelListByCategoryId(String categoryId, int length, int station)
    {
        return wrapper.exeChannel(meta.getRecChanListByTypeIdSH(categoryId, length, station));
    }
    
    /**
     * The three getPlayBillList overloads differ only in the getRecBill arguments; the date form
     * passes 0 as the third one.
     */
    public List<Map<String, ?>> getPlayBillList(int channelId)
    {
        return wrapper.exePlayBill(meta.getRecBill(channelId));
    }
    
    public List<Map<String, ?>> getPlayBillList(int channelId, RecordStatus statusFlag)
    {
        return wrapper.exePlayBill(meta.getRecBill(channelId, statusFlag.toInt()));
    }
    
    public List<Map<String, ?>> getPlayBillList(int channelId, String date)
    {
        return wrapper.exePlayBill(meta.getRecBill(channelId, date, 0));
    }
    
    /**
     * Returns three PlayBillMaps in the order PROGID, PREPROGID, NEXTPROGID; a missing key becomes
     * the id "null", and a null context gives null.
     */
    public List<Map<String, ?>> getPlayBillContext(int progId, int channleId)
    {
        Map<String, ?> ret = meta.getRecProgContextInfo(progId, channleId);
        if (null == ret)
        {
            return null;
        }
        List<Map<String, ?>> result = new ArrayList<Map<String, ?>>();
        String[] keys = new String[] {"PROGID", "PREPROGID", "NEXTPROGID"};
        for (String key : keys)
        {
            result.add(new PlayBillMap(String.valueOf(ret.get(key)), profile));
        }
        return result;
    }
    
    public List<?> getPlaybillByCategoryId(String categoryId, int length, int station)
    {
        return wrapper.exe(meta.getRecordingBySubjectId(categoryId, length, station), wrapper.playbill);
    }
}
