package com.huawei.iptvmw.epg.mashup.hostedobjects.weather;

import org.w3c.dom.Node;

/**
 * @desc Holds units information
 * 
 */
public class UnitsData extends Data {
	private static final long serialVersionUID = 4409375480298533686L;
	// Locale, i.e., en_US
	private String locale;
	// Temperature units, i.e., F / C
	private String temparatureUnits;
	// Distance units, i.e., km / miles
	private String distanceUnits;
	// Speed units, i.e., km/h / mph
	private String speedUnits;
	// Pressure units, i.e., mb / in
	private String pressureUnits;
	// Radiation units
	private String radiationUnits;

	/**
	 * Constructor that parses the node passed
	 * 
	 * @param xmlNode
	 */
	public UnitsData(Node xmlNode) {
		super.initBean(xmlNode);
	}

	protected void init(Node child) {
		String nodeName = child.getNodeName();
		if ("locale".equals(nodeName)) {
			locale = getChildNodeValue(child);
		} else if ("ut".equals(nodeName)) {
			temparatureUnits = getChildNodeValue(child);
		} else if ("ud".equals(nodeName)) {
			distanceUnits = getChildNodeValue(child);
		} else if ("us".equals(nodeName)) {
			speedUnits = getChildNodeValue(child);
		} else if ("up".equals(nodeName)) {
			pressureUnits = getChildNodeValue(child);
		} else if ("ur".equals(nodeName)) {
			radiationUnits = getChildNodeValue(child);
		}
	}

	/**
	 * @return the locale
	 */
	public String getLocale() {
		return locale;
	}

	/**
	 * @return the temparatureUnits
	 */
	public String getTemparatureUnits() {
		return temparatureUnits;
	}

	/**
	 * @return the distanceUnits
	 */
	public String getDistanceUnits() {
		return distanceUnits;
	}

	/**
	 * @return the speedUnits
	 */
	public String getSpeedUnits() {
		return speedUnits;
	}

	/**
	 * @return the pressureUnits
	 */
	public String getPressureUnits() {
		return pressureUnits;
	}

	/**
	 * @return the radiationUnits
	 */
	public String getRadiationUnits() {
		return radiationUnits;
	}
};
