/*
 * Builds the line-based text responses returned to a set-top box: a heartbeat, channel lists,
 * channel category maps, PPV program lists and daylight-saving info, each a list of key=value
 * strings usually closed by [END]. Public entry points take the request or a parameter map, build
 * a UserProfile from the request, and query channels or categories with Condition objects through
 * STBActionService, DataCategoryImplHelp or DataChannelImplHelp. Channel listing depends on the
 * system arrange-channel flag: when it is 1, getChannelsList hands over to getArrangeChannelsList
 * and its per-type helpers; otherwise getChannelsListByType writes each channel's lines, play URLs
 * included. getPPVLists and getChannelPPV share isValidPPV and the contentId:start-end,status;
 * entry format. refreshUserOnLineInfo writes the re-authentication time and channel version back
 * into the profile, and the ChannelVer lines read that channel version.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.MetaData;
import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.bean.service.STBActionService;
import com.huawei.iptvmw.epg.daylight.DaylightManager;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.metadata.DataCategoryImplHelp;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.playurl.PlayUrlAppendHelp;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.servlet.EPGServlet;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGCommonCheck;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.ParamProxy;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.EncryptUtil;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * 机顶盒用户相关功能类
 */
public class STBAction {

    /**
     * Loaded once when the class initialises. getHeartbit reads its NextCallInterval key on every
     * call, so the bundle and that key must exist or the lookup throws MissingResourceException.
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iptvmw.epg.util.HeartbitParameter");

    /**
     * 频道直播/NVOD开关处于关闭状态时的取值
     */
    private static String channelSupended = String.valueOf(0);

    /**
     * Builds the parameter dump lines for the private helpers marked with ParamIdentity; it is
     * only called when debug logging is on.
     */
    private static MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(STBAction.class);

    // 排序频道列表查询的内容类型
    private static final String[] CHANCONTENT_TYPE = new String[] {String.valueOf(3),
        String.valueOf(2), String.valueOf(1),
        String.valueOf(100), String.valueOf(5)};

    /**
     * Per-instance repository that resolves playbills and channels by id in the PPV checks, and
     * supplies the system parameters read by checkChannelState.
     */
    private Repository repository = RepositoryFactory.factory();

    /**
     * Set in the constructor from the STBActionService singleton. Every channel-list helper builds
     * its conditions, runs its queries and formats its entries through it, so it must be set
     * before any list method runs.
     */
    private STBActionService stbActionService = null;

    public STBAction() {
        stbActionService = STBActionService.getInstance();
    }

    /**
     * 服务器状态信息接口
     *
     * @param user
     * @param pwd
     * @param userstat
     * @param serviceID
     * @param authzaCode
     * @param prodCode
     */
    public ArrayList<String> getHeartbitInfo(String user, String pwd, String userstat, String serviceID,
        String authzaCode, String prodCode, UserProfile profileInfo) {
        ArrayList<String> statusList = new ArrayList<String>();

        return statusList;

    }

