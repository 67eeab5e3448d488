/*
 * Extends FtpPutFile and keeps the FtpInfo passed to the constructor, exposed through getFtpInfo
 * and never reassigned here.
 */
package com.huawei.iptvmw.epg.bean.datagather.FileProcess;

import com.huawei.iptvmw.mwtools.ftp.FtpInfo;
import com.huawei.iptvmw.mwtools.ftp.FtpPutFile;

/**
 * 数据采集类的FTP操作
 */
public class DataGatherFtpUtil extends FtpPutFile
{

	private FtpInfo ftpInfo;
	
	public DataGatherFtpUtil(FtpInfo ftpInfo)
	{
		this.ftpInfo = ftpInfo;
	}

	public FtpInfo getFtpInfo()
	{
        return ftpInfo;
	}


}
