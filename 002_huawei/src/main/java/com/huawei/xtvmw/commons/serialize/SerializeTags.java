package com.huawei.xtvmw.commons.serialize;

/**
 * Tags written in front of each value of writeObject, so readObject knows what follows.
 */
final class SerializeTags
{
    static final byte NULL = 0;

    static final byte STRING = 1;

    static final byte INTEGER = 2;

    static final byte LONG = 3;

    static final byte SHORT = 4;

    static final byte DOUBLE = 5;

    static final byte FLOAT = 6;

    static final byte BOOLEAN = 7;

    static final byte BYTE = 8;

    static final byte CHARACTER = 9;

    static final byte DATE = 10;

    static final byte LIST = 11;

    static final byte SET = 12;

    static final byte MAP = 13;

    static final byte OBJECT_ARRAY = 14;

    static final byte INT_ARRAY = 15;

    static final byte LONG_ARRAY = 16;

    static final byte SHORT_ARRAY = 17;

    static final byte BYTE_ARRAY = 18;

    /** a bean written by its registered processor: the type id follows */
    static final byte PROCESSED = 19;

    /** any other Serializable value, written by Java serialization */
    static final byte JAVA = 20;

    /** marks a null array in the typed array calls */
    static final int NULL_LENGTH = -1;

    private SerializeTags()
    {
    }
}
