/*
 * Reads the tagged binary format through a DataInputStream, so numbers are big-endian. readObject
 * reads one tag byte and dispatches on it. Primitives and Date are read directly. Arrays and
 * collections carry an int length or size, then elements read recursively. PROCESSED values carry
 * a type id that the registry resolves to a processor, which reads the rest from this stream. JAVA
 * values are a length-prefixed blob passed to standard Java deserialization. Reads must follow the
 * exact order of the writes, since nothing marks field boundaries.
 */
package com.huawei.xtvmw.commons.serialize;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The binary reader matching {@link SerializeOutputStream}: each read call takes what its write
 * counterpart wrote.
 */
public class SerializeInputStream
{
    private final DataInputStream in;

    /**
     * A processor receives this stream and reads its nested values through it, so it resolves them
     * with the same registry.
     */
    private final SerializeProcessorRegistry registry;

    public SerializeInputStream(InputStream in)
    {
        this(in, SerializeProcessorRegistry.getDefault());
    }

    public SerializeInputStream(InputStream in, SerializeProcessorRegistry registry)
    {
        this.in = new DataInputStream(in);
        this.registry = registry;
    }

    public int readInt() throws IOException
    {
        return in.readInt();
    }

    public long readLong() throws IOException
    {
        return in.readLong();
    }

    public short readShort() throws IOException
    {
        return in.readShort();
    }

    public double readDouble() throws IOException
    {
        return in.readDouble();
    }

    public boolean readBoolean() throws IOException
    {
        return in.readBoolean();
    }

    public int[] readIntArray() throws IOException
    {
        int length = in.readInt();
        // A length equal to NULL_LENGTH means a null array, which is kept apart from a zero-length
        // array.
        if (SerializeTags.NULL_LENGTH == length)
        {
            return null;
        }
        int[] values = new int[length];
        for (int i = 0; i < length; i++)
        {
            values[i] = in.readInt();
        }
        return values;
    }

    public long[] readLongArray() throws IOException
    {
        int length = in.readInt();
        if (SerializeTags.NULL_LENGTH == length)
        {
            return null;
        }
        long[] values = new long[length];
        for (int i = 0; i < length; i++)
        {
            values[i] = in.readLong();
        }
        return values;
    }

    public short[] readShortArray() throws IOException
    {
        int length = in.readInt();
        if (SerializeTags.NULL_LENGTH == length)
        {
            return null;
        }
        short[] values = new short[length];
        for (int i = 0; i < length; i++)
        {
            values[i] = in.readShort();
        }
        return values;
    }

    /**
     * Reads an array written by writeObjectArray into a new array of the given element class.
     */
    @SuppressWarnings("unchecked")
    public <T> T[] readObjectArray(Class<T> elementClass) throws Exception
    {
        int length = in.readInt();
        if (SerializeTags.NULL_LENGTH == length)
        {
            return null;
        }
        // Array.newInstance creates a real array of elementClass, so the cast holds; storing an
        // element that is not an instance of that class throws ArrayStoreException.
        T[] values = (T[]) Array.newInstance(elementClass, length);
        for (int i = 0; i < length; i++)
        {
            values[i] = (T) readObject();
        }
        return values;
    }

    public Object readObject() throws Exception
    {
        byte tag = in.readByte();
        switch (tag)
        {
            case SerializeTags.NULL:
                return null;
            case SerializeTags.STRING:
                return readString();
            case SerializeTags.INTEGER:
                // The value is autoboxed, so callers get an Integer, Long and so on.
                return in.readInt();
            case SerializeTags.LONG:
                return in.readLong();
            case SerializeTags.SHORT:
                return in.readShort();
            case SerializeTags.DOUBLE:
                return in.readDouble();
            case SerializeTags.FLOAT:
                return in.readFloat();
            case SerializeTags.BOOLEAN:
                return in.readBoolean();
            case SerializeTags.BYTE:
                return in.readByte();
            case SerializeTags.CHARACTER:
                return in.readChar();
            case SerializeTags.DATE:
                // The date is stored as milliseconds since the epoch.
                return new Date(in.readLong());
            case SerializeTags.INT_ARRAY:
                return readIntArray();
            case SerializeTags.LONG_ARRAY:
                return readLongArray();
            case SerializeTags.SHORT_ARRAY:
                return readShortArray();
            case SerializeTags.BYTE_ARRAY:
                return readBytes();
            case SerializeTags.PROCESSED:
                int type = in.readInt();
                // The int id follows the tag; an id with no registered processor ends the read
                // with an IOException.
                SerializeProcessor<?> processor = registry.getProcessor(type);
                if (null == processor)
                {
                    throw new IOException("no serialize processor for type " + type);
                }
                return processor.deserialize(this);
            case SerializeTags.OBJECT_ARRAY:
                String elementClass = readString();
                // The element class name comes first; it is loaded with initialize false, so its
                // static initializers do not run yet.
                return readObjectArray(loadClass(elementClass));
            case SerializeTags.LIST:
                int listSize = in.readInt();
                List<Object> list = new ArrayList<Object>(listSize);
                for (int i = 0; i < listSize; i++)
                {
                    // Each element goes through readObject again, so elements may themselves be
                    // tagged arrays or collections, nested to any depth.
                    list.add(readObject());
                }
                return list;
            case SerializeTags.SET:
                int setSize = in.readInt();
                // LinkedHashSet keeps the written order, and duplicate elements collapse into one.
                Set<Object> set = new LinkedHashSet<Object>();
                for (int i = 0; i < setSize; i++)
                {
                    set.add(readObject());
                }
                return set;
            case SerializeTags.MAP:
                int mapSize = in.readInt();
                Map<Object, Object> map = new LinkedHashMap<Object, Object>();
                for (int i = 0; i < mapSize; i++)
                {
                    // Each entry is a key followed by its value; a repeated key keeps the later
                    // value.
                    Object key = readObject();
                    map.put(key, readObject());
                }
                return map;
            case SerializeTags.JAVA:
                // The whole blob is read first, so the ObjectInputStream cannot read past it into
                // the values that follow.
                ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(readBytes()));
                try
                {
                    return ois.readObject();
                }
                finally
                {
                    ois.close();
                }
            default:
                // A tag outside the known set stops the read with an IOException.
                throw new IOException("unknown serialize tag " + tag);
        }
    }

    public void close() throws IOException
    {
        // Closing the DataInputStream also closes the stream it wraps.
        in.close();
    }

    private byte[] readBytes() throws IOException
    {
        // A length prefix is followed by exactly that many bytes; readFully throws EOFException if
        // the stream ends early.
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        return data;
    }

    private String readString() throws IOException
    {
        // Strings are length-prefixed UTF-8, and the length counts bytes, not characters.
        return new String(readBytes(), "UTF-8");
    }

    private static Class<?> loadClass(String name) throws ClassNotFoundException
    {
        // The thread's context loader is tried first; without one, the loader of this class is
        // used.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (null == loader)
        {
            loader = SerializeInputStream.class.getClassLoader();
        }
        return Class.forName(name, false, loader);
    }
}
