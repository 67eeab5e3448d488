/*
 * Buffers statistics lines in memory and flushes them to daily text files under the stat directory
 * of appserver.home. The record methods append pipe-delimited lines to four lists under the
 * instance lock. writeRecord swaps each list for an empty one under that same lock, then writes
 * the old list outside it, so lines recorded during a flush go into the new list. File names carry
 * only the day, so flushes on the same day append to the same file.
 */
package com.huawei.iptvmw.epg.stat;

import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class StatManager {

  private static StatManager instance = new StatManager();

  /**
   * The four lists are static but guarded by the lock of the single instance; they are only
   * touched by this class's instance methods, each inside synchronized code.
   */
  private static List loginList = new ArrayList();

  private static List accessList = new ArrayList();

  private static List userPlayList = new ArrayList();

  private static List ppvList = new ArrayList();

  private static String lineSEPERATOR = System.getProperty("line.separator");

  private String recordPath;

  /**
   * Requires the appserver.home system property; without it getProperty returns null and trim
   * throws, which fails class initialization because the instance is created statically.
   */
  private StatManager() {
    StringBuffer path = new StringBuffer();

    path.append(System.getProperty("appserver.home").trim()).append(
        System.getProperty("file.separator")).append("stat").append(
        System.getProperty("file.separator"));

    this.recordPath = path.toString();
  }

  public static StatManager getInstance() {
    return instance;
  }

  public synchronized void recordLogin(String userID, String ip) {
    String timeString = getCurrTime();
    StringBuffer tempString = new StringBuffer();
    // Produces userID|time||ip, with the third field left empty, ending with the platform line
    // separator.
    tempString.append(userID).append('|').append(timeString).append('|').append(
        "").append('|').append(ip).append(lineSEPERATOR);

    loginList.add(tempString.toString());
  }

  public synchronized void recordAccess(String userID, String url, String para) {
    String timeString = getCurrTime();
    StringBuffer tempString = new StringBuffer();
    tempString.append(userID).append('|').append(timeString).append('|').append(
        url).append('|').append(para).append(lineSEPERATOR);

    accessList.add(tempString.toString());
  }

  public synchronized void recordPlayList(String userID, String beginTime, String endTime,
      String standingTime, String playType, String progID, String progName,
      String pop, String shiftTime) {
    StringBuffer tempString = new StringBuffer();
    tempString.append(userID).append('|').append(beginTime).append('|').append(
        endTime).append('|').append(standingTime).append('|').append(playType)
        .append('|').append(progID).append('|').append(progName).append('|')
        .append(pop).append('|').append(shiftTime).append(lineSEPERATOR);

    userPlayList.add(tempString.toString());
  }

  public synchronized void recordPPVList(String userID, String idNumber, String beginTime,
      String endTime, String progID, String progName, String price) {
    StringBuffer tempString = new StringBuffer();
    tempString.append(userID).append('|').append(idNumber).append('|').append(
        beginTime).append('|').append(endTime).append('|').append(progID)
        .append('|').append(progName).append('|').append(price).append(
            lineSEPERATOR);
    ppvList.add(tempString.toString());
  }

  public void writeRecord() {
    writeLoginRecord();
    writeAccessRecord();
    writePPVRecord();
    writePlayRecord();
  }

  /**
   * Swapping the reference under the lock means the file write below never blocks recordLogin; the
   * other three write methods follow the same pattern.
   */
  private void writeLoginRecord() {
    List tempLoginList;
    synchronized (this) {
      tempLoginList = loginList;
      loginList = new ArrayList();
    }
    String loginFile = recordPath + "LoginRecord_" + getTimeStr() + ".txt";

    if (EPGSysLogger.isDebug()) {
      EPGSysLogger.debug("write login record to " + loginFile);
    }

    writeFile(tempLoginList, loginFile);
  }

  private void writeAccessRecord() {
    List tempAccessList;
    synchronized (this) {
      tempAccessList = accessList;
      accessList = new ArrayList();
    }
    String accessFile = recordPath + "AccessRecord_" + getTimeStr() + ".txt";

    if (EPGSysLogger.isDebug()) {
      EPGSysLogger.debug("write access record to " + accessFile);
    }

    writeFile(tempAccessList, accessFile);
  }

  private void writePPVRecord() {
    List tempPPVList;
    synchronized (this) {
      tempPPVList = ppvList;
      ppvList = new ArrayList();
    }
    String ppvFile = recordPath + "PPVRecord_" + getTimeStr() + ".txt";

    if (EPGSysLogger.isDebug()) {
      EPGSysLogger.debug("write ppv record to " + ppvFile);
    }

    writeFile(tempPPVList, ppvFile);
  }

  private void writePlayRecord() {
    List tempPlayList;
    synchronized (this) {
      tempPlayList = userPlayList;
      userPlayList = new ArrayList();
    }
    String playFile = recordPath + "PlayRecord_" + getTimeStr() + ".txt";

    if (EPGSysLogger.isDebug()) {
      EPGSysLogger.debug("write play record to " + playFile);
    }

    writeFile(tempPlayList, playFile);
  }

  /**
   * Writes an empty list, so it only makes sure today's ChannelRecord file exists; StatThread
   * calls it just before compressing the day's files.
   */
  public void writeChannelRecord() {
    List list = new ArrayList();
    String channelFile = recordPath + "ChannelRecord_" + getTimeStr() + ".txt";

    if (EPGSysLogger.isDebug()) {
      EPGSysLogger.debug("write channel record to " + channelFile);
    }

    writeFile(list, channelFile);
  }

  /**
   * Creates the file if needed and opens it in append mode, so earlier content is kept; a failed
   * create is only logged, and the open then reports the failure. Null and empty entries are
   * skipped, and strings are encoded with the platform default charset.
   */
  private void writeFile(List<Object> contentList, String fileName) {
    File file = new File(fileName);
    if (!file.exists()) {
      try {
        boolean flag = file.createNewFile();
        if (!flag) {
          EPGSysLogger.warn("create file failed");
        }
      } catch (IOException e) {
        EPGSysLogger.error("create file failed");
      }
    }
    FileOutputStream outStream = null;
    try {
      outStream = new FileOutputStream(file, true);
      for (int i = 0; i < contentList.size(); i++) {
        String content = (String) contentList.get(i);
        if ((content == null) || (content.length() == 0)) {
          continue;
        }
        outStream.write(content.getBytes());
      }
      outStream.close();
    } catch (FileNotFoundException e) {
      EPGSysLogger.error(e.getMessage());
      return;
    } catch (IOException e) {
      EPGSysLogger.error(e.getMessage());
      return;
    } finally {
      try {
        if (null != outStream) {
          outStream.close();
        }
      } catch (IOException e) {
        EPGSysLogger.error(EPGUtil.getStackTrace(e));
      }
    }
  }

  private static String getCurrTime() {
    // Today's time as a 14-character yyyyMMddhhmmss string, reformatted by StringDateUtil with '-'
    // as the separator.
    String currentDate = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
    String formatDate = StringDateUtil.format14DateString(currentDate, '-');
    return formatDate;
  }

  private static String getTimeStr() {
    // Day stamp shared by every file name, giving one file per record kind per day.
    String currentDate = StringDateUtil.getTodaytimeString("yyyyMMdd");
    return currentDate;
  }
}
