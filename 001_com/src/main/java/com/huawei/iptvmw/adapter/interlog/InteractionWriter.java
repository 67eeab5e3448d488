/*
 * Keeps one interaction log file per module under the server log directory, filled from a queue by
 * a background thread. write stamps each message with the current time, adds it to a shared list
 * and wakes the thread. run takes no more lines than the current file has room for, writes them as
 * UTF-8, and renames the file to rotate it once it holds MAX_LINE_COUNT lines. The list is also
 * the lock for the line count and for rotation. When the Adapter needLog setting is not "1", the
 * constructor, run and write all return at once.
 */
package com.huawei.iptvmw.adapter.interlog;

import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于与BOSS或AMS交互过程的日志 保存.
 */
abstract class InteractionWriter extends Thread {
    /**
     * 数据列表.
     */
    private List writerList = new ArrayList();
    
    /**
     * AMS BOSS 日志开关.
     */
    private static boolean blAvailable = false;
    
    /**
     * 已写入日志行数.
     */
    private int lineCount = 0;
    
    /**
     * 单个日志文件最大行数.
     */
    public static final int MAX_LINE_COUNT = 5000;
    
    /**
     * Line separator.
     */
    private static String lineSeparator = System.getProperty("line.separator");
    
    /**
     * File separator.
     */
    private static String fileSeparator = System.getProperty("file.separator");

    /**
     * 日志文件目录.
     */
    protected static final String BASE_DIR;

    static {
        // The log directory is the appserver.home system property with "log" appended.
        String tmp = System.getProperty("appserver.home");
        BASE_DIR = tmp + fileSeparator + "log";

        tmp = ResMgr.getCfgString("Adapter", "needLog");
        // Only the exact value "1" turns logging on. Any other value, or no value, leaves it off.
        blAvailable = "1".equals(tmp);
    }

    /**
     * 数据文件.
     */
    private RandomAccessFile raf = null;

    /**
     * 当前操作的文件.
     */
    private File curFile = null;

    /**
     * 是否运行中.
     */
    private boolean blRunning = true;

    /**
     * 构造函数.
     */
    public InteractionWriter() {
        // When logging is disabled no file is opened, so curFile and raf stay null.
        if (!blAvailable) {
            return;
        }

        // init returns null when the file cannot be created. raf then stays null, and run discards
        // queued lines.
        this.curFile = init();
    }

