/*
 * Gives static entry points for BOSS and AMS interaction logs. When the class loads, it either
 * creates and starts one writer thread per module or, when logging is disabled, points both at a
 * single NullWriter that is never started and whose write does nothing. Callers therefore never
 * need to check availability before writing.
 */
package com.huawei.iptvmw.adapter.interlog;

/**
 * 日志门面类.
 *
 */
public class InteractionWriterFacade {

    /**
     * 写入BOSS日志的类.
     */
    private static InteractionWriter bossWriter = null;

    /**
     * 写入AMS日志的类.
     */
    private static InteractionWriter amsWriter = null;

    static {
        if (InteractionWriter.isAvailable()) {
            bossWriter = new BOSSWriter();
            amsWriter = new AMSWriter();
            // 日志记录线程的启动
            amsWriter.start();
            bossWriter.start();
        } else {
            bossWriter = new NullWriter();
            amsWriter = bossWriter;
        }

    }

    /**
     * 记录BOSS日志.
     * @param log 日志信息
     */
    public static void writeBossLog(String log) {
        bossWriter.write(log);
    }

    /**
     * 记录AMS日志.
     * @param log 日志信息
     */
    public static void writeAmsLog(String log) {
        amsWriter.write(log);
    }

    /**
     * 返回是否允许写日志.
     * @return 是否允许写操作
     */
    public static boolean isAvailable() {
        return InteractionWriter.isAvailable();
    }
}
