/*
 * Accepts a VOD only if a VODIdFilter built from the user's business domains and related area IDs,
 * with -1 as its third argument, accepts it.
 */
package com.huawei.iptvmw.epg.fulltext.adpater;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.filter.VODIdFilter;
import com.huawei.iptvmw.facade.bean.info.VOD;

public class VODValidator implements Validator<VOD>
{

    @Override
    public boolean validate(VOD target, UserProfile profile)
    {
        VODIdFilter idFilter = new VODIdFilter(profile.getUserBizDomains(),
            profile.getRelationAreaIds(), -1);
        if (idFilter.accept(target))
        {
            return true;
        }
        return false;
    }

    @Override
    public Class getType()
    {
        return VOD.class;
    }

}
