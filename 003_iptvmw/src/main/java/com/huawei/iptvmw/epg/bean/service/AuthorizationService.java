/*
 * Builds authorization requests for content playback and returns the result maps from the
 * authorization layer. The three-argument call turns a play type into a content type and business
 * type. It then goes through the five-argument call, which adds a super VOD id of -2, and reaches
 * the six-argument call that fills a ParametersAuth and queries AuthorizationOriginal with the
 * UserProfile built at construction. The authorizationSH overloads go another way: they fetch the
 * TELE_SH authorization instance from BusinessFactory and also send the set-top box IP and the
 * local business domain. The authorizationAdd methods only forward to the matching authorization
 * overloads.
 */
package com.huawei.iptvmw.epg.bean.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BusinessFactory;
import com.huawei.iptvmw.epg.biz.TeleVersion;
import com.huawei.iptvmw.epg.biz.author.ParamAuthSH;
import com.huawei.iptvmw.epg.facade.Authorization;
import com.huawei.iptvmw.epg.facade.bean.ParametersAuth;
import com.huawei.iptvmw.epg.facade.service.original.AuthorizationOriginal;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class AuthorizationService {
	/**
	 * Built once from the request in the constructor, then reused by every six-argument
	 * authorization call on this instance.
	 */
	private UserProfile userProfile;
	private HttpServletRequest request;

	public AuthorizationService(HttpServletRequest request) {
		this.request = request;
		this.userProfile = new UserProfile(request);
	}

	public HashMap authorization(int ProgId, String typeId, int playType,
			int authContentType, int authBusinessType) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Call interface[authorization]");
		}
		return authorization(ProgId, typeId, playType, authContentType,
				authBusinessType, -2);
	}

	public HashMap authorization(int ProgId, String typeId, int playType) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Call interface[authorization]");
		}

		int contentType, businessType;

		// For example, playType 4 yields contentType 1 and businessType 5, and 8 or 9 yield 300
		// and 2. Any value with no case, such as 0, falls to contentType 3 and businessType 2.
		switch (playType) {
		case 1:
		case 5:
		case 6:
			contentType = 0;
			businessType = 1;
			break;
		case 2:
			contentType = 1;
			businessType = 2;
			break;
		case 3:
			contentType = 1;
			businessType = 3;
			break;
		case 4:
			contentType = 1;
			businessType = 5;
			break;
		case 7:
			contentType = 1;
			businessType = 4;
			break;
		case 10:
			contentType = 100;
			businessType = 7;
			break;
		case 8:
		case 9:
			contentType = 300;
			businessType = 2;
			break;
		default:
			contentType = 3;
			businessType = 2;
			break;
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("playType:" + playType);
			EPGSysLogger.debug("get contentType:" + contentType);
			EPGSysLogger.debug("get businessType:" + businessType);
		}

		return authorization(ProgId, typeId, playType, contentType,
				businessType);
	}

	/**
	 * Same result as the five-argument authorization overload, just without the debug log line.
	 */
	public HashMap authorizationAdd(int Prog_Id, String typeId, int playType,
			int authContentType, int authBusinessType) {
		return authorization(Prog_Id, typeId, playType, authContentType,
				authBusinessType, -2);
	}

	public HashMap authorizationAdd(int ProgId, String typeId, int playType) {
		return authorization(ProgId, typeId, playType);
	}

	/**
	 * Both numeric ids are sent as strings, so the -2 default super VOD id arrives as "-2". The
	 * flow code is fixed at "0002", and the returned Map is cast to HashMap, which throws
	 * ClassCastException if another Map type comes back.
	 */
	public HashMap authorization(int ProgId, String typeId, int type,
			int contType, int businessType, int id) {
		ParametersAuth param = new ParametersAuth();
		param.setBusinessType(businessType);
		param.setCategoryId(typeId);
		param.setContentId(String.valueOf(ProgId));
		param.setContentType(contType);
		param.setPlayType(type);
		param.setSuperVodId(String.valueOf(id));
		param.setFlowCode("0002");
		AuthorizationOriginal authorization = new AuthorizationOriginal(userProfile);
		return (HashMap) authorization.authorization(param);
	}

	/**
	 * Unlike the six-argument overload below, this one never sets a super VOD id on the
	 * parameters.
	 */
	public HashMap authorizationSH(int programId, int type,
			int contType, int busiType, String subID) {
		Authorization operationService = BusinessFactory
				.getAuthorizationInstance(TeleVersion.TELE_SH, request);

		ParamAuthSH paramAuthSH = new ParamAuthSH();
		paramAuthSH.setContentId(String.valueOf(programId));

		paramAuthSH.setPlayType(type);
		paramAuthSH.setContentType(contType);
		paramAuthSH.setBusinessType(busiType);

		paramAuthSH.setCategoryId(subID);

		// The client IP is read from the current request, so this service must be built with the
		// request being served.
		paramAuthSH.setIp(EPGUtil.getSTBIP(request));
		paramAuthSH
				.setBizDomain(new String[] { BizDomain.getLocalUserBizDomain() });

		return (HashMap) operationService.authorization(paramAuthSH);
	}

	public HashMap authorizationSH(int progId, int playStyle,
			int contentStyle, int businessType, String subjectID, String superVodID) {
		Authorization operationService = BusinessFactory
				.getAuthorizationInstance(TeleVersion.TELE_SH, request);

		ParamAuthSH paramAuthSH = new ParamAuthSH();
		paramAuthSH.setContentId(String.valueOf(progId));

		paramAuthSH.setPlayType(playStyle);
		paramAuthSH.setContentType(contentStyle);
		paramAuthSH.setBusinessType(businessType);

		paramAuthSH.setCategoryId(subjectID);
		paramAuthSH.setSuperVodId(superVodID);

		paramAuthSH.setIp(EPGUtil.getSTBIP(request));
		paramAuthSH
				.setBizDomain(new String[] { BizDomain.getLocalUserBizDomain() });

		return (HashMap) operationService.authorization(paramAuthSH);
	}
}
