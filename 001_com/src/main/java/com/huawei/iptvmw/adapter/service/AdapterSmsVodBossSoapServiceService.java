/*
 * Service interface that supplies the endpoint address and returns an AdapterSmsVodBossSoapService
 * port, either at the default address or at a given URL.
 */
package com.huawei.iptvmw.adapter.service;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface AdapterSmsVodBossSoapServiceService extends Service {
    public String getAdapterSmsVodBossSoapServiceAddress();

    public AdapterSmsVodBossSoapService getAdapterSmsVodBossSoapService() throws ServiceException;

    public AdapterSmsVodBossSoapService getAdapterSmsVodBossSoapService(URL portAddress) throws ServiceException;
}
