/*
 * Keeps one TCP session to the PES server and writes commands to it. getInstance builds the
 * client, and the constructor connects to the host and port from the CA parameters. It checks the
 * server's first message against SOCKET_SUCCEED, replies with CLIENT_SESSION, and starts
 * AgentReader to collect incoming XML and SessionMaintence to send getVersion every 15 minutes.
 * Complete incoming XML goes to PESMsgHandler, and each sender's PESReceiver is queued in
 * receiverList in send order. Read and write failures call closeSocket, which clears linkIsAlive
 * and the singleton, and send a fault alarm, so the next getInstance makes a fresh connection.
 */
package com.huawei.iptvmw.adapter.irdetoca.pes;

import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.AlarmMsgHandler;
import com.huawei.iptvmw.logger.AdpSysLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * PESClient is mainly responsible for connecting  pes ,session 
 * maintenance and sending commands to pes.
 * 
 */
public class PESClient
{
    /**
     * The streams and socket of the current connection are set by the constructor and shared by
     * sendMsgToPES and both helper threads.
     */
    private BufferedInputStream inputStream;
    
    private BufferedOutputStream outputStream;
    
    private Socket clientSocket;
    
    /**
     * Default only; the constructor overwrites this and pesPort from the pesip and pesport CA
     * parameters before connecting.
     */
    private String pesIP = "10.99.129.19";

    private int pesPort = 33109;   
 
    /**
     * Receivers in the order their commands reached the socket. The list is guarded by its own
     * monitor, and deleteReceiver drops its head on timeout.
     */
    private ArrayList receiverList = new ArrayList();   
    
    /**
     * Static flag shared by all threads. It is true only from a matched greeting until the next
     * closeSocket, and both helper threads stop looping once it is false.
     */
    private static boolean linkIsAlive; 
    
    /**
     * Initialising this field starts the message handler thread as soon as PESClient is loaded.
     */
    private static PESMsgHandler pesMsgHandler = PESMsgHandler.getInstance();
    
    /**
     * Cleared by closeSocket, so a later getInstance builds a new connection instead of returning
     * a dead one.
     */
    private static PESClient pesClient ;
    
    /**
     * Size of each read, used both for the greeting and by AgentReader.
     */
    private static final int BUFFER_SIZE = 1024;
    
    /**
     * The first read from the server must equal this text exactly for the session to be accepted.
     */
    private static final String SOCKET_SUCCEED = "<?xml version=\"1.0\"?>" + "\n"
        + "<!DOCTYPE PESSession SYSTEM \"PESSession.dtd\">" + "\n"
        + "<PESSession Version=\"1.3\">" + "\n  <PESServerSession>\n";
    
    /**
     * Written back to the server once the greeting matches.
     */
    private static final String CLIENT_SESSION = "<?xml version=\"1.0\"?>" + "\n"
        + "<!DOCTYPE PESSession SYSTEM \"PESSession.dtd\">" + "\n"
        + "<PESSession Version=\"1.3\">" + "\n  <PESClientSession>\n";
    
    /**
     * 60000 ms x 15 = 900000 ms, the pause between getVersion commands.
     */
    private static final int sleepTime = 60000*15;
    
