package com.huawei.xtvmw.repository;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The data converters by topic.
 */
public class ConverterDepot
{
    private final Map<String, DataConverter> converters = new ConcurrentHashMap<String, DataConverter>();

    public void register(String topic, DataConverter converter)
    {
        converters.put(topic, converter);
    }

    /**
     * @throws IllegalArgumentException when the topic has no converter
     */
    public DataConverter getDataConverter(String topic)
    {
        DataConverter converter = null == topic ? null : converters.get(topic);
        if (null == converter)
        {
            throw new IllegalArgumentException("no data converter for topic " + topic);
        }
        return converter;
    }
}
