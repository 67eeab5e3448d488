/*
 * Handles user settings against the ACS: password check and change, template and watch-rating
 * updates, and token refresh. It also works out the Category.jsp first page for a template and
 * language. checkPassword, updatePassword, updateUserTemplate and updateUserWatchRating share one
 * pattern through EPGControlParam. They ask isRefuseState first and send nothing if it refuses.
 * After the call, a usable reply clears the ACS count, while a null reply, or a DB-exception
 * result other than 10001, adds the ACS to the abnormal set. Page paths come from
 * getAccessPageUrl, using the local path cut just past "EPG", and most results go back as maps
 * keyed by RETCODE.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientIF;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.facade.bean.info.EpgDefaultTemplate;
import com.huawei.iptvmw.facade.bean.info.Rating;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UpdateUserInfoReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UpdateUserInfoResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyUserReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyUserResp;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Eager singleton whose only instance state is the trace logger, so one shared instance serves
 * every caller.
 */
public final class UserConfigImplHelp {

	private static UserConfigImplHelp instance = new UserConfigImplHelp();

	/**
	 * Used only by updatePassword, which traces entry and exit keyed by user ID.
	 */
	private TraceLogger traceLogger = TraceLogger.getLogger();

	private UserConfigImplHelp() {
	}

	public static UserConfigImplHelp getInstance() {
		return instance;
	}

	/**
	 * Returns the ACS verdict (result 0 means true) only when the ACS gives a usable reply. A
	 * refused ACS, a null reply, a DB-exception result or 10001 all return true without the
	 * password being judged.
	 */
	public boolean checkPassword(String userId, String password, String timeStamp, String acsIP, String acsPort, String loginOccasion) {
		VerifyUserReq verifyUserReq = new VerifyUserReq();
		verifyUserReq.setUserID(userId);
		verifyUserReq.setUserPassword(password);
		// A null or whitespace-only timeStamp is left off the request rather than sent empty.
		if (null != timeStamp && !"".equals(timeStamp.trim())) {
			verifyUserReq.setTimeStamp(timeStamp);
		}
		verifyUserReq.setVersion(Version.getInstance().getVersionForAcs());
		// The refuse check runs before any client is obtained, so a refused ACS is never
		// contacted.
		if (EPGControlParam.isRefuseState(loginOccasion, acsIP, acsPort)) {
			String retMsg = "Exit Func [changePassword]: ACSIP is [" + acsIP + "] or port is [" + acsPort + "] "
					+ "or ACSIP in Abnormal arrays.]";
			EPGSysLogger.error(retMsg);
			return true;
		}
		ACSClientIF acsClient = ACSClientFactory.getAcsClient(acsIP, acsPort);
		VerifyUserResp verifyUserResp = acsClient.verifyUser(verifyUserReq);
		// A reply counts as usable only when present, not a DB exception and not 10001. Only then
		// is the ACS count cleared and the real result used.
		if (null != verifyUserResp && !com.huawei.iptvmw.epg.util.EPGUtil.isDBException(verifyUserResp.getResult())
				&& 10001 != verifyUserResp.getResult()) {
			EPGControlParam.clearAcsCount(acsIP, acsPort);
			return (verifyUserResp.getResult() == 0) ? true : false;
		} else {
			// Result 10001 leaves the ACS unmarked; a null reply or any other DB-exception result
			// marks it abnormal.
			if (null == verifyUserResp || 10001 != verifyUserResp.getResult()) {
				EPGControlParam.addAbnormalAcs(acsIP, acsPort);
			}
			return true;
		}
	}

	/**
	 * With langName2 null, the URL for langName1 is built without checking that the page exists,
	 * and RETCODE is 0 even when FIRSTPAGE is null because the path lacks EPG. Otherwise
	 * getAvailFirstPage checks the page and may fall back to language 1.
	 */
	public Map getFirstPageUrl(String template, int lang, String localPath, String sessionId, String langName1,
							   String langName2) {
		if (langName2 == null) {
			//不检测首页访问
			String firstPage = this.getUserLangFirstPage(template, localPath, langName1);
			Map retMap = new HashMap();
			retMap.put("RETCODE", 0);
			retMap.put("FIRSTPAGE", firstPage);
			return retMap;
		} else {
			return this.getAvailFirstPage(template, lang, localPath, sessionId, langName1, langName2);
		}
	}

