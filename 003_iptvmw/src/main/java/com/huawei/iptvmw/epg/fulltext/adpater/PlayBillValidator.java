/*
 * Accepts a playbill only if a PlaybillIdFilter built without arguments accepts it; unlike the
 * other validators, this one ignores the user profile.
 */
package com.huawei.iptvmw.epg.fulltext.adpater;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.filter.PlaybillIdFilter;
import com.huawei.iptvmw.facade.bean.info.Playbill;

/**
 * 节目单过滤器
 */
public class PlayBillValidator implements Validator<Playbill>
{

    @Override
    public Class getType()
    {
        return Playbill.class;
    }

    @Override
    public boolean validate(Playbill target, UserProfile profile)
    {
        PlaybillIdFilter playbillIdFilter = new PlaybillIdFilter();
        if (playbillIdFilter.accept(target))
        {
            return true;
        }
        return false;
    }

}
