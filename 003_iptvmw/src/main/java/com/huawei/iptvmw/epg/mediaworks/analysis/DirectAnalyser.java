/*
 * Holds the HTTP and regex helpers shared by the concrete analysers, which only implement
 * getVideoUrl. A subclass fetches a page with doHttpGet and getDefaultHeaders, pulls an id out
 * with findTextByPattern, and then fetches an API response the same way. Each request builds its
 * own HttpClient and shuts it down afterwards, so no connection state carries over between calls.
 * Request failures come back as a null return, not as an exception.
 */
package com.huawei.iptvmw.epg.mediaworks.analysis;

import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public abstract class DirectAnalyser implements Analyser 
{
	@Override
	public abstract String getVideoUrl(String webUrl);
	
	/**
	 * A new array is built on each call; the 301 path in doHttpUriRequest also uses this set, in
	 * place of whatever headers the original request carried.
	 */
	public Header[] getDefaultHeaders()
	{
		Header[] headers = new Header[] 
				{
					new BasicHeader("Connection", "Keep-Alive"),
					new BasicHeader("Accept-Language", "zh-CN, en-US"),
					new BasicHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8"),
					new BasicHeader("User-Agent","Mozilla/5.0 (iPad; U; CPU OS 5_0 like Mac OS X; zh-cn) AppleWebKit/533.17.9 (KHTML, like Gecko) Version/5.0.2 Mobile/8J3 Safari/6533.18.5"),
					new BasicHeader("Accept-Charset", "utf-8")
				};
		return headers;		
	}
	
	public String doHttpGet(String url, Header[] headers) 
	{
				
		HttpGet req = new HttpGet(url);
		
		// A null array sends the request without any extra headers.
		if(headers != null)
		{
			req.setHeaders(headers);
		}
		
		String respContent = doHttpUriRequest(req);
		
		return respContent;
	}
	
	public String doHttpUriRequest(HttpUriRequest req) 
	{
		HttpClient client = null;
		try 
		{		
			BasicHttpParams httpParams = new BasicHttpParams();
			// Automatic redirects are turned off so that a 301 reaches the check below and is
			// re-requested explicitly; other 3xx responses are not followed, and their body is
			// returned as it is.
			httpParams.setBooleanParameter("http.protocol.handle-redirects",
					false);
			// The connect timeout is 20000 ms and the socket read timeout is 18000 ms.
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 18000);
			HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
			client = new DefaultHttpClient(httpParams);
			HttpClientParams.setCookiePolicy(client.getParams(),
					"compatibility");
			HttpResponse resp = client.execute(req);
			// Only status 301 is followed, by a new GET to the first Location header with the
			// default headers. Any other status, including error codes, falls through, and its
			// body is returned.
			if ((resp.getStatusLine().getStatusCode() == 301)) 
			{
				Header[] h = resp.getHeaders("Location");
				String url = h[0].getValue();
				return doHttpGet(url, getDefaultHeaders());
			}
			try
			{
				// UTF-8 is the fallback charset, used only when the response declares none.
				String respContent = EntityUtils.toString(resp.getEntity(), "utf-8");
				return respContent;
			}
			catch (OutOfMemoryError e) 
			{
				EPGSysLogger.error(-1,
						"Exit func: DiretAnalyser's doHttpUriResuest, catch OutOfMemoryError, "
								+ EPGUtil.getStackTrace(e));
				return null;
			} 
			catch (ParseException e) 
			{
				EPGSysLogger.error(-1,
						"Exit func: DiretAnalyser's doHttpUriResuest, catch ParseException, "
								+ EPGUtil.getStackTrace(e));
				return null;
			} 
			catch (IOException e) 
			{
				EPGSysLogger.error(-1,
						"Exit func: DiretAnalyser's doHttpUriResuest, catch IOException, "
								+ EPGUtil.getStackTrace(e));
				return null;
			}
		} 
		catch (Exception e) 
		{
			EPGSysLogger.error(-1,
					"Exit func: DiretAnalyser's doHttpUriResuest, catch other exception, "
							+ EPGUtil.getStackTrace(e));
			return null;
		}
		finally
		{
			// This runs on every exit, including the 301 return, so each call releases its
			// connections; the redirected request has its own client, which it shuts down itself.
			if (client != null)
			{
				client.getConnectionManager().shutdown();
			}
		}
	}
	
	/**
	 * Returns capture group 1 of the first match, so patternStr must define at least one group.
	 * For example, the pattern id=(\d+) applied to "a id=42 b" yields "42"; no match yields null.
	 */
	public String findTextByPattern(String text, String patternStr)
	{
		Pattern pattern = Pattern.compile(patternStr);
		Matcher matcher = pattern.matcher(text);
		if (matcher.find())
		{
			return matcher.group(1);
		}
		else
		{
			return null;
		}
	}
}
