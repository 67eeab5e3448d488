package com.huawei.iptvmw.epg.mashup.hostedobjects.weather;

import org.w3c.dom.Node;

/**
 * @desc Holds UV data (current index and description in human readable format)
 * 
 */
public final class UVData extends Data {

	private static final long serialVersionUID = 7230328373175068071L;
	// Current index
	private String index;
	// Description of the data
	private String description;

	/**
	 * Constructor that parses the node passed
	 * 
	 * @param xmlNode
	 */
	public UVData(Node xmlNode) {
		super.initBean(xmlNode);
	}

	protected void init(Node child) {
		String nodeName = child.getNodeName();
		if ("i".equals(nodeName)) {
			index = getChildNodeValue(child);
		} else if ("t".equals(nodeName)) {
			description = getChildNodeValue(child);
		}
	}

	/**
	 * @return the index
	 */
	public String getIndex() {
		return index;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		if (valid) {
			buffer.append(" ");
			buffer.append(index);
			buffer.append(" ");
			buffer.append(description);
		}
		return buffer.toString();
	}
};
