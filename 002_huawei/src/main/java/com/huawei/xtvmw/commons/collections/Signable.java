package com.huawei.xtvmw.commons.collections;

/**
 * An element that carries the name it was registered under (such as its bean name).
 */
public interface Signable
{
    void setSignedName(String signedName);

    String getSignedName();
}
