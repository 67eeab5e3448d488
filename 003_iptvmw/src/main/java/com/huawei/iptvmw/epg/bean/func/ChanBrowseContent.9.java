package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.filter.ChannelIDFilter;
import com.huawei.iptvmw.epg.filter.PlayBillTimerShaft;
import com.huawei.iptvmw.epg.repository.condition.SpBizDomainConditionBuilder;
import com.huawei.iptvmw.epg.util.CodeTransformUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.ContentUtil;
import com.huawei.iptvmw.epg.util.EPGCommonCheck;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelBitRelation;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.PlaybillMediaFile;
import com.huawei.iptvmw.facade.bean.info.TvodProduct;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;
import com.huawei.xtvmw.repository.exception.RepositoryException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import org.apache.commons.lang.StringUtils;

public class ChanBrowseContent
{
    private DataChannelImplHelp help = null;
    
    /**
     * Shared by all instances. Keys have the form "channelId,i" with i from 0 to 2, which is why
     * clearChannelMap(String) removes exactly three keys per channel.
     */
    private static ConcurrentHashMap<String, PerFieldHashMap> maps = new ConcurrentHashMap<String, PerFieldHashMap>();
    private HttpServletRequest request;
    
    /**
     * TRACE
     */
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(ChanBrowseContent.class);

