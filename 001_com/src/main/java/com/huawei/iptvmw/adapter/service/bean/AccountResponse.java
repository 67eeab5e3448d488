/*
 * Reply holding an int result, the transaction id it answers and a description, each behind plain
 * accessors.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean AccountResponse.
 */
public class AccountResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so an unset result reads 0 and cannot be told apart from an explicit 0.
     */
    private int result;
    private String transid;
    private String description;

    public AccountResponse() {
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * An unset reply prints AccountResponse[result=0, transid=null, description=null].
     */
    public String toString() {
        return "AccountResponse[" + "result=" + result + ", " + "transid=" + transid + ", " + "description=" + description + "]";
    }
}
