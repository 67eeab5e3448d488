/*
 * Holds an ESB reply: the result code, the reason and the parsed set objects in the order
 * appendESBObject received them; parseESBResponse fills it.
 */
package com.huawei.iptvmw.epg.esb;

import java.util.ArrayList;
import java.util.List;

public class ESBResponseWapper 
{
	/**
	 * esb返回执行结果
	 */
	private String resultcode = "100";
	
	/**
	 * Together with resultcode "100", this default stays until a setter replaces it, as
	 * parseESBResponse does with the reply's resultcode and reason.
	 */
	private String reason = "VerifyPassword ERROR";

	/**
	 * @return the resultcode
	 */
	public String getResultcode() {
		return resultcode;
	}

	/**
	 * @param resultcode the resultcode to set
	 */
	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	/**
	 * @return the reason
	 */
	public String getReason() {
		return reason;
	}

	/**
	 * @param reason the reason to set
	 */
	public void setReason(String reason) {
		this.reason = reason;
	}
	List<ESBObject> elist = new ArrayList<ESBObject>();
    
    public void appendESBObject(ESBObject esbojb){
    	elist.add(esbojb);
    }
    
    /**
     * @return
     */
    public int getSetSize(){
        return elist.size();
    }
    
	public List<ESBObject> getESBList(){
        return elist;
    }
    
    @Override
     public String toString()
     {
    	StringBuffer buffer = new StringBuffer();
    	// Produces the code and reason, followed directly by the list's string form.
    	buffer.append("resultcode:").append(this.resultcode).append( " Reason:" ).append(this.reason);
    	buffer.append(getESBList().toString());
        return buffer.toString();
     }
}
