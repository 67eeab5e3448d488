/*
 * Holds the four parameters of a password-verification request and writes them as one row of four
 * columns in an ESB XML table. The constructor fills in the values and the table shape (1 row, 4
 * columns, set 101), then registers the object with add. Later, visit is called with an index and
 * reads the object at that position from getSameESBList(). It emits a row element whose col
 * children carry each value with its fixed param_id. Only row 0 also gets the param_name labels.
 * equals and hashCode compare every parameter field together with the inherited rows, cols and
 * setId.
 */
package com.huawei.iptvmw.epg.esb;

import com.huawei.iptvmw.epg.util.xml.XMLDom4jUtils;

import org.dom4j.Element;

public class VerifyPwd4ESBRequest  extends ESBObject{
	/**
	 * The user id goes to param3 and the password to param4, not in argument order. For example,
	 * ("u1", "p", "2") gives column 1 = "11" (the default), column 2 = "2", column 3 = "u1" and
	 * column 4 = "p".
	 */
	public VerifyPwd4ESBRequest(String userid,String pwd, String param2Value){
		this.param4Value = pwd;
		this.param3Value = userid;
		this.param2Value = param2Value;
		// Field initializers have already run before this body, so the ids, names and the
		// param1Value default of "11" are in place. These three inherited fields describe the
		// table shape and set id.
		this.rows = "1";
		this.cols = "4";
		this.setId = "101";
		// Called last, after every value is set, so the object being registered already carries
		// the caller's values.
		add(this);
	}
	
	/**
	 * Fixed param_id values written into the col attributes, one per column in order 1 to 4.
	 */
	private String param1Id  = "1643001";
	private String param2Id  = "1643002";
	private String param3Id  = "1643003";
	private String param4Id  = "1643004";
	private String param1Name  = "验证类型";
	private String param2Name  = "标志类型";
	private String param3Name  = "标志值";
	private String param4Name  = "密码";		
	
	
	
	public String getParam1Id() {
		return param1Id;
	}
	public String getParam2Id() {
		return param2Id;
	}
	public String getParam3Id() {
		return param3Id;
	}
	public String getParam4Id() {
		return param4Id;
	}
	public String getParam1Name() {
		return param1Name;
	}
	public String getParam2Name() {
		return param2Name;
	}
	public String getParam3Name() {
		return param3Name;
	}
	public String getParam4Name() {
		return param4Name;
	}
	
	
	/**
	 * Defaults that the constructor overwrites, except param1Value, which stays "11" unless
	 * setParam1Value is called.
	 */
	private String param1Value = "11";
	private String param2Value = "2";
	private String param3Value = "userid";
	private String param4Value = "password";
	
	
	
