/*
 * Adapts MutualJdbcTemplate for multi-screen SQL by putting the given JdbcTemplate into the
 * inherited field and turning any exception from a query, batch update or stored-procedure call
 * into a plain return value. Queries and procedure calls then give null, and batch updates give
 * REMOTE_FAILED or REMOTE_SUCCESSED from MultiScreenConstants.
 */
package com.huawei.iptvmw.epg.multiscreen.util;

import com.huawei.iptvmw.epg.itv.util.MutualJdbcTemplate;
import com.huawei.xtvmw.commons.db.JdbcTemplate;

import java.util.List;
import java.util.Map;

/*
 * 扩展模板类用来针对多屏的sql调用
 */
public class MultiScreenSqlManager extends MutualJdbcTemplate {
    
    public MultiScreenSqlManager(JdbcTemplate jdbcTemplate) {
        super.jdbcTemplate = jdbcTemplate;
    }
    
    public List<Map<String, String>> getJdbcTemplateWithResult(String sql, List<String> param){
      try {
          // A null result means the query threw; the exception itself is discarded.
          return super.excuteQuery(sql, param);
      } catch (Exception e) {
          return null;

      }
      
    }
    
    public int getJdbcTemplateWithOutResult(String[] sqlList, List<List<String>> param){
      try {
          String updateResult = super.excuteUpdateBacth(sqlList, param);
          // Success is signalled only by the exact string "success" from the batch call; any other
          // result, including null, counts as failure.
          if(!"success".equals(updateResult)){
             return MultiScreenConstants.REMOTE_FAILED;
          }
          return MultiScreenConstants.REMOTE_SUCCESSED;
      } catch (Exception e) {
          return MultiScreenConstants.REMOTE_FAILED;

      }
      
    }
    
    public List getJdbcprepareCallResult(String sql, List<String> param,int[] parameterTypes,int[] resultparameterTypes)
    {
        try {
            // As with queries, null here means the procedure call threw, and the exception is
            // dropped.
            return super.excuteProcedure(sql, param, parameterTypes, resultparameterTypes);
        } catch (Exception e) {
            return null;

        }
    }
    
}
