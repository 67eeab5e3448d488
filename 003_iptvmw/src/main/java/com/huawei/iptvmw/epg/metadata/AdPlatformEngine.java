/*
 * Declares ad lookup by poId and ad error reporting, with a nested factory whose create builds a
 * new DefaultAdPlatformEngine around the given request on every call.
 */
package com.huawei.iptvmw.epg.metadata;

import com.huawei.iptvmw.epg.metadata.impl.DefaultAdPlatformEngine;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface AdPlatformEngine {
    public List<?> getAdByPoId(String poId);
    public boolean addADErrorInfo(String message);
    public static class Factory {
        public static AdPlatformEngine create(HttpServletRequest request){
        	return new DefaultAdPlatformEngine(request);
        }
    }
}