	public String getParam1Value() {
		return param1Value;
	}
	public void setParam1Value(String param1Value) {
		this.param1Value = param1Value;
	}
	public String getParam2Value() {
		return param2Value;
	}
	public void setParam2Value(String param2Value) {
		this.param2Value = param2Value;
	}
	public String getParam3Value() {
		return param3Value;
	}
	public void setParam3Value(String param3Value) {
		this.param3Value = param3Value;
	}
	public String getParam4Value() {
		return param4Value;
	}
	public void setParam4Value(String param4Value) {
		this.param4Value = param4Value;
	}
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("param1id:").append(param1Id).append(" param1name:").append(param1Name).append(" param1value:").append(param1Value).append("||");			
		buffer.append("param2id:").append(param2Id).append(" param2name:").append(param2Name).append(" param2value:").append(param2Value).append("||");			
		buffer.append("param3id:").append(param3Id).append(" param3name:").append(param3Name).append(" param3value:").append(param3Value).append("||");			
		buffer.append("param4id:").append(param4Id).append(" param4name:").append(param4Name).append(" param4value:").append(param4Name);
		return buffer.toString();
	}
	/**
	 * Mixes in the inherited cols, rows and setId as well as all twelve parameter fields. It uses
	 * the same fields as equals, so equal objects hash alike. A null field contributes 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cols == null) ? 0 : cols.hashCode());
		result = prime * result
				+ ((param1Id == null) ? 0 : param1Id.hashCode());
		result = prime * result
				+ ((param1Name == null) ? 0 : param1Name.hashCode());
		result = prime * result
				+ ((param1Value == null) ? 0 : param1Value.hashCode());
		result = prime * result
				+ ((param2Id == null) ? 0 : param2Id.hashCode());
		result = prime * result
				+ ((param2Name == null) ? 0 : param2Name.hashCode());
		result = prime * result
				+ ((param2Value == null) ? 0 : param2Value.hashCode());
		result = prime * result
				+ ((param3Id == null) ? 0 : param3Id.hashCode());
		result = prime * result
				+ ((param3Name == null) ? 0 : param3Name.hashCode());
		result = prime * result
				+ ((param3Value == null) ? 0 : param3Value.hashCode());
		result = prime * result
				+ ((param4Id == null) ? 0 : param4Id.hashCode());
		result = prime * result
				+ ((param4Name == null) ? 0 : param4Name.hashCode());
		result = prime * result
				+ ((param4Value == null) ? 0 : param4Value.hashCode());
		result = prime * result + ((rows == null) ? 0 : rows.hashCode());
		result = prime * result + ((setId == null) ? 0 : setId.hashCode());
		return result;
	}
	/**
	 * The getClass comparison means an instance of a subclass never equals an instance of this
	 * class. The fields checked are the same fifteen fields hashed above.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VerifyPwd4ESBRequest other = (VerifyPwd4ESBRequest) obj;
		if (cols == null) {
			if (other.cols != null)
				return false;
		} else if (!cols.equals(other.cols))
			return false;
		if (param1Id == null) {
			if (other.param1Id != null)
				return false;
		} else if (!param1Id.equals(other.param1Id))
			return false;
		if (param1Name == null) {
			if (other.param1Name != null)
				return false;
		} else if (!param1Name.equals(other.param1Name))
			return false;
		if (param1Value == null) {
			if (other.param1Value != null)
				return false;
		} else if (!param1Value.equals(other.param1Value))
			return false;
		if (param2Id == null) {
			if (other.param2Id != null)
				return false;
		} else if (!param2Id.equals(other.param2Id))
			return false;
		if (param2Name == null) {
			if (other.param2Name != null)
				return false;
		} else if (!param2Name.equals(other.param2Name))
			return false;
		if (param3Id == null) {
			if (other.param3Id != null)
				return false;
		} else if (!param3Id.equals(other.param3Id))
			return false;
		if (param2Value == null) {
			if (other.param2Value != null)
				return false;
		} else if (!param2Value.equals(other.param2Value))
			return false;
		if (param3Name == null) {
			if (other.param3Name != null)
				return false;
		} else if (!param3Name.equals(other.param3Name))
			return false;
		if (param3Value == null) {
			if (other.param3Value != null)
				return false;
		} else if (!param3Value.equals(other.param3Value))
			return false;
		if (param4Id == null) {
			if (other.param4Id != null)
				return false;
		} else if (!param4Id.equals(other.param4Id))
			return false;
		if (param4Name == null) {
			if (other.param4Name != null)
				return false;
		} else if (!param4Name.equals(other.param4Name))
			return false;
		if (param4Value == null) {
			if (other.param4Value != null)
				return false;
		} else if (!param4Value.equals(other.param4Value))
			return false;
		if (rows == null) {
			if (other.rows != null)
				return false;
		} else if (!rows.equals(other.rows))
			return false;
		if (setId == null) {
			if (other.setId != null)
				return false;
		} else if (!setId.equals(other.setId))
			return false;
		return true;
	}

	/**
	 * <row rownum="1">
	 * <col colnum="1" param_id="1643001" param_name="验证类型">2</col>
	 * <col colnum="2" param_id="1643002" param_name="标志类型">2</col>
	 * <col colnum="3" param_id="1643003" param_name="标志值">2</col>
	 * <col colnum="4" param_id="1643004" param_name="密码">2</col>
	 * </row>
	 */
	@Override
	public void visit(Element addElement, int index) {
		// The row is built from the list entry at index, not necessarily from this object. If that
		// entry is of another ESBObject type, the cast throws.
		VerifyPwd4ESBRequest esbObject = (VerifyPwd4ESBRequest)getSameESBList().get(index);
		
		Element rowElement = addElement.addElement("row");
		// Row numbers are 1-based. Index 0 gives rownum "1", and index 2 gives rownum "3".
		rowElement.addAttribute("rownum", String.valueOf((index+1)));
		
		Element colElement = XMLDom4jUtils.appendChild(rowElement, "col",esbObject.getParam1Value());
		colElement.addAttribute("colnum", "1");
		colElement.addAttribute("param_id", esbObject.getParam1Id());
		// Only the first row carries param_name labels. For index 1, each col gets only colnum and
		// param_id.
		if(index == 0 ){
			colElement.addAttribute("param_name", esbObject.getParam1Name());
		}
	
		
		colElement = XMLDom4jUtils.appendChild(rowElement, "col",esbObject.getParam2Value());
		colElement.addAttribute("colnum", "2");
		colElement.addAttribute("param_id", esbObject.getParam2Id());
		if(index == 0 ){
			colElement.addAttribute("param_name", esbObject.getParam2Name());
		}
	
		
		colElement = XMLDom4jUtils.appendChild(rowElement, "col",esbObject.getParam3Value());
		colElement.addAttribute("colnum", "3");
		colElement.addAttribute("param_id", esbObject.getParam3Id());
		if(index == 0 ){
			colElement.addAttribute("param_name", esbObject.getParam3Name());
		}		
		
		colElement = XMLDom4jUtils.appendChild(rowElement, "col",esbObject.getParam4Value());
		colElement.addAttribute("colnum", "4");
		colElement.addAttribute("param_id", esbObject.getParam4Id());
		if(index == 0 ){
			colElement.addAttribute("param_name", esbObject.getParam4Name());
		}			
		
	}

}
