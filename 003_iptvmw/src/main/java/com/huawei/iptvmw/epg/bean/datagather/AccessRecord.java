/*
 * Turns each user page request into an access record line in a daily temp file. listenClient skips
 * requests with no user id. On the first access it stores the local address and starts the gather
 * thread once. It always hands PlayRecord.jsp to PlayRecord, and writes a line only for pages that
 * DataGather's filter accepts. Each line holds the user id, the time, a rebuilt URL and the
 * converted query string.
 */
package com.huawei.iptvmw.epg.bean.datagather;

import com.huawei.iptvmw.epg.bean.datagather.FileProcess.BaseFileProcess;
import com.huawei.iptvmw.epg.bean.datagather.FileProcess.FileInfoCfg;
import com.huawei.iptvmw.epg.bean.datagather.FileProcess.FileProcessFactory;
import com.huawei.iptvmw.epg.bean.datagather.FileProcess.FileUtil;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.time.FastDateFormat;

public class AccessRecord extends AbstractDataRecord {
	private HttpServletRequest request;

	public AccessRecord(HttpServletRequest req) {

		this.request = req;
		this.pre = "AccessRecord";
	}

	/**
	 * With no request set, listenClient cannot be used; only the inherited file-name and write
	 * methods work.
	 */
	public AccessRecord() {

		this.pre = "AccessRecord";
	}

	public void listenClient() {
		UserProfile userProfile = new UserProfile(request);
		String userId = userProfile.getUserId();
		if(StringUtil.isNullString(userId)){
			return;
		}
		String uri = request.getRequestURI();
		String pageName = getPageName(uri);
		
		// 触发统计线程，监听eportal IP
		String ip = FileUtil.getLocalAddress(request.getRequestURL().toString());
		// Double-checked under the class lock, so concurrent first requests set the IP and start
		// the thread only once.
		if (null == FileInfoCfg.getLocalEpgIp()) {
			synchronized (AccessRecord.class) {
				if (null == FileInfoCfg.getLocalEpgIp()) {
					if (EPGSysLogger.isDebug()) {
						EPGSysLogger
								.debug("First user access, localEpgIp will be set!");
					}
					// 缓存本机Ip
					FileInfoCfg.setLocalEpgIp(ip);
					// 启动数据统计线程
					DataGather.getInstance().startInitPageRecordThread();
				}
			}
		}
		// 确保服务器启动后，点播记录可以统计
		if("PlayRecord.jsp".equals(pageName)){
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Process playRecord, queryString:"
						+ request.getQueryString());
			}
			new PlayRecord().process(request);
		}

		if (!DataGather.getInstance().filterAccessPage(pageName)) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger
						.debug("This page doesn't need to stat!! , pageName = "
								+ pageName);
			}
			return;
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Process accessRecord, queryString:"
					+ request.getQueryString());
		}
		String dateStr = FastDateFormat
				.getInstance("yyyy-MM-dd HH:mm:ss").format(new Date());
		String params = request.getQueryString();
		// An absent or literal "null" query string becomes a single space, so the last field is
		// never empty.
		if (StringUtil.isNullString(params) || "null".equals(params)) {
			params = " ";
		}

		String url = rebuildUrl(uri);
		String accessInfo = new AccessRecordInfo(userId, dateStr, url,FileUtil.transSC(params))
				.toString();
		writeInfoToFile(accessInfo);
	}

	/**
	 * Keeps the text after the last "/" and trims it, for example "/epg/x/page.jsp" gives
	 * "page.jsp"; a URI without "/" is only trimmed.
	 */
	private String getPageName(String link) {
		String pageName = link;
		int pos = link.lastIndexOf("/");
		if (pos >= 0) {
			pageName = link.substring(pos + 1);
		}
		return pageName.trim();
	}

	/**
	 * Keeps the request URL up to and including its last "/" and appends the trimmed page name
	 * taken from the URI.
	 */
	private String rebuildUrl(String uri) {
		String pageName = getPageName(uri);
		String oldUrl = request.getRequestURL().toString();
		String newUrl = oldUrl.substring(0, oldUrl.lastIndexOf("/") + 1)
				+ pageName;
		return newUrl;
	}

	/**
	 * One record line: four fields joined by the configured field separator and ended by the line
	 * separator.
	 */
	static class AccessRecordInfo {
		private String userId;
		private String date;
		private String url;
		private String params;

		public AccessRecordInfo(String userId, String date, String url,
				String params) {
			this.userId = userId;
			this.date = date;
			this.url = url;
			this.params = params;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder(32);
			sb.append(userId).append(FileInfoCfg.getFieldSeparator())
					.append(date).append(FileInfoCfg.getFieldSeparator())
					.append(url).append(FileInfoCfg.getFieldSeparator())
					.append(params).append(EPGConstants.LINE_SEPARATOR);
			return sb.toString();

		}
	}
	@Override
	protected BaseFileProcess getInstance(String tmpFileName){
		return FileProcessFactory.getAccessRecordInstance(tmpFileName);
	}
}
