/*
 * Turns return codes into user messages and translates authentication-system codes into EPG codes.
 * Static tables are filled once when the class loads and are only read after that.
 * getMsgByTeleCode looks up a message for a code and falls back to generic text.
 * convert3Acode2TeleCode passes "0" through unchanged, looks up every other code as an
 * ErrorCodeRelation in the shared data source, and returns the input when no relation exists.
 */
package com.huawei.iptvmw.epg.biz;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.ErrorCodeRelation;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"PMD.TooManyMethods", "PMD.ExcessiveClassLength" })
public class ConverterReturnCodeUtilSH {
	// This is the only code that convert3Acode2TeleCode returns without a data-source lookup. The
	// field is static but not final, so any code in the class could reassign it.
	private static String default_succ_code = "0";

	// These sets are filled once in the static block below. Because they are HashSets, adding a
	// code twice still leaves a single entry.
	private static Set<String> tele_code_for_1003_Set = new HashSet<String>();
	private static Set<String> tele_code_for_1004_Set = new HashSet<String>();
	private static Set<String> tele_code_for_1005_Set = new HashSet<String>();
	private static Set<String> tele_code_for_1006_Set = new HashSet<String>();
	private static Set<String> tele_code_for_1007_Set = new HashSet<String>();
	private static Set<String> tele_code_for_1008_Set = new HashSet<String>();	
	private static Set<String> tele_code_for_1009_Set = new HashSet<String>();
	private static Set<String> tele_code_for_1010_Set = new HashSet<String>();
	private static Set<String> tele_code_for_1011_Set = new HashSet<String>();
	private static Set<String> tele_code_for_1012_Set = new HashSet<String>();
	private static Set<String> tele_code_for_1013_Set = new HashSet<String>();
	private static Set<String> tele_code_for_1014_Set = new HashSet<String>();
	private static Set<String> tele_code_for_1015_Set = new HashSet<String>();

	static {
		tele_code_for_1003_Set.add("1001"); // 当前产品与已订购的产品有重复内容
		tele_code_for_1003_Set.add("1999");

		tele_code_for_1004_Set.add("1038");
		tele_code_for_1004_Set.add("1701");
		tele_code_for_1004_Set.add("1702");
		tele_code_for_1004_Set.add("1703");
		tele_code_for_1004_Set.add("1704");
		tele_code_for_1004_Set.add("1705");
		tele_code_for_1004_Set.add("1706");
		tele_code_for_1004_Set.add("1707");
		tele_code_for_1004_Set.add("1708");
		tele_code_for_1004_Set.add("1709");
		tele_code_for_1004_Set.add("1710");
		

		tele_code_for_1005_Set.add("2011"); // 用户身份无效，请重试
		tele_code_for_1005_Set.add("2015");

		tele_code_for_1006_Set.add("1777");
		tele_code_for_1006_Set.add("3002"); // 系统繁忙，请稍后再试！
		tele_code_for_1006_Set.add("3014");
		tele_code_for_1006_Set.add("3015");
		tele_code_for_1006_Set.add("3016");
		tele_code_for_1006_Set.add("3017");
		tele_code_for_1006_Set.add("3018");
		tele_code_for_1006_Set.add("3019");

		tele_code_for_1007_Set.add("1104"); // 当前产品与已订购的产品有重复内容

		tele_code_for_1008_Set.add("1105"); // 系统繁忙，请稍后再试！
		tele_code_for_1008_Set.add("1107");
		tele_code_for_1008_Set.add("3001");
		tele_code_for_1008_Set.add("1002");
		tele_code_for_1008_Set.add("1009");

		tele_code_for_1009_Set.add("1035");

		tele_code_for_1010_Set.add("1034"); // 系统繁忙，请稍后再试！

		tele_code_for_1011_Set.add("1033");

		tele_code_for_1012_Set.add("4003"); // 订购失败：余额不足！请尽快充值。

		tele_code_for_1013_Set.add("4001");
		tele_code_for_1013_Set.add("4002");
		tele_code_for_1013_Set.add("4004");
		tele_code_for_1013_Set.add("1010");

		tele_code_for_1014_Set.add("9999"); // 系统繁忙，请稍后再试!
		tele_code_for_1014_Set.add("9998");

		tele_code_for_1015_Set.add("9102"); // 非法用户！请重新尝试，若问题仍然存在，请联系客服人员

	}

