package com.huawei.xtvmw.commons.filter;

import java.io.Serializable;

/**
 * An extra test a {@link RangeTime} filter offers on an extended value of an entity.
 */
public abstract class ExtendedOpeartion implements Serializable
{
    private static final long serialVersionUID = 2395305316620307224L;

    public abstract boolean accept(Object extendedValue);
}
