/*
 * Declares a VOD price factor getter, an int array of sitcom context for an episode ID, and a
 * setter taking a TVOD ID; Factory builds a new ExtendedVodBuilderImpl per call.
 */
package com.huawei.iptvmw.epg.metadata;

import com.huawei.iptvmw.epg.metadata.impl.ExtendedVodBuilderImpl;

import javax.servlet.http.HttpServletRequest;

public interface ExtendedVodBuilder {

    public double getVodPriceFactor();

    public int[] getSitcomContext(int episodeId);

    public void setTVSeriesEpis(int tvodId);

    public static class Factory {
        public static ExtendedVodBuilder create(HttpServletRequest request) {
            return new ExtendedVodBuilderImpl(request);
        }
    }
}
