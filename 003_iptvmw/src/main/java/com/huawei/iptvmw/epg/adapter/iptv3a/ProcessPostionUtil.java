/*
 * Collects user position records in memory and periodically posts them as one XML document per
 * destination address, then sends each pending uiuid to the default position address. Callers feed
 * records through addPositionInfo, which records only while registerEnable2Position is 1, and
 * through refreshUiuid. process, called in a loop by ProcessPositionThread, snapshots the main
 * tables, builds the documents with change2xmlFile, sends them with sendMessages and clears the
 * tables. While process runs, isWriteToTempTable sends new records to the temp tables, which
 * process moves into the main tables at its end, so they go out in the next round.
 */
package com.huawei.iptvmw.epg.adapter.iptv3a;

import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.xml.XMLDom4jUtils;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.compass.core.util.CollectionUtils;
import org.dom4j.Document;
import org.dom4j.Element;

public class ProcessPostionUtil
{
    /**
     * Eagerly created shared instance; all four tables below are static, so every caller works on
     * the same data.
     */
    private static ProcessPostionUtil instance = new ProcessPostionUtil();

    /**
     * User id to the latest uiuid from refreshUiuid; entries are removed after their notification
     * is sent.
     */
    private static ConcurrentHashMap<String, String> uiuidMap = new ConcurrentHashMap<String, String>();

    /**
     * Position key to its pipe-delimited record; a later add for the same key overwrites the
     * earlier record.
     */
    private static Hashtable infoMap = new Hashtable();

    /**
     * Position key to a HashSet of destination addresses; addresses for a key accumulate within a
     * round and duplicates collapse.
     */
    private static Hashtable acsinfoMap = new Hashtable();
    
    /**
     * Records that arrive while process is running; merged into infoMap when that round ends.
     */
    private static Hashtable tempInfoMap = new Hashtable();
    
    /**
     * Address sets that arrive while process is running; merged into acsinfoMap when that round
     * ends.
     */
    private static Hashtable tempAcsInfoMap = new Hashtable();

    /**
     * True from the start of process until its final swap; the add methods read it under the
     * instance lock.
     */
    private volatile boolean isWriteToTempTable = false;

    /**
     * Only the value 1 enables recording; with the default 0 every addPositionInfo call is
     * ignored.
     */
    private int registerEnable2Position;

    public static ProcessPostionUtil getInstance()
    {
        return instance;
    }

    public void setRegisterEnable2Position(int registerEnable2Position)
    {
        this.registerEnable2Position = registerEnable2Position;
    }

    private int getRegisterEnable2Position()
    {
        return this.registerEnable2Position;
    }

