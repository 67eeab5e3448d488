/*
 * Maps favorite kinds to the content-type sets held in EPGConstants, in both directions.
 */
package com.huawei.iptvmw.epg.util;

import java.util.Set;

public enum FavoriteType {
    VOD, CHANNEL, CATEGORY;

    public static Set<String> getType(FavoriteType type) {
        // CHANNEL and CATEGORY get their own sets, and VOD falls to commonType.
        switch (type) {
        case CHANNEL:
            return EPGConstants.channelType;
        case CATEGORY:
            return EPGConstants.categoryType;
        default:
            return EPGConstants.commonType;
        }
    }

    /**
     * Sets are checked in order, common, channel, category, so a type in several sets resolves to
     * the first match. Unknown types default to VOD.
     */
    public static FavoriteType getType(String contentType) {
        if (EPGConstants.commonType.contains(contentType)) {
            return VOD;
        }
        if (EPGConstants.channelType.contains(contentType)) {
            return CHANNEL;
        }
        if (EPGConstants.categoryType.contains(contentType)) {
            return CATEGORY;
        }
        return VOD;
    }
}
