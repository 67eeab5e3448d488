/*
 * Thin MetaData front for series episodes and the VOD price factor. Every method forwards its
 * argument and returns the MetaData result, except setTVSeriesEpis, which discards it.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import com.huawei.iptvmw.epg.bean.MetaData;
import com.huawei.iptvmw.epg.metadata.ExtendedVodBuilder;

import javax.servlet.http.HttpServletRequest;

public class ExtendedVodBuilderImpl implements ExtendedVodBuilder {
    private MetaData meta;

    public ExtendedVodBuilderImpl(HttpServletRequest request) {
        meta = new MetaData(request);
    }

    public int[] getSitcomContext(int vodId) {
        return meta.getTVSeriesEpis(vodId);
    }

    public double getVodPriceFactor() {
        return meta.getVodPriceGene();
    }

    public void setTVSeriesEpis(int superVodId) {
        meta.getTVSeriesEpisMap(superVodId);
    }

}
