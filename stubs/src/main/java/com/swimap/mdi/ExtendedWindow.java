/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.mdi;

import javax.swing.JFrame;

public class ExtendedWindow extends JFrame
{
    private static final long serialVersionUID = 1L;
}
