/*
 * Builds SOAP 1.2 request documents as strings for a remote Ir server, and converts values into
 * the hex text that server expects. The requests add and remove IP inputs, define and remove ECMs,
 * add and remove IP output streams, and list the services on an input. Each XML method starts a
 * fresh local StringBuffer with the XML declaration, then appends the envelope, the body, one
 * operation element and its arguments in a fixed nesting. It logs the text when debug logging is
 * on and returns it. translate4AccessCriteria uses the two translate2HexString overloads to render
 * lengths and product IDs as hex fields of at least four digits, and the class keeps no fields, so
 * calls need no order.
 */
package com.huawei.iptvmw.adapter.irdetoca;

import com.huawei.iptvmw.logger.AdpSysLogger;

/**
 * 
 * Ir工具类
 * 
 * 
 */
public class IrdetoTool {


    /**
     * 得到 传递给Ir服务器 增加输入的xml文件内容
     * 
     * @param slotId
     *            输入的槽位号
     * @param portId
     *            输入的端口号
     * @param ipAddress
     *            输入的IP地址
     * @param ipPort
     *            输入的IP端口
     * @return String 返回给Ir服务器的 xml内容
     * 
     */
    public String getAddInputXmlContent(int slotId, int portId, String ipAddress, int ipPort) {

        // Integer arguments are appended in decimal and String arguments exactly as given, with no
        // XML escaping, so callers must pass text that is already valid inside an element; a null
        // ipAddress is written as the four letters null.
        StringBuffer xmlContent = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

        // The single input entry puts slotId beside an ipInputEntry that holds portId, ipAddress
        // and ipPort; getRemoveInputXmlContent uses the same nesting without the address and port.
        xmlContent
                .append("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">")
                .append("<soap:Body>").append(
                        "<addIPInputConfig xmlns=\"http://www.appeartv.com/automation/v1\">")
                .append("<ipInputList>").append("<ipInputListEntry>").append("<slotId>").append(
                        slotId).append("</slotId>").append("<ipInputEntry>").append("<portId>")
                .append(portId).append("</portId>").append("<ipAddress>").append(ipAddress)
                .append("</ipAddress>").append("<ipPort>").append(ipPort).append("</ipPort>")
                .append("</ipInputEntry>").append("</ipInputListEntry>").append("</ipInputList>")
                .append("</addIPInputConfig>").append("</soap:Body>").append("</soap:Envelope>");
        // The log text is concatenated only when debug is enabled, so normal runs skip building
        // the extra string.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("AddInput Xml file: " + xmlContent);
        }
        // The result is taken from the buffer before the buffer is emptied; reversing these two
        // steps would return an empty string.
        String strRet = xmlContent.toString();
        xmlContent.delete(0, xmlContent.length());
        return strRet;
    }


    /**
     * 得到 传递给Ir服务器 删除输入的xml文件内容
     * 
     * @param slotId
     *            删除的输入槽位号
     * @param portId
     *            删除的输入端口号
     * @return String 返回给Ir服务器的 xml内容
     * 
     */
    public String getRemoveInputXmlContent(int slotId, int portId) {
        // Identifies the input by slot and port alone, inside the same ipInputList and
        // ipInputListEntry wrapping that the add request uses.
        StringBuffer xmlContent = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

        xmlContent
                .append("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">")
                .append("<soap:Body>").append(
                        "<removeIPInputConfig xmlns=\"http://www.appeartv.com/automation/v1\">")
                .append("<ipInputList>").append("<ipInputListEntry>").append("<slotId>").append(
                        slotId).append("</slotId>").append("<ipInputEntry>").append("<portId>")
                .append(portId).append("</portId>").append("</ipInputEntry>").append(
                        "</ipInputListEntry>").append("</ipInputList>").append(
                        "</removeIPInputConfig>").append("</soap:Body>").append("</soap:Envelope>");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("RemoveInput Xml file: " + xmlContent);
        }
        String strRet = xmlContent.toString();
        xmlContent.delete(0, xmlContent.length());
        return strRet;
    }


