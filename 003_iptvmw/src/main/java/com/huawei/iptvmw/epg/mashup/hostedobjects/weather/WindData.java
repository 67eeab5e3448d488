/*
 * Holds wind speed and direction read from an XML node, where child element s supplies the speed
 * and t the direction, and renders them as one sentence.
 */
package com.huawei.iptvmw.epg.mashup.hostedobjects.weather;

import org.w3c.dom.Node;

public final class WindData extends Data
{

    private static final long serialVersionUID = 7040578727136092740L;

    private String            windSpeed;

    private String            windDirection;

    public WindData(Node windNode)
    {
        super.initBean(windNode);
    }

    /**
     * Unrecognised child names are ignored, and a repeated s or t overwrites the earlier value.
     */
    @Override
    protected void init(Node child)
    {
        String nodeName = child.getNodeName();
        if ("s".equals(nodeName))
        {
            windSpeed = getChildNodeValue(child);
        }
        else if ("t".equals(nodeName))
        {
            windDirection = getChildNodeValue(child);
        }
    }

    public String getWindSpeed()
    {
        return windSpeed;
    }

    public String getWindDirection()
    {
        return windDirection;
    }

    /**
     * Returns an empty string when the inherited valid flag is false; otherwise direction NW,
     * speed 10 and units km/h give From NW at 10 km/h.
     */
    public String toString(String units)
    {
        StringBuffer buf = new StringBuffer();
        if (valid)
        {
            buf.append("From ");
            buf.append(windDirection);
            buf.append(" at ");
            buf.append(windSpeed);
            buf.append(" ");
            buf.append(units);
        }
        return buf.toString();
    }

    @Override
    public String toString()
    {
        return toString("mph");
    }
}
