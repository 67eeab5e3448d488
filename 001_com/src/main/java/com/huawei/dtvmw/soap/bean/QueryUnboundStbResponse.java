/*
 * Field-free serializable bean; its toString and equals come straight from Object.
 */
package com.huawei.dtvmw.soap.bean;

/**
 * Axis wire bean QueryUnboundStbResponse.
 */
public class QueryUnboundStbResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public QueryUnboundStbResponse() {
    }

}
