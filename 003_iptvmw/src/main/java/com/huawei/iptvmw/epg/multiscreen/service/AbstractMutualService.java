/*
 * Shared base for multiscreen services. It looks up multiscreen content by the caller's business
 * domain, checks contents, products and media files against the data source, and reads terminal
 * binding rows to find a friend's user IDs or device types. registerAccount tells UPS about an
 * account while no registration mark is set, then lets the subclass record the registration
 * through changeRegisterMark under a per-user lock. notifyMutualEvent stamps the sender from the
 * subclass's getUserProfile and hands the event to a four-thread pool owned by the instance. The
 * isFromMTV flag is per-instance state that subclasses read through isFromMTV().
 */
package com.huawei.iptvmw.epg.multiscreen.service;

import com.huawei.iptvmw.datarelay.multiscreen.MutliScreenObject;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.util.ItvUtil;
import com.huawei.iptvmw.epg.multiscreen.adapter.RemoteProxyFactory;
import com.huawei.iptvmw.epg.multiscreen.bean.MultiScreenInfo;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenSqlManager;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.MediaFile;
import com.huawei.iptvmw.facade.bean.info.MultiContent;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.util.NamedThreadFactory;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;
import com.huawei.xtvmw.datarelay.GenericEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 服务操作。<br>
 */
public abstract class AbstractMutualService {

    /**
     * Defaults to false until setFromMTV is called; each service instance keeps its own value.
     */
    private boolean isFromMTV = false;
    
    protected boolean isFromMTV() {
        return isFromMTV;
    }

    public void setFromMTV(boolean isFromMTV) {
        this.isFromMTV = isFromMTV;
    }

