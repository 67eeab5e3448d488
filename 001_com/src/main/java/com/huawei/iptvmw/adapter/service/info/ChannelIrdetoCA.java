/*
 * Plain holder pairing a channel ID with a scrambler number, referenced from ChannelInfo as one of
 * its two CA detail records.
 */
package com.huawei.iptvmw.adapter.service.info;

public class ChannelIrdetoCA {
    private int channelID;

    private int ScramblerNO;

    /**
     * Channel ID
     */
    public final int getChannelID() {
        return channelID;
    }

    public final void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public final int getScramblerNO() {
        return ScramblerNO;
    }

    public final void setScramblerNO(int scramblerNO) {
        ScramblerNO = scramblerNO;
    }

}
