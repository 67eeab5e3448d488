/*
 * Holds one user's certificate for one equipment type, identified by the composite key
 * userId|equipType|cert. getId builds that key, and setId parses a key back into the three fields.
 * equals and hashCode compare the same three fields directly, so their results match comparisons
 * of the key. The entity id is the composite key.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.springframework.util.StringUtils;

public class CertItem implements Entity
{
    private static final long serialVersionUID = -676596876464597734L;
    /**
     * Shared separator for building and parsing the key; it must stay the same in getId and setId
     * for a round trip to work.
     */
    private static final String delimiter = "|";

    private String userId;

    private String equipType;
    private String cert;

    public String getId()
    {
        // Spring writes a null value as the text "null", so userId "u1", equipType null and cert
        // "c" give "u1|null|c"; setId turns that text back into null.
        return StringUtils.arrayToDelimitedString(new String[] { userId,
            equipType, cert }, delimiter);
    }

    public void setId(String id)
    {
        // Null, empty or whitespace-only input returns at once and leaves the fields unchanged.
        if (!StringUtils.hasText(id)) return;

        String[] array = StringUtils.delimitedListToStringArray(id, delimiter);
        // The input must hold as many "|" as the current key, which is two when no field contains
        // the separator. "u1|STB" is rejected, while "u1|STB|abc" passes.
        if (StringUtils.countOccurrencesOf(getId(), delimiter) != StringUtils.countOccurrencesOf(
            id, delimiter))
        {
            throw new IllegalArgumentException(
                "Id is invalid, certItem is composite id [userid, equipType, cert], id:["
                    + id + "]");
        }
        for (int i = 0; i < array.length; i++)
        {
            // Turns the literal text "null" written by getId back into a null field; a real value
            // spelled "null" is read as null as well.
            if (array[i].equals("null"))
            {
                array[i] = null;
            }
        }
        // With two separators the split yields three parts, assigned in key order: "u1|STB|abc"
        // sets userId u1, equipType STB and cert abc.
        this.userId = array[0];
        this.equipType = array[1];
        this.cert = array[2];
    }

    @Override
    public int hashCode()
    {
        // Each step multiplies the running result by 31 and adds one field's hash, or 0 for null,
        // so only the three key fields affect the hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cert == null) ? 0 : cert.hashCode());
        result = prime * result
            + ((equipType == null) ? 0 : equipType.hashCode());
        result = prime * result + ((userId == null) ? 0 : userId.hashCode());
        return result;
    }

    public String getEquipType()
    {
        return equipType;
    }

    @Override
    public boolean equals(Object certItem)
    {
        if (this == certItem)
        {
            return true;
        }
        if (certItem == null)
        {
            return false;
        }
        if (getClass() != certItem.getClass())
        {
            return false;
        }
        CertItem other = (CertItem)certItem;
        // Each field matches only if both are null or String.equals holds, checking cert, then
        // equipType, then userId.
        if (cert == null)
        {
            if (other.cert != null)
            {
                return false;
            }
        }
        else if (!cert.equals(other.cert))
        {
            return false;
        }
        if (equipType == null)
        {
            if (other.equipType != null)
            {
                return false;
            }
        }
        else if (!equipType.equals(other.equipType))
        {
            return false;
        }
        if (userId == null)
        {
            if (other.userId != null)
            {
                return false;
            }
        }
        else if (!userId.equals(other.userId))
        {
            return false;
        }
        return true;
    }

    public void setEquipType(String equipType)
    {
        this.equipType = equipType;
    }

    public String getCert()
    {
        return cert;
    }

    public void setCert(String cert)
    {
        this.cert = cert;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }

    /**
     * The composite key from getId serves as the entity id.
     */
    @Override
    public String getEntityId()
    {
        return getId();
    }
}