    /**
     * 得到 传递给Ir服务器 定义ECM的xml文件内容
     * 
     * @param ecmId
     *            ECM标识
     * @param name
     *            ECM名称
     * @param ecmgId
     *            ECM Group ID
     * @param accessCriteria
     *            ECM的访问控制字(Hex)
     * @return String 返回给Ir服务器的 xml内容
     * 
     */
    public String getDefineECMXmlContent(int ecmId, String name, int ecmgId, String accessCriteria) {

        // name and accessCriteria go into the XML unescaped; accessCriteria is placed inside a hex
        // element, the form that translate4AccessCriteria returns.
        StringBuffer xmlContent = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

        xmlContent
                .append("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">")
                .append("<soap:Body>").append(
                        "<defineECM xmlns=\"http://www.appeartv.com/automation/v1\">").append(
                        "<ecmList>").append("<ecmListEntry>").append("<ecmId>").append(ecmId)
                .append("</ecmId>").append("<name>").append(name).append("</name>").append(
                        "<ecmgId>").append(ecmgId).append("</ecmgId>").append("<accessCriteria>")
                .append("<hex>").append(accessCriteria).append("</hex>").append(
                        "</accessCriteria>").append("</ecmListEntry>").append("</ecmList>").append(
                        "</defineECM>").append("</soap:Body>").append("</soap:Envelope>");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("defineECM Xml file: " + xmlContent);
        }
        String strRet = xmlContent.toString();
        xmlContent.delete(0, xmlContent.length());
        return strRet;
    }


    /**
     * 得到 传递给Ir服务器 删除ECM的xml文件内容
     * 
     * @param ecmId
     *            ECM标识
     * @return String 返回给Ir服务器的 xml内容
     * 
     */
    public String getRemoveECMXmlContent(int ecmId) {
        // Only ecmId is sent, in the same ecmList and ecmListEntry wrapping that
        // getDefineECMXmlContent uses.
        StringBuffer xmlContent = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

        xmlContent
                .append("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">")
                .append("<soap:Body>").append(
                        "<removeECM xmlns=\"http://www.appeartv.com/automation/v1\">").append(
                        "<ecmList>").append("<ecmListEntry>").append("<ecmId>").append(ecmId)
                .append("</ecmId>").append("</ecmListEntry>").append("</ecmList>").append(
                        "</removeECM>").append("</soap:Body>").append("</soap:Envelope>");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("removeECM Xml file: " + xmlContent);
        }
        String strRet = xmlContent.toString();
        xmlContent.delete(0, xmlContent.length());
        return strRet;
    }


    /**
     * 得到 传递给Ir服务器 增加输出的xml文件内容
     * 
     * @param inputSlotId
     *            输入的槽位号
     * @param inputPortId
     *            输入的端口号
     * @param serviceId
     *            服务ID
     * @param scramblerSlotId
     *            加扰器槽位号
     * @param ecmId
     *            ECM标识
     * @param scramblingMode
     *            加扰模式
     * @param serviceMode
     *            服务模式
     * @param outputSlotId
     *            输出的槽位号
     * @param ipAddress
     *            输出的IP地址
     * @param ipPort
     *            输出的IP端口
     * @param tos
     *            TOS值
     * @param ttl
     *            TTL值
     * @return String 返回给Ir服务器的 xml内容
     * 
     */
    public String getAddOutputXmlContent(int inputSlotId, int inputPortId, int serviceId,
            int scramblerSlotId, int ecmId, String scramblingMode, String serviceMode,
            int outputSlotId, String ipAddress, int ipPort, int tos, int ttl) {

        // Builds one output stream carrying one service. The inputList names the source slot, port
        // and serviceId. The scrambling block names the scrambler slot, a single ECM by ecmId and
        // the two mode strings. The outputList gives the destination slot, IP address, port, tos
        // and ttl.
        StringBuffer xmlContent = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

        xmlContent
                .append("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">")
                .append("<soap:Body>").append(
                        "<addIPOutputStream xmlns=\"http://www.appeartv.com/automation/v1\">")
                .append("<outputStreamList>").append("<outputStreamListEntry>")
                .append("<serviceList>").append("<serviceListEntry>").append("<inputList>").append(
                        "<inputListEntry>").append("<slotId>").append(inputSlotId).append(
                        "</slotId>").append("<portId>").append(inputPortId).append("</portId>")
                .append("<serviceId>").append(serviceId).append("</serviceId>").append(
                        "</inputListEntry>").append("</inputList>").append("<scrambling>").append(
                        "<scramblerSlotId>").append(scramblerSlotId).append("</scramblerSlotId>")
                .append("<ecmList>").append("<ecmListEntry>").append("<ecmId>").append(ecmId)
                .append("</ecmId>").append("</ecmListEntry>").append("</ecmList>").append(
                        "<scramblingMode>").append(scramblingMode).append("</scramblingMode>")
                .append("<serviceMode>").append(serviceMode).append("</serviceMode>").append(
                        "</scrambling>").append("</serviceListEntry>").append("</serviceList>")
                .append("<outputList>").append("<outputListEntry>").append("<ipOutput>").append(
                        "<slotId>").append(outputSlotId).append("</slotId>").append("<ipAddress>")
                .append(ipAddress).append("</ipAddress>").append("<ipPort>").append(ipPort).append(
                        "</ipPort>").append("<tos>").append(tos).append("</tos>").append("<ttl>")
                .append(ttl).append("</ttl>").append("</ipOutput>").append("</outputListEntry>")
                .append("</outputList>").append("</outputStreamListEntry>").append(
                        "</outputStreamList>").append("</addIPOutputStream>").append("</soap:Body>")
                .append("</soap:Envelope>");

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("AddOutput Xml file: " + xmlContent);
        }

        String strRet = xmlContent.toString();
        xmlContent.delete(0, xmlContent.length());
        return strRet;
    }


