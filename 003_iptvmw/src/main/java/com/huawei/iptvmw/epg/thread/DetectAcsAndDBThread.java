/*
 * Runs forever as a singleton that periodically re-probes ACS servers marked abnormal and moves
 * each one back to the normal set once it answers. Each cycle checks two IP-to-port maps held by
 * EPGControlParam: the abnormal ACS map, probed with a dummy user authentication, and the separate
 * abnormal map, probed with a dummy user content query. Both are skipped while the MEM status is
 * non-zero. Each entry gets its own pooled task that tries up to three times, and the loop sleeps
 * acsDbCheckInterval between cycles; both intervals and the dummy requests are set once in the
 * static initializer.
 */
package com.huawei.iptvmw.epg.thread;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationResp;
import com.huawei.xtvmw.commons.lang.ThreadUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 周期检测异常的ACS及DB,恢复后将其移回正常区
 */
public final class DetectAcsAndDBThread implements Runnable {
    /**
     * 服务不可用时检测的时间间隔
     */
    private static long failCheckInterval = 5 * 1000l;
    
    /**
     * 检测DB,ACS间隔
     */
    private static long acsDbCheckInterval = 120 * 1000;
    
    /**
     * Fixed dummy requests built once and reused by every probe; only the result code of the reply
     * is examined.
     */
    private static UserAuthenticationReq mockUserAuthenticationReq = null;
    
    private static QueryUserContentReq mockQueryUserContentReq = null;
    
    private static DetectAcsAndDBThread instance = new DetectAcsAndDBThread();

    /**
     * Outcomes of detectBackSystemStatus; only ACS_DB_OK makes the caller restore a server, and
     * both error values lead to a retry.
     */
    final private static int ACS_DB_OK = 0;

    final private static int ACS_EORROR = 1;

    final private static int DB_EORROR = 2;

    /**
     * 前一个状态
     */
    private static Map<String, Integer> preAcsDbStatusMap = new ConcurrentHashMap<String, Integer>();

    static {
        try {
            // Config values are in seconds and converted to ms, so 60 becomes 60000. Only a
            // NumberFormatException resets both intervals to the 5 s and 120 s defaults, even if
            // the first value was already read correctly.
            acsDbCheckInterval = Long.parseLong(EPGConfig.getInstance().getConfig(
                    "ACSStatusCheckInterval"));
            acsDbCheckInterval *= 1000l;
            failCheckInterval = RepositoryFactory.factory().getEpgParam().getCheckCycleForRefuse();
            failCheckInterval *= 1000l;
        } catch (NumberFormatException e) {
            EPGSysLogger.error("FAILCHECKINTERVAL, ACS_DBCHECKINTERVAL parameter formate error,"
                    + " and set defualt value for the two");
            failCheckInterval = 5 * 1000l;
            acsDbCheckInterval = 120 * 1000l;
        }

        mockUserAuthenticationReq = new UserAuthenticationReq();
        mockUserAuthenticationReq.setUserID("@@@@@@@@");
        mockUserAuthenticationReq.setAuthenticator("authenticator");
        mockUserAuthenticationReq.setPppoE("pppoE");
        mockUserAuthenticationReq.setStbType("stbType");
        mockUserAuthenticationReq.setStbVersion("stbVersion");
        mockUserAuthenticationReq.setFlowCode("0001");
        mockUserAuthenticationReq.setVersion(Version.getInstance().getVersionForAcs());

        mockQueryUserContentReq = new QueryUserContentReq();
        mockQueryUserContentReq.setUserID("@@@@@@@@");
        mockQueryUserContentReq.setType(2);
        mockQueryUserContentReq.setVersion(Version.getInstance().getVersionForEPG());
    }

    private DetectAcsAndDBThread() {
    }

    /**
     * 
    * 获取当前实例的方法
    * @return DetectAcsAndDBThread 返回值说明
     */
    public static DetectAcsAndDBThread getInstance() {
        return instance;
    }
    
