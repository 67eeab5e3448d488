/*
 * Serves a mobile EPG client: each public method takes a request map or plain arguments and
 * returns a HashMap of string-keyed fields, usually with a result code and message. Records for
 * categories, VODs, channels, playbills, SPs, subscriptions and appraisals are read through
 * CommonUtil's data source and the DataCategoryImplHelp and DataChannelImplHelp helpers, whose
 * list results arrive as a two-element list of a count map followed by the records. Private
 * builders such as buildVodDetail, buildChannel and getLiveOrRecScheduleList turn records into
 * maps, rewriting relative poster paths into http URLs on the caller's host and port and refining
 * play URLs through EPGUtil. Lists are built in full and then cut with EPGUtil.getSubList, where a
 * requested count of 0 is usually turned into -1 with offset 0. The servlet request given at
 * construction is the only shared state; it feeds user profiles, the STB IP and play URL building.
 */
package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.bean.func.VodBrowseContent;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.metadata.DataCategoryImplHelp;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.facade.service.AppraisementImpl;
import com.huawei.iptvmw.epg.filter.CategoryFilter;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.repository.condition.SpBizDomainConditionBuilder;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.ContentListCompareByCreateTime;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.xml.DateUtilities;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.CastVODRelation;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelLogo;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.PublishRelation;
import com.huawei.iptvmw.facade.bean.info.SP;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.facade.bean.info.VodAppraisementInfo;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

public class EPGMobileService {
    /**
     * Servlet request handed to UserProfile, EPGUtil.getSTBIP and
     * EPGUtil.buildMobilePlayUrlForIptv3; it stays null when the no-argument constructor is used.
     */
    private HttpServletRequest request = null;

    public EPGMobileService(HttpServletRequest request) {
        this.request = request;
    }

    /**
     * Leaves request null, so every method that builds a UserProfile or a play URL from it passes
     * null on.
     */
    public EPGMobileService() {
    }

    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(EPGMobileService.class);

