/*
 * Stand-in for the ANS oamlib access point through which a module answers the OM.
 * Only the members the code calls; written from its callers. No OM is connected: each reply is
 * kept as one text record and printed, so a run shows what the module answered.
 */
package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.oamlib.struct.TGetTable;
import com.huawei.ans.uoa.oamlib.struct.TSetTable;
import com.huawei.ans.uoa.oamlib.struct.TomGetArg;
import com.huawei.ans.uoa.oamlib.struct.TomSetArg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CoamAccess {

    private static final CoamAccess INSTANCE = new CoamAccess();

    private final List<String> replies = new ArrayList<String>();

    private CoamAccess() {
    }

    public static CoamAccess getInstance() {
        return INSTANCE;
    }

    private int keep(String reply) {
        synchronized (replies) {
            replies.add(reply);
        }
        System.out.println("[CoamAccess stand-in] " + reply);
        return 0;
    }

    /** Every reply sent so far, oldest first. */
    public List<String> getReplies() {
        synchronized (replies) {
            return new ArrayList<String>(replies);
        }
    }

    public int replyQueryConfig(TomGetArg arg) {
        return keep("queryConfig oid=" + Arrays.toString(arg.arrOID) + " ret=" + arg.retCode + " value="
            + Arrays.toString(arg.arrValue));
    }

    public int replySetConfig(TomSetArg arg) {
        return keep("setConfig oid=" + Arrays.toString(arg.arrOID) + " ret=" + arg.retCode);
    }

    public int replyQueryTable(TGetTable arg) {
        return keep("queryTable oid=" + arg.strTableOID + " ret=" + arg.retCode + " rows="
            + (null == arg.rowArray ? 0 : arg.rowArray.length));
    }

    public int replySetTable(TSetTable arg) {
        return keep("setTable oid=" + arg.strTableOID + " oper=" + arg.operType + " ret=" + arg.retCode);
    }
}
