/*
 * Converts between the platform date string yyyyMMddHHmmss and the VOD forms dd/MM/yyyyTHH:mm:ss
 * and dd/MM/yyyyTHHmm, maps SingleReturn results to and from OperateResult and VodOperateResult,
 * and provides input validators, an MD5 hex helper and logging helpers. Failure codes without a
 * message of their own get their text from ResMgr.getErrorMessage, and the response wrappers are
 * stamped with the version held by the AdapterVersion singleton. The three date methods share
 * static SimpleDateFormat instances and are static synchronized, so they take the class lock and
 * never use a formatter at the same time as each other. The date conversions and result mappings
 * report bad input by returning null or a nonzero return code.
 */
package com.huawei.iptvmw.adapter.utility;

import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;
import com.huawei.iptvmw.adapter.service.bean.OperateResultsResponse;
import com.huawei.iptvmw.adapter.service.bean.VodOperateResult;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.SingleReturn;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.regex.Pattern;

/**
 * Adapter公共类
 * 
 */
public class AdapterTool {
	public static final int DEFAULT_INT_VALUE = -2;

	/**
	 * Length of a platform date in yyyyMMddHHmmss form: 4 + 2 + 2 + 2 + 2 + 2 = 14 characters.
	 */
	public static final int DATE_LEN = 14;

	/**
	 * Length of the VOD form dd/MM/yyyyTHH:mm:ss: 10 characters of date, 1 for the T and 8 of
	 * time, giving 19.
	 */
	public static final int VOD_DATE_LEN = 19;

	/**
	 * 平台标准的日期类型
	 */
	private static SimpleDateFormat ymdDate = new SimpleDateFormat("yyyyMMddHHmmss"); // YMDHms

	/**
	 * 兼容VOD的日期类型1
	 */
	private static SimpleDateFormat dmyDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"); // DMYhms

	/**
	 * 兼容VOD的日期类型2
	 */
	private static SimpleDateFormat dmyhmDate = new SimpleDateFormat("dd/MM/yyyy HHmm"); // DMYhm

	/**
	 * Fetched once when the class is initialised; the version it returns is stamped on every
	 * response wrapper built below.
	 */
	private static AdapterVersion adapterVersion = AdapterVersion.getInstance();

	/**
	 * VOD兼容的日期类型YYYYMMDD转换成DD/MM/YYYY
	 * 
	 * @param strDate
	 *            String
	 * @return String
	 */
	public static synchronized String YMDHms2DMYhms(String strDate) {
		if (null == strDate) {
			AdpSysLogger.error("AdapterTool.YMDHms2DMYhms(), null input!");
			return null;
		}
		// Only an input of exactly 14 characters reaches the parser; any other length returns null
		// before a formatter is touched.
		if (strDate.length() != DATE_LEN) {
			AdpSysLogger.error("Date string length error! length = " + strDate.length());
			return null;
		}

		String strRet = null;

		Date tempDate = null;
		try {
			// SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
			// into the next year instead of raising ParseException; only text the pattern cannot
			// read fails.
			tempDate = ymdDate.parse(strDate);
		}
		catch (ParseException e1) {
			AdpSysLogger.error("Date String format error! " + strDate);
			return null;
		}
		// The minute-precision pattern drops the seconds, and the space becomes T, so
		// yyyyMMddHHmmss turns into dd/MM/yyyyTHHmm; a time part of 083045, for example, comes out
		// as 0830.
		strRet = dmyhmDate.format(tempDate).replace(' ', 'T');
		AdpSysLogger.debug("Date String " + strDate + " change to " + strRet);

		return strRet;
	}

    /**
     * VOD兼容的日期类型YYYYMMDD转换成DD/MM/YYYY
     *
     * @param strDate
     *            String
     * @return String
     */
    public static synchronized String YMDHms2DMYhms2(String strDate) {
        if (null == strDate) {
            AdpSysLogger.error("AdapterTool.YMDHms2DMYhms(), null input!");
            return null;
        }
        if (strDate.length() != DATE_LEN) {
            AdpSysLogger.error("Date string length error! length = " + strDate.length());
            return null;
        }
        String strRet = null;
        Date tempDate = null;
        try {
            tempDate = ymdDate.parse(strDate);
        }
        catch (ParseException e1) {
            AdpSysLogger.error("Date String format error! " + strDate);
            return null;
        }
        // Unlike YMDHms2DMYhms, the full dd/MM/yyyy HH:mm:ss pattern keeps the seconds, which
        // gives the 19-character form that DMYhms2YMDHms accepts and mwTime2VodMiniTime trims.
        strRet = dmyDate.format(tempDate).replace(' ', 'T');
        AdpSysLogger.debug("Date String " + strDate + " change to " + strRet);
        return strRet;
    }

