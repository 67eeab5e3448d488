/*
 * Describes one account change of a user and writes it as a User XML element. toXMLString and
 * BatchAccountObject both call appendXML, so one account renders the same alone or in a batch.
 * Element text goes through the element helper, which escapes markup characters.
 */
package com.huawei.iptvmw.datarelay.multiscreen;

/**
 * An account event: a user bound (operate 1) or unbound an account.
 */
public class AccountObject extends MutliScreenObject
{
    private static final long serialVersionUID = 1L;

    public AccountObject()
    {
    }

    public AccountObject(String userId, String account)
    {
        super(userId);
        // The user id goes to the base class; only the account is held here.
        this.account = account;
    }

    /**
     * The account as the user element of an MTV user sync file.
     */
    public String toXMLString()
    {
        StringBuilder sb = new StringBuilder();
        appendXML(sb);
        return sb.toString();
    }

    void appendXML(StringBuilder sb)
    {
        sb.append("<User>");
        element(sb, "UserID", getUserId());
        // When no uiuid is set, the account stands in for it. For example, uiuid null and account
        // "acc1" gives <UIUID>acc1</UIUID>.
        element(sb, "UIUID", null == getUiuid() ? account : getUiuid());
        element(sb, "Account", account);
        // operate is an int, so an unset value is written as 0.
        element(sb, "Operate", String.valueOf(operate));
        sb.append("</User>");
    }

    static void element(StringBuilder sb, String name, String value)
    {
        sb.append('<').append(name).append('>');
        // A null value still writes the element, just empty, such as <Account></Account>.
        if (null != value)
        {
            // & must be replaced first, or the &lt; made by the next step would become &amp;lt;.
            // For example, "a<b&c" becomes "a<b&amp;c" and then "a&lt;b&amp;c".
            sb.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        sb.append("</").append(name).append('>');
    }

    private String account;

    private int operate;

    public String getAccount()
    {
        return account;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public int getOperate()
    {
        return operate;
    }

    public void setOperate(int operate)
    {
        this.operate = operate;
    }

    @Override
    public String toString()
    {
        return "AccountObject[" + "account=" + account + ", operate=" + operate + "]";
    }
}
