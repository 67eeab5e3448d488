/*
 * Runs forever as a background worker that flushes StatManager's buffered statistics every
 * recordFileInterval seconds. Once per rollover window, it also bundles the day's record files
 * into a zip and uploads it by FTP. files and zipFile name the five record files and their
 * archive. They are fixed at construction and rebuilt right after each rollover, so an archive
 * gathers the files of the day on which it was named. After compressing, the text files are
 * deleted whether or not the upload works, while the zip is removed only when the upload succeeds.
 */
package com.huawei.iptvmw.epg.stat;

import com.huawei.iptvmw.epg.util.CompressUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.lang.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.Util;

public class StatThread extends Thread {
  private static final long SLEEPTIME = 1000L;

  private static final int EIGHT = 8;

  private static final int TEN = 10;

  private static final int TWELVE = 12;

  private static final int FOURTEEN = 14;

  private static final int SIXTY = 60;

  private static final int HOUR = 24;

  /**
   * Seconds between flushes, and also the width of the rollover window checked by needFTPRecord;
   * RecordFileInterval in EPGConfig overrides it and must parse as an int.
   */
  private int recordFileInterval = 300;

  private StatManager stat = StatManager.getInstance();

  private String dateString = null;

  private List files = new ArrayList();

  private File zipFile = null;

  private String statHome = null;

  public StatThread() {
    if (EPGConfig.getInstance().getConfig("RecordFileInterval") != null) {
      this.recordFileInterval = Integer.parseInt(EPGConfig.getInstance()
          .getConfig("RecordFileInterval"));
    }
    StringBuffer path = new StringBuffer();
    path.append(System.getProperty("appserver.home").trim()).append(
        System.getProperty("file.separator")).append("stat").append(
        System.getProperty("file.separator"));
    statHome = path.toString();

    this.getNewFiles();

    String timeStr = StringDateUtil.getTodaytimeString("yyyyMMdd");

    String localFile = statHome + "HW_" + timeStr + ".zip";
    zipFile = new File(localFile);
  }

  public void run() {
    boolean result = false;
    while (true) {
      try {
        // Order matters here: the ChannelRecord file is created before compressing, and the file
        // list and zip name are rebuilt from today's date only after the upload, so the archive
        // still holds the files named when the list was last built.
        if (needFTPRecord()) {
          stat.writeChannelRecord();
          CompressUtil.compress(files, zipFile);

          for (int i = 0; i < files.size(); i++) {
            File targetFile = (File) files.get(i);
            result = targetFile.delete();
            if (!result) {
              EPGSysLogger.error(targetFile.getName()+" delete fail.");
            }
          }
          boolean ftpResult = this.ftpRecord();
          
          if (ftpResult) {
            boolean zipFileDelResult = zipFile.delete();
            if (!zipFileDelResult) {
              EPGSysLogger.error(zipFile.getName()+" delete fail.");
            }
          }
          
          this.getNewFiles();

          String timeStr = StringDateUtil.getTodaytimeString("yyyyMMdd");

          String localFile = statHome + "HW_" + timeStr + ".zip";
          zipFile = new File(localFile);
        }

        // Flushing runs every cycle, after any rollover, and StatManager names files by the date
        // at write time.
        this.stat.writeRecord();

        // With the default 300 seconds, this sleeps 300 * 1000 = 300000 ms.
        ThreadUtils.silentSleep(recordFileInterval * SLEEPTIME);
      } catch (Exception ex) {
        EPGSysLogger.error(ex.getMessage());
      }
    }
  }

  /**
   * True when the hour field of the yyyyMMddhhmmss string is 0 or 24 and the seconds into that
   * hour are below recordFileInterval. For minute 4, second 12 the offset is 4 * 60 + 12 = 252,
   * under the default 300, so it returns true; at minute 5, second 0 the offset is 300 and it
   * returns false.
   */
  private boolean needFTPRecord() {
    this.dateString = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
    String hour = this.dateString.substring(EIGHT, TEN);
    if ((Integer.parseInt(hour) == 0) || (Integer.parseInt(hour) == HOUR)) {
      String minute = this.dateString.substring(TEN, TWELVE);
      String sec = this.dateString.substring(TWELVE, FOURTEEN);

      if ((Integer.parseInt(minute) * SIXTY + Integer.parseInt(sec)) < this.recordFileInterval) {
        return true;
      }
    }
    return false;
  }

  /**
   * Rebuilds the list from scratch with today's name for each of the five record kinds, matching
   * the names StatManager writes to.
   */
  private void getNewFiles() {
    String timeStr = StringDateUtil.getTodaytimeString("yyyyMMdd");

    File loginRecord = new File(statHome + "LoginRecord_" + timeStr + ".txt");

    File accessRecord = new File(statHome + "AccessRecord_" + timeStr + ".txt");

    File ppVRecord = new File(statHome + "PPVRecord_" + timeStr + ".txt");

    File playRecord = new File(statHome + "PlayRecord_" + timeStr + ".txt");

    File channelRecord = new File(statHome + "ChannelRecord_" + timeStr + ".txt");
    
    this.files.clear();
    this.files.add(loginRecord);
    this.files.add(accessRecord);
    this.files.add(ppVRecord);
    this.files.add(playRecord);
    this.files.add(channelRecord);
  }

