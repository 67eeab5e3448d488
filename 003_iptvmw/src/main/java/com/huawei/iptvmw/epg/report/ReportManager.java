/*
 * Keeps one ReportSourceMgr per SRMS report address in a map guarded by synObj, so report traffic
 * can be routed by destination IP. init reads MdpIP and SRMS_DISPATCH_TYPE from EPGConfig and then
 * calls createReportLinks, which rebuilds the map: static mode holds a single entry for mdpIP,
 * dynamic mode one entry per memtable SRMS record whose status is not 0. updateReportLinks handles
 * later changes: it skips its first call, then in dynamic mode adds new SRMS, closes and drops
 * stopped or vanished ones, and passes the mdpIP entry's report thread to EPGServlet. Static mode
 * is left untouched by updateReportLinks.
 */
package com.huawei.iptvmw.epg.report;

import com.huawei.iptvmw.epg.bean.info.SrmsInfo;
import com.huawei.iptvmw.epg.memtable.MemTableManager;
import com.huawei.iptvmw.epg.servlet.EPGServlet;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.ResourceUtil;
import com.huawei.iptvmw.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 管理上报源，当srms的数量或IP有变化时需要动态变化
 *
 */
public final class ReportManager {

    /**
     * Created lazily under synObj by getInstance.
     */
    private static ReportManager instance = null;
    
    public static final String STATIC_SRMSDISPATCH = "0";
    public static final String DYNAMIC_SRMSDISPATCH = "1";
    /**
     * Guards singleton creation and the map in createReportLinks, updateReportLinks and
     * getReportSourceMgr.
     */
    private static Object synObj = new Object();
    private String mdpIP = null;
    private String srmsDispatchType = STATIC_SRMSDISPATCH;
    private Map<String,ReportSourceMgr> reportSourceMap = new HashMap<String,ReportSourceMgr>();
    /**
     * 0 until the first updateReportLinks call, which only sets it to 1; from the second call on,
     * the refresh runs.
     */
    private int refreshFlag = 0;
    /**
     * 初始化
     *
     */
    public void init(){
        mdpIP = EPGConfig.getInstance().getConfig("MdpIP");
        srmsDispatchType = EPGConfig.getInstance().getConfig("SRMS_DISPATCH_TYPE");
        // Any value other than "0" or "1", null included, falls back to static dispatch.
        if (!STATIC_SRMSDISPATCH.equals(srmsDispatchType) && !DYNAMIC_SRMSDISPATCH.equals(srmsDispatchType)) {
            srmsDispatchType = STATIC_SRMSDISPATCH;
        }
        // Without an MdpIP the error is printed and logged, and sysExit(-1) is called before any
        // link is created.
        if (StringUtil.isNullString(mdpIP)) {
            ResourceUtil.sysPrint("MDP IP is illegal.");
            EPGSysLogger.warn("MDP IP is illegal.");
            ResourceUtil.sysExit(-1);
        }
        createReportLinks();
    }
    
    public static ReportManager getInstance(){
        synchronized (synObj) {
            if(instance == null){
                instance = new ReportManager();
            }
            return instance;
        }
    }
    
