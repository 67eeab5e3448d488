/*
 * Recommendation front. Activation calls and film searches go to ServiceHelp, and both search
 * results are wrapped by exeVod using a profile built from the request.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.metadata.IndividualRecommendEngine;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class IndividualRecommendEngineImpl implements IndividualRecommendEngine {
    private ServiceHelp service;

    private ResultWrapper wrapper;

    public IndividualRecommendEngineImpl(HttpServletRequest request) {
        service = new ServiceHelp(request);
        wrapper = new ResultWrapper(new UserProfile(request));
    }

    public void acitveDynamicRecommendAction(String contentId) {
        service.acitveDynamicRecommendAction(contentId);
    }

    /**
     * Arguments run station before length, the reverse of the length, station order used by the
     * other builders; they are forwarded in the same order they arrive.
     */
    public List<?> searchDynamicRecommendFilms(int vodId, int station, int length) {
        return wrapper.exeVod(service.searchDynamicRecommendFilms(vodId, station, length));
    }

    public List<?> searchStaticRecommendFilms(int station, int length) {
        return wrapper.exeVod(service.searchStaticRecommendFilms(station, length));
    }

}
