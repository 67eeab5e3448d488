/*
 * Pairs a success flag with a token string; the flag is not derived from the token, so a caller
 * has to set both.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean QueryTokenResult.
 */
public class QueryTokenResult implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Starts false, so a result whose flag was never set reads as a failure.
     */
    private boolean success;
    private String token;

    public QueryTokenResult() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String toString() {
        // Prints both fields; an unset token shows as "null".
        return "QueryTokenResult[" + "success=" + success + ", " + "token=" + token + "]";
    }
}
