/*
 * Wraps one user's HTTP session as a typed store: most accessors read or write a named session
 * attribute, and many return a default such as "0", "-1", an empty array or an empty list when the
 * attribute is absent. User-level data goes through getUserbyID and saveUser, which take the User
 * from the session or, once an IC card ID is in session, load it from and save it to the data
 * source under that card ID. Favorites, bookmarks, series bookmarks, locks and weekly top channels
 * are pulled lazily: a session flag records whether the remote user-content query already filled
 * the User, and later calls read the cached copy.
 */
package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.bean.ItvService;
import com.huawei.iptvmw.epg.bean.func.SitcomBookMarkManager;
import com.huawei.iptvmw.epg.facade.service.AbstractBookMarkImpl;
import com.huawei.iptvmw.epg.facade.service.AbstractFavoriteImpl;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.multiscreen.bean.MultiScreenInfo;
import com.huawei.iptvmw.epg.recommend.FetchRecommendAction;
import com.huawei.iptvmw.epg.recommend.IndividualRecommendService;
import com.huawei.iptvmw.epg.recommend.RecommendInfo;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.FavoriteType;
import com.huawei.iptvmw.epg.util.UserContentUtil;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.BreakpointItem;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.LockItem;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.SitcomBookmarkItem;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.facade.bean.info.User;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * <b>功能</b>：此类用来存储用户以及请求相关的信息<br>
 * <p>
 * <b>类属性 </b>：
 * <ul>
 * <li>
 * comparator:续播书签按播放时间的比较器</li>
 * </ul>
 * 
 */
public class UserProfile
{

    /**
     * Backs nearly every accessor; set by the two argument constructors and left null by the
     * no-argument one, so session-based methods need a profile built with a request or a session.
     */
    private HttpSession session;

    /**
     * Per-instance value that isFirstQueryItvAcc returns on the first call in a session; it starts
     * true and afterwards mirrors the session's isFirstQueryItvAcc attribute.
     */
    private boolean isFirstQueryItvAcc = true;

    /**
     * Set only by the request constructor; getUserbyID uses it to read the UserID parameter and
     * isItvAccount hands it to ItvService. It stays null when the profile is built from a session
     * alone.
     */
    private HttpServletRequest request;

    /**
     * MW平台提供的用户数据
     */
    protected User user = null;

    /**
     * STB发起的用户的多屏业务数据(换肤包)
     */
    private MultiScreenInfo accountInfo = null;

    /**
     * Filled from the itvaccountinfo session attribute at construction or by setItvAccountInfo;
     * getItvAccountInfo returns this field without rereading the session.
     */
    private ItvAccountInfo itvAccountInfo = null;

    /**
     * <b>会话中缓存的 动态推荐标志 大于0标识 有 推荐列表</b>
     */
    private int dynamicRecFlag = 0;

    /**
     * <b>会话中缓存的 静态推荐标志 大于0标识 有 推荐列表</b>
     */
    private int staticRecFlag = 0;

    /**
     * 
     * getDynamicRecFlag:动态推荐节目标志<br>
     * 
     * @return 动态推荐节目标志
     * @see UserProfile
     */
    public int getDynamicRecFlag()
    {
        // Parses whatever is stored under Dynamic through toString, so both the Integer written by
        // setDynamicRecFlag and a numeric string work. A missing attribute throws inside the try,
        // and the method then returns the value last parsed on this instance, 0 if none was.
        try
        {
            dynamicRecFlag = Integer.parseInt(session.getAttribute("Dynamic").toString());
        }
        catch (Exception e)
        {
            return dynamicRecFlag;
        }
        return dynamicRecFlag;
    }

    /**
     * 
     * setDynamicRecFlag:设置动态推荐节目标志<br>
     * 
     * @param dynamicRecFlag
     *            设置动态推荐节目标志
     * @see UserProfile
     */
    public void setDynamicRecFlag(int dynamicRecFlag)
    {
        // Only the session attribute is written; the field catches up on the next
        // getDynamicRecFlag call.
        session.setAttribute("Dynamic", dynamicRecFlag);
    }

    /**
     * 
     * getStaticRecFlag:静态推荐节目标志<br>
     * 
     * @return 静态推荐节目标志
     * @see UserProfile
     */
    public int getStaticRecFlag()
    {
        try
        {
            // Same read as getDynamicRecFlag under the Static key: an absent or non-numeric value
            // falls back to the last value parsed on this instance, starting at 0.
            staticRecFlag = Integer.parseInt(session.getAttribute("Static").toString());
        }
        catch (Exception e)
        {
            return staticRecFlag;
        }
        return staticRecFlag;
    }

    /**
     * 
     * setStaticRecFlag:设置静态推荐节目标志<br>
     * 
     * @param staticRecFlag
     *            静态推荐节目标志
     * @see UserProfile
     */
    public void setStaticRecFlag(int staticRecFlag)
    {
        session.setAttribute("Static", staticRecFlag);
    }

    /**
     * 获取用户权限ID组
     * @return 用户权限ID组
     */
    public String[] getUserBizDomains()
    {
        String[] userBizDomains = (String[]) session.getAttribute("UserDomain");
        // An absent attribute yields a fresh {"0"} that is not stored, so writing into the
        // returned array changes nothing in the session.
        if (null == userBizDomains)
        {
            return new String[] { "0" };
        }
        return userBizDomains;
    }

    /**
     * 设置用户权限ID组
     * @param userBizDomains 用户权限ID组
     */
    public void setUserBizDomains(String[] userBizDomains)
    {
        session.setAttribute("UserDomain", userBizDomains);
        if (EPGSysLogger.isInfo())
        {
            // getUserId goes through getUserbyID, so this log line can itself run saveUser and,
            // with an IC card ID present, move the User out of the session.
            EPGSysLogger.info("User:" + getUserId() + ",UserBizDomains set to:" + Arrays.toString(userBizDomains));
        }
    }

    /**
     * <b>设置是否智能设备</b>
     * @param isSmartStb 是否智能盒
     */
    public void setIsSmartStb(String isSmartStb)
    {
        session.setAttribute("ISSMARTSTB", isSmartStb);
    }

    /**
     * <b>获取是否智能设备</b>
     * @return boolean <b>是否智能盒</b>
     */
    public boolean isSmartStb()
    {
        String smartStb = (String) session.getAttribute("ISSMARTSTB");
        if(EPGSysLogger.isDebug())
            EPGSysLogger.debug("read ISSMARTSTB from STB is "+smartStb);
        // True only when the stored string is exactly "1"; null, empty or any other text such as
        // "true" gives false.
        return !StringUtils.isEmpty(smartStb)
            && "1".equals(smartStb);
    }

    /**
     * <b>设置标准epg提供的desktopid</b>
     * @param desktopId desktopId
     */
    public void setDesktopId(String desktopId)
    {
        session.setAttribute("DESKTOPID", desktopId);
    }

    /**
     * 获取标准epg提供的desktopid
     * @return String desktopId
     */
    public String getDesktopId()
    {
        return (String) session.getAttribute("DESKTOPID");
    }

    /**
     * <b>设置标准epg提供的stbtype</b>
     * @param stbType stbType
     */
    public void setStbType(String stbType)
    {
        session.setAttribute("STBTYPE", stbType);
    }

    /**
     * 获取标准epg提供的stbType
     * @return String stbType
     */
    public String getStbType()
    {
        return (String) session.getAttribute("STBTYPE");
    }

    /**
     * 获取数据权限ID组
     * @return 数据权限ID组
     */
    public String[] getDataBizDomain()
    {
        String[] dataDoamins = (String[]) session.getAttribute("DataDomain");
        // Same default as getUserBizDomains: a detached {"0"} when nothing is stored.
        if (null == dataDoamins)
        {
            return new String[] { "0" };
        }
        return dataDoamins;
    }

    /**
     * 设置数据权限ID组
     * @param dataDoamin 数据权限ID组
     */
    public void setDataBizDomain(String[] dataDoamin)
    {
        session.setAttribute("DataDomain", dataDoamin);
        if (EPGSysLogger.isInfo())
        {
            // As in setUserBizDomains, building the log text calls getUserbyID through getUserId.
            EPGSysLogger.info("User:" + getUserId() + ",DataBizDomain set to:" + Arrays.toString(dataDoamin));
        }
    }

    /**
     * 续播书签按播放时间的比较器
     */
    private Comparator<SitcomBookmarkItem> comparator = new Comparator<SitcomBookmarkItem>()
    {
        // Orders items ascending by play time, oldest first, and treats a null item as equal to
        // anything. getSitcomBookmark relies on this order both to pick the oldest remote entries
        // to drop and to sort the merged result.
        @Override
        public int compare(SitcomBookmarkItem o1, SitcomBookmarkItem o2)
        {
            if (null == o1 || null == o2)
            {
                return 0;
            }
            return o1.getPlayTime().compareTo(o2.getPlayTime());
        }
    };
    
    /**
     * 构造函数
     */
    public UserProfile()
    {
    }

    /**
     * 设置设备类型
     */
    public void setEquipType(String equipType)
    {
        session.setAttribute("EquipType", equipType);
    }

    /**
     * 获取设备类型
     */
    public String getEquipType()
    {
        return (String) session.getAttribute("EquipType");
    }
    
    /**
     * 
     * 带参数的构造函数，将用户信息存储到session中<br>
     * 
     * @param req HttpServletRequest
     * @see UserProfile
     */
    public UserProfile(HttpServletRequest req)
    {
        // The request is stored before the User lookup so that getUserbyID, called below when no
        // User is cached, can fall back to the UserID request parameter.
        this.request = req;
        this.session = req.getSession();

        Object userObj = session.getAttribute("User");
        Object multiScreenObj = session.getAttribute("multiscreen");
        if (null != userObj)
        {
            this.user = (User) userObj;
        }
        else
        {
            // With no User and no IC card ID in the session, getUserbyID returns the still-null
            // field, so a blank User is created and cached. With a card ID it may load a User from
            // the data source instead, and that one is not put into the session.
            this.user = getUserbyID();
            if (this.user == null)
            {
                this.user = new User();
                session.setAttribute("User", user);
            }
        }
        if (null != multiScreenObj)
        {
            this.accountInfo = (MultiScreenInfo) multiScreenObj;
        }
        else
        {
            // Ensures a MultiScreenInfo exists in the session, so later profiles built on the same
            // session reuse the same object and getAccountInfo is non-null until setAccountInfo
            // replaces it.
            this.accountInfo = new MultiScreenInfo();
            session.setAttribute("multiscreen", accountInfo);
        }

        // The ITV account stays null when the session has none; setItvAccountInfo fills both this
        // field and the session.
        Object itvAccount = session.getAttribute("itvaccountinfo");
        if (null != itvAccount)
        {
            this.itvAccountInfo = (ItvAccountInfo) itvAccount;
        }
    }
    
    /**
     * 
     * 带参数的构造函数，将用户信息存储到session中<br>
     * 
     * @param userSession HttpSession
     * @see UserProfile
     */
    public UserProfile(HttpSession userSession)
    {
        // Same steps as the request constructor but without a request, so getUserbyID cannot fall
        // back to the UserID parameter and isItvAccount passes a null request to ItvService.
        this.session = userSession;
        Object userObj = session.getAttribute("User");
        if (null != userObj)
        {
            this.user = (User) userObj;
        }
        else
        {
            this.user = getUserbyID();
            if (this.user == null)
            {
                this.user = new User();
                session.setAttribute("User", user);
            }
        }
        Object multiScreenObj = session.getAttribute("multiscreen");
        if (null != multiScreenObj)
        {
            this.accountInfo = (MultiScreenInfo) multiScreenObj;
        }
        else
        {
            this.accountInfo = new MultiScreenInfo();
            session.setAttribute("multiscreen", accountInfo);
        }

        Object itvAccount = session.getAttribute("itvaccountinfo");
        if (null != itvAccount)
        {
            this.itvAccountInfo = (ItvAccountInfo) itvAccount;
        }
    }

    /**
     * 
     * @param userInfo
     */
    @Deprecated
    public void setUser(User userInfo)
    {
        // saveUser writes only when an IC card ID is in session; without one this call changes
        // nothing, and it does not touch the session User or the user field.
        saveUser(userInfo);
    }

    /**
     * 
     * @return User
     */
    @Deprecated
    public User getUser()
    {
        // Returns the result of getUserbyID rather than the field, so the session USERID override
        // and the card-mode lookup apply.
        return getUserbyID();
    }

    /**
     * setCardUser:设置卡用户信息<br>
     * 
     * @param user
     *            卡用户信息
     * @see UserProfile
     */
    public void setCardUser(CardUserInfo user)
    {
        session.setAttribute("CardUserInfo", user);
    }

    /**
     * getCardUser:获取卡用户信息<br>
     * 
     * @return 卡用户信息
     * @see UserProfile
     */
    public CardUserInfo getCardUser()
    {
        return (CardUserInfo) session.getAttribute("CardUserInfo");
    }

    /**
     * 
     * getAreaId:获取用户归属区域的ID号<br>
     * 说明:直接从User类取
     * @return 用户归属区域的ID号
     * @see UserProfile
     */
    public int getAreaId()
    {
        int areaId = -1;
        try
        {
            // Parses the User's area ID string; catching Throwable maps a null or non-numeric ID,
            // or any failure during the lookup, to -1.
            areaId = Integer.parseInt(getUserbyID().getAreaId());
        }
        catch (Throwable e)
        {
            areaId = -1;
        }
        return areaId;
    }

    /**
     * 
     * setAreaId:设置用户归属区域的ID号<br>
     * 
     * @param areaId
     *            整型,用户归属区域的ID号
     * @see UserProfile
     */
    public void setAreaId(int areaId)
    {
        // Stores the ID both on the User, persisted by saveUser in card mode, and as the AREAID
        // session string; getAreaId reads only the User copy.
        User user = getUserbyID();
        user.setAreaId(String.valueOf(areaId));
        saveUser(user);
        session.setAttribute("AREAID", String.valueOf(areaId));
    }

