/*
 * Assembles a Process for one servlet request by passing handlers for authentication,
 * authorization, cancelling subscriptions, play URLs, subscribing and favorites to the parent's
 * with-methods.
 */
package com.huawei.iptvmw.epg.facade.service.sh;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BusinessFactory;
import com.huawei.iptvmw.epg.biz.TeleVersion;
import com.huawei.iptvmw.epg.facade.service.hwctc.PlayURLHWCTC;

import javax.servlet.http.HttpServletRequest;

public class ProcessSH extends com.huawei.iptvmw.epg.facade.Process
{
    public ProcessSH(HttpServletRequest request)
    {
        withRequest(request);
        // These handlers come from the biz packages, not from the same-named classes in this
        // package, and each gets its own UserProfile built from the request.
        withAuthen(new com.huawei.iptvmw.epg.biz.authen.AuthenticateSH(new UserProfile(request)));
        withAuthor(new com.huawei.iptvmw.epg.biz.author.AuthorizationSH(new UserProfile(request)));
        withCancelSub(BusinessFactory.getCancelSubscribeInstance(TeleVersion.TELE_GD, request));
        withPlayUrl(new PlayURLHWCTC(new UserProfile(request)));
        withSubscribe(new com.huawei.iptvmw.epg.biz.order.SubscribeSH(request));
        withFavorite(new FavoriteSH(request));
    }
}
