package com.huawei.iptvmw.adapter.service;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * AdapterPmsVodBossSoapServiceService.
 * 
 */
public interface AdapterPmsVodBossSoapServiceService extends
        Service {

    /**
     * Get the address.
     * 
     * @return address
     */
    String getAdapterPmsVodBossSoapServiceAddress();

    /**
     * Get the AdapterPmsVodBossSoapService.
     * 
     * @return AdapterPmsVodBossSoapService
     * @throws ServiceException
     *             exception
     */
    AdapterPmsVodBossSoapService getAdapterPmsVodBossSoapService()
            throws ServiceException;

    /**
     * Get the AdapterPmsVodBossSoapService.
     * 
     * @param portAddress
     *            Port Address
     * @return AdapterPmsVodBossSoapService
     * @throws ServiceException
     *             exception
     */
    AdapterPmsVodBossSoapService getAdapterPmsVodBossSoapService(URL portAddress)
            throws ServiceException;
}
