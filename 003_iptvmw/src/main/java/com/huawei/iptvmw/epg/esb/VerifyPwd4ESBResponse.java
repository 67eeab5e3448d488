/*
 * Receives the fields of an ESB password-verification reply. visit is called with one col element
 * at a time. When that element's param_id matches one of the two known ids, visit copies its
 * content and param_name into the matching slot. Elements with any other param_id leave the object
 * unchanged. equals and hashCode cover both parameter slots and the inherited setId.
 */
package com.huawei.iptvmw.epg.esb;

import com.huawei.iptvmw.epg.util.xml.XMLDom4jUtils;

import org.dom4j.Element;

public class VerifyPwd4ESBResponse extends ESBObject{

	public String getParam1Value() {
		return param1Value;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public void setParam1Id(String param1Id) {
		this.param1Id = param1Id;
	}

	public void setParam2Id(String param2Id) {
		this.param2Id = param2Id;
	}

	public void setParam1Name(String param1Name) {
		this.param1Name = param1Name;
	}

	public void setParam2Name(String param2Name) {
		this.param2Name = param2Name;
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


	@Override
	public String getSetId() {
		return setId;
	}



	public String getParam1Id() {
		return param1Id;
	}

	public String getParam2Id() {
		return param2Id;
	}

	public String getParam1Name() {
		return param1Name;
	}

	public String getParam2Name() {
		return param2Name;
	}

	/**
	 * Expected param_id values in the reply. visit matches incoming elements against these, so
	 * changing them changes which columns are picked up.
	 */
	private String param1Id  = "2643001";
	private String param2Id  = "2643002";
	private String param1Name  = "客户密码权限等级";
	private String param2Name  = "客户密码状";	
	
	/**
	 * Values stay null until visit sees an element with the matching param_id.
	 */
	private String param1Value = null;
	private String param2Value = null;
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("param1id:").append(param1Id).append(" param1name:").append(param1Name).append(" param1value:").append(param1Value).append("||");			
		buffer.append("param2id:").append(param2Id).append(" param2name:").append(param2Name).append(" param2value:").append(param2Value);
		// Appends the string form of the shared ESB list after this object's own two slots.
		buffer.append(getSameESBList().toString());
		return buffer.toString();
	}

	/**
	 * Given <col param_id="2643002" param_name="x">0</col>, this sets param2Name to "x" and
	 * param2Value to "0". A second element with the same id overwrites the earlier values.
	 */
	public void visit(Element addElement, int index) throws Exception {
		String value =  XMLDom4jUtils.getContent(addElement, false);
		String param_id = XMLDom4jUtils.getAttribute(addElement, "param_id",  false);
		String param_name = XMLDom4jUtils.getAttribute(addElement, "param_name",  false);
		
		
		// The two checks are independent, so an element updates at most one slot, because the ids
		// differ.
		if(param1Id.equals(param_id)){
			 setParam1Name(param_name);
			 setParam1Value(value);
		}
		if(param2Id.equals(param_id)){
			 setParam2Name(param_name);
			 setParam2Value(value);
		}
		
	}

	/**
	 * Unlike the request class, rows and cols are left out. Only the six parameter fields and
	 * setId are hashed, matching the fields compared in equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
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
		result = prime * result + ((setId == null) ? 0 : setId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VerifyPwd4ESBResponse other = (VerifyPwd4ESBResponse) obj;
		if (param1Name == null) {
			if (other.param1Name != null)
				return false;
		} else if (!param1Name.equals(other.param1Name))
			return false;

		if (param1Id == null) {
			if (other.param1Id != null)
				return false;
		} else if (!param1Id.equals(other.param1Id))
			return false;
		
		if (param2Id == null) {
			if (other.param2Id != null)
				return false;
		} else if (!param2Id.equals(other.param2Id))
			return false;
		
		if (param1Value == null) {
			if (other.param1Value != null)
				return false;
		} else if (!param1Value.equals(other.param1Value))
			return false;
		if (param2Value == null) {
			if (other.param2Value != null)
				return false;
		} else if (!param2Value.equals(other.param2Value))
			return false;
		if (param2Name == null) {
			if (other.param2Name != null)
				return false;
		} else if (!param2Name.equals(other.param2Name))
			return false;
		if (setId == null) {
			if (other.setId != null)
				return false;
		} else if (!setId.equals(other.setId))
			return false;
		return true;
	}

}
