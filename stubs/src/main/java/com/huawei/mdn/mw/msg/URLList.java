/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.mw.msg;

public class URLList implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String fileID;
    private int operationResult;
    private String uRL;

    public String getFileID() { return fileID; }
    public void setFileID(String fileID) { this.fileID = fileID; }

    public int getOperationResult() { return operationResult; }
    public void setOperationResult(int operationResult) { this.operationResult = operationResult; }

    public String getURL() { return uRL; }
    public void setURL(String uRL) { this.uRL = uRL; }
}