  /**
   * Returns true only when connect, login and the upload all succeed; any failure is logged and
   * the client closed. The remote path joins ftp_path and the zip name using the local file
   * separator.
   */
  private boolean ftpRecord() {
    FTPClient ftpClient = new FTPClient();

    String serverIP = "127.0.0.1";
    String userName = "test";
    String passWord = "test";
    String ftpPath = "/home/record";
    serverIP = EPGConfig.getInstance().getConfig("ftp_server");
    userName = EPGConfig.getInstance().getConfig("ftp_username");
    passWord = EPGConfig.getInstance().getConfig("ftp_password");
    ftpPath = EPGConfig.getInstance().getConfig("ftp_path");

    // the zip of the day just ended (run() compresses it after midnight, when today's date is the next day's)
    String localFile = zipFile.getPath();
    String remoteFile = ftpPath + System.getProperty("file.separator") + zipFile.getName();

    if (EPGSysLogger.isDebug()) {
      EPGSysLogger.debug("ftp connect to " + serverIP + "use "
          + userName);
      EPGSysLogger.debug("ftp remote path is " + ftpPath);
    }
    try {
      ftpClient.connect(serverIP);
      ftpClient.login(userName, passWord);
      ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

      // The reply code is that of the last command sent, which here is the binary-mode request
      // after login.
      int reply = ftpClient.getReplyCode();

      if (!FTPReply.isPositiveCompletion(reply)) {
        EPGSysLogger.error("Can't Link the FTPServer,"
            + "and the replyCode is:" + reply);
        ftpClient.disconnect();
        return false;
      }
      int putResult = this.putFile(ftpClient, remoteFile, localFile);
      this.closeFtpClient(ftpClient);
      if (putResult != 0) {
        return false;
      }
    } catch (SocketException e) {
      EPGSysLogger.error(e.getMessage());
      this.closeFtpClient(ftpClient);
      return false;
    } catch (IOException e) {
      EPGSysLogger.error(e.getMessage());
      this.closeFtpClient(ftpClient);
      return false;
    }
    return true;
  }

  /**
   * Returns 0 when the whole local file was copied and the server confirmed the transfer. Returns
   * 1 for null arguments, a missing stream or any I/O error.
   */
  private int putFile(FTPClient ftpClient, String remoteFile, String localFile) {
    if (EPGSysLogger.isDebug()) {
      EPGSysLogger.debug(-1, "Begin to putFile...");
      EPGSysLogger.debug(-1, "remoteFile is:" + remoteFile
          + " and localFile is:" + localFile);
    }

    int retCode = 1;
    if ((null != ftpClient) && (null != remoteFile)
        && (null != localFile)) {
      InputStream input = null;
      OutputStream output = null;
      try {
        File inputFile = new File(localFile);
        input = new FileInputStream(inputFile);
        ftpClient.remoteStore(remoteFile);
        output = ftpClient.storeFileStream(remoteFile);
        if ((null == output) || (null == input)) {
          EPGSysLogger
              .error("Can't get the remoteFileStream or"
                  + " can't get the localFileInputStream.");

        } else {
          Util.copyStream(input, output);
          retCode = 0;
          output.close();
          input.close();
          // completePendingCommand must follow closing the data stream, because it reads the
          // server's final reply; a negative reply turns the result back to failure.
          if (!ftpClient.completePendingCommand()) {
            retCode = 1;
          }
        }

      } catch (IOException e) {
        EPGSysLogger.error("Catch IOException:" + e.toString());
        retCode = 1;
      } finally {
        try {
          if (null != input) {
            input.close();
          }
        } catch (IOException e) {
          EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }
        try {
          if (null != output) {
            output.close();
          }
        } catch (Exception e) {
          EPGSysLogger.error("Catch Exception:" + e.toString());
        }

      }

      if (EPGSysLogger.isDebug()) {
        EPGSysLogger.debug(-1, "End to putFile");
      }
    } else {
      EPGSysLogger.error("Ivalid parameter.");
    }

    return retCode;
  }

  /**
   * Logs out and disconnects only if connected, each step guarded on its own so that a failed
   * logout still disconnects.
   */
  private void closeFtpClient(FTPClient ftpClient) {
    if (EPGSysLogger.isDebug()) {
      EPGSysLogger.debug(-1, "Begin to closeFtpClient...");
    }
    if (null == ftpClient) {
      if (EPGSysLogger.isDebug()) {
        EPGSysLogger.debug(-1, "There is no client need to close.");
      }
      return;
    }

    if (ftpClient.isConnected()) {
      try {
        ftpClient.logout();
      } catch (IOException e) {
        EPGSysLogger.error("Catch IOException:" + e.toString());
      }
      try {
        ftpClient.disconnect();
      } catch (IOException e) {
        EPGSysLogger.error("Catch IOException:" + e.toString());
      }
    }
    if (EPGSysLogger.isDebug()) {
      EPGSysLogger.debug(-1, "End to closeFtpClient.");
    }

  }

}