    /**
     * 定时下发业务返回信息接口
     *
     * @param user
     * @param channelVersion
     */
    public ArrayList<String> getHeartbit(String user, String channelVersion) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getHeartbit]");
        }
        // These flags are fixed values here, so every heartbeat reports UserValid=true and Vnet=no
        // whatever arguments are passed.
        String userValid = "true";
        String vnet = "no";
        List<String> statusList = new ArrayList<String>();
        String adText = "";
        String bulletver = "";
        // The lines come in a fixed order: [HeartBit] with its key=value lines, then [Message]
        // with MsgNum=0, then [END]. Empty Bulletinver and AdText values are still written as bare
        // keys.
        statusList.add("[HeartBit]");
        statusList.add("UserValid=" + userValid);
        final ServletContext servletContext = EPGServlet.getEpgServletContext();
        String memChanVersion = "";
        // The channel version comes from the servlet-context attribute CHANNELVERSION, which all
        // requests of the application share. When it is absent or empty, the current time
        // formatted as yyyyMMddHHmmss is used, so the value differs on each such call.
        if (servletContext.getAttribute("CHANNELVERSION") != null) {
            memChanVersion = (String)servletContext.getAttribute("CHANNELVERSION");

        }
        if (StringUtils.isEmpty(memChanVersion)) {
            memChanVersion = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        }

        statusList.add("Channelver=" + memChanVersion);
        statusList.add("Bulletinver=" + bulletver);
        // Copied verbatim from the resource bundle. A missing key makes getString throw, and the
        // whole heartbeat fails.
        statusList.add("NextCallInterval=" + res.getString("NextCallInterval"));
        statusList.add("AdText=" + adText);
        statusList.add("Vnet=" + vnet);
        statusList.add("[Message]");
        statusList.add("MsgNum=0");
        statusList.add("[END]");
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getHeartbit]");
        }
        return (ArrayList<String>)statusList;
    }

    /**
     * 频道排序列表接口
     *
     * @param parasMap 请求参数
     */
    @SuppressWarnings("unchecked")
    public ArrayList getArrangeChannelsList(Map<String, Object> parasMap) {

        // Builds the mixed-mode channel list by combining the per-type helpers according to
        // chanType. A single [END] is appended at the very end, because the helpers add none
        // themselves.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getArrangeChannelsList]");
        }

        //parameter
        String userId = (String)parasMap.get("userId");
        String ip = (String)parasMap.get("ip");
        HttpServletRequest request = (HttpServletRequest)parasMap.get("request");
        String[] userBizDomains = (String[])parasMap.get("bizDomain");

        //业务逻辑代码
        int channelType = ((Integer)parasMap.get("chanType")).intValue();
        // result may be replaced by the first helper's list and then extended in place, so the
        // list returned is often that helper's own list object.
        List result = new ArrayList();
        switch (channelType) {
            // Type 0 combines type 1, type 2, the web VAS channels and then type 5, in that order.
            // Each helper call is steered through chanType in parasMap, which this branch
            // overwrites, so afterwards the caller's map holds chanType 5.
            case 0: {
                parasMap.put("chanType", 1);
                List tmpList = getTVChannelsListByType(parasMap);
                if (null != tmpList) {
                    result = tmpList;
                }

                //获取音频频道
                parasMap.put("chanType", 2);
                List tmpListAudio = getTVChannelsListByType(parasMap);
                if (null != tmpListAudio) {
                    result.addAll(tmpListAudio);
                }
                //Web应用频道
                List tmpListWeb = getWebChannelsList(userId, ip, request, userBizDomains);
                if (null != tmpListWeb) {
                    result.addAll(tmpListWeb);
                }

                parasMap.put("chanType", 5);
                List tmpListWebChannel = getTVChannelsListByType(parasMap);
                if (null != tmpListWebChannel) {
                    result.addAll(tmpListWebChannel);
                }

                break;
            }
            // Types 1 and 2 pass parasMap through unchanged, so the helper reads the same
            // chanType.
            case 1:
            case 2: {
                List tmpList = getTVChannelsListByType(parasMap);
                if (null != tmpList) {
                    result = tmpList;
                }
                break;
            }
            // Type 3 lists the web VAS channels followed by the type-5 channels, and also leaves
            // chanType 5 in parasMap.
            case 3: {
                //Web应用频道
                List tmpList = getWebChannelsList(userId, ip, request, userBizDomains);
                if (null != tmpList) {
                    result = tmpList;
                }

                parasMap.put("chanType", 5);
                List tmpListWeb = getTVChannelsListByType(parasMap);
                if (tmpListWeb != null) {
                    result.addAll(tmpListWeb);
                }

                break;
            }
            // Any other value takes this branch and yields the combined list over every content
            // type in CHANCONTENT_TYPE. This includes the -1 that
            // getChannelsList(HttpServletRequest) passes when CHANNELTYPE does not parse.
            default: {
                List tmpList = getAllArrangeChannelsList(userId, ip, request, userBizDomains);
                if (null != tmpList) {
                    result = tmpList;
                }
                break;
            }
        }

        // Appended after every branch, even when the helpers returned only their header lines.
        result.add("[END]");

        // Debug-only dump: every entry is joined with the platform line separator, so the full
        // response is logged as one message.
        if (EPGSysLogger.isDebug()) {
            int rowNum = result.size();
            StringBuffer sb = new StringBuffer(256);
            if (rowNum > 0) {
                for (int k = 0; k < rowNum; k++) {
                    sb.append(result.get(k).toString());
                    sb.append(System.getProperty("line.separator"));
                }
            }
            EPGSysLogger.debug("Print The ArrangeChannel List Result ");
            EPGSysLogger.debug(sb.toString());

            EPGSysLogger.debug("Exit Func [getArrangeChannelsList]");
        }
        return (ArrayList)result;
    }

    /**
     * 按类型获取频道排序列表
     *
     * @return
     */
    @ParamIdentity("parasMap")
    @SuppressWarnings({"unchecked", "rawtypes"})
    private ArrayList getTVChannelsListByType(Map<String, Object> parasMap) {
        // Returns the section for one channel type. It holds whatever getContentTypeArr puts into
        // result, then ChannelVer, ChannelNum and each channel's lines from
        // getAllArrangeChannelStr. The query condition combines the content types, the user
        // profile and the business domains.
        if (EPGSysLogger.isDebug()) {
            String strlog = logBuilder.buildMethodLog("getTVChannelsListByType", new Object[] {parasMap});
            EPGSysLogger.debug(strlog);
        }

        //parameter
        String userId = (String)parasMap.get("userId");
        String ip = (String)parasMap.get("ip");
        HttpServletRequest request = (HttpServletRequest)parasMap.get("request");
        String[] userBizDomains = (String[])parasMap.get("bizDomain");

        //业务逻辑代码
        int channelType = ((Integer)parasMap.get("chanType")).intValue();

        // The profile is rebuilt from the request, so the channel version and the user filters
        // used below come from that request.
        UserProfile userProfile = new UserProfile(request);
        ArrayList result = new ArrayList();
        // result is passed in before anything else is added, so any entries getContentTypeArr
        // writes into it stay at the front of the output.
        String[] contentTypeArr = stbActionService.getContentTypeArr(result, channelType);

        //组装查询条件
        Condition condition =
            stbActionService.buildCondition4TvChannel(contentTypeArr, userProfile, userBizDomains);

        List searchList = stbActionService.getChannelList(condition, userProfile);
        // A usable search result holds exactly two entries, the second being the item list.
        // Anything else, including null or empty, returns only what getContentTypeArr added, with
        // no ChannelVer or ChannelNum.
        if (CollectionUtils.isEmpty(searchList) || searchList.size() != 2) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("getTVChannelsListByType is null or the number is 0");
            }
            return result;
        }

        String channelVersion = stbActionService.getChannelVersion(userProfile.getChannelVersion());
        result.add("ChannelVer=" + channelVersion);

        // Channel lines are gathered in tmpResult first because ChannelNum must come before them
        // but is known only after the loop. For example, three channels give ChannelVer,
        // ChannelNum=3 and then their lines.
        ArrayList tmpResult = new ArrayList();
        int number = 0;
        List<Channel> sourceList = (List<Channel>)searchList.get(1);
        if (!CollectionUtils.isEmpty(sourceList)) {
            for (Channel channel : sourceList) {
                tmpResult.addAll(stbActionService.getAllArrangeChannelStr(channel, userProfile, userBizDomains, userId,
                    ip));
                // number counts channels, not lines, since getAllArrangeChannelStr can return
                // several lines for one channel.
                number++;

            }

        }

        result.add("ChannelNum=" + number);
        result.addAll(tmpResult);

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb4TVChan = new StringBuffer(256);
            int rowNum;
            if (result != null && (rowNum = result.size()) > 0) {
                for (int k = 0; k < rowNum; k++) {
                    sb4TVChan.append(result.get(k).toString());
                    sb4TVChan.append(System.getProperty("line.separator"));
                }
            }

            EPGSysLogger.debug("Print The TVChannel List By Type Result ");
            EPGSysLogger.debug(sb4TVChan.toString());

            EPGSysLogger.debug("Exit Func [getTVChannelsListByType]");
        }

        return result;

    }

    @ParamIdentity({"userId", "ip", "request", "bizDomain"})
    private ArrayList getWebChannelsList(String userId, String ip, HttpServletRequest request, String[] userBizDomains) {

        //parameter
        if (EPGSysLogger.isDebug()) {
            // Logs the parameters except the request, with the domain array rendered by
            // StringUtil.arraysToString.
            String strlogString = logBuilder.buildMethodLog("getWebChannelsList", new Object[] {userId, ip,
                StringUtil.arraysToString(userBizDomains)});
            EPGSysLogger.debug(strlogString);
        }

        //业务逻辑代码
        UserProfile userProfile = new UserProfile(request);
        ArrayList result = new ArrayList();
        // The [WebChannel] header is added first and stays even when the search finds nothing, so
        // callers always get at least this line.
        result.add("[WebChannel]");

        // Web channels are queried by the single content type 100, which also appears in
        // CHANCONTENT_TYPE for the combined list.
        String[] contentType = new String[] {String.valueOf(100)};

        //组装查询条件
        Condition condition = stbActionService.buildCondition4WebChannels(contentType, userProfile, userBizDomains);

        List searchList = stbActionService.getChannelList(condition, userProfile);
        // On a missing or malformed search result only the header line is returned, without
        // ChannelVer or ChannelNum.
        if (CollectionUtils.isEmpty(searchList) || searchList.size() != 2) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("getWebChannelsList is null or the number is 0");
            }
            return result;
        }

        String channelVersion = stbActionService.getChannelVersion(userProfile.getChannelVersion());
        result.add("ChannelVer=" + channelVersion);

        // The items here are VAS entries rather than Channel objects, but they go through the same
        // getAllArrangeChannelStr formatting, and ChannelNum counts them.
        @SuppressWarnings("unchecked")
        List<VAS> sourceList = (List<VAS>)searchList.get(1);
        ArrayList tmpResult = new ArrayList();
        int number = 0;
        if (!CollectionUtils.isEmpty(sourceList)) {
            for (VAS vas : sourceList) {
                tmpResult.addAll(stbActionService.getAllArrangeChannelStr(vas, userProfile, userBizDomains, userId, ip));
                number++;

            }

        }

        result.add("ChannelNum=" + number);
        result.addAll(tmpResult);

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb4WebChan = new StringBuffer(256);
            int rowNum;
            if (result != null && (rowNum = result.size()) > 0) {
                for (int k = 0; k < rowNum; k++) {
                    sb4WebChan.append(result.get(k).toString());
                    sb4WebChan.append(System.getProperty("line.separator"));
                }
            }

            EPGSysLogger.debug("Print The WebChannel List By Type Result ");
            EPGSysLogger.debug(sb4WebChan.toString());

            EPGSysLogger.debug("Exit Func [getWebChannelsList]");
        }

        return result;

    }

    /**
     * 获取全部类型的频道排序列表
     *
     * @return
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @ParamIdentity({"userId", "ip", "request", "bizDomain"})
    private ArrayList getAllArrangeChannelsList(String userId, String ip, HttpServletRequest request,
        String[] userBizDomains) {
        // 打印参数
        if (EPGSysLogger.isDebug()) {
            String strlog = logBuilder.buildMethodLog("getChannelListByType", new Object[] {userId, ip, request,
                StringUtil.arraysToString(userBizDomains)});

            EPGSysLogger.debug(strlog);
        }
        // ===========业务逻辑代码============
        UserProfile userProfile = new UserProfile(request);
        ArrayList result = new ArrayList();
        // The section starts with [AllChannel], and all content types in CHANCONTENT_TYPE are
        // queried at once through buildCondition4AllArrange. Items are typed only as Content, so
        // every kind returned is formatted by getAllArrangeChannelStr.
        result.add("[AllChannel]");

        //组装查询条件
        Condition condition =
            stbActionService.buildCondition4AllArrange(CHANCONTENT_TYPE, userProfile, userBizDomains);

        List searchList = stbActionService.getChannelList(condition, userProfile);
        // On a missing or malformed search result only the [AllChannel] header is returned.
        if (CollectionUtils.isEmpty(searchList) || searchList.size() != 2) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("getAllArrangeChannelsList is null or the number is 0");
            }

            return result;
        }

        String channelVersion = stbActionService.getChannelVersion(userProfile.getChannelVersion());
        result.add("ChannelVer=" + channelVersion);

        @SuppressWarnings("unchecked")
        List<Content> sourceList = (List<Content>)searchList.get(1);
        ArrayList tmpResult = new ArrayList();
        int number = 0;
        if (!CollectionUtils.isEmpty(sourceList)) {
            for (Content content : sourceList) {
                tmpResult.addAll(stbActionService.getAllArrangeChannelStr(content, userProfile, userBizDomains, userId,
                    ip));
                number++;

            }

        }

        result.add("ChannelNum=" + number);

        result.addAll(tmpResult);

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb4AllArrange = new StringBuffer(256);
            int rowNum;
            if (result != null && (rowNum = result.size()) > 0) {
                for (int k = 0; k < rowNum; k++) {
                    sb4AllArrange.append(result.get(k).toString());
                    sb4AllArrange.append(System.getProperty("line.separator"));
                }
            }

            EPGSysLogger.debug("Print The AllArrangeChannel List Result ");
            EPGSysLogger.debug(sb4AllArrange.toString());

            EPGSysLogger.debug("Exit Func [getAllArrangeChannelsList]");
        }
        return result;

    }

    /**
     * 获取频道分类列表接口
     *
     * @param areaId
     * @return HashMap key:分类编号 value:ArrayList 频道列表
     */
    public HashMap getChanTypeList(int areaId) {
        // Passes a null business domain. The null is set on the profile and wrapped as a
        // one-element array in each channel query.
        return getChanTypeList(areaId, null);
    }

    /**
     * 获取频道分类列表接口
     *
     * @param areaId
     * @param bizDomain
     * @return HashMap key:分类编号 value:ArrayList 频道列表
     */
    public HashMap getChanTypeList(int areaId, String bizDomain) {
        // Maps each category of the area that has hasChildren equal to 0 to the Integer ids of its
        // channels, running one channel query per category.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getChanTypeList]");
        }

        // 组装查询条件中的区域条件
        String[] areaIds = {String.valueOf(areaId)};
        // The area id becomes a one-element array for an inCondition. It is ANDed with hasChildren
        // equal to 0, so only those categories are fetched.
        Condition condition1 = Conditions.inCondition("areaIds", areaIds);
        // 组装查询条件中的是否有子的条件
        Condition condition2 = Conditions.eqCondition("hasChildren", 0);
        // 组装查询条件
        condition1 = Conditions.andCondition(condition1, condition2);
        // 获取实现层
        DataCategoryImplHelp help = DataCategoryImplHelp.getInstance();
        DataChannelImplHelp channelHelp = DataChannelImplHelp.getInstance();

        UserProfile userProfile = new UserProfile();
        userProfile.setBizDomain(bizDomain);
        // 获取分类
        List searchList = help.getCategoryList(condition1, userProfile, -1, -1, true);
        // The category list is read from index 1 of a two-entry search result. Any other shape
        // leaves the map empty.
        HashMap result = new HashMap();
        // 遍历分类
        if (null != searchList && 2 == searchList.size()) {
            @SuppressWarnings("unchecked")
            List<Category> childrenList = (List<Category>)searchList.get(1);
            if (null != childrenList) {
                for (Category category : childrenList) {
                    ArrayList chanIdList = new ArrayList();
                    // The key is the category content id as a string. A fresh id list is built for
                    // each category.
                    String categroyId = category.getContentId();
                    // 获取每个分类下的频道
                    // 组装查询条件
                    Condition categoryCon = Conditions.eqCondition("categoryId", categroyId);

                    // Each channel query repeats the area filter and the single business domain,
                    // so a channel must match the category and both filters.
                    ParamsChanBrower paramsChanBr = new ParamsChanBrower();
                    paramsChanBr.setAreaIds(areaIds);
                    paramsChanBr.setUserBizDomains(new String[] {bizDomain});
                    // 获取分类下的频道
                    List searchList1 =
                        channelHelp.getChanList(categoryCon, paramsChanBr,
                            ParamsPageQuery.DEFAULT, null);
                    if (null != searchList1 && 2 == searchList1.size()) {
                        @SuppressWarnings("unchecked")
                        List<Channel> channelList = (List<Channel>)searchList1.get(1);
                        // Channel ids are parsed with Integer.valueOf, so a non-numeric content id
                        // throws NumberFormatException and aborts the whole map.
                        if (null != channelList) {
                            // 遍历频道
                            for (Channel channel : channelList) {
                                // 填充分类下的频道
                                chanIdList.add(Integer.valueOf(channel.getContentId()));
                            }
                        }
                    }
                    // Categories whose query yields no channels are left out. An area with no such
                    // channels therefore returns an empty map, not null.
                    if (chanIdList.size() > 0) {
                        result.put(categroyId, chanIdList);
                    }
                }
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getChanTypeList]");
        }

        return result;
    }

    /**
     * 获取频道分类ID列表
     *
     * @param areaId
     * @return ArrayList 分类ID数组
     */
    public ArrayList getChanTypeIdList(int areaId) {
        // Passes a null business domain, which ends up as the profile domain and as the only
        // element of the domain array.
        return getChanTypeIdList(areaId, null);
    }

    /**
     * 获取频道分类ID列表
     *
     * @param areaId
     * @param bizDomain
     * @return ArrayList 分类ID数组
     */
    public ArrayList getChanTypeIdList(int areaId, String bizDomain) {

        // Returns, in query order, the ids of the categories with hasChildren equal to 0 in the
        // area whose channel query returns a usable list.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getChanTypeList]");
        }
        // 组装查询条件中的区域条件
        String[] areaIds = {String.valueOf(areaId)};
        Condition areaCondition = Conditions.inCondition("areaIds", areaIds);
        // 组装查询条件中的是否有子的条件
        Condition cateCondition = Conditions.eqCondition("hasChildren", 0);
        // 组装查询条件
        areaCondition = Conditions.andCondition(areaCondition, cateCondition);
        // 获取实现层
        DataCategoryImplHelp categoryHelp = DataCategoryImplHelp.getInstance();
        DataChannelImplHelp channelHelp = DataChannelImplHelp.getInstance();

        String[] userBizDomains = {bizDomain};
        UserProfile userProfile = new UserProfile();
        userProfile.setBizDomain(bizDomain);
        // 获取分类
        List searchList = categoryHelp.getCategoryList(areaCondition, userProfile, -1, -1, true);
        ArrayList result = new ArrayList();
        // 遍历分类
        if (null != searchList && 2 == searchList.size()) {
            @SuppressWarnings("unchecked")
            List<Category> childrenList = (List<Category>)searchList.get(1);
            if (null != childrenList) {
                for (Category category : childrenList) {

                    String categroyId = category.getContentId();
                    // 获取每个分类下的频道
                    // 组装查询条件
                    Condition condition3 = Conditions.eqCondition("categoryId", categroyId);

                    ParamsChanBrower params = new ParamsChanBrower();
                    params.setAreaIds(areaIds);
                    params.setUserBizDomains(userBizDomains);
                    // 获取分类下的频道
                    List searchList1 =
                        channelHelp.getChanList(condition3, params, ParamsPageQuery.DEFAULT, null);
                    if (null != searchList1 && 2 == searchList1.size()) {
                        @SuppressWarnings("unchecked")
                        List<Channel> channelList = (List<Channel>)searchList1.get(1);
                        // A category is listed once its channel list is non-null, even if that
                        // list is empty. getChanTypeList, by contrast, drops categories without
                        // channels.
                        if (null != channelList) {
                            result.add(categroyId);
                        }
                    }
                }
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getChanTypeList]");
        }
        return result;
    }

    /**
     * 检查给定PPV节目是否有效，有效标准是：
     * <p>
     * <li>节目尚未结束</li>
     * <li>节目的主体类型(ContentType)为300（代表节目类型）</li>
     * <li>业务类型不为5</li>
     * <li>节目关联频道在用户区域内，且直播或NVOD开关未关闭</li>
     * </p>
     * 使用repository获取EPG对象
     *
     * @param ppvInfo 给定的PPV节目信息
     * @param userProfile 用户信息
     * @return 判断结果
     */
    private boolean isValidPPV(PPVInfoItem ppvInfo, UserProfile userProfile) {
        // The item's own fields are checked before any repository lookup. The end time is compared
        // with the current time as strings in the same digit layout, so an end time earlier than
        // now rejects the item.
        String dateStr = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        if (ppvInfo.getEndTime().compareTo(dateStr) < 0) {
            return false;
        } else {
            // parseInt throws NumberFormatException for a non-numeric content type, and the
            // exception propagates to the caller.
            int contentType = Integer.parseInt(ppvInfo.getContentType());
            if (contentType != 300) {
                return false;
            } else {
                if (ppvInfo.getBusinessType() == 5) {
                    return false;
                } else {
                    // The playbill is looked up by the PPV content id. Its channel id then leads
                    // to the channel, whose areas must overlap the user's relation areas.
                    Playbill playBill = repository.getItem(ppvInfo.getContentId(), Playbill.class);
                    if (playBill == null) {
                        return false;
                    }

                    Channel channel =
                        repository.getItem(playBill.getChannelID(), Channel.class);
                    if (null == channel
                        || !EPGUtil.isContainsArea(channel.getAreaIds(), userProfile.getRelationAreaIds())) {
                        return false;
                    }
                    // Rejected only when both the live and NVOD flags equal channelSupended, "0".
                    // For example, live "0" with NVOD "1" still passes.
                    if (channel.getLive().equals(channelSupended) && channel.getNvod().equals(channelSupended)) {
                        return false;
                    }
                    return true;
                }
            }
        }
    }

    /**
     * 构造最后结果
     *
     * @param ppvList 有效的PPV节目列表
     * @param userProfile 用户信息
     * @param request
     * @return ArrayList
     */
    private ArrayList formatPPVResult(List ppvList, UserProfile userProfile, HttpServletRequest request) {
        // Groups the valid PPV items by channel and writes one ChanID line and one
        // authorizedProgram line per channel, between ChannelVer/ChannelNum and [END].
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [formatPPVResult]");
        }
        String channelVersion = stbActionService.getChannelVersion(userProfile.getChannelVersion());
        PPVInfoItem ppvInfo;
        Playbill playBill;
        int status = 1;
        HashMap tempMap = new HashMap();
        HashMap countMap = new HashMap();
        // Only the first 16 items of ppvList are read, so at most 16 programs appear across all
        // channels. countMap also caps each channel at 16 entries.
        for (int i = 0; i < ppvList.size() && i < 16; i++) {
            ppvInfo = (PPVInfoItem)ppvList.get(i);
            playBill = repository.getItem(ppvInfo.getContentId(), Playbill.class);
            // The playbill is fetched again by content id. isValidPPV already required it to
            // exist, and parseInt requires a numeric channel id.
            int channelId = Integer.parseInt(playBill.getChannelID());
            // tempMap holds each channel's growing entry text and countMap its entry count, both
            // keyed by the autoboxed channel id.
            StringBuffer buffer = (StringBuffer)tempMap.get(channelId);
            Integer chanPPVSize = (Integer)countMap.get(channelId);
            if (buffer == null) {
                buffer = new StringBuffer();
                tempMap.put(channelId, buffer);
            }
            if (chanPPVSize == null) {
                chanPPVSize = 0;
            }
            if (chanPPVSize < 16) {
                countMap.put(channelId, ++chanPPVSize);
                // status is 2 when getPPVListStr finds the program controlled or locked, otherwise
                // 1. Each entry reads contentId:start-end,status; so program 101 with times S and
                // E and status 1 appends 101:S-E,1;
                status = getPPVListStr(ppvInfo, request);
                buffer.append(ppvInfo.getContentId());
                buffer.append(':');
                buffer.append(ppvInfo.getStartTime());
                buffer.append('-');
                buffer.append(ppvInfo.getEndTime());
                buffer.append(',');
                buffer.append(status);
                buffer.append(';');
            }
        }

        int channelId;
        ArrayList resultList = new ArrayList();
        resultList.add("ChannelVer=" + channelVersion);
        // ChannelNum counts distinct channels, not programs: five programs on two channels give
        // ChannelNum=2.
        resultList.add("ChannelNum=" + tempMap.size());
        // Channels are written in HashMap iteration order, which need not match the order of
        // ppvList.
        Iterator iterator = tempMap.entrySet().iterator();
        StringBuffer tmpBuffer = null;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            channelId = (Integer)entry.getKey();
            resultList.add("ChanID=" + channelId);
            tmpBuffer = (StringBuffer)entry.getValue();
            resultList.add("authorizedProgram=" + tmpBuffer.toString());
        }

        resultList.add("[END]");

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [formatPPVResult]");
        }
        return resultList;
    }

    /**
     * Wraps the single business domain in a one-element array for the array overload.
     */
    public ArrayList getChannelPPV(String userId, int areaId, int channelId, HttpServletRequest request, String bizDomain) {
        return getChannelPPV(userId, areaId, channelId, request, new String[] {bizDomain});
    }

    /**
     * 频道的PPV节目列表接口
     *
     * @param userId
     * @param areaId
     * @param channelId
     * @return
     */
    public ArrayList getChannelPPV(String userId, int areaId, int channelId, HttpServletRequest request,
        String[] userBizDomains) {
        // When checkChannelState rejects the channel, an empty list is returned with no [END].
        // Otherwise the result is exactly ChanID, authorizedProgram and [END].
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getChannelPPV]");
        }
        UserProfile profile = new UserProfile(request);
        int lang = profile.getLang();
        ArrayList resultList = new ArrayList();
        String ppvString;
        boolean flag = this.checkChannelState(areaId, channelId, userBizDomains, lang);
        if (!flag) {
            return resultList;
        }
        // authorizedProgram may be empty when the channel has no current PPV programs, but the
        // line is still written.
        ppvString = getPPVProgramStr(String.valueOf(channelId), request);
        resultList.add("ChanID=" + channelId);
        resultList.add("authorizedProgram=" + ppvString);

        resultList.add("[END]");
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb4ChanPPV = new StringBuffer(256);
            int rowNum;
            if (resultList != null && (rowNum = resultList.size()) > 0) {
                for (int k = 0; k < rowNum; k++) {
                    sb4ChanPPV.append(resultList.get(k).toString());
                    sb4ChanPPV.append(System.getProperty("line.separator"));
                }
            }

            EPGSysLogger.debug("Print The PPV Result ");
            EPGSysLogger.debug(sb4ChanPPV.toString());

            EPGSysLogger.debug("Exit Func [getChannelPPV]");
        }
        return resultList;
    }

    public boolean checkChannelState(int areaId, int channelId, String[] userBizDomains, int lang) {

        // Checks run in order and the first failure returns false. The channel must exist, pass
        // the business-domain check, carry mxlFlag 1 in arrange mode, share an area with the
        // relation areas of areaId, have live or NVOD equal to "1", and have pblFlag 1.
        Channel channel =
            RepositoryFactory.factory().getItem(String.valueOf(channelId), Channel.class);
        if (null == channel) {
            return false;
        }

        // An arrange-channel system value of 1 turns on mixed mode. That changes the
        // business-domain check and adds the mxlFlag requirement.
        int isMixedint = repository.getSystemParam().getIsArrangeChannel();
        boolean isMixed = isMixedint == 1 ? true : false;
        if (!EPGCommonCheck.checkBizDomain(channel, userBizDomains, isMixed)) {
            return false;
        }

        if (isMixed) {
            if (channel.getMxlFlag() != 1) {
                return false;
            }
        }

        if (!EPGCommonCheck.checkContainIds(EPGUtil.getRelationAreas(String.valueOf(areaId)), channel.getAreaIds())) {
            return false;
        }

        // At least one of live and NVOD must equal "1". For example, live "1" with NVOD "0"
        // passes, and both "0" fails.
        if (!String.valueOf(1).equals(channel.getLive()) && !String.valueOf(1).equals(channel.getNvod())) {
            return false;
        }

        if (channel.getPblFlag() != 1) {
            return false;
        }

        return true;

    }

    /**
     * 获取频道的PPV节目列表字符串
     *
     * @param channelId
     * @return
     */
    private String getPPVProgramStr(String channelId, HttpServletRequest request) {
        // Builds the authorizedProgram text for one channel: up to 16 future PPV playbills, each
        // written as contentId:start-end,status;. Statuses 1 and 2 depend on subscription,
        // parental control and rating. Status 3 stays when neither the channel, a monthly service
        // nor a matching PPV record covers the program.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getPPVProgramStr]");
        }
        // Channel subscription and control state are computed once, before the loop, and apply to
        // every playbill of the channel.
        ServiceHelp serviceHelp = new ServiceHelp(request);
        boolean isChanServiced = serviceHelp.isChannelServiced(channelId);
        boolean isChanControlled = serviceHelp.isControlledOrLocked(true, true, 3, Integer
            .valueOf(channelId));

        Condition condition = Conditions.eqCondition("channelID", channelId);

        DataChannelImplHelp help = DataChannelImplHelp.getInstance();
        UserProfile userProfile = new UserProfile(request);
        int lang = userProfile.getLang();

        ParamsChanBrower paramsChan = new ParamsChanBrower();
        paramsChan.setLang(lang);
        // Playbills come from the channel query in the user's language. A malformed or empty
        // result gives an empty string.
        List searchList = help.getProgBill(condition, paramsChan, ParamsPageQuery.DEFAULT, null);
        if (null == searchList || searchList.size() != 2) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("getPPVProgramStr is null or the number is 0");
            }
            return "";
        }

        @SuppressWarnings("unchecked")
        List<Playbill> sourceList = (List<Playbill>)searchList.get(1);
        if (null == sourceList || sourceList.isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit Func [getPPVProgramStr]");
            }
            return "";
        }

        // 收集用户已点播且属于该频道的有效PPV节目
        PPVInfoItem[] userPPVRecords = new PPVInfoItem[] {};
        // userPPVRecords keeps the user's PPV items that pass isValidPPV and whose playbill
        // belongs to this channel. It stays an empty array when the profile has no PPV info.
        List userPPVList = userProfile.getPPVInfo();
        if (userPPVList != null && !userPPVList.isEmpty()) {
            ArrayList tmpList = new ArrayList();
            for (int i = 0; i < userPPVList.size(); i++) {
                PPVInfoItem ppvInfo = (PPVInfoItem)userPPVList.get(i);
                if (isValidPPV(ppvInfo, userProfile)) {
                    Playbill playBill = repository.getItem(ppvInfo.getContentId(), Playbill.class);
                    // Channel ids are compared as strings, so the channel id passed in must use
                    // the same text form as the playbill channel ids.
                    if (playBill != null && playBill.getChannelID().equals(channelId)) {
                        tmpList.add(ppvInfo);
                    }

                }

            }
            userPPVRecords = (PPVInfoItem[])tmpList.toArray(new PPVInfoItem[tmpList.size()]);

        }

        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        int userRating = userProfile.getRating();
        int[] statusArr;
        Playbill[] ppvPlayBills;

        // 默认状态为未订购
        statusArr = new int[16];
        // Slots are filled by position num, which advances only for kept playbills, so
        // statusArr[i] matches ppvPlayBills[i] below. 16 slots suffice because the loop stops at
        // 16.
        for (int i = 0; i < 16; i++) {
            statusArr[i] = 3;
        }

        ArrayList tempList = new ArrayList();
        int num = 0;
        HashSet productService = userProfile.getMonthServiceIdSet();
        for (int i = 0; i < sourceList.size(); i++) {
            Playbill tempPlayBill = sourceList.get(i);

            // Non-PPV playbills and playbills already ended (end time not after now) are skipped
            // and take no slot.
            if (!EPGUtil.isPPVProgram(tempPlayBill) || (tempPlayBill.getEndTime().compareTo(currentTime) <= 0)) {
                continue;
            }

            int playBillRating = tempPlayBill.getControlLevel();

            // Worked case: on a subscribed, uncontrolled channel, a user rating of 10 and a
            // playbill control level of 12 give status 2, since 10 is below 12. A control level of
            // 8 gives status 1.
            if (isChanServiced) {
                if (!isChanControlled && (userRating >= playBillRating)) {// 用户已订购此频道，且没有家长控制，同时用户收视等级不低于节目的收视等级
                    statusArr[num] = 1;
                }
                else {// 用户已订购此频道，但频道被家长控制或用户收视等级低于节目的收视等级
                    statusArr[num] = 2;
                }
            }
            else {// 用户没有订购此频道
                // When the channel is not subscribed, a monthly service covering the program
                // counts as ownership. Otherwise only a matching PPV purchase record can raise the
                // status from 3.
                if (!EPGUtil.isProgramServiced(productService, Integer.parseInt(tempPlayBill.getContentId()))) {
                    // 判断此节目是否在点播节目列表中，不在则保持未订购状态
                    for (int j = 0; j < userPPVRecords.length; j++) {

                        if (tempPlayBill.getContentId().equals(userPPVRecords[j].getContentId())) {
                            if (!isChanControlled && (userRating >= playBillRating)) {
                                statusArr[num] = 1;
                            }
                            else {
                                statusArr[num] = 2;
                            }
                            break;
                        }
                    }
                }
                else {// 节目已订购，判断家长控制及节目收视等级
                    if (!isChanControlled && (userRating >= playBillRating)) {
                        statusArr[num] = 1;
                    }
                    else {
                        statusArr[num] = 2;
                    }
                }
            }

            tempList.add(tempPlayBill);

            num++;
            // Stops after 16 kept playbills, matching the size of statusArr.
            if (num >= 16) {
                break;
            }

        }
        ppvPlayBills = (Playbill[])tempList.toArray(new Playbill[tempList.size()]);
        StringBuffer buffer = new StringBuffer(256);
        for (int i = 0; i < ppvPlayBills.length; i++) {

            buffer.append(ppvPlayBills[i].getContentId());
            buffer.append(':');
            buffer.append(ppvPlayBills[i].getStartTime());
            buffer.append('-');
            buffer.append(ppvPlayBills[i].getEndTime());
            buffer.append(',');
            buffer.append(statusArr[i]);
            buffer.append(';');
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getPPVProgramStr]");
        }
        return buffer.toString();
    }

    /**
     * 频道的录制列表接口，暂未实现，返回null
     *
     * @param areaId
     * @return null
     */
    public ArrayList getChannelPVRList(int areaId) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getChannelPVRList]");
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getChannelPVRList]");
        }

        return null;
    }

    /**
     * 频道的录制列表接口，暂未实现，返回null
     *
     * @param areaId
     * @param channelId
     * @return null
     */
    public ArrayList getChannelPVR(int areaId, int channelId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getChannelPVR]");
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getChannelPVR]");
        }

        return null;
    }

    /**
     * 获取频道列表接口
     *
     * @param request
     * @return 频道列表
     */
    public ArrayList getChannelsList(HttpServletRequest request) {
        // Returns only [END] unless the request has a VERSION parameter and its USER parameter
        // equals the user id of the profile built from the request.
        List strArray = new ArrayList();
        // 获取请求参数
        if (request.getParameter("VERSION") != null) {
            UserProfile userProfile = new UserProfile(request);

            String userId = request.getParameter("USER");
            String ip = request.getParameter("IP");
            request.getParameter("NTID");
            String chanTypeStr = request.getParameter("CHANNELTYPE");
            // chanType stays -1 when CHANNELTYPE is missing or not a number, because parseInt
            // throws and the error is only logged. -1 then falls into the default branch
            // downstream.
            int chanType = -1;
            userProfile.getRelationAreaIds();
            String[] userBizDomains = userProfile.getUserBizDomains();
            try {
                chanType = Integer.parseInt(chanTypeStr);
            } catch (Exception e) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Error occurred while parse chanType in GETCHANNELLIST");
                }
            }

            // The parameter map carries everything the private overload and getArrangeChannelsList
            // read. The business domains come from the profile, not from request parameters.
            if ((userId != null) && userId.equals(userProfile.getUserId())) {
                Map<String, Object> parasMap = new HashMap<String, Object>();
                parasMap.put("userId", userId);
                parasMap.put("ip", ip);
                parasMap.put("chanType", chanType);
                parasMap.put("request", request);
                parasMap.put("bizDomain", userBizDomains);
                List tempList = getChannelsList(parasMap);
                strArray = tempList;
            }
            else {
                // 用户与当前登录用户不一致
                strArray.add("[END]");
            }

        } else {
            // 缺少版本参数
            strArray.add("[END]");
        }
        return (ArrayList)strArray;
    }

    @SuppressWarnings("unchecked")
    private List getChannelsList(Map<String, Object> parasMap) {

        // parameter
        String userId = (String)parasMap.get("userId");
        String ip = (String)parasMap.get("ip");
        HttpServletRequest request = (HttpServletRequest)parasMap.get("request");
        String[] userBizDomains = (String[])parasMap.get("bizDomain");

        // 业务逻辑代码
        int chanType = ((Integer)parasMap.get("chanType")).intValue();

        // 频道混排时返回频道排序列表
        if (1 == CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel()) {
            // In arrange mode the whole response, [END] included, comes from
            // getArrangeChannelsList, and the switch below is bypassed.
            return getArrangeChannelsList(parasMap);
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getChannelsList]");
        }

        List result = new ArrayList();

        // Outside arrange mode the types map as follows: 0 to types 1, 2 and 5; 1 or 2 to
        // themselves; 3 to type 5 only; anything else to type 0. Web VAS channels are not listed
        // in this mode.
        switch (chanType) {
            case 0: {
                ArrayList tmpList =
                    getChannelsListByType(userId, ip, 1, request, userBizDomains);
                if (null != tmpList) {
                    result = tmpList;
                }
                // 获取音频频道
                ArrayList tmpListAudio =
                    getChannelsListByType(userId, ip, 2, request,userBizDomains);
                if (null != tmpListAudio) {
                    result.addAll(tmpListAudio);
                }
                ArrayList tmpListWebChannel =
                    getChannelsListByType(userId, ip, 5, request,userBizDomains);
                if (null != tmpListWebChannel) {
                    result.addAll(tmpListWebChannel);
                }

                break;
            }
            case 1:
            case 2: {
                ArrayList tmpList = getChannelsListByType(userId, ip, chanType, request,userBizDomains);
                if (null != tmpList) {
                    result = tmpList;
                }
                break;
            }
            case 3: {
                ArrayList tmpList =
                    getChannelsListByType(userId, ip, 5, request,userBizDomains);
                if (null != tmpList) {
                    result = tmpList;
                }
                break;
            }
            default: {
                ArrayList tmpList = getChannelsListByType(userId, ip, 0, request,userBizDomains);
                if (null != tmpList) {
                    result = tmpList;
                }
                break;
            }
        }

        result.add("[END]");

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(256);
            int rowNum;
            if ((rowNum = result.size()) > 0) {
                for (int k = 0; k < rowNum; k++) {
                    sb.append(result.get(k).toString());
                    sb.append(System.getProperty("line.separator"));
                }
            }

            EPGSysLogger.debug("Print The Channel List Result ");
            EPGSysLogger.debug(sb.toString());

            EPGSysLogger.debug("Exit Func [getChannelsList]");
        }

        return result;

    }

    @SuppressWarnings("unchecked")
    @ParamIdentity({"userId", "ip", "channelType", "request", "bizDomain"})
    private ArrayList getChannelsListByType(String userId, String ip, int channelType, HttpServletRequest request,
        String[] userBizDomains) {

        if (EPGSysLogger.isDebug()) {
            String strlog =
                logBuilder.buildMethodLog("getChannelsListByType", new Object[] {userId, ip, channelType,
                    StringUtil.arraysToString(userBizDomains)});
            EPGSysLogger.debug(strlog);
        }
        // The large initial capacity avoids repeated growth for long channel lists.
        ArrayList result = new ArrayList(5000);
        String[] contentTypeArr = stbActionService.getContentTypeArr(result, channelType);
        Condition condition = stbActionService.buildCondition(contentTypeArr);

        UserProfile userProfile = new UserProfile(request);
        String userGroupId = userProfile.getUserGroupId();
        // The content-type condition is narrowed by the user group and then by the user's
        // multi-mix strategy id, so only channels matching all three come back.
        Condition userGroupCondition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));

        int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("userMultiMixStrategyId=" + userMultiMixStrategyId);
        }
        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs", userMultiMixStrategyId);
        condition = Conditions.andCondition(userGroupCondition, strategyIDsCon);

        List searchList = stbActionService.getChannelList(condition, userProfile);

        if (CollectionUtils.isEmpty(searchList) || searchList.size() != 2) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("getChannelsListByType is null or the number is 0");
            }
            return result;
        }

        String channelVersion = stbActionService.getChannelVersion(userProfile.getChannelVersion());
        result.add("ChannelVer=" + channelVersion);

        int number = 0;
        int lang = userProfile.getLang();
        String strChId = "";
        int channelStatus = 1;
        String chanLogoURL = null;
        String logoURL = null;
        String mwChanUrl = null;
        String playSeek = "";
        String price = "-1";// 无价格
        String checkType = "0";
        String sessionId = request.getSession().getId();
        // authTime is taken once per call, so every channel in this response carries the same
        // timestamp in its guard and account info.
        String authTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        StringBuffer encrypStr = new StringBuffer(256);
        int playType = 2;

        // The account string is assembled from three prebuilt pieces placed around the per-channel
        // code and play type. encrypStr is cleared before each reuse, which does not affect
        // strings already taken with toString.
        String chanId = "-1";
        String tmpStrPre =
            encrypStr.append(userId).append(",").append(ip).append(",").append(authTime).append(",").append(chanId)
                .toString();
        String tmpStrMid =
            encrypStr.delete(0, encrypStr.length()).append(",").append(sessionId).append(",").append(price).append(",")
                .append(checkType).append(",").append(channelType).append(",").append("")
                .append(",").append(0).append(",").toString();
        String tmpStrPos =
            encrypStr.delete(0, encrypStr.length()).append(",").append("").append(",")
                .append("").append(",").append("END").toString();
        String mdnChanUrl = null;
        // A placeholder count is inserted at index 2, so result must already hold at least two
        // entries or add throws IndexOutOfBoundsException. The real count overwrites it after the
        // loop.
        result.add(2, "ChannelNum=" + number);

        List<Channel> sourceList = (List<Channel>)searchList.get(1);

        // 遍历频道
        if (sourceList != null) {
            for (int i = 0; i < sourceList.size(); i++) {

                Channel tempRec = sourceList.get(i);
                strChId = tempRec.getContentId();
                String fcode = tempRec.getCode();

                // 获取频道状态
                channelStatus = stbActionService.getChannelStatus(tempRec, userProfile);
                result.add("ChanID=" + strChId);
                result.add("ChanStatus=" + channelStatus);

                // getChannelListInfo returns a list whose indexes 0 and 3 are lists of lines and
                // whose indexes 1 and 2 are logo paths. It is called for each use, so four times
                // per channel.
                result.addAll((List)EPGUtil.getChannelListInfo(tempRec, userBizDomains).get(0));
                // Language 1 selects the first-language name. Every other value falls back to the
                // second-language name.
                if (1 == lang) {
                    result.add("ChanName=" + tempRec.getNamelang1());
                }
                else {
                    result.add("ChanName=" + tempRec.getNamelang2());
                }

                chanLogoURL =
                    stbActionService.changeLogoURL(
                        (String)EPGUtil.getChannelListInfo(tempRec, userBizDomains).get(1),
                        request);
                result.add("ChanLogoUrl=" + chanLogoURL);

                int vodServerType = CommonUtil.getDataSource().getSystemParam().getVodServerType();
                switch (vodServerType) {
                    case 2:
                    case 3: {
                        mwChanUrl = EPGUtil.getChannelUrlByCfg(tempRec, new UserProfile(request));

                        playType = 2;
                        // NVOD channels use play type 3 and all others 2. The value goes into both
                        // the guard info and the account string.
                        if (tempRec.getIsNVOD() == 1) {
                            playType = 3;
                        }

                        String accountInfo = null;
                        String guardInfo = null;

                        if (!StringUtil.isNullString(mwChanUrl)
                            && (mwChanUrl.indexOf("rtsp://") >= 0 || mwChanUrl.indexOf("http://") >= 0)) {

                            // Guard info is computed only for specification type 0. For other
                            // types guardInfo stays null and accountInfo begins with just
                            // :authTime.
                            if (0 == ParamProxy.getSpecificationType()) {
                                ChannelMediaFile channelMediaFile = tempRec.getMediaFile(userBizDomains);
                                guardInfo =
                                    PlayUrlAppendHelp.getGuardInfo(userProfile, playType, channelMediaFile.getMediaID(),
                                        mwChanUrl, authTime);
                            }

                            // accountInfo=guardInfo+:+当前时间
                            StringBuilder sb = new StringBuilder(128);
                            if (StringUtils.isNotEmpty(guardInfo)) {
                                sb.append(guardInfo);
                            }
                            sb.append(":").append(authTime);
                            accountInfo = sb.toString();
                            // Example: with guard info G, time T, user u, ip i, channel code C,
                            // session S, channel type 1 and play type 2, the result is
                            // G:T,u,i,T,-1C,S,-1,0,1,,0,2,,,END.
                            accountInfo =
                                encrypStr.delete(0, encrypStr.length()).append(accountInfo).append(",")
                                    .append(tmpStrPre).append(fcode).append(tmpStrMid).append(playType)
                                    .append(tmpStrPos).toString();

                        }

                        String templateName = new UserProfile(request).getTemplate();
                        String sspID = EPGUtil.getSSPIdbyTemplateName(templateName);

                        mdnChanUrl = EPGUtil.buildMDNPlayUrl(mwChanUrl, playSeek, sspID, accountInfo, guardInfo);

                        result.add("ChanURL=" + mdnChanUrl);
                        break;
                    }

                    default:
                        // 使用频道的广播地址
                        result.add("ChanURL=broadcast://" + tempRec.getServerIP() + ":" + tempRec.getServerPort());
                        break;
                }

                // Type-5 channels replace the ChanURL line just added with the web-channel URL.
                // This relies on ChanURL being the last entry at this point.
                if (channelType == 5) {
                    // 构建PlayUrl
                    String chanURL = stbActionService.getWebChannelURL(request, lang, strChId);

                    // 先把之前添加进去的数据清除
                    result.remove(result.size() - 1);
                    result.add("ChanURL=" + chanURL);
                }

                logoURL =
                    stbActionService.changeLogoURL(
                        (String)EPGUtil.getChannelListInfo(tempRec, userBizDomains).get(2),
                        request);
                result.add("LogoURL=" + logoURL);

                result.addAll((List)EPGUtil.getChannelListInfo(tempRec, userBizDomains).get(3));

                number++;

            }

        }
        // Overwrites the placeholder at index 2 with the final count, so 40 channels give
        // ChannelNum=40.
        result.set(2, "ChannelNum=" + number);

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(256);
            int rowNum;
            if (result != null && (rowNum = result.size()) > 0) {
                for (int k = 0; k < rowNum; k++) {
                    sb.append(result.get(k).toString());
                    sb.append(System.getProperty("line.separator"));
                }
            }

            EPGSysLogger.debug("Print The Channel List By Type Result ");
            EPGSysLogger.debug(sb.toString());

            EPGSysLogger.debug("Exit Func [getChannelsListByType]");
        }

        return result;

    }

    /**
     * 获取夏令时信息
     *
     * @see
     */
    public ArrayList getDaylightInfo() {
        // Returns one line, daylight_saving_time=zone^flag^scope, with the three parts taken from
        // the DaylightManager singleton, followed by [END].
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getDaylightInfo]");
        }
        DaylightManager manager = DaylightManager.getInstance();
        ArrayList resultList = new ArrayList();
        StringBuffer buffer1 = new StringBuffer();
        buffer1.append("daylight_saving_time=");
        buffer1.append(manager.getTimeZone());
        buffer1.append('^');
        buffer1.append(manager.getSavingTimeFlag());
        buffer1.append('^');
        buffer1.append(manager.getSavingTimeScope());
        resultList.add(buffer1.toString());
        resultList.add("[END]");

        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer7 = new StringBuffer();
            for (int i = 0; i < resultList.size(); i++) {
                buffer7.append(resultList.get(i).toString());
                buffer7.append(System.getProperty("line.separator"));
            }

            EPGSysLogger.debug("Print The DaylightInfo Result ");
            EPGSysLogger.debug(buffer7.toString());

            EPGSysLogger.debug("Exit Func [getDaylightInfo]");
        }
        return resultList;
    }

    /**
     * 定时刷新用户在线信息
     * <p>
     * 当前时间超过用户的重新认证时间时，重新登录并更新重新认证时间和频道版本
     * </p>
     *
     * @param request
     */
    public void refreshUserOnLineInfo(HttpServletRequest request) {
        // Logs the user in again when the stored re-authentication time is missing or already
        // past. On success it moves that time forward and resets the channel version.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [refreshUserOnLineInfo]");
        }
        UserProfile userProfile = new UserProfile(request);

        String userOnLineExpireTime = userProfile.getReAuthTime();
        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        boolean encryFlag = false;
        // Both times are compared as numbers in the yyyyMMddhhmmss form. This parse sits outside
        // the try, so a non-numeric stored time throws NumberFormatException out of the method.
        if ((userOnLineExpireTime == null) || (Long.parseLong(currentTime) > Long.parseLong(userOnLineExpireTime))) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Begin refreshUserOnLineInfo.");
            }

            try {
                String stbId = userProfile.getStbId();
                String userId = userProfile.getUserId();
                String stbIp = userProfile.getStbIp();
                String pwd = userProfile.getOriginalPassword();
                String stbVersion = userProfile.getStbVersion();
                String userGroupId = userProfile.getUserGroupId();
                // 产品套餐Id
                String[] productPackageIds = userProfile.getProductPackageId();
                // Only the first product package id is sent; when there is none, -1 is used.
                String productPackageId = "-1";
                if ((null != productPackageIds) && (productPackageIds.length > 0)) {
                    productPackageId = productPackageIds[0];
                }
                MetaData metaData = new MetaData(request);
                // 外部区域ID
                String foreignAreaId = metaData.getForeignAreaId(userProfile.getAreaId());
                String templateName = userProfile.getTemplate();
                // 机顶盒支持MD5时使用加密密码
                if ((pwd != null) && pwd.equalsIgnoreCase("Stb Support MD5!")) {
                    // When the original password equals the marker text compared above, the stored
                    // password is used instead, and login also receives an MD5 of password, user
                    // id and timestamp. Otherwise timeStamp and encrptedPassword stay empty
                    // strings.
                    encryFlag = true;
                    pwd = userProfile.getPassword();
                }

                String lang = String.valueOf(userProfile.getLang());
                String timeStamp = "";
                String encrptedPassword = "";

                if (encryFlag) {
                    timeStamp = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
                    encrptedPassword = EncryptUtil.md5Coding(pwd + userId + timeStamp);
                }

                ServiceHelp serviceHelp = new ServiceHelp(request);

                @SuppressWarnings("unchecked")
                HashMap result =
                    serviceHelp.login(stbId, userId, pwd, stbIp, lang, encrptedPassword, timeStamp, stbVersion,
                        foreignAreaId, templateName, userGroupId, productPackageId);

                // RETCODE must be present and numeric. A failure here is caught below and only
                // logged, leaving the profile unchanged.
                int retCode = Integer.parseInt(result.get("RETCODE").toString());
                if (retCode == 0) {
                    // Success sets the next re-authentication time from the current time plus the
                    // configured delay through StringDateUtil.adjustSecond. It also sets the
                    // channel version to the current time, which later ChannelVer lines read.
                    int reAuthDelay = CommonUtil.getDataSource().getEpgParam().getReAuthDelay();
                    userProfile.setReAuthTime(StringDateUtil.adjustSecond(currentTime, reAuthDelay));
                    userProfile.setChannelVersion(currentTime);
                }
                else {
                    // For these four codes the channel version is refreshed and the user id
                    // cleared. 117506560 is only logged, and any other failure code changes
                    // nothing.
                    if ((retCode == 117506049) || (retCode == 117506050)
                        || (retCode == 117506051) || (retCode == 117506052)) {
                        userProfile.setChannelVersion(currentTime);
                        userProfile.clearUserId();
                    }
                    else if (retCode == 117506560) {
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger.debug("Other error.");
                        }
                    }
                }

                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("End of refreshUserOnLineInfo.");
                }
            }
            catch (Exception e) {
                // Any exception during the login is logged as an error and swallowed, so the
                // caller cannot tell whether the refresh happened.
                EPGSysLogger.error("Error occurred while refreshUserOnLineInfo." + e.toString());
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [refreshUserOnLineInfo]");
        }
    }

    /**
     * 获取用户已订购的有效PPV节目列表接口
     * <p>
     * PPV状态采用如下标准：<br/>
     * <li>1：用户已经订购此PPV节目，且未被家长控制或加锁。
     * <li>2：用户已经订购此PPV节目，但被家长控制或加锁。
     * </p>
     *
     * @param request
     * @return 用户没有PPV节目时返回null
     */
    @SuppressWarnings("unchecked")
    public ArrayList getPPVLists(HttpServletRequest request) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getPPVLists]");
        }
        // 获取用户信息
        UserProfile userProfile = new UserProfile(request);
        List ppvList = userProfile.getPPVInfo();
        // Returns null, not an empty list, when the profile holds no PPV info, so callers must
        // handle that case.
        if ((ppvList == null) || ppvList.isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit Func [getPPVLists]");
            }
            return null;
        }
        ArrayList tmpList = new ArrayList();
        ArrayList resultList = null;
        PPVInfoItem ppvInfo;
        for (int i = 0; i < ppvList.size(); i++) {
            ppvInfo = (PPVInfoItem)ppvList.get(i);
            // Only items passing isValidPPV reach formatPPVResult. If none pass, the result is
            // ChannelVer, ChannelNum=0 and [END].
            if (isValidPPV(ppvInfo, userProfile)) {
                tmpList.add(ppvInfo);
            }

        }

        resultList = formatPPVResult(tmpList, userProfile, request);

        if (EPGSysLogger.isDebug()) {
            int rowNum = 0;
            StringBuffer sb4PPVList = new StringBuffer(256);
            if (resultList != null && (rowNum = resultList.size()) > 0) {
                for (int k = 0; k < rowNum; k++) {
                    sb4PPVList.append(resultList.get(k).toString());
                    sb4PPVList.append(System.getProperty("line.separator"));
                }
            }

            EPGSysLogger.debug("Print The PPV Result ");
            EPGSysLogger.debug(sb4PPVList.toString());

            EPGSysLogger.debug("Exit Func [getPPVLists]");

        }
        return resultList;
    }

    /**
     * Returns 2 when ServiceHelp reports the program controlled or locked, otherwise 1. The
     * content id is parsed with StringUtil.parseInt.
     */
    private int getPPVListStr(PPVInfoItem ppvInfo, HttpServletRequest request) {
        int playBillstatus = 1;

        int contentId = StringUtil.parseInt(ppvInfo.getContentId());

        ServiceHelp help = new ServiceHelp(request);

        boolean isProgramControlledOrLock =
            help.isControlledOrLocked(true, true, 300, contentId);

        if (isProgramControlledOrLock) {
            playBillstatus = 2;
        }
        else {
            playBillstatus = 1;
        }
        return playBillstatus;
    }

}
