/*
 * Stand-in for the OAM agent's callback interface (the OMC's requests to a registered module).
 * Only the members the code implements; written from MemRegisterHandler.
 */
package com.huawei.iptv.aap;

public interface IPTVAAPInterfaceHandler {

    LeafNode getLeafNode(int devType, String oid);

    int setLeafNode(int devType, LeafNode nodeInfo);

    TableNode[] getTableNodeRecords(int devType, String tableNodeOID);

    int addTableNodeRecord(int devType, TableNode nodeInfo);

    int deleteTableNodeRecord(int devType, TableNode nodeInfo);

    int modifyTableNodeRecord(int devType, TableNode nodeInfo);

    int setLogFileSize(int devType, int logSize);

    int setLogKeepDays(int devType, int keepDays);

    int setLogLevel(int devType, int logLevel);

    int startTraceTask(int devType, int traceTaskCode, UserTraceTask taskInfo);

    int stopTraceTask(int devType, int traceTaskCode);

    int notifyOverload(int overloadLevel);
}
