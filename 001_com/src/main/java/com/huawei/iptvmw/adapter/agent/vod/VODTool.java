/*
 * Builds the request texts sent to a video server and looks up that server's SOAP address, user id
 * and password from the shared CommonServiceDataManager. The three instance builders only join
 * their arguments into XML or query-string form and keep no state. Every static getter passes
 * "vod": address getters go through getAddress, which picks one of three URL layouts from the
 * configured server type number, and credential getters read that same entry.
 */
package com.huawei.iptvmw.adapter.agent.vod;

import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.logger.AdpSysLogger;

public class VODTool {
	/**
	 * Produces a Logical-Content root with ServiceArea, ResponseFormat and stbid attributes,
	 * holding one Entry with asset-name and clientSkip attributes and start-time and duration
	 * elements. Arguments are appended as given, so a null becomes the text "null". The XML is
	 * logged only when debug logging is on.
	 */
	public String getVODXmlContent(String serviceArea, String responseFormat,
			String stbID, String expirtationTime, String protocol,
			String assetName, String clientSkip, String startTime,
			String duration) {
		StringBuffer xmlContent = new StringBuffer(
				"<?xml version=\"1.0\"?>");
		xmlContent.append("<Logical-Content ServiceArea=\"").append(
				serviceArea).append("\" ResponseFormat=\"").append(
				responseFormat).append("\" stbid=\"")
				.append(stbID).append("\">").append("<Entry asset-name=\"")
				.append(assetName).append("\" clientSkip=\"").append(
						clientSkip).append("\">")
				.append("<start-time>").append(startTime)
				.append("</start-time>").append("<duration>").append(
						duration).append("</duration>").append("</Entry>")
				.append("</Logical-Content>");
		if (AdpSysLogger.isDebug()) {
			AdpSysLogger.debug("VOD Xml file: " + xmlContent);
		}
		String strRet = xmlContent.toString();

		// toString has already copied the text into strRet, so clearing the buffer does not change
		// the returned string.
		xmlContent.delete(0, xmlContent.length()); // 清空缓存

		return strRet;

	}
	
	/**
	 * Same shape as getVODXmlContent but with a GetNPVRPlayList root carrying multicastChannel,
	 * serviceArea, stbID and ExpirationTime, and an Entry holding start-time, end-time and
	 * cur-pos; the result is not logged.
	 */
	public String getTVODXmlContent(String multicatChannel, 	
									String serviceArea,
									String stbID, 
									String expirationTime, 
									String clientSkip,
									String startTime,
									String endTime,
									String curPos) {
		StringBuffer xmlContent = new StringBuffer("<?xml version=\"1.0\"?>");
		xmlContent.append("<GetNPVRPlayList multicastChannel=\"").append(multicatChannel)
			      .append("\" serviceArea=\"").append(serviceArea).append("\" stbID=\"").append(stbID)
			      .append("\" ExpirationTime=\"").append(expirationTime).append("\">");
		xmlContent.append("<Entry clientSkip=\"").append(clientSkip).append("\">")
				  .append("<start-time>").append(startTime).append("</start-time>")
				  .append("<end-time>").append(endTime).append("</end-time>")
				  .append("<cur-pos>").append(curPos).append("</cur-pos>")
				  .append("</Entry>")
				  .append("</GetNPVRPlayList>");
		
		String strRet = xmlContent.toString();

		xmlContent.delete(0, xmlContent.length()); // 清空缓存

		return strRet;
	}
	
	/**
	 * Builds a query string with no leading "?" and a fixed order, e.g. channel "c", start "s",
	 * end "e", position "p", area "a", stb "x", expiry "t" give
	 * "multicastChannel=c&startTime=s&endTime=e&curPos=p&ServiceArea=a&responseFormat=.asx&stbID=x&ExpirationTime=t".
	 */
	public String getTVODUrlContent(String multicatChannel, 	
									String serviceArea,
									String stbID, 
									String expirationTime, 
									String clientSkip,
									String startTime,
									String endTime,
									String curPos) {
		StringBuffer urlContent = new StringBuffer("multicastChannel=");
		urlContent.append(multicatChannel)
				  .append("&startTime=")
				  .append(startTime)
				  .append("&endTime=")
				  .append(endTime)
				  .append("&curPos=")
				  .append(curPos)
				  .append("&ServiceArea=")
				  .append(serviceArea)  
				  .append("&responseFormat=.asx")		/*返回格式为.asx*/
				  .append("&stbID=")
				  .append(stbID)
				  .append("&ExpirationTime=")
				  .append(expirationTime);
				  
		String strRet = urlContent.toString();
		
		urlContent.delete(0, urlContent.length()); //清空缓存
		
		return strRet;
	}