    public void process()
    {
    	// Setting the flag under the lock used by addPositionInfo means no add writes to infoMap
    	// or acsinfoMap after this point, so the copies below read tables that are no longer
    	// changing.
    	synchronized (this)
    	{
    		isWriteToTempTable = true;
    	}
    	Hashtable processTable = new Hashtable();
        processTable.putAll(infoMap);
        
        Hashtable acsMapTable = new Hashtable();
        acsMapTable.putAll(acsinfoMap);
        
        // Null means there were no records or the build failed; then nothing is sent, not even the
        // uiuid notifications, and the tables are cleared below either way.
        Map<String, String> retStringMap = change2xmlFile(processTable, acsMapTable);

        if (retStringMap != null)
        {
        	// Default position address, read once per round for the uiuid notification URLs.
        	String positionAddOld = RepositoryFactory.factory().getEpgParam().getPositionAddr();
            Iterator<Map.Entry<String, String>> itro = retStringMap.entrySet().iterator();
            while (itro.hasNext())
            {
                Map.Entry<String, String> entr = itro.next();
                String positionAdd = getUserId(entr.getKey());
                String retString = entr.getValue();
                positionAdd = positionAdd + "/ups/PosSyncServlet";
                if (StringUtil.isNullString(retString))
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("No users' posititon need sync:" + retString);
                    }
                    continue;

                }
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Sync message:" + retString);
                }
                // The result is only logged; a failed post is not retried, and its records are
                // cleared with the rest at the end of the round.
                String result = sendMessages(positionAdd, retString);
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("sendMessages result :" + result);
                }

            }
            Iterator<Map.Entry<String, String>> itr = uiuidMap.entrySet().iterator();
            while (itr.hasNext())
            {
                Map.Entry<String, String> entry = itr.next();
                String positionAdd = positionAddOld;
                // For example base "P", user "001|x" and uiuid "u9" give "P?userid=001&uiuid=u9",
                // because getUserId cuts the key at the first '|'.
                String url = positionAdd + "?userid=" + getUserId(entry.getKey()) + "&uiuid=" + entry.getValue();
                sendMessages(url, "");
                // The two-argument remove deletes only if the value is unchanged, so a uiuid
                // refreshed during the send stays for the next round.
                uiuidMap.remove(entry.getKey(), entry.getValue());
            }
        }
        // Clearing, lowering the flag and merging happen under one lock, so no add can reach the
        // main tables between the clear and the merge, and adds that follow overwrite the merged
        // records.
        synchronized (this)
        {
            acsinfoMap.clear();
            infoMap.clear();
            isWriteToTempTable = false;
            infoMap.putAll(tempInfoMap);
            acsinfoMap.putAll(tempAcsInfoMap);
            tempInfoMap.clear();
            tempAcsInfoMap.clear();
        }
    }

    /**
     * Records only the text, with no address; change2xmlFile skips keys without an address set, so
     * this record goes out only if the three-argument overload adds an address for the same key in
     * the same round.
     */
    public synchronized void addPositionInfo(String userPositionId, String info)
    {
        if (1 == getRegisterEnable2Position())
        {
        	if(isWriteToTempTable)
        	{
        		tempInfoMap.put(userPositionId, info);
        	}else
        	{
        		infoMap.put(userPositionId, info);
        	}
        }
    }
    
    /**
     * Stores the record and adds the address to the key's set; a null address is kept and later
     * replaced by the default position address.
     */
    public synchronized void addPositionInfo(String userPositionId, String info, String acsipport)
    {
        if (1 == getRegisterEnable2Position())
        {
        	if(isWriteToTempTable)
        	{
        		tempInfoMap.put(userPositionId, info);
        		HashSet<String> acsipports = (HashSet<String>)tempAcsInfoMap.get(userPositionId);
        		// A missing or empty set is replaced by a new set, which is read back so the add
        		// below goes into the stored set.
        		if(CollectionUtils.isEmpty(acsipports))
                {
        			tempAcsInfoMap.put(userPositionId, new HashSet<String>());
        			acsipports = (HashSet<String>)tempAcsInfoMap.get(userPositionId);
                }
        		acsipports.add(acsipport);
        	}else
        	{
        		infoMap.put(userPositionId, info);
        		HashSet<String> acsipports = (HashSet<String>)acsinfoMap.get(userPositionId);
                if(CollectionUtils.isEmpty(acsipports))
                {
                    acsinfoMap.put(userPositionId, new HashSet<String>());
                    acsipports = (HashSet<String>)acsinfoMap.get(userPositionId);
                }
                acsipports.add(acsipport);
        	}
        }
    }
    
    /**
     * Not synchronized; the ConcurrentHashMap handles concurrent puts, and a later call for the
     * same user replaces the earlier uiuid.
     */
    public void refreshUiuid(String userId, String uiuid)
    {

        uiuidMap.put(userId, uiuid);
    }

    /**
     * Builds one position sync XML per acs address from the given position and acs tables.
     */
    public static Map<String, String> change2xmlFile(Hashtable processTable, Hashtable acsMapTable)
    {

        // Null signals that there is nothing to send, and process then skips every send for the
        // round.
        if (null == processTable || processTable.isEmpty())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("processTable is null or isempty.");
            }
            return null;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("processTable :" + processTable);
        }

        Element positionsEle = null;
        Element positionEle = null;
        // acsUpsMap maps each address to the positions root of its document; acsUpsInfoMap maps
        // each address to that document serialized.
        Map<String, Element> acsUpsMap = new HashMap<String, Element>();
        Map<String, String> acsUpsInfoMap = new HashMap<String, String>();
        String retString = "";
        // Default address used for null entries in an address set.
        String positionAdd = RepositoryFactory.factory().getEpgParam().getPositionAddr();

        Iterator iter = processTable.entrySet().iterator();
        String userId = "";
        String infoStr = "";
        Map.Entry entry = null;
        String[] tempArr = null;

        try
        {
            while (null != iter && iter.hasNext())
            {
                entry = (Map.Entry)iter.next();
                userId = (String)entry.getKey();
                infoStr = (String)entry.getValue();
                // Three fields give actionType, epgid and session; for example, "checkout|7|S".
                // Any other count reads ten fields, the missing ones (split drops trailing empty
                // fields) written empty.
                tempArr = infoStr.split("\\|");
                
                //根据userid缓存取出所登的acsip列表
                Set<String> acsipports = (Set<String>) acsMapTable.get(userId);
                // A key with no address set produces no position element in any document.
                if(CollectionUtils.isEmpty(acsipports)){
                	continue;
                }
                else
                {
                	for (String acsipport : acsipports)
                    {
                		//判断如果取出的acsip为空则走epg默认的服务器
                		if(null == acsipport)
                		{
                			// A null address is sent to the default address, so its position joins
                			// that address's document if one exists.
                			acsipport = positionAdd;
                		}
                		
                		//根据acsip从缓存中找位置信息XML
                		//如果XML为空则new
                		if(!acsUpsMap.containsKey(acsipport)){
			                Document doc = XMLDom4jUtils.createDocument();
			                positionsEle = doc.addElement("positions");
			                acsUpsMap.put(acsipport, positionsEle);
			            }
                		else
                		{
                			positionsEle = acsUpsMap.get(acsipport);
                		}

				        positionEle = XMLDom4jUtils.appendChild(positionsEle, "position");
				
				        // Three fields select the short form, and continue moves on to the user's
				        // next address.
				        if (3 == tempArr.length)
				
				        {
				
				            XMLDom4jUtils.appendChild(positionEle, "actionType", tempArr[0]);
				            XMLDom4jUtils.appendChild(positionEle, "userid", getUserId(userId));
				            XMLDom4jUtils.appendChild(positionEle, "epgid", tempArr[1]);
				            XMLDom4jUtils.appendChild(positionEle, "session", tempArr[2]);
				
				            continue;
				        }
				        // copyOf pads with null entries up to ten (six fields leave indices 6 to 9
				        // null) and fields past the tenth are ignored; the padded array also
				        // serves the user's later addresses, which stay on this long path.
				        tempArr = Arrays.copyOf(tempArr, Math.max(10, tempArr.length));
				
				        XMLDom4jUtils.appendChild(positionEle, "actionType", tempArr[0]);
				        XMLDom4jUtils.appendChild(positionEle, "userid", getUserId(userId));
				        XMLDom4jUtils.appendChild(positionEle, "epgid", tempArr[1]);
				        XMLDom4jUtils.appendChild(positionEle, "epgip", tempArr[2]);
				        XMLDom4jUtils.appendChild(positionEle, "epgport", tempArr[3]);
				        XMLDom4jUtils.appendChild(positionEle, "tokenexpiretime", tempArr[4]);
				        XMLDom4jUtils.appendChild(positionEle, "usertoken", tempArr[5]);
				        XMLDom4jUtils.appendChild(positionEle, "mac", tempArr[6]);
				        XMLDom4jUtils.appendChild(positionEle, "stbtype", tempArr[7]);
				        XMLDom4jUtils.appendChild(positionEle, "stbip", tempArr[8]);
				        XMLDom4jUtils.appendChild(positionEle, "session", tempArr[9]);

                    }
                }
            }
            Iterator<Map.Entry<String, Element>> itrato = acsUpsMap.entrySet().iterator();
            while (itrato.hasNext())
            {
                Map.Entry<String, Element> entr = itrato.next();
                // Each address's whole document is serialized as UTF-8 and stored under that
                // address.
                retString = XMLDom4jUtils.toXML(entr.getValue().getDocument(), "UTF-8");
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("retString :" + retString);
                }
    
                acsUpsInfoMap.put(entr.getKey(), retString);
            }
            
            return acsUpsInfoMap;

        }
        catch (Throwable e1)
        {
            // Any error discards the results for every address.
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e1));
            return null;
        }
    }

    /**
     * Local harness: it fills the tables and prints the XML built for each address, without
     * sending anything.
     */
    public static void main(String[] args)
    {
        System.setProperty("catalina.home", "d:\\");
        System.setProperty("appserver.home", "d:\\");

        System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
            "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
        // Without setting 1 here, every addPositionInfo call below would record nothing.
        ProcessPostionUtil.getInstance().setRegisterEnable2Position(1);
        StringBuffer info = new StringBuffer(40);

        info.append("checkout").append("|").append("7");
        info.append("|").append("DA6CCF213782666B69A3C4C4FE8426AD");

        // Three users share the first test endpoint and two share the second, so the output has
        // two documents, with three and two position elements, all in the three-field short form.
        getInstance().addPositionInfo("001", info.toString(), "http://127.0.0.1:8080");
        getInstance().addPositionInfo("002", info.toString(), "http://127.0.0.1:8082");
        getInstance().addPositionInfo("003", info.toString(), "http://127.0.0.1:8080");
        getInstance().addPositionInfo("004", info.toString(), "http://127.0.0.1:8080");
        getInstance().addPositionInfo("005", info.toString(), "http://127.0.0.1:8082");
        Hashtable processTable = new Hashtable();
        Hashtable processAcsTable = new Hashtable();
        // The harness reads the static tables directly instead of calling process, so nothing is
        // sent and the tables are not cleared.
        processTable.putAll(getInstance().infoMap);
        processAcsTable.putAll(getInstance().acsinfoMap);
        Map<String, String> retStringMap = change2xmlFile(processTable, processAcsTable);
        Iterator<Map.Entry<String, String>> itro = retStringMap.entrySet().iterator();
        while (itro.hasNext())
        {
            Map.Entry<String, String> entr = itro.next();
            String positionAdd = getUserId(entr.getKey());
            String retString = entr.getValue();
            positionAdd = positionAdd + "/ups/PosSyncServlet";
            System.out.println(positionAdd + ":" + retString);

        }
    }

    /**
     * Returns the response body, a failure text that includes the HTTP code, or the text of an
     * IOException; the caller only logs the value.
     */
    private String sendMessages(String positonAddr, String xmlMessage)

    {

        HttpURLConnection hcon = null;
        OutputStream out1 = null;
        PrintWriter pw = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedReader breader = null;
        InputStream inStream = null;
        InputStreamReader inreader = null;

        String positonAddress = positonAddr;
        try

        {
            URL url = new URL(positonAddress);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("positonAddr :" + positonAddress);
            }

            hcon = (HttpURLConnection)url.openConnection();
            // Connecting and reading each wait at most 15,000 ms, or 15 seconds.
            hcon.setConnectTimeout(15000);
            hcon.setReadTimeout(15000);

            hcon.setRequestMethod("POST");
            hcon.setDoOutput(true);
            hcon.setDoInput(true);
            hcon.setUseCaches(false);
            hcon.setDefaultUseCaches(false);
            hcon.setRequestProperty("Content-Type", "text/xml");
            out1 = hcon.getOutputStream();
            outputStreamWriter = new OutputStreamWriter(out1, "UTF-8");
            pw = new PrintWriter(outputStreamWriter);
            // println adds a line separator, so even the empty uiuid notification sends a body of
            // one newline.
            pw.println(xmlMessage);
            pw.flush();

            // getResponseCode completes the request and reads the status.
            int responseCode = hcon.getResponseCode();
            // Any code of 300 or above counts as failure; for example 302 returns the failure text
            // with "responseCode=302" and the body is not read.
            if (responseCode >= HttpURLConnection.HTTP_MULT_CHOICE)
            {
                return "Communication with ups fail,responseCode=" + responseCode;
            }

            String line = null;
            StringBuffer buffer = new StringBuffer();
            inStream = hcon.getInputStream();
            inreader = new InputStreamReader(inStream, "UTF-8");
            breader = new BufferedReader(inreader);
            while ((line = breader.readLine()) != null)
            {
                // Every line, the last included, is followed by one delimiter.
                buffer.append(line).append(EPGConstants.LINE_DELIMITER);
            }

            return buffer.toString();

        }
        catch (IOException ex)
        {
            // Malformed URLs, refused connections and timeouts all arrive here as IOExceptions,
            // and their text is returned.
            EPGSysLogger.error("Error occurred while Communication with ups:" + ExceptionUtils.getStackTrace(ex));
            return ex.toString();
        }
        finally
        {
            // The finally block runs on every return path, including the failure returns above.
            closeHttpOutPutStream(out1, pw, outputStreamWriter);
            closeHttpInPutStream(breader, inStream, inreader);

            if (null != hcon)
            {
                hcon.disconnect();
            }
        }

    }

    /**
     * Each stream is closed in its own try, so one failure does not stop the others; errors are
     * only logged.
     */
    private void closeHttpOutPutStream(OutputStream out1, PrintWriter pw, OutputStreamWriter outputStreamWriter)
    {
        try
        {
            if (null != pw)
            {
                pw.flush();
            }
        }
        catch (Exception ex)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exception occurs when sending messages of bookmark to EPG."
                    + ExceptionUtils.getStackTrace(ex));
            }
        }

        try
        {
            if (null != out1)
            {
                out1.close();
            }
        }
        catch (Exception ex)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exception occurs when sending messages of bookmark to EPG."
                    + ExceptionUtils.getStackTrace(ex));
            }
        }

        try
        {
            if (null != outputStreamWriter)
            {
                outputStreamWriter.close();

            }
        }
        catch (Exception ex)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exception occurs when sending messages of bookmark to EPG."
                    + ExceptionUtils.getStackTrace(ex));
            }
        }

        try
        {
            if (null != pw)
            {
                pw.close();

            }
        }
        catch (Exception ex)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exception occurs when sending messages of bookmark to EPG."
                    + ExceptionUtils.getStackTrace(ex));
            }
        }
    }

    /**
     * Closes each input-side stream in its own try, so one failing close does not skip the rest;
     * errors are only logged.
     */
    private void closeHttpInPutStream(BufferedReader breader, InputStream inStream, InputStreamReader inreader)
    {
        try
        {
            if (null != inStream)
            {
                inStream.close();
            }
        }
        catch (Exception ex)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exception occurs when sending messages of bookmark to EPG."
                    + ExceptionUtils.getStackTrace(ex));
            }
        }

        try
        {
            if (null != inreader)
            {
                inreader.close();
            }
        }
        catch (Exception ex)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exception occurs when sending messages of bookmark to EPG."
                    + ExceptionUtils.getStackTrace(ex));
            }
        }

        try
        {
            if (null != breader)
            {
                breader.close();
            }
        }
        catch (Exception ex)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exception occurs when sending messages of bookmark to EPG."
                    + ExceptionUtils.getStackTrace(ex));
            }
        }
    }

    /**
     * Returns the part of the key before the first '|', or the whole key if there is none.
     */
    private static String getUserId(String str)
    {

        // For example "001|3" gives "001"; a null key throws a NullPointerException here.
        int strIndexOf = str.indexOf('|');
        if (-1 != strIndexOf)
        {
            return str.substring(0, strIndexOf);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("ProcessPostionUtil [getUserId] userId = " + str);
        }
        return str;

    }
}
