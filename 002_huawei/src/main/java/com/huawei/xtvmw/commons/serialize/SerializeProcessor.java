package com.huawei.xtvmw.commons.serialize;

/**
 * Writes and reads one bean class field by field. Each processor has a type id unique among the
 * registered processors; the id is written in front of a nested bean so the reader can find the
 * processor again.
 *
 * @param <T> the bean class
 */
public interface SerializeProcessor<T>
{
    /**
     * @param clazz the class of the object to write
     * @return true when this processor writes objects of exactly that class
     */
    boolean canSupport(Class clazz);

    /**
     * @return the type id of this processor
     */
    int getType();

    /**
     * Reads one bean in the order serialize wrote it.
     */
    T deserialize(SerializeInputStream in) throws Exception;

    /**
     * Writes the bean's fields.
     */
    void serialize(SerializeOutputStream out, T obj) throws Exception;
}
