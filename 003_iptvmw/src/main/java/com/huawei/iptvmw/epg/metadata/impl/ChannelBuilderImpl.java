/*
 * Serves channel data: channel details by id or number, the channel list, a channel's previous,
 * current and next programmes, and its playbill. Each method reads through the inherited meta or
 * serviceHelp objects. Where a result is wrapped, its raw maps go through wrapper before they are
 * returned.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import com.huawei.iptvmw.epg.metadata.ChannelBuilder;
import com.huawei.iptvmw.epg.metadata.info.PlayBillMap;
import com.huawei.iptvmw.epg.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ChannelBuilderImpl extends DefaultContentBuilder implements ChannelBuilder {

    public ChannelBuilderImpl(HttpServletRequest request) {
        super(request);
    }

    /**
     * A system parameter value of exactly 2 selects the first lookup, and any other value selects
     * the second. Both results get the same exeChannel wrapping.
     */
    public Map<String, ?> getChannel(String chanId){
        if(2==CommonUtil.getDataSource().getSystemParam().getBossEnable()){
            //上海业务调用
            return wrapper.exeChannel(meta.getChannelInfoSH(chanId));
        }else{
            //通用华为CTC 业务
            return wrapper.exeChannel(meta.getChannelInfoHWCTC(chanId));
        }

    }

    /**
     * The number is resolved to an id and passed as a string to getChannel, so the same
     * parameter-based branch applies.
     */
    public Map<String, ?> getChannelByNo(int chanNum) {
        return getChannel(String.valueOf(serviceHelp.getChannelIdByChanNum(chanNum)));
    }

    public List<?> getChannelList() {
        List<Map> ret = meta.getChannelListInfo();
        if (ret != null && !ret.isEmpty()) {
            List<Map> resultList = new ArrayList<Map>(ret.size());
            for (Map map : ret) {
                resultList.add(wrapper.exeChannel(map));
            }
            // The source list is emptied once its wrapped copies exist. A null or empty source is
            // returned as it is.
            ret.clear();
            return resultList;
        } else {
            return ret;
        }
    }

    public int getLastChannelNo(int lastChannelNo, int mode) {
        return meta.getLastChannelNum(lastChannelNo, mode);

    }

    public List<Map<String, ?>> getPlayBillContext(int channelID, String currTime) {
        Map ret = meta.getChannelProgInfo(channelID, currTime);
        if (ret == null) {
            return null;
        } else {
            List<Map<String, ?>> result = new ArrayList<Map<String, ?>>();
            // Always yields three entries in this fixed order. A missing key adds null so
            // positions stay stable; for example, only CURRPROG present gives [null, map, null].
            final String[] keySet = new String[] { "PREPROG", "CURRPROG", "NEXTPROG" };
            for (String key : keySet) {
                Object tmp = ret.get(key);
                if (tmp == null) {
                    result.add(null);
                } else {
                    result.add(new PlayBillMap(String.valueOf(((Map) tmp).get("programId")), profile));
                }
            }
            return result;
        }
    }

   public List<Map<String, ?>> getPlayBillList(int chanId) {
        return wrapper.exePlayBill(meta.getProgBill(chanId));
    }

    public List<Map<String, ?>> getPlayBillList(int chanId, String date) {
        return wrapper.exePlayBill(meta.getProgBill(chanId, date));
    }

    public Map<String, ?> getTrailerChannel() {
        return serviceHelp.getTrailerChanInfo();

    }


}