    /**
       * SRMS IP上报源连接创建
       *
       */
    public void createReportLinks(){
        ReportSourceMgr reportMgr = null;
            //记录所有srms的MemTable
        Map<String, SrmsInfo> srmsMap = MemTableManager.getSrmsMap();
        SrmsInfo tmp_srmsTemp = null;
        Map.Entry<String, SrmsInfo> tmp_srmsentry = null;
        String tmp_srmsIP = null;
        synchronized (synObj) {
            // The map is rebuilt from scratch on each call, so entries from an earlier call are
            // dropped from it.
            this.reportSourceMap.clear();
            if(STATIC_SRMSDISPATCH.equals(srmsDispatchType)){
                if(EPGSysLogger.isDebug()){
                    EPGSysLogger.debug("epg system srmsDispatchType is static.");
                }
                    //使用静态的mdpIP
                reportMgr = ReportSourceMgr.getInstance();
                reportMgr.setMdpIP(mdpIP);
                reportMgr.init();
                reportSourceMap.put(mdpIP, reportMgr);
            }else if(DYNAMIC_SRMSDISPATCH.equals(srmsDispatchType)){
                if(EPGSysLogger.isDebug()){
                    EPGSysLogger.debug("epg system srmsDispatchType is dynamic.");
                }
                
                for(Iterator<Map.Entry<String, SrmsInfo>> srmsMap_iter=srmsMap.entrySet().iterator();srmsMap_iter.hasNext();){
                    tmp_srmsentry = srmsMap_iter.next();
                    tmp_srmsTemp = tmp_srmsentry.getValue();
                    tmp_srmsIP = tmp_srmsTemp.getSrmAddress();
                    // Status 0 means stopped, so that record gets no entry; a repeated address
                    // keeps only the manager created for its first running record.
                    if(0==tmp_srmsTemp.getSrmStatus()){
                        if(EPGSysLogger.isDebug()){
                            EPGSysLogger.debug("SRMS:"+tmp_srmsIP+" status is stopped!");
                        }
                            //创建的时候就不用管了
                    }else{
                            //未停止使用的srms
                        if(null == this.reportSourceMap.get(tmp_srmsIP)){
                                //是一个新srms记录
                            reportMgr = ReportSourceMgr.getInstance();
                            reportMgr.setMdpIP(tmp_srmsIP);
                            reportMgr.init();
                            reportSourceMap.put(tmp_srmsIP, reportMgr);
                        }
                    }
                }
                
                    //检查静态srmsMap
                if(null == this.reportSourceMap.get(mdpIP)){
                    EPGSysLogger.error("the staticsrmsDispatch IP is not in the DB table");
                }
                
                if(0 == reportSourceMap.size()){
                    EPGSysLogger.error("NO srms can be userd in the system.");
                }
            }else{
                // Reached only when srmsDispatchType was set through setSrmsDispatchType to
                // something other than 0 or 1, since init normalises it; the map is then left
                // empty.
                EPGSysLogger.error("SRMS_DISPATCH_TYPE IS SET errornum,it must be 0 or 1.");
            }
            
            if(EPGSysLogger.isDebug()){
                EPGSysLogger.debug("reportSourceMap size is "+reportSourceMap.size());
                for(String srmsIP : reportSourceMap.keySet()){
                    EPGSysLogger.debug("srms_"+srmsIP+"->"+reportSourceMap.get(srmsIP).getAlarmDetail());
                }
            }
        }
    }
    
    /**
      * 根据请求IP，获得对应的上报源
      *
      * @param destIP  SRMS的ip
      * @return ReportSourceMgr 上报源对象
      */
    public ReportSourceMgr getReportSourceMgr(String destIP){
        ReportSourceMgr tmp_rsm = null;
        synchronized (synObj) {
            // Returns null for an address with no entry, for example a stopped SRMS in dynamic
            // mode.
            tmp_rsm = this.reportSourceMap.get(destIP);
                //这里不做非空判断了，由上层保证
        }
        return tmp_rsm;
    }
    
