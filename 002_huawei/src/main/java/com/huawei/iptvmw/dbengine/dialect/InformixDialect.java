/*
 * Adapts Dialect to Informix SQL. init writes the duplicate-key error codes into Dialect's shared
 * static fields, so they apply to every caller. SetUp switches a new connection to auto-commit and
 * a bounded lock wait. The overrides emit Informix syntax for trimming, padding, substrings and
 * row limits. getString and setString re-decode text between ISO8859-1 and GBK byte views.
 */
package com.huawei.iptvmw.dbengine.dialect;

import com.huawei.iptvmw.dbengine.DAOSystemException;
import com.huawei.iptvmw.dbengine.DAOUtils;
import com.huawei.isimanager.logmodel.factory.SysLogger;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.Statement;

/**
 * Informix数据库平台上的实现child of Dialect.
 */
public class InformixDialect extends Dialect {

    protected InformixDialect() {
        super();
    }

    @Override
    public boolean init(){
        // These assignments change the public statics of Dialect, so getSQLERR_PRIMARYKEYEXIST and
        // getSQLERR_UNIQUEINDEXEXIST return -268 and -239 only after init has been called.
        SQLERR_PRIMARYKEYEXIST = -268;
        SQLERR_UNIQUEINDEXEXIST = -239;
        return true;
    }

    @Override
    public Connection SetUp(Connection conn){

        Statement stmt = null;

        try {
            // A null or already closed connection is returned untouched, without any setup.
            if (conn != null && !conn.isClosed()){
                conn.setAutoCommit(true);
                stmt = conn.createStatement();
                // Informix waits up to 5 seconds for a locked row before reporting an error,
                // instead of failing at once.
                stmt.executeUpdate("set lock mode to wait 5");
            }
        }
        catch (Exception e)
        {
            printStackTrace(e);
            throw new DAOSystemException("Exception while setup connection.", e);
        }
        finally
        {
            DAOUtils.closeCommonStatement(stmt);
        }

        return conn;
    }

    @Override
    public String getName(){
        return Dialect.TYPE_NAME_INFORMIX;
    }

    @Override
    public String getDriverName(){
        return "com.informix.jdbc.IfxDriver";
    }

    @Override
    public String ltrimFunc(String col){
        return new StringBuffer()
                .append("trim(leading from ")
                .append(col)
                .append(")")
                .toString();
    }

    @Override
    public String rtrimFunc(String col){
        return new StringBuffer()
                .append("trim(trailing from ")
                .append(col)
                .append(")")
                .toString();
    }

    @Override
    public String lpadFunc(String col, int length, String pad){
        StringBuffer buffer = new StringBuffer();
        // Trailing blanks are stripped before padding, so lpadFunc("code", 5, "'0'") yields
        // "lpad(trim(trailing from code),5,'0')".
        buffer.append("lpad(").append(rtrimFunc(col))
                .append(",").append(length)
                .append(",").append(pad)
                .append(")");
        return buffer.toString() ;
    }

    @Override
    public String rpadFunc(String col, int length, String pad){
        StringBuffer buffer = new StringBuffer();
        buffer.append("rpad(").append(rtrimFunc(col))
                .append(",").append(length)
                .append(",").append(pad)
                .append(")");
        return buffer.toString() ;
    }

    @Override
    public String substringFunc(String col, int beginIndex, int endIndex){
        StringBuffer buffer = new StringBuffer();
        // Informix subscripts take the end position rather than a length, so (name, 2, 4) gives
        // "name[2,4]"; the two-argument overload still uses the base substr form.
        buffer.append(col).append("[").append(beginIndex)
                .append(",").append(endIndex)
                .append("]");
        return buffer.toString() ;
    }

    @Override
    public String selectLimited(final int lmt){
        // For lmt 10 this yields "select first 10 ", which getLimitedRecSQL follows with the
        // fields, the table and the where clause.
        return "select first " + lmt + " ";
    }

    /**
     * 仅在调试模式下打印异常堆栈.
     * @param ex Exception
     */
    public static void printStackTrace(Exception ex)
    {
        // The stack trace is printed only when debug logging is on; SetUp still rethrows in every
        // case.
        if (SysLogger.isDebug())
        {
            ex.printStackTrace();
        }
    }

    /**
     * 仅用于informix数据库，解决informix乱码，传入一串汉字，返回正常的汉字串。
     * 这个方法用于读取数据库中的汉字
     *
     * @param str String
     * @return String
     */
    @Override
    public String getString(String str) {
        if (str == null || "".equals(str)) {
            return str;
        }
        String s = null;
        try {
            // Each char is taken as one ISO8859-1 byte and the bytes are re-read as GBK; null and
            // "" are returned as they came.
            s = new String(str.getBytes("ISO8859-1"), "GBK");
        }
        catch (UnsupportedEncodingException e) {
            s = "";
            System.out.println("catch UnsupportedEncodingException while informixDialect getString,return \"\".");
        }
        return s;
    }

    /**
     * 仅用于informix数据库，解决informix乱码，传入一串汉字，返回读入数据库的汉字串。
     * 这个方法用于将汉字写入数据库。
     *
     * @param str String
     * @return String
     */
    @Override
    public String setString(String str) {
        if (str == null || "".equals(str)) {
            return str;
        }
        String s = null;
        try {
            // This is the reverse of getString: the GBK bytes are carried as ISO8859-1 chars, one
            // char per byte, and an unsupported encoding gives "".
            s = new String(str.getBytes("GBK"), "ISO8859-1");
        }
        catch (UnsupportedEncodingException e) {
            s = "";
            System.out.println("catch UnsupportedEncodingException while informixDialect getString,return \"\".");
        }
        return s;
    }


}