	/**
	 * Result codes: RETCODE -1 for a blank template, 117440517 for a path without EPG, -2 when no
	 * Category.jsp is found, and 0 with TEMPLATE, LANG and FIRSTPAGE on success.
	 */
	private Map getAvailFirstPage(String template, int userLang, String path, String sessionId, String langName1,
								  String langName2) {
		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter Func [getAvailFirstPage]");
			sb.append("template = ").append(template).append(EPGConstants.LINE_SEPARATOR);
			sb.append("userLang = ").append(userLang).append(EPGConstants.LINE_SEPARATOR);
			sb.append("path = ").append(path).append(EPGConstants.LINE_SEPARATOR);
			// The session ID is masked so it never reaches the debug log.
			sb.append("sessionid = ").append("******").append(EPGConstants.LINE_SEPARATOR);
			sb.append("langName1 = ").append(langName1).append(EPGConstants.LINE_SEPARATOR);
			sb.append("langName2 = ").append(langName2).append(EPGConstants.LINE_SEPARATOR);
			EPGSysLogger.debug(sb.toString());
		}
		Map retMap = new HashMap();
		int lang = userLang;
		if (null == template || "".equals(template.trim())) {
			retMap.put("RETCODE", -1);
			EPGSysLogger.error("TEMPLATE is null or empty!");
			return retMap;
		}

		// Index 0 is fixed to en and indexes 1 and 2 hold the caller's language names. userLang
		// must therefore be 0, 1 or 2, or the lookups below throw ArrayIndexOutOfBoundsException.
		String[] langArray = new String[]{"en", langName1, langName2}; //userLang作为下标
		String localPath = path;
		if (localPath != null && localPath.indexOf("EPG") != -1) {
			// Keeps the path through EPG plus one more character. For example, /a/EPG/b has EPG at
			// index 3, end 7, giving /a/EPG/. A path ending exactly in EPG has no such character,
			// and substring throws.
			localPath = localPath.substring(0, localPath.indexOf("EPG") + 4);
		} else {
			EPGSysLogger.error("localpath is not contains EPG!");
			retMap.put("RETCODE", 117440517);
			return retMap;
		}

		// Template default in language 1 skips the existence check entirely.
		if ("default".equals(template) && 1 == lang) {
			retMap.put("RETCODE", 0);
			retMap.put("TEMPLATE", template);
			retMap.put("LANG", lang);
			retMap.put("FIRSTPAGE", this.getAccessPageUrl("", template, langArray[lang],
					"Category.jsp"));
			return retMap;
		}

		boolean isOK = true;

		// This full local URL only feeds the error log; FIRSTPAGE is built with an empty local
		// path, so it is relative, e.g. tpl/en/Category.jsp.
		String accessPageUrl = this.getAccessPageUrl(localPath, template, langArray[lang], "Category.jsp");
		if (!com.huawei.iptvmw.epg.util.EPGUtil.isPageExists(template, langArray[lang], "Category.jsp")) {
			//查看首页在语言1目录下是否存在
			if (1 != lang) {
				accessPageUrl = this.getAccessPageUrl(localPath, template, langArray[1], "Category.jsp");
				if (com.huawei.iptvmw.epg.util.EPGUtil.isPageExists(template, langArray[1], "Category.jsp")) {
					lang = 1;
				} else {
					isOK = false;
				}
			} else {
				isOK = false;

			}
		}

