/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain class with the members this project calls. */
package com.swimap.iview.commstyle.commini.xmlimpl.read;

/** An XML attribute with its DTD type, use and default value. */
public class Attribute
{
    private final String name;

    private final String type;

    private final String use;

    private String value;

    public Attribute(String name, String type, String use, String defaultValue)
    {
        this.name = name;
        this.type = type;
        this.use = use;
        this.value = defaultValue;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    /** The attribute as written into an element; an attribute without a value is not written. */
    public Attribute marshal()
    {
        return value == null || value.length() == 0 ? null : this;
    }
}
