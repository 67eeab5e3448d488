/*
 * VOD category builder: a category's content list is wrapped into VodMap entries and can be
 * narrowed by a content type. The child check picks getAllSubTypeOrVod or getSubTypeOrVod by the
 * mixed flag.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import com.huawei.iptvmw.epg.metadata.ContentBuilder;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class VodCategoryBuilder extends DefaultCategoryBuilder
{
    public VodCategoryBuilder(HttpServletRequest request)
    {
        super(request);
    }
    
    public List<?> getContentListByCategoryId(String categoryId, int length, int station)
    {
        return wrapper.exeVod(meta.getVodListByTypeId(categoryId, length, station));
    }
    
    public List<?> getContentListByCategoryId(String categoryId, int length, int station,
        ContentBuilder.ContentType contentType)
    {
        // The content type reaches the query as its toInt() code.
        return wrapper.exeVod(meta.getVodListByTypeId(categoryId, length, station, contentType.toInt()));
    }
    
    public int hasChildren(String categoryId, boolean mixed)
    {
        if (mixed)
        {
            return meta.getAllSubTypeOrVod(categoryId);
        }
        else
        {
            return meta.getSubTypeOrVod(categoryId);
        }
    }
    
}
