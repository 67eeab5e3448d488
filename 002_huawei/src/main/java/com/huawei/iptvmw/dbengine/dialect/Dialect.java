package com.huawei.iptvmw.dbengine.dialect;

import com.huawei.iptvmw.dbengine.CommonDAOException;
import com.huawei.iptvmw.dbengine.SqlCombinator;
import com.huawei.isimanager.logmodel.factory.SysLogger;

import java.sql.Connection;

/**
 * 提供各个数据库平台函数、语法的工厂。
 * 不同的各数据库，需要提供特定的Dialect子类：
 * 一个子类代表一种特定平台。
 * 使用getInstance()来获得Dialect的一个实例。
 */
public abstract class Dialect {

    /**
     * Shared, lazily created dialect; see getInstance.
     */
    private static Dialect instance = null;

    /**
     * for informix.
     */
    public static final String TYPE_NAME_INFORMIX = "informix";
    /**
     * for oracle.
     */
    public static final String TYPE_NAME_ORACLE = "oracle";
    /**
     * for Microsoft Sql server.
     */
    public static final String TYPE_NAME_MSSQL = "mssql";
    /**
     * for same as TYPE_NAME_MSSQL .
     */
    public static final String TYPE_NAME_SQLSERVER = "sqlserver";

    /**
     * 主键重复时的错误码，载入配置文件时便制定好.
     */
    public static int SQLERR_PRIMARYKEYEXIST = 1;

    /**
     * 唯一索引重复时的错误码，载入配置文件时便制定好.
     */
    public static int SQLERR_UNIQUEINDEXEXIST = 1;

    private static int sqlErrUniqueIndexExist = SQLERR_UNIQUEINDEXEXIST;
    private static int sqlErrPrimarykeyExist = SQLERR_PRIMARYKEYEXIST;

    /**
     * for DB2.
     */
    public static final String TYPE_NAME_DB2 = "db2";

    /**
     * 构造函数.
     */
    protected Dialect() {
        // This runs in the base constructor, so toString calls the subclass getName before the
        // subclass constructor body has run. getName overrides must not depend on subclass fields.
        System.out.println("Using dialect: " + this);
    }

    /**
    * 获取一个Dialect实例。
    * @return Dialect 实例
    */
    public static Dialect getInstance(){
        // If the factory fails, the error is only logged, instance stays null and null is
        // returned. The next call tries again.
        if(instance == null){
            try {
                instance = DialectFactory.getDialect();
            } catch (CommonDAOException ex) {
                SysLogger.info(null, null, "Create dialect error: " + ex.getMessage());
            }
        }
        return instance;
    }

    /**
    * 初始化，如果需要在特定平台实例下需要做特定初始化的话，则进行覆盖.
    * @return true - 成功 false - 失败
    */
    public boolean init(){
        return true;
    }

    /**
     * 为JDBC提供连接建立后，默认需要进行的设置.
     * @param conn Connection
     * @return Connection
     */
    public Connection SetUp(Connection conn){
        return conn;
    }

    /**
     *
     * @param conn Connection
     * @return Connection
     */
    public Connection tearDown(Connection conn){ return conn; }

    /**
     * 特定数据库平台名字.
     * @see #TYPE_NAME_INFORMIX
     * @see #TYPE_NAME_ORACLE
     * @see #TYPE_NAME_MSSQL
     * @see #TYPE_NAME_DB2
     * @return String
     */
    abstract public String getName();

    /**
     * 特定数据库驱动类名字.
     * @return String
     */
    abstract public String getDriverName();

    public boolean isInformix(){
        return getName().equals(TYPE_NAME_INFORMIX);
    }

    public boolean isOracle(){
        return getName().equals(TYPE_NAME_ORACLE);
    }

    public boolean isMssql() {
        return getName().equals(TYPE_NAME_MSSQL);
    }

    public boolean isSqlserver() {
        return getName().equals(TYPE_NAME_SQLSERVER);
    }

    @Override
    public String toString() {
        return "Dialect:"+getName()+"="+getClass().getName();
    }

    /**
     * Characters used to open and close quotes for quoted identifiers
     */
    protected String openQuote(){
        return "'";
    }

    protected String closeQuote(){
        return "'";
    }

    /**
     * Characters used as schema seperator for tablename, e.g. ".", "u."
     */
    protected String schemaSeperator(){
        return ".";
    }

    /**
     * Characters used to concate strings
     */
    public String strConcate(){
        return "||" ;
    }

    protected String countFunc(String col){
        return new StringBuffer()
                .append("count(")
                .append(col)
                .append(")")
                .toString();
    }

