/*
 * Checks three toolkit pieces in isolation. The AES helper must turn a password into bytes that no
 * longer contain it, and must restore it with the same key. The menu XML read by
 * SwingControlsExample must keep its structure, actions and comments and survive a marshal and
 * unmarshal round trip. The length-limited text field must stop growing at its limit.
 */
package com.huawei.dc.adapter.swimap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.huawei.dc.adapter.swimap.external.cbb.baseutil.DCAESCipher;
import com.huawei.dc.adapter.swimap.imap12.util.DCInmLengthLimitTextField;
import com.huawei.dc.adapter.toolkit.client.base.util.xml.MenuItem;

public class SwingControlsTest
{
    @Test
    public void aesCipherRoundTrip() throws Exception
    {
        DCAESCipher cipher = new DCAESCipher();
        byte[] key = "0123456789abcdef".getBytes("UTF-8");
        byte[] secret = cipher.encrypt("ftp password".getBytes("UTF-8"), key);
        // ISO-8859-1 maps every byte to exactly one char, so the search runs over the raw
        // ciphertext bytes.
        assertFalse(new String(secret, "ISO-8859-1").contains("password"));
        assertArrayEquals("ftp password".getBytes("UTF-8"), cipher.decrypt(secret, key));
    }

    @Test
    public void menuReadFromItsXmlAndWrittenBack() throws Exception
    {
        MenuItem menu = SwingControlsExample.readMenu(getClass().getResourceAsStream("/swimap/menu.xml"));
        assertEquals("Data Center", menu.getText());
        assertEquals(3, menu.getMenuItemCount());
        assertEquals("openVod", menu.getMenuItem(0).getAction());
        assertEquals("SEPARATOR", menu.getMenuItem(1).getType());
        MenuItem ca = menu.getMenuItem(2);
        assertEquals("openIrdeto", ca.getMenuItem(0).getAction());
        // the comment before the first item stays with it, and the tree marshals back the same
        assertEquals(1, menu.getMenuItem(0)._marshalCommentList().size());
        MenuItem again = MenuItem.unmarshal(menu.marshal());
        assertEquals("irdeto", again.getMenuItem(2).getMenuItem(0).getMenuItemID());
    }

    @Test
    public void lengthLimitFieldRefusesTextPastItsLimit() throws Exception
    {
        DCInmLengthLimitTextField field = new DCInmLengthLimitTextField(5);
        field.setText("abc");
        // Inserting at the end brings the text to exactly five characters, which the limit of 5
        // allows; the next single-character insert would make six, and the text stays unchanged.
        field.getDocument().insertString(3, "de", null);
        assertEquals("abcde", field.getText());
        field.getDocument().insertString(5, "f", null);
        assertEquals("abcde", field.getText());
    }
}
