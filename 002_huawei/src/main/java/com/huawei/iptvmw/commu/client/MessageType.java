/*
 * Adds to the inherited type constants the play-report code and the REQ/RSP code pairs for
 * SEND_MUX and ORDER_PROGRAMME; each RSP code is its REQ code plus one.
 */
package com.huawei.iptvmw.commu.client;

import com.huawei.iptvmw.commu.mdp.MessageTypeConst;

public class MessageType implements MessageTypeConst
{
    public static final int RPT_PLAY_REPORT            = 0x01001003;
    
    public static final int REQ_SEND_MUX               = 0x02001101;
    public static final int RSP_SEND_MUX               = 0x02001102;

    public static final int REQ_ORDER_PROGRAMME     = 0x02001201;
    public static final int RSP_ORDER_PROGRAMME     = 0x02001202;
}