    /**
     * 得到 传递给Ir服务器 删除输出的xml文件内容
     * 
     * @param slotId
     *            删除的输出槽位号
     * @param ipAddress
     *            删除的输出IP地址
     * @param ipPort
     *            删除的输出IP端口
     * @return String 返回给Ir服务器的 xml内容
     * 
     */
    public String getRemoveOutputXmlContent(int slotId, String ipAddress, int ipPort) {
        // The output to remove is identified by slot, IP address and port, the same values that
        // getAddOutputXmlContent writes into ipOutput.
        StringBuffer xmlContent = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

        xmlContent
                .append("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">")
                .append("<soap:Body>").append(
                        "<removeIPOutputStream xmlns=\"http://www.appeartv.com/automation/v1\">")
                .append("<outputList>").append("<outputListEntry>").append("<slotId>").append(
                        slotId).append("</slotId>").append("<ipAddress>").append(ipAddress)
                .append("</ipAddress>").append("<ipPort>").append(ipPort).append("</ipPort>")
                .append("</outputListEntry>").append("</outputList>").append(
                        "</removeIPOutputStream>").append("</soap:Body>").append("</soap:Envelope>");

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("RemoveOutput Xml file: " + xmlContent);
        }
        String strRet = xmlContent.toString();
        xmlContent.delete(0, xmlContent.length());
        return strRet;
    }


    /**
     * 
     * 得到 传递给Ir服务器 查询输入服务列表的xml文件内容
     * 
     * @return String 返回给Ir服务器的 xml内容
     */
    public String getInputServiceListXmlContent(int slotId, int portId) {

        // A query rather than a change: only the slot and port of the input are sent, directly
        // under the operation element with no list wrapping.
        StringBuffer xmlContent = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

        xmlContent
                .append("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">")
                .append("<soap:Body>").append(
                        "<getInputServiceList xmlns=\"http://www.appeartv.com/automation/v1\">")
                .append("<slotId>").append(slotId).append("</slotId>").append("<portId>").append(
                        portId).append("</portId>").append("</getInputServiceList>").append(
                        "</soap:Body>").append("</soap:Envelope>");

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("getInputServiceList Xml file: " + xmlContent);
        }
        String strRet = xmlContent.toString();
        xmlContent.delete(0, xmlContent.length());
        return strRet;
    }


