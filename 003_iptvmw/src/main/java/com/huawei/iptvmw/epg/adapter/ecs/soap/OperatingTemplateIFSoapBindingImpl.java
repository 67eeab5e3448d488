/*
 * Carries out SOAP template operations chosen by the request flag: 0 removes a deployed template,
 * 1 downloads a zip over FTP or SFTP and deploys it, 2 downloads an update package and applies it
 * in place, and 3 restores a template from its backup. Requests enter through
 * getOperatingTemplateResponse, which backs up the deployed folder before a deploy. It rolls the
 * folder back when a deploy or upgrade ends with a code other than 0 or 101. Steps report integer
 * result codes that end up in the response, and all methods share folder paths built from
 * EPGConstants.SYSROOTPATH: download, unzip, deploy (webapps/EPG/jsp), compiled-JSP work, update
 * and backup folders.
 */
package com.huawei.iptvmw.epg.adapter.ecs.soap;

import com.huawei.iptvmw.epg.adapter.ecs.bean.OperatingTemplateRequest;
import com.huawei.iptvmw.epg.adapter.ecs.bean.OperatingTemplateResponse;
import com.huawei.iptvmw.epg.adapter.ecs.bean.ParamInfoInstance;
import com.huawei.iptvmw.epg.adapter.ecs.util.ZIPAntUncompress;
import com.huawei.iptvmw.epg.bean.info.STBTemplate;
import com.huawei.iptvmw.epg.util.CommandExecutor;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.file.FileOperator;
import com.huawei.iptvmw.epg.util.file.FileOperatorFactory;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.util.SingleReturn;
import com.huawei.iptvmw.util.MEMFTPUtil;
import com.huawei.iptvmw.util.MEMSFTP;
import com.huawei.xtvmw.commons.util.StringUtil;
import com.jcraft.jsch.ChannelSftp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.Util;

/**
 * Every path field is computed once when the instance is built. renameFromFix and renameToFix are
 * the only ones changed later: loadTemplate switches them to their Linux forms, and renameDir
 * reads them. The backup folder is built from deployPath, so backups live inside the deploy folder
 * at deployPath/template_backup/<templateName>.
 */
public class OperatingTemplateIFSoapBindingImpl implements OperatingTemplateIF
{
    /**
     * Joined to the template name for the remote file name, the local download file in each
     * download folder, and the name passed to STBTemplate.loadFile.
     */
    private final static String ZIP_SUFFIX = ".zip";

    /**
     * EPG系统根路径
     */
    private final String epgSysPath = EPGConstants.SYSROOTPATH;

    /**
     * FTP模版文件下载存放路径
     */
    private String templateFTPFolderPath = epgSysPath + EPGConstants.FILE_SEPARATOR
            + "epg_template_ftp";

    /**
     * 模版文件解压路径
     */
    private String templateUnzipFolderPath = epgSysPath + EPGConstants.FILE_SEPARATOR
            + "epg_template_unzip";

    /**
     * WINDOWS下更名是时更换路径，应该是apphome
     */
    private String renameFromFix = "apphome" + EPGConstants.FILE_SEPARATOR + EPGConstants.FILE_SEPARATOR
            + "epg_template_unzip";

    /**
     * WINDOWS下更名是时更换路径，应该是webapps
     */
    private String renameToFix = "webapps" + EPGConstants.FILE_SEPARATOR
            + EPGConstants.FILE_SEPARATOR + "EPG" + EPGConstants.FILE_SEPARATOR
            + EPGConstants.FILE_SEPARATOR + "jsp";

    /**
     * Linux下更名是时更换路径，应该是apphome/epg_template_unzip
     */
    private String renameFromFix_Linux = "apphome" + EPGConstants.FILE_SEPARATOR
            + "epg_template_unzip";

    /**
     * Linux下更名是时更换路径，应该是webapps/EPG/jsp
     */
    private String renameToFix_Linux = "webapps" + EPGConstants.FILE_SEPARATOR + "EPG"
            + EPGConstants.FILE_SEPARATOR + "jsp";

    /**
     * Folder inside a deployed template that holds the list of files an upgrade removes;
     * upgradeTemplate deletes the whole folder once that list has been applied.
     */
    private final static String deleteDirName = "DELETE";

    /**
     * File inside the DELETE folder read by readToDeleteFiles, one template-relative path per
     * non-blank line.
     */
    private final static String deleteFileName = "DELETE.TXT";

    /**
     * 模版部署路径<br>
     * 位于webapps/EPG/jsp目录
     */
    private final String deployPath = epgSysPath + EPGConstants.FILE_SEPARATOR + ".."
            + EPGConstants.FILE_SEPARATOR + "webapps" + EPGConstants.FILE_SEPARATOR + "EPG"
            + EPGConstants.FILE_SEPARATOR + "jsp";

    /**
     * 模版JSP文件的临时存放路径
     */
    private final String workPath = epgSysPath + EPGConstants.FILE_SEPARATOR + ".."
            + EPGConstants.FILE_SEPARATOR + "work" + EPGConstants.FILE_SEPARATOR + "Catalina"
            + EPGConstants.FILE_SEPARATOR + "localhost" + EPGConstants.FILE_SEPARATOR + "EPG"
            + EPGConstants.FILE_SEPARATOR + "org" + EPGConstants.FILE_SEPARATOR + "apache"
            + EPGConstants.FILE_SEPARATOR + "jsp" + EPGConstants.FILE_SEPARATOR + "jsp";

    /**
     * Update模板FTP路径
     */
    private final String template_update_ftp_path = EPGConstants.SYSROOTPATH
            + EPGConstants.FILE_SEPARATOR + "epg_template_update_ftp";

    /**
     * Update模板解压缩路径
     */
    private final String template_update_unzip_path = EPGConstants.SYSROOTPATH
            + EPGConstants.FILE_SEPARATOR + "epg_template_update_unzip";

    /**
     * 
     * 模板备份路径
     */
    private final String template_backup_path = deployPath + EPGConstants.FILE_SEPARATOR
            + "template_backup";

