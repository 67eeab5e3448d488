/*
 * Records a user-trace line when the EPG parameter enables it, and answers every call with a JSON
 * object of returncode "0" and description "OK". excute checks isNeedRecord, then has
 * buildUserTraceContents join the caller's user id and eight query parameters with pipes.
 * Non-empty lines are put on RecordUserTraceOperator's queue. The reply is the same whether or not
 * anything was recorded.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.RecordUserTraceOperator;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONObject;

import org.springframework.util.CollectionUtils;

public class UserUserTraceService implements MutualExcute
{
    
    /* 需要记录用户轨迹时的配置值 */
    private static final int NEED_RECORD = 1;
    
    /**
     * The order of this list sets the field order after the user id. For example, with only
     * action=play and device=stb given, user u1 yields "u1|play|stb||||||", where the six empty
     * fields are the missing keys.
     */
    public static final List<String> userTrace_keyList = Arrays.asList(
            new String[] {"action", "device", "version", "timestamp", "divFrom", "divTo", "contentid", "businessType"});;


    @Override
    public Object excute(String id, String method, HashMap queryParm, String url)
    {
    	JSONObject retObj = new JSONObject();
        
        retObj.put("returncode", "0");
        retObj.put("description", "OK");
        
        /* 判断是否需要记录消息审计 */
        if (isNeedRecord())
        {
            String userTraceContents = buildUserTraceContents(queryParm);
            
            if (!StringUtil.isNullEmpty(userTraceContents))
            {
                // 放入消息审计队列等待处理
                RecordUserTraceOperator.getInstance().putUserTraceQueue(userTraceContents);
            }
        }

        return retObj;
    }

    /**
     * 组装需要记录的消息审计内容
     */
    private String buildUserTraceContents(HashMap queryParm)
    {
        // A null or empty map gives null, which excute treats as nothing to queue.
        if (CollectionUtils.isEmpty(queryParm))
        {
            EPGSysLogger.error("buildUserTraceContents error for queryParm is null!");
            return null;
        }

        StringBuffer sb = new StringBuffer();
        Object authIdObj = queryParm.get("OAuthid");
        // A missing OAuthid looks up the profile with an empty string.
        String oauthid = (null != authIdObj)? authIdObj.toString():"";
        UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(oauthid);
        
        sb.append(userProfile.getUserId());
        
        /* 按userTrace_keyList去取参数 */
        String content;
        for (String key : userTrace_keyList)
        {
            sb.append("|");
            Object valObj = queryParm.get(key);
            // A missing key still writes its separator, so every line has the same number of
            // fields.
            content = (null != valObj)?valObj.toString():"";
            sb.append(content);
        }
        
        return sb.toString();
    }

    /**
     * 是否需要记录用户消息审计
     */
    private boolean isNeedRecord()
    {
        EPGParam epgParam = RepositoryFactory.factory().getEpgParam();
        // Only the value 1 enables recording; any other value turns it off.
        boolean isNeedRecord = epgParam.getIsRecordUserTrace() == NEED_RECORD;
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("UserUserTrace isNeedRecord is " + isNeedRecord);
        }
        return isNeedRecord;
    }

	/**
	 * Returns true, asking for the token to be checked for this service.
	 */
	@Override
	public boolean isNeedCheckToken() 
	{
		return true;
	}

 
}
