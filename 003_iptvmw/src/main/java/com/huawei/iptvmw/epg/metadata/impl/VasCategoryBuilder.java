/*
 * Category builder for value-added services: category content rows are wrapped as VasMap entries.
 * The child check returns getAllSubTypeOrVas when mixed is true, otherwise getSubTypeOrVas.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class VasCategoryBuilder extends DefaultCategoryBuilder
{
    public VasCategoryBuilder(HttpServletRequest request)
    {
        super(request);
    }
    
    public List<?> getContentListByCategoryId(String categoryId, int length, int station)
    {
        return wrapper.exe(meta.getVasListByTypeId(categoryId, length, station), wrapper.vas);
    }
    
    public int hasChildren(String categoryId, boolean mixed)
        throws Exception
    {
        if (mixed)
        {
            return meta.getAllSubTypeOrVas(categoryId);
        }
        else
        {
            return meta.getSubTypeOrVas(categoryId);
        }
    }
}
