package com.huawei.xtvmw.condition;

import java.io.Serializable;

/**
 * A test on the properties of an entity; built through {@link Conditions}.
 */
public abstract class Condition implements Serializable
{
    private static final long serialVersionUID = -1722006815573883165L;

    /**
     * @return true when the entity meets the condition
     */
    public abstract boolean matches(Object entity);

    /**
     * @return the value an equal condition on the property requires, or the values (as given)
     *         of an in condition on it; null when the condition does not name the property
     */
    public Object getValue(String property)
    {
        return null;
    }

    /**
     * @return the value this condition requires for the property (the first one found, for an
     *         equal or in test), or null
     */
    Object getPropertyValue(String property)
    {
        return null;
    }
}