    /**
      * 更新SRMS IP连接
      *
      */
    public void updateReportLinks(){
        // The first call is treated as covered by createReportLinks: it flips the flag and returns
        // without touching the map.
        if(0==refreshFlag){
            if(EPGSysLogger.isDebug()){
                EPGSysLogger.debug("refreshFlag is 0,not need refresh srms,use createReportLinks.");
            }
            refreshFlag = 1;
            return;
        }
        
        ReportSourceMgr reportMgr = null;
        //记录所有srms的MemTable
        Map<String, SrmsInfo> srmsMap = MemTableManager.getSrmsMap();
        SrmsInfo tmp_srmsTemp = null;
        Map.Entry<String, SrmsInfo> tmp_srmsentry = null;
        String tmp_srmsIP = null;
        synchronized (synObj) {
            // In static mode nothing is refreshed.
            if(DYNAMIC_SRMSDISPATCH.equals(srmsDispatchType)){
                if(EPGSysLogger.isDebug()){
                    EPGSysLogger.debug("[Enter updateReportLinks]");
                    EPGSysLogger.debug(queryReportManager());
                }
                
                // Same first pass as in createReportLinks, but without clearing the map, so
                // existing managers for running SRMS are kept as they are.
                for(Iterator<Map.Entry<String, SrmsInfo>> srmsMap_iter=srmsMap.entrySet().iterator();srmsMap_iter.hasNext();){
                    tmp_srmsentry = srmsMap_iter.next();
                    tmp_srmsTemp = tmp_srmsentry.getValue();
                    tmp_srmsIP = tmp_srmsTemp.getSrmAddress();
                    if(0==tmp_srmsTemp.getSrmStatus()){
                        if(EPGSysLogger.isDebug()){
                            EPGSysLogger.debug("SRMS:"+tmp_srmsIP+" status is stopped!");
                        }
                            //删除
                        reportMgr = this.reportSourceMap.get(tmp_srmsIP);
                        if(null != reportMgr){
                            reportMgr.closeCommuSocket();
                            reportSourceMap.remove(tmp_srmsIP);
                        }
                    }else{
                            //未停止使用的srms
                        if(null == this.reportSourceMap.get(tmp_srmsIP)){
                                //是一个新srms记录
                                    reportMgr = ReportSourceMgr.getInstance();
                                    reportMgr.setMdpIP(tmp_srmsIP);
                            reportMgr.init();
                            reportSourceMap.put(tmp_srmsIP, reportMgr);
                        }
                    }
                }
                // Second pass: an entry survives only if some memtable record with status exactly
                // 1 has the same address. Example: map {A, C}, memtable holds A with status 1 and
                // no record for C, so C is closed and dropped while A stays.
                int tmp_srms_flag = 0;
                SrmsInfo tmp_srms_temp2 = null;
                Map.Entry<String, ReportSourceMgr> re_srmsentry = null;
                for(Iterator<Map.Entry<String, ReportSourceMgr>> srmsMap_iter=reportSourceMap.entrySet().iterator();srmsMap_iter.hasNext();){
                    re_srmsentry = srmsMap_iter.next();
                    tmp_srmsIP = re_srmsentry.getKey();
                    tmp_srms_flag = 0;
                    for(Iterator<Map.Entry<String, SrmsInfo>> srmsMap_iter2=srmsMap.entrySet().iterator();srmsMap_iter2.hasNext();){
                        tmp_srms_temp2 = srmsMap_iter2.next().getValue();
                        if((1==tmp_srms_temp2.getSrmStatus())
                            && tmp_srmsIP.equals(tmp_srms_temp2.getSrmAddress())){
                            tmp_srms_flag = 1;
                            break;
                        }
                    }
                    
                    if(0==tmp_srms_flag){
                        reportSourceMap.get(tmp_srmsIP).closeCommuSocket();
                        // Removal goes through the iterator so the ongoing iteration over
                        // reportSourceMap stays valid.
                        srmsMap_iter.remove();
                        if(EPGSysLogger.isDebug()){
                            EPGSysLogger.debug("remove srms:"+tmp_srmsIP+"from reportSourceMap.");                         
                        }
                    }
                }
                
                    //检查静态srmsMap
                if(null == this.reportSourceMap.get(mdpIP)){
                    EPGSysLogger.error("the staticsrmsDispatch IP is not in the DB table");
                }else{
                    // After the refresh, EPGServlet is pointed at the report thread of the manager
                    // for mdpIP.
                    EPGServlet.setReportThd(reportSourceMap.get(mdpIP).getReportThread());
                }
                
                if(0 == reportSourceMap.size()){
                    EPGSysLogger.error("NO srms can be userd in the system.");
                }
                if(EPGSysLogger.isDebug()){
                    EPGSysLogger.debug("[Exit updateReportLinks]");
                    EPGSysLogger.debug(queryReportManager());
                }
            }
        }
    }

    public String getSrmsDispatchType() {
        return srmsDispatchType;
    }

    /**
     * No validation here; createReportLinks treats any value other than 0 or 1 as the error case.
     */
    public void setSrmsDispatchType(String srmsDispatchType) {
        this.srmsDispatchType = srmsDispatchType;
    }

    public String getMdpIP() {
        return mdpIP;
    }

    public void setMdpIP(String mdpIP) {
        this.mdpIP = mdpIP;
    }
    
    /**
     * Lists the map size followed by each entry's alarm detail, one per line; updateReportLinks
     * calls it while holding synObj.
     */
    public String queryReportManager(){
        StringBuffer sb = new StringBuffer();
        
        sb.append("ReportManager size:"+reportSourceMap.size());
        sb.append("\n");
        for(String destip : reportSourceMap.keySet()){
            sb.append(reportSourceMap.get(destip).getAlarmDetail());
            sb.append("\n");
        }
        return sb.toString();
    }
}
