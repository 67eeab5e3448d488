/*
 * Stand-in for the ANS oamlib message handler interface (the OM's messages to a module).
 * Only the members the code implements; written from DefaultMsgHandler.
 */
package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.oamlib.struct.TGetTable;
import com.huawei.ans.uoa.oamlib.struct.TSetTable;
import com.huawei.ans.uoa.oamlib.struct.TTraceCondition;
import com.huawei.ans.uoa.oamlib.struct.TomGetArg;
import com.huawei.ans.uoa.oamlib.struct.TomSetArg;

import java.io.Serializable;

public interface CoamMsgHandle extends Serializable {

    int onQueryConfig(TomGetArg arg);

    int onQueryTopoInfo(long srSequenceID, char[] moduleName);

    int onRegisterModule(long sequenceID, char[] moduleCode, int retCode);

    int onSetConfig(TomSetArg arg);

    int onQueryTable(TGetTable arg);

    int onSetTable(TSetTable arg);

    int onActivateTrace(char[] traceNo, long threadID);

    int onCloseAllTrace(char[] moduleCode);

    int onCloseTrace(char[] traceNo, long threadID);

    int onCreateTrace(TTraceCondition traceCondition);

    int onSuspendTrace(char[] traceNo, long threadID);

    int onTraceConnected();

    int onTraceDisConnected();

    int onUOAConnected();

    int onUOADisconnected();
}
