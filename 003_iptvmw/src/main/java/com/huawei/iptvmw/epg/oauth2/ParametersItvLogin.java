/*
 * Adds a flow code to the common parameters of AbstractItvParameter and extends toString so the
 * flow code follows the inherited text as "flowCode = value" plus a line separator.
 */
package com.huawei.iptvmw.epg.oauth2;

import com.huawei.iptvmw.epg.util.EPGConstants;

/**
 * 发起登录参数
 */
public class ParametersItvLogin extends AbstractItvParameter {
    private String flowCode;
    
    /**
     * 
     * @return String
     */
    public String getFlowCode() {
        return flowCode;
    }

    /**
     * 
     * @param flowCode String
     */
    public void setFlowCode(String flowCode) {
        this.flowCode = flowCode;
    }
    /**
     * toString
     * @return String
     */
    public String toString()
    {
        final StringBuffer sb = new StringBuffer("ParametersItvLogin:");
        sb.append(super.toString());
        sb.append("flowCode = ").append(flowCode).append(EPGConstants.LINE_SEPARATOR);
        return sb.toString();
    }
}
