/*
 * Carries no fields, so every instance serializes to the same content.
 */
package com.huawei.dtvmw.soap.bean;

/**
 * Axis wire bean QueryUnboundStbRequest.
 */
public class QueryUnboundStbRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public QueryUnboundStbRequest() {
    }

}