    /**
     * main.
     */
    @Override
    public void run() {
        if (!blAvailable) {
            return;
        }

        String[] data = null;
        while (blRunning) {
            synchronized (writerList) {
                // Emptiness is checked again after every wake-up or interrupt, so a spurious wake
                // with nothing queued just waits again.
                while (writerList.isEmpty()) {
                    try {
                        writerList.wait();
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }

                // With no open file the queued lines are dropped rather than kept, so the list
                // cannot grow without bound.
                if (null == raf) {
                    writerList.clear();
                    continue;
                }

                // Room left in the current file. For example, with lineCount 4990 and 30 lines
                // queued, tmp is 10 and 10 lines are taken. On the next pass tmp is 0, so the file
                // is rotated and the remaining 20 are taken.
                int tmp = MAX_LINE_COUNT - lineCount;
                if (tmp <= 0) {
                    // rename locks writerList, which this thread already holds. Java monitors are
                    // reentrant, so the call does not block.
                    rename(curFile);
                    tmp = MAX_LINE_COUNT;
                }

                int size = writerList.size();
                int len = Math.min(tmp, size);
                data = new String[len];
                for (int i = 0; i < len; i++) {
                    // Taking from the front keeps the lines in the order write queued them.
                    data[i] = (String) writerList.remove(0);
                }
                // Lines are counted when they are taken, before they are written, so a line whose
                // write fails still counts toward the limit.
                lineCount += len;
            }

            // Writing outside the lock keeps write callers from blocking on disk I/O. A line that
            // fails is logged and dropped. Each line is written encoded as UTF-8.
            for (int i = 0; i < data.length; i++) {
                try {
                    raf.write(data[i].getBytes("UTF-8"));
                } catch (IOException e) {
                    AdpSysLogger.warn("Failed to write log: " + e.getMessage());
                }
            }
        }
    }

    /**
     * write
     * @param log log
     */
    public void write(String log) {
        if (!blAvailable) {
            return;
        }

        synchronized (writerList) {
            // Each entry starts with a fourteen-digit year-to-second timestamp and a tab.
            String date = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
            // The platform line separator makes each call exactly one line in the file, which both
            // lineCount and the readLine count in init rely on.
            writerList.add(date + '\t' + log + lineSeparator);
            // Wakes the run thread that is waiting on this list.
            writerList.notifyAll();
        }
    }

    /**
     * 
     * @return 是否允许写操作 
     */
    public static boolean isAvailable() {
        return blAvailable;
    }

    /**
     * 初始化
     * @return 初始化的文件
     */
    private File init() {
        // The current file is BASE_DIR/<module name>.txt.
        File f = new File(BASE_DIR + fileSeparator + this.getModuleName()
                + ".txt");
        // 先删、后建
        if (f.exists() && (!f.isFile())) {
            // If a directory already has that name it is deleted first. If it cannot be deleted,
            // no file is used.
            if (!f.delete()) {
                return null;
            }
        }

        if (!f.exists()) {
            try {
                // createNewFile returns false if the file appeared after the exists check, and
                // that case is treated as a failure.
                if (!f.createNewFile()) {
                    return null;
                }
            } catch (IOException e) {
                return null;
            }
        }

        try {
            this.raf = new RandomAccessFile(f, "rw");
            try {
                // Reading to the end both counts the lines already present and leaves the file
                // pointer at the end, so later writes append instead of overwriting.
                while (null != this.raf.readLine()) {
                    this.lineCount++;
                }
            } catch (IOException e) {
                AdpSysLogger.warn("Failed to read from file: " + f.getName());
            }
        } catch (FileNotFoundException e) {
            // If the file cannot be opened, raf stays null but f is still returned as curFile.
            e.printStackTrace();
            AdpSysLogger.warn("Failed to initiallize file " + f.getName());
        }

        // A file that already holds MAX_LINE_COUNT or more lines is rotated right away.
        if (this.lineCount >= MAX_LINE_COUNT) {
            rename(f);
        }

        return f;
    }
    
    
    /**
     * 
     * @return 取得模块名称，此主要用于作为日志文件名的前缀，用于区分不同应用系统的日志
     */
    public abstract String getModuleName();

    /**
     * 文件满行后需重命名.
     * @param f file
     * @return 是否成功
     */
    protected boolean rename(File f) {
        boolean blRet = true;
        synchronized (writerList) {

            if (null != this.raf) {
                try {
                    // The file is closed before it is renamed, so no writes go to it during or
                    // after the rename.
                    this.raf.close();
                } catch (IOException e) {
                    AdpSysLogger.warn("Failed to close file: " + f.getName());
                }
            }
            // The archived name is the module name, an underscore, a time string from
            // StringDateUtil and ".txt", all in the same directory.
            File tmp = new File(BASE_DIR + fileSeparator + this.getModuleName()
                    + "_" + StringDateUtil.getTodaytimeString("" + System.currentTimeMillis())
                    + ".txt");
            // After a successful rename a fresh file opens under the current name and lineCount
            // restarts at 0.
            if (f.renameTo(tmp)) {
                try {
                    this.curFile = new File(BASE_DIR + fileSeparator
                            + this.getModuleName() + ".txt");
                    this.raf = new RandomAccessFile(this.curFile, "rw");
                    this.lineCount = 0;
                } catch (FileNotFoundException e) {
                    blRet = false;
                    e.printStackTrace();
                }
            } else {
                // If the rename fails, rename returns false. curFile and lineCount are left
                // unchanged.
                blRet = false;
                AdpSysLogger.warn("Failed to create new file: " + f.getName());
            }
        }

        return blRet;
    }
}
