/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.imap12.util;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** A text field that refuses text past a number of characters. */
public class InmLengthLimitTextField extends JTextField
{
    private static final long serialVersionUID = 1L;

    public InmLengthLimitTextField(final int nLength)
    {
        setDocument(new PlainDocument()
        {
            private static final long serialVersionUID = 1L;

            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
            {
                if (str != null && getLength() + str.length() <= nLength)
                {
                    super.insertString(offs, str, a);
                }
            }
        });
    }
}
