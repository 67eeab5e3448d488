/*
 * Issues and checks access and refresh tokens for sessions identified as "userid|$sessionid".
 * genTokens builds an access token from the encoded EPG id, the nanoseconds since class load, a
 * random value and, after a '-', the encoded start time. It stores that token in TokenStore and
 * derives the refresh token from it. refreshToken reverses that derivation, checks the appended
 * HMAC, and swaps the old pair for a new one while the session lives. Expiry is read back from the
 * start time inside the token, not from the store, and the single instance starts the
 * TokenRefresher thread when it is created.
 */
package com.huawei.iptvmw.epg.oauth2;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.facade.bean.info.RestClientInfo;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.Base64Decoder;
import com.huawei.iptvmw.util.StringDateUtil;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpSession;

import org.apache.axis.utils.StringUtils;
import org.apache.commons.lang.ArrayUtils;

public final class TokenGenerator {
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Created during class initialization before the static block below runs, so the constructor
	 * may use only the string constants: the mappings, base and REFRESH_KEY are still unset at
	 * that point.
	 */
	private static TokenGenerator instance = new TokenGenerator();

	/**
	 * Both alphabets hold 33 characters with '-' at index 32, and index i in one maps to index i
	 * in the other; generateToken uses only indices 0 to 31, so '-' appears in a token only as the
	 * separator.
	 */
	private static final String DIGIT_SEED_REFRESHTOKEN = "mnSt3hcvL5a40y1wdbgjz6k9xri2qf7p-";

	private static final String DIGIT_SEED_ACCESSTOKEN  = "St3hcvL5a40y1wdbgjz6k9xri2qf7p8e-";

	private static ConcurrentHashMap<Character, Integer> accessIdMapping = new ConcurrentHashMap<Character, Integer>();

	private static ConcurrentHashMap<Character, Integer> refreshMapping = new ConcurrentHashMap<Character, Integer>();

	// key of the check that ends each refresh token, new at each start as the tokens themselves
	private static final byte[] REFRESH_KEY = new byte[32];

	public static final String STANDARD_14 = "yyyyMMddHHmmss";

	/**
	 * nanoTime at class load; subtracting it keeps the nanosecond part of a token non-negative,
	 * which generateToken requires.
	 */
	private static final long base;

	/**
	 * checkParams refuses a new token once TokenStore holds this many entries.
	 */
	private int  maxTokenNum         = EPGConfig.getInstance().getInt("maxOnlineUser", 10000);

	/**
	 * Token lifetime in milliseconds, derived from a setting in seconds: the default 86400 gives
	 * 86,400,000. The product is computed in int, so it holds only for settings up to 2147483
	 * seconds.
	 */
	private int  tokenExpiredPeriods = EPGConfig.getInstance().getInt("AccessTokenRefreshBreak", 3600*24) * 1000;

	/**
	 * Takes milliseconds directly, unlike the configuration value.
	 */
	public void setTokenExpiredPeriods(int tokenExpiredPeriods) 
	{
		this.tokenExpiredPeriods = tokenExpiredPeriods;
	}

	public void setMaxTokenNum(int maxTokenNum)
	{
		this.maxTokenNum = maxTokenNum;
	}

	/**
	 * Encoded EPG id that prefixes every access token; it is set once in the constructor.
	 */
	private String epgcode = null;

	static {
		for (int k = 0; k < DIGIT_SEED_ACCESSTOKEN.length(); k++) {
			accessIdMapping.put(DIGIT_SEED_ACCESSTOKEN.charAt(k), k);
			refreshMapping.put(DIGIT_SEED_REFRESHTOKEN.charAt(k), k);
		}
		base = System.nanoTime();
		RANDOM.nextBytes(REFRESH_KEY);
	}

	private TokenGenerator() {

		ServiceHelp.refreshEpgId();
		epgcode = ServiceHelp.getEpgId();
		if(epgcode == null){
			epgcode = "999";
		}
		// The EPG id must parse as a non-negative long: Long.valueOf throws on other text, and
		// generateToken throws on negative values.
		epgcode = generateToken(Long.valueOf(epgcode));

		startTokenRefresher();
	}
	private void startTokenRefresher() {
		new Thread(TokenRefresher.getInstance(), "openAPI TokenRefresher").start();
	}
	public static TokenGenerator getInstance() {
		return instance;
	}

	/**
	 * Splits on the literal "|$". String.split drops trailing empty parts, so "u|$" gives one part
	 * and is rejected, while "|$s" passes with an empty user id.
	 */
	private void checkParams(String useridSessionID) throws IllegalAccessException, IllegalArgumentException
	{
		if (StringUtils.isEmpty(useridSessionID))
		{
			throw new IllegalArgumentException("useridSessionID is empty!");
		}
		String[] ids = useridSessionID.split("\\|\\$");
		if (ArrayUtils.isEmpty(ids) || ids.length != 2)
		{
			throw new IllegalArgumentException("useridSessionID format error,must be userid|$sessionid!");
		}
		if (TokenStore.getTokensMap().size() >= this.maxTokenNum)
		{
			throw new IllegalAccessException("accesstokens reach limits!");
		}
	}

