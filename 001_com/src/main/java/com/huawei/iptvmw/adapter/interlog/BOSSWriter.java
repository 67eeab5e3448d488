/*
 * Interaction log writer whose module name "BOSS" gives its log file the name BOSS.txt.
 */
package com.huawei.iptvmw.adapter.interlog;

public class BOSSWriter extends InteractionWriter {
    /**
     * 
     * @return 模块名 
     */
    @Override
    public String getModuleName() {
        return "BOSS";
    }
}
