package com.huawei.iptvmw.epg.mashup.hostedobjects.weather;

import org.w3c.dom.Node;

/**
 * @desc Holds pressure data (both value and trend in human readable format)
 * 
 */
public class PressureData extends Data {
	private static final long serialVersionUID = -2236986658381582552L;
	// Pressure reading
	private String reading;
	// Pressure trend in human readable format
	private String description;

	/**
	 * Constructor that parses the node passed
	 * 
	 * @param xmlNode
	 */
	public PressureData(Node xmlNode) {
		super.initBean(xmlNode);
	}

	protected void init(Node child) {
		String nodeName = child.getNodeName();
		if ("r".equals(nodeName)) {
			reading = getChildNodeValue(child);
		} else if ("d".equals(nodeName)) {
			description = getChildNodeValue(child);
		}
	}

	/**
	 * @return the reading
	 */
	public String getReading() {
		return reading;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param pressureUnits
	 *            - The pressure units, i.e., mb or in
	 * @return - The reading with units and a trend arrow
	 */
	public String getHTMLString(String pressureUnits) {
		StringBuffer buffer = new StringBuffer();
		if (valid) {
			buffer.append(" ");
			buffer.append(escapeHtml(reading));
			buffer.append(" ");
			buffer.append(pressureUnits);
			buffer.append(" ");
			if ("falling".equalsIgnoreCase(description)) {
				buffer.append(" &darr;");
			} else if ("rising".equalsIgnoreCase(description)) {
				buffer.append(" &uarr;");
			}
		}
		return buffer.toString();
	}

	/**
	 * @return - The reading in inches
	 */
	public String getHTMLString() {
		return getHTMLString("in.");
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