    /**
     * @param oldErrorCode
     *            原错误码
     * @return int 返回按照CAS规定的错误码
     */
    public int translateErrorCode4IPScm(int oldErrorCode) {
        // The decimal digits of oldErrorCode are appended to this prefix and the whole string is
        // read as hex, so 6 becomes 01ff06, which is 130822, and 12 becomes 01ff012, which is
        // 2093074.
        String prefix = "01ff0";
        // Values up to 9999 fit in an int. Five or more digits give a hex number above the int
        // range and parseInt throws NumberFormatException, as it also does for a negative value,
        // whose minus sign lands inside the string.
        return Integer.parseInt((prefix + Integer.toString(oldErrorCode)), 16);
    }


    /**
     * 得到指定产品类型的访问控制字
     * 
     * @param productStr
     *            指定产品类型的ID字符串
     * @return String 返回给Ir服务器的 访问控制字
     */
    public String translate4AccessCriteria(String[] productStr) {

        // 拼接访问控制字
        StringBuffer strBuf = new StringBuffer("9010");
        // Each product adds 90180002 plus a four-digit hex ID, which is 12 hex characters or 6
        // bytes; that is why both lengths grow by 6 per product. With two products totalLength is
        // 26, written as 001a.
        int totalLength = 14 + (6 * productStr.length);

        strBuf.append(translate2HexString(totalLength)).append("90110001029016");
        // For the same two products acLength is 17, written as 0011. An empty array gives 14 and
        // 5, and a null array throws NullPointerException when its length is read above.
        int acLength = 5 + (6 * productStr.length);

        strBuf.append(translate2HexString(acLength)).append("9017000100");
        // 组装AC value
        String pType = "90180002";
        // Each ID string is parsed as a decimal int and rendered as hex, so "2" becomes 0002 and
        // "300" becomes 012c; a non-numeric ID throws NumberFormatException. IDs are written in
        // array order.
        for (int i = 0; i < productStr.length; i++) {
            strBuf.append(pType).append(translate2HexString(productStr[i]));
        }

        // The result is unbroken hex text; products "1" and "2" give
        // 9010001a9011000102901600119017000100901800020001901800020002.
        return strBuf.toString();
    }


    /**
     * 将数值转换成相应的16进制字符。 注: 此处这样处理，是根据业务的需求而已。即如果是4位，则不显示前缀的"0"；如果是三位，则显示一个"0"；
     * 如果是两位，则显示两个"0"；其他的则显示三个"0".
     * 
     * @param code
     *            数值
     * @return 16进制字符串
     */
    public String translate2HexString(int code) {
        // strSuffix[n] is the padding placed in front of a hex string of length n, which brings
        // lengths 1 to 3 up to four digits.
        String[] strSuffix = { "0000", "000", "00", "0", "" };

        // toHexString gives lowercase digits with no sign, so a negative code comes out in its
        // eight-digit two's complement form, such as ffffffff for -1.
        String strKey = Integer.toHexString(code);

        int iTemp = strKey.length();

        // Lengths of 4 or more are clamped to the last index, whose padding is empty, so 70000
        // returns 11170 unchanged rather than truncated. The 0000 entry would apply only to an
        // empty string, which toHexString does not produce.
        iTemp = iTemp >= strSuffix.length ? (strSuffix.length - 1) : iTemp;

        // For example, 26 gives 1a, which has length 2 and so gets padding 00, giving 001a.
        strKey = strSuffix[iTemp] + strKey;

        return strKey;
    }


    /**
     * 将数值转换成相应的16进制字符。 注: 此处这样处理，是根据业务的需求而已。即如果是4位，则不显示前缀的"0"；如果是三位，则显示一个"0"；
     * 如果是两位，则显示两个"0"；其他的则显示三个"0".
     * 
     * @param code
     *            数值
     * @return 16进制字符串
     */
    public String translate2HexString(String code) {
        // Same padding rule as the int overload, applied after code is read as a decimal number.
        String[] strSuffix = { "0000", "000", "00", "0", "" };

        // A null, empty or non-decimal code throws NumberFormatException here.
        Integer keyTmp = new Integer(code);
        String strKey = Integer.toHexString(keyTmp.intValue());

        int iTemp = strKey.length();

        iTemp = iTemp >= strSuffix.length ? (strSuffix.length - 1) : iTemp;

        strKey = strSuffix[iTemp] + strKey;

        return strKey;
    }
}
