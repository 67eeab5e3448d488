/*
 * For unicast URLs, appends an icpid parameter. Its value is the sspId of the EPG template named
 * in the user profile. The template is found through the repository with a templateName equality
 * criteria, and the value is then appended with '?' or '&' depending on whether a query already
 * exists.
 */
package com.huawei.iptvmw.epg.playurl.builders;

import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.facade.bean.info.EpgDefaultTemplate;
import com.huawei.iptvmw.facade.bean.info.EpgTemplate;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class IcpIdPlayUrlBuilder extends AbstractPlayUrlBuilder
{
    
    @Override
    protected boolean accept(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        return isUnicast(playUrl);
    }
    
    @Override
    protected void doBuildPlayUrl(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        final String sspId = getSspId(context);
        playUrl.append(playUrl.indexOf("?") > 0 ? "&" : "?").append("icpid=").append(sspId);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("after build icpid, playUrl = " + playUrl);
        }
    }
    
    /**
     * If no template matches, or the first match is null, the value stays empty, so the URL ends
     * with 'icpid=' and no value. Only the first match is read; any other template with the same
     * name is ignored.
     */
    private String getSspId(PlayUrlContext context)
    {
        String sspId = "";
        final String templateName = context.getUserProfile().getTemplate();
        Criteria criteria = new Criteria(EpgTemplate.class);
        criteria.setCondition(Conditions.eqCondition("templateName", templateName));
        List epgTemplateList = RepositoryFactory.factory().getList(criteria);
        if (CollectionUtils.isNotEmpty(epgTemplateList))
        {
            EpgDefaultTemplate epgTemplate = (EpgDefaultTemplate)epgTemplateList.get(0);
            if (null != epgTemplate)
            {
                sspId = epgTemplate.getSspId();
            }
        }
        return sspId;
    }
    
}
