/*
 * Stand-in for the Irdeto PISYS CA system's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.irdeto.pisys.product;

public class CreateProductCommandResultData implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private int code;
    private String message;
    private org.apache.axis.types.UnsignedShort productId;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public org.apache.axis.types.UnsignedShort getProductId() { return productId; }
    public void setProductId(org.apache.axis.types.UnsignedShort productId) { this.productId = productId; }
}
