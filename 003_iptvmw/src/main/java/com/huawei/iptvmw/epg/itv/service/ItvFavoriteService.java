/*
 * Manages a user's VOD, channel and category favorites for an account bound to two-screen
 * interaction, and broadcasts each successful change as a message. Add, delete and clear return
 * false at once when the profile has no two-screen account info. When
 * EPGControlParam.getMultiStatus() is 1, the call is handed to FavoriteImplUtil and its result is
 * returned with no message sent. Otherwise FavoriteImpl's one-screen method writes the change, and
 * only on success is a one-entry ItvFavoriteObject carrying the user id and session id passed to
 * notifyMutualEvent. Reading filters the profile's stored favorites, and a per-thread return code
 * is stored by setReturnCode and read once by getReturnCode.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.iptvmw.datarelay.itv.ItvFavoriteObject;
import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.ItvOperation;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.FavoriteImpl;
import com.huawei.iptvmw.epg.facade.service.FavoriteImplHelp;
import com.huawei.iptvmw.epg.facade.service.FavoriteImplUtil;
import com.huawei.iptvmw.epg.itv.ItvFavoriteOperator;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.FavoriteType;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.CollectionUtils;

/**
 * 两屏互动收藏服务
 * <p>前提条件：必须先要绑定两屏互动帐号</p>
 * 
 */
public class ItvFavoriteService extends AbstractItvService implements ItvFavoriteOperator
{
    /**
     * 用户个人信息
     */
    private UserProfile userProfile;

    /**
     * 收藏实现类
     */
    private FavoriteImpl favoriteImpl;

    /**
     * 公共方法
     */
    private FavoriteImplHelp help;
    
    /**
     * 收藏操作的返回码
     */
    public static final ThreadLocal<Integer> returnCode=new ThreadLocal<Integer>();

    /**
     * 构造方法<br>
     * 创建ItvFavoriteService
     * 
     * @param request
     */
    public ItvFavoriteService(HttpServletRequest request)
    {
        // The profile and the favorite implementation are both built from the same request, so
        // they refer to the same user.
        this.userProfile = new UserProfile(request);
        this.favoriteImpl = new FavoriteImpl(request);
        this.help = FavoriteImplHelp.getInstance();
    }

    /**
     * 构造方法<br>
     * 创建ItvFavoriteService
     * 
     * @param userProfile
     */
    public ItvFavoriteService(UserProfile userProfile)
    {
        this.userProfile = userProfile;
        // The implementation is built from the profile's session, so userProfile must be non-null
        // or this line throws NullPointerException.
        this.favoriteImpl = new FavoriteImpl(userProfile.getSession());
        this.help = FavoriteImplHelp.getInstance();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean addFavorite(String contentId, String contentType)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter addFavorite(%s, %s).", contentId, contentType));
        }

