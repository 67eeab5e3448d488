/*
 * Loads appserver.home/config/iptvmw.cfg through ProfileUtil once, when the class is initialized,
 * and serves its values from a static map. The first use of any static member, including
 * getFieldValue, triggers that load; getInstance only returns the object already built.
 */
package com.huawei.iptvmw.util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 配置文件类
 */
public class InitParm
{
    /**
     * Must stay declared above config, because static initializers run top to bottom and config's
     * constructor fills this map.
     */
    private static Map configMap = new HashMap();
    
    private static final String CONFIG_FILE = "iptvmw.cfg";

    private static final String CONFIG_DIR = "config";

    private final String FILE_SEPARATOR = System.getProperty("file.separator");

	private final String SYSROOTPATH = System.getProperty("appserver.home");

    /**
     * Instance field initializers run before the constructor body, so this path is ready when
     * ProfileUtil is created; a missing appserver.home gives a path starting with "null".
     */
    private final String SYS_CONFIGFILE = SYSROOTPATH + FILE_SEPARATOR
            + CONFIG_DIR + FILE_SEPARATOR + CONFIG_FILE;

    private static InitParm config = new InitParm(); 

    private static final Object CLASSLOCK = InitParm.class;

    
	public static InitParm getInstance() 
	{
		synchronized(CLASSLOCK)
		{
			if(config == null)
			{
				config = new InitParm();
			}
		}
		return config;	
	}
	
    private InitParm()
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
        // The key is segment and field joined with nothing between, so ("Db", "Url") looks up
        // "DbUrl"; an absent key gives null.
        return (String) configMap.get(segment + field);
    }
    
}
