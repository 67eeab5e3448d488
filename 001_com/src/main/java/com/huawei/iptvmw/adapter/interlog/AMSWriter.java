/*
 * Interaction log writer whose module name "AMS" gives its log file the name AMS.txt.
 */
package com.huawei.iptvmw.adapter.interlog;

public class AMSWriter extends InteractionWriter{
    
    /**
     * 
     * @return 模块名
     */
    @Override
    public String getModuleName() {
        return "AMS";
    }
}
