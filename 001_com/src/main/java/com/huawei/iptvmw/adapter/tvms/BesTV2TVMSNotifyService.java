/*
 * Lookup contract for the notify port: it reports the port's default address and returns a stub
 * bound either to that address or to a URL the caller chooses.
 */
package com.huawei.iptvmw.adapter.tvms;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface BesTV2TVMSNotifyService extends Service {
    
    String getBesTV2TVMSNotifyAddress();
    
    BesTV2TVMSNotify getBesTV2TVMSNotify() throws javax.xml.rpc.ServiceException;
    
    BesTV2TVMSNotify getBesTV2TVMSNotify(URL portAddress) throws javax.xml.rpc.ServiceException;
}
