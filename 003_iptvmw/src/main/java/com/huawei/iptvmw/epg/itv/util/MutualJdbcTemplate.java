/*
 * Runs SQL queries, batch updates and stored-procedure calls through the protected jdbcTemplate,
 * but only while the shared Multi availability check passes. Each public method builds an
 * ExcuteCallback and passes it to excute. excute either skips the database entirely when Multi is
 * unavailable, or runs doWithJdbcTemplate and catches any exception. Either way, the callback's
 * doWithResult turns the raw outcome or one of two identity-compared marker objects into the
 * method's return value. Subclasses must assign jdbcTemplate before any call, since every callback
 * dereferences it.
 */
package com.huawei.iptvmw.epg.itv.util;

import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.db.JdbcTemplate;
import com.huawei.xtvmw.commons.dbproxy.service.DbProxyService;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <抽象类 实现互踢功能的JDBC访问>
 */
public abstract class MutualJdbcTemplate {

    /**
     * <JDBC执行回调>
     */
    public interface ExcuteCallback {

        /**
         * <采用JDBC方式操作数据库>
         */
        Object doWithJdbcTemplate() throws SQLException, Exception;

        /**
         * <根据返回数据及请求是否有效，生成返回值>
         */
        Object doWithResult(Object object);
    }

    /**
     * 执行异常时的默认结果标记
     */
    private static final Object DEFAULT_REULT = new Object();

    /**
     * Multi不可用时的结果标记
     */
    private static final Object DISASTER = new Object();

    /**
     * SUCCESS.
     */
    public static final String SUCCESS = "success";

    /**
     * 数据库库连接模板对象.
     */
    protected JdbcTemplate jdbcTemplate = null;

    /**
     * Built from getClass(), so the log lines name the concrete subclass rather than this abstract
     * type.
     */
    private MethodParamLogBuilder templateLogBuilder = MethodParamLogFactory.getLogBuilder(getClass());

    /**
     * <查询JDBC访问模板 >
     * <"excuteQuery"方法的真正实现>#
     * 
     * @param sql
     *            执行查询操作的SQL语句
     * @param param
     *            占位符参数列表
     * @return 查询结果集
     */
    @ParamIdentity({"sql", "param"})
    public List<Map<String, String>> excuteQuery(final String sql, final List<String> param) throws SQLException {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(templateLogBuilder.buildMethodLog("excuteQuery", sql, param));
        }

        // The callback carries both the work and the mapping of failure markers, so excute stays
        // identical for all three operation kinds.
        ExcuteCallback queryCallBack = buildQueryCallBack(sql, param);

