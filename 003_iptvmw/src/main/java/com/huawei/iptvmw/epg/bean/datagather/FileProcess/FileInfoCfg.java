/*
 * Holds the data-gathering settings in one eagerly built instance: the stat temp, final and
 * compress directories, the size limit and compress interval from EPGConfig, the FTP settings from
 * the data source's EPGParam, and the field separator. Everything except the FTP settings is read
 * once in the constructor. That constructor runs during class initialization, so EPGConfig and
 * CommonUtil.getDataSource() must be usable the first time the class is touched. The FTP getters
 * re-read EPGParam on every call, while the separator and the local EPG address are static and can
 * be replaced through their setters.
 */
package com.huawei.iptvmw.epg.bean.datagather.FileProcess;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

/**
 * Description: 文件存储相关<br>
 * Function: 主要包括字段分隔符，最终文件，临时文件，压缩文件路径等<br>
 */
public class FileInfoCfg
{
    /**
     * Static, and written only through setLocalEpgIp; the constructor does not touch it.
     */
    private static String localEpgIp = null;

    /**
     * Has no initializer, so the value the constructor stores while instance is built on the next
     * line is not overwritten by static initialization that follows in source order.
     */
    private static String fieldSeparator;

    private static FileInfoCfg instance = new FileInfoCfg();

    private String tmpFilePath;
    
    private String finalFilePath;
    
    private String compressFilePath;
    
    private String ftpIp;
    
    private String ftpUser;
    
    private String ftpPwd;
    
    private String ftpPath;
    
    //临时文件超过多大时全部写到FinalFile中，参数单位为K
    private int lenthLimit;

    //定时压缩的间隔
    private int interval;

    private FileInfoCfg()
    {
        // Yields SYSROOTPATH/stat/temp/, SYSROOTPATH/stat/final/ and SYSROOTPATH/stat/compress/,
        // each ending in the separator so a file name can be appended directly.
        String basePath = EPGConstants.SYSROOTPATH + EPGConstants.FILE_SEPARATOR + "stat" + EPGConstants.FILE_SEPARATOR;
        tmpFilePath = basePath + "temp" + EPGConstants.FILE_SEPARATOR;
        finalFilePath = basePath + "final" + EPGConstants.FILE_SEPARATOR;
        compressFilePath = basePath + "compress" + EPGConstants.FILE_SEPARATOR;
        
        // A missing or non-numeric value takes the shipped setting (1048576 and 60), each on its
        // own, since a limit of 0 rolls every write over and an interval of 0 refreshes in a loop.
        lenthLimit = EPGConfig.getInstance().getInt("CDRSizeLimit", 1048576);
        interval = EPGConfig.getInstance().getInt("CDRCreateInterval", 60);
        
        //获取FTP相关信息
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
    	ftpIp = epgParam.getDataGatherServerIP();
    	ftpUser = epgParam.getDataGatherUser();
    	ftpPwd = epgParam.getDataGatherPwd();
    	ftpPath = epgParam.getDataGatherPath();
    	
    	//获取字段分隔符，如果不是'|'和','，则重置成'|'
    	fieldSeparator = EPGConfig.getInstance().getConfig("dataGatherSepatator");
    	// Only "|" or "," is kept; null, empty or any other value, such as ";", becomes "|".
    	// setFieldSeparator does not apply this check.
    	if (StringUtil.isNullString(fieldSeparator) || 
    			(!fieldSeparator.equals("|") && !fieldSeparator.equals(",")))
    	{
    		EPGSysLogger.debug("fieldSeparator is not '|' and ',', need to reset");
    		fieldSeparator = "|";
    	}
        
        if(EPGSysLogger.isDebug())
        {
    	    EPGSysLogger.debug("DataGather FileInfoCfg--tempFilePath:" + tmpFilePath + "\r\n"
    	    		+ "finalFilePath:" + finalFilePath + "\r\n"
    			    + "compressFilePath:" + compressFilePath + "\r\n"
    				+ "lenthLimit:" + lenthLimit + "\r\n"
    				+ "interval:" + interval);
    	}
        
        if(EPGSysLogger.isDebug())
        {
    	    EPGSysLogger.debug("DataGather ftp info--ftpIp:" + ftpIp + "\r\n"
    			+ "ftpUser:" + ftpUser + "\r\n"
    			+ "ftpPath:" + ftpPath);
    	    EPGSysLogger.debug("DataGather fieldSeparator:" + fieldSeparator);
    	}
    }

    public static FileInfoCfg getInstance()
    {
        return instance;
    }

    public String getCompressFilePath()
    {
        return compressFilePath;
    }

    public String getFinalFilePath()
    {
        return finalFilePath;
    }

    public String getTmpFilePath()
    {
        return tmpFilePath;
    }

    public int getInterval()
    {
        return interval;
    }

    public int getLenthLimit()
    {
        return lenthLimit;
    }

	/**
	 * Each FTP getter fetches EPGParam again and refreshes its cached field, so a changed setting
	 * is seen on the next call; the values the constructor reads only feed its debug log.
	 */
	public String getFtpIp()
	{
		//每次重新读取FTP配置，以取得最新值
		EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
    	ftpIp = epgParam.getDataGatherServerIP();
		return ftpIp;
	}

	public String getFtpPath()
	{
		EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
    	ftpPath = epgParam.getDataGatherPath();
		return ftpPath;
	}

	public String getFtpPwd()
	{
		EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
    	ftpPwd = epgParam.getDataGatherPwd();
		return ftpPwd;
	}

	public String getFtpUser()
	{
		EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
    	ftpUser = epgParam.getDataGatherUser();
		return ftpUser;
	}

    public static String getLocalEpgIp()
    {
        return localEpgIp;
    }

    public static void setLocalEpgIp(String localEpgIp)
    {
        FileInfoCfg.localEpgIp = localEpgIp;
    }

	public static String getFieldSeparator()
	{
		return fieldSeparator;
	}

	public static void setFieldSeparator(String fieldSeparator)
	{
		FileInfoCfg.fieldSeparator = fieldSeparator;
	}
    
    
}
