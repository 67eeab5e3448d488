/*
 * Category builder whose child check ignores the mixed flag and always returns
 * getAllSubTypeOrPlayBill for the category.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import javax.servlet.http.HttpServletRequest;

public class PlayBillCategoryBuilder extends DefaultCategoryBuilder
{
    public PlayBillCategoryBuilder(HttpServletRequest request)
    {
        super(request);
    }
    
    @Override
    public int hasChildren(String categoryId, boolean mixed)
        throws Exception
    {
        return meta.getAllSubTypeOrPlayBill(categoryId);
    }
}
