package com.huawei.iptvmw.epg.util;
import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.facade.bean.info.CastVODRelation;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelLogo;
import com.huawei.iptvmw.facade.bean.info.Epg;
import com.huawei.iptvmw.facade.bean.info.EpgDefaultTemplate;
import com.huawei.iptvmw.facade.bean.info.EpgTemplate;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.SP;
import com.huawei.iptvmw.facade.bean.info.Service;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.Theme;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import javax.servlet.http.HttpServletRequest;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public final class EPGUtil
{
    
    private static List dbArrayList = new ArrayList();
    
    private static Random rd = getRandom();
    
    private static volatile int epgGroupId = 0;
    
    /** 
     * 获取鉴权标识ID，对VOD，返回父ID和子ID List<br/>
     * 对点播的时移内容，直接返回内容ID，并不判断父ID，<br/>
     * 对剧集内容，对返回父ID，是第几集由在sql中进行过滤，<br/>
     * 对普通点播内容，直接返回内容ID和父ID
     * @param contentId 内容ID
     * @param supVODId  父ID
     * @return 鉴权标识ID List
     */
    @SuppressWarnings("boxing")
    public static HashSet getAuthContentIDs(int contentId, int supVODId)
    {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("enter getAuthContentIDs");
            EPGSysLogger.debug("contentId: " + contentId);
            EPGSysLogger.debug("supVODId: " + supVODId);
        }
        // The set stays empty when no VOD record exists for contentId.
        HashSet contentIDSet = new HashSet();
        //时移直播没有VOD对象，直接加入即可
        if (-2 == contentId) 
        {
            // A contentId of -2 skips the VOD lookup entirely and returns only supVODId, even when
            // supVODId is itself a marker value.
            contentIDSet.add(supVODId);
        }
        //非时移内容
        else 
        {
            //获取内容对象
            VOD vodRecord = (VOD) CommonUtil.getDataSource().getItem(
                    String.valueOf(contentId), VOD.class);
            //内容对象不存在，直接返回空
            if (null != vodRecord) 
            {
                //如果查询父对象，需要获取相关的子对象
                if (-3 == supVODId) 
                {
                    // A supVODId of -3 asks for the parent side: every sitcom id linked to this
                    // VOD is collected, and supVODId itself is not added.
                    String[] sitcomIds = getSitcomIdByItemId(vodRecord);
                    //如果子对象存在，加入集合
                    if (null != sitcomIds)
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            StringBuffer sb = new StringBuffer();
                            sb.append("vodRecord has SitcomIds: [");
                            for (String sitcomId : sitcomIds)
                            {
                                sb.append(sitcomId).append(",");
                            }
                            sb.append("]");
                            EPGSysLogger.debug(sb.toString());
                        }
                        // Sitcom ids go in as Strings, while supVODId and contentId go in as boxed
                        // Integers, so the returned set can hold both types.
                        Collections.addAll(contentIDSet, sitcomIds);
                    }
                }
                //对剧集点播来说，在sql中过滤掉了子ID
                //对其他点播来说，如果VOD中的子ID有，查询子ID判断鉴权，没有查询自身ID判断鉴权
                else
                {
                    //如果VOD的子ID存在，加入集合
                    if (-2 != supVODId)
                    {
                        // A supVODId of -2 means no parent id, so only the content's own id goes
                        // in.
                        contentIDSet.add(supVODId);
                    }
                }
                //自身也要判断是否鉴权
                contentIDSet.add(contentId);
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("exit getAuthContentIDs. contentIDSet = " + contentIDSet);
        }
        return contentIDSet;
    }
    
    /**
     * 判断该条包月记录，是否可用来鉴权。
     * @param record  订购记录
     * @param contentIDSet   内容ID集
     * @param contentType 内容类型
     * @param businessType     业务类型的pos位，对应值为1
     * @return true : 可鉴权；   false： 不可鉴权。
     */
    public static boolean isUserRendRecord(PPVInfoItem record, Set contentIDSet, int contentType, int businessType) {
        if(EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [isUserRendRecord()]");
        }
        boolean result = false;
        if(null == record)
        {
            return result;
        }
        String contentTypeStr = String.valueOf(contentType);
        String contentId = null;
        if (null != contentIDSet) {
            for (Iterator iterator = contentIDSet.iterator(); iterator.hasNext();) {
                try {
                    // Only String elements can match. Any other element type fails this cast, is
                    // logged and skipped, and the loop goes on with the next element.
                    contentId = (String) iterator.next();
                } catch (Exception ee) {
                    EPGSysLogger.error(" There are wrong element type in ContentIDSet!");
                    continue;
                }
                // All three must match: the content id, the content type as its decimal string,
                // and the business type.
                if (contentId.equals(record.getContentId()) && contentTypeStr.equals(record.getContentType())
                        && businessType == record.getBusinessType())
                {
                    result = true;
                    break;
                }
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [isUserRendRecord()]");
        }
        return result;
    }
    /**
     * 按用户ID生成统一的UserToken
     * @param userId 用户ID
     * @return UserToken
     */
    public static String buildHWCTCUserTokenByUserId(String userId)
    {           
        StringBuffer original = new StringBuffer(128);
        // A null userId is appended as the text "null", so the encoded input is never empty.
        original.append(userId);
        original.append("HWCTC");
        String userToken = Encrypt.directCoding(original.toString(), 32);
        return userToken;
    }
    
    
    /**
     * 是否允许用户登录成功
     * @param request 请求参数
     * @return 返回是否允许用户登录成功
     */
    public static boolean isRefuseState(HttpServletRequest request){
        // The result is false only when the business password switch is "1" after trimming and the
        // login occasion is "1"; in every other case it is true.
        boolean authorization4normal = true;
        UserProfile userProfile  = new UserProfile(request);
        if("1".equals( CommonUtil.getDataSource().getSystemParam().getIsBussinessPass().trim())){
            if ("1".equals(userProfile.getLoginOccasion())) {
                authorization4normal = false;
            }
        }else{
            authorization4normal = true;
        }
        return authorization4normal;
    }
    
    /**
     * 从Poster中取出相应的海报路径，默认找第一个
     * @param bizDomain  业务域
     * @param posterMap  海报
     * @return 海报路径
     */
    public static String getFirstPoster(String bizDomain, Map<String, Map<String,List<String>>> posterMap) {
        String[] bizDomains={bizDomain};
        return getFirstPoster(posterMap, bizDomains);
    }
    
    /**
     * 从Poster中取出相应的海报路径，默认找第一个
     * @param posterMap 海报
     * @param bizDomain 业务域
     * @return 海报路径
     */
    public static String getFirstPoster(Map<String, Map<String, List<String>>> posterMap, String[] bizDomain) {
        // A null poster map gives "". So does a map with no list for any of the given domains.
        if(posterMap == null)
            return "";
        String posterPath="";

        String[] postertype = EPGConstants.getPOSTERTYPE();
        // Poster types are tried in the order EPGConstants.getPOSTERTYPE() gives, and domains in
        // array order within each type. The first element of the first non-null list wins.
        for (int i = 0; i < postertype.length; i++) {
            Map<String, List<String>> domainPosters = posterMap.get(postertype[i]);
            if(null != domainPosters) {
                for(String biz:bizDomain) {
                    List<String> posterUrls = domainPosters.get(biz);
                    if(posterUrls != null) {
                        posterPath = posterUrls.get(0);
                        return posterPath;
                    }
                }
            }
        }
        return posterPath;
    }
    
    /**
     * 返回指定语言指定角色名称，如:导演、主演
     * 
     * @param castVODRelation 主演表对象
     * @param lang            语言
     * @param roleType        角色类型
     * @return 演员名称
     */
    public static String getRoleName(CastVODRelation[] castVODRelation,int lang,String roleType)
    {
        StringBuffer name = new StringBuffer();
        if(castVODRelation == null)
        {
           return name.toString();
        }
        for (CastVODRelation castVODRelation2 : castVODRelation) {
            
            if (null != castVODRelation2  && castVODRelation2.getRoleType().equals(roleType))
            {
                // A lang of 1 selects the first-language name; any other value selects the second.
                if(1==lang)
                {
                    name.append(castVODRelation2.getCastNamelang1()).append(';');
                }
                else
                {
                    name.append(castVODRelation2.getCastNamelang2()).append(';');
                }
            }
        }
        
        if(name.length()>0)
        {
            // Drops the trailing separator, e.g. "A;B;" becomes "A;B".
            name.deleteCharAt(name.length()-1);
        }
        
        return name.toString();
    }

    /**
     * 获取指定剧集的超级视频ID
     * 
     * @param sitcomItem 子视频串
     * @return 获取指定剧集的超级视频ID
     */
    public static String getFistSuperVODId(SitcomItem[] sitcomItem)
    {
        if(null != sitcomItem)
        {
            // Only the first item is read.
            return sitcomItem[0].getSitcomId();
        }
        else
        {
            return null;
        }
    }
    
    public static int getVODNum(SitcomItem[] sitcomItem)
    {
        if(null != sitcomItem)
        {
            return sitcomItem[0].getSerialNo();
        }
        else
        {
            return 0;
        }
    }

    /**
     *转换图标的对应格式
     * @param poster 类型图标
     * @return  Map类型的图标
     * @deprecated
     */
    @Deprecated
    public static Map<String,String[]> rebuildPoster(Map<String, Map<String, List<String>>> poster) {
        // This form uses the single business domain "0".
        String[] domains={"0"};
        return rebuildPoster(poster,domains);
    }
    
    /**
     *转换图标的对应格式
     * @param poster 类型图标
     * @return  Map类型的图标
     */
    public static Map<String, String[]> rebuildPoster(Map<String, Map<String, List<String>>> poster, String[] bizDomains) {
        // A null or empty domain array gives null, not an empty map. A null poster map gives an
        // empty map.
        if(ArrayUtils.isEmpty(bizDomains)){
            return null;
        }
        Map<String,String[]> mapPoster = new HashMap<String,String[]>();
        if(poster!=null)
        {
            List<String> posters = null;
            Set<String> setPosters = null;
            for(Map.Entry<String, Map<String, List<String>>> e : poster.entrySet())
            {
                String posterType = e.getKey();
                Map<String, List<String>> domainPosters = e.getValue();
                posters = new ArrayList<String>();
                for(String biz : bizDomains)
                {
                    // Domains are trimmed before lookup, so " 0" matches key "0".
                    biz = biz.trim();
                    List<String> bizPosters = domainPosters.get(biz);
                    if(!CollectionUtils.isEmpty(bizPosters))
                    {
                        posters.addAll(bizPosters);
                    }
                }
                // The LinkedHashSet drops URLs repeated across domains and keeps first-seen order.
                // For example, domain A [x,y] and domain B [y,z] give [x,y,z].
                setPosters = new LinkedHashSet<String>(posters);
                // A poster type with no match in any domain still gets an entry, holding an empty
                // array.
                mapPoster.put(posterType, setPosters.toArray(new String[setPosters.size()]));
            }
        }
        return mapPoster;
    }

    /**
     * 根据模版名称获取SSPID
     * 
     * @param templateName 模板名称
     * @return 返回SSPID
     */
    public static String getSSPIdbyTemplateName(String templateName) {
        String sspId = "";
        //初始查询
        Condition templateNameCondition = Conditions.eqCondition("templateName", templateName);
        Criteria criteria = new Criteria(EpgTemplate.class);
        criteria.setCondition(templateNameCondition);
        List epgTemplateList = CommonUtil.getDataSource().getList(criteria);
        if(null != epgTemplateList && epgTemplateList.size()>0){
            // When several templates share the name, the first one returned is used.
            EpgDefaultTemplate  epgTemplate = (EpgDefaultTemplate)epgTemplateList.get(0);
            if(epgTemplate != null){
                sspId = epgTemplate.getSspId();
            }
        }

        if (StringUtil.isNullString(sspId) && (EPGSysLogger.isDebug())) {
            EPGSysLogger.debug("Don't have default sspid conf in db.");
        }
        return sspId;
    }
    

    /**
     * 根据剧主键获取栏目名称，注意：中间默认用逗号分隔
     * 
     * @param themeIds
     * @param lang 语言，1为第一语言，2为第二语言
     * @return sbu栏目名称串，用逗号分隔
     */
    public static String getThemeNamesByThemeIds(String[] themeIds, int lang)
    {
        StringBuffer themeNames = new StringBuffer(256);
        // Null or empty input gives null. If no theme is found, the result is "".
        if (null == themeIds || 0 == themeIds.length)
        {
            return null;
        }
        for (int i = 0; i < themeIds.length; i++)
        {
            Theme theme = (Theme) CommonUtil.getDataSource().getItem(themeIds[i], Theme.class);
            if (null != theme)
            {
                // A lang of 2 selects the second-language name; any other value selects the first.
                // The result keeps a trailing comma, e.g. "News,Sports,".
                if (2 == lang)
                {
                    themeNames.append(theme.getThemeNamelang2());
                    themeNames.append(",");
                }
                else
                {
                    themeNames = themeNames.append(theme.getThemeNamelang1());
                    themeNames.append(",");
                }
            }
        }
        return themeNames.toString();
    }
    
    /**
     * 返回service数组的serviceID数组
     * 
     * @param services
     * @return
     */
    public static String[] getServiceIdsByServices(Service[] services)
    {
        if (null == services || 0 == services.length)
        {
            return null;
        }

        String[] serviceIds = new String[services.length];
        for (int i = 0; i < services.length; i++)
        {
            serviceIds[i] = services[i].getServiceId();
        }
        return serviceIds;
    }
    
    /** 
     * 根据ID查询SP名称
     * @param spId SPID
     * @return SP名称
     */
    public static String getSPNameBySPId(String[] spId) {
        if (null == spId || 0 == spId.length)
        {
            return null;
        }
        SP sp = null;
        StringBuffer sb = new StringBuffer();
        for(String string : spId) 
        {
            sp = (SP) CommonUtil.getDataSource().getItem(string, SP.class);
            if (null != sp)
            {
                // Every name is followed by one space, including the last.
                sb.append(sp.getSpName()).append(" ");
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getSpName]. The result is " + sb);
        }
        return sb.toString();
    }

    /**
    * @param areaIds 内容服务区域ID
    * @param userAreaIds 用户所在区域Id
    * @return  True is to return refers to is :因为参数ID为空，或者找不到其它满足条件区域ID。
    */
    public static  boolean isContainsArea(String[] areaIds, String[] userAreaIds){
        // A null areaIds gives false. Non-null areaIds with a null userAreaIds gives true, and an
        // empty areaIds gives false.
        if(areaIds!=null){
            if(userAreaIds == null){
                return true;
            }
            for(int i=0; i<areaIds.length; i++){
                for(int j=0; j<userAreaIds.length; j++){
                    if(areaIds[i].equals(userAreaIds[j])){
                        return true;
                    }
                }
            }
        }
        
        return false;
    }
    
    /**
     * 根据服务包id查找对应的服务id
     * @param productId 服务包id
     * @return 返回服务包下的服务id
     */
    public static  List<Object> getServiceMapListByProductId(String productId){
        // The result always has two entries: a map whose COUNTTOTAL holds the service count, then
        // the list of service maps.
        List resultList = new ArrayList();
        Map numMap = new HashMap(1);
        List serviceMapList = new ArrayList();
        CommonImplHelp common = CommonImplHelp.getInstance();
        List<Object> retList = common.getServiceListByProductId(productId, -1, -1);
        if(null == retList || retList.isEmpty()) {
            numMap.put("COUNTTOTAL", 0);
            resultList.add(numMap);
            resultList.add(serviceMapList);       
            return resultList;
        }        
        // Index 1 of the helper's result is taken as the service list.
        List<Service> serviceList = (List<Service>)retList.get(1);
        if(null == serviceList || serviceList.isEmpty()) {
            numMap.put("COUNTTOTAL", 0);
            resultList.add(numMap);
            resultList.add(serviceMapList);       
            return resultList;
        }  
        Map serviceMap = null;
        for( int i = 0 ;i < serviceList.size() ; i ++) {
            // A null service adds a null map, and it still counts toward COUNTTOTAL.
            serviceMap = buildServiceMap(serviceList.get(i));
            serviceMapList.add(serviceMap);
        }
        numMap.put("COUNTTOTAL", serviceList.size());
        resultList.add(numMap);
        resultList.add(serviceMapList);
        return resultList;
    }
    
    private static Map buildServiceMap( Service service) {
        if( null == service)
            return null;
        Map serviceMap = new HashMap();
        serviceMap.put("SERVICEID", service.getServiceId());
        serviceMap.put("SERVICENAME", service.getServiceName());
        serviceMap.put("DESCRIPTION", service.getDescription());
        return serviceMap;
    }
    
    /**
     * 验证VOD是否上线： 内容处于上星状态，并且在发布时间段内
     * @param vod VOD
     * @return 是否上线: true:是;false:否
     */
    public static boolean isVodValid(VOD vod) {
        if(null != vod && vod.getVodStatus() == 1) {
            String currTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
            // Plain string comparison works here because both sides use the fixed-width
            // yyyyMMddHHmmss form. The start time is inclusive and the end time exclusive.
            if(currTime.compareTo(vod.getStartTime()) >= 0
                    && currTime.compareTo(vod.getEndTime()) < 0) {
                return true;
            }
            return false;
        }
        return false;
    }
    
    /** 判断本次请求是否需要进行用户合法性校验
     * @param request 请求参数
     * @return  是否需要进行用户合法性校验
     */
    public static boolean isValidateUser(HttpServletRequest request)
    {
        return EPGControlParam.isValidateUser(request);
    }
    
    public static List getChannelListInfo(Channel record, String[] userBizDomains)
    {
        // STBChanKeyList用户认证信息、Poster频道图片URL、ChanLogo频道Logo信息
        ArrayList channelListInfo = new ArrayList();

        // STBChanKeyList用户认证信息
        ArrayList tmpResult0 = new ArrayList();
        // 频道预览标识
        tmpResult0.add("PreviewEnable=" + record.getPreviewable());
        // 频道标识
        tmpResult0.add("ChanKey=" +
            EPGUtil.getChannelIndex(record, userBizDomains));        
        
        //是否可以PLTV,0表示不支持,1表示支持  
        if (record.getIsPLTV()==1 && Integer.parseInt(record.getLive()) == 1)
        {
        	// Reached only when the channel is PLTV and its live flag parses to 1. A non-numeric
        	// live value throws NumberFormatException before this point.
        	tmpResult0.add("PLTVEnable=1");
        }
        else
        {
        	tmpResult0.add("PLTVEnable=0");
        }
        //最大暂停时长
        tmpResult0.add("PauseLength=" + record.getPauseLength());

        // ChanLogo频道Logo信息
        ArrayList tmpResult1 = new ArrayList();
        //频道图标，若获取不到，则用空的对象代替
        ChannelLogo logo = record.getDefaultLogos(userBizDomains);
        if(null == logo)
        {
        	// An empty logo lets the LogoSize, LogoLocation and LogoDisplay entries and the logo
        	// path still be built when no default logo exists.
        	logo = new ChannelLogo() ;
        }
        //频道Logo大小
        tmpResult1.add("LogoSize=" + logo.getWidth() + "," + logo.getHeight());
        //频道Logo的位置
        tmpResult1.add("LogoLocation=" + logo.getLocationX() +
            "," + logo.getLocationY());
        //频道Logo的显示和隐藏时间
        tmpResult1.add("LogoDisplay=" + logo.getShowTime() +
            "," + logo.getHideTime());

        // The position in this list carries the meaning: key entries, poster path, logo path, logo
        // layout entries.
        channelListInfo.add(tmpResult0);
        channelListInfo.add(changePath(EPGUtil.getFirstPoster(record.getPosters(),userBizDomains)));
        channelListInfo.add(changePath(logo.getUrl()));
        channelListInfo.add(tmpResult1);

        return channelListInfo;
    }


    public static String changePath(String path)
    {
        String result = "";
        if (null == path || "".equals(path)) {
            return result;
        }
        int index = path.indexOf("images");
        if (index > 0) {
            result = path.substring(index);
        }
        return result;
    }
        
    /**
     * 判断节目是否是PPV节目
     * @param playbill 节目
     * @return 是否
     */
    public static boolean isPPVProgram(Playbill playbill) {
        if(null == playbill) {
            return false;
        }
        // The playbill counts as PPV when any of its linked services has type 0 or 3.
        String[] serviceIds = playbill.getServiceIds();
        Criteria criteria = new Criteria(Service.class);
        Condition cond = Conditions.inCondition("serviceId", serviceIds);
        
        criteria.setCondition(cond);
        List<Service> resultList = (List<Service>) CommonUtil.getDataSource().getList(criteria);
        if(null != resultList && resultList.size()>0) {
            for (Service service : resultList) {
                if( service != null  && (service.getServiceType() == 0 || service.getServiceType() == 3))
                    return true;
            }
        }
        return false;
    }
    
    /**获取对应节目单的业务类型ID
     * @param playBill
     * @param isNvod
     * @param isPPV
     * @return
     */
    public static int[] getBussinessId(Playbill playBill, int isNvod, boolean isPPV)
    {
        // All 16 slots are 0 except the flags set below: slot 2 for NVOD PPV, slot 1 for other
        // PPV, slot 4 for TVOD. NVOD without PPV sets nothing.
        int[] businessID  = new int[16];
        if(null == playBill)
        {
            return null;
        }

        // An isNvod of 1 alone sets nothing; the PPV flag is what decides between slot 2 and slot
        // 1.
        if (1 == isNvod && isPPV) {
            businessID[2] = 1;
        } else if (isPPV) {

            businessID[1] = 1;
        }
        if ("1".equals(playBill.getIsTVOD())) {
            businessID[4] = 1;
        }
        
        return businessID;
    }
    
    private static List getDBErrorCodeList() {
        // The list is filled on first use, the first time it is found empty.
        if(dbArrayList.isEmpty()) {
            return getInitDBErrorCodeList();
        }
        return dbArrayList;
    }
    
    private static List getInitDBErrorCodeList() {
        dbArrayList.add(Integer.valueOf(117637377));
        dbArrayList.add(Integer.valueOf(100728838));
        dbArrayList.add(Integer.valueOf(33620224));
        dbArrayList.add(Integer.valueOf(100728841));
        dbArrayList.add(Integer.valueOf(100728839));
        dbArrayList.add(Integer.valueOf(100728840));
        dbArrayList.add(Integer.valueOf(100794374));
        dbArrayList.add(Integer.valueOf(117637376));
        dbArrayList.add(Integer.valueOf(117571840));
        dbArrayList.add(Integer.valueOf(100925447));
        dbArrayList.add(Integer.valueOf(101056520));
        dbArrayList.add(Integer.valueOf(117768448));
        dbArrayList.add(Integer.valueOf(100859911));
        dbArrayList.add(Integer.valueOf(118554880));
        dbArrayList.add(Integer.valueOf(118489344));
        dbArrayList.add(Integer.valueOf(34734336));
        dbArrayList.add(Integer.valueOf(100990983));
        return dbArrayList;
    }
    
    /**
     * 判断是否是数据库异常
     * @param retCode 接口返回错误码
     * @return 是否
     */
    public static boolean isDBException(Integer retCode) {
        if(getDBErrorCodeList().contains(retCode)) {
            return true;
        }
        return false;
    }
    
    /**
     * 判断时间是否过期：当前时间大于设置的时间为过期，或者为空时间也为过期
     * @param time 判断的时间  格式 yyyyMMddHHmmss
     * @return　是否过期
     */
    public static boolean isExpiredTime(String time){
     
        boolean result = false ;
        
        if(isBlankOrNilStr(time)){
            result = true ;
        
        }
        try {
            // Times are compared as numbers, so a time equal to the current second is not expired.
            // A blank or unparseable value always ends up expired, since the parse fails and the
            // catch sets true.
            if(Long.parseLong(time) < Long.parseLong(StringDateUtil.getTodaytimeString("yyyyMMddHHmmss"))){
                result = true ;
            }
        } catch (Exception e) {
            result = true ;
        }
        
        return result ;
    }
    
    
    /**
     * 查询用户服务ID在不在相关内容包含的服务ID的集合内,在返回true，否则返回false
     * @param serviceIds 用户服务id数组
     * @param allService 内容关联的服务数组
     * @return 是否属于内容服务中的一种
     */
    public static boolean isContainsService(String[] serviceIds, String[] allService){
     
           // If either array is null, the result is false.
           if(null != serviceIds && null != allService){
               for(String userServiceId : serviceIds){
                   for(String serviceId : allService){
                       if(userServiceId.equals(serviceId)){
                           return true;
                       }
                   }
               }
           }
           return false;
        
    }
    
    /**
     * 构建频道条件：频道的直播类型,返回值
     * @return 频道的直播类型
     */
    public static Condition buildChanTypeCondition() {
        Condition channelType = null;
        String[] channelTypes = {String.valueOf(2),
            String.valueOf(1),
            String.valueOf(3),
            String.valueOf(5)};
        channelType = Conditions.inCondition("contentType", channelTypes);
        return channelType;
    }
    
    /**
     * 获取组播模式
     * @return 是否
     */
    public static boolean isSupportmulticast() {
        boolean result = false;
        String epgId = ServiceHelp.getEpgId();
        if(null != epgId) {
            Epg epg = (Epg) CommonUtil.getDataSource().getItem(epgId, Epg.class);
            
            // Multicast counts as supported only when the stored value is exactly 1.
            // getMulticastType returns the raw value instead.
            if(null != epg && epg.getSupportmulticast() == 1) {
                result = true;
            }
        }
        return result;
    }
    
    /**
     * 获取组播模式
     * @return 组播模式值，获取不到时为0
     */
    public static int getMulticastType() {
        String epgId = ServiceHelp.getEpgId();
        if(null != epgId) {
            Epg epg = (Epg) CommonUtil.getDataSource().getItem(epgId, Epg.class);
            
            if(null == epg) {
                return 0;
            }
            return epg.getSupportmulticast();
        }
        return 0;
    }
    
    /**
     * 获取有效的频道URL，支持多点广播模式
     * @param channel 频道
     * @param bizDomain 业务域
     * @param mediaId 媒体ID
     * @param stbIp stb的ip
     * @return 频道URL
     */
    public static String getChanelUrl(Channel channel, String bizDomain, String mediaId, String stbIp) {
        String[] userBizDomains={bizDomain};
        if (!isSupportmulticast()) //不支持组播
        {
            return getRRSUrl(channel.getChannelUrl(mediaId, userBizDomains), stbIp);
        } else {
            StringBuffer channelUrl = new StringBuffer(200);
            channelUrl.append("igmp://").append(channel.getServerIP(mediaId, userBizDomains)).append(':').append(channel.getServerPort(mediaId, userBizDomains))
                .append("|").append(getRRSUrl(channel.getChannelUrl(mediaId, userBizDomains), stbIp));
            return channelUrl.toString();
        }
    }
        
    /**
     * 判断UserProfile的登录时机是否成功(业务口令验证成功)
     * @param loginoccasion 当前登录时机
     * @return 是否
     */
    public static boolean isLoginOccasionSucess(String loginoccasion){
        
        com.huawei.iptvmw.facade.bean.info.SystemParam system  =  CommonUtil.getDataSource().getSystemParam();
        /**业务口令检验开启且登录时机为0时返回true，否则返回false */
        if("1".equals( system.getIsBussinessPass().trim()) && "0".equals(loginoccasion)){
            return true ;
        }
        return false ;
    }
    
    /**
     * 获取RRS的URL<br>
     * url为rtsp或http地址且stbIp为合法IP时，从RRS列表中随机选取一个RRS拼装播放URL；<br>
     * 否则直接返回原url
     * @param url 真实url
     * @param stbIp stb的ip
     * @return RRS的URL
     */
    public static String getRRSUrl(String url, String stbIp)
    {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call getRRSUrl, check input:" + EPGConstants.LINE_SEPARATOR
                                + "url:" + "     " + url + EPGConstants.LINE_SEPARATOR
                                + "stbIp:" + "   " + stbIp + EPGConstants.LINE_SEPARATOR);
        }
        if (StringUtils.isEmpty(url) ||(url.indexOf("rtsp://") == -1 && url.indexOf("http://") == -1)
            || StringUtils.isEmpty(stbIp) || (!isIPv4(stbIp) && !isIPv6(stbIp))) {
            EPGSysLogger.debug("Bad input, check it as below"+ EPGConstants.LINE_SEPARATOR
                + "url:" + "     " + url +EPGConstants.LINE_SEPARATOR
                + "stbIp:" + "   " + stbIp +EPGConstants.LINE_SEPARATOR);
            return url;
        }

        String rrsListStr = getRRSList(stbIp);

        // A list with no '#' at all, even a single entry, is treated as unusable and the original
        // URL is returned.
        if( StringUtils.isEmpty(rrsListStr) || !rrsListStr.contains("#")){
            EPGSysLogger.debug("Bad Input parameters");
            return url;
        }

        String[] tempRrsArrays = rrsListStr.split("#");
        List rrsList = new ArrayList();
        for(int j=0; j < tempRrsArrays.length; j++)
        {
            // Blank segments are dropped, e.g. "a##b#" gives [a, b].
            if(StringUtils.isNotBlank(tempRrsArrays[j]))
            {
                rrsList.add(tempRrsArrays[j]);
            }
        }
        String[] rrsArrays = (String[]) rrsList.toArray(new String[rrsList.size()]);

        // 随机选取一个RRS
        int groupIndex = 0;
        // If every segment was blank, the array is empty and index 0 is passed on.
        if (rrsArrays.length > 0) {
            // Each RRS has an equal chance of being picked, using the shared class-level Random.
            groupIndex = rd.nextInt(rrsArrays.length);
        }
       return spellTriggerPlayUrl(url,epgGroupId,rrsArrays,groupIndex);
    }
    private static String getRRSList(String stbIp) {
        return formatRRSListInfo(EPGUtil.getRRSListNoFormat(stbIp));
    }
      
}
