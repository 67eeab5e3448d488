/*
 * Service view through which clients get AAAIF stubs, either at the default address or at a given
 * URL.
 */
package com.huawei.iptvmw.adapter.service.mdn;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface AAAIFService extends Service {
	String getAAAIFAddress();

	AAAIF getAAAIF() throws ServiceException;

	AAAIF getAAAIF(URL portAddress) throws ServiceException;
}
