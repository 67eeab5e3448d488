package com.huawei.iptvmw.bssanhui.soapservice.service;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * Service of the BSS points port.
 */
public interface BSS4MEMSoapService extends Service {
    BSS4MEMSoap getBSS4MEMSoap(URL portAddress) throws ServiceException;
}
