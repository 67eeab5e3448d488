package com.huawei.iptvmw.epg.util;
import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.playurl.PlayUrlAppendHelp;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Epg;
import com.huawei.iptvmw.facade.bean.info.EpgGroup;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Static helpers only. epgGroupId, the node arrays and chanUrls are shared by every caller of this
 * class.
 */
public final class EPGUtil {
    
    private static final TraceLogger traceLogger = TraceLogger.getLogger();
    
    private static Random rd = getRandom();
    
    // 缓存不同RRS分组code对应的trigger播放串的map
    private static volatile ConcurrentHashMap<String, String> chanUrls = new ConcurrentHashMap<String, String>();
    
    /**
     * Formatted IPv4 node list, null until getShowOnlyChanUrl first loads it. v6rrs is the IPv6
     * counterpart.
     */
    private static String[] v4rrs = null;
    
    private static volatile String v4rrsStr = "";
    
    private static String[] v6rrs = null;
    
    private static volatile String v6rrsStr = "";
    
    /**
     * 0 selects a random main node on each call; any other value makes the first node the main
     * one.
     */
    private static volatile int epgGroupId = 0;
    
	/**
     * 获取不格式化的RRS列表
     * @param stbip 机顶盒IP，用于区分取IPV4或IPV6的RRS列表
     * @return RRS列表，未取到EPG分组信息时返回null
     */
    public static String getRRSListNoFormat(String stbip) {
    	
        // 根据ServiceHelp.getEpgId()方法的返回值去repository取得EPG信息，如果未找到，就使用默认的EPG分组
        
        String epgid = ServiceHelp.getEpgId();
        
        // If no Epg is found, epgGroupId keeps its previous value, which is 0 until it is first
        // set. setEpgGroupId follows the same rule.
        if (StringUtils.isNotEmpty(epgid)) {
            Epg epg = (Epg) CommonUtil.getDataSource().getItem(epgid, Epg.class);
            if (null != epg) {
                epgGroupId = epg.getGroupid();

            } else {
            	
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Get no epg information from repository, default EPG group will take effect");
                }
            }
        } else {
        	
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("ServiceHelp.getEpgId() return bad value, default EPG group will take effect");
            }
        }
        
        // 根据epgGroupId来从repository里面取对应的分组信息：
        
        EpgGroup epgGroup = (EpgGroup) CommonUtil.getDataSource().getItem(String.valueOf(epgGroupId),EpgGroup.class);
        if (epgGroup != null) {
            
            String rrsListStr = null;
            // An stbip that is neither IPv4 nor IPv6 leaves rrsListStr null, so null is returned
            // even when the group exists.
            if (isIPv4(stbip)) {
                // v4
                rrsListStr = epgGroup.getRrsList();
            } else if (isIPv6(stbip)) {
            
                rrsListStr = epgGroup.getRrsListIPv6();
            }
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Check epg group info which is get from repository:" + "epgGroupId:  " + epgGroupId
                        + EPGConstants.LINE_SEPARATOR + "rrsListStr:  " + rrsListStr + EPGConstants.LINE_SEPARATOR);
            }
            return rrsListStr;
        } else {
      
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Get no epg group information from repository");
            }
            return null;
        }
    
    }
    
    /**
     * IPV4和IPV6地址格式化
     *      如果是IPV4地址：不做调整
     *      如果是IPV6地址：用"[]"括起来，带端口时端口接在"]:"之后
     *      已经是"[IPV6]"形式的地址不做调整
     * 各地址之间以"#"分隔，无效地址被丢弃。
     * @param strRRSList
     * @return
     *      如果传入的入参不是空，包含"#"，则返回格式化后的地址串，每个地址后跟"#"
     *      如果传入的入参是空，或者不含有"#"字符，则返回传入值
     */
    private static String formatRRSListInfo(String strRRSList) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Original rrslist is " + strRRSList);
        }
        
        // A list without "#" is returned unformatted, and getShowOnlyChanUrl then rejects it.
        if (StringUtils.isEmpty(strRRSList) || !strRRSList.contains("#")) {
            EPGSysLogger.warn(EPGConstants.LINE_SEPARATOR + "Bad input[" + strRRSList + "]" + EPGConstants.LINE_SEPARATOR);
            return strRRSList;
        }
        
        // 这里需要考虑IPV6已经是经过格式化后的形式的情况，即IPV6地址中含有"["、"]"
        // 处理方式： 1、不论是IPV4还是IPV6的地址，均以"#"来分隔
        //      2、如果是IPV4地址，不做变动
        //      3、如果是IPV6地址，判断其是否已经是格式化后的形式，如果是，则不做变动；否则将拆分后的IPV6地址格式化
        //      4、将变动后的结果重新组装
        String[] ipInfos = strRRSList.split("#");
        // Input such as "#" or "###" splits to an empty array, so it is returned as it came.
        if (ArrayUtils.isEmpty(ipInfos)) {
            EPGSysLogger.error(EPGConstants.LINE_SEPARATOR + "Bad input[" + strRRSList + "]" + EPGConstants.LINE_SEPARATOR);
            return strRRSList;
        }
        StringBuffer resultRRS = new StringBuffer();
        for (String ipAndPort : ipInfos) {
            String v6Port = null;
            if (StringUtils.isNotEmpty(ipAndPort)) {
                String ip = ipAndPort;
                if(ip.contains(":")){
                    // Two parts means IPv4 with a port. Nine parts means a full eight-group IPv6
                    // address followed by a port: "a:b:c:d:e:f:1:2:554" gives ip "a:b:c:d:e:f:1:2"
                    // and port "554". Any other count leaves the whole entry as ip.
                    String[] strs = ipAndPort.split(":");
                    if(!ArrayUtils.isEmpty(strs)){
                        if(strs.length==2){
                            ip = strs[0];
                        }
                        if(strs.length==9){
                            ip = ipAndPort.substring(0, ipAndPort.lastIndexOf(":"));
                            v6Port = strs[8];
                        }
                    }
                }
                if (isIPv4(ip)) {
                    // IPv4 entries keep their port exactly as given.
                    resultRRS.append(ipAndPort).append("#");
                } else if (isIPv6(ip)) {
                    // Output is "[ip]" or "[ip]:port", and each entry is followed by "#".
                    resultRRS.append("[").append(ip).append("]");
                    if(null!=v6Port){
                        resultRRS.append(":").append(v6Port);
                    }
                    resultRRS.append("#");
                } else if (ip.startsWith("[") && ip.endsWith("]")) {
                    if (isIPv6(ip.substring(1, ip.length() - 1))) {
                        resultRRS.append(ipAndPort).append("#");
                    } else {
                        EPGSysLogger.error(EPGConstants.LINE_SEPARATOR + "Bad input[" + strRRSList + "] contains bad IP[" + ipAndPort
                                + "]" + EPGConstants.LINE_SEPARATOR);
                    }
                } else {
                    EPGSysLogger.error(EPGConstants.LINE_SEPARATOR + "Bad input[" + strRRSList + "] contains bad IP[" + ipAndPort
                            + "]" + EPGConstants.LINE_SEPARATOR);
                }
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Formatted rrslist is " + resultRRS.toString());
        }
        // Bad and empty entries are dropped. If no entry is valid, the result is "".
        return resultRRS.toString();
    }
    
    /**
     * 频道列表获取用一次性调用方法，按内容、模板、业务域、IP类型和主节点缓存拼装后的trigger播放串。
     * 
     * @param channel
     * @param stbip： 通过盒子IP获得IP类型，缓存key中0:IPV4，1:IPV6
     * @return
     */
    public static String getShowOnlyChanUrl(Channel channel, String template,String biz, String stbip) {
        String sspId = getSSPIdbyTemplateName(template);
        String defaultUrl = channel.getChannelUrl();
        String url = defaultUrl;
        if (StringUtils.isEmpty(defaultUrl)) {
            EPGSysLogger.error("cannot get play url!!");
            return "";
        }
        
        boolean isV4 = true;
        String[] rrsArrays = null;
        boolean keyFinished = false;
        int mainRRSIndex = 0;
        String key;
 
        // The cache key is contentId, sspId and biz joined by commas, then the IP type digit and
        // the main node index with no separator. For example, "C1,ssp,1" + "0" + "2" gives
        // "C1,ssp,102".
        StringBuffer buff = new StringBuffer(channel.getContentId());
        buff.append(",");
        buff.append(sspId);
        buff.append(",");
        buff.append(biz);
        
        // Any stbip that is not IPv4 is handled as IPv6 here.
        if (isIPv4(stbip)) {
            /** IPV4地址 */
            buff.append("0");
            rrsArrays = v4rrs;
            // The cache is consulted only once the node list for this IP type has been loaded.
            // Before that, the index is appended after loading.
            if (rrsArrays != null) {
                
                // epgGroupId here is the value left by the last refresh. Group 0 picks a random
                // main node on each call, so there can be one cache entry per node index; any
                // other group always uses index 0.
                if (epgGroupId == 0) {
                    mainRRSIndex = rd.nextInt(rrsArrays.length);
                }
                buff.append(mainRRSIndex);
                keyFinished = true;
            }
        } else {
            
            isV4 = false;
            buff.append("1");
            rrsArrays = v6rrs;
            if (rrsArrays != null) {
                if (epgGroupId == 0) {
                    mainRRSIndex = rd.nextInt(rrsArrays.length);
                }
                buff.append(mainRRSIndex);
                keyFinished = true;
            }
        }
        key = buff.toString();
        if (keyFinished) {
            url = chanUrls.get(key);
        }
        if (url == null || !keyFinished) {

            // A miss reloads the group and the node list, so v4rrs/v6rrs and the raw list strings
            // reflect the current group after this call.
            setEpgGroupId();
            
            EpgGroup epgGroup = (EpgGroup) CommonUtil.getDataSource().getItem(String.valueOf(epgGroupId),EpgGroup.class);
            if (epgGroup == null) {
           
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Get no epg group information from repository");
                }
                return defaultUrl;
            } else {
                String rrsListStr = null;
                if (isV4) {
                    rrsListStr = epgGroup.getRrsList();
                    v4rrsStr = rrsListStr;
                } else {
                    rrsListStr = epgGroup.getRrsListIPv6();
                    v6rrsStr = rrsListStr;
                }
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Check epg group info which is get from repository:" + "epgGroupId:  " + epgGroupId
                            + EPGConstants.LINE_SEPARATOR + "rrsListStr:  " + rrsListStr + EPGConstants.LINE_SEPARATOR);
                }
                // IPV6地址转换为[XXXX:XXXX:...]的格式，IPV4不变。各IP之间用"#"分隔
                rrsListStr = formatRRSListInfo(rrsListStr);
                
                // At least one "#" is required after formatting, which holds whenever at least one
                // entry was valid.
                if (StringUtils.isEmpty(rrsListStr) || !rrsListStr.contains("#")) {
                    EPGSysLogger.error("Bad Input parameters");
                    return defaultUrl;
                }
                String[] tempRrsArrays = rrsListStr.split("#");
                ArrayList<String> rrsList = new ArrayList<String>();
                // Empty pieces are skipped so that every array slot holds an address.
                for (int j = 0; j < tempRrsArrays.length; j++) {
                    if (!StringUtils.isEmpty(tempRrsArrays[j])) {
                        rrsList.add(tempRrsArrays[j]);
                    }
                }
                rrsArrays = new String[rrsList.size()];
                rrsArrays = rrsList.toArray(rrsArrays);
                if (isV4) {
                    v4rrs = rrsArrays;
                } else {
                    v6rrs = rrsArrays;
                }
                
                // 取主节点
                if (!keyFinished) {
                    if (epgGroupId == 0) {
                        mainRRSIndex = rd.nextInt(rrsArrays.length);
                    }
                    key = key + mainRRSIndex;
                }
                
                // 拼装trigger串和下跳ip地址串
                url = spellTriggerPlayUrl(defaultUrl, epgGroupId, rrsArrays, mainRRSIndex);
                
                // 在trigger串和下跳ip地址串上添加mdn参数后缓存
                String mdnChanUrl = buildMDNPlayUrl(url, null, sspId, "", "");
                
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("caching url" + key + ":" + mdnChanUrl);
                }
                // The cached value is the MDN form built from the trigger URL, with empty account
                // and guard info.
                chanUrls.put(key, mdnChanUrl);

            }
        } else {
           
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("using cached url :" + key);
            }
        }
        return url;
    }
    
    private static void setEpgGroupId() {
        // 根据ServiceHelp.getEpgId()方法的返回值去repository取得EPG信息，如果未找到，就使用默认的EPG分组
        String epgid = ServiceHelp.getEpgId();
        
        if (!StringUtils.isEmpty(epgid)) {
            Epg epg = (Epg) CommonUtil.getDataSource().getItem(epgid, Epg.class);
            if (null != epg) {
                epgGroupId = epg.getGroupid();
               
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Get epg information from repository, epgGroupId is " + epgGroupId);
                }
            } else {
             
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Get no epg information from repository, default EPG group will take effect");
                }
            }
        } else {

            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("ServiceHelp.getEpgId() return bad value, default EPG group will take effect");
            }
        }
    }
    
    /*
     *      拼装trigger串和下跳ip地址串
     * 1、epgGroupId为0时，随机取一个RRSIP作为主节点，其后的RRSIP依次轮转作为下跳地址
     * 2、epgGroupId不为0时，第一个RRSIP作为主节点，其余按顺序作为下跳地址
     * 3、原播放串中的查询参数（去掉已有的rrsip部分）保留在下跳地址之前
     * 入参rrsArrays为格式化后拆分出的RRSIP数组
     */
    private static String spellTriggerPlayUrl(String url, int epgGroupId, String[] rrsArrays, int mainRRSIndex) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append(EPGConstants.LINE_SEPARATOR);
            sb.append("Enter Func[spellTriggerPlayUrl]").append(EPGConstants.LINE_SEPARATOR);
            sb.append(" url = ").append(url).append(EPGConstants.LINE_SEPARATOR);
            sb.append(" epgGroupId = ").append(epgGroupId).append(EPGConstants.LINE_SEPARATOR);
            for (String rrst : rrsArrays) {
                sb.append(" rrsListStr = ").append(rrst).append(EPGConstants.LINE_SEPARATOR);
            }
            EPGSysLogger.debug(sb.toString());
        }
        String returnUrl = url;
        boolean isRtspStreaming = url.indexOf("rtsp://") != -1;
        boolean isHttpStreaming = url.indexOf("http://") != -1;
        String replaceUrl = null;
        // If the URL contains both schemes, the http replacement wins. With neither scheme,
        // replaceUrl stays null and the URL is returned unchanged.
        if (isRtspStreaming) {
            replaceUrl = url.replace("rtsp://", "");
        }
        if (isHttpStreaming) {
            replaceUrl = url.replace("http://", "");
        }
        String billUrl = null;
        String sourceUrl = null;
        if (!ArrayUtils.isEmpty(rrsArrays) && StringUtils.isNotEmpty(replaceUrl)) {
            int index = replaceUrl.indexOf("/");
            if (index != -1) {
                replaceUrl = replaceUrl.substring(index);
            }
            int index2 = replaceUrl.indexOf("?");
            if (index2 != -1) {
                sourceUrl = replaceUrl;
                replaceUrl = replaceUrl.substring(0, index2);
                billUrl = sourceUrl.substring(index2 + 1);
                // Everything from the first "rrsip" onward is dropped, so earlier next-hop entries
                // are not repeated. With the example above, billUrl becomes "a=1&".
                int index3 = billUrl.indexOf("rrsip");
                if (index3 >= 0) {
                    billUrl = billUrl.substring(0, index3);
                }
            }
            
            // 没有EPG分组信息（epgGroupId==0）时的组装
            if (epgGroupId == 0) {
                int groupIndex = mainRRSIndex;
            
                // 随机取得主节点
                if (rrsArrays.length > 0) {
                    // rrsArrays is never empty here, so the main node is always drawn again at
                    // random. The mainRRSIndex passed in does not pick the node in the URL; it
                    // only shapes the caller's cache key.
                    groupIndex = rd.nextInt(rrsArrays.length);
                }
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("groupIndex = " + groupIndex);
                }
                StringBuffer sb = new StringBuffer();
                
                // trigger串头
                if (isRtspStreaming) {
                    
                    sb.append("rtsp://").append(rrsArrays[groupIndex]).append(replaceUrl);
                }
                if (isHttpStreaming) {
                    
                    sb.append("http://").append(rrsArrays[groupIndex]).append(replaceUrl);
                }
                
                boolean firstFlag = false;
                
                // 以上拆分的billUrl增加&符号，以和后续的rrsUrl结合起来
                if (!StringUtils.isEmpty(billUrl)) {
                    if (!billUrl.endsWith("&")) {
                        billUrl = billUrl + "&";
                    }
                }
                
                for (int i = groupIndex + 1; i < rrsArrays.length; i++) {
                    if (!firstFlag) {
                        if (!StringUtil.isNullString(billUrl)){
                            sb.append('?').append(billUrl).append("rrsip=").append(rrsArrays[i]);
                        }else{
                            sb.append("?rrsip=").append(rrsArrays[i]);
                        }
                        firstFlag = true;
                    } else {
                        sb.append(",rrsip=").append(rrsArrays[i]);
                    }
                    
                }
                
                for (int i = 0; i < groupIndex; i++) {
                    if (!firstFlag) {
                        if (!StringUtils.isEmpty(billUrl)){
                            sb.append('?').append(billUrl).append("rrsip=").append(rrsArrays[i]);
                        }else{
                            sb.append("?rrsip=").append(rrsArrays[i]);
                        }
                        firstFlag = true;
                    } else {
                        sb.append(",rrsip=").append(rrsArrays[i]);
                    }
                    
                }
                // With a single node neither loop appends anything, so this call adds the query
                // back on its own.
                sb.append(getSingleRRS(rrsArrays,billUrl).trim());
                returnUrl = sb.toString();
            } 
            // 含有EPG分组信息（epgGroupId!=0）时的组装
            else {
                StringBuffer sb = new StringBuffer();
                if (isRtspStreaming) {
                    
                    sb.append("rtsp://").append(rrsArrays[0]).append(replaceUrl);
                }
                if (isHttpStreaming) {
                    
                    sb.append("http://").append(rrsArrays[0]).append(replaceUrl);
                }
                int i = 1;
                
                boolean firstFlag = false;
                
                // 以上拆分的billUrl增加&符号，以和后续的rrsUrl结合起来
                if (StringUtils.isNotEmpty(billUrl) && !billUrl.endsWith("&")) {
                    billUrl = billUrl + "&";
                }
                if(rrsArrays.length > 1){
                    for (; i < rrsArrays.length; i++) {
                        if (!firstFlag) {
                            if (StringUtils.isNotBlank(billUrl)){
                                sb.append('?').append(billUrl).append("rrsip=").append(rrsArrays[i]);
                            }else{
                                sb.append("?rrsip=").append(rrsArrays[i]);
                            }
                            firstFlag = true;
                        } else {
                            sb.append(",rrsip=").append(rrsArrays[i]);
                        }
                    }
                }
                sb.append(getSingleRRS(rrsArrays,billUrl).trim());
                returnUrl = sb.toString();
            }
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func[spellTriggerPlayUrl], check result as below:");
                sb.append(EPGConstants.LINE_SEPARATOR);
                sb.append("returnUrl = ").append(returnUrl);
                sb.append(EPGConstants.LINE_SEPARATOR);
                EPGSysLogger.debug(sb.toString());
            }
            
            return returnUrl;
        } else {
            // 如果下跳数组为空，或者传入的地址为空，则不做拼接，直接返回传入的地址
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit Func [spellTriggerPlayUrl] rrsUrl is invalid.");
            }
        }
        return returnUrl;
    }
    
    /**
     * 只有一个RRS时，返回"?"加上去掉末尾"&"的计费参数串，否则返回空串
     * @param rrsArrays
     * @param billUrl
     * @return
     */
    private static String getSingleRRS(String[] rrsArrays,String billUrl){
        StringBuffer sb = new StringBuffer();
        // Applies only to a single node. The trailing "&" added earlier is cut, so "a=1&" becomes
        // "?a=1". Any "&" in billUrl triggers removal of the last character, so billUrl must end
        // with "&" when it reaches here.
        if(rrsArrays.length == 1 && StringUtils.isNotBlank(billUrl)){
            if(billUrl.indexOf("&")>-1){
                billUrl = billUrl.substring(0, billUrl.length()-1);
            }
            sb.append("?").append(billUrl);
        }
        return sb.toString();
    }
    
    /**
     * 判断是否是合法的IPV4地址
     * @param IP
     * @return
     */
    public static boolean isValidIPV4(String IP) {
        if (IP == null)
            return false;
        String regex0 = "(2[0-4]\\d)|(25[0-5])";
        String regex1 = "1\\d{2}";
        String regex2 = "[1-9]\\d";
        String regex3 = "\\d";
        String regex4 = "[1-9]";
        String regex = "(" + regex0 + ")|(" + regex1 + ")|(" + regex2 + ")|(" + regex3 + ")";
        String regex_first = "(" + regex0 + ")|(" + regex1 + ")|(" + regex2 + ")|(" + regex4 + ")";
        regex = "(" + regex_first + ").(" + regex + ").(" + regex + ").(" + regex + ")";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(IP);
        return m.matches();
    }
    
    /**
     * 以当前年份替换开始时间的年份，再加一个月作为结束时间
     */
    public static String getSerEndTime(String serStartTime) {
        String todayTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        
        // 取得时间的月以后部分（截掉年）
        String serEndTime = serStartTime.substring(4, serStartTime.length());
        
        // 取得当前时间的年
        String year = todayTime.substring(0, 4);
        
        // 组成新的时间，年+月以后
        serEndTime = year + serEndTime;
        
        serEndTime = StringDateUtil.adjustMonth(serEndTime, 1);
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("EPGUtil.getSerEndTime result is: " + serEndTime);
        }
        return serEndTime;
    }

    /**
     * 判断可见范围是否存在用户组范围中
     * 
     * @param record
     * @param userGroupId 
     * @return
     */
    public static boolean isSubjectValidByUserGroup(Category record, String userGroupId) {
    	// A null record is never visible. Having no group restriction makes it visible to
    	// everyone, and an entry "-1" matches any userGroupId.
    	if (null == record) {
			return false;
		}
        String[] subjectUserGroupIds = record.getUserGroupIds();
        if (null == subjectUserGroupIds || subjectUserGroupIds.length == 0 ) {
			return true;
		}
		for (int i = 0; i < subjectUserGroupIds.length; i++) {
			if(subjectUserGroupIds[i].equals(userGroupId) || subjectUserGroupIds[i].equals("-1")){
				return true;
			}
		}
        return false;
    }
    /**
     * 将播放类型转换为业务类型，未知的播放类型返回空串
     * 
     * @param playType
     * @return
     */
    public static String getBusinessType(int playType) {
        StringBuffer tmp = new StringBuffer();
        
        // Unknown play types give "". The mapping is not the identity: 4 yields "5" and 7 yields
        // "4".
        switch (playType) {
        
            case 1:
            case 5:
            case 6:
            {
                tmp.append(1);
                break;
            }
            case 2:
            case 8:
            {
                tmp.append(2);
                break;
            }
            case 3: {
                
                tmp.append(3);
                break;
            }
            case 4:
            {
                
                tmp.append(5);
                break;
            }
            case 7: {
                tmp.append(4);
                break;
            }
            case 9:
            {
                tmp.append(6);
                break;
            }
            case 11:
            {
                tmp.append(8);
                break;
            }
            default:
                break;
        }
        
        return tmp.toString();
    }
    
    /**
     * 返回不拼接account信息的mdn播放串
     * 
     * @param url
     * @param code
     * @param userID
     * @param userIP
     * @param sessionID
     * @param templateName
     * @param playType
     * @param bussinessType
     * @return
     */
    public static String getMdnPlayUrlWithOutAccountInfo(String url, String code, String userID, String userIP,
            String sessionID, String templateName, int playType, int bussinessType) {
        String sspId = getSSPIdbyTemplateName(templateName);
        // Account info and guard info are both passed empty.
        String accountInfo = "";
        String mdnChanUrl = buildMDNPlayUrl(url, null, sspId, accountInfo, "");
        return mdnChanUrl;
        
    }
    

    /**
     * 获取mdn播放串，满足条件时改为构造IPTV3播放串
     * 
     * @param channelPlayurl
     * @param channelcode
     * @param sessionId 
     * @param channelplayType 
     * @param physicalContentID 
     * @param cmsID 
     * @param contentType 
     * @param userProfile
     * @return
     */
    public static String getMdnPlayUrl(String channelPlayurl,String channelcode, String sessionId,
			int channelplayType, String physicalContentID, String cmsID,
			String contentType, UserProfile userProfile) {

		// userProfile must be non-null, because it is read before any check.
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter Func [EPGUtil.getMdnPlayUrl()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",playurl=").append(channelPlayurl);
			sb.append(",code=").append(channelcode);
			sb.append(",sessionId=").append(sessionId);
			sb.append(",playType=").append(channelplayType);
			sb.append(",physicalContentID=").append(physicalContentID);
			sb.append(",cmsId=").append(cmsID);
			sb.append(",contentType=").append(contentType);
			sb.append(",template=").append(userProfile.getTemplate());
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		String accountInfo = getAccountInfo(channelPlayurl, channelcode,
				userProfile.getUserId(), userProfile.getStbIp(), sessionId,
				channelplayType, physicalContentID);
		String authinfo = PlayUrlAppendHelp.getGuardInfo(userProfile,
				channelplayType, physicalContentID, channelPlayurl,
				StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));
		String mdnChanUrl = buildMDNPlayUrl(channelPlayurl, null,
				getSSPIdbyTemplateName(userProfile.getTemplate()), accountInfo,
				authinfo);// 生成mdn +下跳播放串
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("mdnChanUrl = " + mdnChanUrl);
		}
		boolean isIPTV3URL = false;
		// The IPTV3 form needs the version-3 portal and non-null physicalContentID, cmsID and
		// contentType. Play types other than 7 and 2 always qualify. For 7 and 2, contentType "5"
		// never qualifies, an igmp URL qualifies only if it contains "|", and any other URL
		// qualifies.
		if (ParamProxy.isCTCVersion3Portal() && physicalContentID != null
				&& cmsID != null && contentType != null) {
			if (7 != channelplayType && 2 != channelplayType) {
				isIPTV3URL = true;
			} else if (contentType.equals("5")) {
				isIPTV3URL = false;
			} else if (!StringUtil.isNullString(channelPlayurl)
					&& channelPlayurl.indexOf("igmp://") >= 0) {
				if (channelPlayurl.indexOf("|") >= 0) {
					isIPTV3URL = true;
				} else {
					isIPTV3URL = false;
				}
			} else {
				isIPTV3URL = true;
			}
		}

		if (isIPTV3URL) {
			String authTime = StringDateUtil
					.getTodaytimeString("yyyyMMddhhmmss");
			String guardInfo = PlayUrlAppendHelp.getGuardInfo(userProfile,
					channelplayType, physicalContentID, channelPlayurl,
					authTime);

			// The MDN URL is replaced only when it was built non-empty.
			if (StringUtils.isNotEmpty(mdnChanUrl)) {
				mdnChanUrl = buildIPTV3PlayUrl(physicalContentID, cmsID,
						guardInfo, accountInfo, "");
			}

			if (channelPlayurl.indexOf("igmp://") >= 0) {
				String[] playURLArray = channelPlayurl.split("\\|");
				if (playURLArray.length >= 2) {
					String igmpURL = playURLArray[0];
					mdnChanUrl = igmpURL + "|" + mdnChanUrl;
				}
			}
		}

		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Exit Func [EPGUtil.getMdnPlayUrl()],Result:");
			sb.append("mdnChanUrl=").append(mdnChanUrl);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}

		return mdnChanUrl;
    }
}
