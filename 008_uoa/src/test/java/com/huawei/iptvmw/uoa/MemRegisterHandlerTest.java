package com.huawei.iptvmw.uoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.ans.uoa.oamlib.CoamAccess;
import com.huawei.ans.uoa.oamlib.struct.TomGetArg;
import com.huawei.ans.uoa.oamlib.struct.TomValue;
import com.huawei.iptv.aap.IPTVAAP;
import com.huawei.iptv.aap.LeafNode;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Runs with the shipped mib.cfg, where 1.3.6.1.3.655362.1.1 is epgVersion. */
public class MemRegisterHandlerTest
{
    private static final String VERSION_OID = "1.3.6.1.3.655362.1.1";

    /** Answers epgVersion with a fixed text, as EpgConfig answers from the running EPG. */
    private static class VersionConfig implements MemConfig
    {
        public int queryConfig(String key, TomValue value)
        {
            if (!"epgVersion".equals(key))
            {
                return MemRegisterHandler.OPERR_BY_CFGITEMNOTFOUND;
            }
            value.setIValueType(4);
            value.setStrString("EPG 1.0");
            return 0;
        }

        public int setConfig(String key, TomValue value)
        {
            return MemRegisterHandler.OPERR_BY_NOOPRRIGHT;
        }

        public int queryTable(String table, TomValue[] index, String[] field, ArrayList record)
        {
            return MemRegisterHandler.OPERR_BY_NOOPRRIGHT;
        }

        public int setTable(String table, int transid, String[] field, TomValue[] record)
        {
            return MemRegisterHandler.OPERR_BY_NOOPRRIGHT;
        }
    }

    @Test
    public void answersOmcGetOfRegisteredLeaf()
    {
        // the start order of EPGServlet: register with the agent, then the module's MemConfig
        EPGUOAProxy.registerModule();
        MemRegisterHandler.getInstance().register("EPG", new VersionConfig());

        LeafNode node = IPTVAAP.handler.getLeafNode(655362, VERSION_OID);
        assertEquals(VERSION_OID, node.getOID());
        assertEquals(3, node.getDataType());
        assertEquals("EPG 1.0", node.getValue());
        assertNull(IPTVAAP.handler.getLeafNode(655362, "1.3.6.1.3.655362.9.9"));

        // the same get through the oamlib handler is answered to the OM with the value
        TomGetArg arg = new TomGetArg();
        arg.arrOID = new String[] {VERSION_OID};
        assertEquals(0, new MWMsgHandler().onQueryConfig(arg));
        List<String> replies = CoamAccess.getInstance().getReplies();
        assertTrue(replies.toString(), replies.contains("queryConfig oid=[" + VERSION_OID + "] ret=0 value=[EPG 1.0]"));
    }
}
