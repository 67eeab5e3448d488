/*
 * Loads middleware configuration from the database into in-memory maps and answers lookups from
 * them: BOSS, VOD server, media gateway and DSLAM addresses, area and channel mappings, CA
 * parameters and products, FTP servers and system switches. A lazily created singleton runs init()
 * once in its constructor, then a background thread repeats init() every updateTime milliseconds
 * until blRunning is cleared; the language and BOSS switches and the BOSS return-code file are
 * read only during construction. Most loaders read rows into a local map and then clear and refill
 * the shared synchronized map under its lock, so readers do not observe it between clear and
 * refill. Order matters: the VOD server type and CA type are read before the loaders whose queries
 * or branches depend on them. The VOD, channel and product lookups query the database on every
 * call instead of using the caches.
 */
package com.huawei.iptvmw.adapter.datamanager;

import com.huawei.iptvmw.adapter.irdetoca.ipsm.IPSMTCPSession;
import com.huawei.iptvmw.adapter.irdetoca.pes.PESClient;
import com.huawei.iptvmw.adapter.service.info.CAProductInfo;
import com.huawei.iptvmw.adapter.service.info.ChannelInfo;
import com.huawei.iptvmw.adapter.service.info.ChannelIrdetoCA;
import com.huawei.iptvmw.adapter.service.info.ChannelIrdetoCA4New;
import com.huawei.iptvmw.adapter.service.info.FtpServerInfo;
import com.huawei.iptvmw.adapter.service.info.IrdetoServiceMapCAProductInfo;
import com.huawei.iptvmw.adapter.service.info.IrdetoVODCAProductInfo;
import com.huawei.iptvmw.adapter.service.info.VODContentInfo;
import com.huawei.iptvmw.adapter.service.info.VODIrdetoCA;
import com.huawei.iptvmw.adapter.utility.AdapterConstants;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.basicdata.CAProductInfoI;
import com.huawei.iptvmw.dbengine.DAOSystemException;
import com.huawei.iptvmw.dbengine.DAOUtils;
import com.huawei.iptvmw.dbengine.DBOperator;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.InitParm;
import com.huawei.iptvmw.util.ParamCheckUtil;
import com.huawei.iptvmw.util.ProfileUtil;
import com.huawei.iptvmw.util.ResourceUtil;
import com.huawei.iptvmw.util.StringUtil;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Caches BOSS, DSLAM, VOD server, area and CA configuration read from the database.
 */
public class CommonServiceDataManager {
	/**
	 * Filled only by loadBOSSReturnCodeMap during construction, with the configuration entries
	 * whose keys start with "BOSS"; getBOSSReturnCode is its only reader. A plain HashMap is used
	 * because no other method writes it after the constructor returns.
	 */
	private Map returnCodeMap = new HashMap(); // BOSS return code to middleware return code
	/**
	 * Assigned only inside getInstance under the class lock; the constructor is private, so this
	 * is the only instance the class creates.
	 */
	private static CommonServiceDataManager _instance;

    /**
     * Address entries written by updateData and updateDslamData, keyed by a getTypeStr prefix plus
     * an id, for example "boss0", "mediaGW2", "vodServer" plus the lower-cased server type, and
     * the bare key "dslam". A refresh adds or updates entries but, apart from re-keying VOD
     * servers, removes none, so a row deleted from the database stays cached.
     */
    private Map infoHashtable = Collections.synchronizedMap(new Hashtable());
    
    /**
     * Maps the fifth column of the bossshinfo query to a SOAP URL built by updateBossSHInfo;
     * entries are overwritten per key on each refresh but the map is never cleared.
     */
    private Map BossSHHashtable = Collections.synchronizedMap(new Hashtable());
    
    /**
     * Keys are area ids rendered as decimal text ("" + int), so callers must pass the same form,
     * for example "12" rather than "012".
     */
    private Map areaMapServerArea = Collections.synchronizedMap(new Hashtable()); //mapBOSS areaID and VOD area id
    /**
     * Replaced on each refresh by getAreaMapServerGroupFromDB from a query chosen by
     * vodServerType; both mwGroup2VodServerGroup overloads and VodServerGroup2mwGroup read it.
     */
    private Map areaMapServerGroup = Collections.synchronizedMap(new Hashtable()); //mapBOSS areaID and VOD servergroup
    /**
     * Values are ServerAddrInfo objects holding the multicast IP and port. getDSLAMInfoFromDB
     * replaces the whole map on refresh, and setChannelInfo, deleteChannelInfo and
     * updateChannelInfo edit it directly between refreshes.
     */
    private Map channelMapDSLAM = Collections.synchronizedMap(new Hashtable()); //mapChannelID and multicastIP

    //from caparams table
    private Map caParams = Collections.synchronizedMap(new Hashtable());
    /**
     * Service id to an ArrayList of one entry per query row, built by getServiceMapCAProductFromDB
     * only when caType is 1 or 2; with caType 0 the previous contents stay and
     * getCAProductByService still reads them.
     */
    private Map serviceMapCAProduct = Collections.synchronizedMap(new Hashtable());
    /**
     * Holds at most one entry under a fixed key because every row of the VOD CA query is written
     * to the same key; the last row wins.
     */
    private Map vodCAProduct = Collections.synchronizedMap(new Hashtable());
    /**
     * FTP server id, as text, to FtpServerInfo; loaded on every refresh whatever caType is.
     */
    private Map ftpServerInfoList = Collections.synchronizedMap(new Hashtable());
    /**
     * Re-read by getCATypeFromDB at the start of each CA load. Values 1 and 2 enable the CA
     * loaders, only 2 loads PTV and NPVR products, and any other value leaves every CA map
     * untouched.
     */
    private int caType = 0; // 0: CA disabled
    /**
     * Milliseconds; replaced on each refresh by updateBossSoapTimeoutValue from the
     * BOSS_SOAP_TIMEOUT parameter, which is stored in seconds.
     */
    private int bossSoapTimeoutValue = 10000;
    /**
     * The live TV, PTV and NPVR maps each hold at most one entry under a fixed key; unlike the VOD
     * map they are cleared when their query returns no rows.
     */
    private Map livetvCAProduct = Collections.synchronizedMap(new Hashtable());
    private Map ptvCAProduct = Collections.synchronizedMap(new Hashtable());
    private Map npvrCAProduct = Collections.synchronizedMap(new Hashtable());
    /**
     * Merged, not replaced, by getProgramFTPServerMapFromDB when vodServerType is 3; its keys are
     * ftpaddress, ftpuser, ftpuserpwd and ftpPath.
     */
    private Map programFTPServerInfo = Collections.synchronizedMap(new Hashtable());

    /**
     * Type codes passed to getTypeStr to form the key prefixes used in infoHashtable.
     */
    private static final int BOSS_TYPE = 1;
    private static final int MEDIA_TYPE = 2;
    private static final int VODSERVER_TYPE = 3;
    private static final int DSLAM_TYPE = 4;
    /**
     * Index appended to the BOSS prefix for the main BOSS entry, giving the key "boss0";
     * DEFAULT_DTVBOSS_INDEX gives "boss10" in the same way.
     */
    private static final int DEFAULT_INDEX = 0;
    private static final int DEFAULT_DTVBOSS_INDEX = 10;           // DTVBOSS SOAP address index
	private static final String DTVENABLE_ONE = "1";
    /**
     * Static and volatile so that close or closeRunningThread, called from any thread, is seen by
     * the refresh loop; the loop tests it only before each sleep, so one more sleep and one more
     * refresh can still follow.
     */
    private static volatile boolean blRunning = true;
    /**
     * The default of 300000 ms, five minutes, holds unless readCfgValue finds a positive
     * "updateTime" setting, which is given in seconds.
     */
    private int updateTime = 300000; //in ms
    /**
     * Set by getDslamEnable: true only when the dslamenable parameter trims to "1"; a missing row
     * leaves the previous value.
     */
    private boolean blEnableDslam = false;

    /**
     * Read near the start of each refresh. Types 2 and 3 select the same area-to-group query and
     * any other value the other one; only type 3 loads the program FTP server settings.
     */
    private int vodServerType = 1;

    private Map areaMapForeignSn = Collections.synchronizedMap(new HashMap()); //map foreignSn to areaID
    private Map foreignSnMapArea = Collections.synchronizedMap(new HashMap()); //map areaID to foreignSn

    /**
     * Trimmed value of the CMSType system parameter; the isCms helpers compare it against "0", "1"
     * and "2".
     */
    private String cmsVersion="2"; // default CMS version

    // IPTV system display language
    private Locale iptvLocale = Locale.CHINESE;
    
    // BOSS enable switch
    private boolean blEnableBOSS = false;
    
    /**
     * These queries run only during construction through getSysParam's helpers, and each result
     * must have a parmvalue column; the locale and BOSS switch they fill are not refreshed by the
     * timer.
     */
    public static final String QUERY_IPTV_LANGUAGE = "select parmvalue from sysparm where parmname='SystemLanguage'";
    public static final String QUERY_BOSS_ENABLE = "select parmvalue from sysparm where parmname='BOSSType'";
    public static final String QUERY_DTVBOSS_ENABLE = "select parmvalue from sysparm where parmname='DTVBOSSType'";
    /**
     * Never assigned anywhere in this class, so getBossInterfaceVer returns "2.1".
     */
    private String bossInterfaceVer = "2.1";
    /**
     * Set true by getDTVBossEnable when DTVBOSSType trims to "1" and never reset; getBossEnable
     * folds it into the BOSS switch, so getDTVBossEnable has to run first.
     */
    private boolean blEnableDTVSMS = false;
    
    public String getBossInterfaceVer() {
		return bossInterfaceVer;
	}

    /** Periodically reloads the cached data. */
    Thread timerThread = new Thread() {
        // The thread is started at the end of the constructor, so its first pass happens one
        // updateTime after the constructor's own load rather than immediately.
        public void run() {
            while (blRunning) {

                //sleep for a period.
                try {
                    // updateTime is read on each pass, so an interval changed through readCfgValue
                    // during init takes effect from the next sleep.
                    sleep(updateTime);
                } catch (InterruptedException e) {
                    // An interrupt does not end the loop: it is logged and init still runs; only
                    // clearing blRunning stops the thread.
                    AdpSysLogger.fatal(e.toString());
                }

                //update the info hashtable.
                init();
            }
        }
    };

    /**
     * Order matters: init loads addresses and CA data, loadBOSSReturnCodeMap reads the return-code
     * file, getSysParam reads the language and BOSS switches, and the refresh thread starts last,
     * so its first pass comes after construction. loadBOSSReturnCodeMap and getSysParam run only
     * here, so their values are never refreshed.
     */
    private CommonServiceDataManager() throws RuntimeException{
        init();
        loadBOSSReturnCodeMap();
        getSysParam();
        timerThread.start();       
    }

    private void readCfgValue() {
        // Reads "updateTime" from the "Adapter" section in seconds: 60 becomes 60000 ms, while 0
        // or a negative value keeps the current interval.
        int iTemp = ResMgr.getCfgValue("Adapter", "updateTime");
        if(iTemp>0) {
            updateTime = iTemp * 1000;
        }
    }
    
    /**
     * Returns the shared instance of CommonServiceDataManager.
     */
    public static synchronized CommonServiceDataManager getInstance() {
        // Creation happens under the class lock, so the first caller blocks through the whole
        // initial database load and concurrent first callers still get the same instance.
        if (null == _instance) {
            _instance = new CommonServiceDataManager();
        }

        return _instance;
    }

