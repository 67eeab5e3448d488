package com.huawei.iptvmw.adjust;

import java.util.List;

/**
 * Data items of one topic, to be written to the topic's data file (ContentDataFileGenerator).
 */
public class AdjustData
{
    private final String topic;

    private final List<Object> items;

    public AdjustData(String topic, List<Object> items)
    {
        this.topic = topic;
        this.items = items;
    }

    public String getTopic()
    {
        return topic;
    }

    public List<Object> getItems()
    {
        return items;
    }
}
