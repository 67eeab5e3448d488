/*
 * Wraps JSch to open password-authenticated SFTP sessions and run file operations on them. connect
 * returns a connected ChannelSftp, or null on failure, and the other methods all take that channel
 * as an argument. disconnect must be called afterwards to close both the channel and the session
 * behind it. The file operations catch errors, log them and report through a boolean, while
 * listFiles and remoteAbsolutePath let SftpException reach the caller.
 */
package com.huawei.iptvmw.util;

import com.huawei.iptvmw.logger.AppLogger;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * Ftp连接工具类,封装sftp客户端， 实现连接、上传、下载、删除操作。
 */
public class MEMSFTP {
    /**
     * 连接超时时间10s
     */
    private static int CONNECT_TIMEOUT = 10000;

    /**
     * 连接到指定的服务器
     * 
     * @param host
     *            String 目标IP
     * @param port_s
     *            String 端口
     * @param username
     *            String 服务器登录用户名
     * @param password
     *            String 服务器登录密码
     * @param remotePath
     *            String 连接服务器后进入的目录,不必须，默认进入user的home目录
     * @return 如果连接成功,返回一个通道,否则返回null;
     */
    public ChannelSftp connect(String host, String port_s, String username, String password,
            String remotePath) {
        if (AppLogger.isDebug()) {
            StringBuffer sbuf = new StringBuffer();
            sbuf.append("Enter SFTP connect,host: ");
            sbuf.append(host);
            sbuf.append(" port: ");
            sbuf.append(port_s);
            sbuf.append(" username: ");
            sbuf.append(username);
            sbuf.append(" remotePath: ");
            sbuf.append(remotePath);
            AppLogger.debug(sbuf.toString());
        }
        ChannelSftp sftp = null;
        Session sshSession = null;
        int port = 0;
        try {
            // A port that is not an integer returns null before any connection is attempted.
            port = Integer.parseInt(port_s);
        } catch (NumberFormatException e) {
            if (AppLogger.isError()) {
                AppLogger.error("Invalid port" + e.toString());
            }
            return null;
        }

        try {
            JSch jsch = new JSch();
            sshSession = jsch.getSession(username, host, port);
            if (AppLogger.isDebug()) {
                AppLogger.debug("Session created.");
            }
            sshSession.setPassword(password);
            sshSession.setTimeout(CONNECT_TIMEOUT);
            Properties sshConfig = new Properties();
            // Host keys are not checked, so an unknown server key does not stop the connection.
            sshConfig.put("StrictHostKeyChecking", "no");
            sshSession.setConfig(sshConfig);
            sshSession.connect();
            if (AppLogger.isDebug()) {
                AppLogger.debug("Session connected.");
            }
            Channel channel = sshSession.openChannel("sftp");
            channel.connect();
            if (AppLogger.isDebug()) {
                AppLogger.debug("Channel connected.");
            }

            sftp = (ChannelSftp) channel;
            // When a remote path is given, its absolute form under the home directory is checked.
            // If it is missing or is not a directory, one mkdir is tried; a failed mkdir is only
            // logged at debug level.
            if (null != remotePath && !"".equals(remotePath)) {
                String realpath = remoteAbsolutePath(sftp, remotePath);
                boolean dirExists = false;
                try {
                    dirExists = sftp.stat(realpath).isDir();
                } catch (SftpException e) {
                    dirExists = false;
                }
                if (!dirExists) {// 判断该目录是否存在。
                    try {
                        sftp.mkdir(realpath);// 不存在就创建一个。
                    } catch (Exception e) {
                        AppLogger.debug("mkdir failed.");
                    }
                }

                // cd uses the path as given, relative to the directory the channel is currently
                // in. If the directory still does not exist, cd throws and the whole connect
                // fails, returning null.
                sftp.cd(remotePath);
            }
            if (AppLogger.isDebug()) {
                AppLogger.debug("Connected to " + host + ".");
            }
        } catch (Exception e) {
            if (AppLogger.isError()) {
                AppLogger.error(e.toString());
            }
            // On any failure the session is closed, if it is connected, before null is returned.
            if (sshSession != null && sshSession.isConnected()) {
                sshSession.disconnect();
            }
            return null;
        }
        return sftp;
    }

