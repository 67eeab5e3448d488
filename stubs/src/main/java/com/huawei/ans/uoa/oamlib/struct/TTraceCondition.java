/*
 * Stand-in for the ANS oamlib trace condition sent with a create-trace message. The code only
 * passes it on (DefaultMsgHandler ignores it), so it has no members.
 */
package com.huawei.ans.uoa.oamlib.struct;

public class TTraceCondition {
}
