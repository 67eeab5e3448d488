package com.huawei.iptvmw.adc.util;

/**
 * Random (version 4) identifier for ADM messages, such as the messageId of a placement request.
 * toString() gives the 36-character form xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx.
 */
public final class UUID
{
    private final java.util.UUID value;
    
    private UUID(java.util.UUID value)
    {
        this.value = value;
    }
    
    /**
     * Makes a new identifier from a cryptographically strong random source.
     */
    public static UUID randomUUID()
    {
        return new UUID(java.util.UUID.randomUUID());
    }
    
    @Override
    public String toString()
    {
        return value.toString();
    }
}
