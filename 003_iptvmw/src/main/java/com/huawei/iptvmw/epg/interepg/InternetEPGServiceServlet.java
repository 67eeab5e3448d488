/*
 * HTTP entry point for internet EPG requests. service reads the whole body as UTF-8 text. An
 * authorize URI goes to ServiceAuth and gets a JSON reply; any other URI goes to getResponse,
 * which picks a MutualExcute handler from the path segments. getResponse builds the handler's
 * parameter map from the query string, the Authorization header, the Action parameter and the
 * body. handleResponse then writes an Entry or Feed as XML, a JSONObject as JSON, or an Integer as
 * an HTTP error. Any exception on the way becomes a 400.
 */
package com.huawei.iptvmw.epg.interepg;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.bean.InterEPGBaenPost;
import com.huawei.iptvmw.epg.interepg.bean.MutualExcute;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.CommonUtils;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;
import org.apache.axis.utils.StringUtils;

public class InternetEPGServiceServlet extends HttpServlet
{
	/**
	 * 序列ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 请求Json字段KeyList
	 */
	private static List<String> keyList;

	/**
	 * 请求Map字段KeyList
	 */
	private static List<String> queryMap_keyList;

	static {
		// The two lists are parallel: the body JSON key at index i is stored under the map key at
		// index i, e.g. "cid" becomes "contentid", "pid" becomes "productid" and "sid" becomes
		// "serviceId". Both must keep the same length and order. "type" sits at the same two
		// positions in both lists.
		keyList = Arrays.asList("cid", "touser", "destuserid", "pid",
				"supercid", "breakpoint", "action", "device", "version",
				"timestamp", "divFrom", "divTo", "businessType", "type",
				"channelIDs", "startDate", "endDate", "vodIDs", "programIDs",
				"nickname", "headpic", "sid", "playType", "contentType",
				"orderMode", "orderPrice", "serStarttime", "serEndtime",
				"continueType", "type", "token", "name", "contents", "width",
				"height");

		queryMap_keyList = Arrays.asList("contentid", "firenduiuid",
				"destuserid", "productid", "supVodId", "breakPoint", "action",
				"device", "version", "timestamp", "divFrom", "divTo",
				"businessType", "type", "channelIDs", "startDate", "endDate",
				"vodIDs", "programIDs", "nickname", "headpic", "serviceId",
				"playType", "contentType", "orderMode", "orderPrice",
				"serStarttime", "serEndtime", "continueType", "type", "token",
				"name", "contents", "width", "height");
	}

