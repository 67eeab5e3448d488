/*
 * Fills the caller's UserProfile in place from an authentication response: identity fields, token
 * expiry, area, EPG template, subscriptions, SP IDs and the multi-mix strategy. execute runs these
 * steps in a fixed order because later steps read what earlier ones wrote. The template choice
 * reads the profile's SP IDs and language. The SP ID fill-in and the strategy lookup read the
 * products parsed from the response. buildUserProducts turns the products string into monthly and
 * pay-per-view lists, and processUserProducts stores one such parse as the profile's subscription
 * record. execute always returns 0, and canExceute accepts every response.
 */
package com.huawei.iptvmw.epg.biz.authen;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BusinessCommand;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.facade.service.AuthenticateHelp;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Area;
import com.huawei.iptvmw.facade.bean.info.EpgGroupTemplateBindingInfo;
import com.huawei.iptvmw.facade.bean.info.EpgTemplate;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserProduct;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.shtel.iptv3a.webservice.EPGAuthOutData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class UpdateUserProfileCommand implements BusinessCommand<Integer, EPGAuthOutData>
{
    /**
     * Profile shared with the caller; each execute writes its fields directly into this object.
     */
    private UserProfile userProfile;
    
    public UpdateUserProfileCommand(UserProfile userProfile)
    {
        this.userProfile = userProfile;
    }
    
    public Integer execute(EPGAuthOutData resp)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func UpdateUserProfileCommand.execute:resp="+resp);
        }
                
        this.userProfile.setUserId(resp.getUserID());
        this.userProfile.setDescription(resp.getDescription());
        this.userProfile.setSTBMAC(resp.getMAC());
        this.userProfile.setStbId(resp.getSTBID());
     
        // A null or empty expiry is replaced by the far-future 20991231235959, so the profile
        // always holds a 14-digit yyyyMMddHHmmss value.
        String tokenExpiredTime = resp.getTokenExpiredTime();
        if (null == tokenExpiredTime || "".equals(tokenExpiredTime))
        {
            tokenExpiredTime = "20991231235959";
        }
		this.userProfile.setExpireTime(tokenExpiredTime);

        String userGroupNMB = resp.getUserGroupNMB();
        this.userProfile.setUserGroupNMB(userGroupNMB);
        
        // 1.  默认-1
        this.userProfile.setUserGroupId("-1");
        
        // The user group number is used as the foreign key for the area lookup; a null result
        // means no area maps to it.
        Integer areaId = EPGUtil.getAreaIdByForeign(userGroupNMB);
        // 2.  找不到对应区域的，默认-1
        if (null == areaId)
        {
        	// -1 默认
        	this.userProfile.setAreaId(-1);
        	// The relation areas then hold only "-1", matching the default area id.
        	this.userProfile.setRelationAreaIds(new String[] {String.valueOf(-1)});
        }
        else
        {
        	// 3.  找到区域的 读数据库查询
        	this.userProfile.setAreaId(String.valueOf(areaId));
        	// Loads the area record by id from the shared data source and copies its related area
        	// ids onto the profile.
        	Area area = (Area)CommonUtil.getDataSource().getItem(String.valueOf(areaId), Area.class);
        	this.userProfile.setRelationAreaIds(area.getRelationAreaIds());
        }
        
        this.userProfile.setLoginOccasion("0");
        String epgGroupNMB = resp.getEPGGroupNMB();
        // The EPG group number is the fallback template name when no binding below matches the
        // user's SPs.
        String templateName =epgGroupNMB;
        CommonImplHelp commonHelp=CommonImplHelp.getInstance();
        Condition conGroupID=Conditions.eqCondition("groupId", epgGroupNMB);
        // Looks up the template bindings for this EPG group; each binding pairs a template name
        // with one SP ID.
        List<EpgGroupTemplateBindingInfo> groupTemplateList=commonHelp.getTemplateName(conGroupID);
        if (!CollectionUtils.isEmpty(groupTemplateList))
        {
        	// There is no break, so if several bindings match the user's SP IDs the last one in
        	// list order wins. For example, bindings (sp1,A),(sp2,B) with SP IDs {sp1,sp2} give
        	// template B.
        	for (int i = 0; i < groupTemplateList.size(); i++)
        	{
        		EpgGroupTemplateBindingInfo epgGroupTemplateBindingInfo = groupTemplateList.get(i);
        		if (Arrays.asList(this.userProfile.getSPIDs()).contains(epgGroupTemplateBindingInfo.getSpID()))
        		{
        			templateName = epgGroupTemplateBindingInfo.getTemplateName();
        		}
			}
        }
       
        // 查询并检查templateName
        Condition conTemplateName =Conditions.eqCondition("templateName", templateName);
        List<EpgTemplate> epgTemplateList=commonHelp.getEpgTemplateList(conTemplateName);
        // 语言目录
		String[] langArray = new String[] { "en", "en", "cn" };
        // getLang() indexes the language directory: 0 and 1 map to en, 2 maps to cn, and any other
        // value throws ArrayIndexOutOfBoundsException. The name falls back to "default" when no
        // template row has this name or its Category.jsp page is missing for that language.
        if (CollectionUtils.isEmpty(epgTemplateList)|| !EPGUtil.isPageExists(templateName, langArray[this.userProfile.getLang()], "Category.jsp"))  
        {
        	templateName = "default";
        	if (EPGSysLogger.isDebug())
        	{
        		EPGSysLogger.debug("The template "+epgGroupNMB
        				+" is not exist, or the template status is not active, use the default template.");
        	}
        }
        
        if (EPGSysLogger.isDebug())
        {
        	EPGSysLogger.debug("Template name is " + templateName);
        }
        
        // Stored only after the fallback check, so the profile never keeps a name that failed the
        // lookup or the page check.
        this.userProfile.setTemplate(templateName);
        
        String products = resp.getProducts();
        
        if (EPGSysLogger.isDebug())
        {
        	EPGSysLogger.debug("Check products in response of authenticate from ACS:["+products+"]");
        }
        
        // Both lists stay empty when products is null, so getUserProductIDs then receives two
        // empty lists.
        List<PPVInfoItem> ppvList = new ArrayList<PPVInfoItem>();
        List<UserProduct> monthList = new ArrayList<UserProduct>();
        
        if (null!= products)
        {
	        // processUserProducts parses into its own lists for the stored subscription record;
	        // the next call parses the same string again into the local lists that feed the SP ID
	        // fill-in.
	        processUserProducts(this.userProfile, products);
	        
	        buildUserProducts(products, ppvList, monthList);
        }

        List<String> prodctList = EPGUtil.getUserProductIDs(monthList,ppvList);
        // 填充SP IDs
        String[] spids = userProfile.getSPIDs();
        // SP IDs already on the profile are kept; only a null or empty array is filled from the
        // parsed product IDs.
        if(spids == null || spids.length == 0){
        	EPGUtil.buildSpInfoInProfile(prodctList,userProfile);
        }
        
        // Runs after the SP ID fill-in, so it is given the profile in its final state.
        int userStrategyId = EPGUtil.getMultiMixStrategyId(userProfile);
        userProfile.setUserMultiMixStrategyId(userStrategyId);
        
		if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("at fun[UpdateUserProfileCommand] set userid:" + userProfile.getUserId() 
            		+ " UserMultiMixStrategyId:" + userStrategyId);
        }
		
		if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func UpdateUserProfileCommand.execute.");
        }
        
        // Always 0; no branch here returns a different code.
        return 0;
    }

	/**
	 * <br/>Description: 处理 userProduct 的信息：
	 * 				  Products 字段记录了用户的包月信息和点播信息，
	 * 				  将这些信息存放到 UserProfile 中的 UserSubscribe 对象里
	 * @param userProfile
	 * @param products
	 * <br/> void
	 */
	private void processUserProducts(UserProfile userProfile, String products)
	{
		List<PPVInfoItem> ppvList = new ArrayList<PPVInfoItem>();
        List<UserProduct> monthList = new ArrayList<UserProduct>();
        
        buildUserProducts(products, ppvList, monthList);
        
        // The monthly products become an array for buildSubInfo, which is passed null for the
        // pay-per-view part; the parsed PPV list is attached to the returned record afterwards.
        UserProduct[] mlist = monthList.toArray(new UserProduct[monthList.size()]);
        
        // 得到的 userSubscribe 中 PPVInfoList 为 null，下面再将 PPVInfoList 设置到 userSubscribe 中
        UserSubscribe userSubscribe = AuthenticateHelp.getInstance().buildSubInfo(mlist, null);
        
        userSubscribe.setPPVInfoList(ppvList);
        
        userProfile.setSubscribeList(userSubscribe);
	}

	/**
	 * <br/>Description: 将 products 字段的节目信息，映射到 ppvList 和 monthList 中，
	 * 						相当于解析 products 字段对应的字符串
	 * @param products
	 * @param ppvList
	 * @param monthList
	 * <br/> void
	 */
	private void buildUserProducts(String products, List<PPVInfoItem> ppvList, List<UserProduct> monthList) 
	{
        // Entries are separated by ';' and fields by ','. The field count decides the kind: one or
        // two fields make a monthly product, three make a pay-per-view item, and any other count
        // is skipped. For example, "P1;P2,E;P3,,C9" gives monthly P1 ending 20991231235959,
        // monthly P2 ending E, and PPV P3 on content C9 with the far-future end because its middle
        // field is blank.
        String[] arrayProducts = products.split(";");
        // One timestamp taken before the loop is the start time of every product parsed from this
        // string.
        String currDate = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        for (String arrayProduct : arrayProducts)
        {
            // String.split drops trailing empty fields, so "P1," and "P1,," both count as one
            // field and become monthly products.
            String[] array = arrayProduct.split(",");
            int size = array.length;
            switch(size)
            {
                case 1:
                {
                	// 包月的，无结束时间，默认直接取 date max
                    UserProduct product = new UserProduct();
                    product.setProductID(array[0]);
                    product.setSerEndTime("20991231235959");
                    product.setSerStartTime(currDate);
                    // Both monthly cases use product type 0.
                    product.setProductType(0);
                    monthList.add(product);
                }
                break;
                case 2:
                {
                    UserProduct product = new UserProduct();
                    product.setProductID(array[0]);
                    product.setSerEndTime(array[1]);
                    product.setSerStartTime(currDate);
                    product.setProductType(0);
                    monthList.add(product);
                }
                break;
                case 3:
                {
                    PPVInfoItem product = new PPVInfoItem();
                    product.setProductId(array[0]);
                    product.setContentId(array[2]);
                    product.setStartTime(currDate);
                    // A blank middle field, as in "P3,,C9", means no end time was sent, so the
                    // far-future value is used.
                    if(StringUtil.isNullString(array[1]))
						product.setEndTime("20991231235959");
					else
						product.setEndTime(array[1]);
                    ppvList.add(product);
                }
                break;
                default:
                    break;
            }
        }
	}
	
	@Override
	public boolean canExceute(EPGAuthOutData resp)
	{
		// Accepts every response, so this command always runs when it is offered one.
		return true;
	}
}
