package com.huawei.xtvmw.commons.domain;

import java.io.Serializable;

/**
 * An object kept in the repository. Its entity id is the key under which the repository stores
 * it, one namespace per entity class.
 */
public interface Entity extends Serializable
{
    /**
     * @return the key of this entity within its class
     */
    String getEntityId();
}