    /**
     * Passes straight to processTemplateWithBackup, which wraps the flag dispatch in
     * processTemplate with the backup-before-deploy and rollback-on-failure steps.
     */
    public OperatingTemplateResponse getOperatingTemplateResponse(OperatingTemplateRequest req)
            throws RemoteException
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("In Func [getOperatingTemplateResponse]");
        }
        return processTemplateWithBackup(req);
    }

    /**
     * 
     * 处理模版的部署、下载、卸载和回滚的各种操作,结束后要提示
     * 
     * @param req
     * @return
     */
    private OperatingTemplateResponse processTemplateWithBackup(OperatingTemplateRequest req)
    {
        OperatingTemplateResponse templateResponse = new OperatingTemplateResponse();
        // The flag is read once and used both to decide on backup and rollback here and, inside
        // processTemplate, to pick the operation.
        int flag = req.getFlag();

        // Both req and its ParamInfo are dereferenced here, before any validation, so neither may
        // be null; the template name itself is checked later by each operation.
        String templateName = req.getParamInfo().getTemplateName();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("********Begin to process TemplateOperator***************\n"
                    + " TemplateName:" + templateName + "\n" + " Action:     " + req.getFlag()
                    + "\n" + " FtpUsername:" + req.getParamInfo().getFtpUser() + "\n"
                    + " FtpIp:      " + req.getParamInfo().getFtpIP() + "\n" + " TemplateType:"
                    + req.getParamInfo().getTemplateType() + "\n" + " Flag        :"
                    + req.getFlag());
        }

        // Deploy Template
        if (flag == 1)
        {
            // Backup Template
            if (!backUp(templateName))
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Backup Template [" + templateName + "] Failed.");
                    EPGSysLogger.error("********end to backup Template***************");
                }
                // A failed backup stops the deploy before anything in the deploy folder is
                // touched, so no rollback is needed; the response carries 118816773 and nothing
                // else.
                templateResponse.setRetCode(118816773);

                return templateResponse;
            }
        }

        // 处理模版
        templateResponse = processTemplate(req);

        // 处理后返回值
        int retcode = templateResponse.getRetCode();

        // 处理失败
        if ((flag == 1 || flag == 2)
                && (retcode != 0 && retcode != 101))
        {
            // A deploy ends with 101 and an upgrade with 0, so those two codes are treated as
            // success and anything else restores the backup. For a deploy the true argument makes
            // rollBack first remove the half-written template folder. For an upgrade the backed-up
            // files are copied back over the current folder. The rollback result is not returned;
            // the response keeps the original failure code.
            rollBack(templateName, flag == 1);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("********end to process TemplateOperator***************"
                    + " retcode:" + retcode);
        }

        return templateResponse;
    }

    /**
     * Maps the flag to one operation and copies its integer result into a fresh response. Flags 0,
     * 1 and 2 return whatever deleteTemplate, loadTemplate or upgradeTemplate return. Flag 3 turns
     * the rollBack result into 301, 302 or 303.
     */
    private OperatingTemplateResponse processTemplate(OperatingTemplateRequest req)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter Func [processTemplate]");
            sb.append("\n input param : Flag = ");
            sb.append(req.getFlag());
            sb.append("\n IP = ");
            sb.append(req.getParamInfo().getFtpIP());
            sb.append("\n Port = ");
            sb.append(req.getParamInfo().getFtpPort());
            sb.append("\n FtpUser = ");
            sb.append(req.getParamInfo().getFtpUser());
            sb.append("\n TemplateName = ");
            sb.append(req.getParamInfo().getTemplateName());
            sb.append("\n TemplateType = ");
            sb.append(req.getParamInfo().getTemplateType());
            sb.append("\n Version = ");
            sb.append(req.getParamInfo().getVersion()).append("\n flag=").append(req.getFlag());
            EPGSysLogger.debug(sb.toString());
        }
        OperatingTemplateResponse templateResponse = new OperatingTemplateResponse();
        // Left at -2 when the flag is outside 0 to 3, so an unknown operation is reported as -2
        // without touching any folder.
        int ret_code = -2;
        int flag = req.getFlag();
        switch (flag)
        {

        // 卸载一个模板
            case 0:
                ret_code = deleteTemplate(req);
                break;
            // 部署一个模板
            case 1:
                ret_code = loadTemplate(req);

                break;
            case 2: // 更新模版
                ret_code = upgradeTemplate(req);
                break;
            case 3: // 反注模版
            {
                int uoaResult;
                // The one-argument rollBack passes isDeleteOld as false. The current folder is
                // only removed first when the backup turns out to be the empty marker folder
                // written for a new template.
                SingleReturn ret = rollBack(req.getParamInfo().getTemplateName());
                switch (ret.getRetCode())
                {
                    // 302 is rollBack's failure code. Besides passing it on, a fault alarm with a
                    // fixed id is raised through the UOA proxy. The alarm call's result (0 meaning
                    // sent) only decides which error line is logged.
                    case 302:
                    {
                        ret_code = 302;

                        // 发送反注失败告警
                        uoaResult = EPGUOAProxy.getDevUoaProxy().faultAlarm(602010203L);

                        EPGSysLogger.error(-1, "Rollback template ["
                                + req.getParamInfo().getTemplateName() + "] error.");

                        // 记录告警发送结果
                        if (uoaResult != 0)
                        {
                            EPGSysLogger.error(-1,
                                    "alarms():rollback error and send rollback Alarm failure");
                        }
                        else
                        {
                            EPGSysLogger.error(-1,
                                    "alarms():rollback error and send rollback Alarm success");
                        }
                        break;
                    }
                    case 301:
                    {
                        ret_code = 301;
                        break;
                    }
                    case 303:
                    {
                        ret_code = 303;
                        break;
                    }
                    default:
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("run in default case.");
                        }
                }
            }
                break;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("ret_code of processTemplate is: >>>>>" + ret_code);
        }
        templateResponse.setRetCode(ret_code);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [processTemplate]");
        }
        return templateResponse;
    }

    // 部署时加载模板（FTP下载后解压或加载STB模板）
    private int loadTemplate(OperatingTemplateRequest req)
    {
        // Deploys in two stages: download name.zip into templateFTPFolderPath, then, only if the
        // download returned 101, either unzip it into the deploy folder (type 0) or hand it to the
        // STB template loader (type 1). The method returns 101 on success, and
        // processTemplateWithBackup treats that as not needing rollback.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [LoadTemplate]");
        }
        ParamInfoInstance paramInfo = req.getParamInfo();
        String templateName = paramInfo.getTemplateName();
        String ftpIP = paramInfo.getFtpIP();
        String ftpUser = paramInfo.getFtpUser();
        int templateType = paramInfo.getTemplateType();
        String version = paramInfo.getVersion();

        // Must run before unzipTemplate, because renameDir uses these fields to map unzip paths
        // onto deploy paths. With a "/" separator the single-separator Linux forms replace the
        // doubled ones, which only make sense as regex text for a backslash separator.
        if (EPGConstants.FILE_SEPARATOR.equals("/"))
        {
            // Linux系统下
            renameFromFix = renameFromFix_Linux;
            renameToFix = renameToFix_Linux;
        }

        int ret_code = -2;
        // Name, FTP address and user are all required before any network call; a missing or blank
        // one returns -2 and leaves the disk untouched.
        if (templateName == null || templateName.trim().length() <= 0 || ftpIP == null
                || ftpIP.trim().length() <= 0 || ftpUser == null || ftpUser.trim().length() <= 0)
        {
            // templateName、ftpIP、ftpUser不能为空
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("ret_code of loadTemplate is: >>>>>" + ret_code);
                EPGSysLogger.debug("Exit Func [LoadTemplate]");
            }
            return ret_code;
        }

        // 从ftp服务器下载ZIP文件
        try
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("FTP transaction is start , localPath: "
                        + templateFTPFolderPath);
            }
            // The configured transfer type is a string: "0" selects FTP and "1" SFTP in
            // getTemplateFileFromFtP. A non-numeric value makes Integer.valueOf throw, and the
            // catch below turns that into -2.
            String ftpType = MEMFTPUtil.getInstance().getFtpType();

            ret_code = getTemplateFileFromFtP(Integer.valueOf(ftpType), paramInfo,
                    templateFTPFolderPath);

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("FTP transaction is over ,localPath:" + templateFTPFolderPath);
            }
        }
        catch (Exception e)
        {
            ret_code = -2;
            EPGSysLogger.error("FTP template failed!", StringUtil.getStackTrace(e));
        }

        // Only a completed download moves on. With templateType 0 the result is replaced by
        // unzipTemplate's code. With templateType 1 or any other type the code stays 101: type 1
        // loads name.zip with the request version, and other types do nothing further.
        if (ret_code == 101)
        {
            // Zip模板解压
            if (templateType == 0)
            {
                try
                {
                    ret_code = unzipTemplate(templateName);
                }
                catch (Exception e)
                {
                    ret_code = -2;
                    EPGSysLogger.error("ZIP template failed:" + StringUtil.getStackTrace(e));
                }
            }
            // STB模版处理
            else if (templateType == 1)
            {
                STBTemplate template = STBTemplate.getInstance();
                // The STB loader's outcome is not examined here, so this branch always leaves
                // ret_code at 101.
                template.loadFile(templateName + ZIP_SUFFIX, version);
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("ret_code of loadTemplate is: >>>>>" + ret_code);
            EPGSysLogger.debug("Exit Func [LoadTemplate]");
        }
        return ret_code;
    }

    /**
     * 通过SFTP下载模板（SFTP下载）
     * 
     * @param paramInfo
     *            模板存放的FTP信息
     * @return
     */
    private int sftpTemplate(ParamInfoInstance paramInfo, String destDir)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [sftpTemplate]");
        }

        // Downloads name.zip through SFTP into destDir and returns 101 on success or -2 otherwise.
        // The remote file is looked up by name alone, relative to the path given to connect.
        String templateName = paramInfo.getTemplateName();

        // FTP信息
        String ftpIP = paramInfo.getFtpIP();
        int ftpPort = paramInfo.getFtpPort();
        String ftpUser = paramInfo.getFtpUser();
        String ftpPassword = paramInfo.getFtpPassword();
        String ftpPath = paramInfo.getFtpPath();

        int ret_code = -2;
        String filePath = destDir + EPGConstants.FILE_SEPARATOR + templateName + ZIP_SUFFIX;

        // connect sftp
        MEMSFTP memSftp = new MEMSFTP();
        // The port travels as a string; a null channel means the connection failed, and ret_code
        // then stays -2.
        ChannelSftp sftp = memSftp.connect(ftpIP, String.valueOf(ftpPort), ftpUser, ftpPassword,
                ftpPath);

        if (null != sftp)
        {
            MEMSFTP tempSftp = new MEMSFTP();
            File file = new File(destDir);
            // mkdir creates only the last folder, so destDir's parent must already exist. A
            // failure is only logged and the download is still attempted, which then fails
            // instead.
            if (!(file.exists() && file.isDirectory()))
            {
                try
                {
                    if (!file.mkdir())
                    {
                        EPGSysLogger.error("SftpTempLate :mkdir is unsuccessful!");
                    }
                }
                catch (Exception e)
                {
                    EPGSysLogger.error("SftpTempLate :mkdir is unsuccessful!");
                }
            }
            // Success is taken solely from download's boolean; the local file lands at
            // destDir/name.zip.
            if (tempSftp.download((templateName + ZIP_SUFFIX), filePath, sftp))
            {
                ret_code = 101;
            }
        }

        // Called whether or not a channel was obtained.
        memSftp.disconnect(sftp);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("ret_code of sftpTemplate is: >>>>>" + ret_code
                    + "Exit Func [sftpTemplate]");
            EPGSysLogger.debug("Exit Func [sftpTemplate]");
        }

        return ret_code;
    }

    /**
     * 通过FTP下载模板
     * 
     * 
     * @param paramInfo
     *            模板存放的FTP信息
     * @return
     */
    private int ftpTemplate(ParamInfoInstance paramInfo, String destDir)
    {
        // Downloads name.zip over plain FTP into destDir. It returns 101 when the copy and
        // transfer completion both succeed, 102 when the server rejects the session, 103 when the
        // copy or completion fails, and -2 on IO errors or when the server sends no stream.
        String templateName = paramInfo.getTemplateName();

        // FTP信息
        String ftpIP = paramInfo.getFtpIP();
        int ftpPort = paramInfo.getFtpPort();
        String ftpUser = paramInfo.getFtpUser();
        String ftpPassword = paramInfo.getFtpPassword();
        String ftpPath = paramInfo.getFtpPath();

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [ftpTemplate]");
        }
        int ret_code = -2;
        File file = new File(destDir + EPGConstants.FILE_SEPARATOR + templateName + ZIP_SUFFIX);
        // The local zip is registered for removal when the JVM exits, on top of the explicit
        // deletes done by deleteTemplate and cleanUp.
        file.deleteOnExit();
        InputStream input = null;
        OutputStream output = null;
        FTPClient ftp = new FTPClient();
        try
        {
            ftp.connect(ftpIP, ftpPort);
            // The login result is not read directly; a rejected login usually shows up in the
            // reply code checked below.
            ftp.login(ftpUser, ftpPassword);

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("set ftp RemoteVerificationEnabled");
            }
            ftp.setRemoteVerificationEnabled(true);

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("set transport type to BINARY_FILE_TYPE");
            }
            // 设置文件传输类型为二进制文件类型
            ftp.setFileType(org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE);
            // getReplyCode holds the reply to the last command sent, here the TYPE command from
            // setFileType, so a failed connection, login or type switch all end with 102.
            int reply = ftp.getReplyCode();
            if (!FTPReply.isPositiveCompletion(reply))
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Ftp Connection Failed!\n ftpip:" + ftpIP + "\n ftpPort:"
                            + ftpPort);
                }
                ftp.disconnect();
                ret_code = 102;
                return ret_code;
            }

            // Normalises the remote folder into a relative prefix ending in "/". Example:
            // "/tpl/v1" becomes "tpl/v1/", "tpl" becomes "tpl/", and null or "/" become "", so
            // name "demo" is fetched as "tpl/v1/demo.zip" or "demo.zip".
            if (!(ftpPath == null || ftpPath.equals("/")))
            {
                if (ftpPath.startsWith("/") && ftpPath.length() != 1)
                {
                    ftpPath = ftpPath.substring(1, ftpPath.length());
                }
                if (!ftpPath.endsWith("/") && ftpPath.length() > 0)
                {
                    ftpPath = ftpPath + "/";
                }
            }
            else
            {
                ftpPath = "";
            }

            // The path is encoded with the platform charset and decoded as ISO-8859-1, mapping
            // each byte to one char. FTPClient's default ISO-8859-1 control encoding then sends
            // the original bytes for non-ASCII names.
            String filePath = ftpPath + templateName + ZIP_SUFFIX;
            // ZIP包名路径处理
            String filePath1 = new String(filePath.getBytes(), "iso-8859-1");
            // 从远程ftp文件下载文件
            ftp.remoteRetrieve(filePath1);
            // retrieveFileStream returns null when the server refuses the transfer. In that case
            // ret_code stays -2, yet the local file below is still created empty.
            input = ftp.retrieveFileStream(filePath1);

            // Only one folder level is created; failure is logged as a warning and the
            // FileOutputStream below then throws, which ends as -2.
            File file1 = new File(destDir);
            if (!file1.exists())
            {
                boolean flag = file1.mkdir();
                if (!flag)
                {
                    EPGSysLogger.warn("Make directory fail.destDir:" + destDir);
                }
            }

            File file2 = new File(destDir + EPGConstants.FILE_SEPARATOR + templateName + ZIP_SUFFIX);
            // Opening the stream truncates any zip left at this path from an earlier run, before
            // the remote data is known to be there.
            output = new FileOutputStream(file2);
            if (null != input)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("begin ftp remotePath:" + filePath1 + " descDir:" + destDir
                            + EPGConstants.FILE_SEPARATOR + templateName + ZIP_SUFFIX);
                }
                try
                {
                    // 拷贝文件流到本地
                    Util.copyStream(input, output);
                    // 101 is set only once the whole stream has been copied; a copy failure gives
                    // 103.
                    ret_code = 101;
                }
                catch (Exception e)
                {
                    EPGSysLogger.error("Ftp Exception :" + StringUtil.getStackTrace(e));

                    ret_code = 103;
                }
                input.close();
                output.close();
                // After retrieveFileStream, completePendingCommand must be called to read the
                // server's final transfer reply. A negative reply overrides an earlier 101 with
                // 103, so a truncated transfer is not reported as success.
                if (!ftp.completePendingCommand())
                {
                    ftp.logout();
                    ftp.disconnect();

                    EPGSysLogger.error("Ftp Exception with returnCode :103");

                    ret_code = 103;
                }
            }
        }
        catch (IOException e)
        {
            EPGSysLogger.error("Error occurred while ftp the template.\n"
                    + StringUtil.getStackTrace(e));
            ret_code = -2;
        }
        finally
        {
            // Streams and connection are closed again here whatever happened above. Any close or
            // disconnect that throws sets -2, even after a successful transfer.
            if (null != input)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                    ret_code = -2;
                    EPGSysLogger.error("Error occurred while ClosetInputStream.\n"
                            + StringUtil.getStackTrace(e));
                }
            }

            if (null != output)
            {
                try
                {
                    output.close();
                }
                catch (IOException e)
                {
                    ret_code = -2;
                    EPGSysLogger.error("Error occurred while ClosetOutputStream.\n"
                            + StringUtil.getStackTrace(e));
                }
            }

            if (ftp != null && ftp.isConnected())
            {
                try
                {
                    ftp.disconnect();
                }
                catch (IOException ioe)
                {
                    ret_code = -2;
                    EPGSysLogger.error("Error occurred while disconnectFtp.\n"
                            + StringUtil.getStackTrace(ioe));
                }
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("ret_code of ftpTemplate is: >>>>>" + ret_code
                    + "Exit Func [ftpTemplate]");
            EPGSysLogger.debug("Exit Func [ftpTemplate]");
        }

        return ret_code;
    }

    /**
     * 
     * ZIP模版处理
     * 
     * @param templateName
     * @return
     */
    private int unzipTemplate(String templateName)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [unzipTemplate] TemplateName:" + templateName);
        }

        // Starts at -2, meaning no failure yet: 105 marks a failure, and only the unzip result
        // below can turn the code into 101.
        int ret_code = -2;

        // Rejects blank names and any name containing the separator, so the name is used as a
        // single folder level under the deploy and unzip folders.
        if ((null == templateName) || (templateName.trim().length() <= 0)
                || templateName.trim().indexOf(EPGConstants.FILE_SEPARATOR) >= 0)
        {
            ret_code = 105;
            EPGSysLogger.error("The template which will be unzip does not exist!");
        }
        else
        {
            String templateDeployFolder = deployPath + EPGConstants.FILE_SEPARATOR + templateName;
            String templateUnzipFolder = templateUnzipFolderPath + EPGConstants.FILE_SEPARATOR
                    + templateName;

            // 首先检查待解压的模板在本地是否存在
            // 如果不存在,则报错
            File dir = new File(templateDeployFolder);

            File dir2 = new File(templateUnzipFolder);

            // Neither an old deployed folder nor an old unzip folder exists on a first deploy.
            // ret_code then stays -2 and the method goes straight to unzipping.
            if (!dir.exists() && !dir2.exists())
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger
                            .error("the template is not exist local!  \n templateDeployFolder:"
                                    + templateDeployFolder
                                    + " \n templateUnzipFolder: "
                                    + templateUnzipFolder);
                }
            }
            else
            {
                // 本地老的部署模版删除
                boolean result;
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("begin local old template delete...");
                }

                if (dir.exists())
                {
                    // The deployed copy must be gone before the rename below moves the new tree
                    // into the same path. A failed delete gives 105 and skips both the work-folder
                    // cleanup and the unzip.
                    result = deleteDir(dir);
                    if (result)
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger
                                    .debug("end of local old deployed template delete successfully, begin to delete jboss work directory!");
                        }

                        // 删除原有的jboss模版
                        String templateWorkFolder = workPath + EPGConstants.FILE_SEPARATOR
                                + templateName;
                        // Compiled JSPs for the template may sit in the work folder under three
                        // names: <name>, <name>_ and _<name>. Each existing one is removed so
                        // stale compiled pages are not served after redeploy.
                        String templateWorkFolder1 = workPath + EPGConstants.FILE_SEPARATOR
                                + templateName + "_";
                        String templateWorkFolder2 = workPath + EPGConstants.FILE_SEPARATOR + "_"
                                + templateName;

                        dir = new File(templateWorkFolder);
                        if (dir.exists())
                        {
                            if (EPGSysLogger.isDebug())
                            {
                                EPGSysLogger.debug("template under work package is >>> "
                                        + templateWorkFolder);
                                EPGSysLogger.debug("begin jboss work delete...");
                            }
                            result = deleteDir(dir);
                            // 删除jboss模版处理失败，则返回模板删除失败
                            if (result)
                            {
                                if (EPGSysLogger.isDebug())
                                {
                                    EPGSysLogger.debug("end of jboss work delete successfully!");
                                }
                                ret_code = -2;
                            }
                            else
                            {
                                if (EPGSysLogger.isError())
                                {
                                    EPGSysLogger
                                            .error("end of jboss work delete failed,templateWorkFolder:"
                                                    + templateWorkFolder);
                                }
                                ret_code = 105;
                            }
                        }

                        dir = new File(templateWorkFolder1);
                        // The 105 guard makes the three work-folder deletes stop at the first
                        // failure; each success resets ret_code to -2.
                        if (ret_code != 105 && dir.exists())
                        {
                            if (EPGSysLogger.isDebug())
                            {
                                EPGSysLogger.debug("template under work package is >>> "
                                        + templateWorkFolder1);
                                EPGSysLogger.debug("begin jboss work delete...");
                            }
                            result = deleteDir(dir);
                            // 删除jboss模版处理失败，则返回模板删除失败
                            if (result)
                            {
                                if (EPGSysLogger.isDebug())
                                {
                                    EPGSysLogger.debug("end of jboss work delete successfully!");
                                }
                                ret_code = -2;
                            }
                            else
                            {
                                if (EPGSysLogger.isError())
                                {
                                    EPGSysLogger
                                            .error("end of jboss work delete failed,templateWorkFolder:"
                                                    + templateWorkFolder1);
                                }
                                ret_code = 105;
                            }
                        }

                        dir = new File(templateWorkFolder2);
                        if (ret_code != 105 && dir.exists())
                        {
                            if (EPGSysLogger.isDebug())
                            {
                                EPGSysLogger.debug("template under work package is >>> "
                                        + templateWorkFolder2);
                                EPGSysLogger.debug("begin jboss work delete...");
                            }
                            result = deleteDir(dir);
                            // 删除jboss模版处理失败，则返回模板删除失败
                            if (result)
                            {
                                if (EPGSysLogger.isDebug())
                                {
                                    EPGSysLogger.debug("end of jboss work delete successfully!");
                                }
                                ret_code = -2;
                            }
                            else
                            {
                                if (EPGSysLogger.isError())
                                {
                                    EPGSysLogger
                                            .error("end of jboss work delete failed,templateWorkFolder:"
                                                    + templateWorkFolder2);
                                }
                                ret_code = 105;
                            }
                        }
                    }
                    else
                    {
                        if (EPGSysLogger.isError())
                        {
                            EPGSysLogger.error("end of local old deployed template delete failed!");
                        }
                        ret_code = 105;
                    }
                }

                // A leftover unzip folder from an earlier run is removed so the new archive is not
                // extracted on top of old files.
                if (ret_code != 105 && dir2.exists())
                {
                    result = deleteDir(dir2);
                    if (result)
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger
                                    .debug("end of local old unzipfolder template delete successfully!");
                        }
                        ret_code = -2;
                    }
                    else
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger
                                    .debug("end of local old unzipfolder template delete failed!");
                        }
                        ret_code = 105;
                    }
                }
            }
        }
        // Reached on a first deploy or once all old copies are removed. The archive is extracted
        // into the shared unzip folder and its template folder is then moved into the deploy
        // folder.
        if (ret_code != 105)
        {
            // 本地没有老的部署模版文件存在，或者已删除老的部署模版文件
            // 本方法只负责解压到相应目录，备份方法另行调用

            // 先解压，然后修改模版解压路径的文件夹名称
            String templateFileName = templateFTPFolderPath + EPGConstants.FILE_SEPARATOR
                    + templateName + ZIP_SUFFIX;
            ZIPAntUncompress unzip = new ZIPAntUncompress();
            // The extractor's own result becomes this method's result, so 101 here means a
            // successful deploy unless the checks below set 105.
            ret_code = unzip.zipUncompress(templateFileName, templateUnzipFolderPath);
            if (ret_code == 101)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Unzip Process End successfully,templateFileName:"
                            + templateFileName);
                }

                String renameTargetFolderName = templateUnzipFolderPath
                        + EPGConstants.FILE_SEPARATOR + templateName;
                File dir = new File(renameTargetFolderName);

                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Begin to rename template folder name.....\n"
                            + " originalName:" + templateFileName + "\n newName:"
                            + renameTargetFolderName);
                }

                // The archive must hold a top-level folder named exactly like the template, e.g.
                // demo.zip containing demo/. Otherwise the code becomes 105, though the rename
                // below is still attempted.
                if (!checkTemplateName(new File(templateUnzipFolderPath), templateName))
                {
                    if (EPGSysLogger.isError())
                    {
                        EPGSysLogger.error("[checkTemplateName]" + templateName
                                + ".zip nonentity " + templateName + " paper file!");
                    }
                    ret_code = 105;
                }

                // Success is judged by the unzip folder having disappeared after renameDir, since
                // renameDir's own results are only logged.
                if (renameDir(dir) && !dir.exists())
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Rename Process End successfully!\n" + " originalName:"
                                + templateFileName + "\n newName:" + renameTargetFolderName);
                    }
                }
                else
                {
                    if (EPGSysLogger.isError())
                    {
                        EPGSysLogger.error("Rename Process End with error!\n" + " originalName:"
                                + templateFileName + "\n newName:" + renameTargetFolderName);
                    }
                    ret_code = 105;
                }
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Unzip Process End with error!");
                }
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("ret_code of unzipTemplate is: >>>>>" + ret_code);
            EPGSysLogger.debug("Exit Func [unzipTemplate]");
        }
        return ret_code;
    }

    private boolean checkTemplateName(File dir, String templateName)
    {
        // listFiles returns null when the folder is missing or cannot be read, which counts as not
        // found.
        File[] tempFiles = dir.listFiles();
        if (null != tempFiles)
        {
            for (File temp : tempFiles)
            {
                if (temp.isDirectory() && templateName.equals(temp.getName()))
                {
                    return true;
                }
            }
        }
        else
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("unzip templateName is null.");
            }
            return false;
        }
        return false;
    }

    /**
     * 修改原有模版名称
     * 
     * @param dir
     * @return
     */
    private boolean renameDir(File dir)
    {
        // 将被更名的模版原名称
        if (dir.isDirectory())
        {
            String[] children = dir.list();

            for (int i = 0; i < children.length; i++)
            {
                boolean success = renameDir(new File(dir, children[i]));

                if (!success)
                {
                    EPGSysLogger.error("RenameDir failed:" + dir.getAbsolutePath() + children[i]);
                    return false;
                }
            }
        } // 将路径中的名称修改为目标名称
        // replaceFirst reads its arguments as regex and replacement text. Example on Linux with
        // root /opt/apphome: /opt/apphome/epg_template_unzip/demo becomes
        // /opt/webapps/EPG/jsp/demo, the same folder as deployPath
        // /opt/apphome/../webapps/EPG/jsp/demo. The mapping only reaches the deploy folder when
        // the root path ends in apphome.
        String filmPath = dir.getPath().replaceFirst(renameFromFix, renameToFix);

        File file = new File(filmPath);
        // The renameTo outcome is only written to the debug log; it does not change what this
        // method returns.
        boolean result = dir.renameTo(file);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("rename to: >> " + filmPath + "\n" + "result: " + result);
        }

        return true;
    }

    /**
     * 删除EPG模板
     * 
     * @param req
     * @return
     */
    private int deleteTemplate(OperatingTemplateRequest req)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [deleteTemplate] TemplateName： "
                    + req.getParamInfo().getTemplateName());
        }

        // Removes the deployed folder, compiled work folders, backup and downloaded zip. It
        // returns 201 on success, 202 for an invalid name, or 203 when a delete fails.
        int ret_code = -2;

        ParamInfoInstance paramInfo = req.getParamInfo();
        String templateName = paramInfo.getTemplateName();

        // Same name rule as unzipTemplate: blank names and names containing the separator are
        // rejected with 202 before any path is built.
        if (templateName == null || templateName.trim().length() <= 0
                || templateName.trim().indexOf(EPGConstants.FILE_SEPARATOR) >= 0)
        {
            ret_code = 202;

            EPGSysLogger.error("The template which to delete is not exist!" + ret_code);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("ret_code of deleteTemplate is: >>>>>" + ret_code);
                EPGSysLogger.debug("Exit Func [deleteTemplate]");
            }
            return ret_code;
        }

        // 初始化模板存放地址
        String templateDeployFolder = deployPath + EPGConstants.FILE_SEPARATOR + templateName;

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("template under deploy package is >>> " + templateDeployFolder);
        }

        File dir = new File(templateDeployFolder);
        boolean result;
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("begin template delete...");
        }

        // deleteDir returns true for a folder that does not exist, so removing a template that was
        // never deployed still goes on to clean the other folders.
        result = deleteDir(dir);
        // 模版删除处理失败，则返回模版操作失败
        if (result)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger
                        .debug("end of template delete successfully, begin to delete jboss work directory!");
            }

            // 删除原有的jboss模版
            String templateWorkFolder = workPath + EPGConstants.FILE_SEPARATOR + templateName;
            String templateWorkFolder1 = workPath + EPGConstants.FILE_SEPARATOR + templateName
                    + "_";
            String templateWorkFolder2 = workPath + EPGConstants.FILE_SEPARATOR + "_"
                    + templateName;

            // The backup kept for rollback is removed as well, so a deleted template cannot be
            // restored with flag 3 afterwards.
            String backUpTemplate = template_backup_path + EPGConstants.FILE_SEPARATOR
                    + templateName + EPGConstants.FILE_SEPARATOR;

            dir = new File(templateWorkFolder);
            if (dir.exists())
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("template under work package is >>> " + templateWorkFolder);
                    EPGSysLogger.debug("begin jboss work delete...");
                }
                result = deleteDir(dir);
                if (result)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger
                                .debug("end of jboss work delete successfully! >>> "
                                        + templateWorkFolder);
                    }
                }
                else
                {
                    if (EPGSysLogger.isError())
                    {
                        EPGSysLogger.error("delete  jboss template under work failed >>> "
                                + templateWorkFolder);
                    }
                }
            }

            dir = new File(templateWorkFolder1);
            if (dir.exists())
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("template under work package is >>> " + templateWorkFolder1);
                    EPGSysLogger.debug("begin jboss work delete...");
                }
                result = deleteDir(dir);
                if (result)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("end of jboss work delete successfully!>>>"
                                + templateWorkFolder1);
                    }
                }
                else
                {
                    if (EPGSysLogger.isError())
                    {
                        EPGSysLogger.error("end of jboss work delete failed! >>> "
                                + templateWorkFolder1);
                    }
                }
            }

            dir = new File(templateWorkFolder2);
            if (dir.exists())
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("template under work package is >>> " + templateWorkFolder2);
                    EPGSysLogger.debug("begin jboss work delete...");
                }
                result = deleteDir(dir);
                if (result)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("end of jboss work delete successfully! >>>"
                                + templateWorkFolder2);
                    }
                }
                else
                {
                    if (EPGSysLogger.isError())
                    {
                        EPGSysLogger.error("end of jboss work delete failed!"
                                + templateWorkFolder2);
                    }
                }
            }

            dir = new File(backUpTemplate);
            if (dir.exists())
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("backup template under work package is >>> "
                            + backUpTemplate);
                    EPGSysLogger.debug("begin backup template delete...");
                }
                result = deleteDir(dir);
                if (result)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("end of backup template delete successfully! >>>"
                                + backUpTemplate);
                    }
                }
                else
                {
                    if (EPGSysLogger.isError())
                    {
                        EPGSysLogger.error("end of backup template delete failed! >>>"
                                + backUpTemplate);
                    }
                }
            }

            // result holds the outcome of the last deleteDir that actually ran. Example: if
            // _<name> failed to delete and no backup exists, result is false and the method
            // returns 203 even though the deploy folder is gone.
            if (result)
            {
                String templateFileName = templateFTPFolderPath + EPGConstants.FILE_SEPARATOR
                        + templateName + ZIP_SUFFIX;

                File templateZipFile = new File(templateFileName);
                // A missing zip still counts as success (201); only a zip that exists but cannot
                // be deleted gives 203.
                if (templateZipFile.exists())
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("template under ftp folder is >>> " + templateFileName);
                        EPGSysLogger.debug("begin zip template delete...");
                    }

                    result = templateZipFile.delete();
                    if (result)
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("delete zip template successed!");
                        }
                        ret_code = 201;
                    }
                    else
                    {
                        if (EPGSysLogger.isError())
                        {
                            EPGSysLogger.error("delete zip template failed!>>>"
                                    + templateFileName);
                        }
                        ret_code = 203;
                    }
                }
                else
                {
                    if (EPGSysLogger.isError())
                    {
                        EPGSysLogger.error("there is no zip template!");
                    }
                    ret_code = 201;
                }
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("end of jboss work delete failed!");
                }
                ret_code = 203;
            }
        }
        else
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("end of template delete failed ," + "retcode:" + 203);
            }
            ret_code = 203;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("ret_code of deleteTemplate is: >>>>>" + ret_code);
            EPGSysLogger.debug("Exit Func [deleteTemplate]");
        }
        return ret_code;
    }

    /**
     * 删除系统文件
     * 
     * @param dir
     * @return
     */
    private boolean deleteDir(File dir)
    {
        // Missing paths count as deleted, which lets callers delete unconditionally.
        if (!dir.exists())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This dir doesn't exists!");
            }
            return true;
        }

        boolean result;
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            // Children go first because File.delete only removes empty folders. The first failure
            // stops the walk and returns false, leaving the rest of the tree in place.
            for (int i = 0; i < children.length; i++)
            {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success)
                {
                    return false;
                }
            }
        }

        result = dir.delete();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("delete: " + dir.getPath() + "\n" + "result: " + result);
        }

        return result;
    }

    /**
     * 升级模板操作
     * 
     * @param req
     *            模板信息
     */
    private int upgradeTemplate(OperatingTemplateRequest req)
    {
        // Applies an update package to an already deployed template: download, unzip over the
        // deploy folder, copy REGIST-UPDATE into the template, then remove the files listed in
        // DELETE/DELETE.TXT. Files are backed up before removal. Each stage has its own failure
        // code, and every stage except the name check also raises a fault alarm.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [upgradeTemplate()] TemplateName"
                    + req.getParamInfo().getTemplateName());
        }

        ParamInfoInstance paramInfo = req.getParamInfo();
        String templateName = paramInfo.getTemplateName();

        // Stricter than the other checks: both kinds of separator and the names "." and ".." are
        // rejected with -2, so the name stays one folder level below the deploy and backup
        // folders.
        if (templateName == null || templateName.trim().length() <= 0
                || templateName.indexOf('/') >= 0 || templateName.indexOf('\\') >= 0
                || templateName.equals("..") || templateName.equals("."))
        {
            EPGSysLogger.error("upgradeTemplate invalid templateName: " + templateName);
            return -2;
        }

        if (!createUpgradeDirectories())
        {
            EPGUOAProxy.getDevUoaProxy().faultAlarm(602010202L);

            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("upgradeTemplate createUpgradeDirectories() failed");
            }

            return 118816770;
        }
        // ///////////////////首先将模板从指定FTP地址下载下来
        int ret_code = 0;

        // FTP文件下载
        String ftpType = MEMFTPUtil.getInstance().getFtpType();

        // Downloads into the separate update folder so the zip used by loadTemplate and
        // deleteTemplate is left alone; anything but 101 gives 118816771.
        ret_code = getTemplateFileFromFtP(Integer.valueOf(ftpType), paramInfo, template_update_ftp_path);

        // 下载不成功，且未抓到模板文件，则返回更新失败
        if (ret_code != 101)
        {
            EPGUOAProxy.getDevUoaProxy().faultAlarm(602010202L);

            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exit func [upgradeTemplate()] ftp operator failed");
            }

            return 118816771;
        }

        // /////////////////////设置坏境，便于操作
        FileOperator fileOperator = FileOperatorFactory.getFileOperator();
        // Write access is prepared on the deploy folder, the backup root and the template folder
        // before any of them is changed.
        fileOperator.setWritable(deployPath, false);
        fileOperator.setWritable(template_backup_path);
        fileOperator.setWritable(deployPath + EPGConstants.FILE_SEPARATOR + templateName);

        boolean result;

        // 有相应目录的情况下,先删除原有的备份目录
        String[] toDeleteFiles = null;

        String backupDirName = template_backup_path + EPGConstants.FILE_SEPARATOR + templateName
                + EPGConstants.FILE_SEPARATOR;
        File backupDir = new File(backupDirName);
        // No backUp call precedes an upgrade, so the old backup is dropped here. The backup then
        // collects only the files removed through DELETE.TXT, and a failed upgrade restores just
        // those.
        if (backupDir.exists() && backupDir.isDirectory())
        {
            result = fileOperator.deleteDir(backupDir);

            // 本地老的备份模版删除处理失败，则返回更新模版操作失败
            if (!result)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("delete backup dir failed. backupDir" + backupDirName);

                    EPGSysLogger.error("Exit func [backUp()]");
                }

                return 118816773;
            }
        }

        // //////首先将新的内容在解压缩后，覆盖现有的模板目录
        if (!updateFilesForTemplate(templateName))
        {
            EPGSysLogger.error("updateFilesForTemplate Error templateName" + templateName);

            EPGUOAProxy.getDevUoaProxy().faultAlarm(602010202L);

            int retCode = 118816774;
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func [upgradeTemplate()]");
            }

            return retCode;
        }

        // /////////读取需要删除的文件
        try
        {
            // DELETE.TXT arrives with the package just unpacked, so this read must come after
            // updateFilesForTemplate; a missing file yields an empty list rather than an error.
            toDeleteFiles = readToDeleteFiles(templateName);
        }
        catch (IOException e)
        {
            EPGSysLogger.error("readToDeleteFiles Error", StringUtil.getStackTrace(e));

            EPGUOAProxy.getDevUoaProxy().faultAlarm(602010202L);

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func [upgradeTemplate()]");
            }

            return 118816775;
        }

        // ////对该模板中的所有需要删除的文件进行删除
        if (!deleteFilesFromTemplate(templateName, toDeleteFiles))
        {
            StringBuilder builder = new StringBuilder(64);
            for (String str : toDeleteFiles)
            {
                builder.append(str);
            }

            EPGSysLogger.error("deleteFilesFromTemplate Error\n" +
                    " templateName" + templateName + "\n" + " toDeleteFiles" + builder);

            EPGUOAProxy.getDevUoaProxy().faultAlarm(602010202L);

            int retCode = 118816775;

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func [upgradeTemplate()]");
            }

            return retCode;
        }

        // 最后，删除DELETE文件夹及其下面的文件
        String srcDirName = deployPath + EPGConstants.FILE_SEPARATOR + templateName
                + EPGConstants.FILE_SEPARATOR + "DELETE";
        // 路径作为位置参数传入，不拼接进shell命令
        String rmCmd = "rm -rf \"$1\"";
        // The path goes to sh as positional argument $1 instead of being part of the script text,
        // so spaces or quotes in it cannot change the command. The exit status only decides
        // whether a debug line is written.
        String[] cmd = new String[] { "sh", "-c", rmCmd, "sh", srcDirName };
        CommandExecutor executor = new CommandExecutor();
        if (executor.execCmdNoOutput(cmd) == 0)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("remove directory " + srcDirName + " By Cmd suceess");
            }
        }

        // ////最后将下载到本地的文件全部删除
        if (!cleanUp(templateName))
        {
            // A cleanup failure is logged but the upgrade still returns 0. Leftover files stay in
            // the update folders until the next upgrade overwrites or removes them.
            EPGSysLogger
                    .error("Clean up upgrade temp files fail, this may affect the next upgrade task. templateName"
                            + templateName);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Upgrade template successful.");
            EPGSysLogger.debug("Exit func [upgradeTemplate()]");
        }

        return 0;
    }

    /**
     * 创建更新模板需要存放临时文件的目录
     * 
     * @return
     */
    private boolean createUpgradeDirectories()
    {

        // Makes sure the update download, update unzip and backup folders exist, in that order.
        // The first failure returns false and leaves any folder already created.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [createUpgradeDirectories()]");
        }
        // 1. check ftp dir
        if (!checkOrMkdir(template_update_ftp_path))
        {
            EPGSysLogger.error("Fail to create folder : " + template_update_ftp_path);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func [createUpgradeDirectories()]");
            }
            return false;
        }

        // 2. check unzip dir
        if (!checkOrMkdir(template_update_unzip_path))
        {
            EPGSysLogger.error("Fail to create folder : " + template_update_unzip_path);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func [createUpgradeDirectories()]");
            }
            return false;
        }

        // 3. check backup dir
        if (!checkOrMkdir(template_backup_path))
        {
            EPGSysLogger.error("Fail to create folder : " + template_backup_path);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func [createUpgradeDirectories()]");
            }
            return false;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Create directories successful.");
            EPGSysLogger.debug("Exit func [createUpgradeDirectories()]");
        }
        return true;
    }

    /**
     * check a direcotry exists, if not, mkdir it
     * 
     * @param dirPath
     * @return false if the path conflict to an existing file, or mkdir fail
     */
    private boolean checkOrMkdir(String dirPath)
    {
        // mkdirs also creates missing parents. An existing plain file at the path counts as
        // failure because it cannot serve as a folder.
        File dir = new File(dirPath);

        if (dir.exists())
        {
            // if the file has the same name and isn't a dir, fail
            if (!dir.isDirectory())
            {
                return false;
            }
        }
        else
        {
            // otherwise, if make directory failed, fail.
            if (!dir.mkdirs())
            {
                return false;
            }
        }

        return true;
    }

    /**
     * 删除指定文件或目录，确保指定路径清除成功，不存在该路径下的文件既可以算成功
     * 
     * @param dirName
     * @return 指定路径清除成功返回true，否则返回false
     */
    private boolean assureCleared(String dirName)
    {
        // Removes a folder with FileOperator or a plain file with File.delete; a path that does
        // not exist counts as already cleared.
        FileOperator fileOperator = FileOperatorFactory.getFileOperator();
        File dir = new File(dirName);
        if (!dir.exists())
        {
            return true;
        }

        if (dir.isDirectory())
        {
            if (!fileOperator.deleteDir(dir))
            {
                return false;
            }
        }
        else
        {
            if (!dir.delete())
            {
                return false;
            }
        }

        return true;
    }

    /**
     * 对指定名称的模板进行备份 该文件夹 A是一个多级目录
     * 
     * @param templateName
     *            指定的模板名称
     * @return true 成功；false 失败
     */
    private boolean backUp(String templateName)
    {

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [backUp()] begin" + templateName);
        }
        // Copies deployPath/<name> to the backup folder. When no deployed copy exists it writes an
        // empty backup folder instead, which rollBack later reads as a new template with nothing
        // to restore.
        FileOperator fileOperator = FileOperatorFactory.getFileOperator();

        String srcDirName = deployPath + EPGConstants.FILE_SEPARATOR + templateName;

        String destDirName = template_backup_path + EPGConstants.FILE_SEPARATOR + templateName
                + EPGConstants.FILE_SEPARATOR;
        File srcDir = new File(srcDirName);
        File destDir = new File(destDirName);

        // Clears the previous backup so the copy below does not merge with older files.
        if (destDir.exists() && destDir.isDirectory())
        {
            boolean result = fileOperator.deleteDir(destDir);

            if (!result)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Delete backup dir failed."
                            + "\n TemplateName: " + templateName + "\n srcDirName  :" + srcDirName
                            + "\n destDir     :" + destDirName + "Exit Func [backup()]");
                }
                return false;
            }
        }

        boolean delFlag;
        if (!srcDir.exists())
        {
            // 原目录不存在（首次部署），创建空的备份目录
            delFlag = destDir.delete();
            // The folder was usually removed just above, so this delete mostly returns false; that
            // is only logged, and mkdirs then creates the empty marker folder.
            if (!delFlag)
            {
                EPGSysLogger.warn("Delete destDir " + destDirName + "failed.");
            }
            if (destDir.mkdirs())
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("create destDir template successful.destDir is: " + destDir
                            + "So Exit back(templatename)");
                }
                return true;
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Cannot Mkdirs template , destDir:" + destDir
                            + "So Exit backUp () false");
                }
                return false;
            }
        }

        if (!srcDir.exists())
        {
            if (EPGSysLogger.isWarn())
            {
                EPGSysLogger.warn("Template:" + templateName
                        + "is not exits, so return successful directely!!!");
            }
            return true;
        }

        // The check at the top only removed an existing folder; a plain file at the backup path is
        // removed here so copyFiles can create the folder.
        if (!assureCleared(destDirName))
        {
            EPGSysLogger
                    .error("There is a file or directory in destination path with the same name:"
                            + templateName + "So return false!!");
            return false;
        }

        try
        {
            // A copy failure makes the method return false, and processTemplateWithBackup then
            // aborts the deploy with 118816773.
            fileOperator.copyFiles(srcDirName, destDirName);
        }
        catch (IOException e)
        {
            EPGSysLogger.error(e.toString());
            EPGSysLogger.error(" Copy Template :" + templateName + EPGConstants.FILE_SEPARATOR
                    + "Source: " + srcDirName + EPGConstants.FILE_SEPARATOR + "Dest  :"
                    + destDirName + EPGConstants.FILE_SEPARATOR);

            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exit func [backUp() false]");
            }

            return false;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Backup template successful. Exit func [backUp()] true");
        }
        return true;
    }

    /**
     * 删除模板中指定的文件
     * 
     * @param templateName
     *            指定的模板
     * @param toDeleteFiles
     *            包含需要删除的文件名称
     * @return true 成功；false 失败
     */
    private boolean deleteFilesFromTemplate(String templateName, String[] toDeleteFiles)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [deleteFilesFromTemplate()]");
        }

        // if toDeleteFiles is NULL or toDeleteFiles length is 0, already
        // delete suc
        if ((null == toDeleteFiles) || (toDeleteFiles.length == 0))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger
                        .debug("Exit func [deleteFilesFromTemplate(),beacuse toDeleteFiles length is 0]");
            }
            return true;
        }

        // Each entry is resolved against the deployed template folder, copied into the backup at
        // the same relative path, then deleted. The first failure returns false and leaves later
        // entries untouched.
        FileOperator fileOperator = FileOperatorFactory.getFileOperator();
        StringBuffer buffer = new StringBuffer(128);
        String tempFileName = null;
        String backupTempFileName = null;
        File tempFile = null;

        buffer.append(deployPath);
        buffer.append(EPGConstants.FILE_SEPARATOR);
        buffer.append(templateName);
        buffer.append(EPGConstants.FILE_SEPARATOR);

        // The prefix length is kept so each entry can be appended and then trimmed off again,
        // reusing one buffer for every path.
        int tempLength = buffer.length();
        File templateDir = new File(buffer.toString());
        String backupDir = template_backup_path + EPGConstants.FILE_SEPARATOR + templateName
                + EPGConstants.FILE_SEPARATOR;

        for (int i = 0; i < toDeleteFiles.length; i++)
        {
            buffer.append(toDeleteFiles[i]);
            tempFileName = buffer.toString();
            backupTempFileName = backupDir + toDeleteFiles[i];
            buffer.delete(tempLength, buffer.length());
            tempFile = new File(tempFileName);
            // Entries may not leave the template folder. For example "../other/a.jsp" resolves
            // outside it and "." resolves to the folder itself; both are rejected and the method
            // returns false.
            if (!isInsideDir(templateDir, tempFile))
            {
                EPGSysLogger.error("File to delete is outside the template directory : "
                        + toDeleteFiles[i]);
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit func [deleteFilesFromTemplate()]");
                }
                return false;
            }
            // A folder entry is copied whole into the backup and then removed. Afterwards it no
            // longer exists, so the file branch below skips it.
            if (tempFile.isDirectory())
            {
                try
                {
                    fileOperator.copyFiles(tempFileName, backupTempFileName);

                }
                catch (IOException e)
                {
                    EPGSysLogger.error("Fail to backup directory : " + StringUtil.getStackTrace(e));
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit func [deleteFilesFromTemplate()]");
                    }
                    return false;
                }

                if (!fileOperator.deleteDir(tempFile))
                {
                    EPGSysLogger.error("Fail to delete directory  tempFile: "
                            + tempFile.getAbsolutePath());

                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit func [deleteFilesFromTemplate()]");
                    }
                    return false;
                }
            }

            // Plain files are backed up and deleted one by one; an entry that does not exist is
            // skipped without error.
            if (tempFile.exists())
            {
                try
                {
                    fileOperator.copyFile(tempFileName, backupTempFileName);
                }
                catch (IOException e)
                {
                    EPGSysLogger.error("Fail to copyFile file : " + tempFileName);
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit func [deleteFilesFromTemplate()]");
                    }
                    return false;
                }

                if (!tempFile.delete())
                {
                    EPGSysLogger.error("Fail to delete file : " + tempFileName);

                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit func [deleteFilesFromTemplate()]");
                    }

                    return false;
                }
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Delete files successful.");
            EPGSysLogger.debug("Exit func [deleteFilesFromTemplate()]");
        }
        return true;
    }

    private boolean isInsideDir(File baseDir, File target)
    {
        try
        {
            // Canonical paths resolve "..", "." and symbolic links before comparing. The trailing
            // separator stops a sibling such as ".../demo2" from matching base ".../demo".
            String basePath = baseDir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        }
        catch (IOException e)
        {
            EPGSysLogger.error(StringUtil.getStackTrace(e));
            return false;
        }
    }

    /**
     * 读取需要从模板中删除的文件名列表
     * 
     * @param templateName
     * @return a not null array list
     * @throws IOException
     *             如果文件操作失败，抛出该异常
     */
    private String[] readToDeleteFiles(String templateName) throws IOException
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [readToDeleteFiles()]," + "templateName:"
                    + templateName);
        }
        // The list is read from the already updated deploy folder, at
        // deployPath/<name>/DELETE/DELETE.TXT.
        String deleteFilePath = deployPath + EPGConstants.FILE_SEPARATOR + templateName
                + EPGConstants.FILE_SEPARATOR + deleteDirName + EPGConstants.FILE_SEPARATOR
                + deleteFileName;
        File deleteFile = new File(deleteFilePath);
        if (!deleteFile.exists())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func [readToDeleteFiles()]," + "deleteFilePath"
                        + deleteFilePath);
            }
            return new String[0];
        }
        BufferedReader reader = null;
        try
        {

            reader = new BufferedReader(new FileReader(deleteFile));

            String line = "";
            List list = new ArrayList();

            while ((line = reader.readLine()) != null)
            {
                // Blank or whitespace-only lines are skipped. Other lines are kept exactly as
                // read, so surrounding spaces become part of the path.
                if (!"".equals(line.trim()))
                {
                    list.add(line);
                }
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func [readToDeleteFiles()]");
            }
            return (String[]) list.toArray(new String[list.size()]);
        }
        finally
        {
            // Closing runs on both the normal and the exception path; a close failure is only
            // logged and never replaces the result or the original exception.
            try
            {
                if (reader != null)
                {
                    reader.close();
                }
            }
            catch (IOException e)
            {
                EPGSysLogger.error(StringUtil.getStackTrace(e));
            }
        }

    }

    /**
     * 将模板需要更新的文件进行覆盖。
     * 
     * 
     * @param templateName
     * @return
     */
    private boolean updateFilesForTemplate(String templateName)
    {
        // Runs external unzip, touch, cp and rm through sh, each with its paths as positional
        // arguments. Any nonzero exit status stops the method with false.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [updateFilesForTemplate()]");
        }

        // 解压缩文件，路径均作为位置参数传入shell
        String srcDirName = template_update_ftp_path + EPGConstants.FILE_SEPARATOR + templateName
                + ".zip";
        String destDirName = deployPath;

        // unzip -o overwrites without asking and -d extracts into the whole deploy folder. The
        // archive therefore has to start with the template folder, e.g. demo.zip holding
        // demo/REGIST-UPDATE/index.jsp.
        String unzipCmd = "unzip -o \"$1\" -d \"$2\"";
        String[] cmd = new String[] { "sh", "-c", unzipCmd, "sh", srcDirName, destDirName };
        CommandExecutor executor = new CommandExecutor();
        if (executor.execCmdNoOutput(cmd) == 0)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("unzip File " + srcDirName + " to " + destDirName
                        + " By Cmd suceess");
            }
        }
        else
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("unzip File " + srcDirName + " to " + destDirName
                        + " By Cmd failed");
            }

            return false;
        }

        // 获取解压缩后，需要覆盖到指定路径下的文件
        srcDirName = deployPath + EPGConstants.FILE_SEPARATOR + templateName
                + EPGConstants.FILE_SEPARATOR + "REGIST-UPDATE" + EPGConstants.FILE_SEPARATOR;
        destDirName = deployPath + EPGConstants.FILE_SEPARATOR + templateName
                + EPGConstants.FILE_SEPARATOR;

        // 在更新目录下创建临时文件temp
        String touchCmd = "touch \"$1\"temp";
        // touch needs the REGIST-UPDATE folder to exist, so a package without it fails here. The
        // temp file makes the glob in the cp step match at least one entry; an unmatched glob
        // stays literal and cp then fails.
        if (0 == new CommandExecutor().execCmdNoOutput(new String[] { "sh", "-c", touchCmd, "sh", srcDirName }))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("touch temp File " + srcDirName + "temp" + " By Cmd suceess");
            }
        }
        else
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("touch temp File " + srcDirName + "temp" + " By Cmd failed");
            }

            return false;
        }

        // 拷贝解压缩后的目录到指定路径
        String cpCmd = "cp -r \"$1\"* \"$2\"";
        // In "$1"* the quoted folder path is taken literally and only the unquoted star is
        // expanded by the shell. The temp file created above is copied into the template folder
        // along with the updated files.
        String[] cmd1 = new String[] { "sh", "-c", cpCmd, "sh", srcDirName, destDirName };
        CommandExecutor executor1 = new CommandExecutor();
        if (executor1.execCmdNoOutput(cmd1) == 0)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("copy Files from " + srcDirName + " to " + destDirName
                        + " By Cmd suceess");
            }
        }
        else
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("copy Files from " + srcDirName + " to " + destDirName
                        + " By Cmd failed");
            }

            return false;
        }

        // 删除更新目录
        srcDirName = deployPath + EPGConstants.FILE_SEPARATOR + templateName
                + EPGConstants.FILE_SEPARATOR + "REGIST-UPDATE";
        String rmCmd = "rm -rf \"$1\"";
        // The staging folder is removed once its contents are copied, so it does not stay in the
        // deployed template.
        String[] cmd2 = new String[] { "sh", "-c", rmCmd, "sh", srcDirName };
        CommandExecutor executor2 = new CommandExecutor();
        if (executor2.execCmdNoOutput(cmd2) == 0)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("remove directory " + srcDirName + " By Cmd suceess");
            }
        }
        else
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("remove directory " + srcDirName + " By Cmd failed");
            }

            return false;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [updateFilesForTemplate()]");
        }
        return true;
    }

    /**
     * 回滚
     * 
     * @param templateName
     *            模板名称
     * @return 回滚结果：301 成功，302 失败，303 无备份
     */

    private SingleReturn rollBack(String templateName)
    {
        // Used for the explicit rollback request (flag 3).
        return rollBack(templateName, false);
    }

    /**
     * 回滚
     * 
     * @param templateName
     *            模板名称
     * @return 回滚结果：301 成功，302 失败，303 无备份
     */

    private SingleReturn rollBack(String templateName, boolean isDeleteOld)
    {
        SingleReturn ret = new SingleReturn();
        // 302 is the default, so any failure path that returns early without setting a code
        // reports failure.
        ret.setRetCode(302);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [rollBack()]");
        }
        // Same name rule as upgradeTemplate; an invalid name is answered with 303 like a missing
        // backup, and no folder is touched.
        if (templateName == null || templateName.trim().length() <= 0
                || templateName.indexOf('/') >= 0 || templateName.indexOf('\\') >= 0
                || templateName.equals("..") || templateName.equals("."))
        {
            EPGSysLogger.error("rollBack invalid templateName: " + templateName);
            ret.setRetCode(303);
            return ret;
        }
        String templatePath = deployPath + EPGConstants.FILE_SEPARATOR + templateName;
        String templateBackupPath = template_backup_path + EPGConstants.FILE_SEPARATOR
                + templateName;

        File backupDir = new File(templateBackupPath);
        FileOperator fileOperator = FileOperatorFactory.getFileOperator();

        // 根据模板检测备份的模板目录是不是一个新部署模板时产生的空目录
        boolean isNewTemplateRollBack = isNewTemplateRollBack(fileOperator
                .normalize(templateBackupPath));
        // An empty backup folder is the marker backUp writes for a template deployed for the first
        // time. Rolling back then means removing the template, so the delete below is forced.
        if (isNewTemplateRollBack)
        {
            isDeleteOld = true;
        }

        if (!backupDir.exists())
        {
            EPGSysLogger.error("Can't roll back template without backup , template name : "
                    + templateName);

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func [rollBack()]");
            }
            ret.setRetCode(303);
            return ret;
        }

        File templateFatherDir = new File(deployPath);
        if (!templateFatherDir.canWrite()) {
            fileOperator.setWritable(templateFatherDir, false);
        }
        // Write access is granted on the deploy folder and the template folder before the template
        // folder is deleted or overwritten.
        fileOperator.setWritable(templatePath, true);

        // A failed unzip has already removed the deployed folder: nothing is left to delete then.
        if (isDeleteOld && new File(templatePath).exists() && !fileOperator.deleteDir(templatePath))
        {
            EPGSysLogger.error("Roll back template Fail, template name : " + templateName);

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func [rollBack()]");
            }
            return ret;
        }

        // For an existing template the backup is copied over the deploy folder; for a new one
        // nothing is copied. The backup is then removed, and the result of that removal is
        // ignored. An IOException from the write-access, timestamp or copy steps leaves
        // isSuccessed false, and the method returns 302.
        boolean isSuccessed = false;
        try
        {
            fileOperator.setWritable(templateBackupPath);
            fileOperator.setLastModifyTime(templateBackupPath, System.currentTimeMillis());
            if (!isNewTemplateRollBack)
            {
                fileOperator.copyFiles(templateBackupPath, templatePath, true);
            }
            isSuccessed = true;
            fileOperator.deleteDir(templateBackupPath);
        }
        catch (IOException e)
        {
            // 失败由isSuccessed标志处理
        }

        if (!isSuccessed)
        {
            EPGSysLogger.error("Roll back template Fail, template name : " + templateName);

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func [rollBack()]");
            }
            return ret;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Roll back template successful.");
            EPGSysLogger.debug("Exit func [rollBack()]");
        }
        // 301 is only reached after the copy step (or its skip for a new template) completed.
        ret.setRetCode(301);
        return ret;
    }

    /**
     * 根据备份模板目录检测该目录是否是一个部署新模板时产生的空目录
     * 
     * @param templatePath
     *            目录路径
     * @return true为新模板回滚，false为旧模板回滚
     */
    private boolean isNewTemplateRollBack(String templatePath)
    {
        try
        {
            File templateDir = new File(templatePath);
            // list returns null for a missing path or one that is not a folder, which is also
            // treated as a new-template rollback.
            String[] fileList = templateDir.list();
            if (null == fileList || fileList.length == 0)
            {
                return true;
            }
            return false;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * 完成模板升级后需要清理临时文件
     * 
     * @param templateName
     * @return true 清理正常；false 清理异常
     */
    private boolean cleanUp(String templateName)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [cleanUp()]," + "templateName:" + templateName);
        }

        // Removes the update unzip folder and the downloaded update zip. Each failure is logged
        // and turns the result false, but both removals are always attempted.
        FileOperator fileOperator = FileOperatorFactory.getFileOperator();

        File upgradeFileUnzipDir = new File(template_update_unzip_path + EPGConstants.FILE_SEPARATOR
                + templateName);

        File upgradeFile = new File(template_update_ftp_path + EPGConstants.FILE_SEPARATOR
                + templateName + ".zip");

        boolean result = true;
        if (upgradeFileUnzipDir.exists())
        {
            if (!fileOperator.deleteDir(upgradeFileUnzipDir))
            {
                EPGSysLogger.error("Fail to delete template upgrade file unzip folder : "
                        + upgradeFileUnzipDir.toString());
                result = false;
            }
        }

        if (upgradeFile.exists())
        {
            if (!upgradeFile.delete())
            {
                EPGSysLogger.error("Fail to delete template upgrade file : "
                        + upgradeFile.toString());
                result = false;
            }
        }

        // The summary lines, including the error, are only written when debug logging is on;
        // individual failures were already logged above.
        if (EPGSysLogger.isDebug())
        {
            if (result)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Delete temporary files successful.");
                }
            }
            else
            {
                EPGSysLogger
                        .error("Fail to delete temporary files while upgrading template : "
                                + templateName);
            }

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func [cleanUp()]");
            }
        }

        return result;
    }

    private int getTemplateFileFromFtP(int ftpType, ParamInfoInstance paramInfo, String templatePath)
    {
        // Returns 101 on the first successful download. After three failed attempts it returns the
        // last transfer code, and an unknown type returns 102 at once.
        int ret_code = 102;
        int count = 0;
        // 最多尝试3次，0为FTP，1为SFTP
        while (count < 3)
        {
            // 0 selects FTP and 1 SFTP; both write name.zip into templatePath.
            switch (ftpType)
            {
                case 0:
                {
                    ret_code = ftpTemplate(paramInfo, templatePath);
                    break;
                }
                case 1:
                {
                    ret_code = sftpTemplate(paramInfo, templatePath);
                    break;
                }
                default:
                    EPGSysLogger.error("ftpType error " + ftpType);
                    return ret_code;
            }

            if (ret_code == 101)
            {
                return ret_code;
            }

            count++;
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Count[" + count + "]ftp epgtemplateFile failed: templateName["
                        + paramInfo.getTemplateName() + "]ftpIP[" + paramInfo.getFtpIP()
                        + "]ftpUser[" + paramInfo.getFtpUser() + "]ftpPassword[******]ftpPath["
                        + paramInfo.getFtpPath() + "]template_update_ftp_path[" + templatePath
                        + "]");
            }
            try
            {
                // The 10 second pause follows every failed attempt, the third included, so three
                // failures add 30 seconds of waiting. An interrupt is logged and the retries go
                // on.
                Thread.sleep(10000L);
            }
            catch (InterruptedException e)
            {
                EPGSysLogger.error("Sleep error");
            }
        }

        return ret_code;
    }

    public static void main(String[] args) throws Exception
    {
    }
}
