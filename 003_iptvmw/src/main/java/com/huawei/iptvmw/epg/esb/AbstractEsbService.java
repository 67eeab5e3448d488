/*
 * Builds the gb2312 XML request sent to ESB and parses ESB's XML reply. getXMLdescription creates
 * a Business root that holds a BaseInfo block and a SendData/inputdatas section. BaseInfo carries
 * the system code, password, request code and a target code from ESBAreaidMapper; inputdatas
 * carries controlinfo and one param element per ESBObject of the request, and subclasses fill each
 * row through handelDataParm. parseESBResponse reads resultcode, reason and the result sets,
 * building one ESBObject per set with one child object per row, filled through visit.
 * Configuration values are read from CommonUtil's data source on each call.
 */
package com.huawei.iptvmw.epg.esb;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.xml.XMLDocException;
import com.huawei.iptvmw.epg.util.xml.XMLDom4jUtils;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public abstract class AbstractEsbService implements EsbOperator {

	/**
	 * ESB接口中的xml头
	 */
	public static final String ESB_XML_HEAD_STRING = "<?xml version=\"1.0\" encoding=\"gb2312\" standalone=\"yes\"?>";
	
	/**
	 * 非ESB接口中的xml头
	 */
	public static final String NORMAL_XML_HEAD_STRING = "<?xml version=\"1.0\" encoding=\"gb2312\"?>";
	
	public static final String ESB_ENCODING = "gb2312";
	
	/**
	 * Sent unchanged as FuncCode in every BaseInfo block built by getXMLdescription.
	 */
	private static String operatorType = "SUBS643";

	/**
	 * 创建公用信息部分
	 * @param doc
	 * @param reqcode
	 * @param syscode
	 * @param syspwd
	 * @param sourcecode
	 * @param targetcode
	 * @param funcode
	 * @param sync
	 * @param version
	 * @throws Exception
	 */
	public void appendBaseInfo(Element doc,String reqcode, String syscode,
			String syspwd, String sourcecode, String targetcode,
			String funcode, String sync, String version) throws Exception {
		
		// Each argument becomes one child element, in the order below, under a new BaseInfo
		// element appended to the given parent.
		Element responseEle = doc.addElement("BaseInfo");

		XMLDom4jUtils.appendChild(responseEle, "ReqCode", reqcode);
		XMLDom4jUtils.appendChild(responseEle, "SysCode", syscode);
		XMLDom4jUtils.appendChild(responseEle, "SysPwd", syspwd);
		XMLDom4jUtils.appendChild(responseEle, "SourceCode", sourcecode);
		XMLDom4jUtils.appendChild(responseEle, "TargetCode", targetcode);
		XMLDom4jUtils.appendChild(responseEle, "FuncCode", funcode);
		XMLDom4jUtils.appendChild(responseEle, "Sync", sync);
		XMLDom4jUtils.appendChild(responseEle, "Version", version);

	}
	
	/**
	 * 创建控制信息
	 * @param doc
	 * @throws Exception
	 */
	public void appendControlInfo(Element doc)  throws Exception {
		
		// Staff ID, password and post type are read from the data source on each call rather than
		// cached here.
		EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
		String esbstaffid = epgParam.getEsbstaffid();
		String esbpassword = epgParam.getEsbpassword();
		String esbposttype = epgParam.getEsbposttype();
		
		// The password is masked in the log line, while the staff ID and post type are logged as
		// they are.
		if(EPGSysLogger.isInfo()){
			EPGSysLogger.info( "staffid:" + esbstaffid + " esbpassword:********" + " esbposttype:"
					+ esbposttype);
		}
		Element responseEle = doc.addElement("controlinfo");

		XMLDom4jUtils.appendChild(responseEle, "staffid", esbstaffid);
		XMLDom4jUtils.appendChild(responseEle, "password", esbpassword);
		XMLDom4jUtils.appendChild(responseEle, "posttype", esbposttype);
	}
	
	/**
	 * 获取ESB业务报文
	 * @param request
	 * @return
	 * @throws Exception 
	 */
	public String getXMLdescription(ESBRequestWapper request,int areadid)  throws Exception{
		
		
		Document doc = XMLDom4jUtils.createDocument();
		// Must match the encoding that toXML uses when the document is serialized at the end.
		doc.setXMLEncoding(ESB_ENCODING);

		Element businessElement = doc.addElement("Business");

		// Base Info Part
		appendBaseInfo(businessElement, getReqCode(), getSyscode(), getSysPwd(), "1",
				getTargetCode(areadid), operatorType, "1", "1.0");

		// Send Data Part
		Element sendDataElement = businessElement.addElement("SendData");

		//input data part
		Element inputdatasElement2 = sendDataElement.addElement("inputdatas");
		
		//control data part
		appendControlInfo(inputdatasElement2);
		
		//params
		Element paramsElement = inputdatasElement2.addElement("params");
        // The sets attribute is the number of ESBObjects in the request, one for each param
        // element written below.
        int sets = request.getSetSize();
        paramsElement.addAttribute("sets", String.valueOf(sets));
		List<ESBObject> esbObjects = request.getESBList();
		for(ESBObject obj : esbObjects){
			Element addElement = paramsElement.addElement("param");
			addElement.addAttribute("rows", obj.getRows());
			addElement.addAttribute("cols", obj.getCols());
			addElement.addAttribute("set_id", obj.getSetId());
			// Rows is parsed from the object's string, and handelDataParm runs once per row index;
			// for rows "2" it is called with index 0 and then 1.
			for(int index = 0; index < Integer.valueOf(obj.getRows()); index++){
				handelDataParm(obj, addElement,index);
			}
		}
		
		return XMLDom4jUtils.toXML(doc.getRootElement(), ESB_ENCODING);
	}


	/**
	 * 获取系统密码
	 * @return
	 */
	private String getSysPwd() {
		return CommonUtil.getDataSource().getEpgParam().getEsbSysPwd();
	}

	/**
	 * 获取系统CODE
	 * @return
	 */
	private String getSyscode() {
		return CommonUtil.getDataSource().getEpgParam().getEsbSysCode();
	}

	/**
	 * 获取TARGET CODE
	 * @param areadid
	 * @return
	 */
	private String getTargetCode(int areadid) {
		// Looks the numeric area ID up in ESB.cfg through ESBAreaidMapper; an unmapped area yields
		// "1".
		return ESBAreaidMapper.getInstance().getESBAreaidByIPTVAreaid(String.valueOf(areadid));
	}

	/**
	 * 创建 请求ID
	 * @return
	 */
	private String getReqCode() {
		String epgId = ServiceHelp.getEpgId();
		String currDate = DateHelper.date2String(DateHelper.getNowDate(),"yyyyMMddHHmmss");
		// Joins the system code, the EPG ID and a 14-digit yyyyMMddHHmmss timestamp, so two
		// requests built within the same second with the same EPG ID get the same code.
		return getSyscode() + epgId + currDate;
	}
	
    /**
     * send data
     * @param esbObject
     * @param addElement
     * @param index
     */
	public abstract void handelDataParm(ESBObject esbObject,Element addElement, int index);

	
	/**
	 * esb返回的消息
	 * @param resutlXML
	 * @throws XMLDocException 
	 */
	public ESBResponseWapper parseESBResponse(String resutlXML) throws XMLDocException {
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("parseESBResponse:" + resutlXML);
		}
		// Parsed as gb2312; resultcode and reason are read from direct children of the root.
		Document doc = XMLDom4jUtils.fromXML(resutlXML, ESB_ENCODING);
		Element rootEle = doc.getRootElement();
		Element resultcodeEle = XMLDom4jUtils.child(rootEle, "resultcode");
		Element reasonEle = XMLDom4jUtils.child(rootEle, "reason");
		String code = XMLDom4jUtils.getContent(resultcodeEle, false);
		String reason = XMLDom4jUtils.getContent(reasonEle, false);
		ESBResponseWapper reponse = new ESBResponseWapper();
		reponse.setResultcode(code);
		reponse.setReason(reason);
        Element resultsChild = XMLDom4jUtils.child(rootEle, "results");
        // A reply without a results element yields a response with only the code and reason set.
        if(null != resultsChild){
			List<Element> clindElements = resultsChild.elements();
			for(Element result: clindElements){
				String rows = XMLDom4jUtils.getAttribute(result, "rows", false);
				String cols = XMLDom4jUtils.getAttribute(result, "cols", false);
				String set_id = XMLDom4jUtils.getAttribute(result, "set_id", false);
				// The set_id selects a concrete ESBObject through the factory. An unknown ID logs
				// an error and returns the response holding only the sets processed so far.
				ESBObject esbResponseBysetID = ESBObject.getESBObjectBySetId(Integer.valueOf(set_id));
        		if(null == esbResponseBysetID){
        			EPGSysLogger.error("Can not getESBObject bySETid: " +  set_id);
        		    return reponse;
        		}
        		esbResponseBysetID.setSetId(set_id);
        		esbResponseBysetID.setCols(cols);
        		esbResponseBysetID.setRows(rows);
        		
				// Each child of a result is a row. A fresh object is made per row, filled column
				// by column through visit and added to the set-level object, so a result with
				// three rows leaves three entries in that object's list.
				List<Element> rowelements = result.elements();
				for(int index =0;index < rowelements.size(); index++ ){
	                ESBObject newObject = ESBObject.getESBObjectBySetId(Integer.valueOf(set_id));
	                if(null == newObject){
	        			EPGSysLogger.error("Can not getESBObjectBySetId: " + set_id);
	        			return reponse;
	        		}
	        		newObject.setSetId(set_id);
	        		newObject.setCols(cols);
	        		newObject.setRows(rows);
					List<Element> colElements = rowelements.get(index).elements();
					for(Element result1 : colElements){
						// A failing column is logged and skipped, so the remaining columns and
						// rows are still read.
						try{
							newObject.visit(result1, index);
						}
						catch(Exception e){
							EPGSysLogger.error("newObject.visit error" + StringUtil.getStackTrace(e));
						}
					}
					esbResponseBysetID.add(newObject);
				}
				reponse.appendESBObject(esbResponseBysetID);
			}
		}

		return reponse;
	}

}
