/*
 * Stand-in for the DTV BMS (billing) SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.isimanager.bms.soap;

public class OperateResult implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String description;
    private String message;
    private int result;
    private int returnCode;

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public int getResult() { return result; }
    public void setResult(int result) { this.result = result; }

    public int getReturnCode() { return returnCode; }
    public void setReturnCode(int returnCode) { this.returnCode = returnCode; }
}
