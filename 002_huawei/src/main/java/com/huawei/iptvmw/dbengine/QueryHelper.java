/*
 * Maps the rows of a JDBC ResultSet onto new instances of the class of the template object held in
 * info, using reflection. With isOptimize true, getDataResult parses the column list out of
 * _queryStr and pairs each column, ignoring case, with a declared field and a set-prefixed method
 * of that class. It then skips to startPos, copies at most fetchNum rows and writes the real count
 * back into fetchNum. With isOptimize false, the call goes to the subclass's abstract overload
 * instead. Callers must set info, the query text, rowsNum, startPos and fetchNum first; the where
 * list, group, order, rows and page values are only stored and returned here.
 */
package com.huawei.iptvmw.dbengine;

import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.util.IPTVConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>数据库操作助手抽象类，只对具体业务逻辑提供数据获取接口</p>
 * <p>当通过QueryTemplate类进行查询后，返回的结果集列表ResultSet作为输入参数被该类的子类使用</p>
 * <p>子类从QueryTemplate传过来的集合中提取数据并返回</p>
 */
public abstract class QueryHelper {
	/**
	 * Full SELECT text. getQueryColumns skips its first six characters, so it must begin with
	 * select, followed by the column list and then a whole-word from.
	 */
	protected String _queryStr = null;

	private String _groupStr = null;

	private String _orderStr = null;

	private ArrayList _whereList;

	/**
	 * Total row count known to the caller; 0 makes the optimized getDataResult return an empty
	 * list without moving the cursor.
	 */
	protected int rowsNum = 0;
	/**
	 * Requested row count on input, replaced by the number of rows actually mapped; with the
	 * default -1 no row is mapped and it ends as 0.
	 */
	protected int fetchNum = -1;
	/**
	 * 1-based first row to map; the getDataResult loop calls next startPos-1 times before mapping
	 * begins.
	 */
	protected int startPos = 1;
	protected int pageRows = 10;
	
	private int rows = -1;

	private SqlCombinator sqlCombinator = null;

	private static final String Dot = ".";
	/**
	 * Not-found result of find, indexOf and lastIndexOf in getQueryColumns.
	 */
	private final int inexistIndex = -1;

	private static final String regex = ",";

	public String getDistinctKey() {
		return distinctKey;
	}

	public void setDistinctKey(String distinctKey) {
		this.distinctKey = distinctKey;
	}

	/**
	 * 拼接sql的工具。
	 * 
	 * @return
	 */
	public SqlCombinator getSqlCombinator() {
		return sqlCombinator;
	}

