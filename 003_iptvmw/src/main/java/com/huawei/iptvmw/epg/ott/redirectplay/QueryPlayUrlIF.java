/*
 * Shared contract and constants for play-URL queries: the content type codes 0, 1 and 2, the list
 * used to validate them, and a type-to-entity-class map that is a plain mutable HashMap, empty
 * until QueryPlayUrl's static initializer fills it.
 */
package com.huawei.iptvmw.epg.ott.redirectplay;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.ott.redirectplay.info.RedirectPlayInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface QueryPlayUrlIF<T> {

    // 点播类型
    public static final String VOD_CONTENTTYPE = "0";
    
    // 直播类型
    public static final String LIVE_CONTENTTYPE = "1";
    
    // TVOD类型
    public static final String TVOD_CONTENTTYPE = "2";
    
    public static final char QUESTION_MARK = '?';
    
    public static final char URL_APPEND_CHAR = '&';
    
    // 合法的类型集合，是VOD_CONTENTTYPE、LIVE_CONTENTTYPE、TVOD_CONTENTTYPE的集合
    public static final List<String> CONTENTTYPE_LIST = Arrays.asList(new String[]{
        VOD_CONTENTTYPE,
        LIVE_CONTENTTYPE,
        TVOD_CONTENTTYPE});

    // contentType(0，1，2)对应的Entity的Map
    public static final Map<String, Class<?>> contentTypeToEntity = new HashMap<String, Class<?>>();
    
    public String getPlayUrl(RedirectPlayInfo info, UserProfile profile, String playseek);
    
}
