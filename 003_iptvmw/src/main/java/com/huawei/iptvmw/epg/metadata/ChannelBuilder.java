/*
 * Declares channel lookups by ID and by number, the full channel list, the trailer channel and
 * play bill queries per channel number, optionally limited to a day. Extending ContentBuilder
 * means implementations also answer getContentByCode, and Factory builds a new ChannelBuilderImpl
 * per call.
 */
package com.huawei.iptvmw.epg.metadata;

import com.huawei.iptvmw.epg.metadata.impl.ChannelBuilderImpl;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface ChannelBuilder extends ContentBuilder {
    public enum ChannelStatus {
        ALL_STATUS, LIVE_STATUS, NVOD_STATUS, TVOD_STATUS
    }

    public Map<String, ?> getChannel(String channelId);

    public List<?> getChannelList();

    public int getLastChannelNo(int size, int ttl);

    public Map<String, ?> getChannelByNo(int number);

    public Map<String, ?> getTrailerChannel();

    public List<Map<String, ?>> getPlayBillContext(int channelNumber, String day);

    public List<Map<String, ?>> getPlayBillList(int channelNumber);

    public List<Map<String, ?>> getPlayBillList(int channelNumber, String day);

    public static class Factory {
        public static ChannelBuilder create(HttpServletRequest request) {
            return new ChannelBuilderImpl(request);
        }
    }

}
