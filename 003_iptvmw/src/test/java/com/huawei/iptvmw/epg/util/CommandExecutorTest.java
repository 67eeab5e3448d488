package com.huawei.iptvmw.epg.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * execCmd runs the commands of the template deployment (OperatingTemplateIFSoapBindingImpl, FileOperator) and
 * returns their standard output.
 */
public class CommandExecutorTest
{
    @Test(timeout = 20000)
    public void aCommandWritingMoreToItsErrorStreamThanAPipeHoldsStillEndsAndItsOutputIsReturned()
    {
        String[] cmd = {"sh", "-c", "head -c 200000 /dev/zero >&2; echo done"};

        assertEquals(Arrays.asList("done"), new CommandExecutor().execCmd(cmd));
    }
}
