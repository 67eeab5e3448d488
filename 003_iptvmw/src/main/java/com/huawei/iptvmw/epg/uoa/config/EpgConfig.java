/*
 * Answers management get and set requests for named configuration items and tables, writing each
 * result into a TomValue holder and returning a status code where 0 means success. Scalar queries
 * take values from the EPG configuration's SOAP addresses, from the application server's
 * conf/server.xml, from the online-user and concurrent-request counters, and from version info.
 * Strings are paired with value type 4 and numbers with type 1. The FTP password table is read by
 * decrypting the stored password and re-encrypting it for the caller, and is written in two
 * flagged steps, a staging step and a final step. The class is a single eager instance, and
 * memRequestNum reports 0 until a fetcher is supplied through setConcurrentRequest.
 */
package com.huawei.iptvmw.epg.uoa.config;

import com.huawei.ans.uoa.oamlib.struct.TomValue;
import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.epg.util.xml.XMLDocException;
import com.huawei.iptvmw.epg.util.xml.XMLDom4jUtils;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.MemConfig;
import com.huawei.iptvmw.util.AESUtil;
import com.huawei.iptvmw.util.MEMFTPUtil;
import com.huawei.xtvmw.commons.util.RepositoryConfigUtil;
import com.huawei.xtvmw.commons.util.StringUtil;
import com.huawei.xtvmw.flowcontrol.DataFetcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

public final class EpgConfig implements MemConfig {

    /**
     * Created when the class loads; the private constructor keeps other classes from making
     * further instances, so every caller shares this one object and its concurrentRequest field.
     */
    private static EpgConfig instance = new EpgConfig();

    /**
     * Status returned on success, and the starting value of every result code before a branch
     * changes it.
     */
    private static final int DEFAULTRETVALUE = 0;

    /**
     * Source of the memRequestNum count; while it is null the query still succeeds but reports 0.
     */
    private DataFetcher<Integer> concurrentRequest;

    private EpgConfig()
    {
        
    }
    
    public static EpgConfig getInstance()
    {
        return instance;
    }
    
    public void setConcurrentRequest(DataFetcher<Integer> concurrentRequest)
    {
        this.concurrentRequest = concurrentRequest;
    }
    