    /**
     * getRelationAreaIds:获取与区域相关联的AreaId组<br>
     * 
     * @return AreaIds组
     * @see UserProfile
     */
    public String[] getRelationAreaIds()
    {
        String[] relationAreaIds = getUserbyID().getRelationAreaIds();
        if (relationAreaIds != null)
        {
            // A clone is returned so callers cannot change the User's array through the result; a
            // null array comes back as null.
            relationAreaIds = relationAreaIds.clone();
        }
        return relationAreaIds;
    }

    /**
     * setRelationAreaIds:设置与区域相关联的AreaId组<br>
     * 
     * @param relationAreaIds
     *            区域相关联的AreaId组
     * @see UserProfile
     */
    public void setRelationAreaIds(String[] relationAreaIds)
    {
        User user = getUserbyID();
        user.setRelationAreaIds(relationAreaIds);
        saveUser(user);
    }

    /**
     * getSubscribeList:获取用户订购列表<br>
     * 
     * @return UserSubscribe
     * @see UserProfile
     */
    public UserSubscribe getSubscribeList()
    {
        return getUserbyID().getSubscribeList();
    }

    /**
     * setSubscribeList:设置用户订购列表<br>
     * 
     * @param subscribeList UserSubscribe
     * @see UserProfile
     */
    public void setSubscribeList(UserSubscribe subscribeList)
    {
        User user = getUserbyID();
        // Read, change, saveUser: in session mode the User is the session object, so the change is
        // visible at once; in IC card mode saveUser is what writes it to the data source. Most
        // User-backed setters below follow this pattern.
        user.setSubscribeList(subscribeList);
        saveUser(user);
    }

    public UserSubscribe getPresentList()
    {
        // Read from the User that getUserbyID resolves, like getSubscribeList, and written back
        // with the same read, change and saveUser steps.
        return getUserbyID().getPresentList();
    }

    public void setPresentList(UserSubscribe presentList)
    {
        User user = getUserbyID();
        user.setPresentList(presentList);
        saveUser(user);
    }

    /**
     * 获取用户包月订购列表中索引天数最大值
     * 
     * @return 用户包月订购列表中索引天数最大值
     */
    public int getMaxTvodLayoutDay()
    {
        UserSubscribe subscribe = getUserbyID().getSubscribeList();
        // 7 is only the fallback when there is no subscription or its month list is empty;
        // otherwise the maximum starts from 0. For layout days 3, 15 and 7 the loop ends with 15,
        // and a list whose values are all 0 or less returns 0, not 7.
        int maxTvodLayoutDay = 7;
        if (subscribe != null)
        {
            List<MonthInfoItem> monthList = subscribe.getMonthInfoList();
            if (monthList != null && monthList.size() > 0)
            {
                int tempDay = 0;
                int currDay = 0;
                for (int i = 0; i < monthList.size(); i++)
                {
                    currDay = monthList.get(i).getTvodLayoutDay();
                    if (currDay > tempDay)
                    {
                        tempDay = currDay;
                    }
                }
                maxTvodLayoutDay = tempDay;
            }
        }
        return maxTvodLayoutDay;
    }

    /**
     * 
     * getRating:获取黑名单等级<br>
     * 
     * @return 整型黑名单等级
     * @see UserProfile
     */
    public int getRating()
    {
        int rating = 0;
        try
        {
            // setRating stores a string; parseInt of a missing (null) or non-numeric value throws
            // NumberFormatException, which maps to 0.
            rating = Integer.parseInt((String) session.getAttribute("RATING"));
        }
        catch (NumberFormatException e)
        {
            rating = 0;
        }
        return rating;
    }

    /**
     * 
     * setRating:设置黑名单等级<br>
     * 
     * @param rating
     *            整型,黑名单等级
     * @see UserProfile
     */
    public void setRating(int rating)
    {
        session.setAttribute("RATING", String.valueOf(rating));
    }

    /**
     * getLang:获取语言编码<br>
     * 
     * @return 语言编码(1:第一语言; 2:第二语言)
     * @see UserProfile
     */
    public int getLang()
    {
        int lang = 1;
        try
        {
            // setLang stores an Integer; a missing value fails on unboxing and a non-Integer on
            // the cast, and both are caught to give language 1.
            lang = (Integer) session.getAttribute("LANG");
        }
        catch (Exception e)
        {
            lang = 1;
        }
        return lang;
    }

    /**
     * setLang:设置语言编码<br>
     * 
     * @param lang
     *            语言编码(1:第一语言; 2:第二语言)
     * @see UserProfile
     */
    public void setLang(int lang)
    {
        session.setAttribute("LANG", lang);
    }

    /**
     * getSn:获取用户描述信息的序列号<br>
     * 
     * @return 用户描述信息的序列号
     * @see UserProfile
     */
    public String getSn()
    {
        return (String) session.getAttribute("SN");
    }

    /**
     * setSn:设置用户描述信息的序列号<br>
     * 
     * @param sn 用户描述信息的序列号
     * @see UserProfile
     */
    public void setSn(String sn)
    {
        session.setAttribute("SN", sn);
    }

    /**
     * getStbId:获取设备ID<br>
     * 
     * @return 设备ID
     * @see UserProfile
     */
    public String getStbId()
    {
        return (String) session.getAttribute("STBID");
    }

    /**
     * setStbId:设置设备ID<br>
     * 
     * @param stbId 设备ID
     * @see UserProfile
     */
    public void setStbId(String stbId)
    {
        session.setAttribute("STBID", stbId);
    }

    /**
     *
     * getDefinition:获取视频清晰度<br>
     * @return 视频清晰度
     * @see UserProfile
     */
    public String getDefinition()
    {
        String definition = (String) session.getAttribute("DEFINITION");
        // Definition is computed lazily: a missing or empty session value is derived from the user
        // group ID, which is "-1" when none is set, and cached, so later calls skip EPGUtil until
        // setDefinition stores something else.
        if (!org.apache.axis.utils.StringUtils.isEmpty(definition))
        {
            return definition;
        }
        definition = EPGUtil.getDefinitonByGroupId(getUserGroupId());
        setDefinition(definition);
        return definition;
    }

    /**
     * 设置视频清晰度
     * @param definition 视频清晰度
     */
    public void setDefinition(String definition)
    {
        session.setAttribute("DEFINITION", definition);
    }

    /**
     * getStbIp:获取用户STB的IP<br>
     * 
     * @return 用户STB的IP
     * @see UserProfile
     */
    public String getStbIp()
    {
        return (String) session.getAttribute("STBIP");
    }

    /**
     * setStbIp:设置用户STB的IP<br>
     * 
     * @param stbIp 用户STB的IP
     * @see UserProfile
     */
    public void setStbIp(String stbIp)
    {
        session.setAttribute("STBIP", stbIp);
    }

    /**
     * getUserName:获取用户名<br>
     * 
     * @return 用户名
     * @see UserProfile
     */
    public String getUserName()
    {
        return getUserbyID().getUserName();
    }

    /**
     * setUserName:设置用户名<br>
     * 
     * @param userName
     *            用户名
     * @see UserProfile
     */
    public void setUserName(String userName)
    {
        User user = getUserbyID();
        user.setUserName(userName);
        saveUser(user);
    }

       /**
     * getChannelVersion:获取频道版本号<br>
     * 
     * @return 频道版本号
     * @see UserProfile
     */
    public String getChannelVersion()
    {
        return (String) session.getAttribute("CHANNELVERSION");
    }

    /**
     * setChannelVersion:设置频道版本号<br>
     * 
     * @param channelVersion
     *            新的频道版本号字符串
     * @see UserProfile
     */
    public void setChannelVersion(String channelVersion)
    {
        session.setAttribute("CHANNELVERSION", channelVersion);
    }

    /**
     * getTemplate:获取模板<br>
     * 
     * @return String 模板名称
     * @see UserProfile
     */
    public String getTemplate()
    {
        return (String) session.getAttribute("TemplateName");
    }

    /**
     * setTemplate:设置模板名称<br>
     * 
     * @param template String 模板名称
     * @see UserProfile
     */
    public void setTemplate(String template)
    {
        session.setAttribute("TemplateName", template);
    }

    /**
     * getUserId:获取用户ID<br>
     * 
     * @return String 用户ID
     * @see UserProfile
     */
    public String getUserId()
    {
        return getUserbyID().getUserId();
    }

    /**
     * setUserId:设置用户ID<br>
     * 
     * @param userId
     *            用户ID String
     * @see UserProfile
     */
    public void setUserId(String userId)
    {
        // A null or empty ID is ignored. IDs without the substring IPASS are applied directly; IDs
        // containing it defer to a USERID already in session, so an identity set earlier by
        // setDTVSessUserId is kept.
        if (!org.apache.axis.utils.StringUtils.isEmpty(userId))
        {
            if (userId.indexOf("IPASS") < 0)
            {
                // Each branch writes an ID to the User, replaces the SESSIONLISTENERSTR attribute
                // and queues a FetchRecommendAction; a non-empty USERID session value still
                // overrides the User's ID on every later getUserbyID call.
                User user = getUserbyID();
                user.setUserId(userId);
                saveUser(user);
                session.setAttribute("SESSIONLISTENERSTR", new SessionListenerStr(userId));
                // 添加一条获取个性推荐的任务
                try
                {
                    // Queuing failures, including errors, are caught and logged, so a failing
                    // recommendation service does not stop the user ID from being set.
                    IndividualRecommendService.getInstance().addRecommendAction(new FetchRecommendAction(this, 0));
                }
                catch (Throwable e)
                {
                    EPGSysLogger.error(EPGUtil.getStackTrace(e));
                }
            }
            else
            {
                String oldUid = (String) session.getAttribute("USERID");
                // No earlier session ID exists, so the incoming ID is used as is.
                if (org.apache.axis.utils.StringUtils.isEmpty(oldUid))
                {
                    User user = getUserbyID();
                    user.setUserId(userId);
                    saveUser(user);
                    session.setAttribute("SESSIONLISTENERSTR", new SessionListenerStr(userId));
                    // 添加一条获取个性推荐的任务
                    try
                    {
                        IndividualRecommendService.getInstance().addRecommendAction(
                            new FetchRecommendAction(this, 0));
                    }
                    catch (Throwable e)
                    {
                        EPGSysLogger.error(EPGUtil.getStackTrace(e));
                    }
                }
                else
                {
                    // A session ID exists: the User, the session listener and the recommendation
                    // task all take that older ID, and the incoming one is discarded.
                    User user = getUserbyID();
                    user.setUserId(oldUid);
                    saveUser(user);

                    session.setAttribute("SESSIONLISTENERSTR", new SessionListenerStr(oldUid));
                    // 添加一条获取个性推荐的任务
                    try
                    {
                        IndividualRecommendService.getInstance().addRecommendAction(
                            new FetchRecommendAction(this, 0));
                    }
                    catch (Throwable e)
                    {
                        EPGSysLogger.error(EPGUtil.getStackTrace(e));
                    }
                }
            }
        }
    }

    /**
     * 
     * setDTVSessUserId:设置会话中的用户ID<br>
     * 
     * @param userid
     *            用户id
     * @see UserProfile
     */
    public void setDTVSessUserId(String userid)
    {
        // Writes the USERID attribute that getUserbyID prefers over both the User's own ID and the
        // UserID request parameter; empty values are ignored so an existing ID cannot be cleared
        // here.
        if (!org.apache.axis.utils.StringUtils.isEmpty(userid))
        {
            session.setAttribute("USERID", userid);
        }
    }

    /**
     * getUserToken:获取UserToken, 接口调用时与UserID配对存在<br>
     * 
     * @return 返回的UserToken<br>
     * @see UserProfile
     */
    public String getUserToken()
    {
        // Stored separately from the User, so it survives a switch to card mode without going
        // through saveUser.
        return (String) session.getAttribute("USERTOKEN");
    }

    /**
     * setUserToken:设置UserToken, 接口调用时与UserID配对存在<br>
     * 
     * @param userToken
     *            String 新的UserToken字符串
     * @see UserProfile
     */
    public void setUserToken(String userToken)
    {
        session.setAttribute("USERTOKEN", userToken);
    }

    /**
     * 获取从网元返回的用户密码过期时间,格式yyyyMMdd23:59:59
     * 
     * @return 返回的用户密码过期时间
     */
    public String getExpireTime()
    {
        return (String) session.getAttribute("EXPIRETIME");
    }

    /**
     * 设置从网元返回的用户密码过期时间,格式yyyyMMdd23:59:59
     * 
     * @param expireTime
     *            从网元返回的用户密码过期时间,格式yyyyMMdd23:59:59
     */
    public void setExpireTime(String expireTime)
    {
        session.setAttribute("EXPIRETIME", expireTime);
    }

    /**
     * getPassword:获取用户密码<br>
     * 
     * @return 用户密码
     * @see UserProfile
     */
    public String getPassword()
    {
        String password = (String) session.getAttribute("PASSWORD");
        // Missing or whitespace-only passwords normalise to "", so callers need no null check;
        // other values are returned untrimmed.
        if (password == null || "".equals(password.trim()))
        {
            password = "";
        }
        return password;
    }

    /**
     * setPassword:设置用户密码<br>
     * 
     * @param password
     *            用户密码
     * @see UserProfile
     */
    public void setPassword(String password)
    {
        session.setAttribute("PASSWORD", password);
    }

    /**
     * 获取从网元返回的用户相应业务的过期时间
     * 
     * @return 返回的用户相应业务的过期时间
     */
    public String getServiceExpireTime()
    {
        return (String) session.getAttribute("SERVICEEXPIRETIME");
    }

    /**
     * 设置从网元返回的用户相应业务的过期时间
     * 
     * @param serviceExpireTime
     *            从网元返回的用户相应业务的过期时间
     */
    public void setServiceExpireTime(String serviceExpireTime)
    {
        session.setAttribute("SERVICEEXPIRETIME", serviceExpireTime);
    }

