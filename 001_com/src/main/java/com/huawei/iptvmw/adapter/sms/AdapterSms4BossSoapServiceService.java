/*
 * Service view through which clients get AdapterSms4BossSoapService stubs, either at the default
 * address or at a URL they supply.
 */
package com.huawei.iptvmw.adapter.sms;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface AdapterSms4BossSoapServiceService extends Service {
	String getAdapterSms4BossSoapServiceAddress();

	AdapterSms4BossSoapService getAdapterSms4BossSoapService() throws ServiceException;

	AdapterSms4BossSoapService getAdapterSms4BossSoapService(URL portAddress) throws ServiceException;
}
