/*
 * Keeps an in-memory map from functional template names to SSP IDs, loaded from the database, and
 * answers lookups against it with a fallback to the row named defaultSspID. refreshTemplate2SSPId
 * calls queryAllTemplate2SSPId, which takes its SQL text from EPGSQLPool and a connection from
 * getDBConnection, and swaps the result into the static map. The map is static and guarded by its
 * own monitor, so refreshes and lookups from any thread share one cache. A failed or empty query
 * leaves the previous contents in place, so a lookup before the first successful refresh sees an
 * empty map.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.dbengine.DAOUtils;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 * Title:Template2SSPIdUtil
 * </p>
 * <p>
 * Description: 模板名称与SSPId的关系处理类
 * </p>
 */
public final class Template2SSPIdUtil
{

    /**
     * Template2SSPIdUtil
     */
    private static Template2SSPIdUtil template2SSPIdUtilField = new Template2SSPIdUtil();
    
    /**
     * templata2sspidMap
     */
    private static Map template2sspidMap = new HashMap();
    
    /**
     * instance of EPGSQLPool
     */
    private static EPGSQLPool epgSql = EPGSQLPool.getInstance();

    /**
     * Private constructor
     * 
     */
    private Template2SSPIdUtil()
    {
    }

    /**
     * singleton access point
     * 
     * @return Template2SSPIdUtil
     */
    public static Template2SSPIdUtil getInstance()
    {
        // The instance is built once when the class loads, so every caller gets the same object;
        // the cache itself is static and would be shared either way.
        return template2SSPIdUtilField;
    }

    /**
     * 刷新功能模板与SSPId的关系
     * 
     */

    public void refreshTemplate2SSPId()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("refresh Template2SSPId begin at:" + new Date());
        }

        // Returns null when no connection could be obtained or the query threw, and an empty map
        // when the table had no usable rows.
        Map map = queryAllTemplate2SSPId();

        // Only a non-empty result replaces the cache, so a database outage or an empty table keeps
        // the last good mappings rather than wiping them.
        if ((null != map) && !map.isEmpty())
        {
            // Clear and putAll run under the same lock that getSSPIdByTemplateName takes, so a
            // lookup never sees the map between the two steps.
            synchronized (template2sspidMap)
            {
                template2sspidMap.clear();
                template2sspidMap.putAll(map);
            }
        }

        if (EPGSysLogger.isDebug())
        {
            StringBuffer buf = new StringBuffer();
            buf.append("refresh Template2SSPId end at :" + new Date());
            buf.append('\n');
            buf.append("and template map value is :");
            buf.append('\n');

            // Writes every cached pair to the debug log, or a note when the database gave nothing
            // on this or any earlier refresh.
            if (template2sspidMap.isEmpty())
            {
                buf.append("alfter refresh,get empty records from db.");
            }
            else
            {
                Iterator iter = template2sspidMap.keySet().iterator();
                String key = null;
                if (null != iter)
                {
                    while (iter.hasNext())
                    {
                        key = (String) iter.next();
                        buf.append("key : " + key);

                        buf.append(" , value : "
                                + (String) template2sspidMap.get(key));
                        buf.append('\n');
                    }
                }
            }
            EPGSysLogger.debug(buf.toString());
        }
    }

    /**
     * 根据功能模板名称获取预消息模板ID 没有读取到，取默认的（defaultSspID）预消息模板ID
     * 
     * @param templateName 功能模板名称
     * @return 与功能模板名称对应的预消息模板ID
     */
    public String getSSPIdByTemplateName(String templateName)
    {
        // The fallback SSP ID is stored in the same table as an ordinary row whose template name
        // is this key.
        String defaultTemplateName = "defaultSspID";
        String sspid;
        synchronized (template2sspidMap)
        {
            sspid = (String) template2sspidMap.get(templateName);
        }
        // Example: for a name with no row of its own, the lookup misses and the value cached under
        // defaultSspID is returned instead.
        if (null == sspid)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("[" + templateName + "] 's sspid is null.");
            }
            //读取功能模板名称为默认值（defaultSspID）的预消息模板ID
            String defaultSSPId;
            synchronized (template2sspidMap)
            {
                defaultSSPId = (String) template2sspidMap.get(defaultTemplateName);
            }
            sspid = defaultSSPId;
        }
        // Both lookups missed, so null is returned and callers must handle it.
        if (null == sspid)
        {
            EPGSysLogger.error("have default's sspid conf in db.");
        }
        return sspid;
    }

    /**
     * 获取功能模板名称- > 预消息模板ID的 map缓存
     * 
     * @return HashMap
     */
    public HashMap getTemplate2SSPIdMap()
    {
        // Hands out the shared static map itself, cast to HashMap, so changes made by the caller
        // alter what later lookups see.
        return (HashMap) template2sspidMap;
    }

    /**
     * 从数据库中查询全部的功能模板与预消息模板ID的对应关系
     * 
     * @return Map
     */
    private Map queryAllTemplate2SSPId()
    {
        HashMap template2SSPIdMap = null;

        // The query is expected to return columns named TEMPLATENAME and SSPID.
        String sql = epgSql.getSQL("Template2SSPIdUtil.refreshTemplate2SSPId");
        Connection conn = getDBConnection();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // Returning null here makes refreshTemplate2SSPId keep the existing cache.
        if (null == conn)
        {
            return template2SSPIdMap;
        }
        try
        {
            pstmt = conn.prepareStatement(sql);
            rs = pstmt.executeQuery();

            String templateName = null;
            String sspId = null;
            if (null != rs)
            {
                template2SSPIdMap = new HashMap();
                while (rs.next())
                {
                    templateName = rs.getString("TEMPLATENAME");
                    sspId = rs.getString("SSPID");
                    // Rows with a null name or ID are skipped; if a template name appears twice,
                    // the later row's SSP ID wins.
                    if ((null != templateName) && (null != sspId))
                    {
                        template2SSPIdMap.put(templateName, sspId);
                    }
                }
            }
        }
        catch (SQLException e)
        {
            // A partial read is discarded: null is returned so the caller keeps the previous cache.
            template2SSPIdMap = null;
            EPGSysLogger.error("when query template2sspid from db,"
                    + "exception is :" + e.getMessage());
        }
        finally
        {
            // Runs on success and on failure, closing result set, statement and connection in the
            // reverse of the order they were opened.
            DAOUtils.closeResultSet(rs);
            DAOUtils.closeStatement(pstmt);
            DAOUtils.closeSilent(conn);
        }
        return template2SSPIdMap;
    }
    
    /**
     * 获得数据库连接
     * 
     * @return 数据库连接
     */
    private static Connection getDBConnection()
    {
        Connection conn = null;
        try
        {
            // Any exception from the pool is logged and turned into a null return, so this refresh
            // round is simply skipped.
            conn = DAOUtils.getDBConnection();

            if (null != conn)
            {
                return conn;
            }
            else
            {
                EPGSysLogger.error("when refresh template2sspids ,"
                        + "get db connecion is null. not refresh this period.");
            }
        }
        catch (Exception e)
        {
            EPGSysLogger.error("when refresh template2sspids ,"
                            + "get db connecion is null. not refresh this period. exception is:"
                            + e.getMessage());
        }
        return null;
    }
    
}
