/*
 * Issues one-time authorization codes, recording each code's user and optional redirect URI, and
 * stores per-session verification codes with their store time. A code is the encoded EPG id, then
 * the encoded issue time in milliseconds, then 20 random characters, so code2Time can read a
 * code's age back from the code itself. The constructor of the singleton starts a thread that,
 * about every 100 seconds, sweeps all three maps and drops entries older than
 * AuthorizeCodeRefreshBreak (default 600000 ms). useCode consumes a code, and checkUri compares
 * its URI.
 */
package com.huawei.iptvmw.epg.oauth2;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AuthorizeCode生成器，同时保存code所带的uri及验证码
 */
public final class AuthorizeCodeGenerator {

	private static AuthorizeCodeGenerator instance = new AuthorizeCodeGenerator();

	private static final Object lock = new Object();

	private AuthorizeCodeGenerator() {

		ServiceHelp.refreshEpgId();
		// The EPG id, or 999 when none is known, must parse as a long; it becomes the prefix that
		// code2Time skips by its length.
		epgcode = ServiceHelp.getEpgId();
        if (epgcode == null) {
            epgcode = "999";
        }

		epgcode = generateCode(Long.valueOf(epgcode));

		// Runs forever, holding lock while it sweeps codeState, uriState and valiMap in turn.
		new Thread("AuthorizeCode clear thread") // 清理线程
		{
			public void run() {

				while (true) {
					synchronized (lock) {

						if (EPGSysLogger.isDebug()) {
							EPGSysLogger.debug("Begin AuthorizeCodeGenerator Thread");
						}

						// 清理过期的Code状态
						Iterator<String> itr = codeState.keySet().iterator();
						while (itr.hasNext()) {
							String code = itr.next();

							// 判断是否过期，超过一定时间自动失效。
							if (System.currentTimeMillis() - code2Time(code) >= EPGConfig.getInstance().getInt("AuthorizeCodeRefreshBreak", 600000)) {
								if (EPGSysLogger.isDebug()) {
									EPGSysLogger.debug("remove  out of time codeState:" + codeState.get(code));
								}

								itr.remove(); // 移除旧的key值
								try {
									lock.wait(1);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}

						// 清理过期的Uri状态
						Iterator<String> itrURI = uriState.keySet().iterator();
						while (itrURI.hasNext()) {
							String codeURI = itrURI.next();

							// 判断是否过期，超过一定时间自动失效。
							if (System.currentTimeMillis() - code2Time(codeURI) >= EPGConfig.getInstance().getInt("AuthorizeCodeRefreshBreak", 600000)) {
								if (EPGSysLogger.isDebug()) {
									EPGSysLogger.debug("remove  out of time uriState:" + uriState.get(codeURI));
								}

								itrURI.remove(); // 移除旧的key值
								try {
									lock.wait(1);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}

						// 清理过期的验证码
						Iterator<String> itrCode = valiMap.keySet().iterator();
						while (itrCode.hasNext()) {
							String userId = itrCode.next();
							ArrayList valiCode = valiMap.get(userId);

							// Index 0 of each list is the store time written by setValiCode and
							// index 1 is the code.
							Long codeTime = (Long) valiCode.get(0);
							// 判断是否过期，超过一定时间自动失效。
							if (System.currentTimeMillis() - codeTime >= EPGConfig.getInstance().getInt("AuthorizeCodeRefreshBreak", 600000)) {
								if (EPGSysLogger.isDebug()) {
									EPGSysLogger.debug("remove  out of time valiMap:" + valiMap.get(userId));
								}

								itrCode.remove(); // 移除旧的key值
								try {
									lock.wait(1);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}

						try {
							// Sleeps up to 100 seconds with lock released, so an expired entry can
							// stay in a map that long; getValiCode does not check age itself.
							lock.wait(100 * 1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						if (EPGSysLogger.isDebug()) {
							EPGSysLogger.debug("End AuthorizeCodeGenerator Thread");
						}
					}

				}
			}
		}.start();
	}

	public static AuthorizeCodeGenerator getInstance() {
		return instance;
	}

	// 32个字符
	private static final String DIGIT_SEED = "oumnSt3hcvL5a40y1wdbgjz6k9xri2qf";
	private static final int Max_USER = 10000;
	// code末尾随机部分的长度
	private static final int RANDOM_LENGTH = 20;

	// DIGIT_SEED中各字符到其下标的映射
	private static ConcurrentHashMap<Character, Integer> codeIdMapping = new ConcurrentHashMap<Character, Integer>();
	static {
		for (int k = 0; k < DIGIT_SEED.length(); ++k) {
			codeIdMapping.put(DIGIT_SEED.charAt(k), k);
		}
	}

	private ConcurrentHashMap<String, String> codeState = new ConcurrentHashMap<String, String>();

	// 存储用户所用的每一个Code所带的Uri
	private ConcurrentHashMap<String, String> uriState = new ConcurrentHashMap<String, String>();

	// 由epgId编码得到的code前缀
	private String epgcode = null;
	// 生成code随机部分所用的随机源
	private final SecureRandom random = new SecureRandom();
	// 验证码，以sessionId为键，保存一定时间
	private ConcurrentHashMap<String, ArrayList> valiMap = new ConcurrentHashMap<String, ArrayList>();

	/**
	 * 二个同样的传入参数,需要根据不同情况的时间延迟得到不同的返回值
	 * 
	 * @线程安全
	 * @param userId
	 * @param uri
	 * @return 生成的code，超过数量上限时为null
	 */
	public synchronized String genCode(String userId, String uri) {
		// Stops issuing once more than 20000 codes are outstanding and returns null.
		if (codeState.size() > 2 * Max_USER) {
			if (EPGSysLogger.isError()) {
				EPGSysLogger.error("Code generate limit 2000");
			}
			return null;
		}

		long bf = System.currentTimeMillis();
		long af = bf;

		try // 延迟
		{
			// Waits in 1 ms steps until the millisecond clock has moved past the entry time, so
			// the encoded time is later than the call's start.
			do {
				this.wait(1);
				af = System.currentTimeMillis();
			} while (af - bf <= 0);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		long start = af;

		String key = generateCode(start);

		// Key layout is the EPG prefix, then the encoded time, then RANDOM_LENGTH random seed
		// characters.
		key = epgcode + key + randomSuffix();

		codeState.put(key, userId);

		// 存储uri信息
		if (!StringUtil.isNullEmpty(uri)) {
			uriState.put(key, uri);
		}

		return key;
	}

	/**
	 * 根据传入的值生成code
	 * 
	 * @param start
	 * @return
	 */
	private String generateCode(long start) {

		long val = start;
		StringBuffer sb = new StringBuffer();

		long left = 0, k;
		// Splits the value into base-1000 groups, each written as two seed characters: the group
		// shifted right by 5, then the group mod 32. Both are below 32 because a group is below
		// 1000. For 1234, groups 1 and 234 give seed[0] seed[1] and seed[7] seed[10] after the
		// reverse.
		for (k = val; k != 0 && k >= 1000; k /= 1000) {
			left = k % 1000;
			int index1 = (int) (left >> 5);
			int index0 = (int) (left % 32);

			sb.append(DIGIT_SEED.charAt(index0));
			sb.append(DIGIT_SEED.charAt(index1));
		}

		int index1 = (int) (k >> 5);
		int index0 = (int) (k % 32);

		sb.append(DIGIT_SEED.charAt(index0));
		sb.append(DIGIT_SEED.charAt(index1));

		sb.reverse();

		return sb.toString();
	}

	private String randomSuffix() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < RANDOM_LENGTH; ++i) {
			sb.append(DIGIT_SEED.charAt(random.nextInt(DIGIT_SEED.length())));
		}
		return sb.toString();
	}

	private long code2Time(String code) {

		StringBuffer sb = new StringBuffer();

		// 跳过epgcode前缀及末尾随机部分
		for (int k = epgcode.length(); k < code.length() - RANDOM_LENGTH - 1; k += 2) {
			Integer high = codeIdMapping.get(code.charAt(k));
			Integer low = codeIdMapping.get(code.charAt(k + 1));

			int val = 0;

			if (null != high && null != low) {
				val = (high << 5) + low;
			}

			if (val < 10) {
				sb.append("00");
			} else if (val < 100) {
				sb.append("0");
			}

			sb.append(String.valueOf(val));
		}

		return Long.valueOf(sb.toString());
	}

	/**
	 * 获取accessToken时,即为使用authorizeCode
	 * @param code
	 * @return
	 */
	public String useCode(String code) {
		String userId = codeState.get(code);

		if (userId == null) {
			return null;
		}

		// An expired code returns null but stays in the maps until the clear thread removes it.
		if (System.currentTimeMillis() - code2Time(code) >= EPGConfig.getInstance().getInt("AuthorizeCodeRefreshBreak", 600000)) {
			// code已经过期
			return null;
		}

		// A successful use removes the code and its URI, so a second call with the same code
		// returns null.
		uriState.remove(code);

		return codeState.remove(code);
	}

	// 校验code所带uri，匹配时清除该uri；未使用的uri将由清理线程超时清除
	public boolean checkUri(String code, String redirect_uri) {
		String uri = uriState.get(code);

		// Null and empty URIs count as equal, so a code stored without a URI matches only a null
		// or empty redirect_uri.
		redirect_uri = (redirect_uri == null) ? "" : redirect_uri;
		uri = (uri == null) ? "" : uri;

		if (uri.equals(redirect_uri)) {
			uriState.remove(code);
			return true;
		} else {
			if (EPGSysLogger.isError()) {
				EPGSysLogger.error("checkUri: Token uri is not match code uri");
			}
			return false;
		}
	}

	public void removeCode(String code) {
		codeState.remove(code);
	}

	public ConcurrentHashMap<String, String> getCodeState() {
		return codeState;
	}

	/**
	 * @param code
	 */
	public void removeUriCode(String code) {
		uriState.remove(code);
	}

	public ConcurrentHashMap<String, String> getUriState() {
		return uriState;
	}

	/**
	 * 添加验证码部分
	 * 
	 * @param userId
	 *            取出codeList
	 * @return 被移除的codeList
	 */
	public ArrayList removeValiCode(String userId) {
		return valiMap.remove(userId);
	}

	public void setValiCode(String sessionId, int valiCode) {
		// Once valiMap holds more than 10000 sessions, new codes are silently dropped; storing for
		// an existing session replaces its code and resets its time.
		if (valiMap.size() <= Max_USER) {
			ArrayList codeList = new ArrayList();
			codeList.add(Long.valueOf(System.currentTimeMillis()));
			codeList.add(Integer.valueOf(valiCode));
			valiMap.put(sessionId, codeList);
		}
	}

	public String getValiCode(String sessionId) {
		ArrayList codeList = valiMap.get(sessionId);
		if (null != codeList) {
			Integer tempInt = (Integer) codeList.get(1);
			if (null != tempInt) {
				return String.valueOf(tempInt.toString());
			}
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("can't get ValidCode");
		}

		return null;
	}

	public static void main(String[] args) {

		// Prints 20 codes without URIs, then dumps codeState every 100 seconds, which shows
		// entries vanishing after expiry.
		for (int k = 0; k < 20; ++k) {

			String code = AuthorizeCodeGenerator.getInstance().genCode("z001111" + k, null);

			System.out.println(code);

		}

		while (true) {
			Iterator<Map.Entry<String, String>> itr = AuthorizeCodeGenerator.getInstance().getCodeState().entrySet().iterator();

			while (itr.hasNext()) {
				Map.Entry<String, String> entry = itr.next();

				System.out.println(entry.getKey() + ":" + entry.getValue());
			}

			try {
				Thread.sleep(100000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