    /**
     * 获取相对user的home目录的路径的绝对路径
     * 
     * @param sftp
     *            ChannelSftp 通道
     * @param path
     *            String 相对路径
     * @return String 返回绝对路径
     * @throws SftpException
     */
    public String remoteAbsolutePath(ChannelSftp sftp, String path) throws SftpException {
        // Example: with home "/home/u", "data" becomes "/home/u/data", "/data" is kept as it is,
        // and an empty path gives the home itself. The base is always the home directory reported
        // by the server, not the current directory.
        if (null == path || "".equals(path)) {
            return sftp.getHome();
        }
        if (path.charAt(0) == '/') { // 已经是绝对路径了
            return path;
        }
        String cwd = sftp.getHome();
        if (cwd.endsWith("/")) {
            return cwd + path;
        } else {
            return cwd + "/" + path;
        }
    }

    /**
     * 结束连接
     * 
     * @param sftp
     *            ChannelSftp
     */
    public void disconnect(ChannelSftp sftp) {
        if (AppLogger.isDebug()) {
            AppLogger.debug("SFTP disconnect.");
        }
        if (null == sftp) {
            if (AppLogger.isInfo()) {
                AppLogger.info("sftp channel is null, no need to close.");
            }
            return;
        }

        // Closes the channel first and then its session, which is reached through the channel;
        // errors from either step are caught and logged.
        try {
            if (sftp.isConnected()) {
                sftp.disconnect();
            }
            Session session = sftp.getSession();
            if (session != null) {
                if (session.isConnected()) {
                    session.disconnect();
                }
            }
        } catch (Exception e) {
            if (AppLogger.isError()) {
                AppLogger.error("disconnet error" + e.toString());
            }
        }
    }

    /**
     * 将上传的文件,保存到服务器当前目录
     * 
     * @param uploadFile
     *            String 要上传的文件全路径
     * @param sftp
     *            ChannelSftp 通道
     * @return boolean 上传结果
     */
    public boolean upload(String uploadFile, ChannelSftp sftp) {
        if (AppLogger.isDebug()) {
            AppLogger.debug("Enter SFTP upload.");
        }
        boolean isSuc = false;
        if (uploadFile == null || "".equals(uploadFile)) {
            if (AppLogger.isDebug()) {
                AppLogger.debug(" upload file is null.");
            }
            return isSuc;
        }
        if (AppLogger.isDebug()) {
            StringBuffer sbuf = new StringBuffer();
            sbuf.append(" uploadFile: ");
            sbuf.append(uploadFile);
            AppLogger.debug(sbuf.toString());
        }
        try {
            // The file is stored under its bare name in the channel's current directory, e.g.
            // "/tmp/a/report.txt" is written as "report.txt". isSuc turns true only after put
            // returns, and the local stream is closed either way.
            File file = new File(uploadFile);
            try (FileInputStream fis = new FileInputStream(file)) {
                sftp.put(fis, file.getName());
                isSuc = true;
            }
        } catch (Exception e) {
            if (AppLogger.isError()) {
                AppLogger.error(e.toString());
            }
        }
        return isSuc;
    }

