/*
 * Accepts a category only if a CategoryFilter built from the user's related area IDs, user group
 * and business domains accepts it; the filter is rebuilt on every call.
 */
package com.huawei.iptvmw.epg.fulltext.adpater;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.filter.CategoryFilter;
import com.huawei.iptvmw.facade.bean.info.Category;

/**
 * 栏目过滤器
 * 
 * 
 */
public class CategoryValidator implements Validator<Category>
{

    @Override
    public Class getType()
    {
        return Category.class;
    }
    
    public boolean validate(Category target, UserProfile profile)
    {
        CategoryFilter filter = new CategoryFilter(profile.getRelationAreaIds(),
            profile.getUserGroupId(),profile.getUserBizDomains());
        if (filter.accept(target))
        {
            return true;
        }
        return false;
    }
}
