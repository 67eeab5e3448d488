/*
 * Writes a list of account changes as one Users XML document. Each AccountObject appends its own
 * User element in list order. A null list still gives an empty <Users></Users>.
 */
package com.huawei.iptvmw.datarelay.multiscreen;

/**
 * Several account events sent together.
 */
public class BatchAccountObject extends MutliScreenObject
{
    private static final long serialVersionUID = 1L;

    public BatchAccountObject()
    {
    }

    /**
     * The accounts as an MTV user sync file.
     */
    public String toXMLString()
    {
        StringBuilder sb = new StringBuilder("<Users>");
        // A null list skips the loop, so the result is <Users></Users>, the same as for an empty
        // list.
        if (null != accounts)
        {
            for (AccountObject account : accounts)
            {
                // A null entry in the list throws NullPointerException. Each entry uses its own
                // user id and uiuid, not this batch's.
                account.appendXML(sb);
            }
        }
        return sb.append("</Users>").toString();
    }

    private java.util.List<AccountObject> accounts;

    public java.util.List<AccountObject> getAccounts()
    {
        return accounts;
    }

    public void setAccounts(java.util.List<AccountObject> accounts)
    {
        this.accounts = accounts;
    }

    @Override
    public String toString()
    {
        return "BatchAccountObject[" + "accounts=" + accounts + "]";
    }
}
