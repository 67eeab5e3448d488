/*
 * Writes values in a compact binary layout on a DataOutputStream, so every int, long and length
 * goes out big-endian and fixed-size. The typed write calls emit bare bytes, while writeObject
 * picks a branch by the value's runtime class and writes a SerializeTags byte first. Containers,
 * object arrays and processed beans recurse back into writeObject for their parts, so one call can
 * write a whole object graph. The registry given at construction decides which classes a processor
 * writes.
 */
package com.huawei.xtvmw.commons.serialize;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The binary writer the processors use. Plain values are written without a tag and must be read
 * with the matching read call; writeObject writes a tag first, so readObject can rebuild the
 * value. A bean whose class has a registered processor is written as its type id followed by the
 * processor's fields.
 */
public class SerializeOutputStream
{
    private final DataOutputStream out;

    /**
     * Consulted by writeObject only after every built-in scalar, Date and primitive-array branch
     * has failed to match.
     */
    private final SerializeProcessorRegistry registry;

    public SerializeOutputStream(OutputStream out)
    {
        this(out, SerializeProcessorRegistry.getDefault());
    }

    public SerializeOutputStream(OutputStream out, SerializeProcessorRegistry registry)
    {
        // Each write method goes straight to this wrapper, for example writeInt(258) emits the
        // four bytes 00 00 01 02.
        this.out = new DataOutputStream(out);
        this.registry = registry;
    }

    public void writeInt(int value) throws IOException
    {
        out.writeInt(value);
    }

    public void writeLong(long value) throws IOException
    {
        out.writeLong(value);
    }

    public void writeShort(short value) throws IOException
    {
        out.writeShort(value);
    }

    public void writeDouble(double value) throws IOException
    {
        out.writeDouble(value);
    }

    public void writeBoolean(boolean value) throws IOException
    {
        out.writeBoolean(value);
    }

    public void writeIntArray(int[] values) throws IOException
    {
        // A null array writes NULL_LENGTH where the length would go, so the reader can tell null
        // from an empty array, which writes length 0.
        if (null == values)
        {
            out.writeInt(SerializeTags.NULL_LENGTH);
            return;
        }
        // For {7, 8} this writes length 2 and then two ints, 12 bytes in all.
        out.writeInt(values.length);
        for (int value : values)
        {
            out.writeInt(value);
        }
    }

    public void writeLongArray(long[] values) throws IOException
    {
        if (null == values)
        {
            out.writeInt(SerializeTags.NULL_LENGTH);
            return;
        }
        out.writeInt(values.length);
        for (long value : values)
        {
            // Each element takes 8 bytes after the 4-byte length.
            out.writeLong(value);
        }
    }

    public void writeShortArray(short[] values) throws IOException
    {
        if (null == values)
        {
            out.writeInt(SerializeTags.NULL_LENGTH);
            return;
        }
        out.writeInt(values.length);
        for (short value : values)
        {
            // Each element takes 2 bytes after the 4-byte length.
            out.writeShort(value);
        }
    }