    /**
     * 获取收藏列表
     * 
     * @return 收藏列表
     */
    public ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem> getFavorite()
    {
        ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem> favoList = null;
        // The remote query runs only while FavoriteFlag is not 1 and EPGUtil.isSepOrItvDisaster
        // reports false; otherwise the User's cached list is read.
        if (1 != getFavoriteFlag() && !EPGUtil.isSepOrItvDisaster(this))
        {
            // acs model
            String userId = getUserId();
            String acsIP = getACSIP();
            String acsPort = getACSPort();
            String loginOccasion = getLoginOccasion();
            // Queries user content type 1 at the ACS address and port held in session, passing the
            // login occasion; a null result marks a failed query and selects the fallback branch
            // below.
            favoList = UserContentUtil.queryUserContent(userId,
                1,
                acsIP,
                acsPort,
                loginOccasion);
            // On success the remote and locally held lists are each split into category, channel
            // and VOD items, each pair is merged by EPGUtil.doMergeFavorite, and the three merged
            // lists are concatenated in that order.
            if (null != favoList)
            {
                // 获取idm收藏
                List<com.huawei.iptvmw.facade.bean.info.FavoriteItem> memoFavoriteList = (ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem>) getUserbyID().getFavoList();
                if (null == memoFavoriteList)
                {
                    memoFavoriteList = new ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem>();
                }
                ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem> catogoryAcsFavList = EPGUtil.getTypeFavoriteList(FavoriteType.CATEGORY,
                    favoList);
                ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem> channelAcsFavList = EPGUtil.getTypeFavoriteList(FavoriteType.CHANNEL,
                    favoList);
                ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem> vodAcsFavList = EPGUtil.getTypeFavoriteList(FavoriteType.VOD,
                    favoList);

                ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem> catogoryMemoFavList = EPGUtil.getTypeFavoriteList(FavoriteType.CATEGORY,
                    memoFavoriteList);
                ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem> channelMemoList = EPGUtil.getTypeFavoriteList(FavoriteType.CHANNEL,
                    memoFavoriteList);
                ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem> vodMemoFavList = EPGUtil.getTypeFavoriteList(FavoriteType.VOD,
                    memoFavoriteList);
                ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem> catogeryMergeRest = EPGUtil.doMergeFavorite(catogoryAcsFavList,
                    catogoryMemoFavList,
                    this);

                ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem> channelMergeRest = EPGUtil.doMergeFavorite(channelAcsFavList,
                    channelMemoList,
                    this);
                ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem> vodMergeRest = EPGUtil.doMergeFavorite(vodAcsFavList,
                    vodMemoFavList,
                    this);
                ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem> resultList = new ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem>();
                resultList.addAll(catogeryMergeRest);
                resultList.addAll(channelMergeRest);
                resultList.addAll(vodMergeRest);
                // The sort with FAVORITECOMPARATOR sets the final order regardless of the
                // concatenation order; storing the list and setting the flag to 1 makes later
                // calls skip the query.
                Collections.sort(resultList, AbstractFavoriteImpl.FAVORITECOMPARATOR);
                setFavorite(resultList);
                setFavoriteFlag(1);
                return resultList;
            }
            else
            {
                //正式用户 
                if (1 == EPGControlParam.getMultiStatus())
                {
                    // Failed query in this mode: the cached list is returned, a null one as a
                    // fresh empty list, and the flag is left as it was, so the next call queries
                    // again.
                    favoList = (ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem>) getUserbyID().getFavoList();
                    if (null == favoList)
                    {
                        favoList = new ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem>();
                    }
                }
                else
                {
                	//star游客
                    favoList = (ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem>) getUserbyID().getFavoList();
                    // Otherwise an empty list is stored when none is cached and the flag is reset
                    // to 0, so the query is retried on the next call.
                    if (null == favoList)
                    {
                        favoList = new ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem>();
                        setFavorite(favoList);
                    }
                    setFavoriteFlag(0);
                    
                }
            }
        }
        else
        {
            // 已拉取或sep模式灾备，直接从idm取数据即可
            favoList = (ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem>) getUserbyID().getFavoList();
            // Cached path: a null list becomes a fresh empty list that is not stored.
            if (null == favoList)
            {
                favoList = new ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem>();
            }
        }
        return favoList;
    }

    /**
     * 设置收藏列表
     * @param favoList 收藏列表
     */
    public void setFavorite(List<com.huawei.iptvmw.facade.bean.info.FavoriteItem> favoList)
    {
        User user = getUserbyID();
        user.setFavoList(favoList);
        saveUser(user);
    }

    /**
     * clearFavorite:清除收藏列表<br>
     * 
     * @see UserProfile
     */
    public void clearFavorite()
    {
        User user = getUserbyID();
        // Clearing sets null rather than an empty list and leaves FavoriteFlag alone, so if the
        // flag is already 1, getFavorite afterwards returns an empty list instead of querying
        // again.
        user.setFavoList(null);
        saveUser(user);
    }

    /**
     * setFavorite:收藏信息设置<br>
     * 格式：输入参数需要为ContentID+"ñ"+NameLang1+"ñ"+NameLang2+"ñ"+CollectTime+"ñ"+ContentType+"ð"...… <br>
     * @param favorite 收藏信息
     * @see UserProfile
     */

    public void setFavorite(String favorite)
    {
        ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem> favoriteList = new ArrayList<com.huawei.iptvmw.facade.bean.info.FavoriteItem>();
        if (favorite != null && favorite.trim().length() != 0)
        {
            try
            {
                favorite = favorite.replaceAll("õ", "&");
                String[] tempresult = favorite.split("\u00f0");
                for (int i = 0; i < tempresult.length; i++)
                {
                    String[] tempresult2 = tempresult[i].split("\u00f1");
                    com.huawei.iptvmw.facade.bean.info.FavoriteItem fav = new com.huawei.iptvmw.facade.bean.info.FavoriteItem();
                    // Fields are read by position: content ID, name in language 1, name in
                    // language 2, collect time, content type.
                    fav.setContentId(tempresult2[0]);
                    fav.setNamelang1(tempresult2[1]);
                    fav.setNamelang2(tempresult2[2]);
                    fav.setCollectTime(tempresult2[3]);
                    fav.setContentType(tempresult2[4]);
                    favoriteList.add(fav);
                }
            }
            catch (Exception e)
            {
                EPGSysLogger.error("Error occurred while parse Favorite after authentication!");
                // A record with fewer than five fields throws out of bounds, and then the whole
                // list becomes null and null is what gets stored, discarding records parsed before
                // it.
                favoriteList = null;
            }
        }
        User user = getUserbyID();
        user.setFavoList(favoriteList);
        saveUser(user);
    }

