/*
 * Sends a password-verification request through the ACS client and turns the reply into an
 * ESBResponseWapper. It runs in a fixed order: the superclass serialises the request to XML, the
 * XML goes to the ACS client's verifyPwd4ESB, and the superclass parses the returned XML. Each
 * step that fails or yields null makes the method return an empty default wrapper. It never throws
 * to the caller. handelDataParm lets each ESBObject write its own XML through its visit method.
 */
package com.huawei.iptvmw.epg.esb;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientIF;
import com.huawei.iptvmw.epg.util.xml.XMLDocException;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyPwdESBRequest;
import com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyPwdESBResponse;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.dom4j.Element;

public class EsbService extends AbstractEsbService{

	/**
	 * Eagerly created single shared instance. It holds no fields of its own, so concurrent callers
	 * share it without extra state.
	 */
	private static EsbService service = new EsbService();
	
	/**
	 * Always returns the same instance. The synchronized modifier only guards this read, not the
	 * later calls made on the instance.
	 */
	public static synchronized EsbOperator getEsbService(){
		return service;
	}
	/**
	 * areaid is passed only to the XML builder. acsIP and acsPort choose the ACS client for this
	 * call.
	 */
	public ESBResponseWapper esbCommonOperator(ESBRequestWapper request,int areaid,String acsIP,String acsPort){
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("ESBRequestWapper:"+request);
		}
		String retString = null;
		// Built up front so that each early exit below returns a fresh empty wrapper instead of
		// null. Callers can therefore check its contents rather than test for null.
		ESBResponseWapper defaultWapper = new ESBResponseWapper();
		try {
			 retString  = super.getXMLdescription(request,areaid);
		} catch (Exception e) {
			EPGSysLogger.error("getXMLdescription error" + StringUtil.getStackTrace(e));
			return defaultWapper;
		}
		ACSClientIF acsClient = ACSClientFactory.getAcsClient(acsIP, acsPort);
		VerifyPwdESBRequest req = new VerifyPwdESBRequest();
		req.setEsbXml(retString);
		// A null reply is the only ACS-side failure checked here. It is treated the same as a
		// missing result XML.
		VerifyPwdESBResponse rep =acsClient.verifyPwd4ESB(req);
		if(null == rep){
			EPGSysLogger.error("processWithESB error while oper to acs.");
			return defaultWapper;
		}
		String resultXML = rep.getResultXML();
		if (null == resultXML) {
			EPGSysLogger.error("processWithESB error");
			return defaultWapper;
		}
		
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("resultXML:" + resultXML);
		}
		
		ESBResponseWapper wapper = null;
		try {
			// Only XMLDocException is caught here. Any other runtime exception from parsing
			// propagates out of this method.
			wapper= super.parseESBResponse(resultXML);
		} catch (XMLDocException e) {
			EPGSysLogger.error("parseESBResponse error" + StringUtil.getStackTrace(e));
			return defaultWapper;
		}
		return wapper;
	}
	/**
	 * Exceptions from visit are printed and swallowed. The XML build therefore continues with
	 * whatever the visitor managed to add before failing.
	 */
	@Override
	public void handelDataParm(ESBObject obj, Element addElement, int index) {
		try {
			obj.visit(addElement,index);
		}  catch (Exception e) {
			e.printStackTrace();
		} 
	}
}