    private PESClient()
    {
        try
        {           
             linkIsAlive = false;
             // Resets the shared flag before connecting; the fields of this new instance are still
             // null here.
             closeSocket();
             System.out.println("Begin connecting to  PES ......");
             AdpSysLogger.info("Begin connecting to  PES ...... ");

             CommonServiceDataManager common = CommonServiceDataManager.getInstance();
            pesIP = common.getCAParam("pesip");
            // Both values come from the CA parameters, and the port is parsed as a decimal
            // integer.
            pesPort = Integer.parseInt(common.getCAParam("pesport"));
            if (AdpSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(256);
                sb.append("PESIP : ");
                sb.append(pesIP);
                sb.append("  PESPort : " );
                sb.append(pesPort) ;
                AdpSysLogger.debug(sb.toString());
            }
             clientSocket =new Socket(pesIP,pesPort);
             if (clientSocket.isConnected())
             {
                 inputStream = new BufferedInputStream(clientSocket.getInputStream()) ;
                 outputStream = new BufferedOutputStream(clientSocket.getOutputStream());
                 byte[] result = new byte[BUFFER_SIZE];
                 // A single read of up to BUFFER_SIZE bytes is taken as the whole greeting.
                 int length = inputStream.read(result);
                 String msg = new String(result);
                 // Math.max handles read returning -1 at end of stream, which leaves an empty
                 // string that fails the comparison below.
                 msg = msg.substring(0, Math.max(length, 0));
                 AdpSysLogger.debug("receiver pes session server message : " + msg);
                 // On a mismatch linkIsAlive stays false, the socket is closed and getInstance
                 // drops the instance. The repair alarm is sent only on a match.
                 if (msg.equals(SOCKET_SUCCEED))
                 {
                     result = CLIENT_SESSION.getBytes();
                     outputStream.write(result,0,result.length);
                     outputStream.flush();            
        
                     AdpSysLogger.debug("connect to CA-PES: " + this.clientSocket.getInetAddress().getHostAddress());
                     // Set before the threads start because both loop only while it is true.
                     linkIsAlive = true;
                     //启动面两个线程
                     AgentReader read = new AgentReader(); 
                     // Both threads use this connection's streams and stop when the link drops or
                     // the socket closes.
                     read.start();
                     SessionMaintence sm = new SessionMaintence() ;
                     sm.start();
                     
                     AdpSysLogger.info("Connect to PES successfully !!!");
                     System.out.println("Connect to PES successfully !!!");
                     //conncet pes sucessly should send pes repair alarm to uoa.
                     AlarmMsgHandler.sendCARepairAlarm2UOA();
                 }
                 else
                 {
                     closeSocket();
                 }
             }
        }
        catch(IOException e)
        {
            // A failed connect, or a failed greeting read or write, ends here: the socket is
            // closed and a fault alarm sent, so getInstance returns null.
            AdapterTool.logException(e);
            closeSocket();
            linkIsAlive = false;
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
            System.out.println("Connect to PES failed !!!");
        }
    }

    /**
     * get PESClient instance
     * @return PESClient instance
     */
    public synchronized  static PESClient  getInstance()
    {
        // A cached client is returned only while the link is up. Otherwise a new client is built,
        // and its constructor connects.
        if (pesClient != null && linkIsAlive)
        {
            return pesClient;
        }
        pesClient = new PESClient();
        // The connect failed or the greeting did not match, so callers receive null and must check
        // for it.
        if (!linkIsAlive) 
        {
            pesClient = null;
        }
        return pesClient;
    }

    /**
     *  Send Message to PES and save the receiver for maintenancing the session.
     *  If the linkIsAlive=false, the receiver gets a PESMessage with code=-1;
     *  If not, send the command to PES and put the receiver to receiverList.
     *  @param msg message
     *  @param receiver receiver
     */
    public synchronized void sendMsgToPES(String msg ,PESReceiver receiver)
    {
        try
        {
            // When the link is down nothing is written, and the finally block answers the receiver
            // at once.
            if (linkIsAlive)
            {
                byte[] result = msg.getBytes();
                outputStream.write(result,0,result.length);
                outputStream.flush();
                // The receiver is queued only after a successful flush. Because this method is
                // synchronized, concurrent senders cannot interleave their writes and queue
                // entries.
                synchronized(receiverList)
                {
                    receiverList.add(receiver);
                }
            }
        }
        catch(IOException io)
        {
            AdapterTool.logException(io);
            // closeSocket clears linkIsAlive, so the finally block below also answers this
            // receiver with code -1.
            closeSocket();
            AlarmMsgHandler.sendCAFaultAlarm2UOA();
        }
        finally
        {
            // Covers both a dead link and a failed write; the code -1 reply lets waitResponse
            // return without waiting for its timeout.
            if (!linkIsAlive)
            {
                AdpSysLogger.debug("Send message to PES failed!!!!");
                PESMessage returnMsg = new PESMessage();
                returnMsg.setCode(-1);
                returnMsg.setDesp("Socket doesn't set up!!!");
                receiver.onReceive(returnMsg);
            }
        }
    }