    /**
     * getLock:获得锁定列表<br>
     * 
     * @return 锁定内容列表<br>
     * @see UserProfile
     */
    public List<LockItem> getLock()
    {
        List<LockItem> lockList = null;
        // Once LockFlag is 1 the cached list is returned, with null read as an empty list that is
        // not stored.
        if (1 == getLockFlag())
        {
            lockList = getUserbyID().getLockList();
            if (null == lockList)
            {
                lockList = new ArrayList<LockItem>();
            }
        }
        else
        {
            EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
            int isSupportUserLock = epgParam.getIsSupportUserLock();
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("[UserProfile]isSupportUserLock = " + isSupportUserLock);
            }
            // The remote lookup, user content type 4, runs only when the EPG parameter enables
            // user locks; otherwise an empty list is cached and flagged so later calls stop at the
            // cache.
            if (1 == isSupportUserLock)
            {

                // acs model
                String userId = getUserId();
                String acsIP = getACSIP();
                String acsPort = getACSPort();
                String loginOccasion = getLoginOccasion();
                lockList = UserContentUtil.queryUserContent(userId,
                    4,
                    acsIP,
                    acsPort,
                    loginOccasion);
            }
            else
            {
                // idm模式
                lockList = new ArrayList<LockItem>();
            }
            // A failed remote query leaves the flag unset and returns null to the caller rather
            // than an empty list.
            if (null != lockList)
            {
                setLock(lockList);
                setLockFlag(1);
            }
        }
        return lockList;
    }

    /**
     * setLock:设置锁定列表<br>
     * 
     * @param lockList 锁定内容列表
     * @see UserProfile
     */
    public void setLock(List<LockItem> lockList)
    {
        User user = getUserbyID();
        user.setLockList(lockList);
        saveUser(user);
    }

    /**
     * setLock:将字符串转存为锁定列表<br>
     * 
     * @param lock 锁定的资源
     * @see UserProfile
     */
    public void setLock(String lock)
    {
        ArrayList<LockItem> lockList = new ArrayList<LockItem>();
        if (lock != null && lock.trim().length() != 0)
        {
            try
            {
                // Same separators as the favorite string but only two fields per record, content
                // type first, then content ID; a short record nulls the whole list as in
                // setFavorite(String).
                String[] tempresult = lock.split("\u00f0");
                for (int i = 0; i < tempresult.length; i++)
                {
                    String[] tempresult2 = tempresult[i].split("\u00f1");
                    LockItem lockinfo = new LockItem();
                    lockinfo.setContentType(tempresult2[0]);
                    lockinfo.setContentId(tempresult2[1]);
                    lockList.add(lockinfo);
                }
            }
            catch (Exception e)
            {
                EPGSysLogger.error("Error occurred while parse lock after authentication!");
                lockList = null;
            }
        }
        User user = getUserbyID();
        user.setLockList(lockList);
        saveUser(user);
    }

    /**
     * getAuthServices:获取用户包订购信息<br>
     * 
     * @return 用户包订购信息
     * @see UserProfile
     */
    @SuppressWarnings("unchecked")
    public List getAuthServices()
    {
        // The empty list returned when nothing is stored is not put into the session, so adding to
        // it does not persist; setAuthServices or updateAuthServices must write the list.
        if (null == session.getAttribute("AUTHSERVICES"))
        {
            List authService = new ArrayList();
            return authService;
        }
        else
        {
            return (List) session.getAttribute("AUTHSERVICES");
        }

    }

    /**
     * getCAID:获取卡CA ID<br>
     * 
     * @return 卡CA ID
     * @see UserProfile
     */
    public String getCAID()
    {
        String caID = (String) session.getAttribute("CAID");
        // Both a missing value and the literal text "null" normalise to "".
        if (caID == null || caID.equals("null"))
        {
            caID = "";
        }
        return caID;
    }

    /**
     * setCAID:设置用户的CAID<br>
     * 
     * @param caID 用户的CAID
     * @see UserProfile
     */
    public void setCAID(String caID)
    {
        session.setAttribute("CAID", caID);
    }

    /**
     * setAuthServices:设置用户的包订购信息<br>
     * 
     * @param authService 用户的包订购信息
     * @see UserProfile
     */
    @SuppressWarnings("unchecked")
    public void setAuthServices(ArrayList authService)
    {
        // 会话中保留authServices值
        session.setAttribute("AUTHSERVICES", authService);
    }

    /**
     * setPPVInfo:设置PPV信息<br>
     * @param ppvInfo PPV信息
     * @see UserProfile
     */
    @SuppressWarnings("unchecked")
    public void setPPVInfo(ArrayList ppvInfo)
    {
        session.setAttribute("PPVInfo", ppvInfo);
    }

    /**
     * getPPVInfo:获取PPV信息<br>
     * 
     * @return PPV信息
     * @see UserProfile
     */
    @SuppressWarnings("unchecked")
    public List getPPVInfo()
    {
        // As with getAuthServices, the empty default is detached from the session.
        if (null == session.getAttribute("PPVInfo"))
        {
            ArrayList ppvInfo = new ArrayList();
            return ppvInfo;
        }
        else
        {
            return (List) session.getAttribute("PPVInfo");
        }

    }

    /**
     * setPVRInfo:设置PVRInfo<br>
     * 
     * @see UserProfile
     */
    @SuppressWarnings("unchecked")
    public void setPVRInfo(ArrayList pvrInfo)
    {
        session.setAttribute("PVRInfo", pvrInfo);
    }

    /**
     * getPVRInfo:获取PVRInfo<br>
     * 
     * @return PVR相关信息
     * @see UserProfile
     */
    @SuppressWarnings("unchecked")
    public List getPVRInfo()
    {
        // Same detached empty default as getPPVInfo.
        if (null == session.getAttribute("PVRInfo"))
        {
            ArrayList pvrInfo = new ArrayList();
            return pvrInfo;
        }
        else
        {
            return (List) session.getAttribute("PVRInfo");
        }

    }

    /**
     * getIsLock:获取收藏锁定标识<br>
     * @return 1表示锁定，0表示未锁定
     * @see UserProfile
     */
    public int getIsLock()
    {
        // Turns the User's boolean favorite lock into 1 or 0; setIsLock maps only the value 1 to
        // true, every other number to false.
        return getUserbyID().isFavoriteLock() ? 1 : 0;
    }

    /**
     * setIsLock:设置IsLock<br>
     * 
     * @param isLock
     *            锁定值
     * @see UserProfile
     */
    public void setIsLock(int isLock)
    {
        User user = getUserbyID();
        user.setFavoriteLock(isLock == 1);
        saveUser(user);
    }

    /**
     * getMonthServiceIdSet:获取包月服务ID的集合<br>
     * 
     * @return 包月服务ID的集合
     * @see UserProfile
     */
    public HashSet<String> getMonthServiceIdSet()
    {
        // Derived from the subscription's month list through CommonUtil on each call; it does not
        // read the MonthServiceIdSet attribute that setMonthServiceIdSet and
        // updateMonthServiceIdSet maintain.
        if (getUserbyID() == null || getUserbyID().getSubscribeList() == null)
        {
            return new HashSet<String>();
        }
        List<MonthInfoItem> monthServices = getUserbyID().getSubscribeList().getMonthInfoList();
        return CommonUtil.getMonthServices(monthServices);
    }

    /**
     * setMonthServiceIdSet:设置包月服务ID的集合<br>
     * 
     * @param monthServiceIdSet
     *            包月服务ID的集合
     * @see UserProfile
     */
    @SuppressWarnings("unchecked")
    public void setMonthServiceIdSet(HashSet monthServiceIdSet)
    {
        if (null == monthServiceIdSet)
        {
            // Null is replaced by an empty set, so this setter never stores null under
            // MonthServiceIdSet.
            monthServiceIdSet = new HashSet();
        }
        session.setAttribute("MonthServiceIdSet", monthServiceIdSet);
    }

    /**
     * getReAuthTime:获取REAuth时间值<br>
     * 
     * @return REAuth时间值
     * @see UserProfile
     */
    public String getReAuthTime()
    {
        return (String) session.getAttribute("REAUTHTIME");
    }

    /**
     * setReAuthTime:设置REAuth时间值<br>
     * 
     * @param reAuthTime
     *            REAuth时间值
     * @see UserProfile
     */
    public void setReAuthTime(String reAuthTime)
    {
        session.setAttribute("REAUTHTIME", reAuthTime);
    }

    /**
     * getOriginalPassword:获取网元返回的原始密码<br>
     * @return 网元返回的原始密码
     * @see UserProfile
     */
    public String getOriginalPassword()
    {
        String originalPassword = (String) session.getAttribute("ORIGINALPASSWORD");
        if (originalPassword == null || "".equals(originalPassword.trim()))
        {
            originalPassword = "";
        }
        return originalPassword;
    }

    /**
     * setOriginalPassword:设置原始密码<br>
     * 
     * @param originalPassword
     *            原始密码
     * @see UserProfile
     */
    public void setOriginalPassword(String originalPassword)
    {
        session.setAttribute("ORIGINALPASSWORD", originalPassword);
    }

    /**
     * clearUserId:移除会话中的用户监听对象<br>
     * 
     * @see UserProfile
     */
    public void clearUserId()
    {
        // Removes only the SESSIONLISTENERSTR attribute written by setUserId; the User's ID and
        // the USERID attribute stay in place.
        session.removeAttribute("SESSIONLISTENERSTR");
    }

    /**
     * clear:释放用户sesiion<br>
     * 
     * @see UserProfile
     */
    public void clear()
    {
        // After invalidation the servlet container throws IllegalStateException from further
        // session access, so every session-backed method of this profile fails from then on.
        session.invalidate();
    }

    /**
     * 获取包月产品ID集合
     * 
     * @return hash集合
     */
    public HashSet getMonthProductIdSet()
    {
        // Rebuilt from the subscription's month list on each call, not from the MonthProductIdSet
        // attribute that setMonthProductIdSet and updateMonthProductIdSet maintain; repeated
        // product IDs collapse into one set entry.
        HashSet pidSet = new HashSet();
        UserSubscribe subs = getSubscribeList();
        if (subs != null)
        {
            List<MonthInfoItem> ms = subs.getMonthInfoList();
            if (ms != null)
            {
                for (MonthInfoItem item : ms)
                {
                    pidSet.add(item.getProductId());
                }
            }
        }
        return pidSet;
    }

    /**
     * @param monthProductIdSet
     *            月服务Id Set
     */
    @SuppressWarnings("unchecked")
    public void setMonthProductIdSet(HashSet monthProductIdSet)
    {
        if (null == monthProductIdSet)
        {
            // Null is replaced by an empty set, as in setMonthServiceIdSet.
            monthProductIdSet = new HashSet();
        }
        session.setAttribute("MonthProductIdSet", monthProductIdSet);
    }

    /**
     * getStbVersion:获取STBVersion<br>
     * 
     * @return STBVersion
     * @see UserProfile
     */
    public String getStbVersion()
    {
        return (String) session.getAttribute("STBVERSION");
    }

    /**
     * setStbVersion:设置STBVersion<br>
     * 
     * @param stbVersion
     *            STBVersion
     * @see UserProfile
     */
    public void setStbVersion(String stbVersion)
    {
        session.setAttribute("STBVERSION", stbVersion);
    }

    /**
     * 根据本地订购和订购包服务ID更新包月服务ID集合
     * 
     * @param authService
     *            包信息
     */
    @SuppressWarnings("unchecked")
    public void updateMonthServiceIdSet(List authService)
    {
        // Only the first element of authService is read: a map whose PSL entry is a list of maps,
        // each contributing its SI service ID to the session set. Null or empty input returns at
        // once.
        if (null != authService && !authService.isEmpty())
        {
            try
            {
                HashSet userService = (HashSet) session.getAttribute("MonthServiceIdSet");
                if (null == userService)
                {
                    // When a set already exists in session it is extended in place, so the
                    // setMonthServiceIdSet call below stores the same object back.
                    userService = new HashSet();
                }
                Map productInfo = (Map) authService.get(0);
                List serviceList = (List) productInfo.get("PSL");

                for (int i = 0; i < serviceList.size(); i++)
                {
                    Map serviceInfo = (Map) serviceList.get(i);
                    String serviceId = (String) serviceInfo.get("SI");
                    if (!userService.contains(serviceId))
                    {
                        userService.add(serviceId);
                    }
                }
                setMonthServiceIdSet(userService);
            }
            catch (Exception ex)
            {
                // Cast and null failures are logged and swallowed; the caller gets no signal, and
                // IDs added before the failure stay in the session set.
                EPGSysLogger.error("updateMonthServiceIdSet failed");
                EPGSysLogger.error(ex.getMessage());
            }
        }
        else
        {
            return;
        }
    }

    /**
     * 根据本地订购和订购包服务ID更新包服务ID集合
     * 
     * @param authService
     *            包信息
     */
    @SuppressWarnings("unchecked")
    public void updateAuthServices(List authService)
    {
        if (null != authService && !authService.isEmpty())
        {
            try
            {
                // Replaces any locally held package with the same PI product ID by the first
                // element of authService, appended at the end of the list.
                List userService = (List) session.getAttribute("AUTHSERVICES");
                if (null == userService)
                {
                    userService = new ArrayList();
                }
                Map productInfo = (Map) authService.get(0);
                String productId = (String) productInfo.get("PI");
                Map productLocal = null;
                for (int i = 0; i < userService.size(); i++)
                {

                    productLocal = (Map) userService.get(i);
                    if (((String) productLocal.get("PI")).equals(productId))
                    {
                        // The i-- re-examines the same index after removal, since the following
                        // element shifts down; [A,B,A] with a new A drops both old entries and
                        // ends as [B,A].
                        userService.remove(i--);
                    }
                }
                userService.add(productInfo);
                setAuthServices((ArrayList) userService);
            }
            catch (Exception e)
            {
                EPGSysLogger.error("updateAuthServices failed");
                EPGSysLogger.error(e.getMessage());
            }
        }
        else
        {
            return;
        }
    }

    /**
     * 根据本地订购和订购包服务ID更新包服务ID集合
     * 
     * @param authService
     *            包信息
     */
    @SuppressWarnings("unchecked")
    public void updateAuthServicesHWCTC(List authService)
    {
        if (null != authService && !authService.isEmpty())
        {
            try
            {
                // Unlike updateAuthServices, matching entries are kept and their PSL service list
                // is overwritten with the new one; the PET end time then decides whether the new
                // package is appended as well.
                List userService = (List) session.getAttribute("AUTHSERVICES");
                if (null == userService)
                {
                    userService = new ArrayList();
                }
                Map productInfo = (Map) authService.get(0);
                String productId = (String) productInfo.get("PI");
                // 增加service过期时间获取
                String productEndTime = (String) productInfo.get("PET");

                Map productLocal = null;
                // 是否存在订购
                boolean isExist = false;
                // 远期订购是否存在
                boolean isExistFarOrder = false;
                for (int i = 0; i < userService.size(); i++)
                {

                    productLocal = (Map) userService.get(i);
                    if (((String) productLocal.get("PI")).equals(productId))
                    {
                        isExist = true;
                        // 更新本地订购的服务列表
                        productLocal.put("PSL", productInfo.get("PSL"));

                        // PET values are compared as strings, so they must share one fixed-width
                        // format for string order to follow time order.
                        String localProductEndTime = (String) productLocal.get("PET");
                        // 本地订购的结束时间不早于新订购的结束时间
                        if (localProductEndTime.compareTo(productEndTime) >= 0)
                            isExistFarOrder = true;
                    }
                }
                // 没有远期订购
                if ((!isExistFarOrder && isExist) == true)
                {
                    // Appended when every matching entry ends before the new one, alongside those
                    // entries; when any local entry ends at or after it only the PSL update
                    // remains. Local "0500" against new "0300" leaves the list size unchanged.
                    userService.add(productInfo);
                }
                else if (!isExist)
                {
                    // No entry for this product yet, so the new package is simply added.
                    userService.add(productInfo);
                }

                setAuthServices((ArrayList) userService);
            }
            catch (Exception e)
            {
                EPGSysLogger.error("updateAuthServices failed");
                EPGSysLogger.error(e.getMessage());
            }
        }
        else
        {
            return;
        }
    }

    /**
     * 根据本地订购和订购包更新包月产品ID集合
     * 
     * @param authService
     *            订购包信息
     */
    @SuppressWarnings("unchecked")
    public void updateMonthProductIdSet(List authService)
    {
        if (null != authService && !authService.isEmpty())
        {
            try
            {
                HashSet monthProductIdSet = (HashSet) session.getAttribute("MonthProductIdSet");
                if (null == monthProductIdSet)
                {
                    monthProductIdSet = new HashSet();
                }
                // The first element is cast to HashMap, not Map, so any other Map type ends in the
                // catch block; an ID already in the set skips the session write.
                HashMap productInfo = (HashMap) authService.get(0);
                String productId = (String) productInfo.get("PI");
                if (!monthProductIdSet.contains(productId))
                {
                    monthProductIdSet.add(productId);
                    setMonthProductIdSet(monthProductIdSet);
                }
            }
            catch (Exception e)
            {
                EPGSysLogger.error("updateMonthProductIdSet failed");
                EPGSysLogger.error(e.getMessage());
               
            }
        }
        else
        {
            return;
        }
    }
    
    /**
     * 获取会话中缓存的服务信息，不存在时创建
     * 
     * @return 服务信息集合
     */
    @SuppressWarnings("unchecked")
    public Map getServiceMap()
    {
        Map m = (Map) session.getAttribute("ServiceMap");
        if (null == m)
        {
            // Created on first use and stored, so callers mutate the map held in the session
            // directly.
            m = new HashMap();
            session.setAttribute("ServiceMap", m);
        }
        return m;
    }

    /**
     * 获取会话中缓存的内容信息，不存在时创建
     * 
     * @return 内容信息集合
     * @see UserProfile
     */
    @SuppressWarnings("unchecked")
    public Map getContentMap()
    {
        Map m = (Map) session.getAttribute("ContentMap");
        if (null == m)
        {
            // Same lazy creation as getServiceMap, under ContentMap.
            m = new HashMap();
            session.setAttribute("ContentMap", m);
        }
        return m;
    }

    /**
     * getDescription:获取用户组的描述<br>
     * 
     * @return 用户组的描述
     * @see UserProfile
     */
    public String getDescription()
    {
        return (String) session.getAttribute("description");
    }

    /**
     * setDescription:设置用户组的描述<br>
     * 
     * @param description
     *            用户组的描述
     * @see UserProfile
     */
    public void setDescription(String description)
    {
        session.setAttribute("description", description);
    }

    /**
     * getUserGroupNMB:获取用户类型名称<br>
     * 
     * @return 用户类型名称
     * @see UserProfile
     */
    public String getUserGroupNMB()
    {
        return (String) session.getAttribute("userGroupNMB");
    }

    /**
     * setUserGroupNMB:设置用户类型名称<br>
     * 
     * @param userGroupNMB
     *            用户类型名称
     * @see UserProfile
     */
    public void setUserGroupNMB(String userGroupNMB)
    {
        session.setAttribute("userGroupNMB", userGroupNMB);
    }

    /**
     * getProducts:获取产品<br>
     * 
     * @return 产品
     * @see UserProfile
     */
    public List getProducts()
    {
        return (List) session.getAttribute("products");
    }

    /**
     * setProducts:设置产品<br>
     * 
     * @param products
     *            产品
     * @see UserProfile
     */
    @SuppressWarnings("unchecked")
    public void setProducts(ArrayList products)
    {
        session.setAttribute("products", products);
    }

    /**
     * 产品-服务id缓存
     * 
     * @return HashMap<String key,String value> key:productID value:productServiceSet
     * @see UserProfile
     */
    public HashMap getProductServiceSet()
    {
        // No default here: null until setProductServiceSet has run.
        return  (HashMap) session.getAttribute("ProductServiceSet");
    }

    /**
     * 产品-服务id缓存
     * 
     * @param productServiceSet
     *            key:productID value:productServiceSet
     * @see UserProfile
     */
    @SuppressWarnings("unchecked")
    public void setProductServiceSet(HashMap productServiceSet)
    {
        if (null == productServiceSet)
        {
            // Null is replaced by an empty map before storing.
            productServiceSet = new HashMap();
        }
        session.setAttribute("ProductServiceSet", productServiceSet);
    }

    /**
     * 获取以内容ID为键的书签映射
     * 
     * @return BookmarkItem的哈希映射
     */
    public Map<String, BookmarkItem> getBookMark()
    {
        // Turns the list from getBookmark, including its possible remote refresh, into a map by
        // content ID; null items are skipped and for repeated IDs the later item wins.
        List<BookmarkItem> bookmarkList = getBookmark();
        if (bookmarkList == null || bookmarkList.isEmpty())
        {
            return new HashMap<String, BookmarkItem>();
        }
        Map<String, BookmarkItem> bookmarkMap = new HashMap<String, BookmarkItem>();
        for (BookmarkItem bookmark : bookmarkList)
        {
            if (bookmark == null)
			{
				continue;
			}
			bookmarkMap.put(bookmark.getContentId(), bookmark);
        }
        return bookmarkMap;
    }

    /**
     * 根据书签映射设置书签列表
     * 
     * @param bookmark
     */
    public void setBookMark(HashMap<String, BookmarkItem> bookmark)
    {
        ArrayList<BookmarkItem> bookmarkList = new ArrayList<BookmarkItem>();
        // Null or empty input stores an empty list, not null; otherwise the map values are copied
        // in HashMap iteration order, which is unspecified.
        if (bookmark == null || bookmark.isEmpty())
        {
             User user = getUserbyID();
            user.setBookmarkList(bookmarkList);
            saveUser(user);
        }
        else {
        	Iterator<Map.Entry<String, BookmarkItem>> it = bookmark.entrySet().iterator();
            while (it.hasNext())
            {
                Map.Entry<String, BookmarkItem> entry = it.next();
                if (entry == null)
                {
                    continue;
                }
                bookmarkList.add(entry.getValue());
            }
            User user = getUserbyID();
            user.setBookmarkList(bookmarkList);
            saveUser(user);
        }
    }

    /**
     * 根据书签映射设置书签列表
     * 
     * @param bookmark
     *            bookmark
     */
    public void setBookMarkSH(HashMap<String, BookmarkItem> bookmark)
    {
        // Delegates unchanged to setBookMark.
        setBookMark(bookmark);
    }

    /**
     * getBookmark:获取书签<br>
     * 
     * @return 书签
     * @see UserProfile
     */
    public List<BookmarkItem> getBookmark()
    {
        List<BookmarkItem> bookmarkList = null;
        List<BookmarkItem> localBookmarkList = null;
        // Same pull-once scheme as getFavorite, driven by BookmarkFlag and user content type 2.
        if (1 != getBookmarkFlag() && !EPGUtil.isSepOrItvDisaster(this))
        {
            // acs model
            String userId = getUserId();
            String acsIP = getACSIP();
            String acsPort = getACSPort();
            String loginOccasion = getLoginOccasion();
            bookmarkList = UserContentUtil.queryUserContent(userId,
                2,
                acsIP,
                acsPort,
                loginOccasion);
            if (null != bookmarkList)
            {
                // Remote bookmarks are filtered first: entries for missing, expired or invalid
                // VODs are removed and the rest get localized names; only then are they merged
                // with the local list and sorted by bookMarkComparator.
                getAndCheckBookMark(bookmarkList);
                localBookmarkList = (ArrayList<BookmarkItem>) getUserbyID().getBookmarkList();
                if (null == localBookmarkList)
                {
                    localBookmarkList = new ArrayList<BookmarkItem>();
                }
                // 服务层做  bookmark处理
                ArrayList<BookmarkItem> retList = EPGUtil.doMergeBookmark(bookmarkList, localBookmarkList, this);
                Collections.sort(retList, AbstractBookMarkImpl.bookMarkComparator);
                setBookmark(retList);
                // Setting the flag after storing the merged list makes every later call read the
                // cache until the flag is changed.
                setBookmarkFlag(1);

                return retList;
            }
            else
            {
                //如果取书签异常，做如下处理
                //正式用户
                if (1 == EPGControlParam.getMultiStatus())
                {
                    // Failed query: as in getFavorite, this mode returns the cached list and
                    // leaves the flag, while the other mode stores an empty list if needed and
                    // resets the flag to 0.
                    bookmarkList = getUserbyID().getBookmarkList();
                    if (null == bookmarkList)
                    {
                        bookmarkList = new ArrayList<BookmarkItem>();
                    }
                }
                else
                {
                	//star游客
                    bookmarkList = getUserbyID().getBookmarkList();
                    if (null == bookmarkList)
                    {
                        bookmarkList = new ArrayList<BookmarkItem>();
                        setBookmark(bookmarkList);
                    }
                    setBookmarkFlag(0);
                    
                }
            }
        }
        else
        {
            // 已拉取或sep模式灾备，直接从idm取数据即可
            bookmarkList = getUserbyID().getBookmarkList();
            // Cached path: null becomes a fresh empty list that is not stored.
            if (null == bookmarkList)
            {
                bookmarkList = new ArrayList<BookmarkItem>();
            }
        }

        return bookmarkList;
    }

    /**
     * setBookmark:设置书签<br>
     * 
     * @param bookmarkList 书签列表
     * @see UserProfile
     */
    public void setBookmark(List<BookmarkItem> bookmarkList)
    {
        User user = getUserbyID();
        user.setBookmarkList(bookmarkList);
        saveUser(user);
    }

    /**
     * clearBookmark:清除书签<br>
     * @see UserProfile
     */
    public void clearBookmark()
    {
        User user = getUserbyID();
        // As with clearFavorite, null is stored and BookmarkFlag is left as is.
        user.setBookmarkList(null);
        saveUser(user);
    }

    /**
     * setBookmark:设置书签<br>
     * 格式:输入参数需要为ContentID+"ñ"+UserSN+"ñ"+BeginTime+"ñ"+EndTime+"ñ"+UpdateTime+"ð"...<br>
     * @param bookmark 书签信息
     * @see UserProfile
     */
    public void setBookmark(String bookmark)
    {
        ArrayList<BookmarkItem> bookmarkList = new ArrayList<BookmarkItem>();
        // Five fields per record: content ID, user SN, begin, end and update time; the separators
        // and the õ to & step match setFavorite(String), and a short record makes the stored list
        // null.
        if (bookmark != null && bookmark.trim().length() != 0)
        {
            try
            {
                bookmark = bookmark.replaceAll("õ", "&");
                String[] tempresult = bookmark.split("\u00f0");
                for (int i = 0; i < tempresult.length; i++)
                {
                    String[] tempresult2 = tempresult[i].split("\u00f1");
                    BookmarkItem item = new BookmarkItem();
                    item.setContentId(tempresult2[0]);
                    item.setUsersn(tempresult2[1]);
                    item.setBeginTime(tempresult2[2]);
                    item.setEndTime(tempresult2[3]);
                    item.setUpdateTime(tempresult2[4]);
                    bookmarkList.add(item);
                }
            }
            catch (Exception e)
            {
                EPGSysLogger.error("Error occurred while parse bookmark after authentication!");
                bookmarkList = null;
            }
        }
        User user = getUserbyID();
        user.setBookmarkList(bookmarkList);
        saveUser(user);
    }

    /**
     * getBookMarkSH:获取书签<br>
     * @return 书签
     */
    public Map<String, BookmarkItem> getBookMarkSH()
    {
        // Builds the same content ID map as getBookMark.
        List<BookmarkItem> bookmarkList = getBookmark();
        if (bookmarkList == null || bookmarkList.isEmpty())
        {
            return new HashMap<String, BookmarkItem>();
        }
        Map<String, BookmarkItem> bookmarkMap = new HashMap<String, BookmarkItem>();
        for (BookmarkItem bookmark : bookmarkList)
        {
            if (bookmark == null)
			{
				continue;
			}
			bookmarkMap.put(bookmark.getContentId(), bookmark);
        }
        return bookmarkMap;
    }

    /**
     * setBookMarkSH:setBookMarkSH<br>
     * 
     * @param bookmark
     *            书签
     */
    public void setBookMarkSH(String bookmark)
    {
        // Delegates to the string parser setBookmark.
        setBookmark(bookmark);
    }

    /**
     * setSTBMAC:设置STBMAC<br>
     * 
     * @param mac
     *            STBMAC
     * @see UserProfile
     */
    public void setSTBMAC(String mac)
    {
        session.setAttribute("STBMAC", mac);
    }

    /**
     * getSTBMAC:获取MAC名称<br>
     * 
     * @return MAC名称
     * @see UserProfile
     */
    public String getSTBMAC()
    {
        return (String) session.getAttribute("STBMAC");
    }

    /**
     * setServiceToOrder:设置服务订单<br>
     * 
     * @param serviceToOrder 服务订单
     * @see UserProfile
     */
    public void setServiceToOrder(String serviceToOrder)
    {
        session.setAttribute("ServiceToOrder", serviceToOrder);
    }

    /**
     * getServiceToOrder:获取服务订单<br>
     * 
     * @return 服务订单
     * @see UserProfile
     */
    public String getServiceToOrder()
    {
        return (String) session.getAttribute("ServiceToOrder");
    }

    /**
     * 设置是否移除内存用户信息标识
     * 
     * @param isOrnot
     *            为"0"时表示不移除
     */
    public void setIsRemoveMemUserInfo(String isOrnot)
    {
        try
        {
            // Only "0" is recorded, and recording it also drops the SESSIONLISTENERSTR attribute;
            // other values are ignored, so this method cannot switch the flag back once it is "0".
            if (null != isOrnot && isOrnot.equals("0"))
            {
                session.setAttribute("isRemoveMemUserInfo", isOrnot);
                session.removeAttribute("SESSIONLISTENERSTR");
            }
        }
        catch (IllegalStateException ex)
        {
            // IllegalStateException is what an invalidated session throws; it is only logged, like
            // any other failure.
            EPGSysLogger.error(ex.getMessage());
        }
        catch (Exception e)
        {
            EPGSysLogger.error(e.getMessage());
        }
    }

    /**
     * 是否移除内存用户信息
     * 
     * @return 是否移除内存用户信息
     */
    public boolean isRemoveMemUserInfo()
    {
        try
        {
            String removeMemFlag = (String) session.getAttribute("isRemoveMemUserInfo");
            // Default is true: anything other than the exact string "0", including a missing
            // attribute or an invalidated session, reports that in-memory user info may be
            // removed.
            if (null == removeMemFlag || !removeMemFlag.equals("0"))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (IllegalStateException ex)
        {
            EPGSysLogger.error(ex.getMessage());
            return true;
        }
        catch (Exception e)
        {
            EPGSysLogger.error(e.getMessage());
            return true;
        }
    }

    /**
     * 获取机顶盒型号<br>
     * 
     */
    public String getStbModel()
    {
        return (String) session.getAttribute("STBMODEL");
    }

    /**
     * 设置机顶盒型号<br>
     * 
     * @param stbmodel
     *            stbmodel
     */
    public void setStbModel(String stbmodel)
    {
        session.setAttribute("STBMODEL", stbmodel);
    }

    /**
     * 
     * getRequest:获取HttpServletRequest<br>
     * httpRequest 
     * @return HttpServletRequest
     * @see UserProfile
     */
    public HttpServletRequest getRequest()
    {
        return request;
    }

    /**
     * 用户是否CDBSS用户
     * @return 用户是否CDBSS用户
     */
    public boolean isDJUser()
    {
        // Unboxes the stored Boolean directly, so setIsDJUser must have run in this session before
        // this is called.
        return (Boolean) session.getAttribute("ISDJUSER");
    }

    /**
     * 用户是否CDBSS用户
     * @param flag 用户是否CDBSS用户
     */
    public void setIsDJUser(boolean flag)
    {
        session.setAttribute("ISDJUSER", flag);
    }

    /**
     * setProcessType:设置认证类型 私有：ACS 公有：留空<br>
     * 
     * @param type
     *            认证类型
     * @see UserProfile
     */
    public void setProcessType(String type)
    {
        session.setAttribute("PROCESSTYPE", type);
    }

    /**
     * getProcessType:获取认证类型 私有：ACS 公有：留空<br>
     * 
     * @return 认证类型
     * @see UserProfile
     */
    public String getProcessType()
    {
        return (String) session.getAttribute("PROCESSTYPE");
    }

    /**
     * 获取登录场景<br>
     * 
     */
    public String getLoginOccasion()
    {
        return (String) session.getAttribute("LOGINOCCASION");
    }

    /**
     * 设置登录场景<br>
     * 
     */
    public void setLoginOccasion(String loginOccasion)
    {
        session.setAttribute("LOGINOCCASION", loginOccasion);
    }

    /**
     * 获取uams-acs模式的verifyname
     * @return AUTHENTICATOR
     */
    public String getAuthenticator()
    {
        return (String) session.getAttribute("AUTHENTICATOR");
    }

    /**
     * 设置uams-acs模式的VerifyName
     * @param authenticator 检索标示
     */
    public void setAuthenticator(String authenticator)
    {
        session.setAttribute(("AUTHENTICATOR"), authenticator);
    }

    /**
     * 获取uams-acs模式的pppoe
     * @return uams-acs模式的pppoe
     */
    public String getPPPoe()
    {
        return (String) session.getAttribute("PPPOE");
    }

    /**
     * 设置uams-acs模式的pppoe
     * @param pppoe
     *            uams-acs模式的pppoe
     */
    public void setPPPoe(String pppoe)
    {
        session.setAttribute(("PPPOE"), pppoe);
    }

    /**
     * 设置用户归属区域ID，同时写入会话和User<br>
     * 
     * @param areaId
     *            areaId
     */
    public void setAreaId(String areaId)
    {
        // This string overload writes the session and the User like setAreaId(int), in the
        // opposite order.
        session.setAttribute("AREAID", areaId);
        User user = getUserbyID();
        user.setAreaId(areaId);
        saveUser(user);
    }

    /**
     * getUserGroupId:获取用户组ID<br>
     * 
     * @return 用户组ID
     * @see UserProfile
     */
    public String getUserGroupId()
    {
        String userGroupId = (String) session.getAttribute("USERGROUPID");
        // Missing or blank group IDs read as "-1"; getDefinition passes this value to EPGUtil.
        if (null == userGroupId || "".equals(userGroupId.trim()))
        {
            userGroupId = "-1";
        }
        return userGroupId;
    }

    /**
     * setUserGroupId:设置用户组ID<br>
     * 
     * @param userGroupId
     *            用户组ID
     * @see UserProfile
     */
    public void setUserGroupId(String userGroupId)
    {
        // The group ID is kept in both places; getUserGroupId reads only the session copy.
        session.setAttribute("USERGROUPID", userGroupId);
        User user = getUserbyID();
        user.setUserGroupId(userGroupId);
        saveUser(user);
    }

    /**
     * getProductPackageId:获取产品包id<br>
     * 
     * @return 产品包id
     * @see UserProfile
     */
    public String[] getProductPackageId()
    {
        String[] productPackageId = (String[]) session.getAttribute("PRODUCTPACKAGEID");
        // The default is a fresh one-element array {"-1"} that is not stored.
        if (null == productPackageId)
        {
            productPackageId = new String[1];
            productPackageId[0] = "-1";
        }
        return productPackageId;
    }

    /**
     * setProductPackageId:设置产品包id<br>
     * 
     * @param productPackageId
     *            产品包id
     * @see UserProfile
     */
    public void setProductPackageId(String[] productPackageId)
    {
        session.setAttribute("PRODUCTPACKAGEID", productPackageId);
    }

    /**
     * setACSIP:设置用户请求的ACS服务器IP地址<br>
     * 
     * @param acsIP
     *            String
     * @see UserProfile
     */
    public void setACSIP(String acsIP)
    {
        session.setAttribute("ACSIP", acsIP);
    }

    /**
     * getACSIP:获取用户请求的ACS服务器IP地址<br>
     * 
     * @return 用户请求的ACS服务器IP地址
     * @see UserProfile
     */
    public String getACSIP()
    {
        // Used together with getACSPort and getLoginOccasion as the target of each remote
        // user-content query in this class.
        return (String) session.getAttribute("ACSIP");
    }

    /**
     * setACSPort:设置ACS服务器的端口号<br>
     * 
     * @param port
     *            ACS服务器的端口号
     * @see UserProfile
     */
    public void setACSPort(String port)
    {
        session.setAttribute("ACSPORT", port);
    }

    /**
     * getACSPort:ACS请求中使用的ACS请求端口<br>
     * 
     * @return ACS请求中使用的ACS请求端口
     * @see UserProfile
     */
    public String getACSPort()
    {
        return (String) session.getAttribute("ACSPORT");
    }

    /**
     * getFavoriteFlag:获取收藏列表是否已经获取的标识<br>
     * 
     * @return favoriteFlag
     * @see UserProfile
     */
    public int getFavoriteFlag()
    {
        Object flagObj = session.getAttribute("FavoriteFlag");
        // Flags are stored as Integer by setFavoriteFlag; absent means 0, so getFavorite queries
        // remotely until something sets 1.
        int favoriteFlag = 0;
        if (null != flagObj)
        {
            favoriteFlag = (Integer) flagObj;
        }
        return favoriteFlag;
    }

    /**
     * setFavoriteFlag:设置收藏列表是否已经获取标识<br>
     * 
     * @param favoriteFlag
     *            收藏列表是否已经获取标识
     * @see UserProfile
     */
    public void setFavoriteFlag(int favoriteFlag)
    {
        session.setAttribute("FavoriteFlag", favoriteFlag);
    }

    /**
     * 书签是否已经拉取标识
       * @return 书签是否已经拉取标识
     */
    public int getBookmarkFlag()
    {
        Object flagObj = session.getAttribute("BookmarkFlag");
        // Absent means 0, which makes getBookmark query remotely.
        int bookmarkFlag = 0;
        if (null != flagObj)
        {
            bookmarkFlag = (Integer) flagObj;
        }
        return bookmarkFlag;
    }

    /**
     * 书签拉取标识
       * @param bookmarkFlag 书签拉取标识
     */
    public void setBookmarkFlag(int bookmarkFlag)
    {
        session.setAttribute("BookmarkFlag", bookmarkFlag);
    }

    /**
     * getLockFlag:获取锁是否已经获取的标识<br>
     * 
     * @return lockFlag
     * @see UserProfile
     */
    public int getLockFlag()
    {
        Object flagObj = session.getAttribute("LockFlag");
        // Absent means 0; getLock sets 1 after its first successful fill.
        int lockFlag = 0;
        if (null != flagObj)
        {
            lockFlag = (Integer) flagObj;
        }
        return lockFlag;
    }

    /**
     * setLockFlag:设置是否已经获取锁<br>
     * 
     * @param lockFlag
     *            是否已经获取锁
     * @see UserProfile
     */
    public void setLockFlag(int lockFlag)
    {
        session.setAttribute("LockFlag", lockFlag);
    }

    /**
     * 获取续播锚点列表
     * @return 续播锚点列表
     */
    public Map<String, SitcomBookmarkItem> getSitcomBookmark()
    {
        Map<String, SitcomBookmarkItem> sitcommarkMap = null;
        // Pull-once scheme with SitcomBookmarkFlag and user content type 7, plus reconciliation:
        // the remote list is capped at the EPG limit, merged with the User's map by super VOD ID,
        // and the differences are sent back through SitcomBookMarkManager.
        if (1 != getSitcomBookmarkFlag() && !EPGUtil.isSepOrItvDisaster(this))
        {
            // acs model
            String userId = getUserId();
            String acsIP = getACSIP();
            String acsPort = getACSPort();
            String loginOccasion = getLoginOccasion();
            ArrayList<SitcomBookmarkItem> sitcommarkList = UserContentUtil.queryUserContent(userId,
                7,
                acsIP,
                acsPort,
                loginOccasion);
            if (null != sitcommarkList)
            {
                // 超出上限时，删除多出的ACS记录
                ArrayList<SitcomBookmarkItem> delList = new ArrayList<SitcomBookmarkItem>();
                EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
                int limit = epgParam.getSitcomBookMarkLimit();
                int acsLength = sitcommarkList.size();
                // Above the limit the list is sorted oldest first and the first size minus limit
                // entries are queued for deletion and removed; with limit 20 and 23 remote entries
                // the three oldest go.
                if (acsLength > limit)
                {
                    Collections.sort(sitcommarkList, comparator);
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger
                            .debug("sitcomBookmarks stored in acs have acheived the limit of sitcomBookmark, remove the oldest sitcomBookmarks in acs.");
                    }
                    for (int i = 0; i < acsLength - limit; i++)
                    {
                        delList.add(sitcommarkList.get(i));
                    }
                    sitcommarkList.removeAll(delList);
                }
                sitcommarkMap = new HashMap<String, SitcomBookmarkItem>();
                // The User's map is consumed in place: each remote entry removes its super VOD ID
                // from it, so what remains afterwards exists only locally.
                Map<String, SitcomBookmarkItem> userSitcommarkMap = getUserbyID().getSitcomBookmarkMap();
                if (null != userSitcommarkMap && !userSitcommarkMap.isEmpty())
                {
                    ArrayList<SitcomBookmarkItem> retList = new ArrayList<SitcomBookmarkItem>(
                        20);
                    ArrayList<SitcomBookmarkItem> addList = new ArrayList<SitcomBookmarkItem>();
                    // acs无记录，或者idm新，直接用idm
                    SitcomBookmarkItem item = null;
                    for (SitcomBookmarkItem sitcomBookmark : sitcommarkList)
                    {
                        item = userSitcommarkMap.remove(sitcomBookmark.getSuperVodId());
                        // When the local copy has a later play time, the remote record is queued
                        // for deletion and the local one takes its place in the result and is
                        // queued to be added remotely; otherwise the remote record is kept.
                        if (null != item && sitcomBookmark.getPlayTime().compareTo(item.getPlayTime()) < 0)
                        {
                            // IDM记录较新，将覆盖ACS的此片的旧记录
                            delList.add(sitcomBookmark);
                            sitcomBookmark = item;
                            addList.add(sitcomBookmark);
                        }
                        retList.add(sitcomBookmark);
                    }
                    Collection<SitcomBookmarkItem> userSitcommraks = userSitcommarkMap.values();
                    retList.addAll(userSitcommraks);
                    int length = retList.size();
                    int tempUserSitcomLength = userSitcommraks.size();
                    // Trimming removes from the end, where local-only entries were appended, and
                    // also removes each trimmed item from the map's values view so it is not
                    // queued for adding. Limit 3, remote [a,b] and local-only [x,y] give
                    // [a,b,x,y]; y is dropped and only x is queued.
                    if (limit < length)
                    {
                        for (int i = 0; i < length - limit; i++)
                        {
                            SitcomBookmarkItem trimmed = retList.remove(length - i - 1);
                            userSitcommraks.remove(trimmed);
                        }
                    }
                    // 需要增加的IDM
                    addList.addAll(userSitcommraks);
                    // 重新排序
                    Collections.sort(retList, comparator);
                    // After the final play-time sort the map is built by super VOD ID, and the
                    // list is cached on the User before the remote updates are issued.
                    for (SitcomBookmarkItem retItem : retList)
                    {
                        sitcommarkMap.put(retItem.getSuperVodId(), retItem);
                    }
                    // 缓存最新UserSitcomList
                    setSitcomBookmarkList(retList);
                    // 更新ACS
                    if (!CollectionUtils.isEmpty(delList))
                    {
                        // 删除ACS此片的旧记录
                        SitcomBookMarkManager.getInstance().processSitcomBookMark(delList.toArray(new SitcomBookmarkItem[delList.size()]),
                            this,
                            1);
                    }
                    // Additions use operation code 0 and are issued after the deletions with code
                    // 1 above.
                    if (!CollectionUtils.isEmpty(addList))
                    {
                        // 增加新的自己IDM记录
                        SitcomBookMarkManager.getInstance().processSitcomBookMark(addList.toArray(new SitcomBookmarkItem[addList.size()]),
                            this,
                            0);
                    }

                }
                else
                {
                    // No local map: the capped remote list becomes both the map and the cached
                    // list.
                    for (SitcomBookmarkItem sitcomBookmark : sitcommarkList)
                    {
                        sitcommarkMap.put(sitcomBookmark.getSuperVodId(), sitcomBookmark);
                    }
                    // 缓存
                    setSitcomBookmarkList(sitcommarkList);
                }
                // The flag is set only after a successful query; after a failure the User's map is
                // returned and the next call queries again.
                setSitcomBookmarkFlag(1);
                setSitcomBookmark(sitcommarkMap);
            }
            else
            {
                // acs model 异常
                sitcommarkMap = getUserbyID().getSitcomBookmarkMap();
            }
        }
        else
        {
            // idm 模式
            sitcommarkMap = getUserbyID().getSitcomBookmarkMap();
            if (null == sitcommarkMap)
            {
                sitcommarkMap = new HashMap<String, SitcomBookmarkItem>();
            }
        }
        // Any null map at this point, including the failure path, is replaced by an empty one that
        // is also stored on the User.
        if (null == sitcommarkMap)
        {
            sitcommarkMap = new HashMap<String, SitcomBookmarkItem>();
            setSitcomBookmark(sitcommarkMap);
        }
        return sitcommarkMap;
    }

    /**
     * 设置续播锚点集合sitcomBookmark
     * @param sitcomBookmarkMap 续播锚点集合
     */
    public void setSitcomBookmark(Map<String, SitcomBookmarkItem> sitcomBookmarkMap)
    {
        User user = getUserbyID();
        user.setSitcomBookmarkMap(sitcomBookmarkMap);
        saveUser(user);
    }

    /**
     * 设置续播锚点列表是否已拉取
     * @param sitcomBookmarkFlag 锚点列表是否已经拉取标识
     */
    public void setSitcomBookmarkFlag(int sitcomBookmarkFlag)
    {
        session.setAttribute("SitcomBookmarkFlag", sitcomBookmarkFlag);
    }

    /**
     * 设置用户连续剧list
     * @param sitcomBookmarkList 用户连续剧list
     */
    public void setSitcomBookmarkList(List<SitcomBookmarkItem> sitcomBookmarkList)
    {
        User user = getUserbyID();
        user.setSitcomBookmarkList(sitcomBookmarkList);
        saveUser(user);
    }

    /**
     * 获取用户连续剧list
     * @return 用户连续剧list
     */
    public List<SitcomBookmarkItem> getSitcomBookmarkList()
    {
        return getUserbyID().getSitcomBookmarkList();
    }

    /**
     * 获取锚点列表是否已拉取
     * @return 已拉取
     */
    public int getSitcomBookmarkFlag()
    {
        Object flagObj = session.getAttribute("SitcomBookmarkFlag");
        int sitcomBookmarkFlag = 0;
        if (null != flagObj)
        {
            // Stored as Integer by setSitcomBookmarkFlag; absent means 0.
            sitcomBookmarkFlag = (Integer) flagObj;
        }
        return sitcomBookmarkFlag;
    }

    /**
     * 
     * setStaticRecommend:设置静态推荐<br>
     * 
     * @param bean
     *            设置静态推荐
     * @see UserProfile
     */
    public void setStaticRecommend(RecommendInfo bean)
    {
        // Entries are keyed by bean.getRecType(), which getStaticRecommend looks up as
        // String.valueOf(contentType), so the type must be the decimal content type for a later
        // read to find it.
        Map<String, RecommendInfo> map = (Map<String, RecommendInfo>) session.getAttribute("staticrecommend");
        if (null == map)
        {
            map = new HashMap<String, RecommendInfo>(4);
            session.setAttribute("staticrecommend", map);
        }
        map.put(bean.getRecType(), bean);
    }

    /**
     *
     * setDynamicRecommend:设置动态推荐
     *
     * @param bean
     *            设置动态推荐
     * @see UserProfile
     */
    public void setDynamicRecommend(RecommendInfo bean)
    {
        // Keyed like the static map; a later recommendation of the same type replaces the earlier
        // one, so only the most recent content ID per type is kept.
        Map<String, RecommendInfo> map = (Map<String, RecommendInfo>) session.getAttribute("dynamicrecommend");
        if (null == map)
        {
            map = new HashMap<String, RecommendInfo>(4);
            session.setAttribute("dynamicrecommend", map);
        }
        map.put(bean.getRecType(), bean);
    }

    /**
     *
     * getStaticRecommend:获取静态推荐<br>
     *
     * @param contentType
     *            节目类型
     * @return 静态推荐
     * @see UserProfile
     */
    @SuppressWarnings("unchecked")
    public String[] getStaticRecommend(int contentType)
    {
        Map<String, RecommendInfo> map = (Map<String, RecommendInfo>) session.getAttribute("staticrecommend");
        if (null != map && map.containsKey(String.valueOf(contentType)))
        {
            RecommendInfo info = map.get(String.valueOf(contentType));

            // A missing type, a null entry or a null recommendation list all yield an empty array.
            return (null != info && info.getRecList() != null) ? info.getRecList() : new String[0];
        }
        else
        {
            return new String[0];
        }
    }

    /**
     *
     * getDynamicRecommend:获取动态推荐<br>
     *
     * @param contentId
     *            节目ID
     * @param contentType
     *            节目类型
     * @return 动态推荐
     * @see UserProfile
     */
    @SuppressWarnings("unchecked")
    public String[] getDynamicRecommend(String contentId, int contentType)
    {
        Map<String, RecommendInfo> map = (Map<String, RecommendInfo>) session.getAttribute("dynamicrecommend");
        if (null != map && map.containsKey(String.valueOf(contentType)))
        {
            RecommendInfo info = map.get(String.valueOf(contentType));
            // The cached list is returned only when it was computed for the same content ID; any
            // other ID gets an empty array.
            if (null != info && contentId.equals(info.getContentID()))
            {
                return info.getRecList();
            }
            else
            {
                return new String[0];
            }
        }
        else
        {
            return new String[0];
        }
    }

    /**
     * 获取权限ID
     * 
     * @return String 权限ID
     * @see UserProfile
     */
    public String getBizDomain()
    {
        // Reads the first entry of UserDomain directly, with none of getUserBizDomains' default,
        // so the attribute must be set and non-empty.
        String[] userDoamin = (String[]) session.getAttribute("UserDomain");
        return userDoamin[0];
    }

    /**
     * setBizDomain:设置权限ID<br>
     * 
     * @param bizDomain
     *            String 权限ID
     * @see UserProfile
     */
    public void setBizDomain(String bizDomain)
    {
        User user = getUserbyID();
        user.setBizDomain(bizDomain);
        saveUser(user);
    }

    /**
     * 获取HttpSession
     * 
     * @return 获取HttpSession
     * @see UserProfile
     */
    public HttpSession getSession()
    {
        return session;
    }

    @Override
    public String toString()
    {
        // Delegates to EPGUtil.toString with EPGConstants.LINE_SEPARATOR between parts.
        return EPGUtil.toString(this, EPGConstants.LINE_SEPARATOR);
    }
    
    /**
     * 
     * setUserSN:设置用户SN<br>
     * @param userSN 用户SN
     * @see UserProfile
     */
    public void setUserSN(String userSN)
    {
        User user = getUserbyID();
        user.setUsersn(userSN);
        saveUser(user);
    }

    /**
     * 
     * getUserSN:获取用户SN<br>
     * 
     * @return 用户SN
     * @see UserProfile
     */
     public String getUserSN()
    {
        return  getUserbyID().getUsersn();
    }

    /**
     * 
     * getAccountInfo:获取账号信息<br>
     * 
     * @return 账号信息
     * @see UserProfile
     */
    public MultiScreenInfo getAccountInfo()
    {
        return accountInfo;
    }

    /**
     * 
     * setAccountInfo:设置账号信息<br>
     * 
     * @param accountInfo 账号信息
     * @see UserProfile
     */
    public void setAccountInfo(MultiScreenInfo accountInfo)
    {
        // Replaces only this instance's reference; the multiscreen session attribute still holds
        // the object the constructor found or created, so other profiles on the same session do
        // not see the change.
        this.accountInfo = accountInfo;
    }
    
    /**
     * 
     * getIsSupportcpvr:获取是否支持CloudPVR<br>
     * @return 是否支持CloudPVR
     * @see UserProfile
     */
    public int getIsSupportcpvr()
    {
        int isSupportcpvr = 1;
        try
        {
            // A missing or non-numeric value, null included, falls back to 1.
            isSupportcpvr = Integer.parseInt(getUserbyID().getIsSupportcpvr()); 
        }
        catch (NumberFormatException e)
        {
        	isSupportcpvr = 1;
        }
        return isSupportcpvr;
    }
    
    /**
     * 
     * setIsSupportcpvr:设置是否支持CloudPVR<br>
     * 
     * @param isSupportcpvr 是否支持CloudPVR
     * @see UserProfile
     */
    public void setIsSupportcpvr(int isSupportcpvr)
    {
        if(null != getUserbyID()){
        	User user = getUserbyID();
        	user.setIsSupportcpvr(String.valueOf(isSupportcpvr));
        	saveUser(user);
        }
        // The session copy is written as a string even when no User is available.
        session.setAttribute("ISSUPPORTCPVR",String.valueOf(isSupportcpvr)); 
    }
    
    /**
     * 设置多个SPID的参数
     *
     * @param spIDs 多个SPID的参数
     */
    public void setSPIDs(String[] spIDs)
    {
        session.setAttribute("SPIDS",spIDs);
    }
    
    /**
     * 获取多个SPID的参数
     *
     * @return 多个SPID的参数
     */
    public String[] getSPIDs()
    {
        String[] spIDs = (String[])session.getAttribute("SPIDS");
        if(spIDs == null)
        {
            // Missing means a fresh empty array, not null.
            spIDs = new String[0];
        }
        return spIDs;
    }
    
    /**
     * 获取多个SPID的参数
     * @return 多个SPID的参数
     */
    public String[] getMainSPIDs()
    {
        String[] spIDs = (String[])session.getAttribute("MainSPIDS");
        if(spIDs == null)
        {
            // Same empty-array default as getSPIDs, under MainSPIDS.
            spIDs = new String[0];
        }
        return spIDs;
    }
    
    /**
     * 设置多个MainSPID的参数
     *
     * @param spIDs 多个SPID的参数
     */
    public void setMainSPIDs(String[] spIDs)
    {
        session.setAttribute("MainSPIDS",spIDs);
    }
    
    /**
     * 设置多个SPID的参数(备份流程处理用)
     *
     * @param backupSpIDs
     *            多个SPID的参数
     */
    public void setUserBKSPIDs(String[] backupSpIDs)
    {
    		session.setAttribute("USERBKPSPIDS",backupSpIDs);
    }
    
    /**
     * 获取多个SPID的参数(备份流程处理用)
     *
     * @return 多个SPID的参数
     */
    public String[] getUserBKSPIDs()
    {
        // No default: null until setUserBKSPIDs runs.
        return (String[])session.getAttribute("USERBKPSPIDS");
    }
    /**
     * 
     * setVestedUserId:被登录ID<br>
     * 
     * @param vestedUserID String 被登录ID
     * @see UserProfile
     */
    public void setVestedUserId(String vestedUserID)
    {
        session.setAttribute("VESTEDUSERID", vestedUserID);
    }
    
    /**
     * 被登录ID<br>
     * 
     * @return 被登录ID
     * @see UserProfile
     */
    public String getVestedUserId()
    {
    	return (String)session.getAttribute("VESTEDUSERID");
    }
    
    /**
     * 
     * setVestedUserName:被登录用户姓名<br>
     * 
     * @param vestedUserName String 被登录用户姓名
     * @see UserProfile
     */
    public void setVestedUserName(String vestedUserName)
    {
        session.setAttribute("VESTEDUSERNAME", vestedUserName);
    }
    
    /**
     * 被登录用户姓名<br>
     * 
     * @return 被登录用户姓名
     * @see UserProfile
     */
    public String getVestedUserName()
    {
    	return (String)session.getAttribute("VESTEDUSERNAME");
    }
    
    /**
     * 
     * setAccountProperty:用户属性<br>
     * 
     * @param accountProperty String 用户属性
     * @see UserProfile
     */
    public void setAccountProperty(String accountProperty)
    {
        User user = getUserbyID();
        user.setAccountProperty(accountProperty);
        saveUser(user);
    }
    
    /**
     * 用户属性<br>
     * 
     * @return 用户属性
     * @see UserProfile
     */
    public String getAccountProperty()
    {
    	return getUserbyID().getAccountProperty();
    }
    
    /**
     * getUserbyID:从session中或根据IC卡ID获取User对象<br>
     * 
     * @return User对象
     * @see UserProfile
     */
    private User getUserbyID()
    {
        // The ID comes from the session USERID, else from the UserID request parameter when a
        // request is held. The User comes from the session, or, when there is none and an IC card
        // ID is set, from the data source keyed by that card ID; with neither, the current field
        // is returned unchanged, which is null on a fresh instance.
        User userInSession = (User) session.getAttribute("User");
        String userId = (String) session.getAttribute("USERID");
        String icid = (String) session.getAttribute("AUTHICCARD");
        if (org.apache.axis.utils.StringUtils.isEmpty(userId)&&null!=request)
        {
            userId = request.getParameter("UserID");
        }
        if (null != userInSession)
        {
            user =  userInSession;
            if (!org.apache.axis.utils.StringUtils.isEmpty(userId))
            {
                user.setUserId(userId);
            }
            // The session User is persisted, which happens only in card mode, and once an IC card
            // ID exists it is removed from the session so later calls load it from the data source
            // instead.
            saveUser( user);
            if (!org.apache.axis.utils.StringUtils.isEmpty(icid))
            {
                session.removeAttribute("User");
            }
        }
        else if (null != icid)
        {
            User userById = (User) CommonUtil.getDataSource().getItem(icid, User.class);
            if (null != userById)
            {
                user = userById;
                // The loaded User's ID is replaced by the resolved one, which may be null when
                // neither the session nor the request supplies it; a failed load leaves the
                // previous field value in place.
                user.setUserId(userId);
            }
        }
        return user;
    }
    
    /**
     * 保存用户信息.保存到IDM的话，重置userid
     * 
     * @param user
     *            User
     */
    protected void saveUser(User user)
    {
        String icid = (String) session.getAttribute("AUTHICCARD");
        // Data-source writes happen only in card mode. The User is stored with the card ID in
        // place of its user ID, matching the lookup in getUserbyID, and the real ID is restored
        // right after so callers see no change.
        if (null != user && !org.apache.axis.utils.StringUtils.isEmpty(icid))
        {
            String userid = user.getUserId();
            user.setUserId(icid);
            CommonUtil.getDataSource().save(user);
            user.setUserId(userid);
        }
    }

    /**
     * <b>设置VIP</b>
    * @param popn vip信息
    */  
    public void setVipPopn(String popn)
    {
        // Empty values are ignored, so an existing VIP value cannot be cleared here.
        if(!org.apache.axis.utils.StringUtils.isEmpty(popn))
        {
            session.setAttribute("VIP", popn);
        }
    }

    /**
     * <b>获取VIP</b>
    * @return vip信息
    */
    public String getVipPopn()
    {
        Object vipObj = session.getAttribute("VIP");
        // Returns the stored object's string form, or null when nothing is stored.
        return null != vipObj ? String.valueOf(vipObj) : null;
    }

    /**
     * setNetType:设置用户STB的网络环境<br>
     * 
     * @param netType 网络环境
     * @see UserProfile
     */
	public void setNetType(String netType) {
		session.setAttribute("NETTYPE", netType);
		User user = getUserbyID();
		user.setNetType(netType);
		saveUser(user);
	}

	public String getNetType() {
		// The User's value takes priority; the session copy written by setNetType answers only
		// when the User has none.
		if (null != getUserbyID().getNetType()) {
			return getUserbyID().getNetType();
		} else {
			return (String) session.getAttribute("NETTYPE");
		}
	}

	public void setUserNetType(String netType) {
		session.setAttribute("USERNETTYPE", netType);
		User user = getUserbyID();
		user.setUserNetType(netType);
		saveUser(user);
	}

	public String getUserNetType() {
		// Same User-first, session-second lookup as getNetType, under USERNETTYPE.
		if (null != getUserbyID().getUserNetType()) {
			return getUserbyID().getUserNetType();
		} else {
			return (String) session.getAttribute("USERNETTYPE");
		}
	}
    
    /**
     * 
     * setSupportFormat:设置用户STB支持的码率格式<br>
     * 
     * @param supportFormat 用户STB支持的码率格式
     * @see UserProfile
     */
    public void setSupportFormat(String supportFormat)
    {
        session.setAttribute("SUPPORTFORMAT", supportFormat);
        User user = getUserbyID();
        user.setSupportFormat(supportFormat);
        saveUser(user);
    }
    
    /**
     * getSupportFormat:获取用户STB支持的码率格式<br>
     * 
     * @return  用户STB支持的码率格式
     * @see UserProfile
     */
    public String getSupportFormat()
    {
        // User value first, session copy second, as for the network type.
        if (null != getUserbyID().getSupportFormat())
        {
            return getUserbyID().getSupportFormat();
        }
        else
        {
            return (String) session.getAttribute("SUPPORTFORMAT");
        }
    }

    /**
     * 设置IC卡ID，此属性作为获取user的唯一标识
     * 
     * @param icId
     *            IC卡ID
     */
    public void setIcId(String icId)
    {
        // AUTHICCARD must be written before getUserbyID: with it present, a User still held in the
        // session is taken, saved under the card ID and removed from the session, switching this
        // profile to card mode. Empty IDs are ignored.
        if(!org.apache.axis.utils.StringUtils.isEmpty(icId))
        {
            session.setAttribute("AUTHICCARD", icId);
            User user = getUserbyID();
            user.setIcId(icId);
            saveUser(user);
        }
    }

    /**
     * 获取IC卡ID（此属性作为获取user的唯一标识）
     * 
     * @return IC卡ID
     */
    public String getIcId()
    {
        // Prefers the ID held on the User and falls back to the session attribute.
        if(null != getUserbyID().getIcId())
        {
            return getUserbyID().getIcId();
        }
        else
        {
            return (String) session.getAttribute("AUTHICCARD");
        }
    }
    
    /**
     * 
     * getProgIds:获取用户的Porduct-产品包ID<br>
     * 
     * @return HashSet 用户的Porduct-产品包ID
     * @see User
     */
    public HashSet getProgIds()
    {
        // Uses the user field directly rather than getUserbyID, so it sees whichever User the
        // constructor or the last lookup left there and no save follows; setProgIds, addProdId and
        // getTMSControl work the same way.
        return user.getProgIds();
    }
    
    /**
     * 
     * setProgIds:设置用户的Porduct-产品包ID<br>
     * 
     * @param progIds HashSet 用户的Porduct-产品包ID
     * @see User
     */
    public void setProgIds(HashSet progIds)
    {
        user.setProgIds(progIds);
    }
    
    /**
     * 
     * addProdId:添加产品包<br>
     * 
     * @param progId 产品包ID
     * @see UserProfile
     */
    public void addProdId(int progId)
    {
        user.addProdId(progId);
    }
    
    /**
     * 获取会话中的用户SEQ
     * @return 会话中的用户SEQ 
     */
    public int getUserseq() 
    {
        Integer seq = (Integer)session.getAttribute("USER_SEQ");  
        if(seq == null){
        	// -1 marks a sequence that was never set.
        	return -1;
        }
        return seq;
    }
    
    /**
     * 
     * setUserSeq:设置会话中的用户SEQ<br>
     * 
     * @param seq 设置会话中的用户SEQ 
     * @see UserProfile
     */
    public void setUserSeq(int seq) 
    {
        session.setAttribute("USER_SEQ",seq);
    }

    /**
     * 获取书签，并对其进行过滤<br>
     * 
     * @param bookmarkList
     *            List<BookmarkItem>
     * @see UserProfile
     */
    public void getAndCheckBookMark(List<BookmarkItem> bookmarkList)
    {
        // 取当前时间字符串
        String currTime = DateHelper.getCachedTime(60000L);
        BookmarkItem item = null;
        // Entries are removed through the iterator, so the caller's list shrinks in place. Each
        // content ID is looked up as a VOD; a missing VOD, an end time not after the current time
        // string, or a failed EPGUtil.checkBookMarkValid drops the entry.
        Iterator<BookmarkItem> iter = bookmarkList.iterator();
        while (iter.hasNext())
        {
            item = iter.next();
            
            VOD vodInfo = (VOD) CommonUtil.getDataSource().getItemActually(item.getContentId(),
                VOD.class);
            // 如果影片不存在或已过期，则该书签无效
            if (null == vodInfo || vodInfo.getEndTime().compareTo(currTime) <= 0)
            {
                iter.remove();
                continue;
            }
            if (EPGUtil.checkBookMarkValid(this, vodInfo)== false)
            {
                iter.remove();
                continue;
            }
            String[] areaIds = vodInfo.getAreaIds();
            // Language 1 selects the first-language name and description, any other value the
            // second.
            String contentName = (getLang() == 1 ? vodInfo.getNamelang1()
                : vodInfo.getNamelang2());
            String contentIntro = (getLang() == 1 ? vodInfo.getDescriptionlang1()
                : vodInfo.getDescriptionlang2());
            // The name is blanked when the VOD lists no areas, EPGUtil.isContainsArea finds no
            // match with the user's related areas, or the name is null; a null description becomes
            // empty.
            if (areaIds == null || !EPGUtil.isContainsArea(areaIds, getRelationAreaIds())
                || contentName == null)
            {
                contentName = "";
            }
            if (contentIntro == null)
            {
                contentIntro = "";
            }
            item.setName(contentName);
            item.setDescription(contentIntro);
        }
    }
    
    /**
     * 
     * isItvAccount:判断是否是itv用户<br>
     * @return 是否是itv用户
     * @see UserProfile
     */
    public boolean isItvAccount()
    {
        // Returns false without any remote query when system parameters are missing or ITV is
        // disabled.
        SystemParam systemParam =CommonUtil.getDataSource().getSystemParam();
        if (null == systemParam)
        {
            return false;
        }
        if (systemParam.getIsItvEnable() == 0)
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("SystemParm isItvEnable is NotSupportITV.");
            }
            return false;
        }
        // Only the first call in a session may query ITV, and only if no account is cached yet;
        // the answer is whether itvaccountinfo is set afterwards, so an account stored later by
        // setItvAccountInfo still counts.
        boolean isFirstQueryItv = isFirstQueryItvAcc();
        if(isFirstQueryItv && session.getAttribute("itvaccountinfo") == null){           
            ItvService itv = new ItvService(request);
            itv.queryItvAccount();
        }
        return (session.getAttribute("itvaccountinfo") != null);
    }
    
    /**
     * 
     * isFirstQueryItvAcc:判断是否第一次通过接口拉取itv账号<br>
     * 
     * @return 是否第一次通过接口拉取itv账号
     * @see UserProfile
     */
    private boolean isFirstQueryItvAcc()
    {
        // The first call in a session records false and returns this instance's initial true;
        // every later call returns the stored false. So the first isItvAccount of a session
        // queries ITV and later ones only check the attribute.
        if(null == session.getAttribute("isFirstQueryItvAcc"))
        {
            session.setAttribute("isFirstQueryItvAcc", false);
            return isFirstQueryItvAcc;
        }
        else
        {
            isFirstQueryItvAcc = (Boolean)session.getAttribute("isFirstQueryItvAcc");
            return isFirstQueryItvAcc;
        }
    }

    /**
     * 
     * getItvAccountInfo:获取itvAccountInfo<br>
     * 
     * @return itvAccountInfo
     * @see UserProfile
     */
    public ItvAccountInfo getItvAccountInfo()
    {
        return itvAccountInfo;
    }

    /**
     * 
     * setItvAccountInfo:设置itvAccountInfo<br>
     * @param itvAccountInfo itvAccountInfo
     * @see UserProfile
     */
    public void setItvAccountInfo(ItvAccountInfo itvAccountInfo)
    {
        this.itvAccountInfo = itvAccountInfo;
        // Writing the session as well lets later profiles built on this session pick the account
        // up in their constructor.
        session.setAttribute("itvaccountinfo", this.itvAccountInfo);
    }

    /**
     * 
     * getItvLoginOccasion:getItv登录途径<br>
     * 
     * @return itv登录途径
     * @see UserProfile
     */
    public String getItvLoginOccasion()
    {
        return (String)session.getAttribute("ITVLOGINOCCASION");
    }

    /**
     * 
     * setItvLoginOccasion:setItv登录途径<br>
     * 
     * @param itvLoginOccasion itv登录途径
     * @see UserProfile
     */
    public void setItvLoginOccasion(String itvLoginOccasion)
    {
        session.setAttribute("ITVLOGINOCCASION",itvLoginOccasion);
    }

    /**
     * 获取多业务混合策略ID
     * @return 多业务混合策略ID
     */
    public int getUserMultiMixStrategyId()
    {
       
       // Stored as a string by the setter; a missing or non-numeric value reads as -99.
       String tmpStr = (String)session.getAttribute("USERMULTIMIXSTRATEGYID");
       int userMultiMixStrategyId;
       try
       {
          userMultiMixStrategyId = Integer.parseInt(tmpStr);
       }
       catch(Exception e)
       {
        userMultiMixStrategyId = -99;
       }
       return userMultiMixStrategyId;
    }
 
    /**
     * 设置多业务混合策略ID
     * @param strategyId
     *            多业务混合策略ID
     */
    public void setUserMultiMixStrategyId(int strategyId)
    {
        session.setAttribute("USERMULTIMIXSTRATEGYID", String.valueOf(strategyId));
    }
    /**
     *  获取TMS管控信息
     * @return TMS管控信息
     */
    public String getTMSControl()
    {
    	return user.getTMSControl();
    }
    
    /**
     * 设置用户类型
     * @param isExpUser 用户类型
     */
    public void setIsExpUser(int isExpUser)
    {
    	getUserbyID().setIsExpUser(isExpUser);
    }

    /**
     * 设置用户页面续期时间
     * @param renewTime 页面续期时间
     */
    public void setRenewTime(String renewTime)
    {
    	getUserbyID().setRenewTime(renewTime);
    }

    /**
     * 获取用户页面续期时间
     * @return 用户页面续期时间
     */
    public String  getRenewTime()
    {
    	return getUserbyID().getRenewTime();
    }
    
    /**
     * 设置体验版首次登录时间
     * @param firstLoginTime  首次登录时间
     */
    public void setFirstLoginTime(String firstLoginTime)
    {
    	getUserbyID().setFirstLoginTime(firstLoginTime);
    }

    /**
     * 获取体验版首次登录时间
     * @return  首次登录时间
     */
    public String  getFirstLoginTime()
    {
    	return getUserbyID().getFirstLoginTime();
    }
    
    /**
     * 设置正式版首次登录时间
     * @param commonFirstLoginTime  首次登录时间
     */
    public void setCommonFirstLoginTime(String commonFirstLoginTime)
    {
    	getUserbyID().setCommonFirstLoginTime(commonFirstLoginTime);
    }

    /**
     * 获取正式版登录时间
     * @return  首次登录时间
     */
    public String  getCommonFirstLoginTime()
    {
    	return getUserbyID().getCommonFirstLoginTime();
    }
    
    /**
     * 判断是否是体验版
     * @return  True表示体验版，False表示不是体验版
     */
    public boolean isExpUser()
    {
    	// Only the value 1 counts as the trial version; any other number returns false.
    	if (getUserbyID().getIsExpUser() == 1)
    	{
    		return true;
    	}
    	return false;
    }

    /**
     * 设置是否是Authenticator模式的用户
     * @param isAuthenticatorFlag
     *            表示是否是Authenticator模式的用户
     */
	public void setIsAuthenticatorFlag(boolean isAuthenticatorFlag) {
		session.setAttribute("isAuthenticatorFlag", isAuthenticatorFlag);
	}
	
    /**
     * 获取是否是Authenticator模式的用户
	 * @return True是Authenticator模式，False反之
     */
	public boolean getIsAuthenticatorFlag() {
		// A missing flag reads as false.
		if (null != session.getAttribute("isAuthenticatorFlag")) {
			return (Boolean)session.getAttribute("isAuthenticatorFlag");
		}
		return false;
	}
	
    /**
     * 判断会话中是否存在flow标识
     * 
     * @return 存在返回True，否则返回False
     */
    @Deprecated
    public boolean isOnlyOneSession()
    {
        // True whenever a flow attribute exists, whatever its value.
        if (null != session.getAttribute("flow"))
        {
            return true;
        }

        return false;
    }
    
    /**
     * 设置DynamicAuth链接地址
     * @param dynamicAuthIP DynamicAuth链接地址
     */
    public void setDynamicAuthIP(String dynamicAuthIP)
    {
        session.setAttribute("DynamicAuthIP", dynamicAuthIP);
    }
    

    /**
     * 获取DynamicAuth链接地址
     * @return DynamicAuth链接地址
     */
    public String getDynamicAuthIP()
    {
        return (String) session.getAttribute("DynamicAuthIP");
    }
    
    /**
     * 对从ACS获取的收藏进行过滤<br>
     * 
     * @param favoriteList
     *            List<FavoriteItem>
     * @see UserProfile
     */
    public void getAndCheckFavorite(List<com.huawei.iptvmw.facade.bean.info.FavoriteItem> favoriteList)
    {
        // 取当前时间字符串
        String currTime = DateHelper.getCachedTime(60000L);
        com.huawei.iptvmw.facade.bean.info.FavoriteItem item = null;
        // Applies the same in-place removal rules as getAndCheckBookMark, but leaves names and
        // descriptions untouched.
        Iterator<com.huawei.iptvmw.facade.bean.info.FavoriteItem> iter = favoriteList.iterator();
        while (iter.hasNext())
        {
            item = iter.next();
            VOD vodInfo = (VOD) CommonUtil.getDataSource().getItemActually(item.getContentId(),
                VOD.class);
            if (null == vodInfo || vodInfo.getEndTime().compareTo(currTime) <= 0)
            {
                iter.remove();
                continue;
            }
            if (EPGUtil.checkBookMarkValid(this, vodInfo) == false)
            {
                iter.remove();
                continue;
            }
        }
    }

    /**
     * 获取JID
     * @return JID
     */
    public String getJid()
    {
        return (String) session.getAttribute("JID");
    }

    /**
     * 设置JID
     * @param jid JID
     */
    public void setJid(String jid)
    {
        session.setAttribute("JID", jid);
    }

    /**
     * 获取用户最近一周频道top10<br>
     * 
     * @return 用户最近一周频道top10
     */
    public List<String> getPersonalWeekTopChannel()
    {
        List<String> personalWeekTopChannelList = null;
        // Pull-once with personalWeekTopChannelFlag and user content type 12; unlike favorites and
        // bookmarks, the skip test is EPGControlParam.isSepRefuseState for the session's login
        // occasion and ACS address.
        if (1 != getPersonalWeekTopChannelFlag()
                && !EPGControlParam.isSepRefuseState(getLoginOccasion(), getACSIP(), getACSPort()) )
        {
            String userId = getUserId();
            String acsIP = getACSIP();
            String acsPort = getACSPort();
            String loginOccasion = getLoginOccasion();
            personalWeekTopChannelList = UserContentUtil.queryUserContent(userId,
                12,
                acsIP,
                acsPort,
                loginOccasion);

            // Only a successful query is cached on the User and flagged; after a failure the flag
            // stays unset, so the next call queries again.
            if (null != personalWeekTopChannelList)
            {
                User user = getUserbyID();
                user.setPersonalWeekTopChannelList(personalWeekTopChannelList);
                saveUser(user);
                setPersonalWeekTopChannelFlag(1);
            }
        }
        else
        {
            // 已拉取或处于拒绝状态，直接取缓存
            personalWeekTopChannelList = getUserbyID().getPersonalWeekTopChannelList();
        }

        // Covers both a failed query and an empty cache; the empty list is not stored.
        if (null == personalWeekTopChannelList)
        {
            personalWeekTopChannelList = new ArrayList<String>();
        }
        return personalWeekTopChannelList;
    }

    /**
     * 获取用户最近一周频道top10是否已经获取的标识<br>
     * 
     * @return 用户最近一周频道top10是否已经获取的标识
     */
    public int getPersonalWeekTopChannelFlag()
    {
        Object flagObj = session.getAttribute("personalWeekTopChannelFlag");
        int flag = 0;
        if (null != flagObj)
        {
            // Stored as Integer by the setter; absent means 0.
            flag = (Integer) flagObj;
        }
        return flag;
    }

    /**
     * 设置用户最近一周频道top10是否已经获取标识<br>
     * 
     * @param personalWeekTopChannelFlag
     *            用户最近一周频道top10是否已经获取标识
     */
    public void setPersonalWeekTopChannelFlag(int personalWeekTopChannelFlag)
    {
        session.setAttribute("personalWeekTopChannelFlag", personalWeekTopChannelFlag);
    }

    /**
     * 设置机顶盒标识
     */
    public void setIsSetTopBoxFlag()
    {
        // Stores Boolean.TRUE; nothing in this class sets it back to false.
        session.setAttribute("STB_FLAG", Boolean.TRUE);
    }

    /**
     * 判断是否是机顶盒<br>
     * 
     * @return 是否是机顶盒
     */
    public boolean isSetTopBox()
    {
        // Boolean.TRUE.equals treats a missing attribute as false.
        return Boolean.TRUE.equals(session.getAttribute("STB_FLAG"));
    }
    /**
     * 获取断点续播列表
     * @return 断点续播列表
     */
    public List<BreakpointItem> getBreakpointList()
    {
    	// Read straight from the User resolved by getUserbyID, with no remote pull and no session
    	// flag, unlike bookmarks.
    	return getUserbyID().getBreakpointList();
    }
    
    /**
     * 设置断点续播列表
     */
	public void setBreakpointList(List<BreakpointItem> breakpointList) 
	{
		User user = getUserbyID();
		user.setBreakpointList(breakpointList);
		saveUser(user);
	}
}
