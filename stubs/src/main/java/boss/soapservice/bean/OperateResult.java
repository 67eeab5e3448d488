/*
 * Stand-in for the BOSS billing server's SOAP client (boss.soapservice).
 * Only the members the code calls; written from its callers.
 */
package boss.soapservice.bean;

public class OperateResult implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String message;
    private int returnCode;

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public int getReturnCode() { return returnCode; }
    public void setReturnCode(int returnCode) { this.returnCode = returnCode; }
}
