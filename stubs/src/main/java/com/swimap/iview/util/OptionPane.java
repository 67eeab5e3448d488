/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.util;

import java.awt.Component;

import javax.swing.JOptionPane;

/** JOptionPane with the framework's warning, error and extended confirm dialogs. */
public class OptionPane extends JOptionPane
{
    private static final long serialVersionUID = 1L;

    public OptionPane(Object message)
    {
        super(message);
    }

    public static void showWarningDialog(Component parent, String strMessage)
    {
        showMessageDialog(parent, strMessage, "Warning", WARNING_MESSAGE);
    }

    public static void showWarningDialog(Component parent, String strMessage, boolean bWithCancel)
    {
        if (bWithCancel)
        {
            showConfirmDialog(parent, strMessage, "Warning", OK_CANCEL_OPTION, WARNING_MESSAGE);
        }
        else
        {
            showWarningDialog(parent, strMessage);
        }
    }

    public static void showErrorDialog(Component parent, String strMessage)
    {
        showMessageDialog(parent, strMessage, "Error", ERROR_MESSAGE);
    }

    public static int showExtConfirmDialog(Component parent, String message, String title, int optionType,
            int messageType)
    {
        return showConfirmDialog(parent, message, title, optionType, messageType);
    }
}