    /**
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        while (true) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("DetectAcsAndDBThread start ...");
            }
            try {
                // The two groups are guarded separately, so an exception in the first still lets
                // the second run in the same cycle.
                if ((EPGControlParam.getAcsAbnormalMap() != null) 
                        && (EPGControlParam.getAcsAbnormalMap().size() > 0)) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("AcsAbnormalMap().size()>0, begin detect AcsAbnormalMap");
                    }
                    detectGroup(EPGControlParam.getAcsAbnormalMap());
                }
            } catch (InterruptedException e) {
                EPGSysLogger.fatal("DetectAcsAndDBThread error ...");
            } catch (ExecutionException e) {
                EPGSysLogger.error(e.getMessage());
            }

            try {
                HashMap acsSepAbnormalMap = EPGControlParam.getAcsSepAbnormalMap(); 
                if (needDetect(acsSepAbnormalMap)) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug(
                                "acsSepAbnormalMap().size()>0, begin detect acsSepAbnormalMap");
                    }
                    detectSepGroup(acsSepAbnormalMap);
                }
            } catch (InterruptedException e) {
                EPGSysLogger.fatal("DetectAcsAndDBThread error ...");
            } catch (ExecutionException e) {
                EPGSysLogger.error(e.getMessage());
            }
            // The pause counts from when tasks are submitted, not when they finish, because the
            // detect methods return without waiting for their tasks.
            ThreadUtils.silentSleep(acsDbCheckInterval);
        }

    }
    
    /**
     * A null or empty map means there is nothing to probe.
     */
    private boolean needDetect(HashMap abnormalMap) {
        return null != abnormalMap && abnormalMap.size() > 0;
    }
    