	/**
	 * 用户自已调用，设置拼sql的工具，方便起见，可以使用其的有参构造。
	 * 
	 * @param sqlCombinator
	 */
	public void setSqlCombinator(SqlCombinator sqlCombinator) {
		this.sqlCombinator = sqlCombinator;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	/**
	 * Joined to each column name to form the setter name searched for in getMethodsMap.
	 */
	private static final String prefix = "set";

	/**
	 * Template whose runtime class is instantiated per row; getDataResult reassigns it to each new
	 * row object, so after a call it holds the last mapped row.
	 */
	protected BaseTDO info = null;

	private String distinctKey = null;

	/**
	 * <p>用于供子类获取数据</p>
	 * <p>该方法能够从一个ResultSet中以类型安全的方式获取数据。</p>
	 * <p>该方法只是在QueryHelper对象初始化用户设置的信息后方可使用。</p>
	 * <p>该方法将根据查询传入的表或视图的字段信息对传入的ResultSet做类型判断。</p>
	 * <p>它将返回类型与传入的BaseTDO子类型完全一致的所有数据。</p>
	 * <p>该方法将不支持DISTINCT语句和跨表查询语句。</p>
	 * <p>该方法使用了反向提取字段值，并使用反射调用方法设值的特殊技巧。</p>
	 * <p>该方法忽略SELECT语句中的大小写。</p>
	 * <p>该方法可以请求特殊数目的数据。</p>
	 * @throws CommonDAOException
	 */
	public ArrayList getDataResult(ResultSet dataSet, boolean isOptimize)
			throws CommonDAOException {

		// Nothing below runs in this case, so rowsNum, startPos and fetchNum are neither read nor
		// changed here.
		if (!isOptimize)
			return this.getDataResult(dataSet);

		HashMap map = this.getMethodsMap();// 得到该类中包含的所有字段信息与方法信息
		// A null map means some query column has no same-named field or no matching setter.
		if (null == map) {
			AppLogger
					.error("Exception occurs when getDataResult,can't find field or method.");
			throw new CommonDAOException("SQLException while getDataResult. "
					+ IPTVConstants.lineSeparator);
		}

		HashMap FieldsMap = (HashMap) map.get("FIELD");
		HashMap methodsMap = (HashMap) map.get("METHOD");

		// 用于存放查询结果，一般为多条数据
		ArrayList ret = new ArrayList(0);
		try {
			if (dataSet != null) {

				// A known count of 0 returns before any cursor movement and reports 0 fetched
				// rows.
				if (0 == rowsNum) {// 如果查询的记录数为0
					fetchNum = 0;
					return ret;
				}

				int num = 1;
				// Example: startPos 3 calls next twice, so the first next in the mapping loop
				// lands on row 3.
				for (; num < startPos; num++) {
					dataSet.next();// 跳转到指定的开始点
				}

				// 处理要取得的行
				for (num = 0; dataSet.next() && num < fetchNum; num++) {
					// 先实例化要返回的对象.
					// 如果信息有错则抛出异常
					Class infoClass = info.getClass();
					// Each row gets its own object through the no-argument constructor; a class
					// without one ends in CommonDAOException through the generic catch.
					info = (BaseTDO) infoClass.newInstance();

					// 用于遍历的迭代器
					Iterator it = methodsMap.entrySet().iterator();

					Map.Entry entry = null;
					String columnKey = null;
					Method setColumnMethod = null;
					// 循环处理一行
					while (it.hasNext()) {
						entry = (Map.Entry) it.next();
						columnKey = (String) entry.getKey();
						setColumnMethod = (Method) entry.getValue();

						// 根据列中的类型进行相应的转换
						Field columnField = (Field) FieldsMap.get(columnKey);
						String columnType = columnField.getType().getName();

						// Read by the bare name or alias that getQueryColumns took from the query,
						// so the result set must expose that label.
						Object columnValue = dataSet.getObject(columnKey);

						// 进行类型判断
						if (columnType.equals("java.lang.String")) {
							// SQL NULL becomes an empty string for String fields.
							if (null == columnValue) {
								columnValue = "";
							}
						}
						// 数字类型按字段的类型转换，空值取0
						else if (columnType.equals("short")) {
							// Numbers are narrowed from whatever Number the driver returns, and
							// NULL becomes 0; e.g. a BigDecimal 12 becomes Short 12.
							short value = 0;
							if (null != columnValue) {
								value = ((Number) columnValue).shortValue();
							}
							columnValue = new Short(value);
						} else if (columnType.equals("int")) {
							int value = 0;
							if (null != columnValue) {
								value = ((Number) columnValue).intValue();
							}
							columnValue = new Integer(value);
						} else if (columnType.equals("long")) {
							long value = 0;
							if (null != columnValue) {
								value = ((Number) columnValue).longValue();
							}
							columnValue = new Long(value);
						}

						// 将对应的列值设置到TDO对象中,并等待用户处理
						setColumnMethod.invoke(info, new Object[] { columnValue });
					}// 循环结束后info中就包含一条完整的记录

					ret.add(info);
				}

				// Example: fetchNum 10 with only 4 rows left leaves num at 4, so fetchNum becomes
				// 4.
				if (num != fetchNum)// 实际取得的行数与请求不一致时，修正fetchNum的值返回
					fetchNum = num;
			} else {
				fetchNum = 0;
			}
			return ret;
		} catch (SQLException de) {
			AppLogger.error("Exception occurs when getDataResult,"
					+ de.toString());
			throw new CommonDAOException("SQLException while getDataResult."
					+ IPTVConstants.lineSeparator);
		}

		catch (Exception ex) {
			AppLogger.error("Exception occurs when getDataResult,"
					+ ex.toString());
			throw new CommonDAOException("Exception while getDataResult."
					+ IPTVConstants.lineSeparator);
		}

	}

	// 以Map形式返回对应字段的Field与Method
	private HashMap getMethodsMap() {
		String[] queryColumns = getQueryColumns();

		Class infoClass = info.getClass();
		Field[] fields = infoClass.getDeclaredFields();
		Method[] methods = infoClass.getDeclaredMethods();

		Comparator ignoreCaseComp = new Comparator() {
			public int compare(Object o1, Object o2) {

				return (((String) o1).compareToIgnoreCase((String) o2));
			}
		};

		// Columns, fields and methods are all sorted ignoring case, so each search can resume
		// after the previous match instead of restarting.
		Arrays.sort(queryColumns, ignoreCaseComp);

		Comparator comp = new Comparator() {
			public int compare(Object o1, Object o2) {

				return (((Member) o1).getName()
						.compareToIgnoreCase(((Member) o2).getName()));
			}
		};

		Arrays.sort(fields, comp);
		Arrays.sort(methods, comp);

		HashMap methodsMap = new HashMap();
		HashMap fieldsMap = new HashMap();
		int mark = 0;
		// 存放字段
		for (int i = 0; i < queryColumns.length; i++) {
			String column = queryColumns[i];
			for (int j = mark; j < fields.length; j++) {
				if (column.equalsIgnoreCase(fields[j].getName())) {
					fieldsMap.put(column, fields[j]);
					// The next column's search starts past this field; this relies on the same
					// sort order for both arrays.
					mark = j + 1;
					break;
				}
			}
		}

		// An unmatched column, or a column name that appears twice in the query, leaves the map
		// short and makes the whole lookup fail.
		if (fieldsMap.size() != queryColumns.length)
			return null;

		mark = 0;
		for (int i = 0; i < queryColumns.length; i++) {
			String column = queryColumns[i];
			// Example: column userName is matched by a method named setusername in any case, such
			// as setUserName.
			String mName = prefix + column;
			for (int j = mark; j < methods.length; j++) {
				String name = methods[j].getName();
				if (mName.equalsIgnoreCase(name)) {
					methodsMap.put(column, methods[j]);
					mark = j + 1;
					break;
				}
			}
		}

		if (methodsMap.size() != queryColumns.length)
			return null;

		// getDataResult reads the two inner maps back under these keys.
		HashMap newMap = new HashMap();
		newMap.put("FIELD", fieldsMap);
		newMap.put("METHOD", methodsMap);

		return newMap;
	}

	// 获得查询中的字段列表
	// 这一步只适合于没有其它函数符号的情况
	private String[] getQueryColumns(){
		// The word boundaries stop a column such as fromDate from being taken as the start of the
		// FROM clause.
		Matcher fromMatcher = Pattern.compile("\\bfrom\\b", Pattern.CASE_INSENSITIVE).matcher(_queryStr);
		int index_from = fromMatcher.find() ? fromMatcher.start() : inexistIndex;
		// Example: "select a.id, name n from t" gives " a.id, name n ", which is then split on
		// commas.
		String queryColumnStr = _queryStr.substring(6, index_from);
		String[] queryColumns = queryColumnStr.split(regex);
		String[] newQuery = new String[queryColumns.length];

		for (int i = 0; i < queryColumns.length; i++) {
			String column = queryColumns[i].trim();
			newQuery[i] = column;
			//如果有别名
			int spaceIndex = column.lastIndexOf(' ');
			if(spaceIndex != inexistIndex){
				newQuery[i] = column.substring(spaceIndex+1);
			}
			else{
				//如果有表的字段名
				int index = column.indexOf(Dot);
				if (index != inexistIndex) {
					newQuery[i] = column.substring(index + 1);
				}
			}
		}
		return newQuery;
	}
	
	public String getQueryStr() {
		return _queryStr;
	}

	public ArrayList getWhereList() {
		return _whereList;
	}

	// 查Group语句
	public String getGroupByStr() {
		return _groupStr;
	}

	public void setQueryStr(String queryStr) {
		_queryStr = queryStr;
	}

	public void setWhereList(ArrayList whereList) {
		_whereList = whereList;
	}

	public void setGroupByStr(String groupByStr) {
		_groupStr = groupByStr;
	}

	// 查Order语句
	public String getOrderStr() {
		return _orderStr;
	}

	public void setOrderStr(String orderStr) {
		_orderStr = orderStr;
	}

	/**
	 * <p>用于供子类获取数据</p>
	 * <p>从ResultSet中以类型安全的方式获取数据</p>
	 * <p>该方法只是在QueryHelper对象初始化用户设置的信息后方可使用</p>
	 * <p>该方法将根据查询传入的表或视图的字段信息对传入的ResultSet做类型判断</p>
	 * <p>它将返回类型与传入的BaseTDO子类型完全一致的所有数据</p>
	 * <p>该方法将不支持DISTINCT语句和跨表查询语句</p>
	 * <p>该方法使用了反向提取字段值，并使用反射调用方法设值的特殊技巧</p>
	 * <p>该方法忽略SELECT语句中的大小写</p>
	 * @throws CommonDAOException
	 */
	public abstract ArrayList getDataResult(ResultSet dataSet)
			throws CommonDAOException;

	/**
	 * Only the where list and query text are cleared; paging values, info and the combinator are
	 * kept.
	 */
	public void destroy() {
		if (_whereList != null) {
			_whereList.clear();
		}
		_queryStr = null;

	}

	public static void main(String[] args) {
	}

	public int getFetchNum() {
		return fetchNum;
	}

	public void setFetchNum(int fetchNum) {
		this.fetchNum = fetchNum;
	}

	public int getPageRows() {
		return pageRows;
	}

	public void setPageRows(int pageRows) {
		this.pageRows = pageRows;
	}

	public int getRowsNum() {
		return rowsNum;
	}

	public void setRowsNum(int rowsNum) {
		this.rowsNum = rowsNum;
	}

	public int getStartPos() {
		return startPos;
	}

	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	public BaseTDO getInfo() {
		return info;
	}

	public void setInfo(BaseTDO info) {
		this.info = info;
	}
}
