/*
 * Builds the maps a page uses to show VAS content: a detailed map for one item and a paged list of
 * brief maps for a category. getVasDetailInfo loads one VAS through CommonImplHelp, drops it when
 * its business domains do not match the user's, and passes it to buildVasDetailMap.
 * getVasListByCategoryId checks that the category is valid, ANDs category, content-type, domain,
 * user-group and SP conditions into one query for DataVASImplHelp, and turns the returned page
 * into brief maps via buildVasBriefMap. Language 2 selects the second-language fields everywhere;
 * any other value selects the first.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.facade.metadata.DataVASImplHelp;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: This class implements VAS overview operations 
 */ 
public class VasBrowseContent {

    /*
     * contentType condition, value = VAS
     */
    private static Condition vasTypeCond = Conditions.eqCondition(
            "contentType", 100);

    /** 
     * Description: get vas detail info. 
     *   
     * @param vasId 
     * @param lang 
     * @param userBizDomains 
     * @return HashMap 
     */ 
    public HashMap getVasDetailInfo(int vasId, int lang, String[] userBizDomains) {

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter FUNC [getVasDetailInfo]:bizDomain =  ").append(StringUtil.arraysToString(userBizDomains)).append(EPGConstants.LINE_SEPARATOR);
            sb.append(" vasID = ").append(vasId).append(EPGConstants.LINE_SEPARATOR);
            sb.append(" lang = ").append(lang).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }

        CommonImplHelp help = CommonImplHelp.getInstance();
        // The id is looked up as a string; null means no such VAS, and the caller gets null.
        VAS vasInfo = (VAS) help.loadItem(String.valueOf(vasId), VAS.class);
        if (null == vasInfo) {
            return null;
        }
    