        // 获取两屏互动帐号信息,如果没有则返回
        ItvAccountInfo info = userProfile.getItvAccountInfo();
        // A profile without two-screen account info means no account is bound, so the method
        // reports failure without touching storage or sending a message.
        if (null == info)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("user's two screen account info doesn't exist.");
            }
            return false;
        }

        // 1. 操作数据库
        boolean result = false;
        // Membership in one of three type sets picks the favorite category; a type found in none
        // of them leaves result false, so the method returns false below.
        if (EPGConstants.commonType.contains(contentType))
        {
            // With multi status 1 the add goes through FavoriteImplUtil and its result is returned
            // directly, so this path skips the message step and no notification is sent.
            if (1 == EPGControlParam.getMultiStatus())// 两屏互动业务受限
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Itv is in businessPass, addFavorite will go through.");
                }
                return FavoriteImplUtil.getInstance().addItem(FavoriteType.VOD, contentId, contentType,
                        userProfile);
            }
            // On the normal path the one-screen write only records its outcome; sending the
            // message waits for the shared success check below.
            result = favoriteImpl.addItemOneScreen(contentId, contentType,
                    FavoriteType.VOD);
        }
        else if (EPGConstants.channelType.contains(contentType))
        {
            if (1 == EPGControlParam.getMultiStatus())// 两屏互动业务受限
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Itv is in businessPass, addFavorite will go through.");
                }
                return FavoriteImplUtil.getInstance().addItem(FavoriteType.CHANNEL,
                        contentId, contentType, userProfile);
            }
            result = favoriteImpl.addItemOneScreen(contentId, contentType,
                    FavoriteType.CHANNEL);
        }
        else if (EPGConstants.categoryType.contains(contentType))
        {
            if (1 == EPGControlParam.getMultiStatus())// 两屏互动业务受限
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Itv is in businessPass, addFavorite will go through.");
                }
                return FavoriteImplUtil.getInstance().addItem(FavoriteType.CATEGORY,
                        contentId, contentType, userProfile);
            }
            result = favoriteImpl.addItemOneScreen(contentId, contentType,
                    FavoriteType.CATEGORY);
        }
        // Only a successful storage write reaches the messaging step, so a failed write never
        // produces a notification.
        if (!result)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit addFavorite, operate database failed.");
            }
            return false;
        }

        // 2. 发送消息
        ItvFavoriteObject fo = ItvFavoriteObject.getInstance();

        // The user id and session id form the family message header that tells receivers whose
        // favorites changed; getSession() must not return null here.
        String userId = userProfile.getUserId();
        String sessionId = userProfile.getSession().getId();
        ItvObject.ItvMsgInfo itvFamilyMsgInfo = new ItvObject.ItvMsgInfo(userId, sessionId);
        fo.setFamilyMsg(itvFamilyMsgInfo);

        List<ItvFavoriteObject.Favorite> favorites = new ArrayList<ItvFavoriteObject.Favorite>();
        ItvFavoriteObject.Favorite favorite = new ItvFavoriteObject.Favorite();
        // The collect time is the current moment formatted as yyyyMMddHHmmss, fourteen digits from
        // year down to second.
        String currDate = DateHelper.date2String(DateHelper.getNowDate(), "yyyyMMddHHmmss");
        favorite.setCollectTime(currDate);
        Content content = EPGUtil.getAvailableContent(contentId, contentType);
        // The message carries the content's code rather than the id passed in; when
        // getAvailableContent returns null, the code is sent as an empty string.
        String code = content == null ? "" : content.getCode();
        favorite.setContentId(code);
        favorite.setContentType(contentType);
        favorite.setOperatorType(ItvOperation.ADD);
        favorites.add(favorite);

        // Converting the one-element list gives an array of length 1 that holds the single ADD
        // entry.
        fo.setFavorites(favorites.toArray(new ItvFavoriteObject.Favorite[favorites.size()]));

        notifyMutualEvent(fo);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [addFavorite].");
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean clearAllFavorites()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter clearAllFavorites()");
        }

        // 获取两屏互动帐号信息,如果没有则返回
        ItvAccountInfo info = userProfile.getItvAccountInfo();
        if (null == info)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("user's two screen account info doesn't exist.");
            }
            return false;
        }

        // 1. 操作数据库
        if (1 == EPGControlParam.getMultiStatus())// 两屏互动业务受限
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Itv is in businessPass, clear AllFavorites will go through.");
            }
            // As in addFavorite, the pass-through branch returns the utility's result and sends no
            // clear message.
            return FavoriteImplUtil.getInstance().clearAll(userProfile);
        }

        // On the normal path clearAllOneScreen performs the storage clear; a false result ends the
        // method before any message is built.
        boolean result = favoriteImpl.clearAllOneScreen();
        if (!result)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit clearAllFavorites, operate database failed.");
            }
            return false;
        }

        // 2. 发送消息
        ItvFavoriteObject fo = ItvFavoriteObject.getInstance();

        String userId = userProfile.getUserId();
        String sessionId = userProfile.getSession().getId();
        ItvObject.ItvMsgInfo itvFamilyMsgInfo = new ItvObject.ItvMsgInfo(userId, sessionId);
        fo.setFamilyMsg(itvFamilyMsgInfo);

        List<ItvFavoriteObject.Favorite> favorites = new ArrayList<ItvFavoriteObject.Favorite>();
        ItvFavoriteObject.Favorite favorite = new ItvFavoriteObject.Favorite();
        // A clear entry sets only the operator type, because it applies to all favorites; no
        // content id, type or collect time is set.
        favorite.setOperatorType(ItvOperation.CLEAR);
        favorites.add(favorite);

        fo.setFavorites(favorites.toArray(new ItvFavoriteObject.Favorite[favorites.size()]));

        notifyMutualEvent(fo);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit clearAllFavorites()");
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean deleteFavorites(String contentId, String contentType)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter deleteFavorites(%s, %s).", contentId, contentType));
        }

        // 获取两屏互动帐号信息,如果没有则返回
        ItvAccountInfo info = userProfile.getItvAccountInfo();
        if (null == info)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("user's two screen account info doesn't exist.");
            }
            return false;
        }

        // delList holds exactly one item built from the arguments. It is used for the storage
        // delete and again, through convertFavorite, for the DELETE message entry.
        List<FavoriteItem> delList = new ArrayList<FavoriteItem>();
        FavoriteItem item = new FavoriteItem();
        item.setContentId(contentId);
        item.setContentType(contentType);
        delList.add(item);

        // 1. 操作数据库
        boolean result = false;
        // The type dispatch works as in addFavorite, so an unmatched content type leaves result
        // false and the method returns false.
        if (EPGConstants.commonType.contains(contentType))
        {
            if (1 == EPGControlParam.getMultiStatus())// 两屏互动业务受限
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Itv is in businessPass, deleteFavorites will go through.");
                }
                return FavoriteImplUtil.getInstance().deleteItems(FavoriteType.VOD,delList, userProfile);
            }
            result = favoriteImpl.deleteItemsOneScreen(delList, FavoriteType.VOD);
        }
        else if (EPGConstants.channelType.contains(contentType))
        {
            if (1 == EPGControlParam.getMultiStatus())// 两屏互动业务受限
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Itv is in businessPass, deleteFavorites will go through.");
                }
                return FavoriteImplUtil.getInstance().deleteItems(
                        FavoriteType.CHANNEL, delList, userProfile);
            }
            result = favoriteImpl.deleteItemsOneScreen(delList, FavoriteType.CHANNEL);
        }
        else if (EPGConstants.categoryType.contains(contentType))
        {
            if (1 == EPGControlParam.getMultiStatus())// 两屏互动业务受限
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Itv is in businessPass, deleteFavorites will go through.");
                }
                return FavoriteImplUtil.getInstance().deleteItems(
                        FavoriteType.CATEGORY, delList, userProfile);
            }
            result = favoriteImpl.deleteItemsOneScreen(delList, FavoriteType.CATEGORY);
        }
        if (!result)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit deleteFavorites, operate database failed.");
            }

            return false;
        }

        // 2. 发送消息
        ItvFavoriteObject fo = ItvFavoriteObject.getInstance();

        String userId = userProfile.getUserId();
        String sessionId = userProfile.getSession().getId();
        ItvObject.ItvMsgInfo itvFamilyMsgInfo = new ItvObject.ItvMsgInfo(userId, sessionId);
        fo.setFamilyMsg(itvFamilyMsgInfo);

        List<ItvFavoriteObject.Favorite> favorites = new ArrayList<ItvFavoriteObject.Favorite>();
        // convertFavorite copies the collect time from item, and no collect time was set on item
        // above.
        ItvFavoriteObject.Favorite favorite = convertFavorite(fo, item, ItvOperation.DELETE);
        favorites.add(favorite);

        fo.setFavorites(favorites.toArray(new ItvFavoriteObject.Favorite[favorites.size()]));

        notifyMutualEvent(fo);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit deleteFavorites.");
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<FavoriteItem> getFavoriteList()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getFavoriteList].");
        }

        List<FavoriteItem> resultList = new ArrayList<FavoriteItem>();
        // Favorites are read from the profile itself rather than from FavoriteImpl; the list is
        // fetched before the account check but used only after it.
        List<FavoriteItem> favoriteList = userProfile.getFavorite();

        // 获取两屏互动帐号信息,如果没有则返回空列表
        ItvAccountInfo info = userProfile.getItvAccountInfo();
        if (null == info)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("user's two screen account info doesn't exist.");
            }
            // Without an account an empty, modifiable list is returned rather than null, so
            // callers need no null check.
            return resultList;
        }

        // A null or empty stored list also yields the empty resultList.
        if (!CollectionUtils.isEmpty(favoriteList))
        {
            for (FavoriteItem item : favoriteList)
            {
                // Items that filterUserContent rejects are skipped before the content type is
                // examined.
                if (!help.filterUserContent(item, userProfile))
                {
                    continue;
                }

                String contentType = item.getContentType();
                String localContentid = item.getContentId();

                // The content type string is parsed as an integer, so a non-numeric type throws
                // NumberFormatException out of this method. An item is kept only when
                // isItvContentByBiz accepts it for the user's data business domain.
                if (EPGUtil.isItvContentByBiz(localContentid,
                        userProfile.getDataBizDomain(), Integer.parseInt(contentType)))
                {
                    resultList.add(item);
                }
            }
        }

        return resultList;
    }

    /**
     * 获取用户Profile<br>
     * 
     * @return 用户Profile
     */
    @Override
    public UserProfile getUserProfile()
    {
        return userProfile;
    }

    /**
     * 发送两屏互动收藏消息
     */
    private void notifyMutualEvent(ItvFavoriteObject fo)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter notifyMutualEvent(%s).", String.valueOf(fo)));
        }

        // Delegates to the inherited overload with a fixed message name and key, and every add,
        // delete and clear message passes through here.
        notifyMutualEvent("itv_self_mutual_msg", fo, "itv_favorite");
    }

    /**
     * 转换Favorite
     * 
     * @param fo
     * @param item
     * @param operatorType
     * @return
     */
    private ItvFavoriteObject.Favorite convertFavorite(ItvFavoriteObject fo, FavoriteItem item, ItvOperation operatorType)
    {
        ItvFavoriteObject.Favorite favorite = new ItvFavoriteObject.Favorite();

        String contentId = item.getContentId();
        String contentType = item.getContentType();
        // The content is looked up by id and type to translate the local id into its code; missing
        // content yields an empty code.
        Content content = EPGUtil.getAvailableContent(contentId, contentType);
        String code = content == null ? "" : content.getCode();
        favorite.setCollectTime(item.getCollectTime());
        favorite.setContentId(code);
        favorite.setContentType(contentType);
        favorite.setOperatorType(operatorType);

        return favorite;
    }
    
    /**
     * 获得返回码，读取后清除
     * @return int 返回码，未设置时为-1
     */
    public static int getReturnCode()
    {
    	// The value is held per thread, so a code set while handling a request can be read only on
    	// that same thread.
    	Integer retcode=returnCode.get();
    	// Removing the value before returning makes the read one-shot: a second call with no new
    	// setReturnCode in between returns -1.
    	returnCode.remove();
    	if(null!=retcode){
    		return retcode;
    	}else{
    		return -1;
    	}
    	
    }
    /**
     * 设置返回码
     * @param retCode 返回码
     */
    public static void setReturnCode(int retCode)
    {
    	// Overwrites any earlier unread code on this thread; the int is autoboxed and stored as an
    	// Integer.
    	returnCode.set(retCode);
    }
    
    
}
