/*
 * Sends HTTP requests to a URL given on each call, with a text/xml content type, and turns each
 * response into an OperateResult. get reads the whole body as text and returns code 0 with that
 * text. post writes the given content and returns the code and message elements of the XML reply.
 * postGetService writes the content and returns the numeric serviceId element as the result code.
 * The streams and readers of the latest call are kept in instance fields that closeServer closes;
 * every response-parsing path calls it, so overlapping calls on one instance share those fields.
 */
package com.huawei.iptvmw.adapter.irdetoca;

import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.utility.AlarmMsgHandler;
import com.huawei.iptvmw.logger.AdpSysLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class IPScrambleConnect {

    /**
     * send request to server param 1.
     */
    private OutputStream out;

    /**
     * receive response from server param 1.
     */
    private InputStream in;

    /**
     * receive response from server param 2.
     */
    private InputStreamReader responseReader;

    /**
     * receive response from server param 3.
     */
    private BufferedReader responseBufferReader;

    /**
     * send http get to server <br>
     * send additional parameters using http get.
     * @param urlString 待发送的URL
     * @return 操作结果 
     */
    public OperateResult get(String urlString) {
        // Result returned when no exception occurs. After a successful connection it is replaced
        // by the result built from the response body.
        OperateResult ret = new OperateResult();
        
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func:[IP Scramble Http Get Connect]");
        }
        
        URL url;
        try {
            // A malformed URL, such as one with an unknown protocol, is caught below and gives
            // return code -1 before any connection is opened.
            url = new URL(urlString);
            URLConnection urlConn = url.openConnection();
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);
            urlConn.setDefaultUseCaches(false);
            urlConn.setRequestProperty("Content-type", "text/xml");
            
            in = urlConn.getInputStream();
            // receiveMessage reads the body to its end and closes the streams. It returns 0 with
            // the text, or -1 when the body is empty.
            ret = this.receiveMessage(in);
        } catch (MalformedURLException e) {
            AdpSysLogger.warn("Unknown protocal in URL! " + e.getMessage());
            
            ret.setReturnCode(-1);
            ret.setMessage("Unknown protocal in URL! ");
            
            return ret;
        } catch (IOException e) {
            AdpSysLogger.warn("Open URL connection error! " + e.getMessage());

            // Only get raises the fault alarm on an I/O failure. post and postGetService just
            // return 900.
            AlarmMsgHandler.sendFaultAlarm2UOA();

            // Closes whichever stream fields are set, including an input stream from an earlier
            // call on this instance.
            this.closeServer();

            ret.setReturnCode(-1);
            ret.setMessage("Open URL connection error!");
            
            return ret;
        } catch (IllegalStateException e) {
            // URLConnection setters throw this when the connection is already connected. The
            // caller gets -1 and a fixed message.
            AdpSysLogger.warn("State can not be set while URL connection set! " + e.getMessage());

            ret.setReturnCode(-1);
            ret.setMessage("State can not be set while URL connection set! ");
            
            return ret;
        } catch (NullPointerException e) {
            AdpSysLogger.warn("Null request property set! " + e.getMessage());

            ret.setReturnCode(-1);
            ret.setMessage("Null request property set! ");
            
            return ret;
        }
        
        // On success, the result from receiveMessage is returned unchanged.
        return ret;
    }

    /**
     * set http method with post service <br>
     * send additional parameters using http post for different service .
     * @param urlString URL
     * @param content 内容
     * @return 操作结果
     */
    public OperateResult post(String urlString, String content) {
        // Failure codes are 900 for connection or send errors, 901 for parse errors, and 200 when
        // no usable code text is found. Otherwise the server's own code is returned.
        OperateResult ret = new OperateResult();
        
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func:[IP Scramble Http Post Connect]");
        }
        
        URL url;
        try {
            url = new URL(urlString);
            URLConnection urlConn = url.openConnection();
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);
            urlConn.setDefaultUseCaches(false);
            urlConn.setRequestProperty("Content-type", "text/xml");
            
            out = urlConn.getOutputStream();
            // The body is encoded with the platform default charset. A null content throws
            // NullPointerException, which is caught below as code 900.
            byte[] bArr = content.getBytes();
            out.write(bArr);
            // The whole body is written and flushed before the response stream is requested,
            // because getInputStream completes the request.
            out.flush();

            in = urlConn.getInputStream();
            
            // receiveXMLMessage parses the reply and closes the streams itself on every path.
            ret = this.receiveXMLMessage(in);
        } catch (MalformedURLException e) {
            AdpSysLogger.warn("Unknown protocal in URL! " + e.getMessage());
            
            ret.setReturnCode(900);
            ret.setMessage("Unknown protocal in URL! ");
            
            return ret;
        } catch (IOException e) {
            // This also covers a failure while writing the body or while getting the response
            // stream.
            AdpSysLogger.warn("Open URL connection error! " + e.getMessage());

            ret.setReturnCode(900);
            ret.setMessage("Open URL connection error! ");
            
            this.closeServer();
            
            return ret;
        } catch (IllegalStateException e) {
            AdpSysLogger.warn("State can not be set while URL connection set! " + e.getMessage());

            ret.setReturnCode(900);
            ret.setMessage("State can not be set while URL connection set! ");
            
            return ret;
        } catch (NullPointerException e) {
            AdpSysLogger.warn("Null request property set! " + e.getMessage());

            ret.setReturnCode(900);
            ret.setMessage("Null request property set! ");
            
            this.closeServer();
            
            return ret;
        }
        
        // The exit trace is logged only on the path that reaches here, not on the error returns
        // above.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit Func:[IP Scramble Http Post Connect]");
        }

        return ret;
    }

    /**
     * set http method with post service <br>
     * send additional parameters using http post for different service .
     * 为了对接收的消息进行解析
     * @param urlString URL
     * @param content 内容
     * @return 操作结果 
     */
    public OperateResult postGetService(String urlString, String content) {
        // Same request steps as post; only the parsing of the reply differs.
        OperateResult ret = new OperateResult();
        
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func:[IP Scramble Http Post Connect]");
        }
        
        URL url;
        try {
            url = new URL(urlString);
            URLConnection urlConn = url.openConnection();
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);
            urlConn.setDefaultUseCaches(false);
            urlConn.setRequestProperty("Content-type", "text/xml");
            
            out = urlConn.getOutputStream();
            byte[] bArr = content.getBytes();
            out.write(bArr);
            out.flush();

            in = urlConn.getInputStream();
            
            // serviceXMLMessageParse returns the parsed serviceId as the return code, with the
            // message "OK".
            ret = this.serviceXMLMessageParse(in);
        } catch (MalformedURLException e) {
            AdpSysLogger.warn("Unknown protocal in URL! " + e.getMessage());
            
            ret.setReturnCode(900);
            ret.setMessage("Unknown protocal in URL! ");
            
            return ret;
        } catch (IOException e) {
            // As in post, request-side failures give 900, while parse failures from the parsing
            // method give 901.
            AdpSysLogger.warn("Open URL connection error! " + e.getMessage());

            ret.setReturnCode(900);
            ret.setMessage("Open URL connection error! ");
            
            this.closeServer();
            
            return ret;
        } catch (IllegalStateException e) {
            AdpSysLogger.warn("State can not be set while URL connection set! " + e.getMessage());

            ret.setReturnCode(900);
            ret.setMessage("State can not be set while URL connection set! ");
            
            return ret;
        } catch (NullPointerException e) {
            AdpSysLogger.warn("Null request property set! " + e.getMessage());

            ret.setReturnCode(900);
            ret.setMessage("Null request property set! ");
            
            this.closeServer();
            
            return ret;
        }
        
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit Func:[IP Scramble Http Post Connect]");
        }

        return ret;
    }    

    /**
     * receive reponse message from server.
     * @param receiver 输入流
     * @return 操作结果 
     * @throws IOException IOException
     */
    private OperateResult receiveMessage(InputStream receiver) 
            throws IOException {
        OperateResult ret = new OperateResult();
        
        // The reader decodes with the platform default charset.
        responseReader = new InputStreamReader(receiver);
        responseBufferReader = new BufferedReader(responseReader);

        StringBuffer sBuf = new StringBuffer();

        // The first line is read separately so that an empty body gives -1 with "Null input read!"
        // instead of code 0 with empty text.
        String message = responseBufferReader.readLine();
        if (null == message) {
            AdpSysLogger.debug("Return message is null!");
            ret.setReturnCode(-1);
            ret.setMessage("Null input read!");
            
            this.closeServer();
            
            return ret;
        }

        // Every line, including the last, gets "\n" appended. For example, a body with the lines
        // "a" and "b" yields "a\nb\n", whatever line ending the server used.
        sBuf.append(message + "\n");
        message = responseBufferReader.readLine();

        while (null != message) {
            sBuf.append(message + "\n");
            message = responseBufferReader.readLine();
        }

        //close http server
        this.closeServer();
      
        // The full body is logged at debug level.
        AdpSysLogger.debug("message content:" + sBuf.toString());
        
        int i = 0;
        
        // Code 0 means only that a non-empty body was read; its content is not checked.
        ret.setReturnCode(i);
        ret.setMessage(sBuf.toString());
        
        return ret;
    }

    /**
     * close http server.
     */
    private void closeServer() {
        // Closes in this order. The first close that throws ends the method, and its message is
        // logged only at debug level.
        try {
            if (null != in) {
                in.close();
            }
            if (null != out) {
                out.close();
            }
            if (null != responseReader) {
                responseReader.close();
            }
            if (null != responseBufferReader) {
                responseBufferReader.close();
            }
        } catch (IOException e) {
            AdpSysLogger.debug("Close IP Scramble Http Server:"
                    + e.getMessage());
        }
    }

    /**
     * receive xml message from server.
     * @param receiver 输入流
     * @return 操作结果 
     */
    private OperateResult receiveXMLMessage(InputStream receiver) {
        /**
         * return code from other
         */
        String code = "";
        
        /**
         * return message
         */
        String message = "";
        OperateResult ret = new OperateResult();
        
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func:[receiveXMLMessage()]");
        }
        
        // A new factory is made on every call, so parser settings are not shared between calls.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // no external entities from the server response
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // parse consumes the whole stream. Malformed XML raises SAXException and gives 901.
            Document doc = db.parse(receiver);
            // normalize merges adjacent text nodes, so getFirstChild below returns the element's
            // full text rather than a fragment.
            doc.normalize();

            Element root = doc.getDocumentElement();
            // getElementsByTagName matches every descendant in document order, so if several code
            // elements appear, the loop keeps the text of the last one.
            NodeList codeResponse = root.getElementsByTagName("code");

            if (null != codeResponse) {
                for (int i = 0; i < codeResponse.getLength(); i++) {
                    Node responseNode = codeResponse.item(i);

                    if ((responseNode.getNodeType() == Node.ELEMENT_NODE)
                        && (responseNode.getNodeName()
                            .equals("code"))) {
                        code = responseNode.getFirstChild()
                            .getNodeValue();
                    }
                }
            }
            
            // message is found the same way. If there is no message element, the message stays
            // empty.
            NodeList messageResponse = root.getElementsByTagName("message");

            if (null != messageResponse) {
                for (int i = 0; i < messageResponse.getLength(); i++) {
                    Node responseNode = messageResponse.item(i);

                    if ((responseNode.getNodeType() == Node.ELEMENT_NODE)
                        && (responseNode.getNodeName()
                            .equals("message"))) {
                        message = responseNode.getFirstChild()
                            .getNodeValue();
                    }
                }
            }
        } catch (SAXException e) {
            // Every parser failure gives 901 and closes the streams before returning.
            AdpSysLogger.warn("Parse Receive Message SAXException! "
                    + e.getMessage());
            
            ret.setReturnCode(901);
            ret.setMessage("Parse Receive Message SAXException! ");
            
            this.closeServer();
            
            return ret;
        } catch (ParserConfigurationException e) {
            AdpSysLogger.warn("Parse Receive Message ParserConfigurationException! "
                    + e.getMessage());

            ret.setReturnCode(901);
            ret.setMessage("Parse Receive Message ParserConfigurationException! ");
            
            this.closeServer();
            
            return ret;
        } catch (IOException e) {
            AdpSysLogger.warn("Parse Receive Message IOException! "
                    + e.getMessage());
            
            ret.setReturnCode(901);
            ret.setMessage("Parse Receive Message IOException! ");
            
            this.closeServer();
            
            return ret;
        }

        // close http server
        this.closeServer();
        
        // A missing or empty code element gives 200 with "Invalid paramters".
        if ((null == code) || code.equals("")) { // invalid parameter
            ret.setReturnCode(200);
            ret.setMessage("Invalid paramters");
        } else {
            // Non-numeric text, including surrounding spaces, is treated as an invalid parameter
            // and gives 200. For example,
            // <code>0</code><message>ok</message> gives code 0 and message "ok".
            int iCode;
            try {
                iCode = (new Integer(code)).intValue();
            } catch (NumberFormatException e) {
                AdpSysLogger.warn("Invalid return code! " + e.getMessage());
                ret.setReturnCode(200);
                ret.setMessage("Invalid paramters");
                return ret;
            }
            
            // The server's code is passed through as is, so it can equal the local values 200, 900
            // or 901.
            ret.setReturnCode(iCode);
            ret.setMessage(message);
            
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("Exit Func:[receiveXMLMessage()]");
            }
        }
        
        return ret;
    }

    /**
     * post get ServiceId .
     * @param receiver 输入流
     * @return 操作结果
     */
    private OperateResult serviceXMLMessageParse(InputStream receiver) {
        /**
         * service Id
         */
        String serviceId = "";
        // Failures give 901 for parse errors and 200 for a missing or non-numeric id.
        OperateResult ret = new OperateResult();
        
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func:[serviceXMLMessageParse()]");
        }
        
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // no external entities from the server response
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(receiver);
            doc.normalize();

            Element root = doc.getDocumentElement();
            // As in receiveXMLMessage, every serviceId descendant is visited, and the last one's
            // text is kept.
            NodeList codeResponse = root.getElementsByTagName("serviceId");

            if (null != codeResponse) {
                for (int i = 0; i < codeResponse.getLength(); i++) {
                    Node responseNode = codeResponse.item(i);

                    if ((responseNode.getNodeType() == Node.ELEMENT_NODE)
                        && (responseNode.getNodeName()
                            .equals("serviceId"))) {
                        serviceId = responseNode.getFirstChild()
                            .getNodeValue();
                    }
                }
            }
        } catch (SAXException e) {
            // Parser failures give 901 and close the streams before returning.
            AdpSysLogger.warn("Parse Receive Message SAXException! "
                    + e.getMessage());
            
            ret.setReturnCode(901);
            ret.setMessage("Parse Receive Message SAXException! ");
            
            this.closeServer();
            
            return ret;
        } catch (ParserConfigurationException e) {
            AdpSysLogger.warn("Parse Receive Message ParserConfigurationException! "
                    + e.getMessage());

            ret.setReturnCode(901);
            ret.setMessage("Parse Receive Message ParserConfigurationException! ");
            
            this.closeServer();
            
            return ret;
        } catch (IOException e) {
            AdpSysLogger.warn("Parse Receive Message IOException! "
                    + e.getMessage());
            
            ret.setReturnCode(901);
            ret.setMessage("Parse Receive Message IOException! ");
            
            this.closeServer();
            
            return ret;
        }

        // close http server
        this.closeServer();
        
        // A missing or empty serviceId element gives 200.
        if ((null == serviceId) || serviceId.equals("")) { // invalid parameter
            ret.setReturnCode(200);
            ret.setMessage("Invalid parameter serviceId is null");
        } else {
            // Non-numeric text is treated as an invalid parameter and gives 200. For example,
            // <serviceId>12</serviceId> gives return code 12.
            int iServiceId;
            try {
                // Integer parsing accepts an optional sign, so "-3" gives -3, while "12a" or " 12"
                // throws and gives 200.
                iServiceId = (new Integer(serviceId)).intValue();
            } catch (NumberFormatException e) {
                AdpSysLogger.warn("Invalid serviceId! " + e.getMessage());
                ret.setReturnCode(200);
                ret.setMessage("Invalid parameter serviceId is null");
                return ret;
            }
            
            // The id is carried in the return code field, so callers read it through
            // getReturnCode. A valid id of 200 looks the same as the invalid-id result except for
            // the message.
            ret.setReturnCode(iServiceId);
            ret.setMessage("OK");
            
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("Exit Func:[serviceXMLMessageParse()]");
            }
        }
        
        return ret;
    }
}
