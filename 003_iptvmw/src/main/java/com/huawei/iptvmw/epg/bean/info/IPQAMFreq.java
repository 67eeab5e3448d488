/*
 * Holds one tuning entry (frequency, service ID, qamMode and symbol rate) through plain setters
 * and getters, and renders it as key=value pairs for logging.
 */
package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.util.EPGConstants;

public class IPQAMFreq {
	/**
	 * The int fields read 0 and qamMode reads null until their setters are called.
	 */
	private int frequence;
	private int serviceID;
	private String qamMode;
	private int symbolRate;
	
	public void setFrequence(int freq){
		this.frequence=freq;
	}
	public int getFrequence(){
		return frequence;
	}
	public void setServiceID(int SID){
		this.serviceID=SID;
	}
	public int getServiceID(){
		return serviceID;
	}
	public void setQamMode(String qamMode){
		this.qamMode = qamMode;
	}
	public String getQamMode(){
		return qamMode;
	}
	public void setSymbolRate(int symRate){
		this.symbolRate=symRate;
	}
	public int getSymbolRate(){
		return symbolRate;
	}
	
	@Override
	public String toString() {
        // Every pair, the last included, is followed by EPGConstants.FILE_SEPARATOR, and a null
        // qamMode prints as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("Frequence=");
        sb.append(frequence);
        sb.append(EPGConstants.FILE_SEPARATOR);
        sb.append("ServiceID=");
        sb.append(serviceID);
        sb.append(EPGConstants.FILE_SEPARATOR);
        sb.append("qamMode=");
        sb.append(qamMode);
        sb.append(EPGConstants.FILE_SEPARATOR);
        sb.append("symbolRate=");
        sb.append(symbolRate);
        sb.append(EPGConstants.FILE_SEPARATOR);
        String temp = sb.toString();
        // The text was copied into temp first, so clearing the builder leaves the returned string
        // intact.
        sb.setLength(0);
        return temp;
    }
}
