package com.huawei.xtvmw.commons.dbproxy.service;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Runs SQL on behalf of a caller that holds no database connection of its own.
 */
public interface DBProxy
{
    /**
     * Runs the statements, together in one transaction when isTransaction is set.
     *
     * @return 0 when they ran, else a failure code
     */
    int excute(String[] sqls, boolean isTransaction);

    /**
     * @return the rows, each a map of lower-case column name to value text
     */
    List<Map<String, String>> excuteQuery(String sql) throws Exception;

    /**
     * Calls a procedure without inputs and returns its outputs of the given SQL types.
     */
    List executeProcedure(String storedProcedureName, int[] sqlTypes) throws Exception;

    /**
     * Runs the jobs, each in its own transaction.
     *
     * @return the number of jobs that failed
     */
    int execute(List<DbJob> jobs);

    /**
     * Statements to run together.
     */
    class DbJob implements Serializable
    {
        private static final long serialVersionUID = 3245963574281093513L;

        private final String[] sqls;

        public DbJob(String[] sqls)
        {
            this.sqls = null == sqls ? new String[0] : sqls.clone();
        }

        public String[] getSqls()
        {
            return sqls.clone();
        }

        @Override
        public String toString()
        {
            return Arrays.toString(sqls);
        }
    }
}
