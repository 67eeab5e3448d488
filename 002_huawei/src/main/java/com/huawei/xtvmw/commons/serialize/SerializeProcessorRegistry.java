package com.huawei.xtvmw.commons.serialize;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The processors by type id. The processors are Spring beans (domain-serializer.xml); the
 * {@link SerializeProcessorRegistrar} puts every such bean of a context here. A registry may also
 * be filled by hand.
 */
public class SerializeProcessorRegistry
{
    private static final SerializeProcessorRegistry DEFAULT = new SerializeProcessorRegistry();

    private final Map<Integer, SerializeProcessor<?>> byType = new ConcurrentHashMap<Integer, SerializeProcessor<?>>();

    private final Map<Class<?>, SerializeProcessor<?>> byClass = new ConcurrentHashMap<Class<?>, SerializeProcessor<?>>();

    /**
     * @return the registry the streams use when none is given
     */
    public static SerializeProcessorRegistry getDefault()
    {
        return DEFAULT;
    }

    /**
     * Adds a processor. Two different processor classes may not share a type id, since the reader
     * could not tell them apart.
     */
    public void register(SerializeProcessor<?> processor)
    {
        SerializeProcessor<?> old = byType.get(processor.getType());
        if (null != old && !old.getClass().equals(processor.getClass()))
        {
            throw new IllegalStateException("serialize type " + processor.getType() + " is used by "
                + old.getClass().getName() + " and " + processor.getClass().getName());
        }
        byType.put(processor.getType(), processor);
        byClass.clear();
    }

    public void registerAll(Collection<? extends SerializeProcessor<?>> processors)
    {
        for (SerializeProcessor<?> processor : processors)
        {
            register(processor);
        }
    }

    /**
     * @return the processor with this type id, or null
     */
    public SerializeProcessor<?> getProcessor(int type)
    {
        return byType.get(type);
    }

    /**
     * @return the processor that supports exactly this class, or null
     */
    public SerializeProcessor<?> getProcessor(Class<?> clazz)
    {
        SerializeProcessor<?> found = byClass.get(clazz);
        if (null != found)
        {
            return found;
        }
        for (SerializeProcessor<?> processor : byType.values())
        {
            if (processor.canSupport(clazz))
            {
                byClass.put(clazz, processor);
                return processor;
            }
        }
        return null;
    }

    /**
     * Writes one object (a registered bean, or any value writeObject takes) to bytes.
     */
    public byte[] toBytes(Object obj) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        SerializeOutputStream out = new SerializeOutputStream(bytes, this);
        out.writeObject(obj);
        out.flush();
        return bytes.toByteArray();
    }

    /**
     * Reads back one object written by {@link #toBytes(Object)}.
     */
    public Object fromBytes(byte[] data) throws Exception
    {
        return new SerializeInputStream(new ByteArrayInputStream(data), this).readObject();
    }
}
