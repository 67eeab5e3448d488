/*
 * Chooses and creates the active Dialect. DIALECT holds a class name, which defaults to the Oracle
 * dialect. init replaces it with a non-blank "dialect" entry from the SYSTEM section of
 * <appserver.home>/config/iptvmw.cfg, so init must run before getDialect for the setting to apply.
 * getDialect loads the named class by reflection and calls its no-argument constructor.
 */
package com.huawei.iptvmw.dbengine.dialect;

import com.huawei.iptvmw.dbengine.CommonDAOException;
import com.huawei.iptvmw.util.IPTVConstants;
import com.huawei.iptvmw.util.ProfileUtil;
import com.huawei.iptvmw.util.ReflectHelper;

import java.io.IOException;

/**
 * Factory.
 */
public abstract class DialectFactory {

    //取默认值.
    public static String DIALECT = "com.huawei.iptvmw.dbengine.dialect.OracleDialect";
    public static boolean inited = false;

    public static Dialect getDialect() throws CommonDAOException{
        return getDialect(null);
    }

    public static Dialect getDialect(String dialectName)
        throws CommonDAOException
    {
        //如果为空则使用缺省设置.
        if(dialectName==null) {
            dialectName = DIALECT;
        }
        // This is reached only when DIALECT itself has been set to null.
        if (dialectName==null) {
            throw new CommonDAOException("The dialect was not set.");
        }
        try{
            Class dialectClass = ReflectHelper.classForName(dialectName);
            // A ClassCastException, a constructor failure or an inaccessible constructor all fall
            // to the generic catch below and become "Could not instantiate dialect class".
            return (Dialect) dialectClass.newInstance();
        } catch (ClassNotFoundException cnfe) {
            throw new CommonDAOException("Dialect class not found: " + dialectName);
        } catch (Exception e) {
            throw new CommonDAOException("Could not instantiate dialect class");
        }
    }

    public static void init(){
        String fileName = DialectFactory.getFilePath();
        if(fileName==null) {
            return;
        }

        ProfileUtil profile = DialectFactory.getProfile(fileName);
        if(profile==null) {
            return;
        }

        //设定数据库方言.
        String dialect = profile.getFieldValue("SYSTEM", "dialect");
        if(dialect!=null) {
            dialect = dialect.trim();
            if(dialect.length()<1) {
                System.out.println("SYSTEM::dialect is not exists!");
            }
            else {
                DIALECT = dialect;
                System.out.println("SYSTEM::dialect is ["+dialect+"]");
            }
        }
        // inited is set even when the file has no dialect key, but not when the home property is
        // missing or the file fails to load.
        inited = true;
    }

    private static ProfileUtil getProfile(String fileName){
        ProfileUtil profile = null;
        try{
            profile = new ProfileUtil(fileName);
            // The profile counts only if every field loads; otherwise init returns early and keeps
            // the default dialect.
            if(!profile.loadAllFields()) {
                return null;
            }
            return profile;
        }
        catch(IOException e){
            System.out.println("Load Configure Error"+e);
            return null;
        }
    }

    private static String getFilePath(){
        //获取系统程序所在的文件夹
        String home = System.getProperty("appserver.home");
        if(home==null){
            System.out.println("Application home is not exists!");
            return null;
        }
        // For a home of "/app " the result is "/app" plus separator, "config", separator and
        // "iptvmw.cfg", e.g. "/app/config/iptvmw.cfg" with a "/" separator.
        StringBuffer strFileName = new StringBuffer(home.trim());
        strFileName.append(IPTVConstants.fileSeparator);
        strFileName.append("config");
        strFileName.append(IPTVConstants.fileSeparator);
        strFileName.append("iptvmw.cfg");

        return strFileName.toString();
    }

}
