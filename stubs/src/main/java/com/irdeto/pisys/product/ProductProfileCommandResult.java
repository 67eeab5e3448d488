/*
 * Stand-in for the Irdeto PISYS CA system's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.irdeto.pisys.product;

public class ProductProfileCommandResult implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private int code;
    private String message;
    private com.irdeto.pisys.product.ArrayOfProperty productProperties;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public com.irdeto.pisys.product.ArrayOfProperty getProductProperties() { return productProperties; }
    public void setProductProperties(com.irdeto.pisys.product.ArrayOfProperty productProperties) { this.productProperties = productProperties; }
}
