/*
 * Builds query conditions that limit content to the user's SP identifiers. They test either the
 * spID column alone or the spbizdomain column, whose values join an SP and a business domain with
 * '^'. Every public builder first asks getDisableOrDefaultSpCondition for a shortcut: an empty SP
 * list gives a condition on the placeholder spID "DisabledSP", and an SP list holding "-1" gives
 * an always-true condition. Only when neither applies does a builder go on. The SP-domain builders
 * then expand SPs and domains through getSpBizdomains into the exact set of allowed column values.
 */
package com.huawei.iptvmw.epg.repository.condition;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

/**
 * SP条件与SP-业务域拼接条件的构造器.
 * 
 */
public class SpBizDomainConditionBuilder
{

    // SP-业务域字段为spbizdomain(SP和业务域之间用^符号链接).
    /**
     * 数据库中新增字段的名称.
     */
    public static final String SP_BIZDOMAIN = "spbizdomain";
    
    /**
     * 默认SP标识为-1
     */
    public static final String DEFAULT_SPID = "-1";

	/**
	 * Returns null to mean "no shortcut, build the real condition", and every caller tests for
	 * null and falls through. The empty check comes first, so a null or empty array never reaches
	 * the loop, and a single "-1" anywhere in the array is enough for the true condition.
	 */
	private static Condition getDisableOrDefaultSpCondition(String[] spIDs) {
        if (ArrayUtils.isEmpty(spIDs))
        {
            EPGSysLogger.warn("User's spIDs is empty,return a DisabledSP Condition.");
            return Conditions.eqCondition("spID",
                    "DisabledSP");
        }
        for (String spid : spIDs)
        {
            if (DEFAULT_SPID.equals(spid))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger
                            .debug("User's spIDs contains default sp(-1),user can see any sp's content");
                }
                return Conditions.trueCondition();
            }
        }
        return null;
	}
    
    /**
     * 构造用户条件.
     * 根据用户包含的可见的SPID列表获取SPID中出现的内容.
     * @param spIDs
     *            SP标识
     * @return 返回拼接好的Condition条件对象
     */
    public static Condition buildSpCondition(String[] spIDs)
    {
		Condition disableOrDefaultSpCondition = getDisableOrDefaultSpCondition(spIDs);
		if (null != disableOrDefaultSpCondition) {
			return disableOrDefaultSpCondition;
		}
        
        // SP条件，用户点播的内容必须是用户的Sp的，或者内容的SP的为-1
        Condition inContentSPIDs = Conditions.inCondition("spID", spIDs);
        // Content whose own spID is -1 stays visible alongside the user's SPs; for example spIDs
        // {"10","20"} gives spID in (10, 20) or spID = -1.
        Condition eqDefaultValue = Conditions.eqCondition("spID", "-1");
        Condition spCondition = Conditions.orCondition(inContentSPIDs, eqDefaultValue);
        return spCondition;
    }

    /**
     * 构造SP-业务域的拼接条件，必须是全匹配的.
     * @param spIDs sp标识
     * @param userBizDomains 用户的业务域或数据业务域
     * @return 返回业务域与SP-业务域匹配的过滤条件
     */
    public static Condition buildSpBizDomainCondition(String[] spIDs,String[] userBizDomains) {
        Condition disableOrDefaultSpCondition = getDisableOrDefaultSpCondition(spIDs);
        if (null != disableOrDefaultSpCondition) {
            return disableOrDefaultSpCondition;
        }
        // The shortcut above has already returned for empty arrays and for any "-1". So spIDs here
        // is non-empty and free of "-1", and the "-1^domain" entries added by getSpBizdomains
        // never repeat a cross-product entry.
        List<String> spDataDomains = getSpBizdomains(spIDs, userBizDomains);
        Condition spDomain = Conditions.inCondition(SP_BIZDOMAIN, spDataDomains.toArray(new String[spDataDomains.size()]));
        return spDomain;
    }
    
    /**
     * 构造SP-用户用户业务域的拼接条件.
     * 拼接方式为：spID的每个值与每个@code UserBizDomain进行拼接，
     * 还有一种是内容的sp^biz的值为-1^userBiz, 必须加上这种组合到用户的SpBizdomain的列表
     * @param userProfile  用户资料
     * @return 用户对应的SPID-业务域的匹配过滤条件
     */
    public static Condition buildSpUserBizDomainCondition(UserProfile userProfile)
    {
        return buildSpBizDomainCondition(userProfile.getSPIDs(),userProfile.getUserBizDomains());
    }
    
    /**
     * 构造SP-数据业务域的拼接条件 拼接方式为：spID的每个值与每个@code UserBizDomain进行拼接，
     * 还有一种是内容的sp^biz的值为-1^userBiz, 必须加上这种组合到用户的SpBizdomain的列表
     * @param userProfile  用户资料
     * @return 用户对应的SPID-数据业务域的匹配过滤条件
     */
    public static Condition buildSpDataBizDomainCondition(UserProfile userProfile)
    {
        return buildSpBizDomainCondition(userProfile.getSPIDs(),userProfile.getDataBizDomain());
    }
    
	/**
	 * Builds the cross product of SPs and domains, then adds one "-1^domain" entry per domain. For
	 * spIDs {"10","20"} and domains {"A","B"} it returns 10^A, 10^B, 20^A, 20^B, -1^A, -1^B:
	 * (spIDs.length + 1) × userDomains.length entries, in input order.
	 */
	private static List<String> getSpBizdomains(String[] spIDs, String[] userDomains) {
		// sp id 与user进行拼接
		List<String> spUserDomains = new ArrayList<String>();
		for (int k = 0; k < spIDs.length; k++)
		{
		    for (int j = 0; j < userDomains.length; j++)
		    {
		        spUserDomains.add(spIDs[k] + '^' + userDomains[j]);
		    }
		}
		// sp id为-1，用户业务域的情形
		for (int j = 0; j < userDomains.length; j++)
		{
		    spUserDomains.add("-1" + '^' + userDomains[j]);
		}
		return spUserDomains;
	}

    /**
     * Joins two alternatives with OR. Content types 3, 2 and 1 must match on the spbizdomain
     * column. Content types 100 and 5 are checked on spID through buildSpCondition and on business
     * domain through CommonUtil.getBizDomainCondition. The shortcut runs once up front, so
     * buildSpCondition below receives a non-empty SP list without "-1" and builds its
     * IN-or-minus-one condition.
     */
    public static Condition buildVasOrChannelSpUserBizDomainCondition(
            UserProfile userProfile)
    {
        String[] spIDs = userProfile.getSPIDs();
        String[] userBizDomains = userProfile.getUserBizDomains();

        Condition disableOrDefaultSpCondition = getDisableOrDefaultSpCondition(spIDs);
        if (null != disableOrDefaultSpCondition) {
            return disableOrDefaultSpCondition;
        }
		List<String> chanSpUserDomains = getSpBizdomains(spIDs, userBizDomains);
        Condition chanSpDomainCond = Conditions.inCondition(SP_BIZDOMAIN,
                chanSpUserDomains.toArray(new String[chanSpUserDomains.size()]));
        Condition chanTypeCon = Conditions.inCondition("contentType",
                new String[]
                        {
                                String.valueOf(3),
                                String.valueOf(2),
                                String.valueOf(1)});
        Condition chanCondition = Conditions.andCondition(chanTypeCon,
                chanSpDomainCond);

        Condition vasTypeCon = Conditions.inCondition("contentType",
                new String[]
                        { String.valueOf(100), String.valueOf(5) });
        Condition vasCondition = Conditions.andCondition(vasTypeCon,
                buildSpCondition(userProfile.getSPIDs()));
        vasCondition = Conditions.andCondition(vasCondition,
                CommonUtil.getBizDomainCondition(userBizDomains));
        return Conditions.orCondition(chanCondition, vasCondition);
    }

}
