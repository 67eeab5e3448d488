/*
 * Callback that receives either a response or a timeout, each with a context object.
 */
package com.huawei.iptvmw.commu.client.util;

import com.huawei.iptvmw.commu.client.Message;

public interface ResponseReciever 
{	
	public void responseRecieved( Message msg, Object context );
	public void responseTimeout(Object context);
}