    /**
     * 根据SMGContentID获取播放地址
     * 
     * @param smgContentID
     *            SMG节目或频道ID
     */
    public String getTriggerPlayUrlBySMGID(String smgContentID,UserProfile userProfile)
    {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ChanBrowseContent.getTriggerPlayUrlBySMGID()],Parameters:"); 
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",smgContentID=").append(smgContentID);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger
                    .debug("Enter Func [getTriggerPlayUrlBySMGID] parm : SMGContentID = "
                            + smgContentID);
        }
        
        String playUrl = null;
        String type = null;
        
        DataChannelImplHelp channelHelp = DataChannelImplHelp.getInstance();
        String originalCode = smgContentID;
        int codeTranFlag = CommonUtil.getDataSource().getSystemParam().getBossEnable(); // 计费接入标志，2 表示接入
        Entity contentInfo = null;
        // 如果是计费接入，那么就转换代码后再查询，依次查询vod、channel和playbill
        if (2 == codeTranFlag && CodeTransformUtil.isSMGCode(originalCode))
        {
            smgContentID = CodeTransformUtil.transMediaCode4Vas(originalCode, 0);
            
            contentInfo = channelHelp.getContentByCode(smgContentID, VOD.class);
            if (null == contentInfo)
            {
                smgContentID = CodeTransformUtil.transMediaCode4Vas(originalCode, 1);
                // Users in group "8888" are switched to the channel's high-bit code when a
                // ChannelBitRelation exists for it. Otherwise the converted code is used as it
                // stands.
                if(!StringUtils.isEmpty(userProfile.getUserGroupNMB()) && userProfile.getUserGroupNMB().equals("8888")){
                	Content content = EPGUtil.getContentByCode(smgContentID);
                	String channelId = content.getContentId();
                	ChannelBitRelation channelBitRelation = (ChannelBitRelation) CommonUtil
							.getDataSource().getItemActually(channelId,
									ChannelBitRelation.class);
                	if(channelBitRelation != null ){
                		smgContentID = channelBitRelation.getHighBitCode();
                	} 
                }
                
                contentInfo = channelHelp.getContentByCode(smgContentID, Channel.class);
            }
            
            // This is reached both when the VOD lookup found nothing and when the channel lookup
            // also found nothing. Only then is the playbill conversion tried.
            if (null == contentInfo)
            {
                smgContentID = CodeTransformUtil.transMediaCode4Vas(originalCode, 300);
                contentInfo = channelHelp.getContentByCode(smgContentID, Playbill.class);
            }
            if (null == contentInfo)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger
                            .debug("Exit Func [getTriggerPlayUrlBySMGID].The result is null");
                }
                
                return null;
            }
        }
        else
        {
            contentInfo = channelHelp.getContentByCode(smgContentID);
            
            if (null == contentInfo)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger
                            .debug("Exit Func [getTriggerPlayUrlBySMGID].The result is null");
                }
                return null;
            }
        }
        
        // Only a Playbill changes this value (to 4). Every other type that reaches getMdnPlayUrl
        // goes out as 1 (VOD).
        int playType = 1; // 默认类型为vod，为了获取playurl
        String physicalContentId = null;
        String cmsId=null;
        String[] userBizDomains = userProfile.getUserBizDomains();
        String userIp = userProfile.getStbIp();
        // 如果查出的是vod
        if (contentInfo instanceof VOD)
        {
            VOD content = (VOD) contentInfo;
            List mediaFileList = content.getVodMediaList(userBizDomains);
            VODMediaFile media = null;
            if (null != mediaFileList && mediaFileList.size() > 0)
            {
                media = (VODMediaFile) mediaFileList.get(0);
                
                // Under billing access, the media chosen for the user's group replaces the first
                // media file. Its play URL is then used instead of the VOD's own URL.
                if (2 == codeTranFlag)
                {
                    media = EPGUtil.getMediaByGroup(mediaFileList, userProfile
                            .getUserGroupNMB(),null);
                }
                physicalContentId = media.getMediaID();
                cmsId=media.getCmsId();
            }
            if (2 == codeTranFlag)
            {
                playUrl = EPGUtil.getRRSUrl(media.getPlayUrl(),userIp);
            }
            else
            {
                playUrl = EPGUtil.getRRSUrl(
                        ((VOD) contentInfo).getPlayURL(userBizDomains,1),userIp);
            }
            type = "vod"; // 后面日志打印使用
        }
        else if (contentInfo instanceof Channel)// 如果查出的是channel
        {
        	// A channel returns its channel index rather than a play URL. It skips the MDN URL
        	// building and the exit logging.
        	return EPGUtil.getChannelIndex((Channel)contentInfo, userBizDomains);
        }
        else
        {
            // 如果查出的是playbill
            if (contentInfo instanceof Playbill)
            {
                playUrl =  EPGUtil.getRRSUrl(((Playbill) contentInfo).getProgramUrl(),userIp);
                type = "Playbill"; // 后面日志打印使用
                PlaybillMediaFile[] playbillList = ((Playbill) contentInfo).getPlaybillMediaFiles();
                if(playbillList!=null&&playbillList.length>0){
                	PlaybillMediaFile playMediaFile = playbillList[0];
                	physicalContentId=playMediaFile.getMediaID();
                	cmsId=playMediaFile.getCmsId();
                }
                playType=4;
            }
            else if (contentInfo instanceof VAS)
            {
                // A VAS returns its own URL directly, without going through the MDN URL building.
                return ((VAS) contentInfo).getVasUrl();
            }
        }
        // playType 区分点播与直播：1 为点播，4 为直播
        String retUrl = EPGUtil.getMdnPlayUrl(playUrl, smgContentID, request
                .getSession().getId(),  playType,physicalContentId,cmsId,null,userProfile);
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger
                    .debug("Exit Func [getTriggerPlayUrlBySMGID].ContentType is "
                            + type + " Result:" + retUrl);
        }
        
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ChanBrowseContent.getTriggerPlayUrlBySMGID()],Result:"); 
            sb.append("userIP=").append(userProfile.getStbIp());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        return retUrl;
    }
    
    
    /**
     * 通过index 查询 code
     * 
     * @param channelIndex
     * @return
     */
    public String getChannelCodeByChannelIndex(String channelIndex,UserProfile userProfile)
    {
        Condition condition = null;
        DataChannelImplHelp channelHelp = DataChannelImplHelp.getInstance();
        /**
         * 如果是多主机则获取用户的strategyIDs
         */
        if(1 == CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel())
        {
        	int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();
        	if(EPGSysLogger.isDebug()){
        		EPGSysLogger.debug("userMultiMixStrategyId="+userMultiMixStrategyId);
        	}
            Condition strategyIDsCon  = Conditions.eqCondition("strategyIDs", userMultiMixStrategyId);
            condition = Conditions.andCondition(strategyIDsCon,
                    Conditions.eqCondition("contentIndex", channelIndex));
        }
        else
        {
        	condition = Conditions.eqCondition("channelIndex", channelIndex);
        }
        
        
        String[] spIDs = userProfile.getSPIDs();
        String[] userBizDomains = userProfile.getUserBizDomains();
        // The SP/biz-domain condition is added only when the user has SP IDs.
        if(null != spIDs){
            // 根据spId 和 biz Domain 构造查询条件
        	condition = Conditions.andCondition(condition,SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(userProfile));
        }
        ParamsChanBrower params=new ParamsChanBrower();
        params.setUserBizDomains(userBizDomains);
        List chanList = channelHelp.getChanList(condition, params, ParamsPageQuery.DEFAULT, null);
        // getChanList results are expected as a two-element list with the content list at index 1.
        // Any other shape yields null.
        if (null != chanList && 2 == chanList.size())
        {
            @SuppressWarnings("unchecked")
            List<Content> chanListTemp = (List<Content>) chanList.get(1);
            if (null == chanListTemp || 0 == chanListTemp.size())
            {
                EPGSysLogger.error("return null, channelIndex = " + channelIndex);
                return null;
            } else {
                // When several channels match, only the first one's code is returned.
                Content chan = chanListTemp.get(0);
                
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("code=====================" + chan.getCode() + ", channelIndex = " + channelIndex);
                }
                
                return chan.getCode();
            }
        }else{
            EPGSysLogger.error("return null, channelIndex = " + channelIndex);
            return null;
        }
    }

    public boolean isProgCAEnable(int progId, int playType)
    {
        boolean result = false;
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [ChanBrowseContent.isProgCAEnable]");
            EPGSysLogger.debug("param : progId = " + progId + "playType = " + playType);
        }
        // Built for every play type but used only by case 8.
        Condition condition = Conditions.eqCondition("contentId", progId);
        
        switch (playType)
        {
            // Types 1 and 6 are checked as VOD. Types 2, 3 and 4 are checked as channels. Type 8
            // is a playbill checked through its channel. Any other type yields false.
            case 1:
            case 6:
                result = vodCaEnable(result, progId);
                break;
            case 2:
            case 3:
            case 4:
                result = channelCaEnable(result, progId);
                break;
            case 8:
                // 获取对应的频道ID
                String channelId = getPlayBillChannelId(condition);
                result = channelCaEnable(result, Integer.parseInt(channelId));
                break;
            default:
                break;
        }
        
        return result;
    }
    
    private String getPlayBillChannelId(Condition condition)
    {
        String channelId = null;
        DataChannelImplHelp dataImplHelp = DataChannelImplHelp.getInstance();
        ParamsChanBrower paramsChan = new ParamsChanBrower();
        List tmpList = dataImplHelp.getProgBill(condition, paramsChan, ParamsPageQuery.DEFAULT, null);
        if (tmpList != null && tmpList.size() == 2)
        {
            // remove(1) takes the playbill list out of the list returned by getProgBill. It only
            // reads the first playbill's channel ID; null if nothing matched.
            List<Playbill> playBillList = (List<Playbill>) tmpList.remove(1);
            if (playBillList != null && !playBillList.isEmpty())
            {
                Playbill playBill = playBillList.get(0);
                channelId = playBill.getChannelID();
            }
        }
        return channelId;
    }
    
    /**
     * The incoming result is only ever raised to true, never cleared. Callers pass false.
     */
    private boolean vodCaEnable(boolean result, int vodId)
    {
        VOD vod = (VOD) CommonUtil.getDataSource().getItem(String.valueOf(vodId), VOD.class);
        if (EPGCommonCheck.checkVodForVodCaEnable(vod, null, "0"))
        {
            result = true;
        }
        return result;
    }
    
    private boolean channelCaEnable(boolean result, int chanId)
    {
        Channel channel = (Channel) CommonUtil.getDataSource().getItem(String.valueOf(chanId), Channel.class);
        // The channel must pass the build check and also have CA type 1. A channel failing either
        // condition leaves result unchanged.
        if (EPGCommonCheck.checkBuildChanCriteria(channel, null, 1, new String[] { "0" }))
        {
            if (channel.getCaType() == 1)
            {
                result = true;
            }
        }
        return result;
    }
    
    /**
     * Returns the largest display-day count among the configured TVOD products whose ID appears in
     * the user's PPV or monthly subscriptions. Example: subscribed products of 7 and 30 days plus
     * an unsubscribed one of 90 days give 30. It returns 0 when the user has no subscriptions,
     * when none match, or when the product query does not come back as a two-element list.
     */
    public int updateUserMaxTVODTimeDuration(UserProfile userProfile)
    {
        int maxTimeDuration = 0;
        List<MonthInfoItem> monthInfoList = userProfile.getSubscribeList()
                .getMonthInfoList();
        List<PPVInfoItem> ppvInfoList = userProfile.getSubscribeList()
                .getPPVInfoList();
        
        /**
         * 如果包月列表和PPV列表都为空的话表示没有TVOD 包
         */
        if (((monthInfoList != null) && (!monthInfoList.isEmpty()))
                || ((ppvInfoList != null) && (!ppvInfoList.isEmpty())))
        {
            // PPV and monthly product IDs are pooled into one set, so an ID present in both lists
            // counts once.
            Set productSet = new HashSet();
            
            /**
             * 将PPV产品ID放入Set
             */
            if (ppvInfoList != null)
            {
                for (PPVInfoItem infoItem : ppvInfoList)
                {
                    productSet.add(infoItem.getProductId());
                }
            }
            /**
             * 将包月产品ID放入Set
             */
            if (monthInfoList != null)
            {
                for (MonthInfoItem infoItem : monthInfoList)
                {
                    productSet.add(infoItem.getProductId());
                }
            }
            
            Criteria criteria = new Criteria(TvodProduct.class,
                    true);
            Condition condition = Conditions.trueCondition();
            criteria.setCondition(condition);
            /**
             * 查询所有系统配置的产品
             */
            DataChannelImplHelp hp = DataChannelImplHelp.getInstance();
            List searchList = hp.getTvodProduct();
            if ((searchList != null) && (!searchList.isEmpty())
                    && (searchList.size() == 2))
            {
                List<TvodProduct> productList = (List<TvodProduct>) searchList.remove(1);
                /**
                 * 遍历所有系统配置产品，如果用户订购了某
                 * 个最大的产品ID则记录该产品的时间周期，等待最大扩散时间
                 */
                for (TvodProduct tvodProduct : productList)
                {
                	// The strict ">" keeps the first product reaching a given maximum. Products of
                	// 0 or fewer days never change the result.
                	if ((tvodProduct.getDisplaydays() > maxTimeDuration)
                            && (productSet.contains(tvodProduct.getTvodProductId())))
                    {
                        maxTimeDuration = tvodProduct.getDisplaydays();
                    }
                }
                
                return maxTimeDuration;
            }
            else
            {
                return maxTimeDuration;
            }
            
        }
        /**
         * 没有SVOD或者PPV 产品
         */
        return maxTimeDuration;
    }
    
    /**
     * 获取当前频道的详细信息
     * 
     * @param chanId
     *            频道ID
     * @param userProfile
     *            用户信息
     * @return 频道详情
     */
    @ParamIdentity({"chanId","userProfile"})
    @SuppressWarnings("unchecked")
    public Map getChannelDetailInfoByID(String chanId,UserProfile userProfile)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func getChannelInfo,chanId = " + chanId + " userId = " + userProfile.getUserId());
        }
        Map result = new HashMap();
        Channel channel = (Channel) CommonUtil.getDataSource().getItem(chanId, Channel.class);
        int isMixed = CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel();
        String[] areaIds = userProfile.getRelationAreaIds();
        String[] userBizDomains = userProfile.getUserBizDomains();
        
    	if(traceLogger.isTraceEnable()){
    		String logString = logBuilder.buildMethodLog("Enter getChannelDetailInfoByID", new Object[]{chanId,areaIds,StringUtil.arraysToString(userBizDomains)});
    		traceLogger.trace(userProfile.getUserId(), logString);
    	}
        
        // The detail map is filled only for a channel that exists, passes the visibility filter
        // and is live ("1"). Otherwise an empty map is returned, never null.
        if (null != channel)
        {
            // 过滤频道可见性
            if (new ChannelIDFilter(isMixed, areaIds, userBizDomains).accept(channel))
            {
                if ("1".equals(channel.getLive()))
                {
                    List tmpList = new ArrayList(1);
                    tmpList.add(channel);
                    result = ContentUtil.buildDetail(channel, userProfile.getLang(), userBizDomains);
                }
            }
            
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func [getChannelDetailInfoByID],result:" + EPGUtil.toString(result));
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func getChannelInfo, result:" + EPGUtil.toString(result));
        }
        return result;
    }
    
    public static void clearChannelMap(String channelId) 
    {
    	for  ( int i=0 ; i<3 ; i++ ) 
    	{
    		maps.remove(channelId + "," + i);
    	}
    }
    
    public static void clearChannelMap() 
    {
    	maps.clear();
    }
    
    /**
     * Calls removeCurrent on every cached PerFieldHashMap in the shared map.
     */
    public static void removeCurrent() 
    {
        Collection<PerFieldHashMap> mcs = maps.values();
        for(PerFieldHashMap mc:mcs){
            mc.removeCurrent();
        }
    }

    public static ConcurrentHashMap<String, PerFieldHashMap> getMaps() {
        return maps;
    }
    
    /**
     * Delegates to the static PerFieldHashMap.setCurrentRequest. It does not set this instance's
     * request field.
     */
    public static void setCurrentRequest(HttpServletRequest req){
        PerFieldHashMap.setCurrentRequest(req);
    }

    /**
     * 获取当前频道当前时间点往时间正方向间隔distance分钟起始的所有播放单
     * 
     * @param progId
     *            频道ID
     * @param lang
     *            语言版本
     * @param subscribe
     *            用户的订购情况，可以为null
     * @param loginOccasion
     *            点播的入口
     * @param startTime
     *            时间点
     * @param distance
     *            间隔的分钟数
     * @param statusFlag
     *            状态标识
     * @return String 每项包含播放单的时间、标题、ID和PPV订购状态等 数组格式为[bill1,bill2,...]
     * @see Playbill
     */
    @SuppressWarnings("unchecked")
    public String[] getPlayBill(int progId, int lang, UserSubscribe subscribe,
            String loginOccasion, String startTime, int distance, int statusFlag)
    {
        List sourceList = new ArrayList();
        try{
        List<Playbill> tmpList = PlayBillTimerShaft.getInstance().getPlayBill(progId, startTime, distance);
        if (tmpList == null || tmpList.size() == 0) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("cannot get playbill");
            }
            sourceList = null;
        } else {
            if (EPGSysLogger.isDebug()) {
                for (Playbill pb : tmpList) {
                    EPGSysLogger.debug("get playbill " + pb.getContentId());
                }
            }
            // Wrapped as a two-element list with the playbills at index 1, because buildPlayBill
            // accepts only that shape.
            sourceList.add("0");
            sourceList.add(tmpList);
        }
        } catch (RepositoryException e) {
            e.printStackTrace();
        }
        String[] result = buildPlayBill(sourceList, lang,statusFlag);
        return result;
    }
    
    @SuppressWarnings("unchecked")
    protected String[] buildPlayBill(List list, int lang,int statusFlag)
    {
        if (null != list && list.size() == 2)
        {
            String[] tmpResult = null;
            // remove(1) takes the playbill list out of the caller's list, so the same list cannot
            // be built twice.
            List tempList = (List) list.remove(1);
            StringBuffer sb = new StringBuffer(256);
            Playbill playBill = null;
            if (null != tempList && !tempList.isEmpty())
            {
                // The array is sized to every playbill. Entries skipped for TVOD status, or
                // because the playbill is null, stay null at their index. An empty playbill list
                // returns null rather than an empty array.
                tmpResult = new String[tempList.size()];
                for (int i = 0; i < tempList.size(); i++)
                {
                    playBill = (Playbill) tempList.get(i);
                    if (null != playBill)
                    {
                        /**
                         * statusFlag 为 0 时跳过 TVOD 状态不为 1 的节目单
                         */
                        if((statusFlag==0)&&(playBill.getTvodStatus()!=1)){
                            continue;
                        }
                        // One buffer is reused for all entries, so it must be cleared before each
                        // playbill.
                        sb.delete(0,sb.length());
                        // startTime must hold at least 14 characters (yyyyMMddHHmmss), and endTime
                        // the same, for these substrings.
                        sb.append(StringDateUtil.format8DateString(playBill.getStartTime().substring(0, 8), '-')).append('\u007f');
                        // 20080228hh
                        sb.append(playBill.getStartTime().substring(8, 10)).append(
                                ':');
                        // 20080228hhmm
                        sb.append(playBill.getStartTime().substring(10, 12)).append(
                                ':');
                        // 20080228hhmmss
                        sb.append(playBill.getStartTime().substring(12, 14)).append(
                                '\u007f');
                        // lang 1 uses the first-language name; every other value uses the second.
                        // An empty name is written as "None".
                        if (lang == 1)
                        {
                            String programName1 = playBill.getNamelang1();
                            if (StringUtils.isEmpty(programName1))
                            {
                                sb.append("None");
                            }
                            else
                            {
                                programName1 = programName1.trim();
                                if (-1 != programName1.indexOf('\u007f'))
                                {
                                    programName1 = programName1.replaceAll("\u007f",
                                            " ");
                                }
                                sb.append(programName1);
                            }
                        }
                        else
                        {
                            String programName2 = playBill.getNamelang2();
                            if (StringUtils.isEmpty(playBill.getNamelang2()))
                            {
                                sb.append("None");
                            }
                            else
                            {
                                programName2 = programName2.trim();
                                if (-1 != programName2.indexOf('\u007f'))
                                {
                                    programName2 = programName2.replaceAll("\u007f",
                                            " ");
                                }
                                sb.append(programName2);
                            }
                        }
                        sb.append('\u007f');
                        sb.append(playBill.getEndTime().substring(8, 10)).append(
                                ':');
                        sb.append(playBill.getEndTime().substring(10, 12)).append(
                                ':');
                        sb.append(playBill.getEndTime().substring(12, 14));
                        sb.append('\u007f');
                        sb.append(playBill.getContentId());
                        boolean isSubscribe = false;
                        if (EPGUtil.isPPVProgram(playBill))
                        {
                            isSubscribe = true;
                        }
                        sb.append('\u007f');
                        if (isSubscribe)
                        {
                            sb.append('1');
                        }
                        else
                        {
                            sb.append('0');
                        }
                        sb.append('\u007f');
                        sb.append(playBill.getSearchCode());
                        // This field is always "0".
                        sb.append('\u007f').append('0');
                        sb.append('\u007f');
                        sb.append(playBill.getTvodStatus());
                        sb.append('\u007f');
                        sb.append(playBill.getCode());
                        tmpResult[i] = sb.toString();
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("play bill:  id="
                                    + playBill.getContentId() + ", startTime="
                                    + playBill.getStartTime() + ", endTime="
                                    + playBill.getEndTime());
                        }
                    }
                    else
                    {
                        if (EPGSysLogger.isError())
                        {
                            EPGSysLogger.error("playBill is not exits,remove it;");
                        }
                    }
                }
            }
            return tmpResult;
        }
        else
        {
            return  new String[0]; 
        }
    }

    /**
     * 根据分类ID获取该分类下的所有频道
     * 
     * @param categoryId
     * @param pageQuery
     * @return
     */
    @ParamIdentity({"categoryId","userProfile","channelType","pageQuery","isNPVR"}) 
    @SuppressWarnings("unchecked")
    public List getChanListByCategoryId(String categoryId, UserProfile userProfile,int channelType,ParamsPageQuery pageQuery,boolean isNPVR)
    {
    	if (traceLogger.isTraceEnable())
        {
            String lSg = logBuilder.buildMethodLog("Enter Func[ChanBrowseContent.getChanListByCategoryId]", new Object[]{categoryId,channelType,pageQuery,isNPVR});
            traceLogger.trace(userProfile.getUserId(), lSg);
        }
        
        /**
         * 栏目列表含有全部频道,按照频道类型查询
         */
        Condition condition = buildChanCondition(categoryId, channelType);
        // NPVR browsing adds npvr = "1" to the category/type condition.
        if(isNPVR){
            Condition npvrcondition = Conditions.eqCondition("npvr", "1");
            condition = Conditions.andCondition(condition, npvrcondition);
        }
        /**
         * 添加权限控制
         */
        String userGroupId = userProfile.getUserGroupId();
        condition = Conditions.andCondition(condition,
        		EPGUtil.buildContentGroupCond(userGroupId));
        
        HashMap logic = new HashMap();
        logic.put("orderStatus",2);
        
        String[] userBizDomains = userProfile.getUserBizDomains();
        {
            // 根据spId 和 biz Domain 构造查询条件
        	Condition spIDCondition = SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(userProfile);
            // When the SP/biz-domain condition cannot be built, the error is logged and the query
            // runs without it.
            if (null != spIDCondition)
            {
                condition = Conditions.andCondition(condition, spIDCondition);
            }
            else
            {
            	EPGSysLogger.error("Build spIDs condition failed !!!");
            	 if (traceLogger.isTraceEnable())
                 {
                     traceLogger.trace(userProfile.getUserId(),"Build spIDs condition failed !!!");
                 }
            }

        }
        
        /**
         * 获取用户的StrategyID
         */
        int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("userMultiMixStrategyId="+userMultiMixStrategyId);
        }
        /**
         * 过滤出来相关多主机下用户的频道列表
         */
        Condition strategyIDsCon  = Conditions.eqCondition("strategyIDs", (userMultiMixStrategyId));
        condition = Conditions.andCondition(condition, strategyIDsCon);
        List sourceList = help.getChanList(condition, new ParamsChanBrower(userProfile), pageQuery , logic);
        
        // buildChanMap runs before the empty check, so it also receives empty or null results.
        this.buildChanMap(sourceList, userProfile.getLang(),userBizDomains);
        
        // An empty result is returned as null. A null result is passed through as null.
        if (null != sourceList && sourceList.isEmpty())
        {
            return null;
        }
        if(traceLogger.isTraceEnable()){
        	traceLogger.trace(userProfile.getUserId(), "Exit [ChanBrowseContent.getChanListByTypeId]"+EPGUtil.toString(sourceList));
        }
        return sourceList;
    }
}
