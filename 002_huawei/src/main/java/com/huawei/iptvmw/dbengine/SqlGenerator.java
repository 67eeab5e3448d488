/*
 * Builds SELECT, COUNT and MAX statements as plain strings from a table name, an optional column
 * list and maps from columns to values. conditonToString turns a map into " AND col op 'value'"
 * terms, and conditonToStringDarkly turns one into " OR col like '%value%'" terms. The builders
 * put the AND terms after "WHERE 1=1", so each term can open with its connector. The OR terms go
 * inside "( 1=2 ... )", so an empty fuzzy map matches no rows. Each builder prints the finished
 * statement with the thread and time to standard output before returning it, and toHanZi is a
 * separate text helper.
 */
package com.huawei.iptvmw.dbengine;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SqlGenerator {
	/**
	 * Used only to break the printed log line before the statement.
	 */
	private static String SEPARATOR = System.getProperty("line.separator");


	public static String conditonToString(HashMap condition, String compType){
		StringBuffer condBuffer = new StringBuffer();
		// A null or empty map yields an empty string, so the builders append nothing.
		if (condition == null || condition.size() == 0){
		} else {
			
			Iterator it = condition.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				// Each term opens with AND so it can follow "WHERE 1=1" directly; key and operator
				// are inserted as given.
				condBuffer.append(" AND ");
				condBuffer.append(entry.getKey() + " " + compType + " ");
				if (null == entry.getValue()){
					// A null value gives a literal NULL after the operator, e.g. "col = NULL".
					condBuffer.append("NULL");
				} else if (entry.getValue() instanceof java.util.Date){
					// Dates are formatted by SqlHelper.convertTimeToString and wrapped in TO_DATE,
					// whose format string has to describe that text.
					condBuffer.append("TO_DATE(\'");
					condBuffer.append(SqlHelper.convertTimeToString(new Timestamp(((java.util.Date)entry.getValue()).getTime())));
					condBuffer.append("\',\'YYYY-MM-DD HH24:MI:SS\')");
				} else {
					// Other values use toString with single quotes doubled, so numbers are quoted
					// too; e.g. O'Neil gives 'O''Neil'.
					condBuffer.append("'" + entry.getValue().toString().replace("'", "''") + "'");
				}
			}
		}
		
		return condBuffer.toString();	
	}
	
	public static String conditonToStringDarkly(HashMap condition){
		StringBuffer condBuffer = new StringBuffer();
		if (condition == null || condition.size() == 0){
		} else {
			
			Iterator it = condition.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				// Fuzzy terms open with OR so that, inside "( 1=2 ...)", any one match selects the
				// row.
				condBuffer.append(" OR ");
				condBuffer.append(entry.getKey() + " " + "like" + " ");
				if (null == entry.getValue()){
					condBuffer.append("NULL");
				} else if (entry.getValue() instanceof java.util.Date){
					condBuffer.append("TO_DATE(\'");
					condBuffer.append(SqlHelper.convertTimeToString(new Timestamp(((java.util.Date)entry.getValue()).getTime())));
					condBuffer.append("\',\'YYYY-MM-DD HH24:MI:SS\')");
				} else {
					// Example: value ab gives "col like '%ab%'", a match anywhere in the column.
					condBuffer.append("'%" + entry.getValue().toString().replace("'", "''") + "%'");
				}
			}
		}
		
		return condBuffer.toString();	
	}
	
	/*
	 * 获得sql语句
	 * 
	 * @param tableName 表
	 * 
	 * @param template 等值条件，key值为表字段
	 * 
	 * @param attrNames 所要查询的属性数组
	 */
	public static String getSqlString(String tableName, HashMap template, 
			String[] attrNames) throws IllegalArgumentException {
		// Delegates with no range maps, so only equality terms are added.
		return getSqlString(tableName, template, null, null, attrNames);
	}

	public static String getSqlStringDarkly(String tableName, HashMap template, 
			String[] attrNames) throws IllegalArgumentException {
		return getSqlStringDarkly(tableName, template, null, null, attrNames);
	}
	
	public static String getSqlStringDarkly(String tableName, HashMap template, HashMap equal,
			 String[] attrNames) throws IllegalArgumentException {
		return getSqlStringDarkly(tableName, template, equal, null, null, attrNames);
	}
		
	public static String getCountSqlString(String tableName, HashMap template){
		return getCountSqlString(tableName, template, null, null);
	}

	public static String getCountSqlString(String tableName,
			HashMap template, HashMap lessTemplate, HashMap moreTemplate)
			throws IllegalArgumentException {
		// A null or empty table name throws IllegalArgumentException before any SQL is built.
		if (tableName == null || tableName.length() == 0)
			throw new IllegalArgumentException("表名为空！");
		String eqlCond = new String();
		String lessCond = new String();
		String moreCond = new String();
		
		eqlCond = conditonToString(template, "=");
		// lessTemplate entries become "col >= value" and moreTemplate entries become "col <=
		// value".
		lessCond = conditonToString(lessTemplate, ">=");
		moreCond = conditonToString(moreTemplate, "<=");

		StringBuffer sql = new StringBuffer();
		// Example: table t with template {a=1} gives "SELECT COUNT(*) AS NUM FROM t WHERE 1=1  AND
		// a = '1'".
		sql.append("SELECT COUNT(*) AS NUM");
		sql.append(" FROM ");
		sql.append(tableName);
		sql.append(" WHERE 1=1 ");
		sql.append(eqlCond);
		sql.append(lessCond);
		sql.append(moreCond);
		System.out.println(Thread.currentThread() + new Timestamp(System.currentTimeMillis()).toString() + " the sql is : " + SEPARATOR + sql.toString());
		return sql.toString();
	}

	public static String getMaxSqlString(String tableName, String key, HashMap template) {
		return getMaxSqlString(tableName, key, template, null, null);
	}

	public static String getMaxSqlString(String tableName, String key,
			HashMap template, HashMap lessTemplate, HashMap moreTemplate)
			throws IllegalArgumentException {
		if (tableName == null || tableName.length() == 0)
			throw new IllegalArgumentException("表名为空！");
		String eqlCond = new String();
		String lessCond = new String();
		String moreCond = new String();
		
		eqlCond = conditonToString(template, "=");
		lessCond = conditonToString(lessTemplate, ">=");
		moreCond = conditonToString(moreTemplate, "<=");

		StringBuffer sql = new StringBuffer();
		sql.append("SELECT MAX(");
		// The key column is inserted unquoted, and the maximum is labelled NUM like the count.
		sql.append(key);
		sql.append(") AS NUM");
		sql.append(" FROM ");
		sql.append(tableName);
		sql.append(" WHERE 1=1 ");
		sql.append(eqlCond);
		sql.append(lessCond);
		sql.append(moreCond);
		System.out.println(Thread.currentThread() + new Timestamp(System.currentTimeMillis()).toString() + " the sql is : " + SEPARATOR + sql.toString());
		return sql.toString();
	}

	public static String getSqlString(String tableName, HashMap template,
			HashMap lessTemplate, HashMap moreTemplate, String[] attrNames)
			throws IllegalArgumentException {
		if (tableName == null || tableName.length() == 0)
			throw new IllegalArgumentException("表名为空！");
		StringBuffer attrSql = new StringBuffer();
		// With no column names, every column is selected.
		if (attrNames == null || attrNames.length == 0) {
			attrSql.append(" * ");
		} else {
			// Names are joined with ", " and inserted as given.
			attrSql.append(attrNames[0]);
			for (int j = 1; j < attrNames.length; j++) {
				attrSql.append(", ");
				attrSql.append(attrNames[j]);
			}
		}

		String eqlCond = new String();
		String lessCond = new String();
		String moreCond = new String();
		
		eqlCond = conditonToString(template, "=");
		lessCond = conditonToString(lessTemplate, ">=");
		moreCond = conditonToString(moreTemplate, "<=");

		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append(attrSql);
		sql.append(" FROM ");
		sql.append(tableName);
		sql.append(" WHERE 1=1 ");
		sql.append(eqlCond);
		sql.append(lessCond);
		sql.append(moreCond);
		System.out.println(Thread.currentThread() + new Timestamp(System.currentTimeMillis()).toString() + " the sql is : " + SEPARATOR + sql.toString());
		return sql.toString();
	}
	
	public static String getSqlStringDarkly(String tableName, HashMap template, HashMap equal, HashMap lessTemplate, HashMap moreTemplate, String[] attrNames)
			throws IllegalArgumentException {
		if (tableName == null || tableName.length() == 0)
			throw new IllegalArgumentException("表名为空！");
		StringBuffer attrSql = new StringBuffer();
		if (attrNames == null || attrNames.length == 0) {
			attrSql.append(" * ");
		} else {
			attrSql.append(attrNames[0]);
			for (int j = 1; j < attrNames.length; j++) {
				attrSql.append(", ");
				attrSql.append(attrNames[j]);
			}
		}

		String eqlCond = new String();
		String lessCond = new String();
		String moreCond = new String();
		String equalCond = new String();
		
		eqlCond = conditonToStringDarkly(template);
		lessCond = conditonToString(lessTemplate, ">=");
		moreCond = conditonToString(moreTemplate, "<=");
		equalCond = conditonToString(equal, "=");

		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append(attrSql);
		sql.append(" FROM ");
		sql.append(tableName);
		// Example: template {name=ab}, equal {type=1} gives "WHERE ( 1=2  OR name like '%ab%' )
		// AND type = '1'".
		sql.append(" WHERE ( 1=2 ");
		sql.append(eqlCond);
		sql.append(" ) ");
		sql.append(lessCond);
		sql.append(moreCond);
		// Exact-match terms come last and are ANDed outside the parenthesised OR group.
		sql.append(equalCond);
		System.out.println(Thread.currentThread() + new Timestamp(System.currentTimeMillis()).toString() + " the sql is : " + SEPARATOR + sql.toString());
		return sql.toString();
	}

	public static String getSqlStringDarkly(String tableName, HashMap template,
			HashMap lessTemplate, HashMap moreTemplate, String[] attrNames)
			throws IllegalArgumentException {
		if (tableName == null || tableName.length() == 0)
			throw new IllegalArgumentException("表名为空！");
		StringBuffer attrSql = new StringBuffer();
		if (attrNames == null || attrNames.length == 0) {
			attrSql.append(" * ");
		} else {
			attrSql.append(attrNames[0]);
			for (int j = 1; j < attrNames.length; j++) {
				attrSql.append(", ");
				attrSql.append(attrNames[j]);
			}
		}

		String eqlCond = new String();
		String lessCond = new String();
		String moreCond = new String();
		
		// Without an equality map, only range terms narrow the fuzzy OR group.
		eqlCond = conditonToStringDarkly(template);
		lessCond = conditonToString(lessTemplate, ">=");
		moreCond = conditonToString(moreTemplate, "<=");

		StringBuffer sql = new StringBuffer();
		sql.append("SELECT ");
		sql.append(attrSql);
		sql.append(" FROM ");
		sql.append(tableName);
		sql.append(" WHERE ( 1=2 ");
		sql.append(eqlCond);
		sql.append(" ) ");
		sql.append(lessCond);
		sql.append(moreCond);
		System.out.println(Thread.currentThread() + new Timestamp(System.currentTimeMillis()).toString() + " the sql is : " + SEPARATOR + sql.toString());
		return sql.toString();
	}
	
	/**
	 * Encodes s as ISO-8859-1 bytes and decodes them with the platform default charset, printing
	 * the result; null input or any exception returns null.
	 */
	public static String toHanZi(String s) {
		try {
			if (s == null)
				return null;
			
			// Characters outside ISO-8859-1 are replaced with '?' during this encoding.
			byte[] p = s.getBytes("ISO8859-1");
			System.out.println(new String(p));
			return new String(p);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void main(String[] args) {
	}
}
