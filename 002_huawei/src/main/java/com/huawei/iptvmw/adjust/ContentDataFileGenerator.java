/*
 * Writes cached adjust data to per-topic files and prunes old backups, leaving both directory
 * paths to subclasses. processContenDataFiles groups the input by topic and appends each topic's
 * items as lines to a topic_yyyyMMddHH.temp file in the output directory. Once the write succeeds,
 * it moves that file onto the matching .adjust name. delBakFile separately deletes backup files
 * whose eight-digit date is older than the retention days from AdjustUtil. initDir creates a
 * directory named by the caller.
 */
package com.huawei.iptvmw.adjust;

import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.util.FileUtil;
import com.huawei.iptvmw.util.IPTVConstants;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 根据数据缓存生成文件
 */
public abstract class ContentDataFileGenerator {

    // 获取内容数据文件临时路径
    public abstract String getContentDataLogoutDir();

    // 获取内容数据文件备份路径
    public abstract String getContentDataLogBakDir();

    /**
     * 初始化文件生成路径
     *
     * @param path
     */
    public void initDir(String path) {

        // mkdir creates only the last path element, so a missing parent makes it fail. The failure
        // is only logged, and the method returns normally.
        File localTempDdirFile = new File(path);
        if (!localTempDdirFile.isDirectory()) {
            if (!localTempDdirFile.mkdir()) {
                AppLogger.error(-1, "Fail to create localTempDir:" + path);
            }
        }

    }

    /**
     * 处理内容数据文件
     *
     * @param dataList
     * @return
     */
    public int processContenDataFiles(List<AdjustData> dataList) {
        if (AppLogger.isDebug()) {
            AppLogger.debug(-1,
                    "Enter Func processContenDataFiles");
        }

        // 临时目录
        String strTempDir = null;
        // 临时文件路径
        String strTodayFilePath = null;
        // Returns -10 for a null or empty list and -1 when the output directory is blank. It also
        // returns -1 when any topic's write failed, and 0 otherwise. A topic whose temp file name
        // cannot be made is skipped without changing the result.
        int result = 0;
        // 入参为空，返回
        if (null == dataList || dataList.isEmpty()) {
            AppLogger.error(-1, "staticsDataVct is null or empty.");
            return -10;
        }

        // 获取上报数据文件名路径
        strTempDir = getContentDataLogoutDir();
        if (StringUtil.isNullString(strTempDir)) {
            AppLogger.error(-1, "Fail to get localTempDir");
            return -1;
        }
        // 相同topic的数据归到同一列表中
        Map<String, List<Object>> tempDataMap = getDataMapByTopic(dataList);
        // Topics come from a HashMap, so the order in which their files are written is not fixed.
        Iterator<Map.Entry<String, List<Object>>> it = tempDataMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<Object>> entry = it.next();
            String topic = entry.getKey();
            List<Object> dataValue = entry.getValue();

            // 获取临时文件路径
            strTodayFilePath = getLocalFileName(strTempDir, topic, true);
            // 获取临时文件失败则跳过该topic
            if (StringUtils.isBlank(strTodayFilePath)) {
                continue;
            }

            // Data goes into the .temp file first and only then is moved onto the .adjust name.
            // A failed write leaves the topic unmoved and its temp file is removed.
            if (!writeContentFile(null, strTodayFilePath, dataValue)) {
                // The temp file is opened in append mode and reused within the same hour. Deleting
                // the partly written file keeps a later run in that hour from appending to it.
                FileUtil.delete(strTodayFilePath);
                result = -1;
                continue;
            }
            // The target name is built the same way but with the .adjust suffix. getLocalFileName
            // creates it empty if it does not exist yet, before the move.
            String adjustFile = getLocalFileName(strTempDir, topic, false);
            FileUtil.move(strTodayFilePath, adjustFile);
        }
        if (AppLogger.isDebug()) {
            AppLogger.debug(-1,
                    "Exit Func processOnlineUsersFile");
        }

