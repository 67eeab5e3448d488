/*
 * Carries the inputs of an ITV certificate call on top of the fields inherited from
 * AbstractItvParameter: a validation code, language, timestamp, ACS address and port, and a user
 * token. Each is a plain string with a getter and setter that apply no checks.
 */
package com.huawei.iptvmw.epg.oauth2;

import com.huawei.iptvmw.epg.util.EPGConstants;

/**
 * 鉴权参数 
 */
public class ParametersCertificate extends AbstractItvParameter {
    /**
     * Validation code as a string; nothing here checks its format or length.
     */
    private String validCode;
    
    private String lang;
    
    private String timeStampe;
    
    /**
     * The ACS address and port are kept as strings and exposed through getACSIP/getACSPort and
     * setACSIP/setACSPort, whose names differ in case from the fields.
     */
    private String acsIP;
    
    private String acsPort;
    
    /**
     * User token, stored exactly as given; null is accepted.
     */
    private String userToken;

    /**
     * 
     * @return String
     */
    public String getValidCode() {
        return validCode;
    }

    /**
     * 
     * @param validCode String
     */
    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }
    
    /**
     * 
     * @return userToken
     */
    public String getUserToken() {
        return userToken;
    }
    
    /**
     * 
     * @param userToken userToken
     */
    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * 
     * @return String
     */
    public String getACSIP() {
        return acsIP;
    }

    /**
     * 
     * @param acsip String
     */
    public void setACSIP(String acsip) {
        this.acsIP = acsip;
    }

    /**
     * 
     * @return String
     */
    public String getACSPort() {
        return acsPort;
    }

    /**
     * 
     * @param port String
     */
    public void setACSPort(String port) {
        this.acsPort = port;
    }

    /**
     * 
     * @return String
     */
    public String getLang() {
        return lang;
    }

    /**
     * 
     * @param lang String
     */
    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * 
     * @return String
     */
    public String getTimeStampe() {
        return timeStampe;
    }

    /**
     * 
     * @param timeStampe String
     */
    public void setTimeStampe(String timeStampe) {
        this.timeStampe = timeStampe;
    }
    
    /**
     * toString
     * @return String
     */
    public String toString()
    {
        // Starts with the class label and the inherited super.toString() text, then appends each
        // field of this class as "name = value" plus the line separator. A null field prints as
        // "null", because StringBuffer.append(String) writes that for null.
        final StringBuffer sb = new StringBuffer("ParametersCertificate:");
        sb.append(super.toString());
        sb.append("validCode = ").append(validCode).append(EPGConstants.LINE_SEPARATOR);
        sb.append("lang = ").append(lang).append(EPGConstants.LINE_SEPARATOR);
        sb.append("timeStampe = ").append(timeStampe).append(EPGConstants.LINE_SEPARATOR);
        sb.append("acsIP = ").append(acsIP).append(EPGConstants.LINE_SEPARATOR);
        sb.append("acsPort = ").append(acsPort).append(EPGConstants.LINE_SEPARATOR);
        sb.append("userToken = ").append(userToken).append(EPGConstants.LINE_SEPARATOR);
        return sb.toString();
    }
}