    /**
     * Matches configName case-insensitively, so a null name throws before any branch runs. Some
     * names return straight from a helper, while the address, port and counter branches only set
     * ret and fall through the remaining checks to the final return. A name that matches nothing
     * returns 0 and leaves configValue untouched.
     */
    public int queryConfig(String configName, TomValue configValue) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func : queryConfig([" + configName + "])");
        }

        int ret = DEFAULTRETVALUE;

    
  
        /**依据配置项名称执行查询操作并为返回值赋值**/
        if (configName.equalsIgnoreCase("epgVersion")) {
        	return queryConfigVersion(configValue);
        }
        
        // The debug line reads configValue before it is filled, so it shows the number the caller
        // passed in, not the status.
        if (configName.equalsIgnoreCase("busiPassStatus")) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("begin to query configName:" + configName + " configValue:" + configValue.getINumber());
            }
            return queryConfigBusiPassStatus(configValue);
        }
       
        
        if (configName.equalsIgnoreCase("acsIPAddress"))
        {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("  Enter : acsIPAddress query");
            }
            
            String lvsArr= EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
            lvsArr = lvsArr.substring("http://".length());
            String acsIP = lvsArr.split(":")[0];
            
            // An empty host, as when the text right after the prefix is ':', is reported with
            // error code 602010006 instead of an empty string.
            if (!"".equals(acsIP) && null != acsIP) {
                
                configValue.setIValueType(4);
                configValue.setStrString(acsIP);
                ret = 0;
            }
            else{
                ret = 602010006;
            }
            
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("  Exit : acsIPAddress query[" + acsIP + "].");
            }
        }
        
        if (configName.equalsIgnoreCase("backupAcsIPAddress"))
        {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("  Enter : acsBackUpAddress query");
            }
            
            // Unlike the primary address, the backup address is parsed with java.net.URL, so any
            // scheme that URL accepts works, and any failure is caught and mapped to 602010006.
            String lvsArr= EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr2");
            String acsIP=null;
            try
            {
                URL url = new URL(lvsArr);
                acsIP = url.getHost();
                configValue.setIValueType(4);
                configValue.setStrString(acsIP);
                ret = 0;
            }
            catch(Exception e)
            {
                ret = 602010006;
                EPGSysLogger.error("query acsBackUpAddress error,"+StringUtil.getStackTrace(e));
            }
           
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("  Exit : acsBackUpAddress query[" + acsIP + "].");
            }
        }
        if (configName.equalsIgnoreCase("backupAcsPort"))
        {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("  Enter : backupAcsPort query");
            }
            
            String lvsArr= EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr2");
            int acsPort=0;
            try
            {
                URL url = new URL(lvsArr);
                // URL.getPort returns -1 when the address has no explicit port, and that -1 is
                // reported with success status.
                acsPort=url.getPort();
                configValue.setIValueType(1);
                configValue.setINumber(acsPort);
                ret = 0;
            }
            catch(Exception e)
            {
                ret = 602010006;
                EPGSysLogger.error("query backupAcsPort error,"+StringUtil.getStackTrace(e));
            }
          
            
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("  Exit : backupAcsPort query[" + acsPort + "].");
            }
        }
        
        if (configName.equalsIgnoreCase("acsPort"))
        {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("  Enter : acsPort query");
            }
            
            String lvsArr= EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
            lvsArr = lvsArr.substring("http://".length());
            String[] lvsParts = lvsArr.split(":");
            // Takes the text between the first ':' and the next '/'. For "host1:8080/soap" the
            // parts are "host1" and "8080/soap", giving "8080". With no ':' there is only one part
            // and the port is empty.
            String acsPort = lvsParts.length > 1 ? lvsParts[1].split("/")[0] : ""; 
            if (!"".equals(acsPort) && null != acsPort) {
                configValue.setIValueType(1);
                // A port segment that is not numeric makes parseInt throw NumberFormatException,
                // which this method does not catch.
                configValue.setINumber(Integer.parseInt(acsPort));
                ret = 0;
            }
            else{
                ret = 602010006;
            }
            
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("  Exit : acsPort query[" + acsPort + "].");
            }
        }
        
        
        // The four server.xml items below each open and parse the file again on every call;
        // nothing is cached between queries.
        if (configName.equalsIgnoreCase("epgDBurl")) {
        	return queryConfigEpgDBurl(configValue);
        }
        
        if (configName.equalsIgnoreCase("epgDBusername")) {
        	return queryConfigEpgDBusername(configValue);        	
        }
        
        if (configName.equalsIgnoreCase("epgDBpoolmaxnum")) {
        	return queryConfigEpgDBpoolmaxnum(configValue);        	
        }
        
        if (configName.equalsIgnoreCase("epgtomcatport")) {
        	return queryConfigEpgtomcatport(configValue);        	
        }
        
        if(configName.equalsIgnoreCase("memOnlineUserNum")) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("  Enter : memOnlineUserNum query");
            }
            // The count comes back as a string, so a non-numeric value makes the parseInt below
            // throw.
            String onLineUserNum = OnlineUsersManager.getInstance()
                    .getOnLineUserNum();
            
            configValue.setIValueType(1);
            configValue.setINumber(Integer.parseInt(onLineUserNum));
            ret = 0;
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("  Exit : memOnlineUserNum query");
            }
        }
        
        if(configName.equalsIgnoreCase("memRequestNum")) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("  Enter : memRequestNum query");
            }
            int memRequestNum = 0;
            // Reads the injected fetcher on each query, so the value is current at the moment of
            // the call.
            if (concurrentRequest != null)
            {
                memRequestNum = concurrentRequest.getData();
            }           
            
            configValue.setIValueType(1);
            configValue.setINumber(memRequestNum);
            ret = 0;
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("  Exit : memRequestNum query");
            }
        }
        
        // The mem-prefixed names are aliases that reuse the same helpers as the epg-prefixed
        // names, so both return identical values.
        if (configName.equalsIgnoreCase("memDbUrl"))
        {
            return queryConfigEpgDBurl(configValue);
        }
        
        if (configName.equalsIgnoreCase("memDBusername"))
        {
            return queryConfigEpgDBusername(configValue);       
        }
        
        if (configName.equalsIgnoreCase("memDbPoolMaxNum"))
        {
            return queryConfigEpgDBpoolmaxnum(configValue);   
        }
        
        if (configName.equalsIgnoreCase("memTomcatPort"))
        {
            return queryConfigEpgtomcatport(configValue);         
        }
        
        // memVersion and epgVersion both report the EPG version string.
        if (configName.equalsIgnoreCase("memVersion"))
        {
            return queryConfigVersion(configValue);   
        }
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func : queryConfig()");
        }
        return ret;
    }

    //查询epgDBurl
    private int queryConfigEpgDBurl(TomValue configValue) {
    	if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("  Enter : epgDBurl query");
        }
		int ret = DEFAULTRETVALUE;
    	// The path is built from the appserver.home system property as one level above home plus
    	// conf/server.xml. If the property is unset, concatenation gives
    	// "null/../conf/server.xml", which normally fails to open and ends in the
    	// FileNotFoundException branch.
    	String home = System.getProperty("appserver.home");
    	String path = home+"/../conf/server.xml";
    	File file = new File(path);
    	FileInputStream stream = null;
    	try {
    		stream = new FileInputStream(file);
    		Document document;
			// The nested try lets parse failures and a missing file produce the same code
			// 602010003, while the outer finally closes the stream on every path.
			try {
				document = XMLDom4jUtils.fromXML(stream, "UTF-8");
	    		Element root = document.getRootElement();
	    		Element element = root.element("GlobalNamingResources");
	    		List<Element> list = element.elements("Resource");
	    		for (Element elementClild : list) 
	    		{
	    			// The first Resource named OracleDS wins and the loop breaks. If none exists,
	    			// the method returns 0 and leaves configValue as it came in.
	    			if("OracleDS".equals(XMLDom4jUtils.getAttribute(elementClild,"name", false)))
	    			{
	    				String url = XMLDom4jUtils.getAttributeAsString(elementClild, "url", false);
	    				configValue.setIValueType(4);
	    				configValue.setStrString(url);
	    				ret = 0;
	    				break;
	    			}
	    		}
			} catch (XMLDocException e) {
                ret = 602010003;//LOAD_XML_DOCUMENT_FAIL
				EPGSysLogger.error("epgDBurl query EXCEPTION :"+ e.toString());
			}
    	} catch (FileNotFoundException e) {
    		ret = 602010003;//LOAD_XML_DOCUMENT_FAIL
            EPGSysLogger.error("epgDBurl query EXCEPTION :"+ e.toString());
		}finally{
			try {
				if (null!=stream) {
					stream.close();
				}
			} catch (IOException e) {
				EPGSysLogger.error(EPGUtil.getStackTrace(e));
			}
		}
    	return ret;
	}

    private int queryConfigBusiPassStatus(TomValue configValue) {
        {
            configValue.setIValueType(1);
            // Reports the same status that setConfig stores through EPGControlParam, so a set of 0
            // or 1 is visible here on the next query.
            configValue.setINumber(EPGControlParam.getMemStatus());
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("end to query configValue:" + configValue.getINumber());
            }
            return DEFAULTRETVALUE;
        }
    }

	//查询epgDBusername
    private int queryConfigEpgDBusername(TomValue configValue) {
    	if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("  Enter : epgDBusername query");
        }
		int ret = DEFAULTRETVALUE;

    	String home = System.getProperty("appserver.home");
    	String path = home+"/../conf/server.xml";
    	File file = new File(path);
    	FileInputStream stream = null;
    	try {
    		stream = new FileInputStream(file);
    		Document document;
			try {
				document = XMLDom4jUtils.fromXML(stream, "UTF-8");
	    		Element root = document.getRootElement();
	    		Element element = root.element("GlobalNamingResources");
	    		List<Element> list = element.elements("Resource");
	    		
	    		for (Element elementClild : list) 
	    		{
	    			if("OracleDS".equals(XMLDom4jUtils.getAttribute(elementClild,"name", false)))
	    			{
	    				// Same server.xml walk as the URL query, but it reads the OracleDS
	    				// resource's username attribute.
	    				String userName = XMLDom4jUtils.getAttributeAsString(elementClild, "username", false);
	    				configValue.setIValueType(4);
	    				configValue.setStrString(userName);
	    				ret = 0;
	    				break;
	    			}
	    		}
			} catch (XMLDocException e) {
                ret = 602010003;//LOAD_XML_DOCUMENT_FAIL
				EPGSysLogger.error("epgDBusername query EXCEPTION :"+ e.toString());
			}
    	} catch (FileNotFoundException e) {
    		ret = 602010003;//LOAD_XML_DOCUMENT_FAIL
            EPGSysLogger.error("epgDBusername query EXCEPTION :"+ e.toString());
		}finally{
			try {
				if (null!=stream) {
					stream.close();
				}
			} catch (IOException e) {
				// A failure to close only logs; ret keeps whatever the read produced.
				EPGSysLogger.error(EPGUtil.getStackTrace(e));
			}
		}
    	if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("  Exit : epgDBusername query");
        }
		return ret;
	}

	//查询epgDBpoolmaxnum
   private int queryConfigEpgDBpoolmaxnum(TomValue configValue) {
    	if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("  Enter : epgDBpoolmaxnum query");
        }
		int ret = DEFAULTRETVALUE;

    	String home = System.getProperty("appserver.home");
    	String path = home+"/../conf/server.xml";
    	File file = new File(path);
    	FileInputStream stream = null;
    	try {
    		stream = new FileInputStream(file);
    		Document document;
			try {
				document = XMLDom4jUtils.fromXML(stream, "UTF-8");
	    		Element root = document.getRootElement();
	    		Element element = root.element("GlobalNamingResources");
	    		List<Element> list = element.elements("Resource");
	    		for (Element elementClild : list) 
	    		{
	    			if("OracleDS".equals(XMLDom4jUtils.getAttribute(elementClild,"name", false)))
	    			{
	    				// The pool size is the OracleDS resource's maxActive attribute, read as an
	    				// int.
	    				int poolSize = XMLDom4jUtils.getAttributeAsInt(elementClild, "maxActive", false);
	    				configValue.setIValueType(1);
	    				configValue.setINumber(poolSize);
	    				ret = 0;
	    				break;
	    			}
	    		}
			} catch (XMLDocException e) {
                ret = 602010003;//LOAD_XML_DOCUMENT_FAIL
				EPGSysLogger.error("epgDBpoolmaxnum query EXCEPTION :"+ e.toString());
			}
    	} catch (FileNotFoundException e) {
    		ret = 602010003;//LOAD_XML_DOCUMENT_FAIL
            EPGSysLogger.error("epgDBpoolmaxnum query EXCEPTION :"+ e.toString());
		}finally{
			try {
				if (null!=stream) {
					stream.close();
				}
			} catch (IOException e) {
				EPGSysLogger.error(EPGUtil.getStackTrace(e));
			}
		}
		return ret;
	}

   //查询epgtomcatport
   private int queryConfigEpgtomcatport(TomValue configValue) {
    	if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("  Enter : epgtomcatport query");
        }
    	String home = System.getProperty("appserver.home");
    	String path = home+"/../conf/server.xml";
    	File file = new File(path);
    	// Unlike the other server.xml helpers, both exceptions are caught at one level here, with
    	// the same code 602010003.
    	int ret = 0;
    	FileInputStream stream = null;
    	try {
    		stream = new FileInputStream(file);
			Document document = XMLDom4jUtils.fromXML(stream, "UTF-8");
    		Element root = document.getRootElement();
    		// element() returns the first match, so this is the first Connector of the first
    		// Service, whatever its protocol or SSL setting. getHttpsPortInServerXml instead scans
    		// every Connector for an SSL one.
    		Element element = root.element("Service");
    		Element elementChild = element.element("Connector");
    		int tomcatPort = XMLDom4jUtils.getAttributeAsInt(elementChild, "port", false);
    		configValue.setIValueType(1);
    		configValue.setINumber(tomcatPort);
    	} catch (FileNotFoundException e) {
    		ret = 602010003;//LOAD_XML_DOCUMENT_FAIL
            EPGSysLogger.error("epgtomcatport query EXCEPTION :"+ e.toString());
		} catch (XMLDocException e) {
			ret = 602010003;//LOAD_XML_DOCUMENT_FAIL
	        EPGSysLogger.error("epgtomcatport query EXCEPTION :"+ e.toString());
		}finally{
			try {
				if (null!=stream) {
					stream.close();
				}
			} catch (IOException e) {
				EPGSysLogger.error(EPGUtil.getStackTrace(e));
			}
		}
    	if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("  Exit : epgtomcatport query");
        }
		return ret;
	}
   
   //查询版本号
   private int queryConfigVersion(TomValue configValue){
   	if (EPGSysLogger.isDebug()) {
           EPGSysLogger.debug("  Enter : epgVersion query");
       }
   	
   	// Reads no file and has no failure path, so this helper always returns 0.
   	String epgVersion = Version.getInstance().getVersionForEPG();
   	configValue.setIValueType(4);
   	configValue.setStrString(epgVersion);

   	if (EPGSysLogger.isDebug()) {
           EPGSysLogger.debug("  Exit : epgVersion query");
       }
   
   	return DEFAULTRETVALUE;
   }
   
    /**
     * Only the centerEPGFtpPwd table is handled. Any other name returns 0 without adding a row to
     * tableValueList.
     */
    public int queryTable(String tableName, TomValue[] indexArray,
            String[] colNameArray, ArrayList tableValueList) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func : queryTable([" + tableName + "])");
        }

        int ret = DEFAULTRETVALUE;

        /**依据表格名称执行查询操作并为返回值赋值**/
        if (tableName.equalsIgnoreCase("centerEPGFtpPwd")) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Enter : centerEPGFtpPwd query");
            }
            String filePath = EPGConfig.getFilePath("repository.properties");
            String centerEPGFtpAddress= RepositoryConfigUtil.getInstance().getProperty("file.remote.address", filePath);
            centerEPGFtpAddress = centerEPGFtpAddress.substring("ftp://".length());
            String centerEPGFtpPwd = centerEPGFtpAddress.substring(
                    centerEPGFtpAddress.indexOf(":") + 1, 
                    centerEPGFtpAddress.lastIndexOf("@"));

            String key = EPGConfig.getInstance()
                    .getConfig("dataBaseSecretKey");
            // The stored password is ciphertext under dataBaseSecretKey. An empty or null result
            // after decryption is treated as an absent config and returns 602010020.
            centerEPGFtpPwd = MEMFTPUtil.decrypt(centerEPGFtpPwd,key);
            if (!"".equals(centerEPGFtpPwd) && null != centerEPGFtpPwd) {
                
                /*****用于返回ftp口令密文******/
                EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
                String aesKey = epgParam.getAesKey4FtpPwd();

                
                try {
                    // Re-encrypts the plain password with the AES key from the EPG parameters, so
                    // the caller receives ciphertext under that key and never the repository form.
                    // setTableEpgFtpPwd applies the inverse decrypt3 with the same key.
                    centerEPGFtpPwd = AESUtil.getInstance().encrypt3(
                            centerEPGFtpPwd, aesKey);
                } catch (IOException e) {
                    if (EPGSysLogger.isError()) {
                        EPGSysLogger
                                .error("Error happened when query centerEPGFtpPwd:"
                                        + e.toString());
                    }
                    // Both crypto failures return 602010024 without adding a row.
                    return 602010024;
                } catch (GeneralSecurityException e) {
                    if (EPGSysLogger.isError()) {
                        EPGSysLogger
                        .error("Error happened when query centerEPGFtpPwd:"
                                + e.toString());
                    }
                    return 602010024;
                }

                // One row of three cells: the item name, the encrypted value, and a notification
                // flag of 0. setTableEpgFtpPwd reads the same positions, 1 and 2, from its input.
                TomValue[][] tableValue = new TomValue[1][3];

                tableValue[0][0] = new TomValue(4,"centerEPGFtpPwd");//配置项名称
                tableValue[0][1] = new TomValue(4,centerEPGFtpPwd);//配置项值
                tableValue[0][2] = new TomValue(1,0);//消息通知标志
                tableValueList.add(tableValue);
                ret = 0;
            } else {
                ret = 602010020;//config absent
            }
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit : centerEPGFtpPwd query[" + centerEPGFtpPwd + "].");
            }
        }

        return ret;
    }

    /**
     * Only busiPassStatus is writable, and only the values 0 and 1 are stored. Any other value is
     * logged at debug level and ignored, other names are ignored as well, and every path returns
     * 0.
     */
    public int setConfig(String configName, TomValue configValue) {
        //目前只有busiPassStatus可以setConfig
        int ret = 0;
        if (configName.equalsIgnoreCase("busiPassStatus")) {
            int status = configValue.getINumber();
            if (0 == status || 1 == status) {
                EPGControlParam.setMemStatus(status);
            } else {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("illegle paras");
                }
                return ret;
            }
        }
        return ret;
    }

    /**
     * Only the centerEPGFtpPwd table is dispatched; any other name returns 0 with nothing written.
     */
    public int setTable(String tableName, int operType, String[] configName,
            TomValue[] configValue) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func : setTable()");
        }

        int ret = DEFAULTRETVALUE;

        /**依据表格名称执行设置操作**/
        if (tableName.equalsIgnoreCase("centerEPGFtpPwd")) {
            return setTableEpgFtpPwd(configValue);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func : setTable()");
        }

        return ret;
    }

    /**
     * Expects at least three values laid out like the row queryTable builds: index 1 holds the
     * password encrypted under the EPG AES key, and index 2 holds the step flag. A shorter array
     * throws ArrayIndexOutOfBoundsException.
     */
    private int setTableEpgFtpPwd(TomValue[] configValue) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter : CenterEPGFtpPwd set");
        }
        int ret = DEFAULTRETVALUE;
        String configItemVal = configValue[1].getStrString();
        int messageFlag = configValue[2].getINumber();
        
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        String aesKey = epgParam.getAesKey4FtpPwd();

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("configItemVal=" + configItemVal+" ,messageFlag"+messageFlag);
        }

        String centerEPGFtpPwd = "";
        try {
            // Undoes the encrypt3 applied by queryTable. A decryption failure returns 602010025
            // before anything is written.
            centerEPGFtpPwd = AESUtil.getInstance().decrypt3(
                    configItemVal, aesKey);
        } catch (IOException e1) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger
                        .error("Error happened when set centerEPGFtpPwd:"
                                + e1.toString());
            }
            return 602010025;
        } catch (GeneralSecurityException e1) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger
                .error("Error happened when set centerEPGFtpPwd:"
                        + e1.toString());
            }
            return 602010025;
        }
        
        
        String filePath = EPGConfig.getFilePath("repository.properties");

        // The flag chooses the step: 0 stages the new password as a temporary property, 1 saves a
        // rebuilt remote address, and any other value returns 602010002 with nothing saved.
        switch (messageFlag) {
        case 0: //预通知
            //调用修改密码接口
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Enter : Modify CenterEPGFtpPwd pre notice");
            }
            // The staged value is re-encrypted with the repository secret key, so
            // repository.properties never holds the plain password.
            String aeskey = RepositoryConfigUtil.querySecretKey();
            centerEPGFtpPwd = MEMFTPUtil.encrypt(centerEPGFtpPwd, aeskey);
            
            // saveProperties receives the table model. Each row is key, "=", value, and here there
            // is one row that stores the staged password under tmpCenterEPGFtpPwd.
            Object[][] rows = { { "tmpCenterEPGFtpPwd", "=", centerEPGFtpPwd } };
            String[] columns = { "key", "=", "value" };
            final TableModel model = new DefaultTableModel(rows, columns);
            final JTable table = new JTable(model);
            final RowSorter<TableModel> sorter = new TableRowSorter<TableModel>(
                    model);
            table.setRowSorter(sorter);
            ret = RepositoryConfigUtil.getInstance().saveProperties(filePath, model);
            
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit : Modify CenterEPGFtpPwd pre notice");
            }
            break;
        case 1: //最终通知
            //调用修改地址接口
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Enter : Modify CenterEPGFtpPwd notice");
            }

            // The new remote address is built by RepositoryConfigUtil from the properties file and
            // the plain password, then saved; the result of saving becomes the status.
            String newFtpAddress = RepositoryConfigUtil.getInstance()
                    .getTmpRemoteURL(filePath,centerEPGFtpPwd);
           
            ret = RepositoryConfigUtil.getInstance().saveNewFtpAddress(filePath,
                    newFtpAddress);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit : Modify CenterEPGFtpPwd notice");
            }
            break;
        default:
            ret = 602010002;//config writing fail
            break;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit : CenterEPGFtpPwd set");
        }
        return ret;
    }
    
    
    
    
    
    
    /**
     * Returns the port of an SSL-enabled Connector under the first Service in server.xml, or 0
     * when none is found or anything fails. The broad catch also covers a missing Service element
     * and a non-numeric port.
     */
    public int getHttpsPortInServerXml() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getHttpsPortInServerXml");
        }
        int ret = 0;
        String home = System.getProperty("appserver.home");
        String path = home+"/../conf/server.xml";
        File file = new File(path);
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            Document document = XMLDom4jUtils.fromXML(stream, "UTF-8");
            
            Element root = document.getRootElement();
            Element element = root.element("Service");
            
            List<Element> connectorElements = element.elements("Connector");
            for (Element connectorElement: connectorElements)
            {
                // Any Connector that has an SSLEnabled attribute not set to false counts. If
                // several do, the last one in document order wins.
                Attribute attr = connectorElement.attribute("SSLEnabled");
                // The value is trimmed and compared case-insensitively, so " FALSE " excludes a
                // connector. With Connectors on 8080 (no attribute) and 8443 (SSLEnabled="true"),
                // the result is 8443.
                if (null != attr && !"false".equalsIgnoreCase(attr.getValue().trim()))
                {
                    Attribute port = connectorElement.attribute("port");
                    // A matching Connector without a port attribute is skipped, so an earlier
                    // match's port, or 0, stays.
                    if (null != port)
                    {
                        ret = Integer.parseInt(port.getValue());
                    }
                }
            }
        } catch (FileNotFoundException e) {
            EPGSysLogger.error("getHttpsPortInServerXml catch FileNotFoundException :" + e.toString());
        } catch (XMLDocException e) {
            EPGSysLogger.error("getHttpsPortInServerXml catch XMLDocException :" + e.toString());
        } catch (Exception e) {
            EPGSysLogger.error("getHttpsPortInServerXml catch Exception :" + e.toString());
        } finally {
            try {
                if (null != stream) {
                    stream.close();
                }
            } catch (IOException e) {
                EPGSysLogger.error(EPGUtil.getStackTrace(e));
            }
        }
        if (EPGSysLogger.isDebug()) {
            // The logged port is the value returned, including 0 after an error.
            EPGSysLogger.debug("Exit getHttpsPortInServerXml,https port=" + ret);
        } 
        return ret;
    }

}