	private static Long ONE_HOUR = 60 * 60 * 1000L;

	/**
	 * wait(1) needs this object's monitor, which genTokens holds because it is synchronized;
	 * called without it, wait throws IllegalMonitorStateException.
	 */
	private long getTokenStartTime(){
		long now = System.currentTimeMillis();
		long currentTime = now;

		try
		{
			// wait until the clock moves on so that no two tokens share a start time
			do {
				wait(1);
				currentTime = System.currentTimeMillis();
			}
			while (currentTime-now<= 0);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		// Multi status 1 backdates the start by the lifetime minus one hour, so the token expires
		// one hour after issue. With a lifetime of 86,400,000 ms, the start is moved back
		// 82,800,000 ms.
		if(1 == EPGControlParam.getMultiStatus())
		{
			Long tmp = this.tokenExpiredPeriods-ONE_HOUR;
			currentTime = currentTime-tmp;
		}

		return currentTime;

	}

	/**
	 * Returns {access, refresh}, or null when the input is malformed, the store is full or
	 * anything else fails; every failure is logged and swallowed.
	 */
	public synchronized String[] genTokens(String useridSessionID) {
		try
		{
			this.checkParams(useridSessionID);

			long start = getTokenStartTime();
			String key = generateToken(start);
			// The random part has its sign bit masked because generateToken takes only
			// non-negative values. The start time must come last after the single '-', since
			// getTokenGenerateTime decodes everything after the first '-'.
			key=generateToken(System.nanoTime()-base) + generateToken(RANDOM.nextLong() & Long.MAX_VALUE) + "-" + key;

			key = epgcode+key;
			
			// Only the access token is stored; a refresh token is checked later by recomputation.
			TokenStore.addToken(key, useridSessionID);
			return new String[]
				{
					key, change2RefreshToken(key)
			};
		}
		catch (Throwable t)
		{
			EPGSysLogger.error("error occured in getTokens:" + t.getMessage());
			return null;
		}
	}

	// maps every character of the access token onto the refresh alphabet and reverses the result,
	// then appends after a '.' a check of the access token keyed with REFRESH_KEY
	private String change2RefreshToken(String accessToken) throws GeneralSecurityException {
		StringBuffer sb = new StringBuffer();
		for (int k = 0; k < accessToken.length(); k++) {
			// Characters outside the access alphabet are dropped; tokens from genTokens contain
			// none.
			Integer tempInt = accessIdMapping.get(accessToken.charAt(k));
			if (null != tempInt) {
				sb.append(DIGIT_SEED_REFRESHTOKEN.charAt(tempInt));
			}
		}
		sb.reverse();
		return sb.append('.').append(refreshCheck(accessToken)).toString();
	}

	/**
	 * HMAC-SHA256 over the UTF-8 bytes, printed as an unsigned base-32 number (digits 0-9a-v, no
	 * leading zeros). Neither alphabet contains '.', so the last '.' separates it reliably.
	 */
	private static String refreshCheck(String accessToken) throws GeneralSecurityException {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(REFRESH_KEY, "HmacSHA256"));
		return new BigInteger(1, mac.doFinal(accessToken.getBytes(StandardCharsets.UTF_8))).toString(32);
	}

	private String change2AccessToken(String refreshToken) {
		StringBuffer sb = new StringBuffer();
		Integer tempInt;
		try {
			// A missing '.', or a null token caught as NullPointerException, yields null.
			int check = refreshToken.lastIndexOf('.');
			if (check < 0) {
				return null;
			}
			for (int k = 0; k < check; k++) {

				// A character outside the refresh alphabet means the token was not made by
				// change2RefreshToken, so null is returned.
				tempInt = refreshMapping.get(refreshToken.charAt(k));
				if (null == tempInt) {
					return null;
				}
				sb.append(DIGIT_SEED_ACCESSTOKEN.charAt(tempInt));
			}
			sb.reverse();
			// Recomputes the HMAC on the rebuilt access token and compares it byte for byte with
			// the part after the '.'.
			if (!MessageDigest.isEqual(refreshCheck(sb.toString()).getBytes(StandardCharsets.UTF_8),
					refreshToken.substring(check + 1).getBytes(StandardCharsets.UTF_8))) {
				return null;
			}
		} catch (NullPointerException e) {
			return null;
		} catch (GeneralSecurityException e) {
			return null;
		}
		return sb.toString();
	}

