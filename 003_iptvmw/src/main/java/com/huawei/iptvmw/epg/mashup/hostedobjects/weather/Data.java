package com.huawei.iptvmw.epg.mashup.hostedobjects.weather;

import java.io.Serializable;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * @desc The root object which all others extend
 */

public abstract class Data implements Serializable {
	private static final long serialVersionUID = -52897211401527530L;
	public boolean valid;

	/**
	 * This method enables clients to determine if the node was parsed
	 * 
	 * @return true if a node was parsed
	 */
	public boolean valid() {
		return valid;
	}

	/**
	 * As the objects are parsed using inherited methods, this method should be
	 * implemented in each class to return only the values that it is concerned
	 * about
	 * 
	 * @param child
	 */
	protected abstract void init(Node child);

	/**
	 * This method returns the value of the first child node
	 * 
	 * @param xmlNode
	 *            - The Node object whose first child needs to be evaluated
	 * @return - The value of the child node if exists, null otherwise
	 */
	protected String getChildNodeValue(Node xmlNode) {
		String value = null;
		if (null != xmlNode) {
			NodeList childs = xmlNode.getChildNodes();
			if (null != childs) {
				int nchilds = childs.getLength();
				if (nchilds > 0) {
					Node child = childs.item(0);
					if (null != child) {
						value = child.getNodeValue();
					}
				}
			}
		}
		return value;
	}

	/**
	 * By calling this method from extending classes, the xmlNode will be
	 * scanned and will trigger the "init" method for processing the
	 * children
	 * 
	 * @param xmlNode
	 *            - The Node object that will be parsed
	 */
	protected void initBean(Node xmlNode) {
		if (null != xmlNode) {
			valid = true;
			NodeList childs = xmlNode.getChildNodes();
			if (null != childs) {
				int nchilds = childs.getLength();
				for (int i = 0; i < nchilds; i++) {
					init(childs.item(i));
				}
			}
		}
	}
}