    /**
     * 通过节目的ContentID查询是否为互动内容
     * 
     * @param userProfile 用户信息
     * @param progId 内容id
     * @param contentType 内容类型
     * @return 互动内容，可以进行互动操作<br>
     *         null:非互动内容，不可以进行互动操作
     */
    protected MultiContent getMultiContentByContentId(UserProfile userProfile,
            String progId, String contentType) {
        // userProfile must be non-null, since it is read both for this debug text and for the
        // business domain check below.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(new StringBuffer(
                    "Enter [getMultiContentByContentId]").append("\r\n")
                    .append("userProfile[AccountInfo = ")
                    .append(userProfile.getAccountInfo()).append(",BizDomain = ")
                    .append(StringUtil.arraysToString(userProfile.getUserBizDomains()))
                    .append("]").append("\r\n").append("progId=")
                    .append(progId).append("\r\n").append("contentType=")
                    .append(contentType).toString());
        }

        Criteria cri = new Criteria(MultiContent.class);
        Condition con = null;
        // A null contentType leaves type at -1, so the condition compares the type column with -1.
        // A non-numeric contentType ends the lookup with null instead of throwing.
        int type=-1;
        if(null!=contentType)
        {
        	try{
        		type=Integer.parseInt(contentType);
        	}catch(Exception e){
        		return null;
        	}
        }
       
        // The business domain picks the column pair: "0" uses stbcId/stbcType, "2" uses
        // pccId/pccType, and any other value, null included, uses mpcId/mpcType.
        if ("0".equals(userProfile.getBizDomain())) {
            con = Conditions.eqCondition("stbcId", progId);
            con = Conditions.andCondition(con, Conditions.eqCondition("stbcType", type));
        } else if ("2".equals(userProfile.getBizDomain())) {
            con = Conditions.eqCondition("pccId", progId);
            con = Conditions.andCondition(con, Conditions.eqCondition("pccType", type));
        } else {
            con = Conditions.eqCondition("mpcId", progId);
            con = Conditions.andCondition(con, Conditions.eqCondition("mpcType", type));
        }
        cri.setCondition(con);
        List<?> lst = CommonUtil.getDataSource().getList(cri);

        // When several rows match, only the first is returned; a null or empty list gives null.
        if (lst != null && lst.size() > 0) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger
                        .debug("Exit getMultiContentByContentId,the MultiContent = "
                                + (MultiContent) lst.get(0));
            }
            return (MultiContent) lst.get(0);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger
                    .debug("Exit getMultiContentByContentId,the MultiContent is null. ");
        }
        return null;
    }

    /**
     * 用于根据用户信息和分表数定位到分表ID
     * 
     * @param userProfile 用户信息
     * @param tableDivision 表的拆分数
     * @return 定位到的分表的ID
     */
    protected String getTableId(UserProfile userProfile, int tableDivision) {
        return getTableId(userProfile.getAccountInfo().getAccountId(),
                tableDivision);
    }

    /**
     * Maps a numeric account ID to a shard suffix from 1 to tableDivision, zero-padded below 10.
     * With 30 divisions, "12345" gives 12345 % 30 = 15, which is "15"; "12337" gives 7, which is
     * "07"; and "12330" gives 0, which becomes "30" rather than "00". A non-numeric ID throws
     * NumberFormatException.
     */
    protected String getTableId(String uiuid, int tableDivision) {
        long sn=Long.parseLong(uiuid) %tableDivision;
        return 0==sn?String.valueOf(tableDivision):sn<10?"0"+sn:String.valueOf(sn);
    }

    /**
     * 注册单点登录账户
     * 
     * @param userProfile 用户信息
     */
    protected void registerAccount(UserProfile userProfile) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter [registerAccount].");
        }

        MultiScreenInfo msInfo = userProfile.getAccountInfo();

        // "-1" marks a profile with no multiscreen account, so nothing is sent and no mark is
        // changed.
        if ("-1".equals(msInfo.getAccountId())) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger
                        .debug("Exit [registerAccount],because none MultiScreenInfo:"
                                + msInfo);
            }
            return;
        }

        // 查找是否会重复调用注册的marker
        synchronized (userProfile.getUser()) {
            // The UPS notice goes out only while none of the bookmark, favorite, friend-recommend,
            // timed-reminder and friend-present marks is set; changeRegisterMark runs either way.
            if (!(msInfo.isBookmarkMark() || msInfo.isFavoriteMark()
                    || msInfo.isFriendRecommend() || msInfo
                    .isTimedReminded())
                    && !msInfo.isFriendPresent()) {
                // 特例：处理账户在bicc不存在时，给机顶盒发消息的问题
                if (!(userProfile.getBizDomain().equals("1")
                        && userProfile.getUserId().equals("10000000000")
                        && userProfile.getAreaId() == 123456789)) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("Send Message to ups, and userid = "
                                + userProfile.getUserId() + ",AccountId = "
                                + msInfo.getAccountId());
                    }

                    EPGUtil.noticeUiuid(userProfile.getUserId(), msInfo.getAccountId());
                }
            }
            changeRegisterMark(msInfo);
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [registerAccount]");
        }
    }

    protected abstract void changeRegisterMark(MultiScreenInfo msInfo);

    /**
     * Four threads serve the notifications of this instance, and idle threads end after 120
     * seconds because core timeout is enabled. Once 20000 tasks are queued, DiscardOldestPolicy
     * drops the oldest waiting task to admit the new one, so a backlog loses old events instead of
     * blocking callers.
     */
    private ExecutorService executorService = new ThreadPoolExecutor(
            4, 4,
            120, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(MSGQUEUE_CAPACITY),
            new NamedThreadFactory("Datarelay Notifier", new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    EPGSysLogger.error("Uncaught Exception for thread " + t.getName() + ":" + EPGUtil.getStackTrace(e));
                }
            }),
            new ThreadPoolExecutor.DiscardOldestPolicy()) {{
        allowCoreThreadTimeOut(true);
    }};

    /**
     * As a static constant, it is set at class initialization, before any instance field, so the
     * pool above can use it even though it is declared later.
     */
    private static final int MSGQUEUE_CAPACITY = 20000;

    /**
     * 用于终端之间的互动。<br>
     * 1、以绑定的设备为主端，向所有从端发送消息。<br>
     * 2、以任意一个从端，向主端发送消息
     * 
     * @param eventType
     * @param object
     * @param topic
     */
    protected void notifyMutualEvent(String eventType, final MutliScreenObject object,
            final String topic) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format(
                    "Enter notifyMutualEvent(%s,%s,%s).",
                    eventType,
                    String.valueOf(object),
                    topic));
        }
        final GenericEvent event = new GenericEvent(eventType, topic, object);
        event.setMode(0);
        // The sender's account ID, business domain and user ID are stamped on the object before
        // the task is queued, so the worker sends them with the event. When getUserProfile returns
        // null, these fields stay as the caller left them.
        UserProfile userProfile = getUserProfile();
        if (userProfile != null) {
            object.setUiuid(userProfile.getAccountInfo().getAccountId());
            object.setSrcTerminal(userProfile.getBizDomain());
            object.setSrcUserId(userProfile.getUserId());
        }
        // 异步通知
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The caller returns at once. The worker calls the datarelay service at most twice
                // and stops after the first success. Each failure is only logged, so a second
                // failure drops the event without the caller knowing.
                for (int i = 0; i < 2; i++) {
                    try {
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger.debug(String.format(
                                    "try notifyMutualEvent(%s, %s).",
                                    String.valueOf(object),
                                    topic));
                        }
                        RemoteProxyFactory.getDatarelayService().handle(event);
                        break;// success. break loop
                    } catch (Throwable e) {
                        EPGSysLogger.error("notifyMutualEvent",
                                com.huawei.xtvmw.commons.util.StringUtil.getStackTrace(e));
                    }
                }
            }
        });
    }
    
    public abstract UserProfile getUserProfile();
    
    /**
     * Wraps the single business domain in a one-element array; type must be numeric, or
     * Integer.parseInt throws.
     */
    protected Content validateContent(String contentId, String type, String userBizDomain) {
        String[] bizdoman = {userBizDomain};
        return ItvUtil.getValidContent(contentId, Integer.parseInt(type), bizdoman);
    }
    
    /**
     * Same lookup using all of the profile's business domains; the overload below takes an already
     * parsed type.
     */
    protected Content getValidContent(String contentId, String type, UserProfile userProfile) {
        return ItvUtil.getValidContent(contentId, Integer.parseInt(type), userProfile.getUserBizDomains());
    }
    
    protected Content getValidContent(String contentId, int type, UserProfile userProfile) {
        return ItvUtil.getValidContent(contentId, type, userProfile.getUserBizDomains());
    }
    
    /**
     * 根据传递进来的contentId和contentType判断contentId对应的主键是否有这个type的内容，
     * 如果有则返回，如果没有则返回null
     * 
     * @param contentId
     * @param type
     * @return 有：contentId和type对应的内容 无：null
     */
    protected Content validateContent(String contentId, String type) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format(
                    "Enter validateContent(%s, %s).",
                    contentId,
                    type));
        }
        // Integer.valueOf throws NumberFormatException for a null or non-numeric type; the parsed
        // number then picks the class to load.
        int contentType = Integer.valueOf(type);
        Content content = null;

        // Types 0, 4 and 10 load a VOD, 100 loads a VAS and 300 loads a Playbill; any other value,
        // such as 1, falls back to Channel.
        if (contentType == 0
                || contentType == 4
                || contentType == 10) {
            content = (Content) CommonUtil.getDataSource().getItemActually(contentId, VOD.class);
        } else if (contentType == 100) {
            content = (Content) CommonUtil.getDataSource().getItemActually(contentId, VAS.class);
        } else if (300 == contentType) {
            content = (Content) CommonUtil.getDataSource().getItemActually(contentId, Playbill.class);
        } else {
            content = (Content) CommonUtil.getDataSource().getItemActually(contentId, Channel.class);
        }

        if (content == null && EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [validateContent]\uff1areturn false!! the content is not exist.");
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [validateContent]\uff1areturn " + content);
        }

        return content;
    }
    
    /**
     * Arrays.binarySearch needs each file's bizDomains sorted, otherwise a match may be missed.
     * The loop returns true at the first file listing equipType, and an empty array gives false.
     */
    protected boolean validateContentMediaFile(MediaFile[] mediaFiles, String equipType) {
        for (int i = 0; i < mediaFiles.length; i++) {
            MediaFile mf = mediaFiles[i];
            // 如果业务类型在BizDomains中
            if (Arrays.binarySearch(mf.getBizDomains(), equipType) >= 0) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 校验产品是否存在。
     * 
     * @param productId
     * @return 存在 产品;<br>
     *         不存在 null;
     */
    protected Product validateProduct(String productId) {
        // 到数据服务中查找产品是否存在
        Product product=(Product)CommonUtil.getDataSource().getItem(productId, Product.class);
        // A missing product is logged at error level and returned as null, leaving the caller to
        // decide what follows.
        if (product==null) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("validateProduct:productId " + productId
                        + " the product not exist.");
            }
        }
        return product;
    }
    
    protected boolean checkMultiUser(UserProfile userProfile) {
        // 当用户在扫码界面鉴权失败时:判断此用户账号是否被创建过,没有创建过则返回false，创建过返回true。

        MultiScreenInfo info = userProfile.getAccountInfo();

        // Both this value and the one checked next count as an account never created; any other ID
        // counts as created.
        if ("-1".equals(info.getAccountId())) {
            return false;
        }

        if ("00000000000".equals(info.getAccountId())) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("multiscreen account is invalid.");
            }
            return false;
        }

        return true;
    }
    
    protected List<String> getFriendUserId(String friendAccount) {
        // Selects every terminal bound to the friend's account, with the account passed as a bound
        // parameter.
        final String QUERYFriendScreenSQL = "select userid,equiptype,mpstatus from terminal_binding_info where uiuid = ? ";
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter getFriendUserId(%s).", friendAccount));
        }
        
        List<Map<String, String>> result = null;        
        List<String> paramList = new ArrayList<String>();
        paramList.add(friendAccount);
        

        try {
            MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
            result = msSqlManager.getJdbcTemplateWithResult(QUERYFriendScreenSQL, paramList);
            // An empty result and a query exception both yield an empty list, so callers cannot
            // tell them apart.
            if (result == null || result.isEmpty()) {
                EPGSysLogger.error("query friend account error!! account is " + friendAccount);
                return new ArrayList<String>(0);
            }
        } catch (Exception e) {
            EPGSysLogger.error("query friend account error!! account is " + friendAccount);
            EPGSysLogger.error("exception is " + com.huawei.xtvmw.commons.util.StringUtil.getStackTrace(e));
            return new ArrayList<String>(0);
        }

        // A HashSet drops user IDs repeated across several terminals of one user, so the order of
        // the returned list is not defined.
        Set<String> retSet = new HashSet<String>();
        
        SystemParam sysparm = (SystemParam) CommonUtil.getDataSource().getItem("systemparam", SystemParam.class);
        for(Map<String, String> map : result) {
            if (null == map) {
                continue;
            }

            String equiptype = map.get("equiptype");
            String mpstatus = map.get("mpstatus");
            // With MTV support on, a row whose equiptype is "1" is kept only when mpstatus is "1";
            // without MTV support, every non-null row counts. sysparm must be present here.
            if (sysparm.isSupportMTV() && "1".equals(equiptype) && !"1".equals(mpstatus)) {
                continue;
            }
            retSet.add(map.get("userid"));
        }
        
        List<String> retList = new ArrayList<String>(0);
        retList.addAll(retSet);
        if (EPGSysLogger.isDebug()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit getFriendUserId,the result is" + retList);
            }
        }
        return retList;
    } 
    
    /**
     * 获取好友信息。
     * 查询指定账户下这些用户的绑定信息，支持MTV时过滤equiptype为1且mpstatus不为1的记录。
     * 注意：uiuid会被追加到userIdList中作为查询参数。
     * 
     * @param userIdList
     * @param uiuid
     * @return Map key是用户ID，value是用户所处的设备类型
     */
    protected Map<String, String> getFriendInfo(List<String> userIdList, String uiuid) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter getFriendInfo(%s,%s).", String.valueOf(userIdList), uiuid));
        }

        // The SQL gets one placeholder per user ID: the loop writes size-1 "?," and the closing
        // "?)" adds the last one. Three IDs therefore give "in (?,?,?)", followed by the uiuid
        // placeholder.
        StringBuffer sql = new StringBuffer(128);
        sql.append("select equiptype,mpstatus,userid from terminal_binding_info where userid in (");
        for (int i = 0; i < userIdList.size() -1; i++) {
            sql.append("?,");
        }
        sql.append("?) and uiuid = ? order by userid");
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("sql = " + sql.toString());
        }
        
        List<Map<String, String>> result = null;

        try {
            // Appending uiuid to the caller's list lines the parameters up with the placeholders
            // (three IDs plus uiuid makes four), and the caller's list keeps this extra element
            // afterwards.
            userIdList.add(uiuid);
            MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);

            result = msSqlManager.getJdbcTemplateWithResult(sql.toString(), userIdList);

            if (result == null || result.isEmpty()) {
                EPGSysLogger.error("query friend account error!! account is " + userIdList);
                return new HashMap<String, String>(0);
            }
        } catch (Exception e) {
            EPGSysLogger.error("query friend account error!! account is " + userIdList);
            EPGSysLogger.error("exception is " + com.huawei.xtvmw.commons.util.StringUtil.getStackTrace(e));
            return new HashMap<String, String>(0);
        }

        Map<String, String> retMap = new HashMap<String, String>();
        
        SystemParam sysparm = (SystemParam) CommonUtil.getDataSource().getItem("systemparam", SystemParam.class);
        // Rows arrive ordered by userid. When one user has several rows that pass the filter, put
        // overwrites earlier ones, so the last row's equiptype wins.
        for(Map<String, String> map : result) {
            if (null == map) {
                continue;
            }
            if (sysparm.isSupportMTV() && "1".equals(map.get("equiptype")) && !"1".equals(map.get("mpstatus"))) {
                continue;
            }
            retMap.put(map.get("userid"), map.get("equiptype"));
        }
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit getFriendInfo,the result is " + retMap);
        }
        return retMap;
    }
    
    /**
     * Public twin of validateContentMediaFile, with the same sorted-bizDomains precondition.
     */
    public boolean checkMediaFile(MediaFile[] mediaFiles, String equipType)
	{
		for(int i = 0;i<mediaFiles.length;i++)
		{
			MediaFile mf = mediaFiles[i];
			 if(Arrays.binarySearch(mf.getBizDomains(), equipType) >= 0)
			 {
				 return true;
			 }
		}
		
		return false;
	}
    
}
