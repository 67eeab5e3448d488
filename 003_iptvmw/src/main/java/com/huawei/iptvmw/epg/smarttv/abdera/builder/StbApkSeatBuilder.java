/*
 * Adds a downloadurl attribute after the common seat fields, taking its value from getDownloadUrl.
 */
package com.huawei.iptvmw.epg.smarttv.abdera.builder;

import com.huawei.iptvmw.epg.smarttv.abdera.builder.support.BuildUtils;
import com.huawei.iptvmw.facade.bean.info.Screen;
import com.huawei.iptvmw.facade.bean.info.Seat;

import java.util.Map;

import org.apache.abdera.factory.StreamBuilder;

public class StbApkSeatBuilder extends SeatBuilder {

    @Override
    protected void buildSpecial(StreamBuilder streamBuilder, Seat seat,Screen screen, Map<String, Object> context) {
        BuildUtils.writeItvAttribute(streamBuilder, "downloadurl", getDownloadUrl());
    }

    private String getDownloadUrl() {
        return "";
    }
}
