/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain class with the members this project calls. */
package com.swimap.iview.commstyle.commini.xmlimpl.write;

import java.util.ArrayList;

/** The errors found by validating an XML object tree. */
public class ErrorList extends ArrayList<String>
{
    private static final long serialVersionUID = 1L;

    /** Adds the errors of a child; a child without errors gives null. */
    public boolean add(ErrorList childErrors)
    {
        return childErrors != null && addAll(childErrors);
    }
}
