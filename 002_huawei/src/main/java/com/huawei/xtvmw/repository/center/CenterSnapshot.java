package com.huawei.xtvmw.repository.center;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessorRegistry;

/**
 * The file form in which the central repository hands out one topic: "&lt;topic&gt;.dat", holding
 * the number of entities and then each entity as written by its SerializeProcessor.
 */
public final class CenterSnapshot
{
    /** the file name suffix of a topic snapshot */
    public static final String SUFFIX = ".dat";

    private CenterSnapshot()
    {
    }

    public static void write(OutputStream out, List<? extends Entity> entities, SerializeProcessorRegistry registry)
        throws Exception
    {
        SerializeOutputStream sout = new SerializeOutputStream(out, registry);
        sout.writeInt(entities.size());
        for (Entity entity : entities)
        {
            sout.writeObject(entity);
        }
        sout.flush();
    }

    public static List<Entity> read(InputStream in, SerializeProcessorRegistry registry) throws Exception
    {
        SerializeInputStream sin = new SerializeInputStream(in, registry);
        int count = sin.readInt();
        List<Entity> entities = new ArrayList<Entity>(Math.max(0, count));
        for (int i = 0; i < count; i++)
        {
            Object value = sin.readObject();
            if (!(value instanceof Entity))
            {
                throw new IllegalStateException("snapshot entry " + i + " is not an entity: " + value);
            }
            entities.add((Entity) value);
        }
        return entities;
    }
}
