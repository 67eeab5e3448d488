/*
 * Gives each callback declared here a body that does nothing and returns 0. A subclass can then
 * override only the callbacks it handles and inherit this no-op behaviour for the rest. The
 * methods share no state and need no call order.
 */
package com.huawei.iptvmw.uoa;

import com.huawei.ans.uoa.oamlib.CoamMsgHandle;
import com.huawei.ans.uoa.oamlib.struct.TGetTable;
import com.huawei.ans.uoa.oamlib.struct.TSetTable;
import com.huawei.ans.uoa.oamlib.struct.TTraceCondition;
import com.huawei.ans.uoa.oamlib.struct.TomGetArg;
import com.huawei.ans.uoa.oamlib.struct.TomSetArg;

/**
 * UOA 消息处理抽象类，所有的消息处理方法均为空实现。<br>
 * 该类是用来屏蔽接口的实现细节，选择性实现部分方法，子类使用时，只需要覆该类中需要覆写的方 法，不需要关心其他的方法实现；<br>
 * 当UOA 的回调接口的定义发生变化(例如增加、删除或者修改方法)时，该类的实现也应该做相应调整。
 */
public class DefaultMsgHandler implements CoamMsgHandle {

    /**
     * Pins the serialization version id, so changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 3382504100382881022L;

    public int onQueryConfig(TomGetArg arg) {
        // The arguments are ignored and 0 is returned whatever they hold, including null.
        return 0;
    }

    public int onQueryTopoInfo(long srSequenceID, char[] moduleName) {
        return 0;
    }

    public int onRegisterModule(long sequenceID, char[] moduleCode, int retCode) {
        return 0;
    }

    public int onSetConfig(TomSetArg arg) {
        return 0;
    }

    public int onQueryTable(TGetTable arg) {
        return 0;
    }

    public int onSetTable(TSetTable arg) {
        return 0;
    }

    /**
     * The trace callbacks ignore the trace number and thread id, so no trace is created,
     * activated, suspended or closed here.
     */
    public int onActivateTrace(char[] traceNo, long threadID) {
        return 0;
    }

    public int onCloseAllTrace(char[] moduleCode) {
        return 0;
    }

    public int onCloseTrace(char[] traceNo, long threadID) {
        return 0;
    }

    public int onCreateTrace(TTraceCondition traceCondition) {
        return 0;
    }

    public int onSuspendTrace(char[] traceNo, long threadID) {
        return 0;
    }

    /**
     * The connection callbacks keep no flag, so nothing in this class tracks whether the link is
     * up.
     */
    public int onTraceConnected() {
        return 0;
    }

    public int onTraceDisConnected() {
        return 0;
    }

    public int onUOAConnected() {
        return 0;
    }

    public int onUOADisconnected() {
        return 0;
    }
}