	/**
	 * Returns null when the refresh token fails to decode or check, when its access token is not
	 * stored, or when the session is gone.
	 */
	public String[] refreshToken(String refreshToken) {
		String[] tokens = null;
		String accessToken = change2AccessToken(refreshToken);
		String useridSessionID = null;

		if (null != accessToken) {
			useridSessionID = TokenStore.getIDsByToken(accessToken);
		}

		if (useridSessionID == null) {
			if (EPGSysLogger.isError()) {
				EPGSysLogger.error("[Refresh Token] The refreshToken is invalid,can't get new token.");
			}
			return tokens;
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("[Refresh Token]generate new token");
		}

		String userId = null;
		String sesisonid = null;
		if (-1 != useridSessionID.indexOf("|$"))
		{
			userId = useridSessionID.split("\\|\\$")[0];
			sesisonid = useridSessionID.split("\\|\\$")[1];
			if (userId != null && sesisonid != null) {
				// The old access token is removed before the session lookup, so even a destroyed
				// session loses its old pair, and the store gains room under maxTokenNum for the
				// new one.
				removeToken(accessToken);

				HttpSession session = OnlineUsersManager.getInstance().getSession(userId, sesisonid);
				if (null != session) {
					UserProfile usr = new UserProfile(session);
					tokens = genTokens(usr.getUserId() + "|$" + usr.getSession().getId());
					if (EPGSysLogger.isDebug()) {
						EPGSysLogger.debug("[Refresh Token] get new Token successfully.");
					}
				} else if (EPGSysLogger.isError()) {
					EPGSysLogger.error("[Refresh Token] can't get new token because session is destroyed.");
				}
			}
		}
		return tokens;
	}

	// encodes the value in groups of three decimal digits, each group as two characters of the access alphabet
	private String generateToken(long time) {
		StringBuffer sb = new StringBuffer();
		long k = time, left = 0, quotient = 0, remainder = 0;
		// Example: 1234567 splits into groups 567, 234 and 1. 567 gives quotient 17 and remainder
		// 23, 234 gives 7 and 10, and 1 gives 0 and 1. After the reverse, the output holds the
		// characters at indices 0,1,7,10,17,23, most significant group first.
		while (0 != k && k >= 1000L)
		{
			left = k % 1000L;

			quotient = left >> 5;
			remainder = left % 32l;

			sb.append(DIGIT_SEED_ACCESSTOKEN.charAt((int) remainder));
			sb.append(DIGIT_SEED_ACCESSTOKEN.charAt((int) quotient));
			k = k / 1000L;
		}
		// Each group is at most 999, so the quotient never exceeds 31; zero encodes as two index-0
		// characters.
		quotient = k >> 5;
		remainder = k % 32l;
		sb.append(DIGIT_SEED_ACCESSTOKEN.charAt((int) remainder));
		sb.append(DIGIT_SEED_ACCESSTOKEN.charAt((int) quotient));
		sb.reverse();
		return sb.toString();
	}

	public boolean isTokenExpired(String accessToken) {
		boolean isExpired = false;
		// Works for tokens no longer in the store. An unreadable start time makes
		// getTokenGenerateTime throw NumberFormatException here.
		if ((System.currentTimeMillis() - getTokenGenerateTime(accessToken)) >= tokenExpiredPeriods)
		{
			isExpired = true;
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("accesstoken:" + accessToken + ",result of isTokenExpired is " + isExpired);
		}
		return isExpired;

	}

	// decodes the start time encoded after the '-' of an access token
	private long getTokenGenerateTime(String code) {

		StringBuffer sb = new StringBuffer();
		Integer quotient;
		Integer remainder;
		// Without '-' the whole string is decoded. Each pair becomes quotient*32+remainder, padded
		// to three digits: pairs (0,1),(7,10),(17,23) give "001234567", parsed as 1234567. An
		// unknown character makes its pair 000, and an empty tail throws NumberFormatException.
		String tokenTime = code.substring(code.indexOf('-') + 1);
		int val;
		for (int k = 0; k < tokenTime.length() - 1; k += 2) {
			quotient = accessIdMapping.get(tokenTime.charAt(k));
			remainder = accessIdMapping.get(tokenTime.charAt(k + 1));
			val = 0;
			if (( null != quotient ) && ( null != remainder )) {
				val = ( quotient << 5 ) + remainder;
			}
			if (val < 100) {
				if (val < 10) {
					sb.append("00");
				} else {
					sb.append("0");
				}
			}
			sb.append(String.valueOf(val));
		}
		return Long.valueOf(sb.toString());
	}

