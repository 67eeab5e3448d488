package com.huawei.iptvmw.epg.mashup.hostedobjects.weather;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * @desc Holds forecast data information of a particular day
 * 
 */
public class ForecastDataPart extends Data {
	private static final long serialVersionUID = -1744035154320470014L;
	// "d" (day) or "n" (night)
	private String partType;
	// A particular icon that can be used in conjunction with base url
	private String icon;
	// Weather description in human readable format
	private String description;
	// Precipitation, i.e., the chance of rain, snow, etc
	private String precipitation;
	// Humidity
	private String humidity;
	// Various wind related data
	private WindData windData;

	/**
	 * Constructor that parses the node passed
	 * 
	 * @param xmlNode
	 */
	public ForecastDataPart(Node xmlNode) {
		super.initBean(xmlNode);
		if (null != xmlNode) {
			valid = true;
			NodeList childs = xmlNode.getChildNodes();
			if (null != childs) {
				// partType
				NamedNodeMap attributes = xmlNode.getAttributes();
				if (null != attributes) {
					Node attribute = attributes.getNamedItem("p");
					if (null != attribute) {
						partType = attribute.getNodeValue();
					}
				}
			}
		}
	}

	protected void init(Node child) {
		String nodeName = child.getNodeName();
		if ("icon".equals(nodeName)) {
			icon = getChildNodeValue(child);
		} else if ("t".equals(nodeName)) {
			description = getChildNodeValue(child);
		} else if ("ppcp".equals(nodeName)) {
			precipitation = getChildNodeValue(child);
		} else if ("hmid".equals(nodeName)) {
			humidity = getChildNodeValue(child);
		} else if ("wind".equals(nodeName)) {
			windData = new WindData(child);
		}
	}

	/**
	 * @return the partType
	 */
	public String getPartType() {
		return partType;
	}

	/**
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the precipitation
	 */
	public String getPrecipitation() {
		return precipitation;
	}

	/**
	 * @return the humidity
	 */
	public String getHumidity() {
		return humidity;
	}

	/**
	 * @return the windData
	 */
	public WindData getWindData() {
		return windData;
	}

	/**
	 * @param baseUrl
	 *            - The base URL which is used to get the graphics from an
	 *            external source, this is where the icon paths are used
	 * @param dayNdate
	 * @param low
	 * @param high
	 * @param sunrise
	 * @param sunset
	 * @return - The generated HTML string
	 */
	public String getHTMLString(String baseUrl, String dayNdate, String low,
			String high, String sunrise, String sunset) {
		StringBuffer buffer = new StringBuffer();
		if (valid) {
			buffer.append("<table class=part-table cellpadding=0 cellspacing=1>");
			// get day of week; if night, get day + night
			buffer.append("<tr height=38>");
			buffer.append("<td align=center valign=top>");
			buffer.append(dayNdate);
			if ("n".equals(partType)) {
				buffer.append(" night");
			}
			buffer.append("</td>");
			buffer.append("</tr>");
			// get icon image
			buffer.append("<tr height=65>");
			buffer.append("<td class=part-icon-td>");
			buffer.append("<img src='");
			buffer.append(baseUrl);
			buffer.append("/images/64x64/");
			buffer.append(escapeHtml(icon));
			buffer.append(".png'>");
			buffer.append("</td>");
			buffer.append("</tr>");
			// display low if night else high
			buffer.append("<tr height=65 bgcolor=#ffffec>");
			buffer.append("<td align=center style=\"font-size:13px\">");
			buffer.append(escapeHtml(description));
			buffer.append("<br>");
			if ("n".equals(partType)) {
				buffer.append("Low ");
				buffer.append(low);
			} else {
				buffer.append("High ");
				buffer.append(high);
			}
			buffer.append("</td>");
			buffer.append("</tr>");
			// display sunset if night else sunrise
			buffer
					.append("<tr height=20 bgcolor=#f2f2f2><td align=center style=\"font-size:11px\">");
			if ("n".equals(partType)) {
				buffer.append("Sunset ");
				buffer.append(sunset);
			} else {
				buffer.append("Sunrise ");
				buffer.append(sunrise);
			}
			buffer.append("</td></tr>");
			buffer.append("</table>\n");
		}
		return buffer.toString();
	}

	/**
	 * @param baseUrl
	 *            - Not used, the icon path is fixed
	 * @param dayNdate
	 * @return - The generated HTML string
	 */
	public String getSimpleHTMLString(String baseUrl, String dayNdate) {
		StringBuffer buffer = new StringBuffer();
		if (valid) {
			buffer
					.append("<table style='font-size:11px;height:100%;width=100%;' cellpadding=0 cellspacing=0><tr><td ");
			buffer
					.append("style='background-position:center bottom;background-repeat:no-repeat;background-color:#DDDDFF;' valign=top align=center>");
			buffer.append("<font size=3>");
			buffer.append(dayNdate);
			buffer.append("</font>");
			buffer.append("</td></tr>");
			buffer
					.append("<tr bgcolor=#DDDDFF><td align=center ><image src='/mGear/images/32x32/");
			buffer.append(escapeHtml(icon));
			buffer.append(".png'></td></tr></table>");
		}
		return buffer.toString();
	}

	private static String escapeHtml(String value) {
		if (null == value) {
			return null;
		}
		StringBuffer out = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}
};
