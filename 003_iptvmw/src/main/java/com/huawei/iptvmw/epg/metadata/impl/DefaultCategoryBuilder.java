/*
 * Builds category and category-content results. Each method asks MetaData for raw data and runs it
 * through ResultWrapper.exe with either the category callback or the content callback. meta and
 * wrapper are protected so ChannelCategoryBuilder can reuse them; profile only serves to build the
 * wrapper.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import com.huawei.iptvmw.epg.bean.MetaData;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.metadata.CategoryBuilder;
import com.huawei.iptvmw.epg.metadata.ContentBuilder;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class DefaultCategoryBuilder implements CategoryBuilder {

    protected MetaData meta;

    private UserProfile profile;

    protected ResultWrapper wrapper;

    public DefaultCategoryBuilder(HttpServletRequest request) {
        meta = new MetaData(request);
        profile = new UserProfile(request);
        wrapper = new ResultWrapper(profile);
    }

    public Map<String, ?> getCategory(String categoryId) {
        return wrapper.exe(meta.getTypeInfoByTypeId(categoryId), wrapper.category);
    }

    public List<?> getCategoryList(String categoryId, int length, int station) {

        return wrapper.exe(meta.getTypeListByTypeId(categoryId, length, station), wrapper.category);
    }

    /**
     * CategoryType.toInt folds the array of category types into the single argument the query
     * takes.
     */
    public List<?> getCategoryList(String categoryId, int length, int station, CategoryType[] categoryTypes) {
        return wrapper.exe(meta.
                getTypeListByTypeId(categoryId, length, station, CategoryType.toInt(categoryTypes)), wrapper.category);
    }

    public List<?> getContentListByCategoryId(String categoryId, int length, int station) {
        return wrapper.exe(meta.getContentBySubjectId(categoryId, length, station), wrapper.content);
    }

    public List<?> getContentListByCategoryId(String categoryId, int length, int station,
            ContentBuilder.ContentType contentType) {
        // The single content type is passed to the query as a one-element array.
        return wrapper.exe(meta.getContentBySubjectId(categoryId, length, station, new int[] { contentType.toInt() }),
                wrapper.content);
    }

    /**
     * Same as the four-argument overload plus typeFlag, which is forwarded to getTypeListByTypeId
     * unchanged.
     */
    public List<?> getCategoryList(String categoryId, int length, int station, CategoryType[] categoryTypes,
            int typeFlag) {
        return wrapper.exe(meta.getTypeListByTypeId(categoryId, length, station,
                CategoryType.toInt(categoryTypes), typeFlag), wrapper.category);

    }

    /**
     * mixed is not consulted here; the answer comes only from getSubTypeOrContent.
     * ChannelCategoryBuilder overrides this method and uses the flag.
     */
    public int hasChildren(String categoryId, boolean mixed) throws Exception {
        return meta.getSubTypeOrContent(categoryId);
    }

}