	/**
	 * Stricter than checkParams, since both parts must be non-empty. Each failure throws
	 * IllegalArgumentException, which getUserProfile catches.
	 */
	private String[] getUserIDSessionID(String accessToken) throws IllegalArgumentException
	{
		String userIdSessionID = TokenStore.getIDsByToken(accessToken);
		if (!StringUtils.isEmpty(userIdSessionID))
		{
			String[] ids = userIdSessionID.split("\\|\\$");
			if (!ArrayUtils.isEmpty(ids) && (2 == ids.length))
			{
				if (!StringUtils.isEmpty(ids[0]) && !StringUtils.isEmpty(ids[1]))
				{
					return ids;
				}
				throw new IllegalArgumentException("userid or sessionid is empty,userIdSessionID=" + userIdSessionID);
			}
			throw new IllegalArgumentException(
					"useridSessionID getted by accesstoken isn't satisfying format userid|$sessionid,userIdSessionID="
							+ userIdSessionID);
		}
		throw new IllegalArgumentException("can't get useridSessionID by accesstoken,userIdSessionID=" + userIdSessionID);
	}

	/**
	 * NumberFormatException from getTokenGenerateTime is an IllegalArgumentException too, so a
	 * malformed token is handled like an expired one in getUserProfile.
	 */
	private void checkAccessToken(String accessToken) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter func isValidateAccessToken");
		}
		if (StringUtils.isEmpty(accessToken)) {
			throw new IllegalArgumentException("accessToken is empty");
		}
		if ((System.currentTimeMillis() - getTokenGenerateTime(accessToken) > this.tokenExpiredPeriods)) {
			throw new IllegalArgumentException("token is expired already.");
		}
	}

	/**
	 * Returns null for an empty, expired, unknown or malformed token, or a missing session; the
	 * token stays in the store in every case.
	 */
	public UserProfile getUserProfile(String accessToken) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter func getUserProfile(),accessToken is " + accessToken);
		}
		UserProfile profile = null;

		try
		{
			checkAccessToken(accessToken);

			String[] ids = getUserIDSessionID(accessToken);
			String userId = ids[0];
			String sessionID = ids[1];

			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("After getting userid and sessionid by accesstoken,userId is "
						+ userId
						+ ",sessionID is "
						+ sessionID);
			}
			HttpSession session = OnlineUsersManager.getInstance().getSession(userId, sessionID);

			if (null != session)
			{
				profile = new UserProfile(session);
			}
			else
			{
				if (EPGSysLogger.isError())
				{
					EPGSysLogger.error("can't get session by userid and sessionID!");
				}
			}
		}
		catch (IllegalArgumentException ie)
		{
			if (EPGSysLogger.isError()) {
				EPGSysLogger.error(ie.getMessage());
			}
		}

		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit func getUserProfile()");
		}
		return profile;
	}

	public void removeToken(String accessToken) {
		TokenStore.removeOneToken(accessToken);
	}


	/**
	 * Expects Base64 of "id:secret" and uses only the first two ':' fields; a decoding error or a
	 * missing ':' returns false.
	 */
	public boolean checkClientInfo(String secretclientInfo) {
		try {
			secretclientInfo = Base64Decoder.decode(secretclientInfo);
			String[] clientInfo = secretclientInfo.split(":");
			return checkClientInfo(clientInfo[0], clientInfo[1]);
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * An unknown client id or a null secret returns false; otherwise the secret must match
	 * exactly.
	 */
	public boolean checkClientInfo(String client_id, String client_secret) {
		RestClientInfo restInfo = (RestClientInfo) RepositoryFactory.factory().getItem(client_id,
				RestClientInfo.class);
		if (restInfo == null || client_secret == null) {
			return false;
		}
		if (!client_secret.equals(restInfo.getClientSecret())) {
			return false;
		} else {
			return true;
		}
	}

	public ConcurrentHashMap<String, String> getAllTokens() {
		return TokenStore.getTokensMap();
	}

	/**
	 * Embedded start time plus lifetime, formatted as yyyyMMddHHmmss, or "" on any exception; a
	 * backdated multi-status token shows an expiry one hour after issue.
	 */
	public String getTokenExpireTime(String token){
		String tokenExpiredTime = "";

		try {
			Long refreshBreakTime  = 1L * this.tokenExpiredPeriods;
			Long tokentime = TokenGenerator.getInstance().getTokenGenerateTime(token);
			Date date = new Date(refreshBreakTime+tokentime);
			tokenExpiredTime = StringDateUtil.dateToStringDate(STANDARD_14, date);
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("token is "+token+",token overtime is "+tokenExpiredTime+",refreshBreakTime is "+(refreshBreakTime/1000)+" seconds.");
			}
		} catch (Exception e) {
			if (EPGSysLogger.isError()) {
				EPGSysLogger.error("[getTokenTime] is Exception."+e.toString());
			}
		}

		return tokenExpiredTime;
	}

}
