/*
 * Runs SQL queries, updates and stored procedures for the ITV service through a JdbcTemplate. That
 * template reaches the database through the agent URLs returned by ItvServiceUtil.getJdbcAgentURL.
 * It is built once when the class is initialized and then shared; getInstance returns a new
 * manager bound to it on each call. Updates go through the inherited batch path, whose "success"
 * string is mapped to 0 and anything else to 1.
 */
package com.huawei.iptvmw.epg.itv.util;

import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.xtvmw.commons.db.ConnectionFactoryBuilder;
import com.huawei.xtvmw.commons.db.JdbcTemplate;
import com.huawei.xtvmw.commons.db.agent.AgentUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * ITV Service数据库管理器，主要提供查询和更新功能
 * 可以扩展功能，只要继承MutualJdbcTemplate即可
 */
public class ItvSqlManager extends MutualJdbcTemplate {

    /**
     * Built once at class initialization, so address or timeout configuration changed afterwards
     * is not picked up by this template.
     */
    private static JdbcTemplate staticTemplate = getJdbcTemplate();

    private static JdbcTemplate getJdbcTemplate() {
        String[] jdbcURLS = ItvServiceUtil.getJdbcAgentURL();
        // The agent timeout is read from jdbc.agent.timeout, with 10 passed as the default.
        int timedOut = EPGConfig.getInstance().getInt("jdbc.agent.timeout", 10);
        DataSource itvDataSource = AgentUtils.getDataSource(jdbcURLS, timedOut);

        return new JdbcTemplate(ConnectionFactoryBuilder
                .valueOf(new DataSource[] { itvDataSource }));
    }

    private ItvSqlManager() {
        super();
        // Points the inherited jdbcTemplate at the shared instance, so every manager from
        // getInstance uses the same template.
        jdbcTemplate = staticTemplate;
    }

    /**
     * 获取ITV Service实例对象
     * @return ITV Service实例
     */
    public static ItvSqlManager getInstance() {
        return new ItvSqlManager();
    }

    /**
     * Copies the varargs into a list in the given order, which is the positional order the query
     * methods bind.
     */
    public List<String> getParams(String... strs) {
        List<String> params = new ArrayList<String>();
        for (String str : strs) {
            params.add(str);
        }
        return params;
    }

    @Override
    public List<Map<String, String>> excuteQuery(String sql, List<String> param)
            throws SQLException {
        return super.excuteQuery(sql, param);
    }

    public int excuteUpdate(String sql, List<String> param) throws SQLException {
        // A single update is run as a one-statement batch, so the return is the 0/1 status of
        // excuteUpdateFatch, not a row count.
        String[] sqlList = new String[] { sql };
        List<List<String>> params = new ArrayList<List<String>>();
        params.add(param);
        return excuteUpdateFatch(sqlList, params);
    }

    /**
     * excuteUpdateFatch
     * @param sqlList String[]
     * @param param List<List<String>>
     * @return 0->成功 1->失败
     */
    public int excuteUpdateFatch(final String[] sqlList,
            List<List<String>> param) {
        String updateFatchResult = super.excuteUpdateBacth(sqlList, param);
        // Returns 0 only for the exact "success" string from the batch; any other outcome returns
        // 1.
        if ("success".equals(updateFatchResult)) {
            return 0;
        }
        else {
            return 1;
        }
    }

    /**
     * 获取的List中的Object顺序为输出的顺序
     * @param sql 存储过程名
     * @param param 输入参数
     * @param parameterTypes 输入参数类型
     * @param resultparameterTypes 输出参数类型
     * @return call statment execute result
     */
    @Override
    public List excuteProcedure(String sql, List<String> param,
            int[] parameterTypes, int[] resultparameterTypes) {

        return super.excuteProcedure(sql, param, parameterTypes,
                resultparameterTypes);
    }

}
