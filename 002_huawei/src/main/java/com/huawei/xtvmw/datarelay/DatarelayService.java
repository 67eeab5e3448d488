package com.huawei.xtvmw.datarelay;

/**
 * The data relay of the MEM servers ("/drs/DatarelayService"), reached over the HTTP invoker: it
 * passes events on to the parties subscribed to their topic.
 */
public interface DatarelayService
{
    void handle(GenericEvent event);
}
