/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.framework.applicationmanagement;

public class InvalidApplicationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public InvalidApplicationException(String message)
    {
        super(message);
    }
}
