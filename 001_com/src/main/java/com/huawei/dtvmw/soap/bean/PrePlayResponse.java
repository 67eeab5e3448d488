/*
 * Serializable result bean of fourteen properties, an int returnCode plus thirteen String fields,
 * each behind a getter and setter that checks nothing. Addresses, ports and numeric-looking values
 * such as frequency, symbolRate and heartBeatPeriod stay as text, so a reader has to parse them
 * itself.
 */
package com.huawei.dtvmw.soap.bean;

/**
 * Axis wire bean PrePlayResponse.
 */
public class PrePlayResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so a response whose code was never set reads 0, the same as an explicit 0.
     */
    private int returnCode;
    private String srmsIP;
    /**
     * Kept as a String; Integer.parseInt on it throws NumberFormatException for null, empty or
     * non-numeric text.
     */
    private String srmsPort;
    private String geIP;
    private String gePort;
    private String frequency;
    private String serviceID;
    private String symbolRate;
    private String modulationFormat;
    private String sessID;
    private String message;
    private String chunnel;
    /**
     * Stored as text with no unit attached here, so converting it to a number is left to whoever
     * reads it.
     */
    private String heartBeatPeriod;
    private String emm;

    /**
     * Starts with returnCode 0 and every String null.
     */
    public PrePlayResponse() {
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getSrmsIP() {
        return srmsIP;
    }

    public void setSrmsIP(String srmsIP) {
        this.srmsIP = srmsIP;
    }

    public String getSrmsPort() {
        return srmsPort;
    }

    public void setSrmsPort(String srmsPort) {
        this.srmsPort = srmsPort;
    }

    public String getGeIP() {
        return geIP;
    }

    public void setGeIP(String geIP) {
        this.geIP = geIP;
    }

    public String getGePort() {
        return gePort;
    }

    public void setGePort(String gePort) {
        this.gePort = gePort;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getSymbolRate() {
        return symbolRate;
    }

    public void setSymbolRate(String symbolRate) {
        this.symbolRate = symbolRate;
    }

    public String getModulationFormat() {
        return modulationFormat;
    }

    public void setModulationFormat(String modulationFormat) {
        this.modulationFormat = modulationFormat;
    }

    public String getSessID() {
        return sessID;
    }

    public void setSessID(String sessID) {
        this.sessID = sessID;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getChunnel() {
        return chunnel;
    }

    public void setChunnel(String chunnel) {
        this.chunnel = chunnel;
    }

    public String getHeartBeatPeriod() {
        return heartBeatPeriod;
    }

    public void setHeartBeatPeriod(String heartBeatPeriod) {
        this.heartBeatPeriod = heartBeatPeriod;
    }

    public String getEmm() {
        return emm;
    }

    public void setEmm(String emm) {
        this.emm = emm;
    }

    /**
     * Concatenates every field in declaration order, with null Strings printed as null; an
     * untouched response prints returnCode=0, srmsIP=null, and so on.
     */
    public String toString() {
        return "PrePlayResponse[" + "returnCode=" + returnCode + ", " + "srmsIP=" + srmsIP + ", " + "srmsPort=" + srmsPort + ", " + "geIP=" + geIP + ", " + "gePort=" + gePort + ", " + "frequency=" + frequency + ", " + "serviceID=" + serviceID + ", " + "symbolRate=" + symbolRate + ", " + "modulationFormat=" + modulationFormat + ", " + "sessID=" + sessID + ", " + "message=" + message + ", " + "chunnel=" + chunnel + ", " + "heartBeatPeriod=" + heartBeatPeriod + ", " + "emm=" + emm + "]";
    }
}
