/*
 * Defines category browsing: fetch one category, page through child categories or a category's
 * content, and test whether a category has children. CategoryType turns kinds into integer codes
 * for callers. Factory picks the implementation from the type and builds a new one bound to the
 * request on each call.
 */
package com.huawei.iptvmw.epg.metadata;

import com.huawei.iptvmw.epg.metadata.impl.ChannelCategoryBuilder;
import com.huawei.iptvmw.epg.metadata.impl.DefaultCategoryBuilder;
import com.huawei.iptvmw.epg.metadata.impl.PlayBillCategoryBuilder;
import com.huawei.iptvmw.epg.metadata.impl.VasCategoryBuilder;
import com.huawei.iptvmw.epg.metadata.impl.VodCategoryBuilder;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface CategoryBuilder {
    public enum CategoryType {
        VOD, VOD_AUDIO, VOD_VIDEO,
        CHANNEL, CHANNEL_AUDIO, CHANNEL_VIDEO,
        MIX,
        VAS,
        PROGRAM;

        /**
         * Maps each constant to its integer code, e.g. VOD gives 10 and CHANNEL gives 3; MIX has
         * no case of its own and falls to the default 9999.
         */
        public int toInt() {
            switch (this) {
                case VOD:
                    return 10;
                case VOD_VIDEO:
                    return 0;
                case VOD_AUDIO:
                    return 4;
                case CHANNEL_VIDEO:
                    return 1;
                case CHANNEL_AUDIO:
                    return 2;
                case CHANNEL:
                    return 3;
                case PROGRAM:
                    return 300;
                case VAS:
                    return 100;
                default:
                    return 9999;
            }
        }

        /**
         * Converts in order, so index i of the result holds the code of types[i]; an empty array
         * yields an empty array, and a null array or a null element throws NullPointerException.
         */
        public static int[] toInt(CategoryType types[]) {
            int retList[] = new int[types.length];
            int i = 0;
            for (CategoryType type : types) {
                retList[i++] = type.toInt();
            }
            return retList;
        }

    }

    public Map<String, ?> getCategory(String categoryId);

    public List<?> getCategoryList(String parentCode, int startIndex, int size);

    public List<?> getCategoryList(String parentId, int startIndex, int size, CategoryType types[]);

    public List<?> getCategoryList(String parentId, int startIndex, int size, CategoryType types[], int timeWindow);

    public List<?> getContentListByCategoryId(String categoryId, int startIndex, int size);

    public List<?> getContentListByCategoryId(String categoryId, int startIndex, int size, ContentBuilder.ContentType type);

    /**
     * Declared to throw a checked Exception, so every caller must catch or propagate it.
     */
    public int hasChildren(String categoryId, boolean recursive) throws Exception;

    public static class Factory {
        /**
         * All VOD variants share VodCategoryBuilder and all channel variants share
         * ChannelCategoryBuilder, so the audio or video choice is not passed to the constructor;
         * MIX reaches DefaultCategoryBuilder, and a null type throws NullPointerException from the
         * switch.
         */
        public static CategoryBuilder create(HttpServletRequest request, CategoryType type) {
            switch (type) {
                case VOD:
                case VOD_VIDEO:
                case VOD_AUDIO:
                    return new VodCategoryBuilder(request);
                case CHANNEL:
                case CHANNEL_VIDEO:
                case CHANNEL_AUDIO:
                    return new ChannelCategoryBuilder(request);
                case VAS:
                    return new VasCategoryBuilder(request);
                case PROGRAM:
                    return new PlayBillCategoryBuilder(request);

                default:
                    return new DefaultCategoryBuilder(request);
            }

        }
    }
}
