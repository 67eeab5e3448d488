package com.huawei.iptvmw.epg.esb;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * One ESB data set. rows, cols and setId are kept as the strings from the XML attributes. A
 * container instance holds one instance per row in sameESBList.
 */
public abstract class ESBObject {
	
	protected String rows = "";

	protected String cols = "";

	protected String setId = "";

	protected List<ESBObject> sameESBList = new ArrayList<ESBObject>();

	/**
	 * @return the rows
	 */
	public String getRows() {
		return rows;
	}

	/**
	 * @param rows
	 *            the rows to set
	 */
	public void setRows(String rows) {
		this.rows = rows;
	}

	/**
	 * @param cols
	 *            the cols to set
	 */
	public void setCols(String cols) {
		this.cols = cols;
	}

	/**
	 * @param setId
	 *            the setId to set
	 */
	public void setSetId(String setId) {
		this.setId = setId;
	}

	/**
	 * @return the cols
	 */
	public String getCols() {
		return cols;
	}

	/**
	 * @return the setId
	 */
	public String getSetId() {
		return setId;
	}

	/**
	 * By default each column element is ignored. Subclasses override this to read their fields for
	 * row index.
	 */
	public void visit(Element addElement, int index) throws Exception {

	}

	/**
	 * 获取ESB接口对象实例
	 * @param key
	 * @return
	 */
	public static ESBObject getESBObjectBySetId(int key) {
		// Only set id 201 is known. Any other id gives null, and parseESBResponse then stops
		// parsing.
		switch (key) {
		case 201:
			return new VerifyPwd4ESBResponse();
		default:
			return null;

		}
	}

	public void add(ESBObject newObject) {
		sameESBList.add(newObject);
	}

	/**
	 * @return the sameESBList
	 */
	public List<ESBObject> getSameESBList() {
		return sameESBList;
	}

}
