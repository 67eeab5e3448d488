/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Accepts folders and the files with one extension. */
public class FileChooserFilter extends FileFilter
{
    private final String extension;

    private final String description;

    public FileChooserFilter(String strExtension, String strDescription)
    {
        extension = strExtension;
        description = strDescription;
    }

    public boolean accept(File f)
    {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(extension.toLowerCase());
    }

    public String getDescription()
    {
        return description;
    }
}