	private static String  getBBAddress(String serverType)
	{
		CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
		String iptvAdd = "";
		String mediaAddr = commtool.getVodServerIP (serverType);

		String mediaPort = new Integer(commtool
				.getVodServerPort(serverType)).toString();

		if (null != mediaAddr && !"".equals(mediaAddr.trim())) {

        	
        	// When companyName is missing or blank in the "Adapter" configuration, a warning is
        	// logged and a built-in default name is used.
        	String companyName = ResMgr.getCfgString("Adapter", "companyName");
        	if(null == companyName 
        			|| "".equals(companyName.trim())) 
        	{
            // 缺配置项
        		AdpSysLogger.warn("Read companyName failed.");
        		companyName = "bitband";
			}
			// "nvod" selects NVODPlugin, "tvod" or "pltv" select TVODPlugin, and anything else
			// keeps IPTVPlugin; the public getters all pass "vod", so through them the path stays
			// IPTVPlugin.
			String soapAddr = "services/IPTVPlugin";
			
			// 判断是否NVOD
			if (("nvod").equals(serverType))
				soapAddr = "services/NVODPlugin";
			else 
				if (("tvod").equals(serverType) 
						|| ("pltv").equals(serverType))
				soapAddr = "services/TVODPlugin";

		iptvAdd = "http://" + mediaAddr + ":" + mediaPort + "/"
				+ companyName + "/" + soapAddr;
		} else {

			// A null or blank IP yields null rather than a partial URL; the warning text comes
			// from ResMgr for code -1.
			int returnCode = -1;
			String message = ResMgr.getErrorMessage(
					returnCode, "IPTV Address error");
			AdpSysLogger.warn(message);
			return null;

		}

		return iptvAdd;
	}
	
	private static String  getMDNAddress(String serverType)
	{
		CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
		String iptvAdd = "";
		String mediaAddr = commtool.getVodServerIP (serverType);

		String mediaPort = new Integer(commtool
				.getVodServerPort(serverType)).toString();

		if (null != mediaAddr && !"".equals(mediaAddr.trim())) {

        	
			String soapAddr = "services/MWService";

		iptvAdd = "http://" + mediaAddr + ":" + mediaPort + "/"
				 + soapAddr;
		} else {

			int returnCode = -1;
			String message = ResMgr.getErrorMessage(
					returnCode, "IPTV Address error");
			AdpSysLogger.warn(message);
			return null;

		}

		return iptvAdd;
	}
	
	/**
	 * Layout for server type 3, as getMDNAddress but with the path services/ContentEngine.
	 */
	private static String  getMDNC03Address(String serverType)
	{
		CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
		String iptvAdd = "";
		String mediaAddr = commtool.getVodServerIP (serverType);

		String mediaPort = new Integer(commtool
				.getVodServerPort(serverType)).toString();

		if (null != mediaAddr && !"".equals(mediaAddr.trim())) {

        	
			String soapAddr = "services/ContentEngine";

		iptvAdd = "http://" + mediaAddr + ":" + mediaPort + "/"
				 + soapAddr;
		} else {

			int returnCode = -1;
			String message = ResMgr.getErrorMessage(
					returnCode, "IPTV Address error");
			AdpSysLogger.warn(message);
			return null;

		}

		return iptvAdd;
	}

	/**
	 * Type 2 uses getMDNAddress, 3 uses getMDNC03Address, and 1 or any other value uses
	 * getBBAddress; a null from the chosen builder is logged and passed on.
	 */
	private static String getAddress(String serverType) {
		String soapAddress = ""; 
		CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
		int vodServerType = commtool.getVodServerType();
		switch(vodServerType)
		{
			case 1:
				soapAddress = getBBAddress(serverType);
				break;
			case 2:
				soapAddress = getMDNAddress(serverType);
				break;
			case 3:
				soapAddress = getMDNC03Address(serverType);
				break;
			default: 
				soapAddress = getBBAddress(serverType);
				break;
		}
		
		AdpSysLogger.debug("soapAddress = " + soapAddress);
		
		return soapAddress;

	}

	/**
	 * All five address getters resolve the same "vod" entry, so they return the same URL.
	 */
	public static String getVODAddress() {
		return getAddress("vod");
	}

	public static String getNVODAddress() {
		return getAddress("vod");
	}

	public static String getTVODAddress() {
		return getAddress("vod");
	}

	public static String getPLTVAddress() {
		return getAddress("vod");
	}

	public static String getBTVAddress() {
		return getAddress("vod");
	}


	/**
	 * Every public user id getter below passes "vod", so all five return the same value.
	 */
	private static String getUserId(String serverType) {
		CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
		return commtool.getVodServerUserId(serverType);
	}

	public static String getVODUserId() {
		return getUserId("vod");
	}

	public static String getTVODUserId() {
		return getUserId("vod");
	}

	public static String getNVODUserId() {
		return getUserId("vod");
	}

	public static String getBTVUserId() {
		return getUserId("vod");
	}

	public static String getPLTVUserId() {
		return getUserId("vod");
	}

	/**
	 * Every public password getter below passes "vod", so all five return the same value.
	 */
	private static String getUserPassword(String serverType) {
		CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
		return commtool.getVodServerUserPassword(serverType);
	}

	public static String getVODUserPassword() {
		return getUserPassword("vod");
	}

	public static String getTVODUserPassword() {
		return getUserPassword("vod");
	}

	public static String getNVODUserPassword() {
		return getUserPassword("vod");
	}

	public static String getBTVUserPassword() {
		return getUserPassword("vod");
	}

	public static String getPLTVUserPassword() {
		return getUserPassword("vod");
	}

}
