/*
 * Keeps the EPG's process-wide fallback state and decides, per request, whether to take the
 * fallback path or the normal one. Failure counters rise until a configured maximum, then flip a
 * status flag to 1. The flip sends mail and a UOA fault alarm, and a recovery call sends a repair
 * alarm. Each ACS address has its own counter that, once over its threshold, puts the address in
 * an abnormal map. isRefuseState, isSepRefuseState and isBusinessPass read these flags and maps,
 * and isValidateUser checks a set-top-box identity hash against the configured share-key
 * algorithm. All state is static and each piece has its own lock object.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientIF;
import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.email.MailCfgInfo;
import com.huawei.iptvmw.epg.util.email.MailCfgReader;
import com.huawei.iptvmw.epg.util.email.MailSenderInfo;
import com.huawei.iptvmw.epg.util.email.SimpleMailSender;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.util.EncryptUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.repository.inf.RepositoryEntry;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

public final class EPGControlParam {
    
    /**
     * Used only by isSpecialShareKey. Because matches() must cover the whole string, the key must
     * consist entirely of lowercase-then-uppercase letter pairs, such as "aAbB".
     */
    static Pattern pattern = Pattern.compile("([a-z][A-Z])+");
    
    /**
     * Algorithm codes compared against the configured share-key algorithm. With "0" isValidateUser
     * tries codes 1, 2 and 3 in turn, and with "4" it skips the check entirely.
     */
    private static final String ARITHMETIC0 = "0";
    
    private static final String ARITHMETIC1 = "1";
    
    private static final String ARITHMETIC2 = "2";
    
    private static final String ARITHMETIC3 = "3";
    
    private static final String ARITHMETIC4 = "4";
    
    /**
     * Value 0 means normal and 1 means the EPG is in the fallback state. Write it through
     * setMemStatus so that the repository's fd limit follows it.
     */
    private static int memStatus = 0;
    
    /**
     * Value 1 marks the multi-screen fallback state. setMultiStatusToError sets it and
     * resumeMultiStatus clears it.
     */
    private static int multiStatus = 0;
    
    /**
     * Failures counted toward itvMaxErrorNum. setMultiStatus increments it and resumeMultiStatus
     * resets it.
     */
    private static int multiTryCount = 0;
    
    /**
     * Read and trimmed once, at class load. It gates the add and clear methods for abnormal ACSs.
     * isRefuseState and isSepRefuseState read the same setting again on every call instead.
     */
    private static String isBussinessPass = CommonUtil.getDataSource().getSystemParam().getIsBussinessPass().trim();
    
    /**
     * Guards writes to acsClientMap. Reads through getAcsClientMap do not take it.
     */
    private static Object objLock = new Object();
    
    /**
     * Guards acsAbnormalMap in addAbnormalAcs, removeAbnormalAcs, removeAllAbnormalAcs and
     * isAbnormalAcs.
     */
    private static Object acsLock = new Object();
    
    /**
     * Guards acsSepAbnormalMap in the same way that acsLock guards acsAbnormalMap.
     */
    private static Object sepAcsLock = new Object();
    
    /**
     * Guards the read-increment-write of acsAbnormalCount in isAddAbnormal, along with its resets
     * and its dump.
     */
    private static Object acsCountLock = new Object();
    
    private static Object sepAcsCountLock = new Object();
    
    /**
     * Serialises a status change together with the repository fd-limit change that goes with it.
     */
    private static Object memStatusLock = new Object();
    
    /**
     * Makes the check-then-increment and the status flip in setMultiStatus atomic with respect to
     * resumeMultiStatus.
     */
    private static Object multiSatusLock = new Object();
    
    /**
     * Guards the compare-and-increment in isSetMemStatusToError and the reset in
     * clearAuthenticateCount.
     */
    private static Object authecticateCountLock = new Object();
    
    private static int authenticateCount = 0;
    
    private static Map<String, ACSClientIF> acsClientMap = new HashMap<String, ACSClientIF>();
    
    /**
     * Maps ACS IP to port and is keyed by IP alone. A second port for the same IP overwrites the
     * stored port, and removal by IP drops it.
     */
    private static Map acsAbnormalMap = new HashMap();
    
    private static Map acsSepAbnormalMap = new HashMap();
    
    /**
     * Supplies the mail configuration entries and builds the messages for a chosen entry. Both
     * alarm-mail paths use it.
     */
    private static MailCfgReader converter = new MailCfgReader();
    
    /**
     * Maps the key "ip/port" to an Integer failure count, kept for isAddAbnormal.
     */
    private static Map acsAbnormalCount = new HashMap();
    
    private static Map sepAcsAbnormalCount = new HashMap();
    
    private static MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(EPGControlParam.class);
    
    /**
     * Every member is static, so the class is never instantiated.
     */
    private EPGControlParam() {
    }
    
    /**
     * Dumps every counter as " key = ip/port value = n" under the count lock. The order follows
     * HashMap iteration and is unspecified, and an empty map gives "".
     */
    public static String getAcsAbnormalCount() {
        synchronized (acsCountLock) {
        Iterator it = acsAbnormalCount.keySet().iterator();
        StringBuffer sb = new StringBuffer();
        while (it.hasNext()) {
            String key = (String) it.next();
            Integer value = (Integer) acsAbnormalCount.get(key);
            sb.append(" key = " + key);
            sb.append(" value = " + value);
        }
        return sb.toString();
        }
    }
    
    public static String getSepAcsAbnormalCount() {
        synchronized (sepAcsCountLock) {
        Iterator it = sepAcsAbnormalCount.keySet().iterator();
        StringBuffer sb = new StringBuffer();
        while (it.hasNext()) {
            String key = (String) it.next();
            Integer value = (Integer) sepAcsAbnormalCount.get(key);
            sb.append(" key = " + key);
            sb.append(" value = " + value);
        }
        return sb.toString();
        }
    }
    
    /**
     * Read without a lock, so a caller may see a value that is one step stale.
     */
    public static int getAuthenticateCount() {
        return authenticateCount;
    }
    
    private static void setAuthenticateCount(int count) {
        authenticateCount = count;
    }

    /**
     * Counts one authentication failure and enters the fallback state once the count reaches
     * maxAuthErrorNum. For example, with a maximum of 3 and a normal status, the calls bring the
     * count to 1, 2 and 3, and the third call also triggers setMemStatusToError. With a maximum of
     * 0 the first call flips the status at once without counting. Once memStatus is 1, both
     * conditions are false and further calls do nothing.
     */
    public static void isSetMemStatusToError() {
        EPGParam epgParm = CommonUtil.getDataSource().getEpgParam();      
        int maxAuthenticateErrorNum = epgParm.getMaxAuthErrorNum();          
        synchronized (authecticateCountLock) {
            if ((getAuthenticateCount() < maxAuthenticateErrorNum) && (getMemStatus() == 0)) {
                authenticateCount ++;
                if (EPGSysLogger.isDebug())
                    EPGSysLogger.debug("EPG's status is normal," +
                        "and this EPG's abnormal_authenticate_count is less than system's " +
                        "maxAuthenticateErrorNum,just add one abnormal_authenticate_count.");
            }
            // This is a separate if, not an else, so the increment that reaches the maximum
            // triggers the error in the same call.
            if ((getAuthenticateCount() >= maxAuthenticateErrorNum) && 
                    (getMemStatus() == 0)) {
                if (EPGSysLogger.isDebug())
                    EPGSysLogger.debug("EPG's status is Normal_Status,and this EPG's" +
                        " abnormal_authenticate_count has achieved system's maxAuthenticateErrorNum," +
                        " begin to set EPG's status to BusinessPass_Status.");
                setMemStatusToError();
            }
        }
    }
    
    /**
     * Enters the fallback state, then raises both alarms. The status is set first, so a failure in
     * the mail or the UOA call cannot leave the EPG marked normal. This method is public and does
     * not check the current status, so calling it again sends the alarms again.
     */
    public static void setMemStatusToError() {
        setMemStatus(1);
        
        /****发送邮件告警****/
        MailCfgInfo currentInfo = null;
        try
        {            
            currentInfo = getMailCfgInfo();
                    
            // With no config entry whose segment is "EPG", no mail is sent, but the error log and
            // the UOA alarm below still run.
            if (null != currentInfo) {                
                MailSenderInfo[] contents = null;
                contents = converter.getMailInfo(currentInfo);
                 
                for (MailSenderInfo info : contents)
                {      
                    // Prefixes each subject with the EPG id so that recipients can tell which node
                    // raised the alarm.
                    info.setSubject("EpgId:" + getEpgId() + info.getSubject());
                    
                    boolean isOk = SimpleMailSender.sendTextMail(info);
                    if (!isOk)
                    {
                        EPGSysLogger.warn("Send eMail failed");
                    }
                    else 
                    {
                        EPGSysLogger.warn("Send eMail successful");
                    }   
                }                                 
            }                
        }
        catch (Exception e)
        {
            // Exceptions from reading the config or sending mail are only logged. Control
            // continues to the UOA alarm.
            EPGSysLogger.error(e.getMessage());
        }
        EPGSysLogger.error("ACS && DB Status tranfer to ERROR");
        /****end 发送邮件告警****/
        
        /****发送UOA nbi告警****/
        notConnectAcsAlarm();
    }
    
    private static MailCfgInfo getMailCfgInfo() throws URISyntaxException {
        // Returns the first config entry whose segment equals "EPG" ignoring case. It returns null
        // when there are no entries or none match.
        MailCfgInfo currentInfo = null;
        MailCfgInfo[] config = converter.getMailCfg();  
        if (null != config) {
            for (MailCfgInfo info : config) {
                if(info.getSegeMent().equalsIgnoreCase("EPG")){
                    currentInfo = info;
                    return currentInfo;
                }            
            }
        }
        return currentInfo;
    }
    
    /**
     * 两屏容灾的邮件配置
     * @return
     * @throws URISyntaxException
     */
    private static MailCfgInfo itvGetMailCfgInfo() throws URISyntaxException {
        // Same search as getMailCfgInfo, but for the "ITV" segment. sendAlarmMail uses it.
        MailCfgInfo currentInfo = null;
        MailCfgInfo[] config = converter.getMailCfg();  
        if (null != config) {
            for (MailCfgInfo info : config) {
                if(info.getSegeMent().equalsIgnoreCase("ITV")){
                    currentInfo = info;
                    return currentInfo;
                }            
            }
        }
        return currentInfo;
    }
    
    private static String getEpgId() {
        return ServiceHelp.getEpgId();
    }
    
    private static void notConnectAcsAlarm() {
        // Starts at 1 so that an exception in the UOA call counts as failure. Only a returned 0 is
        // logged as success.
        int uoaResult = 1;
        try {
            uoaResult = EPGUOAProxy.getDevUoaProxy().faultAlarm(
                    602010206L);
        } catch (Exception e) {
            EPGSysLogger.error(e.getMessage());
        }
        if (0 == uoaResult) {
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("DetectAcsAndDBThread.java: successful in sending UOA fault alarm");
        } else {
            EPGSysLogger.error("DetectAcsAndDBThread.java: UOA fault alarm error");
        }
    }
    
    /**
     * Leaves the fallback state on every call, whatever the prior status was. It restores the fd
     * limit through setMemStatus, zeroes the authentication counter so that counting restarts from
     * 0, and sends the repair alarm for the same alarm id that notConnectAcsAlarm raises.
     */
    public static void isSetMemStatusToNormal() {
        setMemStatus(0);
        EPGSysLogger.error("ACS && DB Status tranfer to NORMAL");
        clearAuthenticateCount();
        repareAlarm();
    }
    
    private static void repareAlarm() {
        // As in notConnectAcsAlarm, an exception leaves this at 1 and is reported as an error.
        int uoaResult = 1;
        try {
            uoaResult = EPGUOAProxy.getDevUoaProxy().repairAlarm(
                    602010206L);
        } catch (Exception e) {
            EPGSysLogger.error(e.getMessage());
        }
        if (0 == uoaResult) {
            if (EPGSysLogger.isDebug())
                EPGSysLogger
                        .debug("EPGControlParam.java: successful in sending UOA fault alarm for "
                                + "repairAlarm(Alarms.EPG_ENTER_BUSINESS_PASS)");
        } else {
            EPGSysLogger
                    .error("EPGControlParam.java: UOA fault alarm error  for "
                            + "repairAlarm(Alarms.EPG_ENTER_BUSINESS_PASS)");
        }
    }
    
    public static void clearAuthenticateCount() {
        // The unlocked test skips locking when the count is already zero.
        if (getAuthenticateCount() >0) {
            synchronized (authecticateCountLock) {
                setAuthenticateCount(0);
            }
        }
    }
    
    public static int getMemStatus() {
        return memStatus;
    }
    
    /**
     * Stores the status and sets the repository's max fds, to 0 when the status is 1 and to 50
     * when it is 0. Any other value is stored without touching the repository.
     */
    public static void setMemStatus(int memStatus) {
        synchronized (memStatusLock) {
            EPGControlParam.memStatus = memStatus;
            RepositoryEntry rep = (RepositoryEntry) RepositoryInf.Entry.getRepository();
            if (memStatus == 1) {
                rep.setMaxFds(0);
            } else if (memStatus == 0) {
                rep.setMaxFds(50);
            }
        }
    }

    
    public static int getMultiStatus() {
        return multiStatus;
    }
    
    /**
     * 第一次进入业务回退或者业务回退恢复后再次进入业务回退
     */
    public static void setMultiStatus() {
        // Counts one multi-screen failure and enters the multi-screen fallback state when the
        // count reaches itvMaxErrorNum. It works like isSetMemStatusToError: with a maximum of 2
        // the second call flips the status, and calls made while the status is 1 change nothing.
        EPGParam epgParm = CommonUtil.getDataSource().getEpgParam();
        int itvMaxErrorNum = epgParm.getItvMaxErrorNum();
        synchronized (multiSatusLock) {
            if ((getMultiTryCount() < itvMaxErrorNum) 
                    && (getMultiStatus() == 0)) {
                multiTryCount ++;
                if (EPGSysLogger.isDebug())
                    EPGSysLogger.debug("ITV's status is normal," +
                        "and this ITV's abnormal count is less than " +
                        "system's itvMaxErrorNum, just add one abnormal count.");
            }
            // This separate if lets the increment that reaches the maximum flip the state within
            // the same call.
            if ((getMultiTryCount() >= itvMaxErrorNum) && 
                    (getMultiStatus() == 0)) {
                if (EPGSysLogger.isDebug())
                    EPGSysLogger.debug("ITV's status is Normal_Status,and this ITV's abnormal count " +
                        "has achieved system's itvMaxErrorNum, begin to set ITV's status to BusinessPass_Status.");
                setMultiStatusToError();
            }
        }
    }
    
    
    public static void resumeMultiStatus() {
        // Always zeroes the try count. A repair alarm goes out only on a real 1-to-0 transition,
        // so a repeated resume sends no duplicate alarm. No recovery mail is sent.
        synchronized (multiSatusLock) {
            if (getMultiTryCount() >0) {
                multiTryCount = 0;
            }
            if (getMultiStatus() == 1) {
                multiStatus = 0;
                //恢复的时候发送恢复告警
                itvRepairAlarm();
            }
        }
    }
    
    
    public static int getMultiTryCount() {
        return multiTryCount;
    }
    
    public static ACSClientIF getAcsClientMap(String key) {
        // Unlocked read. It returns null for an unknown key.
        return acsClientMap.get(key);
    }
    
    public static void setAcsClientMap(String key, ACSClientIF value) {
        // Replaces any client already stored under the key.
        synchronized (objLock) {
            acsClientMap.put(key, value);
        }
    }
    
    public static HashMap getAcsAbnormalMap() {
        // Returns the shared map itself, so callers see later changes and must not modify it
        // without sepAcsLock or acsLock.
        return (HashMap) acsAbnormalMap;
    }

    public static HashMap getAcsSepAbnormalMap() {
        return (HashMap) acsSepAbnormalMap;
    }
    
    /**
     * Marks an ACS as abnormal for the separate path once its sep counter reaches sepMaxErrorNum.
     * Empty IP or port, or fallback disabled at class load, leaves every map untouched.
     */
    public static void addAbnormalSepAcs(String acsIp, String acsPort) {             
        if (!StringUtil.isNullString(acsIp)
                && !StringUtil.isNullString(acsPort)) {
            // Short-circuit evaluation means the counter advances only when fallback is enabled.
            // Each call that reaches isAddSepAbnormal counts one failure, even when the address is
            // already in the map.
            if ("1".equals(isBussinessPass) &&
                    isAddSepAbnormal(acsIp,acsPort)) {
                synchronized (sepAcsLock) {
                    acsSepAbnormalMap.put(acsIp, acsPort);
                    if (EPGSysLogger.isError()) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(" Add this ACS[").append(acsIp).append(":")
                                .append(acsPort).append("]");
                        sb.append(" to sep abnormal ACS queue.");
                        EPGSysLogger.error(sb.toString());
                    }
                }
            }
        }
    }
    
    public static void removeAbnormalSepAcs(String acsIp, String acsPort) {
        // Removes the entry by IP alone, then resets the "ip/port" counter so that the address
        // must fail sepMaxErrorNum times again before it returns.
        synchronized (sepAcsLock) {
            acsSepAbnormalMap.remove(acsIp);
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("Remove this ACS[" + acsIp
                        + "] from sep ACS abnormal queue.");
        }
        clearSepAcsCount(acsIp, acsPort);
    }
    
    public static void removeAllAbnormalSepAcs() {
        // Clears the map first and then every counter. The counters are cleared only when fallback
        // was enabled at class load.
        synchronized (sepAcsLock) {
            acsSepAbnormalMap.clear();
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("Remove all sep ACS from sep ACS abnormal queue.");            
        }
        clearAllSepAcsCount();
    }

    public static void addAbnormalAcs(String acsIp, String acsPort) {
        // Same flow as addAbnormalSepAcs, but against bussinessPassThreshold and the non-sep map
        // and counters.
        if (!StringUtil.isNullString(acsIp)
            && !StringUtil.isNullString(acsPort)) {
            if ("1".equals(isBussinessPass)
                    && isAddAbnormal(acsIp, acsPort)) {
                synchronized (acsLock) {
                    acsAbnormalMap.put(acsIp, acsPort);
                    if (EPGSysLogger.isError()) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(" Add this ACS[").append(acsIp).append(":")
                                .append(acsPort).append("]");
                        sb.append(" to abnormal ACS queue.");
                        EPGSysLogger.error(sb.toString());
                    }
                }
            }
        }
    }
    
    public static boolean isAddAbnormal(String acsIp, String acsPort) {
        // Counts one failure for the "ip/port" key and reports whether the count has reached the
        // threshold. With a threshold of 3 the calls yield 1 (false), 2 (false) and 3 (true), and
        // later calls stay at 3 (true) because the count is capped. With a threshold of 0 the
        // count stays 0 and the result is true on the first call.
        String key = acsIp + "/" + acsPort;
        int totalCount = 0;
        boolean result = false;
        int bussinessPassThread = CommonUtil.getDataSource().getEpgParam()
                .getBussinessPassThreshold();
        synchronized (acsCountLock) {
            Integer tempCount = (Integer) acsAbnormalCount.get(key);
            if (null != tempCount) {
                totalCount = tempCount.intValue();
            }
            // The cap keeps the stored count from growing past the threshold, so it cannot
            // overflow under repeated failures.
            if (totalCount < bussinessPassThread) {
                totalCount ++;
            }
            if (totalCount >= bussinessPassThread)
                result = true;
            else
                result = false;
            acsAbnormalCount.put(key, totalCount);
        }
        if (EPGSysLogger.isDebug()) {
            if (result) {
                EPGSysLogger.debug("ACS[" + acsIp + "]'s abnormal count["
                        + totalCount + "] is larger than BussinessPassThreshold["
                        + bussinessPassThread
                        + "],this ACS is abnormal from now on!");
            } else {
                EPGSysLogger.debug("ACS[" + acsIp + "]'s abnormal count["
                        + totalCount + "] is less than BussinessPassThreshold["
                        + bussinessPassThread + "],just add one abnormal count.");
            }
        }
        return result;
    }
    
    public static boolean isAddSepAbnormal(String acsIp, String acsPort) {
        // Same counting as isAddAbnormal, with sepMaxErrorNum and the sep counter map.
        String key = acsIp + "/" + acsPort;
        int totalCount = 0;
        boolean result = false;
        int sepMaxErrorNum = CommonUtil.getDataSource().getEpgParam()
                .getSepMaxErrorNum();
        synchronized (sepAcsCountLock) {
            Integer tempCount = (Integer) sepAcsAbnormalCount.get(key);
            if (null != tempCount) {
                totalCount = tempCount.intValue();
            }
            if (totalCount < sepMaxErrorNum) {
                totalCount ++;
            }
            if (totalCount >= sepMaxErrorNum)
                result = true;
            else
                result = false;
            sepAcsAbnormalCount.put(key, totalCount);
        }
        if (EPGSysLogger.isDebug()) {
            if (result) {
                EPGSysLogger.debug("ACS[" + acsIp + "]'s abnormal count["
                        + totalCount + "] is larger than " +
                        "sepBussinessPassThreshold [" + sepMaxErrorNum +
                        "],this ACS is sep abnormal from now on!");
            } else {
                EPGSysLogger.debug("ACS[" + acsIp + "]'s abnormal count["
                        + totalCount + "] is less than sepBussinessPassThreshold["
                        + sepMaxErrorNum + "],just add one abnormal count.");
            }
        }
        return result;
    }
    
    public static void clearSepAcsCount(String acsIp, String acsPort) {
        // Resets the counter to 0 rather than removing it. Nothing happens when fallback was
        // disabled at class load, when the IP or port is empty, or when the key has no count or a
        // count of 0.
        if ("1".equals(isBussinessPass)
                && !StringUtil.isNullString(acsIp)
                && !StringUtil.isNullString(acsPort)) {
            String key = acsIp + "/" + acsPort;
            Integer tempAcsCount = (Integer) sepAcsAbnormalCount.get(key);
            if (null != tempAcsCount) {
                if (tempAcsCount.intValue() > 0) {
                    // The read above happens outside the lock. The lock guards only the reset.
                    synchronized (sepAcsCountLock) {
                        sepAcsAbnormalCount.put(key, 0);
                        if (EPGSysLogger.isDebug())
                            EPGSysLogger.debug("Clear this ACS[" + key + "]'s sep abnormal count to zero");
                    }
                }
            }
        }
    }
  
    public static void clearAcsCount(String acsIp, String acsPort) {
        // Counterpart of clearSepAcsCount for the non-sep counters, with the same skip conditions.
        if ("1".equals(isBussinessPass)
                && !StringUtil.isNullString(acsIp)
                && !StringUtil.isNullString(acsPort)) {
            String key = acsIp + "/" + acsPort;
            Integer tempAcsCount = (Integer) acsAbnormalCount.get(key);
            if (null != tempAcsCount) {
                if (tempAcsCount.intValue() > 0) {
                    synchronized (acsCountLock) {
                        acsAbnormalCount.put(key, 0);
                        if (EPGSysLogger.isDebug())
                            EPGSysLogger.debug("Clear this ACS[" + key + "]'s abnormal count to zero");
                    }
                }
            }
        }
    }
    
    public static void removeAbnormalAcs(String acsIp, String acsPort) {
        // Removes the entry by IP alone, then resets its "ip/port" counter through clearAcsCount.
        synchronized (acsLock) {
            acsAbnormalMap.remove(acsIp);
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("Remove this ACS[" + acsIp
                        + "] from ACS abnormal queue.");
        }
        clearAcsCount(acsIp, acsPort);
    }
    
    public static void removeAllAbnormalAcs() {
        // Empties the abnormal map unconditionally. clearAllAcsCount clears the counters only when
        // fallback was enabled at class load.
        synchronized (acsLock) {
            acsAbnormalMap.clear();
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("Remove all ACS from ACS abnormal queue.");
        }
        clearAllAcsCount();
    }
    
    public static void clearAllAcsCount() {
        // Drops every key rather than zeroing each one, so the next failure for any address starts
        // again from 1.
        if ("1".equals(isBussinessPass)) {
            synchronized (acsCountLock) {                
                acsAbnormalCount.clear();
                if (EPGSysLogger.isDebug())
                    EPGSysLogger.debug("Clear all acsAbnormalCount.");
            }            
        }
    }
    
    public static void clearAllSepAcsCount() {
        if ("1".equals(isBussinessPass)) {
            synchronized (sepAcsCountLock) {
                sepAcsAbnormalCount.clear();
                if (EPGSysLogger.isDebug())
                    EPGSysLogger.debug("Clear all sepAcsAbnormalCount."); 
            }            
        }
    }    
    
    /**
     * 判断当前ACS是否在异常ACS队列中
     * @param acsIP
     * @return
     */
    public static boolean isAbnormalAcs(String acsIP) {
        // The lookup is by IP alone, so any port recorded for that IP makes the result true.
        synchronized (acsLock) {
        if (acsAbnormalMap.containsKey(acsIP)) {
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("This acs[" + acsIP
                        + "] is in abnormal ACS queue.");
            return true;
        }
        }
        return false;
    }
    
    public static boolean isAbnormalSepAcs(String acsIP) {
        synchronized (sepAcsLock) {
        if (acsSepAbnormalMap.containsKey(acsIP)) {
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("This acs[" + acsIP
                        + "] is in abnormal sep ACS queue.");
            return true;
        }
        }
        return false;
    }

    /**
     * Reads the value from the data source on every call, so configuration changes take effect
     * without a restart. The same holds for the getters that follow.
     */
    public static int getIsWriteVODRentCDR() {
        return CommonUtil.getDataSource().getSystemParam().getIswriteVODRentCDR();
    }
    
    public static int getIsArrangeChannel() {
        return CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel();
    }
    
    public static boolean isRefreshUserMemInfo() {
        return CommonUtil.getDataSource().getSystemParam().isRefreshMemUserInfo();
    }

    public static boolean isOnlineUserStatEnable() {
        // The value is compared as a string, so only a value that prints as "1" enables the
        // statistics.
        if("1".equals(String.valueOf(CommonUtil.getDataSource().getEpgParam().getOnlineUserStatEnable()))){
            return true;
        }else {
            return false;
        }
    }
    
    public static boolean isUserLiveChannelStatEnable() {
        // Unlike the check above, this compares the returned value directly to "1". It is true
        // only when the value equals the String "1".
        if("1".equals(CommonUtil.getDataSource().getEpgParam().getUserLiveChannelStatEnable())){
            return true;
        }else {
            return false;
        }
    }
    
    public static String getLayoutPositionName4OldData() {
        return CommonUtil.getDataSource().getSystemParam().getLayoutPositionName4OldData();
    }
    
    public static int getEncryptMode() {
        return CommonUtil.getDataSource().getSystemParam().getEncryptMode();
    }
    
    public static int getIsGetUnauthorizedChannel() {
        return CommonUtil.getDataSource().getSystemParam().getIsGetUnauthorizedChannel();
    }

    @ParamIdentity({"loginOccasion","acsIP","acsPort"})
    public static boolean isRefuseState(String loginOccasion, String acsIP,
            String acsPort) {
        // Rereads the fallback switch on every call. The first check is memStatus, loginOccasion
        // or an empty ACS address, through isMemRefuse, and the second is whether the IP is in the
        // abnormal ACS map. When the switch is not "1", the result is false whatever the state is.
        com.huawei.iptvmw.facade.bean.info.SystemParam system = CommonUtil.getDataSource().getSystemParam();
        if (EPGSysLogger.isDebug()) {
            String log =logBuilder.buildMethodLog("[isRefuseState]", new Object[]{loginOccasion, acsIP, acsPort});
            EPGSysLogger.debug(log);
        }

        if ("1".equals(system
                .getIsBussinessPass().trim())) {
            if(isMemRefuse(loginOccasion, acsIP, acsPort)){
                return true;
            }
            //判断是否是异常ACS,如果是异常ACS,则进行业务回退处理。
            if (isAbnormalAcs(acsIP)) {
                if (EPGSysLogger.isDebug())
                    EPGSysLogger
                            .debug("The acs got from userprofile is in abnormal acs queue,the next step will go through business pass process.");
                return true;
            }
        }
        if (EPGSysLogger.isDebug())
            EPGSysLogger
                    .debug("Everything is normal,the next step will go through normal process.");
        return false;
    }
    
    public static boolean isSepRefuseState(UserProfile userInfo) {
        // Unpacks the login occasion and ACS address from the profile, then applies the rules of
        // the three-argument overload.
        return isSepRefuseState(userInfo.getLoginOccasion(), 
                    userInfo.getACSIP(), userInfo.getACSPort());
    }   

    @ParamIdentity({"loginOccasion","acsIP","acsPort"})
    public static boolean isSepRefuseState(String loginOccasion, String acsIP,
            String acsPort) {
        if (EPGSysLogger.isDebug()) {
            String log =logBuilder.buildMethodLog("[isSepRefuseState]", new Object[] {loginOccasion, acsIP, acsPort});   
            EPGSysLogger.debug(log);
        }
        // Matches isRefuseState, except that the second check uses the sep abnormal map through
        // isAbnormalSepAcs.
        com.huawei.iptvmw.facade.bean.info.SystemParam system = CommonUtil.getDataSource().getSystemParam();
        if ("1".equals(system
                .getIsBussinessPass().trim())) {
            //判断memStatus是否为1,如果memStatus为1,或者loginStatus为1,则进行业务回退处理。
            if (isMemRefuse(loginOccasion,acsIP,acsPort)){
                return true;
            }
            //判断是否是异常ACS,如果是异常ACS,则进行业务回退处理。
            if (isAbnormalSepAcs(acsIP)) {
                if (EPGSysLogger.isDebug())
                    EPGSysLogger
                            .debug("The acs got from userprofile is in abnormal sep acs queue,the next step will go through business pass process.");
                return true;
            }         
        }         
        if (EPGSysLogger.isDebug())
            EPGSysLogger
                    .debug("Everything is normal,the next step will go to normal process.");
        return false;
    } 
    
    private static boolean isMemRefuse(String loginOccasion,String acsIP,
            String acsPort){
		//判断memStatus是否为1,如果memStatus为1,或者loginStatus为1,则进行业务回退处理。
		if (1 == getMemStatus()) {
		    if (EPGSysLogger.isDebug())
		        EPGSysLogger
		                .debug("EPG status is BusinessPass,the next step will go through business pass process.");
		    return true;
		} else if ("1".equals(loginOccasion)) {
		    if (EPGSysLogger.isDebug())
		        EPGSysLogger
		                .debug("User's loginStatus was BusinessPass,the next step will go through business pass process.");
		    return true;
		}

		if (CommonUtil.getDataSource().getSystemParam()
		        .getBossEnable() != 2) {
		    // 判断ACSIP和Port是否为空,如果为空,即无法选择去哪台ACS取数据,则进行业务回退处理。
		    if (StringUtil.isNullString(acsIP)
		            || StringUtil.isNullString(acsPort)) {
		        if (EPGSysLogger.isDebug())
		            EPGSysLogger
		                    .debug("ACSIP or port get from userprofile is empty,can't choose which acs to be get through,the next step will go through business pass process.");
		        return true;
		    }
		}
		return false;
    }

    /**
     * 
     * 方法功能描述：接口前判断是否回退
     * @param loginOccasion loginOccasion
     * @return boolean 是否回退
     */
    public static boolean isPass(String loginOccasion)
    {
        // Passes the literal strings "acsIP" and "acsPort", which are never empty. The result
        // therefore rests on memStatus, loginOccasion and whether the key "acsIP" is in the
        // abnormal map.
        boolean result = isRefuseState(loginOccasion, "acsIP", "acsPort");
        return result;
    }
    
    public static boolean isValidateUser(HttpServletRequest request) {
        // The result is true when the request is in the fallback state, when algorithm "4" is
        // configured, when the share key is a special key, or when the session's stbIdentityEncode
        // matches the hash for the configured algorithm. A null request or session yields false.
        boolean result = false;
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        UserProfile userProfile = new UserProfile(request);
        String loginOccasion = userProfile.getLoginOccasion(); 
        String acsIP = userProfile.getACSIP();
        String acsPort = userProfile.getACSPort();        
        String sharekeyArithmetic = epgParam.getSharekeyArithmetic();
        //匹配上回退验证的情况,或者开启了算法4,则不进行校验,直接认为请求合法
        if (isRefuseState(loginOccasion, acsIP, acsPort) || 
                ARITHMETIC4.equals(sharekeyArithmetic)) {
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("MEM_STATUS_ERROR or ARITHMETIC4 not chack validate user any all.");
            result = true;
            return result;  
        }
        if(null != request && null != request.getSession()){
            String stbIndetityEncodeStr = (String) request.getSession().getAttribute("stbIdentityEncode");
            String shareKey = epgParam.getShareKey();
            // The special-key test runs before the session cache is read, and its result is never
            // cached.
            boolean isSpecialKey = isSpecialShareKey(shareKey);
            //判断时候特殊key，就不校验了
            if(isSpecialKey){
                result = true;
                return result;
            }            
            //校验结果放在session里，不必重复校验
            Boolean isVaildUser = (Boolean)request.getSession().getAttribute("isVaildateUser");
            if(null == isVaildUser){
                String encode = null;
                // Algorithm "0" accepts any of algorithms 1, 2 and 3 and tries them in that order.
                // Each step runs only if the previous one failed.
                if(ARITHMETIC0.equals(sharekeyArithmetic)){
                    encode = generateEncodeByArithmetic(request, ARITHMETIC1);
                    if(null != encode){
                        if(encode.equals(stbIndetityEncodeStr)){
                            if (EPGSysLogger.isDebug()){
                                EPGSysLogger.debug("1==========encode" + encode);
                                EPGSysLogger.debug("1=========stbIndetityEncodeStr :" + stbIndetityEncodeStr);
                            }
                            result = true;
                        }           
                    }
                    if(!result){
                        encode = generateEncodeByArithmetic(request, ARITHMETIC2);
                        if(null != encode){
                            if(encode.equals(stbIndetityEncodeStr)){
                                if (EPGSysLogger.isDebug()){
                                    EPGSysLogger.debug("2==========encode" + encode);
                                    EPGSysLogger.debug("2=========stbIndetityEncodeStr :" + stbIndetityEncodeStr);
                                }
                                result = true;
                            }           
                        }                  
                    }
                    if(!result){
                        encode = generateEncodeByArithmetic(request, ARITHMETIC3);
                        if(null != encode){                    
                            if(encode.equals(stbIndetityEncodeStr)){
                                if (EPGSysLogger.isDebug()){
                                    EPGSysLogger.debug("3==========encode" + encode);
                                    EPGSysLogger.debug("3=========stbIndetityEncodeStr :" + stbIndetityEncodeStr);
                                }
                                result = true;
                            }           
                        }
                    }                                
                }else if(ARITHMETIC1.equals(sharekeyArithmetic)){
                    encode = generateEncodeByArithmetic(request, ARITHMETIC1); 
                    if(EPGSysLogger.isDebug()){
                        EPGSysLogger.debug("1==========encode" + encode);
                        EPGSysLogger.debug("1=========stbIndetityEncodeStr :" + stbIndetityEncodeStr);
                    }
                    if(null != encode){                    
                        if(encode.equals(stbIndetityEncodeStr)){
                            result = true;
                        }           
                    }
                }else if(ARITHMETIC2.equals(sharekeyArithmetic)){
                    encode = generateEncodeByArithmetic(request, ARITHMETIC2);
                    if(EPGSysLogger.isDebug()){
                        EPGSysLogger.debug("2==========encode" + encode);
                        EPGSysLogger.debug("2=========stbIndetityEncodeStr :" + stbIndetityEncodeStr);
                    }
                    if(null != encode){                    
                        if(encode.equals(stbIndetityEncodeStr)){
                            result = true;
                        }           
                    }
                }else if(ARITHMETIC3.equals(sharekeyArithmetic)){
                	encode = generateEncodeByArithmetic(request, ARITHMETIC3);
                    if(EPGSysLogger.isDebug()){
                        EPGSysLogger.debug("3==========encode" + encode);
                        EPGSysLogger.debug("3=========stbIndetityEncodeStr :" + stbIndetityEncodeStr);
                    }
                    if(null != encode){                    
                        if(encode.equals(stbIndetityEncodeStr)){
                            result = true;
                        }           
                    }
                }else if(ARITHMETIC4.equals(sharekeyArithmetic)){
                    if (EPGSysLogger.isDebug())
                        EPGSysLogger.debug("get Arithmetic[" + sharekeyArithmetic + "],not checkUser anyAll.");
                    result = true;
                }else{
                    if (EPGSysLogger.isDebug())
                        EPGSysLogger.debug("generateEncde failed.get unexpected Arithmetic[" + sharekeyArithmetic + "]");
                }
                // Caches the verdict, including "false" for a failed match, for the rest of the
                // session.
                request.getSession().setAttribute("isVaildateUser", Boolean.valueOf(result));
            }else{
                result = isVaildUser.booleanValue();
            }
            if (EPGSysLogger.isInfo())
                EPGSysLogger.info("sharekeyArithmetic:  " + sharekeyArithmetic + "  isValidUser: " + result);
        }else{
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("isValidateUser paramter request is null.");
        }      
        return result;
    }
    
    private static String generateEncodeByArithmetic(HttpServletRequest request, String arithmetic){
        // Returns null for any code other than "1", "2" or "3". Callers treat null as a mismatch.
        String result = null;
        String sessionId = request.getSession().getId();
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        String shareKey = epgParam.getShareKey();
        if(ARITHMETIC1.equals(arithmetic)){
            // Algorithm 1 hashes the session id directly followed by the share key.
            result = EncryptUtil.md5CodingBy163(sessionId + shareKey);
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("generateEncde by Arithmetic[" + arithmetic + "] is :[" + result + "]");
        }else if(ARITHMETIC2.equals(arithmetic)){
            UserProfile up = new UserProfile(request);
            String mac = up.getSTBMAC();        
            // Algorithm 2 takes Java's String.hashCode of session id, salt, share key and MAC. It
            // then hashes the decimal form of that int, which may start with "-" when the code is
            // negative.
            String enStr = sessionId + "ctc_iptv20_mdn_sqm" + shareKey + mac;
            int preEnStr = enStr.hashCode(); 
            result = EncryptUtil.md5CodingBy163(String.valueOf(preEnStr));    
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("generateEncde by Arithmetic[" + arithmetic +
                        "] and mac [" + mac + "] and hc [" + preEnStr + "]");
        }else if(ARITHMETIC3.equals(arithmetic)){
        	UserProfile up = new UserProfile(request);
            String mac = up.getSTBMAC(); 
        	// Algorithm 3 uses the same inputs as algorithm 2, each wrapped by fixed single
        	// letters ("G", "Z", "Y", "Y", "H"), so its hash differs from algorithm 2's even for
        	// identical inputs.
        	String _enStr = new StringBuilder().append("G")
        		.append(sessionId).append("Z")
        		.append("ctc_iptv20_mdn_sqm").append("Y")
        		.append(shareKey).append("Y")
        		.append(mac).append("H").toString();
        	int preEnStr = _enStr.hashCode(); 
            result = EncryptUtil.md5CodingBy163(String.valueOf(preEnStr));    
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("generateEncde by Arithmetic[" + arithmetic +
                        "] and mac [" + mac + "] and hc [" + preEnStr + "]");
        }else{
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("generateEncde failed.get unexpected Arithmetic[" + arithmetic + "]");
        }
        return result;
    }
    
    // 特殊key: 长度为偶数且不小于8, 由"小写字母+同一字母大写"成对组成
    private static boolean isSpecialShareKey(String shareKey){
        // A key qualifies when it has an even length of at least 8, matches the letter-pair
        // pattern and each pair is the same letter in two cases. For example, "aAbBcCdD"
        // lowercases to "aabbccdd", every pair matches, and the result is true. "aBcDeFgH" fits
        // the pattern but lowercases to "abcdefgh", and "a" != "b" returns false.
        boolean isSpecialKey = false;
        if(null != shareKey){
            if(shareKey.length() >= 8){
                if(shareKey.length() % 2 == 0){
                    Matcher m = pattern.matcher(shareKey);
                    boolean tempResult = m.matches();                  
                    if(tempResult){
                        char tempa;
                        char tempb;
                        // Lowercasing makes each pair comparable as one letter. The pattern
                        // already guarantees an even length, so charAt(i + 1) is always in range.
                        shareKey = shareKey.toLowerCase(Locale.getDefault());
                        for(int i = 0; i < shareKey.length(); i += 2){                       
                            tempa = shareKey.charAt(i);
                            tempb = shareKey.charAt(i + 1);
                            if(tempa != tempb){
                                return isSpecialKey;
                            }
                        }
                        isSpecialKey = true;
                    }        
                }
            }            
        }
        return isSpecialKey;
    }
    
    /**
     * 两屏容灾时发送UOA给NBI发送不通ACS告警
     */
    private static void itvNotConnectAcsAlarm() {
        // Raises the same alarm id as notConnectAcsAlarm, with a text payload encoded as GBK. Any
        // encoding or UOA exception is logged, and the result stays 1, which is reported as a
        // failure.
        int uoaResult = 1;
        try {
            String msg = "两屏容灾";
			uoaResult = EPGUOAProxy.getDevUoaProxy().faultAlarmByte(
                    602010206L, msg.getBytes("GBK"));
			if(EPGSysLogger.isDebug()){
            	EPGSysLogger.debug("alarmMsg: Itv is in businessPass.");
            }
        } catch (Exception e) {
            EPGSysLogger.error(e.getMessage());
        }
        if (0 == uoaResult) {
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("DetectAcsAndDBThread.java: successful in sending UOA fault alarm");
        } else {
            EPGSysLogger.error("DetectAcsAndDBThread.java: UOA fault alarm error");
        }
    }
    
    /**
     * 两屏容灾进行恢复时需发送恢复UOA给NBI
     */
    private static void itvRepairAlarm() {
        // Counterpart of itvNotConnectAcsAlarm: it sends the repair alarm for the same id with its
        // own GBK-encoded text.
        int uoaResult = 1;
        try {
            String msg = "两屏容灾恢复";
			uoaResult = EPGUOAProxy.getDevUoaProxy().repairAlarmByte(
                    602010206L, msg.getBytes("GBK"));
			if(EPGSysLogger.isDebug()){
            	EPGSysLogger.debug("alarmMsg: Itv is OK now.");
            }
        } catch (Exception e) {
            EPGSysLogger.error(e.getMessage());
        }
        if (0 == uoaResult) {
            if (EPGSysLogger.isDebug())
                EPGSysLogger
                        .debug("EPGControlParam.java: successful in sending UOA fault alarm for "
                                + "repairAlarm(Alarms.EPG_ENTER_BUSINESS_PASS)");
        } else {
            EPGSysLogger
                    .error("EPGControlParam.java: UOA fault alarm error  for "
                            + "repairAlarm(Alarms.EPG_ENTER_BUSINESS_PASS)");
        }
    }
    
    /**
     * 发送邮件告警
     */    
    private static void sendAlarmMail() {
        // Mails the recipients of the "ITV" config entry, with each subject prefixed by the EPG
        // id. Exceptions are logged and swallowed. The final error log runs in all cases.
        MailCfgInfo currentInfo = null;
        try
        {            
            currentInfo = itvGetMailCfgInfo();
                    
            if (null != currentInfo) {                
                MailSenderInfo[] contents = null;
                contents = converter.getMailInfo(currentInfo);
                 
                for (MailSenderInfo info : contents)
                {   
                    info.setSubject("EpgId:" + getEpgId() + info.getSubject());
                    
                    boolean isOk = SimpleMailSender.sendTextMail(info);
                    if (!isOk)
                    {
                        EPGSysLogger.warn("Send eMail failed");
                    }
                    else 
                    {
                        EPGSysLogger.warn("Send eMail successful");
                    }   
                }                                 
            }                
        }
        catch (Exception e)
        {
            EPGSysLogger.error(e.getMessage());
        }
        EPGSysLogger.error("ACS && DB Status tranfer to ERROR");
    }
    
    /**
     * 两屏容灾进入业务回退
     */
    public static void setMultiStatusToError(){
    	// Sets the flag without taking multiSatusLock itself. setMultiStatus calls it while
    	// holding that lock. Each call sends the mail and the UOA alarm again.
    	multiStatus = 1;
        EPGSysLogger.error("MultiStatus tranfer to ERROR");
        //发送邮件告警
        sendAlarmMail();
        
        //发送UOA nbi告警
        itvNotConnectAcsAlarm();
    }

    //EPG接口前的统一回退校验
    /**
     * 判断是否是回退方式
     * @return 是否回退
     */
    public static boolean isBusinessPass(String loginState,
                    String basicLoginState)
    {
        //判断两屏容灾是否回退
        //优先级TV和ITV的最高
        if(1 == EPGControlParam.getMultiStatus())
        {
            // The four checks run in order: multi-screen status, EPG status, then the user's TV
            // and ITV login states. The first one that holds returns true, so a higher-priority
            // state is logged even when a lower one also applies.
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("ITV is in businessPass status. return true.");
            }
            return true;
        }
        //判断EPG是否业务回退
        if(1 == EPGControlParam.getMemStatus())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("EPG is in businessPass status. return true.");
            }
            return true;
        }
        
        //判断用户TVAccount是否回退
        //判断TVAccount的状态是否为回退状态
        if ("1".equals(loginState))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("User is buniessPass login. return true.");
            }
            return true;
        }
        //判断用户的ITVAccount是否回退
        //判断itvAccount的状态是否为回退状态
        if ("1".equals(basicLoginState))
        {
            if (EPGSysLogger.isDebug()) 
            {
                EPGSysLogger.debug("ItvAccount of User is buniessPass login. return true.");
            }
            return true;
        }
        
        // Reached only when both global flags are 0 and neither login state is "1". A null login
        // state counts as not in fallback.
        return false;
    }
}