	/**
	 * DD/MM/YYYY转换成YYYYMMDD
	 * 
	 * @param strDate
	 *            input date string
	 * @return String
	 */
	public static synchronized String DMYhms2YMDHms(String strDate) {
		if (null == strDate) {
			AdpSysLogger.error("AdapterTool.YMDHms2DMYhms(), null input!");
			return null;
		}
		// Expects exactly 19 characters, which is the length of dd/MM/yyyyTHH:mm:ss as produced by
		// YMDHms2DMYhms2.
		if (strDate.length() != VOD_DATE_LEN) {
			AdpSysLogger.error("Date string length error! length = " + strDate.length());
			return null;
		}

		String strRet = null;

		Date tempDate = null;
		try {
			// The T is turned back into the space that the dmyDate pattern expects; in well-formed
			// input the separator is the only T.
			String strTemp = strDate.replace('T', ' ');
			tempDate = dmyDate.parse(strTemp);
		}
		catch (ParseException e1) {
			AdpSysLogger.error("Date String format error! " + strDate);
			return null;
		}
		strRet = ymdDate.format(tempDate);
		AdpSysLogger.debug("Date String " + strDate + " change to " + strRet);

		return strRet;
	}

	/**
	 * 操作结果转换
	 * @param singleReturn
	 *            SingleReturn
	 * @return OperateResult
	 */
	public static OperateResult singleReturn2OperateResult(SingleReturn singleReturn) {
		// A null input is reported as return code -1 with its ResMgr text, so callers always get
		// an object back.
		OperateResult ret = new OperateResult();
		if (null == singleReturn) {
			ret.setReturnCode(-1);
			ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode()));
			return ret;
		}

		// 操作成功
		if (singleReturn.isSuccessOrFail()) {
			// Success always maps to return code 0 with no message, whatever code the SingleReturn
			// carried.
			ret.setReturnCode(0);
			return ret;
		}

		// 操作失败
		ret.setReturnCode(singleReturn.getRetCode());
		// For code 25165824 the caller's message goes into the two-argument ResMgr lookup. For any
		// other code a non-null message, even an empty one, is used as it is, and only a null
		// message falls back to the lookup by code. main exercises these branches.
		if (25165824 == ret.getReturnCode()) {
			ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), singleReturn.getMessage()));
		}
		else {
			if (null != singleReturn.getMessage()) {
				ret.setMessage(singleReturn.getMessage());
			}
			else {
				ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode()));
			}
		}

		return ret;
	}

	/**
	 * 操作结果转换
	 * @param operateResult
	 *            OperateResult
	 * @return SingleReturn
	 */
	public static SingleReturn operateResult2SingleReturn(OperateResult operateResult) {
		// Unlike singleReturn2OperateResult, a null input yields null rather than a -1 result.
		if (null == operateResult) {
			return null;
		}

		// Only return code 0 counts as success, and the message is copied only on failure.
		SingleReturn ret = new SingleReturn();
		// 操作成功
		if (0 == operateResult.getReturnCode()) {
			ret.setSuccessOrFail(true);
			ret.setRetCode(0);
		}
		// 操作失败
		else {
			ret.setSuccessOrFail(false);
			ret.setRetCode(operateResult.getReturnCode());
			ret.setMessage(operateResult.getMessage());
		}

		return ret;
	}

	/**
	 * <p>
	 * 操作结果转换 （同时在输出响应中带上版本号）
	 * </p>
	 * 
	 * @param operateResult
	 *            服务层操作结果
	 * @return OperateResultResponse 带版本号操作结果
	 */
	public static OperateResultResponse operateResult2OperateResultResponse(OperateResult operateResult) {
	    // Wraps the result and stamps it with the AdapterVersion version; the array variant below
	    // does the same for several results.
	    OperateResultResponse operateResultResponse = new OperateResultResponse (operateResult);
		operateResultResponse.setVersion(adapterVersion.getVersion());
		return operateResultResponse;
	}

	/**
	 * <p>
	 * 操作结果转换 （同时在输出响应中带上版本号）
	 * </p>
	 * 
	 * @param operateResults
	 *            服务层操作结果
	 * @return OperateResultsResponse 带版本号操作结果
	 */
	public static OperateResultsResponse operateResults2OperateResultsResponse(OperateResult[] operateResults) {
		OperateResultsResponse operateResultsResponse = new OperateResultsResponse(operateResults);
		operateResultsResponse.setVersion(adapterVersion.getVersion());
		return operateResultsResponse;
	}

	/**
	 * 平台标准的日期类型YYYYMMDD hhmmss转换成兼容VOD的日期类型hhmmss
	 * 
	 * @param strDate
	 *            String
	 * @return String
	 */
	public static String mwTime2VodMiniTime(String strDate) {
		AdpSysLogger.debug("AdapterTool.mwTime2VodMiniTime(), parameter is " + strDate);
		// YMDHms2DMYhms2 yields dd/MM/yyyyTHH:mm:ss, so cutting after the T leaves HH:mm:ss; a
		// time part of 083045 becomes 08:30:45. Invalid input stays null.
		String strTemp = YMDHms2DMYhms2(strDate);
		if (null == strTemp) {
			return null;
		}
		strTemp = strTemp.substring(strTemp.indexOf('T') + 1);

		return strTemp;
	}

	/**
	 * 在日志级别是debug的情况下输出byte数据
	 */
	public static void logByteData(byte[] request) {
		// The hex dump is built only when debug logging is on, so the loop is skipped otherwise.
		if (AdpSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(256);
			sb.append( "The SDP Package is : ");
			for (int i = 0; i < request.length; i++) {
				// The byte is widened to int before conversion, so 5 prints as 5 with no leading
				// zero, and a negative byte such as -1 prints as ffffffff.
				String tmp = Integer.toHexString(request[i]);
				sb.append(tmp);
				sb.append(" ");
				// A line separator follows indexes 15, 30, 45 and so on, so the first row holds 16
				// bytes and each later row holds 15.
				if (i != 0 && i % 15 == 0) {
					sb.append(System.getProperty("line.separator"));
				}
			}
			AdpSysLogger.debug(sb.toString());
		}
	}

	/**
	 * 记录异常信息.
	 */
	public static void logException(Exception e) {
		// Logs at info level: the exception's toString text is followed by each stack frame, and
		// each frame ends with a line separator.
		StackTraceElement[] array = e.getStackTrace();
		StringBuffer sb = new StringBuffer(256);
		sb.append(e.toString());
		for (int i = 0; i < array.length; i++) {
			sb.append(array[i].toString());
			sb.append(System.getProperty("line.separator"));
		}
		AdpSysLogger.info(sb.toString());
	}

	/**
	 * Hashes the string's bytes, in the platform default charset, with MD5 and returns the first
	 * retLength characters of the 32-character lowercase hex digest. retLength must lie between 0
	 * and 32, or substring throws. Null input returns null, and if the digest cannot be produced
	 * the error is printed and null is returned.
	 */
	public static String directCoding(String original, int retLength) {
		if (original == null) {
			return null;
		}

		String ret = null;
		try {
			byte[] id = original.getBytes();
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(id);
			byte[] buffer = md.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < buffer.length; i++) {
				// Masking with 0xff gives 0 to 255, and values below 16 get a leading 0 so that
				// every byte takes two hex digits; 10, for example, becomes 0a.
				int value = buffer[i] & 0xff;
				if (value < 16) {
					sb.append('0');
				}

				sb.append(Integer.toHexString(value));
			}
			ret = sb.substring(0, retLength);
		}
		// Instantiates a MessageDigest object that implements the specified
		// algorithm.
		// Updates the digest using the specified array of bytes.
		// A digest is a secure hash that condenses information down into a
		// smaller piece.
		// Completes the hash computation by performing final operations such
		// as padding.
		// The digest is reset after this call is made.
		// Returns a string that contains the hexadecimal representation of the
		// basic number system with base 16.
		catch (IllegalStateException e) {
			e.printStackTrace();
			System.out.println("Encrypt.coding Error: IllegalStateException");
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			System.out.println("Encrypt.coding Error: NoSuchAlgorithmException");
		}

		return ret;
	}

	/**
	 * Prints the conversion of six sample results: one success, a failure code with and without a
	 * message, and code 25165824 with no message, a non-empty message and an empty one.
	 */
	public static void main(String[] args) {
		SingleReturn sRet1 = new SingleReturn(true, 0);
		SingleReturn sRet2 = new SingleReturn(false, 0x05010114);
		SingleReturn sRet3 = new SingleReturn(false, 0x05010114, "test");
		SingleReturn sRet4 = new SingleReturn(false, 25165824);
		SingleReturn sRet5 = new SingleReturn(false, 25165824, "test");
		SingleReturn sRet6 = new SingleReturn(false, 25165824, "");

		System.out.println(singleReturn2OperateResult(sRet1));
		System.out.println(singleReturn2OperateResult(sRet2));
		System.out.println(singleReturn2OperateResult(sRet3));
		System.out.println(singleReturn2OperateResult(sRet4));
		System.out.println(singleReturn2OperateResult(sRet5));
		System.out.println(singleReturn2OperateResult(sRet6));
	}

	/**
	 * Mirrors operateResult2SingleReturn for VodOperateResult: null yields null, code 0 means
	 * success, and the message is copied only on failure.
	 */
	public static SingleReturn vodOperateResult2SingleReturn(VodOperateResult vodOperateResult) {
		if (null == vodOperateResult) {
			return null;
		}

		SingleReturn ret = new SingleReturn();
		// 操作成功
		if (0 == vodOperateResult.getReturnCode()) {
			ret.setSuccessOrFail(true);
			ret.setRetCode(0);
		}
		// 操作失败
		else {
			ret.setSuccessOrFail(false);
			ret.setRetCode(vodOperateResult.getReturnCode());
			ret.setMessage(vodOperateResult.getMessage());
		}

		return ret;
	}

	public static VodOperateResult singleReturn2VodOperateResult(SingleReturn singleReturn) {
		// Delegates with isChangeSuccess false, so a successful result never carries a message.
		return singleReturn2VodOperateResult(singleReturn, false);
	}

	/**
	 * 操作结果转换
	 * @param singleReturn
	 *            SingleReturn
	 * @param isChangeSuccess
	 *            boolean,true:成功但原返回码非0时,带上原返回码对应的信息.
	 * @return VodOperateResult
	 */
	public static VodOperateResult singleReturn2VodOperateResult(SingleReturn singleReturn, boolean isChangeSuccess) {
		VodOperateResult ret = new VodOperateResult();
		// A null input becomes return code -1 with its ResMgr text.
		if (null == singleReturn) {
			ret.setReturnCode(-1);
			ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode()));
			return ret;
		}

		// The isDebug guard skips building the toString text when debug logging is off.
		if (AdpSysLogger.isDebug()) {
			AdpSysLogger.debug("Before transform, singleReturn is [" + singleReturn.toString() + "]");
		}

		// On success the return code is always forced to 0. With isChangeSuccess set and a nonzero
		// original code, the ResMgr text for that original code is kept as the message.
		if (singleReturn.isSuccessOrFail()) {
			// 操作成功,修改返回码值为0.
			if (isChangeSuccess && (0 != singleReturn.getRetCode())) {
				ret.setMessage(ResMgr.getErrorMessage(singleReturn.getRetCode()));
			}
			ret.setReturnCode(0);
			return ret;
		}

		// 操作失败
		ret.setReturnCode(singleReturn.getRetCode());
		// Failure codes are checked in order. Code 25165824 passes the caller's message to the
		// two-argument lookup, and four fixed codes get fixed English text. Any other code gets
		// the ResMgr text with the caller's message appended in brackets, such as text[timeout].
		// Unlike singleReturn2OperateResult, the caller's message is never used on its own.
		if (25165824 == ret.getReturnCode()) {
			ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), singleReturn.getMessage()));
		}
		else if (67239938 == ret.getReturnCode()) {
			ret.setMessage("The subscriber does not exist in the database.");
		}
		else if (67239939 == ret.getReturnCode()) {
			ret.setMessage("The parameter is incorrect.");
		}
		else if (67239940 == ret.getReturnCode()) {
			ret.setMessage("The parameter is mandatory.");
		}
		else if (67239937  == ret.getReturnCode()) {
			ret.setMessage("The process of searching for the subscriber information failed or is abnormal.");
		}
		else if (null != singleReturn.getMessage()) {
			ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode()) + "[" + singleReturn.getMessage() + "]");
		}
		else {
			ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode()));
		}
		return ret;
	}

	/**
	 * Null and blank input are rejected and surrounding whitespace is trimmed, so " 12 " passes.
	 * Signs and decimal points fail, as in -1 or 1.5. Character.isDigit also accepts non-ASCII
	 * Unicode digits.
	 */
	public static boolean checkNum(String _str) {
		// 判断空字符串
		_str = (null == _str) ? "" : (_str.trim());
		if ("".equals(_str)) {
			return false;
		}

		// 字符判断是否是数字
		for (int i = 0; i < _str.length(); i++) {
			char cMem = _str.charAt(i);
			if (!Character.isDigit(cMem)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * check field supportService of equipment func.
	 */
	public static VodOperateResult checkSupportService(String supportService) {
		AdpSysLogger.debug("Enter func checkSupportService");

		VodOperateResult ret = new VodOperateResult();
		// Starts as success; each failed check below replaces the code with 25165824 and a ResMgr
		// text that names the supportService parameter.
		ret.setReturnCode(0);

		// 判断空字符串
		supportService = (null == supportService) ? "" : (supportService.trim());
		if ("".equals(supportService)) {
			ret.setReturnCode(25165824);
			ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "supportService"));
			AdpSysLogger.info(-1, "param supportService invalid");
			return ret;
		}

		// Accepts one to four single digits separated by semicolons with no trailing semicolon,
		// such as 1;2;4. Values outside 1..4 and duplicates are caught after the split.
		boolean blMatch = Pattern.matches("^((\\d;){0,3})(\\d)$", supportService);
		if (!blMatch) {
			ret.setReturnCode(25165824);
			ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "supportService"));
			return ret;
		}
		String[] retSplitStrings = supportService.split(";");
		// Single digits sort the same as strings and as numbers, so after sorting the first item
		// is the smallest and the last is the largest.
		Arrays.sort(retSplitStrings);
		// The input is rejected when the set is smaller than the array, which means a duplicate
		// such as 1;1. It is also rejected when the smallest item is not 1, as in 2;3 or 0;1, or
		// when the largest is above 4, as in 1;5. So 1;3 passes even though 2 is absent.
		HashSet s = new HashSet();
		s.addAll(Arrays.asList(retSplitStrings));
		// 判断supportService取值是否合法
		// 1、supportService取值范围均处于1~4
		// 2、supportService不存在相同两项
		// 3、supportService排序后,能保证首项为1、尾项小于等于4
		if (s.size() != retSplitStrings.length
				|| 0 != (retSplitStrings[0].compareTo("1"))
				|| 0 < (retSplitStrings[retSplitStrings.length - 1]
						.compareTo("4"))) {
			ret.setReturnCode(25165824);
			ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "supportService"));
			AdpSysLogger.info(-1, "supportService=" + supportService + " invalid");
			return ret;
		}

		AdpSysLogger.debug("Exit func checkSupportService");
		return ret;
	}

	/**
	 * Checks the trimmed string: its length must be within minLen..maxLen inclusive, and it may
	 * hold only digits and upper- or lower-case letters. Letters without case, punctuation and
	 * inner spaces fail, and null or blank input returns false whatever minLen is.
	 */
	public static boolean checkCharNum(String str, int minLen, int maxLen) {
		str = (null == str) ? "" : (str.trim());
		if ("".equals(str)) { // 判断空字符串
			return false;
		}
		if (str.length() < minLen || str.length() > maxLen) { // 判断长度范围
			return false;
		}
		// 字符判断
		for (int i = 0; i < str.length(); i++) {
			char cMem = str.charAt(i);
			if (!Character.isDigit(cMem) && !Character.isLowerCase(cMem) && !Character.isUpperCase(cMem)) {
				return false;
			}

		}
		return true;
	}

	/**
	 * Same rules as checkCharNum, except that the underscore is also allowed; user_01 passes and
	 * user-01 fails.
	 */
	public static boolean checkCharNumLine(String inputStr, int minLen, int maxLen) {
		inputStr = (null == inputStr) ? "" : (inputStr.trim());
		if ("".equals(inputStr)) { // 判断空字符串
			return false;
		}
		if (inputStr.length() < minLen || inputStr.length() > maxLen) { // 判断长度范围
			return false;
		}
		// 字符判断
		for (int i = 0; i < inputStr.length(); i++) {
			char cMem = inputStr.charAt(i);
			if (!Character.isDigit(cMem) && !Character.isLowerCase(cMem) && !Character.isUpperCase(cMem)
					&& cMem != '_') {
				return false;
			}
		}
		return true;
	}
}
