package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.epg.bean.info.PositionInfo;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.ChannelBitRelation;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.condition.Criteria;
import com.shtel.iptv3a.webservice.ProductMO;
import com.shtel.iptv3a.webservice.ServiceAuthInData;
import com.shtel.iptv3a.webservice.ServiceAuthOutData;
import com.shtel.iptv3a.webservice.subscribe.SubscribeRequestVO;
import com.shtel.iptv3a.webservice.subscribe.SubscribeResponseVO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public final class EPGUtil {

    /**
     * Select media file by user group.
     * 
     * @param mediaFiles
     *            List<VODMediaFile>
     * @param group
     *            String
     * @param mediaId
     *            String
     * @return VODMediaFile
     */
    public static VODMediaFile getMediaByGroup(final List<VODMediaFile> mediaFiles,
            final String group, final String mediaId) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter Func [getPlayurlParms]").append(EPGConstants.LINE_SEPARATOR);
            buffer.append("mediaFiles = ").append(mediaFiles).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("mediaId = ").append(mediaId).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("group = ").append(group).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(buffer.toString());
        }

        // default media
        VODMediaFile defaultMediaFile = null;

        // low media
        VODMediaFile mediaFileL = null;
        // high media
        VODMediaFile mediaFileH = null;

        // get default
        if (!org.springframework.util.CollectionUtils.isEmpty(mediaFiles)) {
            defaultMediaFile = mediaFiles.get(0);

            for (int i = 0; i < mediaFiles.size(); i++) {
                VODMediaFile mediaFile = mediaFiles.get(i);
                int bitRate = mediaFile.getBitRate();

                // A given mediaId only looks for that id, so the low and high files stay unset and
                // the group rule below has no effect. The first file is kept when no id matches.
                if (StringUtils.isEmpty(mediaId)) {
                    // Bit rate 5 always replaces the high file, so the last 5 wins; 4 is only
                    // taken while no high file is set, so a 5 before it keeps priority. For 3 the
                    // last one wins.
                    if (bitRate == 5) {
                        mediaFileH = mediaFile;
                    } else if (bitRate == 3) {
                        mediaFileL = mediaFile;
                    } else if (bitRate == 4) {
                        if(null == mediaFileH) {
                            mediaFileH = mediaFile;
                        }
                    }
                } else {
                    // media not empty
                    if (mediaFile.getMediaID().equals(mediaId)) {
                        defaultMediaFile = mediaFile;
                        break;
                    }
                }
            }
        }

        // user group
        if(!StringUtils.isEmpty(group) && group.equals("8888") && null != mediaFileH) {
            defaultMediaFile = mediaFileH;
        } else if (null != mediaFileL) {
            defaultMediaFile = mediaFileL;
        }
        
        return defaultMediaFile;
    }

    
    
    /**
     * Returns the media files to play for the user group.
     * 
     * @param mediaFiles List<VODMediaFile>
     * @param userGroupNMB String
     * @return List<VODMediaFile>
     */
    public static List<VODMediaFile> transMediaFiles(final List<VODMediaFile> mediaFiles,
                                                           final String userGroupNMB) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter Func [transMediaFiles]").append(EPGConstants.LINE_SEPARATOR);
            buffer.append("mediaFiles = ").append(mediaFiles).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("userGroupNMB = ").append(userGroupNMB).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(buffer.toString());
        }
        
        List<VODMediaFile> listL = new ArrayList<VODMediaFile>();
        List<VODMediaFile> listH = new ArrayList<VODMediaFile>();
        List<VODMediaFile> defaultList = new ArrayList<VODMediaFile>();
        
 
        // get default
        if (!CollectionUtils.isEmpty(mediaFiles)) {
            defaultList.clear();
             defaultList.add(mediaFiles.get(0));

            for (int i = 0; i < mediaFiles.size(); i++) {
                VODMediaFile mediaFile = mediaFiles.get(i);
                int bitRate = mediaFile.getBitRate();
                // Each list holds at most one file, with the same choice rules as getMediaByGroup:
                // the last rate 5, else the first rate 4 seen before any 5, and the last rate 3.
                if (bitRate == 5) {
                    listH.clear();
                    listH.add(mediaFile);
                } else if (bitRate == 3) {
                    listL.clear();
                    listL.add(mediaFile);
                } else if (bitRate == 4) {
                	if(listH.size() == 0) {
                		listH.clear();
                    	listH.add(mediaFile);
                	}
                	
                } 
            }

        }
        // Group "8888" gets the high list if it is not empty, otherwise the low list, otherwise
        // the first file. An empty or null input gives an empty list.
        if(!StringUtils.isEmpty(userGroupNMB) && userGroupNMB.equals("8888") && !CollectionUtils.isEmpty(listH)) {
            return listH;
        } else if(!CollectionUtils.isEmpty(listL)) {
            return listL;
        } else {
            return defaultList;
        }
    }
    

    /**
     * Maps each high bit rate channel id to its bit rate relation.
     * 
     * @return Map<String, ChannelBitRelation> keyed by high bit channel id
     */
    public static
            Map<String, ChannelBitRelation>
            getHighChanId_BitRelationMapSH() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getHighBitChannelIdsSH]");
        }

        Map<String, ChannelBitRelation> highRelation =
                new HashMap<String, ChannelBitRelation>();
        Criteria criteria = new Criteria(ChannelBitRelation.class);
        Repository repository = RepositoryFactory.factory();
        List searchList = repository.getList(criteria);
        Iterator itr = searchList.iterator();
        ChannelBitRelation relation = null;

        while (itr.hasNext()) {
            relation = (ChannelBitRelation) itr.next();
            // Keyed by high bit id; when two relations share one, the later one from the
            // repository wins.
            highRelation.put(relation.getHighBitID(), relation);
        }
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getHighChanId_BitRelationMapSH]. highRelation: "
                    + highRelation);
        }

        return highRelation;
    }

    /**
     * Builds the trace line for a service auth request.<br/>
     * 
     * @param req
     *            service auth request
     * @param dynamicAuthIP
     *            auth server address
     * @param timeStamp
     *            time stamp of the request
     * @return trace line
     */
    public static String transServiceAuthReq(ServiceAuthInData req,
            String dynamicAuthIP, long timeStamp) {
        // Each trace builder returns null for a null request or response. The timestamp in
        // parentheses pairs a request line with its response line.
        if (null == req) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        String currTime = StringDateUtil
                .getTodaytimeString("yyyy-MM-dd HH:mm:ss");

        sb.append(currTime).append(" ServiceAuthReq(").append(timeStamp)
                .append("): ");
        sb.append("UserID=").append(req.getUserID()).append("|");
        sb.append("UserToken=").append(req.getUserToken()).append("|");
        sb.append("ProductID=").append(req).append("|");
        sb.append("ServiceID=").append(req).append("|");
        sb.append("ContentID=").append(req).append("|");

        sb.append("dynamicAuthIP=").append(dynamicAuthIP);

        return sb.toString();
    }

    /**
     * Builds the trace line for a service auth response.<br/>
     * 
     * @param resp
     *            service auth response
     * @param dynamicAuthIP
     *            auth server address
     * @param timeStamp
     *            time stamp of the request
     * @return trace line
     */
    public static String transServiceAuthResp(ServiceAuthOutData resp,
            String dynamicAuthIP, long timeStamp) {
        if (null == resp) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        String currTime = StringDateUtil
                .getTodaytimeString("yyyy-MM-dd HH:mm:ss");

        sb.append(currTime).append(" ServiceAuthResp(").append(timeStamp);
        sb.append("): ");

        sb.append("Result=").append(resp.getResult()).append("|");
        sb.append("UserID=").append(resp.getUserID()).append("|");
        sb.append("ProductID=").append(resp.getProductID()).append("|");
        sb.append("ServiceID=").append(resp.getServiceID()).append("|");
        sb.append("ContentID=").append(resp.getContentID()).append("|");
        sb.append("ExpiredTime=").append(resp.getExpiredTime()).append("|");
        sb.append("Balance=").append(resp.getBalance()).append("|");

        ProductMO[] productList = resp.getProductList();

        if (null != productList && productList.length > 0) {
            sb.append("ProductList={");

            // Each product is written as comma separated fields closed by ",;" inside one
            // "ProductList={...}" block, which is left out when the list is null or empty.
            for (int i = 0; i < productList.length; i++) {
                ProductMO product = productList[i];
                sb.append("ProductID=").append(product.getProductID()).append(",");
                sb.append("ProductName=").append(product.getProductName()).append(",");
                sb.append("Fee=").append(product.getFee()).append(",");
                sb.append("PurchaseType=").append(product.getPurchaseType()).append(",");
                sb.append("ProductDesc=").append(product.getProductDesc()).append(",");
                sb.append("ListPrice=").append(product.getListPrice()).append(",");
                sb.append("RentalTerm=").append(product.getRentalTerm()).append(",");
                sb.append("LimitTimes=").append(product.getLimitTimes()).append(",").append(";");
            }

            sb.append("}").append("|");
        }

        sb.append("dynamicAuthIP=").append(dynamicAuthIP);

        return sb.toString();
    }

    /**
     * Builds the trace line for a subscribe request.<br/>
     * 
     * @param req subscribe request
     * @param dynamicAuthIP auth server address
     * @param timeStamp
     *            time stamp of the request
     * @return trace line
     */
    public static String transSubscribeReq(SubscribeRequestVO req,
            String dynamicAuthIP, long timeStamp) {
        if (null == req) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        String currTime = StringDateUtil
                .getTodaytimeString("yyyy-MM-dd HH:mm:ss");

        sb.append(currTime).append(" SubscribeReq(").append(timeStamp)
                .append("): ");
        sb.append("UserID=").append(req.getUserID()).append("|");
        sb.append("UserToken=").append(req.getUserToken()).append("|");
        sb.append("ContentID=").append(req.getContentID()).append("|");
        sb.append("ServiceID=").append(req.getServiceID()).append("|");
        sb.append("ProductID=").append(req.getProductID()).append("|");
        sb.append("Action=").append(req.getAction()).append("|");
        
        sb.append("dynamicAuthIP=").append(dynamicAuthIP);
        
        return sb.toString();
    }

    /**
     * Builds the trace line for a subscribe response.<br/>
     * 
     * @param resp
     *            subscribe response
     * @param dynamicAuthIP
     *            auth server address
     * @param timeStamp
     *            time stamp of the request
     * @return trace line
     */
    public static String transSubscribeResp(SubscribeResponseVO resp,
            String dynamicAuthIP,long timeStamp) {
        if (null == resp) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        String currTime = StringDateUtil
                .getTodaytimeString("yyyy-MM-dd HH:mm:ss");

        sb.append(currTime).append(" SubscribeResp(").append(timeStamp).append(
                "): ");

        sb.append("Result=").append(resp.getResult()).append("|");
        sb.append("Description=").append(resp.getDescription()).append("|");
        sb.append("UserID=").append(resp.getUserID()).append("|");
        sb.append("ContentID=").append(resp.getContentID()).append("|");
        sb.append("ServiceID=").append(resp.getServiceID()).append("|");
        sb.append("ProductID=").append(resp.getProductID()).append("|");
        sb.append("ExpiredTime=").append(resp.getExpiredTime()).append("|");
        sb.append("Balance=").append(resp.getBalance()).append("|");
        sb.append("Fee=").append(resp.getFee()).append("|");
        sb.append("PurchaseType=").append(resp.getPurchaseType()).append("|");
        sb.append("dynamicAuthIP=").append(dynamicAuthIP);

        return sb.toString();
    }

    /**
     * Takes the ContentID from a play url. <br/>
     * 
     * @param playUrl
     *            String PlayURI+Parameter
     * @return ContentID
     */
    public static String findContentIdFromPlayUrl(String playUrl) {

        String contentID = "";

        if (!StringUtil.isNullString(playUrl)) {
            int index = playUrl.indexOf("?");
            index = (index < 0) ? playUrl.length() : index;

            index = playUrl.substring(0, index).lastIndexOf("/");
            if (index > 0) {
                int index2 = playUrl.substring(0, index).lastIndexOf("/");
                if (index2 > 0) {
                    contentID = playUrl.substring(index2 + 1, index);
                }
            }
        }

        return contentID;
    }

    /**
     * Joins the theme names of a Playbill with commas.<br/>
     * 
     * @param playbill Playbill
     * @param lang int
     * @return String
     */
    public static String getThemeNamesByProgram(final Playbill playbill, final int lang) {
        StringBuffer themeNames = new StringBuffer(256);
        String[] themeName = playbill.getThemeName1s();

        // Language 2 reads the second theme names; any other value reads the first.
        if (2 == lang) {
            themeName = playbill.getThemeName2s();
        }

        // Null or empty names give null, not an empty string.
        if (null == themeName || 0 == themeName.length) {
            return null;
        }

        // Joins with "," and no trailing comma, e.g. {"A","B","C"} gives "A,B,C".
        for (int i = 0; i < themeName.length - 1; i++) {
            themeNames.append(themeName[i]).append(",");
        }

        themeNames.append(themeName[themeName.length - 1]);

        return themeNames.toString();
    }

    /**
     * Looks up the bookmark break point of a vod content.
     * 
     * @param params
     *            play parameters with content id and type
     * @param userProfile
     *            user profile
     * @return Map<String, String>
     */
    public static Map<String, String> getBookMarkPoint(ParametersPlay params, UserProfile userProfile) {
        Map<String, String> map = new HashMap<String, String>();

        // The map always holds isExistBookMark, "0" or "1"; breakpoint is set only with "1".
        map.put("isExistBookMark", "0");

        // only vod content has bookmarks
        if (!isVodContent(String.valueOf(params.getContentType()))) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("This content is not vod type, so it has not bookmark.");
            }
            return map;
        }

        VOD vod = (VOD) CommonUtil.getDataSource().getItemActually(
                                String.valueOf(params.getContentId()), VOD.class);

        if(vod == null) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Get vod content by contentid, contentid = " + params.getContentId() + " is null");
            }
            return map;
        }
        
        List<BookmarkItem> bookMarkLists = userProfile.getBookmark();

        // Only the first bookmark whose code matches the vod code is used.
        for (BookmarkItem item : bookMarkLists) {

            if (!vod.getCode().equals(item.getCode())) {
                continue;
            }

            map.put("isExistBookMark", "1");
            map.put("breakpoint", item.getBeginTime());

            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("this vod has bookmark, breakpoint = "
                        + item.getBeginTime());
            }

            break;
        }

        return map;
    }


    /**
     * notice position by AccessToken.
     * 
     * @param request
     *            HttpServletRequest
     * @param accessToken
     *            String
     */
    public static void noticePositionByToken(HttpServletRequest request, String accessToken) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func noticePositionByToken");
        }
        
        UserProfile oldProfile = TokenGenerator.getInstance().getUserProfile(accessToken);
        
        // Without a profile for the token, or a session on that profile, nothing is noticed and
        // only an error is logged.
        if(null == oldProfile) {
            EPGSysLogger.error("Exit func noticePositionByToken,oldProfile is null.");
            return;
        }
        
        HttpSession session = oldProfile.getSession();

        if (session == null) {
            EPGSysLogger.error("Exit func noticePositionByToken, session is null.");
            return;
        }

        PositionInfo positionInfo = new PositionInfo();
        positionInfo.setStbId(oldProfile.getStbId());
        positionInfo.setMac(session.getId());
        positionInfo.setUserToken(accessToken);
        // The expire time is read from the token generator and not from the profile.
        positionInfo.setExpireTime(TokenGenerator.getInstance().getTokenExpireTime(accessToken));
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func [noticePositionByToken],PositionInfo = " + positionInfo.toString());
        }
        noticePosition(oldProfile, positionInfo, request);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func noticePositionByToken normallly");
        }
    }


    public static boolean isTokenGeneratedFromEPG() {
        com.huawei.iptvmw.facade.bean.info.SystemParam sysParm = CommonUtil.getDataSource().getSystemParam();

        // Only a TokenGenerateWay of 1 means the token is not made by the EPG; every other value
        // means it is.
        if (1 == sysParm.getTokenGenerateWay()) {
            return false;
        } else {
            return true;
        }
    }
    

    public static boolean isSepOrItvDisaster(UserProfile userProfile) {
       
        return (EPGControlParam.isSepRefuseState(userProfile) || isItvDisaster(userProfile));
    }

    /**
     * Whether the user has an ITV account while the multi status is set.
     * 
     * @param userProfile
     *            UserProfile
     * @return boolean
     */
    private static boolean isItvDisaster(UserProfile userProfile) {
        // True only when an ITV account is present and the multi status is 1.
        ItvAccountInfo info = userProfile.getItvAccountInfo();

        if (null != info) {
            if (1 == EPGControlParam.getMultiStatus()) {
                return true;
            }
        }

        return false;
    }
    

    public static boolean isValidProductByBandwidth(String pid, int bandwidth) {

        Product item = (Product) CommonUtil.getDataSource().getItem(
                pid, Product.class);

        int pbandwidth = item.getBandwidth();
        // A product bandwidth of 0 or less means no limit. Otherwise the request must not exceed
        // it: with 4000, bandwidth 3000 passes and 5000 fails.
        return pbandwidth <= 0 ? true : bandwidth <= pbandwidth;
    }

    public static Map<String, String> parseDtvStbPlayUrl(String basicStbPlayURL, boolean hasHeartBeatURL) {

        if(StringUtil.isNullString(basicStbPlayURL)) {
            return null;
        }

        // String.split drops trailing empty fields, so a url that ends in empty "^" fields can
        // fall under the minimum count and yield null.
        String[] arr = basicStbPlayURL.split("\\^");

        // With a heartbeat url there are 13 fields, adding serviceHeartBeatURL and sessionId;
        // without it there are 11 and the rtsp url moves to field 4. Extra fields are ignored.
        if(hasHeartBeatURL) {
            if(arr.length < 13) {
                return null;
            }
        } else {
            if(arr.length < 11) {
                return null;
            }
        }

        Map<String, String> map = new HashMap<String, String>();

        // Any exception while building the map is logged and turned into null.
        try {
            if(hasHeartBeatURL) {
                map.put("progId", arr[0]);
                map.put("progType", arr[1]);
                map.put("startTime", arr[2]);
                map.put("serviceHeartBeatURL", arr[3]);
                map.put("serviceHeartBeatInterval", arr[4]);
                map.put("sessionId", arr[5]);
                map.put("rtspURL", arr[6]);
                map.put("channelId", arr[7]);
                map.put("subjectId", arr[8]);
                map.put("progName", arr[9]);
                map.put("elapseTime", arr[10]);
                map.put("trickMode", arr[11]);
                map.put("osd", arr[12]);
            } else {
                map.put("progId", arr[0]);
                map.put("progType", arr[1]);
                map.put("startTime", arr[2]);
                map.put("serviceHeartBeatInterval", arr[3]);
                
                // drop the playseek parameter from the play url
                String basic_playurl = arr[4];
                StringBuffer playurl = new StringBuffer(basic_playurl);
                // Removes "playseek" through its following "&", e.g. "a?playseek=1-2&b=3" becomes
                // "a?b=3". A playseek at position 0 is kept.
                int index1 = basic_playurl.indexOf("playseek");
                if (index1 > 0) {
                    int index2 = basic_playurl.indexOf("&", index1);
                    playurl = new StringBuffer().append(basic_playurl.substring(0, index1))
                            .append(basic_playurl.substring(index2 + 1));
                }
                
                map.put("rtspURL", playurl.toString());
                map.put("channelId", arr[5]);
                map.put("subjectId", arr[6]);
                map.put("progName", arr[7]);
                map.put("elapseTime", arr[8]);
                map.put("trickMode", arr[9]);
                map.put("osd", arr[10]);
            }

            return map;
        } catch(Exception ex) {
            EPGSysLogger.error("parseDTVStbPlayUrl error:" + basicStbPlayURL);
            return null;
        }
    }
    
    public static String dealDtvVodRtspUrl(String inputUrl, boolean theFirst, boolean theLast) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer strLog = new StringBuffer(128);
            strLog.append("Enter dealDtvVodRtspUrl() parameter: ");
            strLog.append("\n inputUrl:" + inputUrl);
            strLog.append("\n theFirst:" + theFirst);
            strLog.append("\n theLast:" + theLast);
            EPGSysLogger.debug(strLog.toString());
            strLog.setLength(0);
        }
        
        StringBuffer retStr = new StringBuffer();
        // Position in a series picks the rewrite: first and last leaves the url as is, first only
        // tags the SRMSessionID, last only drops "NetType=Cable" with its trailing "&", and a
        // middle item does both, dropping first and then tagging.
        if (theFirst && theLast) {
            retStr.append(inputUrl);
        } else if (theFirst && !theLast) {
            // Precondition: inputUrl holds "SRMSessionID" with an "&" after it, or substring
            // throws. The old value is passed to replaceAll as a regex, and every match gets
            // "!serias" appended, e.g. "SRMSessionID=9&" becomes "SRMSessionID=9!serias&".
            String oldSRMSessionID =  inputUrl.substring(inputUrl.indexOf("SRMSessionID"), 
                                  inputUrl.indexOf("&", inputUrl.indexOf("SRMSessionID")));
            String newSRMSessionID = new StringBuilder().append(oldSRMSessionID).append("!").append("serias").toString();
            retStr.append(inputUrl.replaceAll(oldSRMSessionID, newSRMSessionID));
        } else if (!theFirst && theLast) {
            int index1 = inputUrl.indexOf("NetType=Cable");
            int index2 = inputUrl.indexOf("&", inputUrl.indexOf("NetType=Cable"));            
            // Both indexes must be found; without "NetType=Cable" the url is kept whole.
            if ( -1 != index1 && -1 != index2) {
                retStr.append(inputUrl.substring(0, index1)).append(inputUrl.substring(index2 + 1));
            } else {
                retStr.append(inputUrl);
            }
        } else {
            // The NetType is removed before the session id is tagged, so the "&" used to end the
            // SRMSessionID is looked up in the shortened string.
            StringBuffer tmpSb = new StringBuffer();
            int index1 = inputUrl.indexOf("NetType=Cable");
            int index2 = inputUrl.indexOf("&", inputUrl.indexOf("NetType=Cable"));            
            if ( -1 != index1 && -1 != index2) {
                tmpSb.append(inputUrl.substring(0, index1)).append(inputUrl.substring(index2 + 1));
            } else {
                tmpSb.append(inputUrl);
            }
            
            String tmpStr = tmpSb.toString();
            String oldSRMSessionID =  tmpStr.substring(tmpStr.indexOf("SRMSessionID"),
                    tmpStr.indexOf("&", tmpStr.indexOf("SRMSessionID")));
            String newSRMSessionID = new StringBuilder().append(oldSRMSessionID).append("!").append("serias").toString();
            retStr.append(tmpStr.replaceAll(oldSRMSessionID, newSRMSessionID));
        }
        
        if (EPGSysLogger.isDebug()) {
            StringBuffer retLog = new StringBuffer(128);
            retLog.append("Exit dealDtvVodRtspUrl() result: ");
            retLog.append("retUrl:" + retStr.toString());
            EPGSysLogger.debug(retLog.toString());
            retLog.setLength(0);
        }
        
        return retStr.toString();
    }
    
}
