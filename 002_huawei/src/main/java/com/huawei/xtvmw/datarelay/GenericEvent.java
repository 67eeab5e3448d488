package com.huawei.xtvmw.datarelay;

import java.io.Serializable;

/**
 * An event handed to the data relay service: its type (event id), its topic and its payload.
 * The mode tells the relay how to deliver it (0: at once).
 */
public class GenericEvent implements Serializable
{
    private static final long serialVersionUID = -5061398567393541283L;

    private final String eventId;

    private final String topic;

    private final Object payload;

    private int mode;

    public GenericEvent(String eventId, String topic, Object payload)
    {
        this.eventId = eventId;
        this.topic = topic;
        this.payload = payload;
    }

    public String getEventId()
    {
        return eventId;
    }

    public String getTopic()
    {
        return topic;
    }

    public Object getPayload()
    {
        return payload;
    }

    public int getMode()
    {
        return mode;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    @Override
    public String toString()
    {
        return "GenericEvent[" + eventId + ", " + topic + ", mode " + mode + ", " + payload + "]";
    }
}
