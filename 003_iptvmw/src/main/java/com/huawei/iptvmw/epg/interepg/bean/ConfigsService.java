/*
 * Returns selected EPG configuration values as a JSON object. excute copies values from the data
 * source's EPG parameters into a map along with code 200: the channel, VOD and recommendation
 * category IDs, the behavior-upload switch, the TVMS heartbit URL and interval, the social URL,
 * the origin list and the tag list. Without a usable keys parameter it returns the whole map.
 * Otherwise it returns only the requested keys, or an error object at the first key it cannot
 * serve.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * Get TV parameters.
 * 
 */
public class ConfigsService implements MutualExcute {

    /**
     * These constants are the key names both in the returned JSON and in the comma-separated keys
     * parameter.
     */
    public static final String CHANNELCATEGORYID = "ChannelCategoryID";

    public static final String VODCATEGORYID = "VODCategoryID";
    public static final String RECOMMENDCATEGORYID = "RecommendCategoryID";
    public static final String BEHAVIORUPLOAD = "behaviorUpload";
    public static final String TVMSHEARTBITURL = "TVMSHeartbitUrl";
    public static final String TVMSHEARTBITINTERVAL = "TVMSHeartbitInterval";
    public static final String SOCIALURL = "SocialUrl";
    public static final String PRODUCEZONE = "producezone";
    public static final String TAGS = "tags";

    /**
     * {@inheritDoc}
     */
    @Override
    public Object excute(String id, String method, HashMap queryParm, String url) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[TVgetparmsService]Enter excute id = ");
            sb.append(id);
            sb.append(";method = ");
            sb.append(method);
            sb.append(";queryParm = ");
            sb.append(queryParm);
            sb.append(";url = ");
            sb.append(url);

            EPGSysLogger.debug(sb.toString());
        }
        EPGParam epgParm = CommonUtil.getDataSource().getEpgParam();
        JSONObject json = new JSONObject();

        Map<String, String> epgParmMap = new HashMap<String, String>();
        epgParmMap.put(CHANNELCATEGORYID, epgParm.getChannelCategoryID());
        epgParmMap.put(VODCATEGORYID, epgParm.getVodCategoryID());
        epgParmMap.put(RECOMMENDCATEGORYID, epgParm.getRecommendCategoryID());
        //向用户行为系统上报数据开关
        epgParmMap.put(BEHAVIORUPLOAD, String.valueOf(epgParm.getIsRecordUserTrace()));
        epgParmMap.put(TVMSHEARTBITURL, epgParm.getTvmsHeartbitUrl());
        epgParmMap.put(TVMSHEARTBITINTERVAL, String.valueOf(epgParm.getTvmsHeartbitInterval()));
        epgParmMap.put(SOCIALURL, epgParm.getSocialUrl());

        //筛选条件“产地”和“标签”
        epgParmMap.put(PRODUCEZONE, epgParm.getOriginalcountrylist());
        epgParmMap.put(TAGS, epgParm.getTagslist());

        // "code" sits in the same map, so it is returned with the full set and is also accepted as
        // a requested key.
        epgParmMap.put("code", "200");

        /*         * if the input queryParm without the key "keys", return json
         * object with all parms */
        if (null == queryParm.get("keys")) {
            return JSONObject.fromObject(epgParmMap);
        }

        String keys = queryParm.get("keys").toString();
        if (StringUtil.isNullString(keys)) {
            return JSONObject.fromObject(epgParmMap);
        }

        // Keys are split on commas without trimming, so "a, b" looks up " b" and fails. Each valid
        // key also sets code to 200.
        String[] epgParmkeys = keys.split(",");
        int length = epgParmkeys.length;

        String epgMapKey = "";
        for (int i = 0; i < length; i++) {
            epgMapKey = epgParmkeys[i];
            // A key whose value is null counts as invalid, the same as an unknown key. The loop
            // stops at the first such key and returns code 400 with the error fields, alongside
            // any keys already copied.
            if (null != epgParmMap.get(epgMapKey)) {
                json.put(epgMapKey, epgParmMap.get(epgMapKey));
                json.put("code", "200");
            } else {
                if (EPGSysLogger.isError()) {
                    EPGSysLogger.error("Invalid key:" + epgMapKey);
                }
                json.put("code", "400");
                json.put("error", "invalid_request");
                json.put("error_description", "Invalid key:" + epgMapKey);
                return json;
            }
        }
        return json;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isNeedCheckToken() {
        return false;
    }

}
