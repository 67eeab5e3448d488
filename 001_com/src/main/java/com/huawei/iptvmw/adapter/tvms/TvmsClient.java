/*
 * Pushes text messages to users through TVMS: postMessage either sends at once or queues the send
 * on a four-thread pool. Each send builds an XML message-task document, writes it as a UTF-8
 * command file under the local command directory, then calls the SOAP notify port with the file's
 * remote path and a task code. Every setting, from endpoint and identifiers to retry count and
 * display layout, comes from the Properties object, so setProperties must be called before any
 * message is posted. Most failures are logged and turned into -1 or null rather than thrown.
 */
package com.huawei.iptvmw.adapter.tvms;

import com.huawei.iptvmw.adapter.service.TvmsService;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.RandomStringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * 通过TVMS推送消息给用户。<br>
 * 消息内容写入xml命令文件，再调用TVMS接口通知其读取。<br>
 */
public class TvmsClient implements TvmsService {
    
    /**
     * Shared configuration read afresh on every send by both the caller and the pool threads; it
     * is null until setProperties runs, and a send before that fails with a NullPointerException.
     */
    private Properties properties;
    
    /**
     * Number of sends the queue holds beyond the four running ones; once it is full, the oldest
     * waiting message is dropped to make room.
     */
    private static final int MSGQUEUE_CAPACITY = 5000;
    
    /**
     * Pause in milliseconds after each failed notify attempt, the last one included, so three
     * failures hold a thread for about 15 seconds.
     */
    private static final long SLEEP_TIME = 5000;
    
