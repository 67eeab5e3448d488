/*
 * Loads named SQL statements once, when the class initializes, by parsing the file named after the
 * "database" entry of EPGConfig with ParseSQLXml. getSQL looks a statement up by key and returns
 * "" when none is found.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 *
 * 用于保存解析 <database>.sql.xml 文件中SQL语句的类
 */
public final class EPGSQLPool
{
    /**
     * Created eagerly, which also forces the EPGConfig singleton to load first.
     */
    private static EPGSQLPool tools = new EPGSQLPool();

    private Map sqlsMap = null;

    private String dbType;

    private String filePath = "";

    /**
     * 构造方法，加载解析对应的文件
     */
    private EPGSQLPool()
    {
        // A missing database entry yields "", so the file looked for is ".sql.xml".
        dbType = EPGConfig.getInstance().getConfig("database");
        String fileName = dbType + ".sql.xml";
        try
        {
            filePath = EPGConfig.getFilePath(fileName);
            ParseSQLXml psx = new ParseSQLXml();
            sqlsMap = psx.parseXml(filePath);
        }
        catch (SAXException e)
        {
            // After any parse or I/O failure sqlsMap stays null, and getSQL then returns "" for
            // every key.
            EPGSysLogger.error(e.getMessage());
        }
        catch (ParserConfigurationException e)
        {
            EPGSysLogger.error(e.getMessage());
        }
        catch (IOException e)
        {
            EPGSysLogger.error(e.getMessage());
        }
    }

    /**
     * 获取EPGSQLPool实例
     * @return EPGSQLPool实例
     */
    public static EPGSQLPool getInstance()
    {
        return tools;
    }

    /**
     * 根据Key值获取SQL语句
     * @param key
     * @return SQL语句，未找到时返回空字符串
     */
    public String getSQL(String key)
    {
        // The null check covers a failed load; keys are matched exactly as the parser stored them,
        // with no lower-casing.
        if (sqlsMap != null && sqlsMap.containsKey(key))
        {
            return (String) sqlsMap.get(key);
        }
        return "";
    }
}
