/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain class with the members this project calls. */
package com.swimap.iview.commstyle.commini.xmlimpl.read;

import java.util.ArrayList;
import java.util.List;

import com.swimap.iview.commstyle.commini.xmlimpl.write.Comment;
import com.swimap.iview.commstyle.commini.xmlimpl.write.Element;
import com.swimap.iview.commstyle.commini.xmlimpl.write.ErrorList;

/** An object of an XML tree: its parent, the comments before it and at the bottom of it. */
public abstract class XmlObject
{
    private XmlObject parent;

    private List<Comment> comments;

    private List<Comment> bottomComments;

    public void _setParent(XmlObject parent)
    {
        this.parent = parent;
    }

    public XmlObject _getParent()
    {
        return parent;
    }

    public List<Comment> _marshalCommentList()
    {
        return comments;
    }

    public List<Comment> _marshalBottomCommentList()
    {
        return bottomComments;
    }

    public void _unmarshalCommentList(List elems)
    {
        comments = toComments(elems);
    }

    public void _unmarshalBottomCommentList(List elems)
    {
        bottomComments = toComments(elems);
    }

    private static List<Comment> toComments(List elems)
    {
        if (elems == null)
        {
            return null;
        }
        List<Comment> list = new ArrayList<Comment>();
        for (Object o : elems)
        {
            list.add((Comment) o);
        }
        return list;
    }

    public abstract Element marshal();

    public abstract ErrorList validate(boolean isExit);

    public abstract List _getChildren();

    public abstract String get_TagName();
}