        Object queryResultObject = excute(queryCallBack);
        List<Map<String, String>> queryResult = null;
        // A null here covers several cases: Multi unavailable, an exception during execution, or a
        // null result set from the template. Callers cannot tell these apart.
        if (null != queryResultObject) {
            queryResult = (List<Map<String, String>>) queryResultObject;
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func excuteQuery result=" + (queryResult == null ? "null" : queryResult.toString()));
        }
        return queryResult;
    }

    /**
     * <批量更新JDBC访问模板 >
     * <"excuteUpdateBacth"方法的真正实现>#
     * 
     * @param sqlList
     *            执行更新操作的SQL语句数组
     * @param param
     *            占位符参数列表
     * @return 成功返回success，失败返回错误码
     */
    @ParamIdentity({"sqlList", "param"})
    public String excuteUpdateBacth(final String[] sqlList, final List<List<String>> param) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(templateLogBuilder.buildMethodLog("excuteUpdateBacth", sqlList, param));
        }

        ExcuteCallback updateCallBack = buildUpdateCallback(sqlList, param);

        Object updateResultObject = excute(updateCallBack);
        String updateResult = SUCCESS;
        if (null != updateResultObject) {
            // The update callback maps failures to numbers, so this yields "2" when execution
            // threw, "0" when Multi was unavailable and "success" otherwise.
            updateResult = String.valueOf(updateResultObject);
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit excuteUpdateBacth the exexute value is " + updateResult);
        }
        return updateResult;
    }

    /**
     * <存储过程操作JDBC访问模板 >
     * <"excuteProcedure"方法的真正实现>#
     * 
     * @param sql
     *            执行存储过程的SQL语句
     * @param param
     *            占位符参数列表
     * @param parameterTypes
     *            存储过程参数列表的数据类型
     * @param resultparameterTypes
     *            存储过程结果集存放数组
     * @return 返回存储过程的结果列表
     */
    @ParamIdentity({"sql", "param", "parameterTypes", "resultparameterTypes"})
    public List excuteProcedure(final String sql,final List<String> param,final int[] parameterTypes,final int[] resultparameterTypes) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(templateLogBuilder.buildMethodLog("excuteProcedure", sql, param, parameterTypes, resultparameterTypes));
        }

        ExcuteCallback updateCallBack = buildProcedureCallBack(sql, param, parameterTypes, resultparameterTypes);

        Object procedureObject = excute(updateCallBack);
        List retList = null;
        // The same null convention as excuteQuery applies: unavailability or an exception yields
        // null rather than a partial list.
        if (null != procedureObject) {
            retList = (List) procedureObject;
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [excuteProcedure],the result List " + retList);
        }
        return retList;
    }

    /**
     * <公共的执行方法>.
     * 
     * @param excuteCallBack
     *            执行的Callback
     * @return 返回执行的结果
     */
    private Object excute(ExcuteCallback excuteCallBack) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func excute.");
        }

        // With Multi unavailable, no JDBC work is attempted, and the callback receives the
        // DISASTER marker so each operation can report that case its own way.
        if (!isMultiEnable()) {
            EPGSysLogger.error("Itv is in business pass status.");
            return excuteCallBack.doWithResult(DISASTER);
        }

        // Pre-set to the DEFAULT_REULT marker so that, when doWithJdbcTemplate throws,
        // doWithResult sees the marker instead of a stale or null value.
        Object excuteObject = DEFAULT_REULT;
        try {
            excuteObject = excuteCallBack.doWithJdbcTemplate();
        } catch (Exception e) {
            // The exception is logged and swallowed here, so none of the public methods ever throw
            // for execution failures; they signal them through their return values.
            doWithException(e);
            return excuteCallBack.doWithResult(excuteObject);
        }

        // Only reached after doWithJdbcTemplate returned without throwing, and only if the
        // availability check still passes.
        if (isMultiEnable()) {
            EPGUtil.setMultiEnable();
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func excute.");
        }
        return excuteCallBack.doWithResult(excuteObject);
    }

    /**
     * <构造查询部分的CallBack>.
     * 
     * @param sql
     *            执行查询的SQL
     * @param param
     *            执行查询的参数
     * @return 返回excute查询的Callback
     */
    private ExcuteCallback buildQueryCallBack(final String sql, final List<String> param) {
        return new ExcuteCallback() {

            @Override
            public Object doWithJdbcTemplate() throws SQLException, Exception {

                JdbcTemplate.ParameterFeeder parameters = buildParameterFeeder(param);
                JdbcTemplate.ResultSetCallback<List<Map<String, String>>, Exception> resultCallBack = buildResultSetCallback();

                return jdbcTemplate.execute(sql, parameters, resultCallBack);
            }

            @Override
            public Object doWithResult(Object resultObject) {
                // Markers are compared by identity, so only these exact sentinel objects count as
                // failures, and a genuine null result passes through unchanged.
                if (resultObject == DEFAULT_REULT) {
                    return null;
                }
                if (resultObject == DISASTER) {
                    return null;
                }
                return resultObject;
            }
        };
    }

    /**
     * <构造存储过程部分的CallBack>.
     * 
     * @param sql
     *            存储过程的SQL
     * @param param
     *            存储过程的参数
     * @param parameterTypes
     *            存储过程参数列表的数据类型
     * @param resultparameterTypes
     *            存储过程结果集存放数组
     * @return 返回excute存储过程的Callback
     */
    private ExcuteCallback buildProcedureCallBack(final String sql,
            final List<String> param,
            final int[] parameterTypes,
            final int[] resultparameterTypes) {

        return new ExcuteCallback() {

            @Override
            public Object doWithJdbcTemplate() throws SQLException, Exception {

                JdbcTemplate.CallParameterFeeder callParameter = buildCallParameterFeeder(param, parameterTypes);

                // The whole parameterTypes array length is passed along with resultparameterTypes.
                // parameterTypes must not be null, or this line throws and the call yields null.
                return jdbcTemplate.execute(sql, callParameter, resultparameterTypes, parameterTypes.length);
            }

            @Override
            public Object doWithResult(Object resultObject) {
                if (resultObject == DEFAULT_REULT) {
                    return null;
                }
                if (resultObject == DISASTER) {
                    return null;
                }
                return resultObject;
            }

        };
    }

    /**
     * <构造更新部分的CallBack>.
     * 
     * @param sqlList
     *            更新SQL列表
     * @param param
     *            更新的参数列表
     * @return 返回excute更新的Callback
     */
    private ExcuteCallback buildUpdateCallback(final String[] sqlList, final List<List<String>> param) {

        return new ExcuteCallback() {

            @Override
            public Object doWithJdbcTemplate() throws SQLException, Exception {

                JdbcTemplate.JdbcCallback<Integer, Exception> jdbcCallBack = buildJdbcCallBack(sqlList, param);

                // The Integer produced by the batch callback is discarded, and any completion
                // without an exception is reported as the SUCCESS string.
                jdbcTemplate.execute(jdbcCallBack, true);
                return SUCCESS;
            }

            @Override
            public Object doWithResult(Object resultObject) {
                // Failure outcomes become integers: 2 for an execution exception and 0 for Multi
                // being unavailable. excuteUpdateBacth then turns them into "2" or "0".
                if (resultObject == DEFAULT_REULT) {
                    return 2;
                }
                if (resultObject == DISASTER) {
                    return 0;
                }
                return resultObject;
            }

        };
    }

    /**
     * <构造批量更新部分的CallBack>.
     * 
     * @param sqlList
     *            批量更新的SQL列表
     * @param param
     *            参数列表
     * @return 返回批量更新的Callback
     */
    private JdbcTemplate.JdbcCallback<Integer, Exception> buildJdbcCallBack(final String[] sqlList,
            final List<List<String>> param) {

        return new JdbcTemplate.JdbcCallback<Integer, Exception>() {

            @Override
            public Integer doWithConnection(Connection conn) throws Exception, SQLException {
                // param must hold at least one inner list per SQL statement, matched by index. For
                // two statements, param.get(0) feeds sqlList[0] and param.get(1) feeds sqlList[1].
                // A shorter param list throws, which excute reports as "2".
                for (int i = 0; i < sqlList.length; i++) {

                    final List<String> tempParam = param.get(i);

                    /*
                     * 单条SQL执行语句
                     */
                    JdbcTemplate.executeWithoutCommit(conn, sqlList[i], new JdbcTemplate.ParameterFeeder() {

                        public void setParameter(PreparedStatement stmt) throws SQLException {
                            for (int j = 0; j < tempParam.size(); j++) {
                                // JDBC placeholders are 1-based, so list element j binds to
                                // placeholder j + 1. A null element is bound as a SQL null string.
                                stmt.setString(j + 1, null == tempParam.get(j) ? null : tempParam.get(j));
                            }
                        }
                    });
                }
                // Each statement runs without committing, so the single commit only happens after
                // every statement has run. An exception in statement i skips the commit for
                // statements 0..i.
                conn.commit();
                return 0;
            }
        };
    }

    /**
     * <构造参数部分的Callback>.
     * 
     * @param param
     *            参数列表
     * @return 返回参数的Callback
     */
    private JdbcTemplate.ParameterFeeder buildParameterFeeder(final List<String> param) {

        return new JdbcTemplate.ParameterFeeder() {

            public void setParameter(PreparedStatement stmt) throws SQLException {

                // Placeholders start at 1 and follow the list order. For ["a","b"], "a" binds to
                // ?1 and "b" to ?2.
                int i = 1;
                for (String item : param) {
                    stmt.setString(i++, item);
                }
            }
        };

    }

    /**
     * <构造结果及部分的CallBack>.
     * 
     * @return 构造完成的ResultSet的CallBack
     */
    private JdbcTemplate.ResultSetCallback<List<Map<String, String>>, Exception> buildResultSetCallback() {

        return new JdbcTemplate.ResultSetCallback<List<Map<String, String>>, Exception>() {

            @Override
            public List<Map<String, String>> doWithResultSet(ResultSet resultSet) throws Exception, SQLException {

                List<Map<String, String>> infoList = null;
                // A null result set gives a null list, while a result set with no rows gives an
                // empty list.
                if (null != resultSet) {
                    infoList = new ArrayList<Map<String, String>>();
                    ResultSetMetaData rsmd = resultSet.getMetaData();

                    while (resultSet.next()) {
                        infoList.add(doWithMetaData(resultSet, rsmd));
                    }
                }

                return infoList;
            }
        };
    }

    /**
     * <构造存储过程参数部分的Callback>.
     * 
     * @param param
     *            存储过程参数列表
     * @param parameterTypes
     *            存储过程参数列表的数据类型
     * @return 构造完成的存储过程参数的CallbackParameter
     */
    private JdbcTemplate.CallParameterFeeder buildCallParameterFeeder(final List<String> param,
            final int[] parameterTypes) {

        return new JdbcTemplate.CallParameterFeeder() {

            public void setParameter(CallableStatement stmt) throws SQLException {

                // Binding is driven by parameterTypes, so param needs at least
                // parameterTypes.length entries. Index i binds to placeholder i + 1.
                for (int i = 0; i < parameterTypes.length; i++) {
                    switch (parameterTypes[i]) {
                    case Types.INTEGER:
                    case Types.SMALLINT:
                        // INTEGER and SMALLINT values are parsed from their string form, with null
                        // treated as "0". For types [INTEGER, VARCHAR] and params [null, "x"],
                        // this gives setInt(1, 0) then setString(2, "x"). A non-numeric string
                        // throws NumberFormatException, which excute turns into a null result.
                        stmt.setInt(i + 1, Integer.valueOf(null == param.get(i) ? "0" : param.get(i)));
                        break;
                    default:
                        stmt.setString(i + 1, param.get(i));
                        break;
                    }
                }
            }
        };

    }

    /**
     * <转换ResultSet为Map>.
     * 
     * @param resultSet
     *            查询结果
     * @param rsmd
     *            结果的meta元素集
     * @return 结果集合
     */
    private Map<String, String> doWithMetaData(ResultSet resultSet, ResultSetMetaData rsmd) throws SQLException {
        Map<String, String> resultsMap = new HashMap<String, String>();
        int tempColumnCount = rsmd.getColumnCount();
        // Columns are read by 1-based index. Keys are lowercased column names using the default
        // locale, so a later column overwrites an earlier one whose lowercased name is equal.
        for (int k = 1; k <= tempColumnCount; k++) {
            Object tempObj = resultSet.getObject(k);
            if (tempObj == null) {
                // A SQL null is stored as an empty string, so callers never see null values in the
                // row map.
                resultsMap.put(rsmd.getColumnName(k).toLowerCase(Locale.getDefault()), "");
            } else if (tempObj instanceof java.util.Date) {
                // Date-typed values are re-read with getTimestamp so the time-of-day part is kept
                // before being formatted by DbProxyService.
                resultsMap.put(rsmd.getColumnName(k).toLowerCase(Locale.getDefault()),
                        DbProxyService.convertTimeToString(resultSet.getTimestamp(k)));
            } else if (tempObj instanceof java.sql.Date) {
                resultsMap.put(rsmd.getColumnName(k).toLowerCase(Locale.getDefault()),
                        DbProxyService.convertTimeToString(resultSet.getTimestamp(k)));
            } else if (tempObj instanceof String) {
                // String values are trimmed, which removes the padding of fixed-width character
                // columns. Every other type is stored via String.valueOf.
                resultsMap.put(rsmd.getColumnName(k).toLowerCase(Locale.getDefault()), String.valueOf(tempObj).trim());
            } else {
                resultsMap.put(rsmd.getColumnName(k).toLowerCase(Locale.getDefault()), String.valueOf(tempObj));
            }
        }
        return resultsMap;
    }

    /**
     * <处理异常>.
     * 
     * @param e
     *            异常类型
     */
    private void doWithException(Exception e) {
        // Connection-type failures are additionally reported through
        // EPGControlParam.setMultiStatus. Other exceptions are only logged.
        if (ItvUtil.isConnectException(e)) {
            EPGSysLogger.error("Exit [excuteQuery],connect multiDB failed " + EPGUtil.getStackTrace(e));
            EPGControlParam.setMultiStatus();
        }
        EPGSysLogger.error("Exit [excuteQuery] ,excute error: " + EPGUtil.getStackTrace(e));
    }

    /**
     * <multi是否可用>.
     * 
     * @return true->可用，false->不可用
     */
    private boolean isMultiEnable() {
        boolean multiEnable = true;
        // Re-evaluated on every call rather than cached, so excute checks it both before and after
        // running the callback.
        if (!EPGUtil.isMultiEnable()) {
            multiEnable = false;
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Muliti status is BusinessPass,so itv or multi can not be used.");
            }
        }
        return multiEnable;
    }
}
