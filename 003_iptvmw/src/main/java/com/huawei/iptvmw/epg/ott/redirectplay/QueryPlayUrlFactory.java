/*
 * Picks the play-URL query by content type: 0 gives the VOD query, 1 the channel query, and any
 * other value the TVOD query, so it relies on ParseAccountInfo having already limited the type to
 * 0, 1 or 2. Each call returns a new instance.
 */
package com.huawei.iptvmw.epg.ott.redirectplay;

import com.huawei.iptvmw.epg.ott.redirectplay.impl.QueryChannelPlayUrl;
import com.huawei.iptvmw.epg.ott.redirectplay.impl.QueryTvodPlayUrl;
import com.huawei.iptvmw.epg.ott.redirectplay.impl.QueryVodPlayUrl;
import com.huawei.xtvmw.commons.domain.Entity;

public final class QueryPlayUrlFactory {
    
    public static QueryPlayUrlIF<Entity> createQuery(String contentType) {
        QueryPlayUrlIF<Entity> query;
        if (QueryPlayUrlIF.VOD_CONTENTTYPE.equals(contentType)) {
            query = new QueryVodPlayUrl<>();
        } else if (QueryPlayUrlIF.LIVE_CONTENTTYPE.equals(contentType)) {
            query = new QueryChannelPlayUrl<>();
        } else {
            query = new QueryTvodPlayUrl<>();
        }
        return query;
    }
    
}
