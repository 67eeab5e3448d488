package com.huawei.iptvmw.adapter.service;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * AdapterEcs4BossSoapServiceService Interface.
 * 
 */
public interface AdapterEcs4BossSoapServiceService extends
        Service {
    /**
     * Get AdapterEcs4Boss SoapService Address.
     * 
     * @return String
     */
    String getAdapterEcs4BossSoapServiceAddress();

    /**
     * Get AdapterEcs4Boss SoapService.
     * 
     * @return AdapterEcs4BossSoapService
     * @throws ServiceException
     *             exception
     */
    AdapterEcs4BossSoapService getAdapterEcs4BossSoapService()
            throws ServiceException;

    /**
     * Get AdapterEcs4Boss SoapService.
     * 
     * @param portAddress
     *            Port Address
     * @return AdapterEcs4BossSoapService
     * @throws ServiceException
     *             exception
     */
    AdapterEcs4BossSoapService getAdapterEcs4BossSoapService(URL portAddress)
            throws ServiceException;
}
