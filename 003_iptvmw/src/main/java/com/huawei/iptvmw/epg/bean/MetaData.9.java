package com.huawei.iptvmw.epg.bean;


import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.bean.func.DJBrowseContent;
import com.huawei.iptvmw.epg.bean.func.VodBrowseContent;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.fulltext.FullTextSearch;
import com.huawei.iptvmw.epg.fulltext.service.FullTextSearchHelp;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.LogUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Per-user facade over the area, DJ, VOD, channel and full-text search beans. Each public method
 * traces its entry and exit, then delegates.
 */
public class MetaData {
    
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    
    /**
     * Most methods dereference userProfile when tracing is enabled, and several build beans from
     * request. Both fields must therefore be set before any call.
     */
    private UserProfile userProfile;
    
    private HttpServletRequest request;
    
    /**
     * obtaining the area lists of every layer (country, province, city, borough) for a given relative area ID
     * 
     * @param usrAreaId
     *            the invoking user's relative area ID
     * @return HashMap holding the query result, whose key is the layer name and value is the array of area IDs of that layer
     */
    public HashMap buildAreaByLayerByUserArea(int usrAreaId) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.buildAreaByLayerByUserAreaf()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",usrAreaId=").append(usrAreaId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {            
            EPGSysLogger.debug("Call interface[buildAreaByLayerByUserArea]");
        }
        HashMap resultMap = new HashMap();       
        ArrayList areaList = getRelationByAreaId(usrAreaId);
        if (areaList != null) { // The list of the layer of the user's area ID 
            // Only a null list is guarded, so an empty list from getRelationByAreaId throws here.
            // The first element is taken as the description of the looked-up area itself.
            HashMap areaMap = (HashMap) areaList.get(0);
            if (areaMap != null) {
                // Parse areaMap content
                int fatherId = ((Integer) areaMap.get("fatherAreaID")).intValue();
                // A father ID of -3 skips every layer branch, so the map comes back empty.
                if (-3 != fatherId) { // Normal user
                    int userAreaLayer = ((Integer) areaMap.get("layerId")).intValue();
                    // the child area IDs of the user's area
                    int[] childrenId = (int[]) (int[]) areaMap.get("childrenIds"); 
                    // Layers 0 to 3 are handled below. A negative layer returns the empty map
                    // early. A layer above 3 matches no branch and also yields an empty map.
                    if (userAreaLayer < 0) { // Incorrect user's area layer
                        return resultMap;
                    }      
                    // If user is country user
                    if (userAreaLayer == 0) {                        
                        /*-------country user--------*/
                        // Construct country array
                        int[] countyrId = new int[1];
                        countyrId[0] = usrAreaId;
                        resultMap.put("COUNTRY", countyrId);
                        
                        // A country without children yields a map holding only COUNTRY, with no
                        // PROVINCE, CITY or BOROUGH keys.
                        if (null == childrenId || childrenId.length < 1) {
                            return resultMap;
                        }
                        /* ----construct the list of 
                         * legal provinces of the country----- */
                        int[] provinceArray = new int[childrenId.length];
                        System.arraycopy(childrenId, 0, provinceArray, 0, provinceArray.length);
                        resultMap.put("PROVINCE", provinceArray);
                        /* ----construct the list of 
                         *legal cities of the country------- */
                        ArrayList cityArea = new ArrayList();
                        // Cities are flattened in province order and duplicates are kept. For
                        // example, provinces [11, 12] with children [101, 102] and [201] give CITY
                        // = [101, 102, 201].
                        for (int q = 0; q < childrenId.length; q++) {
                            ArrayList cityAreaList = getRelationByAreaId(childrenId[q]);
                            // Unlike the top-level lookup, this result is not checked for null or
                            // emptiness before get(0).
                            HashMap cityMap = (HashMap) cityAreaList.get(0);
                            int[] cityAreaIds = (int[]) (int[]) cityMap.get("childrenIds");
                            if (null != cityAreaIds && cityAreaIds.length >= 1) {
                                for (int j = 0; j < cityAreaIds.length; j++) {
                                    cityArea.add(Integer.valueOf(cityAreaIds[j]));
                                }
                            }
                        }
                        // The boxed Integer list is copied into an int[] because every value in
                        // resultMap is an int[].
                        Object[] cityAreaObj = cityArea.toArray();
                        int[] cityArray = new int[cityAreaObj.length]; // The legal cities of the country
                        for (int k = 0; k < cityAreaObj.length; k++) {
                            cityArray[k] = ((Integer) cityAreaObj[k]).intValue();
                        }
                        resultMap.put("CITY", cityArray);
                        /* ----construct the list of 
                         * legal boroughs of the country------*/
                        int[] boroughArray = getBoroughArea(cityArray);
                        resultMap.put("BOROUGH", boroughArray);
                    }
                    
                    // If the user is province user
                    if (1 == userAreaLayer) {                        
                        /* --------all one-layer customers are considered 
                         * to be province customers------- */
                        // Construct the country list
                        int[] countyrId = new int[1];
                        // For a layer-1 user, the country is simply the father area, so no extra
                        // lookup is needed.
                        countyrId[0] = fatherId;
                        resultMap.put("COUNTRY", countyrId);
                        // When the province has no children, only COUNTRY is returned and PROVINCE
                        // is left unset even though usrAreaId is known.
                        if (null == childrenId || childrenId.length < 1) {
                            return resultMap;
                        }
                        // Construct the province list
                        int[] provinceArray = new int[1];
                        provinceArray[0] = usrAreaId;
                        resultMap.put("PROVINCE", provinceArray);
                        // Construct the city list
                        int[] cityAreaIds = new int[childrenId.length];
                        // CITY comes from a fresh lookup of usrAreaId's children, not from
                        // childrenId. If that lookup finds no children, only COUNTRY is kept.
                        ArrayList cityAreaList = getRelationByAreaId(usrAreaId);
                        HashMap cityMap = (HashMap) cityAreaList.get(0);
                        cityAreaIds = (int[]) (int[]) cityMap.get("childrenIds");
                        if (null == cityAreaIds || cityAreaIds.length < 1) {
                            return resultMap;
                        } else {
                            resultMap.put("CITY", cityAreaIds);
                            /* ----construct the list of 
                             * legal boroughs of the province-----*/
                            int[] boroughArray = getBoroughArea(cityAreaIds);
                            resultMap.put("BOROUGH", boroughArray);                            
                        }
                    }
                    
                    // If user is city user
                    if (2 == userAreaLayer) {                       
                        /* --------the user's father is a province------ */
                        // Construct the country list
                        ArrayList countryAreaList = getRelationByAreaId(fatherId);
                        HashMap countryMap = (HashMap) countryAreaList.get(0);
                        int countryId = ((Integer) countryMap.get("fatherAreaID")).intValue();
                        int[] countryArray = new int[1];
                        countryArray[0] = countryId;
                        resultMap.put("COUNTRY", countryArray);
                        // Construct the province list
                        int[] provinceArray = new int[1];
                        provinceArray[0] = fatherId;
                        resultMap.put("PROVINCE", provinceArray);
                        // Construct the city list
                        int[] cityId = new int[1];
                        cityId[0] = usrAreaId;
                        resultMap.put("CITY", cityId);
                        // Construct the borough list
                        int[] boroughArray = getBoroughArea(cityId);
                        resultMap.put("BOROUGH", boroughArray);
                    }
                    
                    // If user is borough user
                    if (3 == userAreaLayer) {
                        // Get the province from the user's city
                        ArrayList cityAreaList = getRelationByAreaId(fatherId);
                        HashMap cityMap = (HashMap) cityAreaList.get(0);
                        int provinceId = ((Integer) cityMap.get("fatherAreaID")).intValue();
                        // Build the province list
                        int[] provinceArray = new int[1];
                        provinceArray[0] = provinceId;
                        resultMap.put("PROVINCE", provinceArray);
                        // Build the country list
                        ArrayList provinceAreaList = getRelationByAreaId(provinceId);
                        HashMap provinceMap = (HashMap) provinceAreaList.get(0);
                        int countryId = ((Integer) provinceMap.get("fatherAreaID")).intValue();
                        int[] countryArray = new int[1];
                        countryArray[0] = countryId;
                        resultMap.put("COUNTRY", countryArray);
                        /* ----construct the list of 
                         * allowable cities------ */
                        int[] cityId = new int[1];
                        cityId[0] = fatherId;
                        resultMap.put("CITY", cityId);
                        /* ----construct the list of boroughs------ */
                        ArrayList boroughArea = new ArrayList();
                        boroughArea.add(Integer.valueOf(usrAreaId));
                        Object[] boroughAreaObj = boroughArea.toArray();
                        int[] boroughArray = new int[boroughAreaObj.length];
                        for (int k = 0; k < boroughAreaObj.length; k++) {
                            boroughArray[k] = ((Integer) boroughAreaObj[k]).intValue();
                        }
                        resultMap.put("BOROUGH", boroughArray);
                    }
                } else {// Default user
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("can't find the related areaid");
                    }
                }
            }
        }
        // The trace is written only on the normal path. The early returns above exit without an
        // exit trace.
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.buildAreaByLayerByUserAreaf()],Result:");
            sb.append("resultMap=" + EPGUtil.toString(resultMap));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultMap;
    }
    
    /**
     * get the type list for the given areas
     * 
     * @param areaIds
     *            the area ids of the invoking consumer
     * @param typeId
     *            type id
     * @param length
     *            desired response length of every page
     * @param station
     *            last position
     * @param subjectTypes
     *            subject types to query
     * @param typeFlag
     *            type flag
     * @return query result of the DJ browse content
     */
    public ArrayList getTypeListByAreaIDs(int[] areaIds, String typeId, int length, 
            int station, int[] subjectTypes, int typeFlag) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTypeListByAreaIDs()],Parameters:");
            sb.append("areaIds=").append(EPGUtil.toString(areaIds));
            sb.append(",typeId=").append(typeId);
            sb.append(",length=").append(length);
            sb.append(",station=").append(station);
            sb.append(",subjectTypes=").append(EPGUtil.toString(subjectTypes));
            sb.append(",typeFlag=").append(typeFlag);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {            
            EPGSysLogger.debug("Call interface[getTypeListByAreaIDs]");
        }
        // The DJ query uses a profile newly built from request, not the userProfile field. The
        // entry trace still reads the field, so both must be set.
        UserProfile userProf = new UserProfile(request);
        DJBrowseContent djBrowseContentNew = DJBrowseContent.getInstance();
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getTypeListByAreaIDs,typeId:"+typeId+",areaIds:" 
                    + CommonUtil.array2String(areaIds) + ",subjectTypes:" 
                    + CommonUtil.array2String(subjectTypes) + ",typeFlag:"+typeFlag, userProf);
        }
        // The argument order differs from this method's own: areaIds moves to the end, after
        // typeFlag.
        ArrayList retList = (ArrayList) djBrowseContentNew.getTypeListByAreaIDs(typeId, length, 
                station, subjectTypes, typeFlag, areaIds, userProf);
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getTypeListByAreaIDs()],Result:");
            sb.append("retList=" + EPGUtil.toString(retList));
            traceLogger.trace(userProf.getUserId(), sb.toString());
        }
        return retList;
    }
    
    /**
     * Description: query for the exam paper list, intended for the use of DJ 
     * PL layer interface: 
     * com.huawei.iptvmw.epg.bean.func.DJBrowseContent.getExamPaperList
     * 
     * @param length
     *            length to query
     * @param station
     *            last position
     * @return query results of the exam paper list
     */
    public ArrayList getExamPaperList(int length, int station) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getExamPaperList]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Enter Func[MetaData.getExamPaperList()]" + ",length=" + length + "|station=" + station);
        }
        // Language and relation area IDs come from the stored profile, not from parameters, so the
        // result depends on who the profile belongs to.
        int lang = userProfile.getLang();
        DJBrowseContent djBrowseContentNew = DJBrowseContent.getInstance();
        String[] areaIds = userProfile.getRelationAreaIds();
        List resultlist = new ArrayList();
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "[MetaData.getExamPaperList()]" +",lang=" + lang + "|station=" + station + "|length" + length+"|areaIds="+EPGUtil.toString(areaIds));
        }
        // The callee takes station before length, the reverse of this method's parameter order.
        resultlist = djBrowseContentNew.getExamPaperList(lang, station, length, areaIds);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Exit Func[MetaData.getExamPaperList()],resultlist="+EPGUtil.toString(resultlist));
        }
        return (ArrayList) resultlist;

    }
    
    /**
     * full text search with paging
     * 
     * @param searchStr
     *            the searching key words
     * @param start
     *            the start position for querying
     * @param length
     *            the desired returned length
     * @param directFlag
     *            direct flag
     * @return the list of search results
     */
    public List fullTextSearch(String searchStr, int start, int length, boolean directFlag) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.fullTextSearch()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",searchStr=").append(searchStr);
            sb.append(",start=").append(start);
            sb.append(",length=").append(length);
            sb.append(",directFlag=").append(directFlag);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[fullTextSearch]");
        }
        // A search engine instance is created from the request on every call; nothing is cached in
        // this object.
        FullTextSearch fullTextSearch = FullTextSearch.Factory.create(request);
        List resultList = new FullTextSearchHelp(userProfile, fullTextSearch).fullTextSearch(
                searchStr, start, length, directFlag);
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.fullTextSearch()],Result:");
            sb.append("resultList=").append(EPGUtil.toString(resultList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultList;
    }
    
    /**
     * get newly released media files for DJ
     * 
     * @param days
     *            the days where the newly released films will be searched after
     * @param typeId
     *            the ID of the type to be searched 
     * @param length
     *            returned page length
     * @param station
     *            last queried position
     * @return the newly released films
     */
    public ArrayList getNewFilms4DJ(int days, String typeId, int length, int station) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getNewFilms4DJ]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Enter Func[MetaData.getNewFilms4DJ]"
                                    + ",days=" + days + "|typeId=" + typeId
                                    + "|length=" + length
                                    + "|station=" + station);
        }
        VodBrowseContent vodBean = new VodBrowseContent();
        ArrayList result = vodBean.getNewFilms4DJ(days, typeId, length,
                station, userProfile);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Exit Func[MetaData.getNewFilms4DJ],result=" + result);
        }
        return result;
    }
    
    /**
     * get common media files for DJ
     * 
     * @param days
     *            the days where the films will be searched after
     * @param typeId
     *            the ID of the type to be searched 
     * @param length
     *            returned page length
     * @param station
     *            last queried position
     * @return the queried films
     */
    public ArrayList getCommonFilms4DJ(int days, String typeId, int length, int station) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getCommonFilms4DJ()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",days=").append(days);
            sb.append(",typeId=").append(typeId);
            sb.append(",length=").append(length);
            sb.append(",station=").append(station);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getCommonFilms4DJ]");
        }
        VodBrowseContent vodBean = new VodBrowseContent();
        ArrayList result = vodBean.getCommonFilms4DJ(days, typeId, length, station, userProfile);
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getCommonFilms4DJ()],Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }
    
    /**
     * Description: query the NPVR channel list of the given category
     * 
     * @param typeId
     * @param length
     * @param station
     * @return the channel list result when it holds two elements, null otherwise
     */
    public List getNPVRChanListByTypeIdSH(String typeId, int length, int station) {
        if (traceLogger.isTraceEnable()) {
          StringBuffer sb = new StringBuffer();
          sb.append("Enter [meta.getNPVRChanListByTypeIdSH()],Parameters:");
          sb.append(",typeId = ").append(typeId);
          sb.append(",length = ").append(length);
          sb.append(",station = ").append(station);
          traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
          StringBuffer sb = new StringBuffer();
          sb.append("Enter [meta.getNPVRChanListByTypeIdSH]").append(EPGConstants.LINE_SEPARATOR);
          sb.append(" typeId = ").append(typeId).append(EPGConstants.LINE_SEPARATOR);
          sb.append("length = ").append(length).append(EPGConstants.LINE_SEPARATOR);
          sb.append("station = ").append(station).append(EPGConstants.LINE_SEPARATOR);
          EPGSysLogger.debug(sb.toString());
        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        UserProfile profile = new UserProfile(request);
        // -1 is passed unchanged as the channel type.
        int channelType = -1;
        // ParamsPageQuery takes station first, then length.
        ParamsPageQuery pageParams = new ParamsPageQuery(station, length);
        List result = chanBrowse.getChanListByCategoryId(typeId, profile,
                                    channelType, pageParams, true);
        
      
        // Only a two-element result is returned. Any other size, including an empty list, becomes
        // null, so callers must check for null. The exit logs are written only on this path.
        if (result != null && 2 == result.size()) {
            if (EPGSysLogger.isDebug()) {
              EPGSysLogger.debug("Exit [meta.getNPVRChanListByTypeIdSH]");
            }
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [MetaData.getNPVRChanListByTypeIdSH()],Result:");
                sb.append("result=").append(EPGUtil.toString(result));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
        } else {
            result = null;
        }

        return result;
    }
    
    /**
     * Returns one page of new films as [countMap] or [countMap, pageList]. countMap always holds
     * RETCODE 0 and COUNTTOTAL. station is a zero-based offset into the full list returned by
     * getNewFilmsListByTyepId.
     */
    public List getNewFilmsByTypeId(String typeId, int length, int station,
            int recommendType) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getNewFilmsByTypeId]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter Func[MetaData.getNewFilmsByTypeId]" + ",typeId=" + typeId + "|length=" + length
                    + "|station=" + station + "|recommendType=" + recommendType);
        }
        VodBrowseContent vodBrowse = new VodBrowseContent(request);
        HashMap countMap = new HashMap(1);
        List retList = new ArrayList(2);
        ArrayList tempNewFilmList = (ArrayList) vodBrowse
                .getNewFilmsListByTyepId(typeId, length, station,
                        recommendType, userProfile);
        // The returned list is assumed non-null; a null list throws here.
        int newFilmListSize = tempNewFilmList.size();
        // A station at or past the end returns only the count map, with COUNTTOTAL set to 0 rather
        // than the real size. For example, size 5 with station 5 gives COUNTTOTAL 0. A negative
        // station passes this test and then fails in get().
        if (newFilmListSize < (station+1)) {
            countMap.put("COUNTTOTAL", Integer.valueOf(0));
            countMap.put("RETCODE", Integer.valueOf(0));
            retList.add(countMap);
            if (traceLogger.isTraceEnable()) {
                traceLogger.trace(userProfile.getUserId(), "Exit Func[MetaData.getNewFilmsByTypeId]"
                              + ",newFilmListSize <=(station + 1) retList=" + EPGUtil.toString(retList));
            }
            return retList;
        }
        // Trim the page length to the available films
        if ((newFilmListSize < (station + length))) {
            length = newFilmListSize-station;
        }
        // COUNTTOTAL is the size of the full list, not the size of this page.
        countMap.put("COUNTTOTAL", Integer.valueOf(newFilmListSize));
        countMap.put("RETCODE", Integer.valueOf(0));
        retList.add(countMap);
        // A negative length throws here, because ArrayList rejects a negative initial capacity.
        ArrayList newFilmsList = new ArrayList(length);
        for (int i = station; i < station + length; i++) {
            newFilmsList.add(tempNewFilmList.get(i));
        }
        retList.add(newFilmsList);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getNewFilmsByTypeId]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Exit Func[MetaData.getNewFilmsByTypeId]" +
                                      ",retList=" + EPGUtil.toString(retList));
        }
        return retList;
    }
    
}
