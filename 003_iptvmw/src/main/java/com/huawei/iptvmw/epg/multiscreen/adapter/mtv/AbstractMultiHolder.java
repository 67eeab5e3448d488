/*
 * Tracks the outcome of multiscreen synchronization jobs, keyed by correlation id. addMultiSynMsg
 * records the items issued for a correlation id in multiIPTVSynSet. removeMultiSynMsg stamps them
 * with a status and moves them into multiMTVSynSet. A pool thread started from the constructor
 * drains multiMTVSynSet every 20 seconds: it writes the statuses to the database (updateSqls4MTV),
 * refreshes the repository (opertorRep4MTV) and drops the flushed keys. parseMTVNotify fetches a
 * result XML by FTP into appserver.home/MTV_BACK/<correlateID>.xml, and a Thread4MTv task merges
 * the parsed statuses into the pending records. Topic, SQL text, result parsing and thread name
 * come from overridable methods that return null in this class.
 */
package com.huawei.iptvmw.epg.multiscreen.adapter.mtv;

import com.huawei.iptvmw.epg.listener.AbstractMultiListener;
import com.huawei.iptvmw.epg.multiscreen.adapter.FtpInfo;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenSqlManager;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.db.ConnectionFactory;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.CommonUtils;
import com.huawei.iptvmw.util.MEMSFTP;
import com.huawei.xtvmw.commons.util.NamedThreadFactory;
import com.huawei.xtvmw.commons.util.ServiceServer;
import com.huawei.xtvmw.commons.util.StringUtil;
import com.huawei.xtvmw.commons.xml.XMLDom4jUtils;
import com.huawei.xtvmw.repository.ConverterDepot;
import com.huawei.xtvmw.repository.DataConverter;
import com.huawei.xtvmw.repository.Repository;
import com.huawei.xtvmw.repository.RepositoryDepot;
import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.Util;
import org.dom4j.Document;
import org.dom4j.Element;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class AbstractMultiHolder implements ApplicationContextAware
{
    /** 成功 **/
    public static final int successful = 1;
    /** 正在运行 **/
    public static final int running = 0;
    /** 失败 **/
    public static final int failed = 2;
    /** 删除操作 **/
    private static final String delete = "delete";
    /** 三屏连接 **/
    private ConnectionFactory sanpingConnectionFactory = null;

    public AbstractMultiHolder()
    {
        // Field initializers run before the constructor body, so msgHandlerPool already exists
        // here. setThreadName is called during that initialization, so an override runs before a
        // subclass's own fields are set and must not depend on them.
        init();
    }

    /** IPTV下发及执行的结果 **/
    private Map<String, Set<MultiSynResult>> multiIPTVSynSet = new ConcurrentHashMap<String, Set<MultiSynResult>>();
    /** IPTV下发及执行的结果上报至mtv的执行情况 **/
    private Map<String, Set<MultiSynResult>> multiMTVSynSet = new ConcurrentHashMap<String, Set<MultiSynResult>>();
    /** 产品映射工作线程池 * */
    private ExecutorService msgHandlerPool = new ThreadPoolExecutor(20, 20, 100L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(setThreadName()))
    {
        {
            // Lets idle core threads end after 100 seconds, so the pool shrinks to the threads
            // still busy.
            allowCoreThreadTimeOut(true);
        }
    };

    /**
     * Set by Spring through setApplicationContext; it must be present before opertorRep4MTV first
     * runs.
     */
    private ApplicationContext applicationContext;

    private void init()
    {
        // 定时任务
        msgHandlerPool.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Each pass runs under the multiMTVSynSet lock, which removeMultiSynMsg and
                // Thread4MTv also take before adding results.
                while (true) {
                    List<String> idList = new ArrayList<String>();
                    synchronized (multiMTVSynSet) {
                        // updateSqls4MTV runs before the id is collected. If building the SQL
                        // throws for an entry, that key is not added to idList, stays in the map
                        // and is retried on the next pass. Keys collected before the failure are
                        // still removed below.
                        try {
                            // 按comrelaid分组遍历多屏缓存对象，更新对于的专辑及节目为执行成功(1)或失败(2)的状态，并删除同步结果对象
                            for (Map.Entry<String, Set<MultiSynResult>> entry : multiMTVSynSet.entrySet()) {
                                Set<MultiSynResult> value = entry.getValue();
                                String correlaid = entry.getKey();
                                updateSqls4MTV(value);
                                idList.add(correlaid);
                                // 更新纳仓
                                opertorRep4MTV(value);
                            }
                        }
                        catch (Exception e) {
                            EPGSysLogger.error("ERROR:" + StringUtil.getStackTrace(e));
                        }
                        // Removal is deferred until the scan is done, so only keys processed in
                        // this pass are dropped.
                        for (String id : idList) {
                            multiMTVSynSet.remove(id);
                        }
                    }
                    idList.clear();
                    // 20000 ms, so results wait at most about 20 seconds plus processing time
                    // before being flushed.
                    sleepSomeTime();
                }
            }

            private void sleepSomeTime()
            {
                try {
                    Thread.sleep(20000);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 插入IPTV下发的多屏同步消息
     * 
     * @param correlateID
     * @param itemid
     * @param type
     */
    public void addMultiSynMsg(String correlateID, String itemid, String type)
    {
        // The item id goes into the record id field, and the type becomes the operate type. A type
        // of "delete" changes which SQL updateSqls4MTV builds.
        MultiSynResult synResult = new MultiSynResult();
        synResult.setOperateType(type);
        synResult.setrecordD(itemid);
        // Creates the set on the first message for a correlation id; later calls add to the same
        // set.
        if (null == multiIPTVSynSet.get(correlateID)) {
            multiIPTVSynSet.put(correlateID, new HashSet<MultiSynResult>());
        }
        multiIPTVSynSet.get(correlateID).add(synResult);
    }

    /**
     * 插入IPTV下发的多屏同步消息
     * 
     * @param correlateID
     * @param itemidList
     * @param type
     */

    public void addMultiSynMsg(String correlateID, Collection<String> itemidList, String type)
    {
        // The collection must not be null; each id becomes its own MultiSynResult under the same
        // correlation id and type.
        for (String itemid : itemidList) {
            addMultiSynMsg(correlateID, itemid, type);
        }
    }

    /**
     * 移除节目数据在IPTV的执行结果消息
     */

    public void removeMultiSynMsg(String correlateID, int status)
    {
        // remove both reads and drops the IPTV set, so a second call for the same id finds nothing
        // and only logs the error.
        Set<MultiSynResult> synMesInIPTV = multiIPTVSynSet.remove(correlateID);
        // 如果统一资源标识correlateID 对应IPTV JMS消息列表为空
        if (CollectionUtils.isEmpty(synMesInIPTV)) {
            EPGSysLogger.error("removeProductContent failed " + correlateID
                    + " Maybe EPG has rebooted or somedata lost");
            return;
        }

        // Every item in the removed set gets the same status and is merged into any set already
        // waiting for the timer, which creates that set if none exists.
        synchronized (multiMTVSynSet) {
            Set<MultiSynResult> synMsgInMTV = multiMTVSynSet.get(correlateID);
            if (CollectionUtils.isEmpty(synMsgInMTV)) {
                synMsgInMTV = new HashSet<MultiSynResult>();
                multiMTVSynSet.put(correlateID, synMsgInMTV);
            }
            for (MultiSynResult result : synMesInIPTV) {
                result.setStatus(status);
            }
            synMsgInMTV.addAll(synMesInIPTV);
        }
    }

    public int parseMTVNotify(String correlateID, String resultFileURL)
    {
        FtpInfo ftpinfo = FtpInfo.getFtpinfo(resultFileURL);
        // The appserver.home system property must be set, otherwise trim throws
        // NullPointerException.
        String home = System.getProperty("appserver.home");
        StringBuffer absolutePath = new StringBuffer(home.trim());
        absolutePath.append(EPGConstants.FILE_SEPARATOR);
        absolutePath.append("MTV_BACK").append(EPGConstants.FILE_SEPARATOR);
        String fileName = correlateID + ".xml";
        String localName = absolutePath.toString() + fileName;
        // Canonical paths resolve ".." and separators inside correlateID. An id such as "../x"
        // lands outside MTV_BACK and returns 0, the same value as a failed download.
        if (!isInsideDir(new File(absolutePath.toString()), new File(localName))) {
            EPGSysLogger.error("Invalid correlateID for MTV notify file.");
            return 0;
        }
        // The asynchronous merge is queued whatever the download status, so it works with whatever
        // file is present at localName.
        int ftpMtvFile = ftpMtvFile(fileName, absolutePath.toString(), ftpinfo);
        asyncOpertaroMTvNotify(localName, correlateID);
        return ftpMtvFile;

    }

    /**
     * 异步执行MTV_NOTIFIY消息
     * 
     * @param localName
     */
    private void asyncOpertaroMTvNotify(String localName, String correlateID)
    {

        // The callback passed here sends MTV's parsed results to opertorRep4MTV once Thread4MTv
        // has merged them.
        msgHandlerPool.execute(new Thread4MTv(localName, correlateID, new CallBack()
        {
            // 需要存营库的集合
            @Override
            public void callBack(Collection<MultiSynResult> mtvResult)
            {
                opertorRep4MTV(mtvResult);
            }
        }));

    }

    /**
     * Runs on msgHandlerPool: parses the downloaded file for one correlation id and merges the
     * statuses into the IPTV records waiting for that id.
     */
    class Thread4MTv implements Runnable
    {
        private CallBack back;
        private String localName;
        private String id;

        Thread4MTv(String localName, String correlateID, CallBack callBack)
        {
            back = callBack;
            this.localName = localName;
            id = correlateID;
        }

        @Override
        public void run()
        {
            List<MultiSynResult> mtvResult = getMtvResult(id, localName);
            Set<MultiSynResult> set = multiIPTVSynSet.get(id);
            // If there is no IPTV record for this ID, MTV's own results are added to any set
            // pending for the timer. Otherwise each IPTV record takes MTV's status where they match, and the
            // set then moves to the MTV map.
            if (CollectionUtils.isEmpty(set)) {
                synchronized (multiMTVSynSet) {
                    Set<MultiSynResult> pending = multiMTVSynSet.get(id);
                    if (null == pending) {
                        multiMTVSynSet.put(id, new HashSet<MultiSynResult>(mtvResult));
                    }
                    else {
                        pending.addAll(mtvResult);
                    }
                }
            }
            else {
                // 针对收到MTV上报的媒体资源，更新执行结果状态
                for (MultiSynResult result : set) {
                    // Status is copied from the first MTV result equal to the IPTV record; records
                    // with no match keep their current status.
                    for (MultiSynResult XRESULT : mtvResult) {
                        if (result.equals(XRESULT)) {
                            result.setStatus(XRESULT.getStatus());
                            break;
                        }
                    }
                }
                // After moving the set, its statuses are written at once below. The set also stays
                // in multiMTVSynSet, so the next timer pass writes it again and then removes the
                // key.
                multiMTVSynSet.put(id, set);
                multiIPTVSynSet.remove(id);
                Set<MultiSynResult> sets = multiMTVSynSet.get(id);
                // 更新各个专辑，节目对应的状态信息
                updateSqls4MTV(sets);
                // 回调，存入纳仓
                back.callBack(mtvResult);
            }
        }
    }

    /**
     * 根据状态更新数据库中相应成功或失败的记录列表，
     * 
     * @param value
     */
    private void updateSqls4MTV(Set<MultiSynResult> value)
    {
        // sqlList and paramList stay aligned by index because each generator call appends exactly
        // one parameter list for the SQL it returns.
        List<String> sqlList = new ArrayList<String>();
        List<List<String>> paramList = new ArrayList<List<String>>();
        for (MultiSynResult syn : value) {
            int status = syn.getStatus();
            // Only a delete that succeeded (status 1) gets the delete statement; a failed delete
            // and every other operation get the status update.
            if (AbstractMultiHolder.delete.equals(syn.getOperateType()) && 1 == status) {
                sqlList.add(generotorDelSql(syn.getrecordD(), status, paramList));
            }
            else {
                String sqlString = generotorSql(syn.getrecordD(), status, paramList);
                sqlList.add(sqlString);
            }

        }
        try {
            MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
            int arrayLength = sqlList.size();
            // All statements go in one call; a database error is logged, not rethrown, so the
            // timer still drops the correlation id.
            msSqlManager.getJdbcTemplateWithOutResult(sqlList.toArray(new String[arrayLength]), paramList);
        }
        catch (Exception e) {
            EPGSysLogger.error("Opeatre the DataBase failer.");
        }

    }

    interface CallBack
    {
        public void callBack(Collection<MultiSynResult> mtvResult);
    }

    public void opertorRep4MTV(Collection<MultiSynResult> mtvResult)
    {
        // The topic selects both the data converter and the repository used below.
        String topic = getTopic(); // 用户纳仓
        List<String> idList = new ArrayList<String>();
        for (MultiSynResult result : mtvResult) {
            idList.add(result.getrecordD());
        }
        ConverterDepot converterDepot = (ConverterDepot)ServiceServer.getInstance(ConverterDepot.class.getName());
        DataConverter converter = converterDepot.getDataConverter(topic);
        RepositoryDepot repositoryDepot = (RepositoryDepot)ServiceServer.getInstance(RepositoryDepot.class.getName());
        Repository repImpl = repositoryDepot.getRepository(topic);
        Connection connection = null;
        try {
            if (null == sanpingConnectionFactory) {
                sanpingConnectionFactory = applicationContext.getBean("sanpingConnectionFactory",
                        ConnectionFactory.class);
            }
            connection = sanpingConnectionFactory.getConnection();
            /**
             * 专辑、频道、节目、版本的处理：把专辑或者栏目下发的记录都存入到纳仓的标志中。 不需要存入纳仓的专辑或栏目，把其对应的纳仓资源删掉，如果版本和节目不存在吧，就不处理
             */
            List load = converter.load(idList, connection); // 吧数据库中已经同步的数据load,有可能不全。
            List<String> nonexistentIds = getNonexistentIds(load, idList); // 找到不需要同步的数据的id
            /** 把数据纳仓 **/
            // 把所有的同步的资源标志为不需要执行循环模式
            AbstractMultiListener.addNoListenIds(topic, idList.toArray(new String[idList.size()]));
            // 把此定制关系中不需要同步的id对应的纳仓资源标志为不需要执行循环模式
            AbstractMultiListener.addNoListenIds(topic, nonexistentIds.toArray(new String[nonexistentIds.size()]));
            repImpl.save(load);
            // Delete runs only when some requested id had no loaded entity.
            if (!CollectionUtils.isEmpty(nonexistentIds)) {
                repImpl.delete(nonexistentIds);
            }

        }
        catch (Throwable e) {
            EPGSysLogger.error("Operator rep4MTV failed:" + StringUtil.getStackTrace(e));
        }
        finally {
            CommonUtils.closeQuietly(connection);
        }
    }

    private List<String> getNonexistentIds(List<Entity> entityList, List<String> idList)
    {
        // With no loaded entities the caller's own list comes back, so every id is treated as
        // nonexistent.
        if (CollectionUtils.isEmpty(entityList)) {
            return idList;
        }

        List<String> notExistIdList = new ArrayList<String>(idList);

        List<String> existIdList = new ArrayList<String>(entityList.size());
        for (Entity entity : entityList) {
            existIdList.add(entity.getEntityId());
        }

        // removeAll drops every occurrence of each existing id. With ids [a, b, c] and entities a
        // and c the result is [b].
        notExistIdList.removeAll(existIdList);

        return notExistIdList;
    }

    protected String getTopic()
    {
        return null;

    }

    public String generotorSql(String id, int status, List<List<String>> paramList)
    {
        // Appends the parameters in the order [status, id]; status 1 and id "X" give ["1", "X"].
        List<String> param = new ArrayList<String>();
        param.add(String.valueOf(status));
        param.add(id);
        paramList.add(param);
        return null;

    }

    public String generotorDelSql(String id, int status, List<List<String>> paramList)
    {
        // The delete variant appends [id, status], the reverse of generotorSql's order.
        List<String> param = new ArrayList<String>();
        param.add(id);
        param.add(String.valueOf(status));
        paramList.add(param);
        return null;
    }

    public List<MultiSynResult> getMtvResult(String correlateID, String localName)
    {
        return null;

    }

    /**
     * Expected layout: the root holds child elements named by infoCallBack.getRootElement(). Each
     * child holds an id element named by getChildElement() and a "result" element whose text is
     * the numeric status.
     */
    protected List<MultiSynResult> getMtvResult4CallBack(String correlateID, String localName,
            ElementInfoCallBack infoCallBack)
    {
        List<MultiSynResult> iList = new ArrayList<MultiSynResult>();
        File file = new File(localName);
        // A missing file yields an empty list rather than null.
        if (!file.exists()) {
            EPGSysLogger.error("can not load xml file :" + correlateID);
            return iList;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            Document document = XMLDom4jUtils.fromXML(fileInputStream, "UTF-8");
            Element rootElement = document.getRootElement();
            List<?> children = XMLDom4jUtils.children(rootElement, infoCallBack.getRootElement());
            for (Object child : children) {
                MultiSynResult xresult = new MultiSynResult();
                Element childElement = (Element)child;
                Element idElement = XMLDom4jUtils.child(childElement, infoCallBack.getChildElement());
                Element resultElement = XMLDom4jUtils.child(childElement, "result");
                String recordId = XMLDom4jUtils.getContent(idElement, true);
                String resultText = XMLDom4jUtils.getContent(resultElement, true);
                xresult.setrecordD(recordId);
                // Non-numeric result text throws NumberFormatException, which the catch below
                // logs. Results parsed before that element are still returned.
                xresult.setStatus(Integer.valueOf(resultText));
                iList.add(xresult);
            }
        }
        catch (Exception e) {
            EPGSysLogger.error("parse MTV xml File failed." + StringUtil.getStackTrace(e));
        }
        finally {
            CommonUtils.closeQuietly(fileInputStream);
        }
        return iList;
    }

    public String setThreadName()
    {
        return null;
    }

    private static boolean isInsideDir(File dir, File file)
    {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // A separator is appended to the base before the prefix test, so for base /a/MTV_BACK
            // a file in /a/MTV_BACK2 is rejected. An IOException while resolving paths also counts
            // as outside.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        }
        catch (IOException e) {
            return false;
        }
    }

    /**
     * ftp命令 底层方法
     * 
     * @param fileName
     * @param ftpinfo
     * @return
     */
    public static int ftpMtvFile(String fileName, String destDir, FtpInfo ftpinfo)
    {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [ftpTemplate]");
        }

        int status = 0;
        File file = null;
        InputStream input = null;
        OutputStream output = null;

        if (!isInsideDir(new File(destDir), new File(destDir + System.getProperty("file.separator") + fileName))) {
            EPGSysLogger.error("Invalid file name for MTV file.");
            return status;
        }

        FTPClient ftp = new FTPClient();
        try {

            ftp.connect(ftpinfo.getServer(), ftpinfo.getPort());
            ftp.login(ftpinfo.getUserName(), ftpinfo.getNserPassword());
            ftp.setRemoteVerificationEnabled(true);
            ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
            // The reply code checked is the one from the last command sent, setFileType, not from
            // connect or login alone.
            int reply = ftp.getReplyCode();
            if (!FTPReply.isPositiveCompletion(reply)) {
                ftp.disconnect();
                EPGSysLogger.error("Ftp to mtv error");
                return status;
            }
            String ftpPath = ftpinfo.getPath();
            // A null or root path becomes empty so the file name is used alone. A non-empty path
            // gets one trailing slash: "in" plus "r.xml" gives "in/r.xml".
            if (ftpPath == null || ftpPath.equals("/")) {
                ftpPath = "";
            }
            if (!ftpPath.endsWith("/") && ftpPath.length() > 0) {
                ftpPath = ftpPath + "/";
            }

            String filePath = ftpPath + ftpinfo.getFileName();
            // Converts the platform-encoded bytes into an ISO-8859-1 string; commons-net uses
            // ISO-8859-1 for the control channel by default, so those same bytes go to the server.
            filePath = new String(filePath.getBytes(), "iso-8859-1");
            ftp.remoteRetrieve(filePath);
            input = ftp.retrieveFileStream(filePath);

            file = new File(destDir);
            if (!file.exists()) {
                // mkdir creates only the last directory level; failure is only a warning, and the
                // FileOutputStream below then fails into the catch.
                boolean flag = file.mkdir();
                if (!flag) {
                    EPGSysLogger.warn("Make directory for MTV_BAK fail.");
                }
            }

            file = new File(destDir + System.getProperty("file.separator") + fileName);
            output = new FileOutputStream(file);
            if (input != null) {
                try {
                    Util.copyStream(input, output);
                    status = 1;
                }
                catch (Exception e) {
                    return status;
                }

                // After retrieveFileStream, completePendingCommand has to be called to read the
                // transfer-complete reply before the connection can be reused; on false the
                // session is logged out.
                if (!ftp.completePendingCommand()) {
                    ftp.logout();
                    ftp.disconnect();
                }
            }

        }
        catch (Exception e) {
            EPGSysLogger.error("Error occurred while ftp the template.\n" + e.getMessage());
            return status;
        }
        finally {
            if (input != null) {
                try {
                    input.close();
                }
                catch (IOException e) {
                    EPGSysLogger.error("Error occurred while ftp the template.\n" + StringUtil.getStackTrace(e));
                }
            }
            if (output != null) {
                try {
                    output.close();
                }
                catch (IOException e) {
                    EPGSysLogger.error("Error occurred while ftp the template.\n" + StringUtil.getStackTrace(e));
                }
            }
            if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                }
                catch (IOException ioe) {
                    EPGSysLogger.error("Error occurred while ftp the template.\n" + StringUtil.getStackTrace(ioe));
                }
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [ftpMTVfile]");
        }
        return status;
    }

    public static int sftpMtvFile(String correlateID, String resultFileURL)
    {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [sftpMtvFile]");
        }
        String subFtppath = resultFileURL.substring(resultFileURL.indexOf("://") + 3, (resultFileURL.length()));
        String[] addressLogin = subFtppath.split("@");
        String[] ipAndPort = addressLogin[1].split(":");
        String ip = ipAndPort[0];
        String port = ipAndPort[1].substring(0, ipAndPort[1].indexOf("/"));
        String[] nameAndPwd = addressLogin[0].split(":");
        String name = nameAndPwd[0];
        String password = nameAndPwd[1];
        String pathAndName = ipAndPort[1].substring(ipAndPort[1].indexOf("/"));
        int lastIndexOf = pathAndName.lastIndexOf("/");
        String pathString = pathAndName.substring(0, lastIndexOf);
        String fileName = pathAndName.substring(lastIndexOf + 1, (pathAndName.length()));
        MEMSFTP memSftp = new MEMSFTP();
        ChannelSftp sftp = memSftp.connect(ip, port, name, password, pathString);
        int status = 0;
        if (sftp != null) {
            String home = System.getProperty("appserver.home");
            StringBuffer absolutePathTemp = new StringBuffer(home.trim());
            absolutePathTemp.append(EPGConstants.FILE_SEPARATOR);
            absolutePathTemp.append("MTV_BACK").append(EPGConstants.FILE_SEPARATOR);
            String absolutePath = absolutePathTemp.toString();
            absolutePath = absolutePath + correlateID + ".xml";
            MEMSFTP tempSftp = new MEMSFTP();
            // Same containment check as parseMTVNotify; a rejected correlateID leaves status 0.
            if (!isInsideDir(new File(absolutePathTemp.toString()), new File(absolutePath))) {
                EPGSysLogger.error("Invalid correlateID for MTV file.");
            }
            else if (tempSftp.download(fileName, absolutePath, sftp)) {
                status = 1;
            }
        }
        memSftp.disconnect(sftp);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [sftpMTVfile]");
        }
        return status;

    }

    /**
     * Called by Spring after construction, so the timer thread already runs before the context is
     * set. The context is only read once opertorRep4MTV runs.
     */
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException
    {
        this.applicationContext = applicationContext;
    }

}