    /**
     *  Close this socket.
     */
    private void closeSocket()
    {
        AdpSysLogger.info("Begin close this socket.......");
        try
        {
            // Each stream and the socket are closed only if present, so this also runs before any
            // connection exists.
            if (inputStream !=   null)
            {
                inputStream.close() ;
            }
            if (outputStream != null)
            {
                outputStream.close();
            }
            if (clientSocket != null && !clientSocket.isClosed())
            {
                clientSocket.close();
            }
            // Reached only if every close succeeds; an exception skips these resets and is only
            // logged.
            linkIsAlive = false;
            pesClient = null;
            AdpSysLogger.info("Close this socket successfuly!!!!");
        }
        catch(Exception e)
        {
            AdapterTool.logException(e);
            AdpSysLogger.info("Close this socket failed!!!!");
        }
    }

    /**
     * Forces a new connection; the stored client is null if it fails.
     */
    public void reConnect()
    {    
        closeSocket();        
        pesClient = getInstance();
    }
    
    /**
     * Reads this connection's socket in chunks and emits a message each time the accumulated text
     * parses as XML.
     */
    class AgentReader extends Thread
    {
        public void run()
        {
            int length ;
            String tmpStr ;
            byte[] result = new byte[BUFFER_SIZE];
            StringBuffer sb = new StringBuffer(1024);
            // Ends once the link is marked down or the socket is closed; each new connection
            // starts its own reader.
            while (linkIsAlive && !clientSocket.isClosed())
            {
                try
                {
                    /*
                     * Collect the received data until it forms a complete XML message,
                     * then hand it over to the message handler.
                     */
                    while ( (length = inputStream.read(result)) != -1)
                    {
                        // Each chunk is decoded and appended. For example, a 1200-byte reply
                        // arriving at once gives a 1024-byte chunk that fails the check, then a
                        // 176-byte chunk that completes it.
                        tmpStr = new String(result,0,length);
                        sb.append(tmpStr);
                        if (isXMLMsg(sb.toString()))
                        {
                            pesMsgHandler.addMsgToList(sb.toString());
                            // The buffer is cleared only after a successful parse, so a partial
                            // fragment is kept for the next read.
                            sb.delete(0,sb.length());
                        }
                    } 
                    // End of stream means the server closed the connection.
                    if (length == -1)
                    {
                        AdpSysLogger.info("inputStream.read(result)) = -1");
                        closeSocket();  
                        //connect pes failed and should send fault alarm to uoa.
                        AlarmMsgHandler.sendCAFaultAlarm2UOA();
                    }
                }
                catch(IOException e)
                {
                    AdapterTool.logException(e);
                    AdpSysLogger.error("IOException occurs while receiver PES's Response!!!!");   
                    // The read also fails when another thread has already closed the socket; this
                    // check avoids closing twice and sending a second alarm.
                    if (!clientSocket.isClosed())
                    {
                        closeSocket();  
                        AlarmMsgHandler.sendCAFaultAlarm2UOA();
                    }
                }
            }
        }
    }

