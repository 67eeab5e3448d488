package com.huawei.iptvmw.adapter.interlog;

/**
 * Writer used when logging is off. write discards its input, and the facade never starts this
 * thread.
 */
public class NullWriter extends InteractionWriter{
    
    /**
     * 
     * @return 模块名，无意义 
     */
    public String getModuleName() {
        return "";
    }
    /**
     * write.
     * @param log 日志信息
     */
    public void write(String log) {
    }
}
