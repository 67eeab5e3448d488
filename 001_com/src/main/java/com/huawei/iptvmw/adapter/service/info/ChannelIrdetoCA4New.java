/*
 * Plain holder of a channel ID and the input slot, input port, scramble slot and output slot
 * numbers, referenced from ChannelInfo as its alternative CA detail record.
 */
package com.huawei.iptvmw.adapter.service.info;

/**
 * All fields are ints with no sentinel handling, so an unset slot or port reads as 0; only the
 * channel ID accessors are final.
 */
public class ChannelIrdetoCA4New {
    private int channelID;

    private int inputSlotId;

    private int inputPortId;

    private int scrambleSlotId;

    private int outputSlotId;

    /**
     * Channel ID
     */
    public final int getChannelID() {
        return channelID;
    }

    public final void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public int getInputPortId() {
        return inputPortId;
    }

    public void setInputPortId(int inputPortId) {
        this.inputPortId = inputPortId;
    }

    public int getInputSlotId() {
        return inputSlotId;
    }

    public void setInputSlotId(int inputSlotId) {
        this.inputSlotId = inputSlotId;
    }

    public int getOutputSlotId() {
        return outputSlotId;
    }

    public void setOutputSlotId(int outputSlotId) {
        this.outputSlotId = outputSlotId;
    }

    public int getScrambleSlotId() {
        return scrambleSlotId;
    }

    public void setScrambleSlotId(int scrambleSlotId) {
        this.scrambleSlotId = scrambleSlotId;
    }

}