    protected String avgFunc(String col){
        return new StringBuffer()
                .append("avg(")
                .append(col)
                .append(")")
                .toString();
    }

    protected String maxFunc(String col){
        return new StringBuffer()
                .append("max(")
                .append(col)
                .append(")")
                .toString();
    }

    protected String minFunc(String col){
        return new StringBuffer()
                .append("min(")
                .append(col)
                .append(")")
                .toString();
    }

    /**
     * Convert A-Za-Z to lowercase letters.
     */
    protected String lowercaseFunc(String col){
        return new StringBuffer()
                .append("lower(")
                .append(col)
                .append(")")
                .toString();
    }

    protected String uppercaseFunc(String col){
        return new StringBuffer()
                .append("upper(")
                .append(col)
                .append(")")
                .toString();
    }

    /**
     * Arguments are inserted as written, so pad must already be an SQL literal. For example,
     * lpadFunc("code", 5, "'0'") gives lpad(code,5,'0').
     */
    public String lpadFunc(String col, int length, String pad){
        StringBuffer buffer = new StringBuffer();
        buffer.append("lpad(").append(col)
                .append(",").append(length)
                .append(",").append(pad)
                .append(")");
        return buffer.toString() ;
    }

    public String rpadFunc(String col, int length, String pad){
        StringBuffer buffer = new StringBuffer();
        buffer.append("rpad(").append(col)
                .append(",").append(length)
                .append(",").append(pad)
                .append(")");
        return buffer.toString() ;
    }

    public String ltrimFunc(String col){
        return new StringBuffer()
                .append("ltrim(")
                .append(col)
                .append(")")
                .toString();
    }

    public String rtrimFunc(String col){
        return new StringBuffer()
                .append("rtrim(")
                .append(col)
                .append(")")
                .toString();
    }

    public String trimFunc(String col){
        return new StringBuffer()
                .append("trim(")
                .append(col)
                .append(")")
                .toString();
    }

    /**
     * endIndex is inclusive and positions count from 1, as in substr. beginIndex 2 and endIndex 5
     * give substr(col,2,4).
     */
    public String substringFunc(String col, int beginIndex, int endIndex){
        int start = beginIndex;
        int length = endIndex - beginIndex + 1;
        StringBuffer buffer = new StringBuffer();
        buffer.append("substr(").append(col)
                .append(",").append(start)
                .append(",").append(length)
                .append(")");
        return buffer.toString() ;
    }

    public String substringFunc(String col, int beginIndex){
        int start = beginIndex;
        StringBuffer buffer = new StringBuffer();
        buffer.append("substr(").append(col)
                .append(",").append(start)
                .append(")");
        return buffer.toString() ;
    }

    public String replaceFunc(String col, String oldstr, int newstr){
        StringBuffer buffer = new StringBuffer();
        buffer.append("replace(").append(col)
                .append(",").append(oldstr)
                .append(",").append(newstr)
                .append(")");
        return buffer.toString() ;
    }

    /**
     * Builds nvl(col,deft). deft is inserted as raw SQL, so a string default needs its own quotes.
     */
    public String isnullFunc(String col, String deft){
        StringBuffer buffer = new StringBuffer();
        buffer.append("nvl(").append(col)
                .append(",").append(deft)
                .append(")");
        return buffer.toString() ;
    }

    public String lengthFunc(String col) {
        return new StringBuffer()
                .append("length(")
                .append(col)
                .append(")")
                .toString();
    }

    /**
     * 当前系统时间(不带时间部分)-日期型.
     * @return String
     */
    public String todayFunc(){
        // Returned as a bare keyword and pasted into generated SQL as is. A platform without this
        // keyword must override it.
        return "today";
    }

    /**
     * 当前系统时间(带时间部分)-日期时间型.
     * @return String
     */
    public String currentFunc(){
        return "current";
    }

    /**
     * 对返回记录数量进行限制的SQL语句-select部分.
     * 此方法在select关键字后动态增加"first x"（informix）或者
     * <p/>
     * rownum < x （oracle）的句子
     * <p/>
     * @param lmt 返回的记录条数
     * @return String
     */
    public String selectLimited(final int lmt){
        // The base form adds no limit, so lmt is ignored. InformixDialect overrides it, giving
        // "select first 10 " for 10.
        return " select ";
    }

