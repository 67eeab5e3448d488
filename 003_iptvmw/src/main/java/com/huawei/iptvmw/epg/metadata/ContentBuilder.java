/*
 * Declares lookup of a single content item by code and ContentType, where ContentType supplies an
 * integer code for each kind of content, singly or for a whole array.
 */
package com.huawei.iptvmw.epg.metadata;

import java.util.Map;

public interface ContentBuilder {
    public enum ContentType {
        CATEGORY, VOD, VOD_AUDIO, VOD_VIDEO,
        CHANNEL, CHANNEL_AUDIO, CHANNEL_VIDEO, CHANNEL_WEBCHANNEL,
        VAS,
        PROGRAM;

        /**
         * All ten constants have a case, e.g. CATEGORY gives 200 and CHANNEL gives -1, so the -123
         * default is reached only by a constant added without its own case.
         */
        public int toInt() {
            switch (this) {
                case CATEGORY:
                    return 200;
                case VOD:
                    return 10;
                case VOD_VIDEO:
                    return 0;
                case VOD_AUDIO:
                    return 4;
                case CHANNEL:
                    return -1;
                case CHANNEL_VIDEO:
                    return 1;
                case CHANNEL_AUDIO:
                    return 2;
                case CHANNEL_WEBCHANNEL:
                    return 5;
                case PROGRAM:
                    return 300;
                case VAS:
                    return 100;
                default:
                    return -123;
            }
        }

        /**
         * Codes keep the array's order; empty input gives an empty result, and a null array or
         * null element throws NullPointerException.
         */
        public static int[] toInt(ContentType types[]) {
            int retList[] = new int[types.length];
            int i = 0;
            for (ContentType type : types) {
                retList[i++] = type.toInt();
            }
            return retList;
        }
    }

    public Map<String, ?> getContentByCode(String contentCode, ContentType type);
}
