package com.huawei.iptvmw.epg.mashup.hostedobjects.weather;

import org.w3c.dom.Node;

/**
 * @desc Holds location data
 * 
 */
public class LocationData extends Data {
	private static final long serialVersionUID = -2015022414676953533L;
	// Display name of the location for which the weather data is retrieved
	private String displayName;
	// Latitude of the location for which the weather data is retrieved
	private String latitude;
	// Longitude of the location for which the weather data is retrieved
	private String longitude;
	// Zone of the the location for which the weather data is retrieved
	private String zone;
	// Sunrise time
	private String sunrise;
	// Sunset time
	private String sunset;

	/**
	 * Constructor that parses the node passed
	 * 
	 * @param xmlNode
	 */
	public LocationData(Node xmlNode) {
		super.initBean(xmlNode);
	}

	protected void init(Node child) {
		String nodeName = child.getNodeName();
		if ("dnam".equals(nodeName)) {
			displayName = getChildNodeValue(child);
		} else if ("lat".equals(nodeName)) {
			latitude = getChildNodeValue(child);
		} else if ("lon".equals(nodeName)) {
			longitude = getChildNodeValue(child);
		} else if ("sunr".equals(nodeName)) {
			sunrise = getChildNodeValue(child);
		} else if ("suns".equals(nodeName)) {
			sunset = getChildNodeValue(child);
		} else if ("zone".equals(nodeName)) {
			zone = getChildNodeValue(child);
		}
	}

	/**
	 * @return the displayName
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * @return the latitude
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * @return the longitude
	 */
	public String getLongitude() {
		return longitude;
	}

	/**
	 * @return the zone
	 */
	public String getZone() {
		return zone;
	}

	/**
	 * @return the sunrise
	 */
	public String getSunrise() {
		return sunrise;
	}

	/**
	 * @return the sunset
	 */
	public String getSunset() {
		return sunset;
	}
};
