/*
 * Search facade for one request: full-text search goes straight to MetaData. A field search is
 * sent to the ServiceHelp query that matches the field name, and the resulting row list is wrapped
 * into VOD entries. All three helpers are built from the same request.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import com.huawei.iptvmw.epg.bean.MetaData;
import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.metadata.SearchEngine;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class SearchEngineImpl implements SearchEngine
{
    private ServiceHelp service;
    
    private MetaData metadata;
    
    private ResultWrapper wrapper;
    
    public SearchEngineImpl(HttpServletRequest request)
    {
        this.service = new ServiceHelp(request);
        this.metadata = new MetaData(request);
        this.wrapper = new ResultWrapper(new UserProfile(request));
    }
    
    /**
     * The result is returned as MetaData gives it, without VOD wrapping.
     */
    public List<?> fullTextSearch(String searchStr, int start, int length, boolean directFlag)
    {
        return metadata.fullTextSearch(searchStr, start, length, directFlag);
    }
    
    public List<?> searchFilms(SearchFieldPair field, int start, int length, int asSubVod)
    {
        List ret = null;
        switch (field.getName())
        {
            // Cast searches pass the role's ordinal as the numeric role argument.
            case castCode:
                ret =
                    service.searchFilmsByCastCode(field.getValue(), field.getRole().ordinal(), start, length, asSubVod);
                break;
            case castName:
                ret =
                    service.searchFilmsByCastName(field.getValue(), field.getRole().ordinal(), start, length, asSubVod);
                break;
            case genre:
                ret = service.searchFilmsByGenre(field.getValue(), start, length);
                break;
            case actor:
                ret = service.searchFilmsByActor(field.getValue(), start, length);
                break;
            case name:
                ret = service.searchFilmsByName(field.getValue(), start, length);
                break;
            case director:
                ret = service.searchFilmsByDirector(field.getValue(), start, length);
                break;
            case tag:
                ret = service.searchFilmsByTag(field.getValue(), start, length);
                break;
            // The id lookup ignores start and length.
            case foreignSn:
                ret = service.searchFilmById(field.getValue(), asSubVod);
                break;
            case searchcode:
                ret = service.searchFilmsByCode(field.getValue(), start, length, asSubVod);
                break;
            // An unknown name is only logged; ret stays null and exeVod returns that null.
            default:
                EPGSysLogger.error("field error " + field.getName());
        }
        return wrapper.exeVod(ret);
    }
    
}