    /**
     * 
     * SessionMaintence.
     * Send the getVersion command every 15 minutes.
     * 
     */
    class SessionMaintence extends Thread
    {
        /**
         * Sends getVersion immediately and then once per sleepTime until the link drops.
         */
        public void run()
        {
            String sendMsg;
            byte[] result;
            while (linkIsAlive && !clientSocket.isClosed())
            {
                sendMsg = BuildPesXml.getVersion();
                try
                {
                    result = sendMsg.getBytes();
                    outputStream.write(result,0,result.length);
                    outputStream.flush();                    
                }
                catch(IOException io)
                {
                    AdapterTool.logException(io);
                    // Same check as in AgentReader, so only the first thread to see the failure
                    // closes the socket and raises the alarm.
                    if (!clientSocket.isClosed())
                    {
                        closeSocket();
                        AlarmMsgHandler.sendCAFaultAlarm2UOA();
                    }
                    AdpSysLogger.error("IOException occurs while send getVersion commnad to PES!!!!");                  
                }
                finally
                {
                    try
                    {
                        // The sleep is in finally, so a failed write still pauses before the loop
                        // condition is rechecked.
                        sleep(sleepTime);
                    }
                    catch(InterruptedException e)
                    {
                        AdapterTool.logException(e);
                        AdpSysLogger.error("InterruptedException occurs in SessionMaintence Thread!!!!");
                    }
                }
            }
        }
    }

    /**
     * @return Returns the receiverList.
     */
    public ArrayList getReceiverList()
    {
        // Returns the live list itself; the class's own accesses lock on it.
        return receiverList;
    }

    /**
     * @param receiverList The receiverList to set.
     */
    public void setReceiverList(ArrayList receiverList)
    {
        this.receiverList = receiverList;
    }

    /**
     * Drops the oldest queued receiver when PESReceiver.waitResponse times out; an empty list is
     * left unchanged.
     */
    public void deleteReceiver()
    {
        AdpSysLogger.debug("Not receiver PES Response in time so delete this message from List!! ");
        synchronized(receiverList)
        {
            if (receiverList.size()>0)
            {
                receiverList.remove(0);
            }
        } 
    }
        
    /**
     * Determine if a string is a XML Message or not
     * @param respMsg
     * @return if a string is a XML Message
     */
    private static boolean isXMLMsg(String respMsg)
    {
        if (AdpSysLogger.isDebug()) 
            AdpSysLogger.debug("PESClient.isXMLMsg(), parameter = " + respMsg);
        if (respMsg == null || respMsg.length() == 0)
        {
            return false;
        }
        // Wrapping in a <msg> element lets several concatenated top-level elements parse as one
        // document. The result is true only when the whole text parses without exception, so an
        // incomplete fragment returns false.
        boolean ret = true;
        StringBuffer sb = new StringBuffer(256);
        sb.append("<msg>");
        sb.append(respMsg);
        sb.append("</msg>");
        respMsg = sb.toString();
        ByteArrayInputStream bin = null;
        try
        {
            // The text is parsed as UTF-8 bytes; the platform charset is used only if UTF-8 is
            // unsupported.
            bin = new ByteArrayInputStream(respMsg.getBytes("UTF-8"));
        }
        catch(UnsupportedEncodingException exp)
        {
            bin = new ByteArrayInputStream(respMsg.getBytes());
        }
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setValidating(false);
        SAXParser saxParser = null;
        try
        {
            saxParser = spf.newSAXParser();
            XMLReader reader = saxParser.getXMLReader();
            // External entities are turned off, and DefaultHandler ignores all content, so the
            // parse serves only as a well-formedness check.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DefaultHandler handler = new DefaultHandler();
            reader.setContentHandler(handler);
            reader.parse(new InputSource(bin));
        }
        catch (SAXException se)
        {
            AdapterTool.logException(se);
            AdpSysLogger.debug("SAXException occurs while parse XML Message!!!");
            ret = false;
        }
        catch (Exception e)
        {         
            AdapterTool.logException(e);
            AdpSysLogger.debug("Exception occurs while parse XML Message!!!");
            ret = false;
        }
        AdpSysLogger.debug("PESClient.isXMLMsg(), return value = " + ret);
        return ret;
    }
}