        // 检查是否用户的BizClass域与VAS支持的Domain有互相的包含关系
        String []bizDomains = vasInfo.getBizDomains();
        // A VAS whose domains fail StringUtil.isContain against the user's domains is handled as
        // absent, so callers see the same null as for an unknown id.
        if ( ! StringUtil.isContain( bizDomains, userBizDomains ) ) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit FUNC [getVasDetailInfo]:vas 's bizDomain  =  " + CommonUtil.array2String(bizDomains));
            }
            return null;
        }

        // construct vas detail map
        HashMap vasMap = (HashMap) buildVasDetailMap( vasInfo, lang, userBizDomains);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit FUNC [getVasDetailInfo]:vasMap =  " + vasMap);
        }
        
        return vasMap;
    }

    /** 
     * Description: 组装VAS详细信息 
     * Input: VAS vasInfo, int lang, String[] userBizDomains
     * Output: Map
     */ 
    public Map<String, Object> buildVasDetailMap(VAS vasInfo, int lang, String []userBizDomains) {
        Map<String , Object> vasMap = new HashMap<String, Object>();
        // VASID holds the content id as an Integer; the poster, area and SP entries below are
        // converted by EPGUtil helpers before they are stored.
        vasMap.put("VASID", new Integer(vasInfo.getContentId()));
        vasMap.put("SUPPLYLANG", vasInfo.getSupplyLang());
        vasMap.put("PRODUCEDATE", vasInfo.getProduceDate());
        vasMap.put("VASPRICE", vasInfo.getVasPrice());

        // posters
        Map<String, Map<String, List<String>>> tempPosters = vasInfo.getPosters();
        // POSTERPATHS holds the posters as reshaped by rebuildPoster for the user's domains, while
        // POSTERPATH holds only the first poster for the same domains.
        HashMap<String, String []> posters = (HashMap<String, String []>) EPGUtil.rebuildPoster(tempPosters, userBizDomains);
        vasMap.put("POSTERPATHS", posters);
        vasMap.put("POSTERPATH", EPGUtil.getFirstPoster(tempPosters, userBizDomains));

        // get Service IDs
        vasMap.put( "SERVICEID", vasInfo.getServiceIds());
        // set Area IDs
        String []areaIds = vasInfo.getAreaIds();
        // Area ids arrive as strings and are stored under AREAID as parsed by
        // EPGUtil.parseIntArray.
        vasMap.put("AREAID", EPGUtil.parseIntArray(areaIds));
        // set code
        vasMap.put("CODE" , vasInfo.getCode());
        
        String vasName;
        String style;
        String theme;
        String nation;
        String resume = null;
        
        // Only 2 selects the second-language fields; every other lang falls back to the
        // first-language ones. The description goes under INTRODUCE here but under RESUME in the
        // brief map.
        if (2 == lang) {
        	vasName = vasInfo.getNamelang2();
        	style = vasInfo.getStyleNamelang2();
        	nation = vasInfo.getNationNamelang2();
            theme = vasInfo.getThemeNamelang2();
            resume = vasInfo.getDescriptionlang2();
        } else {
        	vasName = vasInfo.getNamelang1();
        	style = vasInfo.getStyleNamelang1();
        	nation = vasInfo.getNationNamelang1();
            theme = vasInfo.getThemeNamelang1();
            resume = vasInfo.getDescriptionlang1();
        }
            
        vasMap.put("VASNAME", vasName);
        vasMap.put("STYLE", style);
        vasMap.put("THEME", theme);
        vasMap.put("INTRODUCE", resume);
        vasMap.put("NATION", nation);
        // The single SP id is wrapped in an array because getSPNameBySPId takes an array of ids.
        vasMap.put("SPNAME", EPGUtil.getSPNameBySPId(new String[]{vasInfo.getSpID()}));
        
        return vasMap;
    }
    
    /** 
     * Description: 由categoryId获取VAS明细Map列表 
     * Input: String categoryId, int length, int station, UserProfile userProfile
     * Output: List
     */
    public List<Object> getVasListByCategoryId( String categoryId, int length, int station, UserProfile userProfile) {

    	// Language, SP ids, user group and domains all come from the profile, so the same category
    	// can list different items for different users.
    	int lang = userProfile.getLang();
    	String []spIds = userProfile.getSPIDs();
    	String userGroupId = userProfile.getUserGroupId();
    	String []userBizDomains = userProfile.getUserBizDomains();
    	
        // result list
        List<Object> resultList = new ArrayList<Object>();
        List<?> retList = null;

        // check if category is valid
        CommonImplHelp help = CommonImplHelp.getInstance();

        Category cate = (Category) help.loadItem(categoryId, Category.class);
        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        // An invalid category, judged against the current time and the user's domains, yields an
        // empty list rather than the two-element result built below.
        if (!EPGUtil.isCategoryValid(cate,currentTime,userBizDomains)) {
            return resultList;
        }

        // category condition, value = ProgramCategoryId
        Condition vasCond = Conditions.eqCondition("categoryId", categoryId);
        // Each AND narrows the query: category, then the shared content-type condition, then
        // business domain, user group and SP ids, so an item must pass all of them.
        vasCond = Conditions.andCondition( vasCond, vasTypeCond); // vas
        
        // Condition of "BizDomain"
        Condition domainCondition = CommonUtil.getBizDomainCondition( userBizDomains);
        vasCond = Conditions.andCondition(vasCond, domainCondition);

        // Condition of "group ID"
        vasCond = Conditions.andCondition( vasCond, EPGUtil.buildContentGroupCond( userGroupId ) );

        vasCond = Conditions.andCondition( vasCond, 
                EPGUtil.buildConditionOfSpIDs( null, spIds, "-1"));

        DataVASImplHelp vasHelp = DataVASImplHelp.getInstance();
        // station and length go straight to getVasList with the profile; the result holds a count
        // map at index 0 and the page of VAS objects at index 1.
        retList = vasHelp.getVasList(vasCond, station, length, userProfile);

        // An empty retList also returns an empty list, so callers must handle both a size-zero
        // result and the two-element one.
        if ( retList.isEmpty() ) {
            return resultList;
        }
        
        List<Object> vasList = (List<Object>) retList.get( 1 );
        
        Map<String, Integer> countMap = new HashMap<String, Integer>();
        // 若内容为空， 直接返回给前端
        if (null == vasList || vasList.isEmpty()) {
            countMap.put("COUNTTOTAL", 0);
            resultList.add(countMap); // 0
            resultList.add(new ArrayList<Object>()); // 1

            return resultList;
        }

        countMap.put("COUNTTOTAL", vasList.size());

        // put total count in
        countMap.put( "COUNTTOTAL", (Integer)(( HashMap ) retList.get( 0 )).get( "COUNTTOTAL" ));
        resultList.add(countMap); // 0

        // 组装VAS brief map list
        Map<String, Object> vasMap = null;
        // Brief maps keep the order of the page returned by getVasList.
        ArrayList<Map<String, Object>> vasMapList = new ArrayList<Map<String, Object>>(vasList.size());
        for (int i = 0; i < vasList.size(); i++) {
            vasMap = buildVasBriefMap((VAS) vasList.get(i), lang);
            vasMapList.add(vasMap);
        }
        resultList.add(vasMapList);

        return resultList;
    }

    /**
     * Carries only VASID, VASNAME and RESUME, choosing the language of name and description the
     * same way as buildVasDetailMap.
     */
    private Map<String, Object> buildVasBriefMap(VAS vasInfo, int lang) {
        Map<String, Object> vasMap = new HashMap<String, Object>();
        vasMap.put("VASID", new Integer(vasInfo.getContentId()));
        String vasName;
        String resume = null;
        if (2 == lang) {
        	vasName = vasInfo.getNamelang2();
            resume = vasInfo.getDescriptionlang2();
        } else {
        	vasName = vasInfo.getNamelang1();
            resume = vasInfo.getDescriptionlang1();
        }
        vasMap.put("VASNAME", vasName);
        vasMap.put("RESUME", resume);

        return vasMap;
    }
    
}
