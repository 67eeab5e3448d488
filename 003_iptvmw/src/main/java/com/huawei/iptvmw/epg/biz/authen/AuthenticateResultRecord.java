/*
 * Writes one CSV-style line per login attempt through an injected Record. The layout is user ID,
 * then the current time as yyyyMMddHHmmss, then 0 for success or 1 for anything else. A single
 * shared instance is reached through getInstance.
 */
package com.huawei.iptvmw.epg.biz.authen;

import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.record.Record;

import java.util.Map;

import org.apache.commons.lang.time.FastDateFormat;

public class AuthenticateResultRecord {
    private static AuthenticateResultRecord instance = new AuthenticateResultRecord();
    /**
     * FastDateFormat is thread-safe, so the one shared instance can format times for concurrent
     * callers.
     */
    private FastDateFormat df = FastDateFormat.getInstance("yyyyMMddHHmmss");
    private Record recorder;

    /**
     * setRecorder must be called first, or the write is skipped and an error is logged. If RETCODE
     * is missing, String.valueOf gives "null", so the attempt is recorded as 1. A null loginResult
     * throws.
     */
    public void write(String userID, Map loginResult) {
        StringBuilder record;
        if (null != recorder) {
            String retCode = String.valueOf(loginResult.get("RETCODE"));
            String result = "0".equals(retCode) ? "0" : "1";
            record = new StringBuilder().append(userID).append(",").append(df.format(System.currentTimeMillis())).append(
                    ",").append(result);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("AuthResultRecord:" + record);
            }
            recorder.write(record.toString());
        } else {
            EPGSysLogger.error("recorder is null.");
        }
    }

    private AuthenticateResultRecord() {
    }

    public static AuthenticateResultRecord getInstance() {
        return instance;
    }

    public void setRecorder(Record recorder) {
        this.recorder = recorder;
    }
}
