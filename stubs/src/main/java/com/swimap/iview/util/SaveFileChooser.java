/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.util;

import java.io.File;

import javax.swing.JFileChooser;

/** A save dialog that proposes a file name, or chooses a folder. */
public class SaveFileChooser extends JFileChooser
{
    private static final long serialVersionUID = 1L;

    public SaveFileChooser(String strFileName, boolean bIsDir)
    {
        setDialogType(SAVE_DIALOG);
        setFileSelectionMode(bIsDir ? DIRECTORIES_ONLY : FILES_ONLY);
        if (strFileName != null)
        {
            setSelectedFile(new File(strFileName));
        }
    }
}
