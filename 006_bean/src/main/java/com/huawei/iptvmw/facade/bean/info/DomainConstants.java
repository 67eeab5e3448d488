package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;

/**
 * The one entry of the domain constants kind. It carries no fields (its processor writes none);
 * it is stored under a fixed id so that the kind exists in the repository.
 */
public class DomainConstants implements Entity
{
    private static final long serialVersionUID = 1L;

    private static final String ID = "domainconstants";

    public String getEntityId()
    {
        return ID;
    }

    @Override
    public int hashCode()
    {
        return ID.hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        return null != obj && getClass() == obj.getClass();
    }
}
