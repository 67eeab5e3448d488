/*
 * Holds one online-user statistics row as six string fields and renders it as a pipe-delimited
 * line, optionally shifting a numeric id by an offset. Records are ordered by id alone:
 * numerically when both ids parse as integers, and by string comparison otherwise. equals and
 * hashCode use all six fields, so two records with the same id compare as 0 yet are not equal when
 * any other field differs. Every field has a setter, and because hashCode reads them all, a record
 * changed after it is placed in a hash-based collection gets a different hash.
 */
package com.huawei.iptvmw.epg.filemanage;

public class OnlineUserStatRecord implements Comparable
{
    private String id = null;
    
    private String collectionTime = null;
    
    private String epgId = null;
    
    private String onLineUserNum = null;
    
    private String playAbility = null;
    
    private String onPlayUserNum = null;
    
    public OnlineUserStatRecord(String id, String collectionTime,
            String epgId, String onLineUserNum, String playAbility,
            String onPlayUserNum)
    {
        this.id = id;
        this.collectionTime = collectionTime;
        this.epgId = epgId;
        this.onLineUserNum = onLineUserNum;
        this.playAbility = playAbility;
        this.onPlayUserNum = onPlayUserNum;
    }
    
    public String getCollectionTime()
    {
        return collectionTime;
    }
    
    public void setCollectionTime(String collectionTime)
    {
        this.collectionTime = collectionTime;
    }
    
    public String getEpgId()
    {
        return epgId;
    }
    
    public void setEpgId(String epgId)
    {
        this.epgId = epgId;
    }
    
    public String getId()
    {
        return id;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public String getOnLineUserNum()
    {
        return onLineUserNum;
    }
    
    public void setOnLineUserNum(String onLineUserNum)
    {
        this.onLineUserNum = onLineUserNum;
    }
    
    public String getOnPlayUserNum()
    {
        return onPlayUserNum;
    }
    
    public void setOnPlayUserNum(String onPlayUserNum)
    {
        this.onPlayUserNum = onPlayUserNum;
    }
    
    public String getPlayAbility()
    {
        return playAbility;
    }
    
    public void setPlayAbility(String playAbility)
    {
        this.playAbility = playAbility;
    }
    
    public String toString()
    {
        // Fields are written in the fixed order id, collectionTime, epgId, onLineUserNum,
        // playAbility, onPlayUserNum, separated by "|". A null field appears as the text "null".
        StringBuffer strBuff = new StringBuffer(256);
        
        strBuff.append(id);
        strBuff.append("|");
        strBuff.append(collectionTime);
        strBuff.append("|");
        strBuff.append(epgId);
        strBuff.append("|");
        strBuff.append(onLineUserNum);
        strBuff.append("|");
        strBuff.append(playAbility);
        strBuff.append("|");
        strBuff.append(onPlayUserNum);
        return strBuff.toString();
    }
    
    public String toString(int startId)
    {
        StringBuffer strBuff = new StringBuffer(256);
        
        int tempId = 0;
        try
        {
            // Example: with startId 100 and id "5" the line starts "105|". An id such as "A7"
            // fails to parse and is written unchanged by the catch branch.
            tempId = Integer.parseInt(this.id);
            strBuff.append(startId + tempId);
        }
        catch (NumberFormatException ex)
        {
            strBuff.append(this.id);
        }
        
        // The remaining fields follow in the same order and with the same separator as toString().
        strBuff.append("|");
        strBuff.append(collectionTime);
        strBuff.append("|");
        strBuff.append(epgId);
        strBuff.append("|");
        strBuff.append(onLineUserNum);
        strBuff.append("|");
        strBuff.append(playAbility);
        strBuff.append("|");
        strBuff.append(onPlayUserNum);
        return strBuff.toString();
    }
    
    public int compareTo(Object o)
    {
        if (o instanceof OnlineUserStatRecord)
        {
            OnlineUserStatRecord record = (OnlineUserStatRecord) o;
            try
            {
                // Example: ids "9" and "10" give 9 - 10 = -1, so "9" sorts first, whereas plain
                // string comparison would put "10" first.
                return Integer.parseInt(this.getId())
                        - Integer.parseInt(record.getId());
            }
            catch (Exception e)
            {
                // Reached when either id is not a valid integer, including when it is null,
                // because parseInt throws NumberFormatException for null. Both ids must then be
                // non-null, or String.compareTo throws.
                return this.getId().compareTo(record.getId());
            }
        }
        // Any other object, including null, is treated as equal in ordering.
        return 0;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // Mixes the hashes of the same six fields that equals compares, with a null field
        // contributing 0. This keeps equal records on equal hashes.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((collectionTime == null) ? 0 : collectionTime.hashCode());
        result = prime * result + ((epgId == null) ? 0 : epgId.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result
                + ((onLineUserNum == null) ? 0 : onLineUserNum.hashCode());
        result = prime * result
                + ((onPlayUserNum == null) ? 0 : onPlayUserNum.hashCode());
        result = prime * result
                + ((playAbility == null) ? 0 : playAbility.hashCode());
        return result;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals a plain record.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        OnlineUserStatRecord other = (OnlineUserStatRecord) obj;
        // Each field is compared null-safely. Two nulls match, but null against a non-null value
        // does not.
        if (collectionTime == null)
        {
            if (other.collectionTime != null)
            {
                return false;
            }
        }
        else if (!collectionTime.equals(other.collectionTime))
        {
            return false;
        }
        if (epgId == null)
        {
            if (other.epgId != null)
            {
                return false;
            }
        }
        else if (!epgId.equals(other.epgId))
        {
            return false;
        }
        if (id == null)
        {
            if (other.id != null)
            {
                return false;
            }
        }
        else if (!id.equals(other.id))
        {
            return false;
        }
        if (onLineUserNum == null)
        {
            if (other.onLineUserNum != null)
            {
                return false;
            }
        }
        else if (!onLineUserNum.equals(other.onLineUserNum))
        {
            return false;
        }
        if (onPlayUserNum == null)
        {
            if (other.onPlayUserNum != null)
            {
                return false;
            }
        }
        else if (!onPlayUserNum.equals(other.onPlayUserNum))
        {
            return false;
        }
        if (playAbility == null)
        {
            if (other.playAbility != null)
            {
                return false;
            }
        }
        else if (!playAbility.equals(other.playAbility))
        {
            return false;
        }
        return true;
    }
    
}
