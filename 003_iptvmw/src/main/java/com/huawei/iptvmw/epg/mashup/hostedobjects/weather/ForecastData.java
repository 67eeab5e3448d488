package com.huawei.iptvmw.epg.mashup.hostedobjects.weather;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * @desc Holds forecast data (low, high, sunrise, sunset, day and night data)
 * 
 */
public class ForecastData extends Data {
	private static final long serialVersionUID = 9119161993792415262L;
	private String day;
	private String date;
	// high temparature
	private String high;
	// low temparature
	private String low;
	private String sunrise;
	private String sunset;
	// Day data
	private ForecastDataPart dayForecast;
	// Night data
	private ForecastDataPart nightForecast;

	/**
	 * Constructor that parses the node passed
	 * 
	 * @param xmlNode
	 */
	public ForecastData(Node xmlNode) {
		valid = true;
		// dayName
		NamedNodeMap attributes = xmlNode.getAttributes();
		if (null != attributes) {
			Node attribute = attributes.getNamedItem("t");
			if (null != attribute) {
				day = attribute.getNodeValue();
			}
			// date
			attribute = attributes.getNamedItem("dt");
			if (null != attribute) {
				date = attribute.getNodeValue();
			}
		}
		// other elements
		NodeList childs = xmlNode.getChildNodes();
		if (null != childs) {
			int nchilds = childs.getLength();
			Node child = null;
			String nodeName = null;
			ForecastDataPart part = null;
			for (int i = 0; i < nchilds; i++) {
				child = childs.item(i);
				nodeName = child.getNodeName();
				if ("hi".equals(nodeName)) {
					high = getChildNodeValue(child);
				} else if ("low".equals(nodeName)) {
					low = getChildNodeValue(child);
				} else if ("sunr".equals(nodeName)) {
					sunrise = getChildNodeValue(child);
				} else if ("suns".equals(nodeName)) {
					sunset = getChildNodeValue(child);
				} else if ("part".equals(nodeName)) {
					part = new ForecastDataPart(child);
					if ("d".equals(part.getPartType())) {
						dayForecast = part;
					} else {
						nightForecast = part;
					}
				}
			}
		}
	}

	protected void init(Node child) {
		// We already did everything in constructor
	}

	/**
	 * Returns the icon of the day forecast
	 * 
	 * @return the icon
	 */
	public String getDayForecastIcon() {
		return null != dayForecast ? dayForecast.getIcon() : null;
	}

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @return the high
	 */
	public String getHigh() {
		return high;
	}

	/**
	 * @return the low
	 */
	public String getLow() {
		return low;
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

	/**
	 * @return the dayForecast
	 */
	public ForecastDataPart getDayForecast() {
		return dayForecast;
	}

	/**
	 * @return the nightForecast
	 */
	public ForecastDataPart getNightForecast() {
		return nightForecast;
	}

	/**
	 * This method formats the data into HTML with spacious UI
	 * 
	 * @param baseUrl
	 *            - The base URL which is used to get the graphics from an
	 *            external source, this is where the icon paths are used
	 * @return - The generated HTML string
	 */
	public String getDayForecastString(String baseUrl) {
		return getDayForecastString(baseUrl, "F");
	}

	/**
	 * This method formats the data into HTML with spacious UI
	 * 
	 * @param baseUrl
	 *            - The base URL which is used to get the graphics from an
	 *            external source, this is where the icon paths are used
	 * @return - The generated HTML string
	 */
	public String getNightForecastString(String baseUrl) {
		return getNightForecastString(baseUrl, "F");
	}

	/**
	 * This method formats the data into HTML with spacious UI
	 * 
	 * @param baseUrl
	 *            - The base URL which is used to get the graphics from an
	 *            external source, this is where the icon paths are used
	 * @param tUnits
	 *            - The temperature units, i.e., Centigrade or Fahrenheit
	 * @return - The generated HTML string
	 */
	public String getDayForecastString(String baseUrl, String tUnits) {
		if (null != dayForecast) {
			String tlow = escapeHtml(low) + "<sup>o</sup> " + tUnits;
			String thigh = escapeHtml(high) + "<sup>o</sup> " + tUnits;
			return dayForecast.getHTMLString(baseUrl, escapeHtml(day) + ", "
					+ escapeHtml(date), tlow, thigh, escapeHtml(sunrise),
					escapeHtml(sunset));
		} else {
			return "";
		}
	}

	/**
	 * This method formats the data into HTML with spacious UI
	 * 
	 * @param baseUrl
	 *            - The base URL which is used to get the graphics from an
	 *            external source, this is where the icon paths are used
	 * @param tUnits
	 *            - The temperature units, i.e., Centigrade or Fahrenheit
	 * @return - The generated HTML string
	 */
	public String getNightForecastString(String baseUrl, String tUnits) {
		if (null != nightForecast) {
			String tlow = escapeHtml(low) + "<sup>o</sup> " + tUnits;
			String thigh = escapeHtml(high) + "<sup>o</sup> " + tUnits;
			return nightForecast.getHTMLString(baseUrl, escapeHtml(day) + ", "
					+ escapeHtml(date), tlow, thigh, escapeHtml(sunrise),
					escapeHtml(sunset));
		} else {
			return "";
		}
	}

	/**
	 * This method returns a minimalist UI representation of the data
	 * 
	 * @param baseUrl
	 *            - The base URL which is used to get the graphics from an
	 *            external source, this is where the icon paths are used
	 * @return - The generated HTML string
	 */
	public String getSimpleDayForecast(String baseUrl) {
		if (null != dayForecast) {
			return dayForecast.getSimpleHTMLString(baseUrl, escapeHtml(day) + "<br>D");
		} else {
			return "";
		}
	}

	/**
	 * This method returns a minimalist UI representation of the data
	 * 
	 * @param baseUrl
	 *            - The base URL which is used to get the graphics from an
	 *            external source, this is where the icon paths are used
	 * @return - The generated HTML string
	 */
	public String getSimpleNightForecast(String baseUrl) {
		if (null != nightForecast) {
			return nightForecast.getSimpleHTMLString(baseUrl, escapeHtml(day) + "<br>N");
		} else {
			return "";
		}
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
