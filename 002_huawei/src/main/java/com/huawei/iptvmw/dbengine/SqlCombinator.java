/*
 * Holds the parts of a SQL query, or the settings of a parent-child tree query, and has the
 * Dialect singleton assemble them in toQuerySql. The select, from, where and order-by setters
 * strip a leading keyword, so each field keeps only the clause body. Every constructor with
 * arguments goes through init, which marks the instance as a tree query and stores the child and
 * parent columns, the wanted fields, the level count and the direction. It then builds the start
 * condition from the child column and its starting value. The no-argument constructor leaves a
 * plain query.
 */
package com.huawei.iptvmw.dbengine;

import com.huawei.iptvmw.dbengine.dialect.Dialect;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 将一堆字符串组合成一个sql语句或其它，并根据要求进行优化。
 */
public class SqlCombinator {

	private String select = null;
	private String from = null;
	private String where = null;
	private String orderby = null;
	private int limitedRows = 0;
	private String thisField = null;
	private String superField = null;
	private String startWhereStr = null;
	private boolean upToDown = false;
	private int levels = 0;
	private String[] fields = null;
	/**
	 * Chooses which Dialect method toQuerySql calls: true for getTreeDataSql, false for
	 * getQuerySql.
	 */
	private boolean isTreeQuery = false;

	public SqlCombinator() {
	}

	// 获取多级表形式数据的参数构造方法
	public SqlCombinator(String childField, String parentField,
			String startChildFieldValue, String[] fieldsInNeed) {
		// Shorter constructors default levels to 0 and upToDown to true.
		this(childField, parentField, startChildFieldValue, fieldsInNeed, 0,
				true);
	}

	public SqlCombinator(String childField, String parentField,
			String startChildFieldValue, String[] fieldsInNeed, boolean upToDown) {
		this(childField, parentField, startChildFieldValue, fieldsInNeed, 0,
				upToDown);
	}

	public SqlCombinator(String childField, String parentField,
			String startChildFieldValue, String[] fieldsInNeed, int levels,
			boolean upToDown) {
		init(childField, parentField, fieldsInNeed, levels, upToDown);
		// Must follow init, because the start condition is built from thisField, which init sets.
		this.setStartChildFieldValue(startChildFieldValue);
	}

	public SqlCombinator(String childField, String parentField,
			int startChildFieldValue, String[] fieldsInNeed) {
		this(childField, parentField, startChildFieldValue, fieldsInNeed, 0,
				true);
	}

	public SqlCombinator(String childField, String parentField,
			int startChildFieldValue, String[] fieldsInNeed, boolean upToDown) {
		this(childField, parentField, startChildFieldValue, fieldsInNeed, 0,
				upToDown);
	}

	public SqlCombinator(String childField, String parentField,
			int startChildFieldValue, String[] fieldsInNeed, int levels,
			boolean upToDown) {
		init(childField, parentField, fieldsInNeed, levels, upToDown);
		this.setStartChildFieldValue(startChildFieldValue);
	}

	private void init(String childField, String parentField,
			String[] fieldsInNeed, int levels, boolean upToDown) {
		// Child and parent column names are stored trimmed, since they are later joined into SQL
		// text.
		thisField = childField.trim();
		superField = parentField.trim();
		this.fields = fieldsInNeed;
		this.levels = levels;
		this.upToDown = upToDown;

		isTreeQuery = true;
	}

	/**
	 * 拼sql。
	 * 
	 * @return 返回在从属性中获取的，根据当前数据库所对应的方言组合的sql字符串。
	 */
	public String toQuerySql() {
		String sql = null;
		if (isTreeQuery)
			sql = Dialect.getInstance().getTreeDataSql(this);

		else
			sql = Dialect.getInstance().getQuerySql(this);

		return sql;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = this.trimKeyword(from, "from");
	}

	public int getLimitedRows() {
		return limitedRows;
	}

	public void setLimitedRows(int limitedRows) {
		this.limitedRows = limitedRows;
	}

	public String getOrderby() {
		return orderby;
	}

	private static final Pattern orderbyPattern = Pattern.compile(
			"^order\\s+by\\s", Pattern.CASE_INSENSITIVE);

	public void setOrderby(String orderby) {
		// A null argument leaves the stored order-by unchanged.
		if (orderby != null) {
			String str = orderby.trim();
			// The pattern needs whitespace after by; e.g. " ORDER BY name desc " is stored as
			// "name desc".
			Matcher m = orderbyPattern.matcher(str);
			int start = 0;
			if (m.find()) {
				start = m.end();
			}

			this.orderby = str.substring(start).trim();
		}
	}

	public String getSelect() {
		return select;
	}

	public void setSelect(String select) {
		this.select = this.trimKeyword(select, "select");
	}

	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = this.trimKeyword(where, "where");
	}

	public boolean getUpToDown() {
		return upToDown;
	}

	public String getStartWhereStr() {
		return startWhereStr;
	}

	public String getSuperField() {
		return superField;
	}

	public String getThisField() {
		return thisField;
	}

	public int getLevels() {
		return levels;
	}

	public void setLevels(int levels) {
		this.levels = levels;
	}

	public String[] getFields() {
		return fields;
	}

	public void setStartChildFieldValue(int startChildFieldValue) {
		// A numeric start value is written unquoted, e.g. id=5.
		startWhereStr = this.thisField + "=" + startChildFieldValue;
	}

	public void setStartChildFieldValue(String startChildFieldValue) {
		// A text start value is trimmed and quoted, with inner single quotes doubled: O'Neil gives
		// name='O''Neil'.
		startWhereStr = this.thisField + "='" + startChildFieldValue.trim().replace("'", "''")
				+ "'";
	}

	// 去掉前面的关键字
	private String trimKeyword(String str, String keyword) {
		if (str == null) {
			return null;
		}

		String clause = str.trim();
		int slen = clause.length();
		int klen = keyword.length();
		// A clause no longer than the keyword is returned trimmed, and this also keeps the
		// character loop below within range.
		if (slen <= klen) {
			return clause;
		} else {
			String kw = keyword + " ";
			int i = 0;
			// Compares the keyword plus one space, ignoring case; "WHERE a=1" gives "a=1", while
			// "wherever" or a tab after the keyword is left whole.
			for (int len = kw.length(); i < len; i++) {
				char c1 = clause.charAt(i);
				char c2 = kw.charAt(i);
				if (c1 != c2
						&& Character.toLowerCase(c1) != Character
								.toLowerCase(c2)) {
					return clause;
				}
			}
			return clause.substring(i).trim();
		}
	}
}