    /**
     * Writes the length and then each element through writeObject; readObjectArray rebuilds an
     * array of the element class the reader names.
     */
    public void writeObjectArray(Object[] values) throws Exception
    {
        if (null == values)
        {
            out.writeInt(SerializeTags.NULL_LENGTH);
            return;
        }
        out.writeInt(values.length);
        for (Object value : values)
        {
            writeObject(value);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void writeObject(Object value) throws Exception
    {
        // The order of the branches matters: the first one that matches decides the tag, and a
        // class that matches no branch reaches the processor lookup.
        if (null == value)
        {
            out.writeByte(SerializeTags.NULL);
        }
        else if (value instanceof String)
        {
            out.writeByte(SerializeTags.STRING);
            writeString((String) value);
        }
        else if (value instanceof Integer)
        {
            out.writeByte(SerializeTags.INTEGER);
            // A tagged Integer takes 5 bytes: the tag and the int.
            out.writeInt((Integer) value);
        }
        else if (value instanceof Long)
        {
            out.writeByte(SerializeTags.LONG);
            out.writeLong((Long) value);
        }
        else if (value instanceof Short)
        {
            out.writeByte(SerializeTags.SHORT);
            out.writeShort((Short) value);
        }
        else if (value instanceof Double)
        {
            out.writeByte(SerializeTags.DOUBLE);
            out.writeDouble((Double) value);
        }
        else if (value instanceof Float)
        {
            out.writeByte(SerializeTags.FLOAT);
            out.writeFloat((Float) value);
        }
        else if (value instanceof Boolean)
        {
            out.writeByte(SerializeTags.BOOLEAN);
            out.writeBoolean((Boolean) value);
        }
        else if (value instanceof Byte)
        {
            out.writeByte(SerializeTags.BYTE);
            out.writeByte((Byte) value);
        }
        else if (value instanceof Character)
        {
            out.writeByte(SerializeTags.CHARACTER);
            // Written as a 2-byte char.
            out.writeChar((Character) value);
        }
        else if (value.getClass() == Date.class)
        {
            out.writeByte(SerializeTags.DATE);
            // Only the milliseconds since the epoch are kept.
            out.writeLong(((Date) value).getTime());
        }
        else if (value instanceof int[])
        {
            out.writeByte(SerializeTags.INT_ARRAY);
            writeIntArray((int[]) value);
        }
        else if (value instanceof long[])
        {
            out.writeByte(SerializeTags.LONG_ARRAY);
            writeLongArray((long[]) value);
        }
        else if (value instanceof short[])
        {
            out.writeByte(SerializeTags.SHORT_ARRAY);
            writeShortArray((short[]) value);
        }
        else if (value instanceof byte[])
        {
            byte[] data = (byte[]) value;
            out.writeByte(SerializeTags.BYTE_ARRAY);
            // The byte array is written inline with its own int length rather than as
            // element-by-element objects.
            out.writeInt(data.length);
            out.write(data);
        }
        else
        {
            // The processor lookup comes before the array, List, Set, Map and Serializable
            // branches, so a class with a registered processor is written by that processor even
            // when it is also a collection or Serializable.
            SerializeProcessor processor = registry.getProcessor(value.getClass());
            if (null != processor)
            {
                out.writeByte(SerializeTags.PROCESSED);
                // The processor's type id follows the tag so that the reader can find the same
                // processor before reading its fields.
                out.writeInt(processor.getType());
                processor.serialize(this, value);
            }
            else if (value instanceof Object[])
            {
                out.writeByte(SerializeTags.OBJECT_ARRAY);
                // The component class name goes before the elements so that the reader can build
                // an array of that class rather than a plain Object[].
                writeString(value.getClass().getComponentType().getName());
                writeObjectArray((Object[]) value);
            }
            else if (value instanceof List)
            {
                out.writeByte(SerializeTags.LIST);
                // List and Set share one element layout and differ only in the tag, and elements
                // are written in the collection's iteration order.
                writeElements((Collection) value);
            }
            else if (value instanceof Set)
            {
                out.writeByte(SerializeTags.SET);
                writeElements((Collection) value);
            }
            else if (value instanceof Map)
            {
                Map<Object, Object> map = (Map<Object, Object>) value;
                out.writeByte(SerializeTags.MAP);
                // The count is followed by key, value, key, value in the map's iteration order,
                // each through writeObject.
                out.writeInt(map.size());
                for (Map.Entry<Object, Object> entry : map.entrySet())
                {
                    writeObject(entry.getKey());
                    writeObject(entry.getValue());
                }
            }
            else if (value instanceof Serializable)
            {
                // Length first, so the reader takes exactly these bytes.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bytes);
                oos.writeObject(value);
                // Closing the ObjectOutputStream first pushes its buffered data into the byte
                // array, so the size written next covers the whole stream.
                oos.close();
                out.writeByte(SerializeTags.JAVA);
                out.writeInt(bytes.size());
                bytes.writeTo(out);
            }
            else
            {
                // Within a container, the elements before this one have already been written when
                // the exception is thrown.
                throw new IOException("no serialize processor for " + value.getClass().getName());
            }
        }
    }

    public void flush() throws IOException
    {
        out.flush();
    }

    public void close() throws IOException
    {
        // Closing the DataOutputStream also closes the stream passed to the constructor.
        out.close();
    }

    private void writeElements(Collection<?> values) throws Exception
    {
        out.writeInt(values.size());
        for (Object value : values)
        {
            writeObject(value);
        }
    }

    /** UTF-8 with an int length, so strings longer than 64K are allowed. */
    private void writeString(String value) throws IOException
    {
        // The length counts bytes, not characters; for example "ab€" gives 5, since the euro sign
        // takes three bytes in UTF-8.
        byte[] data = value.getBytes("UTF-8");
        out.writeInt(data.length);
        out.write(data);
    }
}
