/*
 * Registers a mobile user's account with an ACS client and, if that succeeds, picks an EPG
 * template for the phone type and stores the returned session details in the request's user
 * profile. addUserAccout runs the flow. switchAcsClient sends the request and falls back to a
 * second client once. findDefaultTemplate4FMC maps the phone type to a pixel value, then maps that
 * value to a template, using two repository lookups. saveUserToken copies the response into a
 * UserProfile. The no-argument constructor leaves request null, so a successful add needs an
 * instance built with a request.
 */
package com.huawei.iptvmw.epg.bean.fmc;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientIF;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.EpgTemplate;
import com.huawei.iptvmw.facade.bean.info.MobileModel;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserAccountReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserAccountResp;
import com.huawei.xtvmw.commons.util.StringUtil;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public  class FmcServiceHelp {
	
	/**
	 * Template name returned when no mobile model matches the phone type or no template matches
	 * the model's pixel value.
	 */
	public static final String DEFAULT_TEMPLATENAME = "defaultMobile";
	
	private HttpServletRequest request;
	
	public FmcServiceHelp(HttpServletRequest request){
		this.request = request;
	}
	
	public FmcServiceHelp(){
		
	}
	
	public Map<String,String> addUserAccout(String phoneType,String phoneNumber){
		
		Map<String,String> returnMap = new HashMap<String, String>();
		// The caller gets "0004" when switchAcsClient yields null, because neither branch below
		// then overwrites it.
		returnMap.put("returnCode", "0004");
		AddUserAccountReq addUserAccountReq = new AddUserAccountReq();
		addUserAccountReq.setUserID(phoneNumber);
		
		AddUserAccountResp addUserAccout = null;
		
		addUserAccout = this.switchAcsClient(addUserAccountReq);
		
		// Result 0 means success. The chosen template is written into the response's EpgGroupNMB
		// before saveUserToken, which copies it into the profile.
		if (null != addUserAccout && addUserAccout.getResult() == 0) {
			String templateName = this.findDefaultTemplate4FMC(phoneType);
			
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("The templateName for FMC is :" + templateName);
			}
			addUserAccout.setEpgGroupNMB(templateName);
			this.saveUserToken(phoneNumber,addUserAccout);
			
			returnMap.put("returnCode", "0000");
			returnMap.put("templateName", templateName);
			returnMap.put("returnMsg", "addUserAccount successful");
			return returnMap;

		}
		
		// Any non-zero result, such as 2 or 3 set by switchAcsClient, goes back as the returnCode
		// text together with the response description.
		if (null != addUserAccout) {
			returnMap.put("returnCode", String.valueOf(addUserAccout.getResult()));
			returnMap.put("returnMsg", addUserAccout.getDescription());
		}
		return returnMap;
		
	}
	
	private void saveUserToken(String phoneNumber,AddUserAccountResp addUserAccout){
		if(EPGSysLogger.isDebug())
			EPGSysLogger.debug("Enter func[saveUserToken] : phoneNumber =  "+phoneNumber+"; addUserAccout = "+StringUtil.toString(addUserAccout));
		// Every field below is set on a profile built from this.request. The user agent is read as
		// a request parameter named "user-agent", not as a header.
		UserProfile profile = new UserProfile(this.request);
		profile.setUserToken(addUserAccout.getUserToken());
		profile.setACSIP(addUserAccout.getACSIP());
		profile.setACSPort(addUserAccout.getACSPort());
		profile.setStbModel("MOBILE");
		profile.setTemplate(addUserAccout.getEpgGroupNMB());
		profile.setLoginOccasion("0");
		profile.setAreaId(addUserAccout.getUserGroupNMB());
		profile.setRelationAreaIds(EPGUtil.getRelationAreas(addUserAccout.getUserGroupNMB()));
		profile.setExpireTime(addUserAccout.getTokenExpiredTime());
		profile.setStbVersion(this.request.getParameter("user-agent"));
		profile.setUserId(phoneNumber);
		profile.setIsLock(0);
		// 将CP全部放开
		profile.setSPIDs(new String[]{"-1"});
		profile.setUserBKSPIDs(new String[]{"-1"});
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Set user's spid to default spid (-1)");
			EPGSysLogger.debug("Exit func[saveUserToken] : profile.getRelationAreaIds =  "+Arrays.toString(profile.getRelationAreaIds()));
		}
	}
	
	private AddUserAccountResp switchAcsClient(AddUserAccountReq addUserAccountReq){
		// retryTimes selects the client from ACSClientFactory: 0 for the first attempt and 1 for
		// the single retry.
		int retryTimes = 0;
		AddUserAccountResp addUserAccout = new AddUserAccountResp();
		ACSClientIF acsClient = ACSClientFactory.getAcsClient(retryTimes);
		try {
			addUserAccout = acsClient.addUserAccout(addUserAccountReq);
		} catch (Exception e) {
			// Any exception from the first client triggers one retry on the next client. The first
			// exception is not logged.
			acsClient = ACSClientFactory.getAcsClient(++retryTimes);
			try {
				addUserAccout = acsClient.addUserAccout(addUserAccountReq);
			} catch (Exception e1) {
				// Only a failure of the retry sets an error on the empty response created above:
				// result 2 with "Soap TimeOut" for a socket timeout, otherwise result 3 with
				// "connection refused".
				if (e1 instanceof SocketTimeoutException) {
					addUserAccout.setResult(2);
					addUserAccout.setDescription("Soap TimeOut");
				} else {
					addUserAccout.setResult(3);
					addUserAccout.setDescription("connection refused");
				}
				EPGSysLogger.error(StringUtil.getStackTrace(e1));
			}
		}
		return addUserAccout;
	}
	
	public String findDefaultTemplate4FMC(String phoneType){
		// Finds MobileModel rows whose mobileModelName equals phoneType, and only the first row's
		// pixel value is used. For example, if that row's pixel value is P, the result is the
		// first bizDomain "1" template whose mobilePixel is P, or "defaultMobile" if there is
		// none.
		Criteria<?> criteria = new Criteria<MobileModel>(MobileModel.class, true);
		Condition condition = Conditions.eqCondition("mobileModelName", phoneType);
		criteria.setCondition(condition);
		List<?> list = (List<?>) RepositoryFactory.factory().getList(criteria);
		if(null != list && !list.isEmpty()){
			MobileModel mobileModel = (MobileModel)list.get(0);
			String mobilePixel = mobileModel.getMobilePixel();
			return this.findTempLatebyPixel(mobilePixel);
		}
		return DEFAULT_TEMPLATENAME;
	}
	/**
	 *[函数功能说明] 按手机分辨率判断那个 小图素材模板匹配
	 *[参数说明]  String mobilePixel 手机分辨率
	 *[返回类型说明]  String 模板名称
	 */
	private String findTempLatebyPixel(String mobilePixel){
		// A template must match both the pixel value and bizDomain "1". The first match's name is
		// returned.
		Criteria<?> criteria =  new Criteria<EpgTemplate>(EpgTemplate.class, true);
		Condition condition = null;
		condition = Conditions.eqCondition("mobilePixel", mobilePixel);
		condition = Conditions.andCondition(condition, Conditions.eqCondition("bizDomain", "1"));
		criteria.setCondition(condition);
		
		List<?> list= (List<?>) RepositoryFactory.factory().getList(criteria);
		if(null != list && !list.isEmpty()){
			EpgTemplate epgTemplate = (EpgTemplate)list.get(0);
			return epgTemplate.getTemplateName();
		}
		return DEFAULT_TEMPLATENAME;
	}
	
}
