/*
 * Same loading scheme as InitParm, but for srm.cfg. The static config field builds the one
 * instance during class initialization, which reads the file through ProfileUtil into configMap,
 * and getFieldValue reads from that map. There is no getInstance.
 */
package com.huawei.iptvmw.util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 配置文件类
 */
public class InitSRMParm
{
    /**
     * Declared before config so the map exists when config's constructor fills it.
     */
    private static Map configMap = new HashMap();
    
    private static final String CONFIG_FILE = "srm.cfg";

    private static final String CONFIG_DIR = "config";

    private final String FILE_SEPARATOR = System.getProperty("file.separator");


    private final String SYSROOTPATH = System.getProperty("appserver.home");

    private final String SYS_CONFIGFILE = SYSROOTPATH + FILE_SEPARATOR
            + CONFIG_DIR + FILE_SEPARATOR + CONFIG_FILE;

    private static InitSRMParm config = new InitSRMParm(); 

    
    
    
    private InitSRMParm()
    {
    	ProfileUtil pfile = null;
        try
        {
        	pfile = new ProfileUtil(SYS_CONFIGFILE);
            pfile.loadAllFields();
            configMap.putAll(pfile.getConfigMap());
        }
        catch (IOException e)
        {
            // On a read failure, the error is reported through ResourceUtil.sysErr and then
            // ResourceUtil.sysExit(-1) is called.
            ResourceUtil.sysErr("Load config file " + SYS_CONFIGFILE
                    + " failed! Exception:" + e.toString());
            ResourceUtil.sysExit(-1);
        }
        finally
        {
        	if (pfile != null)
        		pfile.destroy();
        }
    }

    /**
     * 获取配置值
     * 
     * @param segment 段名
     * @param field 字段名
     * @return 读取出来的字符串
     */
    public static String getFieldValue(String segment, String field)
    {
        return (String) configMap.get(segment + field);
    }
    
}
