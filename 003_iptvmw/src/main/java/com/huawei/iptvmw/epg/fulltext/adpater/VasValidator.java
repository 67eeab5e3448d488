/*
 * Accepts a value-added service only if a VASIDFilter built from the user's related area IDs alone
 * accepts it; business domains are not used.
 */
package com.huawei.iptvmw.epg.fulltext.adpater;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.filter.VASIDFilter;
import com.huawei.iptvmw.facade.bean.info.VAS;

/**
 * 增值业务过滤器
 * 
 * 
 */
public class VasValidator implements Validator<VAS>
{
    public boolean validate(VAS target, UserProfile profile)
    {
        VASIDFilter vasIDFilter = new VASIDFilter(profile.getRelationAreaIds());
        if (vasIDFilter.accept(target))
        {
            return true;
        }
        return false;
    }

    @Override
    public Class getType()
    {
        return VAS.class;
    }
}
