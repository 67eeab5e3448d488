/*
 * Makes the DMC context loader servlet start up through EPGContextLoader, so group-based
 * configuration selection applies.
 */
package com.huawei.iptvmw.epg.servlet;

import com.huawei.xtvmw.commons.springextension.DMCContextLoaderServlet;

import org.springframework.web.context.ContextLoader;

public class EPGContextLoaderServlet extends DMCContextLoaderServlet
{
    
    protected ContextLoader createContextLoader()
    {
        return new EPGContextLoader();
    }

}
