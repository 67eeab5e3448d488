/*
 * Declares lookup of a single play bill, returned as a map, by its numeric ID, plus a Factory that
 * constructs a new PlayBillBuilderImpl around the given request on each call.
 */
package com.huawei.iptvmw.epg.metadata;

import com.huawei.iptvmw.epg.metadata.impl.PlayBillBuilderImpl;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface PlayBillBuilder {
    /**
     * 获取播放单信息
     *
     * @param playBillId
     *            播放单Id
     * @return PlayBillInfo 播放单信息
     */
    public Map<String, ?> getPlayBill(int playBillId);

    public static class Factory {
        public static PlayBillBuilder create(HttpServletRequest request) {
            return new PlayBillBuilderImpl(request);
        }
    }
}