    /**
     * Resolves one content by code or foreign serial number and returns its detail map under
     * ContentDetailMap. RETCODE becomes "0" and ContentTypeStr becomes "Program" or "Channel" only
     * when the content's type is in the VOD or channel type array. Any exception, including a
     * content that does not exist, is logged and leaves RETCODE "9999", an empty RETMSG and no
     * ContentDetailMap.
     */
    public HashMap getContentDetail(Map map) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter Func[getContentDetail], %s", map));
        }
        String userToken = (String) map.get("userToken");
        String contentCode = (String) map.get("contentId");
        String mobileNo = (String) map.get("mobileNo");
        String hostIp = (String) map.get("hostIp");
        String hostPort = (String) map.get("hostPort");
        String isCS = (String) map.get("isCS");
        // withoutRefinedUrl must be present in the map: unboxing a missing value throws
        // NullPointerException here, before the try block, so that case is not turned into RETCODE
        // "9999".
        Boolean ruObject = (Boolean) map.get("withoutRefinedUrl");
        // The flag's value is handed on unchanged as refineUrl; getVodDetail and buildChannel
        // rewrite play URLs through EPGUtil.getMobilePlayUrl only when it is true.
        boolean refineUrl = ruObject;
        String userId = (String) map.get("USERID");
        List<BookmarkItem> bookMarkList = (List) map.get("USERBOOKMARK");
        List<FavoriteItem> favoriteList = (List) map.get("USERFAVORITE");

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter Func EPGMobileService[getContentDetail]");
            sb.append("\nuserToken = ");
            sb.append(userToken);
            sb.append("\nmobileNo = ");
            sb.append(mobileNo);
            sb.append("\ncontentCode = ");
            sb.append(contentCode);
            sb.append("\nuserId = ");
            sb.append(userId);
            EPGSysLogger.debug(sb.toString());
        }

        HashMap retMap = new HashMap();
        String retCode = "9999";
        String retMsg = "";
        String contentTypeStr = "Program";

        // Without a USERID the mobile number is used as the user id for play URL building and
        // uniform logging.
        if (null == userId || "".equals(userId)) {
            userId = mobileNo;
        }

        try {
            Content content = null;

            // isCS "1" means the code is a foreign serial number
            if ("1".equals(isCS)) {
                content = EPGUtil.getContentByForeignSN(contentCode);
            }
            else {
                content = EPGUtil.getContentByCode(contentCode);
            }
            // Throwing here sends a missing content into the catch block, so the caller sees
            // RETCODE "9999" and no detail map.
            if (null == content) {
                throw new Exception("Content not exist by this code or foreignsn: " + contentCode);
            }

            Map contentDetailMap = new HashMap();
            MobileContentParmsExt contentParms = new MobileContentParmsExt();
            contentParms.setRecord(content);
            // Language is fixed at 1, so names, descriptions and cast text in the detail come from
            // the lang1 fields.
            contentParms.setLang(1);
            contentParms.setUserId(userId);
            contentParms.setHostIp(hostIp);
            contentParms.setHostPort(hostPort);
            contentParms.setFavoriteList(favoriteList);
            contentParms.setIsCS(isCS);
            contentParms.setRefineUrl(refineUrl);

            // A content whose type is in neither the VOD nor the channel array keeps RETCODE
            // "9999" and stores the empty map created above under ContentDetailMap.
            if (EPGUtil.isContainsProgramType(EPGConstants.getCONTENT_TYPE_VOD_ARRAY(), content.getContentType())) {
                contentDetailMap = getVodDetail(contentParms, bookMarkList);

                retCode = "0";
                retMsg = "Get content detail completed";
                contentTypeStr = "Program";
            }
            else if (EPGUtil.isContainsProgramType(EPGConstants.getCONTENT_TYPE_CHANNEL_ARRAY(), content.getContentType())) {
                contentDetailMap = getChanDetail(contentParms);
                retCode = "0";
                retMsg = "Get content detail completed";
                contentTypeStr = "Channel";
            }

            // Reached only when no exception occurred; on failure the key is absent rather than
            // empty.
            retMap.put("ContentDetailMap", contentDetailMap);
        } catch (Exception e) {
            EPGSysLogger.error("Exception occured in EPGMobileService:getContentDetail!");
            EPGSysLogger.error(e.getMessage());
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }

        retMap.put("RETCODE", retCode);
        retMap.put("RETMSG", retMsg);
        retMap.put("ContentTypeStr", contentTypeStr);
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("ret_code=");
            sb.append(retCode);
            sb.append("\nret_msg = ");
            sb.append(retMsg);
            sb.append("\nExit Func EPGMobileService[getContentDetail]");
            EPGSysLogger.debug(sb.toString());
        }

        return retMap;
    }

    /**
     * Lists one page of the child categories of columnId. The full child list comes from
     * getCategoryListByParentID, TotalCount counts all valid children and ColumnCount the page. A
     * non-numeric or missing offset or columnCount makes parseInt throw, which the catch reports
     * as RETCODE "9999" with RETMSG "Unknown Exception".
     */
    public HashMap getCategoryList(HashMap map, UserProfile profile) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter Func[getCategoryList], %s", map));
        }

        String userToken = (String) map.get("userToken");
        String columnId = (String) map.get("columnId");
        String columnCountStr = (String) map.get("columnCount");
        String offsetStr = (String) map.get("offset");

        HashMap categoryMap = new HashMap();
        String retCode = "9999";
        String retMsg = "";
        try {
            int offset = Integer.parseInt(offsetStr);
            int columnCount = Integer.parseInt(columnCountStr);

            // A columnCount of 0 is handed to getSubList as count -1 with offset 0, the form every
            // paged method here uses for a zero count.
            if (0 == columnCount) {
                columnCount = -1;
                offset = 0;
            }

            // Language 1 is passed, so ColumnName and ColumnDesc are the lang1 fields.
            HashMap tempMap = getCategoryListByParentID(columnId, 1, map, profile);
            List retList = new ArrayList();
            List subList = new ArrayList();
            String grandParentColumnID = null;

            String totalCount = "0";
            String retColumnCount = "0";

            // An unknown or filtered-out column yields an empty map, so retList becomes null here,
            // the totals stay "0" and GrandParentColumnID is null.
            if (null != tempMap) {
                retList = (List) tempMap.get("ColumnList");
                grandParentColumnID = (String) tempMap.get("GrandParentId");
            }

            if (null != retList && 0 != retList.size()) {
                totalCount = String.valueOf(retList.size());
                // The page is cut after TotalCount was taken, so TotalCount always reflects the
                // whole child list.
                subList = EPGUtil.getSubList(offset, columnCount, retList);
                retColumnCount = String.valueOf(subList.size());
            }

            retCode = "0";
            retMsg = "Get column list completed";

            categoryMap.put("UserToken", userToken);
            categoryMap.put("TotalCount", totalCount);
            categoryMap.put("ColumnList", subList);
            categoryMap.put("ColumnCount", retColumnCount);
            categoryMap.put("GrandParentColumnID", grandParentColumnID);
            // AncestorColumnID is the fixed value "-1" on every successful call.
            categoryMap.put("AncestorColumnID", "-1");
        } catch (Exception e) {
            retMsg = "Unknown Exception";
            EPGSysLogger.error("Exception occured in EPGMobileService:getCategoryList!");
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }
        categoryMap.put("RETCODE", retCode);
        categoryMap.put("RETMSG", retMsg);
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("ret_code=");
            sb.append(retCode);
            sb.append("\nret_msg = ");
            sb.append(retMsg);
            sb.append("\nExit Func EPGMobileService[getCategoryList]");
            EPGSysLogger.debug(sb.toString());
        }

        return categoryMap;
    }

    /**
     * Finds the category named by columnId, then its valid children, and maps each child to
     * display fields. It returns an empty map whenever the category or its children cannot be
     * found, and otherwise ColumnList plus GrandParentId, the parent of the requested category.
     * Lookups and every id written out use foreign serial numbers when isCS is "1" and content ids
     * otherwise.
     */
    private HashMap getCategoryListByParentID(String columnId, int lang, HashMap map, UserProfile profile) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileService:getCategoryListByParentID");

        }
        String hostIp = (String) map.get("hostIp");
        String hostPort = (String) map.get("hostPort");
        String areaIds[] = null;
        String areaId = (String) map.get("areaIds");
        if (null != areaId) {
            // strip the surrounding brackets before splitting
            areaId = areaId.substring(1, areaId.length() - 1);
            // For "[12,34]" the inner text "12,34" splits into {"12", "34"}; a space after a comma
            // would stay in the following part.
            areaIds = areaId.split(",");
        }
        String userGroupId = (String) map.get("userGroupId");
        String isCS = (String) map.get("isCS");
        List favoriteList = (List) map.get("USERFAVORITE");
        HashMap retMap = new HashMap();

        DataCategoryImplHelp dataCategoryHelp = DataCategoryImplHelp.getInstance();
        Condition idCondition = null;
        List ttList = null;

        // In CS mode the helper queries by foreignSn and returns its own [count map, records]
        // pair.
        if ("1".equals(isCS)) {
            idCondition = Conditions.eqCondition("foreignSn", columnId);
            ttList = dataCategoryHelp.getCategoryList(idCondition, profile, -1, -1);
        }
        else {
            // Otherwise the category is read directly by id and checked with CategoryFilter
            // against the user's areas, user group and the array {"1"}; only a category that
            // passes is wrapped into the same two-element shape the helper returns.
            Category result = (Category) CommonUtil.getDataSource().getItem(columnId, Category.class);
            if (null != result) {
                // A missing areaIds entry becomes an empty array before the filter sees it.
                if (null == areaIds) {
                    areaIds = new String[0];
                }
                CategoryFilter filter = new CategoryFilter(areaIds, userGroupId, new String[] { "1" });
                boolean mark = filter.accept(result);
                if (mark) {
                    List list = new ArrayList();
                    list.add(result);
                    // These two entries are written into the caller's request map, which then
                    // serves as element 0 of ttList, so the caller's map comes back with
                    // COUNTTOTAL and RETCODE added.
                    map.put("COUNTTOTAL", 1);
                    map.put("RETCODE", 0);
                    ttList = new ArrayList();
                    ttList.add(map);
                    ttList.add(list);
                }
            }
        }

        // Reached when the foreignSn query found nothing, or the directly read category was
        // missing or rejected by the filter.
        if (null == ttList || ttList.isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("This category is no exist:" + columnId);
                EPGSysLogger.debug("Exit Func EPGMobileService[getCategoryListByParentID]");
            }
            return retMap;
        }

        // Element 1 holds the category records; element 0 is only the count map.
        List<Category> categoryList = (List<Category>) ttList.get(1);

        if (null == categoryList || categoryList.isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("This category is no exist");
                EPGSysLogger.debug("Exit Func EPGMobileService[getCategoryListByParentID]");
            }
            return retMap;
        }

        // Only the first category is used; further records sharing the same foreignSn are ignored.
        Category category = categoryList.get(0);
        if (category == null) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("This category is no exist");
                EPGSysLogger.debug("Exit Func EPGMobileService[getCategoryListByParentID]");
            }
            return retMap;
        }

        // Children are found by parentCategoryId equal to the content id of the resolved category,
        // whichever id form columnId used.
        Condition condition = Conditions.eqCondition("parentCategoryId", category.getContentId());
        List retList = dataCategoryHelp.getCategoryList(condition, profile, -1, -1);

        if (null == retList || retList.isEmpty()) {
            EPGSysLogger.error("This Category is not exist :" + columnId);
            EPGSysLogger.error("Exit Func EPGMobileService[getCategoryListByParentID]");
            return retMap;
        }

        // The records list is taken out before retList is cleared; clearing the outer list leaves
        // this inner list intact, and retList is then reused to collect the output maps.
        List tempList = (List) retList.get(1);

        retList.clear();
        // One timestamp serves the whole loop, so every child is checked for validity against the
        // same moment.
        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        if (null != tempList && !tempList.isEmpty()) {
            for (int i = 0; i < tempList.size(); i++) {
                Category record = (Category) tempList.get(i);
                // A child is kept only when it is non-null and EPGUtil.isCategroyValid accepts it
                // at the current time.
                if ((null != record) && EPGUtil.isCategroyValid(record, currentTime)) {

                    HashMap result = new HashMap();

                    if ("1".equals(isCS)) {
                        result.put("ColumnID", record.getForeignSn());
                    }
                    else {
                        result.put("ColumnID", record.getContentId());
                    }

                    if (lang == 1) {
                        result.put("ColumnName", record.getNamelang1());
                        result.put("ColumnDesc", record.getDescriptionlang1());
                    }
                    else {
                        result.put("ColumnName", record.getNamelang2());
                        result.put("ColumnDesc", record.getDescriptionlang2());
                    }

                    // The first poster of the category for filter "1" is used; the raw path is
                    // kept under the BS key and the rewritten one under ColumnMiniPicURI.
                    String picPath = EPGUtil.getFirstPoster("1", record.getPosters());

                    result.put("ColumnMiniPicURIBS", picPath);
                    if (null != picPath && picPath.length() > 6) {
                        // turn the relative poster path into an absolute URL
                        picPath = "http://" + hostIp + ':' + hostPort + "/EPG/jsp/" + picPath.substring(6);
                    }
                    result.put("ColumnMiniPicURI", picPath);

                    // Sequence is the position in the unfiltered child list, so skipped children
                    // leave gaps: with three children and the second invalid, the output Sequences
                    // are "1" and "3".
                    result.put("Sequence", String.valueOf(i + 1));

                    // LeafFlag inverts hasChildren: a value of 1 gives "0" and a value of 0 gives
                    // "1".
                    result.put("LeafFlag", String.valueOf(Math.abs(record.getHasChildren() - 1)));
                    result.put("FavoriteFlg", EPGUtil.isFavorite(favoriteList, record.getContentId()));
                    // RecmFlg is fixed at "0", ParentID echoes columnId exactly as requested, and
                    // ColumnType is the category type turned into a string.
                    result.put("RecmFlg", "0");
                    result.put("ParentID", columnId);
                    result.put("ColumnType", record.getCategoryType() + "");
                    retList.add(result);
                }
            }
            retMap.put("ColumnList", retList);
            // In CS mode the grandparent is converted to its foreign serial number so it matches
            // the ColumnID form of the children.
            if ("1".equals(isCS)) {
                retMap.put("GrandParentId", EPGUtil.getForeignSNByCategoryID(category.getParentCategoryId()));
            }
            else {
                retMap.put("GrandParentId", category.getParentCategoryId());
            }
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit method EPGMobileService:getCategoryListByParentID");
            }
            return retMap;
        }
        // Reached when the children list itself was null or empty, giving an empty map with no
        // ColumnList.
        return retMap;
    }

    /**
     * Records a good, bad or recommend appraisal for the VOD whose code is contentId. The code is
     * resolved to the VOD's content id before the private overload runs; when no VOD has that
     * code, an empty map comes back without ResultCode, ResultDesc or UserToken. ResultCode is "0"
     * only when both the appraisal record and the counter update succeeded.
     */
    public HashMap addAppraise(HashMap map) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter Func[addAppraise], %s", map));

        }
        String userToken = (String) map.get("userToken");
        String contentId = (String) map.get("contentId");
        String action = (String) map.get("action");
        // reqMap must carry userId, acsIp, acsPort and loginOccasion for the appraisement record,
        // and the overload adds operType to it.
        HashMap reqMap = (HashMap) map.get("reqMap");

        String retCode = "1";
        String retMsg = "Add appraise failed!";
        HashMap retMap = new HashMap();
        String vodId = contentId;
        // The lookup is by code, so contentId here is a VOD code rather than a content id.
        Condition vodCodeCond = Conditions.eqCondition("code", contentId);
        Criteria criteria = new Criteria(VOD.class);
        criteria.setCondition(vodCodeCond);

        List<VOD> vodList = (List<VOD>) CommonUtil.getDataSource().getList(criteria);
        if (null == vodList || vodList.isEmpty()) {
            return retMap;
        }
        else {
            // When several VODs share the code, only the first one returned is appraised.
            VOD temVod = vodList.get(0);
            vodId = temVod.getContentId();
            boolean addResult = addAppraise(vodId, action, reqMap);
            if (addResult) {
                retCode = "0";
                retMsg = "Add appraise successed!";
            }
            retMap.put("ResultCode", retCode);
            retMap.put("ResultDesc", retMsg);
            retMap.put("UserToken", userToken);
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func[addAppraise] \nretMap = " + retMap);
        }
        return retMap;
    }

    /**
     * Writes one appraisal in two steps: a detail record through insertVodAppraisement, then the
     * per-VOD counter in VodAppraisementInfo, created with this action's count at 1 or incremented
     * and saved. The counter changes only after the detail insert succeeds, so a failed insert
     * returns false and leaves the counters untouched. An action other than good, bad or recommend
     * writes nothing and returns true.
     */
    private boolean addAppraise(String vodId, String action, HashMap reqMap) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter private method [addAppraise] \n vodId = " + vodId + " action = " + action);
        }

        // The counter record is read by the VOD content id; null means no appraisal has been
        // counted for this VOD yet.
        VodAppraisementInfo vodAppraise = (VodAppraisementInfo) CommonUtil.getDataSource().getItem(vodId, VodAppraisementInfo.class);

        // vodId must be numeric; a non-numeric id throws NumberFormatException, which neither
        // addAppraise method catches.
        int vodidInt = Integer.parseInt(vodId);

        boolean addResult = true;
        boolean insResult = false;
        // operType is put into reqMap before each insert because insertVodAppraisement reads it
        // from there: 1 for good, 2 for bad, 3 for recommend.
        if ("good".equals(action)) {
            if (null == vodAppraise) {
                reqMap.put("operType", 1);
                insResult = insertVodAppraisement(vodidInt, reqMap);
                if (insResult) {
                    addResult = true;
                    // A new counter record has only this action's count set to 1; its other counts
                    // keep whatever VodAppraisementInfo starts them with.
                    vodAppraise = new VodAppraisementInfo();
                    vodAppraise.setVodId(Integer.valueOf(vodId));
                    vodAppraise.setGoodAppraiseNum(1);
                    RepositoryFactory.factory().save(vodAppraise);
                }
                else {
                    addResult = false;
                }
            }
            else {
                reqMap.put("operType", 1);
                insResult = insertVodAppraisement(vodidInt, reqMap);
                if (insResult) {
                    addResult = true;
                    // Read, increment and save on the loaded counter: a stored goodAppraiseNum of
                    // 4 is saved as 5.
                    vodAppraise.setGoodAppraiseNum((vodAppraise.getGoodAppraiseNum()) + 1);
                    RepositoryFactory.factory().save(vodAppraise);
                }
                else {
                    addResult = false;
                }
            }
        }
        else if ("bad".equals(action)) {
            if (null == vodAppraise) {
                reqMap.put("operType", 2);
                insResult = insertVodAppraisement(vodidInt, reqMap);
                if (insResult) {
                    addResult = true;
                    vodAppraise = new VodAppraisementInfo();
                    vodAppraise.setVodId(Integer.valueOf(vodId));
                    vodAppraise.setBadAppraiseNum(1);
                    RepositoryFactory.factory().save(vodAppraise);
                }
                else {
                    addResult = false;
                }
            }
            else {
                reqMap.put("operType", 2);
                insResult = insertVodAppraisement(vodidInt, reqMap);
                if (insResult) {
                    addResult = true;
                    vodAppraise.setBadAppraiseNum((vodAppraise.getBadAppraiseNum()) + 1);
                    RepositoryFactory.factory().save(vodAppraise);
                }
                else {
                    addResult = false;

                }
            }
        }
        else if ("recommend".equals(action)) {
            if (null == vodAppraise) {
                reqMap.put("operType", 3);
                insResult = insertVodAppraisement(vodidInt, reqMap);
                if (insResult) {
                    addResult = true;
                    vodAppraise = new VodAppraisementInfo();
                    vodAppraise.setVodId(Integer.valueOf(vodId));
                    vodAppraise.setRecommendNum(1);
                    RepositoryFactory.factory().save(vodAppraise);
                }
                else {
                    addResult = false;
                }
            }
            else {
                reqMap.put("operType", 3);
                insResult = insertVodAppraisement(vodidInt, reqMap);
                if (insResult) {
                    vodAppraise.setRecommendNum((vodAppraise.getRecommendNum()) + 1);
                    RepositoryFactory.factory().save(vodAppraise);
                    addResult = true;
                }
                else {
                    addResult = false;

                }
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit private method [addAppraise] \n  action = " + action + " addResult = " + addResult);
        }

        return addResult;
    }

    /**
     * Unpacks the appraiser fields from reqMap and delegates to AppraisementImpl.addItem, whose
     * boolean decides whether the counter is updated.
     */
    private boolean insertVodAppraisement(int vodId, HashMap reqMap) {

        String userId = (String) reqMap.get("userId");
        String acsIp = (String) reqMap.get("acsIp");
        String acsPort = (String) reqMap.get("acsPort");
        String loginOccasion = (String) reqMap.get("loginOccasion");
        // operType must already be an Integer in reqMap; a missing value throws
        // NullPointerException on unboxing.
        int operType = (Integer) reqMap.get("operType");

        return new AppraisementImpl().addItem(vodId, acsIp, acsPort, loginOccasion, userId, operType);
    }

    /**
     * Answers a recommendation request with the first six new films: count 6 and offset 0 are
     * written into the caller's map and getNewFilmList runs the query. The column fields are
     * always an empty list and "0", and any exception, such as a missing NewFilmList, gives
     * RETCODE "9999".
     */
    public HashMap getRecommandList(HashMap map) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter Func[getRecommandList], %s", map));
        }

        String userToken = (String) map.get("userToken");

        HashMap retMap = new HashMap();

        String retCode = "9999";

        String retMsg = "";

        try {
            // getNewFilmList casts count, offset, hostPort and lang to Integer, so these two are
            // put as Integers and the map must already hold hostPort and lang in that form.
            map.put("count", 6);
            map.put("offset", 0);

            HashMap tmpMap = getNewFilmList(map);

            List contentList = (List) tmpMap.get("NewFilmList");

            retCode = "0";

            retMsg = "Get recommand list completed";

            retMap.put("UserToken", userToken);

            // TotalCount and ContentCount are both the size of the returned page, at most six, not
            // the total the query reported.
            retMap.put("TotalCount", String.valueOf(contentList.size()));

            retMap.put("ColumnList", new ArrayList());

            retMap.put("ColumnCount", "0");

            retMap.put("ContentList", contentList);

            retMap.put("ContentCount", String.valueOf(contentList.size()));
        } catch (Exception e) {

            retMsg = "Unknown Exception";
            EPGSysLogger.error("Exception occured in EPGMobileService:getRecommandList!");
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }

        retMap.put("RETCODE", retCode);
        retMap.put("RETMSG", retMsg);

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("ret_code= ");
            sb.append(retCode);
            sb.append("\nret_msg = ");
            sb.append(retMsg);
            sb.append("\nExit Func EPGMobileService[getRecommandList]");
            EPGSysLogger.debug(sb.toString());
        }

        return retMap;
    }

    /**
     * Builds the full VOD detail: buildVodDetail supplies ids, column, name and posters, and this
     * method adds play type, cast, licensing window, providers, flags, bookmark position, play and
     * download URLs per definition, and appraisal counts. Play URLs are refined through EPGUtil
     * only when refineUrl is true; the download keys of a present media file are written only in
     * that case, while a missing media file sets its URL and download keys to empty strings.
     */
    private Map getVodDetail(MobileContentParmsExt params, List<BookmarkItem> bookMarkList) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func EPGMobileService[getVodDetail]");
        }
        VOD vod = (VOD) params.getRecord();
        int lang = params.getLang();
        String userId = params.getUserId();
        String hostIp = params.getHostIp();
        String hostPort = params.getHostPort();
        String isCS = params.getIsCS();
        boolean refineUrl = params.isRefineUrl();
        List favoriteList = params.getFavoriteList();

        // hostPort must be numeric; parseInt throws otherwise, which getContentDetail catches and
        // reports as RETCODE "9999".
        HashMap result = buildVodDetail(vod, lang, hostIp, Integer.parseInt(hostPort), isCS);
        // vodType 2 maps to PLAYTYPE 5 and every other vodType to 1; BUSINESSTYPE is 1 for every
        // VOD.
        if (2 == vod.getVodType()) {
            result.put("PLAYTYPE", 5);
        }
        else {
            result.put("PLAYTYPE", 1);
        }
        result.put("BUSINESSTYPE", 1);
        result.put("CONTENTTYPE", Integer.valueOf(vod.getContentType()));
        result.put("CONTENTID", Integer.valueOf(vod.getContentId()));
        // Length starts as the VOD's own elapse time; each media file of definition 15, 20 or 11
        // found below overwrites it in that order, so the definition-11 file's length wins when
        // present.
        result.put("Length", String.valueOf(vod.getElapseTime(new String[] { "1" })));

        VodBrowseContent vodBrowse = new VodBrowseContent();
        // The cast list is read by position: indexes 0 and 2 hold the lang1 director and actor
        // text, 1 and 3 the lang2 text, and an empty string is stored as null.
        ArrayList castRelationList = vodBrowse.getCastRelation(vod);
        if (lang == 2) {
            String directorLang2 = (String) castRelationList.get(1);
            String actorLang2 = (String) castRelationList.get(3);
            result.put("WriterDisplay", directorLang2.isEmpty() ? null : directorLang2);

            result.put("ActorDisplay", actorLang2.isEmpty() ? null : actorLang2);
            result.put("Description", vod.getDescriptionlang2());
            result.put("Tag", vod.getTags2());
        }
        else {
            String directorLang1 = (String) castRelationList.get(0);
            String actorLang1 = (String) castRelationList.get(2);
            result.put("WriterDisplay", directorLang1.isEmpty() ? null : directorLang1);
            result.put("ActorDisplay", actorLang1.isEmpty() ? null : actorLang1);
            result.put("Description", vod.getDescriptionlang1());
            result.put("Tag", vod.getTags1());
        }

        // Licensing window, keywords and program type are copied from the record as stored.
        result.put("LicensingWindowStart", vod.getStartTime());
        result.put("LicensingWindowEnd", vod.getEndTime());
        result.put("Keyword", vod.getKeywords());
        result.put("ProgramType", vod.getType());

        List<VODMediaFile> tempMediaFile;
        StringBuffer spNameBf = new StringBuffer();
        // Each media file that getVodMediaFiles returns for {"1"} adds its SP name and a comma, so
        // two files give "A,B," and none give an empty string.
        tempMediaFile = vod.getVodMediaFiles(new String[] { "1" });
        for (VODMediaFile file : tempMediaFile) {
            spNameBf.append(EPGUtil.getSPNameBySPId(new String[] { file.getSpID() })).append(",");
        }
        result.put("ContentProvider", spNameBf.toString());

        // Rating is the control level as a string and RecmFlg the isRecommend value; Fee is the
        // VOD price string.
        result.put("Rating", String.valueOf(vod.getControlLevel()));
        result.put("OrgAirDate", vod.getProduceDate());
        result.put("BMFlg", "0");
        result.put("RecmFlg", String.valueOf(vod.getIsRecommend()));

        // FavoriteFlg is whatever EPGUtil.isFavorite reports for the VOD content id against the
        // user's favourite list.
        result.put("FavoriteFlg", EPGUtil.isFavorite(favoriteList, vod.getContentId()));
        result.put("Fee", vod.getVodPrice());

        // BMFlg was set to "0" above and becomes "1" only when a bookmark matches.
        if ((null != bookMarkList) && !bookMarkList.isEmpty()) {
            Iterator bookMarkIterator = bookMarkList.iterator();
            while (bookMarkIterator.hasNext()) {
                BookmarkItem item = (BookmarkItem) bookMarkIterator.next();
                // Bookmarks are matched on the VOD code, not its content id; the first match
                // supplies ContentBM and ends the search.
                if (vod.getCode().equals(item.getContentId())) {
                    result.put("BMFlg", "1");
                    result.put("ContentBM", item.getBeginTime());
                    break;
                }
            }
        }

        VODMediaFile hvhmi = null;
        VODMediaFile nvhmi = null;
        VODMediaFile hdhmi = null;
        // Unlike the provider loop, this walks every media file; the last file of each definition
        // wins, and each found file also records its IsDownload flag under the matching key.
        VODMediaFile[] mediaFiles = vod.getVodMediaFiles();
        if (null != mediaFiles && 0 != mediaFiles.length) {
            for (VODMediaFile item : mediaFiles) {
                switch (item.getDefinition()) {
                case 11:
                    hdhmi = item;
                    result.put("MHDIsDownload", item.getIsDownload());
                    break;
                case 15:
                    hvhmi = item;
                    result.put("MHVIsDownload", item.getIsDownload());
                    break;
                case 20:
                    nvhmi = item;
                    result.put("MNVIsDownload", item.getIsDownload());
                    break;
                default:
                    break;
                }
            }
        }

        String cleardefiurl = "";
        String normaldefiurl = "";
        String highdefiurl = "";
        String cleardefiDownloadUrl = "";
        String normaldefiDownloadUrl = "";
        String highdefiDownloadUrl = "";

        // Definition 15 feeds ClearURI and the download keys DownloadURI2 and ClearDownloadURI.
        if (null == hvhmi) {
            result.put("ClearURI", "");
            result.put("DownloadURI2", "");
            result.put("ClearDownloadURI", "");
        } else {
            result.put("Length", String.valueOf(hvhmi.getElapseTime()));
            cleardefiurl = hvhmi.getPlayUrl();
            // uoa log,receive request
            if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable()) {
                // When uniform info logging is on, the incoming play request is logged with the
                // raw URL and the VOD's code, content id and lang1 name.
                UniformLog uniformLog = EPGUtil.getUniformLog("", userId);
                uniformLog.setStaticInfoID(601010002);
                uniformLog.setPhase("EPG received play request");
                StringBuffer vodAdditionalInfo = new StringBuffer("STB is requiring playURL using these params:");
                vodAdditionalInfo.append("highdefiurl = ").append(cleardefiurl);
                vodAdditionalInfo.append("code = ").append(vod.getCode());
                vodAdditionalInfo.append("ContentId = ").append(vod.getContentId());
                vodAdditionalInfo.append("Name1 = ").append(vod.getNamelang1());
                vodAdditionalInfo.append("in EPGMobileService.getVodDetail()");
                uniformLog.setDetailedmessage(vodAdditionalInfo.toString());
                EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
            }
            if (refineUrl) {
                // The refined URL is built from the file's own play URL, the VOD code, the user
                // id, the STB IP taken from request and play type 1; buildMobilePlayUrlForIptv3
                // then gets the refined URL together with the file's unrefined play URL.
                cleardefiurl = EPGUtil.getMobilePlayUrl(cleardefiurl, vod.getCode(), userId, EPGUtil.getSTBIP(request), null, null, 1,
                        hvhmi.getMediaID());

                // uoa log
                if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable() || EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable()
                        && StringUtils.isEmpty(cleardefiurl)) {
                    // This block runs when info logging is on, or when error logging is on and the
                    // refined URL is empty, since && binds tighter than ||; an empty URL also
                    // raises the log level to 3.
                    UniformLog uniformLog = EPGUtil.getUniformLog("", userId);
                    uniformLog.setStaticInfoID(601010002);
                    if (StringUtils.isEmpty(cleardefiurl)) {
                        uniformLog.setLogLevel((short) 3);
                    }
                    uniformLog.setSenderflag(0);
                    StringBuffer additionalInfo = new StringBuffer("Requiring PlayURL Response:");
                    uniformLog.setPhase("EPG deal with playurl request");
                    additionalInfo.append("The PlayURL is:");
                    additionalInfo.append(cleardefiurl);
                    uniformLog.setDetailedmessage(additionalInfo.toString());
                    EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
                }

                // for iptv3
                cleardefiurl = EPGUtil.buildMobilePlayUrlForIptv3(request, hvhmi.getMediaID(), hvhmi.getCmsId(), cleardefiurl, 1,
                        hvhmi.getPlayUrl());
                result.put("ClearURI", cleardefiurl);
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("ClearURI : " + cleardefiurl);
                }
                try {
                    cleardefiDownloadUrl = ((String) result.get("ClearURI")).replaceFirst("rtsp", "http");
                } catch (Exception e) {
                    EPGSysLogger.error(EPGUtil.getStackTrace(e));
                }
                result.put("DownloadURI2", cleardefiDownloadUrl);
                result.put("ClearDownloadURI", cleardefiDownloadUrl);
            } else {
                // Without refining, the raw play URL is returned and the download keys for this
                // definition are not set at all.
                result.put("ClearURI", cleardefiurl);
            }
        }
        // Definition 20 feeds SmoothURI and DownloadURI1 and SmoothDownloadURI, built the same way
        // as the block above but without uniform logging.
        if (null == nvhmi) {
            result.put("SmoothURI", "");
            result.put("DownloadURI1", "");
            result.put("SmoothDownloadURI", "");
        } else {
            result.put("Length", String.valueOf(nvhmi.getElapseTime()));
            normaldefiurl = nvhmi.getPlayUrl();
            if (refineUrl) {
                normaldefiurl = EPGUtil.getMobilePlayUrl(normaldefiurl, vod.getCode(), userId, EPGUtil.getSTBIP(request), null, null, 1,
                        nvhmi.getMediaID());
                // for iptv3
                normaldefiurl = EPGUtil.buildMobilePlayUrlForIptv3(request, nvhmi.getMediaID(), nvhmi.getCmsId(), normaldefiurl, 1, nvhmi.getPlayUrl());
                result.put("SmoothURI", normaldefiurl);
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("SmoothURI : " + normaldefiurl);
                }
                try {
                    normaldefiDownloadUrl = ((String) result.get("SmoothURI")).replaceFirst("rtsp", "http");
                } catch (Exception e) {
                    EPGSysLogger.error(EPGUtil.getStackTrace(e));
                }
                result.put("DownloadURI1", normaldefiDownloadUrl);
                result.put("SmoothDownloadURI", normaldefiDownloadUrl);
            } else {
                result.put("SmoothURI", normaldefiurl);
            }
        }
        // Definition 11 feeds HighDefiURI and DownloadURI3 and HighDefiDownloadURI, again without
        // uniform logging.
        if (null == hdhmi) {
            result.put("HighDefiURI", "");
            result.put("DownloadURI3", "");
            result.put("HighDefiDownloadURI", "");
        } else {
            result.put("Length", String.valueOf(hdhmi.getElapseTime()));
            highdefiurl = hdhmi.getPlayUrl();
            if (refineUrl) {
                highdefiurl = EPGUtil.getMobilePlayUrl(highdefiurl, vod.getCode(), userId, EPGUtil.getSTBIP(request), null, null, 1,
                        hdhmi.getMediaID());
                highdefiurl = EPGUtil.buildMobilePlayUrlForIptv3(request, hdhmi.getMediaID(), hdhmi.getCmsId(), highdefiurl, 1, hdhmi.getPlayUrl());
                result.put("HighDefiURI", highdefiurl);
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("HighDefiURI : " + highdefiurl);
                }
                try {
                    highdefiDownloadUrl = ((String) result.get("HighDefiURI")).replaceFirst("rtsp", "http");
                } catch (Exception e) {
                    EPGSysLogger.error(EPGUtil.getStackTrace(e));
                }
                result.put("DownloadURI3", highdefiDownloadUrl);
                result.put("HighDefiDownloadURI", highdefiDownloadUrl);
            } else {
                result.put("HighDefiURI", highdefiurl);
            }
        }
        // Good and bad counts fall back to "0" when the VOD has no appraisal record.
        VodAppraisementInfo vai = EPGUtil.getVodAppraisementInfo(vod.getContentId());
        if (null != vai) {
            result.put("GoodAppraiseNum", String.valueOf(vai.getGoodAppraiseNum()));
            result.put("BadAppraiseNum", String.valueOf(vai.getBadAppraiseNum()));
        } else {
            result.put("GoodAppraiseNum", "0");
            result.put("BadAppraiseNum", "0");
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func EPGMobileService[getVodDetail]");
        }
        return result;
    }

    /**
     * Returns one buildVodDetail map, with lang as given and isCS "0" so ids are codes, for each
     * VOD whose lang1 name matches vodName within areaIds. It returns null when nothing matched,
     * which contentSearch reports as a total of 0.
     */
    private List<HashMap> getVodDetailFor21CNSearch(String vodName, int lang, String userId, String hostIp, int hostPort, String[] areaIds) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func EPGMobileService[getVodDetailFor21CNSearch]");
        }
        List retList = new ArrayList();

        List<VOD> vodList = buildVodList(vodName, areaIds);
        if (null != vodList && !vodList.isEmpty()) {
            for (VOD vod : vodList) {
                HashMap result = buildVodDetail(vod, lang, hostIp, hostPort, "0");
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Func EPGMobileService[getVodDetailFor21CNSearch]");
                }
                retList.add(result);
            }
            return retList;
        }
        return null;
    }

    /**
     * Returns null for a missing record, otherwise the channel map from buildChannel.
     */
    private HashMap getChanDetail(MobileContentParmsExt contentParms) {
        if (contentParms.getRecord() == null) {
            return null;
        }
        return buildChannel(contentParms);
    }

    /**
     * Maps a channel record to detail fields and up to three play URLs. Among the channel's media
     * files definitions 11, 15 and 20 select HighDefiURI, ClearURI and SmoothURI; each URL starts
     * from the channel URL, is refined through getMobilePlayUrl when refineUrl is true, and passes
     * through buildMobilePlayUrlForIptv3 in every case. Time shift, start and end times, TVOD,
     * recommend and favourite flags are fixed values.
     */
    private HashMap buildChannel(MobileContentParmsExt params) {
        Channel record = (Channel) params.getRecord();
        int lang = params.getLang();
        String userId = params.getUserId();
        String hostIp = params.getHostIp();
        String hostPort = params.getHostPort();
        boolean refineUrl = params.isRefineUrl();
        String isCS = params.getIsCS();

        HashMap result = new HashMap();
        // PLAYTYPE and BUSINESSTYPE are both 2 for channels, against 1 for most VODs.
        result.put("PLAYTYPE", 2);
        result.put("BUSINESSTYPE", 2);
        result.put("CONTENTTYPE", Integer.valueOf(record.getContentType()));
        // CONTENTID is the numeric content id in both modes, while ContentID below is the foreign
        // serial number in CS mode and the code otherwise.
        result.put("CONTENTID", Integer.valueOf(record.getContentId()));
        if ("1".equals(isCS)) {
            result.put("ContentID", record.getForeignSn());
        }
        else {
            result.put("ContentID", record.getCode());
        }

        PublishRelation[] publishRelations = record.getPublishRelations();

        // ParentID comes from the first publish relation only; a channel with none gets an empty
        // string.
        if (null != publishRelations && 0 != publishRelations.length) {
            if ("1".equals(isCS)) {
                result.put("ParentID", EPGUtil.getForeignSNByCategoryID(publishRelations[0].getCategoryId()));
            }
            else {
                result.put("ParentID", publishRelations[0].getCategoryId());
            }
        }
        else {
            result.put("ParentID", "");
        }

        // lang 2 selects the lang2 name and description; any other value selects lang1.
        if (lang == 2) {
            result.put("Name", record.getNamelang2());
            result.put("Description", record.getDescriptionlang2());
        }
        else {
            result.put("Name", record.getNamelang1());
            result.put("Description", record.getDescriptionlang1());
        }

        // The user channel index is used for both Sequence and ChannelNumber.
        String channelNum = record.getUserChannelIndex();
        result.put("Sequence", channelNum);
        result.put("ChannelNumber", channelNum);

        // The default logo for {"1"} gives the call sign path; the raw path goes under
        // CallSignURLBS before the rewrite.
        ChannelLogo logo = record.getDefaultLogos(new String[] { "1" });
        String signPath = null;
        if (logo != null) {
            signPath = logo.getUrl();
        }
        result.put("CallSignURLBS", signPath);
        // The logo path gets the same six-character trim and host prefix as posters.
        if (null != signPath && signPath.length() > 6) {
            signPath = "http://" + hostIp + ':' + hostPort + "/EPG/jsp/" + signPath.substring(6);
        }
        result.put("CallSignURL", signPath);
        result.put("TimeShift", "0");
        result.put("TimeShiftDuration", "0");
        result.put("Type", "1");
        // Status is the channel's live value turned into a string.
        result.put("Status", String.valueOf(record.getLive()));
        String picPath = EPGUtil.getFirstPoster("1", record.getPosters());
        result.put("PostPicURIBS", picPath);
        if (null != picPath && picPath.length() > 6) {
            picPath = "http://" + hostIp + ':' + hostPort + "/EPG/jsp/" + picPath.substring(6);
        }
        result.put("PostPicURI", picPath);
        result.put("StartTime", "0000");
        result.put("EndTime", "2359");
        result.put("TVODFlg", "0");
        result.put("RecmFlg", "0");
        result.put("FavoriteFlg", "0");

        ChannelMediaFile[] mediaFiles = record.getChannelMediaFiles();
        ChannelMediaFile hvhmi = null;
        ChannelMediaFile cvhmi = null;
        ChannelMediaFile nvhmi = null;

        if (null != mediaFiles && 0 != mediaFiles.length) {
            // The last media file of each definition wins; files of other definitions are ignored.
            for (ChannelMediaFile item : mediaFiles) {
                if (11 == item.getDefinition()) {
                    hvhmi = item;
                }
                else if (15 == item.getDefinition()) {
                    cvhmi = item;
                }
                else if (20 == item.getDefinition()) {
                    nvhmi = item;
                }
            }
        }

        String highdefiurl = "";
        String normaldefiurl = "";
        String clearurl = "";

        if (null == hvhmi) {
            result.put("HighDefiURI", "");
        }
        else {
            // The channel URL, not the media file, is the source of the play URL; the media file
            // contributes only its media id and CMS id.
            highdefiurl = record.getChannelUrl();
            String playUrl = highdefiurl;
            // uoa log,receive request
            if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable()) {
                // Unlike getVodDetail, the host IP is passed to getUniformLog here, and the
                // channel index is added to the request log.
                UniformLog uniformLog = EPGUtil.getUniformLog(hostIp, userId);
                uniformLog.setStaticInfoID(601010002);
                uniformLog.setPhase("EPG received play request");
                StringBuffer additionalInfo = new StringBuffer("STB is requiring playURL using these params:");
                additionalInfo.append("highdefiurl = ").append(highdefiurl);
                additionalInfo.append("code = ").append(record.getCode());
                additionalInfo.append("ContentId = ").append(record.getContentId());
                additionalInfo.append("Name1 = ").append(record.getNamelang1());
                additionalInfo.append("ChannelIndex = ").append(record.getChannelIndex());
                uniformLog.setDetailedmessage(additionalInfo.toString());
                EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
            }
            // Play type 2 is passed to getMobilePlayUrl for channels, with the STB IP read from
            // request.
            if (refineUrl) {
                playUrl = EPGUtil.getMobilePlayUrl(highdefiurl, record.getCode(), userId, EPGUtil.getSTBIP(request), null, null, 2, hvhmi
                        .getMediaID());

            }

            // uoa log
            if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable() || EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable()
                    && StringUtils.isEmpty(playUrl)) {
                // Runs when info logging is on, or when error logging is on and playUrl is empty;
                // an empty URL raises the level to 3.
                UniformLog uniformLog = EPGUtil.getUniformLog(hostIp, userId);
                uniformLog.setStaticInfoID(601010002);
                if (StringUtils.isEmpty(playUrl)) {
                    uniformLog.setLogLevel((short) 3);
                }
                uniformLog.setSenderflag(0);
                StringBuffer additionalInfo = new StringBuffer("Requiring PlayURL Response:");
                uniformLog.setPhase("EPG deal with playurl request");
                additionalInfo.append("The PlayURL is:");
                additionalInfo.append(playUrl);
                uniformLog.setDetailedmessage(additionalInfo.toString());
                EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
            }

            // for iptv3
            playUrl = EPGUtil.buildMobilePlayUrlForIptv3(request, hvhmi.getMediaID(), hvhmi.getCmsId(), playUrl, 2, record.getChannelUrl());
            // The iptv3 step ran whether or not refining happened, with the unrefined channel URL
            // as its last argument.
            result.put("HighDefiURI", playUrl);
        }
        if (null == cvhmi) {
            result.put("ClearURI", "");
        }
        else {
            // The clear and smooth URLs repeat the same steps as the high-definition one, without
            // uniform logging.
            clearurl = record.getChannelUrl();
            if (refineUrl) {
                clearurl = EPGUtil.getMobilePlayUrl(clearurl, record.getCode(), userId, EPGUtil.getSTBIP(request), null, null, 2, cvhmi.getMediaID());
            }
            // for iptv3
            clearurl = EPGUtil.buildMobilePlayUrlForIptv3(request, cvhmi.getMediaID(), cvhmi.getCmsId(), clearurl, 2, record.getChannelUrl());
            result.put("ClearURI", clearurl);
        }
        if (null == nvhmi) {
            result.put("SmoothURI", "");
        }
        else {
            normaldefiurl = record.getChannelUrl();
            if (refineUrl) {
                normaldefiurl = EPGUtil.getMobilePlayUrl(normaldefiurl, record.getCode(), userId, EPGUtil.getSTBIP(request), null, null, 2, nvhmi
                        .getMediaID());
            }
            // for iptv3
            normaldefiurl = EPGUtil.buildMobilePlayUrlForIptv3(request, nvhmi.getMediaID(), nvhmi.getCmsId(), normaldefiurl, 2, record
                    .getChannelUrl());
            result.put("SmoothURI", normaldefiurl);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func EPGMobileService[getChanDetailByChanID]");
        }
        return result;
    }

    /**
     * Returns the live playbill entries of the channel with the given number that overlap
     * beginTime to endTime. A number that matches no channel gives RETCODE "-1", an empty RETMSG
     * and no ScheduleList; a non-numeric number gives "9999" through the catch.
     */
    public HashMap scheduleRequestForBS(HashMap map) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter Func[scheduleRequestForBS], %s", map));
        }

        String channelNumber = (String) map.get("channelNumber");
        String beginTime = (String) map.get("beginTime");
        String endTime = (String) map.get("endTime");

        HashMap scheduleMap = new HashMap();

        String retCode = "9999";
        String retMsg = "";
        // userId is read from the lower-case key here, while the map-based schedule method reads
        // USERID.
        String userId = (String) map.get("userId");
        try {
            int channelId = getChannelIdByChanNum(Integer.parseInt(channelNumber));

            if (channelId == -1) {
                retCode = "-1";
            }
            else {
                // beginTime and endTime are compared as strings with 14-character playbill times,
                // so they need the same yyyyMMddHHmmss form; lang 1, playType 2 and a null isCS
                // mean lang1 names, no play URLs and ContentID taken from the playbill code.
                ArrayList retList = getLiveOrRecScheduleList(channelId, beginTime, endTime, 1, 2,
                        userId, null);
                retCode = "0";
                retMsg = "Schedule request completed";

                scheduleMap.put("ScheduleList", retList);
            }
        } catch (Exception e) {
            retMsg = "Unknown Exception";
            EPGSysLogger.error("Exception occured in EPGMobileService:scheduleRequest!");
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }

        scheduleMap.put("RETCODE", retCode);
        scheduleMap.put("RETMSG", retMsg);

        if (EPGSysLogger.isDebug()) {

            StringBuffer sb = new StringBuffer(128);
            sb.append("ret_code=");
            sb.append(retCode);
            sb.append("\nret_msg = ");
            sb.append(retMsg);
            sb.append("\nExit Func EPGMobileService[scheduleRequest]");
            EPGSysLogger.debug(sb.toString());
        }

        return scheduleMap;

    }

    /**
     * Looks up the channel id for a channel number, or -1 if none is found.
     */
    private int getChannelIdByChanNum(int chanNum) {
        Condition condition = null;
        // When the system parameter isArrangeChannel is 1, the number is matched against
        // contentIndex among records with mxlFlag 1; otherwise it is matched against channelIndex.
        if (1 == CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel()) {
            Condition tempCondition = Conditions.eqCondition("mxlFlag", 1);
            condition = Conditions.andCondition(tempCondition, Conditions.eqCondition("contentIndex", chanNum));
        }
        else {
            condition = Conditions.eqCondition("channelIndex", chanNum);
        }

        DataChannelImplHelp chaHelp = DataChannelImplHelp.getInstance();
        ParamsChanBrower params = new ParamsChanBrower();
        // The browse parameters restrict the query to the user business domain "1".
        params.setUserBizDomains(new String[] { "1" });
        // The helper returns [count map, records]; only the first record is used, and -1 comes
        // back when either part is missing or the record's id is null. A non-numeric id makes
        // parseInt throw to the caller.
        List list = chaHelp.getChanList(condition, params, ParamsPageQuery.DEFAULT, null);

        if (null != list) {
            if (2 == list.size()) {
                List recordList = (List) list.get(1);
                if (null != recordList && !recordList.isEmpty()) {
                    Channel content = (Channel) recordList.get(0);
                    String chanId = content.getContentId();
                    if (null == chanId) {
                        EPGSysLogger.error("getChannelIDByIndex error with channelIndex=" + chanNum);
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger.debug("Exit func[getChannelIdByChanNum] with result=-1");
                        }

                        return -1;
                    }
                    else {
                        int result = Integer.parseInt(chanId);
                        return result;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Searches VODs by lang1 name within the user's areas and returns one page of results. Without
     * bsFlag the results come from getVodDetailForCSSearch, keyed by foreign serial numbers; with
     * any bsFlag they come from getVodDetailFor21CNSearch, which needs hostPort as a numeric
     * string. TotalCount counts all matches and SearchCount the page.
     */
    public HashMap contentSearch(HashMap map) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter Func[contentSearch], %s", JSONObject.fromObject(map).toString()));
        }

        String userToken = (String) map.get("userToken");
        String type = (String) map.get("type");
        String keyString = (String) map.get("keyString");
        String searchCountStr = (String) map.get("searchCount");
        String offsetStr = (String) map.get("offset");
        String bsFlag = (String) map.get("bsFlag");
        String hostIp = (String) map.get("hostIp");
        String hostPort = (String) map.get("hostPort");
        // areaIds must be a String[] here, unlike getCategoryListByParentID which reads a
        // bracketed string under the same key.
        String areaIds[] = (String[]) map.get("areaIds");
        String userId = (String) map.get("userId");
        List favoriteList = (List) map.get("USERFAVORITE");

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter Func EPGMobileService[contentSearch]");
            sb.append("\nuserToken = ");
            sb.append(userToken);
            sb.append("\ntype = ");
            sb.append(type);
            sb.append("\nkeyString = ");
            sb.append(keyString);
            sb.append("\nsearchCountStr = ");
            sb.append(searchCountStr);
            sb.append("\noffset = ");
            sb.append(offsetStr);
            sb.append("\nuserId = ");
            sb.append(userId);
            EPGSysLogger.debug(sb.toString());
        }

        HashMap contentMap = new HashMap();

        String retCode = "9999";

        String retMsg = "";
        try {
            // Missing paging values return at once with RETCODE "9999" and no UserToken or lists;
            // the puts after the catch are skipped by this return.
            if (null == searchCountStr || null == offsetStr) {
                contentMap.put("RETCODE", retCode);
                contentMap.put("RETMSG", "searchCuntStr or offsetStr is null");
                return contentMap;
            }

            int searchCount = Integer.parseInt(searchCountStr);
            int offset = Integer.parseInt(offsetStr);

            // A searchCount of 0 is handed to getSubList as -1 with offset 0.
            if (0 == searchCount) {
                searchCount = -1;
                offset = 0;
            }

            List contentList = null;
            List subContentList = new ArrayList();
            if (null == bsFlag) {
                contentList = getVodDetailForCSSearch(keyString, hostIp, hostPort, favoriteList, areaIds);
            }
            else {
                contentList = getVodDetailFor21CNSearch(keyString, 1, null, hostIp, Integer.parseInt(hostPort), areaIds);
            }
            if (null != contentList) {
                subContentList = EPGUtil.getSubList(offset, searchCount, contentList);
            }

            retCode = "0";

            retMsg = "Get content search completed";

            contentMap.put("UserToken", userToken);

            contentMap.put("SearchCount", String.valueOf(subContentList.size()));

            // A null result list, from no match or from a VOD without a category, reports
            // TotalCount "0" and an empty ContentList.
            contentMap.put("TotalCount", String.valueOf(null == contentList ? "0" : contentList.size()));

            contentMap.put("ContentList", subContentList);

        } catch (Exception e) {
            retMsg = "Unknown Exception";
            EPGSysLogger.error("Exception occured in EPGMobileService:contentSearch!");
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }

        contentMap.put("RETCODE", retCode);
        contentMap.put("RETMSG", retMsg);
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("ret_code=");
            sb.append(retCode);
            sb.append("\nret_msg = ");
            sb.append(retMsg);
            sb.append("\nExit Func EPGMobileService[contentSearch]");
            EPGSysLogger.debug(sb.toString());
        }

        return contentMap;
    }

    /**
     * Maps matched VODs to search entries with foreign serial numbers, lang1 text, the category of
     * their publish relations and an absolute mini poster URL. If any matched VOD has no category
     * the whole method returns null, dropping entries already built; no match at all gives an
     * empty list.
     */
    private List<HashMap> getVodDetailForCSSearch(String vodName, String hostIp, String hostPort, List favoriteList, String areaIds[]) {
        List retList = new ArrayList();

        List<VOD> vodList = buildVodList(vodName, areaIds);
        HashMap tmpMap = null;
        if (vodList != null && !vodList.isEmpty()) {
            VOD vod = null;
            for (int i = 0; i < vodList.size(); i++) {
                vod = vodList.get(i);
                tmpMap = new HashMap();
                tmpMap.put("ContentID", vod.getForeignSn());
                // Sequence is the 1-based position among all matches.
                tmpMap.put("Sequence", String.valueOf(i + 1));
                tmpMap.put("Name", vod.getNamelang1());
                tmpMap.put("Desc", vod.getDescriptionlang1());

                Category category = EPGUtil.getCategory4PublishRelation(vod.getPublishRelations());
                if (null == category) {
                    return null;
                }
                else {
                    // ColumnID is converted to the category's foreign serial number to match the
                    // CS id form of ContentID.
                    tmpMap.put("ColumnID", EPGUtil.getForeignSNByCategoryID(category.getContentId()));
                    tmpMap.put("ColumnName", category.getNamelang1());
                }
                // ProduceDate carries the VOD start time, as in the other list builders.
                tmpMap.put("ProduceDate", vod.getStartTime());

                String picPath = EPGUtil.getFirstPoster("1", vod.getPosters());
                if (null != picPath && picPath.length() > 6) {
                    picPath = "http://" + hostIp + ':' + hostPort + "/EPG/jsp/" + picPath.substring(6);
                }
                tmpMap.put("MiniPicURI", picPath);
                tmpMap.put("RecmFlg", String.valueOf(vod.getIsRecommend()));
                tmpMap.put("FavoriteFlg", EPGUtil.isFavorite(favoriteList, vod.getContentId()));
                retList.add(tmpMap);
            }
            return retList;
        }
        else {
            return retList;
        }
    }

    /**
     * Pages the displayable contents of column columnId. getContentListByCategoryID builds the
     * full list; a missing ResultList, as when the column is unknown or holds nothing, gives
     * TotalCount "0", an empty page and a null GrandParentColumnID. Non-numeric paging values end
     * in the catch with RETCODE "9999".
     */
    public HashMap getContentList(HashMap map, UserProfile profile) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter Func[getContentList], %s", map));

        }

        String userToken = (String) map.get("userToken");
        String columnId = (String) map.get("columnId");
        String contentCountStr = (String) map.get("contentCount");
        String offsetStr = (String) map.get("offset");
        String hostIp = (String) map.get("hostIp");
        String hostPort = (String) map.get("hostPort");

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter Func EPGMobileService[getContentList]");
            sb.append("\nuserToken = ");
            sb.append(userToken);
            sb.append("\ncolumnId = ");
            sb.append(columnId);
            sb.append("\noffset = ");
            sb.append(offsetStr);
            sb.append("\ncontentCount = ");
            sb.append(contentCountStr);
            EPGSysLogger.debug(sb.toString());
        }

        HashMap retMap = new HashMap();
        String retCode = "9999";
        String retMsg = "";

        try {
            int offset = Integer.parseInt(offsetStr);
            int contentCount = Integer.parseInt(contentCountStr);

            // A contentCount of 0 is handed to getSubList as -1 with offset 0.
            if (0 == contentCount) {
                contentCount = -1;
                offset = 0;
            }

            // Language 1 is passed, so names, descriptions and column names are the lang1 fields.
            HashMap returnMap = getContentListByCategoryID(columnId, 1, hostIp, hostPort, map, profile);
            List retList = (List) returnMap.get("ResultList");
            List subList = new ArrayList();

            if (null != retList) {
                subList = EPGUtil.getSubList(offset, contentCount, retList);
            }
            else {
                retList = new ArrayList();
            }

            retCode = "0";

            retMsg = "Get content list completed";

            retMap.put("UserToken", userToken);
            retMap.put("TotalCount", String.valueOf(retList.size()));
            retMap.put("ContentList", subList);
            retMap.put("ContentCount", String.valueOf(subList.size()));

            retMap.put("GrandParentColumnID", returnMap.get("GrandParentId"));
            retMap.put("AncestorColumnID", "-1");
        } catch (Exception e) {
            retMsg = "Unknown Exception";
            EPGSysLogger.error("Exception occured in EPGMobileService:getContentList!");
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }

        retMap.put("RETCODE", retCode);
        retMap.put("RETMSG", retMsg);
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("ret_code=");
            sb.append(retCode);
            sb.append("\nret_msg = ");
            sb.append(retMsg);
            sb.append("\nExit Func EPGMobileService[getContentList]");
            EPGSysLogger.debug(sb.toString());
        }

        return retMap;
    }

    /**
     * Resolves the column the same way as getCategoryListByParentID, then loads the contents
     * published under it and keeps only VODs with a mobile-playable media file and channels other
     * than content type 5 with one. Any failure to resolve the column or find contents returns an
     * empty map; otherwise the map holds ResultList and GrandParentId. Entries use foreign serial
     * numbers in CS mode and codes otherwise.
     */
    private HashMap getContentListByCategoryID(String columnId, int lang, String hostIp, String hostPort, HashMap map, UserProfile profile) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func EPGMobileService[getContentListByCategoryID]");

        }

        // Here areaIds is read as a String[] and handed to CategoryFilter as it is.
        String[] areaIds = (String[]) map.get("areaIds");
        String userGroupId = (String) map.get("userGroupId");
        String isCS = (String) map.get("isCS");
        List favoriteList = (List) map.get("USERFAVORITE");
        HashMap retMap = new HashMap();
        ArrayList resultList = new ArrayList();

        DataCategoryImplHelp dataHelp = DataCategoryImplHelp.getInstance();
        List retList = null;
        Condition idCondition = null;

        if ("1".equals(isCS)) {
            idCondition = Conditions.eqCondition("foreignSn", columnId);
            retList = dataHelp.getCategoryList(idCondition, profile, -1, -1);
        }
        else {
            Category result = (Category) CommonUtil.getDataSource().getItem(columnId, Category.class);
            if (null != result) {
                CategoryFilter filter = new CategoryFilter(areaIds, userGroupId, new String[] { "1" });
                boolean mark = filter.accept(result);
                if (mark) {
                    List list = new ArrayList();
                    list.add(result);
                    retList = new ArrayList();
                    // The caller's map gets COUNTTOTAL and RETCODE and serves as element 0,
                    // matching the shape the helper returns in CS mode.
                    map.put("COUNTTOTAL", 1);
                    map.put("RETCODE", 0);
                    retList.add(map);
                    retList.add(list);
                }
            }
        }

        if (null == retList || retList.isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("This category is no exist:" + columnId);
                EPGSysLogger.debug("Exit Func EPGMobileService[getContentListByCategoryID]");
            }
            return retMap;
        }

        List<Category> categoryList = (List<Category>) retList.get(1);

        if (null == categoryList || categoryList.isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("This category is no exist");
                EPGSysLogger.debug("Exit Func EPGMobileService[getContentListByCategoryID]");
            }

            return retMap;
        }

        Category category = categoryList.get(0);
        if (category == null) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("This category is no exist");
                EPGSysLogger.debug("Exit Func EPGMobileService[getContentListByCategoryID]");
            }

            return retMap;
        }

        // Contents are selected by categoryId equal to the resolved category's content id, so CS
        // and non-CS requests reach the same records.
        Condition pubCondition = Conditions.eqCondition("categoryId", category.getContentId());

        // The strategy id is read only for the debug log; the profile itself goes to
        // getContentsList.
        int userMultiMixStrategyId = profile.getUserMultiMixStrategyId();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("userMultiMixStrategyId=" + userMultiMixStrategyId);
        }
        List searchList = dataHelp.getContentsList(pubCondition, -1, -1, profile);

        // Anything other than a two-element result with a non-empty record list is treated as a
        // column without content.
        if (null == searchList || 2 != searchList.size() || null == searchList.get(1) || ((List) searchList.get(1)).isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("This subject has no content.");
                EPGSysLogger.debug("Exit Func EPGMobileService[getContentListByCategoryID]");
            }

            return retMap;
        }

        List<Content> recordLists = (List<Content>) searchList.get(1);
        HashMap tmpMap = null;
        for (int i = 0 ; i < recordLists.size(); i++) {
            tmpMap = null;
            // Null records are skipped without an entry, and Sequence of later entries still
            // counts them.
            if (null == recordLists.get(i)) {
                continue;
            }
            // isVodContent takes the type string while isChannelContent needs it parsed to int; a
            // record that is neither adds no entry.
            if (EPGUtil.isVodContent(recordLists.get(i).getContentType())) {
                VOD vod = (VOD) recordLists.get(i);
                // A VOD is listed only if it has a media file of definition 20, 15 or 11.
                if (!checkVODMobilePlayUrl(vod.getVodMediaFiles())) {
                    continue;
                }
                tmpMap = new HashMap();
                if ("1".equals(isCS)) {
                    tmpMap.put("ContentID", vod.getForeignSn());
                }
                else {
                    tmpMap.put("ContentID", vod.getCode());
                }
                tmpMap.put("ColumnID", columnId);
                // Sequence is the position in the unfiltered record list, so skipped records leave
                // gaps in the numbering.
                tmpMap.put("Sequence", String.valueOf(i + 1));
                // ProduceDate carries the VOD start time.
                tmpMap.put("ProduceDate", vod.getStartTime());

                if (lang == 2) {
                    tmpMap.put("Name", vod.getNamelang2());
                    tmpMap.put("Desc", vod.getDescriptionlang2());
                    tmpMap.put("ColumnName", category.getNamelang2());
                }
                else {
                    tmpMap.put("Name", vod.getNamelang1());
                    tmpMap.put("Desc", vod.getDescriptionlang1());
                    tmpMap.put("ColumnName", category.getNamelang1());
                }

                String picPath = EPGUtil.getFirstPoster("1", vod.getPosters());
                tmpMap.put("MiniPicURIBS", picPath);

                if (null != picPath && picPath.length() > 6) {
                    picPath = "http://" + hostIp + ':' + hostPort + "/EPG/jsp/" + picPath.substring(6);
                }
                tmpMap.put("MiniPicURI", picPath);

                tmpMap.put("RecmFlg", String.valueOf(vod.getIsRecommend()));
                tmpMap.put("FavoriteFlg", EPGUtil.isFavorite(favoriteList, vod.getContentId()));

            }
            else if (EPGUtil.isChannelContent(Integer.parseInt(recordLists.get(i).getContentType()))) {
                Channel channel = (Channel) recordLists.get(i);
                // Channels of content type 5 are left out of the list.
                if (5 == Integer.parseInt(channel.getContentType())) {
                    continue;
                }
                // A channel is listed only with a domain-"1" media file of definition 20, 15 or
                // 11.
                if (!checkChannelMobilePlayUrl(channel.getChannelMediaFiles())) {
                    continue;
                }
                tmpMap = new HashMap();

                if ("1".equals(isCS)) {
                    tmpMap.put("ContentID", channel.getForeignSn());
                }
                else {
                    tmpMap.put("ContentID", channel.getCode());
                }

                tmpMap.put("ColumnID", columnId);
                tmpMap.put("Sequence", String.valueOf(i + 1));

                if (lang == 2) {
                    tmpMap.put("Name", channel.getNamelang2());
                    tmpMap.put("Desc", channel.getDescriptionlang2());
                    tmpMap.put("ColumnName", category.getNamelang2());
                }
                else {
                    tmpMap.put("Name", channel.getNamelang1());
                    tmpMap.put("Desc", channel.getDescriptionlang1());
                    tmpMap.put("ColumnName", category.getNamelang1());
                }

                String picPath = EPGUtil.getFirstPoster("1", channel.getPosters());
                tmpMap.put("MiniPicURIBS", picPath);

                if (null != picPath && picPath.length() > 6) {
                    picPath = "http://" + hostIp + ':' + hostPort + "/EPG/jsp/" + picPath.substring(6);
                }
                tmpMap.put("MiniPicURI", picPath);

                // Channel entries always carry RecmFlg and FavoriteFlg "0", unlike VOD entries
                // which look up the favourite list.
                tmpMap.put("RecmFlg", "0");
                tmpMap.put("FavoriteFlg", "0");
            }
            if (null != tmpMap) {
                resultList.add(tmpMap);
            }
        }
        retMap.put("ResultList", resultList);

        // GrandParentId is converted to a foreign serial number in CS mode to match the entry ids.
        if ("1".equals(isCS)) {
            retMap.put("GrandParentId", EPGUtil.getForeignSNByCategoryID(category.getParentCategoryId()));
        }
        else {
            retMap.put("GrandParentId", category.getParentCategoryId());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func EPGMobileService[getContentListByCategoryID]");
        }

        return retMap;
    }

    /**
     * Returns true when at least one media file has definition 20, 15 or 11, the three definitions
     * the mobile detail builders turn into URLs; a null or empty array gives false. The loop does
     * not stop at the first hit, so every other definition is logged at debug level.
     */
    private boolean checkVODMobilePlayUrl(VODMediaFile[] vodMediaFiles) {
        boolean ret = false;
        if (null != vodMediaFiles && 0 != vodMediaFiles.length) {
            for (int i = 0; i < vodMediaFiles.length; i++) {
                switch (vodMediaFiles[i].getDefinition()) {
                case 20:
                case 15:
                case 11:
                    ret = true;
                    break;
                default:
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug(new StringBuilder().append("VODMediaFile[").append(vodMediaFiles[i].getMediaID()).append("] DEFINITION[")
                                .append(vodMediaFiles[i].getDefinition()).append("] IS NOT IN [").append(20).append(",").append(15).append(",").append(
                                        11).append("]").toString());
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Like checkVODMobilePlayUrl, but a channel media file counts only when
     * CommonUtil.domainAccept accepts its business domains for "1"; files failing that test are
     * skipped before their definition is looked at.
     */
    private boolean checkChannelMobilePlayUrl(ChannelMediaFile[] channelMediaFiles) {
        boolean ret = false;
        if (null != channelMediaFiles && 0 != channelMediaFiles.length) {
            for (int i = 0; i < channelMediaFiles.length; i++) {
                if (!CommonUtil.domainAccept(channelMediaFiles[i].getBizDomains(), "1")) {
                    continue;
                }
                switch (channelMediaFiles[i].getDefinition()) {
                case 20:
                case 15:
                case 11:
                    ret = true;
                    break;
                default:
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * TVOD schedule for a channel number and day: delegates to the map-based
     * getLiveOrRecScheduleList with playType 4.
     */
    public HashMap getScheduleList(HashMap map) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter Func[getScheduleList], %s", map));

        }
        return getLiveOrRecScheduleList(map, 4);
    }

    /**
     * Returns the TVOD playbills of one day for a channel. A missing channel gives null, which the
     * caller turns into an empty schedule; a channel without both isTVOD and tvod equal to 1 gives
     * an empty list, as does a day outside the look-back window.
     */
    @ParamIdentity({"channelId", "startDateStr", "lang", "userId", "isCS"})
    private ArrayList getScheduleList(int channelId, String startDateStr, int lang, String userId, String isCS) {
        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder.buildMethodLog("getScheduleList", new Object[] { channelId, startDateStr, lang, userId,isCS });
            EPGSysLogger.debug(logString);
        }
        ArrayList retList = new ArrayList();
        Channel chanInfo = (Channel) CommonUtil.getDataSource().getItem(String.valueOf(channelId), Channel.class);
        if (null == chanInfo) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("This Channel Program doesn't exist!");
            }
            return null;
        }
        int isTVOD = chanInfo.getIsTVOD();
        // The tvod field must be a numeric string; parseInt throws otherwise, ending the caller in
        // RETCODE "9999".
        int tvodStatus = Integer.parseInt(chanInfo.getTvod());
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        // number of days of playbill that can be looked back on
        int playBillLen = epgParam.getPlayBillLen();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("playBillLen = " + playBillLen);

        }
        // The day string, in yyyyMMdd form, is widened to its first and last second for the
        // overlap test.
        String startDateBegin = startDateStr + "000000";
        String startDateEnd = startDateStr + "235959";

        String sBeginTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");

        if ((isTVOD != 1) || (tvodStatus != 1)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("This\u3000Channel Program is not TVOD!");
            }
            return retList;
        }
        else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("This\u3000Channel Program is TVOD!");
            }
            // The window starts playBillLen days before now at the current time of day: with
            // playBillLen 3 and a call at noon, the day three days back starts at 000000, before
            // the window start, and is rejected, while the day two back passes; today passes
            // unless called at exactly 000000.
            String sBeginTimeNew = StringDateUtil.adjustDay(sBeginTime, -1 * playBillLen);
            // the queried day must lie inside the look-back window and before now
            if ((startDateBegin.compareTo(sBeginTimeNew) >= 0) && (startDateBegin.compareTo(sBeginTime) < 0)) {
                retList = getLiveOrRecScheduleList(channelId, startDateBegin, startDateEnd, 1, 4,
                        userId, isCS);
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Func [getScheduleList(int channelId,String startDateStr,int lang)]");
                }
                return retList;
            }
            else {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Query time is not available!");
                }
                return retList;
            }
        }
    }

    /**
     * Lists the TVOD channels published under column columnId, one page at a time. Contents come
     * from getContentsList with a profile built from request; only channel-type records with
     * isTVOD 1 are kept, keyed by code with the user channel index as Sequence. An unknown column
     * or an unusable helper result returns from inside the try, so the map comes back without
     * RETCODE or RETMSG.
     */
    public HashMap getScheduleChanList(HashMap map) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter Func[getScheduleChanList], %s", map));

        }

        String userToken = (String) map.get("userToken");
        String columnId = (String) map.get("columnId");
        String offsetStr = (String) map.get("offset");
        String contentCountStr = (String) map.get("contentCount");
        String hostIp = (String) map.get("hostIp");
        String hostPort = (String) map.get("hostPort");
        List favoriteList = (List) map.get("USERFAVORITE");

        HashMap scheduleChanMap = new HashMap();

        String retCode = "9999";
        String retMsg = "";
        try {
            int offset = Integer.parseInt(offsetStr);
            int contentCount = Integer.parseInt(contentCountStr);

            // A contentCount of 0 is handed to getSubList as -1 with offset 0.
            if (0 == contentCount) {
                contentCount = -1;
                offset = 0;
            }

            ArrayList resultList = new ArrayList();

            Category category = (Category) CommonUtil.getDataSource().getItem(columnId, Category.class);

            // lang is fixed at 1, so names and descriptions come from the lang1 fields.
            int lang = 1;
            if (null == category) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("This category is no exist");
                    EPGSysLogger.debug("Exit Func EPGMobileService[getScheduleChanList]");
                }
                return scheduleChanMap;
            }
            String parentId = category.getParentCategoryId();

            DataCategoryImplHelp dataCategoryHelp = DataCategoryImplHelp.getInstance();
            Condition condition = Conditions.eqCondition("categoryId", columnId);
            UserProfile userProfile = new UserProfile(request);
            List retList = dataCategoryHelp.getContentsList(condition, -1, -1, userProfile);
            // The helper result must be exactly [count map, records]; anything else returns the
            // empty map.
            if (null == retList || retList.isEmpty() || retList.size() != 2) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("This content is no exist");
                    EPGSysLogger.debug("Exit Func EPGMobileService[getContentListByCategoryID]");
                }
                return scheduleChanMap;
            }

            List<Content> recordLists = (List<Content>) retList.get(1);
            HashMap tmpMap = null;

            Channel channel = null;
            for (int i = 0; i < recordLists.size(); i++) {
                Content content = recordLists.get(i);
                // Records are kept only when non-null and of a channel content type; VODs and
                // other types in the column are skipped.
                if (null != content && EPGUtil.isChannelContent(Integer.parseInt(content.getContentType()))) {
                    channel = (Channel) content;
                    tmpMap = new HashMap();
                    // Only the channel's isTVOD flag is checked here, not its tvod status as in
                    // getScheduleList.
                    if (channel.getIsTVOD() == 1) {
                        tmpMap.put("ContentID", channel.getCode());
                        tmpMap.put("Sequence", channel.getUserChannelIndex());

                        if (lang == 2) {
                            tmpMap.put("Name", channel.getNamelang2());
                            tmpMap.put("Desc", channel.getDescriptionlang2());
                        }
                        else {
                            tmpMap.put("Name", channel.getNamelang1());
                            tmpMap.put("Desc", channel.getDescriptionlang1());
                        }

                        String picPath = EPGUtil.getFirstPoster("1", channel.getPosters());
                        tmpMap.put("MiniPicURIBS", picPath);

                        if (null != picPath && picPath.length() > 6) {
                            picPath = "http://" + hostIp + ':' + hostPort + "/EPG/jsp/" + picPath.substring(6);
                        }
                        tmpMap.put("MiniPicURI", picPath);

                        tmpMap.put("RecmFlg", String.valueOf("0"));
                        tmpMap.put("FavoriteFlg", EPGUtil.isFavorite(favoriteList, channel.getContentId()));
                        resultList.add(tmpMap);
                    }
                }
            }
            // ParentId is the parent of the column itself, set before the page is cut.
            scheduleChanMap.put("ParentId", parentId);
            List subList = EPGUtil.getSubList(offset, contentCount, resultList);
            retCode = "0";

            retMsg = "Get content list completed";

            scheduleChanMap.put("UserToken", userToken);

            scheduleChanMap.put("TotalCount", String.valueOf(resultList.size()));

            scheduleChanMap.put("ContentList", subList);
        } catch (Exception e) {
            retMsg = "Unknown Exception";
            EPGSysLogger.error("Exception occured in EPGMobileService:getScheduleChanList!");
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }

        scheduleChanMap.put("RETCODE", retCode);
        scheduleChanMap.put("RETMSG", retMsg);
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("ret_code=");
            sb.append(retCode);
            sb.append("\nret_msg = ");
            sb.append(retMsg);
            sb.append("\nExit Func EPGMobileService[getScheduleChanList]");
            EPGSysLogger.debug(sb.toString());
        }

        return scheduleChanMap;

    }

    /**
     * Pages the user's unexpired subscriptions taken from the SERORDERINFO entry. qryOrder builds
     * the full list first, so a null subscription object gives totals of "0" rather than an error;
     * a productCount of 0 means offset 0 and count -1. Non-numeric paging values end in RETCODE
     * "9999".
     */
    public HashMap queryOrderList(HashMap map) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter Func[queryOrderList], %s", map));
        }

        String productCount = (String) map.get("productCount");
        String offset = (String) map.get("offset");
        UserSubscribe userSubscribe = (UserSubscribe) map.get("SERORDERINFO");

        HashMap orderMap = new HashMap();
        String retCode = "9999";
        String retMsg = "";

        try {
            // Language 1 is passed, so product names and descriptions are the lang1 fields.
            ArrayList productList = qryOrder(userSubscribe, 1);
            int productCountInt = Integer.parseInt(productCount);
            int offetInt = Integer.parseInt(offset);
            if (0 == productCountInt) {
                productCountInt = -1;
                offetInt = 0;
            }
            List retList = EPGUtil.getSubList(offetInt, productCountInt, productList);
            orderMap.put("ProductList", retList);
            orderMap.put("ProductCount", String.valueOf(retList.size()));
            orderMap.put("TotalCount", String.valueOf(productList.size()));
            retCode = "0";
            retMsg = "Query order list completed";
        } catch (Exception e) {
            retMsg = "Unknown Exception";
            EPGSysLogger.error("Exception occured in EPGMobileService:queryOrderList!");
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }

        orderMap.put("RETCODE", retCode);
        orderMap.put("RETMSG", retMsg);

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("ret_code=");
            sb.append(retCode);
            sb.append("\nret_msg = ");
            sb.append(retMsg);
            sb.append("\nExit Func EPGMobileService[queryOrderList]");
            EPGSysLogger.debug(sb.toString());
        }

        return orderMap;
    }

    /**
     * Turns monthly and pay-per-view subscriptions into product maps, dropping those whose end
     * time is not after the current date. Product name, description, fee and purchase type are
     * added only when the product record exists; otherwise an entry carries just ProductID,
     * PurchaseTime and ExpireTime. Monthly entries come first, then pay-per-view ones, each in
     * list order.
     */
    private ArrayList qryOrder(UserSubscribe userSubscribe, int lang) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter Func EPGMobileService[qryorder]");
            EPGSysLogger.debug(sb.toString());
        }

        HashMap tmpMap = null;
        Product product = null;
        Content content = null;
        ArrayList searchOrderResult = new ArrayList();

        if (null != userSubscribe) {

            // End times are compared with this value as strings, so they must share its format for
            // the expiry check to order correctly.
            String currdate = DateUtilities.getCurrDate();

            List<MonthInfoItem> orderList = null;
            List<PPVInfoItem> perTimeOrderList = null;
            if (null != userSubscribe.getMonthInfoList()) {
                orderList = userSubscribe.getMonthInfoList();
                Iterator monthIterator = orderList.iterator();
                while (monthIterator.hasNext()) {
                    MonthInfoItem item = (MonthInfoItem) monthIterator.next();
                    // skip expired subscriptions
                    if (item.getSerEndTime().compareTo(currdate) <= 0) {
                        continue;
                    }
                    tmpMap = new HashMap();
                    tmpMap.put("ProductID", item.getProductId());

                    product = (Product) CommonUtil.getDataSource().getItem(item.getProductId(), Product.class);
                    if (null != product) {
                        if (1 == lang) {
                            tmpMap.put("ProductName", product.getProductNamelang1());
                            tmpMap.put("ProductDesc", product.getProductIntrolang1());
                        }
                        else {
                            tmpMap.put("ProductName", product.getProductNamelang2());
                            tmpMap.put("ProductDesc", product.getProductIntrolang2());
                        }
                        // Monthly entries use the product fee as stored, without the scaling
                        // applied to pay-per-view products below.
                        tmpMap.put("Fee", product.getFee());
                        tmpMap.put("PurchaseType", String.valueOf(product.getProductType()));
                    }
                    tmpMap.put("PurchaseTime", item.getSerBeginTime());
                    tmpMap.put("ExpireTime", item.getSerEndTime());
                    searchOrderResult.add(tmpMap);
                }
            }

            if (null != userSubscribe.getPPVInfoList()) {
                content = null;
                perTimeOrderList = userSubscribe.getPPVInfoList();
                Iterator pertimeIterator = perTimeOrderList.iterator();
                while (pertimeIterator.hasNext()) {
                    PPVInfoItem item = (PPVInfoItem) pertimeIterator.next();
                    if (item.getEndTime().compareTo(currdate) <= 0) {
                        continue;
                    }
                    tmpMap = new HashMap();
                    tmpMap.put("ProductID", item.getProductId());

                    product = (Product) CommonUtil.getDataSource().getItem(item.getProductId(), Product.class);

                    // The pay-per-view price comes from the bought content, looked up by code: a
                    // VOD's price or a VAS's price, chosen by the item's content type; a missing
                    // content leaves fee null.
                    content = EPGUtil.getContentByCode(item.getContentId());
                    String fee = null;
                    if (EPGUtil.isContainsProgramType(EPGConstants.getCONTENT_TYPE_VOD_ARRAY(), item.getContentType()) && null != content) {
                        fee = ((VOD) content).getVodPrice();
                    }
                    else if (EPGUtil.isContainsProgramType(EPGConstants.getCONTENT_TYPE_VAS_ARRAY(), item.getContentType()) && null != content) {
                        fee = ((VAS) content).getVasPrice();

                    }
                    if (null != product) {
                        if (1 == lang) {
                            tmpMap.put("ProductName", product.getProductNamelang1());
                            tmpMap.put("ProductDesc", product.getProductIntrolang1());
                        }
                        else {
                            tmpMap.put("ProductName", product.getProductNamelang2());
                            tmpMap.put("ProductDesc", product.getProductIntrolang2());
                        }
                        // Without a content price, the product fee is scaled by 100 and truncated
                        // to int: fee "12.5" gives "1250". A non-numeric fee throws
                        // NumberFormatException, which queryOrderList catches.
                        if (StringUtils.isEmpty(fee)) {
                            tmpMap.put("Fee", String.valueOf((int) (Float.valueOf(product.getFee()).floatValue() * 100.0F)));
                        }
                        else {
                            tmpMap.put("Fee", fee);
                        }
                        tmpMap.put("PurchaseType", String.valueOf(product.getProductType()));
                    }
                    tmpMap.put("PurchaseTime", item.getStartTime());
                    tmpMap.put("ExpireTime", item.getEndTime());
                    searchOrderResult.add(tmpMap);
                }
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func EPGMobileService[qryOrder]");
        }
        return searchOrderResult;
    }

    /**
     * Returns one page of VODs for categoryId from getAdditiveVODList, each mapped by
     * buildVodDetail with codes as ids. TotalCount is the COUNTTOTAL the helper reports and
     * ContentCount the number of maps built; a result not shaped [count map, records] leaves both
     * at "0". hostPort, count, offset and lang must be Integers in reqMap, or the casts throw out
     * of the method.
     */
    public HashMap getTypeVodByOrder(HashMap reqMap) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter Func[getTypeVodByOrder], %s", JSONObject.fromObject(reqMap).toString()));
        }

        String categoryId = (String) reqMap.get("categoryId");
        String hostIP = (String) reqMap.get("hostIp");
        int hostPort = ((Integer) reqMap.get("hostPort")).intValue();
        int count = ((Integer) reqMap.get("count")).intValue();
        int offset = ((Integer) reqMap.get("offset")).intValue();
        String areaIds[] = (String[]) reqMap.get("areaIds");
        int lang = ((Integer) reqMap.get("lang")).intValue();
        UserProfile userProfile = new UserProfile(request);

        // Without areaIds, the array {"-1"} is passed to the query instead.
        String[] defaultAreaIds = new String[] { "-1" };
        if (null == areaIds) {
            areaIds = defaultAreaIds;
        }
        HashMap retMap = new HashMap();
        ArrayList resultList = new ArrayList();
        int totalCount = 0;

        DataCategoryImplHelp dateCategoryImplHelp = DataCategoryImplHelp.getInstance();
        // The helper receives type 4 and the content condition array {"0", "4"} as fixed values.
        String[] contentConditionArray = new String[] { String.valueOf(0), String.valueOf(4) };
        List innerList = dateCategoryImplHelp.getAdditiveVODList(categoryId, 4, contentConditionArray, areaIds, offset, count, 1, userProfile);

        if (null != innerList && innerList.size() == 2) {
            // Element 1 is removed before element 0 so the count map is still at index 0 when it
            // is taken.
            List tmp = (List) innerList.remove(1);

            HashMap countMap = (HashMap) innerList.remove(0);
            totalCount = ((Integer) countMap.get("COUNTTOTAL")).intValue();

            HashMap tmpMap = null;
            for (int i = 0; i < tmp.size(); i++) {
                VOD record = (VOD) tmp.get(i);
                // A null isCS makes buildVodDetail use codes and content ids rather than foreign
                // serial numbers.
                tmpMap = buildVodDetail(record, lang, hostIP, hostPort, null);
                if (null != tmpMap) {
                    resultList.add(tmpMap);
                }
            }
        }
        retMap.put("TotalCount", String.valueOf(totalCount));
        retMap.put("ContentCount", String.valueOf(resultList.size()));
        retMap.put("VodList", resultList);
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer("Exit method [getAllVodByOrder]");
            sb.append("\nTotalCount:" + totalCount);
            sb.append("\nContentCount:" + resultList.size());
            sb.append("\nVodList:" + resultList);
            EPGSysLogger.debug(sb.toString());
        }

        return retMap;
    }

    /**
     * Collects the episodes of every series published under columnId, newest ProduceDate first,
     * and returns one page with TotalCount counting all episodes. A content counts as a series
     * when its type is 10, 4 or 0 and its vodType is 1; each of its sitcom items is loaded as a
     * VOD and kept only if it has a mobile-playable media file. Series name, director and actor
     * come from the series record, so all its episodes share them.
     */
    public HashMap getSeriesNewFilmList(HashMap map) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter Func[getSeriesNewFilmList], %s", JSONObject.fromObject(map).toString()));
        }
        String userToken = (String) map.get("userToken");
        String hostIp = (String) map.get("hostIp");
        int hostPort = ((Integer) map.get("hostPort")).intValue();
        String columnId = (String) map.get("columnId");
        int count = ((Integer) map.get("count")).intValue();
        int offset = ((Integer) map.get("offset")).intValue();
        int lang = ((Integer) map.get("lang")).intValue();
        String areaIds[] = (String[]) map.get("areaIds");

        String[] defaultAreaIds = new String[] { "-1" };
        if (null == areaIds) {
            areaIds = defaultAreaIds;
        }

        HashMap retMap = new HashMap();
        String retCode = "0";
        String retMsg = "Get new films successed";
        String totalCount = "0";
        ArrayList allSubvodList = new ArrayList();
        List subvodList = new ArrayList();
        DataCategoryImplHelp dataCategoryHelp = DataCategoryImplHelp.getInstance();
        Condition condition = Conditions.eqCondition("categoryId", columnId);
        UserProfile userProfile = new UserProfile(request);
        // Contents are read with a profile built from request, not from the values in the map.
        List retList = dataCategoryHelp.getContentsList(condition, -1, -1, userProfile);
        // A result other than [count map, records] gives ResultCode "1" with an empty list and
        // TotalCount "0".
        if (null != retList && !retList.isEmpty() && retList.size() == 2) {
            List tempList = (List) retList.remove(1);
            retList.clear();
            if (null != tempList && !tempList.isEmpty()) {
                for (int i = 0; i < tempList.size(); i++) {
                    Content tempContent = (Content) tempList.get(i);
                    if (null != tempContent) {
                        int contentType = Integer.parseInt(tempContent.getContentType());
                        if ((contentType == 10) || (contentType == 4) || (contentType == 0)) {
                            VOD vod = (VOD) tempContent;
                            if (vod.getVodType() == 1) {
                                String superName = vod.getNamelang1();
                                if (lang == 2) {
                                    superName = vod.getNamelang2();
                                }
                                CastVODRelation castVodRelation[] = vod.getCastRelations();
                                // Role "1" yields the director names and role "0" the actor names,
                                // in the requested language.
                                String directName = EPGUtil.getRoleName(castVodRelation, lang, String.valueOf(1));
                                String actorName = EPGUtil.getRoleName(castVodRelation, lang, String.valueOf(0));
                                SitcomItem[] sitcoms = vod.getSitcomItems();
                                if (null != sitcoms && sitcoms.length > 0) {
                                    for (SitcomItem sci : sitcoms) {
                                        VOD record = (VOD) CommonUtil.getDataSource().getItem(sci.getItemId(), VOD.class);
                                        // One missing episode record ends the whole call with
                                        // null, not only this series.
                                        if (record == null) {
                                            return null;
                                        }
                                        VODMediaFile mediafiles[] = record.getVodMediaFiles();
                                        if (checkVODMobilePlayUrl(mediafiles)) {
                                            HashMap vodmap = new HashMap();
                                            // VodNum is the sitcom item's serial number, and
                                            // ContentID the episode's code.
                                            vodmap.put("VodNum", sci.getSerialNo());
                                            vodmap.put("ProduceDate", record.getStartTime());
                                            vodmap.put("ContentID", record.getCode());
                                            String picPath = EPGUtil.getFirstPoster("1", record.getPosters());
                                            vodmap.put("MiniPicURIBS", picPath);
                                            if (picPath != null && picPath.length() > 6) {
                                                picPath = "http://" + hostIp + ":" + hostPort + "/EPG/jsp/" + picPath.substring(6);
                                            }
                                            vodmap.put("MiniPicURI", picPath);
                                            vodmap.put("SuperName", superName);
                                            vodmap.put("ActorDisplay", actorName);
                                            vodmap.put("DirectoDisplay", directName);
                                            allSubvodList.add(vodmap);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

                // newest episodes first
                Collections.sort(allSubvodList, new Comparator() {
                    @Override
                    public int compare(Object obj1, Object obj2) {
                        // Dates compare as strings, so ProduceDate values must share one
                        // fixed-width form to sort by time; a pair with either date missing
                        // compares as equal.
                        if (obj1 instanceof HashMap && obj2 instanceof HashMap) {
                            String time1 = (String) ((HashMap) obj1).get("ProduceDate");
                            String time2 = (String) ((HashMap) obj2).get("ProduceDate");
                            if (null != time1 && null != time2) {
                                return time2.compareTo(time1);
                            }
                        }
                        return 0;
                    }
                });
                int contentCount = count;
                // count 0 becomes -1, but offset is kept as given, unlike the other paged methods
                // that also reset it to 0.
                if (count == 0) {
                    contentCount = -1;
                }
                subvodList = EPGUtil.getSubList(offset, contentCount, allSubvodList);
            }
            else {
                // A column whose record list is empty reports ResultCode "1"; TotalCount is still
                // filled below, as "0".
                retCode = "1";
                retMsg = "Get new films failed";
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("This subject has no content.");
                    EPGSysLogger.debug("Exit Func EPGMobileService[getContentListByCategoryID]");
                }
            }
        }
        else {
            retCode = "1";
            retMsg = "Get new films failed";
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("This content is no exist");
                EPGSysLogger.debug("Exit Func EPGMobileService[getContentListByCategoryID]");
            }
        }
        retMap.put("SeriesNewFilmList", subvodList);
        totalCount = String.valueOf(allSubvodList.size());

        retMap.put("ResultCode", retCode);
        retMap.put("ResultDesc", retMsg);
        retMap.put("UserToken", userToken);
        retMap.put("TotalCount", totalCount);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func[getSeriesNewFilmList]\n retMap = " + retMap);
        }

        return retMap;
    }

    /**
     * Given the code of one episode, lists every episode of its series. The episode's first sitcom
     * item names the series record; each item of the series is re-queried by content id limited to
     * the mobile definitions, and items without such a record are left out while Sequence keeps
     * their position. ResultCode becomes "0" only when the series has sitcom items; an unknown
     * code or a VOD without sitcom items returns "1" with no SeriesVodList.
     */
    public HashMap getSeriesAllVod(HashMap map) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter Func[getSeriesAllVod], %s", map));

        }

        String userToken = (String) map.get("userToken");
        String hostIp = (String) map.get("hostIp");
        int hostPort = ((Integer) map.get("hostPort")).intValue();

        String contentId = (String) map.get("contentId");
        int count = ((Integer) map.get("count")).intValue();
        int offset = ((Integer) map.get("offset")).intValue();
        int lang = ((Integer) map.get("lang")).intValue();
        List<FavoriteItem> favList = (List<FavoriteItem>) map.get("favList");

        String retCode = "1";
        String retMsg = "Get seires all vod failed";
        String totalCount = "0";
        HashMap retMap = new HashMap();

        // hostPort, count, offset and lang must be Integers in map, and favList may be null or a
        // list of favourites.
        Condition vodCondition = Conditions.eqCondition("code", contentId);
        Criteria criteria = new Criteria(VOD.class);
        criteria.setCondition(vodCondition);

        List<VOD> recordList = (List<VOD>) CommonUtil.getDataSource().getList(criteria);

        if (null != recordList && !recordList.isEmpty()) {
            VOD record = recordList.get(0);

            SitcomItem[] sitItems = record.getSitcomItems();
            if (null != sitItems && 0 < sitItems.length) {
                // the series the episode belongs to
                VOD suprecord = (VOD) CommonUtil.getDataSource().getItem(sitItems[0].getSitcomId(), VOD.class);
                if (null != suprecord) {
                    String supName = suprecord.getNamelang1();
                    if (lang == 2) {
                        supName = suprecord.getNamelang2();
                    }
                    // Director and actor text come from the series record and are shared by all
                    // its episodes.
                    String directName = EPGUtil.getRoleName(suprecord.getCastRelations(), lang, String.valueOf(1));
                    String actorName = EPGUtil.getRoleName(suprecord.getCastRelations(), lang, String.valueOf(0));
                    SitcomItem[] subVods = suprecord.getSitcomItems();
                    ArrayList retList = new ArrayList();

                    if (null != subVods && subVods.length > 0) {
                        for (int i = 0; i < subVods.length; i++) {
                            HashMap recordMap = new HashMap();
                            vodCondition = Conditions.eqCondition("contentId", subVods[i].getItemId());
                            // The definition filter uses EPGConstants.getDEFINITION_MOBILE(), so
                            // an episode without a mobile definition returns no record and is
                            // skipped.
                            Condition condition = Conditions.inCondition("definition", EPGConstants.getDEFINITION_MOBILE());
                            vodCondition = Conditions.andCondition(vodCondition, condition);
                            // The criteria object from the first query is reused with its
                            // condition replaced, so each iteration queries VOD by the new
                            // condition alone.
                            criteria.setCondition(vodCondition);
                            List<VOD> subrecordList = (List<VOD>) CommonUtil.getDataSource().getList(criteria);
                            VOD subrecord = null;

                            if (null != subrecordList && !subrecordList.isEmpty()) {
                                subrecord = subrecordList.get(0);
                            }

                            if (null != subrecord) {
                                recordMap.put("ContentID", subrecord.getCode());
                                // Sequence is the item's position in the series list, so skipped
                                // items leave gaps.
                                recordMap.put("Sequence", String.valueOf(i + 1));
                                recordMap.put("ProduceDate", subrecord.getStartTime());
                                recordMap.put("SuperName", supName);

                                recordMap.put("Desc", subrecord.getDescriptionlang1());// default Chinese
                                if (lang == 2) {
                                    recordMap.put("Desc", subrecord.getDescriptionlang2());// English
                                }
                                recordMap.put("Name", subrecord.getNamelang1());// default Chinese
                                if (lang == 2) {
                                    recordMap.put("Name", subrecord.getNamelang2());// English
                                }

                                recordMap.put("ActorDisplay", actorName);
                                recordMap.put("DirectoDisplay", directName);
                                recordMap.put("VodNum", subVods[i].getSerialNo());

                                String posterPath = EPGUtil.getFirstPoster("1", subrecord.getPosters());
                                recordMap.put("MiniPicURIBS", posterPath);
                                if (posterPath != null && posterPath.length() > 6) {
                                    posterPath = "http://" + hostIp + ":" + hostPort + "/EPG/jsp/" + posterPath.substring(6);
                                }
                                recordMap.put("MiniPicURI", posterPath);

                                recordMap.put("RecmFlg", String.valueOf(subrecord.getIsRecommend()));

                                recordMap.put("FavoriteFlg", EPGUtil.isFavorite(favList, subrecord.getContentId()));

                                retList.add(recordMap);
                            }
                        }

                        // count 0 becomes -1 while offset stays as given; TotalCount below counts
                        // all listed episodes before the cut.
                        if (count == 0) {
                            count = -1;
                        }
                        List subList = EPGUtil.getSubList(offset, count, retList);
                        retMap.put("SeriesVodList", subList);
                        totalCount = String.valueOf(retList.size());
                        retCode = "0";
                        retMsg = "Get seires all vod successed";
                    }
                    else {
                        // An empty sitcom list gives an empty SeriesVodList but keeps ResultCode
                        // "1".
                        retMap.put("SeriesVodList", new ArrayList());
                        EPGSysLogger.error("SuperVod's sitcoms[] is empty");
                    }
                    // ColumnId here is the category content id, not a foreign serial number,
                    // whatever the request.
                    Category category = EPGUtil.getCategory4PublishRelation(suprecord.getPublishRelations());
                    if (null != category) {
                        String columnName = category.getNamelang1();
                        if (lang == 2) {
                            columnName = category.getNamelang2();
                        }
                        retMap.put("ColumnId", category.getContentId());
                        retMap.put("ColumnName", columnName);
                    }
                    else {
                        retMap.put("ColumnId", "");
                        retMap.put("ColumnName", "");
                    }
                }
            }
        }

        retMap.put("ResultCode", retCode);
        retMap.put("ResultDesc", retMsg);
        retMap.put("UserToken", userToken);
        retMap.put("TotalCount", totalCount);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func[getSeriesAllVod]\n retMap = " + retMap);
        }

        return retMap;
    }

    /**
     * Builds the fields shared by VOD detail and list entries: ContentID, column id and name,
     * ProduceDate, Name and poster URLs. For a vodType 0 VOD that belongs to a series, the column
     * comes from the series record's publish relations and VodNum from the first sitcom item;
     * every other VOD uses its own publish relations. A missing category leaves the column fields
     * as empty strings, and a null VOD returns null.
     */
    private HashMap buildVodDetail(VOD vod, int lang, String hostIp, int hostPort, String isCS) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func EPGMobileService[buildVodDetail]");
        }

        if (vod == null) {
            return null;
        }

        HashMap result = new HashMap();
        if ("1".equals(isCS)) {
            result.put("ContentID", vod.getForeignSn());
        }
        else {
            result.put("ContentID", vod.getCode());
        }
        String columnId = "";
        String foreignSn = "";
        String columnNameLang1 = "";
        String columnNameLang2 = "";
        Category category = null;
        if (vod.getVodType() == 0) {
            SitcomItem[] sitcomItems = vod.getSitcomItems();
            if (null == sitcomItems || sitcomItems.length == 0) {
                category = EPGUtil.getCategory4PublishRelation(vod.getPublishRelations());

                if (null != category) {
                    foreignSn = category.getForeignSn();
                    columnId = category.getContentId();
                    columnNameLang1 = category.getNamelang1();
                    columnNameLang2 = category.getNamelang2();
                }
            }
            else {
                // an episode takes its column from the series it belongs to
                VOD superVod = (VOD) CommonUtil.getDataSource().getItem(sitcomItems[0].getSitcomId(), VOD.class);
                if (null != superVod) {
                    category = EPGUtil.getCategory4PublishRelation(superVod.getPublishRelations());

                    if (null != category) {
                        foreignSn = category.getForeignSn();
                        columnId = category.getContentId();
                        columnNameLang1 = category.getNamelang1();
                        columnNameLang2 = category.getNamelang2();
                    }
                }
                result.put("VodNum", sitcomItems[0].getSerialNo());
            }
        }
        else {
            category = EPGUtil.getCategory4PublishRelation(vod.getPublishRelations());

            if (null != category) {
                foreignSn = category.getForeignSn();
                columnId = category.getContentId();
                columnNameLang1 = category.getNamelang1();
                columnNameLang2 = category.getNamelang2();
            }
        }

        // ColumnID and ParentID always carry the same value, a foreign serial number in CS mode
        // and a content id otherwise.
        if ("1".equals(isCS)) {
            result.put("ColumnID", foreignSn);
            result.put("ParentID", foreignSn);
        }
        else {
            result.put("ColumnID", columnId);
            result.put("ParentID", columnId);
        }

        result.put("ProduceDate", vod.getStartTime());

        if (lang == 2) {
            result.put("Name", vod.getNamelang2());
            result.put("ColumnName", columnNameLang2);
        }
        else {
            result.put("Name", vod.getNamelang1());
            result.put("ColumnName", columnNameLang1);
        }

        String picPath = EPGUtil.getFirstPoster("1", vod.getPosters());
        // PostPicURIBS keeps the raw path while PostPicURI and MiniPicURI both get the absolute
        // URL.
        result.put("PostPicURIBS", picPath);
        if (null != picPath && picPath.length() > 6) {
            picPath = "http://" + hostIp + ':' + hostPort + "/EPG/jsp/" + picPath.substring(6);
        }
        result.put("PostPicURI", picPath);
        result.put("MiniPicURI", picPath);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func EPGMobileService[buildVodDetail]");
        }

        return result;
    }

    /**
     * Pages the mobile-playable channels of one SP. The SP must exist by spId; otherwise
     * ResultCode is "1" and SpName is empty. A count of 0 becomes -1 with offset 0, and an
     * exception from the channel query gives ResultCode "1" while SpName stays set.
     */
    public HashMap getChanListBySPID(String userToken, String spId, int count, int offset, String hostIP, int hostPort,
            UserProfile profile) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter EPGMobileService:Func[getChanListBySPID] \n userToken = " + userToken + " spId = "
                    + spId + " count = " + count + " offset = " + offset + " hostIP = " + hostIP + " hostPort = "
                    + hostPort);
        }
        HashMap retMap = new HashMap();
        String retCode = "0";
        String retMsg = "Get channelList order by SP successed";
        Condition condition = Conditions.eqCondition("spId", spId);
        Criteria criteria = new Criteria(SP.class);
        criteria.setCondition(condition);
        List<SP> recordList = (List<SP>) CommonUtil.getDataSource().getList(criteria);
        String spName = "";
        // Only the first SP with this id supplies the name.
        if (null != recordList && !recordList.isEmpty()) {
            SP spInfo = recordList.get(0);
            spName = spInfo.getSpName();
            try {
                if (0 == count) {
                    count = -1;
                    offset = 0;
                }
                ArrayList chanList = getChanListBySPID(userToken, spId, hostIP, hostPort, profile);
                List subList = EPGUtil.getSubList(offset, count, chanList);
                retMap.put("ChanList", subList);
                retMap.put("TotalCount", String.valueOf(chanList.size()));
                retMap.put("ChanCount", String.valueOf(subList.size()));
            } catch (Exception e) {
                retCode = "1";
                retMsg = "Get channelList order by SP failed";
                EPGSysLogger.error("Exception occured in EPGMobileService:getChanListBySPID!");
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
            }
        }
        else {
            retCode = "1";
            retMsg = "Get channelList order by SP failed";
            EPGSysLogger.error("Get sp info error in EPGMobileService:getChanListBySPID!");
        }
        retMap.put("SpName", spName);
        retMap.put("UserToken", userToken);
        retMap.put("ResultCode", retCode);
        retMap.put("ResultDesc", retMsg);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit EPGMobileService:Func[getChanListBySPID] \n retMap = " + retMap);
        }
        return retMap;
    }

    /**
     * Groups channels by SP: for every SP record it gathers the channel list through the private
     * getChanListBySPID and, when non-empty, stores it in ChanMap under the SP id and adds the
     * SP's id and name to SPList. SPs without channels appear in neither, and any exception gives
     * ResultCode "1" with whatever SPList and ChanMap entries were not yet put.
     */
    public HashMap getChanListOrderBySP(String userToken, String hostIP, int hostPort, UserProfile profile) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter EPGMobileService:Func[getChanListOrderBySP] \n userToken = " + userToken
                    + " hostIP = " + hostIP + " hostPort = " + hostPort);
        }
        HashMap retMap = new HashMap();
        String retCode = "0";
        String retMsg = "Get channelList order by SP successed";
        ArrayList spList = new ArrayList();
        HashMap chanMap = new HashMap();
        try {
            Criteria criteria = new Criteria(SP.class);
            List<SP> recordList = (List<SP>) CommonUtil.getDataSource().getList(criteria);
            if (null != recordList && !recordList.isEmpty()) {
                // A separate profile from request carries one SP id at a time so EPGUtil can
                // compute the mix strategy id for that SP; the value is also handed to
                // Channel.setCurrentMixStrategyId, last called with the final SP's value.
                UserProfile up = new UserProfile(request);
                for (SP spRecord : recordList) {
                    String spId = spRecord.getSpId();
                    up.setSPIDs(new String[] { spId });
                    int userMultiMixStrategyId = EPGUtil.getUserMultiMixStrategyId(up);
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("userMultiMixStrategyId" + userMultiMixStrategyId);
                    }
                    up.setUserMultiMixStrategyId(userMultiMixStrategyId);
                    Channel.setCurrentMixStrategyId(up.getUserMultiMixStrategyId());
                    // The channel query receives the profile argument, not the per-SP profile
                    // built above.
                    ArrayList tempChanList = getChanListBySPID(userToken, spId, hostIP, hostPort, profile);
                    if (null != tempChanList && tempChanList.size() > 0) {
                        chanMap.put(spId, tempChanList);
                        spList.add(getSPInfo2HashMap(spRecord));
                    }
                }
                // restore the user's own SP ids
                up.setSPIDs(up.getUserBKSPIDs());
            }
            retMap.put("SPList", spList);
            retMap.put("SPCount", String.valueOf(spList.size()));
            retMap.put("ChanMap", chanMap);
        } catch (Exception e) {
            retCode = "1";
            retMsg = "Get channelList order by SP failed";
            EPGSysLogger.error("Exception occured in EPGMobileService:getChanListOrderBySP");
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }
        retMap.put("UserToken", userToken);
        retMap.put("ResultCode", retCode);
        retMap.put("ResultDesc", retMsg);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit EPGMobileService:Func[getChanListOrderBySP] \n retMap = " + retMap);
        }
        return retMap;
    }

    /**
     * Queries channels by ANDing four conditions: the SP id, the browse condition from
     * ChanBrowseContent, the user's content group, and the profile's mix strategy id matched
     * against strategyIDs. Each record goes through getChanDetailForBS, whose null for missing,
     * type-5 or unplayable channels drops it. A result not shaped [count map, records] gives an
     * empty list.
     */
    private ArrayList getChanListBySPID(String userToken, String spId, String hostIP, int hostPort, UserProfile profile) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method [getChanListBySPID] \n  userToken = " + userToken + " spId = " + spId
                    + " hostIP = " + hostIP + " hostPort = " + hostPort);
        }
        ArrayList returnList = new ArrayList();
        Condition condition = Conditions.eqCondition("spID", spId);
        Condition chanCond = new ChanBrowseContent(profile.getRequest()).buildChanCondition(null, -1);
        condition = Conditions.andCondition(condition, chanCond);
        String userGroupId = profile.getUserGroupId();
        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));
        int userMultiMixStrategyId = profile.getUserMultiMixStrategyId();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("userMultiMixStrategyId=" + userMultiMixStrategyId);
        }
        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs", userMultiMixStrategyId);
        condition = Conditions.andCondition(condition, strategyIDsCon);
        List recordList = DataChannelImplHelp.getInstance()
                .getChanList(condition, new ParamsChanBrower(profile), ParamsPageQuery.DEFAULT, null);
        if (null != recordList && recordList.size() == 2) {
            recordList = (List) recordList.get(1);
            if (null != recordList && !recordList.isEmpty()) {
                for (int i = 0; i < recordList.size(); i++) {
                    Channel chanInfo = (Channel) recordList.get(i);
                    // Language 1 is passed, so names and descriptions are the lang1 fields, and
                    // hostPort is turned into a string for the URL prefix.
                    HashMap tempChanMap = getChanDetailForBS(chanInfo, 1, hostIP, String.valueOf(hostPort));
                    if (null != tempChanMap) {
                        returnList.add(tempChanMap);
                    }
                }
            }
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit method [getChanListBySPID] \n returnList = " + returnList);
            }
            return returnList;
        }
        return returnList;
    }

    /**
     * Reduces an SP record to its id and name for SPList.
     */
    private HashMap getSPInfo2HashMap(SP spInfo) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method [getSPInfo2HashMap] \n  spInfo = " + spInfo);
        }
        HashMap retMap = new HashMap();
        retMap.put("SpId", spInfo.getSpId());
        retMap.put("SpName", spInfo.getSpName());
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method [getSPInfo2HashMap] \n retMap = " + retMap);
        }
        return retMap;
    }

    /**
     * Returns one page of new films for a mobile user. The query condition ANDs the new-films
     * condition from VodBrowseContent, a definition in EPGConstants.getDEFINITION_MOBILE(), the
     * user's content group and the SP and business-domain condition; getLayoutContentByPosition
     * runs it with a profile loaded from the request map. Each record is mapped by buildVodDetail,
     * and hostPort, count, offset and lang must be Integers.
     */
    public HashMap getNewFilmList(HashMap reqMap) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter Func[getNewFilmList], %s", JSONObject.fromObject(reqMap).toString()));
        }

        String userToken = (String) reqMap.get("userToken");
        String hostIP = (String) reqMap.get("hostIp");
        int hostPort = ((Integer) reqMap.get("hostPort")).intValue();
        int count = ((Integer) reqMap.get("count")).intValue();
        int offset = ((Integer) reqMap.get("offset")).intValue();
        String isCS = (String) reqMap.get("isCS");
        UserSubscribe subscribeList = (UserSubscribe) reqMap.get("subscribeList");
        String loginOccasion = (String) reqMap.get("loginOccasion");
        String userBizDomains[] = (String[]) reqMap.get("bizDomain");
        String areaIds[] = (String[]) reqMap.get("areaIds");
        int lang = ((Integer) reqMap.get("lang")).intValue();

        // The profile is built from request, and its user group and SP ids are read before the map
        // values are loaded into it.
        UserProfile userProfile = new UserProfile(request);
        String userGroupId = userProfile.getUserGroupId();
        String[] spIds = userProfile.getSPIDs();

        // Without areaIds, the array {"-1"} is used for the profile's relation areas.
        String[] defaultAreaIds = new String[] { "-1" };
        if (null == areaIds) {
            areaIds = defaultAreaIds;
        }

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer("Enter method [getNewFilmList]");
            sb.append("\ncount:" + count);
            sb.append("\noffset:" + offset);
            sb.append("\nhostIP:" + hostIP);
            sb.append("\nhostPort:" + hostPort);
            sb.append("\nsubscribeList:" + subscribeList);
            sb.append("\nloginOccasion:" + loginOccasion);
            sb.append("\nuserBizDomains:" + StringUtil.arraysToString(userBizDomains));
            sb.append("\nareaIds:");
            for (int i = 0; i < areaIds.length; i++) {
                sb.append(areaIds[i] + ",");
            }
            sb.append("\nlang:" + lang);
            EPGSysLogger.debug(sb.toString());
        }

        HashMap retMap = new HashMap();
        ArrayList resultList = new ArrayList();

        int totalCount = 0;

        String retCode = "0";
        String retMsg = "Get new filmList successed";

        Condition resultCondition = VodBrowseContent.buildNewFilmsCondition();
        Condition condition = Conditions.inCondition("definition", EPGConstants.getDEFINITION_MOBILE());
        resultCondition = Conditions.andCondition(resultCondition, condition);

        resultCondition = Conditions.andCondition(resultCondition, EPGUtil.buildContentGroupCond(userGroupId));
        resultCondition = Conditions.andCondition(resultCondition, SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(userProfile));

        Integer vodTypes[] = null;
        // In CS mode only vodType 0 is requested; otherwise a null vodType array is passed.
        if ("1".equals(isCS)) {
            vodTypes = new Integer[] { 0 };
        }
        DataCategoryImplHelp dateCategoryImplHelp = DataCategoryImplHelp.getInstance();
        // userGroupId and spIds are written back unchanged; the other setters load subscriptions,
        // login occasion and areas from the request map into the profile, with business domain
        // "1".
        userProfile.setUserGroupId(userGroupId);
        userProfile.setSPIDs(spIds);
        userProfile.setLoginOccasion(loginOccasion);
        userProfile.setSubscribeList(subscribeList);
        userProfile.setRelationAreaIds(areaIds);
        userProfile.setBizDomain("1");
        Map innerMap = (HashMap) dateCategoryImplHelp.getLayoutContentByPosition(resultCondition, offset, count, 0,
                vodTypes, userProfile);
        List tmp = null;
        // The helper returns a map keyed by Integer; the new-film result is the entry under key 2,
        // itself a [count map, records] pair.
        List innerList = (List) innerMap.get(2);
        if (null != innerList && innerList.size() == 2) {
            // Element 1 is removed first so the count map is still at index 0.
            tmp = (List) innerList.remove(1);
            HashMap countMap = (HashMap) innerList.remove(0);
            totalCount = ((Integer) countMap.get("COUNTTOTAL")).intValue();
            HashMap tmpMap = null;
            for (int i = 0; i < tmp.size(); i++) {
                VOD record = (VOD) tmp.get(i);
                tmpMap = buildVodDetail(record, lang, hostIP, hostPort, isCS);
                if (null != tmpMap) {
                    resultList.add(tmpMap);
                }
            }
        }
        else {
            // A missing or misshaped entry yields ResultCode "1" with an empty list and TotalCount
            // "0".
            retCode = "1";
            retMsg = "Get new filmList failed";
            EPGSysLogger.error("No new film");
        }
        retMap.put("UserToken", userToken);
        retMap.put("NewFilmList", resultList);
        retMap.put("TotalCount", String.valueOf(totalCount));
        retMap.put("NewFilmCount", String.valueOf(resultList.size()));
        retMap.put("ResultCode", retCode);
        retMap.put("ResultDesc", retMsg);
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer("Exit method [getNewFilmList]");
            sb.append("\nretMap:" + retMap);
            EPGSysLogger.debug(sb.toString());
        }

        return retMap;
    }

    /**
     * Same flow as getNewFilmList with the hot-content condition and the entry under key 4, but
     * without vodType filtering or loading request values into the profile. When reqMap holds "1"
     * under the upper-case key ISCS, records are mapped by buildVodDetailForCS with the user's
     * favourites; otherwise by buildVodDetail with codes as ids.
     */
    public HashMap getHotFilmList(HashMap reqMap) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter Func[getHotFilmList], %s", JSONObject.fromObject(reqMap).toString()));
        }
        String userToken = (String) reqMap.get("userToken");
        String hostIP = (String) reqMap.get("hostIp");
        int hostPort = ((Integer) reqMap.get("hostPort")).intValue();
        int count = ((Integer) reqMap.get("count")).intValue();
        int offset = ((Integer) reqMap.get("offset")).intValue();
        String userBizDomains[] = (String[]) reqMap.get("bizDomain");
        String areaIds[] = (String[]) reqMap.get("areaIds");
        int lang = ((Integer) reqMap.get("lang")).intValue();

        UserProfile userProfile = new UserProfile(request);
        String userGroupId = userProfile.getUserGroupId();
        userProfile.getSPIDs();

        String[] defaultAreaIds = new String[] { "-1" };
        if (null == areaIds) {
            areaIds = defaultAreaIds;
        }

        HashMap retMap = new HashMap();
        ArrayList resultList = new ArrayList();

        int totalCount = 0;

        String retCode = "0";
        String retMsg = "Get hot filmList successed";
        Condition resultCondition = VodBrowseContent.buildHotCondition();
        Condition condition = Conditions.inCondition("definition", EPGConstants.getDEFINITION_MOBILE());
        resultCondition = Conditions.andCondition(resultCondition, condition);
        resultCondition = Conditions.andCondition(resultCondition, EPGUtil.buildContentGroupCond(userGroupId));
        resultCondition = Conditions.andCondition(resultCondition, SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(userProfile));

        DataCategoryImplHelp dateCategoryImplHelp = DataCategoryImplHelp.getInstance();
        Map innerMap = (HashMap) dateCategoryImplHelp.getLayoutContentByPosition(resultCondition, offset, count, 0, null, userProfile);
        List tmp = null;
        // The hot-film result sits under key 4 of the helper's map, shaped [count map, records].
        List innerList = (List) innerMap.get(4);
        if (null != innerList && innerList.size() == 2) {
            tmp = (List) innerList.remove(1);
            HashMap countMap = (HashMap) innerList.remove(0);
            totalCount = ((Integer) countMap.get("COUNTTOTAL")).intValue();
            HashMap tmpMap = null;
            for (int i = 0; i < tmp.size(); i++) {
                VOD record = (VOD) tmp.get(i);
                // The key read here is ISCS, not the isCS key read by getNewFilmList.
                if ("1".equals(reqMap.get("ISCS"))) {
                    tmpMap = buildVodDetailForCS(record, lang, hostIP, hostPort, (List) reqMap.get("USERFAVORITE"));
                }
                else {
                    tmpMap = buildVodDetail(record, lang, hostIP, hostPort, null);
                }
                if (null != tmpMap) {
                    resultList.add(tmpMap);
                }
            }
        }
        else {
            retCode = "1";
            retMsg = "Get hot filmList failed";
            EPGSysLogger.error("No hot film");
        }
        retMap.put("UserToken", userToken);
        retMap.put("HotFilmList", resultList);
        retMap.put("TotalCount", String.valueOf(totalCount));
        retMap.put("HotFilmCount", String.valueOf(resultList.size()));
        retMap.put("ResultCode", retCode);
        retMap.put("ResultDesc", retMsg);
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer("Exit method [getHotFilmList]");
            sb.append("\nretMap:" + retMap);
            EPGSysLogger.debug(sb.toString());
        }

        return retMap;
    }

    /**
     * Builds a channel list entry, or returns null when the record is null, has content type 5, or
     * has no mobile-playable media file in domain "1"; callers drop null entries. Language 2
     * selects the lang2 name and description.
     */
    private HashMap getChanDetailForBS(Channel record, int lang, String hostIp, String hostPort) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func EPGMobileService[getChanDetailForBS]");
        }
        if (record == null) {
            return null;
        }
        if (String.valueOf(5).equals(record.getContentType())) {
            return null;
        }
        if (!checkChannelMobilePlayUrl(record.getChannelMediaFiles())) {
            return null;
        }
        HashMap result = new HashMap();
        result.put("ContentID", String.valueOf(record.getCode()));
        if (lang == 2) {
            result.put("Name", record.getNamelang2());
            result.put("Description", record.getDescriptionlang2());
        }
        else {
            result.put("Name", record.getNamelang1());
            result.put("Description", record.getDescriptionlang1());
        }
        String channelSequence = record.getUserChannelIndex();
        // Sequence and ChannelNumber are set only when the user channel index is numeric;
        // otherwise both keys are absent.
        if (EPGUtil.strIsNumber(channelSequence)) {
            result.put("Sequence", String.valueOf(channelSequence));
            result.put("ChannelNumber", String.valueOf(channelSequence));
        }
        ChannelLogo channelLogo = record.getDefaultLogos(new String[] { "1" });
        String signPath = null;
        if (null != channelLogo) {
            signPath = channelLogo.getUrl();
        }
        result.put("CallSignURLBS", signPath);
        if (null != signPath && signPath.length() > 6) {
            signPath = "http://" + hostIp + ':' + hostPort + "/EPG/jsp/" + signPath.substring(6);
        }
        result.put("CallSignURL", signPath);
        // Status is the raw getLive value, whereas buildChannel stores it as a string.
        result.put("Status", record.getLive());
        String picPath = EPGUtil.getFirstPoster("1", record.getPosters());
        result.put("PostPicURIBS", picPath);
        if (null != picPath && picPath.length() > 6) {
            picPath = "http://" + hostIp + ':' + hostPort + "/EPG/jsp/" + picPath.substring(6);
        }
        result.put("PostPicURI", picPath);
        // StartTime and EndTime are the fixed whole-day values "0000" and "2359".
        result.put("StartTime", "0000");
        result.put("EndTime", "2359");
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func EPGMobileService[getChanDetailForBS]");
        }
        return result;
    }

    /**
     * Live schedule for a channel number and day: delegates to the map-based
     * getLiveOrRecScheduleList with playType 2.
     */
    public HashMap getLiveScheduleList(HashMap map) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter Func[getLiveScheduleList], %s", map));

        }
        return getLiveOrRecScheduleList(map, 2);
    }

    /**
     * Returns the live playbills overlapping one day for a channel. A missing channel gives null;
     * a day before today, compared as yyyyMMdd strings, gives an empty list, so today and any
     * later day are served.
     */
    @ParamIdentity({ "channelId", "startDateStr", "lang", "userId", "isCS" })
    private ArrayList getLiveScheduleList(int channelId, String startDateStr, int lang, String userId, String isCS) {
        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder.buildMethodLog("getLiveScheduleList", new Object[] { channelId, startDateStr, lang, userId, isCS });
            EPGSysLogger.debug(logString);
        }
        ArrayList retList = new ArrayList();
        Channel channel = (Channel) CommonUtil.getDataSource().getItem(String.valueOf(channelId), Channel.class);
        if (null == channel) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("This Channel Program doesn't exist!");
            }
            return null;
        }

        // The day is widened to its first and last second, 000000 to 235959, for the overlap test.
        String startDateBegin = startDateStr + "000000";
        String startDateEnd = startDateStr + "235959";

        String sTodayDate = StringDateUtil.getTodaytimeString("yyyyMMdd");

        if (startDateStr.compareTo(sTodayDate) < 0) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Query time is not available!");
            }
            return retList;
        }
        else {
            retList = getLiveOrRecScheduleList(channelId, startDateBegin, startDateEnd, 1, 2, userId,
                    isCS);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit Func [getLiveScheduleList(int channelId,String startDateStr,int lang)]");
            }
            return retList;
        }
    }

    /**
     * Builds the playbill entries of a channel that overlap the given time range.
     *
     * @param playType 2 for live, 4 for TVOD
     */
    @ParamIdentity({ "channelId", "beginTime", "endTime", "lang", "playType", "userId", "isCS" })
    private ArrayList getLiveOrRecScheduleList(int channelId, String beginTime, String endTime, int lang, int playType, String userId, String isCS) {
        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder.buildMethodLog("getLiveOrRecScheduleList", new Object[] { channelId, beginTime, endTime, lang, playType,
                    userId, isCS });
            EPGSysLogger.debug(logString);
        }
        DataChannelImplHelp chaImpl = DataChannelImplHelp.getInstance();
        Condition condition = Conditions.eqCondition("channelID", channelId);
        // All playbills of the channel are fetched and filtered in memory against the time range.
        List list = chaImpl.getProgBillByCode(condition);

        // The helper result must be [count map, records]; any other shape is logged as an error
        // and gives an empty list.
        if (null != list && list.size() == 2) {
            List tmp = (List) list.remove(1);

            if (null == tmp || 0 == tmp.size()) {
                EPGSysLogger.error("No playbill of the channel :" + channelId);
                return new ArrayList();
            }

            Playbill[] billRecord = new Playbill[tmp.size()];

            for (int j = 0; j < tmp.size(); j++) {
                billRecord[j] = (Playbill) tmp.get(j);
            }

            list.clear();

            if (null == billRecord || 0 == billRecord.length) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("This Channel Program doesn't have play bill!");
                }
                return new ArrayList();
            }

            Playbill playBill = null;
            HashMap tmpMap = null;
            ArrayList resultList = new ArrayList(billRecord.length);
            // The channel record supplies ChannelNumber and the lang1 Name for every entry and,
            // for TVOD, the play URLs.
            Channel chrcd = (Channel) CommonUtil.getDataSource().getItem(String.valueOf(channelId), Channel.class);
            String channelnum = chrcd.getUserChannelIndex();
            String name = chrcd.getNamelang1();

            for (int i = 0; i < billRecord.length; i++) {
                playBill = billRecord[i];
                String tmpTime1 = playBill.getStartTime();
                String tmpTime2 = playBill.getEndTime();
                // Playbill times are read as 14-character strings: the first 8 characters give the
                // day and characters 8 to 14 the time of day.
                String playDay = tmpTime1.substring(0, 8);
                // A playbill is skipped when it ends at or before beginTime or starts at or after
                // endTime; one running 235000 to 003000 across midnight is kept for the later
                // day's range starting 000000, and its StartDate is the earlier day.
                if ((tmpTime2.compareTo(beginTime) <= 0) || (tmpTime1.compareTo(endTime) >= 0)) {
                    continue;
                }
                else {
                    tmpMap = new HashMap();
                    tmpMap.put("StartDate", playDay);
                    tmpMap.put("StartTime", (playBill.getStartTime()).substring(8, 14));
                    tmpMap.put("EndTime", (playBill.getEndTime()).substring(8, 14));
                    // Duration is computed by EPGUtil.getDuration from the HHmmss parts of start
                    // and end only.
                    tmpMap.put("Duration", EPGUtil.getDuration(playBill.getStartTime().substring(8, 14), playBill.getEndTime().substring(8, 14)));
                    if (lang == 1) {
                        tmpMap.put("ProgramName", playBill.getNamelang1());
                        tmpMap.put("Description", playBill.getDescriptionlang1());
                    }
                    else {
                        tmpMap.put("ProgramName", playBill.getNamelang2());
                        tmpMap.put("Description", playBill.getDescriptionlang2());
                    }
                    // ContentID is the playbill's foreign serial number in CS mode and its code
                    // otherwise.
                    if ("1".equals(isCS)) {
                        tmpMap.put("ContentID", playBill.getForeignSn());
                    }
                    else {
                        tmpMap.put("ContentID", String.valueOf(playBill.getCode()));
                    }

                    // For TVOD, play URLs are built from the channel URL: definition 15 feeds
                    // ClearURI and 20 SmoothURI, each refined through getMobilePlayUrl with no STB
                    // IP and this playType.
                    if (4 == playType) {
                        int playBillStatus = playBill.getTvodStatus();
                        // only playbills available for TVOD are listed
                        if (1 != playBillStatus) {
                            continue;
                        }
                        tmpMap.put("Status", String.valueOf(playBillStatus));

                        ChannelMediaFile[] mediaFiles = chrcd.getChannelMediaFiles();
                        ChannelMediaFile hvhmi = null;

                        ChannelMediaFile nvhmi = null;

                        if (null != mediaFiles && 0 != mediaFiles.length) {
                            for (ChannelMediaFile item : mediaFiles) {
                                if (15 == item.getDefinition()) {
                                    hvhmi = item;
                                }
                                else if (20 == item.getDefinition()) {
                                    nvhmi = item;
                                }
                            }
                        }

                        String highdefiurl = "";
                        String normaldefiurl = "";
                        if (null == hvhmi) {
                            tmpMap.put("ClearURI", "");

                        }
                        else {
                            // When uniform info logging is on, the play request is logged with the
                            // channel's code, content id, lang1 name and index.
                            highdefiurl = chrcd.getChannelUrl();
                            //uoa log,receive request
                            if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable()) {
                                UniformLog uniformLog = EPGUtil.getUniformLog("", userId);
                                uniformLog.setStaticInfoID(601010002);
                                uniformLog.setPhase("EPG received play request");
                                StringBuffer additionalInfo = new StringBuffer("STB is requiring playURL using these params:");
                                additionalInfo.append("highdefiurl = ").append(highdefiurl);
                                additionalInfo.append("code = ").append(chrcd.getCode());
                                additionalInfo.append("ContentId = ").append(chrcd.getContentId());
                                additionalInfo.append("Name1 = ").append(chrcd.getNamelang1());
                                additionalInfo.append("ChannelIndex = ").append(chrcd.getChannelIndex());
                                additionalInfo.append("in EPGMobileService.getScheduleList()");
                                uniformLog.setDetailedmessage(additionalInfo.toString());
                                EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
                            }
                            String clearURI = EPGUtil.getMobilePlayUrl(highdefiurl, chrcd.getCode(), userId, null, null, null, playType, hvhmi
                                    .getMediaID());

                            // uoa log
                            if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable() || EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable()
                                    && StringUtils.isEmpty(clearURI)) {
                                // Runs when info logging is on, or when error logging is on and
                                // clearURI is empty; an empty URL raises the level to 3.
                                UniformLog uniformLog = EPGUtil.getUniformLog("", userId);
                                uniformLog.setStaticInfoID(601010002);
                                if (StringUtils.isEmpty(clearURI)) {
                                    uniformLog.setLogLevel((short) 3);
                                }
                                uniformLog.setSenderflag(0);
                                StringBuffer additionalInfo = new StringBuffer("Requiring PlayURL Response:");
                                uniformLog.setPhase("EPG deal with playurl request");
                                additionalInfo.append("The PlayURL is:");
                                additionalInfo.append(clearURI);
                                uniformLog.setDetailedmessage(additionalInfo.toString());
                                EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
                            }
                            tmpMap.put("ClearURI", clearURI);
                        }

                        if (null == nvhmi) {
                            tmpMap.put("SmoothURI", "");
                        }
                        else {
                            // The smooth URL is built the same way without uniform logging.
                            normaldefiurl = chrcd.getChannelUrl();
                            tmpMap.put("SmoothURI", EPGUtil.getMobilePlayUrl(normaldefiurl, chrcd.getCode(), userId, null, null, null, playType,
                                    nvhmi.getMediaID()));
                        }
                    }

                    // Sequence is the position in the full playbill array, so entries outside the
                    // range or unavailable for TVOD leave gaps.
                    if (2 == playType || 4 == playType) {
                        // ParentID is the category of the playbill's own publish relations,
                        // converted to a foreign serial number in CS mode.
                        Category category = EPGUtil.getCategory4PublishRelation(playBill.getPublishRelations());
                        if (category != null) {
                            if ("1".equals(isCS)) {
                                tmpMap.put("ParentID", EPGUtil.getForeignSNByCategoryID(category.getContentId()));
                            }
                            else {
                                tmpMap.put("ParentID", category.getContentId());
                            }
                        }
                        else {
                            tmpMap.put("ParentID", "");
                        }
                        tmpMap.put("Sequence", String.valueOf(i + 1));
                    }
                    else {
                        // Any other playType blanks ParentID, Sequence and both URLs.
                        tmpMap.put("ParentID", "");
                        tmpMap.put("Sequence", "");
                        tmpMap.put("SmoothURI", "");
                        tmpMap.put("ClearURI", "");
                    }
                    tmpMap.put("ChannelNumber", channelnum);
                    tmpMap.put("Name", name);
                    resultList.add(tmpMap);
                }
            }
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit Func [getLiveOrRecScheduleList()]");
            }
            return resultList;
        }
        else {
            EPGSysLogger.error("No playbill of the channel :" + channelId);
            return new ArrayList();
        }
    }

    /**
     * Shared by getScheduleList and getLiveScheduleList: resolves the channel number to an id,
     * fetches the day's TVOD entries (playType 4) or live entries (playType 2), and pages them. A
     * null list from the day methods, as for a missing channel, becomes an empty schedule with
     * TotalCount "0" and RETCODE "0"; a non-numeric channel number, count or offset gives "9999".
     */
    private HashMap getLiveOrRecScheduleList(HashMap map, int playType) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter Func[getLiveOrRecScheduleList], %s, %s", map, playType));

        }

        String channelNumber = (String) map.get("channelNumber");
        String startDateStr = (String) map.get("startDate");
        String scheduleCountStr = (String) map.get("scheduleCount");
        String offsetStr = (String) map.get("offset");
        // The user id comes from the upper-case USERID key and is used for play URLs and uniform
        // logging.
        String userId = (String) map.get("USERID");
        String isCS = (String) map.get("isCS");
        HashMap retMap = new HashMap();

        String retCode = "9999";

        String retMsg = "";

        ArrayList retList = new ArrayList();

        try {
            // An unmatched channel number yields -1, which is still passed on as a channel id.
            int channelId = getChannelIdByChanNum(Integer.parseInt(channelNumber));

            if (2 == playType) {
                retList = getLiveScheduleList(channelId, startDateStr, 1, userId, isCS);
            }
            else if (4 == playType) {
                retList = getScheduleList(channelId, startDateStr, 1, userId, isCS);
            }

            int scheduleCount = Integer.parseInt(scheduleCountStr);
            int offset = Integer.parseInt(offsetStr);

            // A scheduleCount of 0 is handed to getSubList as -1 with offset 0; TotalCount counts
            // the whole day before the cut.
            if (0 == scheduleCount) {
                scheduleCount = -1;
                offset = 0;
            }

            List subRetList = new ArrayList();

            if (null != retList) {
                subRetList = EPGUtil.getSubList(offset, scheduleCount, retList);
            }
            else {
                retList = new ArrayList();
            }

            retCode = "0";

            retMsg = "Schedule request completed";

            retMap.put("TotalCount", String.valueOf(retList.size()));
            retMap.put("ScheduleList", subRetList);
        } catch (Exception e) {
            retMsg = "Unknown Exception";
            EPGSysLogger.error("Exception occured in EPGMobileService:getLiveScheduleList(HashMap map)!");
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }

        retMap.put("RETCODE", retCode);
        retMap.put("RETMSG", retMsg);
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("ret_code=");
            sb.append(retCode);
            sb.append("\nret_msg = ");
            sb.append(retMsg);
            sb.append("\nExit Func EPGMobileService[getLiveScheduleList(HashMap map)]");
            EPGSysLogger.debug(sb.toString());
        }
        return retMap;
    }

    /**
     * Lists the VAS entries, content type 100, published under categoryId, sorted with
     * ContentListCompareByCreateTime and paged with count and offset exactly as given; unlike the
     * other paged methods, a count of 0 is not turned into -1. TotalCount is the number of VAS
     * entries before paging, and mobileno is only logged.
     */
    public HashMap getVasByCategoryId(String mobileno, String categoryId, int count, int offset) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer("Enter method [getVasByCategoryId]");
            sb.append("\nmobileno:" + mobileno);
            sb.append("\ncategoryId:" + categoryId);
            sb.append("\ncount:" + count);
            sb.append("\noffset:" + offset);
            EPGSysLogger.debug(sb.toString());
        }
        HashMap retMap = new HashMap();
        int totalCount = 0;
        int contentCount = 0;
        List vasList = new ArrayList();

        DataCategoryImplHelp dataCategoryHelp = DataCategoryImplHelp.getInstance();
        Condition condition = Conditions.eqCondition("categoryId", categoryId);
        // Contents are read with a profile built from request; its strategy id is read only for
        // the debug log.
        UserProfile userProfile = new UserProfile(request);
        int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("userMultiMixStrategyId=" + userMultiMixStrategyId);
        }
        List retList = dataCategoryHelp.getContentsList(condition, -1, -1, userProfile);
        if (null != retList && !retList.isEmpty() && retList.size() == 2) {
            List tempList = (List) retList.remove(1);
            retList.clear();
            if (null != tempList && !tempList.isEmpty()) {
                for (int i = 0; i < tempList.size(); i++) {
                    Content tempContent = (Content) tempList.get(i);
                    int contentType = Integer.parseInt(tempContent.getContentType());
                    // Records of any other content type in the category are left out.
                    if (contentType == 100) {
                        VAS vas = (VAS) tempContent;
                        HashMap tmpMap = new HashMap();
                        tmpMap.put("VasName", vas.getNamelang1());
                        tmpMap.put("VasID", vas.getCode());
                        tmpMap.put("PosterPath", EPGUtil.getFirstPoster("1", vas.getPosters()));
                        tmpMap.put("VasUrl", vas.getVasUrl());
                        tmpMap.put("Description", vas.getDescriptionlang1());
                        tmpMap.put("Provider", vas.getProviderlang1());
                        tmpMap.put("ProduceDate", vas.getProduceDate());
                        // PurchaseFlag is always "0", and PosterPath is the raw poster path, not
                        // rewritten to a URL as in the other builders.
                        tmpMap.put("PurchaseFlag", "0");
                        tmpMap.put("ContentID", vas.getContentId());
                        vasList.add(tmpMap);
                    }
                }
            }
            else if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("This category has no content.");
                EPGSysLogger.debug("Exit Func EPGMobileService[getVasByCategoryId]");
            }
        }
        else if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("This category is no exist");
            EPGSysLogger.debug("Exit Func EPGMobileService[getVasByCategoryId]");
        }

        Collections.sort(vasList, new ContentListCompareByCreateTime());
        totalCount = vasList.size();
        // The sort runs before the page is cut, so the page is taken from the sorted order.
        vasList = EPGUtil.getSubList(offset, count, vasList);
        contentCount = vasList.size();

        retMap.put("TotalCount", String.valueOf(totalCount));
        retMap.put("ContentCount", String.valueOf(contentCount));
        retMap.put("VasList", vasList);
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer("Exit method [getVasByCategoryId]");
            sb.append("\nTotalCount:" + totalCount);
            sb.append("\nContentCount:" + contentCount);
            sb.append("\nVasList:" + vasList);
            EPGSysLogger.debug(sb.toString());
        }

        return retMap;

    }

    /**
     * Returns a map whose ProductList is an empty list whatever contentId and mobileno are; both
     * are only written to the debug log.
     */
    public HashMap queryVASProductPrice(String contentId, String mobileno) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer("Enter method [queryVASProductPrice]");
            sb.append("\nmobileno:" + mobileno);
            sb.append("\ncontentId:" + contentId);
            EPGSysLogger.debug(sb.toString());
        }
        HashMap retMap = new HashMap();
        ArrayList productList = new ArrayList();
        retMap.put("ProductList", productList);
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer("Exit method [queryVASProductPrice]");
            sb.append("\nProductList:" + productList);
            EPGSysLogger.debug(sb.toString());
        }

        return retMap;
    }

    /**
     * Builds the list entry used for CS hot films: ContentID is the foreign serial number, text
     * goes under ContentName and ContentDesc, only the absolute mini poster URL is kept, and
     * RecmFlg comes from getRelFlag rather than getIsRecommend. A null VOD returns null.
     */
    private HashMap buildVodDetailForCS(VOD vod, int lang, String hostIp, int hostPort, List<FavoriteItem> favoriteList) {
        if (vod == null) {
            return null;
        }

        HashMap result = new HashMap();

        result.put("ContentID", vod.getForeignSn());
        // ContentType is the record's type string as stored.
        result.put("ContentType", vod.getContentType());
        if (lang == 2) {
            result.put("ContentName", vod.getNamelang2());
            result.put("ContentDesc", vod.getDescriptionlang2());
        }
        else {
            result.put("ContentName", vod.getNamelang1());
            result.put("ContentDesc", vod.getDescriptionlang1());
        }

        String picPath = EPGUtil.getFirstPoster("1", vod.getPosters());
        if (null != picPath && picPath.length() > 6) {
            picPath = "http://" + hostIp + ':' + hostPort + "/EPG/jsp/" + picPath.substring(6);
        }

        result.put("ContentMiniPicURI", picPath);
        result.put("RecmFlg", vod.getRelFlag());
        result.put("FavoriteFlg", EPGUtil.isFavorite(favoriteList, vod.getContentId()));

        return result;
    }

    /**
     * Queries VOD records whose namelang1 matches vodName through a like condition and whose
     * areaIds lie in the given array; pattern matching is left to Conditions.likeCondition. The
     * data source's list is returned as it comes, so callers check it for null and emptiness.
     */
    private List<VOD> buildVodList(String vodName, String areaIds[]) {
        List<VOD> vodList = new ArrayList<VOD>();

        Condition vodNameCond = Conditions.likeCondition("namelang1", vodName);
        // The area condition takes the caller's array directly; contentSearch passes whatever the
        // areaIds entry of its map holds.
        Condition areaConditon = Conditions.inCondition("areaIds", areaIds);
        Condition condition = Conditions.andCondition(vodNameCond, areaConditon);

        Criteria criteria = new Criteria(VOD.class);
        criteria.setCondition(condition);

        vodList = (List<VOD>) CommonUtil.getDataSource().getList(criteria);

        return vodList;
    }

}
