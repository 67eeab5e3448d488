/*
 * Wraps the JDK-internal HTTP connection class so a caller can set the read timeout on its
 * underlying client. The public constructor supplies a fresh http Handler.
 */
package com.huawei.iptvmw.util;

import java.io.IOException;
import java.net.SocketException;
import java.net.URL;

import sun.net.www.protocol.http.Handler;
import sun.net.www.protocol.http.HttpURLConnection;

/**
 * @描述：http
 */

public class HttpConnection extends HttpURLConnection
{

	public HttpConnection(URL u) throws IOException
	{
		this(u, new Handler());
	}

	protected HttpConnection(URL u, Handler handler)
			throws IOException
	{
		super(u, handler);
	}



	
	/**
	 * @设置超时时间，单位为毫秒
	 * @param timeout
	 * @throws SocketException
	 * void
	 */
	public void setTimeOut(int timeout) throws SocketException
	{
		// If there is no underlying client yet, the timeout is not applied and no error is raised.
		if(null != http)
		{
			http.setReadTimeout(timeout);
		}
	}



}
