/*
 * Checks MsgTraceUtil's trace tasks for module 655362. Tasks are added by id, each with a user key
 * and a phase mask, and isNeedTraceMsg is asked with a user ID, an IP and a phase. Both tests
 * share the singleton, so each test uses its own task ids and users.
 */
package com.huawei.iptvmw.uoa.msgtrace;

import static org.junit.Assert.assertTrue;

import com.huawei.iptv.aap.UserTraceTask;

import org.junit.Test;

public class MsgTraceUtilTest
{
    private static final int EPG = 655362;

    /** A task of the OMC tracing one user (ID, card or IP) in the phases of the given bits. */
    private static UserTraceTask task(final String userCharacter, final int tracePhase)
    {
        return new UserTraceTask()
        {
            public String getUserCharacter()
            {
                return userCharacter;
            }

            public int getTracePhase()
            {
                return tracePhase;
            }
        };
    }

    @Test
    public void aUserStaysTracedAfterOneOfTwoActiveTasksForTheSameUserIsDeleted()
    {
        MsgTraceUtil util = MsgTraceUtil.getInstance();
        // Two tasks trace the same user with the same mask, so deleting 9101 must leave 9102 in
        // force.
        util.addTraceMsgMapByDevtype(EPG, 9101, task("traceuser1", 4));
        util.addTraceMsgMapByDevtype(EPG, 9102, task("traceuser1", 4));
        util.delTraceMsgMap(EPG, 9101);

        assertTrue(util.isNeedTraceMsg(EPG, "traceuser1", "10.9.1.1", 3));
    }

    @Test
    public void aPhaseTracedOnlyByTheUserIdTaskIsTracedAlthoughTheUserIpHasATaskForAnotherPhase()
    {
        MsgTraceUtil util = MsgTraceUtil.getInstance();
        util.addTraceMsgMapByDevtype(EPG, 9201, task("traceuser2", 1));
        // The IP task covers another phase, and it must not hide the ID task's phase 1.
        util.addTraceMsgMapByDevtype(EPG, 9202, task("10.9.2.2", 2));

        assertTrue(util.isNeedTraceMsg(EPG, "traceuser2", "10.9.2.2", 1));
    }
}