		if (!isOK) {
			if (EPGSysLogger.isError()) {
				EPGSysLogger.error("Scan accessPage[" + accessPageUrl + "]: not available!");
			}

			retMap.put("RETCODE", -2);
		} else {
			retMap.put("RETCODE", 0);
			retMap.put("TEMPLATE", template);
			retMap.put("LANG", lang);
			retMap.put("FIRSTPAGE", this.getAccessPageUrl("", template, langArray[lang],
					"Category.jsp"));
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Exit Func [getFirstPage]");
			}
		}
		return retMap;
	}

	/**
	 * Builds the Category.jsp path for one language with no existence check; returns null when the
	 * path is null or lacks EPG.
	 */
	private String getUserLangFirstPage(String template, String path, String langName) {
		String localPath = path;
		String langFirstPage;
		if (localPath != null && localPath.indexOf("EPG") != -1) {
			localPath = localPath.substring(0, localPath.indexOf("EPG")
					+ 4);
			langFirstPage = this.getAccessPageUrl(localPath, template, langName,
					"Category.jsp");
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("getUserLangFirstPage.firstPageUrl =" + langFirstPage);
			}

			return langFirstPage;
		} else {
			EPGSysLogger.error("local path not contains EPG!");
			return null;
		}
	}

	/**
	 * Each attribute may equal the given value or its second allowed value: -1, or allAreaId for
	 * the area. All five IN conditions are ANDed. Names and descriptions come back as parallel
	 * String arrays.
	 */
	public Map getUserAvailableTemplate(int areaId, int lang, String version, String model,
										boolean isDJUser, String userGroupId, String productPackageId) {
		String stbVersion = version;
		String stbModel = model;
		// Null version or model become empty strings, while null group or package IDs go into
		// their IN lists as they are.
		if (null == stbVersion) {
			stbVersion = "";
		}

		if (null == stbModel) {
			stbModel = "";
		}

		// Second allowed area ID: -1 normally, 144 when isDJUser.
		int allAreaId = -1;
		if (isDJUser) {
			allAreaId = 144;
		}
		CommonImplHelp commonHelp = CommonImplHelp.getInstance();

		//拼装查询条件
		List<String> conditionList = new ArrayList<String>();
		conditionList.add(String.valueOf(areaId));
		conditionList.add(String.valueOf(allAreaId));
		Condition condAreaId = Conditions.inCondition("templateareaid", conditionList.toArray());

		// The one list is reused; clearing before each pair keeps every condition to its own two
		// values, since toArray takes a fresh array of the current contents.
		conditionList.clear();
		conditionList.add(stbModel);
		conditionList.add(String.valueOf(-1));
		Condition condStbModel = Conditions.inCondition("terminalType", conditionList.toArray());

		conditionList.clear();
		conditionList.add(stbVersion);
		conditionList.add(String.valueOf(-1));
		Condition condStbVersion = Conditions.inCondition("stbVersion", conditionList.toArray());

		conditionList.clear();
		conditionList.add(userGroupId);
		conditionList.add("-1");
		Condition groupCondition = Conditions.inCondition("userGroupId", conditionList.toArray());

		conditionList.clear();
		conditionList.add(productPackageId);
		conditionList.add("-1");
		Condition productPackageCondition = Conditions.inCondition("packageId", conditionList.toArray());

		Condition condition1 = Conditions.andCondition(condAreaId, condStbModel);
		Condition condition = Conditions.andCondition(condition1, condStbVersion);
		condition = Conditions.andCondition(condition, groupCondition);
		condition = Conditions.andCondition(condition, productPackageCondition);

		//获取模板列表
		List templateList = commonHelp.getEpgTemplateList(condition);
		Map resultMap = new HashMap();

		// An empty or null query result gives RETCODE 118030337 and no arrays.
		if (null == templateList || templateList.isEmpty()) {
			resultMap.put("RETCODE", 118030337);
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("No Available template!!");
			}
		} else {//templateList不为空，获取模板信息
			int size = templateList.size();
			List<String> arrTemplateName = new ArrayList();
			List<String> arrTemplateDesc = new ArrayList();
			EpgDefaultTemplate template = null;
			for (int i = 0; i < size; i++) {
				template = (EpgDefaultTemplate) templateList.get(i);
				// Null entries are skipped for both lists together, so names and descriptions stay
				// index-aligned. Language 1 takes templatedes1 and any other value takes
				// templatedes2.
				if (null != template) {
					arrTemplateName.add(template.getTemplateName());
					if (lang == 1) {
						arrTemplateDesc.add(template.getTemplatedes1());
					} else {
						arrTemplateDesc.add(template.getTemplatedes2());
					}
				}
			}

			resultMap.put("RETCODE", 0);
			resultMap.put("TEMPLATENAMEARR", (String[]) arrTemplateName.toArray(new String[arrTemplateName.size()]));
			resultMap.put("TEMPLATEDESCARR", (String[]) arrTemplateDesc.toArray(new String[arrTemplateDesc.size()]));
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [queryAvailableTemplate]");
		}
		return resultMap;
	}

	/**
	 * Ratings come back as parallel arrays, RATINGIDARR as int[] and RATINGNAMEARR as String[],
	 * with name1 for language 1 and name2 otherwise. RETCODE is 118554625 when there are none.
	 */
	public Map getWatchRatingList(int lang) {
		List ratingList = CommonImplHelp.getInstance().getRatingList();
		Map resultMap = new HashMap();
		if (null == ratingList || ratingList.isEmpty()) {
			resultMap.put("RETCODE", 118554625);
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("No Available RatingInfo!");
			}
		} else {
			int size = ratingList.size();
			int[] arrRatingId = new int[size];
			String[] arrRatingName = new String[size];

			for (int i = 0; i < size; ++i) {
				arrRatingId[i] = ((Rating) ratingList.get(i)).getRatingId();
				if (1 == lang) {
					arrRatingName[i] = ((Rating) ratingList.get(i)).getRatingName1();
				} else {
					arrRatingName[i] = ((Rating) ratingList.get(i)).getRatingName2();
				}
			}

			resultMap.put("RETCODE", 0);
			resultMap.put("RATINGIDARR", arrRatingId);
			resultMap.put("RATINGNAMEARR", arrRatingName);
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [queryUserRatingList]");
		}

		return resultMap;
	}

	public Map updatePassword(String userID, String token, String oldPass, String newPass,
							  String newPassword2, String acsServerIP, String acsServerPort, String loginOccasion) {
		// The trace masks the token and leaves every password out.
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter func [UserConfigImplHelp.updatePassword],Parameters:");
			sb.append("userId=" + userID);
			sb.append(",userToken=******");
			sb.append(",acsIP=" + acsServerIP);
			sb.append(",acsPort=" + acsServerPort);
			sb.append(",loginOccasion=" + loginOccasion);
			traceLogger.trace(userID, sb.toString());
		}

		Map retMap = new HashMap();

		// Null or differing new passwords fail with 117768193 before the refuse check, so a
		// mismatch never touches the ACS bookkeeping.
		if (newPass != null && newPassword2 != null && newPass.equals(newPassword2)) {
			if (EPGControlParam.isRefuseState(loginOccasion, acsServerIP, acsServerPort)) {
				int retCode = 117768193;
				String retMsg = "Exit [changePassword]: ACSIP is [" + acsServerIP + "] or port is [" + acsServerPort
						+ "] or ACSIP in Abnormal arrays.]";
				retMap.put("RETCODE", retCode);
				retMap.put("RETMSG", retMsg);
				EPGSysLogger.error(retMsg);
				if (this.traceLogger.isTraceEnable()) {
					this.traceLogger.trace(userID, "Exit [changePassword],return:" + EPGUtil.toString(retMap));
				}

				return retMap;
			}

			UpdateUserInfoReq req = new UpdateUserInfoReq();
			req.setUserID(userID);
			req.setUserToken(token);
			req.setOldPassword(oldPass);
			req.setNewPassword(newPass);
			req.setVersion(Version.getInstance().getVersionForAcs());
			// Only the password fields are filled; rating and isLocked are sent as -1, as in the
			// other update requests here.
			req.setRating(-1);
			req.setIsLocked(-1);
			req.setFlowCode("0001");
			ACSClientIF acsClient = ACSClientFactory.getAcsClient(acsServerIP, acsServerPort);
			UpdateUserInfoResp resp = acsClient.updateUserInfo(req);
			// Null, a DB exception and 10001 all map to RETCODE 117572096, but only null or
			// non-10001 results mark the ACS abnormal.
			if (null == resp || EPGUtil.isDBException(resp.getResult())
					|| 10001 == resp.getResult()) {
				retMap.put("RETCODE", 117572096);
				retMap.put("RETMSG", "ACS Timeout or No Response while changePassword!");
				EPGSysLogger.error("ACS Timeout or No Response while changePassword!");
				if (null == resp || 10001 != resp.getResult()) {
					EPGControlParam.addAbnormalAcs(acsServerIP, acsServerPort);
				}

				if (traceLogger.isTraceEnable()) {
					traceLogger.trace(userID, "ACS Timeout or No Response while changePassword,Add this ACS"
							+ acsServerIP + ":" + acsServerPort + "to abnormal ACS queue. AcsAbnormalMap="
							+ EPGUtil.toString(EPGControlParam.getAcsAbnormalMap()));
				}
			} else {
				// Any other result, including non-zero ACS errors, is passed through with its
				// description and clears the ACS count.
				retMap.put("RETCODE", resp.getResult());
				retMap.put("RETMSG", resp.getDescription());
				EPGControlParam.clearAcsCount(acsServerIP, acsServerPort);
				if (EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("Exit changePassword; retMap=" + retMap);
				}
				if (this.traceLogger.isTraceEnable()) {
					this.traceLogger.trace(userID, "Exit [UserConfigImplHelp.changePassword],return:"
							+ EPGUtil.toString(retMap));
				}
			}
		} else {
			retMap.put("RETCODE", 117768193);
			retMap.put("RETMSG", "new password is null or the two new password is not the same.");
			EPGSysLogger.error("Exit [changePassword]:new password is null or the two new password is not the same.");
			if (this.traceLogger.isTraceEnable()) {
				this.traceLogger.trace(userID, "Exit [changePassword],return:" + EPGUtil.toString(retMap));
			}

		}

		return retMap;
	}

	/**
	 * Returns true only for ACS result 0. When langName is given, the template's CheckStatus.html
	 * must be reachable first; with langName null that probe is skipped.
	 */
	public boolean updateUserTemplate(int lang, String path, String sessionId, String userID, String userToken,
									  String templateName, String langName, String acsIPAddr, String acsPortAddr, String loginOccasion) {
		if (langName != null && !this.isFirstPageAvail(lang, path, sessionId, templateName, langName)) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Exit Func [updateUserTemplate]:FisrtPage can't access!");
			}
			return false;
		}

		if (EPGControlParam.isRefuseState(loginOccasion, acsIPAddr, acsPortAddr)) {
			String retMsg = "Exit Func [updateUserTemplate]: ACSIP is [" + acsIPAddr + "] or port is [" + acsPortAddr
					+ "] or ACSIP in Abnormal arrays.]";
			EPGSysLogger.error(retMsg);
			return false;
		}

		UpdateUserInfoReq req = new UpdateUserInfoReq();
		req.setUserID(userID);
		req.setUserToken(userToken);
		req.setTemplateName(templateName);
		req.setVersion(Version.getInstance().getVersionForAcs());
		req.setRating(-1);
		req.setIsLocked(-1);
		req.setFlowCode("0001");
		ACSClientIF acsClient = ACSClientFactory.getAcsClient(acsIPAddr, acsPortAddr);
		UpdateUserInfoResp resp = acsClient.updateUserInfo(req);

		if (resp != null && 0 == resp.getResult()) {

			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Exit Func [updateUserTemplate]");
			}
			EPGControlParam.clearAcsCount(acsIPAddr, acsPortAddr);
			return true;
		} else {
			// A non-zero result that is neither a DB exception nor 10001 still clears the count. A
			// null reply or other DB exception marks the ACS abnormal, and 10001 changes nothing.
			if (null != resp && !EPGUtil.isDBException(resp.getResult())
					&& 10001 != resp.getResult()) {
				EPGControlParam.clearAcsCount(acsIPAddr, acsPortAddr);
			} else if (null == resp || 10001 != resp.getResult()) {
				EPGControlParam.addAbnormalAcs(acsIPAddr, acsPortAddr);
			}

			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("updateUserTemplate Failed!!Exit Func [updateUserTemplate()]");
			}

			return false;
		}
	}

	/**
	 * 功能描述：
	 * 检查模板的CheckStatus.html页是否可以正常访问
	 * 输入：语言、localPath、sessionID、模板名称、语言目录
	 * 输出：返回ture或flase 正常访问返回true,不能访问返回false
	 *
	 * @param userLang
	 * @param path
	 * @param sessionId
	 * @param templateName
	 * @param langName
	 */
	private boolean isFirstPageAvail(int userLang, String path, String sessionId, String templateName, String langName) {
		// A blank name fails, and default in language 1 passes with no page request. Otherwise the
		// answer is EPGUtil.isPageCanAccess on the built CheckStatus.html URL, sent with the
		// session ID.
		if (templateName == null || "".equals(templateName.trim())) {
			return false;
		}

		if ("default".equals(templateName) && 1 == userLang) {
			return true;
		}

		String localPath = path;
		// Same EPG trimming as getAvailFirstPage; a path without EPG fails after only a debug log.
		if (localPath != null && -1 != localPath.indexOf("EPG")) {
			localPath = localPath.substring(0, localPath.indexOf("EPG")
					+ 4);
		} else {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("local path is not contains EPG!");
			}
			return false;
		}
		String accessPageUrl = this.getAccessPageUrl(localPath, templateName, langName,
				"CheckStatus.html");
		if (!com.huawei.iptvmw.epg.util.EPGUtil.isPageCanAccess(accessPageUrl, sessionId)) {
			return false;
		}
		return true;
	}

	/**
	 * 功能描述：
	 * 根据本地路径、模版名称、语言目录和页面名称，
	 * 拼出完整的页面路径
	 * 输入：本地路径、模板名称、语言目录、页面名称
	 * 输出：String -页面完整路径
	 */
	public String getAccessPageUrl(String localPath, String templateName, String langName, String lastPage) {

		//获取路径，如：ssss/zh/Category.jsp
		StringBuffer buffer = new StringBuffer(256);
		// localPath must not be null. For example, (/a/EPG/, t1, en, Category.jsp) gives
		// /a/EPG/jsp/t1/en/Category.jsp, and an empty localPath gives t1/en/Category.jsp.
		if (!localPath.equals("")) {
			buffer.append(localPath).append("jsp").append("/");
		}
		buffer.append(templateName).append("/");
		buffer.append(langName).append("/");
		buffer.append(lastPage);

		return buffer.toString();
	}

	/**
	 * Sends only the rating change. RETCODE is 118554626 when refused, 117440516 for a null,
	 * DB-exception or 10001 reply, and otherwise the ACS result, with no RETMSG on those last
	 * paths.
	 */
	public Map updateUserWatchRating(String userId, String usertoken, int watchRating, String acsIp,
									 String acsPort, String loginOccasion) {
		UpdateUserInfoReq req = new UpdateUserInfoReq();
		req.setUserID(userId);
		req.setUserToken(usertoken);
		req.setRating(watchRating);
		req.setIsLocked(-1);
		req.setVersion(Version.getInstance().getVersionForAcs());
		req.setFlowCode("0001");

		Map retMap = new HashMap();
		if (EPGControlParam.isRefuseState(loginOccasion, acsIp, acsPort)) {
			int retCode = 118554626;
			String retMsg = "Exit Func [updateUserWatchRating]: ACSIP is [" + acsIp + "] or port is [" + acsPort
					+ "] or ACSIP in Abnormal arrays. ";
			retMap.put("RETCODE", retCode);
			retMap.put("RETMSG", retMsg);
			EPGSysLogger.error(retMsg);
			return retMap;
		}

		ACSClientIF acsClient = ACSClientFactory.getAcsClient(acsIp, acsPort);
		UpdateUserInfoResp resp = acsClient.updateUserInfo(req);
		int retCode = 118554626;
		if (null != resp && !EPGUtil.isDBException(resp.getResult()) && 10001 != resp.getResult()) {
			retCode = resp.getResult();
			EPGControlParam.clearAcsCount(acsIp, acsPort);
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Return Code from updateUserWatchRating is " + retCode);
			}
		} else {
			retCode = 117440516;
			if (null == resp || 10001 != resp.getResult()) {
				EPGControlParam.addAbnormalAcs(acsIp, acsPort);
			}
		}

		retMap.put("RETCODE", retCode);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [updateUserWatchRating]");
		}

		return retMap;

	}

	/**
	 * Unlike the other ACS calls here, this one neither checks isRefuseState nor updates the ACS
	 * counts. With a null reply the map holds only RETCODE -1.
	 */
	public Map<String, String> refreshToken(String oldUserToken, String userID, String acsIP, String acsPort) {

		RefreshTokenReq req = new RefreshTokenReq();
		req.setAction("UserTokenExpired");
		req.setOldUserToken(oldUserToken);
		req.setUserID(userID);
		req.setVersion(Version.getInstance().getVersionForAcs());
		req.setFlowCode("0001");
		RefreshTokenResp resp = ACSClientFactory.getAcsClient(acsIP, acsPort).refreshToken(req);
		Map<String, String> map = new HashMap<String, String>();
		// return code
		map.put("RETCODE", String.valueOf(-1));
		if (null != resp) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("RefreshTokenResp :" + CommonUtil.toString(resp));
			}
			// Every value is a String, so callers parse RETCODE; the remaining keys copy the reply
			// fields as returned.
			map.put("RETCODE", String.valueOf(resp.getResult()));
			map.put("RETMSG", resp.getDescription());
			map.put("SPID", resp.getSpID());
			map.put("USERID", resp.getUserID());
			map.put("TOKEN_EXPIRED_TIME", resp.getTokenExpiredTime());
			map.put("USERTOKEN", resp.getNewUserToken());

		} else {
			EPGSysLogger.error("RefreshTokenResp is null.");
		}
		return map;

	}
}