        return result;
    }

    /**
     * 获取localTempDir路径下的文件名
     *
     * @param localTempDir
     *            String
     * @return String 文件名，创建失败时为null
     */
    public String getLocalFileName(String localTempDir, String topic, boolean isTempFile) {

        // The name is topic_ plus a ten-digit yyyyMMddHH stamp plus .temp or .adjust under
        // localTempDir. All calls for one topic within the same hour therefore share one file.
        StringBuffer localTempFileNameBuf = new StringBuffer();
        String dataTime = StringDateUtil.getTodaytimeString("yyyyMMddHH");
        if (isTempFile) {
            localTempFileNameBuf.append(localTempDir).append(IPTVConstants.FILE_SEPARATOR).append(topic).append("_")
                    .append(dataTime).append(".temp");
        } else {
            localTempFileNameBuf.append(localTempDir).append(IPTVConstants.FILE_SEPARATOR).append(topic).append("_")
                    .append(dataTime).append(".adjust");
        }
        File file = new File(localTempFileNameBuf.toString());

        // 如果文件不存在-----------start
        if (!file.exists()) {
            // 创建文件
            try {
                file.createNewFile();
            } catch (IOException e) {
                AppLogger.error(-1, "CreateNewFile failed. The filename is" + localTempFileNameBuf.toString());
                e.printStackTrace();
                return null;
            }
        }
        // 如果文件不存在-----------end

        return localTempFileNameBuf.toString();
    }

    /**
     * 按topic分组放到一个map中
     * @param dataList
     * @return
     */
    private Map<String, List<Object>> getDataMapByTopic(List<AdjustData> dataList) {
        // Items are copied into one list per topic in input order. Later entries with the same
        // topic are appended to the first entry's list, and a null topic is a valid key.
        Map<String, List<Object>> result = new HashMap<String, List<Object>>();
        String topic = null;
        for (int i = 0; i < dataList.size(); i++) {
            topic = dataList.get(i).getTopic();
            if (result.containsKey(topic)) {
                for (Object obj : dataList.get(i).getItems()) {
                    result.get(topic).add(obj);
                }
            } else {
                List tempList = new ArrayList<Object>();
                for (Object obj : dataList.get(i).getItems()) {
                    tempList.add(obj);
                }
                result.put(topic, tempList);
            }
        }
        return result;
    }

    /**
     *
     * 写盘
     *
     * @param strTotalFilePath
     * @param strTodayFilePath
     * @param dataList
     * @return
     */
    private boolean writeContentFile(String strTotalFilePath, String strTodayFilePath,
            List<Object> dataList) {
        // Returns false when the file does not exist or when any write throws. strTotalFilePath
        // appears only in log text.
        if (AppLogger.isDebug()) {
            AppLogger.debug(-1,
                    "Enter Func writeContentFile");
        }
        boolean isWriteOK = true;

        // 临时文件
        File todayFile = new File(strTodayFilePath);
        if (!todayFile.exists()) {
            AppLogger.error(-1,
                    "Fail to generate file[" + strTotalFilePath + "][" + strTodayFilePath + "]");
            return false;
        } else {
            FileOutputStream todayFileOutputStream = null;
            try {
                if (AppLogger.isDebug()) {
                    AppLogger.debug(-1,
                            "begin write file []");
                }

                // Opening in append mode adds to any content already in the file rather than
                // replacing it.
                todayFileOutputStream = new FileOutputStream(todayFile, true);
                for (Object obj : dataList) {
                    // Null items are skipped, so they leave no blank line.
                    if (null == obj) {
                        if (AppLogger.isDebug()) {
                            AppLogger.debug(-1,
                                    "get null LoginAndLogoutMsgObj from datas.not write to file[]");
                        }
                        continue;
                    }
                    // 流水文件生成
                    StringBuffer sb = new StringBuffer();
                    // Each item is written as its toString value plus the platform line separator,
                    // encoded as UTF-8. For example, an item printing abc on Linux writes the four
                    // bytes a, b, c and a newline.
                    sb.append(obj).append(System.getProperty("line.separator"));
                    todayFileOutputStream.write(sb.toString().getBytes("UTF-8"));

                }


                if (AppLogger.isDebug()) {
                    AppLogger.debug(-1,
                            "end write file []");
                }

            } catch (Exception e) {
                AppLogger.error(-1, "Catch exception while write file, Message:" + e.toString());
                AppLogger.error(-1, "Exception occured when write this data :"
                        + dataList.toString() + strTotalFilePath);
                if (null != todayFileOutputStream) {
                    try {
                        todayFileOutputStream.close();
                    } catch (IOException e1) {
                        AppLogger.error(-1, "Close fileOutputStream exception:" + e1.toString());
                    }
                }
                // The write counts as failed even if some items were already written. The caller
                // then deletes the file.
                isWriteOK = false;
            } finally {
                try {
                    if (null != todayFileOutputStream) {
                        todayFileOutputStream.close();
                    }
                } catch (IOException e) {
                    AppLogger.error(-1,
                            "Catch exception while close fileOutputStream,Message:" + e.toString());
                }
            }
        }
        if (AppLogger.isDebug()) {
            AppLogger.debug(-1,
                    "Exit Func writeContentFile");
        }

        return isWriteOK;
    }




    /**
     * 清理超过保留天数的备份文件
     */
    public void delBakFile() {
        if (AppLogger.isDebug()) {
            AppLogger.debug(-1,
                    "Enter Func delBakFile");
        }
        String strDirBak = getContentDataLogBakDir();
        // 文件名中的8位日期
        String dataRegEx = "\\d{8}";
        String today = StringDateUtil.getTodaytimeString("yyyyMMdd");
        String fileTime = null;
        // fileTime and keepTime are compared as strings. This orders dates correctly when keepTime
        // comes back as yyyyMMdd like today, since both are then eight digits wide.
        String keepTime = StringDateUtil.adjustDay(today, -AdjustUtil.getFileKeepDay());
        try {
            String[] files = FileUtil.listFiles(strDirBak);
            if (files.length > 0) {
                for (String filename : files) {
                    // The first run of eight digits anywhere in the name is taken as its date.
                    // Names without eight digits in a row are never deleted.
                    fileTime = AdjustUtil.match(filename, dataRegEx);
                    if (!StringUtil.isNullString(fileTime)) {
                        // Only files dated strictly before keepTime are deleted. With 30 keep
                        // days, a file dated exactly 30 days back stays and one dated 31 days back
                        // goes.
                        if (fileTime.compareTo(keepTime) < 0) {
                            delFile(strDirBak + IPTVConstants.FILE_SEPARATOR + filename);
                        }
                    }
                }
            }
        } catch (IOException e) {
            AppLogger.error(-1, "Delete bak files failed!!! Exception is:" + e.toString());
        }
        if (AppLogger.isDebug()) {
            AppLogger.debug(-1,
                    "Exit Func delBakFile");
        }
    }

    /**
     * 删除文件
     *
     * @param fileName
     */
    private void delFile(String fileName) {
        // A failed delete is only logged at debug level, and delBakFile carries on with the next
        // file.
        boolean isSuccess = FileUtil.delete(fileName);
        if (!isSuccess) {
            if (AppLogger.isDebug()) {
                AppLogger.debug(-1,
                        "delete bak file:" + fileName + " failed!");
            }
        } else {
            if (AppLogger.isDebug()) {
                AppLogger.debug(-1,
                        "delete bak file:" + fileName + " success.");
            }
        }
    }
}
