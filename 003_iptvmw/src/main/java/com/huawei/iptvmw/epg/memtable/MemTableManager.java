/*
 * Keeps in-memory copies of database tables: srmservinfo rows keyed by srmid, a
 * servicegroupid-to-srmid map, a network-type policy table keyed by CapabilityInfo, and the last
 * heartbeat set per HMS address. update refreshes the two SRM maps in a double-buffered way: a
 * refresh builds a new map into a backup field when its needRefresh flag is positive, and
 * swapRefer publishes that backup as the live map only while the matching localNeedUpdate flag is
 * 1. The policy table loads lazily on first lookup, and heartbeat entries are read and written
 * under a lock on their map.
 */
package com.huawei.iptvmw.epg.memtable;

import com.huawei.iptvmw.dbengine.DAOUtils;
import com.huawei.iptvmw.epg.bean.info.SrmsInfo;
import com.huawei.iptvmw.epg.report.ReportManager;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGSQLPool;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.ResourceUtil;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class MemTableManager
{
    /**
     * Singleton instance, created on the first getInstance call under syncObj.
     */
    private static MemTableManager inst = null;

    private static Object syncObj = new Object();

    /**
     * Maps an HMS address to a two-element list: the time string of its last heartbeat and the set
     * it reported then.
     */
    private static Map HMSHeartbeatMap = new HashMap();

    /**
     * Keys are CapabilityInfo built from STB and user network type lists, values the policy string
     * from the third column; filled by refreshNetTypeDecision, read by getNetTypeDecision.
     */
    private static HashMap netCapabilityMap = new HashMap();

    /**
     * Set only after a complete load, so a load that throws is retried on the next lookup.
     */
    private static boolean isNetCapabilityInit = false;

    private static HashMap srmsMap = new HashMap();

    private static HashMap sgid2SrmsMap = new HashMap();

    /**
     * The four flags start at 1 so the first update both loads and publishes each map. A positive
     * needRefresh value asks for a reload; localNeedUpdate equal to 1 lets swapRefer publish.
     * Other code can raise them through the public fields or setters.
     */
    public int needRefreshSgIdSrms = 1;

    public int localNeedUpdateSgIdSrms = 1;

    public int needRefreshSrms = 1;

    public int localNeedUpdateSrms = 1;

    /**
     * Each refresh fills a local map and assigns it here only at the end, so readers of the live
     * maps never see a map being filled.
     */
    private static HashMap srmsbakMap = new HashMap();

    private static HashMap sgid2SrmsbakMap = new HashMap();

    private static EPGSQLPool epgSql = EPGSQLPool.getInstance();

    public static MemTableManager getInstance()
    {
        synchronized (syncObj)
        {
            if (inst == null)
            {
                inst = new MemTableManager();
            }

            return inst;
        }
    }

    /**
     * Order matters: both refreshes must finish before swapRefer, which is the step that publishes
     * their results. The instance lock keeps two updates from interleaving.
     */
    public synchronized void update()
    {
        this.updateSgIdAcs();
        this.updateSrmsInfo();
        this.swapRefer();
    }

    private void updateSrmsInfo()
    {
        if (this.needRefreshSrms > 0)
        {
            ResourceUtil.sysPrint("SrmsInfo refreshed begin "
                    + System.currentTimeMillis());

            // Flags change before the load: needRefreshSrms drops to 0 so the next cycle skips the
            // reload, localNeedUpdateSrms becomes 1 so the swap publishes; refreshSrmsInfo sets
            // both back on an SQL or naming failure.
            this.needRefreshSrms = 0;
            this.localNeedUpdateSrms = 1;
            this.refreshSrmsInfo();

            ResourceUtil.sysPrint("SrmsInfo refreshed end "
                    + System.currentTimeMillis());
        }

    }

    private synchronized void swapRefer()
    {
        this.swapSgIdAcsTable();
    }

    private void swapSgIdAcsTable()
    {
        // After assignment the live and backup fields share one map; the next refresh replaces the
        // backup field with a new map rather than changing the shared one, so the live map is not
        // altered.
        if (1 == this.localNeedUpdateSgIdSrms)
        {
            sgid2SrmsMap = sgid2SrmsbakMap;
            this.localNeedUpdateSgIdSrms = 0;
        }

        if (1 == this.localNeedUpdateSrms)
        {
            srmsMap = srmsbakMap;
            this.localNeedUpdateSrms = 0;

            // Report links are rebuilt only when a new srms map has just been published.
            ReportManager.getInstance().updateReportLinks();
        }
    }

    private void refreshSrmsInfo()
    {
        if (EPGSysLogger.isDebug() == true)
        {
            EPGSysLogger.debug("Enter func: MemTableManager#refreshSrmsInfo().");
        }

        ResultSet rs = null;

        Connection con = null;
        PreparedStatement stms = null;

        try
        {
        	Context context = null;
        	DataSource dataSource = null;
        	context = new InitialContext();
        	// The data source comes from a JNDI lookup; connection, statement and result set are
        	// closed in finally whatever path is taken.
        	dataSource = (DataSource)context.lookup("java:/comp/env/OracleDS");

            if (dataSource == null)
            {
                if (EPGSysLogger.isError() == true)
                {
                    EPGSysLogger.error("can't find dataSource of "
                            + "java:/comp/env/OracleDS" + ", return now!");
                }
                return;
            }

            con = dataSource.getConnection();

            String sql = "select srmid, address, srmport, srmstatus from  srmservinfo a";

            if (EPGSysLogger.isDebug() == true)
            {
                EPGSysLogger.debug("MemTableManager.refreshSgIdsrms SQL: "
                        + sql);
            }

            stms = con.prepareStatement(sql);
            rs = stms.executeQuery();
            HashMap tempMap = new HashMap();
            while (rs.next())
            {
                SrmsInfo srms = SrmsInfo.createSrmsInfoByResultSet(rs);
                // Rows with the same srmid overwrite each other, so the last one read is kept.
                tempMap.put(srms.getSrmid(), srms);
            }

            ResourceUtil.sysPrint("The total number of srmsid is "
                    + tempMap.size() + '.');
            // Assigned only after every row is read; on failure the previous backup map stays.
            srmsbakMap = tempMap;
        }
        catch (SQLException e)
        {
            // Restoring the flags makes the next update retry the load and keeps swapRefer from
            // publishing in this cycle.
            this.needRefreshSrms = 1;
            this.localNeedUpdateSrms = 0;
            
            StringBuffer sb = new StringBuffer();
            sb.append("Refresh the SgIdSrms Failed.");
            sb.append(e.toString());
            EPGSysLogger.error(sb.toString());

            ResourceUtil.printStack(e);
        }
        catch (NamingException e)
        {
            this.needRefreshSrms = 1;
            this.localNeedUpdateSrms = 0;
            e.printStackTrace();
        }
        finally
        {
            DAOUtils.closeSilent(con, stms, rs);
        }

        if (EPGSysLogger.isDebug() == true)
        {
            EPGSysLogger.debug("Exit func: MemTableManager#refreshSrmsInfo().");
        }
    }

    /**
     * Reports whether a connection can be obtained from the JNDI data source; the connection is
     * closed straight away, and any exception, including a failed lookup, yields false.
     */
    public static boolean isDbNormal()
    {
        Connection con = null;
        try
        {
        	Context context = null;
        	DataSource dataSource = null;
        	context = new InitialContext();
        	dataSource = (DataSource)context.lookup("java:/comp/env/OracleDS");

            if (dataSource != null)
            {
                con = dataSource.getConnection();
            }

            if (null != con)
            {
                return true;
            }

            return false;
        }
        catch (Exception ex)
        {
            return false;
        }
        finally
        {
            if (null != con)
            {
                DAOUtils.closeConnection(con);
            }
        }
    }

    //<editor-fold desc="GetSetMethods">
    public static HashMap getSgid2SrmsMap()
    {
        return sgid2SrmsMap;
    }

    public static void setSgid2SrmsMap(HashMap sgid2SrmsMap)
    {
        MemTableManager.sgid2SrmsMap = sgid2SrmsMap;
    }

    public static HashMap getSrmsMap()
    {
        return srmsMap;
    }

    public static void setSrmsMap(HashMap srmsMap)
    {
        MemTableManager.srmsMap = srmsMap;
    }

    public int getNeedRefreshSgIdSrms()
    {
        return this.needRefreshSgIdSrms;
    }

    public void setNeedRefreshSgIdSrms(int needRefreshSgIdSrms)
    {
        this.needRefreshSgIdSrms = needRefreshSgIdSrms;
    }

    public int getNeedRefreshSrms()
    {
        return this.needRefreshSrms;
    }

    public void setNeedRefreshSrms(int needRefreshSrms)
    {
        this.needRefreshSrms = needRefreshSrms;
    }

    public int getLocalNeedUpdateSrms()
    {
        return this.localNeedUpdateSrms;
    }

    public void setLocalNeedUpdateSrms(int localNeedUpdateSrms)
    {
        this.localNeedUpdateSrms = localNeedUpdateSrms;
    }

    public int getLocalNeedUpdateSgIdSrms()
    {
        return this.localNeedUpdateSgIdSrms;
    }

    public void setLocalNeedUpdateSgIdSrms(int localNeedUpdateSgIdSrms)
    {
        this.localNeedUpdateSgIdSrms = localNeedUpdateSgIdSrms;
    }
    //</editor-fold>

    /**
     * update the heartbeat info
     * @param hmsIp the hms ip
     * @param heartbeatSet the current heartbeat set
     * @return the entries of the previous heartbeat missing now, empty if
     *         the previous heartbeat timed out, null if there was none
     */
    public Set updateHMSHeartbeat(String hmsIp, Set heartbeatSet)
    {
        Set set = null;
        String time = null;
        List list = null;
        String currTime = StringDateUtil
                .getTodaytimeString("YYYYMMHHhhmmss");
        List memlist = null;

        // Reading the previous entry and storing the new one under one lock gives each caller for
        // an address a consistent previous entry.
        synchronized (HMSHeartbeatMap)
        {
            list = (ArrayList) HMSHeartbeatMap.get(hmsIp);
            if (null != list)
            {
                time = (String) list.get(0);
                // Cloned because the stored set is the caller's earlier set object, which the
                // removals below must leave unchanged.
                set = (HashSet) ((HashSet) list.get(1)).clone();
            }

            memlist = new ArrayList();
            memlist.add(currTime);
            memlist.add(heartbeatSet);
            HMSHeartbeatMap.put(hmsIp, memlist);
        }
        
        if((null != time) && (null != set))
        {
            // The previous time plus the configured timeout is compared with now as numbers; once
            // that deadline has passed the old heartbeat counts as expired and an empty set is
            // returned.
            if(Long.parseLong(StringDateUtil.adjustSecond(time, EPGConfig.getInstance().getHMSTimeoutInterval())) < Long.parseLong(currTime))
            {
                set.clear();
            }
            else
            {
                // Example: previous {a, b, c}, current {b, c}, within the timeout: the result is
                // {a}, the entries that disappeared. The first call for an address returns null.
                set.removeAll(heartbeatSet);
            }
        }

        return set;
    }

    /**
     * Static synchronized, so it shares the class lock with getNetTypeDecision and a lookup cannot
     * run while this method is filling the table.
     */
    protected static synchronized void refreshNetTypeDecision()
    {
        Connection con = null;
        Statement stms = null;
        ResultSet rs = null;
        String sql = null;
        try
        {
            con = DAOUtils.getDBConnection();
            stms = con.createStatement();

            sql = EPGSQLPool.getInstance().getSQL(
                    "MemTableManager.loadNetTypePriority");

            rs = stms.executeQuery(sql);
            String stbNetType = null;
            String userNetType = null;
            String policy = null;
            CapabilityInfo info = null;
            while (rs.next())
            {
                stbNetType = rs.getString(1);
                userNetType = rs.getString(2);

                // A column that StringUtil.isNullString flags becomes "", so split yields [""],
                // the same key getNetTypeDecision builds for an empty argument.
                if (StringUtil.isNullString(stbNetType) == true)
                {
                    stbNetType = "";
                }

                if (StringUtil.isNullString(userNetType) == true)
                {
                    userNetType = "";
                }

                policy = rs.getString(3);

                info = new CapabilityInfo(stbNetType.split(";"),
                        userNetType.split(";"));

                // The map is not cleared first: a row with an equal key replaces the earlier
                // policy, and keys from earlier loads remain.
                netCapabilityMap.put(info, policy);
            }

            isNetCapabilityInit = true;

        }
        catch (Exception ex)
        {        	
            EPGSysLogger.error("SQL Excecute  Failed! ");

            ResourceUtil.printStack(ex);
        }
        finally
        {
            DAOUtils.closeSilent(con, stms, rs);
        }
    }

    /**
     * Returns the policy for semicolon-separated STB and user network types, loading the table on
     * first use. When StringUtil.isNullString flags both, "Cable" is returned without a lookup; a
     * key not in the table gives null. Example: "IP;Cable" with an empty user type matches a row
     * stored as "Cable;IP" with an empty user column, because order is ignored.
     */
    public static synchronized String getNetTypeDecision(String stbNetType, String userNetType)
    {
        if (!isNetCapabilityInit)
        {
            refreshNetTypeDecision();
        }

        //Capability not set for stb and user, return cable as default network
        if ((StringUtil.isNullString(stbNetType) == true)
                && (StringUtil.isNullString(userNetType) == true))
        {
            return "Cable";
        }

        if (StringUtil.isNullString(stbNetType) == true)
        {
            stbNetType = "";
        }

        if (StringUtil.isNullString(userNetType) == true)
        {
            userNetType = "";
        }

        CapabilityInfo info = new CapabilityInfo(stbNetType.split(";"),
                userNetType.split(";"));

        if (netCapabilityMap.containsKey(info))
        {
            return (String) netCapabilityMap.get(info);
        }

        return null;
    }

    private void updateSgIdAcs()
    {
        if (this.needRefreshSgIdSrms > 0)
        {
            ResourceUtil.sysPrint("SgIdSrms refreshed begin "
                    + System.currentTimeMillis());

            this.needRefreshSgIdSrms = 0;
            this.localNeedUpdateSgIdSrms = 1;
            this.refreshSgIdSrms();

            ResourceUtil.sysPrint("SgIdSrms refreshed end "
                    + System.currentTimeMillis());
        }
    }

    private void refreshSgIdSrms()
    {
        if (EPGSysLogger.isDebug() == true)
        {
            EPGSysLogger.debug("Enter func: MemTableManager#refreshSgIdSrms().");
        }

        ResultSet rs = null;

        Connection con = null;
        Statement stms = null;

        try
        {
        	
        	Context context = null;
        	DataSource dataSource = null;
        	context = new InitialContext();
        	dataSource = (DataSource)context.lookup("java:/comp/env/OracleDS");
        	
            if (dataSource == null)
            {
                if (EPGSysLogger.isError() == true)
                {
                    EPGSysLogger.error("can't find dataSource of "
                            + "java:/comp/env/OracleDS" + ", return now!");
                }
                return;
            }

            con = dataSource.getConnection();

            String sql = "select servicegroupid, srmid from ipqamgroupinfo";

            if (EPGSysLogger.isDebug() == true)
            {
                EPGSysLogger.debug("MemTableManager.refreshSgIdsrms SQL: "
                        + sql);
            }

            stms = con.createStatement();
            rs = stms.executeQuery(sql);
            HashMap tempMap = new HashMap();
            while (rs.next())
            {
                int sgid = rs.getInt(1);
                int srmid = rs.getInt(2);
                // Values are autoboxed; a repeated servicegroupid keeps the last srmid read.
                tempMap.put(sgid, srmid);
            }

            ResourceUtil.sysPrint("The total number of srmsid is "
                    + tempMap.size() + '.');
            sgid2SrmsbakMap = tempMap;
        }
        catch (SQLException e)
        {
            // Same retry rule as in refreshSrmsInfo: reload next cycle, no publish this cycle.
            this.needRefreshSgIdSrms = 1;
            this.localNeedUpdateSgIdSrms = 0;
            EPGSysLogger.error("Refresh the SgIdSrms Failed." + e.toString());
            ResourceUtil.printStack(e);
        }
        catch (NamingException e)
        {
            this.needRefreshSgIdSrms = 1;
            this.localNeedUpdateSgIdSrms = 0;
            e.printStackTrace();
        }
        finally
        {
            DAOUtils.closeSilent(con, stms, rs);
        }

        if (EPGSysLogger.isDebug() == true)
        {
            EPGSysLogger.debug("Exit func: MemTableManager#refreshSgIdSrms().");
        }
    }
}
