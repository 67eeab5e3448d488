/*
 * Builds a JdbcTemplate over the data source bound at the JNDI name java:/comp/env/OracleDS and
 * stores it in the jdbcTemplate field inherited from MutualJdbcTemplate. It also exposes the SQL
 * for the iptv_keyword table as constants, with new keyword ids taken from the S_IPTV_KEYWORD
 * sequence. The lookup runs in the constructor, so every getInstance call does a fresh lookup and
 * returns a separate object.
 */
package com.huawei.iptvmw.epg.interepg.util;

import com.huawei.iptvmw.epg.itv.util.MutualJdbcTemplate;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.db.ConnectionFactoryBuilder;
import com.huawei.xtvmw.commons.db.JdbcTemplate;
import com.huawei.xtvmw.commons.lang.StringUtils;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * 
 *Description:外部EPG sql封装类<br>
 *
 */
public class InterEPGSqlManager extends MutualJdbcTemplate
{
    /**
     * 返回InterEPGSqlManager的实例 。
     * 
     * @return InterEPGSqlManager对象
     */
    public static InterEPGSqlManager getInstance()
    {
        return new InterEPGSqlManager();
    }

    /**
     * 为JdbcTemplate 赋初值
     */
    private InterEPGSqlManager()
    {
        this.jdbcTemplate = getJdbcTemplate();
    }

    /**
     * 获取JdbcTemplate对象
     * 
     * @return JdbcTemplate对象
     */
    private static JdbcTemplate getJdbcTemplate()
    {
        DataSource dataSource = null;
        try
        {
            Context context = new InitialContext();
            dataSource = (DataSource) context.lookup("java:/comp/env/OracleDS");
        }
        catch (NamingException e)
        {
            // A failed lookup is only logged; dataSource stays null and the template below is
            // still built, so getInstance never throws NamingException.
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error(-1, "Catch Exception while operate db cause "
                        + StringUtils.getStackTrace(e));
            }
        }
        // ConnectionFactoryBuilder receives a one-element array holding this data source, which is
        // null when the lookup failed.
        return new JdbcTemplate(ConnectionFactoryBuilder.valueOf(new DataSource[] {dataSource}));
    }
    /**
     * 新增热词SQL
     */
    public static final String ADD_KEYWORD = "insert into iptv_keyword(keywordid,keywords,searchcounts,lastsearchtime) values (TO_CHAR(S_IPTV_KEYWORD.NEXTVAL),?,?,?)";
    
    /**
     * 删除旧热词的SQL
     */
    public static final String DELETE_OLD_KEYWORD = "delete from iptv_keyword where keywords = ?";
    
    /**
     * 更新热词SQL
     */
    public static final String UPDATE_KEYWORD = "update iptv_keyword set searchcounts = searchcounts + ?,lastsearchtime = ? where keywords = ?";
    
    /**
     * 获取所有的热词SQL
     */
    public static final String GET_ALL_KEYWORD ="select * from iptv_keyword";
    
    

}