	// Maps a code to the message shown for it, and several codes share the same text. The map is
	// package-visible and not final, so classes in the same package can change it after class
	// load.
	static HashMap<String, String> teleCode4Msg = new HashMap<String, String>();

	static {
		teleCode4Msg.put("1001", "操作失败！请联系客服人员");
		teleCode4Msg.put("1002", "操作失败！请联系客服人员");

		teleCode4Msg.put("1003", "当前产品与您已订购的产品有重复内容");
		teleCode4Msg.put("1007", "当前产品与您已订购的产品有重复内容");

		teleCode4Msg.put("1004", "当前产品与您已订购的产品有重复内容");

		teleCode4Msg.put("1005", "用户身份无效，请重试");

		teleCode4Msg.put("1006", "系统繁忙，请稍后再试！");

		teleCode4Msg.put("1008", "系统繁忙，请稍后再试！");
		
		teleCode4Msg.put("1009", "系统繁忙，请稍后再试！");
		teleCode4Msg.put("1010", "系统繁忙，请稍后再试！");
		teleCode4Msg.put("1011", "系统繁忙，请稍后再试！");

		teleCode4Msg.put("1012", "订购失败：余额不足！ 请尽快充值。");
		teleCode4Msg.put("1013", "订购失败：账户异常！请重新尝试，若问题仍然存在，请联系客服人员");
		teleCode4Msg.put("1014", "系统繁忙，请稍后再试！");

		teleCode4Msg.put("1015", "非法用户！请重新尝试，若问题仍然存在，请联系客服人员");

		teleCode4Msg.put("2001", "系统繁忙，请稍后再试！");
		teleCode4Msg.put("2002", "此用户不存在");// 用户不存在
		teleCode4Msg.put("2003", "此用户已和机顶盒绑定");// 此用户已和机顶盒绑定
		teleCode4Msg.put("2004", "此用户已停机"); // 此用户已停机
		teleCode4Msg.put("2005", "发生未知错误"); // 发生未知错误

		teleCode4Msg.put("3001", "系统繁忙，请稍后再试！");
		teleCode4Msg.put("3002", "系统繁忙，请稍后再试！");
		teleCode4Msg.put("3003", "系统繁忙，请稍后再试！");
	}

	// Returns the mapped text for the code, or a fallback that embeds the code. For example,
	// "5000" has no entry, so the result is "错误码:5000</br> 未知错误". A null code also falls back,
	// because the map holds no null key, and it yields "错误码:null…".
	public static String getMsgByTeleCode(String teleCode) {
		String returnMsg = teleCode4Msg.get(teleCode);
		if (null == returnMsg) {
			// The fallback text puts a break tag between the code and the generic text.
			returnMsg = "错误码:" + teleCode + "</br> 未知错误";
		}

		EPGSysLogger.debug("getMsgByTeleCode: teleCode" + teleCode
				+ "/returnMsg:" + returnMsg);

		return returnMsg;
	}

	// Translates a code through the configured ErrorCodeRelation entries keyed by that code. Only
	// the exact string "0" skips the lookup.
	public static String convert3Acode2TeleCode(String code3a) {

		// Calling equals on the constant keeps this check from throwing when code3a is null.
		if (default_succ_code.equals(code3a)) {
			if (EPGSysLogger.isDebug())
				EPGSysLogger.debug("code3a is success code[" + code3a
						+ "],not convert");
			return default_succ_code;
		}

		// load out the config and return it,if not define,do nothing
		@SuppressWarnings({ "unchecked", "rawtypes" })
		ErrorCodeRelation relation = (ErrorCodeRelation) CommonUtil.getDataSource().getItemActually(code3a, ErrorCodeRelation.class);

		if (null != relation) {
			if (EPGSysLogger.isDebug())
				EPGSysLogger.debug("code3a code is [" + code3a
						+ "],convert to tele code " + relation.getEpgCode());
			return relation.getEpgCode();
		} else {
			if (EPGSysLogger.isDebug())
				EPGSysLogger.debug("code3a code is [" + code3a
						+ "],not define in allset.not convert it");
			// An unmapped code comes back as it was. If it is later passed to getMsgByTeleCode and
			// has no entry there, the user gets the generic fallback text.
			return code3a;
		}

	}

}
