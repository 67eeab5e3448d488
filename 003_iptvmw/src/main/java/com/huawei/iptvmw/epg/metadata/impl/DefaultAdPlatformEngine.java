/*
 * Ad platform access: error reports go to the static ADErrorProcess.addErrorInfo, and ad lookups
 * by position id go to a ServiceHelp built from the request.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.ad.aderror.ADErrorProcess;
import com.huawei.iptvmw.epg.metadata.AdPlatformEngine;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class DefaultAdPlatformEngine implements AdPlatformEngine {
    private ServiceHelp service;

    public DefaultAdPlatformEngine(HttpServletRequest request) {
        this.service = new ServiceHelp(request);
    }

    public boolean addADErrorInfo(String errorInfo) {
        return ADErrorProcess.addErrorInfo(errorInfo);
    }

    public List<?> getAdByPoId(String poId) {
        return service.getAdByPoId(poId);
    }

}