	/**
	 * 重写HttpServlet类中service()方法
	 * 
	 * 读取请求数据，处理授权请求或按请求地址分发业务并生成响应
	 */
	@Override
	public void service(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException
	{
		// The encoding is set before the body and parameters are read, because it only applies to
		// reads that come after it.
		request.setCharacterEncoding("utf-8");
		response.setCharacterEncoding("utf-8");
		response.setContentType("text/xml;charset=utf-8");
		BufferedReader breader = null;
		InputStreamReader inreader = null;
		try {
			ServletInputStream inStream = request.getInputStream();
			//定义Parm读取器对象
			inreader = new InputStreamReader(inStream, "UTF-8");
			breader = new BufferedReader(inreader);
			// The body is read once, up front, because the stream can only be consumed once and
			// both branches need the text.
			StringBuilder parmstr = readReqInput(breader);
			// The authorize path also needs a valid Authorization token. Without one it answers
			// 401 and never reaches getResponse.
			if (isRequestAuthorize(request)) {
				if (!checkUser(request)) {
					response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
					return;
				}
				//业务逻辑处理
				ServiceAuth auth = new ServiceAuth(request);
				JSONObject json = auth.serviceAuth(parmstr.toString());
				//生成Json的响应
				buildJsonResp(response, json);
				return;
			}

			Object result = getResponse(request, parmstr.toString());

			handleResponse(response, result);
		} catch (Exception e) {
			// Any failure, including bad body JSON or a handler error, is logged and answered with
			// 400.
			EPGSysLogger.error(EPGUtil.getStackTrace(e));
			//错误的请求
			response.sendError(HttpServletResponse.SC_BAD_REQUEST);
			return;
		} finally {
			// 对资源进行释放
			CommonUtils.closeQuietly(breader);
			// The finally block also runs on the early returns, so the readers are closed on every
			// path.
			CommonUtils.closeQuietly(inreader);
		}
	}

	/**
	 * 读取请求数据
	 * 
	 * 该方法用来读取互联网接口的请求数据
	 */
	private StringBuilder readReqInput(BufferedReader breader)
			throws IOException
	{
		String tmpstr = null;
		StringBuilder parmstr = new StringBuilder();
		//将读取的字节数据转换成字符串
		while ((tmpstr = breader.readLine()) != null) {
			parmstr.append(tmpstr);
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("PostJson=" + parmstr);
		}
		return parmstr;
	}

	/**
	 * 生成Json的响应
	 * 
	 * 该方法用来生成互联网请求处理结果的Json响应
	 */
	private void buildJsonResp(HttpServletResponse response, JSONObject json)
			throws IOException
	{
		PrintWriter write = response.getWriter();
		response.addHeader("Content-Type", "application/json;charset=UTF-8");
		response.addHeader("Cache-Control", "no-store");
		// "code" is an internal field. Only the value 400 changes the HTTP status; any other code
		// leaves the default status. The field is removed in every case, so it never reaches the
		// client.
		if (json.containsKey("code")) {
			String retCode = String.valueOf(json.get("code"));
			if ("400".equals(retCode)) {
				response.setStatus(Integer.parseInt(retCode));
			}
			json.remove("code");
		}
		write.println(json);
	}

	/**
	 * 生成Xml的响应
	 * 
	 * 该方法用来生成互联网请求处理结果的Xml响应
	 */
	private void buildXmlResp(HttpServletResponse response, Object resultXML)
			throws IOException
	{
		PrintWriter write = response.getWriter();
		write.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		// The result is written through its toString after a UTF-8 XML declaration.
		write.println(resultXML);
	}

	/**
	 * 处理响应
	 * 
	 * 该方法用来处理互联网请求的响应结果
	 */
	private void handleResponse(HttpServletResponse response, Object result)
			throws IOException
	{
		// 处理相应结果
		// 返回的结果为Entry，必须满足一定条件才能属于Entry的情况，否则设置响应“400”错误
		if (result instanceof Entry) {
			// An Entry without an id is answered with 400 instead of being written.
			if (null == ((Entry) result).getId()) {
				response.sendError(HttpServletResponse.SC_BAD_REQUEST);
				return;
			}
			//生成xml响应
			buildXmlResp(response, result);
			// 返回的是Feed类型的
		} else if (result instanceof Feed) {
			//生成xml响应
			buildXmlResp(response, result);
			// 如果返回值为错误码
		} else if (result instanceof Integer) {
			// 错误类型
			response.sendError((Integer) result);
		} else if (result instanceof JSONObject) {
			//生成json响应
			buildJsonResp(response, (JSONObject) result);
		}
	}

	/**
	 * 鉴权用户
	 * 
	 * 该方法用来鉴权用户
	 */
	private boolean checkUser(HttpServletRequest request)
	{
		String oauthId = request.getHeader("Authorization");
		if (StringUtils.isEmpty(oauthId)) {
			return false;
		}
		// This only checks that the token resolves to a profile; the profile itself is not kept.
		UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(
				oauthId);
		if (userProfile == null) {
			if (EPGSysLogger.isError()) {
				EPGSysLogger
						.error("TOKEN INVALID OR EXPIRED! cannot get userprofile by token");
			}
			return false;
		}
		return true;
	}

	/**
	 * 判断该请求是否为授权请求
	 * 
	 * 该方法用来判断客户端的请求是否为授权请求
	 */
	private boolean isRequestAuthorize(HttpServletRequest request)
	{
		// This is a substring match anywhere in the URI, so any context path in front of it still
		// matches.
		return request.getRequestURI().indexOf("/user/default/authorize") > -1;
	}

	/**
	 * 获取响应
	 * 
	 * 该方法用来获取需要响应客户端的请求the result
	 */
	private Object getResponse(HttpServletRequest request, String parmstr)
			throws Exception
	{
		//获取URL请求地址
		String url = URLDecoder.decode(request.getRequestURI(), "UTF-8");
		//获取查询参数
		String queryParm = request.getQueryString();
		//获取请求方法名
		String method = request.getMethod();
		// A URI starting with "/" splits with an empty first element. "/ctx/svc/a/b" gives 5 parts
		// and serType "ab". "/ctx/a" gives 3 parts and serType "a". "/ctx/svc/user/42/list" gives
		// 6 parts, serType "userlist" and numType "42". A count of 4, or fewer than 3, answers
		// 404.
		String[] urlList = url.split("/");
		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("InternetEPGService getResponse URL=" + url);
			sb.append(";queryParm=" + queryParm);
			sb.append(";urlListLength=" + urlList.length);
			sb.append(";method=" + method);
			EPGSysLogger.debug(sb.toString());
		}

		// 从请求地址截取请求类型
		String serType = null;
		String numType = null;

		// 判断地址长度，选择相应的方式来获取请求类型
		if (5 == urlList.length) {
			serType = urlList[3] + urlList[4];
		} else if (3 == urlList.length) {
			serType = urlList[2];
		} else if (urlList.length > 5) {
			serType = urlList[3] + urlList[5];
			numType = urlList[4];
		} else {
			if (EPGSysLogger.isError()) {
				EPGSysLogger.error("The kind of address is error");
			}
			return HttpServletResponse.SC_NOT_FOUND;
		}

		// usersubscribe类型补全后缀itv
		if ("usersubscribe".equals(serType)) {
			// This makes the name match the handler registered as "usersubscribeitv".
			serType = serType + "itv";
		}

		MutualExcute mutualExcute = InterEPGBaenPost.getInstance().getObject(
				serType);
		if (null == mutualExcute) {
			if (EPGSysLogger.isError()) {
				EPGSysLogger.error("The kind of address is error");
			}
			return HttpServletResponse.SC_NOT_FOUND;
		}
		// 判断是否需要鉴权
		if (mutualExcute.isNeedCheckToken() && !checkUser(request)) {
			if (EPGSysLogger.isError()) {
				EPGSysLogger.error("TOKEN INVALID OR SESSION EXPIRED!");
			}
			return new Integer(401);
		}
		HashMap queryMap = new HashMap();
		// 判断请求参数
		if (null != queryParm) {
			// Pairs without "=" are skipped, and only the value is URL-decoded. The split is at
			// the first "=", and a repeated key keeps its last value. E.g. "a=1&b&c=&x=p=q" gives
			// a="1", c="" and x="p=q".
			String[] queryList = queryParm.split("&");
			for (String query : queryList) {
				int index = query.indexOf("=");
				if (index < 0) {
					continue;
				}
				// 空的参数值置为""，非空的参数值进行解码
				String value = query.substring(index + 1);
				queryMap.put(query.substring(0, index),
						StringUtil.isNullEmpty(value) ? "" : URLDecoder.decode(
								value, "UTF-8"));
			}
		}
		String oauthId = request.getHeader("Authorization");
		// OAuthid is stored even when the header is absent, so handlers may find it null.
		queryMap.put("OAuthid", oauthId);

		String postAction = request.getParameter("Action");
		if (!StringUtil.isNullEmpty(postAction)) {
			queryMap.put("post_action", postAction.trim());
		}

		// 从Post表单获取参数
		if (null != parmstr) {
			try {
				// 获取请求类型
				if ("useraufriends".equals(serType)) {
					// 解密信息
					String secretKey = "YOUR_AES_KEY";// 密钥
					String decryptParam = InternetEPGUtil.decryptBASE64AES(
							parmstr, secretKey);
					JSONObject friendObject = JSONObject.fromObject(decryptParam);
					JSONArray array = friendObject.getJSONArray("phonelist");
					if (null != array) {
						List<String> phoneNumbers = new ArrayList<String>();

						for (int i = 0; i < array.size(); i++) {
							JSONObject obj = array.getJSONObject(i);
							String phoneNumber = obj.getString("IMSI");
							if (null != phoneNumber) {
								if (phoneNumber.startsWith("+86")) {
									phoneNumber = phoneNumber.substring(3);
								}
								phoneNumbers.add(phoneNumber);
							}
						}
						// 结果放入Map
						queryMap.put("phonenumber", phoneNumbers);
					}
				}
				// 判断请求方式是否为“POST”，并且POST里面是否有“json标签”
				else if (method.equalsIgnoreCase("post")
						&& parmstr.startsWith("{")) {
					// 创建json对象
					JSONObject jsonObject = JSONObject.fromObject(parmstr);
					for (int i = 0; i < keyList.size(); i++) {
						// 获取每个键对应的值
						Object objVal = jsonObject.get(keyList.get(i));
						if (null != objVal) {
							queryMap.put(queryMap_keyList.get(i),
									objVal.toString());
						}
					}
				}
			} catch (Exception ex) {
				// A body that fails to parse is only logged at debug level. The handler still runs
				// with the parameters gathered so far.
				if (EPGSysLogger.isDebug()) {
					EPGSysLogger.debug(EPGUtil.getStackTrace(ex));
				}
			}
		}

		// numType is null unless the path had more than 5 segments. The full request URL is passed
		// along with the method and parameters.
		Object entry = mutualExcute.excute(numType, method, queryMap, request
				.getRequestURL().toString());

		return entry;
	}
}