    /**
     * 对返回记录数量进行限制的SQL语句-where部分.
     * 此方法在where关键字后动态增加”and rownum < x “（oracle）的句子
     * Informix\MSSQL\sqlserver上此方法无意义。
     * <p/>
     * @param lmt 最多返回的记录数。
     * @return String
     */
    public String whereLimited(final int lmt){
        // " where 1 = 1 " lets callers always append " and ..." conditions without checking
        // whether a where clause already exists.
        return " where 1 = 1 ";
    }

    /**
     * 对返回记录数量进行限制的SQL语句-where部分.
     * 此方法在where关键字后动态增加”and rownum < x “（oracle）的句子
     * Informix\MSSQL\sqlserver上此方法无意义。
     * <p/>
     * @param lmt 最多返回的记录数。
     * @param addWhereStr boolean 是否附加一个where语句
     * @return String
     */
    public String whereLimited(final int lmt, final boolean addWhereStr) {
        if (addWhereStr) {
            return " where 1 = 1 ";
        } else {
            return "";
        }
    }

    /**
     * 得到带有查询上限的SQL语句.
     * <pre>   
     * 此方法针对提取部分记录来进行处理。获取fields字段，
     * 从table表中查询，按whereClause限制查询条件，返回selectnum条
     * 符合条件的记录。
     * 如果select满足更多条件，则根据不同的数据库厂商提供的功能
     * 制定相应的SQL语句。
     * （例如小于informix或oracle的SQL语句中的缺省排序来决定是哪几条）
     *  Oracle情况下select fields from table where rownum < selectnum and whereClause ;
     * informix情况下select first selectnum fields from table where whereClause ;
     *  MSSQL情况下select top selectnum fields from table where whereClause ;
     *  sqlserver情况下select top selectnum fields from table where whereClause ;
     * </pre>
     *
     * @param fields String
     * @param table String
     * @param whereClause String
     * @param selectnum int
     * @return String
     */
    public String getLimitedRecSQL(String fields, String table,
                                   String whereClause,int selectnum) {
        // Example with the Informix form: fields "a,b", table "t", whereClause "x=1" and selectnum
        // 10 give "select first 10 a,b from t where x=1". whereClause must not be empty, because "
        // where " is always added.
        StringBuffer sqlbuf = new StringBuffer();
        sqlbuf.append(selectLimited(selectnum));
        sqlbuf.append(fields);
        sqlbuf.append(" from ");
        sqlbuf.append(table);
        //对于Oracle需要特殊处理where被放在rownum后面
        if (isOracle()) {
            // On Oracle, whereLimited supplies the where keyword itself, so whereClause is joined
            // after " and ".
            sqlbuf.append(whereLimited(selectnum) + " and " + whereClause);
        } else {
            sqlbuf.append(" where ");
            sqlbuf.append(whereClause);
        }
        return sqlbuf.toString();
    }

    /**
     * Unlike the other is* checks, this one ignores case.
     */
    public boolean isDB2() {
        return getName().equalsIgnoreCase(TYPE_NAME_DB2);
    }

    /**
     * 根据提供的表名获取针对当前数据库的表名.
     * @param tableName String 表名
     * @return String 返回表名, 例如 tableName 或DB2 database.tableName
     */
    public String getTableName(String tableName){
        return tableName;
    }


    /**
     * 提供一个方法将表不存在的错误抽象出来，避免因为不同数据库错误提示
     * 不同而导致不一致.
     * @param errorCode int
     * @return boolean
     */
    public boolean isTableNotExistException(int errorCode){
        // By default no error code is treated as a missing table. Platforms that can tell must
        // override this.
        return false;
    }

    /**
     * 仅用于informix数据库，解决informix乱码，传入一串汉字，返回正常的汉字串。
     * 这个方法用于读取数据库中的汉字
     * @param str String
     * @return String
     */
    public String getString(String str) {
        // The default is identity. Only InformixDialect recodes strings here and in setString.
        return str;
    }

    /**
     * 仅用于informix数据库，解决informix乱码，传入一串汉字，返回读入数据库的汉字串。
     * 这个方法用于将汉字写入数据库。
     * @param str String
     * @return String
     */
    public String setString(String str) {
        return str;
    }

    public static int getSQLERR_UNIQUEINDEXEXIST() {
        return SQLERR_UNIQUEINDEXEXIST;
    }

    public static int getSQLERR_PRIMARYKEYEXIST() {
        return SQLERR_PRIMARYKEYEXIST;
    }

    /**
     * 针对不同数据库结构树查询的不同，采取的查询语句.
     * @return String select语句
     */
    public String getTreeDataSql(SqlCombinator sc) {
        return null;
    }

    public String getQuerySql(SqlCombinator sc) {
        return null;
    }


}
