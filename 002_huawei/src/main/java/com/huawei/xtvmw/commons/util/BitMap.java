package com.huawei.xtvmw.commons.util;

import java.io.Serializable;
import java.util.BitSet;

/**
 * A fixed two-dimensional table of flags, x from 0 to xlen-1 and y from 0 to ylen-1.
 */
public class BitMap implements Serializable
{
    private static final long serialVersionUID = -1384186338618557542L;

    private final int xlen;

    private final int ylen;

    private final BitSet bits;

    public BitMap(int xlen, int ylen)
    {
        if (xlen < 0 || ylen < 0)
        {
            throw new IllegalArgumentException("negative size " + xlen + "x" + ylen);
        }
        this.xlen = xlen;
        this.ylen = ylen;
        this.bits = new BitSet((int) Math.min(Integer.MAX_VALUE, (long) xlen * ylen));
    }

    public int getXlen()
    {
        return xlen;
    }

    public int getYlen()
    {
        return ylen;
    }

    public synchronized boolean get(int x, int y)
    {
        return bits.get(index(x, y));
    }

    public synchronized void set(int x, int y, boolean value)
    {
        bits.set(index(x, y), value);
    }

    private int index(int x, int y)
    {
        if (x < 0 || x >= xlen || y < 0 || y >= ylen)
        {
            throw new IndexOutOfBoundsException("(" + x + "," + y + ") outside " + xlen + "x" + ylen);
        }
        return x * ylen + y;
    }
}
