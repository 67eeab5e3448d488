/*
 * Accepts a channel only if a ChannelIDFilter accepts it; the filter is built per call from the
 * channel-arrangement system parameter together with the user's related area IDs and business
 * domains.
 */
package com.huawei.iptvmw.epg.fulltext.adpater;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.filter.ChannelIDFilter;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.facade.bean.info.Channel;

/**
 * 频道过滤器
 * 
 * 
 */
public class ChannelValidator implements Validator<Channel>
{

    @Override
    public Class getType()
    {
        return Channel.class;
    }

    @Override
    public boolean validate(Channel target, UserProfile profile)
    {
        Repository repository = RepositoryFactory.factory();
        // The parameter is read on every call, so a change to it applies to the next validation.
        int arrangeChannelFlay = repository.getSystemParam().getIsArrangeChannel();
        ChannelIDFilter channelIDFilter = new ChannelIDFilter(arrangeChannelFlay,
            profile.getRelationAreaIds(),profile.getUserBizDomains());
        if (channelIDFilter.accept(target))
        {
            return true;
        }
        return false;
    }

}
