/*
 * Declares two operations on an IPQAM resource, identified by primary IP, primary channel string,
 * int channel number and user name: checking whether it is in use and releasing it, each answering
 * with a boolean.
 */
package com.huawei.iptvmw.adapter.common;

public interface DTVACSAdapterInterface extends AdapterInterface{

  public boolean isIPQAMResourceInUse(String primaryIPQAMIP,
                                   String primaryIPQAMChlno,
                                   int channelNumber,
                                   String userName);

  public boolean releaseIPQAMRes(String primaryIPQAMIP,
                                 String primaryIPQAMChlno,
                                 int channelNumber,
                                 String userName);

}
