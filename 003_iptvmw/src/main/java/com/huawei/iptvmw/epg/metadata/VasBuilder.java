/*
 * Declares lookup of a value-added service by numeric ID; extending ContentBuilder adds
 * getContentByCode, and Factory builds a new VasBuilderImpl per call.
 */
package com.huawei.iptvmw.epg.metadata;

import com.huawei.iptvmw.epg.metadata.impl.VasBuilderImpl;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface VasBuilder extends ContentBuilder {
    public Map<String, ?> getVas(int vasId);

    public static class Factory {
        public static VasBuilder create(HttpServletRequest request) {
            return new VasBuilderImpl(request);
        }
    }
}
