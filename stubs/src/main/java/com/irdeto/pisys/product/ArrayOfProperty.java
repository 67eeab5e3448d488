/*
 * Stand-in for the Irdeto PISYS CA system's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.irdeto.pisys.product;

public class ArrayOfProperty implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private com.irdeto.pisys.product.Property[] productProperty;

    public com.irdeto.pisys.product.Property[] getProductProperty() { return productProperty; }
    public void setProductProperty(com.irdeto.pisys.product.Property[] productProperty) { this.productProperty = productProperty; }
}
