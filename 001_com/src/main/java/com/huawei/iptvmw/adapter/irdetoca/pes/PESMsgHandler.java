/*
 * Parses PES replies and notifications on a single background thread. PESClient's reader passes
 * each complete XML text to addMsgToList, which wraps it in a <msg> root, queues it under
 * lockObject and wakes the worker. run swaps the filled list with an empty spare under the lock.
 * It then parses each taken string outside the lock through processMsg, whose SAXContentHandler
 * receives the parse events. Parse and I/O errors are logged per message and do not stop the loop.
 */
package com.huawei.iptvmw.adapter.irdetoca.pes;

import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.logger.AdpSysLogger;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 
 * Execute the PES's message.
 * 
 */
public class PESMsgHandler extends Thread
{

    /**
     * Queue of wrapped texts that addMsgToList appends to; it is touched only under lockObject.
     */
    private static ArrayList responseMsgList;

    private Object lockObject = new Object();

    /**
     * Created and started once inside the synchronized getInstance.
     */
    private static PESMsgHandler pesMsgHandler;
    
    /**
     * Batch being parsed. Only run touches it outside the lock, and it is empty again before the
     * next swap.
     */
    private static ArrayList msgBackUpList ; 

    private PESMsgHandler()
    {
        responseMsgList = new ArrayList();
        msgBackUpList = new ArrayList();
    }

    /**
     * get PESMsgHandler instance
     * @return PESMsgHandler instance
     */
    public static synchronized PESMsgHandler getInstance()
    {
        if (pesMsgHandler != null)
        {
            return pesMsgHandler;
        }
        
        pesMsgHandler = new PESMsgHandler();        
        // Started on first use, so any message queued from then on is handled.
        pesMsgHandler.start();
        return pesMsgHandler;      
    }

    public void addMsgToList(String obj)
    {
        AdpSysLogger.debug("Add a PES's response  to receiver List!!!!");
        // This is the same wrapping PESClient.isXMLMsg applied, so text that passed that check
        // forms one well-formed document here.
        StringBuffer sb = new StringBuffer(256);
        sb.append("<msg>");
        sb.append(obj);
        sb.append("</msg>");          
        synchronized(lockObject)
        {              
            responseMsgList.add(sb.toString());
            // Wakes run, which rechecks the queue size before leaving its wait.
            lockObject.notifyAll();         
        }
    }
    
    /**
     *  This method is called by starting this thread. It maintains responseMsgList,list
     * of messages which need to be processed.When this list isn't empty,every
     * item in it is removed and parsed by processMsg.
     * 
     */
    public void run()
    {
        while (true)
        {
            synchronized (lockObject)
            {
                // The size is rechecked after each wake; an interrupt is only logged, and waiting
                // resumes.
                while (responseMsgList.size() == 0)
                {
                    try
                    {
                        lockObject.wait();
                    }
                    catch (InterruptedException e)
                    {
                        AdapterTool.logException(e);
                        AdpSysLogger.debug("InterruptedException occurs while wating a resource!!!");
                    }
                }
                /*
                 * Should process backUoresousList firstly,othrewise,  
                 * the response Message maybe changed while processing response message.
                 */          
                ArrayList tmpList = responseMsgList ;
                // After the swap, producers append to the empty spare while this batch is parsed
                // without the lock.
                responseMsgList=msgBackUpList;
                msgBackUpList = tmpList;
                tmpList = null;
            }
            String value;
            if (msgBackUpList != null )
            {
                int size = msgBackUpList.size();
                // The size is fixed before the loop and remove(0) is used on each pass, so the
                // batch is consumed in arrival order.
                for (int i = 0;i < size;i ++)
                {
                    Object obj =  msgBackUpList.remove(0) ;                
                    value = (String) obj;
                    try
                    {
                        AdpSysLogger.debug("Begin process PES's msg :" + value);
                        // Encoded as UTF-8, the same encoding PESClient.isXMLMsg used for its
                        // check.
                        ByteArrayInputStream bin = new ByteArrayInputStream(value.getBytes("UTF-8"));
                        processMsg(bin);
                    }
                    catch(IOException io)
                    {
                        AdapterTool.logException(io);
                        AdpSysLogger.debug("IOException occurs while parse XML Message!!!");
                    }
                }
            }
            
        }
    }

    /**
     * Parse the Message and execute the command.
     * @param in
     */
    public static void processMsg(InputStream in)
    {
        AdpSysLogger.debug("Enter FUNC [PESMsgHandler : processMsg()]");
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setValidating(false);
        SAXParser saxParser = null;
        try
        {
            // A new parser is built for each message, so no parser state carries over between
            // messages.
            saxParser = spf.newSAXParser();
            XMLReader reader = saxParser.getXMLReader();
            // External general and parameter entities are disabled before parsing.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXContentHandler handler = new SAXContentHandler();
            reader.setContentHandler(handler);
            reader.setErrorHandler(new SAXErrorHandler());
            reader.parse(new InputSource(in));
        }
        catch (SAXException se)
        {
            AdapterTool.logException(se);
            AdpSysLogger.debug("SAXException occurs while parse XML Message!!!");
        }
        catch (IOException io)
        {
            AdapterTool.logException(io);
            AdpSysLogger.debug("IOException occurs while parse XML Message!!!");
        }
        catch (Exception ex)
        {
            // Any other exception, including a runtime exception thrown from the handlers, is
            // logged and swallowed so run moves on to the next message.
            AdapterTool.logException(ex);
        }
        AdpSysLogger.debug("Exit FUNC [PESMsgHandler : processMsg()]");
    }

    /**
     * Parses a local XML file through processMsg, outside the handler thread.
     */
    public static void main(String args[])
    {
        try
        {
            InputStream in = new FileInputStream("d:/a.xml");
            processMsg(in);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
