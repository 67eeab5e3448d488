/*
 * Builds SQL text by replacing ":name" placeholders with literal values. The statement and every
 * key are lowercased, so matching ignores case, and clear restores the lowercased text so the
 * object can be reused.
 */
package com.huawei.iptvmw.util;

import java.util.regex.Matcher;

public class NamingSql
{
   
    private String sql;
    private String originalSql;
    public NamingSql(String sql)
    {
        super();
        
        this.sql = sql.toLowerCase();
        originalSql = sql.toLowerCase();
    }
    
    public void clear()
    {
      sql = originalSql;
    }
    public void setParam(Object key, Object value)
    {
      // The key acts as a regular expression and every match is replaced, so ":id" also hits the
      // start of ":idx"; quoteReplacement keeps "$" and "\" in values literal.
      sql=sql.replaceAll(":"+String.valueOf(key).toLowerCase(), Matcher.quoteReplacement(String.valueOf(value)));
    }
    
    public void setParam(Object key, int value)
    {
        sql=sql.replaceAll(":"+String.valueOf(key).toLowerCase(), String.valueOf(value));
    }
    public void setParam(Object key, short value)
    {
        sql=sql.replaceAll(":"+String.valueOf(key).toLowerCase(), String.valueOf(value));
    }
   
    public String getSql()
    {
        return sql;
    }

   
}