    /**
     * Runs one full refresh on a single connection. The CMS parameter and vodServerType come first
     * because the area-group and program FTP loaders choose their query by vodServerType, and
     * initCA reads caType before the CA loaders that switch on it. An unchecked exception from any
     * step, such as a non-numeric VOD server type, skips every later step of that pass, though the
     * connection is still closed; caches not yet reached keep their old contents.
     */
    private synchronized void init() {
    	Connection conn = null;
    	// Re-read on every pass so a changed refresh interval is applied without a restart.
    	readCfgValue();

    	try {
    		conn = DAOUtils.getDBConnection();

    		getSysParamFromDB(conn);    		
    		getVodServerTypeFromDB(conn);
    		getConfigDataFromDB(conn);
            getAreaMapServerAreaFromDB(conn);    		
    		getAreaMapServerGroupFromDB(conn);
            getDslamEnable(conn);    		
            // Unlike its neighbours this loader takes its own connection and does not use conn.
            getDSLAMInfoFromDB();
            //CA Type info 
            initCA(conn);

            getAreaMapFromDB(conn);

   			getProgramFTPServerMapFromDB(conn);
           	updateBossSHInfo(conn);
           	updateBossHuaWeiInfo(conn);
    		
    		// Also opens a separate connection for the timeout query rather than using conn.
    		updateBossSoapTimeoutValue();
    		
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("areaMapServerArea: " + areaMapServerArea);
                AdpSysLogger.debug("areaMapServerGroup: " + areaMapServerGroup);
                AdpSysLogger.debug("ConfigInfo: " + infoHashtable);
                AdpSysLogger.debug("channel2Multicast: " + channelMapDSLAM);
                AdpSysLogger.debug("DSLAM Enable:" + blEnableDslam);
                AdpSysLogger.debug("programFTPServerInfo:" + programFTPServerInfo);
                AdpSysLogger.debug("updateBossSHInfo:" + BossSHHashtable);
            }
    	} catch (Exception ex) {
    		// Catching every exception keeps a failed pass from ending the timer thread; the next
    		// pass retries after updateTime.
    		AdpSysLogger.fatal("Update Data from DB failed:" + ex.toString());
    	} finally {
    		if(null != conn) {
                try {
                    DAOUtils.closeConnection(conn);
                } catch (DAOSystemException e) {
                	AdpSysLogger.fatal(e.toString());
                }
    		}    		
    	}
    }

    /**
     * Only the first row's first column is used. A non-numeric or null value makes
     * Integer.parseInt throw NumberFormatException, which the SQLException handler does not take,
     * so it reaches init and ends that refresh pass after the finally block closes the statement.
     */
    private void getVodServerTypeFromDB(Connection conn) {
        Statement st = null;
        ResultSet rs = null;

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.getVodServerTypeFromDB].");
        }

        String strSql = ResMgr.getSqlString("getvodservertype");

        try {
            st = conn.createStatement();
            rs = st.executeQuery(strSql);

            if (null != rs) {
                if (rs.next()) {
                    vodServerType = Integer.parseInt(rs.getString(1));                    
                }
            }
        } catch (SQLException ex) {
        	AdpSysLogger.error("Get VodServerType failed.");
        } finally {        
            DAOUtils.closeResultSet(rs);
            DAOUtils.closeCommonStatement(st);
        }
    }    

    /**
     * Reads the CMS version from the system parameters.
     */
    private void getSysParamFromDB(Connection conn) {
        Statement st = null;
        ResultSet rs = null;

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.getSysParamFromDB].");
        }

        String strSql = ResMgr.getSqlString("getsysparam");

        try {
            st = conn.createStatement();
            rs = st.executeQuery(strSql);

            if (null != rs) {
                while (rs.next()) {
                    // Scans rows until a key equals "CMSType" ignoring case; with no such row
                    // cmsVersion keeps its previous value, "2" by default. A null key throws
                    // NullPointerException, which escapes to init.
                    String key = rs.getString(1);
                    String value = rs.getString(2);
                    if(key.equalsIgnoreCase("CMSType")){
                        cmsVersion = value.trim();
                        break;
                    }
                }
            }
        } catch (SQLException ex) {
        	AdpSysLogger.error("Get SysParam failed.");
        } finally {        
            DAOUtils.closeResultSet(rs);
            DAOUtils.closeCommonStatement(st);
        }
        
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("CMSType:" + cmsVersion);
            AdpSysLogger.debug("Exit Func:[CommonServiceDataManager.getSysParamFromDB].");
        }                
    }    
    
    public final String getBossSoapAddr() {
    	if (AdpSysLogger.isDebug()) {
        	AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.getBossSoapAddr]");
        }
        String strTemp = null;
        ServerAddrInfo info = getInfo(getTypeStr(BOSS_TYPE) + DEFAULT_INDEX);

        if (null != info) {
            strTemp = "http://" + info.toString();            
        }

        if (AdpSysLogger.isDebug()) {
        	AdpSysLogger.debug("Exit Func:[CommonServiceDataManager.getBossSoapAddr], and the BOSSSOAPAddr is : " + strTemp);
        }
        
        return strTemp;
    }

    /**
     * Returns the DTV BOSS SOAP address when DTV SMS and DTV are both enabled.
     */
    public final String getDTVBossSoapAddr() {
    	if (AdpSysLogger.isDebug()) {
        	AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.getBossSoapAddr]");
        }
        String strTemp = null;
        ServerAddrInfo info = null;
        // DTVEnable comes from InitParm's SYSTEM section; it must equal "1" and the DTV BOSS
        // switch read at construction must be on, otherwise the "boss10" entry is not consulted
        // and null is returned.
        String dtvEnable = InitParm.getFieldValue("SYSTEM", "DTVEnable");

        if(blEnableDTVSMS && DTVENABLE_ONE.equals(dtvEnable)) {
        	info = getInfo(getTypeStr(BOSS_TYPE) + DEFAULT_DTVBOSS_INDEX);
        }
        
        if (null != info) {
            strTemp = "http://" + info.toString();            
        }

        if (AdpSysLogger.isDebug()) {
        	AdpSysLogger.debug("Exit Func:[CommonServiceDataManager.getBossSoapAddr], and the DTVBOSS SOAPAddr is : " + strTemp);
        }
        
        return strTemp;
    }
    
    /**
     * Looks up "vodServer" plus serverType, while updateData stores VOD servers under their
     * lower-cased type, so a mixed-case argument finds nothing; null is returned when absent.
     */
    public final String getVodServerIP(String serverType) {
        ServerAddrInfo info = getInfo(getTypeStr(VODSERVER_TYPE) + serverType);
        String strTemp = null;

        if (null != info) {
            strTemp = info.getIpAddr();
        }

        return strTemp;
    }

    public final int getVodServerPort(String serverType) {
        ServerAddrInfo info = getInfo(getTypeStr(VODSERVER_TYPE) + serverType);
        int iPort = 0;

        if (null != info) {
            iPort = info.getPort();
        }

        return iPort;
    }

    /**
     * Unlike the address getters, the credential getters return "" rather than null for an unknown
     * server type.
     */
    public final String getVodServerUserId(String serverType) {
        ServerAddrInfo info = getInfo(getTypeStr(VODSERVER_TYPE) + serverType);
        String userId = "";

        if (null != info) {
            userId = info.getUserid();
        }

        return userId;
    }

    public final String getVodServerUserPassword(String serverType) {
        ServerAddrInfo info = getInfo(getTypeStr(VODSERVER_TYPE) + serverType);
        String password = "";

        if (null != info) {
            password = info.getPassword();
        }

        return password;
    }

    /**
     * The key is built from an int, so it matches only an entry whose stored server type text is
     * that number, for example 2 matches type "2".
     */
    public final String getVodServerPath(int vodServerType) {
        ServerAddrInfo info = getInfo(getTypeStr(VODSERVER_TYPE) + vodServerType);
        String strTemp = null;

        if (null != info) {
            strTemp = info.getStrPath();
        }

        return strTemp;
    }

    public final String getDSLAMAddr() {
        // DSLAM settings live under the bare key "dslam" with no index, written by updateDslamData
        // from the first row of its query.
        ServerAddrInfo info = getInfo(getTypeStr(DSLAM_TYPE));
        String strTemp = null;

        if (null != info) {
            strTemp = info.getIpAddr();
        }

        return strTemp;
    }

    public final int getDSLAMPort() {
        ServerAddrInfo info = getInfo(getTypeStr(DSLAM_TYPE));
        int iPort = 0;

        if (null != info) {
            iPort = info.getPort();
        }

        return iPort;
    }

    public final boolean isDSLAMEnable() {
        return blEnableDslam;
    }

    /**
     * Media gateway entries are keyed by "mediaGW" plus the row id from the mediagwinfo query, so
     * index 1 reads "mediaGW1"; the port getter returns 0 and the path getter null when absent.
     */
    public final String getMediaGWAddr(int index) {
        ServerAddrInfo info = getInfo(getTypeStr(MEDIA_TYPE) + index);
        String strTemp = null;

        if (null != info) {
            strTemp = info.getIpAddr();
        }

        return strTemp;
    }

    public final int getMediaGWPort(int index) {
        ServerAddrInfo info = getInfo(getTypeStr(MEDIA_TYPE) + index);
        int iPort = 0;

        if (null != info) {
            iPort = info.getPort();
        }

        return iPort;
    }

    public final String getMediaGWPath(int index) {
       ServerAddrInfo info = getInfo(getTypeStr(MEDIA_TYPE) + index);
       String strTemp = null;

       if (null != info) {
           strTemp = info.getStrPath();
       }

       return strTemp;
    }

    /**
     * The returned ServerAddrInfo is the cached object itself, which later refreshes of updateData
     * may change in place for BOSS and media gateway entries.
     */
    private ServerAddrInfo getInfo(String strKey) {
        ServerAddrInfo info = null;

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.getIP].");
        }

        // The explicit block and the synchronized map share one lock, the map itself, so this read
        // waits while updateData edits the table.
        synchronized (infoHashtable) {
            info = (ServerAddrInfo) infoHashtable.get(strKey);
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Get Server Info: " + info);
        }

        return info;
    }

    /**
     * Maps a middleware area id to a VOD area, or null if unknown.
     */
    public String mwArea2VodArea(String areaID) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.mwArea2VodArea].");
        }

        String strTemp = null;

        synchronized(areaMapServerArea) {
            // "" + areaID turns a null argument into the key "null", which no loaded area matches,
            // so null yields null and a warning.
            strTemp = (String) areaMapServerArea.get("" + areaID);
        }

        if (null == strTemp) {
        	AdpSysLogger.warn("Faild change middleware area to VOD area, area code = " + areaID);
            return null;
        }

        if (AdpSysLogger.isDebug()) {
        	AdpSysLogger.debug("Change middleware area " + areaID + " to VOD area " + strTemp);
        }
        return strTemp;
    }
  
    /**
     * Always yields -1, since no VOD area mapping is kept.
     */
    public int vodArea2MwArea(String serverArea) {
    	// strTemp starts as null and nothing assigns it before the check, so the warning branch
    	// sets "-1" and the parse below yields -1.
    	String strTemp = null;
    	int mwAreaCode = 0;

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.vodArea2MwArea].");
        }

        if (null == strTemp) {
            strTemp = "-1";
            AdpSysLogger.warn("Fail change VOD area [" + serverArea + "] to middleware area!");
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Change VOD area " + serverArea + " to middleware area " + strTemp);

        }

        try {
            mwAreaCode = Integer.parseInt(strTemp);
        } catch (NumberFormatException e) {
        	AdpSysLogger.warn("Illegl area code format returned, transition failed!");
            mwAreaCode = -1;
        }

        return mwAreaCode;
    }

    /**
     * Maps a middleware area id to a VOD server group, or null if unknown.
     */
    public String mwGroup2VodServerGroup(String mwAreaID) {
    	if (AdpSysLogger.isDebug()) {
        	AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.mwArea2VodArea].");
        }

     String strTemp = null;

     synchronized(areaMapServerGroup) {
         // Same lookup rule as mwArea2VodArea: a null id becomes the text "null" and finds no
         // group.
         strTemp = (String) areaMapServerGroup.get("" + mwAreaID);
     }

        if (null == strTemp) {
            AdpSysLogger.warn("Faild change middleware area to VOD Group, area code = " + mwAreaID);
            return null;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Change middleware area " + mwAreaID + " to VOD Group " + strTemp);
        }
        return strTemp;
    }


    /**
     * Maps a list of middleware area ids to the distinct VOD server groups;
     * returns null if any area has no group.
     */
    public List mwGroup2VodServerGroup(List areaList) {
    	AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.mwGroup2VodServerGroup(List)].");
    	AdpSysLogger.debug("middleware area list: " + areaList);

        List serverGroups = new ArrayList();
        String areaId = null;
        String serverGroup = null;

        // Elements must be Integer objects; any other element type throws ClassCastException. The
        // first area without a group makes the whole call return null. Example: areas [1, 2, 3]
        // mapped to "7", "7", "9" give ["7", "9"] in first-seen order.
        for (int i = 0; i < areaList.size(); i ++) {
            areaId = ((Integer) areaList.get(i)).toString();
            serverGroup= mwGroup2VodServerGroup(areaId);

            if (null == serverGroup) {
            	AdpSysLogger.debug("Exit Func:[CommonServiceDataManager.mwGroup2VodServerGroup(List)].");
                return null;
            }

            // The contains check keeps the list in first-seen order without duplicates, at a cost
            // growing with the square of the list length.
            if (!serverGroups.contains(serverGroup)) {
                serverGroups.add(serverGroup);
            }
        }

    	AdpSysLogger.debug("VOD Server service groups: " + serverGroups);
    	AdpSysLogger.debug("Exit Func:[CommonServiceDataManager.mwGroup2VodServerGroup(List)].");
        return serverGroups;
    }
    
    public List VodServerGroup2mwGroup(List areaList,int sgID) {
    	
    	AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.VodServerGroup2mwGroup(List,int)].");
    	AdpSysLogger.debug("middleware area list: " + areaList + "VODServerGroup : " + sgID);

        // areas of the given list that belong to server group sgID
        List contentAreaList = new ArrayList();
       
        String areaId = null;
        String serverGroup = null;

        // Example: areas [1, 2, 3] with groups "5", "6", "5" and sgID 5 give ["1", "3"]; the
        // results are strings although the input holds Integers. Any unmapped area makes the whole
        // result null rather than just skipping it.
        for (int i = 0; i < areaList.size(); i ++) {
            areaId = ((Integer) areaList.get(i)).toString();
            serverGroup= mwGroup2VodServerGroup(areaId);

            if (null == serverGroup) {
               AdpSysLogger.debug("Exit Func:[CommonServiceDataManager.VodServerGroup2mwGroup(List,int)].");
               return null;
            }

            // Compares text, so a stored group "05" does not match sgID 5.
            if (serverGroup.equals(String.valueOf(sgID)))
            	contentAreaList.add(areaId);
        }

    	AdpSysLogger.debug("VOD Server service groups: " + sgID + ",the area of content in MW is :" + contentAreaList);
    	AdpSysLogger.debug("Exit Func:[CommonServiceDataManager.VodServerGroup2mwGroup(List,int)].");
        return contentAreaList;
    }


    /**
     * Takes and closes its own connection instead of the connection init passes to the other
     * loaders; each of the three exit paths below closes it.
     */
    private void getDSLAMInfoFromDB() {
    	ResultSet resultSet = null;
    	Statement st = null;

    	Connection con = DAOUtils.getDBConnection();
    	if (AdpSysLogger.isDebug()) {
    		AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.getDSLAMInfoFromDB].");
    	}

    	String strSql = ResMgr.getSqlString("channel2dslam");

    	try{
    		st = con.createStatement();
    		resultSet = st.executeQuery(strSql);
    	}catch(SQLException e){

    		try {
        		DAOUtils.closeResultSet(resultSet);
        		DAOUtils.closeCommonStatement(st);
				DAOUtils.closeConnection(con);
			} catch (DAOSystemException ex) {
				AdpSysLogger.fatal(ex.toString());
			} 
    		e.printStackTrace();
    		AdpSysLogger.error("Read channel2VOD table error! ");
    		return;
    	}

    	if(null == resultSet){
    		AdpSysLogger.error("Get channel info from table channel2vod failed.");

            DAOUtils.closeResultSet(resultSet);
            DAOUtils.closeCommonStatement(st);
            DAOUtils.closeConnection(con);
    		return;
    	}

        try {
            // Rows are collected locally first, so an SQLException part way through leaves the
            // previous cache untouched.
            HashMap tmpMap = new HashMap(); // for transition
            ServerAddrInfo pair = null;

            while (resultSet.next())
            {
            	pair = new ServerAddrInfo();
            	pair.setIpAddr(resultSet.getString("IP"));
            	pair.setPort(resultSet.getInt("Port"));

            	// Channel ids are trimmed here, so lookups must pass the id without padding; a
            	// later row with the same id overwrites an earlier one.
            	tmpMap.put((resultSet.getString("channelID").trim()), pair);
            }

            // Replace the cache only when rows were read; otherwise keep the old data.
            if (!tmpMap.isEmpty()) {
                synchronized (channelMapDSLAM) {
                	// Replacing the whole map drops entries that exist only in memory, so from
                	// here the cache follows the channel table; an empty result keeps the old map
                	// instead.
                	channelMapDSLAM.clear();
                	channelMapDSLAM.putAll(tmpMap);
                }

                tmpMap.clear();
            }

        } catch (SQLException ex) {
        	AdpSysLogger.error("Get channelID Map DSLAM failed.");
        } finally {
            DAOUtils.closeResultSet(resultSet);
            DAOUtils.closeCommonStatement(st);
            DAOUtils.closeConnection(con);
        }
    }
    
    
    /**
     * Keys are area ids as decimal text. A null Serverarea makes trim throw NullPointerException,
     * which the SQLException handler does not take; after the finally block closes rs and st it
     * reaches init and ends that pass.
     */
    private void getAreaMapServerAreaFromDB(Connection conn){    	
    	if (AdpSysLogger.isDebug()) {
    		AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.getAreaMapServerAreaFromDB].");
    	}

        String strSql = ResMgr.getSqlString("areamapserverarea");        
        
        // getStatement returns null on failure and queryDataFromDB then returns null, so the
        // warning branch covers both failures; when queryDataFromDB returns null after running the
        // query it has already closed the statement.
        Statement st = getStatement(conn);
        ResultSet rs = queryDataFromDB(st, strSql);

        if (null == rs) {
            AdpSysLogger.warn("Get Area from db failed.");                      
        } else {
            try {
            	HashMap area2Server = new HashMap();

                while (rs.next()) {                	
                	area2Server.put("" + rs.getInt("areaid"), rs.getString("Serverarea").trim());                	
                }

                if (!area2Server.isEmpty()) {
                    synchronized (areaMapServerArea) {
                    	areaMapServerArea.clear();
                    	areaMapServerArea.putAll(area2Server);
                    }

                    area2Server.clear();
                }
            } catch (SQLException ex) {
            	AdpSysLogger.error("Get areaInfo failed.");
            } finally { 
            	try {
					rs.close();
				} catch (SQLException ex) {
					AdpSysLogger.error(ex.toString());
				}
				try {
					st.close();
				} catch (SQLException ex) {
					AdpSysLogger.error(ex.toString());
				}
            }
        }
    }

    private void getAreaMapServerGroupFromDB(Connection conn){
       	if (AdpSysLogger.isDebug()) {
       		AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.getAreaMapServerGroupFromDB].");
       	}

           String strSql = "";
     	   // Types 2 and 3 share the "_mdn" query; type 1 and any other value use the "_bb" query.
     	   if (vodServerType == 2){
         	  strSql = ResMgr.getSqlString("areamapservergroup_mdn");
	       }
	       else if(vodServerType == 3) {
	        strSql = ResMgr.getSqlString("areamapservergroup_mdn");
	       }
	       else {
	        strSql = ResMgr.getSqlString("areamapservergroup_bb");
	       }
           
           Statement st = getStatement(conn);
           ResultSet rs = queryDataFromDB(st, strSql);

           if (null == rs) {
               AdpSysLogger.warn("Get AreaMapServerGroup from db failed.");                      
           } else {
               try {
               	HashMap area2Server = new HashMap();

                   while (rs.next()) {                	
                   	// The group is taken from the second column by position, so the query's column
                   	// order matters, while areaid must be a named column.
                   	area2Server.put("" + rs.getInt("areaid"), rs.getString(2).trim());                	
                   }

                   if (!area2Server.isEmpty()) {
                       synchronized (areaMapServerGroup) {
                       	areaMapServerGroup.clear();
                       	areaMapServerGroup.putAll(area2Server);
                       }

                       area2Server.clear();
                   }
               } catch (SQLException ex) {
               	AdpSysLogger.error("Get areaInfo failed.");
               } finally { 
               	try {
   					rs.close();
   				} catch (SQLException ex) {
   					AdpSysLogger.error(ex.toString());
   				}
   				try {
   					st.close();
   				} catch (SQLException ex) {
   					AdpSysLogger.error(ex.toString());
   				}
               }
           }
    }
    /**
     * Fills infoHashtable with BOSS, VOD server, media gateway and DSLAM addresses, each from its
     * own query key, and refreshes the DSLAM enable flag.
     */
    private void getConfigDataFromDB(Connection conn) {
        updateData("bossinfo", BOSS_TYPE, conn);
        updateData("vodserverinfo", VODSERVER_TYPE, conn);
        updateData("mediagwinfo", MEDIA_TYPE, conn);
        updateDslamData(conn,"dslaminfo", DSLAM_TYPE);
        getDslamEnable(conn);   
    }

    /**
     * Expects columns in order id, ip, port, path and, for VOD servers only, user id, password and
     * server type. A row whose key already exists updates that entry in place, so holders of the
     * object see the change.
     */
    private void updateData(String strSqlKey, int iType,Connection _dbConn) {
		if (AdpSysLogger.isDebug()) {
			AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.updateData].");
		}

		String strSql = ResMgr.getSqlString(strSqlKey);

		Statement st = null;

		ResultSet rs = null;

		try {
			st = _dbConn.createStatement();
			rs = st.executeQuery(strSql);
		} catch (Exception ex) {
			DAOUtils.closeCommonStatement(st);
			DAOUtils.closeResultSet(rs);
			AdpSysLogger.fatal("update data from db failed: (" + strSql + ")");
			return;
		}

		if (null == rs) {
			AdpSysLogger.warn("update data from db empty: (" + strSql + ")");
			DAOUtils.closeResultSet(rs);
            DAOUtils.closeCommonStatement(st);
			return;
		} 

		try {
			while (rs.next()) {
				int strID = rs.getInt(1);				
				// For example BOSS row id 0 gives key "boss0" and media gateway id 3 gives
				// "mediaGW3".
				String strKey = getTypeStr(iType) + strID;
				ServerAddrInfo info = null;

				// add critical section for infoHashtable
				synchronized (infoHashtable) {
					info = (ServerAddrInfo) infoHashtable.get(strKey);

					if (null == info) {
						info = new ServerAddrInfo();
						infoHashtable.put(strKey, info);
					}

					info.setIpAddr(rs.getString(2));
					// The port arrives as text; a non-numeric or null value throws, is caught
					// below and stops the remaining rows, while rows already processed stay
					// applied.
					info.setPort(Integer.parseInt(rs.getString(3)));
					info.setStrPath(rs.getString(4));

					if (VODSERVER_TYPE == iType) {
						info.setUserid(rs.getString(5));						
						info.setPassword(rs.getString(6));
						
						// A null server type throws here with the same effect. The entry moves
						// from the numeric key to the type key, for example id 4 with type "Main"
						// moves from "vodServer4" to "vodServermain", the form getVodServerIP and
						// the other string-keyed getters look up. Because the numeric key never
						// survives, later passes find nothing there and a fresh object replaces
						// the one under the type key.
						String serverType = rs.getString(7).toLowerCase();						
						info.setServerType(serverType);
						
						//change the map key
						infoHashtable.remove(strKey);
						
						strKey = getTypeStr(iType) + serverType;
						
						infoHashtable.put(strKey,info);
					}
				}
			}
		} catch (Exception ex) {
			AdpSysLogger.error("Update data from db failed:" + ex.toString());
		} finally { 
			try {		
				if (null != rs)
					rs.close();
			}
			catch(SQLException ex) {
				AdpSysLogger.error("close ResultSet failed: "+ex.toString());
			}

			try {
				if (null != st)
					st.close();
			}
			catch(SQLException ex) {
				AdpSysLogger.error("close Statement failed: "+ex.toString());
			}
		}
	}
    
    /**
     * Reads only the first row's dslamIP and dslamPort and returns true when either differs from
     * the cached "dslam" entry, which is then updated in place. A null dslamIP throws
     * NullPointerException at equals, which is caught and logged, leaving the entry unchanged.
     */
    private boolean updateDslamData(Connection _dbConn,String strSqlKey, int type){
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.updateData].");
            }
        boolean  blRet = false;
        String strSql = ResMgr.getSqlString(strSqlKey);
        
        Statement st = getStatement(_dbConn);
        ResultSet rs = queryDataFromDB(st, strSql);

        if (null == rs) {
            AdpSysLogger.warn("Update data from db failed.");                      
        } else {
            try {
                if (rs.next()) {
                	String strIp = rs.getString("dslamIP");                	
                	int  iPort = rs.getInt("dslamPort");                	
                	synchronized (infoHashtable) {
                		ServerAddrInfo info = (ServerAddrInfo)infoHashtable.get(getTypeStr(type));
                		if(null == info){
                		    info = new ServerAddrInfo();
                		    infoHashtable.put(getTypeStr(DSLAM_TYPE), info);
                		}
                		// A freshly created entry has no IP, so the first load counts as a change
                		// and fills it.
                		if(!strIp.equals(info.getIpAddr()) || info.getPort()!=iPort){
                			info.setIpAddr(strIp);
                			info.setPort(iPort);
                			blRet = true;
                		}
             		}
                }
            } catch (Exception ex) {
                AdpSysLogger.error("Update data from db failed:" + ex.toString());
            } finally {
            	try {
					rs.close();
				} catch (SQLException e) {
					AdpSysLogger.fatal(e.toString());
				}
				try {
					st.close();
				} catch (SQLException e) {
					AdpSysLogger.fatal(e.toString());
				}
            }
        }
        return blRet;
    }

    /**
     * Returns null for an unknown channel; a null channelID makes the underlying Hashtable throw
     * NullPointerException.
     */
    public String getMulticastChannelIp(String channelID) {        
        String strRet = null;
        ServerAddrInfo pair = null;
        
        synchronized (channelMapDSLAM) {
        	pair = (ServerAddrInfo)channelMapDSLAM.get(channelID);        
        }
        if(null != pair){
        	strRet = pair.getIpAddr();
        }
        return strRet;
    }

    /**
     * The port comes back as text, for example 5000 becomes "5000", and null when the channel is
     * unknown.
     */
    public String getMulticastChannelPort(String channelID) {
        String strRet = null;
        ServerAddrInfo pair = null;
        
        synchronized (channelMapDSLAM) {
        	pair = (ServerAddrInfo)channelMapDSLAM.get(channelID);        
        }
        if(null != pair){
        	strRet = String.valueOf(pair.getPort());
        }
        return strRet;
    }

    public void cleanNexus(String channelID) {
    }

    /**
     * Unknown kinds give null, which string concatenation turns into a key prefix of "null".
     */
    private String getTypeStr(int kind) {
        String strRet = null;

        switch (kind) {
        case BOSS_TYPE:
            strRet = "boss";

            break;

        case MEDIA_TYPE:
            strRet = "mediaGW";

            break;

        case VODSERVER_TYPE:
            strRet = "vodServer";

            break;

        case DSLAM_TYPE:
            strRet = "dslam";

            break;
        default:
        	break;
        }

        return strRet;
    }

    /**
     * Returns null on failure instead of throwing, so callers pass the result straight to
     * queryDataFromDB, which treats a null statement as a failed query.
     */
    private Statement getStatement(Connection conn) {
        Statement st = null;
     
        try {
            st = conn.createStatement();
        } catch (SQLException e) {
        	AdpSysLogger.fatal("Create Statement failed: " + e.toString());
        }

        return st;
    }

    /**
     * Runs the query; closes the statement itself when no result set is obtained.
     */
    private ResultSet queryDataFromDB(Statement st, String strSQL) { 
        // A null statement or a null or blank SQL string returns null before anything is executed.
        if (null == st) {
        	AdpSysLogger.debug("Statement is null.");
        	return null;
        }

        if (null == strSQL || "".equals(strSQL.trim())) {
        	AdpSysLogger.debug("SQL is null.");
            return null;
        }

        ResultSet rs = null;

        try {
            rs = st.executeQuery(strSQL);
        } catch (SQLException e) {
        	AdpSysLogger.error("Query data failed: " + e.toString());
        	
        }finally {
        	// When the query failed the statement is closed here, so callers close rs and st only
        	// in their branch for a non-null result.
        	if(null == rs) {
            	try {
    				st.close();
    			} catch (SQLException e) {
    				e.printStackTrace();
    			}
            } 
        }

        return rs;
    }
    
    /**
     * Reads the first row's parmvalue; "1" after trimming enables DSLAM and any other value
     * disables it, while no row leaves the flag unchanged. A null value throws
     * NullPointerException, which is caught and logged.
     */
    private void getDslamEnable(Connection conn) {
        String strSql = ResMgr.getSqlString("dslamenable");

        Statement st = getStatement(conn);
        ResultSet rs = queryDataFromDB(st, strSql);

        if (null == rs) {
            AdpSysLogger.warn("Update data from db failed.");
            return;
        } else {
            try {
                if (rs.next()) {                	
                	String strTemp = rs.getString("parmvalue");                	

                    blEnableDslam = ("1".equals(strTemp.trim())) ? true : false;                
                }
            } catch (Exception ex) {
                AdpSysLogger.error("Update data from db failed:" + ex.toString());
            } finally {
            	try {
					rs.close();
				} catch (SQLException e) {
					AdpSysLogger.fatal(e.toString());
				}
				try {
					st.close();
				} catch (SQLException e) {
					AdpSysLogger.fatal(e.toString());
				}
            }
        }
    }

    /**
     * Both stop methods clear the shared static flag; the thread finishes its current sleep and
     * one last refresh before exiting, and nothing in the class restarts it.
     */
    public void close() {
        blRunning = false;
    }

    public static void closeRunningThread() {
        blRunning = false;

    }

    /**
     * Writes the channel to the database first, then caches it. The port is parsed only after the
     * insert has run, so a non-numeric port throws NumberFormatException with the row already
     * written and the cache unchanged.
     */
    public void setChannelInfo(String channelID,String multicastIP,String multicastPort) {
        AdpSysLogger.debug("Enter Func [setChannelInfo()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID"+channelID);
            AdpSysLogger.debug("multicastIP"+multicastIP);
            AdpSysLogger.debug("multicastPort"+multicastPort);
        }
        ServerAddrInfo pair = null;
        String strSql = ResMgr.getSqlString("insertChannel");
        // The insertChannel text is followed by a values tuple; channel id and IP are quoted
        // through escapeSql, while the port is appended unquoted and so must be numeric text.
        strSql += "('" + escapeSql(channelID) + "','" + escapeSql(multicastIP) + "'," + multicastPort + ")";
        
        DBOperator db = new DBOperator();
     db.executeSQL(strSql);
     db.close();
            
        pair = new ServerAddrInfo();
        pair.setIpAddr(multicastIP);
        pair.setPort(Integer.parseInt(multicastPort));
        
        synchronized (channelMapDSLAM) {
        	channelMapDSLAM.put(channelID, pair);        
        }
        
        AdpSysLogger.debug("Exit Func [setChannelInfo()]");
    }

    /**
     * Deletes the row and then removes the cache entry; the deleteChannel text must end right
     * before a quoted channel id value.
     */
    public void deleteChannelInfo(String channelID) {
        AdpSysLogger.debug("Enter Func [deleteChannelInfo()]");
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("channelID"+channelID);
        }        
        String strSql = ResMgr.getSqlString("deleteChannel");
        strSql += "'" + escapeSql(channelID) + "'";
        
        DBOperator db = new DBOperator();
        db.executeSQL(strSql);
        db.close();
        synchronized (channelMapDSLAM) {
            channelMapDSLAM.remove(channelID);
        }        
        AdpSysLogger.debug("Exit Func [deleteChannelInfo()]");
    }
    /**
     * Runs the delete and the insert on one DBOperator, then replaces the cache entry; the port
     * rule of setChannelInfo applies, so a bad port fails after both statements have run.
     */
    public void updateChannelInfo(String channelID,String multicastIP,String multicastPort){
        ServerAddrInfo pair = null;
        String strSql1 = ResMgr.getSqlString("deleteChannel");
        strSql1 += "'" + escapeSql(channelID) + "'";
        String strSql2 = ResMgr.getSqlString("insertChannel");
        strSql2 += "('" + escapeSql(channelID) + "','" + escapeSql(multicastIP) + "'," + multicastPort + ")";
        DBOperator db = new DBOperator();
        db.executeSQL(strSql1);
        db.executeSQL(strSql2);
        db.close();
        
        pair = new ServerAddrInfo();
        pair.setIpAddr(multicastIP);
        pair.setPort(Integer.parseInt(multicastPort));
        
        synchronized (channelMapDSLAM) {
        	channelMapDSLAM.remove(channelID);
        	channelMapDSLAM.put(channelID, pair);        
        }
    }
    
    /**
     * Doubles each single quote so the value stays inside one SQL string literal, for example it's
     * becomes it''s; null passes through, and the callers' concatenation then renders it as
     * 'null'.
     */
    private static String escapeSql(String value) {
        return (null == value) ? null : value.replace("'", "''");
    }

    /**
     * Reads parmvalue from every row and keeps the last; with no rows caType keeps its previous
     * value. initCA calls it first because every other CA loader switches on caType.
     */
    private void getCATypeFromDB(Connection conn) {
    	ResultSet resultSet = null;
    	Statement st = null;

    	if (AdpSysLogger.isDebug()) {
    		AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.getCATypeFromDB].");
    	}

    	String strSql = null;    
       	strSql = ResMgr.getSqlString("catype");

    	try{    		
    		st = conn.createStatement();
    		resultSet = st.executeQuery(strSql);
    	}catch(SQLException e){
    		try {
        		DAOUtils.closeResultSet(resultSet);
        		DAOUtils.closeCommonStatement(st);
			} catch (DAOSystemException ex) {
				AdpSysLogger.fatal(ex.toString());
			}
    		AdpSysLogger.error("Read Sysparm table error! " + e.toString());
    	    return;
    	}

    	if(null == resultSet){
    		AdpSysLogger.error("Get CA Type from table failed.");    		            
            DAOUtils.closeResultSet(resultSet);
            DAOUtils.closeCommonStatement(st);
    		return;
    	}

        try {
            	while (resultSet.next()){
                	// getInt returns 0 for a SQL NULL, which disables CA on the next loaders.
                	caType = resultSet.getInt("parmvalue");
                }
        } catch (SQLException ex) {
            AdpSysLogger.error("Get CA Type failed." + ex.toString());
        } finally {     
            DAOUtils.closeResultSet(resultSet);
            DAOUtils.closeCommonStatement(st);
        }
    }
    
    /**
     * getCATypeFromDB must come first; parameters, service mappings and VOD, live TV, PTV and NPVR
     * products are then gated by caType, while getFtpServerInfoFromDB runs whatever caType is.
     */
    private void initCA(Connection conn) {
    	getCATypeFromDB(conn);
    	getCAParamsFromDB(conn);
    	getServiceMapCAProductFromDB(conn);
        getVodCAProductFromDB(conn);
    	getLivetvCAProductFromDB(conn);
        getPtvCAProductFromDB(conn);
        getNpvrCAProductFromDB(conn);
        getFtpServerInfoFromDB(conn);
      if (AdpSysLogger.isDebug()) {
             AdpSysLogger.debug("caParams:" + caParams);
             AdpSysLogger.debug("serviceMapCAProduct:" + serviceMapCAProduct);
             AdpSysLogger.debug("vodCAProduct:" + vodCAProduct);
             AdpSysLogger.debug("ftpServerInfoList:" + ftpServerInfoList);
        }
    }
    
    
    /**
     * Type 1 reads 19 keys and type 2 reads 21, adding ecmgid and ecmid. Every row overwrites the
     * same keys, so with several rows the last one wins.
     */
    private void getCAParamsFromDB(Connection conn) {
    	ResultSet resultSet = null;
    	Statement st = null;

    	if (AdpSysLogger.isDebug()) {
    		AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.getCAParamsFromDB].");
    	}
    	String strSql = null;
    	// caType 0 returns without touching caParams, so parameters loaded under an earlier CA
    	// type stay and getCAParam, which does not check caType, still returns them.
    	switch (caType) {
    	
    	case 0:
    		//CA disabled
    		return;
    		
    	case 1:
    	case 2:
    		strSql = ResMgr.getSqlString("irdetocaparams");
    		try{    		
        		st = conn.createStatement();
        		resultSet = st.executeQuery(strSql);
        	}catch(SQLException e){
        		try {
            		DAOUtils.closeResultSet(resultSet);
            		DAOUtils.closeCommonStatement(st);
    			} catch (DAOSystemException ex) {
    				AdpSysLogger.fatal(ex.toString());
    			}
        		AdpSysLogger.error("Read CAParams table error! " + e.toString());
        	    return;
        	}
        	if(null == resultSet){
        		AdpSysLogger.error("Get CA params from table failed.");    		            
                DAOUtils.closeResultSet(resultSet);
                DAOUtils.closeCommonStatement(st);
        		return;
        	}
            try {
            	HashMap tmpMap = new HashMap(); // for transition
            	switch (caType) {
                	
                	case 0:
                		//CA disabled
                		return;
                		
                	case 1:
                		while (resultSet.next()){
                			tmpMap.put("caoperator",resultSet.getString("caoperator"));
                			tmpMap.put("cavenderid", resultSet.getString("cavenderid"));
                        	tmpMap.put("country", resultSet.getString("country"));
                        	tmpMap.put("region", resultSet.getString("region"));
                        	tmpMap.put("ecmip", resultSet.getString("ecmip"));
                        	tmpMap.put("ecmport", resultSet.getString("ecmport"));
                        	tmpMap.put("emmip", resultSet.getString("emmip"));
                        	tmpMap.put("emmport", resultSet.getString("emmport"));
                        	tmpMap.put("pesip", resultSet.getString("pesip"));
                        	tmpMap.put("pesport", resultSet.getString("pesport"));
                        	tmpMap.put("pisysip", resultSet.getString("pisysip"));
                        	tmpMap.put("pisysport", resultSet.getString("pisysport"));
                        	tmpMap.put("scbmanip", resultSet.getString("scbmanip"));
                        	tmpMap.put("scbmanport", resultSet.getString("scbmanport"));
                        	tmpMap.put("scrambleraccount", resultSet.getString("scrambleraccount"));
                        	tmpMap.put("pesuser",resultSet.getString("pesuser"));
                        	tmpMap.put("pespassword", resultSet.getString("pespassword"));
                        	tmpMap.put("assetsclearpath",resultSet.getString("assetsclearpath"));
                        	tmpMap.put("assetsscrambledPath",resultSet.getString("assetsscrambledPath"));
                        }                		               		                               		                		               		
                		break;
                	
                	case 2:
                		while (resultSet.next()){
                            tmpMap.put("caoperator",resultSet.getString("caoperator"));
                            tmpMap.put("cavenderid", resultSet.getString("cavenderid"));
                        	tmpMap.put("country", resultSet.getString("country"));
                        	tmpMap.put("region", resultSet.getString("region"));
                        	tmpMap.put("ecmip", resultSet.getString("ecmip"));
                        	tmpMap.put("ecmport", resultSet.getString("ecmport"));
                        	tmpMap.put("emmip", resultSet.getString("emmip"));
                        	tmpMap.put("emmport", resultSet.getString("emmport"));
                        	tmpMap.put("pesip", resultSet.getString("pesip"));
                        	tmpMap.put("pesport", resultSet.getString("pesport"));
                        	tmpMap.put("pisysip", resultSet.getString("pisysip"));
                        	tmpMap.put("pisysport", resultSet.getString("pisysport"));
                        	tmpMap.put("scbmanip", resultSet.getString("scbmanip"));
                        	tmpMap.put("scbmanport", resultSet.getString("scbmanport"));
                        	tmpMap.put("scrambleraccount", resultSet.getString("scrambleraccount"));                            	
                        	tmpMap.put("ecmgid", resultSet.getString("ecmgid"));
                        	tmpMap.put("ecmid", resultSet.getString("ecmid"));
                        	tmpMap.put("pesuser",resultSet.getString("pesuser"));
                        	tmpMap.put("pespassword", resultSet.getString("pespassword"));
                        	tmpMap.put("assetsclearpath",resultSet.getString("assetsclearpath"));
                        	tmpMap.put("assetsscrambledPath",resultSet.getString("assetsscrambledPath"));
                		}                		               		
                		break;
                	
                	default:
                		return;
            	}
            	// Merge the new values and keep a copy of the previous ones for comparison.
            	tmpMap.values().removeAll(Collections.singleton(null));
            	// caParams is backed by a Hashtable, which rejects null values, so nulls are
            	// removed before the merge. Keys missing from this read keep their old values
            	// because caParams is merged, not cleared.
            	if (!tmpMap.isEmpty()) {

            	    synchronized (caParams) {
            	    	// tempMap captures caParams before the merge; after the swap tmpMap holds
            	    	// that old snapshot and caParams the merged values, and both go to
            	    	// checkPesAndIPSMInfo. On the first load the snapshot is empty, so no
            	    	// reconnect is attempted.
            	    	HashMap tempMap = new HashMap();
            	    	tempMap.putAll(caParams);            	    	
                    	caParams.putAll(tmpMap);
                    	tmpMap=tempMap;
                    	tempMap=null;
            	    }
                }
            	
            	// If the read produced no non-null value, tmpMap is still the empty map built
            	// above and the check does nothing.
            	checkPesAndIPSMInfo(caParams, tmpMap);
            	            	
                if (!tmpMap.isEmpty()) {                	
                	tmpMap.clear(); 
                }                
            } catch (SQLException ex) {
                AdpSysLogger.error("Get CAParams failed." + ex.toString());
            } finally {     
                DAOUtils.closeResultSet(resultSet);
                DAOUtils.closeCommonStatement(st);
            }
    		break;
    		
    	default:
    		return;
    	} 	
    }
    
    
    /**
     * Groups consecutive rows by serviceid. Rows S1, S1, S2 give S1 with two entries and S2 with
     * one. If rows are not grouped, for example S1, S2, S1, the third row starts a new list that
     * replaces the first one under S1, leaving a single entry. A null serviceid throws
     * NullPointerException past the SQLException handler to init.
     */
    private void getServiceMapCAProductFromDB(Connection conn) {
    	ResultSet resultSet = null;
    	Statement st = null;

    	if (AdpSysLogger.isDebug()) {
    		AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.getServiceMapCAProductFromDB].");
    	}
    	String strSql = null;
    	
    	
    	// caType 0 leaves serviceMapCAProduct as it was; getServiceCAProduct then returns null,
    	// but getCAProductByService still reads the old lists.
    	switch (caType) {
    	
    	case 0:
    		//CA disabled
    		return;
    		
    	case 1:
    	case 2:
    		strSql = ResMgr.getSqlString("irdetoservicemapcaproduct");    		
    		try{    		
        		st = conn.createStatement();
        		resultSet = st.executeQuery(strSql);
        	}catch(SQLException e){
        		try {
            		DAOUtils.closeResultSet(resultSet);
            		DAOUtils.closeCommonStatement(st);
    			} catch (DAOSystemException ex) {
    				AdpSysLogger.fatal(ex.toString());
    			}
        		AdpSysLogger.error("Read serviceMapCAProduct table error! " + e.toString());
        	    return;
        	}
        	if(null == resultSet){
        		AdpSysLogger.error("Get serviceMapCAProduct from table failed.");    		            
                DAOUtils.closeResultSet(resultSet);
                DAOUtils.closeCommonStatement(st);
        		return;
        	}
            try {
            	HashMap tmpMap = new HashMap(); // for transition
            	switch (caType) {
                	
                	case 0:
                		//CA disabled
                		return;
                		
                	case 1:
                	case 2:
                		IrdetoServiceMapCAProductInfo paramsInfo = null;
                		String curServiceID;
                		String preServiceID = null;
                		ArrayList paramsInfoList = null;
                		
                		while (resultSet.next()) {
                			curServiceID = resultSet.getString("serviceid");
                			// A new service id starts a list and stores it in tmpMap at once, so
                			// following rows with the same id append to the list already stored.
                			if (!curServiceID.equals(preServiceID)) {
                				preServiceID = curServiceID;                				
                	    		//rows must be ordered by serviceid
                				paramsInfoList = null;
                				paramsInfoList = new ArrayList();
                				paramsInfo = new IrdetoServiceMapCAProductInfo();
                				paramsInfo.setServiceId(resultSet.getString("serviceid"));
                	    		paramsInfo.setCAProductId(resultSet.getInt("caproductid"));
                	    		paramsInfo.setCAProductTag(resultSet.getString("caproducttag"));
                	    		paramsInfo.setCAServiceId(resultSet.getString("caserviceid"));
                	    		paramsInfoList.add(paramsInfo);
                	    		tmpMap.put(resultSet.getString("serviceid"), paramsInfoList);
                			} else {
                				paramsInfo = new IrdetoServiceMapCAProductInfo();
                				paramsInfo.setServiceId(resultSet.getString("serviceid"));
                	    		paramsInfo.setCAProductId(resultSet.getInt("caproductid"));
                				paramsInfo.setCAProductTag(resultSet.getString("caproducttag"));
                				paramsInfo.setCAServiceId(resultSet.getString("caserviceid"));            	    		
                	    		paramsInfoList.add(paramsInfo);
                			}
                		}            		                  		                		
                		// Replace the cache only when rows were read; otherwise keep the old data.
                        if (!tmpMap.isEmpty()) {
                            synchronized (serviceMapCAProduct) {
                            	serviceMapCAProduct.clear();
                            	serviceMapCAProduct.putAll(tmpMap);
                            }
                            tmpMap.clear();
                        }   
                		break;
                		
                	default:
                		return;
            	}	            
                
            } catch (SQLException ex) {
                AdpSysLogger.error("Get serviceMapCAProduct failed." + ex.toString());
            } finally {     
                DAOUtils.closeResultSet(resultSet);
                DAOUtils.closeCommonStatement(st);
            }
    		break;
    		
    	default:
    		return;
    	}
    }
   
    /**
     * Every row is put under one fixed key, so only the last row is kept; an empty result leaves
     * the previously cached product in place.
     */
    private void getVodCAProductFromDB(Connection conn) {
    	ResultSet resultSet = null;
    	Statement st = null;

    	if (AdpSysLogger.isDebug()) {
    		AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.getVodCAProductFromDB].");
    	}

    	String strSql = null;  
    	
    	
    	switch (caType) {
    	
    	case 0:
    		//CA disabled
    		return;
    		
    	case 1:
    	case 2:
    		strSql = ResMgr.getSqlString("irdetovodcaproduct");
    		try{    		
        		st = conn.createStatement();
        		resultSet = st.executeQuery(strSql);
        	}catch(SQLException e){
        		try {
            		DAOUtils.closeResultSet(resultSet);
            		DAOUtils.closeCommonStatement(st);
    			} catch (DAOSystemException ex) {
    				AdpSysLogger.fatal(ex.toString());
    			}
        		AdpSysLogger.error("Read vodcaproduct table error! " + e.toString());
        	    return;
        	}
        	if(null == resultSet){
        		AdpSysLogger.error("Get vodcaproduct from table failed.");    		            
                DAOUtils.closeResultSet(resultSet);
                DAOUtils.closeCommonStatement(st);
        		return;
        	}
            try {
            	HashMap tmpMap = new HashMap(); // for transition
            	switch (caType) {
                	
                	case 0:
                		//CA disabled
                		return;
                		
                	case 1:
                	case 2:
                		IrdetoVODCAProductInfo paramsInfo = null;
                		while (resultSet.next()) {  	
                			paramsInfo = new IrdetoVODCAProductInfo();
                			paramsInfo.setProductID(resultSet.getInt("caproductid"));
                			paramsInfo.setProductTag(resultSet.getString("caproducttag"));
                			paramsInfo.setProductName(resultSet.getString("caproductname"));
                			paramsInfo.setProductPriority(resultSet.getInt("capriority"));
                			paramsInfo.setProductType(resultSet.getInt("caproducttype"));
                			paramsInfo.setStartDate(resultSet.getString("startdate"));
                			paramsInfo.setDuration(resultSet.getInt("duration"));
                			tmpMap.put("irdetovod", paramsInfo);
                		}                		               		
                		// Replace the cache only when rows were read; otherwise keep the old data.
                        if (!tmpMap.isEmpty()) {
                            synchronized (vodCAProduct) {
                            	vodCAProduct.clear();
                            	vodCAProduct.putAll(tmpMap);
                            }
                            tmpMap.clear();
                        } 
                		break;
                		
                	default:
                		return;
            	}	            
                
            } catch (SQLException ex) {
                AdpSysLogger.error("Get vodCAProduct failed." + ex.toString());
            } finally {     
                DAOUtils.closeResultSet(resultSet);
                DAOUtils.closeCommonStatement(st);
            }
    		break;
    		
    	default:
    		return;
    	}
    }
    
    /**
     * Same single-key pattern as the VOD loader, except that an empty result clears the cache and
     * any exception, not only SQLException, is caught and logged.
     */
    private void getLivetvCAProductFromDB(Connection conn) {
    	ResultSet resultSet = null;
    	Statement st = null;

    	if (AdpSysLogger.isDebug()) {
    		AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.getLivetvCAProductFromDB].");
    	}

    	String strSql = null;    
    
    	switch (caType) {
    	
    	case 0:
    		//CA disabled
    		return;
    		
    	case 1:
    	case 2:
    		strSql = ResMgr.getSqlString("irdetolivetvcaproduct");
    		try{    		
        		st = conn.createStatement();
        		resultSet = st.executeQuery(strSql);
        	}catch(SQLException e){
        		try {
            		DAOUtils.closeResultSet(resultSet);
            		DAOUtils.closeCommonStatement(st);
    			} catch (DAOSystemException ex) {
    				AdpSysLogger.fatal(ex.toString());
    			}
        		AdpSysLogger.error("Read livetvcaproduct table error! " + e.toString());
        	    return;
        	}
        	if(null == resultSet){
        		AdpSysLogger.error("Get livetvcaproduct from table failed.");    		            
                DAOUtils.closeResultSet(resultSet);
                DAOUtils.closeCommonStatement(st);
        		return;
        	}
            try {
            	HashMap tmpMap = new HashMap(); // for transition
            	switch (caType) {
                	
                	case 0:
                		//CA disabled
                		return;
                		
                	case 1:
                	case 2:
                		CAProductInfo paramsInfo = null;
                		while (resultSet.next()) {  	
                			paramsInfo = new CAProductInfo();
                			paramsInfo.setProductID(resultSet.getInt("caproductid"));
                			paramsInfo.setProductTag(resultSet.getString("caproducttag"));
                			paramsInfo.setProductName(resultSet.getString("caproductname"));
                			paramsInfo.setProductType(resultSet.getInt("caproducttype"));
                			paramsInfo.setStartDate(resultSet.getString("startdate"));
                			paramsInfo.setDuration(resultSet.getInt("duration"));
                			tmpMap.put("irdetolivetv", paramsInfo);
                		}                		               		
                        // An empty result clears the map, so getLIVETVCAProduct reports no product
                        // until a later load finds one.
                        if (!tmpMap.isEmpty()) {
                            synchronized (livetvCAProduct) {
                            	livetvCAProduct.clear();
                            	livetvCAProduct.putAll(tmpMap);
                            }
                            tmpMap.clear();
                        } else {
                        	synchronized (livetvCAProduct) {
                            	livetvCAProduct.clear();
                            }
                        }
                		break;
                		
                	default:
                		return;
            	}	            
                
            } catch (Exception ex) {
                AdpSysLogger.error("Get livetvCAProduct failed." + ex.toString());
            } finally {     
                DAOUtils.closeResultSet(resultSet);
                DAOUtils.closeCommonStatement(st);
            }
    		break;
    	default:
    		return;
    	}  	
    } 
    
    /**
     * Only caType 2 loads PTV products; 0 and 1 return without touching ptvCAProduct, so a value
     * cached under an earlier type 2 remains, but getPTVCAProduct hides it.
     */
    private void getPtvCAProductFromDB(Connection conn) {
    	ResultSet resultSet = null;
    	Statement st = null;

    	if (AdpSysLogger.isDebug()) {
    		AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.getPtvCAProductFromDB].");
    	}

    	String strSql = null;
    	
    	switch (caType) {
    	
    	case 0:
    	case 1:
    		return;
    		
    	case 2:
    		strSql = ResMgr.getSqlString("irdetoptvcaproduct");
    		try{    		
        		st = conn.createStatement();
        		resultSet = st.executeQuery(strSql);
        	}catch(SQLException e){
        		try {
            		DAOUtils.closeResultSet(resultSet);
            		DAOUtils.closeCommonStatement(st);
    			} catch (DAOSystemException ex) {
    				AdpSysLogger.fatal(ex.toString());
    			}
        		AdpSysLogger.error("Read ptvcaproduct table error! " + e.toString());
        	    return;
        	}
        	if(null == resultSet){
        		AdpSysLogger.error("Get ptvcaproduct from table failed.");    		            
                DAOUtils.closeResultSet(resultSet);
                DAOUtils.closeCommonStatement(st);
        		return;
        	}
            try {
            	HashMap tmpMap = new HashMap(); // for transition
            	switch (caType) {
                	
                	case 0:
                	case 1:
                		return;
                		
                	case 2:
                		CAProductInfo paramsInfo = null;
                		while (resultSet.next()) {  	
                			paramsInfo = new CAProductInfo();
                			paramsInfo.setProductID(resultSet.getInt("caproductid"));
                			paramsInfo.setProductTag(resultSet.getString("caproducttag"));
                			paramsInfo.setProductName(resultSet.getString("caproductname"));                			
                			paramsInfo.setProductType(resultSet.getInt("caproducttype"));
                			paramsInfo.setStartDate(resultSet.getString("startdate"));
                			paramsInfo.setDuration(resultSet.getInt("duration"));
                			tmpMap.put("irdetoptv", paramsInfo);
                		}                		               		
                        if (!tmpMap.isEmpty()) {
                            synchronized (ptvCAProduct) {
                            	ptvCAProduct.clear();
                            	ptvCAProduct.putAll(tmpMap);
                            }
                            tmpMap.clear();
                        } else {
                        	synchronized (ptvCAProduct) {
                            	ptvCAProduct.clear();
                            }
                        }
                		break;
                		
                	default:
                		return;
            	}	            
                
            } catch (Exception ex) {
                AdpSysLogger.error("Get ptvCAProduct failed." + ex.toString());
            } finally {     
                DAOUtils.closeResultSet(resultSet);
                DAOUtils.closeCommonStatement(st);
            }
    		break;
    	default:
    		return;
    	}	
    } 
    
    /**
     * Mirrors the PTV loader for NPVR products, with the same caType 2 gate and the same clearing
     * on an empty result.
     */
    private void getNpvrCAProductFromDB(Connection conn) {
    	ResultSet resultSet = null;
    	Statement st = null;
    	if (AdpSysLogger.isDebug()) {
    		AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.getNpvrCAProductFromDB].");
    	}

    	String strSql = null;    
    
    	switch (caType) {
    	
    	case 0:
    	case 1:
    		return;
    		
    	case 2:
    		strSql = ResMgr.getSqlString("irdetonpvrcaproduct");
    		try{    		
        		st = conn.createStatement();
        		resultSet = st.executeQuery(strSql);
        	}catch(SQLException e){
        		try {
            		DAOUtils.closeResultSet(resultSet);
            		DAOUtils.closeCommonStatement(st);
    			} catch (DAOSystemException ex) {
    				AdpSysLogger.fatal(ex.toString());
    			}
        		AdpSysLogger.error("Read npvrcaproduct table error! " + e.toString());
        	    return;
        	}
        	if(null == resultSet){
        		AdpSysLogger.error("Get npvrcaproduct from table failed.");    		            
                DAOUtils.closeResultSet(resultSet);
                DAOUtils.closeCommonStatement(st);
        		return;
        	}
            try {
            	HashMap tmpMap = new HashMap(); // for transition
            	switch (caType) {
                	
                	case 0:
                	case 1:
                		return;
                		
                	case 2:
                		CAProductInfo paramsInfo = null;
                		while (resultSet.next()) {  	
                			paramsInfo = new CAProductInfo();
                			paramsInfo.setProductID(resultSet.getInt("caproductid"));
                			paramsInfo.setProductTag(resultSet.getString("caproducttag"));
                			paramsInfo.setProductName(resultSet.getString("caproductname"));
                			paramsInfo.setProductType(resultSet.getInt("caproducttype"));
                			paramsInfo.setStartDate(resultSet.getString("startdate"));
                			paramsInfo.setDuration(resultSet.getInt("duration"));
                			tmpMap.put("irdetonpvr", paramsInfo);
                		}                		               		
                        if (!tmpMap.isEmpty()) {
                            synchronized (npvrCAProduct) {
                            	npvrCAProduct.clear();
                            	npvrCAProduct.putAll(tmpMap);
                            }
                            tmpMap.clear();
                        } else {
                        	synchronized (npvrCAProduct) {
                            	npvrCAProduct.clear();
                            }
                        }
                		break;
                		
                	default:
                		return;
            	}	            
                
            } catch (Exception ex) {
                AdpSysLogger.error("Get nvprCAProduct failed." + ex.toString());
            } finally {     
                DAOUtils.closeResultSet(resultSet);
                DAOUtils.closeCommonStatement(st);
            }
    		break;
    	default:
    		return;
    	}  	
    } 
    
    /**
     * Returns the cached live TV CA product.
     * @see CAProductInfo
     */
    public CAProductInfoI getLIVETVCAProduct() {
    	CAProductInfoI info = null;
       	if (AdpSysLogger.isDebug()) {
       		AdpSysLogger.debug("Begin to getLIVETVCAProduct.");
       	}
        // The emptiness check comes before the caType switch, so an empty cache yields null for
        // any caType; with an entry cached, caType 1 or 2 returns it and any other value null.
        if (!livetvCAProduct.isEmpty()) {
        	if (AdpSysLogger.isDebug()) {
            	AdpSysLogger.debug("livetvCAProduct is not null.");
             }
        	switch (caType) {
            	case 0:
            		//CA disabled
            		return null;
            	case 1:
            	case 2:
                    info = (CAProductInfo) livetvCAProduct.get("irdetolivetv");
            		break;
            	default:
            		return null;
        	}            
        }
        if (AdpSysLogger.isDebug()) {
	       	 AdpSysLogger.debug("Exit from getLIVETVCAProduct. LIVETVCAProduct:" + info);
	   	}
        return info;
    }
    
    /**
     * Returns the cached PTV CA product.
     * @see CAProductInfo
     */
    public CAProductInfoI getPTVCAProduct() {
    	CAProductInfoI info = null;

       	if (AdpSysLogger.isDebug()) {
       		AdpSysLogger.debug("Begin to getPTVCAProduct.");
       	}
        // Only caType 2 returns the PTV product; 0, 1 and other values return null even when one
        // is cached.
        if (!ptvCAProduct.isEmpty()) {
        	if (AdpSysLogger.isDebug()) {
            	AdpSysLogger.debug("ptvCAProduct is not null.");
             }
        	switch (caType) {
            	case 0:
            	case 1:
            		return null;
            	case 2:
                    info = (CAProductInfo) ptvCAProduct.get("irdetoptv");
            		break;
            	default:
            		return null;
        	}            
        }
        if (AdpSysLogger.isDebug()) {
	       	 AdpSysLogger.debug("Exit from getPTVCAProduct. PTVCAProduct:" + info);
	   	}
        return info;
    }
    
    /**
     * Returns the cached NPVR CA product.
     * @see CAProductInfo
     */
    public CAProductInfoI getNPVRCAProduct() {
    	CAProductInfoI info = null;
       	if (AdpSysLogger.isDebug()) {
       		AdpSysLogger.debug("Begin to getNPVRCAProduct.");
       	}
        // Same rule as the PTV getter: only caType 2 returns the cached NPVR product.
        if (!npvrCAProduct.isEmpty()) {
        	if (AdpSysLogger.isDebug()) {
            	AdpSysLogger.debug("npvrCAProduct is not null.");
             }
        	switch (caType) {
            	case 0:
            	case 1:
            		return null;
            	case 2:
                    info = (CAProductInfo) npvrCAProduct.get("irdetonpvr");
            		break;
            	default:
            		return null;
        	}            
        }
        if (AdpSysLogger.isDebug()) {
	       	 AdpSysLogger.debug("Exit from getNPVRCAProduct. NPVRCAProduct:" + info);
	   	}
        return info;
    }
    
    /**
     * Returns the cached live TV, PTV and NPVR CA products, or null if none is set.
     * @see CAProductInfo
     */
    public ArrayList getNonVodCAProduct() {

    	ArrayList caProductList = new ArrayList();
    	if (AdpSysLogger.isDebug()) {
    		AdpSysLogger.debug("Begin to getNonVodCAProduct.");
    	}
        
    	// Each getter returns null for a caType that does not support its product, so the list
    	// holds only products valid for the current caType, in the order live TV, PTV, NPVR.
    	CAProductInfo liveInfo = (CAProductInfo)getLIVETVCAProduct();
        CAProductInfo ptvInfo = (CAProductInfo)getPTVCAProduct();
        CAProductInfo npvrInfo = (CAProductInfo)getNPVRCAProduct();
                        
        // Returns null rather than an empty list when no product is available, so callers must
        // check for null.
        if (null == liveInfo && null == ptvInfo && null == npvrInfo) {
        	if (AdpSysLogger.isDebug()) {
           		AdpSysLogger.debug("Live and Ptv and Npvr CAProduct are null.");
           	}
            return null;
        } else {
        	if (null != liveInfo)
        	    caProductList.add(liveInfo);
        	if (null != ptvInfo)
        	    caProductList.add(ptvInfo);
        	if (null != npvrInfo)
        	    caProductList.add(npvrInfo);
        }
        
        
        if (AdpSysLogger.isDebug()) {
	       	 AdpSysLogger.debug("Exit from getNonVodCAProduct. getNonVodCAProduct:" + caProductList);
	   	}
        return caProductList;
    }
    
    /**
     * Reloads the live TV, PTV and NPVR CA products from the database and returns them.
     * @see CAProductInfo
     */
    public ArrayList getNonVodCAProductFromDB() {

       // Reloads only the live TV, PTV and NPVR maps and leaves caType as the last refresh read
       // it, so a changed CA type still waits for the next init pass.
       if (AdpSysLogger.isDebug()) {
          AdpSysLogger.debug("Begin to getNonVodCAProductFromDB.");
       }
       //update data from db;
       this.updateLPNCAProductFromDB();

       if (AdpSysLogger.isDebug()) {
          AdpSysLogger.debug("Exit from getNonVodCAProductFromDB.");
       }
       
       return this.getNonVodCAProduct();
   }

    
    /**
     * Not synchronized and uses its own connection, so it can run from a caller's thread while the
     * refresh thread is inside init; each of the three maps is guarded by its own lock.
     */
    private void updateLPNCAProductFromDB() {
    	Connection conn = null;

    	try {
    		conn = DAOUtils.getDBConnection();
            getLivetvCAProductFromDB(conn);
            getPtvCAProductFromDB(conn);
            getNpvrCAProductFromDB(conn);
            if (AdpSysLogger.isDebug()) {
            	AdpSysLogger.debug("livetvCAProduct: " + livetvCAProduct);
            	AdpSysLogger.debug("npvrCAProduct: " + npvrCAProduct);
            	AdpSysLogger.debug("ptvCAProduct: " + ptvCAProduct);
            }
    	} catch (Exception ex) {
    		AdpSysLogger.fatal("Update CA Product Data from DB failed:" + ex.toString());
    	} finally {
    		if(null != conn) {
                try {
                    DAOUtils.closeConnection(conn);
                } catch (DAOSystemException e) {
                	AdpSysLogger.fatal(e.toString());
                }
    		}    		
    	}
    }
    
    /**
     * Returns a cached CA parameter.
     * @param paramName key such as caoperator, cavenderid, ecmip, ecmport, pesip, pesport,
     *        pesuser, pespassword, assetsclearpath, assetsscrambledPath, scbmanip, scbmanport, country or region
     */
    public String getCAParam(String paramName) {
       String paramValue = null;
       if (AdpSysLogger.isDebug()) {
    	  AdpSysLogger.debug("Begin to getCAParams. ParamName:" + paramName);
       }
       // Returns null when the map is empty or the key is absent; a null paramName on a non-empty
       // map throws NullPointerException from the Hashtable.
       if (!caParams.isEmpty()) {
       	   if (AdpSysLogger.isDebug()) {
    	      AdpSysLogger.debug("caParams is not null.");
           }
           paramValue = (String) caParams.get(paramName);
       }
       if (AdpSysLogger.isDebug()) {
      	 AdpSysLogger.debug("Exit from getCAParams. ParamValue:" + paramValue);
       }
       return paramValue;
    }
      
    /**
     * Returns the ArrayList stored for the service by getServiceMapCAProductFromDB, or null when
     * caType is not 1 or 2 or the service is unknown; a null serviceID on a non-empty map throws
     * from the Hashtable.
     */
    public Object getServiceCAProduct(String serviceID) {

    	Object info = null;
    	if (AdpSysLogger.isDebug()) {
    		AdpSysLogger.debug("Begin to getServiceCAProduct. serviceID:" + serviceID);
    	}
        if (!serviceMapCAProduct.isEmpty()) {
        	if (AdpSysLogger.isDebug()) {
            	AdpSysLogger.debug("serviceMapCAProduct is not null.");
            }
        	switch (caType) {
            	case 0:
            		//CA disabled
            		return null;
            	case 1:
            	case 2:
                    info = serviceMapCAProduct.get(serviceID);
            		break;
            	default:
            		return null;
        	}  
        }
        if (AdpSysLogger.isDebug()) {
	       	 AdpSysLogger.debug("Exit from getServiceCAProduct. ServiceCAProduct:" + info);
	   	}
        return info;
    }
    
    /**
     * Returns the cached VOD CA product.
     * @see CAProductInfo
     */
    public CAProductInfoI getVODCAProduct() {

       CAProductInfoI info = null;

       if (AdpSysLogger.isDebug()) {
    	  AdpSysLogger.debug("Begin to getVODCAProduct.");
       }

       // Only caType 1 or 2 returns the cached VOD product; 0 or any other value returns null even
       // when one is cached.
       if (!vodCAProduct.isEmpty()) {
    	   if (AdpSysLogger.isDebug()) {
        	   AdpSysLogger.debug("vodCAProduct is not null.");
            }
    	   switch (caType) {
        	case 0:
        		//CA disabled
        		return null;
        	case 1:
        	case 2:
        		info = (IrdetoVODCAProductInfo) vodCAProduct.get("irdetovod");
        		break;
        	default:
        		return null;
           }             
       }
       if (AdpSysLogger.isDebug()) {
      	 AdpSysLogger.debug("Exit from getVODCAProduct. VODCAProduct:" + info);
       }
       return info;
    }
    
    /**
     * Returns the cached FTP server with the given id.
     * @see FtpServerInfo
     */
    public FtpServerInfo getFtpServerInfo(String ftpServerID) {
        
    	FtpServerInfo info = null;

    	if (AdpSysLogger.isDebug()) {
    		AdpSysLogger.debug("Begin to getFtpServerInfo. ftpServerID:" + ftpServerID);
    	}
        // Keys are the ftpserverid column as text, so server 3 is looked up as "3"; no caType
        // check applies here.
        if (!ftpServerInfoList.isEmpty()) {
        	if (AdpSysLogger.isDebug()) {
        		AdpSysLogger.debug("ftpServerInfoList is not null.");
        	}
            info = (FtpServerInfo) ftpServerInfoList.get(ftpServerID);
        }
        if (AdpSysLogger.isDebug()) {
	       	 AdpSysLogger.debug("Exit from getFtpServerInfo. FtpServerInfo:" + info);
	   	}
        return info;
    }
    
    /**
     * Returns the VOD id and foreign serial number of each given VOD.
     */
    public VODContentInfo [] getVODInfo(String vodIds[]) {
        ResultSet resultSet = null;
        PreparedStatement st = null;

    	// Empty or null input returns null before any connection is taken.
    	if (ParamCheckUtil.hasEmptyOrNull(vodIds)){ 
    		if (AdpSysLogger.isError()) {
    			AdpSysLogger.error("param vodID is null or empty.");
    		}
        	return null;
        }
    			
    	VODContentInfo [] rtnInfos = null;
    	
    	if (AdpSysLogger.isDebug()) {
    		AdpSysLogger.debug("Begin to getVODInfo. vodIds:" + StringUtil.merge(vodIds, ","));
    	}
    	
        String strSql = null;
     
    	// The connection is taken before the try blocks and closed on each return path below.
    	Connection conn = DAOUtils.getDBConnection(); 
        
        strSql = ResMgr.getSqlString("vodinfos");

        // Builds one placeholder per id, for example three ids give " and vodid in (?,?,?)", so
        // the vodinfos query text must end where an " and" condition can follow. Results come in
        // database order, ids without a row are simply absent, and duplicates in vodIds are not
        // removed.
        StringBuffer placeholders = new StringBuffer();
        for (int i = 0; i < vodIds.length; i++) {
            if (i > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
        }
        strSql += " and vodid in (" + placeholders.toString() + ")";
        
    	try{    		
    		st = conn.prepareStatement(strSql);
    		for (int i = 0; i < vodIds.length; i++) {
    			st.setString(i + 1, vodIds[i]);
    		}
    		if (AdpSysLogger.isDebug()) {
        		AdpSysLogger.debug("strSql:" + strSql);
        	}
    		resultSet = st.executeQuery();
    	}catch(SQLException e){
    		try {
        		DAOUtils.closeResultSet(resultSet);
        		DAOUtils.closeCommonStatement(st);
				DAOUtils.closeConnection(conn);
			} catch (DAOSystemException ex) {
				AdpSysLogger.fatal(ex.toString());
			} 
    		AdpSysLogger.error("Read vodInfos table error!" + e.toString());
    		return null;
    	}
    	if(null == resultSet){
    		AdpSysLogger.error("Get vodInfos from table failed.");    		            
    		DAOUtils.closeResultSet(resultSet);
            DAOUtils.closeCommonStatement(st);
            DAOUtils.closeConnection(conn);
    		return null;
    	}
    	
        try {
        	
        	// Rows are collected in a list and then copied to an array, so no rows give an empty
        	// array, while an SQLException before the copy leaves the result null.
        	List tmpList = new ArrayList(10);
        	
            while (resultSet.next()) {
                VODContentInfo infoTmp = new VODContentInfo();
                // vodid and foreignsn are set only when not null, so missing values leave the
                // VODContentInfo defaults.
                if(null != resultSet.getString("vodid")){
                    infoTmp.setVodID(resultSet.getString("vodid"));
                }                
                if(null != resultSet.getString("foreignsn")) {
                	infoTmp.setForeignSN(resultSet.getString("foreignsn"));
                }

			tmpList.add(infoTmp);             
            }
            //from list to array;
            rtnInfos = new VODContentInfo[tmpList.size()];
            
            for(int i=0; i<tmpList.size(); i++){
                rtnInfos[i] = (VODContentInfo) tmpList.get(i);
            }            
            
        } catch (SQLException ex) {
            AdpSysLogger.error("Get vodInfo failed." + ex.toString());
        } finally {     
            DAOUtils.closeResultSet(resultSet);
            DAOUtils.closeCommonStatement(st);
            DAOUtils.closeConnection(conn);
        }
        if (AdpSysLogger.isDebug()) {
	       	 AdpSysLogger.debug("Exit from getVODInfo. SIZE: " + (null == rtnInfos ? 0 : rtnInfos.length));
	    }
        return rtnInfos;
    }
    
    /**
     * Returns the content information of one VOD.
     * @see VODContentInfo
     */
    public VODContentInfo getVODInfo(String vodID) {
       // Each matching row replaces info, so with several rows the last one is returned and with
       // none the result is null; the VOD id is taken from the argument, not from the row.
       VODContentInfo info = null;
       ResultSet resultSet = null;
       PreparedStatement st = null;
       if (StringUtil.isNullString(vodID)) {
    	   if (AdpSysLogger.isError()) {
    		   AdpSysLogger.error("param vodID is null or empty.");
    	   }
           return null;
       }
       if (AdpSysLogger.isDebug()) {
    	 AdpSysLogger.debug("Begin to getVODInfo. vodID:" + vodID);
       }
       String strSql = null;
       Connection conn = DAOUtils.getDBConnection();        
       strSql = ResMgr.getSqlString("vodinfo");
	 
       // The vodinfo query must end where " and a.vodid=?" can be appended, that is with a where
       // clause over the table aliased a.
       strSql += " and a.vodid=?";

       try{    		
       		st = conn.prepareStatement(strSql);
       		st.setString(1, vodID);
       		if (AdpSysLogger.isDebug()) {
       			AdpSysLogger.debug("strSql:" + strSql);
       		}
       		resultSet = st.executeQuery();
       }catch(SQLException e){
       		try {
       			DAOUtils.closeResultSet(resultSet);
       			DAOUtils.closeCommonStatement(st);
       			DAOUtils.closeConnection(conn);
       		} catch (DAOSystemException ex) {
       			AdpSysLogger.fatal(ex.toString());
       		}	
       		AdpSysLogger.error("Read vodInfo table error!" + e.toString());
       		return null;
       }
       if(null == resultSet){
       		AdpSysLogger.error("Get vodInfo from table failed.");    		            
       		DAOUtils.closeResultSet(resultSet);
            DAOUtils.closeCommonStatement(st);
            DAOUtils.closeConnection(conn);
       		return null;
       }
        try {
            while (resultSet.next()) {
                info = new VODContentInfo();
                info.setVodID(vodID);
                info.setVodName1(resultSet.getString("vodname"));
                info.setFtpServerID(resultSet.getInt("ftpserverid"));
                info.setIngestStatus(resultSet.getInt("inputstatus"));
                info.setFilePath(resultSet.getString("vodPath"));
                
                info.setCaType(resultSet.getInt("catype"));
                info.setCaStatus(resultSet.getInt("castatus"));
				
				info.setForeignSN(resultSet.getString("foreignsn"));

                VODIrdetoCA vodIrdetoCA = new VODIrdetoCA();
                vodIrdetoCA.setFormatType(resultSet.getString("cafileformattype"));
                
                info.setVodIrdetoCA(vodIrdetoCA);
            }            
            
        } catch (SQLException ex) {
       	 	AdpSysLogger.error("Get vodInfo failed." + ex.toString());
        } finally {     
            DAOUtils.closeResultSet(resultSet);
            DAOUtils.closeCommonStatement(st);
            DAOUtils.closeConnection(conn);
        }
        if (AdpSysLogger.isDebug()) {
	       	 AdpSysLogger.debug("Exit from getVODInfo. VODContentInfo:" + info);
	    }
        return info;
    }

    /**
     * Returns channel information with the slot and port based CA settings.
     */
    public ChannelInfo getChannelInfo4New(String channelID) {
        // Only the first row fills the channel fields and the slot and port CA settings; each
        // later row only adds its serviceid, so three rows give a three-element serviceIDs array
        // in row order. No rows give null.
        ChannelInfo info = null;
        ResultSet resultSet = null;
        PreparedStatement st = null;
        if (StringUtil.isNullString(channelID)) {
     	   if (AdpSysLogger.isError()) {
     		   AdpSysLogger.error("param channelID is null or empty.");
     	   }
            return null;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to getChannelInfo. channelID:" + channelID);
        	}
        String strSql = null;
        Connection conn = DAOUtils.getDBConnection();        
        strSql = ResMgr.getSqlString("channelinfo4new");
        strSql += " and a.channelid=?";
        
        try{    		
        	st = conn.prepareStatement(strSql);
        	st.setString(1, channelID);
        	if (AdpSysLogger.isDebug()) {
        		AdpSysLogger.debug("strSql:" + strSql);
        		}
        	resultSet = st.executeQuery();
        }catch(SQLException e){
        	try {
        		DAOUtils.closeResultSet(resultSet);
        		DAOUtils.closeCommonStatement(st);
        		DAOUtils.closeConnection(conn);
        	} catch (DAOSystemException ex) {
        		AdpSysLogger.fatal(ex.toString());
        	}	
        	AdpSysLogger.error("Read channelInfo table error!" + e.toString());
        	return null;
        }
        if(null == resultSet){
        	AdpSysLogger.error("Get channelInfo from table failed.");    		            
        	DAOUtils.closeResultSet(resultSet);
        	DAOUtils.closeCommonStatement(st);
        	DAOUtils.closeConnection(conn);
        	return null;
        	}
        try {
        	ChannelIrdetoCA4New channelCAInfo = null;
     		int resultnum = 0;
       		ArrayList serviceList = null;
            while (resultSet.next()) {
            	// resultnum serves only as a first-row flag here and is reused as the copy index
            	// below.
            	if (resultnum == 0) {
            		info = new ChannelInfo();
            		serviceList = new ArrayList();
            		info.setChannelID(channelID);
            		info.setChannelName1(resultSet.getString("channelname"));
            		serviceList.add(resultSet.getString("serviceid"));
            		info.setServerIP(resultSet.getString("serverip"));
            		info.setServerPort(resultSet.getInt("serverport"));
            		info.setCAType(resultSet.getInt("catype"));
            		channelCAInfo = new ChannelIrdetoCA4New();
            		channelCAInfo.setInputSlotId(resultSet.getInt("inputslotid"));
            		channelCAInfo.setInputPortId(resultSet.getInt("inputportid"));
            		channelCAInfo.setScrambleSlotId(resultSet.getInt("scrambleslotid"));
            		channelCAInfo.setOutputSlotId(resultSet.getInt("outputslotid"));
            		info.setChannelCAInfoNew(channelCAInfo);
            		resultnum ++;
            		continue;
            	}
            	serviceList.add(resultSet.getString("serviceid"));
            	
            }
            // serviceIDs is set only when at least one row was read; a row with a null serviceid
            // still adds a null element.
            if (serviceList != null && serviceList.size() != 0 && info != null) {
            	String[] serviceIDs = new String[serviceList.size()];
            	for (resultnum = 0; resultnum < serviceList.size(); resultnum ++) 
                	serviceIDs[resultnum] = (String)serviceList.get(resultnum); 
            	info.setServiceIDs(serviceIDs);
            }
        } catch (SQLException ex) {
       	 	AdpSysLogger.error("Get channelInfo failed." + ex.toString());
        } finally {     
            DAOUtils.closeResultSet(resultSet);
            DAOUtils.closeCommonStatement(st);
            DAOUtils.closeConnection(conn);
        }
        if (AdpSysLogger.isDebug()) {
	       	 AdpSysLogger.debug("Exit from getChannelInfo. channelInfo:" + info);
	    }
        return info;
    }

    /**
     * Runs for any caType; rows are keyed by ftpserverid as text, a repeated id keeps the later
     * row, and the map is replaced only when at least one row was read.
     */
    private void getFtpServerInfoFromDB(Connection conn) {
        ResultSet resultSet = null;
        Statement st = null;

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.getFtpServerInfoFromDB].");
        }

        String strSql = null;    
           strSql = ResMgr.getSqlString("ftpserverinfo");
        
            try{            
                st = conn.createStatement();
                resultSet = st.executeQuery(strSql);
            }catch(SQLException e){
                try {
                    DAOUtils.closeResultSet(resultSet);
                    DAOUtils.closeCommonStatement(st);
                } catch (DAOSystemException ex) {
                    AdpSysLogger.fatal(ex.toString());
                }
                AdpSysLogger.error("Read ftpServerInfoList table error! " + e.toString());
                return;
            }
            if(null == resultSet){
                AdpSysLogger.error("Get ftpServerInfoList from table failed.");                        
                DAOUtils.closeResultSet(resultSet);
                DAOUtils.closeCommonStatement(st);
                return;
            }
            try {
                HashMap tmpMap = new HashMap(); // for transition
                FtpServerInfo ftpInfo = null;
                    
                while (resultSet.next()) {      
                    ftpInfo = new FtpServerInfo();
                    ftpInfo.setFtpServerID(resultSet.getInt("ftpserverid"));
                    ftpInfo.setFtpServerName(resultSet.getString("ftpservername"));
                    ftpInfo.setFtpAddress(resultSet.getString("ftpaddress"));
                    ftpInfo.setFtpPort(resultSet.getInt("ftpport"));
                    ftpInfo.setFtpUser(resultSet.getString("ftpuser"));
                    ftpInfo.setFtpUserPwd(resultSet.getString("ftpuserpwd"));                       
                    ftpInfo.setDescription(resultSet.getString("description"));
                    tmpMap.put((resultSet.getString("ftpserverid")), ftpInfo);  
                }                                           
                // Replace the cache only when rows were read; otherwise keep the old data.
                if (!tmpMap.isEmpty()) {
                    synchronized (ftpServerInfoList) {
                        ftpServerInfoList.clear();
                        ftpServerInfoList.putAll(tmpMap);
                    }
                    tmpMap.clear();
                }   
            } catch (SQLException ex) {
                    AdpSysLogger.error("Get FtpServerInfoList failed." + ex.toString());
            } finally {     
                    DAOUtils.closeResultSet(resultSet);
                    DAOUtils.closeCommonStatement(st);
            }
    }


    /**
     * Returns channel information with the scrambler based CA settings.
     * @see ChannelInfo
     */
    public ChannelInfo getChannelInfo(String channelID) {
        // Same row handling as getChannelInfo4New, but reads the channelinfo query and stores only
        // the scrambler number as the CA setting.
        ChannelInfo info = null;
        ResultSet resultSet = null;
        PreparedStatement st = null;
        if (StringUtil.isNullString(channelID)) {
     	   if (AdpSysLogger.isError()) {
     		   AdpSysLogger.error("param channelID is null or empty.");
     	   }
            return null;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to getChannelInfo. channelID:" + channelID);
        	}
        String strSql = null;
        Connection conn = DAOUtils.getDBConnection();        
        strSql = ResMgr.getSqlString("channelinfo");
        strSql += " and a.channelid=?";
        
        try{    		
        	st = conn.prepareStatement(strSql);
        	st.setString(1, channelID);
        	if (AdpSysLogger.isDebug()) {
        		AdpSysLogger.debug("strSql:" + strSql);
        		}
        	resultSet = st.executeQuery();
        }catch(SQLException e){
        	try {
        		DAOUtils.closeResultSet(resultSet);
        		DAOUtils.closeCommonStatement(st);
        		DAOUtils.closeConnection(conn);
        	} catch (DAOSystemException ex) {
        		AdpSysLogger.fatal(ex.toString());
        	}	
        	AdpSysLogger.error("Read channelInfo table error!" + e.toString());
        	return null;
        }
        if(null == resultSet){
        	AdpSysLogger.error("Get channelInfo from table failed.");    		            
        	DAOUtils.closeResultSet(resultSet);
        	DAOUtils.closeCommonStatement(st);
        	DAOUtils.closeConnection(conn);
        	return null;
        	}
        try {
        	ChannelIrdetoCA channelCAInfo = null;
     		int resultnum = 0;
       		ArrayList serviceList = null;
            while (resultSet.next()) {
            	if (resultnum == 0) {
            		info = new ChannelInfo();
            		serviceList = new ArrayList();
            		info.setChannelID(channelID);
            		info.setChannelName1(resultSet.getString("channelname"));
            		serviceList.add(resultSet.getString("serviceid"));
            		info.setServerIP(resultSet.getString("serverip"));
            		info.setServerPort(resultSet.getInt("serverport"));
            		info.setCAType(resultSet.getInt("catype"));
            		channelCAInfo = new ChannelIrdetoCA();
            		channelCAInfo.setScramblerNO(resultSet.getInt("scramblerno"));

            		info.setChannelCAInfo(channelCAInfo);
            		resultnum ++;
            		continue;
            	}
            	serviceList.add(resultSet.getString("serviceid"));
            	
            }
            if (serviceList != null && serviceList.size() != 0 && info != null) {
            	String[] serviceIDs = new String[serviceList.size()];
            	for (resultnum = 0; resultnum < serviceList.size(); resultnum ++) 
                	serviceIDs[resultnum] = (String)serviceList.get(resultnum); 
            	info.setServiceIDs(serviceIDs);
            }
        } catch (SQLException ex) {
       	 	AdpSysLogger.error("Get channelInfo failed." + ex.toString());
        } finally {     
            DAOUtils.closeResultSet(resultSet);
            DAOUtils.closeCommonStatement(st);
            DAOUtils.closeConnection(conn);
        }
        if (AdpSysLogger.isDebug()) {
	       	 AdpSysLogger.debug("Exit from getChannelInfo. channelInfo:" + info);
	    }
        return info;
    }


    /**
     * Returns the CA products of all services belonging to the given products.
     * @see CAProductInfo
     */
    public ArrayList getServiceCAProducts(ArrayList productIDs){
        // If getServiceIDByProducts returns null, getCAProductByService returns null too, so a
        // null argument, an empty list or a query failure all yield null.
        ArrayList serviceIDList = getServiceIDByProducts(productIDs);
        return getCAProductByService(serviceIDList);
    }

    /**
     * Checks whether a CA product with the given tag exists.
     */
    public boolean checkCAProductIsExisted(String caProductTag) {
        // Returns true as soon as the query yields a row, and the return inside the try still runs
        // the finally that closes the connection; a null or empty tag and any query failure return
        // false.
        ResultSet resultSet = null;
        PreparedStatement st = null;
        if (StringUtil.isNullString(caProductTag)) {
     	   if (AdpSysLogger.isError()) {
     		   AdpSysLogger.error("param caProductTag is null or empty.");
     	   }
          return false;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to CheckCAProductIsExisted. caProductTag:" + caProductTag);
        }
        String strSql = null;
    	Connection conn = DAOUtils.getDBConnection();        
        strSql = ResMgr.getSqlString("irdetocaproduct");
        strSql += " and caproducttag = ?";
        
        try{    		
        	st = conn.prepareStatement(strSql);
        	st.setString(1, caProductTag);
        	if (AdpSysLogger.isDebug()) {
        		AdpSysLogger.debug("strSql:" + strSql);
        		}
        	resultSet = st.executeQuery();
        }catch(SQLException e){
        	try {
        		DAOUtils.closeResultSet(resultSet);
        		DAOUtils.closeCommonStatement(st);
        		DAOUtils.closeConnection(conn);
        	} catch (DAOSystemException ex) {
        		AdpSysLogger.fatal(ex.toString());
        	}	
        	AdpSysLogger.error("Read caProductInfo table error!" + e.toString());
        	return false;
        }
        if(null == resultSet){
        	AdpSysLogger.error("Get caProductInfo from table failed.");    		            
        	DAOUtils.closeResultSet(resultSet);
        	DAOUtils.closeCommonStatement(st);
        	DAOUtils.closeConnection(conn);
        	return false;
        	}
        try {
            if (resultSet.next()) {
                if (AdpSysLogger.isDebug()) {
            		AdpSysLogger.debug("Exit from CheckCAProductIsExisted. caProductTag:" + caProductTag);
                }
                return true;
            }
        } catch (SQLException ex) {
       	 	AdpSysLogger.error("Get caProductInfo failed." + ex.toString());
        } finally {     
            DAOUtils.closeResultSet(resultSet);
            DAOUtils.closeCommonStatement(st);
            DAOUtils.closeConnection(conn);
        }
        if (AdpSysLogger.isDebug()) {
	       	 AdpSysLogger.debug("Exit from CheckCAProductIsExisted. caProductTag:" + caProductTag);
	    }
        return false;
    }
    

    public int getCAType() {
     return caType;
    }
    
    public int getVodServerType() {
     return vodServerType;
    }

    /**
     * Reconnects the PES client or the IP scramble manager when their address has changed.
     */
    private void checkPesAndIPSMInfo(Map oldCAMap, Map newCAMap) {
    	// Runs only when both maps hold values. String.valueOf turns null into "null", so two
    	// missing values count as equal and a value appearing or disappearing counts as a change.
    	// Example: pesport "7000" against "7001" calls PESClient.reConnect.
    	if (!oldCAMap.isEmpty() 
    		&& !newCAMap.isEmpty()) {
    		// check pes info
    		String oldPesIP = (String) oldCAMap.get("pesip");
    		String oldPesPort = (String) oldCAMap.get("pesport");
    		String newPesIP = (String) newCAMap.get("pesip");
    		String newPesPort = (String) newCAMap.get("pesport");
    		
    		if (!String.valueOf(oldPesIP).equals(String.valueOf(newPesIP)) 
    				|| !String.valueOf(oldPesPort).equals(String.valueOf(newPesPort))) {
    			AdpSysLogger.debug("PES info has changed!!!");
    			PESClient pesClient = PESClient.getInstance();
    			if (pesClient != null) {
    				pesClient.reConnect();
    			}
    		}
    		
    		// check ipsm info
    		if (2 != caType) {
    			// The IP scramble manager address is compared for every caType except 2, with the
    			// same null handling as the PES check.
    			String oldIPSMIP = (String) oldCAMap.get("scbmanip");
        		String oldIPSMPort = (String) oldCAMap.get("scbmanport");
        		String newIPSMIP = (String) newCAMap.get("scbmanip");
        		String newIPSMPort = (String) newCAMap.get("scbmanport");
        		
        		if (!String.valueOf(oldIPSMIP).equals(String.valueOf(newIPSMIP)) 
        				|| !String.valueOf(oldIPSMPort).equals(String.valueOf(newIPSMPort))) {
        			AdpSysLogger.debug("IP Scramble Manager info has changed!!!");
        			IPSMTCPSession ipsmClient = IPSMTCPSession.getInstance();
        			if (ipsmClient != null) {
        				ipsmClient.reConnect();
        			}
        		}
    		}
    		
    	}
    	
    }
    
    /**
     * Returns the service ids belonging to the given products.
     */
    public ArrayList getServiceIDByProducts(ArrayList productIDs) {
       // Elements must be Strings; a null list returns null. The query result is not deduplicated,
       // so a service shared by two products appears twice.
       ArrayList serviceIDList = new ArrayList();
       ResultSet resultSet = null;
       PreparedStatement st = null;
       if (null == productIDs) {
    	   if (AdpSysLogger.isError()) {
    		   AdpSysLogger.error("param productIDs is null or empty.");
    	   }
           return null;
       }
       if (AdpSysLogger.isDebug()) {
    	   AdpSysLogger.debug("Begin to getServiceIDByProducts. productIDs:" + productIDs);
       }
       
       
       String pIDs = "";
       String[] ids = new String[productIDs.size()];
       // generate strSQL placeholders
       for (int  i = 0; i <productIDs.size(); i++) {
           ids[i] = (String) productIDs.get(i);
           pIDs += "?,";
       }
       
       // For an empty list pIDs stays "", so this returns null before substring would be asked for
       // length -1.
       if (pIDs.trim().length() == 0) {
           if (AdpSysLogger.isError()) {
               AdpSysLogger.error("param productIDs is null or empty.");
           }
           return null;
       }
       // Drops the trailing comma, so two ids turn "?,?," into "?,?".
       pIDs = pIDs.substring(0, pIDs.length() - 1);
       String strSql = null;
   	   Connection conn = DAOUtils.getDBConnection();        
       strSql = ResMgr.getSqlString("product_services");
	 
       // The product_services text must end with the column the " in (...)" clause applies to.
       strSql += " in (" + pIDs +")";
       
       try{    		
       	   st = conn.prepareStatement(strSql);
       	   for (int i = 0; i < ids.length; i++) {
       		   st.setString(i + 1, ids[i]);
       	   }
       	   if (AdpSysLogger.isDebug()) {
           	   AdpSysLogger.debug("strSql:" + strSql);
           	}
       	   resultSet = st.executeQuery();
       }catch(SQLException e){
       	   try {
       		   DAOUtils.closeResultSet(resultSet);
       		   DAOUtils.closeCommonStatement(st);
       		   DAOUtils.closeConnection(conn);
       	   } catch (DAOSystemException ex) {
       		   AdpSysLogger.fatal(ex.toString());
       	   }	
       	   AdpSysLogger.error("Read productInfo table error!" + e.toString());
       	   return null;
       }
       if(null == resultSet){
       	   AdpSysLogger.error("Get productInfo from table failed.");    		            
    	   DAOUtils.closeResultSet(resultSet);
           DAOUtils.closeCommonStatement(st);
           DAOUtils.closeConnection(conn);
     	   return null;
       }
       try {
       	   while (resultSet.next()) {
    		   serviceIDList.add(resultSet.getString("serviceid"));
       	   }
       } catch (SQLException ex) {
       	 	AdpSysLogger.error("Get serviceIDList failed." + ex.toString());
       } finally {     
           DAOUtils.closeResultSet(resultSet);
           DAOUtils.closeCommonStatement(st);
           DAOUtils.closeConnection(conn);
       }
       if (AdpSysLogger.isDebug()) {
	       AdpSysLogger.debug("Exit from getServiceIDByProducts. caProductList:" + serviceIDList);
       }
       return serviceIDList;
    }
    

    /**
     * Reads the cache directly without checking caType. Example: services S1 with two entries and
     * S2 with one give a three-element list. The first unknown service makes the whole result
     * null, and an empty input gives an empty list.
     */
    public ArrayList getCAProductByService(ArrayList serviceIDs) {
        ArrayList caProductList = new ArrayList();
        if (serviceIDs == null) {
            AdpSysLogger.debug("serviceIdlist is empty!!");
            return null;
        }
        for (int  i = 0; i < serviceIDs.size(); i ++) {
            ArrayList info = (ArrayList) serviceMapCAProduct.get(serviceIDs.get(i));
            if (null == info) {
                AdpSysLogger.error("Product account with " + serviceIDs.get(i) + " doesn't exist!");
                return null;
            } else {
                caProductList.addAll(info); 
            }
        }       
        return caProductList;
    }

   
  /**
   * Loads the mapping between area ids and foreign serial numbers.
   * 
   * @param conn
   */
    	private void getAreaMapFromDB(Connection conn){
        	// Reads foreignsn and areaid pairs and rebuilds both lookup directions; an empty
        	// result keeps the old maps.
        	if (AdpSysLogger.isDebug()) {
        		AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.getAreaMapFromDB].");
        	}

            String strSql = ResMgr.getSqlString("areamap");  
            AdpSysLogger.debug("strSql = "+strSql);
            
            Statement st = getStatement(conn);
            ResultSet rs = queryDataFromDB(st, strSql);

            if (null == rs) {
                AdpSysLogger.warn("Get getAreaMap from db failed.");                      
            } else {
                try {
                	HashMap area2ForeignSn = new HashMap();
                	HashMap foreignSn2Area = new HashMap();

                    while (rs.next()) {      
                    	// area2ForeignSn maps foreignsn to area id, despite its name, and feeds
                    	// areaMapForeignSn; foreignSn2Area maps area id to foreignsn. When two
                    	// rows share a foreignsn or an area id, the later row wins in that
                    	// direction only, so the two maps can disagree.
                    	area2ForeignSn.put(rs.getString("foreignsn"),""+rs.getInt("areaid"));
                    	foreignSn2Area.put(""+rs.getInt("areaid"),rs.getString("foreignsn"));
                    	
                    }

                    if (!area2ForeignSn.isEmpty()) {
                        // Both maps are replaced inside one block locked on areaMapForeignSn,
                        // while readers of foreignSnMapArea take only that map's own lock.
                        synchronized (areaMapForeignSn) {
                        	areaMapForeignSn.clear();
                        	foreignSnMapArea.clear();
                        	areaMapForeignSn.putAll(area2ForeignSn);
                        	foreignSnMapArea.putAll(foreignSn2Area);
                        }

                        area2ForeignSn.clear();
                        foreignSn2Area.clear();
                    }
                } catch (SQLException ex) {
                	AdpSysLogger.error("Get areaInfo failed.");
                } finally { 
                	try {
    					rs.close();
    				} catch (SQLException ex) {
    					AdpSysLogger.error(ex.toString());
    				}
    				try {
    					st.close();
    				} catch (SQLException ex) {
    					AdpSysLogger.error(ex.toString());
    				}
                }
            }
        }
    	
    	 /**
    	   * Loads the program FTP server settings; only used when the VOD server type is 3.
    	   */
    	private void getProgramFTPServerMapFromDB(Connection conn){
    		if (AdpSysLogger.isDebug()) {
            	AdpSysLogger.debug("Enter Func:[CommonServiceDataManager.getProgramFTPServerMapFromDB].");
            }
            
            String strSql = null;                
            // Only type 3 loads program FTP settings; types 1, 2 and others return at once and
            // leave any earlier values.
            switch (vodServerType) {
            case 1:
            	return;
            case 2:
            	return;
            case 3:
        		strSql = ResMgr.getSqlString("programftpserver");
        		AdpSysLogger.debug("strSql = "+strSql);
        		Statement st = null;
        		ResultSet rs = null;
        		try{
        			st = conn.createStatement();
        			rs = st.executeQuery(strSql);
        		}catch(SQLException ex){
        			try {
        	    		DAOUtils.closeResultSet(rs);
        	    		DAOUtils.closeCommonStatement(st);
        			} catch (DAOSystemException e) {
        				AdpSysLogger.fatal(ex.toString());
        			}
        			AdpSysLogger.error("Get ProgramFTPServerInfo failed. "+ex.toString() );
        			return;
        	   }
        	   if(null == rs){
        	   	AdpSysLogger.error("Get ProgramFTPServerInfo from table failed.");    		            
        	   	DAOUtils.closeResultSet(rs);
        	    DAOUtils.closeCommonStatement(st);
        	    return;
        	   }
        	   try {
        		HashMap tmpMap = new HashMap();
        		switch (vodServerType) {
                case 1:
                	return;
                case 2:
                	return;
                case 3:
                	// Every row writes the same four keys, so the last row wins. A null column
                	// value makes the Hashtable-backed putAll below throw NullPointerException,
                	// which the SQLException handler does not catch.
                	while (rs.next()){ 
        				tmpMap.put("ftpaddress", rs.getString("ftpaddress"));
        				tmpMap.put("ftpuser", rs.getString("ftpuser"));
        				tmpMap.put("ftpuserpwd", rs.getString("ftpuserpwd"));
        				tmpMap.put("ftpPath", rs.getString("ftpPath"));
        			}                     	
        			// The cache is merged rather than replaced, so a key missing from this read
        			// keeps its earlier value.
        			if (!tmpMap.isEmpty() ) {

        	    	    synchronized (programFTPServerInfo) {
        	    	    	HashMap tempMap = new HashMap();
        	    	    	tempMap.putAll(programFTPServerInfo);
        	    	    	programFTPServerInfo.putAll(tmpMap);
                        	tmpMap=tempMap;
                        	tempMap=null;
        	    	    }
        	    	    tmpMap.clear();
                    }
                    break;
                default:
                	return;
        		}
        				            
        	   } catch (SQLException ex) {
        	  	 AdpSysLogger.error("Get programFTPServerInfo failed." + ex.toString());
        	   } finally {     
        	      DAOUtils.closeResultSet(rs);
        	      DAOUtils.closeCommonStatement(st);
        	   }
            	return;
            default:
            	return;
        	}	 
    	}
    	
       /**
        * Returns null when the map is empty or the key missing; the keys are the four names
        * written by getProgramFTPServerMapFromDB.
        */
       public String getProgramFTPServerParam(String paramName) {
          String paramValue = null;
          if (AdpSysLogger.isDebug()) {
       	     AdpSysLogger.debug("Begin to getProgramFTPServerParams. ParamName:" + paramName);
          }
          if (!programFTPServerInfo.isEmpty()) {
          	  if (AdpSysLogger.isDebug()) {
       	         AdpSysLogger.debug("ProgramFTPServerParams is not null.");
              }
              paramValue = (String) programFTPServerInfo.get(paramName);
          }
          if (AdpSysLogger.isDebug()) {
         	 AdpSysLogger.debug("Exit from getProgramFTPServerParams. ParamValue:" + paramValue);
          }
          return paramValue;
       }
       
       
       /**
        * Returns "-1" only when the map is empty; with a loaded map an unknown foreign serial
        * number returns null.
        */
       public String queryAreaByForeignSn(String foreignSn) {
       
    	   String areaId = "-1";
           if (AdpSysLogger.isDebug()) {
        	  AdpSysLogger.debug("Begin to getAreaInfo. foreignsn:" + foreignSn);
           }
           if (!areaMapForeignSn.isEmpty()) {
           	   if (AdpSysLogger.isDebug()) {
        	      AdpSysLogger.debug("areaMapForeignSn is not null.");
               }
               areaId = (String) areaMapForeignSn.get(foreignSn);
           }
           if (AdpSysLogger.isDebug()) {
          	 AdpSysLogger.debug("Exit from getAreaInfo. areaId:" + areaId);
           }
           return areaId;
       }
       
       
       /**
        * Same rule in the other direction: "-1" for an empty map, null for an unknown area id,
        * with area ids given as decimal text.
        */
       public String queryForeignSnByArea(String areaId) {
           
    	   String foreignSn = "-1";
           if (AdpSysLogger.isDebug()) {
        	  AdpSysLogger.debug("Begin to queryForeignSnByArea. areaId:" + areaId);
           }
           if (!foreignSnMapArea.isEmpty()) {
           	   if (AdpSysLogger.isDebug()) {
        	      AdpSysLogger.debug("areaMapForeignSn is not null.");
               }
               foreignSn = (String) foreignSnMapArea.get(areaId);
           }
           if (AdpSysLogger.isDebug()) {
          	 AdpSysLogger.debug("Exit from getAreaInfo. areaId:" + areaId);
           }
           return foreignSn;
       }

    public String getCmsVersion() {
        return cmsVersion;
    }
    
    /**
     * Exact comparisons on the trimmed CMSType value; isCmsSupport treats only "0" as unsupported,
     * so an unknown value counts as supported.
     */
    public boolean isCmsVerstion_1_0(){
        return cmsVersion.equals("1");
    }
    
    public boolean isCmsVerstion_2_0(){
        return cmsVersion.equals("2");
    }
    
    public boolean isCmsSupport(){
        return !cmsVersion.equals("0");
    }
    
    public boolean isCmsNotSupport(){
        return !isCmsSupport();
    }
    
	/**
	 * Maps the BSSParamType column to a SOAP URL; filled by the following loader on each refresh,
	 * overwritten per type and never cleared.
	 */
	private Map BossHuaWeiHashtable = Collections.synchronizedMap(new Hashtable());
    /**
     * Uses a fixed query on bossinfo rather than a ResMgr key, and reads column 5 as the map key.
     */
    public void updateBossHuaWeiInfo(Connection _dbConn) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter [updateBossHuaWeiInfo]");
        }

        String strSql = "select ID, ipAddress, port, soapaddress ,BSSParamType from bossinfo";
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Get Boss info SQL:[" + strSql + "]");
        }

        Statement st = null;
        ResultSet rs = null;
        try {
            st = _dbConn.createStatement();
            rs = st.executeQuery(strSql);
        } catch (Exception ex) {
            DAOUtils.closeCommonStatement(st);
            DAOUtils.closeResultSet(rs);
            AdpSysLogger.fatal(ex.getMessage());
            AdpSysLogger.fatal("Excute[" + strSql + "] failed !!!");
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("Exit [updateBossHuaWeiInfo]");
            }
            return;
        }

        if (null == rs) {
            DAOUtils.closeResultSet(rs);
            DAOUtils.closeCommonStatement(st);
            AdpSysLogger.warn("Get no data from DB:[" + strSql + "]");
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("Exit [updateBossHuaWeiInfo]");
            }
            return;
        } 

        try {
            while (rs.next()) {
                String address = rs.getString(2);
                String port = rs.getString(3);
                String path = rs.getString(4);
                String type = rs.getString(5);
                String soapAddr = "http://" + address + ":" + port + path;
                synchronized (BossHuaWeiHashtable) {
                	BossHuaWeiHashtable.put(type, soapAddr);
                }
            }
            if (AdpSysLogger.isDebug()) {
                StringBuffer debugMsg = new StringBuffer();
                debugMsg.append("Check HuaWei Boss configuration as below:");
                debugMsg.append(AdapterConstants.line_separator);
                for (Object obj : BossHuaWeiHashtable.keySet()) {
                	String key = (String)obj;
                	debugMsg.append(String.format("%24s:%s", key, (String) BossHuaWeiHashtable.get(key)));
                	debugMsg.append(AdapterConstants.line_separator);
                }
                AdpSysLogger.debug(debugMsg.toString());
            }
        } catch (Exception ex) {
            AdpSysLogger.error(ex.getMessage());
        } finally {
            try {
                if (null != rs)
                    rs.close();
            } catch (SQLException ex) {
                AdpSysLogger.error("close ResultSet failed: " + ex.toString());
            }

            try {
                if (null != st)
                    st.close();
            } catch (SQLException ex) {
                AdpSysLogger.error("close Statement failed: " + ex.toString());
            }
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit [updateBossHuaWeiInfo]");
        }
    }
    
    public String getBossHuaWeiSOAPAddr(String type) {
        return (String)BossHuaWeiHashtable.get(type);
    }
    
    /**
     * Same URL construction as the bossinfo loader, but from the bossshinfo query; the column
     * order must be id, address, port, path, type.
     */
    public void updateBossSHInfo(Connection _dbConn){
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [updateBossSHInfo]");            
        }
        String strSql = ResMgr.getSqlString("bossshinfo");
        Statement st = null;
        ResultSet rs = null;
        try {
            st = _dbConn.createStatement();
            rs = st.executeQuery(strSql);
        } catch (Exception ex) {
            DAOUtils.closeCommonStatement(st);
            DAOUtils.closeResultSet(rs);
            AdpSysLogger.fatal("update data from db failed: (" + strSql + ")");
            return;
        }
        if (null == rs) {
            AdpSysLogger.warn("update data from db empty: (" + strSql + ")");
            DAOUtils.closeResultSet(rs);
            DAOUtils.closeCommonStatement(st);
            return;
        }
        try {
            while (rs.next()) {
                String address = rs.getString(2);
                String port = rs.getString(3);
                String path = rs.getString(4);
                String type = rs.getString(5);
                // A null type makes the Hashtable throw, which the catch below logs, skipping the
                // remaining rows.
                String soapAddr = "http://" + address + ":" + port + path;
                synchronized (BossSHHashtable) {
                    BossSHHashtable.put(type, soapAddr);
                }       
            }
        } catch (Exception ex) {
            AdpSysLogger.error("Update data from db failed:" + ex.toString());
        } finally {
            try {
                if (null != rs)
                    rs.close();
            } catch (SQLException ex) {
                AdpSysLogger.error("close ResultSet failed: " + ex.toString());
            }
            try {
                if (null != st)
                    st.close();
            } catch (SQLException ex) {
                AdpSysLogger.error("close Statement failed: " + ex.toString());
            }
        }
    }
    
    /**
     * Returns null for an unknown type; a null type throws NullPointerException from the
     * Hashtable.
     */
    public String getBossSHSOAPAddr(String type) {
       return (String)BossSHHashtable.get(type);
    }

    /**
     * Uses its own connection. The last row's parmvalue wins; no row leaves "10", which gives
     * 10000 ms, and "30" gives 30000. A non-numeric value throws before the setter runs, so the
     * previous timeout stays.
     */
    private void updateBossSoapTimeoutValue(){
    	int time = 10 * 1000;
    	Connection conn = null;
    	Statement stmt = null;
    	ResultSet rs = null;
    	
    	try{
    		String sql = "select parmvalue from config_parm where parmname = 'BOSS_SOAP_TIMEOUT'";
	    	conn = DAOUtils.getDBConnection();
	    	stmt = conn.createStatement();
	    	rs = stmt.executeQuery(sql);
	    	String ret = "10";
	    	if(null!=rs){
	    		while (rs.next()) {
	    			ret = rs.getString("parmvalue");
	    		}
	    	}
	    	
	    	// A null parmvalue skips the parse, so the 10000 ms default is set.
	    	if (null != ret && !"".equals(ret)) {
	    		time = (Integer.parseInt(ret.trim()))*1000;
            }
	    	
	    	this.setBossSoapTimeoutValue(time);
	    	
	    	if(AdpSysLogger.isDebug()) {
	    		AdpSysLogger.debug("Update Soap Timeout To Boss: value = " + this.bossSoapTimeoutValue);
	    	}
    	}catch(Exception e){
    		AdpSysLogger.error("Exit BOSS_SOAP_TIMEOUT,sql execute error:" + e.toString());
    	}finally{
    		DAOUtils.closeResultSet(rs);
            DAOUtils.closeSilent(stmt);
            DAOUtils.closeConnection(conn);
    	}
    }

	public int getBossSoapTimeoutValue() {
		return bossSoapTimeoutValue;
	}

	/**
	 * A value set here lasts only until the next refresh, when updateBossSoapTimeoutValue replaces
	 * it.
	 */
	public void setBossSoapTimeoutValue(int bossSoapTimeoutValue) {
		this.bossSoapTimeoutValue = bossSoapTimeoutValue;
	}
	
	/**
	 * Reads the language and BOSS switches from the system parameters.
	 */
	private void getSysParam() {
		Connection conn = null;
		try {
			conn = DAOUtils.getDBConnection();

			// The language is read first and ResMgr is re-initialised with it at once; the DTV
			// BOSS switch must be read before the BOSS switch, which folds it in.
			getIPTVLanguage(conn);
			ResMgr.reInit(iptvLocale);

			getDTVBossEnable(conn);
			getBossEnable(conn);

			if (AdpSysLogger.isDebug()) {
				AdpSysLogger.debug("BossEnable: " + blEnableBOSS);
				AdpSysLogger.debug("caType:" + caType);
                AdpSysLogger.debug("DTVBOSSEnable: " + blEnableDTVSMS);
			}
		} catch (Exception ex) {
			AdpSysLogger.fatal("Get SysParam from DB failed:" + ex.getMessage());
		} finally {
			if (null != conn) {
				try {
					DAOUtils.closeConnection(conn);
				} catch (DAOSystemException e) {
					AdpSysLogger.fatal(e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Reads the IPTV system display language; "1" selects English, anything else Chinese.
	 */
	private void getIPTVLanguage(Connection conn) {
		// Reads the first row only; a null value or no row keeps the current locale, Chinese by
		// default.
		String strSql = QUERY_IPTV_LANGUAGE;

		Statement st = getStatement(conn);
		ResultSet rs = queryDataFromDB(st, strSql);

		if (null == rs) {
			AdpSysLogger.warn("Update data from db failed.");
			return;
		} else {
			try {
				if (rs.next()) {
					String strTemp = rs.getString("parmvalue");
					if(null != strTemp){
						// The value is compared untrimmed, so " 1" selects Chinese.
						if ("1".equals(strTemp)) {
		                    iptvLocale = Locale.ENGLISH;
		                } else {
		                	iptvLocale = Locale.CHINESE;
		                }
					}
				}
			} catch (Exception ex) {
				AdpSysLogger.error("Update data from db failed:" + ex.getMessage());
			} finally {
				try {
					rs.close();
				} catch (SQLException e) {
					AdpSysLogger.fatal(e.getMessage());
				}
				try {
					st.close();
				} catch (SQLException e) {
					AdpSysLogger.fatal(e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Reads the BOSS enable switch.
	 */
	private void getBossEnable(Connection conn){
		String strSql = QUERY_BOSS_ENABLE;

		Statement st = getStatement(conn);
		ResultSet rs = queryDataFromDB(st, strSql);
		if (null == rs) {
			AdpSysLogger.warn("Update data from db failed.");
			return;
		} else {
			boolean blTemp;
			blTemp = false;
			try {
				if (rs.next()) {
					String strTemp = rs.getString("parmvalue");
					if(null != strTemp){
						// Example: "2" or " 1 " enables BOSS; "0" enables it only when DTV SMS is
						// already on. A false result leaves blEnableBOSS as it was, and a null
						// value or missing row leaves it unchanged even with DTV SMS on.
						strTemp = strTemp.trim();
						// an enabled DTV SMS also enables BOSS
						blTemp = ("1".equals(strTemp) || "2".equals(strTemp) || blEnableDTVSMS);
						if (blTemp) {
							blEnableBOSS = true;
						}
					}
					
				}
			} catch (Exception ex) {
				AdpSysLogger.error("Update data from db failed:" + ex.getMessage());
			} finally {
				try {
					rs.close();
				} catch (SQLException e) {
					AdpSysLogger.fatal(e.getMessage());
				}
				try {
					st.close();
				} catch (SQLException e) {
					AdpSysLogger.fatal(e.getMessage());
				}
			}
		}
	}
	
	/**
     * Reads the DTV BOSS enable switch.
     */
    private void getDTVBossEnable(Connection conn){
        // Only "1" after trimming turns the switch on; a missing row or any other value leaves it
        // as it was.
        String strSql = QUERY_DTVBOSS_ENABLE;

        Statement st = getStatement(conn);
        ResultSet rs = queryDataFromDB(st, strSql);
        if (null == rs) {
            AdpSysLogger.warn("Update data from db failed.");
            return;
        } else {
            boolean blTemp;
            blTemp = false;
            try {
                if (rs.next()) {
                    String strTemp = rs.getString("parmvalue");
                    if(null != strTemp){
                        strTemp = strTemp.trim();
                        if ("1".equals(strTemp)) {
                            blEnableDTVSMS = true;
                        }
                    }
                    
                }
            } catch (Exception ex) {
                AdpSysLogger.error("Update data from db failed:" + ex.getMessage());
            } finally {
                try {
                    rs.close();
                } catch (SQLException e) {
                    AdpSysLogger.fatal(e.getMessage());
                }
                try {
                    st.close();
                } catch (SQLException e) {
                    AdpSysLogger.fatal(e.getMessage());
                }
            }
        }   
    }

	public final Locale getIPTVLanguage() {
		return iptvLocale;
	}

	public final boolean isDTVSMSEnable() {
		return blEnableDTVSMS;
	}
	
	public final boolean isBossEnable() {
		return blEnableBOSS;
	}
	
	/**
	 * Maps a BOSS result code to a middleware return code; values outside
	 * 0x07200000-0x0720007F fall back to 0x0720FFFF.
	 */
	public int getBOSSReturnCode(int keyValue) {
		// Zero passes through unchanged without a lookup.
		if(keyValue == 0){
			return 0;
		}
		// Example: code 5 looks up "BOSS5". A value "0x07200010" parses as hex and is returned,
		// "0x07300000" falls outside the range and becomes 0x0720FFFF, and a plain decimal string
		// is parsed as decimal. A missing key leaves tmpReturnCode null, so startsWith throws, the
		// exception is caught and the fallback is returned; an unparsable value ends the same way.
		StringBuffer tmpValue = new StringBuffer(32);
		tmpValue.append("BOSS").append(keyValue);
		String tmpReturnCode = (String)returnCodeMap.get(tmpValue.toString());
		tmpValue.setLength(0);
		int returnCode = 0x0720FFFF;
		try {
			if (tmpReturnCode.startsWith("0x") || tmpReturnCode.startsWith("0X")) {
				returnCode = Integer.parseInt(tmpReturnCode.substring(2), 16);
			} else {
				returnCode = Integer.parseInt(tmpReturnCode);
			}
			// The range check also replaces negative results, so every non-zero input maps to a
			// value within the range or to 0x0720FFFF.
			if (returnCode < 0x07200000 || returnCode > 0x0720007F) {
				returnCode = 0x0720FFFF;
			}
		} catch (Exception e) {
			AdpSysLogger.info("GetDTVBOSSReturnCode Exception. ReturnCode is:" + returnCode);
		}
		return returnCode;
	}
	
	/**
	 * Loads the BOSS return code mapping from the configuration file.
	 */
	private void loadBOSSReturnCodeMap() {
		// Runs once at construction; on IOException the map keeps whatever entries were added
		// before the failure and unmapped codes fall back to 0x0720FFFF. The finally clears the
		// loaded map and calls destroy on the reader.
		ProfileUtil config = null;
		HashMap tempConfigMap = null;
		try {
			config = new ProfileUtil(AdapterConstants.BOSSRETURNCODE_FILE_PATH);
			if (null == config) {
				ResourceUtil.sysPrint("Load DTVBOSSReturnCodeMap from BOSSReturnCodeMap.cfg Failed!");
				return;
			}
			config.loadAllFields();
			tempConfigMap = config.getConfigMap();
			Iterator it = tempConfigMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				String tempKey = (String) entry.getKey();
				// Entries without the "BOSS" prefix are skipped because getBOSSReturnCode only
				// looks up "BOSS" + code keys; values are stored as text and parsed at lookup.
				if (!tempKey.startsWith("BOSS")){
					continue;
				}
				returnCodeMap.put(tempKey, entry.getValue());
			}
		} catch (IOException e) {
			ResourceUtil.sysPrint("Load DTVBOSSReturnCodeMap from BOSSReturnCodeMap.cfg Failed, catch exception:" + e.toString());
			return;
		} finally {
			if (null != tempConfigMap) {
				tempConfigMap.clear();
				tempConfigMap = null;
			}
			if (null != config) {
				config.destroy();
				config = null;
			}
		}
	}
}
