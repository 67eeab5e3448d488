package com.huawei.iptvmw.epg.biz;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.authen.AuthenticateSH;
import com.huawei.iptvmw.epg.biz.authen.TraceAuthenticate;
import com.huawei.iptvmw.epg.biz.author.AuthorizationSH;
import com.huawei.iptvmw.epg.biz.author.TraceAuthorization;
import com.huawei.iptvmw.epg.biz.chanBrower.ChanMetaDataService;
import com.huawei.iptvmw.epg.biz.chanBrower.ChanMetaDataServiceSH;
import com.huawei.iptvmw.epg.biz.order.SubscribeSH;
import com.huawei.iptvmw.epg.biz.order.TraceCancelSubscribe;
import com.huawei.iptvmw.epg.biz.order.TraceSubscribe;
import com.huawei.iptvmw.epg.facade.Authenticate;
import com.huawei.iptvmw.epg.facade.Authorization;
import com.huawei.iptvmw.epg.facade.CancelSubscribe;
import com.huawei.iptvmw.epg.facade.Subscribe;
import com.huawei.iptvmw.epg.facade.service.hwctc.AuthenticateHWCTC;
import com.huawei.iptvmw.epg.facade.service.hwctc.AuthorizationHWCTC;
import com.huawei.iptvmw.epg.facade.service.hwctc.CancelSubscribeHWCTC;
import com.huawei.iptvmw.epg.facade.service.hwctc.SubscribeHWCTC;
import com.huawei.iptvmw.epg.facade.service.original.AuthenticateOriginal;
import com.huawei.iptvmw.epg.facade.service.original.AuthorizationOriginal;
import com.huawei.iptvmw.epg.facade.service.original.CancelSubscribeOriginal;
import com.huawei.iptvmw.epg.facade.service.original.SubscribeOriginal;
import com.huawei.iptvmw.epg.facade.service.sh.CancelSubscribeSH;
import com.huawei.iptvmw.logger.EPGSysLogger;

import javax.servlet.http.HttpServletRequest;

/**
 * BusinessFactory class.
 */
public class BusinessFactory
{
    /**
     * get Authenticate business instance according to the requestVersion
     * 
     * @param requestVersion operator version
     * @param request current request
     * @return authenticate instance wrapped for tracing
     */
    public static Authenticate getAuthenticateInstance( TeleVersion requestVersion, HttpServletRequest request )
    {
        // This profile is always handed to TraceAuthenticate. Only the TELE_SH branch shares it.
        // TELE_GD and TELE_OR each build their own profile from the same request.
        UserProfile userProfile = new UserProfile( request );

        Authenticate authenticate = null;
        // Switching on a null requestVersion throws NullPointerException before any branch runs.
        switch ( requestVersion )
        {
            case TELE_GD:
                authenticate = new AuthenticateHWCTC( new UserProfile( request ) );
                break;
            case TELE_SH:
                authenticate = new AuthenticateSH( userProfile );
                break;
            case TELE_OR:
                authenticate = new AuthenticateOriginal( new UserProfile( request ) );
                break;
            // An unlisted version is only logged. The tracing wrapper is still returned, built
            // around a null delegate.
            default:
                EPGSysLogger.error( "version error " + requestVersion );
                break;
        }
        // decorate into TraceAuthenticate
        return new TraceAuthenticate( authenticate, userProfile );
    }

    /**
     * get Authorization business instance according to the requestVersion
     * 
     * @param requestVersion operator version
     * @param request current request
     * @return authorization instance wrapped for tracing
     */
    public static Authorization getAuthorizationInstance( TeleVersion requestVersion, HttpServletRequest request )
    {
        Authorization authenticate = null;
        // Only the TELE_SH branch uses this profile. TraceAuthorization receives just the
        // delegate.
        UserProfile userProfile = new UserProfile( request );

        switch ( requestVersion )
        {
            case TELE_GD:
                authenticate = new AuthorizationHWCTC( new UserProfile( request ) );
                break;
            case TELE_SH:
                authenticate = new AuthorizationSH( userProfile );
                break;
            case TELE_OR:
                authenticate = new AuthorizationOriginal( new UserProfile( request ) );
                break;
            // An unlisted version is logged, and a wrapper around a null delegate is returned.
            default:
                EPGSysLogger.error( "version error " + requestVersion );
                break;
        }
        // decorate into TraceAuthorization
        return new TraceAuthorization( authenticate );
    }

    /**
     * get Subscribe business instance according to the requestVersion
     * 
     * @param requestVersion operator version
     * @param request current request
     * @return subscribe instance wrapped for tracing
     */
    public static Subscribe getSubscribeInstance( TeleVersion requestVersion, HttpServletRequest request )
    {
        Subscribe subscribe = null;

        switch ( requestVersion )
        {
            case TELE_GD:
                subscribe = new SubscribeHWCTC( new UserProfile( request ) );
                break;
            case TELE_SH:
                // The TELE_SH implementation is built from the raw request rather than a
                // UserProfile.
                subscribe = new SubscribeSH( request );
                break;
            case TELE_OR:
                subscribe = new SubscribeOriginal( new UserProfile( request ) );
                break;
            // An unlisted version leaves the delegate null, but TraceSubscribe is still created.
            default:
                EPGSysLogger.error( "version error " + requestVersion );
                break;
        }
        return new TraceSubscribe( subscribe );
    }

    /**
     * getCancelSubscribe business instance according to the requestVersion
     * 
     * @param requestVersion operator version
     * @param request current request
     * @return cancel subscribe instance wrapped for tracing
     */
    public static CancelSubscribe getCancelSubscribeInstance( TeleVersion requestVersion, HttpServletRequest request )
    {
        CancelSubscribe subscribe = null;

        switch ( requestVersion )
        {
            case TELE_GD:
                subscribe = new CancelSubscribeHWCTC( new UserProfile( request ) );
                break;
            case TELE_SH:
                // The TELE_SH implementation takes the request directly, like SubscribeSH.
                subscribe = new CancelSubscribeSH( request );
                break;
            case TELE_OR:
                subscribe = new CancelSubscribeOriginal( new UserProfile( request ) );
                break;
            default:
                EPGSysLogger.error( "version error " + requestVersion );
                break;
        }
        // 对退订进行装饰，如果有些运营商不需要进行装饰，这进行修改即可
        return new TraceCancelSubscribe( subscribe );
    }

    /**
     *  inquiry channel meta data service according to the requestVersion
     * 
     * @param requestVersion operator version
     * @param request current request
     * @return channel meta data service, or null if the version has none
     */
    public static ChanMetaDataService getChanBrowseInstance( TeleVersion requestVersion, HttpServletRequest request )
    {
        ChanMetaDataService chanMetaDataService = null;

        switch ( requestVersion )
        {
            // TELE_GD returns null without logging. Every version other than TELE_SH yields null,
            // so callers must check the result.
            case TELE_GD:
                break;
            case TELE_SH:
                chanMetaDataService = new ChanMetaDataServiceSH( request );
                break;
            // TELE_OR has no case here, so it is logged as a version error and gets null.
            default:
                EPGSysLogger.error( "version error " + requestVersion );
                break;
        }
        return chanMetaDataService;
    }
}