    /***
     * 推送消息，根据配置asynchronous决定同步发送还是交给线程池异步发送。
     * 
     * @param title 标题
     * @param userid 用户账号
     * @param content 内容
     * @return 异步发送时返回0，否则返回TVMS结果码；-1：接口调用异常
     */
    public int postMessage(final String title, final String userid,
            final String content) {
        boolean async = false;
        // Only the value "true", in any letter case, selects asynchronous mode; a missing key or
        // any other text means synchronous.
        String asynchr = properties.getProperty("asynchronous", "false");
        try {
            async = Boolean.parseBoolean(asynchr);
        } catch (Exception e) {
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("synchronize config error.");
            }
        }
        if (async) {
            // The caller gets 0 straight away and never sees the TVMS result; the message can
            // still be dropped later if the queue overflows.
            executorService.execute(new Runnable() {
                
                /**
                 * {@inheritDoc}
                 * 
                 * @see java.lang.Runnable#run()
                 */
                public void run() {
                    sendTvmsMessage(title, userid, content);
                }
            });
            return 0;
        } else {
            return sendTvmsMessage(title, userid, content);
        }
    }
    
    /**
     * Four threads with a bounded queue of 5000; DiscardOldestPolicy evicts the oldest queued
     * message without any error on overflow, so posting never blocks.
     */
    private ExecutorService executorService = new ThreadPoolExecutor(4, 4,
            120, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(
                    MSGQUEUE_CAPACITY), new ThreadFactory() {
                        
                        public Thread newThread(Runnable r) {
                            Thread t = Executors.defaultThreadFactory()
                                    .newThread(r);
                            t.setName("TVMS Sender [" + t.getName() + "]");
                            // Anything a send throws, such as the NullPointerException from a
                            // missing localCmdFilePath, is logged here with its full stack trace.
                            t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                                
                                public void uncaughtException(Thread t,
                                        Throwable e) {
                                    AdpSysLogger.error("Uncaught Exception for thread "
                                            + t.getName()
                                            + ":"
                                            + getStackTrace(e));
                                }
                            });
                            return t;
                        }
                    }, new ThreadPoolExecutor.DiscardOldestPolicy()) {
        
        /**
         * 初始化代码块
         */
        {
            // Core and maximum size are both four, so without this the threads would never exit;
            // with it, idle threads end after 120 seconds and are recreated on demand.
            allowCoreThreadTimeOut(true);
        }
    };
    
    /**
     * 实例化BesTV2TVMSNotify.
     * 
     * @return BesTV2TVMSNotify 接口对象
     */
    protected BesTV2TVMSNotify getBesTV2TVMSNotify() {
        // A missing or malformed notifyURL, or a failure in the locator, is logged and yields
        // null; sendTvmsMessage then hits a NullPointerException, which counts as a failed
        // attempt.
        String notifyURL = properties.getProperty("notifyURL");
        try {
            URL url = new URL(notifyURL);
            BesTV2TVMSNotifyServiceLocator locator = new BesTV2TVMSNotifyServiceLocator();
            return locator.getBesTV2TVMSNotify(url);
        } catch (Exception e) {
            AdpSysLogger.error("get BesTV2TVMSNotify failed, notify url is ["
                    + notifyURL + "], exception : " + getStackTrace(e));
        }
        return null;
    }
    
    /**
     * 设置Properties.
     * 
     * @param properties 参数对;
     */
    public void setProperties(Properties properties) {
        this.properties = properties;
        
    }
    
    /**
     * 获取异常的堆栈信息.
     * 
     * @param e 异常
     * @return String 异常堆栈信息的字符串
     */
    private static String getStackTrace(Throwable e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        printWriter.close();
        return stringWriter.toString();
    }
    
    /**
     * 通过TVMS发送消息到EPG
     * 
     * @param title 标题
     * @param userid 用户账号
     * @param content 内容
     * @return TVMS结果码；-1：接口调用异常
     */
    protected int sendTvmsMessage(String title, String userid, String content) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(String.format(
                    "Enter sendTvmsMessage(%s, %s, %s).", title, userid,
                    content));
        }
        // Example: prefix "AB" and random digits 12345 give "AB12345<t>_<t>", with <t> the current
        // time as yyyyMMddHHmmss; TVMS receives the whole code, while code[0], "AB12345<t>", names
        // the command file and fills the document's code attribute.
        String msgTaskCode = getMsgCmdCode();
        // An underscore inside the configured prefix would end code[0] at that underscore.
        String[] code = msgTaskCode.split("_");
        // This is null when the file cannot be written, and then nothing is sent to TVMS.
        String msgCmdURL = generateXmlComandFile(code[0], userid, title,
                content);
        if (null == msgCmdURL) {
            return -1;
        }
        // Three attempts by default; a non-numeric retryTimes keeps that default, and zero or a
        // negative value skips the loop, so the file is written but -1 is returned without
        // contacting TVMS.
        int retryTimes = 3;
        String rtStr = properties.getProperty("retryTimes");
        if (null != rtStr) {
            try {
                retryTimes = Integer.parseInt(rtStr);
            } catch (Exception e) {
                if(AdpSysLogger.isDebug()){
                    AdpSysLogger.debug("retryTimes config error.");
                }
            }
        }
        for (int i = 0; i < retryTimes; i++) {
            try {
                // The stub is rebuilt on each attempt, so every retry starts from a fresh locator
                // and endpoint URL.
                BesTV2TVMSNotify tvms = getBesTV2TVMSNotify();
                TVMSResult result = tvms.TVMSSendMsg(
                        properties.getProperty("HQID"),
                        properties.getProperty("localID"), msgTaskCode,
                        msgCmdURL);
                // A null result is final and returns -1 at once with no retry, just as any
                // returned result code, success or not, ends the loop.
                if (null == result) {
                    return -1;
                }
                return result.getResult();
            } catch (Exception e) {
                AdpSysLogger.error("sendTvmsMessage failed, exception: "
                        + getStackTrace(e));
                silentSleep(SLEEP_TIME);
            }
        }
        return -1;
    }
    
    /**
     * silentSleep.
     * 
     * @param millis 睡眠时间，单位毫秒
     */
    private static void silentSleep(long millis) {
        // An interrupt cuts the pause short and is only logged; the retry loop then goes on to the
        // next attempt.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            AdpSysLogger.error("silentSleep :" + getStackTrace(e));
        }
    }
    
    /**
     * 获得消息任务代码，
     * 组成规则如下：配置的前缀+5位随机数字+当前时间（格式为yyyyMMddHHmmss_yyyyMMddHHmmss）；
     * 
     * @return 消息任务代码
     */
    private String getMsgCmdCode() {
        String codePrifx = properties.getProperty("MsgCmdCodePrefix", "");
        // Five digits, each 0 to 9, giving 100000 values to separate codes made within the same
        // second.
        String randomStr = RandomStringUtils.randomNumeric(5);
        // A new formatter per call keeps pool threads from sharing a SimpleDateFormat, which is
        // not thread-safe; the pattern writes the same instant twice, joined by an underscore.
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyyMMddHHmmss_yyyyMMddHHmmss");
        return codePrifx + randomStr + format.format(new Date());
    }
    
    /**
     * 产生消息xml的文档
     * <messageTask code="n1JWBK">
     * <task type="0" priority="5" >
     * <confirmFlag>0</confirmFlag>
     * <resend_time>0</resend_time>
     * <saveFlag>0</saveFlag>
     * </task>
     * <matchRule>
     * <user type="0">
     * <destAddress>Rid1</destAddress>
     * </user>
     * <media>
     * <send_time>20100309153000</send_time>
     * </media>
     * </matchRule>
     * <message mode="2">
     * <title>消息标题</title>
     * <showDirect>0</showDirect>
     * <msgUrl>消息路径或者内容</msgUrl>
     * <form>
     * <position>0;0;1280;720</position>
     * <msg_size>1</msg_size>
     * <msg_alpha>60</msg_alpha>
     * <display_time>d</display_time>
     * </form>
     * </message>
     * </messageTask>
     * 
     * @param code 消息任务代码
     * @param destAddress 用户账号
     * @param title 标题
     * @param content 内容
     * @return 消息文档，失败时返回null
     */
    private Document generateMsgDocument(String code, String destAddress,
            String title, String content) {
        try {
            DocumentFactory factory = new DocumentFactory();
            Document document = factory.createDocument();
            Element messageTask = document.addElement("messageTask");
            messageTask.addAttribute("code", code);
            Element task = messageTask.addElement("task");
            // Task type 0, priority 5 and saveFlag 0 are fixed, while confirmFlag and resend_time
            // come from configuration with 0 as the default.
            task.addAttribute("type", "0");
            task.addAttribute("priority", "5");
            task.addElement("confirmFlag").addText(
                    properties.getProperty("confirmFlag", "0"));
            task.addElement("resend_time").addText(
                    properties.getProperty("resendTime", "0"));
            task.addElement("saveFlag").addText("0");
            Element matchRule = messageTask.addElement("matchRule");
            Element user = matchRule.addElement("user");
            user.addAttribute("type", "0");
            user.addElement("destAddress").addText(destAddress);
            Element media = matchRule.addElement("media");
            // A non-integer sendTimeDelay makes parseInt throw, which means no document, no file
            // and a -1 result from the send.
            String timeDelayStr = properties.getProperty("sendTimeDelay", "10");
            media.addElement("send_time").addText(
                    StringDateUtil.adjustMinute(
                            StringDateUtil.dateToStringDate("yyyyMMddhhmmss",
                                    new Date()),
                            Integer.parseInt(timeDelayStr)));// 启用推送时间(分钟)
            Element message = messageTask.addElement("message");
            message.addAttribute("mode", "2");
            message.addElement("title").addText(title);
            message.addElement("showDirect").addText(
                    properties.getProperty("showDirect", "0"));
            message.addElement("msgUrl").addText(content);
            Element form = message.addElement("form");
            // Content containing "shiftTV" anywhere uses shiftposition and any other content uses
            // position; a null content fails by this point and, like every exception here, yields
            // null.
            if (-1 != content.indexOf("shiftTV")) {
                form.addElement("position").addText(
                        properties.getProperty("shiftposition"));
            } else {
                form.addElement("position").addText(
                        properties.getProperty("position"));
            }
            // msgSize, msgAlpha, displayTime and the position keys have no default and must be
            // configured.
            form.addElement("msg_size").addText(
                    properties.getProperty("msgSize"));
            form.addElement("msg_alpha").addText(
                    properties.getProperty("msgAlpha"));
            form.addElement("display_time").addText(
                    properties.getProperty("displayTime"));
            return document;
        } catch (Exception e) {
            AdpSysLogger.error("generateMsgDocument, exception : "
                    + getStackTrace(e));
        }
        return null;
    }
    
    /**
     * 产生消息xml的命令文件.
     * 
     * @param code 消息任务代码
     * @param destAddress 用户账号
     * @param title 标题
     * @param content 内容
     * @return 远程命令文件路径，失败时返回null
     */
    private String generateXmlComandFile(String code, String destAddress,
            String title, String content) {
        
        String localFilePath = properties.getProperty("localCmdFilePath");
        // The remote path is joined to the file name by plain concatenation, so it must end with
        // its own separator, e.g. "/cmd/" gives "/cmd/epgAB12345<t>.xml".
        String remoteFilePath = properties.getProperty("remoteCmdFilePath");
        // A missing localCmdFilePath throws here, outside the try, so the exception reaches the
        // caller or, in asynchronous mode, the pool's uncaught handler.
        File dir = new File(localFilePath);
        if ((!dir.exists())) {
            // mkdirs also creates missing parent directories, while a path that exists as a plain
            // file is refused below.
            if (!dir.mkdirs()) {
                AdpSysLogger.error("mkdir [" + localFilePath + "] failed.");
                return null;
            }
        } else if (!dir.isDirectory()) {
            AdpSysLogger.error("path [" + localFilePath
                    + "] already exists, but not a directory.");
            return null;
        }
        FileOutputStream outStream = null;
        OutputStreamWriter outWriter = null;
        XMLWriter xmlwriter = null;
        try {
            Document doc = generateMsgDocument(code, destAddress, title,
                    content);
            if (null != doc) {
                // Messages made in the same second share the timestamp, so only the five random
                // digits keep their files from overwriting each other.
                File cmdFile = new File(dir, "epg" + String.valueOf(code)
                        + ".xml");
                outStream = new FileOutputStream(cmdFile);
                outWriter = new OutputStreamWriter(outStream, "UTF-8");
                xmlwriter = new XMLWriter(outWriter,
                        OutputFormat.createPrettyPrint());
                xmlwriter.write(doc);
                // The path is computed before the finally block runs, but the writers are closed
                // before the caller receives it, so the file is closed by the time TVMS is told to
                // read it.
                return remoteFilePath + cmdFile.getName();
            } else {
                AdpSysLogger.error("generateMsgDocument return null");
            }
        } catch (Exception e) {
            AdpSysLogger.error("generateXmlComandFile failed, exception: "
                    + getStackTrace(e));
        } finally {
            // Closed from outermost to innermost so that buffered text reaches the file; null
            // writers are skipped, and a failed close is only logged, so the others still run.
            closeQuietly(xmlwriter);
            closeQuietly(outWriter);
            closeQuietly(outStream);
        }
        return null;
    }
    
    /**
     * closeQuietly.
     * 
     * @param c 资源.
     */
    private static void closeQuietly(Closeable c) {
        if (null != c) {
            try {
                c.close();
            } catch (Exception e) {
                AdpSysLogger.error("close failed, exception: "
                        + getStackTrace(e));
            }
        }
    }
    
    /**
     * closeQuietly.
     * 
     * @param c 资源.
     */
    private static void closeQuietly(XMLWriter c) {
        // Same quiet close as the Closeable overload, used for the XML writer.
        if (null != c) {
            try {
                c.close();
            } catch (Exception e) {
                AdpSysLogger.error("close failed, exception: "
                        + getStackTrace(e));
            }
        }
    }
}
