/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain class with the members this project calls. */
package com.swimap.iview.commstyle.commini.xmlimpl.write;

/** An XML comment among an element's children. */
public class Comment extends Element
{
    private final String text;

    public Comment(String text)
    {
        super("#comment");
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