    /**
     * 下载文件
     * 
     * @param downloadFile
     *            String 要下载的文件
     * @param saveFile
     *            String 本地保存的文件
     * @param sftp
     *            ChannelSftp 通道
     * @return boolean 下载结果
     */
    public boolean download(String downloadFile, String saveFile, ChannelSftp sftp) {
        if (AppLogger.isDebug()) {
            StringBuffer sbuf = new StringBuffer();
            sbuf.append("Enter SFTP download, directory: ");
            sbuf.append(" downloadFile: ");
            sbuf.append(downloadFile);

            AppLogger.debug(sbuf.toString());
        }
        boolean isSuc = false;
        try {
            // Opening saveFile creates or truncates it before the transfer, so a failed get can
            // leave an empty or partial local file while returning false.
            File file = new File(saveFile);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                sftp.get(downloadFile, fos);
                isSuc = true;
            }
        } catch (Exception e) {
            if (AppLogger.isError()) {
                AppLogger.error(e.toString());
            }
        }
        return isSuc;
    }

    /**
     * 删除文件
     * 
     * @param deleteFile
     *            String 要删除的文件
     * @param sftp
     *            ChannelSftp 通道
     * @return boolean 删除结果
     */
    public boolean delete(String deleteFile, ChannelSftp sftp) {
        if (AppLogger.isDebug()) {
            StringBuffer sbuf = new StringBuffer();
            sbuf.append("Enter SFTP delete, directory: ");
            sbuf.append(" deleteFile: ");
            sbuf.append(deleteFile);
            AppLogger.debug(sbuf.toString());
        }
        boolean isSuc = false;
        try {
            // Any exception from rm, including one for a missing file, yields false.
            sftp.rm(deleteFile);
            isSuc = true;
        } catch (Exception e) {
            if (AppLogger.isError()) {
                AppLogger.error(e.toString());
            }
        }
        return isSuc;
    }

    /**
     * 获取到指定目录下面的所有文件名
     * 
     * @param directory
     *            String 要列出文件所在目录
     * @param sftp
     *            ChannelSftp 通道
     * @return Vector 文件列表
     * @throws SftpException
     */
    public Vector listFiles(String directory, ChannelSftp sftp) throws SftpException {
        if (AppLogger.isDebug()) {
            StringBuffer sbuf = new StringBuffer();
            sbuf.append("Enter SFTP delete, directory: ");
            sbuf.append(directory);
            AppLogger.debug(sbuf.toString());
        }
        // Errors from the listing are not caught here and reach the caller.
        return sftp.ls(directory);
    }

    /**
     * 删除指定文件夹
     * 
     * @param path
     *            String 删除的文件夹
     * @param sftp
     *            ChannelSftp 通道
     * @return boolean 删除结果
     */
    public boolean removeDir(String path, ChannelSftp sftp) {
        if (AppLogger.isDebug()) {
            StringBuffer sbuf = new StringBuffer();
            sbuf.append("Enter SFTP delete directory: ");
            sbuf.append(path);
            AppLogger.debug(sbuf.toString());
        }
        boolean rmOK = true;
        try {
            // Only SftpException is caught and turned into false; other exceptions propagate.
            sftp.rmdir(path);
        } catch (SftpException e) {
            if (AppLogger.isError()) {
                AppLogger.error(e.toString());
            }
            rmOK = false;
        }
        return rmOK;
    }

    /**
     * 重命名文件夹名称
     * 
     * @param oldname
     *            String 老文件夹名称
     * @param newname
     *            String 新文件夹名称
     * @param sftp
     *            ChannelSftp
     * @return boolean 修改结果
     */
    public boolean renameFileName(String oldname, String newname, ChannelSftp sftp) {
        if (AppLogger.isDebug()) {
            StringBuffer sbuf = new StringBuffer();
            sbuf.append("Enter SFTP rename file: oldname " + oldname + " to " + "newname : "
                    + newname);
            AppLogger.debug(sbuf.toString());
        }
        boolean rmOK = true;
        try {
            // Both names go to the channel as given, and only SftpException becomes false.
            sftp.rename(oldname, newname);
        } catch (SftpException e) {
            if (AppLogger.isError()) {
                AppLogger.error(e.toString());
            }
            rmOK = false;
        }
        return rmOK;
    }
}