    /**
     * Starts one task per IP/port entry in a new cached pool and shuts the pool down, which lets
     * submitted tasks finish but returns at once; results are never taken from the completion
     * service.
     */
    private void detectSepGroup(final Map abnormalSepACS) 
        throws InterruptedException, ExecutionException {

        //当DB异常,则不检测Acs
        int dbStatus = EPGControlParam.getMemStatus();
        // A non-zero MEM status skips the whole group for this cycle, so its servers stay abnormal
        // until that status returns to 0.
        if (dbStatus != 0) {
            return;
        }
        ExecutorService exec = Executors.newCachedThreadPool();
        CompletionService<QueryUserContentResp> cService = 
                new ExecutorCompletionService<QueryUserContentResp>(exec);
        final Iterator iterator = abnormalSepACS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            final String acsIPkey = (String) entry.getKey();
            final String acsPort = (String) entry.getValue();
            cService.submit(new Callable<QueryUserContentResp>() {
                public QueryUserContentResp call() throws InterruptedException {
                    detectSepStatusThreeTimes(acsIPkey, acsPort);
                    return null;
                }
            }
            );
        }
        exec.shutdown();
    }
    
    private void detectSepStatusThreeTimes(String acsIP, String acsPort) 
        throws InterruptedException {
        if (EPGSysLogger.isInfo()) {
            StringBuffer sb = new StringBuffer();
            sb.append("try to connect acs = ").append(acsIP).append(" &&DB")
            .append(" Status for tranfer to NORMAL");
            EPGSysLogger.info(sb.toString());
        }
        //只要测试通过一次,就放入正常区
        for (int i = 0; i < 3; i++) {
            // Sleeps after every failed attempt, including the third: with failCheckInterval at
            // 5000 ms, a server that never answers holds its task for about 15 s plus call time.
            if (checkSepAcsStatus(mockQueryUserContentReq, acsIP, acsPort)) {
                removeSepAcs(acsIP, acsPort);
                break;
            }
            Thread.sleep(failCheckInterval);
        }
    }
    
    /**
     * 检测ACS的新业务接口
    * @return 返回值说明
    */
    private boolean checkSepAcsStatus(QueryUserContentReq req, String acsIP, 
            String acsPort) {
        // A null response counts as still down.
        QueryUserContentResp resp = 
                ACSClientFactory.getAcsClient(acsIP, acsPort).queryUserContent(req);
        if (null == resp) {
            return false;
        }
        int retCode = resp.getResult();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("FUNC [checkSepAcsStatus] retCode = " + retCode);
        }
        //是参数异常也算是故障恢复
        //100925462
        if (retCode == 100925462) {
            // Only this exact result code means recovery; every other code returns false.
            return true;
        }
        return false;
    }
    
    /**
     * Removes the entry from the separate abnormal map and logs the recovery at error level.
     */
    private void removeSepAcs(String acsIp, String acsPort) {
        EPGControlParam.removeAbnormalSepAcs(acsIp, acsPort);
        StringBuffer sb = new StringBuffer("SepACS :").append(acsIp).append(" &&")
        .append("SepDB").append(" Status tranfer to NORMAL");
        EPGSysLogger.error(sb.toString());
    }
    
    /**
     * 测试三次后端系统的连通性
     * @param acsIP
     * @param acsPort
     * @throws InterruptedException
     */
    protected void detectBackSystemStatusThreeTimes(String acsIP, String acsPort) 
            throws InterruptedException {
        int status = 0;
        // Key for preAcsDbStatusMap, with host and port joined by a slash: "acs1" and "8080" give
        // "acs1/8080".
        String key = acsIP + "/" + acsPort;
        if (EPGSysLogger.isInfo()) {
            StringBuffer sb = new StringBuffer();
            sb.append("try to connect acs = ").append(acsIP).append(" &&DB")
            .append(" Status for tranfer to NORMAL");
            EPGSysLogger.info(sb.toString());
        }
        //只要测试通过一次,就放入正常区
        for (int i = 0; i < 3; i++) {
            status = detectBackSystemStatus(mockUserAuthenticationReq, acsIP, acsPort);
            // repairAlarm reads the previous status before OK is stored, so this order matters;
            // the status map is concurrent because pool tasks write to it in parallel.
            if (ACS_DB_OK == status) {
                removeACS(acsIP, acsPort);
                repairAlarm(key);
                preAcsDbStatusMap.put(key, ACS_DB_OK);
                break;
            }
            Thread.sleep(failCheckInterval);
        }
    }
    
    private void removeACS(String acsIP, String acsPort) {
        EPGControlParam.removeAbnormalAcs(acsIP, acsPort);
        StringBuffer sb = new StringBuffer();
        sb.append("ACS ").append(acsIP).append(" &&")
        .append("DB").append(" Status tranfer to NORMAL");
        EPGSysLogger.error(sb.toString());
    }
    
    /**
     * Maps the reply to one of three states: a null reply gives ACS_EORROR, the two listed result
     * codes give ACS_DB_OK, codes that EPGUtil classes as database errors give DB_EORROR, and
     * anything else gives ACS_EORROR.
     */
    private int detectBackSystemStatus(UserAuthenticationReq req, String acsIP, 
            String acsPort) {
        UserAuthenticationResp userAuthRsp = 
                ACSClientFactory.getAcsClient(acsIP, acsPort).userAuthenticate(req);
        int rspCode = ACS_DB_OK;
        if (null == userAuthRsp) {
            rspCode = ACS_EORROR; 
        } else {
            rspCode = userAuthRsp.getResult();
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("FUNC [DetectAcsAndDBThread] rspCode = " + rspCode);
            }
            if (33620481 == rspCode
                    || 67174404 == rspCode) {
                rspCode = ACS_DB_OK;
            } else if (EPGUtil.isDBException(rspCode)) {
                rspCode = DB_EORROR; 
            } else {
                rspCode = ACS_EORROR; 
            }
        }
        return rspCode;
    }
    
    private void repairAlarm(String key) {
        Integer preAcsDbStatus = preAcsDbStatusMap.get(key);
        if (null != preAcsDbStatus && !Integer.valueOf(ACS_DB_OK).equals(preAcsDbStatus)) {
                int uoaResult = -1;
                if (0 == uoaResult) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("DetectAcsAndDBThread.java: successful in sending UOA fault alarm");
                    }
                } else {
                    EPGSysLogger.error("DetectAcsAndDBThread.java: UOA fault alarm error");
                }
            }
        
    }
    
    /**
     * Same submission pattern as detectSepGroup, but each task runs the authentication probe; the
     * caller does not wait for the probes to finish.
     */
    private void detectGroup(final Map abnormalACS) 
            throws InterruptedException, ExecutionException {

        //当DB异常,则不检测Acs
        int dbStatus = EPGControlParam.getMemStatus();
        if (dbStatus != 0) {
            return;
        }
        ExecutorService executor = Executors.newCachedThreadPool();
        CompletionService<UserAuthenticationResp> ecs = 
                new ExecutorCompletionService<UserAuthenticationResp>(executor);
        final Iterator iterator = abnormalACS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            final String acsIPkey = (String) entry.getKey();
            final String acsPort = (String) entry.getValue();
            // Each task returns null; its effect is the map update done inside
            // detectBackSystemStatusThreeTimes.
            ecs.submit(
                    new Callable<UserAuthenticationResp>() {
                        public UserAuthenticationResp call() throws InterruptedException {
                            detectBackSystemStatusThreeTimes(acsIPkey, acsPort);
                            return null;
                        }
                    }
            );
        }
        executor.shutdown();
    }

    
}
