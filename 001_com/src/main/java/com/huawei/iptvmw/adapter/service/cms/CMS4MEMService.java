/*
 * Service contract for getting a CMS4MEM proxy, either at the service's own stored address or at a
 * URL the caller passes in.
 */
package com.huawei.iptvmw.adapter.service.cms;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface CMS4MEMService extends Service {
    public String getCMS4MEMAddress();

    public CMS4MEM getCMS4MEM() throws ServiceException;

    public CMS4MEM getCMS4MEM(URL portAddress) throws ServiceException;
}
