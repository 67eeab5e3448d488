/*
 * Declares TVOD channel listing by type or category and play bill queries per channel: by day, by
 * record status, paged with a rating filter, or as context around a play bill. Factory builds a
 * new TvodBuilderImpl per call.
 */
package com.huawei.iptvmw.epg.metadata;

import com.huawei.iptvmw.epg.metadata.impl.TvodBuilderImpl;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface TvodBuilder {
    public enum RecordStatus {
        SUCCESS,
        ALL ;
        /**
         * SUCCESS gives 0, and every other constant, currently only ALL, gives 1 through the
         * return after the switch.
         */
        public int toInt() {
            switch (this) {
                case SUCCESS:
                    return 0;
            }
            return 1;
        }
    }

    public List<?> getChannelList(int channelType, int top);

    public List<?> getChannelListByCategoryId(String categoryId, int startIndex,
            int top);

    public List<Map<String, ?>> getPlayBillList(int channelId);

    public List<Map<String, ?>> getPlayBillList(int channelId, String day);

    /**
     * These overloads differ only in the second parameter, so a call passing a bare null there is
     * ambiguous between this and the String version and will not compile.
     */
    public List<Map<String, ?>> getPlayBillList(int channelCode, RecordStatus status);

    public List<?> getPlayBill(int channelId, int startIndex, int top, RecordStatus status, String ratingFilter);

    public static class Factory {
        public static TvodBuilder create(HttpServletRequest request) {
            return new TvodBuilderImpl(request);
        }
    }

	List<Map<String, ?>> getPlayBillContext(int channelId, int playbillId);

	List<?> getPlaybillByCategoryId(String categoryId, int startIndex, int size);
}
