/*
 * Reads switches from the EPG and system parameter objects and turns them into booleans or single
 * values. Several flags are compared against fixed codes, such as spec type 1 or 0, guard switch 2
 * or 1, VOD server type 2 and boss switch 2. The CDN setting is split on "|" into primary and
 * backup hosts.
 */
package com.huawei.iptvmw.epg.util;

import org.apache.commons.lang.StringUtils;

public class ParamProxy {

	/** 需要多标识时的参数取值 */
	private static final String CHANNEL_MLUTI_FLAG = "1";
	/** DX保活方式 */
	private static final int GUARD_SWITCH_DX = 2;
	/** HW保活方式 */
	private static final int GUARD_SWITCH_HW = 1;
	/** mdn2.0接口方式 */
	private static final int VOD_SERVER_TYPE_INTEGER = 2;

	public static int getChannelCastFlag() {
		return CommonUtil.getDataSource().getEpgParam().getChannelCastFlag();
	}

	public static int getSpecificationType() {

		return CommonUtil.getDataSource().getSystemParam().getSpecificationType();
	}

	public static boolean isCTCVersion3Portal() {
		// Spec type 1 is the only value that gives true here.
		if(1 == getSpecificationType()) {
			return true;
		}
		return false;
	}

	public static boolean isVersion2System() {
		// Spec type 0 is the only value that gives true here. Any other value makes both spec
		// checks false.
		if(0 == getSpecificationType()) {
			return true;
		}
		return false;
	}

	public static boolean isNeedMlutiFlag() {
		// The configured flag must be non-null, since equals is called on it. Only exactly "1"
		// gives true.
		return CommonUtil.getDataSource().getEpgParam().getIsNeedMlutiFlag().equals(CHANNEL_MLUTI_FLAG);
	}
	
	/**
	 * cdn地址配置为"主|备"时取主地址
	 * @return
	 */
	public static String getCdnHost() {
	    String cndHost = CommonUtil.getDataSource().getEpgParam().getCdnHost();
	    // For "a|b" this returns "a" untrimmed. A value with no "|" is returned as is, and null or
	    // empty is returned unchanged.
	    if (StringUtils.isNotEmpty(cndHost) && cndHost.contains("|"))
	    {
	        cndHost = cndHost.split("\\|")[0];
	    }
		return cndHost;
	}

	/**
	 * cdn地址配置为"主|备"时取备地址，无备地址时返回null
	 * @return
	 */
	public static String getCdnBackupHost() {
		String cndHost = CommonUtil.getDataSource().getEpgParam().getCdnHost();
		if(StringUtils.isNotEmpty(cndHost) && cndHost.contains("|")) {
			// The -1 limit keeps trailing empty parts, so "a|" gives an empty backup and then
			// null, while "a|b|c" gives "b".
			cndHost = cndHost.split("\\|", -1)[1];
			if(StringUtils.isNotBlank(cndHost)) {
				return cndHost.trim();
			}
		}
		return null;
	}

	public static boolean guardSwitchDX() {
		// Guard switch 2 and 1 are exclusive, and any other value makes both of these false.
		return GUARD_SWITCH_DX == getGuardSwitch();
	}
	
	public static boolean guardSwitchHW() {
		return GUARD_SWITCH_HW == getGuardSwitch();
	}
	
	public static int getGuardSwitch() {
		return CommonUtil.getDataSource().getEpgParam().getGuardSwitch();
	}

	/**
	 * 取值2表示mdn2.0接口方式
	 * @return
	 */
	public static int getVodServerType() {
		return CommonUtil.getDataSource().getSystemParam().getVodServerType();
	}
	
	/**
	 * mdn2.0接口方式
	 * @return
	 */
	public static boolean isVodServerTypeMdn2() {
		// Compares the system VOD server type against the code 2.
		return getVodServerType() == VOD_SERVER_TYPE_INTEGER;
	}
	
    /**
     * BOSS开关取值为2时返回true
     */
    public static boolean isShangHaiBossEnable()
    {
        // Only the exact value 2 enables this. Any other value, 1 included, returns false.
        return 2 == CommonUtil.getDataSource().getSystemParam().getBossEnable();
    }
    
	
}
