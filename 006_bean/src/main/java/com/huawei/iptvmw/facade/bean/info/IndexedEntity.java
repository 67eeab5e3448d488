/*
 * Marks an Entity that also exposes a set of ID strings for indexing.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;

import java.util.Set;

public interface IndexedEntity extends Entity
{
    
    Set<String> getIndexedIDs();
}
