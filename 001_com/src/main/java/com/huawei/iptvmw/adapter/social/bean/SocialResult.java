/*
 * Carries a social-platform reply as two mutable strings, a result code and its description, with
 * no checks on either; callers read the code to tell success from failure.
 */
package com.huawei.iptvmw.adapter.social.bean;

import java.io.Serializable;

/**
 * The social platform's answer: result code ("0" is success) and its description.
 */
public class SocialResult implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String resultCode;

    private String description;

    public String getResultCode()
    {
        return resultCode;
    }

    public void setResultCode(String resultCode)
    {
        this.resultCode = resultCode;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String toString()
    {
        // Fields that were never set appear as null in the text.
        return "SocialResult[resultCode=" + resultCode + ", description=" + description + "]";
    }
}
